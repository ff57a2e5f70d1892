/*
 * Builds a POAndWOStatusResult for one project and date range, holding purchase order items
 * selected by PO date and top-level work order items selected by work order date. The constructor
 * stores the project and dates in the result and runs both queries, and execute only hands back
 * that same result. The work order query passes isProjectLike false, where the shorter
 * FindTopMainWorkOrderIssueCostExecuter constructor would pass true.
 */
package bb.biz.wo.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.POAndWOStatusResult;
import bb.common.PurchaseOrderItemListResult;
import bb.common.WorkOrderItemListResult;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;

/**
 * Executer to find the list of pos and wos based on the passed conditions
 * <p>
 */
public class FindPOAndWOStatusExecuter extends Executer {

	private WorkOrderDao dao = null;
	private PurchaseOrderDao poDao = null;
	POAndWOStatusResult result = new POAndWOStatusResult();

	public FindPOAndWOStatusExecuter(Date fromDate, Date toDate,
			String project, BB2Account account) throws BizException {
		super(account);

		dao = new WorkOrderDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());

		// An empty project stops construction before the project and dates are stored, so execute
		// returns a blank result.
		if (!BB2Util.isNotEmptyString(project)) {
			return;
		}

		if (project == null) {
			result.setProject("");
		} else {
			result.setProject(project);
		}
		result.setFromDate(fromDate);
		result.setToDate(toDate);
		
		try {
			Collection<PurchaseOrderItemListResult> poList=poDao.findPurchaseOrderItems(
					"P"
					, null
					, null
					, null
					, null
					, "PO DATE"
					, fromDate
					, toDate
					, project
					, false
					, null
					, null
					, null
					, null
					, true
					, null
					, null
					, false
					,""
					, null
					, 0
					, Integer.MAX_VALUE
					);
			// isShowCost false makes the work order executer fill each row's current instruction
			// sequence, work center and set id instead of cost totals; rows without a current
			// sequence get single spaces.
			Collection<WorkOrderItemListResult> woList=
					(Collection<WorkOrderItemListResult>) (new FindTopMainWorkOrderIssueCostExecuter(
						fromDate
						,toDate
						,project
						,false
						,null
						,null
						,null
						,false
						,true
						,null
						,"WO DATE"
						,account)).execute();
			if(poList!=null){
				result.setPoStatus(poList);
			}
			if(woList!=null){
				result.setWoStatus(woList);
			}
		} catch (DBAccessException e) {
			// Database failures from either query arrive as a BizException tagged WORK_ORDER.
			throw new BizException(e, "WORK_ORDER");
		}
	}

	/**
	 * @return the PO and WO status result
	 */
	@Override
	public Object execute() throws BizException {
		return result;
	}
}
