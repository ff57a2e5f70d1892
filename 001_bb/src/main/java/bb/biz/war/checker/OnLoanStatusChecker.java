/*
 * Validates a requested loan status change. After the inherited check on the new status string, it
 * reads the stored loan by its loan number through the DAO. It rejects a move away from NOT
 * REVIEWED or OPEN unless the target is CLOSED. A database failure during the lookup becomes a
 * business exception tagged ON_LOAN_ITEM.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanListResult;
import bb.common.OnLoanVO;

import org.apache.log4j.Logger;

public class OnLoanStatusChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(OnLoanStatusChecker.class);
    OnLoanVO loanVo = null;

    public OnLoanStatusChecker(String name, OnLoanVO loanVo) {
        // The new status goes to the base class for its check; the whole VO is kept so execute can
        // read the loan number.
        super(name, loanVo.getStatus());
        this.loanVo = loanVo;
    }

    @Override
    public void execute() throws BizException{
        super.execute();
        // Example: stored OPEN and requested NOT REVIEWED throws, while requested OPEN or CLOSED
        // passes; a stored status other than those two allows any new status.
        OnLoanListResult oldLoan = this.getOldOnLoanInfo(loanVo.getLoanNumber());
        // A loan that is still NOT REVIEWED or OPEN may only keep its status or move to CLOSED
        if((oldLoan.getStatus().equals("NOT REVIEWED") || oldLoan.getStatus().equals("OPEN")) && !loanVo.getStatus().equals(oldLoan.getStatus()) &&  !loanVo.getStatus().equals("CLOSED")){
            throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
        }
    }

    private OnLoanListResult getOldOnLoanInfo(String loanNumber) throws BizException{
        try{
            return new OnLoanDao(getAccount()).getOnLoanInfo(loanNumber);
        }
        catch(DBAccessException e){
            throw new BizException(e, "ON_LOAN_ITEM", BIZReason.FIND_ON_LOAN_ERROR);
        }
    }
}
