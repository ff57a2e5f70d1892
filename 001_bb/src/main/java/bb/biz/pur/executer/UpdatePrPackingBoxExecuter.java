/*
 * Applies an edited packing box to its proforma receiver and carries the quantity changes into
 * purchase order items and part stock-in-transit (SIT) quantities. The constructor loads the
 * receiver and indexes its boxes, its items and the box's old contents by receiver-item key. It
 * indexes the requested contents the same way and compares the two sides. Added lines become new
 * receiver items, removed lines are dropped and changed lines get a new shipped quantity; each
 * signed difference is recorded in needUpdateMap. The box VO is then copied onto the stored box
 * and the receiver's sets are refilled. execute saves the receiver, then applies each difference
 * to the purchase order item and the part.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PVFactory;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PfReceiverItemPK;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PurchaseOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class UpdatePrPackingBoxExecuter extends Executer {
	private VgDao vgDao;
	private PurchaseOrderDao poDao;
	private PfReceiver prPo;
	/**
	 * Signed quantity change per receiver-item key, filled by the constructor and read in
	 * insertion order by execute: positive for added or increased lines, negative for removed or
	 * reduced ones.
	 */
	private LinkedHashMap<PfReceiverItemPK, BigDecimal> needUpdateMap = new LinkedHashMap<PfReceiverItemPK, BigDecimal>();
	/**
	 * Purchase orders loaded so far, by number, so that repeated lookups reuse the same object.
	 */
	private LinkedHashMap<String, PurchaseOrder> poMap = new LinkedHashMap<String, PurchaseOrder>();
	/**
	 * Items of every purchase order looked up through getPurchaseOrderItemByPK, by their key.
	 */
	private LinkedHashMap<PurchaseOrderItemPK, PurchaseOrderItem> poiMap = new LinkedHashMap<PurchaseOrderItemPK, PurchaseOrderItem>();
	/**
	 * Working copy of the receiver's items that later replaces the receiver's item set.
	 */
	LinkedHashMap<PfReceiverItemPK, PfReceiverItem> items = new LinkedHashMap<PfReceiverItemPK, PfReceiverItem>();
	LinkedHashMap<PrPackingBoxPK, PrPackingBox> pbItems = new LinkedHashMap<PrPackingBoxPK, PrPackingBox>();
	// 和PrPackingBoxItem表对应
	LinkedHashMap<PfReceiverItemPK, PrPackingBoxItem> oldMap = new LinkedHashMap<PfReceiverItemPK, PrPackingBoxItem>();
	/**
	 * Requested box contents, keyed like oldMap so that old and new lines for the same purchase
	 * order item match.
	 */
	LinkedHashMap<PfReceiverItemPK, PrPackingBoxItemVO> newMap = new LinkedHashMap<PfReceiverItemPK, PrPackingBoxItemVO>();
	public UpdatePrPackingBoxExecuter(PrPackingBoxVO pbVo, BB2Account account) throws BizException {
		super(account);
		this.vgDao = new VgDao(getAccount());
		this.poDao = new PurchaseOrderDao(getAccount());
		try {
			// The box named by pbVo is fetched from pbItems without a null check here and when
			// copying, so it is expected to exist on this receiver.
			prPo = vgDao.getPfReceiverPO(pbVo.getPk().getPfReceiverNumber());
			if(prPo.getPrPackingBoxes()!= null && !prPo.getPrPackingBoxes().isEmpty())
				for(PrPackingBox item:(Set<PrPackingBox>) prPo.getPrPackingBoxes()){
					pbItems.put(item.getPk(), item);
				}
			if(prPo.getItems()!= null && !prPo.getItems().isEmpty())
				for(PfReceiverItem item:(Set<PfReceiverItem>) prPo.getItems()){
					items.put(item.getPk(), item);
				}
			
			if(pbItems.get(pbVo.getPk()).getPackingBoxItems()!= null && !pbItems.get(pbVo.getPk()).getPackingBoxItems().isEmpty())
				for(PrPackingBoxItem oldItem: (Set<PrPackingBoxItem>) pbItems.get(pbVo.getPk()).getPackingBoxItems()){
					// The purchase order number is upper-cased in the key, so old and new lines
					// that differ only in case count as the same line.
					PfReceiverItemPK pk = new PfReceiverItemPK(oldItem.getPk().getPfReceiverNumber(), oldItem.getPk().getPurchaseOrderNumber().toUpperCase(), oldItem.getPk().getPurchaseOrderItemNumber());
					oldMap.put(pk, oldItem);
				}
			
			if(pbVo.getPackingBoxItems()!= null && !pbVo.getPackingBoxItems().isEmpty())
			for(PrPackingBoxItemVO item: (Set<PrPackingBoxItemVO>) pbVo.getPackingBoxItems()){
				PfReceiverItemPK pk = new PfReceiverItemPK(item.getPk().getPfReceiverNumber(), item.getPk().getPurchaseOrderNumber().toUpperCase(), item.getPk().getPurchaseOrderItemNumber());
				newMap.put(pk, item);
			}
			
			// Union of both key sets, old keys first, so each line present on either side is
			// visited once.
			LinkedHashSet<PfReceiverItemPK> pks = new LinkedHashSet<PfReceiverItemPK>();
			pks.addAll(oldMap.keySet());
			pks.addAll(newMap.keySet());
			
			for(PfReceiverItemPK pk:pks){
				PrPackingBoxItem oldItem= oldMap.get(pk);
				PrPackingBoxItemVO item = newMap.get(pk);
				
				// New line: a receiver item is built from the purchase order item and numbered one
				// past the current highest, and its full quantity is recorded as a positive
				// change.
				if(oldItem==null && item !=null){
					PurchaseOrderItem poItem = getPurchaseOrderItemByPK(
							new PurchaseOrderItemPK(item.getPk().getPurchaseOrderNumber().toUpperCase(), item.getPk().getPurchaseOrderItemNumber()));
					PurchaseOrder po = getPurchaseOrder(item.getPk().getPurchaseOrderNumber().toUpperCase());
					PfReceiverItem pfItem = initPfReceiverItem(pk, getNexItemNumber(), po, poItem, item.getQuantity());
					items.put(pk, pfItem);
					needUpdateMap.put(pk, item.getQuantity());
				}else if(oldItem!=null && item ==null) {
					// Removed line: the receiver item is dropped and the old quantity is recorded
					// negated, e.g. 5 becomes -5.
					items.remove(pk);
					needUpdateMap.put(pk, oldItem.getQuantity().negate());
				}
				else if(item.getQuantity().compareTo(oldItem.getQuantity()) != 0 ) { 
					PfReceiverItem pfItem = items.get(pk);
					pfItem.setQtyShipped(item.getQuantity());
					needUpdateMap.put(pk, item.getQuantity().subtract(oldItem.getQuantity()));
				}
			}
			
			// The edited box fields go onto the stored box object, which is the one placed back
			// into the receiver's box set.
			PVFactory.getInstance().copyVOToPO(pbVo, pbItems.get(pbVo.getPk()));
			if(prPo.getPrPackingBoxes()==null)
				prPo.setPrPackingBoxes(new HashSet(pbItems.values()));
			else {
				// Existing sets are cleared and refilled in place rather than replaced with new
				// sets.
				prPo.getPrPackingBoxes().clear();
				prPo.getPrPackingBoxes().addAll(pbItems.values());
			}
			if(prPo.getItems() == null)
				prPo.setItems(new HashSet(items.values()));
			else {
				prPo.getItems().clear();
				prPo.getItems().addAll(items.values());
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		
	}

	@Override
	public Object execute() throws BizException {
		
		try {
			// The receiver is saved first, and only then is each recorded difference added to the
			// SIT quantities.
			vgDao.updatePfReceiver(this.prPo);
			for(PfReceiverItemPK pk : needUpdateMap.keySet()){
				PurchaseOrderItem poi=this.getPurchaseOrderItemByPK(
						new PurchaseOrderItemPK(pk.getPurchaseOrderNumber().toUpperCase(), pk.getPurchaseOrderItemNumber()));
				// Adding a negative difference lowers the SIT quantity, e.g. a removed line of 5
				// reduces it by 5.
				poi.setSitQty(poi.getSitQty().add(needUpdateMap.get(pk)));
				this.poDao.updatePurchaseOrderItem(poi);
				// The same signed difference is applied to the part's SIT quantity, keyed by part
				// number, type and source.
				CommonUtil.addSitQty(new PartPK(poi.getPartNumber(), poi.getPartType()), poi.getPartFrom(), needUpdateMap.get(pk), getSystem());
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return this.prPo.getPfReceiverNumber();
	}

	/**
	 * Returns one more than the highest numeric item number among the current receiver items, or 1
	 * when there are none. Items added earlier in the same pass count, so two new lines get
	 * consecutive numbers.
	 */
	private int getNexItemNumber(){
		int result = 0;
		for(PfReceiverItem item : items.values()){
			int temp = new Integer(item.getPfReceiverItemNumber());
			result = temp > result ? temp : result;
		}
		return result + 1;
	}
	/**
	 * Loads an order on first request and caches it; a null result is not treated as cached and is
	 * fetched again.
	 */
	private PurchaseOrder getPurchaseOrder(String purchaseOrderNumber) throws DBAccessException{
		if(this.poMap.get(purchaseOrderNumber) ==null ){
			PurchaseOrder po = this.poDao.getPurchaseOrderPoByPoNumber(purchaseOrderNumber);
			this.poMap.put(purchaseOrderNumber, po);
		}
		return this.poMap.get(purchaseOrderNumber);
	}
	/**
	 * Every item of the order is added to poiMap on each call, and the lookup then uses the key
	 * exactly as given.
	 */
	private PurchaseOrderItem getPurchaseOrderItemByPK(PurchaseOrderItemPK pk) throws DBAccessException{
		PurchaseOrder po = this.getPurchaseOrder(pk.getPurchaseOrderNumber());
		for(PurchaseOrderItem item:po.getPurchaseOrderItem()){
			this.poiMap.put(item.getPk(), item);
		}
		return this.poiMap.get(pk);
	}
	
	/**
	 * Fills a new receiver item from the purchase order item, taking vendor and sales order number
	 * from the order. The list price comes from the cost per unit and the quantity from the
	 * quantity ordered, while the shipped quantity is the packed quantity.
	 */
	private PfReceiverItem initPfReceiverItem(PfReceiverItemPK itemPk, int itemNumber, PurchaseOrder po, PurchaseOrderItem poItem, BigDecimal qty){
		PfReceiverItem itemPo=new PfReceiverItem();
		itemPo.setPk(itemPk);
		itemPo.setPfReceiverItemNumber(BB2Util.formatIntegerNumber(itemNumber,3));
		itemPo.setQtyShipped(qty);
		itemPo.setAvgCost(itemPo.getAvgCost());
		itemPo.setDescription(poItem.getDescription());
		itemPo.setDiscount(poItem.getDiscount());
		itemPo.setItemComments(poItem.getItemComments());
		itemPo.setItemPrivateNotes(poItem.getItemPrivateNotes());
		itemPo.setListPrice(poItem.getCostPerUnit());
		itemPo.setMfg(poItem.getMfg());
		itemPo.setModelNumber(poItem.getModelNumber());
		itemPo.setMpn(poItem.getMpn());
		itemPo.setPartFrom(poItem.getPartFrom());
		itemPo.setPartNumber(poItem.getPartNumber());
		itemPo.setPartType(poItem.getPartType());
		itemPo.setQuantity(poItem.getQuantityOrdered());
		itemPo.setRevision(poItem.getRevision());
		itemPo.setSalesOrderNumber(po.getSalesOrderNumber());
		itemPo.setShipVia(poItem.getShipVia());
		itemPo.setStatus(poItem.getStatus());
		itemPo.setTaxRate(poItem.getTaxRate());
		itemPo.setUnit(poItem.getUnit());
		itemPo.setVendorId(po.getVendorId());
		// The ship date falls back to the current time when the receiver has none.
		if(this.prPo!=null && this.prPo.getShipDate()!=null)
			itemPo.setDateShipped(this.prPo.getShipDate());
		else 
			itemPo.setDateShipped(new Date());
		return itemPo;		
	}
}
