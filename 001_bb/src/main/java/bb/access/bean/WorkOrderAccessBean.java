/*
 * Gives callers one module for work orders, their items, cost reports and order approvals. Each
 * method builds a fresh executer or DAO from getBB2Account(), makes a single call on it, and
 * rethrows a BizException or DBAccessException wrapped in InvokeException. Adding or updating a
 * work order goes through an executer whose untyped execute() result is cast to the declared
 * return type. Reads go to WorkOrderDao, WorkInstructionDao, WorkOrderWorkInstructionDao or
 * OrderApprovalDao. Item initialization takes two steps: look up the default work instruction set,
 * then build the item. Most paged find methods have a matching count method that takes the same
 * filters without firstIndex and maxLength.
 */
package bb.access.bean;

import bb.access.dao.OrderApprovalDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.pur.executer.AddWorkOrderFromSalesOrderExecuter;
import bb.biz.wo.executer.AddWorkOrderExecuter;
import bb.biz.wo.executer.UpdateWorkOrderExecuter;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.OrderApprovalVO;
import bb.common.PartPK;
import bb.common.SO2WOAgent;
import bb.common.WOCostStatisticsReportListResult;
import bb.common.WorkOrderCheckListResult;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemTimeDetailResult;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The server module WorkOrderAccess (work orders, their items, costs and order approvals), which
 * FacadeServlet and the phone pages call by name.
 */
public class WorkOrderAccessBean extends BasicBean {

	/**
	 * The account goes to BasicBean; every method below passes getBB2Account() into the executer
	 * or DAO it creates, so no DAO or executer outlives a call.
	 */
	public WorkOrderAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * Takes only a vendor id; the executer decides what the new work order holds.
	 */
	public String addWorkOrder(String vendorId) throws InvokeException {
		try {
			// If execute() returns something other than a String, the cast throws
			// ClassCastException, which is not wrapped because only BizException is caught.
			return (String) new AddWorkOrderExecuter(vendorId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderVO addWorkOrderFromSalesOrder(SO2WOAgent agent) throws InvokeException {
		try {
			// Same pattern as addWorkOrder, but the result is cast to WorkOrderVO and the input is
			// the SO2WOAgent describing the sales order.
			return (WorkOrderVO) new AddWorkOrderFromSalesOrderExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateWorkOrder(WorkOrderVO vo) throws InvokeException {
		try {
			// The String result comes straight from the executer; any BizException it raises
			// reaches the caller as InvokeException.
			return (String) new UpdateWorkOrderExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderVO getWorkOrderByWo(String woNumber) throws InvokeException {
		try {
			// A new WorkOrderDao is made on each call; a DBAccessException is wrapped so callers
			// only deal with InvokeException.
			return new WorkOrderDao(getBB2Account()).getWorkOrderByWo(woNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isWorkOrderExist(String woNumber) throws InvokeException {
		try {
			// Callers can check existence here before getWorkOrderByWo instead of inspecting that
			// method's result.
			return new WorkOrderDao(getBB2Account()).isWorkOrderExist(woNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderItemVO getWorkOrderItemById(WorkOrderItemPK pk) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getWorkOrderItemById(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Item-level counterpart of isWorkOrderExist, keyed by WorkOrderItemPK rather than a work
	 * order number.
	 */
	public boolean isWorkOrderItemExist(WorkOrderItemPK pk) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).isWorkOrderItemExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A new item of the part, with the part's default work instruction set.
	 */
	public WorkOrderItemVO initWorkOrderItemForPart(String woNumber, String itemNumber, PartPK partPk, BigDecimal quantity) throws InvokeException {
		try {
			// The part is tagged "INVENTORY" for the lookup, and the same string is passed to
			// initWorkOrderItem below, so the set and the item refer to the same kind of part.
			String setId = new WorkInstructionDao(getBB2Account()).getDefaultWISetId(new BB2Part(partPk, "INVENTORY"));
			// Whatever getDefaultWISetId returned is passed on unchanged; the two DAO calls use
			// separate DAO instances.
			return new WorkOrderDao(getBB2Account()).initWorkOrderItem(woNumber, itemNumber, partPk, quantity, "INVENTORY", setId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A new item of the tool, with the tool's default work instruction set.
	 */
	public WorkOrderItemVO initWorkOrderItemForTool(String woNumber, String itemNumber, PartPK partPk, BigDecimal quantity) throws InvokeException {
		try {
			// Differs from initWorkOrderItemForPart only in the "TOOL ROOM" string, used for both
			// the set lookup and the new item; editing one string without the other would pair an
			// item with another kind's set.
			String setId = new WorkInstructionDao(getBB2Account()).getDefaultWISetId(new BB2Part(partPk, "TOOL ROOM"));
			return new WorkOrderDao(getBB2Account()).initWorkOrderItem(woNumber, itemNumber, partPk, quantity, "TOOL ROOM", setId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a raw List, so callers must cast the elements themselves.
	 */
	public List findWorkOrderItemListResults(String woNumber) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).findWorkOrderItemListResults(woNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * firstIndex and maxLength pick one page; getWorkOrderItemByPartPkCount with the same partPk
	 * gives the total for paging.
	 */
	public Collection<WorkOrderItemListResult> findWorkOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).findWorkOrderItemByPartPk(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWorkOrderItemByPartPkCount(PartPK partPk) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getWorkOrderItemByPartPkCount(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Part-side detail of a single item, paired with getTimeDetailResult for the time side of the
	 * same key.
	 */
	public WorkOrderItemPartDetailResult getPartDetailResult(WorkOrderItemPK pk) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getPartDetailResult(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderItemTimeDetailResult getTimeDetailResult(WorkOrderItemPK pk) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getTimeDetailResult(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderWorkInstructionVO getWorkOrderWorkInstructionByPk(WorkOrderWorkInstructionPK pk) throws InvokeException {
		try {
			// Looks up one work instruction attached to a work order by its composite key, using
			// WorkOrderWorkInstructionDao rather than WorkOrderDao.
			return new WorkOrderWorkInstructionDao(getBB2Account()).getWorkOrderWorkInstructionByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WOCostStatisticsReportListResult> findWorkOrderItemInWipByDateList(String woNumber, String woItemNumber, String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull, int firstIndex, int maxLength) throws InvokeException {
		try {
			// clientMap and isWcNull are passed through untouched to the DAO along with the date
			// range and paging window.
			return new WorkOrderDao(getBB2Account()).findWorkOrderItemInWipByDateList(woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WOCostStatisticsReportListResult> getWorkOrderItemInWipByDateListTotal(String woNumber, String woItemNumber, String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull) throws InvokeException {
		try {
			// Takes the same filters as findWorkOrderItemInWipByDateList without paging and
			// returns a collection rather than an int, so totals come back as result rows.
			return new WorkOrderDao(getBB2Account()).getWorkOrderItemInWipByDateListTotal(woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<OrderApprovalVO> findOrderApprovalByVO(OrderApprovalVO vo, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The VO acts as the search filter; firstIndex and maxLength page the matches.
			return new OrderApprovalDao(getBB2Account()).findOrderApprovalByVO(vo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The change of the order that waits for approval, or null.
	 */
	public OrderApprovalVO getOrderApprovalByOrder(String orderNumber) throws InvokeException {
		try {
			// Delegates to getWaringOrderApprovalVO; a null result is returned to the caller as
			// is.
			return new OrderApprovalDao(getBB2Account()).getWaringOrderApprovalVO(orderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WorkOrderCheckListResult> findWorkOrderOpenListResults(String startWith, int firstIndex, int maxLength) throws InvokeException {
		try {
			// startWith narrows the open work orders; getWorkOrderOpenListResultsCount with the
			// same value gives the total for paging.
			return new WorkOrderDao(getBB2Account()).findWorkOrderOpenListResults(startWith, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWorkOrderOpenListResultsCount(String startWith) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getWorkOrderOpenListResultsCount(startWith);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WorkOrderItemListResult> findWorkOrderListResultsByWoNumber(String woNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged list for one work order number, counted by
			// getWorkOrderListResultsCountByWoNumber.
			return new WorkOrderDao(getBB2Account()).findWorkOrderListResultsByWoNumber(woNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWorkOrderListResultsCountByWoNumber(String woNumber) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getWorkOrderListResultsCountByWoNumber(woNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WorkOrderItemListResult> findNotSetupWorkOrderItemListResults(String woNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists items of the work order that the DAO treats as not set up, paired with
			// getNotSetupWorkOrderItemListResultsCount.
			return new WorkOrderDao(getBB2Account()).findNotSetupWorkOrderItemListResults(woNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNotSetupWorkOrderItemListResultsCount(String woNumber) throws InvokeException {
		try {
			return new WorkOrderDao(getBB2Account()).getNotSetupWorkOrderItemListResultsCount(woNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WorkOrderItemListResult> findWorkOrderItemListResultsByDate(String dateType, Date fromDate, Date toDate, String partNumberLike, String partType, String vendId, String[] status, String project, String originator, String relateDoc, String contact, String accountNumber, String companyUnitId, boolean isHold, int firstIndex, int maxLength) throws InvokeException {
		try {
			// All sixteen filters, including the status array and isHold, are passed positionally
			// to the DAO, so their order here must match the DAO signature.
			return new WorkOrderDao(getBB2Account()).findWorkOrderItemListResultsByDate(dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc, contact, accountNumber, companyUnitId, isHold, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWorkOrderItemListResultsCountByDate(String dateType, Date fromDate, Date toDate, String partNumberLike, String partType, String vendId, String[] status, String project, String originator, String relateDoc, String contact, String accountNumber, String companyUnitId, boolean isHold) throws InvokeException {
		try {
			// Must get the same fourteen filter values as findWorkOrderItemListResultsByDate, or
			// the page count shown with that list will not match its rows.
			return new WorkOrderDao(getBB2Account()).getWorkOrderItemListResultsCountByDate(dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc, contact, accountNumber, companyUnitId, isHold);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
