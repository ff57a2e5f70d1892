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

	/**
 * Gives access to purchase orders: creating, copying, updating, approving, cancelling
 * and deleting them, plus the lookups and counts for purchase orders and their items.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox {
	/**
	 * Every call below reads the account through getBB2Account() at call time, so each executer
	 * and DAO acts for the account given here.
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
		try {
			// Executers return a plain object, so the cast fixes the result type; a result of any
			// other type fails here with a ClassCastException, not an InvokeException.
			return (PurchaseOrderVO)(new AddPurchaseOrderExecuter(vendorId, getBB2Account()).execute());
		} catch (BizException bex) {
			// Only BizException is wrapped; runtime exceptions from the executer pass through
			// unchanged.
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
		try {
			// Unlike addPurchaseOrder, this returns only the new purchase order number, not the
			// order itself.
			return (String)(new AddPurchaseOrderFromRequestForQuoteExecuter(quoteNumber, vendorId, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		}
	}
	@Override
    public PurchaseOrderVO copyPurchaseOrderFromSalesOrder(SO2POAgent soAgent) throws InvokeException {
		try {
			// The sales-order data comes entirely from the agent; the result is the created
			// purchase order.
			return (PurchaseOrderVO)(new AddPurchaseOrderFromSalesOrderExecuter(soAgent, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public String copyPurchaseOrderFromPurchaseOrder(PO2POAgent poAgent) throws InvokeException {
		try {
			// Returns the number of the copy as a String, as the request-for-quote variant does.
			return (String)(new CopyPurchaseOrderExecuter(poAgent, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		}
	}
	@Override
    public String addPurchaseOrderFromWISeq(String vendorId, WorkOrderWorkInstructionSequencePK seqPk) 
	    throws InvokeException {

		try {
			// Builds one purchase order for one work instruction sequence and returns its number.
			return (String) (new AddPurchaseOrderFromWISeqExecuter
			    (vendorId, seqPk, getBB2Account())).execute();
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
}
	@Override
    public Collection<String> addPurchaseOrderFromWISeq(POForWISeqAgent agent) 
	    throws InvokeException {

		try {
			// The agent form can produce several purchase orders, so it returns all their numbers;
			// the cast to Collection<String> is unchecked, so element types are not verified here.
			return (Collection<String>) (new AddPurchaseOrderForWISeqExecuter
			    (agent, getBB2Account())).execute();
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
}
	@Override
    public String updatePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		try {
			// The update goes through the executer rather than the DAO, so it runs the same
			// business rules as the other executer calls and reports failures as BizException.
			return (String)(new UpdatePurchaseOrderExecuter(purVO, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		try {
			// Approval by value object; the overload below approves by purchase order number with
			// the same executer.
			return (PurchaseOrderVO)(new ApprovePurchaseOrderExecuter(purVO, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public PurchaseOrderVO approvePurchaseOrder(String purchasORderNumber) throws InvokeException {
		try {
			// Same approval as above, starting from a number instead of a loaded value object.
			return (PurchaseOrderVO)(new ApprovePurchaseOrderExecuter(purchasORderNumber, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public void deletePurchaseOrder(PurchaseOrderVO purVO) throws InvokeException {
		// Deletes through the DAO directly, with no executer, so only database failures
		// (DBAccessException) are wrapped here.
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrder(purVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public boolean isPurchaseOrderExistent(String purNumber) throws InvokeException {
		try {
			// A new DAO is built per call and never reused, so no state carries between calls.
			return (new PurchaseOrderDao(getBB2Account())).isPurchaseOrderExistent(purNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public String getPurchaseOrderStatus(String purNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderStatus(purNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public String cancelPurchaseOrder(String poNumber) throws InvokeException {
		try {
			// Cancelling returns a String result from the executer rather than the updated order.
			return (String)(new CancelPurchaseOrderExecuter(poNumber, getBB2Account()).execute());
		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
    public Collection<PurchaseOrderListResult> findAllPurchaseOrders(int firstIndex, int length) throws InvokeException {
		try {
			// The entry type is fixed to "P" here; findOpenPurchaseOrder below takes it from the
			// caller instead.
			return (new PurchaseOrderDao(getBB2Account())).findAllPurchaseOrders("P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getAllPurchaseOrdersCount() throws InvokeException {
		try {
			// Uses the same fixed "P" as findAllPurchaseOrders so the total matches the paged
			// list.
			return (new PurchaseOrderDao(getBB2Account())).getAllPurchaseOrdersCount("P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderByPoNumber(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
	public BigDecimal getPurchaseOrderApPrepayPaid(String poNumber) throws InvokeException {
		try {
			// Returns the amount from the DAO's getPurchaseOrderApPrepayGl query.
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderApPrepayGl(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	
	@Override
	public BigDecimal getPurchaseOrderApPrepayApply(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderApPrepayApply(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
	public Collection<Map> findPurchaseOrderApPrepays(String[] poNumbers) throws InvokeException {
		try {
			// Looks up prepay rows for several purchase orders in one call; the result holds
			// untyped Maps.
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderApPrepays(poNumbers);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			// Paged by firstIndex and length; pair with getOpenPurchaseOrderCount using the same
			// entryType for the total.
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrder(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findPurchaseOrdersForReceiving(String poNumber, String vendorName, 
            String partNumber, String itemName, int firstIndex, int length) 
	    throws InvokeException {
		try {
			// All four filters go to the DAO unchanged; getPurchaseOrdersForReceivingCount must
			// get the same ones for the count to match this page.
			return (new PurchaseOrderDao(getBB2Account())).
			    findPurchaseOrdersForReceiving(poNumber, vendorName, partNumber, itemName, 
			    firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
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
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderForReceiver(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderForReceiver(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderForReceiverCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderForReceiverCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderwithPrepay(String entryType, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderwithPrepay(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderwithPrepayCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderwithPrepayCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrdertRelatedDoc(String entryType,  String refDoc, int firstIndex, int length) throws InvokeException {
		try {
			// refDoc narrows the open orders; use the same entryType and refDoc in the count
			// below.
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrdertRelatedDoc(entryType, refDoc, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrdertRelatedDocCount(String entryType, String refDoc) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrdertRelatedDocCount(entryType, refDoc);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
    public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItems(int firstIndex, int length) throws InvokeException {
		try {
			// Item lists also fix the entry type to "P", matching getAllPurchaseOrderItemsCount.
			return (new PurchaseOrderDao(getBB2Account())).findAllPurchaseOrderItems("P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getAllPurchaseOrderItemsCount() throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getAllPurchaseOrderItemsCount("P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderCheckListResult> findAllPurchaseOrderCheckListResults(int firstIndex, int length)
			throws InvokeException {
		// Delegates with "P" as the entry type, so it returns exactly what
		// findPurchaseOrderCheckListResults("P", ...) returns.
		return findPurchaseOrderCheckListResults("P", firstIndex, length);
	}	
	@Override
    public int getAllPurchaseOrderCheckListResultsCount() throws InvokeException {
		// Delegates with "P", keeping this count in step with
		// findAllPurchaseOrderCheckListResults.
		return getPurchaseOrderCheckListResultsCount("P");
	}	
	@Override
    public Collection<PurchaseOrderCheckListResult> findPurchaseOrderCheckListResults(String entryType, int firstIndex, int length)
			throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderCheckListResults(entryType, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}	
	@Override
    public int getPurchaseOrderCheckListResultsCount(String entryType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderCheckListResultsCount(entryType);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}	

	@Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws InvokeException {
		try {
			// The part lookups fix the entry type to "P" at the DAO; callers cannot choose another
			// one.
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderItemsByPartPk(partPk, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemCountByPartPk(partPk, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderItemsByPartPk(partPk, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderItemCountByPartPk(partPk, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartNumberLike(String partNumberLike, String itemType, int firstIndex, int length) throws InvokeException {
		try {
			// itemType is passed as given, alongside the fixed "P"; use the same values in the
			// count method.
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderItemsByPartNumberLike(partNumberLike, itemType, "P", firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getPurchaseOrderItemCountByPartNumberLike(String partNumberLike, String itemType) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemCountByPartNumberLike(partNumberLike, itemType, "P");
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
    public Collection<PurchaseOrderListResult> findPurchaseOrderByPoNumber(String poNumber, int firstIndex, int length) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).findPurchaseOrderByPoNumber(poNumber, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getPurchaseOrderCountByPoNumber(String poNumber) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderCountByPoNumber(poNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByProjectLike(String projectLike, int firstIndex, int length) throws InvokeException {
		try {
			// Entry type "P" comes first here, before the project pattern.
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByProjectLike("P", projectLike, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderCountsByProjectLike(String projectLike) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCountsByProjectLike("P", projectLike);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByRequesterLike(String requesterLike, int firstIndex, int length) throws InvokeException {
		try {
			// Entry type "P" comes first, as in the project lookup above.
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByRequesterLike("P", requesterLike, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public int getOpenPurchaseOrderCountsByRequesterLike(String requesterLike) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getOpenPurchaseOrderCountsByRequesterLike("P", requesterLike);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public PurchaseOrderItemVO addPurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			// Returns the item as the DAO gives it back after the insert, not the object passed
			// in.
			return (new PurchaseOrderDao(getBB2Account())).addPurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public PurchaseOrderItemVO getPurchaseOrderItemByPk(PurchaseOrderItemPK purItemPK) throws InvokeException {
		try {
			return (new PurchaseOrderDao(getBB2Account())).getPurchaseOrderItemByPk(purItemPK);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public void updatePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).updatePurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public void deletePurchaseOrderItem(PurchaseOrderItemVO purItemVO) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrderItem(purItemVO);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
    public void deletePurchaseOrderItems(String purchaseOrderNumber) throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).deletePurchaseOrderItems(purchaseOrderNumber);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}

	@Override
	public Collection<PurchaseOrderItemVO> getPOItemsforRtv(String purchaseNumber) throws InvokeException {

		try {
			// Goes through an executer, so failures are BizException; the collection cast is
			// unchecked.
			return (Collection<PurchaseOrderItemVO>) (new GetPurchaseOrderItemsforRTVExecuter(purchaseNumber, 
			    getBB2Account())).execute();

		} catch (BizException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public void setPurchaseOrderItemReferenceDocOne(PurchaseOrderItemPK purItemPK, 
            String refDocOne)  throws InvokeException {
		try {
			(new PurchaseOrderDao(getBB2Account())).setPurchaseOrderItemReferenceDocOne(purItemPK, refDocOne);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
	@Override
    public Collection<PurchaseOrderListResult> findOpenPurchaseOrderNotAcknowledged(
            int firstIndex, int length) 
            throws InvokeException {
		try {
			// Passes false for the acknowledged flag, so only open orders not yet acknowledged
			// come back, with entry type "P".
			return (new PurchaseOrderDao(getBB2Account())).findOpenPurchaseOrderByAcknowledged(
					"P", false, firstIndex, length);
		} catch (DBAccessException bex) {
			throw new InvokeException(bex);
		} 
	}
}
