/*
 * Adds a task through TaskDao. At construction it rejects a start date that falls after the end
 * date; execute returns the caller's VO.
 */
package bb.biz.company.executer;

import bb.access.dao.TaskDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TaskVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddTaskExecuter extends Executer {
    private static Logger logger = Logger.getLogger(AddTermExecuter.class);
    private TaskVO vo = null;
    private TaskDao dao;

    public AddTaskExecuter(TaskVO vo , BB2Account account) throws BizException {
    	super(account);
        this.vo = vo;
        this.dao = new TaskDao(super.getAccount());
        // The check applies only when both dates are set; equal dates pass.
        if(vo.getStartDate() != null && vo.getEndDate() != null && vo.getStartDate().after(vo.getEndDate()))
            throw new BizException("COMPANY_SETTING", BIZReason.DATE_WRONG);
    }

    @Override
    public Object execute() throws BizException {
        try {
            this.dao.addTask(vo);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        // Whatever addTask returns is not used; the VO passed to the constructor is returned.
        return vo;
    }
    
}
