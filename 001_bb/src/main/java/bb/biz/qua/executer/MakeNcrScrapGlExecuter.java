/*
 * Scraps a quantity of parts held in QA against a non-conformance report and posts a matching
 * ledger entry. The constructor loads the NCR and its QA records, derives a weighted average unit
 * cost, validates the scrap quantity, and builds a ledger with one credit and one debit of average
 * cost times quantity, plus checkers and a transaction number. execute saves that ledger and the
 * NCR, draws the quantity down from the QA records in list order, writes an inventory log and
 * returns the transaction number.
 */
package bb.biz.qua.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;
import bb.access.po.LogInventory;
import bb.access.po.NonConformanceReport;
import bb.access.po.PartInQA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.NcrScrapAgent;
import bb.common.PartInQAVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MakeNcrScrapGlExecuter extends Executer {
	/**
	 * Ledger built in the constructor and saved by execute; its transaction number is what execute
	 * returns.
	 */
	private GeneralLedger gl = null;
	private NonConformanceDao ncrDao = null;
	private CompanySettingsDao companyDao = null;
	private AccountGLDao glDao = null;
	private AccountingSettingsVO accoVo = null;
	private CompanyVO company = null;
	private List<PartInQAVO> qaList = null;
	private NonConformanceReport ncr = null;
	private WareHouseInventoryDao inventoryDao = null;
	/**
	 * Quantity still to scrap; execute decrements this field itself as it consumes QA records.
	 */
	private BigDecimal scrapQty = null;
	public MakeNcrScrapGlExecuter(NcrScrapAgent agent, BB2Account account)
			throws BizException {
		super(account);
		ncrDao = new NonConformanceDao(getAccount());
		companyDao = new CompanySettingsDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		inventoryDao = new WareHouseInventoryDao(getAccount());
		scrapQty = agent.getQty();
		String ncrNumber = agent.getNcrNumber();
		String companyUnitOfDebit = agent.getDebit();
		String companyUnitOfCredit = agent.getCredit();
		String debitTxt = agent.getDebitText();
		String creditTxt = agent.getCreditText();
		String glSummary = agent.getGlSummary();
		append(new NotNullChecker("NCR_SCRAP", scrapQty))
		.append(new NotEmptyStringChecker("NCR", ncrNumber))
		.append(new NCRExistChecker("NCR", ncrNumber));
		// The NCR supplies the part number, type and origin used to find the QA records, and the
		// rework, waiver and regrade quantities checked below.
		ncr = getNcrByNcrNumber(ncrNumber);
		// A null quantity is dereferenced here before NotNullChecker runs. Negative quantities are
		// rejected with the same reason as zero.
		if(scrapQty.compareTo(BigDecimal.ZERO) <= 0){
			throw new BizException("NCR", BIZReason.NCR_SCRAP_QTY_CAN_NOT_BE_ZERO);
		}
		qaList = getAllPartInQAsfor(new BB2Part(ncr.getPartNumber(),ncr.getPartType(), ncr.getPartFrom()), ncr.getNcrNumber());
		// Sums quantity and quantity times unit cost over all QA records; for example, records of
		// 5 at cost 2 and 3 at cost 4 give 8 units costing 22.
		BigDecimal totalQtyInQA = BigDecimal.ZERO;
		BigDecimal totalCostInQA = BigDecimal.ZERO;
		if(qaList != null && qaList.size() > 0){
			for(PartInQAVO partInQA : qaList){
				BigDecimal qtyQA = partInQA.getQuantity();
				BigDecimal costQA = partInQA.getCost().multiply(qtyQA);
				totalQtyInQA = totalQtyInQA.add(qtyQA);
				totalCostInQA = totalCostInQA.add(costQA);
			}
		}
		// Having no QA stock stops the scrap here, which also keeps the average-cost division
		// below from dividing by zero.
		if(totalQtyInQA.compareTo(BigDecimal.ZERO) == 0){
			throw new BizException("NCR", BIZReason.NCR_HAS_NO_IN_QA_QTY_TO_SCRAP);
		}
		// Scrap plus the quantities already reworked, waived and regraded may not exceed the QA
		// stock: with 8 in QA and 1 rework, 0 waiver, 2 regrade, scrapping 4 gives 7 and passes,
		// while scrapping 6 gives 9 and is rejected.
		BigDecimal totalDeal =scrapQty.add(ncr.getQtyRework()).add(ncr.getQtyWaiver()).add(ncr.getQtyRegrade());
		if(totalQtyInQA.compareTo(totalDeal) < 0){
			throw new BizException("NCR",BIZReason.NCR_PART_IN_DEAL_QTY_ALREADY_BIGGER_THAN_TOTAL_QTY);
		}
		// Weighted average unit cost, rounded half up to the company's decimal length; the example
		// above gives 22 / 8 = 2.75.
		BigDecimal avgCost = totalCostInQA.divide(totalQtyInQA, CompanySettingsDao.getDecimalLength
					(getAccount()), BigDecimal.ROUND_HALF_UP);
		company = getCompanySetting();
		if(company == null){
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		accoVo = getAccountingSetting();
		// The scrap account from the accounting settings is required; a null or blank value stops
		// construction here.
		if(accoVo.getGaScrap()==null || accoVo.getGaScrap().trim().equals("")){
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_GA_COGS_WRONG);
		}
		// An empty unit or "0" skips the unit checks; otherwise the debit unit must exist and,
		// when the scrap account is set, that account must exist for the unit.
		if(BB2Util.isNotEmptyString(companyUnitOfDebit) && !companyUnitOfDebit.equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_OF_DEBIT", companyUnitOfDebit));
			if(BB2Util.isNotEmptyString(accoVo.getGaScrap())){
				append(new CompanyUnitAccountExistChecker("ACCOUNT_SETTINGS_GA_COGS",
						new CompanyUnitAccountPK(companyUnitOfDebit, accoVo.getGaScrap())));
			}
		}

		// The credit side is checked the same way but against the PO debit account from the
		// accounting settings.
		if(BB2Util.isNotEmptyString(companyUnitOfCredit) && !companyUnitOfCredit.equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_OF_CREDIT", companyUnitOfCredit));
			if(BB2Util.isNotEmptyString(accoVo.getPoDebitAccount())){
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
						new CompanyUnitAccountPK(companyUnitOfCredit, accoVo.getPoDebitAccount())));
			}
		}

		gl= new GeneralLedger();
	
		gl.setTransactionDate(new Date());
		gl.setLastChangeUser(getLegalName());
		gl.setTransactionType("A");
		// The NCR number is stored as both the sales and the purchase order number of the ledger.
		gl.setSalesOrderNumber(ncrNumber); 
		gl.setPurchaseOrderNumber(ncrNumber);

		gl.setCurrency(company.getCurrency());
		gl.setExchange(BigDecimal.ONE);
		gl.setCustomerId(company.getId());
		gl.setName(company.getCompanyName());
		gl.setReceived(scrapQty);
		gl.setDescription(ncrNumber + ": Scrap QTY:" + scrapQty + " Avg Cost:" + avgCost);
		String localCurrency = "";
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
		}
		// build the credit and debit entries
		AccountCredit gc = new AccountCredit();
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setTransactionNumber(gl.getTransactionNumber());
		gcPk.setItemNumber(1);
		gc.setPk(gcPk);
		gc.setTransactionDate(new Date());
		gc.setTransactionType(gl.getTransactionType());
		gc.setAddressId(gl.getCustomerId());
		// Credit and debit both carry avgCost times scrapQty, so the entry balances; with avgCost
		// 2.75 and 4 units each side is 11.00.
		gc.setCredit(avgCost.multiply(scrapQty));
		gc.setOriginalCredit(avgCost.multiply(scrapQty));
		gc.setExchange(BigDecimal.ONE);
		
		gc.setCurrency(localCurrency);
		gc.setCompanyUnitId(companyUnitOfCredit);
		gc.setAccountNumber(creditTxt);
		gc.setDescription(glSummary);
		
		AccountDebit gd = new AccountDebit();
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setTransactionNumber(gl.getTransactionNumber());
		gdPk.setItemNumber(1);
		gd.setPk(gdPk);
		gd.setTransactionDate(new Date());
		gd.setTransactionType(gl.getTransactionType());
		gd.setAddressId(gl.getCustomerId());
		gd.setDebit(avgCost.multiply(scrapQty));
		gd.setOriginalDebit(avgCost.multiply(scrapQty));
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(localCurrency);
		gd.setCompanyUnitId(companyUnitOfDebit);
		gd.setAccountNumber(debitTxt);
		gd.setDescription(glSummary);
		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);
		// These checkers receive the fully built ledger, so the credit and debit items must be
		// added before they are appended.
		append(new GeneralLedgerApprovedByFilter(gl,"APPROVED_BY",Constant.GLApprovedType.NCRSCRAP))
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
		// assign a new transaction number
		ServerAccountingUtil.setNewTransactionNumber(gl, account);
	}

	@Override
	public Object execute() throws BizException {
		// Any DBAccessException from saving or drawing down is rethrown as FIND_DB_ERROR for
		// GENERAL_LEDGER.
		try {
			if(qaList != null && qaList.size() > 0){
				// The inventory log is created before any QA record changes and is saved only
				// after the loop finishes.
				LogInventory log = CommonUtil.getNewInstanceOfLogInventory(
						new BB2Part(ncr.getPartNumber(),
						ncr.getPartType(), ncr.getPartFrom()), getLegalName(), ncr.getNcrNumber(), "",
						getSystem());

				// The ledger and NCR are saved only when both the credit and debit lists are
				// non-empty.
				if(gl != null && gl.getAccountDebit() != null && gl.getAccountDebit().size() != 0
						&& gl.getAccountCredit() != null && gl.getAccountCredit().size() != 0 ){
					// This sits before the loop, so the ledger and NCR are written once per scrap.
					glDao.addGeneralLedgerPo(gl);
					ncrDao.updateNCR(ncr);
				}

				for(PartInQAVO partInQA : qaList){
					// Each record is reloaded from the database, so its current quantity, not the
					// one summed in the constructor, drives the draw-down.
					PartInQA po = inventoryDao.getPartInQAPO(partInQA.getIi());
					String comments = po.getComments(); 
					// Existing comments get a ", " separator before the note appended below; null
					// comments start as empty.
					if(BB2Util.isNotEmptyString(comments)){
						comments += ", ";
					} else if(comments == null){
						comments = "";
					}
					
					BigDecimal qtyQA = po.getQuantity();
					// A record whose whole quantity is covered is deleted and its quantity
					// subtracted from the part's QA total; the first record larger than the
					// remainder is reduced and the loop stops. With 6 to scrap over records of 5
					// and 3, the first is deleted leaving 1, and the second drops to 2 with the
					// note "scrap QTY: 1".
					if(scrapQty.compareTo(qtyQA) >= 0){
						scrapQty = scrapQty.subtract(qtyQA);
						inventoryDao.deletePartInQA(partInQA.getIi());
						CommonUtil.subtractInQAQty(new PartPK(ncr.getPartNumber(),
								ncr.getPartType()), ncr.getPartFrom(), qtyQA, getSystem());
						
					}
					else{
						String serial= "scrap QTY: " + scrapQty;
						comments += serial;
						po.setComments(comments);

						po.setQuantity(qtyQA.subtract(scrapQty));
						inventoryDao.updatePartInQA(po);
						CommonUtil.subtractInQAQty(new PartPK(ncr.getPartNumber(),
								ncr.getPartType()), ncr.getPartFrom(), scrapQty, getSystem());
						break;
					}
				}

				saveLogInventory(log);
			}  
			return gl.getTransactionNumber();
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}
	private void saveLogInventory(LogInventory log) throws BizException {
		try {
			// The log is saved with the NCR number as its reference; a DB failure is rethrown as a
			// BizException for NCR.
			CommonUtil.saveLogInventory(log,null,null,null,null, ncr.getNcrNumber(), getSystem());
		} catch (DBAccessException e) {
			throw new BizException(e,"NCR");
		}
	}

	private NonConformanceReport getNcrByNcrNumber(String ncrNumber) throws BizException {
		try {
			return ncrDao.getNCRPOById(ncrNumber);
		} catch (DBAccessException e) {
			throw new BizException("NCR",BIZReason.FIND_DB_ERROR);
		}
	}
	private CompanyVO getCompanySetting() throws BizException{
		try {
			return companyDao.getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	/**
	 * Reads the accounting settings, which supply the scrap and PO debit account numbers checked
	 * in the constructor.
	 */
	private AccountingSettingsVO getAccountingSetting() throws BizException{
		try {
			return companyDao.getAccountingSettings();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	private List<PartInQAVO> getAllPartInQAsfor(BB2Part part, String ncrNumber) throws BizException{
		try {
			return new WareHouseInventoryDao(
					getAccount()).getAllPartInQAsfor(part, ncrNumber);
		} catch (DBAccessException e) {
			throw new BizException("QUOTE",BIZReason.FIND_DB_ERROR);
		}
	}

}
