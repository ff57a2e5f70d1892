/*
 * Fills in monthly budget period records forward until the start dates reach a bound 24 months
 * out. It starts from the month after the latest existing budget period, or from the current month
 * when none exists. Each pass writes one record whose month code is derived from its end date,
 * then steps both dates forward one month.
 */
package bb.biz.acc.executer;

import bb.access.dao.GlBudgetDao;
import bb.access.po.GlMonthBudget;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

public class InitGLMonthBudgetExecuter extends Executer {

	private GlBudgetDao dao = null;
	
	public InitGLMonthBudgetExecuter(BB2Account acct)throws BizException {
		super(acct);
		
		dao = new GlBudgetDao(getAccount());
	}
	
	 /**
     * 逐月补充生成预算月份记录。
     *
     * @return null
     * @exception bb.common.BizException
     */
	public Object execute() throws BizException{
		try{
			GlMonthBudget mGL = dao.getMaxGLMonthBudget();
			Date startDate = BB2Util.getCurrentMonthStartDate();
			Date endDate = BB2Util.getCurrentMonthEndDate();
			//已有预算月份时，从其最大月份的下一个月开始
			if(mGL!=null){
				// For a latest period starting on the 1st of month M, the next record starts on
				// the 1st of M+1. It ends one day before the 1st of M+2, which is the last day of
				// M+1.
				startDate = BB2Util.getDateAfter(mGL.getStartMonth(), 1, Calendar.MONTH);
				Date temp = BB2Util.getDateAfter(startDate, 1, Calendar.MONTH);
				endDate =BB2Util.getDateAfter(temp, -1, Calendar.DATE);
			}
			// The loop keeps adding records while the start date is before tDate, so the last
			// record written is the last one starting before that bound.
			Date tDate = BB2Util.getDateAfter(24, Calendar.MONTH);
	 		GlMonthBudget po=null;
	 		while(startDate.before(tDate)){
	 			po = new GlMonthBudget();
	 			po.setStartMonth(startDate);
	 			po.setEndMonth(endDate);
	 			// The month code comes from the end date, trimmed and upper-cased.
	 			po.setMonthYear(BB2Util.getYearMonth(endDate).trim().toUpperCase());
	 			po.setC7("");
	 			po.setStatus("");
	 			dao.addGlMonthBudget(po);			 			
	 			// Each end date is one day before the next month's start, so consecutive records
	 			// leave no gap and do not overlap.
	 			startDate = BB2Util.getDateAfter(startDate, 1, Calendar.MONTH);
	 			Date temp = BB2Util.getDateAfter(startDate, 1, Calendar.MONTH);
				endDate =BB2Util.getDateAfter(temp, -1, Calendar.DATE);
	 		}
		}catch(DBAccessException ex){
			// A database failure stops the loop and is wrapped. Records added before the failure
			// were already passed to the DAO.
			throw new BizException(ex);
		}
		return null;
	}
}
