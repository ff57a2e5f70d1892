/*
 * Forwards purchasing requests to the server through the inherited invoke. These cover purchase
 * orders and their items, requests for quote, returns to vendor, vendor contract prices,
 * approvals, PO and RFQ messages, and part data exchanged as Maps. Each method packs its arguments
 * into an Object array, pairs it with a Class array of declared parameter types in the same order,
 * and then casts or unboxes the result. List queries mostly come as a find method ending in two
 * int paging arguments plus a count method with the same filters. The class keeps no fields, and
 * getInstance builds a new manager per call.
 */
package bb.gui.server;

import bb.common.AddRTVAgent;
import bb.common.Configure;
import bb.common.IncomeByMonthChartResult;
import bb.common.PO2POAgent;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common.PoMessageVO;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RTVApprovalVO;
import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.common.RfqMessageVO;
import bb.common.SO2POAgent;
import bb.common.TotalByDateResult;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorVO;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.PurchasingAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class PurchasingServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a fresh manager per call; callers do not share an instance through this method.
	 */
	public static PurchasingServerActionManager getInstance() {
		return new PurchasingServerActionManager();
	}

	/**
	 * Supplies Configure.Module.PURCHASING. Methods here that share names with
	 * ManServerActionManager go out under this constant instead of that class's.
	 */
	protected String getModuleName() {
		return Configure.Module.PURCHASING;
	}

	/**
	 * itemComments is a raw Hashtable described as Hashtable.class. savePoMessage and
	 * saveRfqMessage use the same String, String, Hashtable shape, while refusePoMessage adds the
	 * boolean updatePo as a fourth argument.
	 */
	public PoMessageVO acceptPoMessage(String poMessageNumber, String comments, Hashtable itemComments) throws ServerActionException {
		Object[] params = new Object[] { poMessageNumber, comments, itemComments };
		Class[] types = new Class[] { String.class, String.class, Hashtable.class };
		return (PoMessageVO) invoke(params, types);
	}

	public PurchaseWorkSheetVO addPOWSFromSO(String soNum) throws ServerActionException {
		return (PurchaseWorkSheetVO) invoke(new Object[] { soNum }, new Class[] { String.class });
	}

	/**
	 * Returns a String, whereas addPurchaseOrder(String) further down returns a PurchaseOrderVO,
	 * though both take one vendorId String.
	 */
	public String addPurchaseOrderByMPNPart(String vendorId) throws ServerActionException {
		return (String) invoke(new Object[] { vendorId }, new Class[] { String.class });
	}

	/**
	 * Sends two Strings, quote number then vendor id. Swapping them would still match
	 * String.class, String.class, so the Class array does not guard their order.
	 */
	public String addPurchaseOrderFromRequestForQuote(String quoteNumber, String vendorId) throws ServerActionException {
		return (String) invoke(new Object[] { quoteNumber, vendorId }, new Class[] { String.class, String.class });
	}

	/**
	 * Two overloads share this name and differ only in their Class arrays: one String here, versus
	 * String, String, boolean in the next method.
	 */
	public RequestForQuoteVO addRequestForQuote(String userName) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { userName }, new Class[] { String.class });
	}

	/**
	 * Both String arguments map to String.class, so passing oldRfqNum and tempRfqNum in the wrong
	 * order would still match the types.
	 */
	public RequestForQuoteVO addRequestForQuote(String tempRfqNum, String oldRfqNum, boolean isResponse) throws ServerActionException {
		Object[] params = new Object[] { tempRfqNum, oldRfqNum, isResponse };
		Class[] types = new Class[] { String.class, String.class, boolean.class };
		return (RequestForQuoteVO) invoke(params, types);
	}

	/**
	 * Adds a single item and returns the VO the server sends back; addVendorContractPriceItems
	 * below takes a batch.
	 */
	public VendorContractPriceItemVO addVendorContractPriceItem(VendorContractPriceItemVO vo) throws ServerActionException {
		return (VendorContractPriceItemVO) invoke(new Object[] { vo }, new Class[] { VendorContractPriceItemVO.class });
	}

	/**
	 * The batch is declared as a raw ArrayList and described as ArrayList.class, so callers
	 * holding another List implementation must copy it into an ArrayList. The returned raw
	 * Collection is cast without checking its elements.
	 */
	public Collection<VendorContractPriceItemVO> addVendorContractPriceItems(ArrayList list) throws ServerActionException {
		return (Collection) invoke(new Object[] { list }, new Class[] { ArrayList.class });
	}

	/**
	 * Same signature as approvePurchaseOrder in ManServerActionManager, but sent under the
	 * purchasing module constant.
	 */
	public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO purVO) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { purVO }, new Class[] { PurchaseOrderVO.class });
	}

	public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO rfqVo) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { rfqVo }, new Class[] { RequestForQuoteVO.class });
	}

	/**
	 * Returns a String rather than the ReturnToVendorVO that was sent.
	 */
	public String approveReturnToVendor(ReturnToVendorVO rtvVO) throws ServerActionException {
		return (String) invoke(new Object[] { rtvVO }, new Class[] { ReturnToVendorVO.class });
	}

	public String cancelPurchaseOrder(String poNumber) throws ServerActionException {
		return (String) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	/**
	 * The three vendor contract deletes each send the whole VO rather than a key, and each
	 * discards what invoke returns.
	 */
	public void deleteVendorContractPrice(VendorContractPriceVO cpVO) throws ServerActionException {
		invoke(new Object[] { cpVO }, new Class[] { VendorContractPriceVO.class });
	}

	public void deleteVendorContractPriceItem(VendorContractPriceItemVO cpiVO) throws ServerActionException {
		invoke(new Object[] { cpiVO }, new Class[] { VendorContractPriceItemVO.class });
	}

	/**
	 * Returns the VendorContractPriceVendorVO from the server; deleteVendorContractPriceVendor
	 * below takes the same type.
	 */
	public VendorContractPriceVendorVO addVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws ServerActionException {
		return (VendorContractPriceVendorVO) invoke(new Object[] { vo }, new Class[] { VendorContractPriceVendorVO.class });
	}

	public void deleteVendorContractPriceVendor(VendorContractPriceVendorVO cpcVO) throws ServerActionException {
		invoke(new Object[] { cpcVO }, new Class[] { VendorContractPriceVendorVO.class });
	}

	/**
	 * Returns a raw Collection of raw Maps, and nothing in this class fixes their keys.
	 * saveMPNPart and importTempMpn send Maps back the same way.
	 */
	public Collection<Map> findAllMPNParts() throws ServerActionException {
		return (Collection) invoke();
	}

	/**
	 * The last int is named size here and length in findAllPurchaseOrders; in both it sits in the
	 * trailing paging position. Counts come from getAllPurchaseOrderCountByAddressId and
	 * getAllPurchaseOrdersCount.
	 */
	public Collection<PurchaseOrderListResult> findAllPurchaseOrderByAddressId(String addressId, int firstIndex, int size) throws ServerActionException {
		return (Collection) invoke(new Object[] { addressId, firstIndex, size }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<PurchaseOrderListResult> findAllPurchaseOrders(int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, length }, new Class[] { int.class, int.class });
	}

	/**
	 * The find has no filters, so its count, getCancelledPurchaseOrderItemsCount, takes no
	 * arguments.
	 */
	public Collection<PurchaseOrderItemListResult> findCancelledPurchaseOrderItems(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getContractVendorsCountByContractNumber, which takes contractNumber alone.
	 */
	public Collection<VendorContractPriceVendorVO> findContractVendorsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { contractNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<RequestForQuoteItemListResult> findDueRequestForQuoteItemListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<ReturnToVendorItemListResult> findDueReturnToVendorItemListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * findOpenPurchaseOrder and findOpenPurchaseOrderForReceiver take identical arguments and
	 * Class arrays, and only the method name separates them. Each has its own count method taking
	 * entryType.
	 */
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(String entryType, int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { entryType, firstIndex, length }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderForReceiver(String entryType, int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { entryType, firstIndex, length }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Open-item variant with the same three arguments as findPurchaseOrderItemsByPartPk; its count
	 * comes from getOpenPurchaseOrderItemCountByPartPk.
	 */
	public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, length }, new Class[] { PartPK.class, int.class, int.class });
	}

	public Collection<RequestForQuoteItemListResult> findOpenRequestForQuoteItemListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<ReturnToVendorItemListResult> findOpenReturnToVendorItemListResults(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Takes eighteen filter arguments: dateType and a Date range, twelve Strings, the boolean
	 * showNotdueItems, productCode and a raw Map of part types. findPurchaseOrderItemByDate and
	 * getPurchaseOrderItemCountByDate use the same eighteen in the same order. For example,
	 * showNotdueItems is entry 15, counting from 0, in all three, matched by boolean.class.
	 */
	public Collection<TotalByDateResult> findPoTotalByDateResults(String dateType, Date fromDate, Date toDate, String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes) throws ServerActionException {
		Object[] params = new Object[] { dateType, fromDate, toDate, category, partNumberLike, itemType, shipToLike, vendorIdLike, projectLike, itemRefOne, itemRefTwo, currencyLike, orderNumberLike, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, String.class, Map.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Writing poNumbers inside new Object[] { ... } keeps the whole array as one element, matching
	 * the one-entry Class array with String[].class. Passing poNumbers itself as the params array
	 * would instead spread its elements.
	 */
	public Collection<Map> findPurchaseOrderApPrepays(String[] poNumbers) throws ServerActionException {
		return (Collection) invoke(new Object[] { poNumbers }, new Class[] { String[].class });
	}

	public Collection<PurchaseOrderListResult> findPurchaseOrderByPoNumber(String poNumber, int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { poNumber, firstIndex, length }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Uses the same eighteen filters as findPoTotalByDateResults plus firstIndex and size, giving
	 * twenty entries in each array.
	 */
	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemByDate(String dateType, Date fromDate, Date toDate, String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes, int firstIndex, int size) throws ServerActionException {
		Object[] params = new Object[] { dateType, fromDate, toDate, category, partNumberLike, itemType, shipToLike, vendorIdLike, projectLike, itemRefOne, itemRefTwo, currencyLike, orderNumberLike, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes, firstIndex, size };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, String.class, Map.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Same signature as findPurchaseOrderItemsByPartPk in ManServerActionManager; its count here
	 * is getPurchaseOrderItemCountByPartPk.
	 */
	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, length }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Takes eleven arguments: three Strings, a Date range, four Strings and the paging ints. The
	 * count method takes the first nine in the same order.
	 */
	public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(String searchText, String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId, String buyer, String projectName, String requester, int firstIndex, int length) throws ServerActionException {
		Object[] params = new Object[] { searchText, partType, dateType, dateBegin, dateEnd, vendorId, buyer, projectName, requester, firstIndex, length };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getRequestForQuoteItemListResultsCountByPartNumberLike, which takes
	 * partNumberLike and partType only.
	 */
	public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partNumberLike, partType, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByRfqNumber(String rfqNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { rfqNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getReturnToVendorItemListResultsCountByPartNumberLike, which takes the same two
	 * Strings without paging.
	 */
	public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partNumberLike, partType, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Takes twenty arguments: nine Strings, the isRtvDate boolean at index 9, a Date range, six
	 * Strings and the paging ints. getReturnToVendorItemsListResultsCount repeats the first
	 * eighteen in order.
	 */
	public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber, String parttype, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc, String currency, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partnumber, parttype, status, shipto, vendorId, po, ncrNumber, accountNumber, companyUnitId, isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * The RTV list lookups by number and by vendor each pair with a count that takes only that
	 * String.
	 */
	public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByRtvNumber(String rtvNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { rtvNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByVendorId(String vendorId, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { vendorId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<VendorContractPriceItemVO> findVendorContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { contractNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * addressIdRegex is sent unchanged as a String here and in getVendorContractsByAddressIdCount.
	 */
	public Collection<VendorContractPriceVendorVO> findVendorContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { addressIdRegex, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public int getAllPurchaseOrderCountByAddressId(String addressId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { addressId }, new Class[] { String.class })).intValue();
	}

	/**
	 * Counts without filters use the no-argument invoke and unbox the Integer, so a null result
	 * throws NullPointerException.
	 */
	public int getAllPurchaseOrdersCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getCancelledPurchaseOrderItemsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getContractVendorsCountByContractNumber(String contractNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { contractNumber }, new Class[] { String.class })).intValue();
	}

	public int getDueRequestForQuoteItemListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getDueReturnToVendorItemListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public IncomeByMonthChartResult getNext12MonthPoShipAmount() throws ServerActionException {
		return (IncomeByMonthChartResult) invoke();
	}

	public int getOpenPurchaseOrderCount(String entryType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { entryType }, new Class[] { String.class })).intValue();
	}

	public int getOpenPurchaseOrderForReceiverCount(String entryType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { entryType }, new Class[] { String.class })).intValue();
	}

	public int getOpenPurchaseOrderItemCountByPartPk(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public int getOpenRequestForQuoteItemListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getOpenReturnToVendorItemListResultsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * The two BigDecimal lookups for a PO number, apply and paid, are plain casts with no
	 * unboxing, so a null result passes straight through to the caller.
	 */
	public BigDecimal getPurchaseOrderApPrepayApply(String poNumber) throws ServerActionException {
		return (BigDecimal) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	public BigDecimal getPurchaseOrderApPrepayPaid(String poNumber) throws ServerActionException {
		return (BigDecimal) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	/**
	 * Returns the full PurchaseOrderVO for one number, whereas findPurchaseOrderByPoNumber returns
	 * list rows and getPurchaseOrderCountByPoNumber returns their count.
	 */
	public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	public int getPurchaseOrderCountByPoNumber(String poNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { poNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Keyed by the composite PurchaseOrderItemPK, which is described as PurchaseOrderItemPK.class.
	 */
	public PurchaseOrderItemVO getPurchaseOrderItemByPk(PurchaseOrderItemPK purItemPK) throws ServerActionException {
		return (PurchaseOrderItemVO) invoke(new Object[] { purItemPK }, new Class[] { PurchaseOrderItemPK.class });
	}

	/**
	 * Count form of findPurchaseOrderItemByDate: the same eighteen arguments without firstIndex
	 * and size.
	 */
	public int getPurchaseOrderItemCountByDate(String dateType, Date fromDate, Date toDate, String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes) throws ServerActionException {
		Object[] params = new Object[] { dateType, fromDate, toDate, category, partNumberLike, itemType, shipToLike, vendorIdLike, projectLike, itemRefOne, itemRefTwo, currencyLike, orderNumberLike, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, String.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * getPurchaseOrderItemDwf and getRfqOrderItemDwf each return a raw Collection of PartDwfAgent
	 * for a single document number String.
	 */
	public Collection<PartDwfAgent> getPurchaseOrderItemDwf(String purchaseOrderNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { purchaseOrderNumber }, new Class[] { String.class });
	}

	/**
	 * The parameter is named field, but it is sent as the only String argument, just as rfqNumber
	 * is elsewhere.
	 */
	public RequestForQuoteVO getRequestForQuoteByRfqNumber(String field) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { field }, new Class[] { String.class });
	}

	/**
	 * Count form of findRequestForQuoteItemListResultsByPartNumberAndDateLike, taking the first
	 * nine of its eleven arguments.
	 */
	public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(String searchText, String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId, String buyer, String projectName, String requester) throws ServerActionException {
		Object[] params = new Object[] { searchText, partType, dateType, dateBegin, dateEnd, vendorId, buyer, projectName, requester };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getRequestForQuoteItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumberLike, partType }, new Class[] { String.class, String.class })).intValue();
	}

	public int getRequestForQuoteListResultsCountByRfqNumber(String rfqNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rfqNumber }, new Class[] { String.class })).intValue();
	}

	public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber) throws ServerActionException {
		return (ReturnToVendorVO) invoke(new Object[] { rtvNumber }, new Class[] { String.class });
	}

	public int getReturnToVendorItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumberLike, partType }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Takes eighteen entries, ending at currency. The parameter is partType here and parttype in
	 * the find method; parameter names do not enter the arrays, only values and types do.
	 */
	public int getReturnToVendorItemsListResultsCount(String partnumber, String partType, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc, String currency) throws ServerActionException {
		Object[] params = new Object[] { partnumber, partType, status, shipto, vendorId, po, ncrNumber, accountNumber, companyUnitId, isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rtvNumber }, new Class[] { String.class })).intValue();
	}

	public int getReturnToVendorListResultsCountByVendorId(String vendorId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { vendorId }, new Class[] { String.class })).intValue();
	}

	public Collection<PartDwfAgent> getRfqOrderItemDwf(String rfqNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { rfqNumber }, new Class[] { String.class });
	}

	public int getVendorContractItemsCountByContractNumber(String contractNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { contractNumber }, new Class[] { String.class })).intValue();
	}

	public VendorContractPriceVO getVendorContractPriceById(String cpNumber) throws ServerActionException {
		return (VendorContractPriceVO) invoke(new Object[] { cpNumber }, new Class[] { String.class });
	}

	public int getVendorContractsByAddressIdCount(String addressIdRegex) throws ServerActionException {
		return ((Integer) invoke(new Object[] { addressIdRegex }, new Class[] { String.class })).intValue();
	}

	/**
	 * Declared with Collection.class, so any Collection implementation may be passed. saveMPNPart
	 * below requires an ArrayList described as ArrayList.class.
	 */
	public void importTempMpn(Collection<Map> datas) throws ServerActionException {
		invoke(new Object[] { datas }, new Class[] { Collection.class });
	}

	/**
	 * The argument order differs from initRequestForQuoteItemForTool in ManServerActionManager:
	 * here countryCode comes first and soItem last.
	 */
	public RequestForQuoteItemVO initRequestForQuoteItemForPart(String countryCode, String rqfNum, PartPK partPk, BigDecimal replyQuantity, String soItem) throws ServerActionException {
		Object[] params = new Object[] { countryCode, rqfNum, partPk, replyQuantity, soItem };
		Class[] types = new Class[] { String.class, String.class, PartPK.class, BigDecimal.class, String.class };
		return (RequestForQuoteItemVO) invoke(params, types);
	}

	/**
	 * Both existence checks send a composite key and unbox a Boolean, so a null result throws
	 * NullPointerException.
	 */
	public boolean isRFQMessageItemExist(RequestForQuoteItemPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { RequestForQuoteItemPK.class })).booleanValue();
	}

	public boolean isVendorContractPriceItemExistent(VendorContractPriceItemPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { VendorContractPriceItemPK.class })).booleanValue();
	}

	/**
	 * Same shape as acceptPoMessage, with a fourth argument, updatePo, described as boolean.class.
	 */
	public PoMessageVO refusePoMessage(String poMessageNumber, String comments, Hashtable itemComments, boolean updatePo) throws ServerActionException {
		Object[] params = new Object[] { poMessageNumber, comments, itemComments, updatePo };
		Class[] types = new Class[] { String.class, String.class, Hashtable.class, boolean.class };
		return (PoMessageVO) invoke(params, types);
	}

	/**
	 * ArrayList<Map> erases to ArrayList, so ArrayList.class describes it and the Map type
	 * argument is not carried in the Class array.
	 */
	public void saveMPNPart(ArrayList<Map> datas) throws ServerActionException {
		invoke(new Object[] { datas }, new Class[] { ArrayList.class });
	}

	/**
	 * savePoMessage and saveRfqMessage share the String, String, Hashtable shape but return
	 * different message VO types.
	 */
	public PoMessageVO savePoMessage(String poMessageNumber, String comments, Hashtable itemComments) throws ServerActionException {
		Object[] params = new Object[] { poMessageNumber, comments, itemComments };
		Class[] types = new Class[] { String.class, String.class, Hashtable.class };
		return (PoMessageVO) invoke(params, types);
	}

	public RfqMessageVO saveRfqMessage(String rfqMessageNumber, String comments, Hashtable itemComments) throws ServerActionException {
		Object[] params = new Object[] { rfqMessageNumber, comments, itemComments };
		Class[] types = new Class[] { String.class, String.class, Hashtable.class };
		return (RfqMessageVO) invoke(params, types);
	}

	/**
	 * The PO, RFQ and RTV updates send the whole VO and return a String, unlike
	 * updateVendorContractPriceItem, which returns the VO.
	 */
	public String updatePurchaseOrder(PurchaseOrderVO purVO) throws ServerActionException {
		return (String) invoke(new Object[] { purVO }, new Class[] { PurchaseOrderVO.class });
	}

	public String updateRequestForQuote(RequestForQuoteVO rfqVO) throws ServerActionException {
		return (String) invoke(new Object[] { rfqVO }, new Class[] { RequestForQuoteVO.class });
	}

	public String updateReturnToVendor(ReturnToVendorVO rtvVO) throws ServerActionException {
		return (String) invoke(new Object[] { rtvVO }, new Class[] { ReturnToVendorVO.class });
	}

	/**
	 * Approval calls each take a single String: addPurchaseOrderApproval takes a user name,
	 * deletePurchaseOrderApproval an account number, and the two getters a memberNumber or an
	 * employeeId.
	 */
	public PurchaseOrderApprovalVO addPurchaseOrderApproval(String userName) throws ServerActionException {
		return (PurchaseOrderApprovalVO) invoke(new Object[] { userName }, new Class[] { String.class });
	}

	public PurchaseOrderApprovalVO updatePurchaseOrderApproval(PurchaseOrderApprovalVO purApprovalVO) throws ServerActionException {
		return (PurchaseOrderApprovalVO) invoke(new Object[] { purApprovalVO }, new Class[] { PurchaseOrderApprovalVO.class });
	}

	public void deletePurchaseOrderApproval(String accountNumber) throws ServerActionException {
		invoke(new Object[] { accountNumber }, new Class[] { String.class });
	}

	public PurchaseOrderApprovalVO getPurchaseOrderApprovalByUserNumber(String memberNumber) throws ServerActionException {
		return (PurchaseOrderApprovalVO) invoke(new Object[] { memberNumber }, new Class[] { String.class });
	}

	public PurchaseOrderApprovalVO getPurchaseOrderApprovalByEmployeeId(String employeeId) throws ServerActionException {
		return (PurchaseOrderApprovalVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	public Collection<PurchaseOrderApprovalVO> findAllPurchaseOrderApprovals(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllPurchaseOrderApprovalsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Returns a PurchaseOrderVO, unlike addPurchaseOrderByMPNPart, which also takes one vendorId
	 * String but returns a String.
	 */
	public PurchaseOrderVO addPurchaseOrder(String vendorId) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { vendorId }, new Class[] { String.class });
	}

	/**
	 * RTV approvals are keyed by employeeID in add, delete and get, while updateRTVApproval sends
	 * the whole RTVApprovalVO.
	 */
	public String addRTVApproval(String employeeID) throws ServerActionException {
		return (String) invoke(new Object[] { employeeID }, new Class[] { String.class });
	}

	/**
	 * Takes an AddRTVAgent rather than a ReturnToVendorVO and returns a String.
	 */
	public String addReturnToVendor(AddRTVAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { AddRTVAgent.class });
	}

	public String addVendorContractPrice(VendorContractPriceVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { VendorContractPriceVO.class });
	}

	/**
	 * The two copy methods take agent objects. The PO-to-PO copy returns a String, while
	 * copyPurchaseOrderFromSalesOrder returns a PurchaseOrderVO.
	 */
	public String copyPurchaseOrderFromPurchaseOrder(PO2POAgent poAgent) throws ServerActionException {
		return (String) invoke(new Object[] { poAgent }, new Class[] { PO2POAgent.class });
	}

	public PurchaseOrderVO copyPurchaseOrderFromSalesOrder(SO2POAgent soAgent) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { soAgent }, new Class[] { SO2POAgent.class });
	}

	public void deleteRTVApproval(String employeeID) throws ServerActionException {
		invoke(new Object[] { employeeID }, new Class[] { String.class });
	}

	/**
	 * findAllRTVApprovals and findAllVendorContracts page with the two ints and pair with the
	 * no-argument counts getAllRTVApprovalsCount and getAllVendorContractsCount.
	 */
	public Collection<RTVApprovalVO> findAllRTVApprovals(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<VendorContractPriceVO> findAllVendorContracts(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * startWith is the only filter, and getRtvCheckListResultsCount takes it alone.
	 */
	public Collection<ReturnToVendorCheckListResult> findRtvCheckListResults(String startWith, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { startWith, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Three searches take contractNumber: this one returns VendorContractPriceVO rows,
	 * findVendorContractItemsByContractNumber returns items, and
	 * findContractVendorsByContractNumber returns vendors. Each has its own count method.
	 */
	public Collection<VendorContractPriceVO> findVendorContractsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { contractNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * A no-argument call that returns a raw Collection of boilerplate VOs; getPurchaseOrderBPByPk
	 * fetches one of them by its String id.
	 */
	public Collection<PurchaseOrderBoilerplateVO> getAllDefaultBP() throws ServerActionException {
		return (Collection) invoke();
	}

	public int getAllRTVApprovalsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getAllVendorContractsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public PoMessageVO getPoMessage(String poMessageNumber) throws ServerActionException {
		return (PoMessageVO) invoke(new Object[] { poMessageNumber }, new Class[] { String.class });
	}

	public PurchaseOrderBoilerplateVO getPurchaseOrderBPByPk(String purchaseOrderBoilerplateId) throws ServerActionException {
		return (PurchaseOrderBoilerplateVO) invoke(new Object[] { purchaseOrderBoilerplateId }, new Class[] { String.class });
	}

	public RTVApprovalVO getRTVApproval(String employeeID) throws ServerActionException {
		return (RTVApprovalVO) invoke(new Object[] { employeeID }, new Class[] { String.class });
	}

	public RfqMessageVO getRfqMessage(String rfqMessageNumber) throws ServerActionException {
		return (RfqMessageVO) invoke(new Object[] { rfqMessageNumber }, new Class[] { String.class });
	}

	public int getRtvCheckListResultsCount(String startWith) throws ServerActionException {
		return ((Integer) invoke(new Object[] { startWith }, new Class[] { String.class })).intValue();
	}

	public int getVendorContractsCountByContractNumber(String contractNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { contractNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Written as one expression, but it builds the same pair of arrays as the other multi-argument
	 * methods: String, String, PartPK, BigDecimal.
	 */
	public PurchaseOrderItemVO initPurchaseOrderItemForPart(String purchaseOrderNumber, String itemNumber, PartPK partPk, BigDecimal qty) throws ServerActionException {
		return (PurchaseOrderItemVO) invoke(new Object[] { purchaseOrderNumber, itemNumber, partPk, qty }, new Class[] { String.class, String.class, PartPK.class, BigDecimal.class });
	}

	public String updateRTVApproval(RTVApprovalVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { RTVApprovalVO.class });
	}

	/**
	 * Returns a String, while updateVendorContractPriceItem just below returns the
	 * VendorContractPriceItemVO.
	 */
	public String updateVendorContractPrice(VendorContractPriceVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { VendorContractPriceVO.class });
	}

	public VendorContractPriceItemVO updateVendorContractPriceItem(VendorContractPriceItemVO vo) throws ServerActionException {
		return (VendorContractPriceItemVO) invoke(new Object[] { vo }, new Class[] { VendorContractPriceItemVO.class });
	}

	/**
	 * The find and its count getOpenPurchaseOrderWithPrepayCount take the same startWith String;
	 * the find adds firstIndex and maxLength.
	 */
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderWithPrepay(String startWith, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { startWith, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getOpenPurchaseOrderWithPrepayCount(String startWith) throws ServerActionException {
		return ((Integer) invoke(new Object[] { startWith }, new Class[] { String.class })).intValue();
	}
}
