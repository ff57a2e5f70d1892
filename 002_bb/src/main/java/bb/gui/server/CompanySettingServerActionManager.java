/*
 * Gives the client one typed Java method per company-settings server action: each builds an array
 * of argument values and a parallel array of their declared types, passes both to the inherited
 * invoke, and casts the returned Object to its own return type. Two static caches sit in front of
 * the server: the company settings object and the custom-column lists keyed by table name. Because
 * both are static, every instance from getInstance shares them. Writes that change cached data
 * drop the matching entry only after the server call returns, so a failed write leaves the cache
 * as it was. Seven readers catch ServerActionException, show it through ClientUtil, and return ""
 * or false instead of throwing.
 */
package bb.gui.server;

import bb.common.AccountingConfigurationVO;
import bb.common.AccountingSettingsVO;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AppColumnVO;
import bb.common.BB2DoubleString;
import bb.common.BB2Notice;
import bb.common.BB2Task;
import bb.common.BillItemVO;
import bb.common.BuyerCodeVO;
import bb.common.CashierVO;
import bb.common.CheckInvoiceItemListResult;
import bb.common.CommonPrintTemplateVO;
import bb.common.CompanyUnitAccountVO;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.Configure;
import bb.common.CurrencyVO;
import bb.common.CustomSearchVO;
import bb.common.CustomTranslationVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DataFilterVO;
import bb.common.EmployeeCardVO;
import bb.common.ImportDataVO;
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
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.CompanySettingsAccessBean: each method sends its
 * own name and arguments to the bean method of that name and those parameter types. The company
 * settings are kept once fetched, shared by all instances, until clearCache or their update.
 */
public class CompanySettingServerActionManager extends AbstractServerActionManager {

	/**
	 * Holds the result of getCompanySettings; null means either not yet fetched or dropped, and in
	 * both cases the next read goes to the server. Because the field is static, a value fetched
	 * through one instance serves every other instance. Only clearCache, updateCompanySettings and
	 * updateInitStep reset it here.
	 */
	private static CompanyVO cacheCompanyVO = null;

	/**
	 * The custom columns of each table, kept once fetched until clearAppColumnsCache or a change of
	 * the table's columns.
	 */
	private static Map<String, Collection<Map>> appColumnsCache = new HashMap<String, Collection<Map>>();

	static {
		// Runs once, when the class is first initialised, and passes CacheManager this class and
		// the name of the static clearCache method. That method resets only cacheCompanyVO; the
		// per-table column cache is emptied separately, through clearAppColumnsCache.
		CacheManager.registerCache(CompanySettingServerActionManager.class, "clearCache");
	}

	/**
	 * Returns a fresh object on every call rather than a shared one. All state lives in the two
	 * static caches, so no two instances differ in anything that matters.
	 */
	public static CompanySettingServerActionManager getInstance() {
		return new CompanySettingServerActionManager();
	}

	/**
	 * The module key this manager reports through the base class's getModuleName hook. It is a
	 * constant, so every method in this class shares it.
	 */
	protected String getModuleName() {
		return Configure.Module.COMPANYSETTINGS;
	}

	/**
	 * Resets only the company settings cache, and the next getCompanySettings call fetches again.
	 * appColumnsCache is left untouched.
	 */
	public static void clearCache() {
		cacheCompanyVO = null;
	}

	public CompanyVO getCompanySettings() throws ServerActionException {
		// Loads lazily: the server is asked only while the cache is null. If the server itself
		// returns null, nothing useful is cached and every later call asks again. A
		// ServerActionException leaves the cache null and reaches the caller unchanged.
		if (cacheCompanyVO == null) {
			cacheCompanyVO = (CompanyVO) invoke();
		}
		return cacheCompanyVO;
	}

	/**
	 * The currency of the company's own books, from its settings; "" (the failure shown) when they
	 * can't be read.
	 */
	public String getCompanyCurrency() {
		// The first call may reach the server through getCompanySettings; once the settings are
		// cached, this is a plain field read. A failure and a null settings object both end in the
		// empty string, but only the ServerActionException is shown to the user.
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getCurrency();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public String getCompanyName() {
		// Same shape as getCompanyCurrency. A thrown ServerActionException is shown and then falls
		// through to the final return of "". A null settings object returns "" at once, with no
		// message.
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getCompanyName();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public String getCompanyId() {
		// Reads the id from the same cached settings object. After one successful fetch, the
		// currency, name and id readers together cost no further server round trip.
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getId();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws ServerActionException {
		// The values array and the types array must keep the same length and order; here the pair
		// is {date, currency} with {Date.class, String.class}. Every method below follows the same
		// rule, so adding a parameter means inserting it at the same position in both arrays.
		return (BigDecimal) invoke(new Object[] { date, currency }, new Class[] { Date.class, String.class });
	}

	public CashierVO addCashier(CashierVO vo) throws ServerActionException {
		// The result is whatever the server returns, cast to CashierVO; a reply of any other type
		// fails here with ClassCastException.
		return (CashierVO) invoke(new Object[] { vo }, new Class[] { CashierVO.class });
	}

	public CommonPrintTemplateVO addCommonPrintTemplate(CommonPrintTemplateVO vo) throws ServerActionException {
		// Same add pattern as addCashier, with the server's reply cast to CommonPrintTemplateVO
		// and returned.
		return (CommonPrintTemplateVO) invoke(new Object[] { vo }, new Class[] { CommonPrintTemplateVO.class });
	}

	public void addCustomColumn(AppColumnVO vo) throws ServerActionException {
		// The server call comes first. If it throws, the table's cached column list is left in
		// place.
		invoke(new Object[] { vo }, new Class[] { AppColumnVO.class });
		// The table's entry is removed rather than updated, so the next getTableAppColumns for
		// that table fetches fresh columns. vo is dereferenced here, after the call, so it must
		// not be null.
		appColumnsCache.remove(vo.getTableName());
	}

	public void addDataFilter(DataFilterVO df) throws ServerActionException {
		// Data filter changes touch no client cache, so unlike the custom-column writes nothing is
		// invalidated here.
		invoke(new Object[] { df }, new Class[] { DataFilterVO.class });
	}

	public PayableMethodVO addPayment(PayableMethodVO vo) throws ServerActionException {
		// Returns the server's version of the payment method; getPaymentById and getPaymentByName
		// read it back later by int id or by name.
		return (PayableMethodVO) invoke(new Object[] { vo }, new Class[] { PayableMethodVO.class });
	}

	public PosZipCodeTaxVO addPosZipCodeTax(PosZipCodeTaxVO vo) throws ServerActionException {
		// Pairs with getPosZipCodeTaxByZipCode and isPosZipCodeTaxExistent, which both look an
		// entry up by its zip code string.
		return (PosZipCodeTaxVO) invoke(new Object[] { vo }, new Class[] { PosZipCodeTaxVO.class });
	}

	public void deleteCashier(CashierVO vo) throws ServerActionException {
		// Deletion takes the whole CashierVO, while deleteCompanyUnit and deleteDataFilter take
		// only a String id. Each type array matches its own form.
		invoke(new Object[] { vo }, new Class[] { CashierVO.class });
	}

	public void deleteCommonPrintTemplate(CommonPrintTemplateVO vo) throws ServerActionException {
		// Deletes by the whole template object, although getCommonPrintTemplate reads a template
		// by an int id.
		invoke(new Object[] { vo }, new Class[] { CommonPrintTemplateVO.class });
	}

	public void deleteCompanyUnit(String id) throws ServerActionException {
		// The company unit is named only by its String id; the same id form is used by
		// getCompanyUnitByPk and getCompanyUnitAccountByCompanyUnit.
		invoke(new Object[] { id }, new Class[] { String.class });
	}

	public void deleteCustomColumn(AppColumnVO vo) throws ServerActionException {
		// Same invalidation as addCustomColumn: the table's cached columns are dropped only once
		// the delete has returned, keyed by the table name that vo carries.
		invoke(new Object[] { vo }, new Class[] { AppColumnVO.class });
		appColumnsCache.remove(vo.getTableName());
	}

	public void deleteDataFilter(String id) throws ServerActionException {
		// Data filters are added and updated as DataFilterVO objects but deleted by String id
		// alone.
		invoke(new Object[] { id }, new Class[] { String.class });
	}

	public void deletePayment(PayableMethodVO vo) throws ServerActionException {
		// Payment methods, unlike company units, are deleted by passing the whole PayableMethodVO.
		invoke(new Object[] { vo }, new Class[] { PayableMethodVO.class });
	}

	public Collection<CashierVO> findAllCashier(int firstIndex, int maxLength) throws ServerActionException {
		// firstIndex and maxLength are autoboxed to Integer in the values array, while the types
		// array declares primitive int; findAllCashier(20, 10) sends {20, 10} with {int.class,
		// int.class}. The raw Collection is cast unchecked to Collection<CashierVO>, so element
		// types are not checked until the elements are used.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<CompanyUnitVO> findAllCompanyUnit(int firstIndex, int maxLength) throws ServerActionException {
		// Same int paging pair as findAllCashier; getCompanyUnitByPk fetches a single unit
		// instead.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<DataFilterVO> findAllDataFilter(int firstIndex, int maxSize) throws ServerActionException {
		// The second paging value is named maxSize here but is sent in the same int slot as
		// maxLength elsewhere.
		return (Collection) invoke(new Object[] { firstIndex, maxSize }, new Class[] { int.class, int.class });
	}

	public List findAllPurchaseTaxAccount(int firstIndex, int maxLength) throws ServerActionException {
		// The result is a raw List, so its element type is declared nowhere in this class, and
		// callers must know what the server puts in it.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List findAllSalesTaxAccount(int firstIndex, int maxLength) throws ServerActionException {
		// Raw List like findAllPurchaseTaxAccount; getSalesTaxAccount looks up a single account by
		// rate instead.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List<WeightUnitVO> findAllWeightUnit(int firstIndex, int maxLength) throws ServerActionException {
		// getAllWeightUnitCount is the matching count call, and it takes no arguments.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<Map> findBySql(String sql, HashMap parameters, int firstIndex, int maxLength) throws ServerActionException {
		// The SQL text and its parameter map are sent as given. The declared type is HashMap, so
		// callers must supply a HashMap rather than any Map. Each returned row is cast unchecked
		// to a Map.
		return (Collection) invoke(new Object[] { sql, parameters, firstIndex, maxLength }, new Class[] { String.class, HashMap.class, int.class, int.class });
	}

	public Collection<CommonPrintTemplateVO> findCommonPrintTemplate(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List<MoneyInDrawResult> findMoneyInDrawByComputer() throws ServerActionException {
		// Takes no arguments. getMoneyInDrawByComputerCount and getMoneyInDrawByComputerTotal are
		// the related no-argument calls.
		return (List) invoke();
	}

	public Collection<PayableMethodVO> findPayment(String payableMethodName) throws ServerActionException {
		// Returns a collection filtered by name, while getPaymentByName returns a single
		// PayableMethodVO for the same kind of argument.
		return (Collection) invoke(new Object[] { payableMethodName }, new Class[] { String.class });
	}

	public Collection<PosZipCodeTaxVO> findPosZipCodeTaxsList() throws ServerActionException {
		// Returns the whole zip-code tax list at once; no paging values are sent.
		return (Collection) invoke();
	}

	public Collection<ZipcodeTotalsResult> findReceiptByCustomer(Date fromDate, Date toDate) throws ServerActionException {
		// A date pair alone selects the range; the same {Date, Date} form recurs in the tax totals
		// calls below.
		return (Collection) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public Collection<RunningAccountOrderItemResult> findReceiptItemsByNegativeOnhand(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, int firstIndex, int maxLength) throws ServerActionException {
		// Sends twelve values in twelve matching type slots. The vendor id filters travel as
		// String arrays (String[].class), and isMakeOrder is boxed to Boolean but declared as
		// boolean.class.
		return (Collection) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, firstIndex, maxLength }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class, String.class, String.class, int.class, int.class });
	}

	public AccountingTotalMoneyResult findReceiptOrderTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws ServerActionException {
		// Takes the same eight filters, in the same order, as findReceiptOrders and
		// getReceiptOrdersCount, but no paging. One filter set can therefore drive the list, its
		// count and its total.
		return (AccountingTotalMoneyResult) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class });
	}

	public Collection<RunningAccountOrderVO> findReceiptOrders(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, int firstIndex, int maxLength) throws ServerActionException {
		// The eight receipt filters are followed by the paging pair, ten slots in all.
		// getReceiptOrdersCount takes the first eight.
		return (Collection) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, firstIndex, maxLength }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class, int.class, int.class });
	}

	public Collection<RunningAccountOrderItemResult> findRunningAccountOrderItems(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative, int firstIndex, int maxLength) throws ServerActionException {
		// Sends seventeen values: the eight receipt filters, six more Strings, showNegative, then
		// paging. getRunningAccountOrderItemCount takes the first fourteen, without showNegative;
		// findRaoTotal takes the first fifteen, showNegative included.
		return (Collection) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode, showNegative, firstIndex, maxLength }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, int.class, int.class });
	}

	public List findSalesDateNoExistSalesOder() throws ServerActionException {
		// No arguments and a raw List result; the element type is not stated here.
		return (List) invoke();
	}

	public Collection<Map> findTableColumnsByName(String tableName, String columnName) throws ServerActionException {
		// Like getTableAppColumns, this returns column rows as Maps, but it is not cached: each
		// call goes to the server.
		return (Collection) invoke(new Object[] { tableName, columnName }, new Class[] { String.class, String.class });
	}

	public HashMap<String, List<ZipcodeTotalsResult>> findTaxComputationByState(String state, Date fromDate, Date toDate) throws ServerActionException {
		// Returns a HashMap from String keys to lists of ZipcodeTotalsResult, cast unchecked, so
		// neither keys nor values are checked here.
		return (HashMap) invoke(new Object[] { state, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class });
	}

	public Collection<ZipcodeTotalsResult> findTaxExemptTotalByCity(String city, Date fromDate, Date toDate) throws ServerActionException {
		// getTaxExemptTotalByCityCount takes the same three arguments and returns the matching
		// count.
		return (Collection) invoke(new Object[] { city, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class });
	}

	public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerId(String state, Date fromDate, Date toDate) throws ServerActionException {
		// The first argument is named state here too, and is sent as the first String slot.
		return (List) invoke(new Object[] { state, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class });
	}

	public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxType(String state, Date fromDate, Date toDate) throws ServerActionException {
		// Same three-slot {String, Date, Date} form as findTaxExemptTotalByCustomerId.
		return (List) invoke(new Object[] { state, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class });
	}

	public Collection<ZipcodeTotalsResult> findTaxTotalByCustomerId(Date fromDate, Date toDate) throws ServerActionException {
		// Same {Date, Date} range as findTaxTotalByZipCode and getTaxTotal.
		return (Collection) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public Collection<ZipcodeTotalsResult> findTaxTotalByZipCode(Date fromDate, Date toDate) throws ServerActionException {
		// getTaxTotal takes this same date pair but returns a single ZipcodeTotalsResult instead
		// of a collection.
		return (Collection) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public AccountingConfigurationVO getAccountingConfiguration() throws ServerActionException {
		// Fetched fresh on every call; unlike the company settings, no accounting object is cached
		// on this side.
		return (AccountingConfigurationVO) invoke();
	}

	public AccountingSettingsVO getAccountingSettings() throws ServerActionException {
		// Not cached either, so a value written with updateAccoutingSettings is seen by the next
		// call here.
		return (AccountingSettingsVO) invoke();
	}

	public List<ZipcodeTotalsResult> getAddressesNoTaxInfo(Date fromDate, Date toDate) throws ServerActionException {
		// Same date-range form as the tax totals calls, with the result cast to a List.
		return (List) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public int getAllCashierCount() throws ServerActionException {
		// The server's Integer is unboxed here. A null reply would throw NullPointerException
		// instead of reporting zero, and the same holds for every intValue count in this class.
		return ((Integer) invoke()).intValue();
	}

	public List<String> getAllState() throws ServerActionException {
		// Returns the list of state names the server sends, cast unchecked to List<String>.
		return (List) invoke();
	}

	public HashMap<String, String> getAllValuesMap(String column) throws ServerActionException {
		// Returns a HashMap cast unchecked to String keys and String values; column is the only
		// argument.
		return (HashMap) invoke(new Object[] { column }, new Class[] { String.class });
	}

	public RunningAccountOrderVO getCaneRunningAccountOrder(String raoNumber) throws ServerActionException {
		// Takes a single raoNumber String, the same argument as getRunningAccountOrderById.
		return (RunningAccountOrderVO) invoke(new Object[] { raoNumber }, new Class[] { String.class });
	}

	public CashierVO getCashier(String cashier) throws ServerActionException {
		// Looks a cashier up by the cashier string; isExistCashier takes the same argument and
		// answers with a boolean.
		return (CashierVO) invoke(new Object[] { cashier }, new Class[] { String.class });
	}

	public CommonPrintTemplateVO getCommonPrintTemplate(int id) throws ServerActionException {
		// The id is an int, boxed into the values array; company units, by contrast, are looked up
		// by a String id.
		return (CommonPrintTemplateVO) invoke(new Object[] { id }, new Class[] { int.class });
	}

	public int getCommonPrintTemplateCount() throws ServerActionException {
		// Count companion for findCommonPrintTemplate; it is unboxed like the other counts.
		return ((Integer) invoke()).intValue();
	}

	public Collection<CompanyUnitAccountVO> getCompanyUnitAccountByCompanyUnit(String companyUnitId) throws ServerActionException {
		// Returns the accounts of one company unit, named by the same String id that
		// getCompanyUnitByPk takes.
		return (Collection) invoke(new Object[] { companyUnitId }, new Class[] { String.class });
	}

	public CompanyUnitVO getCompanyUnitByPk(String id) throws ServerActionException {
		// Single lookup by String id; the reply is cast to CompanyUnitVO.
		return (CompanyUnitVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public BigDecimal getDiscountofPartByCustomer(String customerId, PartPK pk) throws ServerActionException {
		// The part is named by a PartPK key object, not by a string, and the reply is a
		// BigDecimal.
		return (BigDecimal) invoke(new Object[] { customerId, pk }, new Class[] { String.class, PartPK.class });
	}

	public int getMoneyInDrawByComputerCount() throws ServerActionException {
		// Count companion for findMoneyInDrawByComputer, unboxed to int.
		return ((Integer) invoke()).intValue();
	}

	public List<MoneyInDrawResult> getMoneyInDrawByComputerTotal() throws ServerActionException {
		// Returns a List of MoneyInDrawResult like findMoneyInDrawByComputer, from a separate
		// server call with no arguments.
		return (List) invoke();
	}

	public PayableMethodVO getPayment() throws ServerActionException {
		// Takes no arguments and returns a single payment method.
		return (PayableMethodVO) invoke();
	}

	public PayableMethodVO getPaymentById(int payableMethodId) throws ServerActionException {
		// The id is an int here, so the type slot is int.class and the value is boxed.
		return (PayableMethodVO) invoke(new Object[] { payableMethodId }, new Class[] { int.class });
	}

	public PayableMethodVO getPaymentByName(String payableMethodName) throws ServerActionException {
		// Single lookup by name, while findPayment returns a collection for the same kind of
		// argument.
		return (PayableMethodVO) invoke(new Object[] { payableMethodName }, new Class[] { String.class });
	}

	public Integer getPaymentCount(String payableMethodName) throws ServerActionException {
		// Unlike the other counts, the Integer is returned without unboxing, so a null reply
		// reaches the caller as null rather than failing here.
		return (Integer) invoke(new Object[] { payableMethodName }, new Class[] { String.class });
	}

	public PointOfSaleVO getPointOfSale() throws ServerActionException {
		// updatePointOfSale returns the saved object; this call reads the current one, with no
		// arguments.
		return (PointOfSaleVO) invoke();
	}

	public PosZipCodeTaxVO getPosZipCodeTaxByZipCode(String zipCode) throws ServerActionException {
		// Single lookup by zip code. isPosZipCodeTaxExistent answers only whether an entry exists.
		return (PosZipCodeTaxVO) invoke(new Object[] { zipCode }, new Class[] { String.class });
	}

	public String getPurchaseTaxAccount(BigDecimal purchaseTaxRate) throws ServerActionException {
		// The rate travels as a BigDecimal with its scale intact. BigDecimal.equals treats 0.08
		// and 0.080 as different, while compareTo treats them as equal.
		return (String) invoke(new Object[] { purchaseTaxRate }, new Class[] { BigDecimal.class });
	}

	public int getReceiptOrdersCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws ServerActionException {
		// The same eight filters as findReceiptOrders, with the Integer reply unboxed to int.
		return ((Integer) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class })).intValue();
	}

	public RunningAccountOrderVO getRunningAccountOrderById(String raoNumber) throws ServerActionException {
		// Takes a single raoNumber String and casts the reply to RunningAccountOrderVO.
		return (RunningAccountOrderVO) invoke(new Object[] { raoNumber }, new Class[] { String.class });
	}

	public RunningAccountOrderItemVO getRunningAccountOrderItem(RunningAccountOrderItemPK pk) throws ServerActionException {
		// Single item lookup by its composite RunningAccountOrderItemPK key.
		return (RunningAccountOrderItemVO) invoke(new Object[] { pk }, new Class[] { RunningAccountOrderItemPK.class });
	}

	public int getRunningAccountOrderItemCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode) throws ServerActionException {
		// Takes fourteen filters, matching findRunningAccountOrderItems up to productCode, but
		// sends no showNegative and no paging.
		return ((Integer) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	public String getSalesTaxAccount(BigDecimal salesTaxRate) throws ServerActionException {
		// Sales counterpart of getPurchaseTaxAccount, with the same BigDecimal rate argument.
		return (String) invoke(new Object[] { salesTaxRate }, new Class[] { BigDecimal.class });
	}

	public SmtpServerVO getSmtpServer() throws ServerActionException {
		// Read fresh each time; updateSmtpServer writes the object back, and testSmtpConnect takes
		// the same kind of connection values one by one.
		return (SmtpServerVO) invoke();
	}

	public String getStartNumber() throws ServerActionException {
		// Takes no arguments and returns the reply cast to String.
		return (String) invoke();
	}

	public ZipcodeTotalsResult getStateTotal(String state, String county, String city, Date fromDate, Date toDate, String type) throws ServerActionException {
		// getStateTotalDetail takes the same six arguments in the same order and returns a list
		// instead of one total.
		return (ZipcodeTotalsResult) invoke(new Object[] { state, county, city, fromDate, toDate, type }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, String.class });
	}

	public List<ZipcodeTotalsResult> getStateTotalDetail(String state, String county, String city, Date fromDate, Date toDate, String type) throws ServerActionException {
		// Detail form of getStateTotal, with the reply cast to a List.
		return (List) invoke(new Object[] { state, county, city, fromDate, toDate, type }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, String.class });
	}

	public int getTaxExemptTotalByCityCount(String city, Date fromDate, Date toDate) throws ServerActionException {
		// Count for findTaxExemptTotalByCity with the same three arguments, unboxed to int.
		return ((Integer) invoke(new Object[] { city, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	public ZipcodeTotalsResult getTaxTotal(Date fromDate, Date toDate) throws ServerActionException {
		// Single total over a date range, cast to ZipcodeTotalsResult.
		return (ZipcodeTotalsResult) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public boolean isDocumentServerExist(String docType) throws ServerActionException {
		// Unlike isEnableTracking and its neighbours, the boolean checks here let
		// ServerActionException propagate. The Boolean reply is unboxed, so a null reply would
		// throw NullPointerException.
		return ((Boolean) invoke(new Object[] { docType }, new Class[] { String.class })).booleanValue();
	}

	public boolean isExistCashier(String cashier) throws ServerActionException {
		// Same unboxing as isDocumentServerExist, keyed by the cashier string.
		return ((Boolean) invoke(new Object[] { cashier }, new Class[] { String.class })).booleanValue();
	}

	public boolean isPosZipCodeTaxExistent(String zipCode) throws ServerActionException {
		// Same unboxing, keyed by zip code.
		return ((Boolean) invoke(new Object[] { zipCode }, new Class[] { String.class })).booleanValue();
	}

	public void reloadServer() throws ServerActionException {
		// Takes no arguments and returns nothing. This call resets neither cacheCompanyVO nor
		// appColumnsCache.
		invoke();
	}

	public void updateAppData(String sql, HashMap parameters) throws ServerActionException {
		// Write counterpart of findBySql: the same SQL and HashMap pair, with no paging and no
		// result.
		invoke(new Object[] { sql, parameters }, new Class[] { String.class, HashMap.class });
	}

	public CompanyUnitVO updateCompanyUnit(CompanyUnitVO vo) throws ServerActionException {
		// Company unit writes touch no client cache, and the saved unit is returned as the server
		// sends it.
		return (CompanyUnitVO) invoke(new Object[] { vo }, new Class[] { CompanyUnitVO.class });
	}

	public void updateCustomColumn(AppColumnVO vo) throws ServerActionException {
		// Third of the three custom-column writes that drop the table's cached columns after the
		// server call returns.
		invoke(new Object[] { vo }, new Class[] { AppColumnVO.class });
		appColumnsCache.remove(vo.getTableName());
	}

	public void updateDataFilter(DataFilterVO df) throws ServerActionException {
		// No cache to invalidate, as with addDataFilter.
		invoke(new Object[] { df }, new Class[] { DataFilterVO.class });
	}

	public void updatePartNumberGenerateRule(String startNumber) throws ServerActionException {
		// The start number goes up as a single String; getStartNumber reads a String back.
		invoke(new Object[] { startNumber }, new Class[] { String.class });
	}

	public PointOfSaleVO updatePointOfSale(PointOfSaleVO vo) throws ServerActionException {
		// Returns the saved point-of-sale object. Nothing is cached, so getPointOfSale reads the
		// server again.
		return (PointOfSaleVO) invoke(new Object[] { vo }, new Class[] { PointOfSaleVO.class });
	}

	public AccountingTotalMoneyResult findRaoTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative) throws ServerActionException {
		// Sends fifteen values, the same filters and order as findRunningAccountOrderItems minus
		// paging, so a list and its total can share one filter set.
		return (AccountingTotalMoneyResult) invoke(new Object[] { raoNumber, includeVendorId, excludeVendorId, payableMethod, fromDate, toDate, orderType, isMakeOrder, partNumber, partType, description, modelNumber, commodityCode, productCode, showNegative }, new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class });
	}

	public void AdjustInventoryByPos(Collection<RunningAccountOrderItemResult> result) throws ServerActionException {
		// The type slot names the Collection interface, so any Collection implementation can be
		// passed as the value.
		invoke(new Object[] { result }, new Class[] { Collection.class });
	}

	public void addMessage(MessageAgent agent) throws ServerActionException {
		// Message details travel in a single MessageAgent object.
		invoke(new Object[] { agent }, new Class[] { MessageAgent.class });
	}

	public List<MessageVO> findAllReceivedMessages(String sendUserName, String sendFrom, String subject, String content, Date startDate, Date endDate, int startPosition, int rows) throws ServerActionException {
		// The values array is built separately but keeps the rule: six filters, then startPosition
		// and rows, eight entries matched by eight types. getAllReceivedMessagesCount takes the
		// same six filters.
		Object[] params = new Object[] { sendUserName, sendFrom, subject, content, startDate, endDate, startPosition, rows };
		return (List) invoke(params, new Class[] { String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	public int getAllReceivedMessagesCount(String sendUserName, String sendFrom, String subject, String content, Date startDate, Date endDate) throws ServerActionException {
		Object[] params = new Object[] { sendUserName, sendFrom, subject, content, startDate, endDate };
		// The Integer reply is unboxed; a null reply would throw NullPointerException.
		return ((Integer) invoke(params, new Class[] { String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	public void readMessage(Long id) throws ServerActionException {
		// The id is a Long object, so its type slot is Long.class, not long.class.
		invoke(new Object[] { id }, new Class[] { Long.class });
	}

	public void deleteMessage(Long id, boolean isReceiver) throws ServerActionException {
		// isReceiver is boxed to Boolean in the values array but declared as primitive boolean.
		invoke(new Object[] { id, isReceiver }, new Class[] { Long.class, boolean.class });
	}

	public void updateSignature(List<CheckInvoiceItemListResult> results, byte[] signature) throws ServerActionException {
		// Sends a list of results together with one raw byte array, typed List.class and
		// byte[].class.
		invoke(new Object[] { results, signature }, new Class[] { List.class, byte[].class });
	}

	public Object queryBySql(String sql) throws ServerActionException {
		// Returns the reply uncast, as a plain Object; the caller decides its type.
		return invoke(new Object[] { sql }, new Class[] { String.class });
	}

	public boolean testSmtpConnect(String host, int port, boolean isRequireAuth, boolean isRequireTls, String userName, String password) throws ServerActionException {
		// Six values, including two booleans boxed but declared as boolean.class; the Boolean
		// reply is unboxed.
		return ((Boolean) invoke(new Object[] { host, port, isRequireAuth, isRequireTls, userName, password }, new Class[] { String.class, int.class, boolean.class, boolean.class, String.class, String.class })).booleanValue();
	}

	public CompanyVO updateCompanySettings(CompanyVO vo) throws ServerActionException {
		// The cache is dropped after the save returns instead of being set to saved, so the next
		// getCompanySettings reads back from the server. If the save throws, the cache keeps the
		// earlier settings.
		CompanyVO saved = (CompanyVO) invoke(new Object[] { vo }, new Class[] { CompanyVO.class });
		cacheCompanyVO = null;
		return saved;
	}

	public MiscDocumentSettingVO getMiscDocumentSetting(String documentType) throws ServerActionException {
		// Looks a setting up by document type String; findAllMiscDocumentSettings pages through
		// all of them.
		return (MiscDocumentSettingVO) invoke(new Object[] { documentType }, new Class[] { String.class });
	}

	public void sendARStatement(BB2Notice notice) throws ServerActionException {
		// The one-argument and three-argument sendARStatement forms differ only in their type
		// arrays: {BB2Notice} against {BB2Notice, String, boolean}.
		invoke(new Object[] { notice }, new Class[] { BB2Notice.class });
	}

	public void sendARStatement(BB2Notice notice, String password, boolean isSystemEmailAccount) throws ServerActionException {
		// The three-argument form adds a password String and a boolean flag in the last two slots.
		invoke(new Object[] { notice, password, isSystemEmailAccount }, new Class[] { BB2Notice.class, String.class, boolean.class });
	}

	public void sendNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws ServerActionException {
		// Has only the three-argument form, unlike the PO, RFQ and AR senders.
		invoke(new Object[] { notice, password, isSystemEmailAccount }, new Class[] { BB2Notice.class, String.class, boolean.class });
	}

	public void sendPoNotice(BB2Notice notice) throws ServerActionException {
		// The one-argument PO form; its three-argument sibling adds the same password and flag
		// slots as sendARStatement.
		invoke(new Object[] { notice }, new Class[] { BB2Notice.class });
	}

	public void sendPoNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws ServerActionException {
		// Same three-slot shape as the other three-argument senders.
		invoke(new Object[] { notice, password, isSystemEmailAccount }, new Class[] { BB2Notice.class, String.class, boolean.class });
	}

	public void sendRfqNotice(BB2Notice notice) throws ServerActionException {
		// The one-argument RFQ form, with the same pairing as the PO senders.
		invoke(new Object[] { notice }, new Class[] { BB2Notice.class });
	}

	public void sendRfqNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws ServerActionException {
		// Three-argument RFQ form; only its type array tells it apart from the form above.
		invoke(new Object[] { notice, password, isSystemEmailAccount }, new Class[] { BB2Notice.class, String.class, boolean.class });
	}

	/** The company's settings below, read on the server; false (the failure shown) when they can't be read. */
	public boolean isEnableTracking() {
		try {
			// Only ServerActionException is caught; a null reply would make the Boolean unboxing
			// throw NullPointerException, which escapes. Nothing is cached, so each call reaches
			// the server.
			return ((Boolean) invoke()).booleanValue();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return false;
	}

	public boolean isSeparateCostBetweenWarehouse() {
		// Same catch, show and return-false shape as isEnableTracking, with one server call per
		// use.
		try {
			return ((Boolean) invoke()).booleanValue();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return false;
	}

	public boolean isUseBranchWarehouse() {
		// Also uncached and also reports false after showing a ServerActionException.
		try {
			return ((Boolean) invoke()).booleanValue();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return false;
	}

	public boolean isUseOrderChangeApproval() {
		// Last of the four readers that turn a failure into false instead of throwing.
		try {
			return ((Boolean) invoke()).booleanValue();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return false;
	}

	public String getPackType() throws ServerActionException {
		// Unlike the four boolean readers above, this setting lets ServerActionException reach the
		// caller.
		return (String) invoke();
	}

	public Collection<Map> findAppDataBySql(String sql, Map parameters, int firstIndex, int maxLength) throws ServerActionException {
		// Unlike findBySql, the type array names Integer for the two paging values and HashMap for
		// the Map parameter. The values are boxed the same way either way; only the described
		// types differ.
		return (Collection) invoke(new Object[] { sql, parameters, firstIndex, maxLength }, new Class[] { String.class, HashMap.class, Integer.class, Integer.class });
	}

	public int getAppDataCountBySql(String sql, Map parameters) throws ServerActionException {
		// The Map argument is described as HashMap in the type array, and the Integer reply is
		// unboxed.
		return ((Integer) invoke(new Object[] { sql, parameters }, new Class[] { String.class, HashMap.class })).intValue();
	}

	public Collection<Map> getTableAppColumns(String tableName) throws ServerActionException {
		// Looks in the shared per-table cache first; a table is fetched at most once until one of
		// the three custom-column writes or clearAppColumnsCache removes its entry.
		Collection<Map> columns = appColumnsCache.get(tableName);
		if (columns == null) {
			columns = (Collection) invoke(new Object[] { tableName }, new Class[] { String.class });
			// Stored even when the server returns null. A null value looks the same as a missing
			// key to the check above, so such a table is fetched again on every call.
			appColumnsCache.put(tableName, columns);
		}
		// Returns the cached collection itself, so changes a caller makes to it are seen by every
		// later caller asking for the same table.
		return columns;
	}

	public static void clearAppColumnsCache() {
		// Empties every table's entry at once, unlike the per-table removals in the custom-column
		// writes; clearCache does not call it.
		appColumnsCache.clear();
	}

	public Collection<CurrencyVO> findAllCurrentCurrency(int firstIndex, int maxLength) throws ServerActionException {
		// getAllCurrentCurrencyCount is the matching count call.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<PartTypeVO> findAllPartType(int firstIndex, int maxLength) throws ServerActionException {
		// getAllPartTypeCount is the matching count, and deletePartType removes one type by name.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<BuyerCodeVO> findAllBuyerCode(int firstIndex, int maxLength) throws ServerActionException {
		// findBuyerCodeLike pages a filtered subset of the same kind of data.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<TermVO> findAllTerms(int firstIndex, int maxLength) throws ServerActionException {
		// The paging slots are declared as Integer.class here, not int.class as in the other
		// paging calls.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { Integer.class, Integer.class });
	}

	public Collection<BB2DoubleString> getAllTerms() throws ServerActionException {
		// Returns all terms with no paging, as BB2DoubleString elements rather than TermVO.
		return (Collection) invoke();
	}

	public TermVO addTerm(TermAgent agent) throws ServerActionException {
		// Adding takes a TermAgent but updating takes a TermVO; both return the server's TermVO.
		return (TermVO) invoke(new Object[] { agent }, new Class[] { TermAgent.class });
	}

	public TermVO updateTerm(TermVO vo) throws ServerActionException {
		// Update form with a TermVO in its single slot.
		return (TermVO) invoke(new Object[] { vo }, new Class[] { TermVO.class });
	}

	public Collection<PartTypeVO> findAllDocumentType() throws ServerActionException {
		// The elements are typed as PartTypeVO, the same element type as findAllPartType.
		return (Collection) invoke();
	}

	public Collection<MiscDocumentSettingVO> findAllMiscDocumentSettings(int firstIndex, int maxLength) throws ServerActionException {
		// getAllMiscDocumentSettingsCount is the matching count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllMiscDocumentSettingsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public MiscDocumentSettingVO addMiscDocumentSetting(MiscDocumentSettingVO vo) throws ServerActionException {
		// Add and update both send a MiscDocumentSettingVO and return the server's copy.
		return (MiscDocumentSettingVO) invoke(new Object[] { vo }, new Class[] { MiscDocumentSettingVO.class });
	}

	public MiscDocumentSettingVO updateMiscDocumentSetting(MiscDocumentSettingVO vo) throws ServerActionException {
		return (MiscDocumentSettingVO) invoke(new Object[] { vo }, new Class[] { MiscDocumentSettingVO.class });
	}

	public Collection<LogMiscDocumentVO> findMiscDocLog(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		// Fourteen values: ten Strings, a Date pair, then paging. getMiscDocLogCount takes the
		// first twelve.
		return (Collection) invoke(new Object[] { docType, fileName, action, operator, wanIp, lanIp, macAddress, description, extension, orderNumber, dateFrom, dateTo, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	public int getMiscDocLogCount(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo) throws ServerActionException {
		// The same twelve filters as findMiscDocLog, with the Integer reply unboxed.
		return ((Integer) invoke(new Object[] { docType, fileName, action, operator, wanIp, lanIp, macAddress, description, extension, orderNumber, dateFrom, dateTo }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	public SmtpServerVO updateSmtpServer(SmtpServerVO vo) throws ServerActionException {
		// Returns the saved object; getSmtpServer is not cached, so it reads the server again.
		return (SmtpServerVO) invoke(new Object[] { vo }, new Class[] { SmtpServerVO.class });
	}

	public Map<String, BB2Task> getAllTasksList() throws ServerActionException {
		// Returns a Map from String keys to BB2Task, cast unchecked.
		return (Map) invoke();
	}

	public CompanyUnitVO getCompanyUnitByCurrentUser() throws ServerActionException {
		// Takes no arguments; the reply is cast to CompanyUnitVO.
		return (CompanyUnitVO) invoke();
	}

	public String getEncrptPasswd(String password) throws ServerActionException {
		// The string goes to the server and its String reply is returned. getDecrptPasswd has the
		// same shape.
		return (String) invoke(new Object[] { password }, new Class[] { String.class });
	}

	public String getDecrptPasswd(String password) throws ServerActionException {
		// Same single-String shape as getEncrptPasswd.
		return (String) invoke(new Object[] { password }, new Class[] { String.class });
	}

	public String getEmailForUserSelf() throws ServerActionException {
		// Takes no arguments and returns the reply as a String.
		return (String) invoke();
	}

	public String getAccountByCurrency(String currency, boolean isAR) throws ServerActionException {
		// isAR is boxed but declared boolean.class, and the account comes back as a String.
		return (String) invoke(new Object[] { currency, isAR }, new Class[] { String.class, boolean.class });
	}

	public RunningAccountOrderItemVO getRunningAccountOrderItemByPartPK(PartPK pk, String customerId, String mfgPartNumber) throws ServerActionException {
		// Sends three values: a PartPK key and two Strings.
		return (RunningAccountOrderItemVO) invoke(new Object[] { pk, customerId, mfgPartNumber }, new Class[] { PartPK.class, String.class, String.class });
	}

	public RunningAccountOrderVO addReturnOrder(RunningAccountOrderVO raVO, String originalReceiptNumber) throws ServerActionException {
		// Sends the order object and a receipt number String, and returns the server's order.
		return (RunningAccountOrderVO) invoke(new Object[] { raVO, originalReceiptNumber }, new Class[] { RunningAccountOrderVO.class, String.class });
	}

	public String[] makeAllActionForReceiptFromAdding(RunningAccountOrderVO raVO) throws ServerActionException {
		// The reply is cast to a String array, unlike the single String from
		// makeAllActionForReturnFromAdding.
		return (String[]) invoke(new Object[] { raVO }, new Class[] { RunningAccountOrderVO.class });
	}

	public String makeAllActionForReturnFromAdding(RunningAccountOrderVO raVO, String originalReceiptNumber) throws ServerActionException {
		// Same two arguments as addReturnOrder, but the reply is a single String.
		return (String) invoke(new Object[] { raVO, originalReceiptNumber }, new Class[] { RunningAccountOrderVO.class, String.class });
	}

	public void makeSalesOrderAndShipperAndARAndGL(Date fromDate, Date toDate) throws ServerActionException {
		// Takes a date range and returns nothing; failures surface only as ServerActionException.
		invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public void updateAccoutingSettings(AccountingSettingsVO vo) throws ServerActionException {
		// Touches no cache; getAccountingSettings is read fresh anyway.
		invoke(new Object[] { vo }, new Class[] { AccountingSettingsVO.class });
	}

	public void updatePrintLogo(PrintLogoVO vo) throws ServerActionException {
		// Updates by the whole PrintLogoVO, while deletePrintLogo and getPrintLogoByName use the
		// logo name.
		invoke(new Object[] { vo }, new Class[] { PrintLogoVO.class });
	}

	public void deletePrintLogo(String logoName) throws ServerActionException {
		// Deletes by name alone.
		invoke(new Object[] { logoName }, new Class[] { String.class });
	}

	public void updateCurrencyAccounts(String currency, String ar, String ap, String arPrepay, String apPrepay) throws ServerActionException {
		// Five Strings share one type, so swapping two arguments still compiles and is sent as
		// given. The order must stay currency, ar, ap, arPrepay, apPrepay.
		invoke(new Object[] { currency, ar, ap, arPrepay, apPrepay }, new Class[] { String.class, String.class, String.class, String.class, String.class });
	}

	public CompanyVO updateInitStep(String initStep) throws ServerActionException {
		// Like updateCompanySettings, this drops cacheCompanyVO only after the call returns, so
		// the next getCompanySettings reflects the new step.
		CompanyVO saved = (CompanyVO) invoke(new Object[] { initStep }, new Class[] { String.class });
		cacheCompanyVO = null;
		return saved;
	}

	public void updatePasswordPolicy(PasswordPolicyAgent agent) throws ServerActionException {
		// The whole policy travels in one PasswordPolicyAgent.
		invoke(new Object[] { agent }, new Class[] { PasswordPolicyAgent.class });
	}

	public void updatePosZipCodeTaxs(ArrayList<PosZipCodeTaxVO> list) throws ServerActionException {
		// The two updatePosZipCodeTaxs forms differ only in their type slot: ArrayList.class for a
		// batch, PosZipCodeTaxVO.class for one entry.
		invoke(new Object[] { list }, new Class[] { ArrayList.class });
	}

	public void updatePosZipCodeTaxs(PosZipCodeTaxVO vo) throws ServerActionException {
		// Single-entry form of the overload above.
		invoke(new Object[] { vo }, new Class[] { PosZipCodeTaxVO.class });
	}

	public PayableMethodVO updatePayment(PayableMethodVO vo) throws ServerActionException {
		// Returns the server's saved payment method.
		return (PayableMethodVO) invoke(new Object[] { vo }, new Class[] { PayableMethodVO.class });
	}

	public CashierVO updateCashier(CashierVO vo) throws ServerActionException {
		// Returns the server's saved cashier.
		return (CashierVO) invoke(new Object[] { vo }, new Class[] { CashierVO.class });
	}

	public CommonPrintTemplateVO updateCommonPrintTemplate(CommonPrintTemplateVO vo) throws ServerActionException {
		// Returns the server's saved template.
		return (CommonPrintTemplateVO) invoke(new Object[] { vo }, new Class[] { CommonPrintTemplateVO.class });
	}

	public void addCustomSearch(CustomSearchVO vo) throws ServerActionException {
		// Custom searches are added and deleted as whole CustomSearchVO objects, and read by
		// String id.
		invoke(new Object[] { vo }, new Class[] { CustomSearchVO.class });
	}

	public void deleteBuyerCode(String buyerCode) throws ServerActionException {
		// Deletes by the buyer code String.
		invoke(new Object[] { buyerCode }, new Class[] { String.class });
	}

	public void deleteCustomSearch(CustomSearchVO vo) throws ServerActionException {
		// Deletes by the whole object.
		invoke(new Object[] { vo }, new Class[] { CustomSearchVO.class });
	}

	public void deletePartType(String partType) throws ServerActionException {
		// Deletes by the part type String.
		invoke(new Object[] { partType }, new Class[] { String.class });
	}

	public void deleteTempAddress(int ii) throws ServerActionException {
		// The address, part, BOM, inventory and employee groups below share one call shape. Each
		// has an ArrayList upload, a paged find with its count, an update with ImportDataVO, a
		// delete by int, a duplicate list with its count, and a final import call.
		invoke(new Object[] { ii }, new Class[] { int.class });
	}

	public void deleteTempPart(int ii) throws ServerActionException {
		// Part rows are deleted by an int, like the other staged rows.
		invoke(new Object[] { ii }, new Class[] { int.class });
	}

	public Collection<CustomSearchVO> findAllCustomSearch() throws ServerActionException {
		// Returns all custom searches, with no paging.
		return (Collection) invoke();
	}

	public Collection<ImportDataVO> findDuplicateTempAddress(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getDuplicateTempAddressCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<ImportDataVO> findDuplicateTempPart(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getDuplicateTempPartCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<ImportDataVO> findExistAddress(String type) throws ServerActionException {
		// Only the address calls carry a type String.
		return (Collection) invoke(new Object[] { type }, new Class[] { String.class });
	}

	public Collection<ImportDataVO> findExistPart() throws ServerActionException {
		// Part counterpart of findExistAddress, with no argument.
		return (Collection) invoke();
	}

	public Collection<ImportDataVO> findTempAddress(String type, int firstIndex, int maxLength) throws ServerActionException {
		// The type String comes before the paging pair.
		return (Collection) invoke(new Object[] { type, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<ImportDataVO> findTempPart(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getTempPartCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public CustomSearchVO getCustomSearch(String id) throws ServerActionException {
		// Single lookup by String id.
		return (CustomSearchVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public Collection<Object> findCustomSearchResult(String id, HashMap<String, Object> mapField, int firstIndex, int maxLength) throws ServerActionException {
		// The field map must be a HashMap to match its type slot. getCustomSearchResultCount takes
		// the same id and map.
		return (Collection) invoke(new Object[] { id, mapField, firstIndex, maxLength }, new Class[] { String.class, HashMap.class, int.class, int.class });
	}

	public int getCustomSearchResultCount(String id, HashMap<String, Object> mapField) throws ServerActionException {
		// Count for findCustomSearchResult, unboxed to int.
		return ((Integer) invoke(new Object[] { id, mapField }, new Class[] { String.class, HashMap.class })).intValue();
	}

	public int getDuplicateTempAddressCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public int getDuplicateTempPartCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public TaskVO getTask(Long ii) throws ServerActionException {
		// Task ids are Long objects here and in getAllFileByTaskId and exportEngSharingPart, so
		// their type slot is Long.class.
		return (TaskVO) invoke(new Object[] { ii }, new Class[] { Long.class });
	}

	public TaskVO addTask(TaskVO vo) throws ServerActionException {
		// Returns the server's task object, while updateTask returns nothing.
		return (TaskVO) invoke(new Object[] { vo }, new Class[] { TaskVO.class });
	}

	public List<TaskVO> findAllTasks(int firstIndex, int maxLength) throws ServerActionException {
		// findAllTasks and getAllTasksCount page and count; getAllTasksList returns a keyed map
		// instead.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllTasksCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public int getTempAddressCount(String type) throws ServerActionException {
		// The count takes the same type String as findTempAddress.
		return ((Integer) invoke(new Object[] { type }, new Class[] { String.class })).intValue();
	}

	public int getTempPartCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public void importAddress(String type) throws ServerActionException {
		// Takes the type String, like the other address calls.
		invoke(new Object[] { type }, new Class[] { String.class });
	}

	public void importPart(boolean update) throws ServerActionException {
		// importPart alone in these groups takes a boolean, boxed into its slot.
		invoke(new Object[] { update }, new Class[] { boolean.class });
	}

	public void importTempAddress(ArrayList<CustomerVendorAddressVO> address) throws ServerActionException {
		// The parameter is declared ArrayList, matching ArrayList.class in the type array, as in
		// every temp upload here.
		invoke(new Object[] { address }, new Class[] { ArrayList.class });
	}

	public void importTempPart(ArrayList<PartVO> datas) throws ServerActionException {
		// Part upload, with its PartVO list sent in an ArrayList slot.
		invoke(new Object[] { datas }, new Class[] { ArrayList.class });
	}

	public void updateTask(TaskVO vo) throws ServerActionException {
		// Unlike addTask, returns nothing.
		invoke(new Object[] { vo }, new Class[] { TaskVO.class });
	}

	public void updateTempAddress(ImportDataVO vo) throws ServerActionException {
		// Staged rows of every group are updated through ImportDataVO.
		invoke(new Object[] { vo }, new Class[] { ImportDataVO.class });
	}

	public void updateTempPart(ImportDataVO info) throws ServerActionException {
		// Same ImportDataVO form as updateTempAddress.
		invoke(new Object[] { info }, new Class[] { ImportDataVO.class });
	}

	public void importTempBOM(ArrayList<BillItemVO> datas) throws ServerActionException {
		// BOM upload of BillItemVO rows.
		invoke(new Object[] { datas }, new Class[] { ArrayList.class });
	}

	public Collection<ImportDataVO> findTempBOM(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getTempBOMCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getTempBOMCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public void deleteTempBOM(int ii) throws ServerActionException {
		// Deletes one staged BOM row by int.
		invoke(new Object[] { ii }, new Class[] { int.class });
	}

	public void updateTempBOM(ImportDataVO vo) throws ServerActionException {
		// Same ImportDataVO form.
		invoke(new Object[] { vo }, new Class[] { ImportDataVO.class });
	}

	public Collection<ImportDataVO> findDuplicateTempBOM(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getDuplicateTempBOMCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getDuplicateTempBOMCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public Collection<ImportDataVO> findExistBOM() throws ServerActionException {
		// Takes no argument, like findExistPart.
		return (Collection) invoke();
	}

	public void importBOM() throws ServerActionException {
		// Unlike importPart, takes no flag.
		invoke();
	}

	public Collection<ImportDataVO> findBOMNotPart() throws ServerActionException {
		// The BOM group has this one extra list, which the address, part and employee groups lack.
		return (Collection) invoke();
	}

	public void importTempInventory(ArrayList<PartOnhandWithAverageCostResult> datas) throws ServerActionException {
		// Inventory upload of PartOnhandWithAverageCostResult rows.
		invoke(new Object[] { datas }, new Class[] { ArrayList.class });
	}

	public Collection<ImportDataVO> findTempInventory(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getTempInventoryCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getTempInventoryCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public void deleteTempInventory(int ii) throws ServerActionException {
		// Deletes one staged inventory row by int.
		invoke(new Object[] { ii }, new Class[] { int.class });
	}

	public void updateTempInventory(ImportDataVO vo) throws ServerActionException {
		// Same ImportDataVO form.
		invoke(new Object[] { vo }, new Class[] { ImportDataVO.class });
	}

	public Collection<ImportDataVO> findDuplicateTempInventory(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getDuplicateTempInventoryCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getDuplicateTempInventoryCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public Collection<ImportDataVO> findExistInventory() throws ServerActionException {
		// Takes no argument.
		return (Collection) invoke();
	}

	public void importInventory() throws ServerActionException {
		// Takes no argument, like importBOM.
		invoke();
	}

	public Collection<ImportDataVO> findNotPartInventory() throws ServerActionException {
		// The inventory group's extra list, matching findBOMNotPart in the BOM group.
		return (Collection) invoke();
	}

	public void importTempEmployee(ArrayList<EmployeeCardVO> datas) throws ServerActionException {
		// Employee upload of EmployeeCardVO rows.
		invoke(new Object[] { datas }, new Class[] { ArrayList.class });
	}

	public Collection<ImportDataVO> findTempEmployee(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getTempEmployeeCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getTempEmployeeCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public void deleteTempEmployee(int ii) throws ServerActionException {
		// Deletes one staged employee row by int.
		invoke(new Object[] { ii }, new Class[] { int.class });
	}

	public void updateTempEmployee(ImportDataVO vo) throws ServerActionException {
		// Same ImportDataVO form.
		invoke(new Object[] { vo }, new Class[] { ImportDataVO.class });
	}

	public Collection<ImportDataVO> findDuplicateTempEmployee(int firstIndex, int maxLength) throws ServerActionException {
		// Paged, with getDuplicateTempEmployeeCount as the count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getDuplicateTempEmployeeCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public Collection<ImportDataVO> findExistEmployee() throws ServerActionException {
		// Takes no argument.
		return (Collection) invoke();
	}

	public void importEmployee() throws ServerActionException {
		// Takes no argument; the employee group has no extra list.
		invoke();
	}

	public int getAllCurrentCurrencyCount() throws ServerActionException {
		// Count for findAllCurrentCurrency.
		return ((Integer) invoke()).intValue();
	}

	public int getAllPartTypeCount() throws ServerActionException {
		// Count for findAllPartType.
		return ((Integer) invoke()).intValue();
	}

	public int getAllTermsCount() throws ServerActionException {
		// Count for findAllTerms.
		return ((Integer) invoke()).intValue();
	}

	public int getAllWeightUnitCount() throws ServerActionException {
		// Count for findAllWeightUnit.
		return ((Integer) invoke()).intValue();
	}

	public BuyerCodeVO getBuyerCode(String buyerCode) throws ServerActionException {
		// Single lookup by buyer code String.
		return (BuyerCodeVO) invoke(new Object[] { buyerCode }, new Class[] { String.class });
	}

	public Collection<BuyerCodeVO> findBuyerCodeLike(String buyerCodeLike, int firstIndex, int maxLength) throws ServerActionException {
		// The pattern String comes first, then paging. getBuyerCodeLikeCount takes the same
		// pattern.
		return (Collection) invoke(new Object[] { buyerCodeLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getBuyerCodeLikeCount(String buyerCodeLike) throws ServerActionException {
		// Count for findBuyerCodeLike, unboxed.
		return ((Integer) invoke(new Object[] { buyerCodeLike }, new Class[] { String.class })).intValue();
	}

	public Collection<PrintLogoVO> findAllPrintLogo(int firstIndex, int maxLength) throws ServerActionException {
		// getAllPrintLogoCount is the matching count.
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllPrintLogoCount() throws ServerActionException {
		// Unboxed count, with no arguments.
		return ((Integer) invoke()).intValue();
	}

	public PrintLogoVO getPrintLogoByName(String logoName) throws ServerActionException {
		// Single lookup by logo name, the same key deletePrintLogo takes.
		return (PrintLogoVO) invoke(new Object[] { logoName }, new Class[] { String.class });
	}

	public Collection<CustomTranslationVO> findAllCustomTranslation() throws ServerActionException {
		// Returns all translations, with no paging.
		return (Collection) invoke();
	}

	public void updateCustomTranslation(List<CustomTranslationVO> translations) throws ServerActionException {
		// Sends the whole list in one List.class slot.
		invoke(new Object[] { translations }, new Class[] { List.class });
	}

	public void exportEngSharingPart(Long ii) throws ServerActionException {
		// Takes a Long id and returns nothing.
		invoke(new Object[] { ii }, new Class[] { Long.class });
	}

	public Collection<TaskFileResult> getAllFileByTaskId(Long ii) throws ServerActionException {
		// Takes the same Long task id as getTask.
		return (Collection) invoke(new Object[] { ii }, new Class[] { Long.class });
	}

	public TermsConditionVO getTermsConditionsByOrderType(String orderType) throws ServerActionException {
		// Lookup by order type String.
		return (TermsConditionVO) invoke(new Object[] { orderType }, new Class[] { String.class });
	}

	public CompanyUnitVO addCompanyUnit(CompanyUnitVO vo) throws ServerActionException {
		// Returns the server's saved unit; no cache is touched.
		return (CompanyUnitVO) invoke(new Object[] { vo }, new Class[] { CompanyUnitVO.class });
	}

	public RunningAccountOrderVO addReceipt(RunningAccountOrderVO raVO) throws ServerActionException {
		// Returns the server's saved order.
		return (RunningAccountOrderVO) invoke(new Object[] { raVO }, new Class[] { RunningAccountOrderVO.class });
	}

	public Collection<String> makeOrderByRunningAccountOrder(ArrayList<RunningAccountOrderItemResult> items, boolean makeSO, String ids, String method) throws ServerActionException {
		// Sends four values, an ArrayList, a boxed boolean and two Strings, and casts the reply to
		// a Collection of Strings.
		return (Collection) invoke(new Object[] { items, makeSO, ids, method }, new Class[] { ArrayList.class, boolean.class, String.class, String.class });
	}
}
