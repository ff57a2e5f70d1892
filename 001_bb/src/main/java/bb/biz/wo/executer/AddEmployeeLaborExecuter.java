/*
 * Adds an employee labor entry as a time detail row on a work order item. The constructor
 * registers employee checks, then requires the order to exist with status OPEN and the item to
 * exist and not be non-OPEN, keeping the loaded item in itemVO. execute() copies the item's part
 * data plus the agent's hours, cost and comments into a new time detail and returns its getIi()
 * value.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.WorkOrderItemTimeDetail;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EmployeeLaborAgent;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class AddEmployeeLaborExecuter extends Executer {

	private static Logger logger = Logger
			.getLogger(AddEmployeeLaborExecuter.class);
	private WorkOrderDao dao = null;
	private EmployeeLaborAgent agent = null;
	/**
	 * Labor entries are always stored under work instruction sequence "000".
	 */
	private final String seqNumber = "000";
	private WorkOrderItemVO itemVO = null;

	public AddEmployeeLaborExecuter(EmployeeLaborAgent agent, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(getAccount());
		append(new NotNullChecker("EMPLOYEE_LABOR", agent));

		WorkOrderItemPK pk = new WorkOrderItemPK(
				agent.getWorkOrderNumber(), agent.getWorkOrderItemNumber());

		append(new EmployeeIdExistChecker("EMPLOYEE_ID", agent.getEmployeeId()));

		try {
			String status = dao.getWorkOrderStatus(agent.getWorkOrderNumber());
			// A null order status means the order does not exist; any other status than OPEN,
			// ignoring case, is rejected.
			if (status != null && !status.equalsIgnoreCase("OPEN"))
				throw new BizException("WORK_ORDER",
						BIZReason.WORK_ORDER_NOT_OPEN,
						agent.getWorkOrderNumber());
			else if (status == null) {
				throw new BizException("WORK_ORDER",
						BIZReason.WORK_ORDER_NOT_EXIST,
						agent.getWorkOrderNumber());
			}

			itemVO = dao.getWorkOrderItemById(pk);

			if (itemVO == null) {
				throw new BizException("WORK_ORDER",
						BIZReason.WORK_ORDER_ITEM_NOT_EXIST, agent
								.getWorkOrderNumber()
								+ "." + agent.getWorkOrderItemNumber());
			}

			status = itemVO.getStatus();

			// Only a non-null item status other than OPEN is rejected; an item with a null status
			// is accepted.
			if (status != null && !status.equalsIgnoreCase("OPEN"))
				throw new BizException("WORK_ORDER_ITEM",
						BIZReason.WORK_ORDER_ITEM_NOT_OPEN, agent
								.getWorkOrderNumber()
								+ "." + agent.getWorkOrderItemNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// The agent is stored only after every check passed, and execute() does nothing while it
		// is null.
		this.agent = agent;
	}

	@Override
	public Object execute() throws BizException {
		if (agent != null && itemVO != null) {
			try {

				WorkOrderItemTimeDetail d = new WorkOrderItemTimeDetail();
				// Copies a freshly built VO into the PO, so fields not set below keep that VO's
				// default values.
				PVFactory.getInstance().copyVOToPO(
						new WorkOrderItemTimeDetailVO(), d);

				d.setWorkOrderNumber(agent.getWorkOrderNumber());
				d.setWorkOrderItemNumber(agent.getWorkOrderItemNumber());
				d.setWorkInstructionSequence(seqNumber);
				d.setComments(agent.getComments());
				d.setEmployeeId(agent.getEmployeeId());
				d.setEmployee(CommonUtil.getLegalNameByEmployeeID(
						getAccount(), agent.getEmployeeId()));
				d.setCost(agent.getCost());
				d.setDescription(itemVO.getDescription());
				d.setHours(agent.getHours());
				d.setLastChangeDate(new Date());
				d.setLastChangeUser(getLegalName());
				d.setModelNumber(itemVO.getModelNumber());
				d.setPartFrom(itemVO.getPartFrom());
				d.setPartNumber(itemVO.getPartNumber());
				// Time off equals time on, so the row spans no clock time and the labor amount is
				// carried by the hours field.
				d.setTimeOff(d.getTimeOn());
				d.setPartType(itemVO.getPartType());
				d.setQty(BigDecimal.ONE);
				d.setRevision(itemVO.getRevision());
				d.setUnit(itemVO.getUnit());
				d.setWorkCenter("");
				d.setEmployeeLaborCost(true);

				// The DAO returns the stored row, whose getIi() value becomes the result of
				// execute().
				d = dao.addWorkOrderItemTimeDetailPo(d);

				return d.getIi();

			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}

		return null;
	}
}
