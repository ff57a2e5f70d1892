/*
 * Reverses a payable payment that was settled from one or more purchase-order prepayments. The
 * constructor runs initData(), which loads the ledger entry, the payable, each prepayment named in
 * the ledger's prepay-apply map and that prepayment's purchase order, and groups the payable's
 * items by poNumber. voidPayment() then backs the amounts out of those objects in memory, so it
 * must run after initData() has filled the maps. execute() voids the ledger transaction with the
 * APDM type and persists the payable, each prepayment and each purchase order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.ApPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VoidAPPaymentWithMultipePrepayExecuter extends Executer {
	private String apNumber = "";
	private String glNumber = "";
	private AccountGLDao dao = null;
	private AccountAPDao apDao = null;
	private PurchaseOrderDao poDao = null;
	private AccountAPPrepayDao apPrepayDao = null;
	private GeneralLedger glPo = null;
	private AccountsPayable apPo = null;
	
	/**
	 * Prepayments are keyed by prepay number and purchase orders by PO number; several prepayments
	 * on one PO share one PurchaseOrder entry, so their reductions accumulate on it.
	 */
	private HashMap<String,ApPrepay> apPrepayPos = new HashMap<String,ApPrepay>();
	private HashMap<String,PurchaseOrder> purchaseOrders = new HashMap<String,PurchaseOrder>();
	/**
	 * Payable items grouped by their poNumber property; substractAPItemPaid() takes its items from
	 * here.
	 */
	private Map<String,ArrayList<AccountsPayableItem>> apItemsMap = new HashMap<String,ArrayList<AccountsPayableItem>>();
	private ServerAccountingUtil util = null;
	
	public VoidAPPaymentWithMultipePrepayExecuter(String apNumber,String glNumber, BB2Account account) throws BizException {
		super(account);
		this.apNumber = apNumber;
		this.glNumber = glNumber;
		initData();
		voidPayment();
	}
	
	@Override
	public Object execute() throws BizException {
		// At least one prepayment is required; with an empty prepay-apply map nothing is written
		// and null is returned.
		if(apPo != null && glPo != null && apPrepayPos != null && !apPrepayPos.isEmpty()){
			try{
				new VoidGlTransactionExecuter(glPo.getTransactionNumber(),Constant.GLApprovedType.APDM,getAccount()).execute();
				apDao.updateAPByPo(apPo);
				
				Iterator<String> appIt = apPrepayPos.keySet().iterator();
				while(appIt.hasNext()){
					String key = appIt.next();
					ApPrepay apPrepayPo = apPrepayPos.get(key);
					apPrepayDao.updateAppByPo(apPrepayPo);
				}
				
				Iterator<String> poIt = purchaseOrders.keySet().iterator();
				while(poIt.hasNext()){
					String key = poIt.next();
					PurchaseOrder po = purchaseOrders.get(key);
					poDao.updatePurchaseOrder(po);
				}

				
				return PVFactory.getInstance().getVO(apPo);
			}catch(DBAccessException ex){
				throw new BizException(ex);
			}
		}
		return null;
	}
	
	private void initData() throws BizException{
		
		util = ServerAccountingUtil.getInstance(getAccount());
		dao = new AccountGLDao(getAccount());
		apDao = new AccountAPDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());
		apPrepayDao = new AccountAPPrepayDao(getAccount());
		try {
			// Ledger and AP numbers are passed to the DAOs as given, without trim or upper-casing.
			glPo = dao.getGeneralLedger(glNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
		
		try {
			apPo = apDao.getAPPoByPk(apNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.FIND_DB_ERROR);
		}
		
		try {
			// Maps prepay number to the amount applied from it; voidPayment() reads the values as
			// Strings.
			Map apPrepayApplys = glPo.getApPrepayApplys();
			Iterator<String> it = apPrepayApplys.keySet().iterator();
			while(it.hasNext()){
				String appNumber = it.next();
				ApPrepay apPrepay = apPrepayDao.getApPrepayPoByPK(appNumber);
				PurchaseOrder purchaseOrder = poDao.getPurchaseOrderPoByPoNumber(apPrepay.getPurchaseOrderNumber());
				
				apPrepayPos.put(appNumber, apPrepay);
				purchaseOrders.put(apPrepay.getPurchaseOrderNumber(), purchaseOrder);
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		
		apItemsMap = BB2Util.collectionToMapByProperty(apPo.getAccountsPayableItems(), "poNumber");
		
	}
	
	private void voidPayment() throws BizException{
		append(new NotNullChecker("GENERAL_LEDGER",glPo))
		.append(new NotNullChecker("AP_PO",apPo));
		
		apPo.setLastChangeUser(getLegalName());
		
		// Read before any amount changes; it decides below whether the payable reopens.
		boolean isExist = util.isTransactionByAPNumberExistent(apNumber,glNumber);
		
		Iterator<String> it = glPo.getApPrepayApplys().keySet().iterator();
		while(it.hasNext()){
			String appNumber = it.next();
			
			// Example: an entry APP1 -> "40" subtracts 40 from APP1's applied amount, from its
			// purchase order's applied amount, and from the paid amounts of the payable items for
			// that PO.
			BigDecimal subPaid = new BigDecimal((String)glPo.getApPrepayApplys().get(appNumber));
			
			ApPrepay apPrepayPo = apPrepayPos.get(appNumber);
			
			//更新AP_PREPAY.ApPrepayApply 扣除冲销金额
			apPrepayPo.setApPrepayApply(apPrepayPo.getApPrepayApply().subtract(subPaid));
			
			PurchaseOrder po = purchaseOrders.get(apPrepayPo.getPurchaseOrderNumber());
			//更新PO.apPrepayApply 扣除冲销金额
			po.setApPrepayApply(po.getApPrepayApply().subtract(subPaid));
			
			//将AP_ITEM对应的PO的PAID金额扣除subpaid
			substractAPItemPaid(apPrepayPo.getPurchaseOrderNumber(),subPaid);
			
		}

		// The payable itself is reduced by the ledger entry's total paid value, not by the sum of
		// the per-prepayment amounts.
		BigDecimal paid = glPo.getPaid();
		apPo.setPaid(apPo.getPaid().subtract(paid));
        apPo.setApPaidRcv(apPo.getApPaidRcv().subtract(paid));
		apPo.setDue(apPo.getApTotal().subtract(apPo.getPaid()));
		
		// The payable and all its items reopen when a balance remains or no transaction links this
		// AP number to the ledger entry.
		if(apPo.getDue().compareTo(BigDecimal.ZERO) != 0 || !isExist){
			apPo.setStatus("OPEN");
			if(apPo.getAccountsPayableItems() != null && apPo.getAccountsPayableItems().size() > 0){
				Iterator iter = apPo.getAccountsPayableItems().iterator();
				while(iter.hasNext()){
					AccountsPayableItem apItemPo = (AccountsPayableItem)iter.next();
					apItemPo.setStatus("OPEN");
				}
			}
		}
	}
	
	/**
	 * 将AP_ITEM对应的PO的PAID金额扣除subpaid
	 * @param poNumber
	 * @param paid
	 */
	private void substractAPItemPaid(String poNumber,BigDecimal paid){
		// Spreads a reduction across the items for one PO in iteration order, draining each item's
		// paid amount until the reduction reaches zero. Example: items paid 30 and 50 with a
		// reduction of 40: the first goes to 0 leaving 10, the second goes to 40 and the loop
		// stops. If the items' paid amounts total less than the reduction, the remainder is not
		// applied anywhere.
		ArrayList<AccountsPayableItem> items = apItemsMap.get(poNumber);
		Iterator<AccountsPayableItem> it = items.iterator();
		while(it.hasNext() && paid.compareTo(BigDecimal.ZERO) > 0){
			AccountsPayableItem item = it.next();
			BigDecimal itemPaid = item.getPaid();
			if(itemPaid.compareTo(paid) >= 0){
				item.setPaid(itemPaid.subtract(paid));
				paid = BigDecimal.ZERO;
			}else{
				item.setPaid(BigDecimal.ZERO);
				paid = paid.subtract(itemPaid);
			}
		}
	}
}
