/*
 * Delegates company settings, point-of-sale, tax report, messaging, mail, scheduled-task and
 * data-import operations for one BB2Account. Most public methods build a fresh DAO or executer
 * from getBB2Account() and forward their arguments unchanged. Reads and plain writes go straight
 * to a DAO such as CompanySettingsDao, PointOfSaleDao, ImportDataDao or AppStoreDao, while
 * business operations run an executer whose Object result is cast to the expected type. Checked
 * DAO, business and mail exceptions are rethrown as InvokeException; unchecked exceptions and a
 * few uncaught paths pass through as they are. The bean holds no state beyond the account and
 * enforces no call order, though a few methods chain steps, such as read-modify-write of a
 * currency or company record, or fetching a stored custom search before running its SQL.
 */
package bb.access.bean;

import bb.access.dao.AppStoreDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.CustomDao;
import bb.access.dao.DataFilterDao;
import bb.access.dao.DocumentDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.ImportDataDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.TaskDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountingSettings;
import bb.access.po.Company;
import bb.access.po.Currency;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.common.executer.AddMessageExecuter;
import bb.biz.common.executer.DeleteMessageExecuer;
import bb.biz.company.executer.AddAndUpdateMiscDocumentSettingsExecuter;
import bb.biz.company.executer.AddCashierExecuter;
import bb.biz.company.executer.AddCommonPrintTemplateExecuter;
import bb.biz.company.executer.AddCompanyUnitExecuter;
import bb.biz.company.executer.AddPaymentExecuter;
import bb.biz.company.executer.AddReceiptExecute;
import bb.biz.company.executer.AddTaskExecuter;
import bb.biz.company.executer.AddTermExecuter;
import bb.biz.company.executer.AddRunningAccountOrderExecuter;
import bb.biz.company.executer.AdjustInventoryByPosExecuter;
import bb.biz.company.executer.DeleteBuyerCodeExecuter;
import bb.biz.company.executer.DeleteCompanyUnitExecuter;
import bb.biz.company.executer.DeletePartTypeExecuter;
import bb.biz.company.executer.ExportEngineeringSharingPartExecuter;
import bb.biz.company.executer.GetSchedulerAllFilesExecuter;
import bb.biz.company.executer.InitRunningAccountOrderItemExecuter;
import bb.biz.company.executer.MakeAllActionForReceiptFromAdding;
import bb.biz.company.executer.MakeAllActionForReturnFromAdding;
import bb.biz.company.executer.SetPasswordPolicyExecuter;
import bb.biz.company.executer.UpdateCashierExecuter;
import bb.biz.company.executer.UpdateCommonPrintTemplateExecuter;
import bb.biz.company.executer.UpdateCompanyExecuter;
import bb.biz.company.executer.UpdateCompanyUnitExecuter;
import bb.biz.company.executer.UpdatePaymentExecuter;
import bb.biz.company.executer.UpdatePointOfSaleExecuter;
import bb.biz.company.executer.UpdatePosZipCodeTaxExecuter;
import bb.biz.company.executer.UpdateSignatureExecuter;
import bb.biz.company.executer.UpdateTaskExecuter;
import bb.biz.company.executer.UpdateTermExecuter;
import bb.biz.sales.executer.MakeOrderByRunningAccountOrderExecuter;
import bb.biz.sales.executer.MakeSalesOrderAndShipperAndInvoiceExecuter;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountingSettingsVO;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AppColumnVO;
import bb.common.BB2DoubleString;
import bb.common.BB2MessagingException;
import bb.common.BB2Notice;
import bb.common.BB2Task;
import bb.common.BillItemVO;
import bb.common.BizException;
import bb.common.BuyerCodeVO;
import bb.common.CashierVO;
import bb.common.CheckInvoiceItemListResult;
import bb.common.CommonPrintTemplateVO;
import bb.common.CompanyUnitAccountVO;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.CurrencyVO;
import bb.common.CustomSearchVO;
import bb.common.CustomTranslationVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.DataFilterVO;
import bb.common.EmployeeCardVO;
import bb.common.ImportDataVO;
import bb.common.InvokeException;
import bb.common.LogMiscDocumentVO;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.MiscDocumentSettingVO;
import bb.common.MoneyInDrawResult;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartPK;
import bb.common.PartTypeVO;
import bb.common.PartVO;
import bb.common.PasswordPolicyAgent;
import bb.common.PayableMethodVO;
import bb.common.PointOfSaleVO;
import bb.common.PosZipCodeTaxVO;
import bb.common.PrintLogoVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemResult;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.SmtpServerVO;
import bb.common.TaskFileResult;
import bb.common.TaskVO;
import bb.common.TermAgent;
import bb.common.TermVO;
import bb.common.TermsConditionVO;
import bb.common.WeightUnitVO;
import bb.common.ZipcodeTotalsResult;
import bb.common.box.CompanySettingsBox;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;
import bb.mail.MailUtil;
import bb.scheduler.BB2TasksList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade over the company settings DAO: every method turns the checked BizException or
 * DBAccessException into InvokeException with the cause attached.
 */
public class CompanySettingsAccessBean extends BasicBean implements CompanySettingsBox {

	/**
	 * The account goes to BasicBean and is read back through getBB2Account(), so every DAO and
	 * executer this bean builds acts for that one account.
	 */
	public CompanySettingsAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * A new CompanySettingsDao is built on each call, so this bean caches nothing between calls.
	 * isUseBranchWarehouse, isUseOrderChangeApproval and getPackType repeat this same read to
	 * return a single field.
	 */
	public CompanyVO getCompanySettings() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The rate comes from the static CommonUtil helper, which receives the whole account. Its
	 * checked failure is BizException rather than DBAccessException, so that is the exception
	 * converted here.
	 */
	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws InvokeException {
		try {
			return CommonUtil.getCurrencyExchangeRate(date, currency, getBB2Account());
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * execute() returns Object, and the cast to CashierVO is checked only at run time. A
	 * ClassCastException would escape unconverted, because only BizException is caught. Every
	 * executer-backed method below that returns a value uses this same cast.
	 */
	public CashierVO addCashier(CashierVO vo) throws InvokeException {
		try {
			return (CashierVO) new AddCashierExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CommonPrintTemplateVO addCommonPrintTemplate(CommonPrintTemplateVO vo) throws InvokeException {
		try {
			return (CommonPrintTemplateVO) new AddCommonPrintTemplateExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * AppStoreDao.addCustomColumn can throw either a database or a business exception, and both
	 * are converted the same way, so the InvokeException type alone does not tell them apart.
	 * deleteCustomColumn and updateCustomColumn use the same two-catch shape.
	 */
	public void addCustomColumn(AppColumnVO vo) throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).addCustomColumn(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Data filters are added, updated, listed and deleted directly on DataFilterDao with no
	 * executer, so this bean adds no checks of its own around them.
	 */
	public void addDataFilter(DataFilterVO df) throws InvokeException {
		try {
			new DataFilterDao(getBB2Account()).addDataFilter(df);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adding a payment method runs AddPaymentExecuter, and updatePayment runs
	 * UpdatePaymentExecuter. deletePayment, however, calls PointOfSaleDao directly, so delete
	 * behaviour sits in the DAO rather than in an executer.
	 */
	public PayableMethodVO addPayment(PayableMethodVO vo) throws InvokeException {
		try {
			return (PayableMethodVO) new AddPaymentExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Zip-code tax rows are added directly through PointOfSaleDao, and the VO the DAO returns is
	 * handed back. Edits go through the two updatePosZipCodeTaxs overloads instead.
	 */
	public PosZipCodeTaxVO addPosZipCodeTax(PosZipCodeTaxVO vo) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).addPosZipCodeTax(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Cashiers, print templates and payments are deleted by calling PointOfSaleDao directly. This
	 * skips the executers that their add and update methods use.
	 */
	public void deleteCashier(CashierVO vo) throws InvokeException {
		try {
			new PointOfSaleDao(getBB2Account()).deleteCashier(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCommonPrintTemplate(CommonPrintTemplateVO vo) throws InvokeException {
		try {
			new PointOfSaleDao(getBB2Account()).deleteCommonPrintTemplate(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Company units are deleted by their String id through DeleteCompanyUnitExecuter rather than
	 * CompanyUnitDao. The executer's BizException is the only checked failure converted.
	 */
	public void deleteCompanyUnit(String id) throws InvokeException {
		try {
			new DeleteCompanyUnitExecuter(id, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCustomColumn(AppColumnVO vo) throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).deleteCustomColumn(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletion takes only the filter id as a String, while addDataFilter and updateDataFilter take
	 * the whole DataFilterVO.
	 */
	public void deleteDataFilter(String id) throws InvokeException {
		try {
			new DataFilterDao(getBB2Account()).deleteDataFilter(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePayment(PayableMethodVO vo) throws InvokeException {
		try {
			new PointOfSaleDao(getBB2Account()).deletePayment(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * firstIndex and maxLength go to the DAO unchanged and are neither checked nor adjusted here.
	 * A caller paging by 10 passes 0, 10, 20 and so on, and uses getAllCashierCount for the total
	 * of the same list.
	 */
	public Collection<CashierVO> findAllCashier(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findAllCashier(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging pair is forwarded as given. Single units come from getCompanyUnitByPk, or from
	 * getCompanyUnitByCurrentUser, which finds the id from the account first.
	 */
	public Collection<CompanyUnitVO> findAllCompanyUnit(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CompanyUnitDao(getBB2Account()).findAllCompanyUnit(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * maxSize plays the same positional role that maxLength plays elsewhere; DataFilterDao
	 * receives it as the second paging argument.
	 */
	public Collection<DataFilterVO> findAllDataFilter(int firstIndex, int maxSize) throws InvokeException {
		try {
			return new DataFilterDao(getBB2Account()).findAllDataFilter(firstIndex, maxSize);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The raw List type leaves element types unchecked at compile time, so callers must cast the
	 * elements themselves. findAllSalesTaxAccount and findSalesDateNoExistSalesOder also return
	 * raw lists.
	 */
	public List findAllPurchaseTaxAccount(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new TaxAccountDao(getBB2Account()).findAllPurchaseTaxAccount(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllSalesTaxAccount(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new TaxAccountDao(getBB2Account()).findAllSalesTaxAccount(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Weight units are paged through CompanySettingsDao, and getAllWeightUnitCount gives the total
	 * for the same list.
	 */
	public List<WeightUnitVO> findAllWeightUnit(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).findAllWeightUnit(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The SQL text and its parameter map go to AppStoreDao exactly as given; this method neither
	 * inspects nor alters them. findAppDataBySql, updateAppData and queryBySql forward
	 * caller-supplied SQL the same way.
	 */
	public Collection<Map> findBySql(String sql, HashMap parameters, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AppStoreDao(getBB2Account()).findBySql(sql, parameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Print templates are paged through PointOfSaleDao. getCommonPrintTemplateCount gives the
	 * total, and getCommonPrintTemplate fetches one template by its int id.
	 */
	public Collection<CommonPrintTemplateVO> findCommonPrintTemplate(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findCommonPrintTemplate(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findMoneyInDrawByComputer, getMoneyInDrawByComputerCount and getMoneyInDrawByComputerTotal
	 * each build their own DAO. Three calls are therefore three separate reads, and nothing here
	 * ties them to one moment.
	 */
	public List<MoneyInDrawResult> findMoneyInDrawByComputer() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findMoneyInDrawByComputer();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a collection for the given name, while getPaymentByName returns a single VO and
	 * getPaymentCount returns an Integer for the same name argument.
	 */
	public Collection<PayableMethodVO> findPayment(String payableMethodName) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findPayment(payableMethodName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no paging or filter, so the whole zip-code tax list comes back in one call.
	 */
	public Collection<PosZipCodeTaxVO> findPosZipCodeTaxsList() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findPosZipCodeTaxsList();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The Date bounds are forwarded untruncated, so PointOfSaleDao alone decides whether they are
	 * inclusive and how time of day counts. The other tax-report methods pass their date ranges
	 * the same way.
	 */
	public Collection<ZipcodeTotalsResult> findReceiptByCustomer(Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findReceiptByCustomer(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The first ten arguments match, in name and order, the filters of findReceiptOrders,
	 * getReceiptOrdersCount and findReceiptOrderTotal. A change to those filters needs the same
	 * change in each sibling so that lists, counts and totals use one filter set.
	 */
	public Collection<RunningAccountOrderItemResult> findReceiptItemsByNegativeOnhand(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findReceiptItemsByNegativeOnhand(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same eight filters as findReceiptOrders but no paging arguments, so the DAO
	 * computes the total without a page window.
	 */
	public AccountingTotalMoneyResult findReceiptOrderTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findReceiptOrderTotal(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pairs with getReceiptOrdersCount, which takes the identical eight filters. Keep both
	 * argument lists in step so a pager's page and its total describe the same set of orders.
	 */
	public Collection<RunningAccountOrderVO> findReceiptOrders(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findReceiptOrders(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * All seventeen arguments are forwarded in order. getRunningAccountOrderItemCount takes the
	 * first fourteen, leaving out showNegative and paging, while findRaoTotal takes the first
	 * fifteen, including showNegative.
	 */
	public Collection<RunningAccountOrderItemResult> findRunningAccountOrderItems(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findRunningAccountOrderItems(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode, showNegative, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no arguments, so the DAO decides the scope. The raw List leaves its element type to
	 * the caller.
	 */
	public List findSalesDateNoExistSalesOder() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findSalesDateNoExistSalesOder();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * tableName and columnName both go to AppStoreDao as given, including null values.
	 */
	public Collection<Map> findTableColumnsByName(String tableName, String columnName) throws InvokeException {
		try {
			return new AppStoreDao(getBB2Account()).findTableColumnsByName(tableName, columnName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a HashMap from a String key to a list of results for that key, built entirely by
	 * PointOfSaleDao from the state and the date range.
	 */
	public HashMap<String, List<ZipcodeTotalsResult>> findTaxComputationByState(String state, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxComputationByState(state, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This variant filters by city, while the ByCustomerId and ByTaxType variants take a state.
	 * getTaxExemptTotalByCityCount returns the matching count for the same three arguments.
	 */
	public Collection<ZipcodeTotalsResult> findTaxExemptTotalByCity(String city, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxExemptTotalByCity(city, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The first parameter is named state and is forwarded unchanged. Unlike the city variant, this
	 * returns a List.
	 */
	public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerId(String state, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxExemptTotalByCustomerId(state, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same state and date range as findTaxExemptTotalByCustomerId and groups the result
	 * differently inside PointOfSaleDao.
	 */
	public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxType(String state, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxExemptTotalByTaxType(state, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findTaxTotalByCustomerId and findTaxTotalByZipCode take only a date range. getTaxTotal
	 * returns a single ZipcodeTotalsResult for the same kind of range.
	 */
	public Collection<ZipcodeTotalsResult> findTaxTotalByCustomerId(Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxTotalByCustomerId(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ZipcodeTotalsResult> findTaxTotalByZipCode(Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findTaxTotalByZipCode(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Accounting configuration and accounting settings are read by two separate DAO calls.
	 * Settings are written back through updateAccoutingSettings, which converts the VO into a
	 * persistence object first.
	 */
	public AccountingConfigurationVO getAccountingConfiguration() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAccountingConfiguration();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AccountingSettingsVO getAccountingSettings() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAccountingSettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards only the date range; PointOfSaleDao applies any filtering.
	 */
	public List<ZipcodeTotalsResult> getAddressesNoTaxInfo(Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getAddressesNoTaxInfo(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count companion of findAllCashier; it takes no paging arguments.
	 */
	public int getAllCashierCount() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getAllCashierCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * getAllState takes no arguments, while getAllValuesMap forwards the column name string
	 * unchanged and returns a String-to-String map.
	 */
	public List<String> getAllState() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getAllState();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public HashMap<String, String> getAllValuesMap(String column) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getAllValuesMap(column);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up one order by its number string. getRunningAccountOrderById takes the same kind of
	 * key but calls a different DAO method.
	 */
	public RunningAccountOrderVO getCaneRunningAccountOrder(String raoNumber) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getCaneRunningAccountOrder(raoNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The cashier string is the lookup key. isExistCashier takes the same key and returns a
	 * boolean instead of a VO.
	 */
	public CashierVO getCashier(String cashier) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getCashier(cashier);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The template id is an int here, while the other lookups in this bean mostly take String
	 * keys.
	 */
	public CommonPrintTemplateVO getCommonPrintTemplate(int id) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getCommonPrintTemplate(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCommonPrintTemplateCount() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getCommonPrintTemplateCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the unit id String and returns every account row the DAO finds for that unit, with no
	 * paging.
	 */
	public Collection<CompanyUnitAccountVO> getCompanyUnitAccountByCompanyUnit(String companyUnitId) throws InvokeException {
		try {
			return new CompanyUnitDao(getBB2Account()).getCompanyUnitAccountByCompanyUnit(companyUnitId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The primary-key lookup that getCompanyUnitByCurrentUser reuses once it has found the user's
	 * unit id.
	 */
	public CompanyUnitVO getCompanyUnitByPk(String id) throws InvokeException {
		try {
			return new CompanyUnitDao(getBB2Account()).getCompanyUnitByPk(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The discount is resolved from the customer id together with the part's composite PartPK, and
	 * both are forwarded unchanged.
	 */
	public BigDecimal getDiscountofPartByCustomer(String customerId, PartPK pk) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getDiscountofPartByCustomer(customerId, pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getMoneyInDrawByComputerCount() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getMoneyInDrawByComputerCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<MoneyInDrawResult> getMoneyInDrawByComputerTotal() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getMoneyInDrawByComputerTotal();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * getPayment takes no key, while getPaymentById and getPaymentByName select by an int id or by
	 * a name.
	 */
	public PayableMethodVO getPayment() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPayment();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PayableMethodVO getPaymentById(int payableMethodId) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPaymentById(payableMethodId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PayableMethodVO getPaymentByName(String payableMethodName) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPaymentByName(payableMethodName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Integer getPaymentCount(String payableMethodName) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPaymentCount(payableMethodName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads through PointOfSaleDao. Writes go through updatePointOfSale, which runs
	 * UpdatePointOfSaleExecuter and casts its result.
	 */
	public PointOfSaleVO getPointOfSale() throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPointOfSale();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The zip code String is the key. isPosZipCodeTaxExistent tests the same key and returns a
	 * boolean.
	 */
	public PosZipCodeTaxVO getPosZipCodeTaxByZipCode(String zipCode) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getPosZipCodeTaxByZipCode(zipCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The BigDecimal rate is the lookup key on TaxAccountDao, and getSalesTaxAccount does the same
	 * for the sales side. Any matching of rate scale happens in the DAO.
	 */
	public String getPurchaseTaxAccount(BigDecimal purchaseTaxRate) throws InvokeException {
		try {
			return new TaxAccountDao(getBB2Account()).getPurchaseTaxAccount(purchaseTaxRate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count for findReceiptOrders; the eight filter arguments follow the same order.
	 */
	public int getReceiptOrdersCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getReceiptOrdersCount(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RunningAccountOrderVO getRunningAccountOrderById(String raoNumber) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getRunningAccountOrderById(raoNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * RunningAccountOrderItemPK carries the composite key of one item, and the whole key goes to
	 * the DAO.
	 */
	public RunningAccountOrderItemVO getRunningAccountOrderItem(RunningAccountOrderItemPK pk) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getRunningAccountOrderItem(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRunningAccountOrderItemCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getRunningAccountOrderItemCount(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The sales counterpart of getPurchaseTaxAccount, using the same TaxAccountDao.
	 */
	public String getSalesTaxAccount(BigDecimal salesTaxRate) throws InvokeException {
		try {
			return new TaxAccountDao(getBB2Account()).getSalesTaxAccount(salesTaxRate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the stored SMTP settings that updateSmtpServer writes. testSmtpConnect does not read
	 * them and uses only its own arguments.
	 */
	public SmtpServerVO getSmtpServer() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getSmtpServer();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads through CompanySettingsDao. updatePartNumberGenerateRule writes a String parameter
	 * named startNumber through the same DAO class.
	 */
	public String getStartNumber() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getStartNumber();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * getStateTotal returns one summary and getStateTotalDetail returns a list for the same six
	 * arguments. state, county, city and type are forwarded unchanged, nulls included.
	 */
	public ZipcodeTotalsResult getStateTotal(String state, String county, String city, Date fromDate, Date toDate, String type) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getStateTotal(state, county, city, fromDate, toDate, type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ZipcodeTotalsResult> getStateTotalDetail(String state, String county, String city, Date fromDate, Date toDate, String type) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getStateTotalDetail(state, county, city, fromDate, toDate, type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTaxExemptTotalByCityCount(String city, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getTaxExemptTotalByCityCount(city, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a single result for the date range, in contrast to the per-customer and per-zip-code
	 * collections above.
	 */
	public ZipcodeTotalsResult getTaxTotal(Date fromDate, Date toDate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).getTaxTotal(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Asks DocumentDao rather than a settings DAO, using the docType string as given.
	 */
	public boolean isDocumentServerExist(String docType) throws InvokeException {
		try {
			return new DocumentDao(getBB2Account()).isDocumentServerExist(docType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isExistCashier(String cashier) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).isExistCashier(cashier);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isPosZipCodeTaxExistent(String zipCode) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).isPosZipCodeTaxExistent(zipCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Called with no arguments, so its whole effect lives in AppStoreDao.reloadServer.
	 */
	public void reloadServer() throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).reloadServer();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The update SQL and its parameter map pass through unchanged, as in findBySql. Only
	 * DBAccessException is converted.
	 */
	public void updateAppData(String sql, HashMap parameters) throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).updateAppData(sql, parameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the executer's result cast to CompanyUnitVO. addCompanyUnit near the end of the
	 * class uses the matching add executer.
	 */
	public CompanyUnitVO updateCompanyUnit(CompanyUnitVO vo) throws InvokeException {
		try {
			return (CompanyUnitVO) new UpdateCompanyUnitExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateCustomColumn(AppColumnVO vo) throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).updateCustomColumn(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateDataFilter(DataFilterVO df) throws InvokeException {
		try {
			new DataFilterDao(getBB2Account()).updateDataFilter(df);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Writes the startNumber String through CompanySettingsDao; getStartNumber reads through the
	 * same DAO class.
	 */
	public void updatePartNumberGenerateRule(String startNumber) throws InvokeException {
		try {
			new CompanySettingsDao(getBB2Account()).updatePartNumberGenerateRule(startNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs UpdatePointOfSaleExecuter and casts its Object result to PointOfSaleVO.
	 */
	public PointOfSaleVO updatePointOfSale(PointOfSaleVO vo) throws InvokeException {
		try {
			return (PointOfSaleVO) new UpdatePointOfSaleExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same fifteen filters as findRunningAccountOrderItems, showNegative included, but
	 * no paging, so the DAO returns one total.
	 */
	public AccountingTotalMoneyResult findRaoTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findRaoTotal(raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode, showNegative);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Hands the whole result collection to AdjustInventoryByPosExecuter in a single execute() call
	 * and returns nothing.
	 */
	public void AdjustInventoryByPos(Collection<RunningAccountOrderItemResult> result) throws InvokeException {
		try {
			new AdjustInventoryByPosExecuter(result, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Messages are added through an executer. Reading, counting and marking them read go straight
	 * to BB2CommonDao.
	 */
	public void addMessage(MessageAgent agent) throws InvokeException {
		try {
			new AddMessageExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The messages sent to the user of this account (the Notice Center).
	 */
	public List<MessageVO> findAllReceivedMessages(String sendUserName, String sendFrom, String subject, String content,
			Date startDate, Date endDate, int startPosition, int rows) throws InvokeException {
		// The eight arguments go to BB2CommonDao in order. getAllReceivedMessagesCount takes the
		// first six without startPosition and rows, so a pager calls both with matching filters.
		try {
			return new BB2CommonDao(getBB2Account()).findAllReceivedMessages(sendUserName, sendFrom, subject, content,
					startDate, endDate, startPosition, rows);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllReceivedMessagesCount(String sendUserName, String sendFrom, String subject, String content,
			Date startDate, Date endDate) throws InvokeException {
		try {
			return new BB2CommonDao(getBB2Account()).getAllReceivedMessagesCount(sendUserName, sendFrom, subject, content,
					startDate, endDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Marks the message read.
	 */
	public void readMessage(Long id) throws InvokeException {
		// The boxed Long id is forwarded as it is, null included.
		try {
			new BB2CommonDao(getBB2Account()).readMessage(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Removes a read message of the receiver (isReceiver), or a message the user sent.
	 */
	public void deleteMessage(Long id, boolean isReceiver) throws InvokeException {
		// Unlike readMessage, deletion runs through an executer, so its checked failure is
		// BizException rather than DBAccessException.
		try {
			new DeleteMessageExecuer(id, isReceiver, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateSignature(List<CheckInvoiceItemListResult> results, byte[] signature) throws InvokeException {
		try {
			// This executer takes the account first, then the result list and the raw signature
			// bytes, unlike the other executers here, which take the account last.
			new UpdateSignatureExecuter(getBB2Account(), results, signature).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Object queryBySql(String sql) throws InvokeException {
		try {
			// Returns a plain Object, so the caller must know the shape that
			// AppStoreDao.queryBySql produces for the given SQL.
			return new AppStoreDao(getBB2Account()).queryBySql(sql);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean testSmtpConnect(String host, int port, boolean isRequireAuth, boolean isRequireTls, String userName, String password) throws InvokeException {
		try {
			// Uses no account data: the test uses exactly the host, port, flags and credentials
			// passed in. A BB2MessagingException from MailUtil becomes InvokeException.
			return MailUtil.testSmtpConnect(host, port, isRequireAuth, isRequireTls, userName, password);
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public CompanyVO updateCompanySettings(CompanyVO vo) throws InvokeException {
		try {
			// Whole-company updates run UpdateCompanyExecuter. updateInitStep, by contrast,
			// changes one field directly through the DAO.
			return (CompanyVO) new UpdateCompanyExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public MiscDocumentSettingVO getMiscDocumentSetting(String documentType) throws InvokeException {
		try {
			// The DAO returns a persistence object, and only a non-null one is converted to a VO
			// through the PVFactory singleton. A null from the DAO is returned as null instead of
			// reaching the factory.
			MiscDocumentSetting po = new CompanySettingsDao(getBB2Account()).getDocumentSettingInfo(documentType);
			return po == null ? null : (MiscDocumentSettingVO) PVFactory.getInstance().getVO(po);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void sendARStatement(BB2Notice notice) throws InvokeException {
		try {
			// The one-argument overloads of sendARStatement, sendPoNotice and sendRfqNotice pass
			// only the notice and the account to MailUtil. The three-argument overloads also pass
			// a password and the isSystemEmailAccount flag.
			MailUtil.sendARStatement(notice, getBB2Account());
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendARStatement(BB2Notice notice, String password, boolean isSystemEmailAccount) throws InvokeException {
		try {
			MailUtil.sendARStatement(notice, getBB2Account(), password, isSystemEmailAccount);
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws InvokeException {
		try {
			// sendNotice has only the three-argument form, so a password and the flag are always
			// supplied.
			MailUtil.sendNotice(notice, getBB2Account(), password, isSystemEmailAccount);
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendPoNotice(BB2Notice notice) throws InvokeException {
		try {
			MailUtil.sendPONotice(notice, getBB2Account());
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendPoNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws InvokeException {
		try {
			MailUtil.sendPONotice(notice, getBB2Account(), password, isSystemEmailAccount);
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendRfqNotice(BB2Notice notice) throws InvokeException {
		try {
			MailUtil.sendRFQNotice(notice, getBB2Account());
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public void sendRfqNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws InvokeException {
		try {
			MailUtil.sendRFQNotice(notice, getBB2Account(), password, isSystemEmailAccount);
		} catch (BB2MessagingException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isEnableTracking() throws InvokeException {
		try {
			// Passes the account's system value rather than the whole account to CommonUtil.
			// isSeparateCostBetweenWarehouse does the same.
			return CommonUtil.isEnableTracking(getBB2Account().getSystem());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isSeparateCostBetweenWarehouse() throws InvokeException {
		try {
			return CommonUtil.isSeparateCostBetweenWarehouse(getBB2Account().getSystem());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isUseBranchWarehouse() throws InvokeException {
		try {
			// Reads the full company settings on every call to return one flag. A caller that
			// needs several flags can call getCompanySettings once instead.
			return new CompanySettingsDao(getBB2Account()).getCompanySettings().isUseBranchWarehouse();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public TermsConditionVO getTermsConditionsByOrderType(String orderType) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getTermsConditionsByOrderType(orderType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isUseOrderChangeApproval() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getCompanySettings().isUseOrderChangeApproval();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getPackType() throws InvokeException {
		try {
			// Returns the getpFPackType field of the freshly read company settings.
			return new CompanySettingsDao(getBB2Account()).getCompanySettings().getpFPackType();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging comes boxed, as the phone pages send it.
	 */
	public Collection<Map> findAppDataBySql(String sql, HashMap parameters, Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			// getAppDataCountBySql takes the same SQL and parameter map without paging and gives
			// the total for this query.
			return new AppStoreDao(getBB2Account()).findAppDataBySql(sql, parameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAppDataCountBySql(String sql, HashMap parameters) throws InvokeException {
		try {
			return new AppStoreDao(getBB2Account()).getAppDataCountBySql(sql, parameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<Map> getTableAppColumns(String tableName) throws InvokeException {
		try {
			// The table name goes to AppStoreDao unchanged, and each Map in the result is as that
			// DAO builds it.
			return new AppStoreDao(getBB2Account()).getTableAppColumns(tableName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CurrencyVO> findAllCurrentCurrency(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged currency list; getAllCurrentCurrencyCount gives its total.
			return new CompanySettingsDao(getBB2Account()).findAllCurrentCurrency(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartTypeVO> findAllPartType(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged part types; getAllPartTypeCount gives the total, and findAllDocumentType calls
			// the same DAO method without a page limit.
			return new CompanySettingsDao(getBB2Account()).findAllPartType(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BuyerCodeVO> findAllBuyerCode(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists all buyer codes page by page. findBuyerCodeLike and getBuyerCodeLikeCount
			// narrow the list by a pattern string, and getBuyerCode fetches one code.
			return new CompanySettingsDao(getBB2Account()).findAllBuyerCode(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging comes boxed, as the phone pages send it.
	 */
	public List<TermVO> findAllTerms(Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).findAllTerms(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BB2DoubleString> getAllTerms() throws InvokeException {
		try {
			// Returns every term as BB2DoubleString values without paging, while findAllTerms
			// returns pages of TermVO.
			return new CompanySettingsDao(getBB2Account()).getAllTerms();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public TermVO addTerm(TermAgent agent) throws InvokeException {
		try {
			// Adding takes a TermAgent but updating takes a TermVO. Both cast the executer's
			// result to TermVO.
			return (TermVO) new AddTermExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public TermVO updateTerm(TermVO vo) throws InvokeException {
		try {
			return (TermVO) new UpdateTermExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The document types are the part types of the company.
	 */
	public List<PartTypeVO> findAllDocumentType() throws InvokeException {
		try {
			// Index 0 with Integer.MAX_VALUE (2147483647) as the length asks findAllPartType for
			// everything from the first row, so this call sets no page limit.
			return new CompanySettingsDao(getBB2Account()).findAllPartType(0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<MiscDocumentSettingVO> findAllMiscDocumentSettings(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged list; getAllMiscDocumentSettingsCount gives the total, and
			// getMiscDocumentSetting fetches one by document type.
			return new CompanySettingsDao(getBB2Account()).findAllMiscDocumentSettings(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllMiscDocumentSettingsCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllMiscDocumentSettingsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public MiscDocumentSettingVO addMiscDocumentSetting(MiscDocumentSettingVO vo) throws InvokeException {
		try {
			// add and update share AddAndUpdateMiscDocumentSettingsExecuter and differ only in the
			// third argument, false here and true in updateMiscDocumentSetting. Swapping the flags
			// would swap what the two methods do.
			return (MiscDocumentSettingVO) new AddAndUpdateMiscDocumentSettingsExecuter(vo, getBB2Account(), false).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public MiscDocumentSettingVO updateMiscDocumentSetting(MiscDocumentSettingVO vo) throws InvokeException {
		try {
			return (MiscDocumentSettingVO) new AddAndUpdateMiscDocumentSettingsExecuter(vo, getBB2Account(), true).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<LogMiscDocumentVO> findMiscDocLog(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Twelve filters are forwarded in order, followed by the paging pair.
			// getMiscDocLogCount takes the same twelve without paging.
			return new CompanySettingsDao(getBB2Account()).findMiscDocLog(docType, fileName, action, operator, wanIp, lanIp, macAddress, description, extension, orderNumber, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getMiscDocLogCount(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getMiscDocLogCount(docType, fileName, action, operator, wanIp, lanIp, macAddress, description, extension, orderNumber, dateFrom, dateTo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SmtpServerVO updateSmtpServer(SmtpServerVO vo) throws InvokeException {
		try {
			// Writes the SMTP settings straight through the DAO with no executer and returns the
			// VO the DAO gives back.
			return new CompanySettingsDao(getBB2Account()).updateSmtpServer(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Map<String, BB2Task> getAllTasksList() throws InvokeException {
		// Uses no DAO and no account: the map comes from the static BB2TasksList.getTasks(), so
		// every bean instance gets the same call's result. No checked exception is caught.
		return BB2TasksList.getTasks();
	}

	public CompanyUnitVO getCompanyUnitByCurrentUser() throws InvokeException {
		try {
			// Finds the current user's unit id from the account through CommonUtil first, then
			// loads that unit with the same DAO lookup that getCompanyUnitByPk uses.
			return new CompanyUnitDao(getBB2Account()).getCompanyUnitByPk(CommonUtil.getCompanyUnitId(getBB2Account()));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getEncrptPasswd(String password) throws InvokeException {
		// The BB2JCE instance is chosen by the account's system value, and getDecrptPasswd chooses
		// it the same way. Neither method has a try block, so anything thrown passes through
		// unwrapped.
		return BB2JCE.getInstance(getBB2Account().getSystem()).encrypt(password);
	}

	public String getDecrptPasswd(String password) throws InvokeException {
		return BB2JCE.getInstance(getBB2Account().getSystem()).decrypt(password);
	}

	public String getEmailForUserSelf() throws InvokeException {
		try {
			// The user name is taken from the account itself, so this method returns only the
			// calling account's own address.
			return new HumanResourceDao(getBB2Account()).getEmailForBizboxUserName(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getAccountByCurrency(String currency, boolean isAR) throws InvokeException {
		try {
			// Calls the DAO's getAccountsByCurrency and forwards the isAR flag unchanged.
			return new CompanySettingsDao(getBB2Account()).getAccountsByCurrency(currency, isAR);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RunningAccountOrderItemVO getRunningAccountOrderItemByPartPK(PartPK pk, String customerId, String mfgPartNumber) throws InvokeException {
		try {
			// Builds an order item from the PartPK, the customer id and mfgPartNumber through
			// InitRunningAccountOrderItemExecuter, then casts the result to
			// RunningAccountOrderItemVO.
			return (RunningAccountOrderItemVO) new InitRunningAccountOrderItemExecuter(pk, customerId, mfgPartNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RunningAccountOrderVO addReturnOrder(RunningAccountOrderVO raVO, String originalReceiptNumber) throws InvokeException {
		try {
			// addReturnOrder passes originalReceiptNumber to AddRunningAccountOrderExecuter, while
			// addReceipt uses AddReceiptExecute without one.
			return (RunningAccountOrderVO) new AddRunningAccountOrderExecuter(raVO, originalReceiptNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String[] makeAllActionForReceiptFromAdding(RunningAccountOrderVO raVO) throws InvokeException {
		try {
			// The executer's result is cast to String[], whereas makeAllActionForReturnFromAdding
			// casts its result to a single String.
			return (String[]) new MakeAllActionForReceiptFromAdding(raVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeAllActionForReturnFromAdding(RunningAccountOrderVO raVO, String originalReceiptNumber) throws InvokeException {
		try {
			return (String) new MakeAllActionForReturnFromAdding(raVO, originalReceiptNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void makeSalesOrderAndShipperAndARAndGL(Date fromDate, Date toDate) throws InvokeException {
		try {
			// Passes only the date range, and the executer performs the whole run in one execute()
			// call.
			new MakeSalesOrderAndShipperAndInvoiceExecuter(fromDate, toDate, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateAccoutingSettings(AccountingSettingsVO vo) throws InvokeException {
		try {
			// Converts the VO into an AccountingSettings persistence object through PVFactory
			// before the DAO update. The cast requires getPO to return that type for this VO.
			new CompanySettingsDao(getBB2Account()).updateAccountingSettings((AccountingSettings) PVFactory.getInstance().getPO(vo));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Sets the receivable, payable and prepayment accounts of a currency, which the invoices,
	 * payables, payments and prepayments in that currency post to.
	 */
	public void updateCurrencyAccounts(String currency, String ar, String ap, String arPrepay, String apPrepay) throws InvokeException {
		try {
			// One DAO instance serves both the read and the write that follow.
			CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
			// Loads the stored currency record first, so every field other than the four accounts
			// is written back as it was read rather than blanked.
			Currency po = dao.getCurrencyPoByPk(currency);
			po.setGaAr(ar);
			po.setGaAp(ap);
			po.setGaArp(arPrepay);
			po.setGaApp(apPrepay);
			// The write happens only after all four setters have run. A DBAccessException from
			// either the load or the write becomes InvokeException.
			dao.updateCurrencyPo(po);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CompanyVO updateInitStep(String initStep) throws InvokeException {
		try {
			CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
			// Loads the company as a persistence object, changes only initStep, and writes it
			// back.
			Company po = dao.getCompanySettingsPO();
			po.setInitStep(initStep);
			dao.updateCompanyPO(po);
			// Re-reads through getCompanySettings, so the caller receives a CompanyVO built after
			// the write rather than the persistence object.
			return dao.getCompanySettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePasswordPolicy(PasswordPolicyAgent agent) throws InvokeException {
		try {
			// The password policy arrives as a PasswordPolicyAgent and is applied only through the
			// executer.
			new SetPasswordPolicyExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePosZipCodeTaxs(ArrayList<PosZipCodeTaxVO> list) throws InvokeException {
		try {
			// The list overload and the single-VO overload build UpdatePosZipCodeTaxExecuter with
			// different constructor arguments but are otherwise identical.
			new UpdatePosZipCodeTaxExecuter(list, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePosZipCodeTaxs(PosZipCodeTaxVO vo) throws InvokeException {
		try {
			new UpdatePosZipCodeTaxExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PayableMethodVO updatePayment(PayableMethodVO vo) throws InvokeException {
		try {
			return (PayableMethodVO) new UpdatePaymentExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CashierVO updateCashier(CashierVO vo) throws InvokeException {
		try {
			return (CashierVO) new UpdateCashierExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CommonPrintTemplateVO updateCommonPrintTemplate(CommonPrintTemplateVO vo) throws InvokeException {
		try {
			return (CommonPrintTemplateVO) new UpdateCommonPrintTemplateExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void addCustomSearch(CustomSearchVO vo) throws InvokeException {
		try {
			// Custom searches are stored through AppStoreDao, and findCustomSearchResult later
			// reads their stored SQL back by id.
			new AppStoreDao(getBB2Account()).addCustomSearch(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteBuyerCode(String buyerCode) throws InvokeException {
		try {
			// Buyer codes and part types are deleted through executers, while their listings come
			// straight from CompanySettingsDao.
			new DeleteBuyerCodeExecuter(buyerCode, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCustomSearch(CustomSearchVO vo) throws InvokeException {
		try {
			new AppStoreDao(getBB2Account()).deleteCustomSearch(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartType(String partType) throws InvokeException {
		try {
			new DeletePartTypeExecuter(partType, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTempAddress(int ii) throws InvokeException {
		try {
			// ii is the int key handed to ImportDataDao. deleteTempPart, deleteTempBOM,
			// deleteTempInventory and deleteTempEmployee take the same kind of key.
			new ImportDataDao(getBB2Account()).deleteTempAddress(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTempPart(int ii) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).deleteTempPart(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<CustomSearchVO> findAllCustomSearch() throws InvokeException {
		try {
			return new AppStoreDao(getBB2Account()).findAllCustomSearch();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findDuplicateTempAddress(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Addresses, parts, BOM, inventory and employees each have the same set of
			// ImportDataDao calls here: importTemp*, findTemp* with getTemp*Count,
			// findDuplicateTemp* with getDuplicateTemp*Count, findExist*, updateTemp*, deleteTemp*
			// and import*. This bean enforces no order among them.
			return new ImportDataDao(getBB2Account()).findDuplicateTempAddress(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findDuplicateTempPart(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findDuplicateTempPart(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findExistAddress(String type) throws InvokeException {
		try {
			// The type string is forwarded here and also to findTempAddress, getTempAddressCount
			// and importAddress. The address group is the only import group that takes it.
			return new ImportDataDao(getBB2Account()).findExistAddress(type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findExistPart() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findExistPart();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findTempAddress(String type, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findTempAddress(type, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findTempPart(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findTempPart(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomSearchVO getCustomSearch(String id) throws InvokeException {
		try {
			return new AppStoreDao(getBB2Account()).getCustomSearch(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The rows (maps of column name to value) of the custom search's SQL, its parameters given by name.
	 */
	public Collection<Object> findCustomSearchResult(String id, HashMap<String, Object> mapField, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Fetches the stored SQL through getCustomSearchSQL, then has CustomDao run it with
			// mapField, null as the third argument and the paging pair. A DBAccessException from
			// either step becomes InvokeException.
			return new CustomDao(getBB2Account()).findCustomSearchResult(getCustomSearchSQL(id), mapField, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomSearchResultCount(String id, HashMap<String, Object> mapField) throws InvokeException {
		try {
			// Fetches the stored SQL again on its own, so a list call plus a count call read the
			// custom search twice.
			return new CustomDao(getBB2Account()).getCustomSearchResultCount(getCustomSearchSQL(id), mapField);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This private helper lets DBAccessException propagate and leaves the conversion to its two
	 * callers.
	 */
	private ArrayList<String> getCustomSearchSQL(String id) throws DBAccessException {
		ArrayList<String> sqlList = new ArrayList<String>();
		// Wraps the one stored SQL string in a list, because the CustomDao methods take a list of
		// SQL strings. For any id the list has exactly one entry.
		sqlList.add(new AppStoreDao(getBB2Account()).getCustomSearch(id).getSearchSQL());
		return sqlList;
	}

	public int getDuplicateTempAddressCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getDuplicateTempAddressCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDuplicateTempPartCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getDuplicateTempPartCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public TaskVO getTask(Long ii) throws InvokeException {
		try {
			// Tasks are read and listed through TaskDao, while adding and updating go through
			// executers.
			return new TaskDao(getBB2Account()).getTask(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A scheduled task of the company; the scheduler runs it from now on.
	 */
	public TaskVO addTask(TaskVO vo) throws InvokeException {
		try {
			return (TaskVO) new AddTaskExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<TaskVO> findAllTasks(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged task list; getAllTasksCount gives the total for the same list.
			return new TaskDao(getBB2Account()).findAllTasks(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllTasksCount() throws InvokeException {
		try {
			return new TaskDao(getBB2Account()).getAllTasksCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTempAddressCount(String type) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getTempAddressCount(type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTempPartCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getTempPartCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importAddress(String type) throws InvokeException {
		try {
			// The same type string used for the temporary address rows selects what importAddress
			// processes.
			new ImportDataDao(getBB2Account()).importAddress(type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importPart(boolean update) throws InvokeException {
		try {
			// The update flag is forwarded to importPart. No other import method in this bean
			// takes such a flag.
			new ImportDataDao(getBB2Account()).importPart(update);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importTempAddress(ArrayList<CustomerVendorAddressVO> address) throws InvokeException {
		try {
			// The whole address list goes to the DAO in one call; the part, BOM, inventory and
			// employee loaders do the same with their own lists.
			new ImportDataDao(getBB2Account()).importTempAddress(address);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importTempPart(ArrayList<PartVO> datas) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importTempPart(datas);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTask(TaskVO vo) throws InvokeException {
		try {
			new UpdateTaskExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTempAddress(ImportDataVO vo) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).updateTempAddress(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTempPart(ImportDataVO info) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).updateTempPart(info);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importTempBOM(ArrayList<BillItemVO> datas) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importTempBOM(datas);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findTempBOM(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findTempBOM(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTempBOMCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getTempBOMCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTempBOM(int ii) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).deleteTempBOM(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTempBOM(ImportDataVO vo) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).updateTempBOM(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findDuplicateTempBOM(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findDuplicateTempBOM(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDuplicateTempBOMCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getDuplicateTempBOMCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findExistBOM() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findExistBOM();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importBOM() throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importBOM();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findBOMNotPart() throws InvokeException {
		try {
			// findBOMNotPart and findNotPartInventory are extra checks that only the BOM and
			// inventory groups offer.
			return new ImportDataDao(getBB2Account()).findBOMNotPart();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importTempInventory(ArrayList<PartOnhandWithAverageCostResult> datas) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importTempInventory(datas);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findTempInventory(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findTempInventory(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTempInventoryCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getTempInventoryCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTempInventory(int ii) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).deleteTempInventory(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTempInventory(ImportDataVO vo) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).updateTempInventory(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findDuplicateTempInventory(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findDuplicateTempInventory(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDuplicateTempInventoryCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getDuplicateTempInventoryCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findExistInventory() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findExistInventory();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importInventory() throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importInventory();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findNotPartInventory() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findNotPartInventory();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importTempEmployee(ArrayList<EmployeeCardVO> datas) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importTempEmployee(datas);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findTempEmployee(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findTempEmployee(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getTempEmployeeCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getTempEmployeeCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTempEmployee(int ii) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).deleteTempEmployee(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTempEmployee(ImportDataVO vo) throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).updateTempEmployee(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findDuplicateTempEmployee(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findDuplicateTempEmployee(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDuplicateTempEmployeeCount() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).getDuplicateTempEmployeeCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ImportDataVO> findExistEmployee() throws InvokeException {
		try {
			return new ImportDataDao(getBB2Account()).findExistEmployee();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void importEmployee() throws InvokeException {
		try {
			new ImportDataDao(getBB2Account()).importEmployee();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllCurrentCurrencyCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllCurrentCurrencyCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartTypeCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllPartTypeCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllTermsCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllTermsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllWeightUnitCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllWeightUnitCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BuyerCodeVO getBuyerCode(String buyerCode) throws InvokeException {
		try {
			// Fetches one buyer code by exact key, while findBuyerCodeLike takes a pattern string
			// together with paging.
			return new CompanySettingsDao(getBB2Account()).getBuyerCode(buyerCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BuyerCodeVO> findBuyerCodeLike(String buyerCodeLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).findBuyerCodeLike(buyerCodeLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getBuyerCodeLikeCount(String buyerCodeLike) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getBuyerCodeLikeCount(buyerCodeLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PrintLogoVO> findAllPrintLogo(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged print logos; getAllPrintLogoCount gives the total, and getPrintLogoByName and
			// deletePrintLogo take the logo name as the key.
			return new CompanySettingsDao(getBB2Account()).findAllPrintLogo(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPrintLogoCount() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getAllPrintLogoCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PrintLogoVO getPrintLogoByName(String logoName) throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getPrintLogoByName(logoName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds a print logo, or replaces the logo of its name ("Report", "Label" or "Detail").
	 */
	public void updatePrintLogo(PrintLogoVO vo) throws InvokeException {
		try {
			// Stamps lastChangeDate with the current JVM time on the caller's own VO before the
			// write, so the caller sees the new date after the method returns.
			vo.setLastChangeDate(new Date());
			new CompanySettingsDao(getBB2Account()).updatePrintLogo(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePrintLogo(String logoName) throws InvokeException {
		try {
			new CompanySettingsDao(getBB2Account()).deletePrintLogo(logoName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomTranslationVO> findAllCustomTranslation() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).findAllCustomTranslation();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateCustomTranslation(List<CustomTranslationVO> translations) throws InvokeException {
		try {
			// The whole translation list goes to the DAO in a single call.
			new CompanySettingsDao(getBB2Account()).updateCustomTranslation(translations);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void exportEngSharingPart(Long ii) throws InvokeException {
		try {
			// Takes the task id as a Long and runs the export executer once, discarding any
			// result.
			new ExportEngineeringSharingPartExecuter(ii, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<TaskFileResult> getAllFileByTaskId(Long ii) throws InvokeException {
		try {
			// The cast to Collection<TaskFileResult> cannot check the element type at run time, so
			// a wrong element type would surface only when an element is used.
			return (Collection<TaskFileResult>) new GetSchedulerAllFilesExecuter(ii, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CompanyUnitVO addCompanyUnit(CompanyUnitVO vo) throws InvokeException {
		try {
			// Returns the add executer's result cast to CompanyUnitVO, mirroring
			// updateCompanyUnit.
			return (CompanyUnitVO) new AddCompanyUnitExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RunningAccountOrderVO addReceipt(RunningAccountOrderVO raVO) throws InvokeException {
		try {
			// Runs AddReceiptExecute with only the order VO, unlike addReturnOrder, which also
			// passes an original receipt number.
			return (RunningAccountOrderVO) new AddReceiptExecute(raVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<String> makeOrderByRunningAccountOrder(ArrayList<RunningAccountOrderItemResult> items, boolean makeSO, String ids, String method) throws InvokeException {
		try {
			// The same unchecked generic cast, here to Collection<String>; items, makeSO, ids and
			// method are forwarded as given.
			return (Collection<String>) new MakeOrderByRunningAccountOrderExecuter(items, makeSO, ids, method, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
}
