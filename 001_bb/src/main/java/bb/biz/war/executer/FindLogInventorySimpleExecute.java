/*
 * Loads a page of inventory log rows for parts matching a part-number pattern, part type, source
 * and date range. Rows whose first reference starts with "P" are enriched with the related
 * document and vendor name of the purchase order found under that reference. All the work happens
 * in the constructor; execute only returns the collection.
 */
package bb.biz.war.executer;

import bb.access.dao.LogInventoryDao;
import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.LogInventoryListResult;
import bb.common.PurchaseOrderListResult;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FindLogInventorySimpleExecute extends Executer {
	private Collection<LogInventoryListResult> logs = null;
	private PurchaseOrderDao poDao = null;

	public FindLogInventorySimpleExecute(String partNumberLike, String partType,
			String partFrom, Date fromDate, Date toDate, int firstIndex,
			int maxLength, BB2Account account) throws BizException {
		this.setAccount(account);
		poDao = new PurchaseOrderDao(account);
		try {
			logs = new LogInventoryDao(account).findLogInventoryByPartLike(
					partNumberLike, partType, partFrom, null, null, fromDate,
					toDate, true, firstIndex, maxLength);
			// The rows are updated in place, so the collection returned later carries the purchase
			// order details.
			Iterator it = logs.iterator();
			while (it.hasNext()) {
				LogInventoryListResult result = (LogInventoryListResult) it
						.next();
				if (result != null && result.getRefDoc1() != null
						&& result.getRefDoc1().startsWith("P")) {
					String poNumber = result.getRefDoc1();
					// Any suffix from the first dot onward is dropped: "P123.4" is looked up as
					// "P123".
					if (result.getRefDoc1().indexOf(".") > 0) {
						poNumber = result.getRefDoc1().substring(0,
								result.getRefDoc1().indexOf("."));
					}
					// All matches are requested, starting at index 0.
					List<PurchaseOrderListResult> list = poDao
							.findPurchaseOrderByPoNumber(poNumber, 0,
									Integer.MAX_VALUE);
					if (list != null && !list.isEmpty()) {
						// Only the first matching purchase order supplies the related document and
						// vendor name.
						PurchaseOrderListResult poResult = list.get(0);
						result.setPoRelateDoc(poResult.getRelatedDoc());
						result.setPoVender(poResult.getVendorName());
					}
				}
			}

		} catch (DBAccessException e) {
			// database errors are ignored; whatever was loaded is returned
		}
	}

	@Override
	public Object execute() throws BizException {
		return logs;
	}
}
