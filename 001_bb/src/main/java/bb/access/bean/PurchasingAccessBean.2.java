package bb.access.bean;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RtvShipperDao;
import bb.biz.pur.executer.InitPurchaseOrderItemExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.Money;
import bb.common.POStatisticsResult;
import bb.common.PartDueAddressListResult;
import bb.common.PartPK;
import bb.common.PartWithInventoryInfoListResult;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderOpenDueListResult;
import bb.common.RtvShipperItemListResult;
import bb.common.TotalByDateResult;
import bb.common.box.PurchasingBox;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Facade over the purchasing DAOs. Every method builds a fresh DAO on getBB2Account() for that one
 * call, so no DAO state is shared between calls. Every DBAccessException, and the BizException
 * from the executer, is rethrown wrapped in InvokeException, so callers only ever see
 * InvokeException.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox {

	@Override
	public int getOpenPurchaseOrderNotAcknowledged() throws InvokeException{
		try{
			// The "P" first argument is fixed across nearly every PurchaseOrderDao call in this
			// class. Keep it identical in a find method and its matching count method, or the page
			// contents and the total row count will disagree.
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderByAcknowledged("P", false);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	/**
	 * Paged list. firstIndex and size pass straight to the DAO without checks.
	 * getPurchaseOrderCountByRange takes the same filters and gives the total for paging.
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
	 * Uses the same filters as findPurchaseOrderByRange. A filter added to one must be added to
	 * the other, or page counts will be wrong.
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
	 * Writes through to the DAO immediately. No validation of pk or referenceDocTwo happens here.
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
	 * Clears by document value rather than by item key, so it can touch every item that carries
	 * this reference.
	 */
	@Override
	public void clearPurchaseOrderItemReferenceDocOne(String referenceDoc) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearPurchaseOrderItemReferenceDocOne(referenceDoc);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	@Override
	public void clearPurchaseOrderItemReferenceDocTwo(String referenceDoc) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearPurchaseOrderItemReferenceDocTwo(referenceDoc);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	/**
	 * Clears by item key. Compare clearPurchaseOrderItemReferenceDocOne, which clears by document
	 * value.
	 */
	@Override
	public void clearAllReferenceDocOnesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearAllReferenceDocOnesToPurchaseOrderItem(pk);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

	@Override
	public void clearAllReferenceDocTwoesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			new PurchaseOrderDao(getBB2Account()).clearAllReferenceDocTwoesToPurchaseOrderItem(pk);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	/**
	 * The PartPK is built from partNumberLike and itemType, so both part filters reach the DAO as
	 * one key. The literal true after orderNumberLike is fixed for every caller and cannot be
	 * chosen through this interface.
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
	 * Mirrors findPurchaseOrderItemByDate, including the fixed true flag. Keep both argument lists
	 * in step so the count matches the pages.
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
	
	@Override
	public boolean isPurchaseOrderItemExistent(PurchaseOrderItemPK pk) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).isPurchaseOrderItemExistent(pk);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Takes the same filters as the item search, but the DAO call has no fixed boolean after
	 * orderNumberLike. Totals therefore do not go through that flag.
	 */
	@Override
	public Collection<TotalByDateResult> findPoTotalByDateResults(String dateType, Date fromDate, Date toDate, 
			String category, String partNumberLike, String itemType, String shipToLike, String vendorIdLike, 
			String projectLike, String itemRefOne, String itemRefTwo, String currencyLike, String orderNumberLike, 
			String accountNumberLike, String orderRef, boolean showNotdueItems, String productCode, Map partTypes) throws InvokeException{
		try{
			// Built the same way as in findPurchaseOrderItemByDate, so totals and lists key the
			// part filter identically.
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
		// Unlike most queries here, the statistics calls pass no "P" argument. The list filters on
		// status, while the count and total methods take category in that position.
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderStatistics(
					project, orderNumberLike, vendorName, status, itemRefOneLike, firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}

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
	 * Open-item page. getOpenPurchaseOrderItemCount gives the matching total.
	 */
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItems(int firstIndex, int size) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderItems("P", firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	@Override
	public int getOpenPurchaseOrderItemCount() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemCount("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	@Override
	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItems(int firstIndex, int size) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderItems("P", firstIndex, size);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	@Override
	public int getPastDuePurchaseOrderItemCount() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemCount("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Returns a collection of Money rather than one sum, so totals come back as separate Money
	 * values rather than being combined here.
	 */
	@Override
	public Collection<Money> findPastDuePurchaseOrderTotal() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderTotal("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	@Override
	public Collection<Money> findOpenPurchaseOrderTotal() throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderTotal("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Totals for the open items that findOpenPurchaseOrderItemByShipVia pages through, using the
	 * same vendorId and shipVia filters.
	 */
	@Override
	public Collection<TotalByDateResult> getOpenPurchaseOrderItemByShipViaTotal(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemByShipViaTotal("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	@Override
	public int getOpenPurchaseOrderItemByShipVia(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemByShipVia("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}
	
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
	 * Past-due counterpart of the ship-via open methods. The vendorId and shipVia filters are the
	 * same.
	 */
	@Override
	public Collection<TotalByDateResult> getPastDuePurchaseOrderItemByShipViaTotal(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemByShipViaTotal("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}		
	}
	
	@Override
	public int getPastDuePurchaseOrderItemByShipVia(String vendorId, String shipVia) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderItemByShipVia("P", vendorId, shipVia);
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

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

	@Override
	public Collection<PartDueAddressListResult> findPoDueVendors() throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPoDueVendors("P");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	/**
	 * Not paged: every item of the order is returned in one collection.
	 */
	@Override
	public Collection<PurchaseOrderItemVO> findPurchaseOrderItemsByPoNumber(String poNumber) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public int getPurchaseOrderItemCountByPoNumber(String poNumber) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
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
	
	@Override
	public int getOpenPurchaseOrderCountByBuyer(String buyerCode) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderCountByBuyer("P", buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}

	@Override
	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderByBuyer(String buyerCode, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findPastDuePurchaseOrderByBuyer("P", buyerCode, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}	
	}

	@Override
	public int getPastDuePurchaseOrderCountByBuyer(String buyerCode) throws InvokeException{
		try{
			return new PurchaseOrderDao(getBB2Account()).getPastDuePurchaseOrderCountByBuyer("P", buyerCode);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * "Open" and "due" by buyer share one DAO method. The third argument is false here and in
	 * getOpenPurchaseOrderItemCountByBuyerCode.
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
	 * Flags must match findOpenPurchaseOrderItemByBuyerCode (true, false) for the count to fit its
	 * pages.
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
	 * Same DAO method as the open variant, with the third argument set to true. The rest of the
	 * arguments are unchanged.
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
	 * Flags must match findDuePurchaseOrderItemByBuyerCode (true, true).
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
	 * Goes to PartDao, not PurchaseOrderDao, and takes no "P". The boolean is fixed to false, as
	 * in getPartByBuyerCodeCount.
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
	 * Must pass the same false flag as findPartByBuyerCode so the count covers the same parts.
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
	 * Delegates to an executer rather than a DAO. execute() is cast to PurchaseOrderItemVO, so any
	 * other result type fails with ClassCastException, which is not wrapped. Only BizException
	 * becomes InvokeException.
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
	 * Uses RtvShipperDao. The result is not paged.
	 */
	@Override
	public Collection<RtvShipperItemListResult> getRtvShipperByPoNumber(String poNumber) throws InvokeException {
		try{
			return new RtvShipperDao(getBB2Account()).getRtvShipperByPoNumber(poNumber);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * All orders for the address, open or not. findOpenPurchaseOrderByAddressId narrows this to
	 * open ones.
	 */
	@Override
	public Collection<PurchaseOrderListResult> findAllPurchaseOrderByAddressId(String addressId, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderByAddressId("P", addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public int getAllPurchaseOrderCountByAddressId(String addressId) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderCountByAddressId("P", addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByAddressId(String addressId, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderByAddressId("P", addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	@Override
	public int getOpenPurchaseOrderCountByAddressId(String addressId) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderCountByAddressId("P", addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	/**
	 * Item-level address queries take a caller-supplied startWith in place of the fixed "P" the
	 * order-level methods use.
	 */
	@Override
	public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderItemsByAddressId(startWith, addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}

	/**
	 * Count for findAllPurchaseOrderItemsByAddressId. Pass the same startWith and addressId.
	 */
	@Override
	public int getAllPurchaseOrderItemsCountByAddressId(String startWith, String addressId) throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderItemsCountByAddressId(startWith, addressId);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
	/**
	 * Open-item page by address. startWith is passed through unchanged, as in the "all" variant.
	 */
	@Override
	public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int size) 
		throws InvokeException {
		try{
			return new PurchaseOrderDao(getBB2Account()).findOpenPurchaseOrderItemsByAddressId(startWith, addressId, firstIndex, size);
		}catch(DBAccessException ex){
			throw new InvokeException(ex);
		}		
	}
	
}
