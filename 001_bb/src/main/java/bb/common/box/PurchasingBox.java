/*
 * Declares the purchasing service as one interface covering purchase orders, requests for quote,
 * returns to vendor, swap orders, proforma receivers, work sheets, vendor contracts and vendor
 * message exchanges, plus MRP, audit and delivery-rate queries. Most list queries come as a pair.
 * A find method ends in firstIndex and a page length, and a count method repeats its filters and
 * returns an int. Records travel as VO and PK types from bb.common, and some methods return a VO
 * or agent that another method here accepts. Every method declares throws Exception, so each
 * caller must catch or rethrow it.
 */
package bb.common.box;

import bb.common.AddRTVAgent;
import bb.common.AuditLogVO;
import bb.common.AuditOnDemandResult;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BB2PartMrpResult;
import bb.common.BB2PartOnDemandListResult;
import bb.common.BB2RefdocPK;
import bb.common.FinishProformaReceiverAgent;
import bb.common.IncomeByMonthChartResult;
import bb.common.InventoryListResult;
import bb.common.MiscDocAgent;
import bb.common.Money;
import bb.common.MrpItemOrderDemandRecordsResult;
import bb.common.MrpItemResult;
import bb.common.MrpReportAgent;
import bb.common.MyPrintListVO;
import bb.common.OntimeDeliveryRateListResult;
import bb.common.OntimeDeliveryRateResult;
import bb.common.OrderPK;
import bb.common.PO2POAgent;
import bb.common.PO2SOExchange;
import bb.common.POForWISeqAgent;
import bb.common.POItemByRefDoc1ListResult;
import bb.common.POStatisticsResult;
import bb.common.PartBoilerplateListResult;
import bb.common.PartBoilerplateVO;
import bb.common.PartDueAddressListResult;
import bb.common.PartDwfAgent;
import bb.common.PartInMrpListResult;
import bb.common.PartPK;
import bb.common.PartRequiredReportDetailListResult;
import bb.common.PartTraceableInfoResult;
import bb.common.PartWithInventoryInfoListResult;
import bb.common.PfReceiverItemResult;
import bb.common.PfReceiverVO;
import bb.common.PoMessageListResult;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PrReceiverListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.ProformaReceiverPackingBoxAgent;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderCheckListResult;
import bb.common.PurchaseOrderContractResult;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderOpenDueListResult;
import bb.common.PurchaseOrderVO;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetItemWithRelatedInfoResult;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RTVApprovalVO;
import bb.common.RefdocVO;
import bb.common.RequestForQuoteCheckListResult;
import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.common.RfqMessageListResult;
import bb.common.RfqMessageVO;
import bb.common.RtvShipperItemListResult;
import bb.common.SO2POAgent;
import bb.common.SwapOrderApprovalVO;
import bb.common.SwapOrderItemListResult;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderListResult;
import bb.common.SwapOrderVO;
import bb.common.TotalAmountInPOByRefDoc;
import bb.common.TotalByDateResult;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorPK;
import bb.common.VendorContractPriceVendorVO;
import bb.common.VendorTotalAmountInPO;
import bb.common.WorkOrderWorkInstructionSequencePK;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * The purchasing module (purchase orders, requests for quote, vendors, contracts, swap orders,
 * MRP and the like) as PurchasingAccessBean serves it.
 */
public interface PurchasingBox {

    /**
     * Returns the new order as a PurchaseOrderVO. addPurchaseOrderFromRequestForQuote,
     * copyPurchaseOrderFromPurchaseOrder, the vendor-and-sequence addPurchaseOrderFromWISeq and
     * addPurchaseOrderByMPNPart return only a String, while copyPurchaseOrderFromSalesOrder
     * returns a VO again. Code that switches between these creators has to handle both result
     * shapes.
     */
    public PurchaseOrderVO addPurchaseOrder(String vendorId) throws Exception;

    public String addPurchaseOrderFromRequestForQuote(String quoteNumber,
            String vendorId) throws Exception;

    public PurchaseOrderVO copyPurchaseOrderFromSalesOrder(SO2POAgent soAgent) throws Exception;

    public String copyPurchaseOrderFromPurchaseOrder(PO2POAgent poAgent) throws Exception;

    /**
     * This overload takes a vendor id and one WorkOrderWorkInstructionSequencePK and returns a
     * single String. The POForWISeqAgent overload returns a Collection<String>, so one agent call
     * can yield several strings. The compiler picks the overload from the argument types, so
     * passing an agent never reaches this form.
     */
    public String addPurchaseOrderFromWISeq(String vendorId,
            WorkOrderWorkInstructionSequencePK seqPk) throws Exception;

    public Collection<String> addPurchaseOrderFromWISeq(POForWISeqAgent agent) throws Exception;

    /**
     * Returns a String, while approvePurchaseOrder returns a PurchaseOrderVO; a caller that
     * updates and then approves can pass the same VO to both.
     */
    public String updatePurchaseOrder(PurchaseOrderVO purVO) throws Exception;

    /**
     * Overloaded on the whole VO or just the order number String; both forms return a
     * PurchaseOrderVO, so a caller holding only the number can use the String form.
     */
    public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO purVO) throws Exception;

    public PurchaseOrderVO approvePurchaseOrder(String purchasORderNumber) throws Exception;

    public void deletePurchaseOrder(PurchaseOrderVO purVO) throws Exception;

    public boolean isPurchaseOrderExistent(String purNumber) throws Exception;

    public String getPurchaseOrderStatus(String purNumber) throws Exception;

    /**
     * Takes only the order number and returns a String; cancelRfq, cancelSwap and cancelRTV
     * further down have the same String-in, String-out shape.
     */
    public String cancelPurchaseOrder(String poNumber) throws Exception;

    /**
     * Every method in this interface that takes firstIndex has it second to last, followed by an
     * int page length named length, size, maxLength or maxCount. Here the count partner
     * getAllPurchaseOrdersCount takes no arguments.
     */
    public Collection<PurchaseOrderListResult> findAllPurchaseOrders(int firstIndex,
            int length) throws Exception;

    public int getAllPurchaseOrdersCount() throws Exception;

    public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws Exception;

    /**
     * Both prepay figures come back as BigDecimal. Compare them with compareTo, since
     * BigDecimal.equals also compares scale and treats 5.0 and 5.00 as different values.
     */
    public BigDecimal getPurchaseOrderApPrepayPaid(String poNumber) throws Exception;

    public BigDecimal getPurchaseOrderApPrepayApply(String poNumber) throws Exception;

    /**
     * Takes an array of order numbers and returns raw Map rows, so the compiler checks neither
     * keys nor value types. Readers cast each value themselves, and a wrong cast shows up only at
     * run time as ClassCastException.
     */
    public Collection<Map> findPurchaseOrderApPrepays(String[] poNumbers) throws Exception;

    /**
     * entryType is the only filter; pass the same value to getOpenPurchaseOrderCount so the page
     * and the total use one filter. The receiver, prepay and related-doc variants that follow keep
     * this entryType-first shape.
     */
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(String entryType,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderCount(String entryType) throws Exception;

    /**
     * Four String filters, then paging; getPurchaseOrdersForReceivingCount takes the same four in
     * the same order. All four are Strings, so swapped arguments still compile, and call sites
     * must follow this order exactly.
     */
    public Collection<PurchaseOrderListResult> findPurchaseOrdersForReceiving(String poNumber,
            String vendorName, String partNumber, String itemName, int firstIndex,
            int length) throws Exception;

    public int getPurchaseOrdersForReceivingCount(String poNumber, String vendorName,
            String partNumber, String itemName) throws Exception;

    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderForReceiver(String entryType,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderForReceiverCount(String entryType) throws Exception;

    /**
     * With a lowercase w this method takes entryType; findOpenPurchaseOrderWithPrepay near the end
     * of the interface, with a capital W, takes startWith. Java names are case-sensitive, so these
     * are two distinct methods, as are their two count methods. A call must use the exact spelling
     * of the one it means.
     */
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderwithPrepay(String entryType,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderwithPrepayCount(String entryType) throws Exception;

    /**
     * Filters on entryType then refDoc, both Strings; the count method takes the pair in the same
     * order.
     */
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrdertRelatedDoc(String entryType,
            String refDoc, int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrdertRelatedDocCount(String entryType,
            String refDoc) throws Exception;

    public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItems(int firstIndex,
            int length) throws Exception;

    public int getAllPurchaseOrderItemsCount() throws Exception;

    /**
     * The unfiltered check-list pair sits beside an entryType-filtered pair, and both return
     * PurchaseOrderCheckListResult rows.
     */
    public Collection<PurchaseOrderCheckListResult> findAllPurchaseOrderCheckListResults(int firstIndex,
            int length) throws Exception;

    public int getAllPurchaseOrderCheckListResultsCount() throws Exception;

    public Collection<PurchaseOrderCheckListResult> findPurchaseOrderCheckListResults(String entryType,
            int firstIndex, int length) throws Exception;

    public int getPurchaseOrderCheckListResultsCount(String entryType) throws Exception;

    /**
     * Matches on a PartPK key, and the open variant below takes the same key. A caller holding
     * only part-number text uses findPurchaseOrderItemsByPartNumberLike, which also takes an
     * itemType.
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk,
            int firstIndex, int length) throws Exception;

    public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws Exception;

    public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByPartPk(PartPK partPk,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderItemCountByPartPk(PartPK partPk) throws Exception;

    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartNumberLike(String partNumberLike,
            String itemType, int firstIndex, int length) throws Exception;

    public int getPurchaseOrderItemCountByPartNumberLike(String partNumberLike,
            String itemType) throws Exception;

    /**
     * Returns list rows and a count for an order number, unlike getPurchaseOrderByPoNumber, which
     * returns one full PurchaseOrderVO.
     */
    public Collection<PurchaseOrderListResult> findPurchaseOrderByPoNumber(String poNumber,
            int firstIndex, int length) throws Exception;

    public int getPurchaseOrderCountByPoNumber(String poNumber) throws Exception;

    /**
     * Project and requester searches are two find/count pairs, each taking one Like String; the
     * counts are named getOpenPurchaseOrderCountsBy..., with Counts plural.
     */
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByProjectLike(String projectLike,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderCountsByProjectLike(String projectLike) throws Exception;

    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByRequesterLike(String requesterLike,
            int firstIndex, int length) throws Exception;

    public int getOpenPurchaseOrderCountsByRequesterLike(String requesterLike) throws Exception;

    /**
     * Takes and returns a PurchaseOrderItemVO; initPurchaseOrderItemForPart returns that same
     * type, so its result can be passed straight in here.
     */
    public PurchaseOrderItemVO addPurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws Exception;

    public PurchaseOrderItemVO getPurchaseOrderItemByPk(PurchaseOrderItemPK purItemPK) throws Exception;

    public void updatePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws Exception;

    public void deletePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws Exception;

    /**
     * Unlike deletePurchaseOrderItem, which takes one item VO, this form takes only the order
     * number String.
     */
    public void deletePurchaseOrderItems(String purchaseOrderNumber) throws Exception;

    /**
     * Returns PurchaseOrderItemVO objects for one order number, the same element type that
     * addPurchaseOrderItem and updatePurchaseOrderItem accept.
     */
    public Collection<PurchaseOrderItemVO> getPOItemsforRtv(String purchaseNumber) throws Exception;

    /**
     * Reference documents are set per item with setPurchaseOrderItemReferenceDocOne/Two.
     * clearPurchaseOrderItemReferenceDocOne/Two take only the reference String, and
     * clearAllReferenceDocOnesToPurchaseOrderItem/Twoes take only the item key. Choose the clear
     * variant by whether you hold the document value or the item.
     */
    public void setPurchaseOrderItemReferenceDocOne(PurchaseOrderItemPK purItemPK,
            String refDocOne) throws Exception;

    /**
     * Its count partner getOpenPurchaseOrderNotAcknowledged returns an int without Count in its
     * name; neither method takes a filter.
     */
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderNotAcknowledged(int firstIndex,
            int length) throws Exception;

    public int getOpenPurchaseOrderNotAcknowledged() throws Exception;

    /**
     * fromPONumber, toPONumber, vendorIdLike and category are all Strings, so the compiler does
     * not check their order. getPurchaseOrderCountByRange takes the same four in the same order.
     */
    public Collection<PurchaseOrderListResult> findPurchaseOrderByRange(String fromPONumber,
            String toPONumber, String vendorIdLike, String category, int firstIndex,
            int size) throws Exception;

    public int getPurchaseOrderCountByRange(String fromPONumber, String toPONumber,
            String vendorIdLike, String category) throws Exception;

    public void setPurchaseOrderItemReferenceDocTwo(PurchaseOrderItemPK pk,
            String referenceDocTwo) throws Exception;

    public void clearPurchaseOrderItemReferenceDocOne(String referenceDoc) throws Exception;

    public void clearPurchaseOrderItemReferenceDocTwo(String referenceDoc) throws Exception;

    public void clearAllReferenceDocOnesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws Exception;

    public void clearAllReferenceDocTwoesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws Exception;

    /**
     * Shares its 18 filters, in the same order, with getPurchaseOrderItemCountByDate and
     * findPoTotalByDateResults. Fourteen of them are Strings, so a swapped pair compiles silently.
     * When a filter is added, put it at the same position in all three so items, count and totals
     * stay aligned. partTypes is a raw Map, so its key and value types are fixed only by agreement
     * between caller and implementation.
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemByDate(String dateType,
            Date fromDate, Date toDate, String category, String partNumberLike, String itemType,
            String shipToLike, String vendorIdLike, String projectLike, String itemRefOne,
            String itemRefTwo, String currencyLike, String orderNumberLike,
            String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode,
            Map partTypes, int firstIndex, int size) throws Exception;

    public int getPurchaseOrderItemCountByDate(String dateType, Date fromDate, Date toDate,
            String category, String partNumberLike, String itemType, String shipToLike,
            String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo,
            String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef,
            boolean showNotdueItems, String productCode, Map partTypes) throws Exception;

    public boolean isPurchaseOrderItemExistent(PurchaseOrderItemPK pk) throws Exception;

    /**
     * Third method over the same 18 filters; it returns TotalByDateResult rows instead of items or
     * a count.
     */
    public Collection<TotalByDateResult> findPoTotalByDateResults(String dateType, Date fromDate,
            Date toDate, String category, String partNumberLike, String itemType, String shipToLike,
            String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo,
            String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef,
            boolean showNotdueItems, String productCode, Map partTypes) throws Exception;

    public Collection<POStatisticsResult> findAllPurchaseOrderStatistics(String project,
            String orderNumberLike, String vendorName, String status, String itemRefOneLike,
            int firstIndex, int size) throws Exception;

    public int getAllPurchaseOrderStatisticsCount(String project, String orderNumberLike,
            String vendorName, String category, String itemRefOneLike) throws Exception;

    /**
     * Returns a Collection of TotalByDateResult rather than one figure, so callers must handle
     * zero or several rows.
     */
    public Collection<TotalByDateResult> getAllPurchaseOrderStatisticsTotal(String project,
            String orderNumberLike, String vendorName, String category,
            String itemRefOneLike) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItems(int firstIndex,
            int size) throws Exception;

    public int getOpenPurchaseOrderItemCount() throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItems(int firstIndex,
            int size) throws Exception;

    public int getPastDuePurchaseOrderItemCount() throws Exception;

    /**
     * Returns a Collection of Money rather than a single Money, so callers handle any number of
     * amounts instead of assuming one; findOpenPurchaseOrderTotal below has the same shape.
     */
    public Collection<Money> findPastDuePurchaseOrderTotal() throws Exception;

    public Collection<Money> findOpenPurchaseOrderTotal() throws Exception;

    /**
     * Ship-via queries come in two triples, open then past due. Each triple has a
     * TotalByDateResult totals Collection, an int count named without Count, and a paged find, all
     * taking vendorId then shipVia.
     */
    public Collection<TotalByDateResult> getOpenPurchaseOrderItemByShipViaTotal(String vendorId,
            String shipVia) throws Exception;

    public int getOpenPurchaseOrderItemByShipVia(String vendorId, String shipVia) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItemByShipVia(String vendorId,
            String shipVia, int firstIndex, int size) throws Exception;

    public Collection<TotalByDateResult> getPastDuePurchaseOrderItemByShipViaTotal(String vendorId,
            String shipVia) throws Exception;

    public int getPastDuePurchaseOrderItemByShipVia(String vendorId,
            String shipVia) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItemByShipVia(String vendorId,
            String shipVia, int firstIndex, int size) throws Exception;

    /**
     * Takes no filter and returns PartDueAddressListResult rows without paging.
     */
    public Collection<PartDueAddressListResult> findPoDueVendors() throws Exception;

    /**
     * Returns the items of one order as PurchaseOrderItemVO objects without paging;
     * getPurchaseOrderItemCountByPoNumber gives the count for the same number.
     */
    public Collection<PurchaseOrderItemVO> findPurchaseOrderItemsByPoNumber(String poNumber) throws Exception;

    public int getPurchaseOrderItemCountByPoNumber(String poNumber) throws Exception;

    /**
     * Buyer queries are four find/count pairs: open and past-due orders, then open and due items.
     * Each count takes only the buyerCode String, and all four finds return
     * PurchaseOrderOpenDueListResult.
     */
    public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderByBuyer(String buyerCode,
            int firstIndex, int size) throws Exception;

    public int getOpenPurchaseOrderCountByBuyer(String buyerCode) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderByBuyer(String buyerCode,
            int firstIndex, int size) throws Exception;

    public int getPastDuePurchaseOrderCountByBuyer(String buyerCode) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItemByBuyerCode(String buyerCode,
            int firstIndex, int size) throws Exception;

    public int getOpenPurchaseOrderItemCountByBuyerCode(String buyerCode) throws Exception;

    public Collection<PurchaseOrderOpenDueListResult> findDuePurchaseOrderItemByBuyerCode(String buyerCode,
            int firstIndex, int size) throws Exception;

    public int getDuePurchaseOrderItemCountByBuyerCode(String buyerCode) throws Exception;

    /**
     * Also takes a languageCode, which the count method repeats, and returns
     * PartWithInventoryInfoListResult rows rather than order rows.
     */
    public Collection<PartWithInventoryInfoListResult> findPartByBuyerCode(String buyerCode,
            String languageCode, int firstIndex, int size) throws Exception;

    public int getPartByBuyerCodeCount(String buyerCode, String languageCode) throws Exception;

    /**
     * Builds a PurchaseOrderItemVO from an order number, an item number, a part key and a
     * BigDecimal quantity. Compare such quantities with compareTo rather than equals, since equals
     * is scale-sensitive.
     */
    public PurchaseOrderItemVO initPurchaseOrderItemForPart(String purchaseOrderNumber,
            String itemNumber, PartPK partPk, BigDecimal qty) throws Exception;

    public Collection<RtvShipperItemListResult> getRtvShipperByPoNumber(String poNumber) throws Exception;

    /**
     * Address-id queries cover all and open orders, then all, open and past-due items. The three
     * item pairs take an extra leading String before addressId, and each count takes the same two
     * Strings in the same positions as its find.
     */
    public Collection<PurchaseOrderListResult> findAllPurchaseOrderByAddressId(String addressId,
            int firstIndex, int size) throws Exception;

    public int getAllPurchaseOrderCountByAddressId(String addressId) throws Exception;

    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByAddressId(String addressId,
            int firstIndex, int size) throws Exception;

    public int getOpenPurchaseOrderCountByAddressId(String addressId) throws Exception;

    public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItemsByAddressId(String startWith,
            String addressId, int firstIndex, int size) throws Exception;

    public int getAllPurchaseOrderItemsCountByAddressId(String startWith,
            String addressId) throws Exception;

    public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByAddressId(String startWith,
            String addressId, int firstIndex, int size) throws Exception;

    public int getOpenPurchaseOrderItemsCountByAddressId(String countryOfUser,
            String addressId) throws Exception;

    public Collection<PurchaseOrderItemListResult> findPastDuePurchaseOrderItemsByAddressId(String countryOfUser,
            String addressId, int firstIndex, int maxLength) throws Exception;

    public int getPastDuePurchaseOrderItemsCountByAddressId(String countryOfUser,
            String addressId) throws Exception;

    /**
     * findTotalPOByProject, findTotalPOByRelatedDoc and findTotalPOItemByRefDoc1 share one
     * six-value filter list: countryOfUser, buyerCode, fromDate, toDate, stage, status. All three
     * return TotalAmountInPOByRefDoc rows, and each has a count taking the same six values in the
     * same order.
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOByProject(String countryOfUser,
            String buyerCode, Date fromDate, Date toDate, String stage, String status,
            int firstIndex, int maxLength) throws Exception;

    public int getTotalPOByProjectCount(String countryOfUser, String buyerCode, Date fromDate,
            Date toDate, String stage, String status) throws Exception;

    public Collection<TotalAmountInPOByRefDoc> findTotalPOByRelatedDoc(String countryOfUser,
            String buyerCode, Date fromDate, Date toDate, String stage, String status,
            int firstIndex, int maxLength) throws Exception;

    public int getTotalPOByRelatedDocCount(String countryOfUser, String buyerCode, Date fromDate,
            Date toDate, String stage, String status) throws Exception;

    /**
     * getPurchaseOrderTotalResultByRelatedDoc, findPurchaseOrderItemsByRelatedDoc and
     * getPurchaseOrderItemCountByRelatedDoc share the list countryOfUser, type, stage, fromDate,
     * toDate, relatedDoc. Here stage comes before the dates, but in the summary queries above it
     * comes after them.
     */
    public Collection<TotalByDateResult> getPurchaseOrderTotalResultByRelatedDoc(String countryOfUser,
            String type, String stage, Date fromDate, Date toDate,
            String relatedDoc) throws Exception;

    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByRelatedDoc(String countryOfUser,
            String type, String stage, Date fromDate, Date toDate, String relatedDoc,
            int firstIndex, int maxLength) throws Exception;

    public int getPurchaseOrderItemCountByRelatedDoc(String countryOfUser, String type,
            String stage, Date fromDate, Date toDate, String relatedDoc) throws Exception;

    public Collection<TotalAmountInPOByRefDoc> findTotalPOItemByRefDoc1(String countryOfUser,
            String buyerCode, Date fromDate, Date toDate, String stage, String status,
            int firstIndex, int maxLength) throws Exception;

    public int getTotalPOItemByRefDoc1Count(String countryOfUser, String buyerCode, Date fromDate,
            Date toDate, String stage, String status) throws Exception;

    /**
     * Same filter order as the related-doc queries, ending in refDoc1, but returns
     * POItemByRefDoc1ListResult rows rather than PurchaseOrderItemListResult.
     */
    public Collection<POItemByRefDoc1ListResult> findPurchaseOrderItemsByRefDoc1(String countryOfUser,
            String type, String stage, Date fromDate, Date toDate, String refDoc1, int firstIndex,
            int maxLength) throws Exception;

    public int getPurchaseOrderItemCountByRefDoc1(String countryOfUser, String type, String stage,
            Date fromDate, Date toDate, String refDoc1) throws Exception;

    /**
     * Approval records are created from a user name and fetched either by member number or by
     * employee id; updatePurchaseOrderApproval returns a VO, while deletePurchaseOrderApproval
     * takes a String key.
     */
    public PurchaseOrderApprovalVO addPurchaseOrderApproval(String userName) throws Exception;

    public PurchaseOrderApprovalVO updatePurchaseOrderApproval(PurchaseOrderApprovalVO purApprovalVO) throws Exception;

    public void deletePurchaseOrderApproval(String accountNumber) throws Exception;

    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByUserNumber(String memberNumber) throws Exception;

    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByEmployeeId(String employeeId) throws Exception;

    public boolean isPurchaseOrderApprovalExistent(String approvalNumber) throws Exception;

    public Collection<PurchaseOrderApprovalVO> findAllPurchaseOrderApprovals(int firstIndex,
            int maxLength) throws Exception;

    public int getAllPurchaseOrderApprovalsCount() throws Exception;

    /**
     * This overload takes only a user name. The three-argument overload takes tempRfqNum,
     * oldRfqNum and a boolean isResponse, and both return a RequestForQuoteVO.
     */
    public RequestForQuoteVO addRequestForQuote(String userName) throws Exception;

    public boolean isRFQMessageItemExist(RequestForQuoteItemPK pk) throws Exception;

    public RequestForQuoteVO addRequestForQuote(String tempRfqNum, String oldRfqNum,
            boolean isResponse) throws Exception;

    public RequestForQuoteVO addRfqFromQuote(String qtNum, String tempRfqNum) throws Exception;

    /**
     * isCopyMpn is a plain boolean after the two Strings; addRfqFromQuote takes the same
     * tempRfqNum but no flag.
     */
    public RequestForQuoteVO addRfqFromSO(String soNum, String tempRfqNum,
            boolean isCopyMpn) throws Exception;

    /**
     * addPOWSFromSO and addPOWSFromQuote take only a source number and return a
     * PurchaseWorkSheetVO, the type that makePurchaseOrders and makeRequestForQuotes accept.
     */
    public PurchaseWorkSheetVO addPOWSFromSO(String soNum) throws Exception;

    public PurchaseWorkSheetVO addPOWSFromQuote(String qtNum) throws Exception;

    public String updateRequestForQuote(RequestForQuoteVO rfqVO) throws Exception;

    /**
     * Overloaded on the VO or the number String, both returning a RequestForQuoteVO, the same
     * pattern as approvePurchaseOrder.
     */
    public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO rfqVo) throws Exception;

    public RequestForQuoteVO approveRequestForQuote(String rfqNum) throws Exception;

    public void deleteRequestForQuote(RequestForQuoteVO rfqVO) throws Exception;

    /**
     * Three checks are keyed on the same String: existence as a boolean, status as a String, and
     * isRequestForQuoteOPEN as a boolean.
     */
    public boolean isRequestForQuoteExistent(String objId) throws Exception;

    public String getRequestForQuoteStatus(String objId) throws Exception;

    public boolean isRequestForQuoteOPEN(String objId) throws Exception;

    /**
     * The part and tool initialisers take identical types in the same order: two Strings, a
     * PartPK, a BigDecimal and a String. Calling the wrong one still compiles, so choose by name.
     */
    public RequestForQuoteItemVO initRequestForQuoteItemForPart(String countryCode, String rqfNum,
            PartPK partPk, BigDecimal replyQuantity, String soItem) throws Exception;

    public RequestForQuoteItemVO initRequestForQuoteItemForTool(String countryOfUser,
            String rfqNumber, PartPK partPk, java.math.BigDecimal replyQty,
            String purchaseRequestItem) throws Exception;

    public RequestForQuoteVO getRequestForQuoteByRfqNumber(String field) throws Exception;

    /**
     * Three String filters, then paging; the count repeats rfqNumber, rfqType and buyerCode in the
     * same order.
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResults(String rfqNumber,
            String rfqtype, String buyercode, int firstIndex, int maxLength) throws Exception;

    public int getRequestForQuoteListResultsCount(String rfqNumber, String rfqType,
            String buyerCode) throws Exception;

    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByRfqNumber(String rfqNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getRequestForQuoteListResultsCountByRfqNumber(String rfqNumber) throws Exception;

    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByVendorId(String vendorId,
            int firstIndex, int maxLength) throws Exception;

    public int getRequestForQuoteListResultsCountByVendorId(String vendorId) throws Exception;

    /**
     * Overloaded with the next find: this one has three Strings and a boolean before paging, the
     * other only three Strings. Leaving out the boolean still compiles but binds to the other
     * overload, where those positions carry rfqNumber, rfqItem and countryOfUser. The two count
     * overloads below split the same way.
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(String oldMessageOnly,
            String rfqType, String countryOfUser, boolean includeOldMessages, int firstIndex,
            int maxLength) throws Exception;

    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String rfqType,
            String countryOfUser, boolean active) throws Exception;

    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(String rfqNumber,
            String rfqItem, String countryOfUser, int firstIndex, int maxLength) throws Exception;

    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String countryOfUser,
            String refNumber) throws Exception;

    /**
     * Part-number search plus partType; the open, cancelled and due pairs that follow take no
     * filter at all.
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLike(String partNumberLike,
            String partType, int firstIndex, int maxLength) throws Exception;

    public int getRequestForQuoteItemListResultsCountByPartNumberLike(String partNumberLike,
            String partType) throws Exception;

    public Collection<RequestForQuoteItemListResult> findOpenRequestForQuoteItemListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getOpenRequestForQuoteItemListResultsCount() throws Exception;

    public Collection<RequestForQuoteItemListResult> findCancelledRequestForQuoteItemListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getCancelledRequestForQuoteItemListResultsCount() throws Exception;

    public Collection<RequestForQuoteItemListResult> findDueRequestForQuoteItemListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getDueRequestForQuoteItemListResultsCount() throws Exception;

    /**
     * Unfiltered and startWith-filtered check-list pairs, the same layout used for returns to
     * vendor further down.
     */
    public Collection<RequestForQuoteCheckListResult> findAllRfqCheckListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getAllRfqCheckListResultsCount() throws Exception;

    public Collection<RequestForQuoteCheckListResult> findRfqCheckListResults(String startWith,
            int firstIndex, int maxLength) throws Exception;

    public int getRfqCheckListResultsCount(String startWith) throws Exception;

    /**
     * Created from an AddRTVAgent and identified afterwards by a String. approveReturnToVendor is
     * overloaded on the VO or that String, and unlike the purchase-order approvals both forms
     * return a String.
     */
    public String addReturnToVendor(AddRTVAgent agent) throws Exception;

    public String updateReturnToVendor(ReturnToVendorVO rtvVO) throws Exception;

    public String approveReturnToVendor(ReturnToVendorVO rtvVO) throws Exception;

    public String approveReturnToVendor(String rtvNumber) throws Exception;

    public void deleteReturnToVendor(ReturnToVendorVO rtvVO) throws Exception;

    public boolean isReturnToVendorExistent(String returnToVendorNumber) throws Exception;

    public String getReturnToVendorStatus(String returnToVendorNumber) throws Exception;

    /**
     * Three String filters, then paging; the count repeats rtvNumber, status and vendId. The
     * by-number, by-vendor and open-by-number pairs below each take one String.
     */
    public Collection<ReturnToVendorListResult> findReturnToVendorListResults(String rtvNumber,
            String status, String vendId, int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorListResultsCount(String rtvNumber, String status,
            String vendId) throws Exception;

    public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByRtvNumber(String rtvNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws Exception;

    public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByVendorId(String vendorId,
            int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorListResultsCountByVendorId(String vendorId) throws Exception;

    public Collection<ReturnToVendorListResult> findOpenReturnToVendorListResultsByRtvNumber(String rtvNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getOpenReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws Exception;

    public Collection<ReturnToVendorCheckListResult> findAllRtvCheckListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getAllRtvCheckListResultsCount() throws Exception;

    public Collection<ReturnToVendorCheckListResult> findRtvCheckListResults(String startWith,
            int firstIndex, int maxLength) throws Exception;

    public int getRtvCheckListResultsCount(String startWith) throws Exception;

    /**
     * Returns the full ReturnToVendorVO, whereas the list methods above return
     * ReturnToVendorListResult rows.
     */
    public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber) throws Exception;

    /**
     * Overloaded with the three-String form below; this one adds boolean isDue before paging.
     * Dropping the boolean compiles against the other overload, so check which one a call binds
     * to. The count methods are overloaded the same way.
     */
    public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike,
            String partType, String status, boolean isDue, int firstIndex,
            int maxLength) throws Exception;

    public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType,
            String status, boolean isDue) throws Exception;

    /**
     * Fourteen String filters plus isRtvDate and two dates. The overload after
     * getReturnToVendorItemsListResultsCount adds refDoc between enterBy and currency. Both are
     * Strings, so a call with one extra String binds to the other overload, and refDoc and
     * currency can be swapped without a compile error.
     */
    public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber,
            String parttype, String status, String shipto, String vendorId, String po,
            String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate,
            Date startDate, Date toDate, String project, String requester, String buyer,
            String enterBy, String currency, int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorItemsListResultsCount(String partnumber, String partType,
            String status, String shipto, String vendorId, String po, String ncrNumber,
            String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate,
            Date toDate, String project, String requester, String buyer, String enterBy,
            String currency) throws Exception;

    /**
     * Takes no filter, yet returns the same ReturnToVendorByDateListResult rows as the filtered
     * searches above.
     */
    public Collection<ReturnToVendorByDateListResult> findCancelledReturnToVendorItemsListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getCancelledReturnToVendorItemsListResultsCount() throws Exception;

    public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber,
            String parttype, String status, String shipto, String vendorId, String po,
            String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate,
            Date startDate, Date toDate, String project, String requester, String buyer,
            String enterBy, String refDoc, String currency, int firstIndex,
            int maxLength) throws Exception;

    public int getReturnToVendorItemsListResultsCount(String partnumber, String partType,
            String status, String shipto, String vendorId, String po, String ncrNumber,
            String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate,
            Date toDate, String project, String requester, String buyer, String enterBy,
            String refDoc, String currency) throws Exception;

    public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike,
            String partType, String status, int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType,
            String status) throws Exception;

    public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResultsByPartNumberLike(String partNumberLike,
            String partType, int firstIndex, int maxLength) throws Exception;

    public int getReturnToVendorItemListResultsCountByPartNumberLike(String partNumberLike,
            String partType) throws Exception;

    public Collection<ReturnToVendorItemListResult> findOpenReturnToVendorItemListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getOpenReturnToVendorItemListResultsCount() throws Exception;

    public Collection<ReturnToVendorItemListResult> findDueReturnToVendorItemListResults(int firstIndex,
            int maxLength) throws Exception;

    public int getDueReturnToVendorItemListResultsCount() throws Exception;

    /**
     * Part and tool initialisers share one signature of two Strings, a PartPK and a BigDecimal, so
     * the compiler cannot catch a call to the wrong one.
     */
    public ReturnToVendorItemVO initReturnToVendorItemForPart(String rtvNumber, String itemNum,
            PartPK partPk, BigDecimal qty) throws Exception;

    public ReturnToVendorItemVO initReturnToVendorItemForTool(String rtvNumber, String itemNum,
            PartPK partPk, BigDecimal qty) throws Exception;

    /**
     * Upload, download and delete all take a MiscDocAgent. Upload and delete return a Collection
     * of PurchaseOrderDocumentVO, and download returns a BB2File.
     */
    public Collection<PurchaseOrderDocumentVO> uploadOrUpdatePODoc(MiscDocAgent agent) throws Exception;

    public BB2File downloadPODoc(MiscDocAgent docAgent) throws Exception;

    public java.util.Collection<PurchaseOrderDocumentVO> deletePODoc(MiscDocAgent docAgent) throws Exception;

    public PurchaseOrderDocumentVO getPurchaseOrderDocumentByID(Long controlNumber) throws Exception;

    public BB2PartMrpResult getMrpResult(BB2Part part) throws Exception;

    /**
     * Returns a Collection<PartPK>, but findPartInMrpListResult needs a List<PartPK>. Passing one
     * to the other needs a conversion such as new ArrayList<>(pks).
     */
    public java.util.Collection<PartPK> getPartPKList(MrpReportAgent mrpReportAgent) throws Exception;

    public java.util.Collection<PartInMrpListResult> findPartInMrpListResult(java.util.List<PartPK> partPks) throws Exception;

    /**
     * This overload takes two booleans, minQty and includeTolerance, and the other takes an
     * MrpReportAgent. getMrpItemOrderDemandRecordsResult takes the same PartPK-and-agent pair.
     */
    public MrpItemResult getMrpItemResult(PartPK pk, boolean minQty,
            boolean includeTolerance) throws Exception;

    public MrpItemResult getMrpItemResult( PartPK part, MrpReportAgent tmp) throws Exception;

    public MrpItemOrderDemandRecordsResult getMrpItemOrderDemandRecordsResult(PartPK part,
            MrpReportAgent _agent) throws Exception;

    public AuditLogVO getAuditLog() throws Exception;

    /**
     * Three overloads take no argument, a PurchaseWorkSheetVO, or a raw ArrayList. The compiler
     * cannot check the elements of the raw list, so its element type rests on convention alone.
     */
    public PurchaseWorkSheetVO addPurchaseWorkSheet() throws Exception;

    public PurchaseWorkSheetVO addPurchaseWorkSheet( PurchaseWorkSheetVO vo) throws Exception;

    public PurchaseWorkSheetVO addPurchaseWorkSheet( ArrayList list) throws Exception;

    public PurchaseWorkSheetVO updatePurchaseWorkSheet( PurchaseWorkSheetVO vo) throws Exception;

    public void deletePurchaseWorkSheet( PurchaseWorkSheetVO duplicatePWorkSheet) throws Exception;

    /**
     * Existence and lookup take a PurchaseWorkSheetPK, while update, delete and the make methods
     * take the whole VO.
     */
    public boolean isPurchaseWorkSheetExistent(PurchaseWorkSheetPK pk) throws Exception;

    public PurchaseWorkSheetVO getPurchaseWorkSheetByPk(PurchaseWorkSheetPK pk) throws Exception;

    /**
     * Both make methods take the same PurchaseWorkSheetVO. One returns PurchaseOrderListResult
     * rows and the other RequestForQuoteListResult rows.
     */
    public Collection<PurchaseOrderListResult> makePurchaseOrders(PurchaseWorkSheetVO pwsVO) throws Exception;

    public Collection<RequestForQuoteListResult> makeRequestForQuotes(PurchaseWorkSheetVO pwsVO) throws Exception;

    public Collection<PurchaseWorkSheetVO> findAllPurchaseWorkSheet(int firstIndex,
            int maxLength) throws Exception;

    public int getAllPurchaseWorkSheetCount() throws Exception;

    /**
     * Neither findMyPurchaseWorkSheet nor getMyPurchaseWorkSheetByCount takes a user argument, so
     * which sheets they cover is not set by the caller's arguments.
     */
    public java.util.Collection<PurchaseWorkSheetVO> findMyPurchaseWorkSheet(int firstIndex,
            int maxLength) throws Exception;

    public int getMyPurchaseWorkSheetByCount() throws Exception;

    public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeId(java.lang.String value,
            boolean isMfrPurchaseWorkSheet, int firstIndex, int maxLength) throws Exception;

    public int getPurchaseWorkSheetByCountByEmployeeId(String employeeId) throws Exception;

    public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeEmailLike(java.lang.String value,
            int firstIndex, int maxLength) throws Exception;

    public int getPurchaseWorkSheetCountByEmployeeEmailLike(String employeeEmailLike) throws Exception;

    /**
     * addPurchaseWorkSheetItem returns a PurchaseWorkSheetItemVO. initPurchaseWorkSheetItemForPart
     * and findPurchaseWorkSheetItemsByWorkSheetPk return
     * PurchaseWorkSheetItemWithRelatedInfoResult, a different declared type.
     */
    public PurchaseWorkSheetItemVO addPurchaseWorkSheetItem(PurchaseWorkSheetItemVO pwsItemVO) throws Exception;

    public void updatePurchaseWorkSheetItem( PurchaseWorkSheetItemVO pwsItemVO) throws Exception;

    public void deletePurchaseWorkSheetItem( PurchaseWorkSheetItemVO pwsItemVO) throws Exception;

    public Collection<PurchaseWorkSheetItemWithRelatedInfoResult> findPurchaseWorkSheetItemsByWorkSheetPk(PurchaseWorkSheetPK workSheetPk) throws Exception;

    public PurchaseWorkSheetItemWithRelatedInfoResult initPurchaseWorkSheetItemForPart(PurchaseWorkSheetPK pk,
            String itemNum, PartPK partPk, BigDecimal orderQty) throws Exception;

    public Collection<AuditOnDemandResult> getAuditResults() throws Exception;

    /**
     * Takes a raw ArrayList, so its element type is not checked, and returns AuditOnDemandResult
     * rows, the same type getAuditResults returns without arguments.
     */
    public java.util.Collection<AuditOnDemandResult> auditing(java.util.ArrayList poNumberList) throws Exception;

    /**
     * Boilerplates are added and updated as VOs, which are returned, but deleted, fetched and
     * checked by a String id.
     */
    public PurchaseOrderBoilerplateVO addPurchaseOrderBP(PurchaseOrderBoilerplateVO vo) throws Exception;

    public void deletePurchaseOrderBP(String bpID) throws Exception;

    public PurchaseOrderBoilerplateVO updatePurchaseOrderBP(PurchaseOrderBoilerplateVO vo) throws Exception;

    public int getAllPurchaseOrderBPCount() throws Exception;

    public java.util.Collection<PurchaseOrderBoilerplateVO> findAllPurchaseOrderBP(int firstIndex,
            int maxLength) throws Exception;

    public int getPurchaseOrderBPCountBybpID(String bpId) throws Exception;

    public java.util.Collection<PurchaseOrderBoilerplateVO> findPurchaseOrderBPBybpID(java.lang.String value,
            int firstIndex, int maxLength) throws Exception;

    public PurchaseOrderBoilerplateVO getPurchaseOrderBPByPk(String purchaseOrderBoilerplateId) throws Exception;

    public boolean isPurchaseOrderBoilerplateExist(String purchaseOrderBoilerplateId) throws Exception;

    /**
     * Creates a RefdocVO from an item key, an order number, an item number and a BigDecimal
     * quantity; deletion uses a BB2RefdocPK, not the item key.
     */
    public RefdocVO addRefdocTwo(PurchaseOrderItemPK poItemPk, String orderNumber,
            String itemNumber, BigDecimal refdocQty) throws Exception;

    public RefdocVO updateRefdocTwo(RefdocVO vo) throws Exception;

    public void deleteRefdocTwo(BB2RefdocPK pk) throws Exception;

    /**
     * Print-list entries are added one String at a time but removed with deleteMyPrintList from a
     * raw ArrayList. clearMyPurchaseOrderPrintList takes a single String and returns a boolean.
     */
    public boolean isPurchaseOrderInMyPrintList( String purchaseOrderNumber) throws Exception;

    public void deleteMyPrintList(java.util.ArrayList soNumberList) throws Exception;

    public MyPrintListVO addMyPrintList(String soNumber) throws Exception;

    public boolean clearMyPurchaseOrderPrintList(String purchaseOrderNumberLike) throws Exception;

    public Collection<PurchaseOrderListResult> findMyPoPrintList() throws Exception;

    public Collection<PartTraceableInfoResult> findAllPartTraceableByPN(String poNumber) throws Exception;

    public Collection<PartDwfAgent> getPurchaseOrderItemDwf(String purchaseOrderNumber) throws Exception;

    public Collection<PartDwfAgent> getRfqOrderItemDwf(String rfqNumber) throws Exception;

    /**
     * compessSuff is the only filter; getBB2PartOnDemandListResultForPart returns the matching int
     * count without Count in its name.
     */
    public Collection<BB2PartOnDemandListResult> findBB2PartOnDemandListResultForPart(boolean compessSuff,
            int firstIndex, int maxLength) throws Exception;

    public int getBB2PartOnDemandListResultForPart(boolean compessSuff) throws Exception;

    /**
     * RFQ and PO messages follow parallel steps. Each is added from a document number, then
     * checked, validated with a code, fetched, updated and listed by status array and vendor Like.
     * Finally it is accepted, refused or saved with comments.
     */
    public RfqMessageVO addRfqMessage(String rfqNumber) throws Exception;

    public boolean isRfqMessageExistent(String rfqMessageNumber) throws Exception;

    public boolean validateRfqMessage(String rfqMessageNumber,
            String valicateCode) throws Exception;

    public RfqMessageVO getRfqMessage(String rfqMessageNumber) throws Exception;

    public RfqMessageVO getRfqMessageByRfqNumber(String rfqNumber) throws Exception;

    public RfqMessageVO updateRfqMessage(RfqMessageVO vo) throws Exception;

    public String getRfqMessageStatus(String rfqNumber) throws Exception;

    /**
     * Takes no paging values, unlike findRfqMessagesByStatusAndID, so all its rows come back in
     * one Collection.
     */
    public Collection<RfqMessageListResult> findAllRfqMessages() throws Exception;

    public int getAllRfqMessageCount() throws Exception;

    /**
     * status is a String array, so one call can carry several status values; the count takes the
     * same array and vendor filter.
     */
    public Collection<RfqMessageListResult> findRfqMessagesByStatusAndID(String[] status,
            String vendorIdLike, int firstIndex, int maxLength) throws Exception;

    public int getRfqMessageCountByStatusAndID(String[] status,
            String vendorIdLike) throws Exception;

    /**
     * itemComments is a java.util.Hashtable, which throws NullPointerException on a null key or
     * value. Callers leave out items with no comment rather than mapping them to null.
     * updatePartVendor is the only flag here; refuseRfqMessage takes resend and updateRfq instead.
     */
    public RfqMessageVO acceptRfqMessage(String rfqMessageNumber, String comments,
            Hashtable itemComments, boolean updatePartVendor) throws Exception;

    public RfqMessageVO refuseRfqMessage(String rfqMessageNumber, String comments,
            Hashtable itemComments, boolean resend, boolean updateRfq) throws Exception;

    public RfqMessageVO saveRfqMessage(String rfqMessageNumber, String comments,
            Hashtable itemComments) throws Exception;

    public PoMessageVO addPoMessage(String poNumber) throws Exception;

    public boolean isPoMessageExistent(String poNumber) throws Exception;

    /**
     * Takes the message number and a code String and returns a boolean, as validateRfqMessage
     * does.
     */
    public boolean validatePoMessage(String poMessageNumber, String valicateCode) throws Exception;

    public PoMessageVO getPoMessage(String poMessageNumber) throws Exception;

    public PoMessageVO getPoMessageByPoNumber(String poNumber) throws Exception;

    /**
     * Vendor-side actions: updatePoMessageByVendor returns the VO, while approvePoMessageByVendor
     * also takes a vendor user name and returns nothing.
     */
    public PoMessageVO updatePoMessageByVendor(PoMessageVO vo) throws Exception;

    public void approvePoMessageByVendor(String poMessageNumber,
            String vendorUserName) throws Exception;

    public String getPoMessageStatus(String poNumber) throws Exception;

    public Collection<PoMessageListResult> findAllPoMessages() throws Exception;

    public int getAllPoMessageCount() throws Exception;

    public Collection<PoMessageListResult> findPoMessagesByStatusAndID(String[] status,
            String vendorIdLike, int firstIndex, int maxLength) throws Exception;

    public int getPoMessageCountByStatusAndID(String[] status,
            String vendorIdLike) throws Exception;

    /**
     * The Hashtable rule holds here too: no null keys or values in itemComments. refusePoMessage
     * has a single updatePo flag, where refuseRfqMessage has resend and updateRfq.
     */
    public PoMessageVO acceptPoMessage(String poMessageNumber, String comments,
            Hashtable itemComments) throws Exception;

    public PoMessageVO refusePoMessage(String poMessageNumber, String comments,
            Hashtable itemComments, boolean updatePo) throws Exception;

    public PoMessageVO savePoMessage(String poMessageNumber, String comments,
            Hashtable itemComments) throws Exception;

    public PO2SOExchange createPO2SOExchange(String poNumber) throws Exception;

    /**
     * Overloaded on a vendor id or a ProformaReceiverPackingBoxAgent, and both forms return a
     * String. initProformaReceiverPackingBoxs returns exactly that agent type, so its result can
     * be passed to the agent form.
     */
    public String addPfReceiver(String vendorId) throws Exception;

    public String addPfReceiver(ProformaReceiverPackingBoxAgent agent) throws Exception;

    public ProformaReceiverPackingBoxAgent initProformaReceiverPackingBoxs(ProformaInvoiceVO pfVo,
            String vendorId) throws Exception;

    public boolean isPfReceiverExistent(String pfReceiverNumber) throws Exception;

    public PfReceiverVO getPfReceiver(String pfReceiverNumber) throws Exception;

    /**
     * Returns a Set, so items that are equal under PfReceiverItemResult.equals appear only once.
     */
    public Set<PfReceiverItemResult> getPfReceiverItemResult(String pfReceiverNumber) throws Exception;

    public void updatePfReceiver(PfReceiverVO vo) throws Exception;

    public void deletePfReceiver(String pfReceiverNumber) throws Exception;

    /**
     * Both overloads take the receiver number first. One then takes a FinishProformaReceiverAgent,
     * and the other takes one item, its box items and a receiver number. The box items must be a
     * HashSet, so a caller holding another Set or a List copies it first, for example with new
     * HashSet<>(items).
     */
    public String finishProformaReceiver(String pfReceiverNumber,
            FinishProformaReceiverAgent agent) throws Exception;

    public String finishProformaReceiver(String pfReceiverNumber, PfReceiverItemResult itemVO,
            HashSet<PrPackingBoxItemVO> boxItemVOs, String receiverNumber) throws Exception;

    public int getAllPfReceiversCount() throws Exception;

    public Collection<PrReceiverListResult> findAllPfReceivers(int firstIndex,
            int maxLength) throws Exception;

    /**
     * Filters are dateType, two dates, vendorID, shipVia and status; getPfReceiversListResultCount
     * takes the same six in the same order. This find calls its page length maxCount.
     */
    public Collection<PrReceiverListResult> findPfReceiversListResult(String dateType,
            Date fromDate, Date toDate, String vendorID, String shipVia, String status,
            int firstIndex, int maxCount) throws Exception;

    public int getPfReceiversListResultCount(String dateType, Date fromDate, Date toDate,
            String vendorID, String shipVia, String status) throws Exception;

    /**
     * Single-String find/count pairs follow for receiver number Like, vendor id, and open
     * receivers by vendor id.
     */
    public int getPfReceiversCountByPfNumber(String pfReceiverNumberLike) throws Exception;

    public Collection<PrReceiverListResult> findPfReceiversByPfNumber(String pfReceiverNumberLike,
            int firstIndex, int maxLength) throws Exception;

    public int getPfReceiversCountByVendorId(String vendorId) throws Exception;

    public Collection<PrReceiverListResult> findPfReceiversByVendorId(String vendorId,
            int firstIndex, int maxLength) throws Exception;

    public int getPfReceiversOpenCountByVendorId(String vendorId) throws Exception;

    public Collection<PrReceiverListResult> findPfReceiversOpenByVendorId(String vendorId,
            int firstIndex, int maxCount) throws Exception;

    /**
     * The only method here that takes a PrPackingBoxPK.
     */
    public PrPackingBoxVO getPrPackingBox(PrPackingBoxPK pk) throws Exception;

    /**
     * Returns a plain Object, so callers cast the result, and a wrong cast fails at run time with
     * ClassCastException. values and types are separate arrays, and nothing in the signature ties
     * each Class to its value, so the compiler cannot check that the two line up.
     */
    public Object executeDaoMethod(String daoName, String methodName, Object[] values,
            Class[] types) throws Exception;

    /**
     * Has the same Object result and values/types array pair as executeDaoMethod, but is keyed by
     * excuterName alone instead of a DAO name and a method name.
     */
    public Object execute(String excuterName, Object[] values, Class[] types) throws Exception;

    /**
     * RTV approvals are keyed by employee id for add, delete and fetch; add and update both return
     * a String.
     */
    public String addRTVApproval(String employeeID) throws Exception;

    public String updateRTVApproval(RTVApprovalVO vo) throws Exception;

    public void deleteRTVApproval(String employeeID) throws Exception;

    public RTVApprovalVO getRTVApproval(String employeeID) throws Exception;

    public Collection<RTVApprovalVO> findAllRTVApprovals(int firstIndex,
            int maxLength) throws Exception;

    public int getAllRTVApprovalsCount() throws Exception;

    /**
     * Contracts have three levels: the VendorContractPriceVO header keyed by a contract number
     * String, its vendors keyed by VendorContractPriceVendorPK, and its items keyed by
     * VendorContractPriceItemPK. The vendor and item lists are found by contract number.
     */
    public String addVendorContractPrice(VendorContractPriceVO vo) throws Exception;

    public String updateVendorContractPrice(VendorContractPriceVO vo) throws Exception;

    public void deleteVendorContractPrice(VendorContractPriceVO cpVO) throws Exception;

    public VendorContractPriceVO getVendorContractPriceById(String cpNumber) throws Exception;

    public boolean isVendorContractPriceExistent(String contractNumber) throws Exception;

    public Collection<VendorContractPriceVO> findAllVendorContracts(int firstIndex,
            int maxLength) throws Exception;

    public int getAllVendorContractsCount() throws Exception;

    public Collection<VendorContractPriceVO> findVendorContractsByContractNumber(String contractNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getVendorContractsCountByContractNumber(String contractNumber) throws Exception;

    public VendorContractPriceVendorVO addVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws Exception;

    public VendorContractPriceVendorVO updateVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws Exception;

    public void deleteVendorContractPriceVendor(VendorContractPriceVendorVO cpcVO) throws Exception;

    public VendorContractPriceVendorVO getVendorContractPriceVendor(VendorContractPriceVendorPK pk) throws Exception;

    public boolean isVendorContractPriceVendorExistent(VendorContractPriceVendorPK pk) throws Exception;

    public Collection<VendorContractPriceVendorVO> findContractVendorsByContractNumber(String contractNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getContractVendorsCountByContractNumber(String contractNumber) throws Exception;

    public VendorContractPriceItemVO addVendorContractPriceItem(VendorContractPriceItemVO vo) throws Exception;

    /**
     * Takes a raw ArrayList, so element types go unchecked at compile time, and returns typed
     * VendorContractPriceItemVO objects.
     */
    public Collection<VendorContractPriceItemVO> addVendorContractPriceItems(ArrayList list) throws Exception;

    public VendorContractPriceItemVO updateVendorContractPriceItem(VendorContractPriceItemVO vo) throws Exception;

    public void deleteVendorContractPriceItem(VendorContractPriceItemVO cpiVO) throws Exception;

    public VendorContractPriceItemVO getVendorContractPriceItem(VendorContractPriceItemPK pk) throws Exception;

    public boolean isVendorContractPriceItemExistent(VendorContractPriceItemPK pk) throws Exception;

    public Collection<VendorContractPriceItemVO> findVendorContractItemsByContractNumber(String contractNumber,
            int firstIndex, int maxLength) throws Exception;

    public int getVendorContractItemsCountByContractNumber(String contractNumber) throws Exception;

    /**
     * Returns VendorContractPriceVendorVO rows rather than the VendorContractPriceVO headers that
     * findVendorContractsByContractNumber returns.
     */
    public Collection<VendorContractPriceVendorVO> findVendorContractsByAddressId(String addressIdRegex,
            int firstIndex, int maxLength) throws Exception;

    public int getVendorContractsByAddressIdCount(String addressIdRegex) throws Exception;

    /**
     * Takes a general OrderPK rather than a purchase-order item key.
     */
    public boolean checkOrderItemExist(OrderPK pk) throws Exception;

    /**
     * The find, count and single-result rate methods share seven filters in one order: vendorId,
     * two dates, dateType, delayDays, beforeDays and includeInSit. delayDays and beforeDays are
     * adjacent ints, so swapping them compiles without complaint.
     */
    public Collection<OntimeDeliveryRateListResult> findVendorOnTimeDeliveryRateByVendorId(String vendorId,
            java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays,
            boolean includeInSit, int firstIndex, int maxLength) throws Exception;

    public int getVendorOnTimeDeliveryRateCountByVendorId(String vendorId, java.util.Date from,
            java.util.Date to, String dateType, int delayDays, int beforeDays,
            boolean includeInSit) throws Exception;

    public OntimeDeliveryRateResult getVendorOnTimeDeliveryRate(String vendorId,
            java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays,
            boolean includeInSit) throws Exception;

    /**
     * Keyed by java.util.Date, whose equals compares the exact millisecond, so a lookup must use
     * the same instant as the stored key. Iterating entrySet avoids rebuilding that key.
     */
    public Map<Date, OntimeDeliveryRateResult> getLast12MonthOntimeDeliveryRate(String vendorId,
            String dateType, int overDueDays, int advanceDays) throws Exception;

    /**
     * The by-date variant adds a status String before paging; each count repeats its find's
     * filters without paging.
     */
    public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItems(String vendorId,
            Date from, Date to, String dateType, int firstIndex, int maxLength) throws Exception;

    public int getVendorPurchaseOrderItemCount(String vendorId, Date from, Date to,
            String dateType) throws Exception;

    public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItemsByDate(String vendorId,
            Date from, Date to, String dateType, String status, int firstIndex,
            int maxLength) throws Exception;

    public int getVendorPurchaseOrderItemCountByDate(String vendorId, Date from, Date to,
            String dateType, String status) throws Exception;

    /**
     * Takes no arguments and returns one IncomeByMonthChartResult.
     */
    public IncomeByMonthChartResult getNext12MonthPoShipAmount() throws Exception;

    /**
     * Count partner of findVendorPurchaseOrderByDate just below, which returns
     * VendorTotalAmountInPO rows; here the count is declared before its find.
     */
    public int getVendorPurchaseOrderByDateCount(String vendorId, Date fromDate, Date toDate,
            String dateType, String status) throws Exception;

    public Collection<VendorTotalAmountInPO> findVendorPurchaseOrderByDate(String vendorId,
            Date fromDate, Date toDate, String dateType, String status, int firstIndex,
            int maxLength) throws Exception;

    public Collection<PurchaseOrderItemListResult> findCancelledPurchaseOrderItems(int firstIndex,
            int maxLength) throws Exception;

    public int getCancelledPurchaseOrderItemsCount() throws Exception;

    /**
     * Takes dates, currency and type but no paging, so the whole result comes back in one
     * Collection.
     */
    public Collection<PurchaseOrderContractResult> findPurchaseContract(Date fromDate, Date toDate,
            String currency, String type) throws Exception;

    /**
     * startWith, status and dateType come first, then the two dates and project; the count method
     * keeps this order.
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByProject(String startWith,
            String status, String dateType, Date startDate, Date toDate, String project,
            int firstIndex, int maxLength) throws Exception;

    public int getPurchaseOrderItemCountByProject(String startWith, String status, String dateType,
            Date startDate, Date toDate, String project) throws Exception;

    /**
     * Two overloads: this one ends in three more Strings (buyer, projectName, requester), the next
     * in a boolean vendorIdLike. Their count overloads split the same way, so pair each find with
     * the count of matching shape.
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(String searchText,
            String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId,
            String buyer, String projectName, String requester, int firstIndex,
            int length) throws Exception;

    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(String searchText,
            String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId,
            boolean vendorIdLike, int firstIndex, int length) throws Exception;

    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(String searchText,
            String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId,
            String buyer, String projectName, String requester) throws Exception;

    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(String searchText,
            String partType, String dateType, Date dateBegin, Date dateEnd, String vendorId,
            boolean vendorIdLike) throws Exception;

    /**
     * Swap orders are created from a vendor id, which returns a String, then read and changed as
     * SwapOrderVO; approvalSwapOrder takes and returns that VO.
     */
    public String addSwapOrder(String vendId) throws Exception;

    public SwapOrderVO updateSwapOrder(SwapOrderVO vo) throws Exception;

    public void deleteSwapOrder(SwapOrderVO vo) throws Exception;

    public SwapOrderVO getSwapOrderVOBySwapNumber(String swapNumber) throws Exception;

    /**
     * Open swap orders filter on the number alone. The by-date pair below takes eleven filters in
     * an order it shares with its count.
     */
    public Collection<SwapOrderListResult> findOpenSwapOrder(String swoNumber, int firstIndex,
            int maxLength) throws Exception;

    public int getOpenSwapOrderCount(String swoNumber) throws Exception;

    public Collection<SwapOrderItemListResult> findSwapOrderByDate(String swoNumber, PartPK partPk,
            String dateType, Date startDate, Date toDate, String vendorId, String buyer,
            String projectName, String relatedDoc, String status, String partFrom, int firstIndex,
            int maxLength) throws Exception;

    public int getSwapOrderCountByDate(String swoNumber, PartPK partPk, String dateType,
            Date startDate, Date toDate, String vendorId, String buyer, String projectName,
            String relatedDoc, String status, String partFrom) throws Exception;

    public Collection<SwapOrderItemListResult> findCancelledSwapOrder(int firstIndex,
            int maxLength) throws Exception;

    public int getCancelledSwapOrderCount() throws Exception;

    /**
     * One initialiser serves parts and tools through the isTool flag, unlike return-to-vendor and
     * request-for-quote items, which have separate part and tool methods.
     */
    public SwapOrderItemVO initSwapOrderItem(SwapOrderVO toVo, PartPK partPk, BigDecimal quantity,
            boolean isTool) throws Exception;

    public SwapOrderVO approvalSwapOrder(SwapOrderVO toVO) throws Exception;

    /**
     * status is a String array, so one call can carry several statuses; the count repeats all
     * eight filters in the same order.
     */
    public Collection<SwapOrderListResult> findSwapOrders(String swoNumber, String vendorId,
            String buyer, String projectName, String relatedDoc, String[] status, Date startDate,
            Date toDate, int firstIndex, int maxLength) throws Exception;

    public int getSwapOrdersCount(String swoNumber, String vendorId, String buyer,
            String projectName, String relatedDoc, String[] status, Date startDate,
            Date toDate) throws Exception;

    /**
     * Swap approvals are keyed by employee id; update returns nothing, unlike updateRTVApproval,
     * which returns a String.
     */
    public SwapOrderApprovalVO addSwapOrderApproval(String employeeId) throws Exception;

    public void updateSwapOrderApproval(SwapOrderApprovalVO vo) throws Exception;

    public void deleteSwapOrderApproval(String employeeId) throws Exception;

    public SwapOrderApprovalVO getSwapOrderApprovalByEmployeeId(String employeeId) throws Exception;

    public Collection<SwapOrderApprovalVO> findAllSwapOrderApproval(int firstIndex,
            int maxLength) throws Exception;

    public int getAllSwapOrderApprovalCount() throws Exception;

    /**
     * MPN data moves as raw Map rows. importTempMpn takes a Collection and findAllMPNParts returns
     * one, but saveMPNPart requires an ArrayList, so rows from findAllMPNParts are copied into an
     * ArrayList before they are passed back.
     */
    public void importTempMpn(Collection<Map> datas) throws Exception;

    public Collection<Map> findAllMPNParts() throws Exception;

    public void saveMPNPart(ArrayList<Map> datas) throws Exception;

    public String addPurchaseOrderByMPNPart(String vendorId) throws Exception;

    /**
     * Orders are filtered by one startWith String, and the count takes the same String.
     */
    public Collection<PurchaseOrderListResult> findAllPurchaseOrdersWithStart(String start,
            int firstIndex, int maxLength) throws Exception;

    public int getAllPurchaseOrdersCountWithStart(String start) throws Exception;

    /**
     * Returns a BigDecimal from a BB2Part and an order number; compare such amounts with
     * compareTo, since scale counts under equals.
     */
    public BigDecimal getInitDefaultCostPerUnit(BB2Part part, String poNumber) throws Exception;

    public String cancelRfq(String rfqNumber) throws Exception;

    public String cancelSwap(String swapNumber) throws Exception;

    public String cancelRTV(String rtvNumber) throws Exception;

    /**
     * Three methods share seven filters in order: poNumber, woNumber, woItemNumber, two dates,
     * status and clientMap. They are this find, the count getPurchaseOrdersCountByByRefdoc, and
     * getPurchaseOrdersByRefdocTotal, which returns PurchaseOrderItemListResult rows rather than a
     * number. clientMap is a raw Map, so its keys are fixed only by convention.
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrdersByRefdoc(String poNumber,
            String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status,
            Map clientMap, int firstIndex, int maxLength) throws Exception;

    public int getPurchaseOrdersCountByByRefdoc(String poNumber, String woNumber,
            String woItemNumber, Date dateFrom, Date dateTo, String status,
            Map clientMap) throws Exception;

    /**
     * Returns the int count for findPurchasedPartInfor. Both take the same seven filters, two
     * dates then five Strings, in the same order.
     */
    public int getPurchasedPartInfor(Date dateFrom, Date dateTo, String partFrom, String partNumber,
            String partType, String vendorId, String productCode) throws Exception;

    public Collection<InventoryListResult> findPurchasedPartInfor(Date dateFrom, Date dateTo,
            String partFrom, String partNumber, String partType, String vendorId,
            String productCode, int firstIndex, int maxLength) throws Exception;

    public Collection<PurchaseOrderItemListResult> getPurchaseOrdersByRefdocTotal(String poNumber,
            String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status,
            Map clientMap) throws Exception;

    /**
     * This cost lookup and the part-boilerplate methods all take a raw Map of parameters, so which
     * keys they read is a matter of agreement with the caller, not of the types.
     */
    public BigDecimal getLastYearReceiverAvgCost(Map parameters) throws Exception;

    public Collection<PartBoilerplateListResult> findPartBPListResultByPart(Map parameters,
            int firstIndex, int maxLength) throws Exception;

    public int getPartBPListResultByPartCount(Map parameters) throws Exception;

    public void deletePartBp(Map parameters) throws Exception;

    public void updatePartBPs(Map parameters) throws Exception;

    public Collection<PartBoilerplateVO> findPartBPsByPart(Map parameters, int firstIndex,
            int maxLength) throws Exception;

    public Collection<PartRequiredReportDetailListResult> findPartRequiredReportDetailList(Map args,
            int firstIndex, int maxLength) throws Exception;

    /**
     * Returns PurchaseOrderBoilerplateVO objects, the same type that findAllPurchaseOrderBP pages
     * through.
     */
    public Collection<PurchaseOrderBoilerplateVO> getAllDefaultBP() throws Exception;

    /**
     * Takes a related document and a vendor id and returns full PfReceiverVO objects rather than
     * list rows.
     */
    public Collection<PfReceiverVO> findPfReceiverByRelatedDoc(String relatedDoc,
            String vendorID) throws Exception;

	/**
	 * The capital-W counterpart of findOpenPurchaseOrderwithPrepay, filtering on startWith rather
	 * than entryType; the count just below pairs with it.
	 */
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderWithPrepay(String startWith, int firstIndex, int maxLength) throws Exception;

	public int getOpenPurchaseOrderWithPrepayCount(String startWith) throws Exception;
}
