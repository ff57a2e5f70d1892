/*
 * Updates a task through TaskDao after checking its date range at construction. execute returns
 * the same value object it was given.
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

public class UpdateTaskExecuter extends Executer 
{
	private static Logger logger = Logger.getLogger(UpdateTaskExecuter.class);
	
	private TaskVO vo = null;
	private TaskDao dao; 

	public UpdateTaskExecuter(TaskVO vo, BB2Account account) throws BizException
	{
		super(account);
		this.vo = vo;
		dao = new TaskDao(super.getAccount());		
		// The check runs only when both dates are set. Because after is strict, equal start and
		// end dates pass, while a start one day past the end fails with DATE_WRONG.
		if(vo.getStartDate()!=null && vo.getEndDate()!=null && vo.getStartDate().after(vo.getEndDate()))
		{
			throw new BizException("COMPANY_SETTING", BIZReason.DATE_WRONG);
		}
	}
	
	/** 
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException 
	{
		try
		{
			dao.updateTask(vo);
			return this.vo;
		}
		catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
