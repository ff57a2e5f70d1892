/*
 * Builds the work-instruction audit list by comparing the part keys WorkInstructionDao returns for
 * source INVENTORY against those PartDao reports, both filtered by the trimmed, upper-cased
 * pnLike. Keys only on the work-instruction side are flagged true and keys only on the part side
 * false. Shared keys are dropped, and the list is sorted by part number, then part type.
 */
package bb.biz.company.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartToAuditFlagResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetPartToAuditWIExecuter extends Executer {
	private String pnLike = "";

	public GetPartToAuditWIExecuter(String pnLike, BB2Account account) {
		super(account);
		// A null pnLike becomes an empty string, so the DAO calls never receive null.
		this.pnLike = pnLike == null ? "" : pnLike.trim().toUpperCase();
	}

	public Object execute() throws BizException {
		try {
			WorkInstructionDao wiDao = new WorkInstructionDao(getAccount());
			PartDao dao = new PartDao(getAccount());

			Set set1 = wiDao.getWIPartPKs(this.pnLike, "INVENTORY");
			Set set2 = dao.getPartPKswithWI(this.pnLike);

			// temp holds the original work-instruction keys because set1 is reduced first; {A,B}
			// against {B,C} ends as {A} and {C}.
			HashSet temp = new HashSet();
			temp.addAll(set1);

			if (set1 != null) {
				set1.removeAll(set2);
			}
			if (set2 != null) {
				set2.removeAll(temp);
			}

			List res = new ArrayList();
			PartToAuditFlagResult item = null;

			Iterator it = set1.iterator();
			while (it.hasNext()) {
				// Both loops fetch rows from PartDao, and a key with no row is left out.
				item = dao.getPartToAuditWIFlagResult((PartPK) it.next());
				if (item != null) {
					item.setNeedToSetFLAG(true);
					res.add(item);
				}
			}

			it = set2.iterator();
			while (it.hasNext()) {
				item = dao.getPartToAuditWIFlagResult((PartPK) it.next());
				if (item != null) {
					item.setNeedToSetFLAG(false);
					res.add(item);
				}
			}

			Collections.sort(res, new Comparator() {
				public int compare(Object left, Object right) {
					PartToAuditFlagResult leftResult = (PartToAuditFlagResult) left;
					PartToAuditFlagResult rightResult = (PartToAuditFlagResult) right;
					if (leftResult.getPk().getPartNumber().equals(rightResult.getPk().getPartNumber())) {
						return leftResult.getPk().getPartType().compareTo(rightResult.getPk().getPartType());
					}
					return leftResult.getPk().getPartNumber().compareTo(rightResult.getPk().getPartNumber());
				}
			});

			return res;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
