/*
 * Declares, without bodies, a wide set of operations over company settings and related data. These
 * cover the company record and units, cashiers, payment methods, print templates, zip-code tax
 * rates and totals, receipts and running account orders, messages, tasks, notices, custom searches
 * and data import. Every method declares throws Exception, so each call site must catch or
 * rethrow. Most lists are paged by a firstIndex and maxLength pair with a matching count method
 * that takes the same filters without the pair, letting a caller size its pages.
 */
package bb.common.box;

import bb.common.AccountingConfigurationVO;
import bb.common.AccountingSettingsVO;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AppColumnVO;
import bb.common.BB2DoubleString;
import bb.common.BB2Notice;
import bb.common.BB2Task;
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
import bb.common.DataFilterVO;
import bb.common.ImportDataVO;
import bb.common.LogMiscDocumentVO;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.MiscDocumentSettingVO;
import bb.common.MoneyInDrawResult;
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
import bb.common.WeightUnitVO;
import bb.common.ZipcodeTotalsResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The company's own settings: the company record and its currencies.
 */
public interface CompanySettingsBox {

	/**
	 * Read side of the company record; updateCompanySettings and updateInitStep both return the
	 * same CompanyVO type.
	 */
	public CompanyVO getCompanySettings() throws Exception;

	/**
	 * The rate of the currency in the month of the date (today when null).
	 */
	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws Exception;

	/**
	 * addCashier and updateCashier return a CashierVO and deleteCashier returns nothing, while
	 * getCashier and isExistCashier look up by the cashier string.
	 */
	public CashierVO addCashier(CashierVO vo) throws Exception;

	/**
	 * Templates are added as a VO but fetched by an int id through getCommonPrintTemplate, and
	 * getCommonPrintTemplateCount sizes the paged findCommonPrintTemplate.
	 */
	public CommonPrintTemplateVO addCommonPrintTemplate(CommonPrintTemplateVO vo) throws Exception;

	/**
	 * Custom column add, update and delete each take the whole AppColumnVO and return nothing.
	 */
	public void addCustomColumn(AppColumnVO vo) throws Exception;

	/**
	 * Data filters are added and updated as a DataFilterVO but deleted by a String id alone.
	 */
	public void addDataFilter(DataFilterVO df) throws Exception;

	/**
	 * Payment methods can be read by name, by int id or through the no-argument getPayment;
	 * findPayment and getPaymentCount filter by name.
	 */
	public PayableMethodVO addPayment(PayableMethodVO vo) throws Exception;

	/**
	 * Zip-code tax entries are added one at a time but can be updated singly or as an ArrayList
	 * through the two updatePosZipCodeTaxs overloads.
	 */
	public PosZipCodeTaxVO addPosZipCodeTax(PosZipCodeTaxVO vo) throws Exception;

	public void deleteCashier(CashierVO vo) throws Exception;

	public void deleteCommonPrintTemplate(CommonPrintTemplateVO vo) throws Exception;

	/**
	 * Units are deleted by an id string, while addCompanyUnit and updateCompanyUnit take and
	 * return a CompanyUnitVO.
	 */
	public void deleteCompanyUnit(String id) throws Exception;

	public void deleteCustomColumn(AppColumnVO vo) throws Exception;

	public void deleteDataFilter(String id) throws Exception;

	public void deletePayment(PayableMethodVO vo) throws Exception;

	/**
	 * firstIndex and maxLength form the paging pair used across this interface, and
	 * getAllCashierCount gives the total that goes with it.
	 */
	public Collection<CashierVO> findAllCashier(int firstIndex, int maxLength) throws Exception;

	public Collection<CompanyUnitVO> findAllCompanyUnit(int firstIndex, int maxLength) throws Exception;

	/**
	 * Uses the same paging pair as the other finders, named maxSize here.
	 */
	public Collection<DataFilterVO> findAllDataFilter(int firstIndex, int maxSize) throws Exception;

	/**
	 * Returns a raw List, so unlike the typed finders its element type is not fixed by the
	 * signature.
	 */
	public List findAllPurchaseTaxAccount(int firstIndex, int maxLength) throws Exception;

	public List findAllSalesTaxAccount(int firstIndex, int maxLength) throws Exception;

	public List<WeightUnitVO> findAllWeightUnit(int firstIndex, int maxLength) throws Exception;

	/**
	 * Takes caller-supplied SQL with parameters in a HashMap plus paging. updateAppData takes the
	 * same sql and parameters without paging, and queryBySql takes the SQL string alone.
	 */
	public Collection<Map> findBySql(String sql, HashMap parameters, int firstIndex, int maxLength) throws Exception;

	public Collection<CommonPrintTemplateVO> findCommonPrintTemplate(int firstIndex, int maxLength) throws Exception;

	/**
	 * getMoneyInDrawByComputerCount and getMoneyInDrawByComputerTotal give the matching count and
	 * totals for these rows.
	 */
	public List<MoneyInDrawResult> findMoneyInDrawByComputer() throws Exception;

	public Collection<PayableMethodVO> findPayment(String payableMethodName) throws Exception;

	public Collection<PosZipCodeTaxVO> findPosZipCodeTaxsList() throws Exception;

	public Collection<ZipcodeTotalsResult> findReceiptByCustomer(Date fromDate, Date toDate) throws Exception;

	/**
	 * Shares the first eight filters of findReceiptOrders and adds partNumber and partType before
	 * the paging pair.
	 */
	public Collection<RunningAccountOrderItemResult> findReceiptItemsByNegativeOnhand(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, int firstIndex, int maxLength) throws Exception;

	/**
	 * Takes the eight receipt-order filters with no paging and returns a single total result.
	 */
	public AccountingTotalMoneyResult findReceiptOrderTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws Exception;

	/**
	 * getReceiptOrdersCount takes these same eight filters without the paging pair.
	 */
	public Collection<RunningAccountOrderVO> findReceiptOrders(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, int firstIndex, int maxLength) throws Exception;

	/**
	 * Takes fourteen filters, then showNegative, then paging. findRaoTotal takes the fourteen plus
	 * showNegative, while getRunningAccountOrderItemCount takes the fourteen without showNegative.
	 */
	public Collection<RunningAccountOrderItemResult> findRunningAccountOrderItems(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative, int firstIndex, int maxLength) throws Exception;

	public List findSalesDateNoExistSalesOder() throws Exception;

	public Collection<Map> findTableColumnsByName(String tableName, String columnName) throws Exception;

	/**
	 * Returns a map from String keys to lists of totals, unlike the flat result lists around it.
	 */
	public HashMap<String, List<ZipcodeTotalsResult>> findTaxComputationByState(String state, Date fromDate, Date toDate) throws Exception;

	public Collection<ZipcodeTotalsResult> findTaxExemptTotalByCity(String city, Date fromDate, Date toDate) throws Exception;

	public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerId(String state, Date fromDate, Date toDate) throws Exception;

	public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxType(String state, Date fromDate, Date toDate) throws Exception;

	public Collection<ZipcodeTotalsResult> findTaxTotalByCustomerId(Date fromDate, Date toDate) throws Exception;

	public Collection<ZipcodeTotalsResult> findTaxTotalByZipCode(Date fromDate, Date toDate) throws Exception;

	/**
	 * Accounting configuration and settings are two separate reads, and the settings are written
	 * back through updateAccoutingSettings.
	 */
	public AccountingConfigurationVO getAccountingConfiguration() throws Exception;

	public AccountingSettingsVO getAccountingSettings() throws Exception;

	public List<ZipcodeTotalsResult> getAddressesNoTaxInfo(Date fromDate, Date toDate) throws Exception;

	public int getAllCashierCount() throws Exception;

	public List<String> getAllState() throws Exception;

	/**
	 * Returns the values for the given column as a String-to-String map.
	 */
	public HashMap<String, String> getAllValuesMap(String column) throws Exception;

	public RunningAccountOrderVO getCaneRunningAccountOrder(String raoNumber) throws Exception;

	public CashierVO getCashier(String cashier) throws Exception;

	public CommonPrintTemplateVO getCommonPrintTemplate(int id) throws Exception;

	public int getCommonPrintTemplateCount() throws Exception;

	public Collection<CompanyUnitAccountVO> getCompanyUnitAccountByCompanyUnit(String companyUnitId) throws Exception;

	public CompanyUnitVO getCompanyUnitByPk(String id) throws Exception;

	/**
	 * Gives the discount for one customer on one part, with the part keyed by PartPK.
	 */
	public BigDecimal getDiscountofPartByCustomer(String customerId, PartPK pk) throws Exception;

	public int getMoneyInDrawByComputerCount() throws Exception;

	public List<MoneyInDrawResult> getMoneyInDrawByComputerTotal() throws Exception;

	public PayableMethodVO getPayment() throws Exception;

	public PayableMethodVO getPaymentById(int payableMethodId) throws Exception;

	public PayableMethodVO getPaymentByName(String payableMethodName) throws Exception;

	public Integer getPaymentCount(String payableMethodName) throws Exception;

	public PointOfSaleVO getPointOfSale() throws Exception;

	public PosZipCodeTaxVO getPosZipCodeTaxByZipCode(String zipCode) throws Exception;

	/**
	 * Looks up the purchase tax account for a rate, and getSalesTaxAccount does the same for sales
	 * rates.
	 */
	public String getPurchaseTaxAccount(BigDecimal purchaseTaxRate) throws Exception;

	public int getReceiptOrdersCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder) throws Exception;

	public RunningAccountOrderVO getRunningAccountOrderById(String raoNumber) throws Exception;

	public RunningAccountOrderItemVO getRunningAccountOrderItem(RunningAccountOrderItemPK pk) throws Exception;

	public int getRunningAccountOrderItemCount(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode) throws Exception;

	public String getSalesTaxAccount(BigDecimal salesTaxRate) throws Exception;

	/**
	 * SMTP settings are read here and written through updateSmtpServer. testSmtpConnect instead
	 * takes host, port, flags and credentials directly and returns a boolean.
	 */
	public SmtpServerVO getSmtpServer() throws Exception;

	/**
	 * Read side of the part number start, which updatePartNumberGenerateRule overwrites with a new
	 * start number.
	 */
	public String getStartNumber() throws Exception;

	/**
	 * getStateTotalDetail takes the same six arguments and returns the rows as a list.
	 */
	public ZipcodeTotalsResult getStateTotal(String state, String county, String city, Date fromDate, Date toDate, String type) throws Exception;

	public List<ZipcodeTotalsResult> getStateTotalDetail(String state, String county, String city, Date fromDate, Date toDate, String type) throws Exception;

	/**
	 * Count for findTaxExemptTotalByCity, taking the same city and date range.
	 */
	public int getTaxExemptTotalByCityCount(String city, Date fromDate, Date toDate) throws Exception;

	public ZipcodeTotalsResult getTaxTotal(Date fromDate, Date toDate) throws Exception;

	public boolean isDocumentServerExist(String docType) throws Exception;

	public boolean isExistCashier(String cashier) throws Exception;

	public boolean isPosZipCodeTaxExistent(String zipCode) throws Exception;

	public void reloadServer() throws Exception;

	public void updateAppData(String sql, HashMap parameters) throws Exception;

	public CompanyUnitVO updateCompanyUnit(CompanyUnitVO vo) throws Exception;

	public void updateCustomColumn(AppColumnVO vo) throws Exception;

	public void updateDataFilter(DataFilterVO df) throws Exception;

	public void updatePartNumberGenerateRule(String startNumber) throws Exception;

	public PointOfSaleVO updatePointOfSale(PointOfSaleVO vo) throws Exception;

	public AccountingTotalMoneyResult findRaoTotal(String raoNumber, String[] includeVendorId, String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate, String orderType, boolean isMakeOrder, String partNumber, String partType, String description, String modelNumber, String commodityCode, String productCode, boolean showNegative) throws Exception;

	/**
	 * Takes the RunningAccountOrderItemResult type that findRunningAccountOrderItems returns.
	 */
	public void AdjustInventoryByPos(Collection<RunningAccountOrderItemResult> result) throws Exception;

	/**
	 * Messages are added from a MessageAgent and are read and deleted by a Long id; deleteMessage
	 * also takes an isReceiver flag.
	 */
	public void addMessage(MessageAgent agent) throws Exception;

	/**
	 * Pages with startPosition and rows instead of firstIndex and maxLength, and
	 * getAllReceivedMessagesCount takes the same six filters.
	 */
	public List<MessageVO> findAllReceivedMessages(String sendUserName, String sendFrom, String subject, String content, Date startDate, Date endDate, int startPosition, int rows) throws Exception;

	public int getAllReceivedMessagesCount(String sendUserName, String sendFrom, String subject, String content, Date startDate, Date endDate) throws Exception;

	public void readMessage(Long id) throws Exception;

	/**
	 * addTask, getTask and updateTask work on TaskVO, findAllTasks pages them with
	 * getAllTasksCount, and getAllTasksList returns BB2Task values keyed by String.
	 */
	public TaskVO addTask(TaskVO vo) throws Exception;

	public List<TaskVO> findAllTasks(int firstIndex, int maxLength) throws Exception;

	public int getAllTasksCount() throws Exception;

	public void deleteMessage(Long id, boolean isReceiver) throws Exception;

	/**
	 * Takes one signature byte array together with a whole list of results.
	 */
	public void updateSignature(List<CheckInvoiceItemListResult> results, byte[] signature) throws Exception;

	public Object queryBySql(String sql) throws Exception;

	public boolean testSmtpConnect(String host, int port, boolean isRequireAuth, boolean isRequireTls, String userName, String password) throws Exception;

	public CompanyVO updateCompanySettings(CompanyVO vo) throws Exception;

	public MiscDocumentSettingVO getMiscDocumentSetting(String documentType) throws Exception;

	/**
	 * Notice senders come as overload pairs, one with only the notice and one that adds a password
	 * and isSystemEmailAccount; sendNotice exists only in the longer form.
	 */
	public void sendARStatement(BB2Notice notice) throws Exception;

	public void sendARStatement(BB2Notice notice, String password, boolean isSystemEmailAccount) throws Exception;

	public void sendNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws Exception;

	public void sendPoNotice(BB2Notice notice) throws Exception;

	public void sendPoNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws Exception;

	public void sendRfqNotice(BB2Notice notice) throws Exception;

	public void sendRfqNotice(BB2Notice notice, String password, boolean isSystemEmailAccount) throws Exception;

	/**
	 * This and the next three are boolean company switches, each read without arguments.
	 */
	public boolean isEnableTracking() throws Exception;

	public boolean isSeparateCostBetweenWarehouse() throws Exception;

	public boolean isUseBranchWarehouse() throws Exception;

	public boolean isUseOrderChangeApproval() throws Exception;

	public String getPackType() throws Exception;

	/**
	 * Paging here uses boxed Integer, so the type admits null, unlike the int pair of findBySql;
	 * getAppDataCountBySql counts with the same sql and parameters.
	 */
	public Collection<Map> findAppDataBySql(String sql, HashMap parameters, Integer firstIndex, Integer maxLength) throws Exception;

	public int getAppDataCountBySql(String sql, HashMap parameters) throws Exception;

	public Collection<Map> getTableAppColumns(String tableName) throws Exception;

	/**
	 * Currencies, part types, terms and weight units each pair a paged finder with a
	 * getAll...Count method.
	 */
	public List<CurrencyVO> findAllCurrentCurrency(int firstIndex, int maxLength) throws Exception;

	public List<PartTypeVO> findAllPartType(int firstIndex, int maxLength) throws Exception;

	/**
	 * findBuyerCodeLike pages with getBuyerCodeLikeCount, and getBuyerCode and deleteBuyerCode go
	 * by the code string.
	 */
	public List<BuyerCodeVO> findAllBuyerCode(int firstIndex, int maxLength) throws Exception;

	/**
	 * Terms page with boxed Integer. addTerm takes a TermAgent but updateTerm takes a TermVO, and
	 * getAllTerms returns BB2DoubleString values.
	 */
	public List<TermVO> findAllTerms(Integer firstIndex, Integer maxLength) throws Exception;

	public List<BB2DoubleString> getAllTerms() throws Exception;

	public TermVO addTerm(TermAgent agent) throws Exception;

	public TermVO updateTerm(TermVO vo) throws Exception;

	public List<PartTypeVO> findAllDocumentType() throws Exception;

	/**
	 * Misc document settings are paged with getAllMiscDocumentSettingsCount and fetched singly by
	 * document type through getMiscDocumentSetting.
	 */
	public List<MiscDocumentSettingVO> findAllMiscDocumentSettings(int firstIndex, int maxLength) throws Exception;

	public int getAllMiscDocumentSettingsCount() throws Exception;

	public MiscDocumentSettingVO addMiscDocumentSetting(MiscDocumentSettingVO vo) throws Exception;

	public MiscDocumentSettingVO updateMiscDocumentSetting(MiscDocumentSettingVO vo) throws Exception;

	/**
	 * Takes twelve filters plus paging, and getMiscDocLogCount takes the same twelve filters.
	 */
	public List<LogMiscDocumentVO> findMiscDocLog(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws Exception;

	public int getMiscDocLogCount(String docType, String fileName, String action, String operator, String wanIp, String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo) throws Exception;

	public SmtpServerVO updateSmtpServer(SmtpServerVO vo) throws Exception;

	public Map<String, BB2Task> getAllTasksList() throws Exception;

	public CompanyUnitVO getCompanyUnitByCurrentUser() throws Exception;

	/**
	 * getEncrptPasswd and getDecrptPasswd each take one String and return one String.
	 */
	public String getEncrptPasswd(String password) throws Exception;

	public String getDecrptPasswd(String password) throws Exception;

	public String getEmailForUserSelf() throws Exception;

	public String getAccountByCurrency(String currency, boolean isAR) throws Exception;

	public RunningAccountOrderItemVO getRunningAccountOrderItemByPartPK(PartPK pk, String customerId, String mfgPartNumber) throws Exception;

	/**
	 * A return order takes the new order plus the original receipt number.
	 * makeAllActionForReturnFromAdding has the same arguments and returns one String, while
	 * makeAllActionForReceiptFromAdding takes only the order and returns a String array.
	 */
	public RunningAccountOrderVO addReturnOrder(RunningAccountOrderVO raVO, String originalReceiptNumber) throws Exception;

	public String[] makeAllActionForReceiptFromAdding(RunningAccountOrderVO raVO) throws Exception;

	public String makeAllActionForReturnFromAdding(RunningAccountOrderVO raVO, String originalReceiptNumber) throws Exception;

	public void makeSalesOrderAndShipperAndARAndGL(Date fromDate, Date toDate) throws Exception;

	public void updateAccoutingSettings(AccountingSettingsVO vo) throws Exception;

	public CompanyVO updateInitStep(String initStep) throws Exception;

	public void updatePasswordPolicy(PasswordPolicyAgent agent) throws Exception;

	public void updatePosZipCodeTaxs(ArrayList<PosZipCodeTaxVO> list) throws Exception;

	public void updatePosZipCodeTaxs(PosZipCodeTaxVO vo) throws Exception;

	public PayableMethodVO updatePayment(PayableMethodVO vo) throws Exception;

	public CashierVO updateCashier(CashierVO vo) throws Exception;

	public CommonPrintTemplateVO updateCommonPrintTemplate(CommonPrintTemplateVO vo) throws Exception;

	/**
	 * Custom searches are added and deleted as a VO but fetched by a String id. Results take a
	 * HashMap of field values with paging, and getCustomSearchResultCount takes the same id and
	 * map.
	 */
	public void addCustomSearch(CustomSearchVO vo) throws Exception;

	public void deleteBuyerCode(String buyerCode) throws Exception;

	public void deleteCustomSearch(CustomSearchVO vo) throws Exception;

	public void deletePartType(String partType) throws Exception;

	public void deleteTempAddress(int ii) throws Exception;

	public void deleteTempPart(int ii) throws Exception;

	public Collection<CustomSearchVO> findAllCustomSearch() throws Exception;

	/**
	 * Address and part import share one shape. importTempAddress and importTempPart take lists of
	 * VOs, the temp and duplicate finders return ImportDataVO rows with matching counts, and
	 * updateTempAddress and updateTempPart take an ImportDataVO.
	 */
	public Collection<ImportDataVO> findDuplicateTempAddress(int firstIndex, int maxLength) throws Exception;

	public Collection<ImportDataVO> findDuplicateTempPart(int firstIndex, int maxLength) throws Exception;

	public Collection<ImportDataVO> findExistAddress(String type) throws Exception;

	public Collection<ImportDataVO> findExistPart() throws Exception;

	/**
	 * The same type string is also taken by getTempAddressCount, findExistAddress and
	 * importAddress.
	 */
	public Collection<ImportDataVO> findTempAddress(String type, int firstIndex, int maxLength) throws Exception;

	public Collection<ImportDataVO> findTempPart(int firstIndex, int maxLength) throws Exception;

	public CustomSearchVO getCustomSearch(String id) throws Exception;

	public Collection<Object> findCustomSearchResult(String id, HashMap<String, Object> mapField, int firstIndex, int maxLength) throws Exception;

	public int getCustomSearchResultCount(String id, HashMap<String, Object> mapField) throws Exception;

	public int getDuplicateTempAddressCount() throws Exception;

	public int getDuplicateTempPartCount() throws Exception;

	public TaskVO getTask(Long ii) throws Exception;

	public int getTempAddressCount(String type) throws Exception;

	public int getTempPartCount() throws Exception;

	public void importAddress(String type) throws Exception;

	/**
	 * The update flag is the only argument, with no type string as the address calls have.
	 */
	public void importPart(boolean update) throws Exception;

	public void importTempAddress(ArrayList<CustomerVendorAddressVO> address) throws Exception;

	public void importTempPart(ArrayList<PartVO> datas) throws Exception;

	public void updateTask(TaskVO vo) throws Exception;

	public void updateTempAddress(ImportDataVO vo) throws Exception;

	public void updateTempPart(ImportDataVO info) throws Exception;

	public int getAllCurrentCurrencyCount() throws Exception;

	public int getAllPartTypeCount() throws Exception;

	public int getAllTermsCount() throws Exception;

	public int getAllWeightUnitCount() throws Exception;

	public BuyerCodeVO getBuyerCode(String buyerCode) throws Exception;

	public List<BuyerCodeVO> findBuyerCodeLike(String buyerCodeLike, int firstIndex, int maxLength) throws Exception;

	public int getBuyerCodeLikeCount(String buyerCodeLike) throws Exception;

	/**
	 * Print logos are paged with getAllPrintLogoCount and fetched singly by logo name.
	 */
	public List<PrintLogoVO> findAllPrintLogo(int firstIndex, int maxLength) throws Exception;

	public int getAllPrintLogoCount() throws Exception;

	public PrintLogoVO getPrintLogoByName(String logoName) throws Exception;

	/**
	 * Translations are read as one unpaged list and written back as a list.
	 */
	public List<CustomTranslationVO> findAllCustomTranslation() throws Exception;

	public void updateCustomTranslation(List<CustomTranslationVO> translations) throws Exception;

	public void exportEngSharingPart(Long ii) throws Exception;

	public Collection<TaskFileResult> getAllFileByTaskId(Long ii) throws Exception;

	public CompanyUnitVO addCompanyUnit(CompanyUnitVO vo) throws Exception;

	/**
	 * Returns a RunningAccountOrderVO, the same type that getRunningAccountOrderById returns for
	 * lookups.
	 */
	public RunningAccountOrderVO addReceipt(RunningAccountOrderVO raVO) throws Exception;

	/**
	 * Takes item results in an ArrayList, the type findRunningAccountOrderItems returns, plus a
	 * makeSO flag and the ids and method strings, and returns a collection of strings.
	 */
	public Collection<String> makeOrderByRunningAccountOrder(ArrayList<RunningAccountOrderItemResult> items, boolean makeSO, String ids, String method) throws Exception;
}
