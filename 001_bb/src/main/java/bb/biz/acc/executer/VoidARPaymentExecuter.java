/*
 * Reverses an AR payment recorded by a general-ledger transaction. The constructor registers input
 * checkers, loads the ledger entry, and pairs one or more invoices with the amount to take back.
 * It then adjusts each invoice's paid totals, amount due, status and payment variance, in memory
 * only. execute() voids the ledger transaction as ARCM and writes every adjusted invoice, so
 * nothing is saved until it runs.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VoidARPaymentExecuter extends Executer {

	private AccountGLDao dao = null;
	private AccountARDao arDao = null;	
	private GeneralLedger glPo = null;
	/**
	 * Each invoice to reverse, mapped to the amount taken off its paid total; it is a HashMap, so
	 * the order of iteration in the constructor and in execute() is unspecified.
	 */
	private Map<AccountsReceivable, BigDecimal> arPoWithPaidMap = new HashMap<AccountsReceivable, BigDecimal>();
	public VoidARPaymentExecuter(String arNumber, String transactionNumber,
			BB2Account account) throws BizException {
		super(account);
		dao = new AccountGLDao(getAccount());
		arDao = new AccountARDao(getAccount());
		
		this.append(new NotNullChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
        	.append(new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER", transactionNumber))
        	.append(new NotNullChecker("ARNUMBER", arNumber))
        	.append(new NotEmptyStringChecker("ARNUMBER", arNumber));
		try {
			glPo = dao.getGeneralLedger(transactionNumber.trim().toUpperCase());		
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",
					BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
		
		try {
			// "AR1:amount1,AR2:amount2" lists several invoices with their paid amounts
			if(arNumber.indexOf(":")!=-1){
				String[] texts = arNumber.split(",");
				for(String text : texts){
					// Each entry is split at its first colon, so "AR1:25.00" gives invoice AR1 and
					// amount 25.00. An entry without a colon makes substring throw, and a
					// non-numeric amount makes the BigDecimal constructor throw; these invoice
					// numbers are not trimmed or upper-cased.
					String ar = text.substring(0,text.indexOf(":"));
					String paidStr = text.substring(text.indexOf(":")+1);
					AccountsReceivable arPo = arDao.getARPoByPk(ar);
					arPoWithPaidMap.put(arPo, new BigDecimal(paidStr));
				}
			}else if(glPo != null){
				AccountsReceivable arPo = arDao.getARPoByPk(arNumber.trim().toUpperCase());
				arPoWithPaidMap.put(arPo, glPo.getReceived());
			}
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_INVOICE_ERROR);
		}
		this.append(new NotNullChecker("GENERAL_LEDGER", glPo));
		for(Iterator<AccountsReceivable> it = arPoWithPaidMap.keySet().iterator();it.hasNext();){
			AccountsReceivable arPo = it.next();	
			this.append(new NotNullChecker("AR_PO", arPo));
			arPo.setLastChangeUser(getLegalName());
			
			// The arNumber argument is passed as received, so in list form the whole list text
			// goes to every query.
			boolean isExist = this.isTransactionByARNumberExistent(arNumber,transactionNumber);
			
			BigDecimal paid =  arPoWithPaidMap.get(arPo);
			
			arPo.setPaid(arPo.getPaid().subtract(paid));
			arPo.setArPaidInvoice(arPo.getArPaidInvoice().subtract(paid));
			// Amount due is recomputed from the grand total: with total 100 and paid 100,
			// reversing 40 leaves paid 60 and due 40.
			arPo.setAmountDue(arPo.getGrandTotal().subtract(arPo.getPaid()));
			
			// The invoice and all its items are reopened when anything is still due or the query
			// finds no transaction for this invoice; otherwise the loaded status stays.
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
			
			// A reopened invoice loses its variance. Otherwise the reversed amount moves a
			// positive variance down or a negative one up, stopping at zero: variance 30 with 50
			// reversed becomes 0, and variance -10 with 4 reversed becomes -6.
			if(arPo.getPaymentVariance().compareTo(BigDecimal.ZERO)!=0){
				if("OPEN".equalsIgnoreCase(arPo.getStatus())){
					arPo.setPaymentVariance(BigDecimal.ZERO);
				}else{
					BigDecimal orgVariance = arPo.getPaymentVariance();
					BigDecimal paymentVariance = BigDecimal.ZERO;
					if(orgVariance.compareTo(BigDecimal.ZERO)>0){
						paymentVariance = arPo.getPaymentVariance().subtract(paid);
						if(paymentVariance.compareTo(BigDecimal.ZERO)<0){
							paymentVariance = BigDecimal.ZERO;
						}
					}else{
						paymentVariance = arPo.getPaymentVariance().add(paid);
						if(paymentVariance.compareTo(BigDecimal.ZERO)>0){
							paymentVariance = BigDecimal.ZERO;
						}
					}
					arPo.setPaymentVariance(paymentVariance);
				}
			}
		}
		
		
	}

	@Override
	public Object execute() throws BizException {
		if ((!this.arPoWithPaidMap.isEmpty()) && (glPo != null)) {
			try {
				// The ledger entry is voided before any invoice is written; a DBAccessException
				// from any of these steps is rethrown as a BizException.
				new VoidGlTransactionExecuter(glPo
						.getTransactionNumber(), Constant.GLApprovedType.ARCM,this.getAccount())
						.execute();
				AccountsReceivable arPo = null;
				
				for(Iterator<AccountsReceivable> it = arPoWithPaidMap.keySet().iterator();it.hasNext();){
					arPo = it.next();
					arDao.updateARPo(arPo);
				}
		
				
				// With several invoices, the value object returned is for whichever one HashMap
				// order put last.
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
			return new AccountGLDao(this.getAccount())
					.isTransactionByARNumberExistent(arNumber, transactionNumber);
		} catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}

	}
}
