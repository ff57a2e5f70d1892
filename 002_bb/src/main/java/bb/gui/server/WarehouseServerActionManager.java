/*
 * Gives warehouse screens a typed client API over a remote warehouse module. Each public method
 * packs its arguments into a value array and a parallel type array, hands both to the inherited
 * invoke, and casts the result to its declared return type. The class keeps no state of its own;
 * getModuleName is its only override. Most list queries come in pairs: a find method takes
 * firstIndex and maxLength for one page, and a count method takes the same filters without paging,
 * so a caller can size a pager from the count and fetch rows with the find. Every failure reaches
 * callers as ServerActionException.
 */
package bb.gui.server;

import bb.common.AuditOnDemandResult;
import bb.common.BB2Part;
import bb.common.BB2PartTotalInSipDetailResult;
import bb.common.BB2PartTotalInSitDetailResult;
import bb.common.BB2PartTotalOndemandDetailResult;
import bb.common.BB2PartTotalOnhandDetailResult;
import bb.common.BB2PartTotalOnorderDetailResult;
import bb.common.ChangeStdCostWorkSheetVO;
import bb.common.Configure;
import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.common.InventoryAdjustmentDetailResult;
import bb.common.InventoryAdjustmentVO;
import bb.common.InventoryMonthReport;
import bb.common.IssueItemAgent;
import bb.common.NonproductivePickingItemIssuedListResult;
import bb.common.PartClassVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.PhysicalInventoryListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.RMAReceiverItemListResult;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceiverVO;
import bb.common.ReceivingResult;
import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.common.RtvShipperVO;
import bb.common.ShipperAgent;
import bb.common.ShipperVO;
import bb.common.ShippingResult;
import bb.common.WOReceiverDetail;
import bb.common.WarehouseVO;
import bb.common.WoItemPickListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.gui.ServerActionException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Client side of the server module bb.access.bean.WareHouseAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class WarehouseServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a new instance on every call rather than a shared one. The class has no fields, so
	 * separate instances behave identically and share nothing.
	 */
	public static WarehouseServerActionManager getInstance() {
		return new WarehouseServerActionManager();
	}

	/**
	 * Supplies the warehouse module key from Configure, the only member here that is not a call
	 * wrapper. Every wrapper below goes through the inherited invoke, so changing this key moves
	 * all of them to another module at once.
	 */
	protected String getModuleName() {
		return Configure.Module.WAREHOUSE;
	}

	/**
	 * The result of invoke is dropped, so success shows only as the absence of
	 * ServerActionException.
	 */
	public void deleteReceiver(String receiverNumber) throws ServerActionException {
		invoke(new Object[] { receiverNumber }, new Class[] { String.class });
	}

	/**
	 * Sends the whole ShipperVO, not just a number, unlike deleteReceiver above, which sends only
	 * the receiver number String.
	 */
	public void deleteShipper(ShipperVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { ShipperVO.class });
	}

	/**
	 * The ints are autoboxed into the value array while the type array keeps int.class. Both
	 * arrays must therefore stay the same length and in the same order. For example, firstIndex 40
	 * and maxLength 20 land as Integer 40 and Integer 20 at positions six and seven, counting from
	 * zero, against int.class and int.class.
	 */
	public List findInventoryAdjustmentRecords(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { partNumber, partType, partFrom, countedBy, fromDate, toDate, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * The boolean flag is boxed to Boolean in the value array but declared as boolean.class. The
	 * count partner getLogInventoryCountByPartLike takes the same eight filters, flag included, so
	 * page totals agree only if both calls get identical filter values.
	 */
	public List findLogInventoryByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, boolean.class, int.class, int.class });
	}

	/**
	 * Same argument shape as findPOReceiverItemsByPartPK but a separate remote method. Its total
	 * comes from getOpenPOReceiverItemsCountByPartPK.
	 */
	public List findOpenPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Paged lookup by receiver number; getOpenReceiversCountByRn returns the total for the same
	 * rn.
	 */
	public List findOpenReceiversByRn(String rn, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { rn, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The total for this page comes from getPOReceiverItemsCountByPartPK, which takes the same
	 * PartPK without the paging pair.
	 */
	public List findPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Unpaged, so every matching item comes back in one List with no firstIndex or maxLength to
	 * bound its size.
	 */
	public List findPoReceiverItemsByPoNumber(String poNumber) throws ServerActionException {
		return (List) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	/**
	 * The raw List is returned as List<String> with no element check. A non-String element would
	 * fail with ClassCastException only when a caller reads it as a String.
	 */
	public List<String> findPoReceiverItemsByPoNumberWithoutAPorPA(String poNumber) throws ServerActionException {
		return (List) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	/**
	 * Returns a raw Collection, so the element type is whatever the remote side sends and nothing
	 * here checks it.
	 */
	public Collection findPosAdjustLocationResult(String locate) throws ServerActionException {
		return (Collection) invoke(new Object[] { locate }, new Class[] { String.class });
	}

	/**
	 * Declared with RMAReceiverItemListResult elements but cast from a raw Collection, so element
	 * types go unchecked until read. The total for the same soNumber comes from
	 * getRMAReceiverItemListResultsCountBySONumber.
	 */
	public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsBySONumber(String soNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Paged by customer id; getRMAReceiverListResultsCountByCustID gives the total for the same
	 * custID.
	 */
	public List findRMAReceiverListResultsByCustID(String custID, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { custID, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same paging shape as the customer-id lookup above but keyed on the RMA receiver number. Its
	 * total comes from getRMAReceiverListResultsCountByRMAReceiverNumber.
	 */
	public List findRMAReceiverListResultsByRMAReceiverNumber(String rmaRecNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { rmaRecNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Takes the same rmaRecNumber key as the lookup above but calls a separately named remote
	 * method. Its total comes from getRMAReceiverWithoutCMListResultsCount.
	 */
	public List findRMAReceiverWithoutCMListResults(String rmaRecNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { rmaRecNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Shares findOpenReceiversByRn's arguments but calls a different remote method. Its count
	 * partner is getReceiversCountByRn.
	 */
	public List findReceiversByRn(String rn, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { rn, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Paged by the shippedby value; getRtvShipperListResultsCountByShippedBy gives the matching
	 * total.
	 */
	public List findRtvShipperListResultsByShippedBy(String shippedby, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { shippedby, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Paged by vendor id; getRtvShipperListResultsCountByVendorID gives the matching total.
	 */
	public List findRtvShipperListResultsByVendorID(String vendorID, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { vendorID, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * In this group of four shipper lookups the paging start is named firsIndex, but it sits in
	 * the same position with the same int.class as firstIndex elsewhere. Totals come from
	 * getShipperListResultsCountByCustomerId.
	 */
	public List findShipperListResultsByCustomerId(String customerId, int firsIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firsIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Sales-order keyed page; getShipperListResultsCountBySalesOrderNumber takes the same
	 * soNumber.
	 */
	public List findShipperListResultsBySalesOrderNumber(String soNumber, int firsIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { soNumber, firsIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Salesman keyed page; getShipperListResultsCountBySalesman takes the same salesman value.
	 */
	public List findShipperListResultsBySalesman(String salesman, int firsIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { salesman, firsIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Shipper-number keyed page. getShipperById fetches a single ShipperVO by the same kind of
	 * number.
	 */
	public List findShipperListResultsByShipperNumber(String snNumber, int firsIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { snNumber, firsIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Sixteen values in one call. branchWarehouses travels as a single element typed
	 * String[].class and is not spread into the value array, so a null array is simply a null
	 * element. getWOReceiverItemsCount takes the first fourteen values, without the paging pair.
	 */
	public Collection<WOReceiverDetail> findWOReceiverItems(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String[].class, boolean.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * The cast lets a null result through unchanged, so a missing gate card would reach the caller
	 * as null rather than as an exception.
	 */
	public GateCardVO getGateCardByGCNumber(String gateCardNumber) throws ServerActionException {
		return (GateCardVO) invoke(new Object[] { gateCardNumber }, new Class[] { String.class });
	}

	/**
	 * The Integer result is unboxed with intValue; Integer 125 becomes int 125. A null result
	 * would throw NullPointerException here instead of reaching the caller as zero.
	 */
	public int getLogInventoryCountByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart }, new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, boolean.class })).intValue();
	}

	/**
	 * Takes no parameters, so it uses the no-argument invoke. The returned Integer is unboxed into
	 * the worksheet number that the worksheet and page methods further down take as an int.
	 */
	public int getNextPhysicalWorkSheetNumber() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Returns a ShippingResult for a nonproductive picking number. makeNonproductivePickingShipper
	 * below is the call that takes a ShipperAgent for such pickings.
	 */
	public ShippingResult getNonproductivePickingShippingResult(String npNumber) throws ServerActionException {
		return (ShippingResult) invoke(new Object[] { npNumber }, new Class[] { String.class });
	}

	/**
	 * Total for findOpenPOReceiverItemsByPartPK; unboxed like every int count here.
	 */
	public int getOpenPOReceiverItemsCountByPartPK(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public int getOpenReceiversCountByRn(String rn) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rn }, new Class[] { String.class })).intValue();
	}

	/**
	 * Single lookup by proforma invoice number. A null result passes through the cast as null.
	 */
	public ProformaInvoiceVO getPFInvoiceByPFNumber(String pfNumber) throws ServerActionException {
		return (ProformaInvoiceVO) invoke(new Object[] { pfNumber }, new Class[] { String.class });
	}

	public int getPOReceiverItemsCountByPartPK(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * Returns one PartIssueTotalResult object, not a page, so there is no paging pair. Its filters
	 * resemble findA2PartIssuedByDate, with branchWarehouses typed String[].class.
	 */
	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String picker, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws ServerActionException {
		return (PartIssueTotalResult) invoke(new Object[] { from, to, id, woNumber, woItemNumber, relatedDoc, picker, pnLike, paLike, orderNumber, project, branchWarehouses }, new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String[].class });
	}

	/**
	 * Purchase-order receiving result. getRmaReceivingResult returns the same ReceivingResult type
	 * for an RMA number.
	 */
	public ReceivingResult getPurchaseOrderReceivingResult(String purchaseOrderNumber) throws ServerActionException {
		return (ReceivingResult) invoke(new Object[] { purchaseOrderNumber }, new Class[] { String.class });
	}

	/**
	 * Fetches a single RMAReceiverVO; updateRMAReceiver further down sends one back.
	 */
	public RMAReceiverVO getRMAReceiver(String receiverNumber) throws ServerActionException {
		return (RMAReceiverVO) invoke(new Object[] { receiverNumber }, new Class[] { String.class });
	}

	public int getRMAReceiverItemListResultsCountBySONumber(String soNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumber }, new Class[] { String.class })).intValue();
	}

	public int getRMAReceiverListResultsCountByCustID(String custID) throws ServerActionException {
		return ((Integer) invoke(new Object[] { custID }, new Class[] { String.class })).intValue();
	}

	public int getRMAReceiverListResultsCountByRMAReceiverNumber(String rmaRecNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rmaRecNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Total for findRMAReceiverWithoutCMListResults with the same rmaRecNumber.
	 */
	public int getRMAReceiverWithoutCMListResultsCount(String rmaRecNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rmaRecNumber }, new Class[] { String.class })).intValue();
	}

	public int getReceiversCountByRn(String rn) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rn }, new Class[] { String.class })).intValue();
	}

	/**
	 * Same return type as getPurchaseOrderReceivingResult but a different remote method, keyed by
	 * RMA number.
	 */
	public ReceivingResult getRmaReceivingResult(String rmaNumber) throws ServerActionException {
		return (ReceivingResult) invoke(new Object[] { rmaNumber }, new Class[] { String.class });
	}

	/**
	 * Fetches one RtvShipperVO; updateRtvShipper further down sends an edited one back and gets a
	 * String.
	 */
	public RtvShipperVO getRtvShipperById(String rtvShipperNumber) throws ServerActionException {
		return (RtvShipperVO) invoke(new Object[] { rtvShipperNumber }, new Class[] { String.class });
	}

	public int getRtvShipperListResultsCountByShippedBy(String shippedby) throws ServerActionException {
		return ((Integer) invoke(new Object[] { shippedby }, new Class[] { String.class })).intValue();
	}

	public int getRtvShipperListResultsCountByVendorID(String vendorID) throws ServerActionException {
		return ((Integer) invoke(new Object[] { vendorID }, new Class[] { String.class })).intValue();
	}

	/**
	 * RTV counterpart of getSalesOrderShippingResult; both return ShippingResult.
	 */
	public ShippingResult getRtvShippingResult(String rtvNumber) throws ServerActionException {
		return (ShippingResult) invoke(new Object[] { rtvNumber }, new Class[] { String.class });
	}

	public ShippingResult getSalesOrderShippingResult(String salesOrderNumber) throws ServerActionException {
		return (ShippingResult) invoke(new Object[] { salesOrderNumber }, new Class[] { String.class });
	}

	/**
	 * Single-record fetch; updateShipper returns a ShipperVO after an edit, unlike most update
	 * calls here, which return a String.
	 */
	public ShipperVO getShipperById(String snNumber) throws ServerActionException {
		return (ShipperVO) invoke(new Object[] { snNumber }, new Class[] { String.class });
	}

	public int getShipperListResultsCountByCustomerId(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getShipperListResultsCountBySalesOrderNumber(String soNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumber }, new Class[] { String.class })).intValue();
	}

	public int getShipperListResultsCountBySalesman(String salesman) throws ServerActionException {
		return ((Integer) invoke(new Object[] { salesman }, new Class[] { String.class })).intValue();
	}

	public int getShipperListResultsCountByShipperNumber(String snNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { snNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Count partner of findWOReceiverItems. It takes the same fourteen filters in the same order,
	 * minus firstIndex and maxLength.
	 */
	public int getWOReceiverItemsCount(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial) throws ServerActionException {
		return ((Integer) invoke(new Object[] { workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String[].class, boolean.class, String.class, String.class })).intValue();
	}

	/**
	 * Keyed by warehouse prefix; findAllWarehouse further down pages through all WarehouseVO
	 * records.
	 */
	public WarehouseVO getWarehouseByPK(String warehousePrefix) throws ServerActionException {
		return (WarehouseVO) invoke(new Object[] { warehousePrefix }, new Class[] { String.class });
	}

	/**
	 * Both ints are boxed for transport. The Boolean result is unboxed with booleanValue, so a
	 * null result would throw NullPointerException.
	 */
	public boolean isPhysicalWorkSheetPageExist(int workSheetNumber, int pageNumber) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { workSheetNumber, pageNumber }, new Class[] { int.class, int.class })).booleanValue();
	}

	/**
	 * Same worksheet and page keys as isPhysicalWorkSheetPageExist, plus the withAppData flag as a
	 * third boxed boolean.
	 */
	public Collection<PhysicalInventoryListResult> findPhysicalInventoryByWorkSheetPage(int workSheetNumber, int pageNumber, boolean withAppData) throws ServerActionException {
		return (Collection) invoke(new Object[] { workSheetNumber, pageNumber, withAppData }, new Class[] { int.class, int.class, boolean.class });
	}

	/**
	 * Returns an uncast Object[], so callers must know each element's type. setupList is declared
	 * as ArrayList.class and issueItemAgents as Set.class, and those types, not the runtime
	 * classes of the values, fix the signature that is sent.
	 */
	public Object[] addWorkOrderAndIssueParts(WorkOrderVO vo, WorkOrderItemVO item, ArrayList<WorkOrderItemSetupItemAgent> setupList, Set<IssueItemAgent> issueItemAgents, ReceiverAgent agent) throws ServerActionException {
		return (Object[]) invoke(new Object[] { vo, item, setupList, issueItemAgents, agent }, new Class[] { WorkOrderVO.class, WorkOrderItemVO.class, ArrayList.class, Set.class, ReceiverAgent.class });
	}

	/**
	 * Returns a String from the remote add, unlike addWorkOrderAndIssueParts, which returns an
	 * Object[].
	 */
	public String addWorkOrderAndReceiveParts(WorkOrderVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { WorkOrderVO.class });
	}

	/**
	 * The Integer result is unboxed, so a null result would throw NullPointerException here.
	 */
	public int makeNonproductivePickingShipper(ShipperAgent agent) throws ServerActionException {
		return ((Integer) invoke(new Object[] { agent }, new Class[] { ShipperAgent.class })).intValue();
	}

	/**
	 * Shares its name with the next overload. Only the ReceiverAgent.class entry in the type array
	 * tells the two remote calls apart, so editing that entry would redirect this call.
	 */
	public List<String> makePurchaseOrderReceiver(ReceiverAgent agent) throws ServerActionException {
		return (List) invoke(new Object[] { agent }, new Class[] { ReceiverAgent.class });
	}

	/**
	 * Overload taking ReceiverShipAgent. It returns a single String, where the ReceiverAgent
	 * overload returns a List<String>.
	 */
	public String makePurchaseOrderReceiver(ReceiverShipAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { ReceiverShipAgent.class });
	}

	/**
	 * Takes the same ReceiverAgent type as the purchase-order overload but calls makeRmaReceiver
	 * remotely and returns its results as a raw-cast Collection.
	 */
	public Collection<RMAReceiverListResult> makeRmaReceiver(ReceiverAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { ReceiverAgent.class });
	}

	/**
	 * makeRtvShipper and makeSaleOrderShipper both take ShipperAgent; only the method name
	 * separates them.
	 */
	public String makeRtvShipper(ShipperAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { ShipperAgent.class });
	}

	public String makeSaleOrderShipper(ShipperAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { ShipperAgent.class });
	}

	/**
	 * Takes the same gate card number as getGateCardByGCNumber but calls its own remote method.
	 */
	public GateCardVO reviewGateCard(String gateCardNumber) throws ServerActionException {
		return (GateCardVO) invoke(new Object[] { gateCardNumber }, new Class[] { String.class });
	}

	/**
	 * Returns a String, whereas addGateCard further down returns a GateCardVO.
	 */
	public String updateGateCard(GateCardVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { GateCardVO.class });
	}

	public ReceiverVO getReceiverById(String receiverNumber) throws ServerActionException {
		return (ReceiverVO) invoke(new Object[] { receiverNumber }, new Class[] { String.class });
	}

	/**
	 * Sends a whole ReceiverVO, such as one obtained from getReceiverById, and returns a String.
	 */
	public String updateReceiver(ReceiverVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { ReceiverVO.class });
	}

	public ShipperVO updateShipper(ShipperVO vo) throws ServerActionException {
		return (ShipperVO) invoke(new Object[] { vo }, new Class[] { ShipperVO.class });
	}

	/**
	 * Declared as ArrayList.class, so the list is sent under that concrete type.
	 * getReceiverInfoCountByReceiverNumber takes the same list for the total.
	 */
	public Collection findReceiverInfoByReceiverNumber(ArrayList<String> receiverNumbers) throws ServerActionException {
		return (Collection) invoke(new Object[] { receiverNumbers }, new Class[] { ArrayList.class });
	}

	public int getReceiverInfoCountByReceiverNumber(ArrayList<String> receiverNumbers) throws ServerActionException {
		return ((Integer) invoke(new Object[] { receiverNumbers }, new Class[] { ArrayList.class })).intValue();
	}

	/**
	 * Void per-part call; nothing comes back except a possible ServerActionException.
	 */
	public void auditOnDemand(BB2Part part) throws ServerActionException {
		invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	/**
	 * Same shape as auditOnDemand but a separate remote method.
	 */
	public void auditOnOrder(BB2Part part) throws ServerActionException {
		invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	/**
	 * Paged by date range with optional order, customer and part filters.
	 * getSalesOrderShipDateListResultsCountByDate takes the same five filters.
	 */
	public Collection findSalesOrderShipDateListResultsByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumber, customerId, partNumber, fromDate, toDate, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	public int getSalesOrderShipDateListResultsCountByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumber, customerId, partNumber, fromDate, toDate }, new Class[] { String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Takes a single date rather than a range; showOnhandZero is boxed.
	 * getHistoricalInventorysCount takes the same four filters.
	 */
	public Collection findHistoricalInventorys(String partNumber, String partType, Date date, boolean showOnhandZero, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, partType, date, showOnhandZero, firstIndex, maxLength }, new Class[] { String.class, String.class, Date.class, boolean.class, int.class, int.class });
	}

	public int getHistoricalInventorysCount(String partNumber, String partType, Date date, boolean showOnhandZero) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType, date, showOnhandZero }, new Class[] { String.class, String.class, Date.class, boolean.class })).intValue();
	}

	/**
	 * Returns the GateCardVO produced by the remote add, not the one passed in, as far as this
	 * code can show.
	 */
	public GateCardVO addGateCard(GateCardVO vo) throws ServerActionException {
		return (GateCardVO) invoke(new Object[] { vo }, new Class[] { GateCardVO.class });
	}

	/**
	 * Count partner of findInventoryAdjustmentRecords; the six filters must match for page totals
	 * to agree.
	 */
	public int getInventoryAdjustmentRecordsCount(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType, partFrom, countedBy, fromDate, toDate }, new Class[] { String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Returns the PartOnhandPK produced by the remote add for the given part, location and
	 * warehouse.
	 */
	public PartOnhandPK addNewLocation(BB2Part part, String location, String warehouse) throws ServerActionException {
		return (PartOnhandPK) invoke(new Object[] { part, location, warehouse }, new Class[] { BB2Part.class, String.class, String.class });
	}

	/**
	 * Takes no parameters and returns nothing; only an exception reports a problem.
	 */
	public void auditAllOnHand() throws ServerActionException {
		invoke();
	}

	/**
	 * Fifteen values. The count partner getA2PartIssuedCountByDate takes the same filters minus
	 * showCurrentOnhand and the paging pair, so that flag does not enter the total.
	 */
	public Collection findA2PartIssuedByDate(Date fromDate, Date toDate, String iD, String workOrder, String workOrderItem, String relatedDoc, String picker, String part, String partType, String orderNumber, String project, boolean showCurrentOnhand, String[] warehousesLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { fromDate, toDate, iD, workOrder, workOrderItem, relatedDoc, picker, part, partType, orderNumber, project, showCurrentOnhand, warehousesLike, firstIndex, maxLength }, new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, String[].class, int.class, int.class });
	}

	/**
	 * Result elements are typed AuditOnDemandResult; getAllOnHandAuditCount takes the same two
	 * filters.
	 */
	public Collection<AuditOnDemandResult> findAllOnHandAudit(String partNumber, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, partType, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * The set is declared as HashSet.class, so callers must supply a HashSet, and the concrete
	 * type is what the type array sends.
	 */
	public Collection findBB2PartInventoryResults(HashSet<BB2Part> parts) throws ServerActionException {
		return (Collection) invoke(new Object[] { parts }, new Class[] { HashSet.class });
	}

	/**
	 * Unpaged list over five String filters, returned through a raw-cast List.
	 */
	public List<GateCardItemVO> findGateCardItemResult(String pn, String pa, String partFrom, String customerId, String status) throws ServerActionException {
		return (List) invoke(new Object[] { pn, pa, partFrom, customerId, status }, new Class[] { String.class, String.class, String.class, String.class, String.class });
	}

	public Collection findHighUsagePartResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Despite its name, it returns a page of rows with paging arguments.
	 * getInventoryCostVarianceCount gives the total for the same four filters, and variancePercent
	 * travels as BigDecimal.class.
	 */
	public Collection findInventoryCostVarianceCount(String partNumber, String partType, String makeBuy, BigDecimal variancePercent, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, partType, makeBuy, variancePercent, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, BigDecimal.class, int.class, int.class });
	}

	/**
	 * Total comes from getInventoryListResultGTMaxQtyCount with the same productCode and partType.
	 */
	public Collection findInventoryListResultGTMaxQty(String productCode, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { productCode, partType, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * flag and text3 are passed through unchanged. getInventoryListResultCountOnlyWithMinQty takes
	 * the same four filters.
	 */
	public Collection findInventoryListResultOnlyWithMinQty(String productCode, String partType, boolean flag, String text3, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { productCode, partType, flag, text3, firstIndex, maxLength }, new Class[] { String.class, String.class, boolean.class, String.class, int.class, int.class });
	}

	/**
	 * Only paging arguments; getInventoryListResultWithMinAndMaxQtyCount gives its total with no
	 * arguments.
	 */
	public Collection findInventoryListResultWithMinAndMaxQty(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Sixteen values led by four boxed show flags. getInventoryListResultsCount takes the same
	 * fourteen filters, while getInventoryListResultsCost takes them without languageCode.
	 */
	public Collection findInventoryListResults(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String languageCode, String modelNumber, String productCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, languageCode, modelNumber, productCode, firstIndex, maxLength }, new Class[] { boolean.class, boolean.class, boolean.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Takes a product code and a date range plus paging.
	 * getInventoryListResultCountOnlyWithMinAndMaxQty takes only productCode.
	 */
	public Collection findInventoryListWithMinAndMaxQty(String productCode, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { productCode, fromDate, toDate, firstIndex, maxLength }, new Class[] { String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Paged month report. getInventoryMonthReportCount and findInventoryMonthReportTotal take the
	 * same four filters without paging.
	 */
	public Collection findInventoryMonthReport(Date startDate, Date endDate, String partNumber, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { startDate, endDate, partNumber, partType, firstIndex, maxLength }, new Class[] { Date.class, Date.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Unpaged, returned as a raw Collection with the same filters as the month report.
	 */
	public Collection findInventoryMonthReportTotal(Date startDate, Date endDate, String partNumber, String partType) throws ServerActionException {
		return (Collection) invoke(new Object[] { startDate, endDate, partNumber, partType }, new Class[] { Date.class, Date.class, String.class, String.class });
	}

	/**
	 * Total from getInventoryTotalCountByProductCode with the same productCode.
	 */
	public Collection findInventoryTotalByProductCode(String productCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { productCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Sends a list of AuditOnDemandResult declared as ArrayList.class. getNeedCycleCountPartsCount
	 * takes the same list.
	 */
	public Collection findNeedCycleCountParts(ArrayList<AuditOnDemandResult> arrayList, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { arrayList, firstIndex, maxLength }, new Class[] { ArrayList.class, int.class, int.class });
	}

	/**
	 * listAllLocation is declared Boolean.class, not boolean.class, so it can be null and the
	 * remote side receives an object parameter. The count partner takes no location flag.
	 */
	public Collection findNegativePartOnhandResults(String partFrom, String partTo, String partType, Boolean listAllLocation, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partFrom, partTo, partType, listAllLocation, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Boolean.class, int.class, int.class });
	}

	/**
	 * Paged on-demand quantities. getPartOnDemandQtyListResultsCount and
	 * getPartOnDemandTotalAmount need no arguments.
	 */
	public Collection findPartOnDemandQtyListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paged on-order quantities. getPartOnOrderQtyListResultsCount and getPartOnOrderTotalAmount
	 * need no arguments.
	 */
	public Collection findPartOnOrderQtyListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection findPartOnhandIsZeroByPart(PartPK partPK, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPK, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * The count partner getPartOnhandResultsCountByLocate takes the first five filters but not
	 * listOtherLocations.
	 */
	public Collection findPartOnhandResultsByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero, boolean listOtherLocations, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partLocation, partNumber, partType, partFrom, onhandGTZero, listOtherLocations, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, boolean.class, boolean.class, int.class, int.class });
	}

	/**
	 * Total from getPartWithoutClassInfoResultCount with the same five filters.
	 */
	public Collection findPartWithoutClassInfoResult(String partNumber, String description, String partType, String commodity, boolean onhandGTZero, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, description, partType, commodity, onhandGTZero, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, boolean.class, int.class, int.class });
	}

	/**
	 * Total from getPartWithoutLocationCount for the same PartPK.
	 */
	public Collection findPartWithoutLocationList(PartPK partPK, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPK, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Twelve filters ending with warehousesLike as String[].class. It has no showCurrentOnhand,
	 * unlike the find above.
	 */
	public int getA2PartIssuedCountByDate(Date fromDate, Date toDate, String iD, String workOrder, String workOrderItem, String relatedDoc, String picker, String part, String partType, String orderNumber, String project, String[] warehousesLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { fromDate, toDate, iD, workOrder, workOrderItem, relatedDoc, picker, part, partType, orderNumber, project, warehousesLike }, new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String[].class })).intValue();
	}

	public int getAllOnHandAuditCount(String partNumber, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType }, new Class[] { String.class, String.class })).intValue();
	}

	public int getHighUsagePartResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Declared Long.class, not long.class, so a boxed id, null included, is sent as an object.
	 */
	public InventoryAdjustmentVO getInventoryAdjustment(Long id) throws ServerActionException {
		return (InventoryAdjustmentVO) invoke(new Object[] { id }, new Class[] { Long.class });
	}

	/**
	 * Returns one detail result per BB2Part. A null result passes through the cast.
	 */
	public InventoryAdjustmentDetailResult getInventoryAdjustmentDetail(BB2Part part) throws ServerActionException {
		return (InventoryAdjustmentDetailResult) invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	public int getInventoryCostVarianceCount(String partNumber, String partType, String makeBuy, BigDecimal variancePercent) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType, makeBuy, variancePercent }, new Class[] { String.class, String.class, String.class, BigDecimal.class })).intValue();
	}

	public int getInventoryListResultCountOnlyWithMinAndMaxQty(String productCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { productCode }, new Class[] { String.class })).intValue();
	}

	public int getInventoryListResultCountOnlyWithMinQty(String productCode, String partType, boolean flag, String text3) throws ServerActionException {
		return ((Integer) invoke(new Object[] { productCode, partType, flag, text3 }, new Class[] { String.class, String.class, boolean.class, String.class })).intValue();
	}

	public int getInventoryListResultGTMaxQtyCount(String productCode, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { productCode, partType }, new Class[] { String.class, String.class })).intValue();
	}

	public int getInventoryListResultWithMinAndMaxQtyCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Returns the raw Object from invoke with no cast, so callers must know its type. It takes the
	 * inventory list filters minus languageCode.
	 */
	public Object getInventoryListResultsCost(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String modelNumber, String productCode) throws ServerActionException {
		return invoke(new Object[] { showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode }, new Class[] { boolean.class, boolean.class, boolean.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class });
	}

	public int getInventoryListResultsCount(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String languageCode, String modelNumber, String productCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, languageCode, modelNumber, productCode }, new Class[] { boolean.class, boolean.class, boolean.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	public int getInventoryMonthReportCount(Date startDate, Date endDate, String partNumber, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { startDate, endDate, partNumber, partType }, new Class[] { Date.class, Date.class, String.class, String.class })).intValue();
	}

	public int getInventoryTotalCountByProductCode(String productCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { productCode }, new Class[] { String.class })).intValue();
	}

	/**
	 * No arguments and no cast; the caller interprets the returned Object.
	 */
	public Object getInventoryTotalResult() throws ServerActionException {
		return invoke();
	}

	/**
	 * Row count for the location inventory report. getLocationInventoryReportTotal takes the same
	 * five filters.
	 */
	public int getLocationInventoryReportCount(Date from, Date to, String partNumber, String partType, String location) throws ServerActionException {
		return ((Integer) invoke(new Object[] { from, to, partNumber, partType, location }, new Class[] { Date.class, Date.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Returns a single InventoryMonthReport as the total, the same type used per row by the month
	 * reports.
	 */
	public InventoryMonthReport getLocationInventoryReportTotal(Date from, Date to, String partNumber, String partType, String location) throws ServerActionException {
		return (InventoryMonthReport) invoke(new Object[] { from, to, partNumber, partType, location }, new Class[] { Date.class, Date.class, String.class, String.class, String.class });
	}

	public int getNeedCycleCountPartsCount(ArrayList<AuditOnDemandResult> arrayList) throws ServerActionException {
		return ((Integer) invoke(new Object[] { arrayList }, new Class[] { ArrayList.class })).intValue();
	}

	/**
	 * Takes only the three string filters, without the Boolean location flag of
	 * findNegativePartOnhandResults.
	 */
	public int getNegativePartOnhandResultsCount(String partFrom, String partTo, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, partTo, partType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	public int getPartOnDemandQtyListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Returns the uncast Object from invoke; the same holds for the on-order and min/max total
	 * amount calls below.
	 */
	public Object getPartOnDemandTotalAmount() throws ServerActionException {
		return invoke();
	}

	public int getPartOnOrderQtyListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public Object getPartOnOrderTotalAmount() throws ServerActionException {
		return invoke();
	}

	public int getPartOnhandIsZeroByPartCount(PartPK partPK) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPK }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * onhandGTZero is boxed; listOtherLocations from the find is not part of this count.
	 */
	public int getPartOnhandResultsCountByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partLocation, partNumber, partType, partFrom, onhandGTZero }, new Class[] { String.class, String.class, String.class, String.class, boolean.class })).intValue();
	}

	/**
	 * No-argument total, returned as Object for the caller to cast.
	 */
	public Object getPartWithMaxQtyTotalAmount() throws ServerActionException {
		return invoke();
	}

	public Object getPartWithMinQtyTotalAmount() throws ServerActionException {
		return invoke();
	}

	public int getPartWithoutClassInfoResultCount(String partNumber, String description, String partType, String commodity, boolean onhandGTZero) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, description, partType, commodity, onhandGTZero }, new Class[] { String.class, String.class, String.class, String.class, boolean.class })).intValue();
	}

	public int getPartWithoutLocationCount(PartPK partPK) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPK }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * The five total-detail calls below each send one BB2Part typed BB2Part.class and cast to
	 * their own result type.
	 */
	public BB2PartTotalInSipDetailResult getTotalInSipDetail(BB2Part part) throws ServerActionException {
		return (BB2PartTotalInSipDetailResult) invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	public BB2PartTotalInSitDetailResult getTotalInSitDetail(BB2Part part) throws ServerActionException {
		return (BB2PartTotalInSitDetailResult) invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	/**
	 * The parameter is named pk but is a BB2Part, sent as BB2Part.class like its neighbours.
	 */
	public BB2PartTotalOndemandDetailResult getTotalOndemandDetail(BB2Part pk) throws ServerActionException {
		return (BB2PartTotalOndemandDetailResult) invoke(new Object[] { pk }, new Class[] { BB2Part.class });
	}

	public BB2PartTotalOnhandDetailResult getTotalOnhandDetail(BB2Part part) throws ServerActionException {
		return (BB2PartTotalOnhandDetailResult) invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	public BB2PartTotalOnorderDetailResult getTotalOnorderDetail(BB2Part part) throws ServerActionException {
		return (BB2PartTotalOnorderDetailResult) invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	/**
	 * amount goes as BigDecimal.class next to the WorkOrderItemPK key.
	 */
	public WoItemPickListResult getWoItemPickListResult(WorkOrderItemPK workOrderItemPK, BigDecimal amount) throws ServerActionException {
		return (WoItemPickListResult) invoke(new Object[] { workOrderItemPK, amount }, new Class[] { WorkOrderItemPK.class, BigDecimal.class });
	}

	/**
	 * The Boolean result is unboxed, so a null result would throw NullPointerException.
	 */
	public boolean isMakeNcr(BB2Part bB2Part, String itemNumber) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { bB2Part, itemNumber }, new Class[] { BB2Part.class, String.class })).booleanValue();
	}

	/**
	 * checkedData is declared Vector.class and is sent raw. The two ints and two booleans are
	 * boxed in order, so swapping top and workSheet would send each value in the other's slot.
	 */
	public int takeInitCycleCount(Vector checkedData, int top, int workSheet, String description, String orderBy, boolean zeroLocation, boolean zeroPhysicalCount) throws ServerActionException {
		return ((Integer) invoke(new Object[] { checkedData, top, workSheet, description, orderBy, zeroLocation, zeroPhysicalCount }, new Class[] { Vector.class, int.class, int.class, String.class, String.class, boolean.class, boolean.class })).intValue();
	}

	/**
	 * Returns a String after sending the RMAReceiverVO, which getRMAReceiver can supply.
	 */
	public String updateRMAReceiver(RMAReceiverVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { RMAReceiverVO.class });
	}

	/**
	 * Paged by vendor and date. getPOReceiverItemsCountByDate takes the same five filters.
	 */
	public Collection findPOReceiverItemsByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { vendorId, partNumber, partType, fromDate, toDate, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	public int getPOReceiverItemsCountByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate) throws ServerActionException {
		return ((Integer) invoke(new Object[] { vendorId, partNumber, partType, fromDate, toDate }, new Class[] { String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	public String updateRtvShipper(RtvShipperVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { RtvShipperVO.class });
	}

	/**
	 * Returns the Long produced remotely for the new worksheet. A null result passes through the
	 * cast.
	 */
	public Long addChangeStdCostWorkSheet(ChangeStdCostWorkSheetVO vo) throws ServerActionException {
		return (Long) invoke(new Object[] { vo }, new Class[] { ChangeStdCostWorkSheetVO.class });
	}

	/**
	 * Same pattern as addChangeStdCostWorkSheet, for the BOM roll-up worksheet.
	 */
	public Long addRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheetVO vo) throws ServerActionException {
		return (Long) invoke(new Object[] { vo }, new Class[] { RollUpBomStdCostWorkSheetVO.class });
	}

	/**
	 * Paged list; getAllChangeStdCostWorkSheetCount gives the total with no arguments.
	 */
	public Collection<ChangeStdCostWorkSheetVO> findAllChangeStdCostWorkSheet(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllChangeStdCostWorkSheetCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Paged list; getAllRollUpBomStdCostWorkSheetCount gives the total.
	 */
	public Collection<RollUpBomStdCostWorkSheetVO> findAllRollUpBomStdCostWorkSheet(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllRollUpBomStdCostWorkSheetCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * averageCostResults is a raw ArrayList, so nothing here checks its element type. The call is
	 * void.
	 */
	public void adjustInventory(ArrayList averageCostResults, BB2Part part, String comments) throws ServerActionException {
		invoke(new Object[] { averageCostResults, part, comments }, new Class[] { ArrayList.class, BB2Part.class, String.class });
	}

	/**
	 * Paged; getAllWarehouseCount gives the total.
	 */
	public Collection<WarehouseVO> findAllWarehouse(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllWarehouseCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Unpaged and argument-free; every PartClassVO comes back in one collection.
	 */
	public Collection<PartClassVO> findAllPartClass() throws ServerActionException {
		return (Collection) invoke();
	}

	/**
	 * Sends an ArrayList of PartPK with a single partClass value applied to all of them by one
	 * remote call.
	 */
	public void updatePartClassOfParts(ArrayList<PartPK> parts, String partClass) throws ServerActionException {
		invoke(new Object[] { parts, partClass }, new Class[] { ArrayList.class, String.class });
	}

	/**
	 * getNonproductivePickingItemIssuedCount takes the same five filters without paging.
	 */
	public Collection<NonproductivePickingItemIssuedListResult> findNonproductivePickingItemIssued(String shipper, String picking, String part,
			Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// The call spans two lines, but the value and type arrays still hold seven matching
		// entries each.
		return (Collection) invoke(new Object[] { shipper, picking, part, fromDate, toDate,
				firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	public int getNonproductivePickingItemIssuedCount(String shipper, String picking, String part, Date fromDate, Date toDate)
			throws ServerActionException {
		// Count over the same shipper, picking, part and date filters. The Integer is unboxed, so
		// a null result throws NullPointerException.
		return ((Integer) invoke(new Object[] { shipper, picking, part, fromDate, toDate }, new Class[] { String.class, String.class,
				String.class, Date.class, Date.class })).intValue();
	}
}
