/*
 * Checks that a point-of-sale sale or return can be posted, and throws a BizException with a
 * reason code at the first rule that fails. execute loads the POS settings and then runs its
 * checks in this order: return settings when no sales order is made, tax accounts when sales VAT
 * is on, the ARCM reviewer for China-configured companies, customer terms for invoice-only runs,
 * and last the employee's review rights. The checked value is a single RunningAccountOrderVO when
 * beforeAdd is set, and a collection of RunningAccountOrderItemResult otherwise. Each step casts
 * it to match.
 */
package bb.biz.sales.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountingSettings;
import bb.biz.BaseChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.GLAutoApproveVO;
import bb.common.PointOfSaleVO;
import bb.common.RMAReviewVO;
import bb.common.RunningAccountOrderItemResult;
import bb.common.RunningAccountOrderVO;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

public class PosMakeOrderCheck extends BaseChecker {
	private SalesOrderDao dao = null;
	private PointOfSaleDao posDao = null;
	private RmaDao rmaDao = null;
	private CompanySettingsDao companyDao = null;
	private AccountGLDao glDao;

	private GLAutoApproveVO glAppVO = null;
	private boolean onlyInvoice = false;
	private PointOfSaleVO posVO;
	private CompanyVO companyVO;
	private CustomerVendorAddressVO cva = null;
	
	/**
	 * Filled only by isChina(), so that call must run before conf is read in execute.
	 */
	private AccountingConfigurationVO conf ;
	
	/**
	 * True for a sales order. False means a return, which switches both the POS setting checks and
	 * reviewControl to the RMA rules.
	 */
	private boolean makeSO = true;
	
	private AccountingSettings settingsPo;
	
	/**
	 * Set in execute when the sales VAT setting is on.
	 */
	private boolean isSetupVAT=false;
	
	/**
	 * When true, all sales tax posts to the single account in vatOneAccountNumber instead of one
	 * account per tax rate.
	 */
	private boolean gotoOneAccount=false;
	private String  vatOneAccountNumber="";
	
	/**
	 * Chooses the shape of getValue(): a single order VO before the order is added, otherwise the
	 * collection of item results.
	 */
	private boolean beforeAdd = false;
	
	
	public PosMakeOrderCheck(String name, Object value, boolean makeSO, boolean onlyInvoice,
								BB2Account account) {
		this(name, value, makeSO, onlyInvoice, account, false);
		
	}
	public PosMakeOrderCheck(String name, Object value, boolean makeSO, boolean onlyInvoice,
			BB2Account account, boolean beforeAdd) {
		super(name, value);
		setAccount(account);
		this.onlyInvoice = onlyInvoice;
		this.makeSO = makeSO;
		this.beforeAdd = beforeAdd;
		
		this.dao=new SalesOrderDao(account);
		this.posDao = new PointOfSaleDao(account);
		this.rmaDao = new RmaDao(account);
		this.companyDao = new CompanySettingsDao(account);
		this.glDao = new AccountGLDao(account);
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			this.companyVO = this.companyDao.getCompanySettings();
			this.posVO = this.posDao.getPointOfSale();
			// Returns need a stock location for returned goods and an RMA debit account in the POS
			// settings. Null and empty strings both fail.
			if (!makeSO) {
				//检查Pos设置的： 
//				location_for_return_masterial 
//				rma_debit_account
				String location = posVO.getLocationForReturnMaterial();
				if (location==null || "".equals(location)) {
					throw new BizException("POS_SETTING", BIZReason.LOCATION_FOR_RETURN_MASTERIAL_IS_NOT_CONFIGURED);
				}
				String rmaDebitAccount = posVO.getRmaDebitAccount();
				if (rmaDebitAccount==null || "".equals(rmaDebitAccount)) {
					throw new BizException("POS_SETTING", BIZReason.RMA_DEBIT_ACCOUNT_IS_NOT_CONFIGURED);
				}
			}
			//Is setup VAT : 检查 accounting settings 是否设置了税税,如果设置了需要检查 对应的 公司设置的税金 存在
			settingsPo = getAccountingSettings();
			// The comparison is case-sensitive after trimming, so " YES " turns VAT on but "yes"
			// does not.
			if (settingsPo!=null && settingsPo.getSoVAT()!=null 
					&& settingsPo.getSoVAT().trim().equals("YES")) {
				isSetupVAT = true;
			}

			// isChina() also loads conf, which the next condition reads. The ARCM approver must be
			// set only when the configuration asks for auto-approved GL entries.
			if (this.isChina()) {
				this.glAppVO = this.glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ARCM);
				if (conf.isUseAutoApprovalGl() && (!(null != glAppVO && BB2Util.isNotEmptyString(glAppVO.getApprovedBy())))) {
					throw new BizException("ACCOUNT_SETTING", BIZReason.ARCM_APPROVED_BY_CAN_NOT_BE_EMPTY);
				}
			}
			
			if (isSetupVAT) {
				gotoOneAccount = goToOneSalesTaxAccount();
				vatOneAccountNumber = getZeroSalesTaxAccount();
				if (beforeAdd) {
					RunningAccountOrderVO item = (RunningAccountOrderVO)getValue();
					BigDecimal taxRate = item.getTaxRate();
					// A zero or negative rate needs no tax account. For a positive rate,
					// one-account mode checks the shared account; otherwise
					// SalesTaxRateAccountExistChecker is given the rate itself.
					if (taxRate.compareTo(BigDecimal.ZERO)>0) {
						if (!gotoOneAccount) {
							SalesTaxRateAccountExistChecker salesChecker = 
								new SalesTaxRateAccountExistChecker("VAT", taxRate);
							salesChecker.setAccount(this.getAccount());
							salesChecker.execute();
						} else {
							AccountNumberExistChecker salesChecker =  new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber);
							salesChecker.setAccount(this.getAccount());
							salesChecker.execute();
						}
					}
				} else {
					// Unlike the single-order path, one-account mode here checks the shared
					// account without looking at any rate. Otherwise each item with a positive
					// rate is checked on its own, so items at 0, 0.17 and 0.17 run the rate check
					// twice.
					if (gotoOneAccount) {
						AccountNumberExistChecker salesChecker =  new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber);
						salesChecker.setAccount(this.getAccount());
						salesChecker.execute();
					} else {
						Collection<RunningAccountOrderItemResult> result = (Collection<RunningAccountOrderItemResult>)getValue();
						Iterator iter = result.iterator();
						while (iter.hasNext()) {
							RunningAccountOrderItemResult item= (RunningAccountOrderItemResult)iter.next();
							if (item.getTaxRate().compareTo(BigDecimal.ZERO)>0) {
								SalesTaxRateAccountExistChecker salesChecker = 
										new SalesTaxRateAccountExistChecker("VAT", item.getTaxRate());
								salesChecker.setAccount(this.getAccount());
								salesChecker.execute();
							}
						}
					}
					
				}
				
			}
			if (onlyInvoice) {
				// 客户:检查 客户terms是否存在
				// 如果 不存在，不允许发票

				String customerId = "";
				// For a collection, the first item's customer stands for the whole order, so the
				// collection must hold at least one item.
				if (beforeAdd) {
					RunningAccountOrderVO item = (RunningAccountOrderVO)getValue();
					customerId = item.getCustomerId();
				} else {
					RunningAccountOrderItemResult item = 
					((Collection<RunningAccountOrderItemResult>)getValue()).iterator().next();
					customerId = item.getCustomerId();
				}

				cva = new AddressDao(this.getAccount()).getCustomerVendorById(customerId);
				// Invoicing needs the customer to have payment terms. Null and empty terms are
				// both rejected.
				if(cva.getCustomerTerms() == null || "".equals(cva.getCustomerTerms())){
					throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.CUSTOMER_NOT_EXIST_TERM);
				}
			}
			// Runs last, so configuration errors are reported before permission errors.
			reviewControl(this.getUserName());
		} catch (DBAccessException e) {
			throw new BizException(e, "POS_SETTING", BIZReason.FIND_POS_ERROR);
		}
	}
	
	private AccountingSettings getAccountingSettings() throws BizException{
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	/**
	 * Reads the accounting configuration into conf as a side effect. Returns true only when its
	 * local setting is exactly "CHINA".
	 */
	private boolean isChina() throws BizException {
		try {
			conf = new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
			if (null == conf || !conf.getLocalSettings().equals("CHINA")) {
				return false;
			}
			return true;
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Both TaxAccountDao helpers map a DB failure to NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private boolean goToOneSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(this.getAccount()).goToOneSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	private String getZeroSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(this.getAccount()).getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * The lookup goes by getEmployeeID(). The employee needs a review record for the document
	 * type, and its own-review flag must equal "Y", ignoring case.
	 */
	private void reviewControl( String userName) throws BizException{
		try{
			if (makeSO) {
				SalesOrderReviewVO reviewVo = this.dao.getSalesOrderControlByEmployeeId(this.getEmployeeID());
				if(reviewVo == null){//表示该叫员目前在SalesOrderReview还没有设置
					throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_REVIEW_NOT_EXIST ,this.getEmployeeID());
				}
				if(!reviewVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("Y")){
					throw new BizException("SALES_ORDER", BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_SALES_ORDER ,this.getEmployeeID());
				}
			} else { //rma review control
				RMAReviewVO reviewVo = this.rmaDao.getRMAReviewVO(this.getEmployeeID());
				if(reviewVo == null){//表示该叫员目前在RMAReview还没有设置
					throw new BizException("RMA", BIZReason.RMA_REVIEW_NOT_EXIST ,this.getEmployeeID());
				}
				if(!reviewVo.getCanReviewOwnRMA().equalsIgnoreCase("Y")){
					throw new BizException("RMA", BIZReason.YOU_HAVE_NO_PERMISSION_APPROVAL_OWN_RMA ,this.getEmployeeID());
				}
			}
			
		}catch(DBAccessException ex1){
			// DB failures from either branch, the RMA branch included, are reported as a
			// sales-order review error.
			throw new BizException("SALES_ORDER", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
		}
	}
}
