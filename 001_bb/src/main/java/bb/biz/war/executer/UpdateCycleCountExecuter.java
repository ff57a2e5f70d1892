/*
 * Applies a batch of cycle count updates. The constructor registers a non-empty check on the list,
 * and execute sends each agent to the physical inventory DAO with the executer's legal name. It
 * collects the returned keys in input order.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.CycleCountAgent;
import bb.common.CycleCountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateCycleCountExecuter extends Executer {
	private PhysicalInventoryDao dao = null;
	private ArrayList<CycleCountAgent> list = new ArrayList<CycleCountAgent>();

	public UpdateCycleCountExecuter(ArrayList<CycleCountAgent> list,
			BB2Account account) throws BizException {
		super(account);
		dao = new PhysicalInventoryDao(this.getAccount());

		this.append(new NotEmptyCollectionChecker("UPDATE_AGENTS", list));
		this.list = list;
	}

	@Override
	public Object execute() throws BizException {
		List<CycleCountPK> results = new ArrayList<CycleCountPK>();

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			CycleCountAgent item = (CycleCountAgent) iter.next();
			try {
				// The first DB failure stops the loop and is rethrown, so keys already collected
				// are not returned.
				CycleCountPK pk = dao.updateCycleCount(item, this.getLegalName());
				results.add(pk);
			} catch (DBAccessException ex) {
				throw new BizException(ex);
			}
		}
		return results;
	}

}
