/*
 * Exposes the work order module's remote operations as typed methods, in the same way as the other
 * server action managers. It covers creating orders from a vendor or from a sales-order agent,
 * loading orders, items, instructions and approvals by their keys, existence checks, and building
 * items for parts or tools. It also includes a paged WIP cost report query with an unpaged total
 * counterpart. Each method builds parallel value and type arrays for invoke and casts the reply,
 * and getModuleName names the work order module.
 */
package bb.gui.server;

import bb.common.Configure;
import bb.common.OrderApprovalVO;
import bb.common.PartPK;
import bb.common.SO2WOAgent;
import bb.common.WOCostStatisticsReportListResult;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemTimeDetailResult;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionVO;
import bb.gui.ServerActionException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.WorkOrderAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class WorkOrderServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a fresh manager on each call; nothing is cached between calls.
	 */
	public static WorkOrderServerActionManager getInstance() {
		return new WorkOrderServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.WORKORDER;
	}

	public String addWorkOrder(String vendorId) throws ServerActionException {
		return (String) invoke(new Object[] { vendorId }, new Class[] { String.class });
	}

	public WorkOrderVO addWorkOrderFromSalesOrder(SO2WOAgent agent) throws ServerActionException {
		return (WorkOrderVO) invoke(new Object[] { agent }, new Class[] { SO2WOAgent.class });
	}

	public Collection<OrderApprovalVO> findOrderApprovalByVO(OrderApprovalVO vo, int firstIndex, int maxLength) throws ServerActionException {
		// The approval VO acts as the query argument, followed by the paging pair, each declared
		// with its exact type.
		return (Collection) invoke(new Object[] { vo, firstIndex, maxLength }, new Class[] { OrderApprovalVO.class, int.class, int.class });
	}

	public Collection<WorkOrderItemListResult> findWorkOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * The nine values must stay in this exact order to line up with the types. clientMap is
	 * declared as the Map interface, so the match does not depend on which Map implementation is
	 * passed. isWcNull is boxed but declared boolean.class.
	 */
	public Collection<WOCostStatisticsReportListResult> findWorkOrderItemInWipByDateList(String woNumber, String woItemNumber, String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class, Map.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public List findWorkOrderItemListResults(String woNumber) throws ServerActionException {
		// The reply is cast to List, not Collection, so a reply of any other collection type fails
		// with ClassCastException.
		return (List) invoke(new Object[] { woNumber }, new Class[] { String.class });
	}

	public OrderApprovalVO getOrderApprovalByOrder(String orderNumber) throws ServerActionException {
		return (OrderApprovalVO) invoke(new Object[] { orderNumber }, new Class[] { String.class });
	}

	public WorkOrderItemPartDetailResult getPartDetailResult(WorkOrderItemPK pk) throws ServerActionException {
		return (WorkOrderItemPartDetailResult) invoke(new Object[] { pk }, new Class[] { WorkOrderItemPK.class });
	}

	public WorkOrderItemTimeDetailResult getTimeDetailResult(WorkOrderItemPK pk) throws ServerActionException {
		return (WorkOrderItemTimeDetailResult) invoke(new Object[] { pk }, new Class[] { WorkOrderItemPK.class });
	}

	public WorkOrderVO getWorkOrderByWo(String woNumber) throws ServerActionException {
		return (WorkOrderVO) invoke(new Object[] { woNumber }, new Class[] { String.class });
	}

	public WorkOrderItemVO getWorkOrderItemById(WorkOrderItemPK pk) throws ServerActionException {
		return (WorkOrderItemVO) invoke(new Object[] { pk }, new Class[] { WorkOrderItemPK.class });
	}

	public int getWorkOrderItemByPartPkCount(PartPK partPk) throws ServerActionException {
		// Counts with the same PartPK that findWorkOrderItemByPartPk filters by, without paging. A
		// null reply throws NullPointerException on unboxing.
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * Takes the same first seven arguments as findWorkOrderItemInWipByDateList, without the paging
	 * pair. It returns a Collection of report rows, not a number.
	 */
	public Collection<WOCostStatisticsReportListResult> getWorkOrderItemInWipByDateListTotal(String woNumber, String woItemNumber, String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull) throws ServerActionException {
		Object[] params = new Object[] { woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class, Map.class, boolean.class };
		return (Collection) invoke(params, types);
	}

	public WorkOrderWorkInstructionVO getWorkOrderWorkInstructionByPk(WorkOrderWorkInstructionPK pk) throws ServerActionException {
		return (WorkOrderWorkInstructionVO) invoke(new Object[] { pk }, new Class[] { WorkOrderWorkInstructionPK.class });
	}

	public WorkOrderItemVO initWorkOrderItemForPart(String woNumber, String itemNumber, PartPK partPk, BigDecimal quantity) throws ServerActionException {
		// quantity is declared as BigDecimal.class and carried as the object itself, since
		// BigDecimal has no primitive form.
		Object[] params = new Object[] { woNumber, itemNumber, partPk, quantity };
		Class[] types = new Class[] { String.class, String.class, PartPK.class, BigDecimal.class };
		return (WorkOrderItemVO) invoke(params, types);
	}

	public WorkOrderItemVO initWorkOrderItemForTool(String woNumber, String itemNumber, PartPK partPk, BigDecimal quantity) throws ServerActionException {
		// Sends exactly the same values and types as initWorkOrderItemForPart. Only the method
		// name, which selects the bean method, differs.
		Object[] params = new Object[] { woNumber, itemNumber, partPk, quantity };
		Class[] types = new Class[] { String.class, String.class, PartPK.class, BigDecimal.class };
		return (WorkOrderItemVO) invoke(params, types);
	}

	public boolean isWorkOrderExist(String woNumber) throws ServerActionException {
		// A null Boolean reply throws NullPointerException on unboxing rather than reading as
		// false.
		return ((Boolean) invoke(new Object[] { woNumber }, new Class[] { String.class })).booleanValue();
	}

	public boolean isWorkOrderItemExist(WorkOrderItemPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { WorkOrderItemPK.class })).booleanValue();
	}

	public String updateWorkOrder(WorkOrderVO vo) throws ServerActionException {
		// The whole WorkOrderVO goes as a single argument, and the reply is cast to String.
		return (String) invoke(new Object[] { vo }, new Class[] { WorkOrderVO.class });
	}
}
