/*
 * Gives mobile screens typed access to server-side business modules (accounting, address,
 * engineering, quality, manufacturing, security, warehouse, purchasing, work orders, sales and
 * company settings) by forwarding each call through ServerActionUtil. Each public method picks a
 * module name from M and hands its arguments to a private helper. The helper asks
 * getInvokerMethodName for the public method's own name from the call stack and sends that as the
 * remote operation name, together with the stored request. So renaming a public method changes
 * which server operation runs. A few lookups go to UtilDao instead, and company settings are kept
 * in a static field that CacheManager can clear.
 */
package bb.mobile.server;

import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableVO;
import bb.common.AddressQualityDocumentsVO;
import bb.common.BB2DoubleString;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.BizboxUserVO;
import bb.common.CompanyVO;
import bb.common.CurrencyVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.IncotermVO;
import bb.common.PartBasicInfo;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.common.PartTypeVO;
import bb.common.PartVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.common.QuoteItemListResult;
import bb.common.QuoteListResult;
import bb.common.QuoteVO;
import bb.common.SOShipperItemListResult;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderListResult;
import bb.common.SalesOrderVO;
import bb.common.ShipperListResult;
import bb.common.ShipperVO;
import bb.common.TermVO;
import bb.common.ToolVO;
import bb.common.WorkOrderCheckListResult;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderVO;
import bb.mobile.ClientUtil;
import bb.mobile.dao.UtilDao;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * One instance serves one HTTP request; every remote call made through it carries that request's
 * context.
 */
public class ServerActionManager {
	/**
	 * Passed unchanged to every ServerActionUtil call and to each UtilDao built in this class.
	 */
	protected HttpServletRequest request;
	/**
	 * Static, so it is shared by every instance and every request; getCompanySettings writes it
	 * and clearCache resets it to null.
	 */
	private static CompanyVO cacheCompanyVO;
    static {
    	// The string must match the name of the static clearCache method below, so the two have to
    	// be renamed together.
    	CacheManager.registerCache(ServerActionManager.class, "clearCache");
    	cacheCompanyVO = null;
    }
    /**
     * Builds a fresh instance on every call; nothing is pooled, so an instance must not be reused
     * for another request.
     */
    public static ServerActionManager getInstance(HttpServletRequest request) {
    	return new ServerActionManager(request);
    }
    private ServerActionManager(HttpServletRequest request){
        this.request = request;
    }
    //-------------------------------Private Methods------------------------------------------------
    private Object getObject(String moduleName, Object key) throws ServerActionException{
        return ServerActionUtil.getObject(moduleName, getInvokerMethodName(), key, request);
    }
    private Object addObject(String moduleName, Object value) throws ServerActionException{
        return ServerActionUtil.addObject(moduleName, getInvokerMethodName(), value, request);
    }
    /**
     * The reply is cast to Boolean and unboxed, so a null reply throws NullPointerException rather
     * than returning false.
     */
    private boolean isObjectExistent(String moduleName, Object pk) throws ServerActionException{
        return ((Boolean)ServerActionUtil.invoke(moduleName, getInvokerMethodName(), new Object[]{pk}, request)).booleanValue();
    }
    /**
     * Wraps the value in a one-element argument array; the reply is whatever the remote update
     * returns.
     */
    private Object updateObject(String moduleName, Object value) throws ServerActionException{
        Object[] params = new Object[]{value};
        return ServerActionUtil.invoke(moduleName, getInvokerMethodName(), params, request);
    }
    private void deleteObject(String moduleName, Object value) throws ServerActionException{
        ServerActionUtil.invoke(moduleName, getInvokerMethodName(), new Object[]{value}, request);
    }
	/**
	 * firstIndex and maxLength page the result: firstIndex is the offset of the first row,
	 * maxLength the page size.
	 */
	private Collection findAllObjects(String moduleName, int firstIndex, int maxLength)throws ServerActionException {
		return ServerActionUtil.findAllObjects(moduleName, getInvokerMethodName(), firstIndex, maxLength, request);
	}
	private Object getObjectByRestrictions(String moduleName, Object key1, Object key2) throws ServerActionException{
		return ServerActionUtil.findObjectByRestrictions(moduleName, getInvokerMethodName(), key1, key2, request);
	}
	private Object findObjectByRestrictions(String moduleName, Object key1, Object key2) throws ServerActionException{
		return ServerActionUtil.findObjectByRestrictions(moduleName, getInvokerMethodName(), key1, key2, request);
	}
	private int getAllCount(String moduleName)throws ServerActionException {
		return ServerActionUtil.getObjectsCount(moduleName, getInvokerMethodName(), request);
	}
	/**
	 * Count counterpart of the one-restriction findObjectsWithRestriction; callers pass the same
	 * restriction to both so the count matches the paged rows.
	 */
	private int getObjectsCountByRestriction(String moduleName, Object restriction) throws ServerActionException{
		return ServerActionUtil.getObjectsCountByRestriction(moduleName, getInvokerMethodName(), restriction, request);
	}
	private int getObjectsCountByRestriction(String moduleName, Object restriction1, Object restriction2) throws ServerActionException{
		return ServerActionUtil.getObjectsCountByRestriction(moduleName, getInvokerMethodName(), restriction1, restriction2, request);
	}
	private Collection findObjectsWithRestriction(String moduleName, Object restriction, int firstIndex, int maxLength) throws ServerActionException{
		return ServerActionUtil.findObjectsWithRestriction(moduleName, getInvokerMethodName(), restriction, firstIndex, maxLength, request);
	}
	private Collection findObjectsWithRestriction(String moduleName, Object restriction) throws ServerActionException{
		return ServerActionUtil.findObjectsWithRestriction(moduleName, getInvokerMethodName(), restriction, request);
	}
	private Collection findObjectsWithRestriction(String moduleName, Object restriction1, Object restriction2, int firstIndex, int maxLength) throws ServerActionException{
		return ServerActionUtil.findObjectsWithRestriction(moduleName, getInvokerMethodName(), restriction1, restriction2, firstIndex, maxLength, request);
	}
	private Collection findObjectsWithRestriction(String moduleName, Object restriction1, Object restriction2, Object restriction3, int firstIndex, int maxLength) throws ServerActionException{
		return ServerActionUtil.findObjectsWithRestriction(moduleName, getInvokerMethodName(), restriction1, restriction2, restriction3, firstIndex, maxLength, request);
	}
	/**
	 * Sends the arguments positionally without declared types, so their runtime classes are the
	 * only type information available; boxed primitives arrive as Integer or Boolean and nulls
	 * carry no class.
	 */
	private Object invoke(String moduleName, Object[] params) throws ServerActionException {
		return ServerActionUtil.invoke(moduleName, getInvokerMethodName(), params, request);
	}
	/**
	 * types must line up one-to-one with params and list the remote method's declared parameter
	 * types, including primitives such as int.class that boxing hides.
	 */
	private Object invoke(String moduleName, Object[] params, Class[] types) throws ServerActionException {
		return ServerActionUtil.invoke(moduleName, getInvokerMethodName(), params, types, request);
	}
	/**
	 * Zero-argument form that sends empty argument and type arrays.
	 */
	private Object invoke(String moduleName) throws ServerActionException {
		return ServerActionUtil.invoke(moduleName, getInvokerMethodName(), new Object[0], new Class[0], request);
	}
	// The public caller's name is used as the remote method name
	private String getInvokerMethodName(){
		Throwable t = new Throwable(); 
		StackTraceElement[] elements = t.getStackTrace(); 
		StackTraceElement element = elements[2];
		return element.getMethodName();
	}
	//-------------------------------Module Name--------------------------------------------------
	private static class M {
		public static String A = "AccountingAccess";
		public static String ADDR = "AddressAccess";
		public static String ENG = "EngineeringAccess";
		public static String QUA = "QualityAccess";
		public static String MANU = "ManufacturingAccess";
		public static String SEC = "SecurityAccess";
		public static String WARE = "WareHouseAccess";
		public static String PUR = "PurchasingAccess";
		public static String WO = "WorkOrderAccess";
		public static String S = "SalesAccess";
		public static String C = "CompanySettingsAccess";
	}
	//-------------------------------Accounting Access---------------------------------------
	public AccountsReceivableVO findARByPk(String pk) throws ServerActionException{
		return (AccountsReceivableVO)getObject(M.A, pk);
	}
	/**
	 * Count counterpart of findARsByInvoiceNumber with the same two filters; the Integer reply is
	 * unboxed, so a null reply throws NullPointerException.
	 */
	public int getARsCountByInvoiceNumber(
    		String invoiceNumber, String status) throws ServerActionException{
		return (Integer)invoke(M.A, new Object[]{invoiceNumber, status});
	}
	public Collection<AccountsReceivableInfoVO> findARsByInvoiceNumber(
    		String invoiceNumber, String status, int firstIndex, int maxLength) throws ServerActionException{
		return (Collection)invoke(M.A, new Object[]{invoiceNumber, status, firstIndex, maxLength});
	}
	//-------------------------------Addr---------------------------
	public boolean isAddressExistent(String id) throws ServerActionException{
		return (Boolean)getObject(M.ADDR, id);
	}
	/**
	 * Takes the same argument shape as findVendorAddressesByName and
	 * findCustomerVendorAddressesById; only the public method name, sent as the operation name,
	 * chooses which search runs.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendorAddressesByName(String nameRegex, int firstIndex, int maxLength) throws ServerActionException{
		return findObjectsWithRestriction(M.ADDR, nameRegex, firstIndex, maxLength);
	}
	public Collection<CustomerVendorAddressInfoVO> findVendorAddressesByName(String nameRegex, int firstIndex, int maxLength) throws ServerActionException{
		return findObjectsWithRestriction(M.ADDR, nameRegex, firstIndex, maxLength);
	}
	/**
	 * Uses positional invoke with boxed paging values rather than findObjectsWithRestriction; the
	 * remote operation receives Integer objects for firstIndex and maxLength.
	 */
	public Collection<CustomerVendorAddressVO> findDepartmentsByName(String name, int firstIndex, int maxLength) throws ServerActionException{
		return (Collection)invoke(M.ADDR, new Object[]{name, firstIndex, maxLength});
	}
	public CustomerVendorAddressVO getCustomerVendorAddressById(String id) throws ServerActionException{
		return (CustomerVendorAddressVO)getObject(M.ADDR, id);
	}
	/**
	 * Counts by one restriction for paging alongside findCustomerVendorAddressesById.
	 */
	public int getCustomerVendorsCountById(String customerId) throws ServerActionException{
		return getObjectsCountByRestriction(M.ADDR, customerId);
	}
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String idRegex, int firstIndex, int maxLength) throws ServerActionException{
		return findObjectsWithRestriction(M.ADDR, idRegex, firstIndex, maxLength);
	}
	/**
	 * Same module and key shape as getCustomerVendorAddressById; the method name alone decides
	 * which remote lookup answers.
	 */
	public CustomerVendorAddressVO getCustomerById(String addressId) throws ServerActionException {
		return (CustomerVendorAddressVO)getObject(M.ADDR, addressId);
	}
	/**
	 * Fetches an aggregate for one address id through a single-argument invoke.
	 */
	public CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String vendorId) throws ServerActionException {
		return (CustomerVendorAddressTotalInfo)invoke(M.ADDR, new Object[]{vendorId});
	}
	//-------------------------------Part----------------------------------------------
	public boolean isPartExistent(PartPK pk) throws ServerActionException{
		return (Boolean)getObject(M.ENG, pk);
	}
    /**
     * Paired with getAllPartsWithOnhandInfoCount; both send the same three filters so the count
     * and the pages agree.
     */
    public Collection<PartOnHandWithPartBasicInfoResult> findAllPartsWithOnhandInfo(
    		String partNumber, String partDes, String partType, int firstIndex, int maxLength) throws ServerActionException{
    	return (Collection)invoke(M.ENG, new Object[]{partNumber, partDes, partType, firstIndex, maxLength});
    }
    public PartVO findPart(PartPK pk) throws ServerActionException{
    	return (PartVO)getObject(M.ENG, pk);
    }
    public int getAllPartsWithOnhandInfoCount(
    		String partNumber, String partDes, String partType) throws ServerActionException{
    	return (Integer)invoke(M.ENG, new Object[]{partNumber, partDes, partType});
    }
    /**
     * Two-restriction count paired with findPartsByPartLike, which adds the paging pair to the
     * same two filters.
     */
    public int getPartsCountByPartLike(String partNumberRegex, 
    		String partType) throws ServerActionException{
    	return getObjectsCountByRestriction(M.ENG, partNumberRegex, partType);
    }
    public Collection<PartBasicInfo> findPartsByPartLike(
    		String partNumberRegex, String partType, int firstIndex, int maxLength) throws ServerActionException{
    	return findObjectsWithRestriction(M.ENG, partNumberRegex, partType, firstIndex, maxLength);
    }
    //-------------------------------Quality Access---------------------------
    public Collection<AddressQualityDocumentsVO> findAddressQualityDocumentsByCategory(
    		String category, String id) throws ServerActionException{
    	return (Collection)invoke(M.QUA, new Object[]{category, id});
    }
	//-------------------------------Manu Access----------------------------------------
	public boolean isToolExistent(PartPK pk) throws ServerActionException {
		return (Boolean)invoke(M.MANU, new Object[]{pk});
	}
	public ToolVO getToolByPk(PartPK pk) throws ServerActionException{
		return (ToolVO)getObject(M.MANU, pk);
	}
	/**
	 * Three-filter count sent positionally to the manufacturing module.
	 */
	public int getToolsCountByToolLike(
	    	String pnRegex, String partDes, String partType) throws ServerActionException{
		return (Integer)invoke(M.MANU, new Object[]{pnRegex, partDes, partType});
	}
	//-------------------------------Security Access------------------------------------------
    public Collection<String> findPermissionsBySelf() throws ServerActionException{
    	return (Collection)invoke(M.SEC, new Object[]{});
    }
    /**
     * findTrueName and getUserByPk send the same key to the same module; the remote operation name
     * is what selects a display name or a full user record.
     */
    public String findTrueName(String userName) throws ServerActionException{
    	return (String)getObject(M.SEC, userName);
    }
    public BizboxUserVO getUserByPk(String userName) throws ServerActionException{
    	return (BizboxUserVO)getObject(M.SEC, userName);
    }
	//-------------------------------WareHouse Access----------------------------------
	public ShipperVO getShipperById(String id) throws ServerActionException{
		return (ShipperVO)getObject(M.WARE, id);
	}
    /**
     * Paged search paired with getShipperListResultsCountByShipperNumber using the same shipper
     * number filter.
     */
    public Collection<ShipperListResult> findShipperListResultsByShipperNumber(
    		String snNumber, int firstIndex, int maxLength) throws ServerActionException{
    	return findObjectsWithRestriction(M.WARE, snNumber, firstIndex, maxLength);
    }
    public int getShipperListResultsCountByShipperNumber(String snNumber) throws ServerActionException{
    	return getObjectsCountByRestriction(M.WARE, snNumber);
    }
    //-------------------------Purchase Access-------------------------------------
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(
    		String startWith, int firstIndex, int maxLength) throws ServerActionException{
    	return findObjectsWithRestriction(M.PUR, startWith, firstIndex, maxLength);
    }
    public int getOpenPurchaseOrderCount(String startWith) throws ServerActionException{
    	return getObjectsCountByRestriction(M.PUR, startWith);
    }
    public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws ServerActionException{
    	//poNumber is the key, so no firstIndex, maxLength needed
    	return (PurchaseOrderVO)getObject(M.PUR, poNumber);
    }
    //All Purchase Orders
    public Collection<PurchaseOrderListResult> findAllPurchaseOrdersWithStart(
    		String start, int firstIndex, int maxLength) throws ServerActionException{
    	// Bypasses the remote module and queries through UtilDao: start fills the first filter and
    	// the next ten filters are null, followed by the paging pair.
    	return new UtilDao(request).findPurchaseOrders(start, null, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
    }
    public int getAllPurchaseOrdersCountWithStart(String start) throws ServerActionException{
    	// Same eleven-filter shape as the find call above, start first and ten nulls, so the count
    	// matches the rows returned there.
    	return new UtilDao(request).getPurchaseOrdersCount
		(start, null, null, null, null, null, null, null, null, null, null);
    }
    //-------------------------Work Order Access-------------------------------------
    public WorkOrderVO getWorkOrderByWo(String id) throws ServerActionException{
    	return (WorkOrderVO)getObject(M.WO, id);
    }
    /**
     * Declared to throw Exception rather than ServerActionException, so callers must catch the
     * wider type.
     */
    public Collection<WorkOrderCheckListResult> findWorkOrderOpenListResults(
    		String startWith, int firstIndex, int maxLength) throws Exception {
		return findObjectsWithRestriction(M.WO, startWith, firstIndex, maxLength);
	}
	public int getWorkOrderOpenListResultsCount(String startWith) throws Exception {
		return getObjectsCountByRestriction(M.WO, startWith);
	}
    public Collection<WorkOrderItemListResult> findWorkOrderListResultsByWoNumber(
    		String woNumber, int firstIndex, int maxLength) throws ServerActionException{
    	return findObjectsWithRestriction(M.WO, woNumber, firstIndex, maxLength);
    }
    public int getWorkOrderListResultsCountByWoNumber(String woNumber) throws ServerActionException{
    	return getObjectsCountByRestriction(M.WO, woNumber);
    }
    /**
     * Paged date-range search; paired with getWorkOrderItemListResultsCountByDate, which takes the
     * same fourteen filters without paging.
     */
    public Collection<WorkOrderItemListResult> findWorkOrderItemListResultsByDate(
    		String dateType, Date fromDate, 
    		Date toDate, String partNumberLike, String partType, String vendId, 
    		String[] status, String project, String originator, String relateDoc, String contact, String accountNumber, String companyUnitId, boolean isHold,
    		int firstIndex, int maxLength) throws ServerActionException{
    	// isHold is boxed to Boolean and the paging values to Integer here, so the types array
    	// below is what tells the remote side that they are primitives.
    	Object[] params = new Object[]{dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc, contact, accountNumber, companyUnitId, 
    		isHold, new Integer(firstIndex), new Integer(maxLength)};
    	// Sixteen entries in the same order as params; adding or moving a parameter means editing
    	// both arrays together.
    	Class[] types = new Class[]{String.class, Date.class, Date.class, String.class, String.class, String.class, 
    		String[].class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, int.class, int.class};
    	return (Collection)invoke(M.WO, params, types);
    }
    public int getWorkOrderItemListResultsCountByDate(
    		String dateType, Date fromDate, 
    		Date toDate, String partNumberLike, String partType, String vendId, 
    		String[] status, String project, String originator, String relateDoc, String contact, String accountNumber, String companyUnitId, boolean isHold) throws ServerActionException{
    	// Same fourteen filters as the find variant, minus the paging pair.
    	Object[] params = new Object[]{dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc, contact, accountNumber, companyUnitId, isHold};
    	Class[] types = new Class[]{String.class, Date.class, Date.class, String.class, String.class, String.class, 
    		String[].class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class};
    	// The Integer reply is unboxed, so a null reply throws NullPointerException.
    	return ((Integer)invoke(M.WO, params, types)).intValue();
    }
    /**
     * Paged search paired with getNotSetupWorkOrderItemListResultsCount using the same work order
     * number.
     */
    public Collection<WorkOrderItemListResult> findNotSetupWorkOrderItemListResults(
    		String woNumber, int firstIndex, int maxLength) throws ServerActionException{
    	return findObjectsWithRestriction(M.WO, woNumber, firstIndex, maxLength);
    }
    public int getNotSetupWorkOrderItemListResultsCount(String woNumber) throws ServerActionException{
    	return getObjectsCountByRestriction(M.WO, woNumber);
    }
    //-------------------------Sales Access-------------------------------------
    public Collection<IncotermVO> findAllIncoterms(int firstIndex, int maxLength) throws ServerActionException {
    	return findAllObjects(M.S, firstIndex, maxLength);
    }
    public Collection<BB2DoubleString> findAllSalesCodeName(int firstIndex, int maxLength)throws ServerActionException {
    	return findAllObjects(M.S, firstIndex, maxLength);
    }
    public QuoteVO getQuoteById(String qtNumber) throws ServerActionException{
    	return (QuoteVO)getObject(M.S, qtNumber);
    }
    /**
     * Computes the next item number for a quote locally through UtilDao, without a remote module
     * call.
     */
    public String getNewQuoteItemNumber(String qo) throws Exception{
    	return new UtilDao(request).getNewQoItemNumber(qo);
    }
    /**
     * Same local UtilDao route as getNewQuoteItemNumber, for sales order items.
     */
    public String getNewSalesOrderItemNumber(String so) throws Exception {
    	return new UtilDao(request).getNewSoItemNumber(so);
    }
    public SalesOrderVO getSalesOrderById(String soNumber) throws ServerActionException {
    	return (SalesOrderVO)getObject(M.S, soNumber);
    }
    /**
     * Uses positional invoke with the key rather than getObject, so the remote operation receives
     * the key as its only argument.
     */
    public SalesOrderItemVO getSalesOrderItemByPk(SalesOrderItemPK pk) throws ServerActionException {
    	return (SalesOrderItemVO)invoke(M.S, new Object[]{pk});
    }
    /**
     * Returns the quote as sent back by the server after the add, not the object passed in.
     */
    public QuoteVO addQuote(QuoteVO vo) throws ServerActionException {
    	return (QuoteVO)addObject(M.S, vo);
    }
    /**
     * Despite its name this returns a count; it pairs with findQuoteByQuoteNumberLike for paging.
     */
    public int getQuoteByQuoteNumberLike(String qtNumberLike) throws ServerActionException{
    	return getObjectsCountByRestriction(M.S, qtNumberLike);
    }
    public Collection<QuoteListResult> findQuoteByQuoteNumberLike(String qtNumberLike, int firstIndex, int maxLength) throws ServerActionException {
    	return findObjectsWithRestriction(M.S, qtNumberLike, firstIndex, maxLength);
    }
    public Collection<QuoteItemListResult> findQuoteItemByDate(
    		PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, 
			Date fromDate, Date toDate, String status, String currency, Map moreParameters, int firstIndex, int maxLength) throws ServerActionException{
    	// The paging values are boxed as Integer, and unlike the work order search the types array
    	// declares them as Integer.class, so each types array has to follow its own remote
    	// signature.
    	Object[] params = new Object[]{partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters, new Integer(firstIndex), new Integer(maxLength)};
    	// Fourteen entries matching params position by position; moreParameters is declared as
    	// Map.
    	Class[] types = new Class[]{PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, Map.class, Integer.class, Integer.class};
    	return (Collection)invoke(M.S, params, types);
    }
    public int getQuoteItemCountByDate(
    		PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, 
			Date fromDate, Date toDate, String status, String currency, Map moreParameters) throws ServerActionException {
    	// Same twelve filters as findQuoteItemByDate without the paging pair.
    	Object[] params = new Object[]{partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters};
    	Class[] types = new Class[]{PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, Map.class};
    	return (Integer)invoke(M.S, params, types);
    }
    /**
     * Returns the sales order the server sends back after the add.
     */
    public SalesOrderVO addSalesOrder(SalesOrderVO vo) throws ServerActionException {
    	return (SalesOrderVO)addObject(M.S, vo);
    }
    /**
     * Lists the shipper items belonging to one sales order; the order number is the only argument.
     */
    public Collection<SOShipperItemListResult> getSOShipperItemListResultsOfSalesOrder(
    		String salesOrderNumber) throws ServerActionException {
    	return (Collection)invoke(M.S, new Object[]{salesOrderNumber});
    }
    public Collection<SalesOrderListResult> findOpenNotReviewedSalesOrders(
    		String soNumberLike, int firstIndex, int maxLength) throws ServerActionException{
    	// Paging values are boxed explicitly and no types are sent, so the remote side sees
    	// Integer arguments.
    	return (Collection)invoke(M.S, new Object[]{soNumberLike, Integer.valueOf(firstIndex), Integer.valueOf(maxLength)});
    }
    public int getOpenNotReviewedSalesOrdersCount(String soNumberLike) throws ServerActionException{
    	return ((Integer)invoke(M.S, new Object[]{soNumberLike})).intValue();
    }
    /**
     * Twenty-three parameters; the count variant below takes the same first twenty-one in the same
     * order.
     */
    public Collection<SalesOrderItemListResult> findSalesOrderItemsByDate(
    		String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, 
			Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, Map moreParameters, int firstIndex, int maxLength) throws ServerActionException {
    	// isHold and the paging pair are autoboxed here; the types array restores boolean and int.
    	Object[] params = new Object[]{partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, 
			currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, moreParameters, firstIndex, maxLength};
    	// Types must stay aligned with params: String for the first eleven, Date for the date
    	// pair, then String, boolean and Map entries as the parameters list.
    	Class[] types = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, 
			String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, Map.class, int.class, int.class};
    	return (Collection)invoke(M.S, params, types);
    }
    public int getSalesOrderItemsCountByDate(
    		String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, 
			Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, Map moreParameters) throws ServerActionException {
    	// Same twenty-one filters as findSalesOrderItemsByDate without paging.
    	Object[] params = new Object[]{partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, 
			currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, moreParameters};
    	Class[] types = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, 
			String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, Map.class};
    	return (Integer)invoke(M.S, params, types);
    }
    /**
     * Sends the whole quote and returns the server's copy after the update.
     */
    public QuoteVO updateQuote(QuoteVO vo) throws ServerActionException {
    	return (QuoteVO)updateObject(M.S, vo);
    }
    //-------------------------Sql Access-------------------------------------
    public Collection<java.util.Map> findAppDataBySql(String sql, HashMap parameters, int firstIndex, int maxLength) throws ServerActionException {
    	return (Collection)invoke(M.C, new Object[]{sql, parameters, Integer.valueOf(firstIndex), Integer.valueOf(maxLength)});
    }
    /**
     * Count counterpart of findAppDataBySql with the same SQL and parameters.
     */
    public int getAppDataCountBySql(String sql, HashMap parameters) throws ServerActionException{
    	return ((Integer)invoke(M.C, new Object[]{sql, parameters})).intValue();
    }
    //-------------------------Company Setting Access-------------------------------------
    public Collection<CurrencyVO> findAllCurrentCurrency(int firstIndex, int maxLength) throws ServerActionException {
    	return findAllObjects(M.C, firstIndex, maxLength);
    }
    public Collection<PartTypeVO> findAllPartType(int firstIndex, int maxLength) throws ServerActionException{
    	return findAllObjects(M.C, firstIndex, maxLength);
    }
    /**
     * Sends the paging pair as boxed Integer arguments through invoke rather than findAllObjects.
     */
    public Collection<TermVO> findAllTerms(int firstIndex, int maxLength) throws ServerActionException{
    	return (Collection)invoke(M.C, new Object[]{firstIndex, maxLength});
    }
    /**
     * Explicit types let a null date still be declared as Date when matching the remote method.
     */
    public BigDecimal getCurrencyExchangeRate(Date date, String currency)throws ServerActionException {
    	return (BigDecimal)invoke(M.C, new Object[]{date, currency}, new Class[]{Date.class, String.class});
    }
    /**
     * Routed to the sales module, not company settings; needClosed is declared as primitive
     * boolean in the types array.
     */
    public String copyQuoteToSalesOrder(String qtNumber, boolean needClosed) throws ServerActionException{
    	return (String)invoke(M.S, new Object[]{qtNumber, Boolean.valueOf(needClosed)}, new Class[]{String.class, boolean.class});
    }
    //-------------------------Cache-------------------------------------
    public static void clearCache() {
    	cacheCompanyVO = null;
    }
    
    /**
     * Always fetches from the server and never reads the cached value first; each call overwrites
     * the shared static field with the latest reply, which may be null.
     */
    public CompanyVO getCompanySettings() throws ServerActionException {
    	cacheCompanyVO = (CompanyVO)invoke(M.C, new Object[]{});
    	return cacheCompanyVO;
	}
    /**
     * Returns an empty string when the settings are null or the fetch fails; the failure is shown
     * through ClientUtil instead of being thrown.
     */
    public String getCompanyName() {
		try {
			// Reads the name from the static field that getCompanySettings has just written.
			return getCompanySettings() == null ? "" : cacheCompanyVO.getCompanyName();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}
    /**
     * Twelve arguments; the count variant leaves out languageCode, so its arrays hold nine entries
     * rather than eleven plus paging.
     */
    public Collection<BillWithPartInfoResult> findBillswithPartInfoByBillNumberLike(
    		boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUser, String origin, String status,
    		int firstIndex, int maxLength) throws ServerActionException{
    	return (Collection)invoke(M.ENG, 
    			new Object[]{isCreatedDate, fromDate, toDate, bnRegex, billType, languageCode, isPFEP, lastChangeUser, origin, status, firstIndex, maxLength}, 
    			new Class[]{boolean.class, Date.class, Date.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, int.class, int.class});
    }
    /**
     * Same filters as findBillswithPartInfoByBillNumberLike except languageCode, in the same
     * order.
     */
    public int getBillsCountByBillNumberLike(
    		boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, boolean isPFEP, String lastChangeUser, String origin, String status) throws ServerActionException{
    	return (Integer)invoke(M.ENG, 
    			new Object[]{isCreatedDate, fromDate, toDate, bnRegex, billType, isPFEP, lastChangeUser, origin, status}, 
    			new Class[]{boolean.class, Date.class, Date.class, String.class, String.class, boolean.class, String.class, String.class, String.class});
    }
    /**
     * The declared type comes from billPk.getClass(), so a null billPk throws NullPointerException
     * before any call, and a subclass instance is declared as that subclass.
     */
    public BillVO getBill(BillPK billPk) throws ServerActionException {
    	return (BillVO)invoke(M.ENG, 
				new Object[]{billPk}, 
				new Class[]{billPk.getClass()});
	}
    /**
     * Sends the key and language code without types, so both are matched by their runtime classes.
     */
    public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk,
			String languageCode) throws ServerActionException {
		return (BillWithPartInfoResult)invoke(M.ENG, new Object[]{billPk, languageCode});
	}
	/**
	 * The key type again comes from billPk.getClass(), and needMfg is declared as Boolean.class
	 * rather than boolean.
	 */
	public Collection<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(
			BillPK billPk, String languageCode, boolean needMfg) throws ServerActionException {
		return (Collection)invoke(M.ENG, 
				new Object[]{billPk, languageCode, needMfg}, 
				new Class[]{billPk.getClass(), String.class, Boolean.class});
	}
}
