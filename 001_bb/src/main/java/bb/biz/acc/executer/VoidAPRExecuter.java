/*
 * Cancels an accounts payable request and releases the receiver items it billed. The constructor
 * loads the request by number. execute first rewrites each receiver linked through the request's
 * items: items billed by this request go back to RECEIVED with no payable number. The receiver is
 * re-pointed to the highest payable number left on its other items and takes its terms from that
 * record. Only then are the request and its items marked CANCELLED and saved. Database errors
 * become BizException with a reason code, and execute always returns null.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableRequest;
import bb.access.po.AccountsPayableRequestItem;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ReceiverItemPK;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class VoidAPRExecuter extends Executer {
	AccountAPDao apDao = null;
	AccountsPayableRequest aprPo = null;
	String aprNumber = "";
	ServerAccountingUtil util = null;
	WareHouseReceiverDao receiverDao = null;

	public VoidAPRExecuter(String aprNumber, BB2Account account) throws BizException {
		super(account);
		this.aprNumber = aprNumber;
		initData();
	}

	private void initData() throws BizException {
		util = ServerAccountingUtil.getInstance(getAccount());
		apDao = new AccountAPDao(this.getAccount());
		receiverDao = new WareHouseReceiverDao(this.getAccount());
		try {
			aprPo = apDao.getAPRPoByPk(aprNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		voidReceiverAndItemAPR();
		voidAPR();
		return null;
	}
	
	/**
	 * The first pass collects the keys of the billed receiver items and loads each receiver once,
	 * caching it by number. Request items lacking either the receiver number or the item number
	 * are skipped.
	 */
	private void voidReceiverAndItemAPR() throws BizException {
		try{
			HashSet<ReceiverItemPK> receiverItemPks = new HashSet<ReceiverItemPK>();
			HashMap<String, Receiver> receivers = new HashMap<String, Receiver>();
			Iterator<AccountsPayableRequestItem> it = aprPo.getAccountsPayableRequestItems().iterator();
			while(it.hasNext()){ 
				AccountsPayableRequestItem aprItem = it.next();
				String receiverNumber = aprItem.getReceiverNumber();
				String receiverItemNumber = aprItem.getReceiverItemNumber();
				if(receiverNumber != null && !receiverNumber.isEmpty()
						&& receiverItemNumber != null && !receiverItemNumber.isEmpty()){
					ReceiverItemPK pk = new ReceiverItemPK(receiverNumber, receiverItemNumber);
					receiverItemPks.add(pk);
					Receiver receiver = receivers.get(receiverNumber);
					if(receiver == null){
						receiver = this.receiverDao.getReceiverPoById(receiverNumber);
						receivers.put(receiverNumber, receiver);
					}
				}
			}
			Iterator<String> reIt = receivers.keySet().iterator();
			while(reIt.hasNext()){
				String key = reIt.next();
				Receiver receiver = receivers.get(key);
				Iterator<ReceiverItem> itemIt = receiver.getReceiverItem().iterator();
				String anotherAPRNumber = "";
				while(itemIt.hasNext()){
					ReceiverItem item = itemIt.next();
					// Items billed by this request are matched by their full receiver-item key, so
					// another item on the same receiver keeps its own payable number.
					if(receiverItemPks.contains(item.getPk())){
						item.setAccountPayableNumber("");
						item.setStatus("RECEIVED");
					}else{
						String tempAPRNumber = BB2Util.isNotEmptyString(item.getAccountPayableNumber()) ? item.getAccountPayableNumber() : "";
						// Keeps the lexicographically greatest payable number among the other
						// items; for example "APR005" and "APR012" leave "APR012". An empty string
						// never replaces a real number because it sorts first.
						anotherAPRNumber = anotherAPRNumber.compareTo(tempAPRNumber) < 0?tempAPRNumber:anotherAPRNumber;
					}
				}
				// Cleared first so the receiver ends with no terms and no payable number when no
				// other record is found below.
				receiver.setTerms("");
				receiver.setAccountPayableNumber("");
				// A number starting with "APR" is looked up as a payable request; any other value
				// is looked up as a payable, and either is applied only when the lookup returns a
				// record.
				if (anotherAPRNumber.startsWith("APR")) {
					AccountsPayableRequest anotherAprPO = this.apDao.getAPRPoByPk(anotherAPRNumber);
					if(anotherAprPO != null){
						receiver.setTerms(anotherAprPO.getTerms());
						receiver.setAccountPayableNumber(anotherAPRNumber);
					}
				}else{
					AccountsPayable anotherApPO = this.apDao.getAPPoByPk(anotherAPRNumber);
					if(anotherApPO != null){
						receiver.setTerms(anotherApPO.getTerms());
						receiver.setAccountPayableNumber(anotherAPRNumber);
					}
				}
				receiver.setStatus("RECEIVED");
				this.receiverDao.countAccount(receiver);
				this.receiverDao.updateReceiver(receiver);
			}
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("RECEIVER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Runs after the receivers are released; the request and every one of its items are set to
	 * CANCELLED and written in a single update.
	 */
	private void voidAPR() throws BizException{
		aprPo.setStatus("CANCELLED");
		Iterator<AccountsPayableRequestItem> it = aprPo.getAccountsPayableRequestItems().iterator();
		while(it.hasNext()){
			AccountsPayableRequestItem item = it.next();
			item.setStatus("CANCELLED");
		}
		try{
			apDao.updateAPRByPo(aprPo);
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
