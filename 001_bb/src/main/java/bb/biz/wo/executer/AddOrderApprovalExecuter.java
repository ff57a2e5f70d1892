/*
 * Compares a submitted work order's items with the stored copy of the same order and turns each
 * difference into a pending approval item of type UPDATE, ADD or DELETE, all attached to one
 * approval header. The constructor that takes a WorkOrderVO does the whole comparison: it loads an
 * existing approval header for the order or starts a new one, indexes the stored items by primary
 * key, then walks the submitted items. It also rewrites the submitted item collection in place so
 * it matches the stored order again: changed items get their stored values back, new items are
 * removed and deleted items are re-added. execute() then saves the header with its items, or, when
 * nothing differs, deletes the existing approval record. execute() relies on dao and
 * orderApprovalPO, which that constructor sets.
 */
package bb.biz.wo.executer;

import bb.access.dao.OrderApprovalDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderApprovalVO;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 该方法是细化各种情况的订单修改后的情况，创建不同类型的审批内容
 */
public class AddOrderApprovalExecuter extends Executer{
    private static Logger logger = Logger.getLogger(GetWorkInstructionExecuter.class);
   

	/**
	 * Reads and writes approval records, both while comparing and again in execute().
	 */
	private OrderApprovalDao dao = null;
    private WorkOrderDao WOdao = null;
    private WorkOrderVO dbvo = null;
    /**
     * Approval items built during the comparison; they replace the header's items only at the end
     * of the constructor.
     */
    private Set<OrderApprovalItems> orderApprovalList = null;
    /**
     * Approval header: the one found for this order number, or a new empty one when none exists.
     */
    private OrderApproval orderApprovalPO = null;
    
    public AddOrderApprovalExecuter(Collection<OrderApprovalVO> orderApprovalList,BB2Account account) throws BizException{
    	this.setAccount(account);
    	
    }

    /**
     * Precondition: vo's work order number names a stored order. vo's item collection is changed
     * in place, so the caller sees stored values rather than the submitted ones.
     */
    public AddOrderApprovalExecuter(WorkOrderVO  vo, BB2Account account) throws BizException {
    	setAccount(account);
    	WOdao = new WorkOrderDao(this.getAccount());
    	dao = new OrderApprovalDao(this.getAccount());
    	try {
    		
			// Looks up an approval header already recorded for this order number; null means there
			// is none yet.
			orderApprovalPO = dao.getWaringOrderApprovalPO(vo.getWorkOrderNumber());
		
	    	// Both branches start an empty item set; items already on a loaded header are dropped
	    	// later when the header's items are cleared.
	    	if(orderApprovalPO==null){
	    		orderApprovalPO = new OrderApproval();
	    		orderApprovalList = new HashSet<OrderApprovalItems>();
	    	}else{
	    		orderApprovalList = new HashSet<OrderApprovalItems>();
	    	}
	    	
	    	// The stored order is the baseline, and its items are the original values for each
	    	// comparison.
	    	dbvo = WOdao.getWorkOrderByWo(vo.getWorkOrderNumber());
	    	Collection<WorkOrderItemVO> woVOItems = vo.getWorkOrderItem();
	    	Set<WorkOrderItemVO> items = dbvo.getWorkOrderItem();
	    	
	    	//值传递对象
	    	Iterator<WorkOrderItemVO> it = woVOItems.iterator();
		    // Both maps are keyed by item primary key: stored items give the original values, and
		    // submitted keys are kept to detect deletions afterwards.
		    Map<Object,WorkOrderItemVO> originalPartMap = new HashMap<Object,WorkOrderItemVO>();
	    	Map<Object,WorkOrderItemVO> newPartMap = new HashMap<Object,WorkOrderItemVO>();
	    	for(WorkOrderItemVO item2 : items){
	    		originalPartMap.put(item2.getPk(), item2);
	    	}
	    	
	    	// Each submitted item falls into one of three cases: its key matches a stored item
	    	// with equal values (skipped), matches but differs (UPDATE), or has no stored match
	    	// (ADD).
	    	while(it.hasNext()){
	    		WorkOrderItemVO item = it.next();
	    		newPartMap.put(item.getPk(), item);
	    		WorkOrderItemVO item2 = originalPartMap.get(item.getPk());
	    		//如果未查询到对应PK的WorkOrderItemVO，说明该part是服务端添加的
	    		if(item2!=null){
	    			//如果修改了，就记录original，修改和new的part值
	    			if(item.getQuantity().compareTo(item2.getQuantity())==0&&
		    				item.getPartNumber().trim().equalsIgnoreCase(item2.getPartNumber())&&
		    				item.getPartType().equals(item2.getPartType())&&
		    				item.getCostPerUnit().compareTo(item2.getCostPerUnit())==0&&
		    				item.getStdCostPerUnit().compareTo(item2.getStdCostPerUnit())==0&&
		    				item.getDiscount().compareTo(item2.getDiscount())==0&&
		    				item.getTaxRate().compareTo(item2.getTaxRate())==0&&
		    				BB2Util.compareDateWithoutTime(item.getStartDate(),item2.getStartDate())==0&&
		    				BB2Util.compareDateWithoutTime(item.getDateRequired(),item2.getDateRequired())==0&&
		    				item.isIcrRequiredWhenReceiverNa()==item2.isIcrRequiredWhenReceiverNa()){
	    				// Reached only when every compared field matches. Numbers are compared
	    				// with compareTo, dates by day only, and the trimmed submitted part number
	    				// ignoring case. Description, status, wiFlag and setId are not compared,
	    				// so a change only there creates no approval.
	    				continue;
	    			}else{
	    				//添加UPDATE审批数据
		    			OrderApprovalItems oa = new OrderApprovalItems();
		    			// An UPDATE record keeps the stored values in the original fields next to
		    			// the requested values, so both are available when the change is decided.
		    			oa.setAction("UPDATE");
		    			oa.setOriginalOrderItem(item2.getPk().getWorkOrderItemNumber());
		    			//对part 进行个别判断添加original 的值
		    			oa.setOriginalPartNumber(item2.getPartNumber());
		    			oa.setOriginalPartType(item2.getPartType());
		    			oa.setOriginalQty(item2.getQuantity());
		    			oa.setOriginalAvgCost(item2.getCostPerUnit());
		    			oa.setOriginalStdCost(item2.getStdCostPerUnit());
		    			oa.setOriginalDiscount(item2.getDiscount());
		    			oa.setOriginalTaxRate(item2.getTaxRate());
		    			oa.setOriginalStartDate(item2.getStartDate());
		    			oa.setOriginalEndDate(item2.getDateRequired());
		    			oa.setOriginalPartDesc(item2.getDescription());
		    			oa.setOriginalStatus(item2.getStatus());
		    			oa.setOriginalIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
		    			
		    			//设置new的值
		    			oa.setPartNumber(item.getPartNumber());
		    			oa.setPartType(item.getPartType());
		    			oa.setQty(item.getQuantity());
		    			oa.setAvgCost(item.getCostPerUnit());
		    			oa.setStdCost(item.getStdCostPerUnit());
		    			oa.setDiscount(item.getDiscount());
		    			oa.setTaxRate(item.getTaxRate());
		    			oa.setStartDate(item.getStartDate());
		    			oa.setEndDate(item.getDateRequired());
		    			oa.setWiFlag(item.getWiFlag());
		    			oa.setSetId(item.getSetId());
		    			oa.setStatus(item.getStatus());
		    			oa.setIcrRequiredWhenReceiverNa(item.isIcrRequiredWhenReceiverNa());
		    			// Every item points back to the same header, whether that header was
		    			// loaded or newly created.
		    			oa.setOrderApproval(orderApprovalPO);
		    			
		    			orderApprovalList.add(oa);
		    			//如果已经存在该Part就设置成原值
			    		item.setPartNumber(item2.getPartNumber());
		    			// The submitted item takes back its stored values, so the requested change
		    			// survives only in the approval item.
		    			item.setPartType(item2.getPartType());
		    			item.setQuantity(item2.getQuantity());
		    			item.setPartNumber(item2.getPartNumber());
		    			item.setPartType(item2.getPartType());
		    			item.setCostPerUnit(item2.getCostPerUnit());
		    			item.setStdCostPerUnit(item2.getStdCostPerUnit());
		    			item.setDiscount(item2.getDiscount());
		    			item.setTaxRate(item2.getTaxRate());
		    			item.setStartDate(item2.getStartDate());
		    			item.setDateRequired(item2.getDateRequired());
		    			item.setMfgStatus(item2.getMfgStatus());
		    			item.setWiFlag(item2.getWiFlag());
		    			item.setSetId(item2.getSetId());
		    			item.setStatus(item2.getStatus());
		    			item.setIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
	    			}
	    			
	    		}else{
	    			//添加ADD
	    			OrderApprovalItems oa = new OrderApprovalItems();
	    			// An ADD record has no stored counterpart, so only the new values are filled;
	    			// the item's own number goes into the original order item field.
	    			oa.setAction("ADD");
	    			oa.setOriginalOrderItem(item.getPk().getWorkOrderItemNumber());
	    			oa.setPartNumber(item.getPartNumber());
	    			oa.setPartType(item.getPartType());
	    			oa.setPartFrom(item.getPartFrom());
	    			oa.setOriginalPartDesc(item.getDescription());
	    			oa.setQty(item.getQuantity());
	    			oa.setAvgCost(item.getCostPerUnit());
	   			 	oa.setStdCost(item.getStdCostPerUnit());
	    			oa.setDiscount(item.getDiscount());
	    			oa.setTaxRate(item.getTaxRate());
	    			oa.setStartDate(item.getStartDate());
	    			oa.setEndDate(item.getDateRequired());
	    			oa.setRevision(item.getRevision());
	    			oa.setDwg(item.getDwg());
	    			oa.setUnit(item.getUnit());
	    			oa.setShipVia(item.getShipVia());
	    			oa.setDescription(item.getDescription());
	    			oa.setMfg(item.getMfg());
	    			oa.setMpn(item.getMpn());
	    			oa.setOriginal(item.getOriginal());
	    			oa.setIcrRequiredWhenReceiverNa(item.isIcrRequiredWhenReceiverNa());
	    			oa.setOrderApproval(orderApprovalPO);
	    			// The new item is then removed through the iterator, which is the only safe
	    			// way to drop it while iterating. It stays off the order until the change is
	    			// approved.
	    			orderApprovalList.add(oa);
	    			//新增的part待审批，先从订单中移除
	    			it.remove();
	    		}
	    	}
	    	//添加 delete
	    	Set<WorkOrderItemVO> delItem =  dbvo.getWorkOrderItem();
	    	 // Any stored item whose key never appeared among the submitted items is a deletion:
	    	 // with stored keys A, B and C and submitted keys A and B, only C gets a DELETE
	    	 // record.
	    	 for(WorkOrderItemVO item2 : delItem){
	    		 if(!newPartMap.containsKey(item2.getPk())){
	    			 //添加DELETE审批数据
					OrderApprovalItems oa = new OrderApprovalItems();
					oa.setAction("DELETE");
					oa.setOriginalOrderItem(item2.getPk().getWorkOrderItemNumber());
					oa.setOriginalPartNumber(item2.getPartNumber());
					oa.setOriginalPartType(item2.getPartType());
					oa.setOriginalPartDesc(item2.getDescription());
					oa.setOriginalQty(item2.getQuantity());
					oa.setOriginalAvgCost(item2.getCostPerUnit());
					oa.setOriginalStdCost(item2.getStdCostPerUnit());
					oa.setOriginalDiscount(item2.getDiscount());
					oa.setOriginalTaxRate(item2.getTaxRate());
					oa.setOriginalStartDate(item2.getStartDate());
					oa.setOriginalEndDate(item2.getDateRequired());
					oa.setOrderApproval(orderApprovalPO);
					oa.setOriginalIcrRequiredWhenReceiverNa(item2.isIcrRequiredWhenReceiverNa());
					orderApprovalList.add(oa);
	    			 // The deleted item is put back into the submitted collection, so it stays on
	    			 // the order while its removal awaits approval.
	    			 woVOItems.add(item2);
	    		 }
	    	 }
	    	 //把list加入到表头，以便事务的执行
	    	 orderApprovalPO.setOrderNumber(dbvo.getWorkOrderNumber());
	    	 orderApprovalPO.setOrderType("WorkOrder");
	    	 orderApprovalPO.setStatus("WAITING");
	    	 orderApprovalPO.setApplyBy(this.getLegalName());
	    	 orderApprovalPO.setApplyDate(new Date());
	    	 // Clearing first makes the header hold only this comparison's items; when nothing
	    	 // differs, the header ends up with no items.
	    	 orderApprovalPO.getItems().clear();
	    	 orderApprovalPO.getItems().addAll(orderApprovalList);
	    	 
		} catch (DBAccessException e) {
			// A database error here stops construction, so no half-built approval is saved.
			logger.error(e);
			throw new BizException(e);
		}
    	
    }
   
	public Object execute() throws BizException {
    	  try {
    		  
		    // A non-empty item set means at least one ADD, UPDATE or DELETE was found.
		    if(orderApprovalPO.getItems()!=null&&orderApprovalPO.getItems().size()>0){
		    	  //有审批内容则保存
		      	 dao.addOrderApprovalPO(orderApprovalPO);
		    }else{
		    	//没有审批内容但已存在的审批记录，需要删除
		    	if(orderApprovalPO.getIi()!=null){
		    		dao.deleteOrderApproval(orderApprovalPO.getIi());
		    	}
		    }
		} catch (DBAccessException ex) {
			logger.error(ex);
			throw new BizException(ex);
		}
		// The result is null in every case; the effect is the database change and the rewritten
		// item collection.
		return null;
	}
}
