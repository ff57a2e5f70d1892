/*
 * Compares a submitted purchase order with its stored version item by item, keyed by item pk, and
 * records each difference as an UPDATE, ADD or DELETE entry on a pending OrderApproval. The
 * constructor does the whole comparison and also rewrites the submitted vo back to the stored
 * values, so pending changes are not applied until approved. It removes added items from vo,
 * restores deleted ones and resets the totals from the stored order. execute then saves the
 * approval if it has any entries, or deletes an earlier approval that no longer has any.
 */
package bb.biz.pur.executer;

import bb.access.dao.OrderApprovalDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class AddPurchaseOrderChangeApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddPurchaseOrderChangeApprovalExecuter.class);
	private OrderApprovalDao dao = null ;
	private PurchaseOrderDao POdao = null;
	private PurchaseOrderVO dbvo = null;
	/**
	 * Collects the entries built by the constructor; they replace the approval's items at the end.
	 */
	private Set<OrderApprovalItems> orderApprovalList = null;
	private OrderApproval orderApprovalPO = null;

	public AddPurchaseOrderChangeApprovalExecuter(PurchaseOrderVO vo, BB2Account account) throws BizException {
		this.setAccount(account);
		POdao = new PurchaseOrderDao(this.getAccount());
		dao = new OrderApprovalDao(this.getAccount());
		try {
			// An existing waiting approval for this order is reused, so a resubmission replaces
			// its entries instead of creating a second approval.
			orderApprovalPO = dao.getWaringOrderApprovalPO(vo.getPurchaseOrderNumber());
			if(orderApprovalPO == null){
				orderApprovalPO = new OrderApproval();
				orderApprovalList = new HashSet();
			}else{
				orderApprovalList = new HashSet();
			}
			// dbvo is the stored order, used both as the baseline for the comparison and as the
			// source of the totals.
			dbvo = POdao.getPurchaseOrderByPoNumber(vo.getPurchaseOrderNumber());
			
	        Collection<PurchaseOrderItemVO> VOItems = vo.getPurchaseOrderItem();
			Iterator it = VOItems.iterator();
			Map originalPartMap = new HashMap();
			Map newPartMap = new HashMap();
			// Stored items are indexed by pk, and the submitted pks are collected in newPartMap so
			// that deletions can be found afterwards.
			for(PurchaseOrderItemVO item2:dbvo.getPurchaseOrderItem()){
				originalPartMap.put(item2.getPk(),item2);
			}
			while(it.hasNext()){
				PurchaseOrderItemVO item = (PurchaseOrderItemVO)it.next();
				
				newPartMap.put(item.getPk(),item);
				PurchaseOrderItemVO item2 = (PurchaseOrderItemVO)originalPartMap.get(item.getPk());
				if(item2!=null){
					// A difference in any listed field makes an UPDATE. Part number and type are
					// compared ignoring case, with only the submitted value trimmed, and dates are
					// compared without their time.
					if(item.getQuantityOrdered().compareTo(item2.getQuantityOrdered())!=0 
							|| !(item.getPartNumber().trim().equalsIgnoreCase(item2.getPartNumber()))
							|| !(item.getPartType().trim().equalsIgnoreCase(item2.getPartType()))
							|| item.getCostPerUnit().compareTo(item2.getCostPerUnit())!=0
							|| item.getDiscount().compareTo(item2.getDiscount())!=0
							|| item.getTaxRate().compareTo(item2.getTaxRate())!=0
							|| BB2Util.compareDateWithoutTime(item.getDateRequired(),item2.getDateRequired())!=0
							|| BB2Util.compareDateWithoutTime(item.getArriveDate(),item2.getArriveDate())!=0
							|| !(item.getRefDocOnes().equals(item2.getRefDocOnes()))
							|| !(item.getRefDocTwoes().equals(item2.getRefDocTwoes()))
							|| item.isIcrRequiredWhenReceiverNa()!=item2.isIcrRequiredWhenReceiverNa()
							|| item.getCostPerUnitWithTax().compareTo(item2.getCostPerUnitWithTax())!=0){
						// The entry keeps both the stored values (original fields) and the
						// submitted ones.
						OrderApprovalItems oa = new OrderApprovalItems();
						oa.setAction("UPDATE");
						oa.setOriginalOrderItem(item2.getPk().getPurchaseOrderItemNumber());
						oa.setOriginalPartNumber(item2.getPartNumber());
						oa.setOriginalPartType(item2.getPartType());
						oa.setOriginalQty(item2.getQuantityOrdered());
						oa.setOriginalPoQty(item2.getPoUnitQty());
						oa.setOriginalAvgCost(item2.getCostPerUnit());
						oa.setOriginalDiscount(item2.getDiscount());
						oa.setOriginalTaxRate(item2.getTaxRate());
						oa.setOriginalStartDate(item2.getDateRequired());
						oa.setOriginalEndDate(item2.getArriveDate());
						oa.setOriginalPartDesc(item2.getDescription());
						oa.setOriginalAPNet(item2.getApNet());
						oa.setOriginalAPOpen(item2.getApOpen());
						oa.setOriginalIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
						oa.setOriginalCostPerUnitWithTax(item2.getCostPerUnitWithTax());
						
						oa.setPartNumber(item.getPartNumber());
						oa.setPartType(item.getPartType());
						oa.setQty(item.getQuantityOrdered());
						oa.setPoQty(item.getPoUnitQty());
						oa.setAvgCost(item.getCostPerUnit());
						oa.setDiscount(item.getDiscount());
						oa.setTaxRate(item.getTaxRate());
						oa.setStartDate(item.getDateRequired());
						oa.setEndDate(item.getArriveDate());
						oa.setOrderApproval(orderApprovalPO);
						oa.setApNet(item.getApNet());
						oa.setApOpen(item.getApOpen());
						oa.setIcrRequiredWhenReceiverNa(item.isIcrRequiredWhenReceiverNa());
						oa.setDescription(item.getDescription());
						oa.setReferenceDoc1(transferRefdocToString(item.getRefDocOnes()));
						oa.setReferenceDoc2(transferRefdocToString(item.getRefDocTwoes()));
						oa.setCostPerUnitWithTax(item.getCostPerUnitWithTax());
						
						orderApprovalList.add(oa);
						// The submitted item is reset to the stored values, so saving vo does not
						// apply the change before approval.
						item.setPartNumber(item2.getPartNumber());
						item.setPartType(item2.getPartType());
						item.setQuantityOrdered(item2.getQuantityOrdered());
						item.setCostPerUnit(item2.getCostPerUnit());
						item.setPoUnitQty(item2.getPoUnitQty());
						item.setDescription(item2.getDescription());
						item.setDiscount(item2.getDiscount());
						item.setTaxRate(item2.getTaxRate());
						item.setApNet(item2.getApNet());
						item.setApOpen(item2.getApOpen());
						item.setDateRequired(item2.getDateRequired());
						item.setArriveDate(item2.getArriveDate());
						item.setApOpen(item2.getApOpen());
						item.setRefDocOnes(item2.getRefDocOnes());
						item.setRefDocTwoes(item2.getRefDocTwoes());
						item.setIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
						item.setCostPerUnitWithTax(item2.getCostPerUnitWithTax());
					}
				}else{
					// A pk with no stored item makes an ADD carrying the full details of the new
					// item.
					OrderApprovalItems oa = new OrderApprovalItems();
					oa.setAction("ADD");
					oa.setOriginalOrderItem(item.getPk().getPurchaseOrderItemNumber());
					oa.setPartNumber(item.getPartNumber());
					oa.setPartType(item.getPartType());
					oa.setOriginalPartDesc(item.getDescription());
					oa.setQty(item.getQuantityOrdered());
					oa.setPoQty(item.getPoUnitQty());
					oa.setAvgCost(item.getCostPerUnit());
					oa.setDiscount(item.getDiscount());
					oa.setTaxRate(item.getTaxRate());
					oa.setStartDate(item.getDateRequired());
					oa.setEndDate(item.getArriveDate());
					oa.setRevision(item.getRevision());
					oa.setDwg(item.getDwg());
					oa.setUnit(item.getUnit());
					oa.setPoUnit(item.getPoUnit());
					oa.setShipVia(item.getShipVia());
					oa.setMfg(item.getMfg());
					oa.setMpn(item.getMpn());
					oa.setOriginal(item.getOriginal());
					oa.setDescription(item.getDescription());
					oa.setItemComments(item.getItemComments());
					oa.setItemPrivateNotes(item.getItemPrivateNotes());
					oa.setOrderApproval(orderApprovalPO);					
					oa.setApOpen(item.getApOpen());
					oa.setIcrRequiredWhenReceiverNa(item.isIcrRequiredWhenReceiverNa());	
					oa.setReferenceDoc1(transferRefdocToString(item.getRefDocOnes()));
					oa.setReferenceDoc2(transferRefdocToString(item.getRefDocTwoes()));
					oa.setCostPerUnitWithTax(item.getCostPerUnitWithTax());
					
					orderApprovalList.add(oa);
					// The new item is removed from vo through the iterator, which avoids a
					// ConcurrentModificationException, so it is not saved directly.
					it.remove();
				}
			}
			
			for(PurchaseOrderItemVO item2:dbvo.getPurchaseOrderItem()){
				// A stored pk that was not submitted makes a DELETE, and the stored item is put
				// back into vo so it stays on the order.
				if(!newPartMap.containsKey(item2.getPk())){
					OrderApprovalItems oa = new OrderApprovalItems();
					oa.setAction("DELETE");
					oa.setOriginalOrderItem(item2.getPk().getPurchaseOrderItemNumber());
					oa.setOriginalPartNumber(item2.getPartNumber());
					oa.setOriginalPartType(item2.getPartType());
					oa.setOriginalPartDesc(item2.getDescription());
					oa.setOriginalQty(item2.getQuantityOrdered());
					oa.setOriginalPoQty(item2.getPoUnitQty());
					oa.setOriginalAvgCost(item2.getCostPerUnit());
					oa.setOriginalDiscount(item2.getDiscount());
					oa.setOriginalTaxRate(item2.getTaxRate());
					oa.setOriginalStartDate(item2.getDateRequired());
					oa.setOriginalEndDate(item2.getArriveDate());
					oa.setOrderApproval(orderApprovalPO);
					oa.setApOpen(item2.getApOpen());	
					oa.setOriginalIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
					oa.setReferenceDoc1(transferRefdocToString(item2.getRefDocOnes()));
					oa.setReferenceDoc2(transferRefdocToString(item2.getRefDocTwoes()));
					
					orderApprovalList.add(oa);
					
					VOItems.add(item2);
				}
			}
			
			// The approval header is set to WAITING, with the current user's legal name as
			// applicant and the current time.
			orderApprovalPO.setOrderNumber(dbvo.getPurchaseOrderNumber());
			orderApprovalPO.setOrderType("PurchaseOrder");
			orderApprovalPO.setStatus("WAITING");
			orderApprovalPO.setApplyBy(this.getLegalName());
			orderApprovalPO.setApplyDate(new Date());
			// Clearing before adding drops any entries left on a reused approval from an earlier
			// submission.
			orderApprovalPO.getItems().clear();
			orderApprovalPO.getItems().addAll(orderApprovalList);
		} catch (DBAccessException e) {
			// A database error is logged and reported to the caller.
			logger.error(e);
			throw new BizException(e);
		}
		vo.setApNet(dbvo.getApNet());
		vo.setSubTotal(dbvo.getSubTotal());
		vo.setTotalDiscount(dbvo.getTotalDiscount());
		vo.setTotalTax(dbvo.getTotalTax());
		// The grand total is the stored subtotal plus the submitted freight plus the stored tax;
		// for example, 100 + 10 + 5 gives 115.
		vo.setGrantTotal(dbvo.getSubTotal().add(vo.getTotalFreight().add(dbvo.getTotalTax())));
	}

	@Override
	public Object execute() throws BizException {
		try {
			// An approval with entries is saved. With no differences, any previously stored
			// approval (one with an ii) is deleted. The method always returns null.
			if(orderApprovalPO.getItems()!= null && orderApprovalPO.getItems().size() > 0){
				dao.addOrderApprovalPO(orderApprovalPO);
			}else{
				if(orderApprovalPO.getIi()!=null)dao.deleteOrderApproval(orderApprovalPO.getIi());
			}
		} catch (DBAccessException ex) {
			logger.error(ex);
			throw new BizException(ex);
		}
		return null;
	}
	
	/**
	 * Each refdoc becomes "forder,fitem,torder,titem,qty;" and these are concatenated in the set's
	 * iteration order; an empty set gives "".
	 */
	private String transferRefdocToString(Set<RefdocVO> refSet){
		String refStr = "";
		for(RefdocVO refvo:refSet){
			refStr += refvo.getForderNumber()+","+
					  refvo.getFitemNumber()+","+
					  refvo.getTorderNumber()+","+
					  refvo.getTitemNumber()+","+
					  refvo.getQty()+";";
		}
		return refStr;
	}

}
