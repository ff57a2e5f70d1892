/*
 * Issues several parts to one work order item, running one AddWorkOrderItemIssueExecuter per entry
 * of the part-to-quantity map. Each issue gets an optional comment looked up by the same part.
 * Construction fails when the item status is missing or CLOSED, so execute runs only for an open
 * item.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class BatchAddWorkOrderItemIssueExecuter extends Executer{
	private static Logger logger = Logger
			.getLogger(BatchAddWorkOrderItemIssueExecuter.class);	
	
	private LinkedHashMap<BB2Part,BigDecimal> map = null;
	/**
	 * Optional comments keyed by the same parts as map; a null map or a missing key gives an empty
	 * comment.
	 */
	private LinkedHashMap<BB2Part,String> commentsMap = null;
	private WorkOrderItemPK itemPk = null;
	
	public BatchAddWorkOrderItemIssueExecuter(
			WorkOrderItemPK itemPk,LinkedHashMap<BB2Part,BigDecimal> map,
			LinkedHashMap<BB2Part,String> commentsMap,
			BB2Account account)
			throws BizException {
		setAccount(account);
    	this.append(new NotNullChecker("BB2PART_ISSUED_LIST", map))
    		.append(new NotNullChecker("WORKORDER_ITEM_PK", itemPk));
    	
    	// The status is read at construction, and the exception carries order and item numbers
    	// joined by a dot.
    	String itemStatus = getWorkOrderItemStatus(itemPk);
	    if(itemStatus == null||itemStatus.equalsIgnoreCase("CLOSED")){
	    	throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_HAS_CLOSED
	    		  , itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
	    }
    	
    	this.map = map;
    	this.commentsMap = commentsMap;
    	this.itemPk = itemPk;
	}

	@Override
	public Object execute() throws BizException {
		// An empty map returns null without issuing anything.
		if(map.keySet().isEmpty()||map.values().isEmpty()){
			return null;
		}
		Iterator<BB2Part> iter = map.keySet().iterator();
		while(iter.hasNext()){
			BB2Part part = iter.next();
			BigDecimal qty = map.get(part);
			String comments = "";
			// Skips a null part, null part key, or null or non-positive quantity. Parts are issued
			// in the map's insertion order, and a failure stops the remaining entries.
			if(part!=null&&part.getPartPk()!=null&&qty!=null&&qty.compareTo(BigDecimal.ZERO)>0){
				if(commentsMap!=null){
					comments = commentsMap.get(part);
					comments = comments==null?"":comments;
				}
				new AddWorkOrderItemIssueExecuter(this.itemPk, part, qty, comments, getAccount()).execute();			
			}
		}
		return null;
	}

	private String getWorkOrderItemStatus(WorkOrderItemPK itemPk) throws BizException {
    try {
      WorkOrderDao dao = new WorkOrderDao(this.getAccount());
      return dao.getWorkOrderItemStatus(itemPk);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "WORK_ORDER");
    }
  }

}
