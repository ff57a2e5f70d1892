/*
 * Validates and applies new issued quantities for the parts of one work order item. The
 * constructor appends checkers and filters for each part, rejects an item whose status is closed
 * or unknown, and runs AddRawPartInventoryExecuter for inventory and tool-room parts. It then
 * checks each new quantity against its issue record and loads the work order's language code.
 * execute() writes each new quantity, comment and description to the issue record, adds the change
 * to the on-demand quantity of the part or tool, then records the last user and calls
 * alarmWorkOrderItemCost once for the batch.
 */
package bb.biz.wo.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BatchUpdateWorkOrderItemIssueExecuter extends Executer {
	
	private WorkOrderDao dao = null;
	
	private PartDao partDao = null;
	
	private ToolDao toolDao = null;
	
	/**
	 * Declared raw; the constructor replaces it with a copy of the caller's map, keyed by BB2Part
	 * with the new quantities as values.
	 */
	private LinkedHashMap map = new LinkedHashMap();
	
	private LinkedHashMap<BB2Part, String> updateCommentsMap = new LinkedHashMap<BB2Part, String>();
	
	private WorkOrderItemPK itemPk = null;
	
	private String languageCode = null;
	
	public BatchUpdateWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk,
			LinkedHashMap<BB2Part, BigDecimal> map,LinkedHashMap<BB2Part, String> updateCommentsMap,BB2Account account) throws BizException {
		super();
		this.setAccount(account);
		this.partDao = new PartDao(this.getAccount());
		this.toolDao = new ToolDao(this.getAccount());
		this.dao = new WorkOrderDao(this.getAccount());
		
		this.append(new NotNullChecker("WORK_ORDER_ITEM_PK", itemPk))
		    .append(new NotNullChecker("PARTS", map))
		    .append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM", itemPk))
		    .append(new WorkOrderExistChecker("WORK_ORDER", itemPk.getWorkOrderNumber()))
		    ;
		//to check if the work order item is closed (an unknown status counts as closed).
		String itemStatus=this.getWorkOrderItemStatus(itemPk);
		// The comparison ignores case, so "closed" or "Closed" is rejected too, and a null status
		// from the lookup is rejected the same way.
		if(itemStatus==null||itemStatus.equalsIgnoreCase("CLOSED")){
			throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_HAS_CLOSED, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
		}

		// Each checker and filter runs as it is appended, so the inventory record of each part is
		// added for the part as the filters left it.
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			BB2Part bb2PartItem = (BB2Part) iter.next();
			this.append(new ToUpcaseTextFilter(bb2PartItem, "PART_NUMBER",
					"getPartPk.setPartNumber", bb2PartItem
							.getPartPk().getPartNumber()))
					.append(new LegalPartNumberChecker("PART_NUMBER",bb2PartItem.getPartPk()
									.getPartNumber()))
					
					.append(new PartTypeNullEmptyFilter(bb2PartItem, "PART_TYPE", "getPartPk.setPartType", bb2PartItem.getPartPk()
									.getPartType()))
									
					.append(new ToUpcaseTextFilter(bb2PartItem, "PART_TYPE",
									"getPartPk.setPartType", bb2PartItem
											.getPartPk().getPartType()))
											
					.append(new PartTypeExistChecker("PART_TYPE", bb2PartItem
									.getPartPk().getPartType()))
									
					.append(new DefaultPartFromFilter(bb2PartItem, "PART_FROM", "setPartFrom",
									bb2PartItem.getPartFrom()))

					.append(new ToUpcaseTextFilter(bb2PartItem, "PART_FROM", "setPartFrom", bb2PartItem.getPartFrom()))

					.append(new PartFromExistChecker("PART_FROM", bb2PartItem.getPartFrom()));
					
			// Parts numbered "NA" in any case skip the existence checks and the inventory record.
			// Any part source other than INVENTORY or TOOL ROOM also skips them.
			if (!bb2PartItem.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
				if (bb2PartItem.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					this.append(new PartExistChecker("PART", bb2PartItem.getPartPk()))
					.append(new PartDeletedChecker("PART", bb2PartItem.getPartPk()));
					// This executer runs at once, during construction, before the quantity checks
					// further down.
					AddRawPartInventoryExecuter addInventoryRaw = new AddRawPartInventoryExecuter(bb2PartItem,this.getAccount());
					addInventoryRaw.execute();
				} else if (bb2PartItem.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
					this.append(new ToolExistChecker("TOOL", bb2PartItem.getPartPk()))
					.append(new ToolInactiveChecker("TOOL", bb2PartItem.getPartPk()))
					;
					AddRawPartInventoryExecuter addInventoryRaw = new AddRawPartInventoryExecuter(bb2PartItem,this.getAccount());
					addInventoryRaw.execute();
				}
			}
		}

		// The maps are stored only after all checks are appended, so execute() reads the same
		// parts that were checked, hashed again as the filters may have changed their keys in place.
		map = new LinkedHashMap<BB2Part, BigDecimal>(map);
		this.map = map;
		this.updateCommentsMap = new LinkedHashMap<BB2Part, String>(updateCommentsMap);
		this.itemPk = itemPk;
		
		try {
			Iterator iter1 = map.keySet().iterator();
	        while(iter1.hasNext()){
	        	BB2Part bb2PartItem = (BB2Part) iter1.next();
				BigDecimal newQty = map.get(bb2PartItem);
				// A null quantity means no change for that part; execute() skips the same parts.
				if(newQty==null)
					continue;
				
				// Example: issued -5. New 3 gives a product of -15, so the sign check rejects it.
				// New -4 has abs 4 < 5, so the size check rejects it. New -7 passes both. A new
				// quantity of 0 passes the sign check but fails the size check unless the issued
				// quantity is also 0.
				WorkOrderItemIssue po = dao.getWorkOrderItemIssueByBb2part(this.itemPk, bb2PartItem);
				
				// the new quantity should have the same sign as the issued quantity
				if (newQty.multiply(po.getIssueQuantity()).compareTo(BigDecimal.ZERO)<0)
					throw new BizException("WORK_ORDER_ITEM_PART_DETAIL", BIZReason.QTY_SHOULD_HAS_SAME_POSITIVE_NEGATIVE_WITH_ISSUED_QTY, po.getPartNumber()+","+po.getPartType());
				
				// the absolute value of the new quantity should be equal or bigger than that of the issued quantity.
				if (newQty.abs().compareTo(po.getIssueQuantity().abs())<0)
					throw new BizException("WORK_ORDER_ITEM_PART_DETAIL", BIZReason.QTY_SHOULD_BE_BIGGER_THAN_ISSUED_QTY, po.getPartNumber()+","+po.getPartType());
				
			}	
	        // Read once here and reused by execute() to build each part description.
	        languageCode = dao.getWorkOrderLanguageCode(itemPk.getWorkOrderNumber());
        } catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		
	}

	@Override
	public Object execute() throws BizException {
		
		// With no parts, nothing is written and the last-user and cost-alarm steps are skipped.
		if (this.map == null || this.map.isEmpty())
			return null;
		
		// Never assigned, so execute() returns null on success as well.
		WorkOrderItemPartDetailItemResult result = null;

		try {
			
			Iterator iter = map.keySet().iterator();
			while (iter.hasNext()) {
				BB2Part bb2PartItem = (BB2Part) iter.next();

				BigDecimal newQty = (BigDecimal) map.get(bb2PartItem);
				// Defaults to an empty string, so a part with no entry in the comments map has its
				// stored comment replaced with "".
				String comments="";
				if(updateCommentsMap.get(bb2PartItem)!=null){
					comments=updateCommentsMap.get(bb2PartItem);
				}
				if(newQty==null)
					continue;
				
				WorkOrderItemIssue po = dao.getWorkOrderItemIssueByBb2part(itemPk, bb2PartItem);
				// The delta must be taken from the stored quantity before setQuantity overwrites
				// it. For example, stored 10 and new 14 adds 4 to the on-demand quantity.
				BigDecimal newQtyAdded = newQty.subtract(po.getQuantity());
				
				po.setQuantity(newQty);
				po.setComments(comments);
				String descript = CommonUtil.getPartDescription(bb2PartItem, languageCode, this.getSystem());				
				po.setDescription(descript);
				dao.updateWorkOrderItemIssue(po);
				
				// Branches on the source stored in the issue record, not on the part key. Any
				// other source changes no on-demand quantity.
				if(po.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					partDao.addPartOndemandQty(bb2PartItem.getPartPk(), newQtyAdded);
				} else if(po.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
					toolDao.addToolOndemandQty(bb2PartItem.getPartPk(), newQtyAdded);
				}
			}
			// Runs once after every part is saved, not once per part.
			dao.setWorkOrderLastUserName(itemPk.getWorkOrderNumber(), this.getLegalName());
			dao.alarmWorkOrderItemCost(itemPk);
			
			return result;

		}
		catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}

	}
	
	//to get work order item status
	private String getWorkOrderItemStatus(WorkOrderItemPK itemPk) throws BizException{
		// Wraps database failures as a BizException tagged "WORK_ORDER".
		try{
			return dao.getWorkOrderItemStatus(itemPk);
		}catch(DBAccessException ex){
			throw new BizException(ex, "WORK_ORDER");
		}
	}

}
