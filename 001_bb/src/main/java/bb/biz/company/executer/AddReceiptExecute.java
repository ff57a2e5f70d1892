/*
 * Prepares and saves a receipt, which is stored as a running account order. Construction queues
 * checks on the customer ID and a filter for the order number. It then stamps every item with the
 * order number and a three-digit item number, copies each item's temp onhand into its real-time
 * onhand, and records the client's MAC and IP address from the session. execute passes the
 * prepared VO to PointOfSaleDao.addRunningAccountOrder.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;

import java.util.HashSet;
import java.util.Iterator;

public class AddReceiptExecute extends Executer {
	private RunningAccountOrderVO raVO = null;
	private PointOfSaleDao dao = null;

	public AddReceiptExecute(RunningAccountOrderVO raVO , BB2Account account) throws BizException {
		setAccount(account);
		dao = new PointOfSaleDao(account);
		append(new NotNullChecker("RUNNING_ACCOUNT_ORDER_VO", raVO))
		.append(new AddressIdDeletedChecker("ID", raVO.getCustomerId()))
		.append(new AddressIdIsCustomerChecker("ID", raVO.getCustomerId()))
		.append(
				new NewRunningAccountOrderNumberFilter(raVO, "RUNNING_ACCOUNT_ORDER", 
						"setRunningAccountOrderNumber", raVO.getRunningAccountOrderNumber()));	
		this.raVO = raVO;
		initItemInfo();
	}

	@Override
	public Object execute() throws BizException {
		if(raVO == null) return null;
		try {
			return dao.addRunningAccountOrder(raVO);
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	private void initItemInfo(){
		// The cast requires the item collection to be a HashSet; any other Set type fails here
		// with ClassCastException. Items are numbered in the set's iteration order, which a
		// HashSet does not fix.
		HashSet<RunningAccountOrderItemVO> items = (HashSet<RunningAccountOrderItemVO>)raVO.getRunningAccountOrderItems();		
		// The number is read once here, and every item gets this same value.
		String raoNumber = raVO.getRunningAccountOrderNumber();
		Iterator<RunningAccountOrderItemVO> iter = items.iterator();
		int i = 1;
		while(iter.hasNext()){
			RunningAccountOrderItemVO item = iter.next();
			RunningAccountOrderItemPK pk = item.getPk();
			pk.setRunningAccountOrderNumber(raoNumber);
			pk.setRunningAccountOrderItemNumber(getItemNumber(i));
			i++;
			item.setRealTimeOnhand(item.getTempOnhand());
		}
		raVO.setRunningAccountOrderItems(items);        
		SessionInfo info = FacadeServlet.getSessionInfo();
        raVO.setComputerId(info.getClientMacAddress());
        raVO.setIpAddr(info.getClientIpAddress());
	}
	/**
	 * Pads to three digits: 1 gives "001" and 12 gives "012", while 123 and 1234 are returned
	 * unchanged.
	 */
	private String getItemNumber(int itemNumber){
		int len = (itemNumber + "").trim().length();
		if(len == 1){
			return "00" + itemNumber;
		}else if(len == 2){
			return "0" + itemNumber;
		}else{
			return itemNumber + "";
		}
	}
}
