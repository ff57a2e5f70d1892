/*
 * Keeps a PaymentHistory table of per-address totals that is rebuilt from sales-order,
 * purchase-order, AR and AP figures whenever its oldest row is more than eight hours old. The
 * public methods call the private reloadData before or around their reads, and reloadData uses
 * isNeedReloadData to decide, clearOldRecords to wipe the table, and the other DAOs to gather
 * fresh figures. All instances share the one table, so any caller may trigger the rebuild.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PaymentHistory;
import bb.common.DBAccessException;
import bb.common.PaymentHistoryVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PaymentHistoryDao extends BaseDao {

	public PaymentHistoryDao(BB2Account account) {
		super(account);
	}

	private void clearOldRecords() throws DBAccessException {
		String hql = "delete from PaymentHistory ph";
		delete(hql);
	}
	
	/**
	 * Uses the oldest lastChangeDate, so a single stale row makes the whole table stale; a missing
	 * or null minimum also asks for a reload.
	 */
	private boolean isNeedReloadData() throws DBAccessException {
		String hql = "select min(ph.lastChangeDate) as minDate  from PaymentHistory ph ";
		List poList = query(hql);
		Date minDate = null;
		if (poList != null && poList.size()>0) {
			minDate = (Date) poList.get(0);
		}
		//8 hours
		if (minDate == null || System.currentTimeMillis() - minDate.getTime() > 60*60*8*1000) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/*
	 * clear old records, and reload the records 
	 */
	private void reloadData() throws DBAccessException {
		if (isNeedReloadData()) {
			// Existing rows are deleted first so the add calls below cannot clash with or
			// duplicate old rows.
			clearOldRecords();
			//read from SO, PO, AR, AP
			HashSet addressIds = new HashSet();
			Map soMap = new SalesOrderDao(getBB2Account()).findAddress12SOMonthMoney();
			Map poMap = new PurchaseOrderDao(getBB2Account()).findAddress12MonthPOMoney();
			Map arMap = new AccountARDao(getBB2Account()).findAddress12ARMonthMoney();
			Map arNdaysMap = new AccountARDao(getBB2Account()).findAddress12ARMonthNDays();
			
			Map apMap = new AccountAPDao(getBB2Account()).findAddress12APMonthMoney();
			Map apNdaysMap = new AccountAPDao(getBB2Account()).findAddress12APMonthNDays();
			
			// Only the SO, PO, AR and AP money maps supply addresses; an address present only in
			// an N-days map gets no row.
			addressIds.addAll(soMap.keySet());
			addressIds.addAll(poMap.keySet());
			addressIds.addAll(arMap.keySet());
			addressIds.addAll(apMap.keySet());
			Iterator iter = addressIds.iterator();
			while (iter.hasNext()) {
				String addressId = (String) iter.next();
				PaymentHistory ph = new PaymentHistory();
				String addressName = new AddressDao(getBB2Account()).getCustomerVendorNameById(addressId);
				ph.setAddressId(addressId);
				ph.setAddressName(addressName);
				
				//ap paid
				ph.setApPaid((BigDecimal)apMap.get(addressId));
				//ap due days
				Float apDueDays = null;
				BigDecimal totalNDays = (BigDecimal) apNdaysMap.get(addressId);
				// Average due days are the summed day figure divided by the paid amount, to one
				// decimal, half-up: 4500 / 300 gives 15.0. A missing or zero amount leaves the
				// value null instead of dividing by zero.
				if (apMap.get(addressId) != null && totalNDays != null 
						&& ((BigDecimal) (apMap.get(addressId))).compareTo(BigDecimal.ZERO) != 0) {
					apDueDays = new Float(totalNDays.divide((BigDecimal) apMap.get(addressId), 1, BigDecimal.ROUND_HALF_UP).floatValue());
				}
				ph.setApDueDays(apDueDays);
				
				//ar received
				ph.setArReceived((BigDecimal)arMap.get(addressId));
				//ar due days
				Float arDueDays = null;
				BigDecimal totalARNDays = (BigDecimal) arNdaysMap.get(addressId);
				if (arMap.get(addressId) != null && totalARNDays != null 
						&& ((BigDecimal) (arMap.get(addressId))).compareTo(BigDecimal.ZERO) != 0) {
					arDueDays = new Float(totalARNDays.divide((BigDecimal) arMap.get(addressId), 1, BigDecimal.ROUND_HALF_UP).floatValue());
				}
				ph.setArDueDays(arDueDays);
				
				ph.setCustomerSales((BigDecimal)soMap.get(addressId));
				ph.setVendorPurchases((BigDecimal)poMap.get(addressId));
				
				this.add(ph, null);
			}
		}
	}
	
	public List findPaymentHistory(int firstIndex, int maxLength) throws DBAccessException {
		// Rebuilding before the paged query lets a page reflect fresh data, though a rebuild
		// between page requests can shift rows.
		reloadData();
		String hql = "from PaymentHistory ph  order by ph.addressId asc ";
		List poList = query(hql, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList != null && poList.size()>0){
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				PaymentHistory item = (PaymentHistory) iter.next();
				result.add((PaymentHistoryVO) PVFactory.getInstance().getVO(item));
			}
		}
		return result;
	}

	
	public int getPaymentHistoryCount() throws DBAccessException {
		String hql = "select count(*) from PaymentHistory";
		int totalCount = getCount(hql, null); 
		
		// A zero count causes one reload attempt, and the count is then taken again to pick up any
		// rows it added.
		if (totalCount == 0) {
			reloadData();
		}
		return getCount(hql, null); 
	}
	
}
