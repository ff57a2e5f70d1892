/*
 * Posts one general-ledger entry for a month's nonproductive picking cost. The constructor loads
 * company and accounting settings, groups the issued-item rows by order type, and builds a ledger
 * with one credit line for the whole cost and one debit line per order type. execute then saves
 * that ledger and stamps its transaction number on each issued record behind the rows. Every
 * amount comes from standard totals when inventory valuation is "STANDARD" (any case), and from
 * average issue cost otherwise. Constructor order matters: settings must be loaded before initData
 * reads the valuation, and initData must fill the groups and cost before getGeneralLedger uses
 * them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonproductivePickingShipperDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;
import bb.access.po.NonproductivePicking;
import bb.access.po.NonproductivePickingItem;
import bb.access.po.NonproductivePickingItemIssued;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingItemIssuedListResult;
import bb.common.NonproductivePickingItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MakeNonproductivePickingGlExecuter extends Executer{

	private AccountGLDao glDao = null;
	private CompanySettingsDao companyDao = null;
	private AccountingSettingsVO accoVo = null; 
	private CompanyVO company = null;
	/**
	 * Ledger built in the constructor and saved by execute; getGeneralLedger both assigns this
	 * field and returns it.
	 */
	private GeneralLedger gl = null;
	/**
	 * Sum over all rows under the chosen valuation; it becomes the single credit amount.
	 */
	private BigDecimal cost = BigDecimal.ZERO;
	private String monthYear = ""; 
	private String creditAccountNumber = "";
	/**
	 * Rows grouped by order type; each key yields one debit line.
	 */
	private HashMap<String, List<NonproductivePickingItemIssuedListResult>> accountsData = new HashMap<String,List<NonproductivePickingItemIssuedListResult>>() ;
	/**
	 * Maps each order type to the account number of the first row of that type; later rows of the
	 * same type never replace it.
	 */
	private HashMap<String,String> accounts = new HashMap<String,String>();
	private List<NonproductivePickingItemIssuedListResult> list = null;
	private String glCategory = "";

	public MakeNonproductivePickingGlExecuter(String creditAccountNumber, String monthYear, List<NonproductivePickingItemIssuedListResult> list, String glCategory, BB2Account account) throws BizException{
		super(account);
		this.append(new NotNullChecker("MONTH_YEAR",monthYear))
		.append(new NotNullChecker("ITEM_ISSUED",list)) ;
		this.creditAccountNumber = creditAccountNumber;
		this.monthYear = monthYear;
		this.glCategory = glCategory;
		this.list = list;
		this.glDao = new AccountGLDao(this.getAccount());
		this.companyDao = new CompanySettingsDao(this.getAccount());
		// Accounting settings must be loaded before initData, which reads the inventory valuation
		// from them.
		this.accoVo = getAccountingSetting();
		this.company = getCompanySetting();
		// A missing company aborts construction because the ledger takes its currency, customer id
		// and name from it.
		if(company==null) throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		
		this.initData(list);
		gl = getGeneralLedger(); 
		// These checkers are registered only after gl is built, since they are handed the finished
		// ledger.
		this.append(new BankOrCashAccountChecker("GENERAL_LEDGER",gl)).append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",gl));
		ServerAccountingUtil.setNewTransactionNumber(gl, account);

	}
	@Override
	public Object execute() throws BizException {
		try{
			// An entry lacking either a debit or a credit side is not saved, and the caller gets
			// null instead of a transaction number.
			if(gl ==null || gl.getAccountDebit()==null ||gl.getAccountDebit().size()==0||gl.getAccountCredit()==null
					|| gl.getAccountCredit().size()==0) return null;
			glDao.addGeneralLedgerPo(gl);
			String transactionNumber = gl.getTransactionNumber();

			NonproductivePickingShipperDao dao = new NonproductivePickingShipperDao(getAccount());
			HashMap<String , NonproductivePickingItemIssued> npMap = new HashMap<String , NonproductivePickingItemIssued>();

			// Issued records are fetched once per issued item and then reused, so every result
			// row sharing an issued item updates the same record, which is saved once below.
			for(NonproductivePickingItemIssuedListResult result : list){
				// Rows are keyed by the text form of getIi, so rows sharing one issued item share
				// one loaded record.
				NonproductivePickingItemIssued npisPO = npMap.get(String.valueOf(result.getIi()));
				if(npisPO == null){
					npisPO = dao.getNonproductivePickingItemIssuedPO(result.getIi());
					npMap.put(String.valueOf(result.getIi()), npisPO);
				}
				npisPO.setTransactionNumber(transactionNumber);
			}
			Set<String> keys = npMap.keySet();
			for(String key : keys){
				NonproductivePickingItemIssued po = npMap.get(key);
				dao.updateNonproductivePickingItemIssuedPO(po);
			}



			return transactionNumber;
		}catch(DBAccessException e){
			// Any database failure while saving the ledger or updating issued records surfaces as
			// this one business error.
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR) ;
		}
	}
	/**
	 * Sets the transaction number on every item of the picking whose key equals pk; nothing is
	 * saved here, so the caller must persist the picking.
	 */
	private void getItem(NonproductivePicking npPO, NonproductivePickingItemPK pk , String transactionNumber){

		Set<NonproductivePickingItem> items = npPO.getPickingItems();
		for(NonproductivePickingItem item : items){
			if(item.getPk().equals(pk)){
				item.setTransactionNumber(transactionNumber);
			}
		}
		
	}
	private GeneralLedger getGeneralLedger()throws BizException{
		gl = new GeneralLedger();
		gl.setTransactionDate(new Date());
		gl.setLastChangeUser(this.getLegalName());
		gl.setTransactionType("A");
		gl.setCurrency(company.getCurrency());

		// The exchange rate is taken for the current date in the company currency.
		gl.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), gl.getCurrency(), this.getAccount()));
		gl.setCustomerId(company.getId());
		gl.setName(company.getCompanyName());
		gl.setDescription(monthYear+" NONPRODUCTIVE PICKING COST");
		gl.setOrigin(this.getAccount().getTrueName());
		AccountingConfigurationVO confVO = getAccountingConfiguration();
		// Without an accounting configuration, approval status, the posted flag and the category
		// are all left unset.
		if(confVO!=null){
			if(confVO.isUseApprovalGl()) {
				gl.setApprovalStatus("NOT APPROVED");
			}else if(confVO!=null){
				gl.setApprovalStatus("APPROVED");
			}
			// When posting is not used, the entry counts as posted immediately.
			if(!confVO.isUsePostGl()){
				gl.setPosted(true);
			}

		}

		try {
			// In CN style the entry takes the caller's category and a sequence looked up from the
			// highest sequence for that category on today's date.
			if(confVO!=null && confVO.getGlStyle().equals(Constant.GLStyle.CNSTYLE)){
				gl.setGlCategory(glCategory);
				int sequence = new  AccountGLDao(this.getAccount()).getMaxSeqByCategoryId(gl.getGlCategory(),gl.getTransactionDate());
				gl.setCategorySequence(sequence);
			}
		} catch (DBAccessException e1) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
		AccountCredit gc = new AccountCredit();
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setTransactionNumber(gl.getTransactionNumber());
		// The credit side always has exactly one line, item 1, carrying the whole cost.
		gcPk.setItemNumber(1);
		gc.setPk(gcPk);
		gc.setTransactionDate(new Date());
		gc.setTransactionType(gl.getTransactionType());
		gc.setAddressId(gl.getCustomerId());
		// Amounts are rounded half up to two places, so a cost of 12.345 is booked as 12.35.
		gc.setCredit(cost.setScale(2,BigDecimal.ROUND_HALF_UP));
		gc.setAccountNumber(creditAccountNumber);
		gc.setOriginalCredit(cost.setScale(2,BigDecimal.ROUND_HALF_UP));
		gc.setExchange(gl.getExchange());
		gc.setCurrency(gl.getCurrency());
		gc.setDescription(monthYear+" NONPRODUCTIVE PICKING COST");

		gl.getAccountCredit().add(gc);

		Set set = new HashSet();

		Set<String> keys = accountsData.keySet();
		// Debit item numbers count up from 1 in HashMap key order, so which order type gets which
		// number is not fixed.
		int i = 1;
		for(String key : keys){
			BigDecimal amount = getAmount(accountsData.get(key));
			AccountDebit gd = new AccountDebit();
			AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
			gdPk.setTransactionNumber(gl.getTransactionNumber());
			gdPk.setItemNumber(i++);
			gd.setPk(gdPk);
			gd.setTransactionDate(new Date());
			gd.setTransactionType(gl.getTransactionType());
			gd.setAddressId(gl.getCustomerId());
			gd.setDebit(amount.setScale(2,BigDecimal.ROUND_HALF_UP));
			// The debit account is the first account number seen for this order type in initData.
			gd.setAccountNumber(accounts.get(key));
			gd.setOriginalDebit(amount.setScale(2,BigDecimal.ROUND_HALF_UP));
			gd.setExchange(gl.getExchange());
			gd.setCurrency(gl.getCurrency());
			gd.setDescription(monthYear+" NONPRODUCTIVE PICKING COST");
			set.add(gd);

		}
		gl.setAccountDebit(set);

		return gl;
	}
	/**
	 * Example: rows (type A, account 5001, avg 10, std 12), (A, 5002, 5, 6) and (B, 5003, 3, 4)
	 * give group A with two rows and group B with one, accounts A→5001 and B→5003, and a cost of
	 * 22 under STANDARD or 18 otherwise.
	 */
	private void initData(List<NonproductivePickingItemIssuedListResult> list){
		BigDecimal avgAmount = BigDecimal.ZERO;
		BigDecimal stdAmount =BigDecimal.ZERO;
		for(NonproductivePickingItemIssuedListResult result : list){
			List<NonproductivePickingItemIssuedListResult> accountData = accountsData.get(result.getOrderType());
			String account =accounts.get(result.getOrderType());

			if(accountData == null){
				accountData = new ArrayList<NonproductivePickingItemIssuedListResult>();
			}
			if(account == null){
				accounts.put(result.getOrderType(), result.getAccountNumber());
			}
			accountData.add(result);
			// Putting the list back is needed only for a new group; for an existing one it
			// replaces the same list.
			accountsData.put(result.getOrderType(), accountData);
			avgAmount = avgAmount.add(result.getIssueAvgCostAmount());
			stdAmount = stdAmount.add(result.getStdTotalAmount());
		}

		if("STANDARD".equalsIgnoreCase(accoVo.getInventoryValuation())){
			cost = stdAmount;
		}else {
			cost = avgAmount;
		}
	}
	/**
	 * Applies the same valuation rule as initData to one group; for group A in that example it
	 * returns 18 under STANDARD or 15 otherwise, and for B 4 or 3, so the debits add up to the
	 * credit before rounding.
	 */
	private BigDecimal getAmount(List<NonproductivePickingItemIssuedListResult> list){
		BigDecimal avgAmount = BigDecimal.ZERO;
		BigDecimal stdAmount =BigDecimal.ZERO;
		for(NonproductivePickingItemIssuedListResult result : list){
			avgAmount = avgAmount.add(result.getIssueAvgCostAmount());
			stdAmount = stdAmount.add(result.getStdTotalAmount());
		}
		if("STANDARD".equalsIgnoreCase(accoVo.getInventoryValuation())){
			return stdAmount;
		}else{
			return avgAmount;
		}
	}
	private AccountingSettingsVO getAccountingSetting()throws BizException{
		try {
			// A database failure is reported under the ACCOUNT_SETTING key.
			return companyDao.getAccountingSettings();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	private CompanyVO getCompanySetting( )throws BizException{
		try {
			return companyDao.getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	/**
	 * Reads the configuration through a fresh DAO, and reports a database failure under the
	 * COMPANY_SETTING key.
	 */
	private AccountingConfigurationVO getAccountingConfiguration()throws BizException{
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
}
