/*
 * Flags general-ledger lines when total credits and total debits differ. alarm sums each side's
 * amounts and clears every line's alarm flag as it goes. It then marks only the lines on the
 * smaller side with a mismatch cause, and equal totals leave all lines cleared.
 */
package bb.biz.acc.executer;

import bb.biz.common.executer.AlarmExecuter;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.BizException;
import bb.common.GeneralLedgerVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * GL alarm.
 * 
 * 
 */
public class GLAlarmExecuter extends AlarmExecuter {

	public GLAlarmExecuter(GeneralLedgerVO vo, BB2Account account) throws BizException {
		super(vo, account);
	}

	@Override
	public void alarm() throws BizException {
		GeneralLedgerVO vo = (GeneralLedgerVO)this.getSource();
		BigDecimal cTotal = BigDecimal.ZERO;
		if(vo.getAccountCredit() != null && !vo.getAccountCredit().isEmpty()){
			Iterator itr = vo.getAccountCredit().iterator();
			AccountCreditVO cVO;
			while(itr.hasNext()){
				cVO = (AccountCreditVO)itr.next();
				cTotal = cTotal.add(cVO.getCredit());
				cVO.setAlarmValue(false);
			}
		}
		//Calculate Debit.
		BigDecimal dTotal = BigDecimal.ZERO;
		if(vo.getAccountDebit()!=null && !vo.getAccountDebit().isEmpty()){
			Iterator itr = vo.getAccountDebit().iterator();
			AccountDebitVO dVO;
			while(itr.hasNext()){
				dVO = (AccountDebitVO)itr.next();
				dTotal = dTotal.add(dVO.getDebit());
				dVO.setAlarmValue(false);
			}
		}
		//Compare C and D.
		if(cTotal.compareTo(dTotal) < 0){
			if(vo.getAccountCredit() != null && !vo.getAccountCredit().isEmpty()){
				Iterator itr = vo.getAccountCredit().iterator();
				AccountCreditVO cVO;
				while(itr.hasNext()){
					cVO = (AccountCreditVO)itr.next();
					cVO.setAlarmValue(true);
					cVO.setCause("Debits and Credits don't match each other");
				}
			}
		}else if(cTotal.compareTo(dTotal) > 0){
			if(vo.getAccountDebit()!=null && !vo.getAccountDebit().isEmpty()){
				Iterator itr = vo.getAccountDebit().iterator();
				AccountDebitVO dVO;
				while(itr.hasNext()){
					dVO = (AccountDebitVO)itr.next();
					dVO.setAlarmValue(true);;
					dVO.setCause("Debits and Credits don't match each other");
				}
			}
		}
	}

}
