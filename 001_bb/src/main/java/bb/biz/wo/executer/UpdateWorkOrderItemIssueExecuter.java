/*
 * Updates one stored work order item issue line and keeps the on-demand quantities of parts and
 * tools in step with it. The constructor queues checkers and filters, then rejects a missing or
 * closed item at once. For inventory or tool room parts it adds existence checks and runs
 * AddRawPartInventoryExecuter, and it writes an operation log entry before execute is ever called.
 * execute reads the stored part, source and demand quantity, refuses a part change on a line that
 * has already been issued, and refuses a stale issue quantity. It then moves the demand from the
 * old part to the new one, saves the row, and finally passes the remaining quantity to executeShip
 * from BackflushExecuter.
 */
package bb.biz.wo.executer;

import bb.access.dao.LogDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.OperationLog;
import bb.access.po.PVFactory;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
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
import bb.biz.wo.checker.WorkOrderItemIssueExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * for part_from==inventory or part_from==tool_room, the part or tool demand
 * qty is updated
 */
public class UpdateWorkOrderItemIssueExecuter extends BackflushExecuter {
	private WorkOrderDao dao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;
	/**
	 * The validated request; execute returns null without touching the database while this or its
	 * key is null.
	 */
	private WorkOrderItemIssueVO issueVo = null;
	/**
	 * Display name of the current user, written in execute as the work order's last user.
	 */
	private String trueName = "";
	/**
	 * Language of the work order, used in execute to pick the part description text.
	 */
	private String languageCode = null;

	public UpdateWorkOrderItemIssueExecuter(WorkOrderItemIssueVO vo,
			BB2Account account) throws BizException {
		this.setAccount(account);
		this.partDao = new PartDao(this.getAccount());
		this.toolDao = new ToolDao(this.getAccount());
		this.dao = new WorkOrderDao(this.getAccount());
		// Checkers and filters run as they are appended, against the fields of vo, so the
		// upper-casing and defaulting filters must stay ahead of the checkers that read the same
		// field.
		this.append(new NotNullChecker("WORK_ORDER_ITEM_ISSUE", vo)).append(
				new WorkOrderItemIssueExistChecker(
						"WORK_ORDER_ITEM_ISSUE_IDENTIFIER", vo.getPk()));
		// Parent item key, made from the first two parts of the issue key, so issue WO1.2.5
		// belongs to item WO1.2.
		WorkOrderItemPK itemPk = new WorkOrderItemPK(vo.getPk()
				.getWorkOrderNumber(), vo.getPk().getWorkOrderItemNumber());
		this.append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM", itemPk))
				.append(
						new WorkOrderExistChecker("WORK_ORDER", itemPk
								.getWorkOrderNumber())).append(
						new ToUpcaseTextFilter(vo, "PART_NUMBER",
								"setPartNumber", vo.getPartNumber()))
				.append(new LegalPartNumberChecker("PART_NUMBER", vo.getPartNumber()))
				.append(
						new PartTypeNullEmptyFilter(vo, "PART_TYPE",
								"setPartType", vo.getPartType())).append(
						new ToUpcaseTextFilter(vo, "PART_TYPE", "setPartType",
								vo.getPartType())).append(
						new PartTypeExistChecker("PART_TYPE", vo.getPartType()))
				.append(
						new DefaultPartFromFilter(vo, "PART_FROM",
								"setPartFrom", vo.getPartFrom())).append(
						new ToUpcaseTextFilter(vo, "PART_FROM", "setPartFrom",
								vo.getPartFrom())).append(
						new PartFromExistChecker("PART_FROM", vo.getPartFrom()));
		// Checked at once rather than queued as a checker: a null status (no item found) or CLOSED
		// in any letter case aborts construction.
		String itemStatus = this.getWorkOrderItemStatus(itemPk);
		if (itemStatus == null
				|| itemStatus.equalsIgnoreCase("CLOSED"))
			throw new BizException("WORK_ORDER_ITEM",
					BIZReason.WORK_ORDER_ITEM_HAS_CLOSED, itemPk
							.getWorkOrderNumber()
							+ "."
							+ itemPk.getWorkOrderItemNumber());
		try {
			this.languageCode = dao.getWorkOrderLanguageCode(vo.getPk().getWorkOrderNumber());
			PartPK partPk = new PartPK(vo.getPartNumber(), vo.getPartType());
			// Part number NA in any case stands for no real part, so it gets no checks and no
			// inventory record; a source other than INVENTORY or TOOL ROOM also gets none.
			if (partPk.getPartNumber().equalsIgnoreCase("NA")) {
				// do nothing
			} else if (vo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
				this.append(new PartExistChecker("PART", partPk)).append(
						new PartDeletedChecker("PART", partPk));
				BB2Part bb2Part = new BB2Part(vo.getPartNumber(),
						vo.getPartType(), vo.getPartFrom());
				// Runs now, during construction, rather than in execute.
				new AddRawPartInventoryExecuter(bb2Part, this.getAccount())
						.execute();
			} else if (vo.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
				this.append(new ToolExistChecker("TOOL", partPk)).append(
						new ToolInactiveChecker("TOOL", partPk));
				BB2Part bb2Part = new BB2Part(vo.getPartNumber(),
						vo.getPartType(), vo.getPartFrom());
				new AddRawPartInventoryExecuter(bb2Part, this.getAccount())
						.execute();
			}

			this.issueVo = vo;
			this.trueName = new UserDao(this.getAccount())
					.findTrueName(this.getUserName());

			OperationLog logInfo = new OperationLog();
			// The log comment takes the form
			// system.WorkOrderAccess:updateWorkOrderItemIssue:wo.item,part.type.from,qty followed
			// by a newline.
			String comment = account.getSystem() + ".WorkOrderAccess:"
					+ "updateWorkOrderItemIssue:"
					+ this.issueVo.getPk().getWorkOrderNumber() + "."
					+ this.issueVo.getPk().getWorkOrderItemNumber() + ","
					+ this.issueVo.getPartNumber() + "."
					+ this.issueVo.getPartType() + "."
					+ this.issueVo.getPartFrom() + ","
					+ this.issueVo.getQuantity() + "\n";
			logInfo.setUserName(account.getUserName());
			logInfo.setTrueName(account.getTrueName());
			logInfo.setAction("updateWorkOrderItemIssue");
			logInfo.setTarget(account.getSystem() + ".WorkOrderAccess");
			SessionInfo info = FacadeServlet.getSessionInfo();
			logInfo.setLanIp(info.getClientIpAddress());
			logInfo.setMacAddress(info.getClientMacAddress());
			logInfo.setWanIp(account.getRemoteAddress());
			logInfo.setEmployeeID(account.getEmployeeId());
			logInfo.setType(account.getUserType());
			logInfo.setComment(comment);
			LogDao logdao = new LogDao(account);

			logdao.addLogPo(logInfo);
			// Puts vo into the servlet parameters with the marker value noLog after this executer
			// has written its own log entry.
			HashMap map = new HashMap();
			map.put(vo, "noLog");
			FacadeServlet.setParameters(map);

		} catch (DBAccessException ex) {
			// Database failures during the lookups and logging surface as a BizException tagged
			// WORK_ORDER_ITEM_ISSUE.
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}
	}

	@Override
	public Object execute() throws BizException {
		if (this.issueVo == null || this.issueVo.getPk() == null)
			return null;
		try {
			WorkOrderItemIssuePK issuePk = this.issueVo.getPk();
			// Reads the stored part, source and demand before anything changes, so the old demand
			// can be taken off the right part or tool.
			PartPK oldPartPk = this.dao
					.getPartPkOfWorkOrderItemIssue(issuePk);
			String oldPartFrom = this.dao
					.getPartFromOfWorkOrderItemIssue(issuePk);
			BigDecimal oldDemandQty = this.dao
					.getPartDemandQtyOfWorkOrderItemIssue(issuePk);
			boolean hasIssued = this.dao
					.hasWorkOrderItemIssueBeenIssued(issuePk);
			// A missing stored value means no row matches the key; the method returns null quietly
			// instead of throwing.
			if (oldPartPk == null || oldPartFrom == null
					|| oldDemandQty == null)
				return null;// invalid id
			PartPK newPartPk = new PartPK(issueVo.getPartNumber(), issueVo
					.getPartType());
			String newPartFrom = issueVo.getPartFrom();
			// The new open demand is the ordered quantity minus the quantity already issued; for
			// example, 10 ordered with 4 issued gives 6.
			BigDecimal newDemandQty = this.issueVo.getQuantity().subtract(
					this.issueVo.getIssueQuantity());
			// the part of an issue that has already been issued may not change
			if (hasIssued
					&& (!oldPartPk.equals(newPartPk) || !oldPartFrom
							.equalsIgnoreCase(newPartFrom)))
				throw new BizException(
						"WORK_ORDER_ITEM_ISSUE",
						BIZReason.CAN_NOT_CHANGE_PART_FOR_HAS_ISSUED,
						this.issueVo.getPk().getWorkOrderNumber()
								+ "."
								+ this.issueVo.getPk()
										.getWorkOrderItemNumber() + "."
								+ this.issueVo.getPk().getItemNumber());

			WorkOrderItemIssue issuePo = this.dao
					.getWorkOrderItemIssuePoByPk(this.issueVo.getPk());
			// the stored issue quantity differs: someone else has updated
			// the same record
			if (this.issueVo.getIssueQuantity().compareTo(
					issuePo.getIssueQuantity()) != 0)
				throw new BizException("WORK_ORDER_ITEM_ISSUE",
						BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT, this.issueVo
								.getPk().getWorkOrderNumber()
								+ "."
								+ this.issueVo.getPk()
										.getWorkOrderItemNumber() + "."
								+ this.issueVo.getPk().getItemNumber());

			// first remove the old in the part_demandQty table
			if (oldPartFrom.equalsIgnoreCase("INVENTORY")) {
				// Only the INVENTORY and TOOL ROOM sources carry on-demand quantities; any other
				// old source skips this step.
				this.partDao.subtractPartOndemandQty(oldPartPk, oldDemandQty);
			} else if (oldPartFrom.equalsIgnoreCase("TOOL ROOM")) {
				this.toolDao.subtractToolOndemandQty(oldPartPk, oldDemandQty);
			}
			// take the description from the part
			if (!this.issueVo.getPartNumber().trim()
					.equalsIgnoreCase("NA")) {
				BB2Part part = new BB2Part(newPartPk, newPartFrom);
				String descript = CommonUtil.getPartDescription(part, languageCode, this.getSystem());
				this.issueVo.setDescription(descript);
			}
			// Copies the request, including the refreshed description, onto the row loaded above
			// before it is written back.
			PVFactory.getInstance().copyVOToPO(this.issueVo, issuePo);
			this.dao.updateWorkOrderItemIssue(issuePo);
			// store the new one into the part_demand qty table
			if (newPartPk.getPartNumber() != null
					&& !newPartPk.getPartNumber().trim().equalsIgnoreCase(
							"NA")) {
				// Adds the new demand after the old demand has been subtracted, so a line whose
				// part is unchanged ends up with just the new quantity.
				if ((newPartFrom).equalsIgnoreCase("INVENTORY")) {
					this.partDao.addPartOndemandQty(newPartPk, newDemandQty);
				} else if ((newPartFrom)
						.equalsIgnoreCase("TOOL ROOM")) {
					this.toolDao.addToolOndemandQty(newPartPk, newDemandQty);
				}
				// Refreshes the work-in-progress quantity of the new part and source.
				CommonUtil.updateInWIPQtyOfPart(new BB2Part(
						newPartPk, newPartFrom), this.getSystem());
			}
			// Uses the display name looked up in the constructor.
			this.dao.setWorkOrderLastUserName(issuePk.getWorkOrderNumber(),
					this.trueName);
			this.dao.alarmWorkOrderItemCost(new WorkOrderItemPK(this.issueVo
					.getPk().getWorkOrderNumber(), this.issueVo.getPk()
					.getWorkOrderItemNumber()));
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}
		// Runs only after the update block has finished, so the issue row is already saved when
		// shipping starts.
		try{
			BB2Part part = new BB2Part(issueVo.getPartNumber(), issueVo.getPartType(), issueVo.getPartFrom());
			WorkOrderItemPK itemPk = new WorkOrderItemPK(issueVo.getPk().getWorkOrderNumber(), issueVo.getPk().getWorkOrderItemNumber());
			// The same remaining quantity as newDemandQty, computed again from the request.
			BigDecimal qty = issueVo.getQuantity().subtract(issueVo.getIssueQuantity());
			 WorkOrderDao dao = new WorkOrderDao(this.getAccount());
			 WorkOrder woPO = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
			 
			 // The vendor is empty when no work order row is found.
			 this.executeShip(part, itemPk, qty, issueVo.getCost(), woPO != null ? woPO.getVendorId() : "");
		}catch(DBAccessException e){
			throw new BizException(e);
		}
		return null;
	}

	
	/**
	 * Lets the constructor treat a null status as an unknown item, and rewraps database failures
	 * under WORK_ORDER.
	 */
	private String getWorkOrderItemStatus(WorkOrderItemPK itemPk)
			throws BizException {
		try {
			return this.dao.getWorkOrderItemStatus(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
	}

	/**
	 * Loads the stored issue row and rewraps database failures under WORK_ORDER.
	 */
	private WorkOrderItemIssue getWorkOrderItemIssuePo(
			WorkOrderItemIssuePK itemPk) throws BizException {
		try {
			return this.dao
					.getWorkOrderItemIssuePoByPk(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
	}

}
