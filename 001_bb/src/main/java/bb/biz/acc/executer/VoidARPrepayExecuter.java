/*
 * Cancels an AR prepay that has not reached the ledger. The constructor loads the prepay and, when
 * the prepay names one, its sales order. It refuses the void if any item carries a ledger amount,
 * and otherwise marks the prepay and its items cancelled in memory. execute() writes the prepay
 * and detaches the sales order from it.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.access.po.SalesOrder;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * void AR Prepay
 */
public class VoidARPrepayExecuter extends Executer {
	private AccountARPrepayDao dao = null;
	private SalesOrderDao soDao = null;
	
	private ArPrepay arp = null;
	private SalesOrder so = null;
	
	public VoidARPrepayExecuter(String arpNumber,BB2Account account) throws BizException{
		super(account);
		
		try{
			dao = new AccountARPrepayDao(account);
			soDao = new SalesOrderDao(account);
			
			arp = dao.getArPrepayPoByPK(arpNumber);		
			if(arp != null && arp.getSalesOrderNumber()!=null){
				// The order is loaded before voidARPrepay() blanks the prepay's sales order
				// number, so it is still found.
				so = soDao.getSalesOrderPoById(arp.getSalesOrderNumber());
			}
			
			checkVoid();
			voidARPrepay();
		}catch(DBAccessException e){
			throw new BizException(e);
		}
	}
	
	private void voidARPrepay(){
		Iterator<ArPrepayItem> it = arp.getArPrepayItem().iterator();
		while(it.hasNext()){
			ArPrepayItem item = it.next();
			item.setArpiPrepay(BigDecimal.ZERO);
			item.setArpiPrepayDue(BigDecimal.ZERO);
			item.setStatus("CANCELLED");
		}
		arp.setStatus("CANCELLED");
		arp.setSalesOrderNumber("");
		
	}
	
	// a prepay that has already been posted to the ledger cannot be voided
	private void checkVoid()throws BizException{
		Iterator<ArPrepayItem> it = arp.getArPrepayItem().iterator();
		while(it.hasNext()){
			ArPrepayItem item = it.next();
			// A single item with a non-zero ledger amount stops the whole void before anything is
			// changed.
			if(item.getArpiPrepayGl().compareTo(BigDecimal.ZERO)!=0){
				throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.AR_PREPAY_ALREDAY_PAID);
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		try{
			dao.updateArpByPo(arp);
			// Only an order found by the constructor is cleared and saved; execute() always
			// returns null.
			if(so!=null){
				so.setArpNumber("");
				so.setArPrepay(BigDecimal.ZERO);
				soDao.updateSalesOrder(so);
			}
		}catch(DBAccessException e){
			throw new BizException(e);
		}
		return null;
	}

}
