/*
 * Posts one month of fixed-asset depreciation as a single general ledger entry and records it
 * against each asset in the batch. The constructor validates the batch and sums each asset's month
 * amount into debit totals per amortization expense account (split by percent) and credit totals
 * per accumulated depreciation account. It builds the ledger from those totals and appends filters
 * and checkers. execute() later writes each asset's new accumulation, closes fully depreciated
 * assets, stores the per-account split and saves the ledger. It returns the ledger's transaction
 * number, or an empty string when no ledger with both sides was built.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AssetDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.Asset;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AssetAmortizationExpenseAccountVO;
import bb.common.AssetDeprAmortizationExpenseAccountPK;
import bb.common.AssetDeprAmortizationExpenseAccountVO;
import bb.common.AssetDepreciateVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateAssetDepreciateExecuter extends Executer {
	private Logger logger = Logger.getLogger(UpdateAssetDepreciateExecuter.class);
	
	private AccountGLDao glDao = null;
	
	private AssetDao dao = null;
	/**
	 * Batch stored at the end of the constructor and read by execute().
	 */
	private ArrayList voSet = null;
	private boolean isLock = false;
	private GeneralLedger gl = null;
	private AccountingSettings coAcc = null;
	private CompanySettingsDao coDao = null;
	
	/**
	 * Debit totals keyed by amortization expense account, filled by getgdDepreciateMap; one debit
	 * line is made per nonzero entry.
	 */
	private HashMap<String, BigDecimal> gdmap = new HashMap<String, BigDecimal>();
    /**
     * Credit totals keyed by accumulated depreciation account, filled by getgcDepreciateMap; one
     * credit line is made per nonzero entry.
     */
    private HashMap<String, BigDecimal> gcmap = new HashMap<String, BigDecimal>();
	
	public UpdateAssetDepreciateExecuter(ArrayList<AssetDepreciateVO> voSet, String summary, BB2Account account) throws BizException {
		super(account);
		initDao();
		if (voSet == null || voSet.isEmpty()) {
			throw new BizException("ASSET_DEPRECIATE", BIZReason.CAN_NOT_NULL);
		}
		// A non-blank transaction number on any item means a ledger entry was already made, so the
		// whole batch is refused.
		isLock = isAssetDepreciateLock(voSet);
		
		if (isLock) {
			// GL already made for this assetDepreciate !
			String transactionNumber = "";
			if (voSet != null && voSet.size() > 0) {
				Iterator iter = voSet.iterator();
				// The loop stops on the first non-blank number, and that number is the one
				// reported in the error.
				while (iter.hasNext()) {
					AssetDepreciateVO item = (AssetDepreciateVO) iter.next();
					transactionNumber = item.getTransactionNumber();
					if (transactionNumber != null && !transactionNumber.trim().equalsIgnoreCase("")) {
						break;
					}
				}
			}
			throw new BizException("ASSET_DEPRECIATE", BIZReason.ASSET_DEPRECIATE_HAVE_MADE_GL, transactionNumber);
		}
		try {
			CompanyVO company = coDao.getCompanySettings();
			coAcc = coDao.getAccountingSettingsPo();
			// The depreciation credit account setting must be filled, although the credit lines
			// below take their accounts from each asset's accumulated depreciation account.
			if (coAcc.getAssetDeprCreditAccount() == null || coAcc.getAssetDeprCreditAccount().trim().equalsIgnoreCase("")) {
				throw new BizException("ASSET_DEPRECIATE_CREDIT_ACCOUNT", BIZReason.CAN_NOT_NULL);
			}
			getgdDepreciateMap(voSet);
			// The ledger is built only when at least one expense account was collected; otherwise
			// gl stays null and execute() posts nothing.
			if(gdmap != null && !gdmap.keySet().isEmpty()) {
				gl = new GeneralLedger();
				gl.setTransactionDate(new Date());
				gl.setTransactionType("A");
				gl.setLastChangeUser(getLegalName());
				gl.setCustomerId(company.getId());
				gl.setCurrency(company.getCurrency());
				gl.setDescription("Make Asset Depreciate GL");
				
				append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
				
				// Item numbers start at 1 and rise only for nonzero totals, so skipped accounts
				// leave no gap; line order follows HashMap key order, not input order.
				int i = 1;
				Iterator iter = gdmap.keySet().iterator();
				while (iter.hasNext()) {
					String amortizationExpenseAccount = (String) iter.next();
					// A null or blank key means some asset's expense split entry had no account;
					// HashMap accepts it as a key, so it is caught here.
					if (amortizationExpenseAccount == null || amortizationExpenseAccount.trim().equalsIgnoreCase("")) {
						throw new BizException("AMORTIZATION_EXPENSE_ACCOUNT", BIZReason.AMORTIZATION_EXPENSE_ACCOUNT_EMPTY);
					}
					BigDecimal depreciate = gdmap.get(amortizationExpenseAccount);
					if (depreciate.compareTo(BigDecimal.ZERO) != 0) {
						// Totals from getgdDepreciateMap are already at two decimals; this keeps
						// the debit at scale 2.
						depreciate = depreciate.setScale(2, BigDecimal.ROUND_HALF_UP);
						
						AccountDebit gd = new AccountDebit();
						AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
						gdPk.setTransactionNumber(gl.getTransactionNumber());
						gdPk.setItemNumber(i);
						gd.setPk(gdPk);
						gd.setTransactionDate(gl.getTransactionDate());
						gd.setTransactionType("A");
						gd.setAddressId(gl.getCustomerId());
						gd.setAccountNumber(amortizationExpenseAccount);
						gd.setDebit(depreciate);
						gd.setOriginalDebit(depreciate);
						gd.setExchange(BigDecimal.ONE);
						gd.setCurrency(gl.getCurrency());
						gl.getAccountDebit().add(gd);
						i ++ ;
					}
				}
				// Credit totals are collected only after the debits and only when a ledger is
				// being built.
				getgcDepreciateMap(voSet);
				int j = 1;
				Iterator iter1 = gcmap.keySet().iterator();
				while (iter1.hasNext()) {
					String accumulatedDeprAccount = (String) iter1.next();
					if (accumulatedDeprAccount == null || accumulatedDeprAccount.trim().equalsIgnoreCase("")) {
						throw new BizException("ASSET_DEPRECIATE", BIZReason.ACCUMULATED_DEPR_ACCOUNT_EMPTY);
					}
					BigDecimal depreciate = gcmap.get(accumulatedDeprAccount);
					if (depreciate.compareTo(BigDecimal.ZERO) != 0) {
						AccountCredit gc = new AccountCredit();
						AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
						gcPk.setTransactionNumber(gl.getTransactionNumber());
						gcPk.setItemNumber(j);
						gc.setPk(gcPk);
						gc.setTransactionDate(gl.getTransactionDate());
						gc.setTransactionType("A");
						gc.setAddressId(gl.getCustomerId());
						gc.setAccountNumber(accumulatedDeprAccount);
						gc.setCredit(depreciate);
						gc.setOriginalCredit(depreciate);
						gc.setExchange(BigDecimal.ONE);
						gc.setCurrency(gl.getCurrency());
						gl.getAccountCredit().add(gc);
						j++;
					}
				}
				
				// The transaction number is assigned after both sides are built, using the
				// caller's account.
				ServerAccountingUtil.setNewTransactionNumber(gl, account);
			}
			
			AccountGLDao.setGeneralLedgerSummary(gl, summary);
			// Approval and empty-item checks are appended with the finished ledger, after the
			// vendor name filter added earlier.
			append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.ASSET)).append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
		}catch(DBAccessException e){
			throw new BizException("ASSET_DEPRECIATE", BIZReason.FIND_DB_ERROR);
		}
		this.voSet = voSet;
	}
	
	public void initDao() {
		this.glDao = new AccountGLDao(getAccount());
		this.dao = new AssetDao(this.getAccount());
		this.coDao = new CompanySettingsDao(getAccount());
	}
	
	@Override
	public Object execute() throws BizException {
		String transactionNumber = "";
		try {
			// Posting needs both debit and credit lines; otherwise nothing is written and the
			// empty string is returned.
			if (this.gl != null
					&& this.gl.getAccountDebit() != null && this.gl.getAccountDebit().size() != 0
					&& this.gl.getAccountCredit() != null && this.gl.getAccountCredit().size() != 0) {
				Iterator iter = voSet.iterator();
				while (iter.hasNext()) {
					AssetDepreciateVO element = (AssetDepreciateVO) iter.next();
					// A record already stored for the same month and asset stops the run with both
					// values in the error; assets earlier in the loop have already been written by
					// then.
					if (dao.isAssetDepreciateExist(element.getPk().getMonth(),
								element.getPk().getAssetNumber())) {
						throw new BizException("ASSET_DEPRECIATION", BIZReason.ASSET_DEPRECIATE_ALREADY_EXIST, new String[] {element.getPk().getAssetNumber(), element.getPk().getMonth()});
					} else {
						// Example: accumulated 300.00, balance 700.00 and a month of 50.00 become
						// 350.00 and 650.00.
						element.setDepreciatedAccm(element.getDepreciatedAccm().add(element.getCurrentMonthDepreciate()));
						element.setUndepreciatedBalance(element.getUndepreciatedBalance().subtract(element.getCurrentMonthDepreciate()));
						element.setTransactionNumber(this.gl.getTransactionNumber());
						element.setGlCategory(this.gl.getGlCategory());
						element.setCategorySequence(this.gl.getCategorySequence());
						
						Asset assetPO = dao.getAssetPoByPk(element.getPk().getAssetNumber());
						// The ceiling is the initial depreciate cost when positive, else
						// acquisition cost. For example, cost 1000 and salvage 50 allow
						// accumulated depreciation up to 950.
						BigDecimal initialDepreciateCost = assetPO.getInitialDepreciateCost().compareTo(BigDecimal.ZERO) > 0 ? assetPO.getInitialDepreciateCost() : assetPO.getAcquisitionCost();
						// Net salvage plus the new accumulation must not exceed the ceiling,
						// otherwise the asset number is reported.
						BigDecimal total = element.getDepreciatedAccm().add(assetPO.getNetSalvage());
						if (total.compareTo(initialDepreciateCost) > 0) {
							throw new BizException("ASSET_DEPRECIATION", BIZReason.ASSET_ACCUMULATED_DEPRECIATION_OVER, element.getPk().getAssetNumber());
						}
						assetPO.setDepreciatedAccm(element.getDepreciatedAccm());
						// Closure is measured against acquisition cost, not the ceiling chosen
						// above: cost 1200, salvage 60 and accumulated 1140 give 0 and set CLOSED.
						if (assetPO.getAcquisitionCost().subtract(assetPO.getDepreciatedAccm()).subtract(assetPO.getNetSalvage()).compareTo(BigDecimal.ZERO) == 0){
							assetPO.setStatus("CLOSED");
						}
						
						dao.updateAsset(assetPO);
						Set<AssetDeprAmortizationExpenseAccountVO> deprAmortizationExpenseAccounts = new HashSet<AssetDeprAmortizationExpenseAccountVO>();
						Set<AssetAmortizationExpenseAccountVO> amortizationExpenseAccounts = element.getAmortizationExpenseAccounts();
						// Each share is rounded on its own, without the remainder step used for
						// the ledger debits, so 10.01 at 33, 33 and 34 percent stores 3.30, 3.30
						// and 3.40. The split set is attached only when the asset has expense
						// accounts, and entries with a null pk are skipped.
						if(amortizationExpenseAccounts != null && amortizationExpenseAccounts.size() >0) {
							Iterator it = element.getAmortizationExpenseAccounts().iterator();
							while(it.hasNext()) {
								AssetAmortizationExpenseAccountVO vo = (AssetAmortizationExpenseAccountVO) it.next();
								if(vo != null && vo.getPk() != null)	{
									AssetDeprAmortizationExpenseAccountVO deprVo = new AssetDeprAmortizationExpenseAccountVO();
									AssetDeprAmortizationExpenseAccountPK deprPk = new AssetDeprAmortizationExpenseAccountPK();
									deprPk.setAssetNumber(vo.getPk().getAssetNumber());
									deprPk.setItem(vo.getPk().getItem());
									deprPk.setMonth(element.getPk().getMonth());
									deprVo.setPk(deprPk);
									deprVo.setPercent(vo.getPercent());
									deprVo.setAmortizationExpenseAccount(vo.getAccount());
									BigDecimal depreciateAllTotal = element.getCurrentMonthDepreciate();
									BigDecimal currentMonthDepreciate = depreciateAllTotal.multiply(vo.getPercent()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
									deprVo.setCurrentMonthDepreciate(currentMonthDepreciate);
									deprAmortizationExpenseAccounts.add(deprVo);
								}
							}
							element.setDeprAmortizationExpenseAccounts(deprAmortizationExpenseAccounts);
						}
						dao.updateAssetDepreciate(element);
					}
				}
				
				// The ledger is saved once, after every asset in the batch has been updated.
				this.glDao.addGeneralLedgerPo(gl);
				transactionNumber = this.gl.getTransactionNumber();
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return transactionNumber;
	}
	
	/**
	 * Returns true as soon as any item carries a non-blank transaction number; a null or empty
	 * list is never locked.
	 */
	private boolean isAssetDepreciateLock(ArrayList<AssetDepreciateVO> voSet) {
		boolean isLock = false;
		if (voSet != null && voSet.size() > 0) {
			Iterator iter = voSet.iterator();
			String transactionNumber = "";
			while (iter.hasNext()) {
				AssetDepreciateVO item = (AssetDepreciateVO) iter.next();
				transactionNumber = item.getTransactionNumber();
				if (transactionNumber != null && !transactionNumber.trim().equalsIgnoreCase("")) {
					return true;
				}
			}
		}
		return isLock;
	}
	
	/**
	 * For each asset, splits its month depreciation (null taken as zero, else rounded to 2) over
	 * its expense accounts by percent and adds each share to gdmap. The last account gets the
	 * remainder instead of its percent, so the shares sum to the asset's amount: 10.01 at 33, 33
	 * and 34 percent gives 3.30, 3.30 and 10.01 − 6.60 = 3.41.
	 */
	private void getgdDepreciateMap(ArrayList<AssetDepreciateVO> voSet) throws DBAccessException{
		if(voSet != null && !voSet.isEmpty()) {
			Iterator iter = voSet.iterator();
			while (iter.hasNext()) {
				AssetDepreciateVO element = (AssetDepreciateVO) iter.next();
				BigDecimal depreciateAllTotal = element.getCurrentMonthDepreciate();
				depreciateAllTotal  = depreciateAllTotal == null? BigDecimal.ZERO : depreciateAllTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal depreciateUsedTotal = BigDecimal.ZERO;
				AssetAmortizationExpenseAccountVO vo;
				// The expense account set is iterated without a null check, unlike in execute().
				Iterator it = element.getAmortizationExpenseAccounts().iterator();
				while(it.hasNext()) {
					vo = (AssetAmortizationExpenseAccountVO) it.next();
					BigDecimal depreciateTotal = depreciateAllTotal.multiply(vo.getPercent()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
					if(it.hasNext()) {
						depreciateUsedTotal = depreciateUsedTotal.add(depreciateTotal);
					}else {
						depreciateTotal = depreciateAllTotal.subtract(depreciateUsedTotal);
					}
					String amortizationExpenseAccount = vo.getAccount();
					if(depreciateTotal != null && this.gdmap.get(amortizationExpenseAccount) == null) {
						this.gdmap.put(amortizationExpenseAccount, depreciateTotal);
					}
					else if (this.gdmap.get(amortizationExpenseAccount) != null) {
						BigDecimal total = (this.gdmap.get(amortizationExpenseAccount)).add(depreciateTotal);
						this.gdmap.put(amortizationExpenseAccount, total);
					}
				}
			}
		}
	}
	
	/**
	 * Adds each asset's month depreciation, rounded to 2 decimals, to gcmap under its accumulated
	 * depreciation account, summing assets that share an account; a null amount for an account not
	 * yet in the map adds nothing.
	 */
	private void getgcDepreciateMap(ArrayList<AssetDepreciateVO> voSet) throws DBAccessException{
		if(voSet != null && !voSet.isEmpty()) {
			Iterator iter = voSet.iterator();
			while (iter.hasNext()) {
				AssetDepreciateVO element = (AssetDepreciateVO) iter.next();
				String accumulatedDeprAccount = element.getAccumulatedDeprAccount();
				BigDecimal depreciateTotal = element.getCurrentMonthDepreciate();
				 if (depreciateTotal != null) {
					 depreciateTotal = depreciateTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
				 }
				if(depreciateTotal != null && this.gcmap.get(accumulatedDeprAccount) == null) {
					this.gcmap.put(accumulatedDeprAccount, depreciateTotal);
				}
				else if (this.gcmap.get(accumulatedDeprAccount) != null) {
					BigDecimal total = (this.gcmap.get(accumulatedDeprAccount)).add(depreciateTotal);
					
					this.gcmap.put(accumulatedDeprAccount, total);
				}
			}
		}
	}
}
