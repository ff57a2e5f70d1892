/*
 * Deletes a work order item issue and updates stock demand, either by issue key or from an
 * IssuingItemResult that describes a single issue or a group of issues for one part. Key-based
 * deletes reverse the issued quantity through a negated executeShip inherited from
 * BackflushExecuter, lower the on-demand quantity of the inventory part or tool room tool, delete
 * the row, stamp the order's last user name and raise a cost alarm. Result-based deletes refuse
 * records that show issued quantity and otherwise subtract the outstanding demand before deleting.
 * Refusals and database failures both surface as a BizException tagged WORK_ORDER_ITEM_ISSUE.
 */
package bb.biz.wo.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.WorkOrderItemIssueExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssuingItemResult;
import bb.common.PartPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * Executor to delete a WorkOrderItemIssue.
 */
public class DeleteWorkOrderItemIssueExecuter
		extends
			BackflushExecuter {
	@SuppressWarnings("unused")
	private static Logger logger = Logger
			.getLogger(DeleteWorkOrderItemIssueExecuter.class);
	private WorkOrderDao dao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;
	private String legalName = "";
	/**
	 * Set only by the key and VO constructors, while the IssuingItemResult constructor sets item
	 * instead, so each instance takes at most one of the two paths in execute.
	 */
	private WorkOrderItemIssuePK pk = null;
	private IssuingItemResult item = null;

	public DeleteWorkOrderItemIssueExecuter(WorkOrderItemIssuePK issuePk,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		append(
			new WorkOrderItemIssueExistChecker("WORK_ORDER_ITEM_ISSUE_IDENTIFIER"
					, issuePk));
		legalName = getLegalName();
		pk = issuePk;
	}

	public DeleteWorkOrderItemIssueExecuter(WorkOrderItemIssueVO vo,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		append(new NotNullChecker("WORK_ORDER_ITEM_ISSUE", vo))
			.append(
				new WorkOrderItemIssueExistChecker("WORK_ORDER_ITEM_ISSUE_IDENTIFIER"
						, vo.getPk()));
		legalName = getLegalName();
		pk = vo.getPk();
	}

	public DeleteWorkOrderItemIssueExecuter(IssuingItemResult item,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		// The result must carry both its work order item key and part key, since execute uses them
		// to find and reverse the issue.
		append(new NotNullChecker("WORK_ORDER_ITEM_ISSUE", item))
			.append(new NotNullChecker("WORK_ORDER_PK", item.getWorkOrderItemPK()))
			.append(new NotNullChecker("PART", item.getPartPk()));
		legalName = getLegalName();
		this.item = item;
	}

	/**
	 * Executor delete a WorkOrderItemIssue.
	 * 
	 * @return Null.
	 * @exception bb.common.BizException
	 *                The BB2 system exception
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		// Returns at once when there is no key and the result lacks the identifiers needed to
		// locate the issue.
		if (pk == null
				&& (item == null || item.getPartPk() == null || item.
						getWorkOrderItemPK() == null)) {
			return null;
		}

		try {
			WorkOrderDao woDao = new WorkOrderDao(getAccount());

			WorkOrder woPO = null;
			if (pk != null) {
				woPO = woDao.getWorkOrderPoByWo(pk.getWorkOrderNumber());

				WorkOrderItemIssue woii = woDao.getWorkOrderItemIssuePoByPk(pk);
				BB2Part part = new BB2Part(woii.getPartNumber(), woii.
						getPartType(), woii.getPartFrom());
				WorkOrderItemPK itemPk = new WorkOrderItemPK(woii.getPk().
						getWorkOrderNumber(), woii.getPk().
						getWorkOrderItemNumber());
			
				PartPK partPk=dao.getPartPkOfWorkOrderItemIssue(pk);
				String partFrom=dao.getPartFromOfWorkOrderItemIssue(pk);
				BigDecimal demandQty=dao.getPartDemandQtyOfWorkOrderItemIssue(pk);
				// hasIssued is read before executeShip runs on this row.
				boolean hasIssued = dao.hasWorkOrderItemIssueBeenIssued(pk);
				// When the part key, source or demand quantity cannot be read, the key path
				// deletes nothing and returns normally.
				if (partPk != null && partFrom != null && demandQty!= null) {
					// A recorded issue blocks the delete unless checkFlushMaterial, called with
					// the part key and the flags false, false, true, returns true for this part.
					if(!checkFlushMaterial(
							part.getPartPk()
							,false
							,false
							,true)
						&&
						hasIssued){
						// Already issued
						throw new BizException("WORK_ORDER_ITEM_ISSUE",
								BIZReason.CAN_NOT_DELETE_ISSUED_RECORD);
					} 
					else{
						// The issued quantity is backed out through a negated ship before the row
						// is removed, using the order's vendor or an empty string when the order
						// is missing.
						executeShip(part, itemPk
								, woii.getIssueQuantity().negate(), woii.getCost()
								, (woPO != null ? woPO.getVendorId() : ""));
						// The ship lowered the issued quantity, so the demand left is read again.
						demandQty=dao.getPartDemandQtyOfWorkOrderItemIssue(pk);
						// Only inventory and tool room sources, matched case-insensitively, adjust
						// on-demand stock; other sources go straight to the delete.
						if (partFrom.equalsIgnoreCase("INVENTORY")){															
								partDao.subtractPartOndemandQty(partPk, demandQty);
	 					}else if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
								toolDao.subtractToolOndemandQty(partPk, demandQty);
						}
						dao.deleteWorkOrderItemIssue(pk);
						dao.setWorkOrderLastUserName(pk.getWorkOrderNumber(),legalName);
						// The cost alarm is raised on the work order item after its issue row is
						// gone.
						dao.alarmWorkOrderItemCost(new WorkOrderItemPK(pk.
								getWorkOrderNumber(), pk.
										getWorkOrderItemNumber()));				
					}
				}
			}

			// On this path woPO is still null, because pk starts null for a result-built instance,
			// so the ship is given an empty vendor id.
			if (item != null) {
				executeShip(new BB2Part(item.getPartPk(),item.getPartFrom()),
						item.getWorkOrderItemPK(), item.getQuantityIssued().negate(), item.getCost(),
						woPO!=null? woPO.getVendorId():"");

				// A result with any non-zero issued quantity is refused, so the later steps run
				// only when its issued quantity is zero.
				if (item.getQuantityIssued() != null
						&& item.getQuantityIssued().compareTo(BigDecimal.ZERO) != 0) {
					// Already issued
					throw new BizException("WORK_ORDER_ITEM_ISSUE",
							BIZReason.CAN_NOT_DELETE_ISSUED_RECORD);
				} else {
					
					// A single issue is located by rebuilding its full key from the work order
					// item key and the result's item number.
					if (!item.getIsGroup()) {
						pk = new WorkOrderItemIssuePK();
						pk.setWorkOrderNumber(item.getWorkOrderItemPK().
								getWorkOrderNumber());
						pk.setWorkOrderItemNumber(item.getWorkOrderItemPK().
								getWorkOrderItemNumber());
						pk.setItemNumber(item.getItemNumber());
						
						BigDecimal issuedQty = dao.getIssueQuantityOfWorkOrderItemIssue(pk);
						// The stored row is checked as well: a positive issued quantity there
						// refuses the delete even though the result showed none.
						if (issuedQty!=null&&BigDecimal.ZERO.compareTo(issuedQty) < 0) {
							// Already issued
							throw new BizException("WORK_ORDER_ITEM_ISSUE",
									BIZReason.CAN_NOT_DELETE_ISSUED_RECORD);
						}else{
							// Outstanding demand is the result's quantity less its issued
							// quantity; for a quantity of 5 and an issued quantity of 0, on-demand
							// stock drops by 5.
							BigDecimal demandQty = item.getQuantity().subtract(item.getQuantityIssued());
							if ("INVENTORY".equalsIgnoreCase(item.getPartFrom())) {
								partDao.subtractPartOndemandQty(item.getPartPk(), demandQty);
							}else if ("TOOL ROOM".equalsIgnoreCase(item.getPartFrom())) {
								toolDao.subtractToolOndemandQty(item.getPartPk(), demandQty);
							}
							dao.deleteWorkOrderItemIssue(pk);
							dao.setWorkOrderLastUserName(pk.getWorkOrderNumber(), legalName);
						}
					}
					else {
						// A group result lowers demand once from its own totals, and its rows are
						// found and deleted by work order item and part rather than by item
						// number.
						BigDecimal demandQty = item.getQuantity().subtract(item.getQuantityIssued());
						PartPK partPk = item.getPartPk();
						String partFrom = item.getPartFrom();
						if (partFrom.equalsIgnoreCase("INVENTORY")) {
							partDao.subtractPartOndemandQty(partPk, demandQty);
						}else if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
							toolDao.subtractToolOndemandQty(partPk, demandQty);
						}
						
						BB2Part part = new BB2Part(partPk, partFrom);
						WorkOrderItemPK woItemPk=item.getWorkOrderItemPK();
						// Only the row returned for this work order item and part is checked for
						// issued quantity; when none is found, the delete goes ahead.
						WorkOrderItemIssue itemIssue=dao.getWorkOrderItemIssueByBb2part(woItemPk, part);
						if(itemIssue!=null){
							BigDecimal issuedQty=itemIssue.getIssueQuantity();
							if(issuedQty!=null&&BigDecimal.ZERO.compareTo(issuedQty) < 0) {
								// Already issued
								throw new BizException("WORK_ORDER_ITEM_ISSUE",
										BIZReason.CAN_NOT_DELETE_ISSUED_RECORD);
							}
								
						}	
						dao.deleteWorkOrderItemIssue(woItemPk, part);
						dao.setWorkOrderLastUserName(woItemPk.getWorkOrderNumber(), legalName);
					}
					
					// Both single and group deletes end with a cost alarm on the result's work
					// order item.
					dao.alarmWorkOrderItemCost(item.getWorkOrderItemPK());
				}
			}

			return null;
		}
		catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}
	}
}
