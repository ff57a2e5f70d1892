/*
 * Creates one work order per vendor from a master work order item. The constructor builds a child
 * executer for each vendor key, all sharing the due date and master item key; execute() runs each
 * child and gathers the item list results of every work order it creates into one list. An empty
 * or null map leaves no children, and execute() then returns null.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemAgent;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddMultipleWorkOrderFromMasterWorkOrderExecuter extends Executer {
	private HashSet<AddWorkOrderFromMasterWorkOrderExecuter> set = new HashSet<AddWorkOrderFromMasterWorkOrderExecuter>();
	private WorkOrderDao dao = null;

	public AddMultipleWorkOrderFromMasterWorkOrderExecuter(Date dueDate, WorkOrderItemPK pk, HashMap<String, HashSet<WorkOrderItemAgent>> map, BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(account);
		append(new NotNullChecker("VENDOR_MAP", map));

		// Returning early keeps the set empty, which execute() reports as null.
		if (map == null || map.keySet().isEmpty()) {
			return;
		}

		Iterator<String> vit = map.keySet().iterator();

		while (vit.hasNext()) {
			String vendorId = vit.next();

			HashSet<WorkOrderItemAgent> parts = map.get(vendorId);

			// Each child is constructed here, so its own checks run during this constructor and
			// any BizException from one child stops the whole construction.
			AddWorkOrderFromMasterWorkOrderExecuter excuter = new AddWorkOrderFromMasterWorkOrderExecuter(vendorId, dueDate, pk, parts, account);

			set.add(excuter);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			ArrayList<WorkOrderItemListResult> list = new ArrayList<WorkOrderItemListResult>();

			if (set.isEmpty()) return null;

			Iterator<AddWorkOrderFromMasterWorkOrderExecuter> it = set.iterator();

			while (it.hasNext()) {
				AddWorkOrderFromMasterWorkOrderExecuter excuter = it.next();

				// The child's result is used as the new work order number whose items are then
				// read back.
				String woNumber = (String) excuter.execute();

				List result = dao.findWorkOrderItemListResults(woNumber);

				// A null item list for a work order is skipped rather than added.
				if (result != null) {
					list.addAll(result);
				}
			}

			return list;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
	}
}
