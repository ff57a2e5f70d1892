/*
 * Gathers purchase order items and top-level work order items for one project over a date range
 * into a POAndWOStatusResult. All querying happens in the constructor, and execute only returns
 * the filled result. Work order rows come from a FindTopMainWorkOrderIssueCostExecuter run with
 * cost calculation off and main work orders shown, through its shorter constructor that passes
 * isProjectLike true.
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
public class FindPOAndWOStatusExExecuter extends Executer {

	private WorkOrderDao dao = null;
	private PurchaseOrderDao poDao = null;
	POAndWOStatusResult result = new POAndWOStatusResult();

	public FindPOAndWOStatusExExecuter(Date fromDate, Date toDate,
			String project, BB2Account account) throws BizException {
		super(account);

		dao = new WorkOrderDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());

		// When BB2Util.isNotEmptyString rejects the project, the result is returned with no lists
		// and with no project or dates set.
		if (!BB2Util.isNotEmptyString(project)) {
			return;
		}

		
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
					, null
					, null
					, null
					, null
					, null
					, null
					, null
					, 0
					, Integer.MAX_VALUE
					);
			// With isShowCost false, each work order row gets its current instruction sequence,
			// work center and set id instead of cost totals.
			Collection<WorkOrderItemListResult> woList=
					(Collection<WorkOrderItemListResult>) (new FindTopMainWorkOrderIssueCostExecuter(
						fromDate
						,toDate
						,project
						,null
						,null
						,null
						,false
						,true
						,null
						,"WO DATE"
						,account)).execute();
			// A null list leaves the matching field of the result as it was.
			if(poList!=null){
				result.setPoStatus(poList);
			}
			if(woList!=null){
				result.setWoStatus(woList);
			}
		} catch (DBAccessException e) {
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
