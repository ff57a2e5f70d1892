/*
 * Serves the purchasing operations of PurchasingBox for one BB2Account: purchase orders and their
 * items, requests for quote, returns to vendor, swap orders, work sheets, MRP reports,
 * boilerplates, reference documents, print lists, vendor messages, proforma receivers and vendor
 * contract prices. Nearly each method builds a new DAO or executer around getBB2Account(), makes
 * one call and hands back the result, so no state is kept between calls beyond the inherited
 * account. Plain reads and writes go to DAOs, while create, approve, cancel and copy actions go
 * through executers whose Object result is cast. Searches mostly come in pairs: a paged find
 * method taking firstIndex and a length, and a count method that must get the same filters so
 * counts match pages. Two reflective methods at the end build any DAO or executer by class name.
 */
package bb.access.bean;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.pur.executer.AddPurchaseOrderExecuter;
import bb.biz.pur.executer.AddPurchaseOrderForWISeqExecuter;
import bb.biz.pur.executer.AddPurchaseOrderFromRequestForQuoteExecuter;
import bb.biz.pur.executer.AddPurchaseOrderFromSalesOrderExecuter;
import bb.biz.pur.executer.AddPurchaseOrderFromWISeqExecuter;
import bb.biz.pur.executer.ApprovePurchaseOrderExecuter;
import bb.biz.pur.executer.CancelPurchaseOrderExecuter;
import bb.biz.pur.executer.CopyPurchaseOrderExecuter;
import bb.biz.pur.executer.GetPurchaseOrderItemsforRTVExecuter;
import bb.biz.pur.executer.UpdatePurchaseOrderExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.PO2POAgent;
import bb.common.POForWISeqAgent;
import bb.common.PartPK;
import bb.common.PurchaseOrderCheckListResult;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.common.SO2POAgent;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.box.PurchasingBox;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import bb.access.dao.PartDao;
import bb.access.dao.RtvShipperDao;
import bb.biz.pur.executer.InitPurchaseOrderItemExecuter;
import bb.common.Money;
import bb.common.POStatisticsResult;
import bb.common.PartDueAddressListResult;
import bb.common.PartWithInventoryInfoListResult;
import bb.common.PurchaseOrderOpenDueListResult;
import bb.common.RtvShipperItemListResult;
import bb.common.TotalByDateResult;
import java.util.Date;
import bb.access.dao.RfqDao;
import bb.biz.pur.executer.AddPurchaseOrderApprovalExecuter;
import bb.biz.pur.executer.AddRequestForQuoteExecuter;
import bb.biz.pur.executer.ApproveRequestForQuoteExecuter;
import bb.biz.pur.executer.CopyQuoteToPOWSExecuter;
import bb.biz.pur.executer.CopySOToPOWSExecuter;
import bb.biz.pur.executer.UpdatePurchaseOrderApprovalExecuter;
import bb.biz.pur.executer.UpdateRequestForQuoteExecuter;
import bb.biz.sales.executer.CopyQuoteToRFQExecuter;
import bb.biz.sales.executer.CopySOToRFQExecuter;
import bb.common.POItemByRefDoc1ListResult;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common.TotalAmountInPOByRefDoc;
import bb.access.dao.RtvDao;
import bb.biz.pur.executer.AddReturnToVendorExecuter;
import bb.biz.pur.executer.ApproveReturnToVendorExecuter;
import bb.biz.pur.executer.UpdateReturnToVendorExecuter;
import bb.common.AddRTVAgent;
import bb.common.MiscDocAgent;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.RequestForQuoteCheckListResult;
import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.doc.FTPPODocUploadExecuter;
import bb.access.dao.BoilerplateDao;
import bb.access.dao.MrpDao;
import bb.access.dao.MyPrintListDao;
import bb.access.dao.PurchaseWorkSheetDao;
import bb.access.dao.RefDocDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.biz.common.executer.AddRefdocExecuter;
import bb.biz.common.executer.UpdateRefdocExecuter;
import bb.biz.pur.executer.AddPurchaseWorkSheetExecuter;
import bb.biz.pur.executer.GetPartInMrpListResultExecuter;
import bb.biz.pur.executer.MakePurchaseOrderFromWorkSheetExecuter;
import bb.biz.pur.executer.MakeRequestForQuoteFromWorkSheetExecuter;
import bb.biz.pur.executer.MrpAuditExecuter;
import bb.biz.pur.executer.MrpItemReportExecuter;
import bb.biz.pur.executer.MrpPartPKListExecuter;
import bb.biz.pur.executer.PartMRPReportExecuter;
import bb.biz.pur.executer.UpdatePurchaseWorkSheetExecuter;
import bb.common.AuditLogVO;
import bb.common.AuditOnDemandResult;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BB2PartMrpResult;
import bb.common.BB2RefdocPK;
import bb.common.MrpItemOrderDemandRecordsResult;
import bb.common.MrpItemResult;
import bb.common.MrpReportAgent;
import bb.common.MyPrintListVO;
import bb.common.PartInMrpListResult;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetItemWithRelatedInfoResult;
import bb.common.PurchaseWorkSheetPK;
import bb.common.RefdocVO;
import bb.doc.FTPPODocDeleteExecuter;
import bb.doc.FTPPODocDownloadExecuter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import bb.access.dao.VgDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.pur.executer.AcceptPoMessageExecuter;
import bb.biz.pur.executer.AcceptRfqMessageExecuter;
import bb.biz.pur.executer.AddPfReceiverExecuter;
import bb.biz.pur.executer.AddPoMessageExecuter;
import bb.biz.pur.executer.AddRfqMessageExecuter;
import bb.biz.pur.executer.ApprovePoMessageByVendorExecuter;
import bb.biz.pur.executer.CreatePO2SOExchangeExecuter;
import bb.biz.pur.executer.FinishProformaReceiverByItemExecuter;
import bb.biz.pur.executer.FinishProformaReceiverExecuter;
import bb.biz.pur.executer.InitProformaReceiverPackingBoxsExecuter;
import bb.biz.pur.executer.RefusePoMessageExecuter;
import bb.biz.pur.executer.RefuseRfqMessageExecuter;
import bb.biz.pur.executer.SavePoMessageExecuter;
import bb.biz.pur.executer.SaveRfqMessageExecuter;
import bb.biz.pur.executer.UpdatePfReceiverExecuter;
import bb.biz.pur.executer.UpdatePoMessageByVendorExecuter;
import bb.biz.pur.executer.UpdateRfqMessageExecuter;
import bb.common.BB2PartOnDemandListResult;
import bb.common.FinishProformaReceiverAgent;
import bb.common.PO2SOExchange;
import bb.common.PartDwfAgent;
import bb.common.PartTraceableInfoResult;
import bb.common.PfReceiverItemResult;
import bb.common.PfReceiverVO;
import bb.common.PoMessageListResult;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrReceiverListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.ProformaReceiverPackingBoxAgent;
import bb.common.RfqMessageListResult;
import bb.common.RfqMessageVO;
import java.util.HashSet;
import java.util.Hashtable;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.ContractDao;
import bb.access.dao.InfoCenterDao;
import bb.biz.pur.executer.AddRTVApprovalExecuter;
import bb.biz.pur.executer.AddVendorContractPriceExecuter;
import bb.biz.pur.executer.AddVendorContractPriceItemExecuter;
import bb.biz.pur.executer.AddVendorContractPriceVendorExecuter;
import bb.biz.pur.executer.BatchAddVendorContractPriceItemExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceItemExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceVendorExecuter;
import bb.biz.pur.executer.UpdateRTVApprovalExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceItemExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceVendorExecuter;
import bb.common.IncomeByMonthChartResult;
import bb.common.OntimeDeliveryRateListResult;
import bb.common.OntimeDeliveryRateResult;
import bb.common.OrderPK;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PurchaseOrderContractResult;
import bb.common.RTVApprovalVO;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorPK;
import bb.common.VendorContractPriceVendorVO;
import bb.common.VendorTotalAmountInPO;
import java.util.Collections;
import bb.access.dao.SwapOrderDao;
import bb.biz.pur.executer.AddPurchaseOrderByMPNPartExecuter;
import bb.biz.pur.executer.AddSwapOrderApprovalExecuter;
import bb.biz.pur.executer.AddSwapOrderExecuter;
import bb.biz.pur.executer.ApproveSwapOrderExecuter;
import bb.biz.pur.executer.CancelRTVExecuter;
import bb.biz.pur.executer.CancelRfqExecuter;
import bb.biz.pur.executer.CancelSwapExecuter;
import bb.biz.pur.executer.InitSwapOrderItemExecuter;
import bb.biz.pur.executer.SaveMPNPartExecuter;
import bb.biz.pur.executer.UpdateSwapOrderApprovalExecuter;
import bb.biz.pur.executer.UpdateSwapOrderExecuter;
import bb.biz.sales.executer.InitDefaultPartPricePerUnit;
import bb.common.InventoryListResult;
import bb.common.PartBoilerplateListResult;
import bb.common.PartBoilerplateVO;
import bb.common.PartRequiredReportDetailListResult;
import bb.common.SwapOrderApprovalVO;
import bb.common.SwapOrderItemListResult;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderListResult;
import bb.common.SwapOrderVO;

	/**
 * Gives access to purchase orders: creating, copying, updating, approving, cancelling
 * and deleting them, plus the lookups and counts for purchase orders and their items.
 * Facade over the purchasing DAOs. Every method builds a fresh DAO on getBB2Account() for that one
 * call, so no DAO state is shared between calls. Every DBAccessException, and the BizException
 * from the executer, is rethrown wrapped in InvokeException, so callers only ever see
 * InvokeException.
 * Implements the purchasing box methods that query and act on requests for
 * quote and return to vendor records, delegating each call to the matching data
 * access object or executer and wrapping failures in an invoke exception. The
 * account used for database work comes from the inherited basic bean.
 * Facade over the purchasing DAOs and executers. Every method builds a fresh DAO or executer bound
 * to getBB2Account(), so each call runs with the current account, and every checked failure is
 * rethrown as InvokeException.
 * Access proxy bean implements method of Purchasing Module.
 * Purchasing access methods for purchase orders, requests for quote, swap orders,
 * swap approvals, MPN parts, part boilerplates and part-related reports. Each method
 * delegates to a DAO or an executer and wraps failures in InvokeException.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox {
	/**
	 * Passes the account to BasicBean; the methods below get the account they hand to each DAO and
	 * executer back through the inherited getBB2Account(), so one instance works for one account
	 * only.
	 */
	public PurchasingAccessBean(BB2Account inAccount) {
		super(inAccount);
	}


	/**
	 * Create new purchase order
	 * 
	 * @param vendorId vendor ID
	 * @return purchase order
	 */
	@Override
    public PurchaseOrderVO addPurchaseOrder(String vendorId) throws InvokeException {
		// The executer's execute() yields Object, so the new order is cast to PurchaseOrderVO; the
		// vendor id goes in first and the account last, the argument order most executers here
		// follow.
		try {
			return (PurchaseOrderVO)(new AddPurchaseOrderExecuter(vendorId, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		}
	}
	/**
	 * Create new purchase order on the basis of request for quote
	 * 
	 * @param quoteNumber quote number
	 * @param vendorId vendor ID
	 * @return purchase order number
	 */
	@Override
    public String addPurchaseOrderFromRequestForQuote(String quoteNumber, String vendorId) throws InvokeException {
		// Unlike addPurchaseOrder, this returns only a String cast from execute(); the quote
		// number goes to the executer before the vendor id, matching this method's parameter
		// order.
		try {
			return (String)(new AddPurchaseOrderFromRequestForQuoteExecuter(quoteNumber, vendorId, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		}
	}
	/**
	 * Despite the copy name it runs AddPurchaseOrderFromSalesOrderExecuter with the whole
	 * SO2POAgent, and returns the full PurchaseOrderVO rather than a number as the purchase-order
	 * copy below does.
	 */
	@Override
    public PurchaseOrderVO copyPurchaseOrderFromSalesOrder(SO2POAgent soAgent) throws InvokeException {
		try {
			return (PurchaseOrderVO)(new AddPurchaseOrderFromSalesOrderExecuter(soAgent, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Copying is driven entirely by the PO2POAgent the caller fills in; the executer's result is
	 * cast to String, and a ClassCastException from that cast is not among the caught exceptions.
	 */
	@Override
    public String copyPurchaseOrderFromPurchaseOrder(PO2POAgent poAgent) throws InvokeException {
		try {
			return (String)(new CopyPurchaseOrderExecuter(poAgent, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		}
	}
	/**
	 * Single-sequence form: one vendor and one WorkOrderWorkInstructionSequencePK give one String
	 * result from AddPurchaseOrderFromWISeqExecuter.
	 */
	@Override
    public String addPurchaseOrderFromWISeq(String vendorId, WorkOrderWorkInstructionSequencePK seqPk) 
	    throws InvokeException {

		try {
			return (String) (new AddPurchaseOrderFromWISeqExecuter
			    (vendorId, seqPk, getBB2Account())).execute();
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
}
	/**
	 * Agent form runs a different executer, AddPurchaseOrderForWISeqExecuter (For, not From), and
	 * returns a Collection<String>; the generic cast is unchecked, so element types are not
	 * verified here.
	 */
	@Override
    public Collection<String> addPurchaseOrderFromWISeq(POForWISeqAgent agent) 
	    throws InvokeException {

		try {
			return (Collection<String>) (new AddPurchaseOrderForWISeqExecuter
			    (agent, getBB2Account())).execute();
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
}
	/**
	 * The update runs whatever logic UpdatePurchaseOrderExecuter holds rather than a plain
	 * PurchaseOrderDao write, and hands back the String that executer returns.
	 */
	@Override
    public String updatePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		try {
			return (String)(new UpdatePurchaseOrderExecuter(purVO, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Both approve overloads build ApprovePurchaseOrderExecuter and return the order as
	 * PurchaseOrderVO; this one passes the caller's full VO.
	 */
	@Override
    public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		try {
			return (PurchaseOrderVO)(new ApprovePurchaseOrderExecuter(purVO, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Number-only form: the executer receives just the order number, so the caller does not have
	 * to load the VO before approving.
	 */
	@Override
    public PurchaseOrderVO approvePurchaseOrder(String purchasORderNumber) throws InvokeException {
		try {
			return (PurchaseOrderVO)(new ApprovePurchaseOrderExecuter(purchasORderNumber, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Deletion goes straight to PurchaseOrderDao with no executer in between, unlike create,
	 * approve and cancel, so any checks before removal are left to the DAO.
	 */
	@Override
    public void deletePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrder(purVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * A database failure during the existence check surfaces as InvokeException, not as false, so
	 * callers can tell "absent" from "could not ask".
	 */
	@Override
    public boolean isPurchaseOrderExistent(String purNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).isPurchaseOrderExistent(purNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * The DAO's status string comes back unchanged; this bean neither maps nor validates status
	 * values.
	 */
	@Override
    public String getPurchaseOrderStatus(String purNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderStatus(purNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Cancel runs through CancelPurchaseOrderExecuter, not the DAO, and returns that executer's
	 * String; compare deletePurchaseOrder, which removes the order outright.
	 */
	@Override
    public String cancelPurchaseOrder(String poNumber) throws InvokeException {
		try {
			return (String)(new CancelPurchaseOrderExecuter(poNumber, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Same DAO call as findAllPurchaseOrdersWithStart with its start argument fixed to "P"; offset
	 * and page length pass through unchanged.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findAllPurchaseOrders(int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findAllPurchaseOrders("P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of findAllPurchaseOrders, using the same fixed "P" so the total agrees with
	 * the pages the list returns.
	 */
	@Override
    public int getAllPurchaseOrdersCount() throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getAllPurchaseOrdersCount("P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Loads one whole order as a VO by its number; the DAO decides what comes back when no such
	 * order exists.
	 */
	@Override
    public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderByPoNumber(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Named Paid here but the DAO method called is getPurchaseOrderApPrepayGl; the BigDecimal is
	 * returned exactly as that query produces it.
	 */
	@Override
	public BigDecimal getPurchaseOrderApPrepayPaid(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderApPrepayGl(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	
	/**
	 * Companion of the paid amount above: asks PurchaseOrderDao for the applied prepay figure of a
	 * single order number.
	 */
	@Override
	public BigDecimal getPurchaseOrderApPrepayApply(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderApPrepayApply(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Batch form over an array of order numbers; rows come back as raw Maps, so the keys in each
	 * row are defined by the DAO, not by any VO type.
	 */
	@Override
	public Collection<Map> findPurchaseOrderApPrepays(String[] poNumbers) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderApPrepays(poNumbers);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * The entry type comes from the caller here, unlike findAllPurchaseOrders, which fixes it to
	 * "P".
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrder(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of findOpenPurchaseOrder; pass the same entryType to both so the total matches
	 * the page.
	 */
	@Override
    public int getOpenPurchaseOrderCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Four text filters and paging go to the DAO in the order received; the count method below
	 * takes the same four filters and must get identical values to describe the same rows.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findPurchaseOrdersForReceiving(String poNumber, String vendorName, 
            String partNumber, String itemName, int firstIndex, int length) 
	    throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).
			    findPurchaseOrdersForReceiving(poNumber, vendorName, partNumber, itemName, 
			    firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the receiving search, taking the same four filters without paging.
	 */
	@Override
    public int getPurchaseOrdersForReceivingCount(String poNumber, String vendorName, 
            String partNumber, String itemName) 
	    throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).
			    getPurchaseOrdersForReceivingCount(poNumber, vendorName, partNumber, itemName);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Open orders as seen by receiving, with entryType supplied by the caller and passed through
	 * as is.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderForReceiver(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderForReceiver(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of findOpenPurchaseOrderForReceiver with the same entry type.
	 */
	@Override
    public int getOpenPurchaseOrderForReceiverCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderForReceiverCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Lowercase-w variant keyed by entryType; the pair near the end named
	 * findOpenPurchaseOrderWithPrepay (capital W) takes startWith and calls different DAO methods,
	 * so the two pairs are not interchangeable.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderwithPrepay(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderwithPrepay(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the lowercase-w prepay list, calling the lowercase-w DAO count.
	 */
	@Override
    public int getOpenPurchaseOrderwithPrepayCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderwithPrepayCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Filters open orders by entry type and one related document value; the Ordert spelling is
	 * shared with the DAO method and the overridden interface method, so a rename has to touch all
	 * three.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrdertRelatedDoc(String entryType,  String refDoc, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrdertRelatedDoc(entryType, refDoc, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the related-document search with the same entryType and refDoc.
	 */
	@Override
    public int getOpenPurchaseOrdertRelatedDocCount(String entryType, String refDoc) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrdertRelatedDocCount(entryType, refDoc);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Item-level listing with the fixed "P", returning PurchaseOrderItemListResult rows rather
	 * than order headers.
	 */
	@Override
    public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItems(int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findAllPurchaseOrderItems("P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count of all items with the same fixed "P" as findAllPurchaseOrderItems.
	 */
	@Override
    public int getAllPurchaseOrderItemsCount() throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getAllPurchaseOrderItemsCount("P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Makes no DAO call of its own: it forwards to findPurchaseOrderCheckListResults in this class
	 * with "P", so a change there changes this result too.
	 */
	@Override
    public Collection<PurchaseOrderCheckListResult> findAllPurchaseOrderCheckListResults(int firstIndex, int length)
			throws InvokeException {
		return findPurchaseOrderCheckListResults("P", firstIndex, length);
	}	
	/**
	 * Likewise forwards to the count method with "P", keeping this count on the same entry type as
	 * the list above.
	 */
	@Override
    public int getAllPurchaseOrderCheckListResultsCount() throws InvokeException {
		return getPurchaseOrderCheckListResultsCount("P");
	}	
	/**
	 * Check-list query for a caller-given entry type; both "All" check-list methods above route
	 * through here.
	 */
	@Override
    public Collection<PurchaseOrderCheckListResult> findPurchaseOrderCheckListResults(String entryType, int firstIndex, int length)
			throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderCheckListResults(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}	
	/**
	 * Count partner of the check-list query; the "All" count reaches the DAO only through this
	 * method.
	 */
	@Override
    public int getPurchaseOrderCheckListResultsCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderCheckListResultsCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}	

	/**
	 * Here the part key goes first and "P" second in the DAO call, the reverse of most "P" calls
	 * in this class where "P" leads.
	 */
	@Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderItemsByPartPk(partPk, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the part-key item search, with "P" again after the key.
	 */
	@Override
    public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemCountByPartPk(partPk, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Open-items counterpart of the part-key search, same argument layout with "P" after the part
	 * key.
	 */
	@Override
    public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderItemsByPartPk(partPk, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the open part-key item search.
	 */
	@Override
    public int getOpenPurchaseOrderItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderItemCountByPartPk(partPk, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Pattern and item type come from the caller and "P" follows them; how partNumberLike is
	 * matched is left entirely to the DAO.
	 */
	@Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartNumberLike(String partNumberLike, String itemType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderItemsByPartNumberLike(partNumberLike, itemType, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the part-number pattern search, with the same pattern, item type and "P".
	 */
	@Override
    public int getPurchaseOrderItemCountByPartNumberLike(String partNumberLike, String itemType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemCountByPartNumberLike(partNumberLike, itemType, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * No fixed entry type here: the order number passed in is the only filter, plus paging.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findPurchaseOrderByPoNumber(String poNumber, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderByPoNumber(poNumber, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of findPurchaseOrderByPoNumber with the same number.
	 */
	@Override
    public int getPurchaseOrderCountByPoNumber(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderCountByPoNumber(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Open orders filtered by a project pattern, with "P" as the leading DAO argument.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByProjectLike(String projectLike, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByProjectLike("P", projectLike, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Plural "Counts" in the name, but it is simply the count partner of the project search above.
	 */
	@Override
    public int getOpenPurchaseOrderCountsByProjectLike(String projectLike) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCountsByProjectLike("P", projectLike);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Open orders filtered by a requester pattern, with "P" leading as in the project search.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByRequesterLike(String requesterLike, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByRequesterLike("P", requesterLike, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Count partner of the requester search, again named with the plural "Counts".
	 */
	@Override
    public int getOpenPurchaseOrderCountsByRequesterLike(String requesterLike) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCountsByRequesterLike("P", requesterLike);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Item insert is a direct DAO write, not an executer; the caller gets back the VO the DAO
	 * returns rather than its own argument.
	 */
	@Override
    public PurchaseOrderItemVO addPurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).addPurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Loads a single item by its composite key through PurchaseOrderDao.
	 */
	@Override
    public PurchaseOrderItemVO getPurchaseOrderItemByPk(PurchaseOrderItemPK purItemPK) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemByPk(purItemPK);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Direct DAO update of one item; nothing is returned, so a caller wanting the stored state
	 * reads it back with getPurchaseOrderItemByPk.
	 */
	@Override
    public void updatePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).updatePurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Removes the one item the VO identifies; contrast deletePurchaseOrderItems, which takes an
	 * order number.
	 */
	@Override
    public void deletePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Deletes by order number in a single DAO call rather than item by item.
	 */
	@Override
    public void deletePurchaseOrderItems(String purchaseOrderNumber) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrderItems(purchaseOrderNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * The return-to-vendor view of an order's items runs through an executer, not the DAO; the
	 * result is cast unchecked to a collection of item VOs.
	 */
	@Override
	public Collection<PurchaseOrderItemVO> getPOItemsforRtv(String purchaseNumber) throws InvokeException {

		try {
			return (Collection<PurchaseOrderItemVO>) (new GetPurchaseOrderItemsforRTVExecuter(purchaseNumber, 
			    getBB2Account())).execute();

		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Writes the first reference document value of one item, found by its key.
	 */
	@Override
    public void setPurchaseOrderItemReferenceDocOne(PurchaseOrderItemPK purItemPK, 
            String refDocOne)  throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).setPurchaseOrderItemReferenceDocOne(purItemPK, refDocOne);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	/**
	 * Delegates to the DAO's general acknowledged query with false, so from this bean only the
	 * not-acknowledged branch of that query is reachable.
	 */
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderNotAcknowledged(
            int firstIndex, int length) 
            throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByAcknowledged(
					"P", false, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	/**
	 * Count form returning the DAO's int directly; its name lacks "Count", but it pairs with the
	 * list above and passes the same "P" and false.
	 */
	@Override
	public int getOpenPurchaseOrderNotAcknowledged() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderByAcknowledged("P", false);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	/**
	 * The from and to numbers bound the range; the vendor pattern and category narrow it further,
	 * all passed after "P".
	 */
	@Override
	public Collection<PurchaseOrderListResult> findPurchaseOrderByRange(String fromPONumber, String toPONumber, String vendorIdLike, 
			String category, int firstIndex, int size) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderByRange("P", 
					fromPONumber, toPONumber, vendorIdLike, category, firstIndex, size);	
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}	
	
	/**
	 * Count partner of the range search, with the same four filters after "P".
	 */
	@Override
	public int getPurchaseOrderCountByRange(String fromPONumber, String toPONumber, 
			String vendorIdLike, String category) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderCountByRange("P", 
					fromPONumber, toPONumber, vendorIdLike, category);	
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	/**
	 * Sets the second reference document of one item by key, the counterpart of
	 * setPurchaseOrderItemReferenceDocOne.
	 */
	@Override
	public void setPurchaseOrderItemReferenceDocTwo(PurchaseOrderItemPK pk,	String referenceDocTwo) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).setPurchaseOrderItemReferenceDocTwo(pk, referenceDocTwo);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Clears by reference document value across items, whereas
	 * clearAllReferenceDocOnesToPurchaseOrderItem clears by a single item key.
	 */
	@Override
	public void clearPurchaseOrderItemReferenceDocOne(String referenceDoc) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearPurchaseOrderItemReferenceDocOne(referenceDoc);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Same as the clear above but for the second reference document field.
	 */
	@Override
	public void clearPurchaseOrderItemReferenceDocTwo(String referenceDoc) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearPurchaseOrderItemReferenceDocTwo(referenceDoc);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Clears every first reference document attached to the one item the key names.
	 */
	@Override
	public void clearAllReferenceDocOnesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearAllReferenceDocOnesToPurchaseOrderItem(pk);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Clears every second reference document on the one item; the "Twoes" spelling matches the DAO
	 * method name.
	 */
	@Override
	public void clearAllReferenceDocTwoesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearAllReferenceDocTwoesToPurchaseOrderItem(pk);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/**
	 * Builds a PartPK from partNumberLike and itemType, then reorders the rest: category, shipTo
	 * and vendor come before dateType and the dates, and a fixed true goes in after
	 * orderNumberLike. The count method below repeats this mapping, so a change to one without the
	 * other makes totals disagree with pages.
	 */
	@Override
	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemByDate(
			String dateType, Date fromDate, Date toDate, String category, String partNumberLike, 
			String itemType, String shipToLike, String vendorIdLike, String projectLike, String itemRefOne, String itemRefTwo, 
			String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, 
			Map partTypes, int firstIndex, int size) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItems("P", 
					new PartPK(partNumberLike, itemType), category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, 
					itemRefOne, itemRefTwo, currencyLike, orderNumberLike, true, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	/**
	 * Same argument mapping as the date search above, including the PartPK and the fixed true,
	 * only without paging.
	 */
	@Override
	public int getPurchaseOrderItemCountByDate(String dateType, Date fromDate, Date toDate, 
			String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, 
			String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, 
			String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCount("P", 
					new PartPK(partNumberLike, itemType), category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, 
							itemRefOne, itemRefTwo, currencyLike, orderNumberLike, true, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Existence check for one item key, answered by PurchaseOrderDao.
	 */
	@Override
	public boolean isPurchaseOrderItemExistent(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).isPurchaseOrderItemExistent(pk);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Shares the date search's filter set but calls findTotalByDateResults, whose list has no
	 * fixed true between orderNumberLike and accountNumberLike; the PartPK is built the same way
	 * first.
	 */
	@Override
	public Collection<TotalByDateResult> findPoTotalByDateResults(String dateType, Date fromDate, Date toDate, 
			String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, 
			String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, 
			String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes) throws InvokeException{
		try{
			PartPK ppk = new PartPK(partNumberLike, itemType);	
			return new PurchaseOrderDao(getBB2Account()).findTotalByDateResults("P", ppk, 
					category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, 
						itemRefOne, itemRefTwo, currencyLike, orderNumberLike, accountNumberLike, orderRef, showNotdueItems, productCode, partTypes);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/////////////////////////
	//// purchase statistic related methods

	@Override
	public Collection<POStatisticsResult> findAllPurchaseOrderStatistics(String project, String orderNumberLike,
			String vendorName, String status, String itemRefOneLike, int firstIndex, int size) throws InvokeException{
		// Filters pass through in their own order; this list takes status in the fourth slot,
		// where the count and total below take a parameter named category.
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderStatistics(
					project, orderNumberLike, vendorName, status, itemRefOneLike, firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Count partner of the statistics list; its fourth parameter, category, sits where the list
	 * takes status.
	 */
	@Override
	public int getAllPurchaseOrderStatisticsCount(String project, String orderNumberLike,
			String vendorName, String category, String itemRefOneLike) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderStatisticsCount(
					project, orderNumberLike, vendorName, category, itemRefOneLike);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/**
	 * Totals for the same statistics filters, returned as TotalByDateResult rows rather than a
	 * single number.
	 */
	@Override
	public Collection<TotalByDateResult> getAllPurchaseOrderStatisticsTotal(
			String project, String orderNumberLike, String vendorName, String category, String itemRefOneLike) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderStatisticsTotal(
					project, orderNumberLike, vendorName, category, itemRefOneLike);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
		
	}
	
	/**
	 * Open items across vendors with the fixed "P", returned as open-due rows.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItems(int firstIndex, int size) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderItems("P", firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Count partner of findOpenPurchaseOrderItems with the same "P".
	 */
	@Override
	public int getOpenPurchaseOrderItemCount() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemCount("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Past-due counterpart of the open item list, again with "P".
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItems(int firstIndex, int size) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderItems("P", firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Count partner of the past-due item list.
	 */
	@Override
	public int getPastDuePurchaseOrderItemCount() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemCount("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Returns a collection of Money values rather than one sum; how the DAO groups the past-due
	 * amounts is not decided here.
	 */
	@Override
	public Collection<Money> findPastDuePurchaseOrderTotal() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderTotal("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Open-order total in the same shape as the past-due total: a collection of Money values for
	 * "P".
	 */
	@Override
	public Collection<Money> findOpenPurchaseOrderTotal() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderTotal("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Totals of open items for one vendor and ship-via value, with "P" leading.
	 */
	@Override
	public Collection<TotalByDateResult> getOpenPurchaseOrderItemByShipViaTotal(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemByShipViaTotal("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/**
	 * Count of open items for the vendor and ship-via pair; despite the name it returns an int
	 * count.
	 */
	@Override
	public int getOpenPurchaseOrderItemByShipVia(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemByShipVia("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Paged open items for the same vendor and ship-via filters as the total and count above.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItemByShipVia(String vendorId, 
			String shipVia, int firstIndex, int size) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderItemByShipVia("P", 
					vendorId, shipVia, firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Past-due counterpart of the ship-via total.
	 */
	@Override
	public Collection<TotalByDateResult> getPastDuePurchaseOrderItemByShipViaTotal(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemByShipViaTotal("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/**
	 * Count of past-due items for a vendor and ship-via value.
	 */
	@Override
	public int getPastDuePurchaseOrderItemByShipVia(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemByShipVia("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged past-due items for the vendor and ship-via filters.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItemByShipVia(String vendorId, 
			String shipVia, int firstIndex, int size) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderItemByShipVia(
					"P", vendorId, shipVia, firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Vendors with due orders under "P", returned as address rows; the list is unpaged.
	 */
	@Override
	public Collection<PartDueAddressListResult> findPoDueVendors() throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPoDueVendors("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Unpaged: every item of one order comes back as a full VO, unlike the paged list-result
	 * searches above.
	 */
	@Override
	public Collection<PurchaseOrderItemVO> findPurchaseOrderItemsByPoNumber(String poNumber) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	/**
	 * Number of items on one order, matching the unpaged item list above.
	 */
	@Override
	public int getPurchaseOrderItemCountByPoNumber(String poNumber) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Open orders for one buyer code, with "P" leading and paging at the end.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderByBuyer(String buyerCode, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderByBuyer("P", buyerCode, 
					firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}	
	}
	
	/**
	 * Count partner of the open-by-buyer list.
	 */
	@Override
	public int getOpenPurchaseOrderCountByBuyer(String buyerCode) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderCountByBuyer("P", buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	/**
	 * Past-due orders for one buyer code, same layout as the open list.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderByBuyer(String buyerCode, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderByBuyer("P", buyerCode, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}	
	}

	/**
	 * Count partner of the past-due-by-buyer list.
	 */
	@Override
	public int getPastDuePurchaseOrderCountByBuyer(String buyerCode) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderCountByBuyer("P", buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Calls the shared open/due DAO query with true, false; findDuePurchaseOrderItemByBuyerCode
	 * calls the same query with true, true, so the second flag alone separates the open and due
	 * lists.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItemByBuyerCode(String buyerCode, int firstIndex,
			int size) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenDuePurchaseOrderItemByBuyerCode(
					"P", true, false, buyerCode, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Count with the same true, false flags as the open-by-buyer item list, so the two stay
	 * aligned.
	 */
	@Override
	public int getOpenPurchaseOrderItemCountByBuyerCode(String buyerCode) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenDuePurchaseOrderItemCountByBuyerCode(
					"P", true, false, buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}	
	}

	/**
	 * Same DAO method as the open-by-buyer item list, with the second flag set to true.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findDuePurchaseOrderItemByBuyerCode(String buyerCode, int firstIndex,
			int size) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenDuePurchaseOrderItemByBuyerCode(
					"P", true, true, buyerCode, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Count with true, true, matching the due item list above.
	 */
	@Override
	public int getDuePurchaseOrderItemCountByBuyerCode(String buyerCode) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenDuePurchaseOrderItemCountByBuyerCode(
					"P", true, true, buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}	
	}
	
	/**
	 * Switches to PartDao: parts with the given buyer code, in the given language, with a fixed
	 * false flag before paging.
	 */
	@Override
	public Collection<PartWithInventoryInfoListResult> findPartByBuyerCode(String buyerCode, String languageCode, int firstIndex, int size) throws InvokeException{
		try{
			return new PartDao(getBB2Account()).findPartByBuyerCode(buyerCode, languageCode, false, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	/**
	 * Count partner of the buyer-code part search, with the same fixed false.
	 */
	@Override
	public int getPartByBuyerCodeCount(String buyerCode, String languageCode) throws InvokeException{
		try{
			return new PartDao(getBB2Account()).getPartByBuyerCodeCount(buyerCode, languageCode, false);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}	
	
	/**
	 * Returns an item VO prepared by InitPurchaseOrderItemExecuter for the order, item number,
	 * part and quantity; addPurchaseOrderItem is the separate DAO insert for an item VO.
	 */
	@Override
	public PurchaseOrderItemVO initPurchaseOrderItemForPart(String purchaseOrderNumber, String itemNumber, PartPK partPk, BigDecimal qty) 
		throws InvokeException {
		try {
			return (PurchaseOrderItemVO)new InitPurchaseOrderItemExecuter(purchaseOrderNumber, itemNumber, partPk, 
					qty, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Return-to-vendor shipper rows for one order number, read through RtvShipperDao.
	 */
	@Override
	public Collection<RtvShipperItemListResult> getRtvShipperByPoNumber(String poNumber) throws InvokeException {
		try{
			return new RtvShipperDao(getBB2Account()).getRtvShipperByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	@Override
	public Collection<PurchaseOrderListResult> findAllPurchaseOrderByAddressId(String addressId, int firstIndex, int size) 
		throws InvokeException {
		// Orders for one address id, with "P" leading and paging at the end.
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderByAddressId("P", addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public int getAllPurchaseOrderCountByAddressId(String addressId) throws InvokeException {
		// Count partner of the all-orders-by-address search.
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderCountByAddressId("P", addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByAddressId(String addressId, int firstIndex, int size) 
		throws InvokeException {
		// Open orders for one address id, same layout as the all-orders search.
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderByAddressId("P", addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public int getOpenPurchaseOrderCountByAddressId(String addressId) throws InvokeException {
		// Count partner of the open-orders-by-address search.
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderCountByAddressId("P", addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int size) 
		throws InvokeException {
		// Item searches by address take startWith from the caller, where the header searches by
		// address above fix "P".
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderItemsByAddressId(startWith, addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}

	@Override
	public int getAllPurchaseOrderItemsCountByAddressId(String startWith, String addressId) throws InvokeException {
		// Count partner of the item-by-address search, with the same caller-given startWith.
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderItemsCountByAddressId(startWith, addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int size) 
		throws InvokeException {
		// Open items for an address, with the caller's startWith passed through first.
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderItemsByAddressId(startWith, addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getOpenPurchaseOrderItemsCountByAddressId(java.lang.String,
     *java.lang.String)
     */
    public int getOpenPurchaseOrderItemsCountByAddressId(String countryOfUser, String addressId)
        throws InvokeException {
        // The first parameter, named countryOfUser here, sits where the open-items list above
        // takes startWith; callers pairing them pass the same value to both.
        try {
            return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemsCountByAddressId(
                countryOfUser, addressId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPastDuePurchaseOrderItemsByAddressId(java.lang.String,
     *java.lang.String, int, int)
     */
    public Collection<PurchaseOrderItemListResult> findPastDuePurchaseOrderItemsByAddressId(
        String countryOfUser, String addressId, int firstIndex, int maxLength)
        throws InvokeException {
        // Past-due items for an address; arguments reach the DAO in the order received, with
        // paging last.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .findPastDuePurchaseOrderItemsByAddressId(countryOfUser, addressId, firstIndex,
                    maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPastDuePurchaseOrderItemsCountByAddressId(java.lang.String,
     *java.lang.String)
     */
    public int getPastDuePurchaseOrderItemsCountByAddressId(String countryOfUser, String addressId)
        throws InvokeException {
        // Count partner of the past-due-by-address item list.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPastDuePurchaseOrderItemsCountByAddressId(countryOfUser, addressId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOByProject(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOByProject(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Totals per project filtered by buyer, date range, stage and status, returned as
        // TotalAmountInPOByRefDoc rows.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOByProject(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOByProjectCount(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOByProjectCount(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        // Count partner of the project totals, with the same six filters.
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOByProjectCount(countryOfUser,
                buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOByRelatedDoc(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOByRelatedDoc(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Same filters as the project totals but grouped by related document through a separate
        // DAO method.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOByRelatedDoc(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOByRelatedDocCount(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOByRelatedDocCount(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        // Count partner of the related-document totals.
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOByRelatedDocCount(countryOfUser,
                buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderTotalResultByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public Collection<TotalByDateResult> getPurchaseOrderTotalResultByRelatedDoc(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String relatedDoc) throws InvokeException {
        // Date-grouped totals for one related document; note type and stage come before the dates
        // here.
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderTotalResultByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPurchaseOrderItemsByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String, int,
     *int)
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByRelatedDoc(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String relatedDoc, int firstIndex, int maxLength) throws InvokeException {
        // Paged items for one related document, in the same argument order as the totals above.
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc, firstIndex, maxLength);
        } catch (DBAccessException e1) {
            throw new InvokeException(e1);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderItemCountByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public int getPurchaseOrderItemCountByRelatedDoc(String countryOfUser, String type,
        String stage, Date fromDate, Date toDate, String relatedDoc) throws InvokeException {
        // Count partner of the related-document item list.
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOItemByRefDoc1(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOItemByRefDoc1(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Totals at item level grouped by the first reference document, same filter set as the
        // project totals.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOItemByRefDoc1(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOItemByRefDoc1Count(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOItemByRefDoc1Count(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        // Count partner of the first-reference-document totals.
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOItemByRefDoc1Count(
                countryOfUser, buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPurchaseOrderItemsByRefDoc1(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String, int,
     *int)
     */
    public Collection<POItemByRefDoc1ListResult> findPurchaseOrderItemsByRefDoc1(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String refDoc1, int firstIndex, int maxLength) throws InvokeException {
        // Item rows for one first reference document value, returned as POItemByRefDoc1ListResult.
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByRefDoc1(
                countryOfUser, type, stage, fromDate, toDate, refDoc1, firstIndex, maxLength);
        } catch (DBAccessException e1) {
            throw new InvokeException(e1);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderItemCountByRefDoc1(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public int getPurchaseOrderItemCountByRefDoc1(String countryOfUser, String type, String stage,
        Date fromDate, Date toDate, String refDoc1) throws InvokeException {
        // Count partner of the first-reference-document item list.
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByRefDoc1(
                countryOfUser, type, stage, fromDate, toDate, refDoc1);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPurchaseOrderApproval(java.lang.String)
     */
    public PurchaseOrderApprovalVO addPurchaseOrderApproval(String userName)
        throws InvokeException {
        // Creates an approval record for a user name through an executer and returns the approval
        // VO.
        try {
            return (PurchaseOrderApprovalVO) new AddPurchaseOrderApprovalExecuter(userName,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#updatePurchaseOrderApproval(bb.common.PurchaseOrderApprovalVO)
     */
    public PurchaseOrderApprovalVO updatePurchaseOrderApproval(PurchaseOrderApprovalVO purApprovalVO)
        throws InvokeException {
        // Updates an approval through an executer and returns the VO that executer produces.
        try {
            return (PurchaseOrderApprovalVO) new UpdatePurchaseOrderApprovalExecuter(purApprovalVO,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#deletePurchaseOrderApproval(java.lang.String)
     */
    public void deletePurchaseOrderApproval(String accountNumber) throws InvokeException {
        // Deletes by an account number directly through the DAO, while the lookups below go by
        // member number or employee id.
        try {
            new PurchaseOrderDao(getBB2Account()).deletePurchaseOrderApproval(accountNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderApprovalByUserNumber(java.lang.String)
     */
    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByUserNumber(String memberNumber)
        throws InvokeException {
        // The box method says UserNumber, the DAO method says BizBoxUserNumber; only the name
        // differs, the argument passes through.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPurchaseOrderApprovalByBizBoxUserNumber(memberNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderApprovalByEmployeeId(java.lang.String)
     */
    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByEmployeeId(String employeeId)
        throws InvokeException {
        // Approval lookup by employee id through PurchaseOrderDao.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPurchaseOrderApprovalByEmployeeId(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isPurchaseOrderApprovalExistent(java.lang.String)
     */
    public boolean isPurchaseOrderApprovalExistent(String approvalNumber) throws InvokeException {
        // Existence check on an approval number.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .isPurchaseOrderApprovalExistent(approvalNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findAllPurchaseOrderApprovals(int, int)
     */
    public Collection<PurchaseOrderApprovalVO> findAllPurchaseOrderApprovals(int firstIndex,
        int maxLength) throws InvokeException {
        // Paged list of all approvals with no filter.
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderApprovals(firstIndex,
                maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getAllPurchaseOrderApprovalsCount()
     */
    public int getAllPurchaseOrderApprovalsCount() throws InvokeException {
        // Count partner of the approval list.
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderApprovalsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRequestForQuote(java.lang.String)
     */
    public RequestForQuoteVO addRequestForQuote(String userName) throws InvokeException {
        // Creates a request for quote for a user name; the overload below adds a temporary number,
        // a previous number and a response flag.
        try {
            return (RequestForQuoteVO) new AddRequestForQuoteExecuter(userName, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRFQMessageItemExist(bb.common.RequestForQuoteItemPK)
     */
    public boolean isRFQMessageItemExist(RequestForQuoteItemPK pk) throws InvokeException {
        // Message item existence for one RFQ item key, read through RfqDao.
        try {
            return (new RfqDao(getBB2Account())).isRFQMessageItemExist(pk);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRequestForQuote(java.lang.String, java.lang.String,
     *boolean)
     */
    public RequestForQuoteVO addRequestForQuote(String tempRfqNum, String oldRfqNum,
        boolean isResponse) throws InvokeException {
        // Argument order changes on the way in: the executer takes oldRfqNum, isResponse,
        // tempRfqNum, not this method's order of tempRfqNum, oldRfqNum, isResponse.
        try {

            return (RequestForQuoteVO) new AddRequestForQuoteExecuter(oldRfqNum, isResponse,
                tempRfqNum, getBB2Account()).execute();

        } catch (BizException e2) {
            throw new InvokeException(e2);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRfqFromQuote(java.lang.String, java.lang.String)
     */
    public RequestForQuoteVO addRfqFromQuote(String qtNum, String tempRfqNum)
        throws InvokeException {
        // Uses an executer from the sales package to copy a quote into a request for quote under
        // the temporary number.
        try {
            return (RequestForQuoteVO) new CopyQuoteToRFQExecuter(qtNum, tempRfqNum,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRfqFromSO(java.lang.String, java.lang.String, boolean)
     */
    public RequestForQuoteVO addRfqFromSO(String soNum, String tempRfqNum, boolean isCopyMpn)
        throws InvokeException {
        // Copies a sales order into a request for quote; isCopyMpn is forwarded to the executer
        // unchanged.
        try {
            return (RequestForQuoteVO) new CopySOToRFQExecuter(soNum, tempRfqNum, isCopyMpn,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPOWSFromSO(java.lang.String)
     */
    public PurchaseWorkSheetVO addPOWSFromSO(String soNum) throws InvokeException {
        // Builds a purchase work sheet from a sales order number.
        try {
            return (PurchaseWorkSheetVO) new CopySOToPOWSExecuter(soNum, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPOWSFromQuote(java.lang.String)
     */
    public PurchaseWorkSheetVO addPOWSFromQuote(String qtNum) throws InvokeException {
        // Builds a purchase work sheet from a quote number, the quote counterpart of
        // addPOWSFromSO.
        try {
            return (PurchaseWorkSheetVO) new CopyQuoteToPOWSExecuter(qtNum, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#updateRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public String updateRequestForQuote(RequestForQuoteVO rfqVO) throws InvokeException {
        // Update runs through an executer, returning its String.
        try {
            return (String) new UpdateRequestForQuoteExecuter(rfqVO, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#approveRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO rfqVo)
        throws InvokeException {
        // Approval from a full VO; the overload below approves by number.
        try {
            return (RequestForQuoteVO) new ApproveRequestForQuoteExecuter(rfqVo, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#approveRequestForQuote(java.lang.String)
     */
    public RequestForQuoteVO approveRequestForQuote(String rfqNum) throws InvokeException {
        // Number-only approval form of the same executer.
        try {
            return (RequestForQuoteVO) new ApproveRequestForQuoteExecuter(rfqNum, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#deleteRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public void deleteRequestForQuote(RequestForQuoteVO rfqVO) throws InvokeException {
        // Direct DAO delete with no executer step, unlike cancelRfq further down.
        try {
            new RfqDao(getBB2Account()).deleteRequestForQuote(rfqVO);

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRequestForQuoteExistent(java.lang.String)
     */
    public boolean isRequestForQuoteExistent(String objId) throws InvokeException {
        // Existence check on an RFQ number.
        try {
            return new RfqDao(getBB2Account()).isRequestForQuoteExistent(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteStatus(java.lang.String)
     */
    public String getRequestForQuoteStatus(String objId) throws InvokeException {
        // Raw status string for an RFQ from the DAO.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteStatus(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRequestForQuoteOPEN(java.lang.String)
     */
    public boolean isRequestForQuoteOPEN(String objId) throws InvokeException {
        // Boolean open check answered by RfqDao, separate from reading the status string.
        try {
            return new RfqDao(getBB2Account()).isRequestForQuoteOPEN(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#initRequestForQuoteItemForPart(java.lang.String,
     *java.lang.String, bb.common.PartPK, java.math.BigDecimal, java.lang.String)
     */
    public RequestForQuoteItemVO initRequestForQuoteItemForPart(String countryCode, String rqfNum,
        PartPK partPk, BigDecimal replyQuantity, String soItem) throws InvokeException,
        BizException {
        // Only DBAccessException is wrapped here; the method also declares BizException, which
        // reaches the caller as is.
        try {
            return new RfqDao(getBB2Account()).initRequestForQuoteItemForPart(countryCode, rqfNum,
                partPk, replyQuantity, soItem);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#initRequestForQuoteItemForTool(java.lang.String,
     *java.lang.String, bb.common.PartPK, java.math.BigDecimal, java.lang.String)
     */
    public RequestForQuoteItemVO initRequestForQuoteItemForTool(String countryOfUser,
        String rfqNumber, PartPK partPk, java.math.BigDecimal replyQty, String purchaseRequestItem)
        throws InvokeException {
        // Catches Exception rather than DBAccessException, so runtime failures in the DAO are
        // wrapped too, unlike the part variant above.
        try {
            return new RfqDao(getBB2Account()).initRequestForQuoteItemForTool(countryOfUser,
                rfqNumber, partPk, replyQty, purchaseRequestItem);
        } catch (Exception e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteByRfqNumber(java.lang.String)
     */
    public RequestForQuoteVO getRequestForQuoteByRfqNumber(String field) throws InvokeException {
        // Loads one request for quote by number; the parameter named field carries that number.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteByRfqNumber(field);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResults(java.lang.String,
     *java.lang.String, java.lang.String, int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResults(String rfqNumber,
        String rfqtype, String buyercode, int firstIndex, int maxLength) throws InvokeException {
        // General RFQ header search by number, type and buyer code with paging.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults(rfqNumber, rfqtype,
                buyercode, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String)
     */
    public int getRequestForQuoteListResultsCount(String rfqNumber, String rfqType,
        String buyerCode) throws InvokeException {
        // Count partner of the general RFQ search.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount(rfqNumber,
                rfqType, buyerCode);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResultsByRfqNumber(java.lang.String,
     *int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByRfqNumber(
        String rfqNumber, int firstIndex, int maxLength) throws InvokeException {
        // Passes empty strings for type and buyer code; the count below passes the same two
        // empties so both describe the same set.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults(rfqNumber, "", "",
                firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCountByRfqNumber(java.lang.String)
     */
    public int getRequestForQuoteListResultsCountByRfqNumber(String rfqNumber)
        throws InvokeException {
        // Count with the same empty type and buyer code as the number search.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount(rfqNumber, "",
                "");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResultsByVendorId(java.lang.String,
     *int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByVendorId(
        String vendorId, int firstIndex, int maxLength) throws InvokeException {
        // Calls the general search with "RFQ" as its first argument, an empty type, and vendorId
        // in the third slot.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults("RFQ", "", vendorId,
                firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCountByVendorId(java.lang.String)
     */
    public int getRequestForQuoteListResultsCountByVendorId(String vendorId)
        throws InvokeException {
        // Count with the same "RFQ", empty type and vendorId as the vendor search above.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount("RFQ", "",
                vendorId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteItemListResults(java.lang.String,
     *java.lang.String, java.lang.String, boolean, int, int)
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(
        String oldMessageOnly, String rfqType, String countryOfUser, boolean includeOldMessages,
        int firstIndex, int maxLength) throws InvokeException {
        // Puts a fixed false before the caller's arguments, as the other RFQ and RTV item searches
        // here do; the caller's oldMessageOnly string fills the next slot.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false,
                oldMessageOnly, rfqType, countryOfUser, includeOldMessages, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteItemListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String, boolean)
     */
    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String rfqType,
        String countryOfUser, boolean active) throws InvokeException {
        // Count form with the same leading false, then number, type, country and the active flag.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false,
                rfqNumber, rfqType, countryOfUser, active);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteItemListResults(java.lang.String,
     *java.lang.String, java.lang.String, int, int)
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(
        String rfqNumber, String rfqItem, String countryOfUser, int firstIndex, int maxLength)
        throws InvokeException {
        // Five-argument DAO form, again led by a fixed false, then number, item, country and
        // paging.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, rfqNumber,
                rfqItem, countryOfUser, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteItemListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String)
     */
    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String countryOfUser,
        String refNumber) throws InvokeException {
        // Count for the five-argument form, with the leading false.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false,
                rfqNumber, countryOfUser, refNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

  /**
   * Reuses the five-argument item search with the pattern and type in the number and item slots
   * and an empty fourth argument.
   */
  @Override
  public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, partNumberLike, partType, "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same pattern, type and empty fourth argument.
   */
  @Override
  public int getRequestForQuoteItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, partNumberLike, partType, "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Same DAO form with empty part filters and "OPEN" as the fourth argument.
   */
  @Override
  public Collection<RequestForQuoteItemListResult> findOpenRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "OPEN", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with empty filters and "OPEN".
   */
  @Override
  public int getOpenRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "OPEN");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Same as the open list but with "CANCELLED" in the fourth slot.
   */
  @Override
  public Collection<RequestForQuoteItemListResult> findCancelledRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "CANCELLED", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with "CANCELLED".
   */
  @Override
  public int getCancelledRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "CANCELLED");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Adds true after "OPEN", which selects the DAO overload with an extra boolean; the plain open
   * list leaves it out.
   */
  @Override
  public Collection<RequestForQuoteItemListResult> findDueRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "OPEN", true, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with "OPEN" and the extra true, matching the due list.
   */
  @Override
  public int getDueRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "OPEN", true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Empty startWith, so the "All" pair is findRfqCheckListResults with an empty string.
   */
  @Override
  public Collection<RequestForQuoteCheckListResult> findAllRfqCheckListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRfqCheckListResults("", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same empty startWith.
   */
  @Override
  public int getAllRfqCheckListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRfqCheckListResultsCount("");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Check list for a caller-given startWith.
   */
  @Override
  public Collection<RequestForQuoteCheckListResult> findRfqCheckListResults(String startWith, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRfqCheckListResults(startWith, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count partner of the startWith check list.
   */
  @Override
  public int getRfqCheckListResultsCount(String startWith) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRfqCheckListResultsCount(startWith);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * The whole return is described by the AddRTVAgent; the executer returns a String.
   */
  @Override
  public String addReturnToVendor(AddRTVAgent agent) throws InvokeException {
    try {
      return (String) new AddReturnToVendorExecuter(agent, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Update through an executer, returning its String.
   */
  @Override
  public String updateReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      return (String) new UpdateReturnToVendorExecuter(rtvVO, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Approval from a full VO; the overload below takes the number only.
   */
  @Override
  public String approveReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      return (String) new ApproveReturnToVendorExecuter(rtvVO, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Number-only approval of a return to vendor.
   */
  @Override
  public String approveReturnToVendor(String rtvNumber) throws InvokeException {
    try {
      return (String) new ApproveReturnToVendorExecuter(rtvNumber, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Direct DAO delete, unlike cancelRTV further down, which runs an executer.
   */
  @Override
  public void deleteReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      new RtvDao(getBB2Account()).deleteReturnToVendor(rtvVO);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Existence check on a return-to-vendor number.
   */
  @Override
  public boolean isReturnToVendorExistent(String returnToVendorNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).isReturnToVendorExistent(returnToVendorNumber);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Raw status string for one return to vendor.
   */
  @Override
  public String getReturnToVendorStatus(String returnToVendorNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorStatus(returnToVendorNumber);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * General search by number, status and vendor with paging.
   */
  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResults(String rtvNumber, String status, String vendId, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, status, vendId, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count partner of the general return-to-vendor search.
   */
  @Override
  public int getReturnToVendorListResultsCount(String rtvNumber, String status, String vendId) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, status, vendId);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Empty status and vendor, so only the number filters.
   */
  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByRtvNumber(String rtvNumber, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, "", "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same empty status and vendor.
   */
  @Override
  public int getReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, "", "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Passes "RTV" as the number argument, an empty status, and the vendor id in the vendor slot.
   */
  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByVendorId(String vendorId, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorListResults("RTV", "", vendorId, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same "RTV", empty status and vendor id.
   */
  @Override
  public int getReturnToVendorListResultsCountByVendorId(String vendorId) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount("RTV", "", vendorId);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Number search limited to status "OPEN".
   */
  @Override
  public Collection<ReturnToVendorListResult> findOpenReturnToVendorListResultsByRtvNumber(String rtvNumber, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, "OPEN", "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with "OPEN".
   */
  @Override
  public int getOpenReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, "OPEN", "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Passes "RTV" as startWith, where the RFQ "All" check list passes an empty string.
   */
  @Override
  public Collection<ReturnToVendorCheckListResult> findAllRtvCheckListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findRtvCheckListResults("RTV", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same "RTV" startWith.
   */
  @Override
  public int getAllRtvCheckListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getRtvCheckListResultsCount("RTV");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Check list for a caller-given startWith.
   */
  @Override
  public Collection<ReturnToVendorCheckListResult> findRtvCheckListResults(String startWith, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findRtvCheckListResults(startWith, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count partner of the startWith check list.
   */
  @Override
  public int getRtvCheckListResultsCount(String startWith) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getRtvCheckListResultsCount(startWith);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Calls the DAO with true as a fixed second argument; this bean offers no way to call it with
   * false.
   */
  @Override
  public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorByRtvNumber(rtvNumber, true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Leading false, then pattern, type, status and the isDue flag before paging.
   */
  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike, String partType, String status, boolean isDue, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, status, isDue, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same leading false and isDue.
   */
  @Override
  public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType, String status, boolean isDue) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, status, isDue);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Passes null for refDoc between enterBy and currency, so this equals the refDoc-taking overload
   * below called with refDoc null.
   */
  @Override
  public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber, String parttype, String status, String shipto,
      String vendorId, String po, String ncrNumber, String accountNumber, String companyUnitId,
      boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String currency, int firstIndex, int maxLength)
      throws InvokeException {

    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(partnumber, parttype, status, shipto,
          vendorId, po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, null, currency, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count counterpart, also with null in the refDoc slot.
   */
  @Override
  public int getReturnToVendorItemsListResultsCount(String partnumber, String partType, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber,
      String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String currency) throws InvokeException {

    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(partnumber, partType,
          status, shipto, vendorId,
          po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, null, currency);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Every filter is null except status "CANCELLED", and isRtvDate is true while both dates are
   * null; the count below uses the identical argument list.
   */
  @Override
  public Collection<ReturnToVendorByDateListResult> findCancelledReturnToVendorItemsListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(null, null, "CANCELLED", null, null,
          null, null, null, null, true, null, null, null, null, null, null, null, null, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Same all-null argument list with "CANCELLED" and true as the cancelled list.
   */
  @Override
  public int getCancelledReturnToVendorItemsListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(null, null, "CANCELLED", null, null,
          null, null, null, null, true, null, null, null, null, null, null, null, null);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Full form where refDoc comes from the caller instead of being null.
   */
  @Override
  public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber, String parttype, String status, String shipto, String vendorId, String po,
      String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc,
      String currency, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(partnumber, parttype, status, shipto,
          vendorId, po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count partner of the full form, refDoc included.
   */
  @Override
  public int getReturnToVendorItemsListResultsCount(String partnumber, String partType, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber,
      String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc, String currency)
      throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(partnumber, partType,
          status, shipto, vendorId,
          po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * No isDue here, so the DAO overload without that flag is called.
   */
  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike, String partType, String status, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, status, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count without isDue, matching the list above.
   */
  @Override
  public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType, String status) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, status);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Pattern search with an empty status.
   */
  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with the same empty status.
   */
  @Override
  public int getReturnToVendorItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Empty part filters with status "OPEN".
   */
  @Override
  public Collection<ReturnToVendorItemListResult> findOpenReturnToVendorItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, "", "", "OPEN", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with "OPEN".
   */
  @Override
  public int getOpenReturnToVendorItemListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, "", "", "OPEN");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Adds true after "OPEN", choosing the overload with the extra flag, as the due RFQ list does.
   */
  @Override
  public Collection<ReturnToVendorItemListResult> findDueReturnToVendorItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, "", "", "OPEN", true,
          firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count with "OPEN" and true.
   */
  @Override
  public int getDueReturnToVendorItemListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, "", "", "OPEN", true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Catches Exception, so runtime failures in preparing the item are wrapped as well.
   */
  @Override
  public ReturnToVendorItemVO initReturnToVendorItemForPart(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).initReturnToVendorItemForPart(rtvNumber, itemNum, partPk, qty);
    } catch (Exception e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Tool variant of the item preparation, also catching every Exception.
   */
  @Override
  public ReturnToVendorItemVO initReturnToVendorItemForTool(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).initReturnToVendorItemForTool(rtvNumber, itemNum, partPk, qty);
    } catch (Exception e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Only BizException is wrapped here, whereas download and delete below wrap any Exception; the
   * result is cast unchecked to document VOs.
   */
  @Override
  public Collection<PurchaseOrderDocumentVO> uploadOrUpdatePODoc(MiscDocAgent agent) throws InvokeException {
    try {
      return (Collection<PurchaseOrderDocumentVO>) new FTPPODocUploadExecuter(agent, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

	/**
	 * Catches Exception, so runtime failures in the FTP download also reach the caller as
	 * InvokeException.
	 */
	public BB2File downloadPODoc(MiscDocAgent docAgent)
			throws InvokeException {
		try {
			FTPPODocDownloadExecuter ex = new FTPPODocDownloadExecuter(docAgent, getBB2Account());
			return (BB2File) ex.execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Deletes through an FTP executer and returns its result, cast unchecked to a document
	 * collection.
	 */
	public java.util.Collection<PurchaseOrderDocumentVO> deletePODoc(
			MiscDocAgent docAgent) throws InvokeException {
		try {
			FTPPODocDeleteExecuter ex = new FTPPODocDeleteExecuter(docAgent, getBB2Account());
			return (Collection<PurchaseOrderDocumentVO>) ex.execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

		
	/**
	 * Looks up one document by its Long control number through PurchaseOrderDao.
	 */
	public PurchaseOrderDocumentVO getPurchaseOrderDocumentByID(
			Long controlNumber) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderDocumentByID(controlNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * MRP report for one part through PartMRPReportExecuter.
	 */
	public BB2PartMrpResult getMrpResult(BB2Part part)
			throws InvokeException {
		try {
			PartMRPReportExecuter ex = new PartMRPReportExecuter(part, getBB2Account());
			return (BB2PartMrpResult) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * The executer's result is cast to Set, so it must be a Set even though the method returns a
	 * Collection.
	 */
	public java.util.Collection<PartPK> getPartPKList(
			MrpReportAgent mrpReportAgent) throws InvokeException {
		try {
			MrpPartPKListExecuter ex = new MrpPartPKListExecuter(mrpReportAgent, getBB2Account());
			return (Set<PartPK>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Takes a list of part keys and returns MRP list rows from GetPartInMrpListResultExecuter.
	 */
	public java.util.Collection<PartInMrpListResult> findPartInMrpListResult(
			java.util.List<PartPK> partPks) throws InvokeException {
		try {
			GetPartInMrpListResultExecuter ex = new GetPartInMrpListResultExecuter(
					partPks, getBB2Account());
			return (Collection<PartInMrpListResult>)ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * pk must not be null: getPartNumber() runs before any try, so a null pk throws
	 * NullPointerException unwrapped. The two booleans become setMinQty and
	 * setIncludeToleranceQty; every other switch below is fixed.
	 */
	public MrpItemResult getMrpItemResult(
			PartPK pk, 
			boolean minQty,
			boolean includeTolerance)  throws InvokeException {
		MrpReportAgent tmp = new MrpReportAgent();
		// Only the part number is copied into the agent, as partNumberFrom; no upper part bound is
		// set, and pk itself still goes to the executer.
		tmp.setPartNumberFrom(pk.getPartNumber());
		tmp.setMinQty(minQty);
		// Fixed report switches: list all parts, show on-demand and on-order, but no full demand
		// list, no lead time, no past due and no suppression.
		tmp.setListAllDemand(false);
		tmp.setListAllPart(true);
		tmp.setShowOnDemand(true);
		tmp.setShowOnOrder(true);
		tmp.setLeadTime(false);
		tmp.setListPastDue(false);
		tmp.setSuppressPartOnorderEqualOrLargeOndemand(false);
		tmp.setIncludeToleranceQty(includeTolerance);
		// Delegates to the agent overload, so both forms reach the same executer.
		return getMrpItemResult(pk, tmp);
	}

    /**
     * Agent form: the caller controls every report switch.
     */
    public MrpItemResult getMrpItemResult(
    		PartPK part, 
    		MrpReportAgent tmp)  throws InvokeException {
		try {
			MrpItemReportExecuter ex = new MrpItemReportExecuter(part,tmp,getBB2Account());
			return (MrpItemResult) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
    
  

	/**
	 * Demand records for one part and agent, read straight from MrpDao without an executer.
	 */
	public MrpItemOrderDemandRecordsResult getMrpItemOrderDemandRecordsResult(PartPK part, MrpReportAgent _agent)
			throws InvokeException {
		try {
			MrpDao dao = new MrpDao(getBB2Account());
			return dao.getMrpItemOrderDemandRecordsResult(part, _agent);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	

	
	/**
	 * Reads the audit log through MrpDao.
	 */
	public AuditLogVO getAuditLog() throws InvokeException {
		try {
			return new MrpDao(getBB2Account()).getAuditLog();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	/**
	 * Three overloads build AddPurchaseWorkSheetExecuter from nothing, a VO, or a raw ArrayList;
	 * the constructor chosen sets what the executer starts from.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet()
	throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * VO form of the work sheet creation.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet(
			PurchaseWorkSheetVO vo) throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(vo, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Raw ArrayList form; element types are not checked here.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet(
			ArrayList list) throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(list, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Update through an executer, returning the resulting VO.
	 */
	public PurchaseWorkSheetVO updatePurchaseWorkSheet(
			PurchaseWorkSheetVO vo) throws InvokeException {
		try {
			UpdatePurchaseWorkSheetExecuter ex = new UpdatePurchaseWorkSheetExecuter(vo, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Direct DAO delete of a work sheet.
	 */
	public void deletePurchaseWorkSheet(
			PurchaseWorkSheetVO duplicatePWorkSheet)
			throws InvokeException {
		try {
			new PurchaseWorkSheetDao(getBB2Account()).deletePurchaseWorkSheet(duplicatePWorkSheet);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	


	/**
	 * Existence check on a work sheet key.
	 */
	public boolean isPurchaseWorkSheetExistent(PurchaseWorkSheetPK pk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.isPurchaseWorkSheetExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Loads a work sheet by key.
	 */
	public PurchaseWorkSheetVO getPurchaseWorkSheetByPk(PurchaseWorkSheetPK pk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Runs MakePurchaseOrderFromWorkSheetExecuter on one work sheet and returns its result as
	 * order list rows.
	 */
	public Collection<PurchaseOrderListResult> makePurchaseOrders(
			PurchaseWorkSheetVO pwsVO)  throws InvokeException {
		try {
			MakePurchaseOrderFromWorkSheetExecuter ex = 
				new MakePurchaseOrderFromWorkSheetExecuter(pwsVO, getBB2Account());
			return (Collection<PurchaseOrderListResult>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same for requests for quote, returning RFQ list rows.
	 */
	public Collection<RequestForQuoteListResult> makeRequestForQuotes(
			PurchaseWorkSheetVO pwsVO) throws InvokeException {
		try {
			MakeRequestForQuoteFromWorkSheetExecuter ex = new MakeRequestForQuoteFromWorkSheetExecuter(pwsVO, getBB2Account());
			return (Collection<RequestForQuoteListResult>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The false fills the slot that findPurchaseWorkSheetByEmployeeId fills from
	 * isMfrPurchaseWorkSheet, so the all, mine and e-mail searches are fixed to false there.
	 */
	public Collection<PurchaseWorkSheetVO> findAllPurchaseWorkSheet(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findAllPurchaseWorkSheet(false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Count with the same false.
	 */
	public int getAllPurchaseWorkSheetCount() throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getAllPurchaseWorkSheetCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Scopes to the current user by the account's user name; the account is read once for the DAO
	 * and again for the name.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findMyPurchaseWorkSheet(
			int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByBizboxUser(getBB2Account().getUserName(), false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Count for the current user, again with false.
	 */
	public int getMyPurchaseWorkSheetByCount() throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByCountByBizboxUser(getBB2Account().getUserName(), false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The caller chooses the flag here.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeId(
			java.lang.String value, boolean isMfrPurchaseWorkSheet, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByEmployeeId(value, isMfrPurchaseWorkSheet, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * The count fixes the flag to false, whereas the list above takes it from the caller.
	 */
	public int getPurchaseWorkSheetByCountByEmployeeId(String employeeId) 
	throws InvokeException  {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByCountByEmployeeId(employeeId, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}



	/**
	 * E-mail pattern search with the flag fixed to false.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeEmailLike(
			java.lang.String value, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByEmployeeEmailLike(value, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Count with the same false.
	 */
	public int getPurchaseWorkSheetCountByEmployeeEmailLike(String employeeEmailLike) throws InvokeException  {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetCountByEmployeeEmailLike(employeeEmailLike, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}



	/**
	 * Direct DAO insert of a work sheet item, returning the DAO's VO.
	 */
	public PurchaseWorkSheetItemVO addPurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.addPurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update of a work sheet item.
	 */
	public void updatePurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			dao.updatePurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Direct DAO delete of a work sheet item.
	 */
	public void deletePurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			dao.deletePurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Items of one work sheet with related information, unpaged.
	 */
	public Collection<PurchaseWorkSheetItemWithRelatedInfoResult> findPurchaseWorkSheetItemsByWorkSheetPk(
			PurchaseWorkSheetPK workSheetPk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetItemsByWorkSheetPk(workSheetPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Passes the current user name as the last DAO argument after key, item number, part and order
	 * quantity.
	 */
	public PurchaseWorkSheetItemWithRelatedInfoResult initPurchaseWorkSheetItemForPart(
			PurchaseWorkSheetPK pk, String itemNum, PartPK partPk, BigDecimal orderQty)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.initPurchaseWorkSheetItemForPart(pk, itemNum, partPk, orderQty, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	

    /**
     * No-argument executer form; auditing below passes a list of order numbers to the same
     * executer class.
     */
    public Collection<AuditOnDemandResult> getAuditResults() throws InvokeException {
    	try {
    		MrpAuditExecuter ex = new MrpAuditExecuter( getBB2Account());
    		return (Collection<AuditOnDemandResult>) ex.execute();
    	} catch (BizException ex) {
    		throw new InvokeException(ex);
    	}
    }	

    /**
     * Passes a raw list of order numbers to the audit executer.
     */
    public java.util.Collection<AuditOnDemandResult> auditing(
			java.util.ArrayList poNumberList) throws InvokeException {
    	try {
    		MrpAuditExecuter ex = new MrpAuditExecuter( poNumberList, getBB2Account());
    		return (Collection<AuditOnDemandResult>) ex.execute();
    	} catch (BizException ex) {
    		throw new InvokeException(ex);
    	}
	}

//	BOILERPLATE RELATION PURCHASE ORDER
	
	public PurchaseOrderBoilerplateVO addPurchaseOrderBP(PurchaseOrderBoilerplateVO vo)
			throws InvokeException {
		// Direct insert of an order boilerplate through BoilerplateDao.
		try {
			return new BoilerplateDao(getBB2Account()).addPurchaseOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Two deletes on two DAOs: the boilerplate itself, then its part links.
	 */
	public void deletePurchaseOrderBP(String bpID)
			throws InvokeException {
		try {
			new BoilerplateDao(getBB2Account()).deletePurchaseOrderBP(bpID);
			// The part-link delete receives its filter as a Map keyed "bpID", holding the same id
			// just deleted.
			Map parameters = new HashMap();
			parameters.put("bpID", bpID);
			// Nothing in this method undoes the first delete if this one throws.
			new PurchaseOrderDao(getBB2Account()).deletePartBp(parameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}


	public PurchaseOrderBoilerplateVO updatePurchaseOrderBP(
			PurchaseOrderBoilerplateVO vo) throws InvokeException {
		// Direct update of an order boilerplate.
		try {
			return new BoilerplateDao(getBB2Account()).updatePurchaseOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getAllPurchaseOrderBPCount() throws InvokeException {
		// Count of all order boilerplates.
		try {
			return new BoilerplateDao(getBB2Account()).getAllPurchaseOrderBPCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public java.util.Collection<PurchaseOrderBoilerplateVO> findAllPurchaseOrderBP(
			int firstIndex, int maxLength) throws InvokeException {
		// Paged list of all order boilerplates.
		try {
			return new BoilerplateDao(getBB2Account()).findAllPurchaseOrderBP(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getPurchaseOrderBPCountBybpID(String bpId) throws InvokeException {
		// Count matching one boilerplate id.
		try {
			return new BoilerplateDao(getBB2Account()).getPurchaseOrderBPCountBybpID(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public java.util.Collection<PurchaseOrderBoilerplateVO> findPurchaseOrderBPBybpID(
			java.lang.String value, int firstIndex, int maxLength) throws InvokeException {
		// Paged search by boilerplate id.
		try {
			return new BoilerplateDao(getBB2Account()).findPurchaseOrderBPBybpID(value, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public PurchaseOrderBoilerplateVO getPurchaseOrderBPByPk(
			String purchaseOrderBoilerplateId)
			throws InvokeException {
		// Loads one boilerplate by id.
		try {
			return new BoilerplateDao(getBB2Account()).getPurchaseOrderBPByPk(purchaseOrderBoilerplateId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public boolean isPurchaseOrderBoilerplateExist(
			String purchaseOrderBoilerplateId) throws InvokeException {
		// Existence check on a boilerplate id.
		try {
			return new BoilerplateDao(getBB2Account()).isPurchaseOrderBoilerplateExist(purchaseOrderBoilerplateId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
//	END BOILERPLATE RELATION PURCHASE ORDER
	
	
//	START REF DOC RELATION PURCHASE ORDER	
	
	public RefdocVO addRefdocTwo(PurchaseOrderItemPK poItemPk, String orderNumber, String itemNumber, BigDecimal refdocQty)
		throws InvokeException {
		
		// The key is built from the item's order and item numbers followed by the other order and
		// item numbers; refdocQty goes to the executer separately.
		try{
			AddRefdocExecuter ex = new AddRefdocExecuter(new BB2RefdocPK(poItemPk.getPurchaseOrderNumber(), poItemPk.getPurchaseOrderItemNumber(), orderNumber, 
					itemNumber), refdocQty, getBB2Account());
			return (RefdocVO)ex.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);	
		}		
	}
	
	public RefdocVO updateRefdocTwo(RefdocVO vo) throws InvokeException {
		
		try{
			// The VO is converted by the PVFactory singleton and cast to Refdoc; only BizException
			// is caught, so a failed cast propagates as ClassCastException.
			UpdateRefdocExecuter ex = new UpdateRefdocExecuter((Refdoc) PVFactory.getInstance().getPO(vo), getBB2Account());
			return (RefdocVO) ex.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);			
		}
	}

	public void deleteRefdocTwo(BB2RefdocPK pk) throws InvokeException {
		
		// Direct delete of one reference document by key through RefDocDao.
		try {
			RefDocDao dao = new RefDocDao(getBB2Account());
			dao.deleteRefdoc(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}	


//	END REF DOC RELATION PURCHASE ORDER
	
	
//	START MY PRINT LIST
	
	public boolean isPurchaseOrderInMyPrintList(
			String purchaseOrderNumber) throws InvokeException {
		// Print-list entries are per user: the DAO gets the current account's user name with the
		// order number.
		try {
			return new MyPrintListDao(getBB2Account()).isOrderInMyPrintList(purchaseOrderNumber,
					getBB2Account().getUserName());	
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteMyPrintList(java.util.ArrayList soNumberList)
			throws InvokeException {
		// Removes the listed numbers from the current user's print list; the raw list's element
		// type is not checked.
		try {
			new MyPrintListDao(getBB2Account()).deleteMyPrintList(soNumberList,
					getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

		
	}

	public MyPrintListVO addMyPrintList(String soNumber)
			throws InvokeException {
		// Adds one number to the current user's print list.
		try {
			return new MyPrintListDao(getBB2Account()).addMyPrintList(soNumber, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	public boolean clearMyPurchaseOrderPrintList(String purchaseOrderNumberLike) 
	throws InvokeException {
		// Returns the DAO's boolean; entries matching the pattern are cleared for the current user
		// only.
		try {
			return new MyPrintListDao(getBB2Account()).clearMyPrintList(purchaseOrderNumberLike, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	*   (non-
	*   Javadoc)
	*   @see
	*   bb
	*   .
	*   common
	*   .
	*   box
	*   .
	*   PurchasingBox
	*   #findMyPoPrintList()
	*/
	public Collection<PurchaseOrderListResult> findMyPoPrintList()
			throws InvokeException {
		// Current user's print list with "P".
		try {
			return new PurchaseOrderDao(getBB2Account()).findMyPoPrintList("P",
					getBB2Account().getUserName());
		} catch (DBAccessException dbe) {
			throw new InvokeException(dbe);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPartTraceableByPN(String)
	*/
	public Collection<PartTraceableInfoResult> findAllPartTraceableByPN(
			String poNumber) throws InvokeException {
		// Catches Exception, so any failure in the trace lookup is wrapped.
		try {
			return new PurchaseOrderDao(getBB2Account())
					.findAllPartTraceableByPN(poNumber);
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#getPurchaseOrderItemDwf(java.lang.String)
	 */
	public Collection<PartDwfAgent> getPurchaseOrderItemDwf(
			String purchaseOrderNumber) throws InvokeException {
		// Drawing agents for an order's items.
		try {
			return new PurchaseOrderDao(getBB2Account())
					.getPurchaseOrderItemDwf(purchaseOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#getRfqOrderItemDwf(java.lang.String)
	 */
	public Collection<PartDwfAgent> getRfqOrderItemDwf(String rfqNumber)
			throws InvokeException {
		// RFQ drawings are read through PurchaseOrderDao, not RfqDao.
		try {
			return new PurchaseOrderDao(getBB2Account())
					.getRfqOrderItemDwf(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#findBB2PartOnDemandListResultForPart(boolean,
	 * int, int)
	 */
	public Collection<BB2PartOnDemandListResult> findBB2PartOnDemandListResultForPart(
			boolean compessSuff, int firstIndex, int maxLength)
			throws InvokeException {
		// Warehouse on-demand part list; compessSuff is passed unchanged.
		try {
			return new WareHouseInventoryDao(getBB2Account())
					.findBB2PartOnDemandListResultForPart(compessSuff,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox
	 * #getBB2PartOnDemandListResultForPart(boolean
	 * compessSuff)
	 */
	public int getBB2PartOnDemandListResultForPart(boolean compessSuff)
			throws InvokeException {
		// Despite the get prefix this returns an int, the count partner of the list above.
		try {
			return new WareHouseInventoryDao(getBB2Account())
					.getBB2PartOnDemandListResultForPart(compessSuff);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addRfqMessage(java.lang.String)
	*/
	public RfqMessageVO addRfqMessage(String rfqNumber) throws InvokeException {
		// Creates a message for an RFQ number through an executer.
		try {
			return (RfqMessageVO) new AddRfqMessageExecuter(rfqNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isRfqMessageExistent(java.lang.String)
	*/
	public boolean isRfqMessageExistent(String rfqMessageNumber)
			throws InvokeException {
		// Existence check through VgDao.
		try {
			return new VgDao(getBB2Account())
					.isRfqMessageExistent(rfqMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#validateRfqMessage(java.lang.String,
	* java.lang.String)
	*/
	public boolean validateRfqMessage(String rfqMessageNumber,
			String valicateCode) throws InvokeException {
		// The DAO receives the message number and code and returns its verdict; the comparison
		// happens there.
		try {
			return new VgDao(getBB2Account()).validateRfqMessage(
					rfqMessageNumber, valicateCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessage(java.lang.String)
	*/
	public RfqMessageVO getRfqMessage(String rfqMessageNumber)
			throws InvokeException {
		// Loads one RFQ message by its own number.
		try {
			return new VgDao(getBB2Account()).getRfqMessage(rfqMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageByRfqNumber(java.lang.String)
	*/
	public RfqMessageVO getRfqMessageByRfqNumber(String rfqNumber)
			throws InvokeException {
		// Loads the message for an RFQ number.
		try {
			return new VgDao(getBB2Account()).getRfqMessageByRfqNumber(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updateRfqMessage(bb.common.RfqMessageVO)
	*/
	public RfqMessageVO updateRfqMessage(RfqMessageVO vo)
			throws InvokeException {
		// Update through an executer, returning its VO.
		try {
			return (RfqMessageVO) new UpdateRfqMessageExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageStatus(java.lang.String)
	*/
	public String getRfqMessageStatus(String rfqNumber) throws InvokeException {
		// Status string of a message read through VgDao.
		try {
			return new VgDao(getBB2Account()).getRfqMessageStatus(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllRfqMessages()
	*/
	public Collection<RfqMessageListResult> findAllRfqMessages()
			throws InvokeException {
		// Unpaged list of all RFQ messages.
		try {
			return new VgDao(getBB2Account()).findAllRfqMessages();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllRfqMessageCount()
	*/
	public int getAllRfqMessageCount() throws InvokeException {
		// Count of all RFQ messages.
		try {
			return new VgDao(getBB2Account()).getAllRfqMessageCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findRfqMessagesByStatusAndID(String[],
	* java.lang.String, int, int)
	*/
	public Collection<RfqMessageListResult> findRfqMessagesByStatusAndID(
			String[] status, String vendorIdLike, int firstIndex, int maxLength)
			throws InvokeException {
		// Status is an array, so several statuses can be matched at once.
		try {
			return new VgDao(getBB2Account()).findRfqMessagesByStatusAndID(
					status, vendorIdLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageCountByStatusAndID(String[]
	* ,java.lang.String)
	*/
	public int getRfqMessageCountByStatusAndID(String[] status,
			String vendorIdLike) throws InvokeException {
		// Count with the same status array and vendor pattern.
		try {
			return new VgDao(getBB2Account())
					.getRfqMessageCountByStatusAndID(status, vendorIdLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#acceptRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean)
	*/
	public RfqMessageVO acceptRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments, boolean updatePartVendor)
			throws InvokeException {
		// Passes comments, per-item comments in a Hashtable and updatePartVendor to the executer.
		try {
			return (RfqMessageVO) new AcceptRfqMessageExecuter(
					rfqMessageNumber, comments, itemComments, updatePartVendor,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#refuseRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean, boolean)
	*/
	public RfqMessageVO refuseRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments, boolean resend,
			boolean updateRfq) throws InvokeException {
		// Refusal carries resend and updateRfq flags through to the executer.
		try {
			return (RfqMessageVO) new RefuseRfqMessageExecuter(
					rfqMessageNumber, comments, itemComments, resend,
					updateRfq, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#saveRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public RfqMessageVO saveRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments) throws InvokeException {
		// Saves comments without accepting or refusing.
		try {
			return (RfqMessageVO) new SaveRfqMessageExecuter(rfqMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPoMessage(java.lang.String)
	*/
	public PoMessageVO addPoMessage(String poNumber) throws InvokeException {
		// Creates a message for an order number.
		try {
			return (PoMessageVO) new AddPoMessageExecuter(poNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isPoMessageExistent(java.lang.String)
	*/
	public boolean isPoMessageExistent(String poNumber) throws InvokeException {
		// Existence check by order number.
		try {
			return new VgDao(getBB2Account()).isPoMessageExistent(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#validatePoMessage(java.lang.String,
	* java.lang.String)
	*/
	public boolean validatePoMessage(String poMessageNumber,
			String valicateCode) throws InvokeException {
		// Validation is decided by VgDao from the number and code.
		try {
			return new VgDao(getBB2Account()).validatePoMessage(
					poMessageNumber, valicateCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#getPoMessage(java.lang.String)
	*/
	public PoMessageVO getPoMessage(String poMessageNumber)
			throws InvokeException {
		// Loads one message by its number.
		try {
			return new VgDao(getBB2Account()).getPoMessage(poMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageByPoNumber(java.lang.String
	* )
	*/
	public PoMessageVO getPoMessageByPoNumber(String poNumber)
			throws InvokeException {
		// Loads the message for an order number.
		try {
			return new VgDao(getBB2Account()).getPoMessageByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updatePoMessageByVendor(bb.common.PoMessageVO
	* )
	*/
	public PoMessageVO updatePoMessageByVendor(PoMessageVO vo)
			throws InvokeException {
		// Vendor-side update through an executer.
		try {
			return (PoMessageVO) new UpdatePoMessageByVendorExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#approvePoMessageByVendor(java.lang.String
	* ,
	* java.lang.String)
	*/
	public void approvePoMessageByVendor(String poMessageNumber,
			String vendorUserName) throws InvokeException {
		// The executer's result is discarded, so this method returns nothing.
		try {
			new ApprovePoMessageByVendorExecuter(poMessageNumber, vendorUserName,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageStatus(java.lang.String)
	*/
	public String getPoMessageStatus(String poNumber) throws InvokeException {
		// Status string for an order's message.
		try {
			return new VgDao(getBB2Account()).getPoMessageStatus(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPoMessages()
	*/
	public Collection<PoMessageListResult> findAllPoMessages()
			throws InvokeException {
		// Unpaged list of all order messages.
		try {
			return new VgDao(getBB2Account()).findAllPoMessages();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllPoMessageCount()
	*/
	public int getAllPoMessageCount() throws InvokeException {
		// Count of all order messages.
		try {
			return new VgDao(getBB2Account()).getAllPoMessageCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPoMessagesByStatusAndID(String[]
	* ,java.lang.String, int, int)
	*/
	public Collection<PoMessageListResult> findPoMessagesByStatusAndID(
			String[] status, String vendorIdLike, int firstIndex, int maxLength)
			throws InvokeException {
		// Status array filter with vendor pattern and paging.
		try {
			return new VgDao(getBB2Account()).findPoMessagesByStatusAndID(
					status, vendorIdLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageCountByStatusAndID(String[]
	* ,java.lang.String)
	*/
	public int getPoMessageCountByStatusAndID(String[] status,
			String vendorIdLike) throws InvokeException {
		// Count with the same status array and vendor pattern.
		try {
			return new VgDao(getBB2Account()).getPoMessageCountByStatusAndID(
					status, vendorIdLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#acceptPoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public PoMessageVO acceptPoMessage(String poMessageNumber, String comments,
			Hashtable itemComments) throws InvokeException {
		// Acceptance with comments and per-item comments.
		try {
			return (PoMessageVO) new AcceptPoMessageExecuter(poMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#refusePoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean)
	*/
	public PoMessageVO refusePoMessage(String poMessageNumber, String comments,
			Hashtable itemComments, boolean updatePo) throws InvokeException {
		// Refusal, with updatePo forwarded unchanged.
		try {
			return (PoMessageVO) new RefusePoMessageExecuter(poMessageNumber,
					comments, itemComments, updatePo, getBB2Account())
					.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#savePoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public PoMessageVO savePoMessage(String poMessageNumber, String comments,
			Hashtable itemComments) throws InvokeException {
		// Saves comments only.
		try {
			return (PoMessageVO) new SavePoMessageExecuter(poMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#createPO2SOExchange(java.lang.String)
	*/
	public PO2SOExchange createPO2SOExchange(String poNumber)
			throws InvokeException {
		// Builds an exchange object for one order number through an executer.
		try {
			return (PO2SOExchange) new CreatePO2SOExchangeExecuter(poNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPfReceiver(java.lang.String)
	*/
	public String addPfReceiver(String vendorId) throws InvokeException {
		// Creates a proforma receiver for a vendor, returning a String.
		try {
			return (String) new AddPfReceiverExecuter(vendorId,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPfReceiver(bb.common.ProformaReceiverPackingBoxAgent)
	*/
	public String addPfReceiver(ProformaReceiverPackingBoxAgent agent)
			throws InvokeException {
		// Agent form of the same executer class.
		try {
			return (String) new AddPfReceiverExecuter(agent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#initProformaReceiverPackingBoxs(bb.common
	* .ProformaInvoiceVO, java.lang.String)
	*/
	public ProformaReceiverPackingBoxAgent initProformaReceiverPackingBoxs(
			ProformaInvoiceVO pfVo, String vendorId) throws InvokeException {
		// Prepares packing boxes from a proforma invoice and vendor.
		try {
			return (ProformaReceiverPackingBoxAgent) new InitProformaReceiverPackingBoxsExecuter(
					pfVo, vendorId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isPfReceiverExistent(java.lang.String)
	*/
	public boolean isPfReceiverExistent(String pfReceiverNumber)
			throws InvokeException {
		// Existence check on a proforma receiver number.
		try {
			return new VgDao(getBB2Account())
					.isPfReceiverExistent(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiver(java.lang.String)
	*/
	public PfReceiverVO getPfReceiver(String pfReceiverNumber)
			throws InvokeException {
		// Loads one proforma receiver.
		try {
			return new VgDao(getBB2Account()).getPfReceiver(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiverItemResult(java.lang.String
	* )
	*/
	public Set<PfReceiverItemResult> getPfReceiverItemResult(
			String pfReceiverNumber) throws InvokeException {
		// Item results come back as a Set.
		try {
			return new VgDao(getBB2Account())
					.getPfReceiverItemResult(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updatePfReceiver(bb.common.PfReceiverVO)
	*/
	public void updatePfReceiver(PfReceiverVO vo) throws InvokeException {
		// The executer's result is discarded.
		try {
			new UpdatePfReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#deletePfReceiver(java.lang.String)
	*/
	public void deletePfReceiver(String pfReceiverNumber)
			throws InvokeException {
		// Direct DAO delete.
		try {
			new VgDao(getBB2Account()).deletePfReceiver(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#finishProformaReceiver(java.lang.String
	* ,
	* bb.common.FinishProformaReceiverAgent)
	*/
	public String finishProformaReceiver(String pfReceiverNumber,
			FinishProformaReceiverAgent agent) throws InvokeException {
		// Finishes a whole receiver with an agent.
		try {
			return (String) new FinishProformaReceiverExecuter(pfReceiverNumber,
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String finishProformaReceiver(String pfReceiverNumber,
			PfReceiverItemResult itemVO, HashSet<PrPackingBoxItemVO> boxItemVOs,
			String receiverNumber) throws InvokeException {
		// Finishes by one item with its box items and a receiver number.
		try {
			return (String) new FinishProformaReceiverByItemExecuter(
					pfReceiverNumber, itemVO, boxItemVOs, receiverNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllPfReceiversCount()
	*/
	public int getAllPfReceiversCount() throws InvokeException {
		// Count of all proforma receivers.
		try {
			return new VgDao(getBB2Account()).getAllPfReceiversCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPfReceivers(int, int)
	*/
	public Collection<PrReceiverListResult> findAllPfReceivers(int firstIndex,
			int maxLength) throws InvokeException {
		// Paged list of all proforma receivers.
		try {
			return new VgDao(getBB2Account()).findAllPfReceivers(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversListResult(java.lang.String
	* , java.util.Date, java.util.Date, java.lang.String, java.lang.String,
	* java.lang.String, int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversListResult(
			String dateType, Date fromDate, Date toDate, String vendorID,
			String shipVia, String status, int firstIndex, int maxCount)
			throws InvokeException {
		// The DAO takes status, vendorID, fromDate, toDate, dateType, shipVia, not this method's
		// order, so the mapping here must stay intact.
		try {
			return new VgDao(getBB2Account()).findPfReceiversListResult(status,
					vendorID, fromDate, toDate, dateType, shipVia, firstIndex,
					maxCount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversListResultCount(java.lang
	* .String, java.util.Date, java.util.Date, java.lang.String,
	* java.lang.String, java.lang.String)
	*/
	public int getPfReceiversListResultCount(String dateType, Date fromDate,
			Date toDate, String vendorID, String shipVia, String status)
			throws InvokeException {
		// Same reordering as the list above.
		try {
			return new VgDao(getBB2Account()).getPfReceiversListResultCount(
					status, vendorID, fromDate, toDate, dateType, shipVia);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversCountByPfNumber(java.lang
	* .String)
	*/
	public int getPfReceiversCountByPfNumber(String pfReceiverNumberLike)
			throws InvokeException {
		// Count by receiver number pattern.
		try {
			return new VgDao(getBB2Account())
					.getPfReceiversCountByPfNumber(pfReceiverNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversByPfNumber(java.lang.String
	* , int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversByPfNumber(
			String pfReceiverNumberLike, int firstIndex, int maxLength)
			throws InvokeException {
		// Paged search by receiver number pattern.
		try {
			return new VgDao(getBB2Account()).findPfReceiversByPfNumber(
					pfReceiverNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversCountByVendorId(java.lang
	* .String)
	*/
	public int getPfReceiversCountByVendorId(String vendorId)
			throws InvokeException {
		// Count by vendor id.
		try {
			return new VgDao(getBB2Account())
					.getPfReceiversCountByVendorId(vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversByVendorId(java.lang.String
	* , int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversByVendorId(
			String vendorId, int firstIndex, int maxLength)
			throws InvokeException {
		// Paged search by vendor id.
		try {
			return new VgDao(getBB2Account()).findPfReceiversByVendorId(
					vendorId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversOpenCountByVendorId(java
	* .lang.String)
	*/
	public int getPfReceiversOpenCountByVendorId(String vendorId)
			throws InvokeException {
		// Count of open receivers for a vendor.
		try {
			return new VgDao(getBB2Account())
					.getPfReceiversOpenCountByVendorId(vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversOpenByVendorId(java.lang
	* .String, int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversOpenByVendorId(
			String vendorId, int firstIndex, int maxCount)
			throws InvokeException {
		// Paged open receivers for a vendor.
		try {
			return new VgDao(getBB2Account()).findPfReceiversOpenByVendorId(
					vendorId, firstIndex, maxCount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

    public PrPackingBoxVO getPrPackingBox(PrPackingBoxPK pk) throws InvokeException {
		// Loads one packing box by key through VgDao.
		try {
			VgDao dao = new VgDao(getBB2Account());
			return dao.getPrPackingBox(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
    }

	/**
	 * Generic DAO call by class name: the DAO must have a public constructor taking BB2Account.
	 */
	public Object executeDaoMethod(String daoName, String methodName, Object[] values, Class[] types) throws InvokeException{
		try {
			// Any reflection failure, including ClassNotFoundException, is wrapped; exceptions the
			// DAO method throws arrive wrapped in InvocationTargetException.
			Class c = Class.forName(daoName);
			Object dao = c.getConstructor(new Class[]{BB2Account.class}).newInstance(new Object[]{getBB2Account()});
			// types must match the target method's declared parameter types exactly, and values
			// must line up with them.
			return c.getMethod(methodName, types).invoke(dao, values);
		} catch (Exception e) {
			throw new InvokeException(e);
		}

	}

	/**
	 * Generic executer call by class name; the account is appended to the caller's arguments.
	 */
	public Object execute(String excuterName, Object[] values, Class[] types) throws InvokeException{
		try {
			Class c = Class.forName(excuterName);
			// For example, values {x} with types {String.class} become constructor arguments (x,
			// account) with types (String, BB2Account).
			ArrayList newValues = new ArrayList();
			Collections.addAll(newValues, values);
			newValues.add(getBB2Account());
			ArrayList<Class> newTypes = new ArrayList<Class>();
			Collections.addAll(newTypes, types);
			newTypes.add(BB2Account.class);
			Object excuter = c.getConstructor(newTypes.toArray(new Class[]{})).newInstance(newValues.toArray());
			// The executer's no-argument execute() is invoked reflectively and its result returned
			// uncast.
			return c.getMethod("execute").invoke(excuter);
		} catch (Exception e) {
			throw new InvokeException(e);
		}

	}

	public String addRTVApproval(String employeeID) throws InvokeException {
		try {
			// Creates an RTV approval by employee id.
			AddRTVApprovalExecuter executer = new AddRTVApprovalExecuter(employeeID, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	public String updateRTVApproval(RTVApprovalVO vo) throws InvokeException {
		try {
			// Updates an RTV approval, returning the executer's String.
			UpdateRTVApprovalExecuter executer = new UpdateRTVApprovalExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteRTVApproval(String employeeID) throws InvokeException {
		try {
			// Direct DAO delete by employee id.
			RtvDao dao = new RtvDao(getBB2Account());
			dao.deleteRTVApproval(employeeID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RTVApprovalVO getRTVApproval(String employeeID) throws InvokeException {
		try {
			// Loads one RTV approval by employee id.
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.getRTVApprovalVO(employeeID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RTVApprovalVO> findAllRTVApprovals(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged list of RTV approvals.
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.findAllRTVApprovals(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRTVApprovalsCount() throws InvokeException {
		try {
			// Count of RTV approvals.
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.getAllRTVApprovalsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#addVendorContractPrice(VendorContractPriceVO)
	 */
	public String addVendorContractPrice(VendorContractPriceVO vo) throws InvokeException {
		try {
			// Creation through an executer, returning its String.
			AddVendorContractPriceExecuter executer = new AddVendorContractPriceExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#updateVendorContractPrice(VendorContractPriceVO)
	 */
	public String updateVendorContractPrice(VendorContractPriceVO vo) throws InvokeException {
		try {
			// Update through an executer, returning its String.
			UpdateVendorContractPriceExecuter executer = new UpdateVendorContractPriceExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#deleteVendorContractPrice(VendorContractPriceVO)
	 */
	public void deleteVendorContractPrice(VendorContractPriceVO cpVO) throws InvokeException {
		try {
			// Deletion runs through an executer, not the DAO.
			DeleteVendorContractPriceExecuter executer = new DeleteVendorContractPriceExecuter(cpVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getVendorContractPriceById(String)
	 */
	public VendorContractPriceVO getVendorContractPriceById(String cpNumber) throws InvokeException {
	   	try {
			// Loads one contract price by number.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceById(cpNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#isVendorContractPriceExistent(String)
	 */
	public boolean isVendorContractPriceExistent(String contractNumber) throws InvokeException {
       	try {
			// Existence check on a contract number.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceExistent(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#findAllVendorContracts(int, int)
	 */
	public Collection<VendorContractPriceVO> findAllVendorContracts(int firstIndex, int maxLength) throws InvokeException {
     	try {
			// Paged list of all vendor contracts.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findAllVendorContracts(firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getAllVendorContractsCount()
	 */
	public int getAllVendorContractsCount() throws InvokeException {
		try {
			// Count of all vendor contracts.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getAllVendorContractsCount();
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#findVendorContractsByContractNumber(String, int, int)
	 */
	public Collection<VendorContractPriceVO> findVendorContractsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	try {
			// Paged search by contract number.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getVendorContractsCountByContractNumber(String)
	 */
	public int getVendorContractsCountByContractNumber(String contractNumber) throws InvokeException {
    	try {
			// Count by contract number.
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO addVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws InvokeException{
		// Adds a vendor to a contract through an executer.
		try {
			AddVendorContractPriceVendorExecuter executer = new AddVendorContractPriceVendorExecuter(vo, getBB2Account());
			return (VendorContractPriceVendorVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO updateVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws InvokeException {
		// Updates a contract vendor through an executer.
		try {
			UpdateVendorContractPriceVendorExecuter executer = new UpdateVendorContractPriceVendorExecuter(vo, getBB2Account());
			return (VendorContractPriceVendorVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public void deleteVendorContractPriceVendor(VendorContractPriceVendorVO cpcVO) throws InvokeException {
		// Deletes a contract vendor through an executer.
		try {
			DeleteVendorContractPriceVendorExecuter executer = new DeleteVendorContractPriceVendorExecuter(cpcVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO getVendorContractPriceVendor(VendorContractPriceVendorPK pk) throws InvokeException {
	   	// Loads one contract vendor by key.
	   	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceVendor(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendorContractPriceVendorExistent(VendorContractPriceVendorPK pk) throws InvokeException {
       	// Existence check on a contract vendor key.
       	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceVendorExistent(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceVendorVO> findContractVendorsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	// The DAO method name says VendorContractVendors.
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractVendorsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getContractVendorsCountByContractNumber(String contractNumber) throws InvokeException {
    	// Count of vendors for a contract.
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractVendorsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public VendorContractPriceItemVO addVendorContractPriceItem(VendorContractPriceItemVO vo) throws InvokeException {
		// Adds one contract item through an executer.
		try {
			AddVendorContractPriceItemExecuter executer = new AddVendorContractPriceItemExecuter(vo, getBB2Account());
			return (VendorContractPriceItemVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceItemVO> addVendorContractPriceItems(ArrayList list) throws InvokeException {
		// Batch add from a raw list, result cast unchecked.
		try {
			BatchAddVendorContractPriceItemExecuter executer = new BatchAddVendorContractPriceItemExecuter(list, getBB2Account());
			return (Collection<VendorContractPriceItemVO>)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}


	public VendorContractPriceItemVO updateVendorContractPriceItem(VendorContractPriceItemVO vo) throws InvokeException {
		// Updates one contract item.
		try {
			UpdateVendorContractPriceItemExecuter executer = new UpdateVendorContractPriceItemExecuter(vo, getBB2Account());
			return (VendorContractPriceItemVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public void deleteVendorContractPriceItem(VendorContractPriceItemVO cpiVO) throws InvokeException {
		// Deletes one contract item.
		try {
			DeleteVendorContractPriceItemExecuter executer = new DeleteVendorContractPriceItemExecuter(cpiVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceItemVO getVendorContractPriceItem(VendorContractPriceItemPK pk) throws InvokeException {
	   	// Loads one contract item by key.
	   	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceItem(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendorContractPriceItemExistent(VendorContractPriceItemPK pk) throws InvokeException {
       	// Existence check on a contract item key.
       	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceItemExistent(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceItemVO> findVendorContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	// Paged items of a contract.
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractItemsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorContractItemsCountByContractNumber(String contractNumber) throws InvokeException {
    	// Count of contract items.
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractItemsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceVendorVO> findVendorContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength) throws InvokeException {
     	// Vendor contracts by address id pattern.
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractsByAddressId(addressIdRegex, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorContractsByAddressIdCount(String addressIdRegex) throws InvokeException {
    	// Count by address id pattern.
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractsByAddressIdCount(addressIdRegex);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean checkOrderItemExist(OrderPK pk) throws InvokeException {
		// Order item existence through BB2CommonDao.
		try {
			BB2CommonDao dao = new BB2CommonDao(getBB2Account());
			return dao.isOrderItemExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<OntimeDeliveryRateListResult> findVendorOnTimeDeliveryRateByVendorId(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit, int firstIndex, int maxLength) throws InvokeException {
		// Fixes "PurchaseOrder" and four empty strings; the DAO name is spelled Delevery.
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.findVendorOnTimeDeleveryRateByVendorId(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit, "", "", "", "", firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorOnTimeDeliveryRateCountByVendorId(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit) throws InvokeException {
		// The count takes no empty strings after includeInSit.
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getVendorOnTimeDeleveryRateCountByVendorId(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public OntimeDeliveryRateResult getVendorOnTimeDeliveryRate(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit) throws InvokeException {
		// Single rate for the vendor, with "PurchaseOrder".
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getVendorOnTimeDeliveryRate(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Map<Date, OntimeDeliveryRateResult> getLast12MonthOntimeDeliveryRate(String vendorId, String dateType, int overDueDays, int advanceDays) throws InvokeException {
		// Rates keyed by Date in a Map.
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getLast12MonthOntimeDeliveryRate(vendorId, dateType, "PurchaseOrder", overDueDays, advanceDays);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItems(String vendorId, Date from, Date to, String dateType, int firstIndex, int maxLength) throws InvokeException {
		// Vendor items over a date range.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderItems(vendorId, from, to, dateType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderItemCount(String vendorId, Date from, Date to, String dateType) throws InvokeException {
		// Count partner of the vendor items.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderItemCount(vendorId, from, to, dateType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItemsByDate(String vendorId, Date from, Date to, String dateType, String status, int firstIndex, int maxLength) throws InvokeException {
		// Fixed false before paging.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderItemsByDate(vendorId, from, to, dateType, status, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderItemCountByDate(String vendorId, Date from, Date to, String dateType, String status) throws InvokeException {
		// Count with the same false.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderItemCountByDate(vendorId, from, to, dateType, status, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public IncomeByMonthChartResult getNext12MonthPoShipAmount() throws InvokeException {
		// Next twelve months of order amounts with "PurchaseOrder".
		try{
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getNext12MonthOrderAmount("PurchaseOrder");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderByDateCount(String vendorId, Date fromDate, Date toDate, String dateType, String status) throws InvokeException {
		// The DAO method lacks Count in its name but returns this count.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderByDate(vendorId, fromDate, toDate, dateType, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorTotalAmountInPO> findVendorPurchaseOrderByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status, int firstIndex, int maxLength) throws InvokeException {
		// Vendor totals per order by date.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderByDate(vendorId, fromDate, toDate, dateType, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findCancelledPurchaseOrderItems(int firstIndex, int maxLength) throws InvokeException {
		// Paged cancelled items.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findCancelledPurchaseOrderItems(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCancelledPurchaseOrderItemsCount() throws InvokeException {
		// Count of cancelled items.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getCancelledPurchaseOrderItemsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderContractResult> findPurchaseContract(Date fromDate, Date toDate, String currency, String type) throws InvokeException {
		// Contract results by date, currency and type.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findPurchaseContract(fromDate, toDate, currency, type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByProject(String startWith, String status, String dateType, Date startDate, Date toDate, String project, int firstIndex, int maxLength) throws InvokeException {
		// Items by project with paging.
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findPurchaseOrderItemsByProject(startWith, status, dateType, startDate, toDate, project, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
    /**
     * Count partner of the project item search.
     */
    @Override
    public int getPurchaseOrderItemCountByProject(String startWith, String status, String dateType, Date startDate, Date toDate, String project) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByProject(startWith, status, dateType, startDate,
                    toDate, project);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * projectName and requester move after firstIndex and length in the DAO call.
     */
    @Override
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(
                                                                                                               String searchText,
                                                                                                               String partType,
                                                                                                               String dateType,
                                                                                                               Date dateBegin,
                                                                                                               Date dateEnd, String vendorId, String buyer, String projectName, String requester, int firstIndex, int length) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResultsByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, buyer, firstIndex, length, projectName, requester);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * vendorIdLike passes through in the DAO's own slot.
     */
    @Override
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(
                                                                                                               String searchText,
                                                                                                               String partType,
                                                                                                               String dateType,
                                                                                                               Date dateBegin,
                                                                                                               Date dateEnd, String vendorId, boolean vendorIdLike, int firstIndex, int length) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResultsByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, vendorIdLike, firstIndex, length);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Passes vendorId, then true, an empty string and two false values before buyer, project and
     * requester.
     */
    @Override
    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(
                                                                             String searchText,
                                                                             String partType,
                                                                             String dateType,
                                                                             Date dateBegin,
                                                                             Date dateEnd, String vendorId, String buyer, String projectName, String requester) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, true, "", false, false, buyer, projectName, requester);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Shorter DAO form without buyer, project or requester.
     */
    @Override
    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(
                                                                             String searchText,
                                                                             String partType,
                                                                             String dateType,
                                                                             Date dateBegin,
                                                                             Date dateEnd, String vendorId, boolean vendorIdLike) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, false, "", false, false);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Creates a swap order for a vendor, returning a String.
     */
    @Override
    public String addSwapOrder(String vendId) throws InvokeException {
        try {
            return (String) new AddSwapOrderExecuter(vendId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Update through an executer.
     */
    @Override
    public SwapOrderVO updateSwapOrder(SwapOrderVO vo) throws InvokeException {
        try {
            return (SwapOrderVO) new UpdateSwapOrderExecuter(vo, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Direct DAO delete, unlike cancelSwap.
     */
    @Override
    public void deleteSwapOrder(SwapOrderVO vo) throws InvokeException {
        try {
            new SwapOrderDao(getBB2Account()).deleteSwapOrder(vo);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * Loads one swap order by number.
     */
    @Override
    public SwapOrderVO getSwapOrderVOBySwapNumber(String swapNumber) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderVOBySwapNumber(swapNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * Paged open swap orders.
     */
    @Override
    public Collection<SwapOrderListResult> findOpenSwapOrder(String swoNumber, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findOpenSwapOrder(swoNumber, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count of open swap orders.
     */
    @Override
    public int getOpenSwapOrderCount(String swoNumber) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getOpenSwapOrderCount(swoNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Filters pass through in order.
     */
    @Override
    public Collection<SwapOrderItemListResult> findSwapOrderByDate(String swoNumber,
                                                                   PartPK partPk,
                                                                   String dateType,
                                                                   Date startDate,
                                                                   Date toDate,
                                                                   String vendorId,
                                                                   String buyer,
                                                                   String projectName,
                                                                   String relatedDoc,
                                                                   String status,
                                                                   String partFrom,
                                                                   int firstIndex,
                                                                   int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findSwapOrderByDate(swoNumber, partPk, dateType, startDate, toDate, vendorId, buyer, projectName, relatedDoc, status, partFrom, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count with the same filters.
     */
    @Override
    public int getSwapOrderCountByDate(String swoNumber,
                                       PartPK partPk,
                                       String dateType,
                                       Date startDate,
                                       Date toDate,
                                       String vendorId,
                                       String buyer,
                                       String projectName,
                                       String relatedDoc,
                                       String status,
                                       String partFrom) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderCountByDate(swoNumber, partPk, dateType, startDate, toDate, vendorId, buyer, projectName, relatedDoc, status, partFrom);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged cancelled swap orders.
     */
    @Override
    public Collection<SwapOrderItemListResult> findCancelledSwapOrder(int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findCancelledSwapOrder(firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count of cancelled swap orders.
     */
    @Override
    public int getCancelledSwapOrderCount() throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getCancelledSwapOrderCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * isTool is forwarded unchanged.
     */
    @Override
    public SwapOrderItemVO initSwapOrderItem(SwapOrderVO toVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws InvokeException {
        try {
            return (SwapOrderItemVO) new InitSwapOrderItemExecuter(toVo, partPk, quantity, isTool, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Approval through an executer.
     */
    @Override
    public SwapOrderVO approvalSwapOrder(SwapOrderVO toVO) throws InvokeException {
        try {
            return (SwapOrderVO) new ApproveSwapOrderExecuter(toVO, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Status array filter.
     */
    @Override
    public Collection<SwapOrderListResult> findSwapOrders(String swoNumber, String vendorId, String buyer, String projectName, String relatedDoc, String[] status, Date startDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findSwapOrders(swoNumber, vendorId, buyer, projectName, relatedDoc, status, startDate, toDate, firstIndex, maxLength);

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count with the same filters.
     */
    @Override
    public int getSwapOrdersCount(String swoNumber, String vendorId, String buyer, String projectName, String relatedDoc, String[] status, Date startDate, Date toDate) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrdersCount(swoNumber, vendorId, buyer, projectName, relatedDoc, status, startDate, toDate);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Creates an approval by employee id.
     */
    @Override
    public SwapOrderApprovalVO addSwapOrderApproval(String employeeId) throws InvokeException {
        try {
            return (SwapOrderApprovalVO) new AddSwapOrderApprovalExecuter(employeeId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * The executer's result is discarded.
     */
    @Override
    public void updateSwapOrderApproval(SwapOrderApprovalVO vo) throws InvokeException {
        try {
            new UpdateSwapOrderApprovalExecuter(vo, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Direct DAO delete by employee id.
     */
    @Override
    public void deleteSwapOrderApproval(String employeeId) throws InvokeException {
        try {
            new SwapOrderDao(getBB2Account()).deleteSwapOrderApproval(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * Loads one approval by employee id.
     */
    @Override
    public SwapOrderApprovalVO getSwapOrderApprovalByEmployeeId(String employeeId) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderApprovalByEmployeeId(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged list of swap approvals.
     */
    @Override
    public Collection<SwapOrderApprovalVO> findAllSwapOrderApproval(int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findAllSwapOrderApproval(firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * The DAO result goes through Integer.valueOf and is unboxed on return.
     */
    @Override
    public int getAllSwapOrderApprovalCount() throws InvokeException {
        try {
            return Integer.valueOf(new SwapOrderDao(getBB2Account()).getAllSwapOrderApprovalCount());
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Imports raw Map rows through PurchaseOrderDao.
     */
    @Override
    public void importTempMpn(Collection<Map> datas) throws InvokeException {
        try {
            new PurchaseOrderDao(getBB2Account()).importTempMpn(datas);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    /**
     * All MPN parts as raw Maps.
     */
    @Override
    public Collection<Map> findAllMPNParts() throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllMPNParts();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Saves Map rows through an executer.
     */
    @Override
    public void saveMPNPart(ArrayList<Map> datas) throws InvokeException {
        try {
            new SaveMPNPartExecuter(datas, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Creates an order from MPN parts for a vendor.
     */
    @Override
    public String addPurchaseOrderByMPNPart(String vendorId) throws InvokeException {
        try {
            return (String) new AddPurchaseOrderByMPNPartExecuter(vendorId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * General form of findAllPurchaseOrders, with start from the caller.
     */
    public Collection<PurchaseOrderListResult> findAllPurchaseOrdersWithStart(String start, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrders(start, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * General count form.
     */
    public int getAllPurchaseOrdersCountWithStart(String start) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrdersCount(start);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Uses a sales-package executer with a fixed false.
     */
    @Override
    public BigDecimal getInitDefaultCostPerUnit(BB2Part part, String poNumber) throws InvokeException {
        try {
            return (BigDecimal) new InitDefaultPartPricePerUnit(part, false, poNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Cancel through an executer, unlike deleteRequestForQuote.
     */
    @Override
    public String cancelRfq(String rfqNumber) throws InvokeException {
        try {
            return (String) new CancelRfqExecuter(rfqNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Cancel of a swap order through an executer.
     */
    @Override
    public String cancelSwap(String swapNumber) throws InvokeException {
        try {
            return (String) new CancelSwapExecuter(swapNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Cancel of a return through an executer.
     */
    @Override
    public String cancelRTV(String rtvNumber) throws InvokeException {
        try {
            return (String) new CancelRTVExecuter(rtvNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * clientMap passes through.
     */
    @Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrdersByRefdoc(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrdersByRefdoc(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * "ByBy" matches the DAO name.
     */
    @Override
    public int getPurchaseOrdersCountByByRefdoc(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrdersCountByByRefdoc(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Returns a count.
     */
    @Override
    public int getPurchasedPartInfor(Date dateFrom, Date dateTo, String partFrom, String partNumber, String partType, String vendorId, String productCode) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchasedPartInfor(dateFrom, dateTo, partFrom, partNumber, partType, vendorId, productCode);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged purchased part rows.
     */
    @Override
    public Collection<InventoryListResult> findPurchasedPartInfor(Date dateFrom, Date dateTo, String partFrom, String partNumber, String partType, String vendorId, String productCode, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchasedPartInfor(dateFrom, dateTo, partFrom, partNumber, partType, vendorId, productCode, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * Totals per refdoc.
     */
    @Override
    public Collection<PurchaseOrderItemListResult> getPurchaseOrdersByRefdocTotal(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrdersByRefdocTotal(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Parameters Map passes through.
     */
    @Override
    public BigDecimal getLastYearReceiverAvgCost(Map parameters) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getLastYearReceiverAvgCost(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged part boilerplates by part.
     */
    @Override
    public Collection<PartBoilerplateListResult> findPartBPListResultByPart(Map parameters, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPartBPListResultByPart(parameters, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of the part boilerplate search.
     */
    @Override
    public int getPartBPListResultByPartCount(Map parameters) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPartBPListResultByPartCount(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Same DAO call deletePurchaseOrderBP makes with a "bpID" map.
     */
    @Override
    public void deletePartBp(Map parameters) throws InvokeException {
        try {
            new PurchaseOrderDao(getBB2Account()).deletePartBp(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Updates part boilerplates from a map.
     */
    @Override
    public void updatePartBPs(Map parameters) throws InvokeException {
        try {
            new PurchaseOrderDao(getBB2Account()).updatePartBPs(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged part boilerplate VOs by part.
     */
    @Override
    public Collection<PartBoilerplateVO> findPartBPsByPart(Map parameters, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPartBPsByPart(parameters, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged detail rows of the part requirement report.
     */
    @Override
    public Collection<PartRequiredReportDetailListResult> findPartRequiredReportDetailList(Map args, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPartRequiredReportDetailList(args, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * All default boilerplates.
     */
    @Override
    public Collection<PurchaseOrderBoilerplateVO> getAllDefaultBP() throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllDefaultBP();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Receivers by related doc and vendor.
     */
    @Override
    public Collection<PfReceiverVO> findPfReceiverByRelatedDoc(String relatedDoc, String vendorID) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPfReceiverByRelatedDoc(relatedDoc, vendorID);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

	/**
	 * Capital W form with startWith.
	 */
	@Override
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderWithPrepay(String startWith, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderWithPrepay(startWith, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count with startWith.
	 */
	@Override
	public int getOpenPurchaseOrderWithPrepayCount(String startWith) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderWithPrepayCount(startWith);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
