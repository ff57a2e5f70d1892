/*
 * Books one balancing general-ledger entry for the net difference found by a physical-inventory or
 * cycle-count worksheet, then flags each counted record as having its ledger entry made. The
 * constructor stores the signed total, the result rows, the category and two accounts, and appends
 * not-null checkers for the worksheet number and both accounts. execute reads the result rows to
 * pick the worksheet kind, uses the total's sign and that kind to choose which account is debited
 * and which is credited, and fills the entry from company settings and accounting configuration.
 * It then saves the entry, updates each result row's record, and returns the new transaction
 * number.
 */
package bb.biz.war.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.Company;
import bb.access.po.CycleCount;
import bb.access.po.GeneralLedger;
import bb.access.po.PhysicalInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.CycleCountListResult;
import bb.common.DBAccessException;
import bb.common.PhysicalInventoryListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MakePhysicalInventoryGLExecuter extends Executer {

	/**
	 * Signed net difference; zero makes execute do nothing, and the sign chooses the debit and
	 * credit accounts while only the absolute value is posted.
	 */
	private BigDecimal balanceTotal = BigDecimal.ZERO;

	private int worksheetNumber = 0;

	/**
	 * Pair read as [0] = company unit id and [1] = account number; assetLossesAccount uses the
	 * same layout.
	 */
	private String[] inventoryAccount = null;

	private String[] assetLossesAccount = null;

	private String glCategory = "";

	/**
	 * Mix of PhysicalInventoryListResult and CycleCountListResult rows; the first non-null row
	 * sets the worksheet kind, and every row is marked afterwards.
	 */
	private List results;
	
	public MakePhysicalInventoryGLExecuter(Integer worksheetNumber, BigDecimal commitTotal,
			List results,String glCategory, String[] inventoryAccount,
			String[] assetLossesAccount, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("PHYSICAL_WORK_SHEET", worksheetNumber)).append(
				new NotNullChecker("PHYSICAL_WORK_SHEET", inventoryAccount)).append(
				new NotNullChecker("PHYSICAL_WORK_SHEET", assetLossesAccount));
		this.worksheetNumber = worksheetNumber;
		this.inventoryAccount = inventoryAccount;
		this.assetLossesAccount = assetLossesAccount;
		this.glCategory = glCategory;
		this.balanceTotal = commitTotal;
		this.results = results;
	}

	@Override
	public Object execute() throws BizException {
		// A zero total returns null before anything is read or written, so no entry is saved and
		// no row is marked.
		if (this.balanceTotal.compareTo(BigDecimal.ZERO)==0 ){
			return null;
		}
		String cType = "PHYSICAL ";
		// Only the first non-null row is checked: the loop breaks after it whatever its type, so a
		// list with no non-null rows stays "PHYSICAL ".
		for(Object obj:results){
			if (obj == null) {
				continue;
			}
			if(obj instanceof CycleCountListResult) {
				cType = "CYCLECOUNT ";
			}
			break;
		}
		
		// For a physical worksheet a positive total debits inventory and credits asset losses;
		// with -150 the roles swap and each side still gets 150 through abs().
		String debitAccount =this.balanceTotal.compareTo(BigDecimal.ZERO)>0?inventoryAccount[1]:assetLossesAccount[1];
		String debitUnitID =this.balanceTotal.compareTo(BigDecimal.ZERO)>0?inventoryAccount[0]:assetLossesAccount[0];
		String creditAccount = this.balanceTotal.compareTo(BigDecimal.ZERO)>0?assetLossesAccount[1]:inventoryAccount[1];
		String creditUnitID = this.balanceTotal.compareTo(BigDecimal.ZERO)>0?assetLossesAccount[0]:inventoryAccount[0];
		
		// A cycle count reverses both sides, so a positive total debits asset losses and credits
		// inventory.
		if (cType!=null && cType.toUpperCase().startsWith("CYCLECOUNT")){
			debitAccount=this.balanceTotal.compareTo(BigDecimal.ZERO)>0?assetLossesAccount[1] : inventoryAccount[1];
			debitUnitID = this.balanceTotal.compareTo(BigDecimal.ZERO)>0?assetLossesAccount[0]:inventoryAccount[0];
			creditAccount = this.balanceTotal.compareTo(BigDecimal.ZERO)>0?inventoryAccount[1]:assetLossesAccount[1];
			creditUnitID = this.balanceTotal.compareTo(BigDecimal.ZERO)>0?inventoryAccount[0]:assetLossesAccount[0];
		}

		//generate general ledger
		Company company = this.getCompanySettingPO();
		GeneralLedger gl = new GeneralLedger();
		gl.setTransactionDate(new Date());
		gl.setLastChangeUser(this.getLegalName());
		gl.setTransactionType("A");
		// 取Home Currency
		gl.setCurrency(company.getCurrency());
		// 取币种在今天的汇率
		gl.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), gl.getCurrency() , this
				.getAccount()));
		gl.setCustomerId(company.getId());
		gl.setName(company.getCompanyName());
		// No separator is added before cType, so worksheet 12 yields "12PHYSICAL WORK SHEET"; the
		// debit and credit lines repeat this text.
		gl.setDescription( this.worksheetNumber + cType
				+ "WORK SHEET");
		gl.setOrigin(this.getAccount().getTrueName());
		
		AccountingConfigurationVO confVO = this
				.getAccountingConfiguration();
		
		// With no configuration neither the approval status nor the posted flag is set; posted is
		// forced true only when the configuration does not use GL posting.
		if(confVO != null) {
			if(confVO.isUseApprovalGl()) {
				gl.setApprovalStatus("NOT APPROVED");	// 需要审核
			} else if(confVO != null) {
				gl.setApprovalStatus("APPROVED");		// 不用审核
			}
			if(!confVO.isUsePostGl()) {	// 不需要过帐
				gl.setPosted(true);
			}
		}
		
		try {
			// Only the China style sets the category, and its sequence comes from the DAO's
			// maximum sequence for that category on the transaction date.
			if(confVO != null && confVO.getGlStyle().equals(Constant.GLStyle.CNSTYLE)) {		// China style - need to set glCategory & categorySequence
				gl.setGlCategory(this.glCategory);
				int sequence = new AccountGLDao(this.getAccount()).getMaxSeqByCategoryId(gl.getGlCategory(), gl.getTransactionDate());
				gl.setCategorySequence(sequence);
			}
		} catch(DBAccessException e1) {
			throw new BizException("PHYSICAL_WORK_SHEET", BIZReason.FIND_DB_ERROR);
		}

		AccountDebit gd = new AccountDebit();
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		// The key takes whatever transaction number gl holds now; a new number is assigned to gl
		// only later, by setNewTransactionNumber.
		gdPk.setTransactionNumber(gl.getTransactionNumber());
		// The debit and credit each carry item number 1 in their own list, and both hold the same
		// absolute amount, so the entry balances.
		gdPk.setItemNumber(1);
		gd.setPk(gdPk);
		gd.setTransactionDate(new Date());
		gd.setTransactionType(gl.getTransactionType());
		gd.setAddressId(gl.getCustomerId());
		gd.setDebit(this.balanceTotal.abs());
		gd.setAccountNumber(debitAccount);
		gd.setCompanyUnitId(debitUnitID);
		gd.setOriginalDebit(this.balanceTotal.abs());
		gd.setExchange(gl.getExchange());
		gd.setCurrency(gl.getCurrency());
		gd.setDescription(this.worksheetNumber + cType
				+ "WORK SHEET");
		gl.getAccountDebit().add(gd);
		
		AccountCredit gc = new AccountCredit();
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setTransactionNumber(gl.getTransactionNumber());
		gcPk.setItemNumber(1);
		gc.setPk(gcPk);
		gc.setTransactionDate(new Date());
		gc.setTransactionType(gl.getTransactionType());
		gc.setAddressId(gl.getCustomerId());
		gc.setCredit(this.balanceTotal.abs());
		gc.setAccountNumber(creditAccount);
		gc.setCompanyUnitId(creditUnitID);
		gc.setOriginalCredit(this.balanceTotal.abs());
		gc.setExchange(gl.getExchange());
		gc.setCurrency(gl.getCurrency());
		gc.setDescription(this.worksheetNumber + cType
				+ "WORK SHEET");
		gl.getAccountCredit().add(gc);

		// These ledger checkers join the same checker chain as the constructor's not-null checks,
		// after the entry has both its lines.
		append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
				.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

		// set GL TransactionNumber
		ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());

		try {
			// Each list holds exactly one line at this point, so this guard passes and the entry
			// is saved.
			if (gl != null && gl.getAccountDebit() != null && gl.getAccountDebit().size() !=0
					&& gl.getAccountCredit() != null && gl.getAccountCredit().size() != 0 ) {
				new AccountGLDao(this.getAccount()).addGeneralLedgerPo(gl);
			}
			//执行成功,set  PhysicalInventoryPO  cycleCountPo检验位madeGl true
			PhysicalInventoryDao dao = new PhysicalInventoryDao(this.getAccount());
			// Each row's stored record is reloaded by primary key and saved with madeGL set; null
			// rows are skipped.
			for(Object obj:results){
				if(obj == null) {
					continue;
				}
				
				if(obj instanceof PhysicalInventoryListResult) {
					PhysicalInventoryListResult result = (PhysicalInventoryListResult) obj;
					PhysicalInventory po = dao.getPhysicalInventoryPoByPk(result.getPk());	
					po.setMadeGL(true);
					dao.updatePhysicalInventory(po);
				} else if(obj instanceof CycleCountListResult) {
					CycleCountListResult result = ((CycleCountListResult) obj);
					CycleCount ccPo =  dao.getCycleCountPoByPk(result.getPk());
					ccPo.setMadeGL(true);
					dao.updateCycleCount(ccPo);
				}
			}
			return gl.getTransactionNumber();
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 得到公司信息
	 * 
	 * @return
	 * @throws BizException
	 */
	private Company getCompanySettingPO() throws BizException {
		// Wraps any database failure in a COMPANY_SETTING business error; the returned company
		// supplies the currency, customer id and name.
		try {
			CompanySettingsDao companyDao = new CompanySettingsDao(this
					.getAccount());
			return companyDao.getCompanySettingsPO();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 会计配置信息
	 * 
	 * @return
	 * @throws BizException
	 */
	private AccountingConfigurationVO getAccountingConfiguration()
			throws BizException {
		// Returns the DAO's configuration as is; execute handles a null result by skipping the
		// approval, posting and category steps.
		try {
			return new CompanySettingsDao(this.getAccount())
					.getAccountingConfiguration();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
}
