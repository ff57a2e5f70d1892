/*
 * Builds a sorted list of part-catalog audit rows that appear in only one of two DAO queries run
 * with the same part-number pattern. The constructor normalises the pattern. Execute takes the
 * symmetric difference of the two result lists, hands it to PartCatalogAlarmExecuter, then sorts
 * it by part number and type.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatalogAuditResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 获取 Sales.PartCatalog pn like pnLike .. 以及Tool.Part in Sales.PartCatalog pn
 * like pnLike,但 pn not in (Sales.PartCatalog pn like pnLike)的昨后差异报表
 * 
 * 
 */
public class GetPartCatalogAuditResultExecuter extends Executer {

	private String pnLike = "";

	public GetPartCatalogAuditResultExecuter(String pnLike, BB2Account account) {
		super(account);
		// Null becomes an empty pattern; otherwise whitespace is trimmed and letters upper-cased,
		// e.g. " ab1 " gives AB1.
		this.pnLike = (pnLike == null ? "" : pnLike.trim().toUpperCase());
	}

	@Override
	public Object execute() throws BizException {
		try {
			CatalogDao catDao = new CatalogDao(getAccount());

			List<PartCatalogAuditResult> list1 = catDao
					.findPartCatalogAuditResultsInPartCatalog(pnLike);
			List<PartCatalogAuditResult> list2 = catDao
					.findPartCatalogAuditResultsInPart(pnLike);

			HashSet<PartCatalogAuditResult> set1 = new HashSet<PartCatalogAuditResult>(
					list1);
			HashSet<PartCatalogAuditResult> set2 = new HashSet<PartCatalogAuditResult>(
					list2);

			// Keeps a copy of the first set, because set1 is trimmed before set2 needs the
			// original to subtract from.
			HashSet<PartCatalogAuditResult> temp = new HashSet<PartCatalogAuditResult>();
			temp.addAll(set1);

			if (set1 != null) {
				set1.removeAll(set2);
			}

			if (set2 != null) {
				// Example: set1 {A,B} and set2 {B,C} leave set1 {A}, and set2 minus the copy {A,B}
				// leaves {C}, so res holds A and C; matching uses PartCatalogAuditResult's equals
				// and hashCode.
				set2.removeAll(temp);
			}

			List<PartCatalogAuditResult> res = new ArrayList<PartCatalogAuditResult>();

			res.addAll(set1);
			res.addAll(set2);

			// 同时填充vo中所需字段
			new PartCatalogAlarmExecuter(res, getAccount()).execute();

			// Orders by part number, breaking ties by part type.
			Collections.sort(res, new Comparator() {

				public int compare(Object first, Object second) {
					PartCatalogAuditResult firstResult = (PartCatalogAuditResult) first;
					PartCatalogAuditResult secondResult = (PartCatalogAuditResult) second;

					if (firstResult.getPartNumber().equals(
							secondResult.getPartNumber())) {
						return firstResult.getPartType().compareTo(
								secondResult.getPartType());
					} else {
						return firstResult.getPartNumber().compareTo(
								secondResult.getPartNumber());
					}
				}
			});
			return res;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
