/*
 * Reverses a payable payment funded by a single prepayment. The constructor validates the three
 * numbers, then loads the payable, the prepayment, the purchase order the prepayment points to and
 * the ledger entry, each by a trimmed, upper-cased key. It subtracts the ledger's paid amount from
 * the payable and from the applied amounts on both the prepayment and the purchase order, all in
 * memory. execute() voids the ledger transaction with the APDM type and then persists the payable,
 * the prepayment and the purchase order, in that order.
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
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class VoidAPPaymentWithPrepayExecuter extends Executer {
	private Logger logger = Logger.getLogger(VoidAPPaymentWithPrepayExecuter.class);
	private AccountGLDao dao = null;
	private AccountAPDao apDao = null;
	private AccountAPPrepayDao apPrepayDao = null;
	private PurchaseOrderDao poDao = null;
	private GeneralLedger glPo = null;
	private AccountsPayable apPo = null;
	private ApPrepay apPrepayPo = null;
	private PurchaseOrder po = null;
	
	public VoidAPPaymentWithPrepayExecuter(String apNumber,String appNumber,String transactionNumber, BB2Account account) throws BizException {
		super(account);
		
		dao = new AccountGLDao(getAccount());
		apDao = new AccountAPDao(getAccount());
		apPrepayDao = new AccountAPPrepayDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());
		
		append(new NotNullChecker("GENERAL_LEDGER_NUMBER",transactionNumber))
			.append(new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER",transactionNumber))
			.append(new NotNullChecker("AP_NUMBER",apNumber))
			.append(new NotEmptyStringChecker("AP_NUMBER",apNumber))
			.append(new NotNullChecker("APP_NUMBER",appNumber))
			.append(new NotEmptyStringChecker("APP_NUMBER",appNumber));
		
		try {
			apPo = apDao.getAPPoByPk(apNumber.trim().toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}
		
		try {
			// Loaded before the purchase order because the PO number comes from this prepayment.
			apPrepayPo = apPrepayDao.getApPrepayPoByPK(appNumber.trim().toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_APP_ERROR);
		}
		
		try {
			po = poDao.getPurchaseOrderPoByPoNumber(apPrepayPo.getPurchaseOrderNumber().trim().toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_PURCHASE_ORDER_ERROR);
		}
		
		try {
			glPo = dao.getGeneralLedger(transactionNumber.trim().toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
		
		append(new NotNullChecker("GENERAL_LEDGER",glPo))
			.append(new NotNullChecker("AP_PO", apPo))
			.append(new NotNullChecker("APP_PO", apPrepayPo));
		
		apPo.setLastChangeUser(getLegalName());
		
		boolean isExist = isTransactionByAPNumberExistent(apNumber,transactionNumber);
		
		// One amount drives every reduction. Example: ledger paid 80 against a payable paid 200 of
		// total 250 leaves paid 120 and due 130, and both the prepayment's and the PO's applied
		// amounts drop by 80.
		BigDecimal paid = glPo.getPaid();
		apPo.setPaid(apPo.getPaid().subtract(paid));
        apPo.setApPaidRcv(apPo.getApPaidRcv().subtract(paid));
		apPo.setDue(apPo.getApTotal().subtract(apPo.getPaid()));
		
		apPrepayPo.setApPrepayApply(apPrepayPo.getApPrepayApply().subtract(paid));
		po.setApPrepayApply(po.getApPrepayApply().subtract(paid));
		
		// The payable and all its items go back to OPEN if any balance is due or no transaction
		// links this AP number to the ledger entry; a fully settled, still-linked payable keeps
		// its status.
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

	@Override
	public Object execute() throws BizException {
		// Returns null without writing anything if the payable, ledger entry or prepayment is
		// missing.
		if(apPo != null && glPo != null && apPrepayPo != null){
			try{
				new VoidGlTransactionExecuter(glPo.getTransactionNumber(),Constant.GLApprovedType.APDM,getAccount()).execute();
				apDao.updateAPByPo(apPo);
				apPrepayDao.updateAppByPo(apPrepayPo);
				poDao.updatePurchaseOrder(po);
				
				return PVFactory.getInstance().getVO(apPo);
			}catch(DBAccessException ex){
				throw new BizException(ex);
			}
		}
		return null;
	}
	/**
	 * A new AccountGLDao is built for each query, and a database failure becomes a BizException
	 * with FIND_DB_ERROR.
	 */
	private boolean isTransactionByAPNumberExistent(String apNumber,String transactionNumber) throws BizException {
		try {
			return new AccountGLDao(getAccount()).isTransactionByAPNumberExistent(apNumber, transactionNumber);
		} catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}
}
