/*
 * Builds the BOM audit list by comparing the part keys BillDao finds in bills with those PartDao
 * reports for parts, both filtered by the trimmed, upper-cased pnLike. Keys found only on the bill
 * side are flagged true and keys found only on the part side false. Keys on both sides are
 * dropped, and the result is sorted by part number, then part type.
 */
package bb.biz.company.executer;

import bb.access.dao.BillDao;
import bb.access.dao.PartDao;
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

public class GetPartToAuditBOMExecuter extends Executer {
	private String pnLike = "";

	public GetPartToAuditBOMExecuter(String pnLike, BB2Account account) {
		super(account);
		this.pnLike = pnLike == null ? "" : pnLike.trim().toUpperCase();
	}

	public Object execute() throws BizException {
		try {
			BillDao billdao = new BillDao(getAccount());
			PartDao dao = new PartDao(getAccount());

			Set set1 = billdao.getBomPartPKs(this.pnLike);
			Set set2 = dao.getPartPKswithBom(this.pnLike);

			// temp keeps the original bill-side keys because set1 is reduced before set2 is; for
			// example set1 {A,B} and set2 {B,C} end as {A} and {C}.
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
				item = dao.getPartToAuditBOMFlagResult((PartPK) it.next());
				// Keys for which PartDao returns no result are left out of the list.
				if (item != null) {
					item.setNeedToSetFLAG(true);
					res.add(item);
				}
			}

			it = set2.iterator();
			while (it.hasNext()) {
				item = dao.getPartToAuditBOMFlagResult((PartPK) it.next());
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
