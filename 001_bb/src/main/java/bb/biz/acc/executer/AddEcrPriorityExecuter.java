/*
 * Adds an ECR priority entry. The constructor keeps the given priority object and appends two
 * filters to it: one upper-cases the priority text, and one runs the description through the
 * employee-id-to-true-name filter. execute then saves that same object through ECRequestDao and
 * returns the DAO's result. A database failure is turned into a BizException with
 * SAVE_TO_DB_ERROR.
 */
package bb.biz.acc.executer;

import bb.access.dao.ECRequestDao;
import bb.biz.Executer;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ECRPriorityVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddEcrPriorityExecuter extends Executer
{
    private static Logger log = Logger.getLogger(AddEcrPriorityExecuter.class);

    private ECRPriorityVO priority;

    /**
     * Constructor of AddEcrPriorityExecuter.
     * 
     * @param priority
     *            the ECR priority to add
     * @param account
     *            the operator account instance
     * @exception BizException
     */

    public AddEcrPriorityExecuter(ECRPriorityVO priority, BB2Account account)
            throws BizException
    {
        setAccount(account);
        this.priority = priority;
        // Both filters get the same priority object that execute later saves, along with the
        // setter name each uses for its field.
        append(
                new ToUpcaseTextFilter(this.priority, "PRIORITY", "setPriority",
                        this.priority.getPriority())).append(
                new EmployeeIdToTrueNameFilter(this.priority, "DESCRIPTION",
                        "setDescription", this.priority.getDescription()));
    }

    /**
     * Execute, call method of ECRequestDao.addECRPriority (ECRPriorityVO)
     * 
     * @return Object ECRPriorityVO
     * @exception BizException
     * @see bb.common.ECRPriorityVO
     */
    public Object execute() throws BizException
    {
        ECRPriorityVO vo = null;
        try
        {
            ECRequestDao dao = new ECRequestDao(getAccount());
            vo = dao.addECRPriority(priority);
        } catch (DBAccessException e)
        {
            throw new BizException(e, "ECR_PRIORITY",
                    BIZReason.SAVE_TO_DB_ERROR);
        }

        return vo;
    }
}
