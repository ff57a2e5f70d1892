/*
 * Reverses a payment on one AR invoice that was made from a single prepay. The constructor
 * registers input checkers and loads the invoice, the prepay, the prepay's sales order and the
 * ledger entry. It then takes the entry's received amount off the invoice's paid totals and off
 * the applied-prepay amounts of both the prepay and its sales order, in memory. execute() voids
 * the ledger entry, then writes the invoice, the prepay and the sales order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.ArPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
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

/**
 * execute this for void AR payments
 */
public class VoidARPaymentWithPrepayExecuter extends Executer {
	private Logger logger = Logger.getLogger(VoidARPaymentWithPrepayExecuter.class);

	private AccountGLDao dao = null;
	private AccountARDao arDao = null;	
	private SalesOrderDao soDao = null;
	private AccountARPrepayDao arPrepayDao = null;
	
	private GeneralLedger glPo = null;
	private AccountsReceivable arPo = null;
	private ArPrepay arPrepayPo = null;
	private SalesOrder soPo = null;

	public VoidARPaymentWithPrepayExecuter(String arNumber,String arpNumber, String transactionNumber,
			BB2Account account) throws BizException {		
		super(account);
		dao = new AccountGLDao(getAccount());
		arDao = new AccountARDao(getAccount());
		arPrepayDao = new AccountARPrepayDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		this.append(new NotNullChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
        	.append(new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
        	.append(new NotNullChecker("ARNUMBER", arNumber))
        	.append(new NotEmptyStringChecker("ARNUMBER", arNumber))
        	.append(new NotNullChecker("ARPNUMBER", arpNumber))
        	.append(new NotEmptyStringChecker("ARPNUMBER", arpNumber));
		
		
		try {
			// Numbers are trimmed and upper-cased before lookup, and each database failure becomes
			// a BizException with its own reason.
			arPo = arDao.getARPoByPk(arNumber.trim().toUpperCase());					
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_INVOICE_ERROR);
		}
		
		try {
			arPrepayPo = arPrepayDao.getArPrepayPoByPK(arpNumber.trim().toUpperCase());					
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_ARP_ERROR);
		}
		try {
			// The sales order is the one named on the prepay, not one chosen by the caller.
			soPo = soDao.getSalesOrderPoById(arPrepayPo.getSalesOrderNumber());					
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_SALES_ORDER_ERROR);
		}
		
		try {
			glPo = dao.getGeneralLedger(transactionNumber.trim().toUpperCase());		
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",
					BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
		this.append(new NotNullChecker("GENERAL_LEDGER", glPo))
			.append(new NotNullChecker("AR_PO", arPo))
			.append(new NotNullChecker("ARP_PO", arPrepayPo));

		arPo.setLastChangeUser(getLegalName());

		// The AR number is passed as received, without the trimming and upper-casing used for the
		// lookup.
		boolean isExist = this.isTransactionByARNumberExistent(arNumber,transactionNumber);

		// This one amount drives every reduction below: with 40 received, paid, paid-invoice, the
		// prepay's applied amount and the sales order's applied amount all drop by 40, and amount
		// due is recomputed from the grand total.
		BigDecimal paid =  glPo.getReceived();
		
		arPo.setPaid(arPo.getPaid().subtract(paid));
		arPo.setArPaidInvoice(arPo.getArPaidInvoice().subtract(paid));
		arPo.setAmountDue(arPo.getGrandTotal().subtract(arPo.getPaid()));
		
		arPrepayPo.setArPrepayApply(arPrepayPo.getArPrepayApply().subtract(paid));
		soPo.setArPrepayApply(soPo.getArPrepayApply().subtract(paid));
		

		// The invoice and all its items are reopened when anything is still due or no ledger
		// transaction is found for this invoice; otherwise the status stays. Payment variance is
		// left unchanged here.
		if (arPo.getAmountDue().compareTo(BigDecimal.ZERO) != 0 || !isExist) {
			arPo.setStatus("OPEN");
			if ((arPo.getAccountsReceivableItems() != null)
					&& (arPo.getAccountsReceivableItems().size() > 0)) {
				Iterator iter = arPo.getAccountsReceivableItems().iterator();
				while (iter.hasNext()) {
					AccountsReceivableItem arItemPo = (AccountsReceivableItem) iter.next();
					arItemPo.setStatus("OPEN");
				}
			}
		}
		
		
	}

	@Override
	public Object execute() throws BizException {
		// Returns null without voiding anything when the invoice, the ledger entry or the prepay
		// is missing.
		if ((arPo != null) && (glPo != null) && (arPrepayPo!=null)) {
			try {
				// The ledger entry is voided first; a DBAccessException from any later write is
				// rethrown as a BizException.
				new VoidGlTransactionExecuter(glPo
						.getTransactionNumber(), Constant.GLApprovedType.ARCM,this.getAccount())
						.execute();			
				

				arDao.updateARPo(arPo);

				arPrepayDao.updateArpByPo(arPrepayPo);
				
				soDao.updateSalesOrder(soPo);
				
				return PVFactory.getInstance().getVO(arPo);
			} catch (DBAccessException ex) {
				throw new BizException(ex);
			}
		} else {
			return null;
		}
	}
	
	private boolean isTransactionByARNumberExistent(String arNumber,
			String transactionNumber) throws BizException {

		try {
			// A new DAO is made for this query, and a database failure becomes FIND_DB_ERROR.
			return new AccountGLDao(this.getAccount())
					.isTransactionByARNumberExistent(arNumber, transactionNumber);
		} catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}

	}

}
