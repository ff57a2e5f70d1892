/*
 * Voids a received payment on an accounts-receivable prepay. The constructor loads the ledger
 * transaction and the prepay and sales order it names, and reverses their amounts in memory.
 * execute then saves those objects, reopens the matching prepay item, voids the ledger transaction
 * and returns the reloaded prepay. The two steps share state only through the instance fields, and
 * any failure inside execute is rethrown as a BizException under ACCOUNT_RECEIVABLE_PREPAY.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.access.po.GeneralLedger;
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

public class VoidARPrepayPaymentExecuter extends Executer {
	/**
	 * Each of arp and so stays null when the ledger row is missing or its number for that record
	 * is null or empty.
	 */
	private ArPrepay arp;
	private GeneralLedger gl;
	private SalesOrder so;
	
	private AccountGLDao glDao = null;
	private AccountARPrepayDao arpDao;
	private SalesOrderDao soDao;
	
	private String transactionNumber;
	private String arpItemNumber;
	
	/**
	 * Stays zero when no ledger row is found, and zero skips every reversal, including the item
	 * reversal in execute.
	 */
	private BigDecimal received = BigDecimal.ZERO;

    public VoidARPrepayPaymentExecuter(String arpNumber,
                                       String transactionNumber,
                                       BB2Account account) throws BizException {
		setAccount(account);
		this.transactionNumber = transactionNumber; 
		
		// Both identifiers get a not-null check and a not-empty check appended under the names
		// shown.
		append(new NotNullChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
		.append(new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER", transactionNumber));
		append(new NotNullChecker("ARP_NUMBER", arpNumber))
		.append(new NotEmptyStringChecker("ARP_NUMBER", arpNumber));
		
		glDao = new AccountGLDao(getAccount());
		arpDao = new AccountARPrepayDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		
		// A database error becomes FIND_GENERAL_LEDGER_ERROR, while a missing row only leaves gl
		// null.
		try {
			gl = glDao.getGeneralLedger(transactionNumber);
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
		
		if (gl != null) {
			if(gl.getArpNumber() != null && !"".equals(gl.getArpNumber())) {
				try {
					arp = (arpDao.getArPrepayPoByPK(gl.getArpNumber()));
				} catch (DBAccessException e) {
					throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
				}
			}
			
			if(gl.getSalesOrderNumber() != null && !"".equals(gl.getSalesOrderNumber())) {
				try {
					so = soDao.getSalesOrderPoById(gl.getSalesOrderNumber());
				} catch (DBAccessException e) {
					throw new BizException("SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
				}
			}
			
			arpItemNumber = gl.getArpItemNumber();
			received = gl.getReceived();
			// Reversal moves the amount back from paid to due. For example, with due 0, gl 100 and
			// received 100, it becomes due 100, gl 0. arp must be loaded when received is non-zero;
			// so is reversed only when it is loaded.
			if(received.compareTo(BigDecimal.ZERO) != 0) {
				// reverse the received amount on the prepay and its sales order
				arp.setArPrepayDue(arp.getArPrepayDue().add(received));
				arp.setArPrepayGl(arp.getArPrepayGl().subtract(received));
				
				if (so != null) {
					so.setArPrepayDue(so.getArPrepayDue().add(received));
					so.setArPrepayGl(so.getArPrepayGl().subtract(received));
				}
				arp.setStatus("OPEN");
			}
		}
		
		// This guard runs after the reversal, so an applied amount above zero throws
		// AR_PREPAY_ALREDAY_PAID and an applied amount of exactly zero passes.
		if(arp != null && arp.getArPrepayApply().compareTo((BigDecimal.ZERO)) > 0) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.AR_PREPAY_ALREDAY_PAID);
		}
	}
	@Override
	public Object execute() throws BizException {
		try {
			// The sales order is written first, then the prepay, then the ledger void; an
			// exception at any step skips the steps after it.
			if (so != null) {
				soDao.updateSalesOrder(so);
			}
			
			if(arp != null) {
				// Only the first item whose number matches, ignoring case, is reversed. For
				// example, an item with due 20, gl 80 and received 80 becomes due 100, gl 0, and
				// its status is set to OPEN.
				if(received.compareTo(BigDecimal.ZERO) != 0 && (arpItemNumber != null && !"".equals(arpItemNumber))) {
					if(arp.getArPrepayItem() != null) {
						for(Iterator iter = arp.getArPrepayItem().iterator(); iter.hasNext();) {
							ArPrepayItem item = (ArPrepayItem)iter.next();
							if(item != null && item.getPk() != null && arpItemNumber.equalsIgnoreCase(item.getPk().getArPrepayItemNumber())) {
								item.setArpiPrepayDue(item.getArpiPrepayDue().add(received));
								item.setArpiPrepayGl(item.getArpiPrepayGl().subtract(received));
								item.setStatus("OPEN");
								break;
							}
						}
					}
				}
				
				// The prepay is saved even when no item changed, so the header changes made in the
				// constructor are written whenever arp is loaded.
				arpDao.updateArpByPo(arp);
			}			

			new VoidGlTransactionExecuter(transactionNumber,
					Constant.GLApprovedType.ARCM, 
					getAccount()).execute();

			// The result is the prepay as the DAO reads it back, not the in-memory object.
			return arpDao.getArPrepayByPK(arp.getArPrepayNumber());

		} catch (Exception e) {
			throw new BizException(e, "ACCOUNT_RECEIVABLE_PREPAY");
		}
	}
}
