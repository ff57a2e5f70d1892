/*
 * Lists the bills that BillDao reports as having no items for the given pnLike, returning one
 * BillWithPartInfoResult per bill key in set iteration order; a null set yields an empty list.
 */
package bb.biz.company.executer;

import bb.access.dao.BillDao;
import bb.biz.Executer;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class GetBillWithoutItemsExecuter extends Executer {
	private String pnLike = "";

	public GetBillWithoutItemsExecuter(String pnLike, BB2Account account) throws BizException {
		super(account);
		this.pnLike = pnLike;
	}

	public Object execute() throws BizException {
		ArrayList list = new ArrayList();
		try {
			BillDao bDao = new BillDao(getAccount());
			Set<BillPK> set0 = bDao.getBillPKsWithoutItems(this.pnLike);
			if (set0 != null) {
				Iterator it = set0.iterator();
				while (it.hasNext()) {
					BillPK item = (BillPK) it.next();
					BillWithPartInfoResult res = bDao.getBillWithPartInfoByBillPk(item, bDao.getLanguage());
					// When no detail row exists, a placeholder keeps the key in the list, with
					// bill "BOM" and a PartPK built from the bill number and bill type.
					if (res == null) {
						res = new BillWithPartInfoResult();
						res.setBill("BOM");
						res.setBillPk(item);
						res.setPartPk(new PartPK(item.getBillNumber(), item.getBillType()));
					}
					list.add(res);
				}
			}
			return list;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
