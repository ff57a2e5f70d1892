/*
 * Reverses one payment made against an AP prepay. The constructor registers input checkers, then
 * loads the general ledger entry, the prepay it names and that prepay's purchase order, and
 * rejects a prepay that already has an applied amount. execute moves the entry's paid amount from
 * the GL totals back to the due totals on the matching prepay item, the prepay and the purchase
 * order, and saves both. It then voids the ledger transaction with the APDM type and returns the
 * reloaded prepay, or null when the entry names no prepay.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.access.po.GeneralLedger;
import bb.access.po.PurchaseOrder;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

public class VoidAPPrepayPaymentExecuter extends Executer {
	private String transactionNumber = "";
	private AccountGLDao glDao = null;
	private AccountAPPrepayDao appDao = null;
	private GeneralLedger glPo = null;
	private ApPrepay apPrepay = null;
	private PurchaseOrderDao poDao = null;
	private PurchaseOrder purchaseOrder = null;
	
	private VoidGlTransactionExecuter voidGlTransactionExecuter = null;

	public VoidAPPrepayPaymentExecuter(String appNumber, String appItemNumber,
			String transactionNumber, BB2Account account) throws BizException {
		super(account);
		this.transactionNumber = transactionNumber;
		this.glDao = new AccountGLDao(account);
		this.appDao = new AccountAPPrepayDao(account);
		this.poDao = new PurchaseOrderDao(account);
		// appNumber is only validated here; the prepay is found through the ledger entry's own
		// prepay number in initData.
		this.append(
				new NotNullChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
				.append(
						new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER",
								transactionNumber)).append(
						new NotNullChecker("APP_NUMBER", appNumber)).append(
						new NotEmptyStringChecker("APP_NUMBER", appNumber));
		// Must run before the applied-amount check, since apPrepay is null until loaded.
		this.initData();
		
		// A prepay that has already been applied cannot have its payment voided
		if(apPrepay != null){
			if(apPrepay.getApPrepayApply().compareTo(BigDecimal.ZERO) > 0){
				throw new BizException("APP", BIZReason.AP_PREPAY_ALREDAY_APPLY);
			}
		}
	}

	private void initData() throws BizException {
		try{
			this.glPo = glDao.getGeneralLedger(transactionNumber);
			// When the entry carries no prepay number, apPrepay and purchaseOrder stay null and
			// execute does nothing but return null.
			if(BB2Util.isNotEmptyString(glPo.getAppNumber())){
				this.apPrepay = appDao.getApPrepayPoByPK(glPo.getAppNumber());
				purchaseOrder = poDao.getPurchaseOrderPoByPoNumber(apPrepay.getPurchaseOrderNumber()); 
			}
		}catch(DBAccessException e){
			throw new BizException(e);
		}
	}

	public Object execute() throws BizException {
		try{
			if(apPrepay != null){
				// Move the paid amount back to due on the matching item, the prepay and the purchase order
				String itemNumber = glPo.getAppItemNumber();
				BigDecimal paid = glPo.getPaid();
				Iterator<ApPrepayItem> it = apPrepay.getApPrepayItem().iterator();
				while(it.hasNext()){
					ApPrepayItem item = it.next();
					// Only the first item whose number equals the entry's item number is adjusted.
					// For example, with paid 100 on an item at GL 300 and due 200, the item ends
					// at GL 200 and due 300, and the prepay and order totals shift by the same
					// 100.
					if(item.getPk().getApPrepayItemNumber().equals(itemNumber)){
						item.setAppiPrepayGl(item.getAppiPrepayGl().subtract(paid));
						item.setAppiPrepayDue(item.getAppiPrepayDue().add(paid));
						
						this.apPrepay.setApPrepayGl(apPrepay.getApPrepayGl().subtract(paid));
						this.apPrepay.setApPrepayDue(apPrepay.getApPrepayDue().add(paid));
						
						this.purchaseOrder.setApPrepayGl(purchaseOrder.getApPrepayGl().subtract(paid));
						this.purchaseOrder.setApPrepayDue(purchaseOrder.getApPrepayDue().add(paid));
						// Statuses are reopened only when the item's due is positive afterwards;
						// otherwise they are left as they were.
						if(item.getAppiPrepayDue().compareTo(BigDecimal.ZERO) > 0){
							item.setStatus("OPEN");
							this.apPrepay.setStatus("OPEN");
						}
						break;
					}
				}
				// If no item matched, the prepay and order are saved unchanged and the ledger
				// transaction is still voided.
				this.appDao.updateAppByPo(apPrepay);
				
				this.poDao.updatePurchaseOrder(this.purchaseOrder);
				
				this.voidGlTransactionExecuter = new VoidGlTransactionExecuter(transactionNumber, Constant.GLApprovedType.APDM, this.getAccount());
				voidGlTransactionExecuter.execute();
				
				// Reloaded by number so the caller gets the saved state rather than the in-memory
				// object.
				return appDao.getApPrepayByPK(apPrepay.getApPrepayNumber());
			}else{
				return null;
			}
			
		}catch(DBAccessException e){
			throw new BizException(e);
		}
	}

}
