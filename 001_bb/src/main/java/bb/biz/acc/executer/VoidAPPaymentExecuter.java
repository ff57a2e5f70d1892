/*
 * Reverses an accounts-payable payment. The constructor loads the general-ledger entry and one or
 * more payables, registers not-null and not-empty checks, and subtracts the paid amounts from each
 * payable in memory, reopening it where needed. execute() then voids the ledger transaction
 * through VoidGlTransactionExecuter with the APDM type and writes each adjusted payable back, so
 * nothing is persisted until execute() runs. The glPo field and apPoWithPaidMap carry the state
 * between the two steps; the map pairs each payable with the amount to back out.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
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

import org.apache.log4j.Logger;

public class VoidAPPaymentExecuter extends Executer {
	private Logger logger = Logger.getLogger(VoidAPPaymentExecuter.class);
	private AccountGLDao dao = null;
	private AccountAPDao apDao = null;
	private GeneralLedger glPo = null;
	/**
	 * Keyed by the payable object itself, so lookups depend on AccountsPayable's equals and
	 * hashCode; each value is the amount to subtract from that payable.
	 */
	private Map<AccountsPayable,BigDecimal> apPoWithPaidMap = new HashMap<AccountsPayable,BigDecimal>();
	
	public VoidAPPaymentExecuter(String apNumber,String transactionNumber, BB2Account account) throws BizException {
		super(account);
		dao = new AccountGLDao(getAccount());
		apDao = new AccountAPDao(getAccount());
		
		// Ledger number and AP number must be non-null and non-empty; the ledger lookup below
		// trims and upper-cases the number before querying.
		append(new NotNullChecker("GENERAL_LEDGER_NUMBER",transactionNumber))
			.append(new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER",transactionNumber))
			.append(new NotNullChecker("AP_NUMBER",apNumber))
			.append(new NotEmptyStringChecker("AP_NUMBER",apNumber));
		
		try {
			glPo = dao.getGeneralLedger(transactionNumber.trim().toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
		
		try {
			// apNumber is either a single AP number or a list of "apNumber:paid" pairs separated by commas
			if(apNumber.indexOf(":") != -1){
				// Example: "AP1:100.00,AP2:50" is split at commas and each piece at its first
				// colon, giving AP1 with 100.00 and AP2 with 50; these AP numbers are used as
				// given, without trim or upper-casing.
				String[] texts = apNumber.split(",");
				for(String text:texts){
					String ap = text.substring(0,text.indexOf(":"));
					String paidStr = text.substring(text.indexOf(":")+1);
					AccountsPayable apPo = apDao.getAPPoByPk(ap);
					apPoWithPaidMap.put(apPo, new BigDecimal(paidStr));
				}
			}else{
				// With a single AP number, the amount to reverse is the ledger entry's full paid
				// value, and the payable is recorded only when the ledger entry was found.
				AccountsPayable apPo = apDao.getAPPoByPk(apNumber.trim().toUpperCase());
				if(glPo != null){
					apPoWithPaidMap.put(apPo, glPo.getPaid());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}
		
		
		append(new NotNullChecker("GENERAL_LEDGER",glPo));
		Iterator<AccountsPayable> it = apPoWithPaidMap.keySet().iterator();
		while(it.hasNext()){
			AccountsPayable apPo = it.next();
			append(new NotNullChecker("AP_PO",apPo));
			
			
			apPo.setLastChangeUser(getLegalName());
			
			// Queried with the raw apNumber and transactionNumber strings; the answer decides
			// below whether the payable reopens.
			boolean isExist = isTransactionByAPNumberExistent(apNumber,transactionNumber);
			BigDecimal paid = apPoWithPaidMap.get(apPo);
			
			// Example: paid 300, apTotal 500, reversal 100 gives paid 200 and due 300, and
			// apPaidRcv drops by the same 100.
			apPo.setPaid(apPo.getPaid().subtract(paid));
            apPo.setApPaidRcv(apPo.getApPaidRcv().subtract(paid));
			apPo.setDue(apPo.getApTotal().subtract(apPo.getPaid()));
			// The payable and all its items return to OPEN when any balance remains or no linking
			// transaction was found; otherwise the status is left as it was.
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
		

		
		
	}

	@Override
	public Object execute() throws BizException {
		// Returns null without writing anything when no payable was collected or the ledger entry
		// is missing.
		if(!apPoWithPaidMap.isEmpty() && glPo != null){
			try{
				// The ledger void runs first; the payables are updated afterwards, one at a time.
				new VoidGlTransactionExecuter(glPo.getTransactionNumber(),Constant.GLApprovedType.APDM,getAccount()).execute();
				
				Iterator<AccountsPayable> it = apPoWithPaidMap.keySet().iterator();
				AccountsPayable apPo = null;
				while(it.hasNext()){
					apPo = it.next();
					apDao.updateAPByPo(apPo);
				}
				// Built from the last payable the iterator visited; HashMap order is unspecified,
				// so with several payables which one is returned is not fixed.
				return PVFactory.getInstance().getVO(apPo);
			}catch(DBAccessException ex){
				throw new BizException(ex);
			}
		}
		return null;
	}
	private boolean isTransactionByAPNumberExistent(String apNumber,String transactionNumber) throws BizException {
		try {
			return new AccountGLDao(getAccount()).isTransactionByAPNumberExistent(apNumber, transactionNumber);
		} catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}
}
