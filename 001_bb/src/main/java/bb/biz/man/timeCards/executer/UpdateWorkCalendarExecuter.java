/*
 * Replaces the stored work periods of one work date and then saves the calendar entry for that
 * date. The constructor does the replacement itself, deleting each existing period for the date
 * and storing each new one not already present, so the database changes even if execute is never
 * called. execute then only saves the calendar through the same dao field.
 */
package bb.biz.man.timeCards.executer;

import bb.access.dao.WorkCalendarDao;
import bb.access.po.WorkPeriod;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCalendarVO;
import bb.common.WorkPeriodVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class UpdateWorkCalendarExecuter extends Executer{
	private WorkCalendarVO vo;
	/**
	 * Built once from the account in the constructor and shared by the period replacement and the
	 * calendar save.
	 */
	private WorkCalendarDao dao;
	
	public UpdateWorkCalendarExecuter( WorkCalendarVO vo, BB2Account account ) throws BizException{
		setAccount( account );
		append( new NotNullChecker( "vo", vo ) );
		dao = new WorkCalendarDao( getAccount() );
		
		// remove the existing work periods of this work date
		try {
			// Every stored period of the date is removed first, so periods absent from the new set
			// are gone afterwards.
			Collection oldset = dao.getWorkPeriodByWorkDate( vo.getWorkDate() );
			if( oldset != null && !oldset.isEmpty() ){
				Iterator iter = oldset.iterator();
				while( iter.hasNext() ){
					WorkPeriod element = (WorkPeriod)iter.next();
					dao.deleteWorkPeriod( element );
				}
			}
		} catch (DBAccessException e) {
			throw new BizException( e, "WORK_PERIOD", BIZReason.DELETE_FROM_DB_ERROR );
		}
		
		// store the new work periods that are not yet present
		Set set = vo.getTimePeriod();
		if( set != null && !set.isEmpty() ){
			Iterator iter = set.iterator();
			while( iter.hasNext() ){
				WorkPeriodVO element = (WorkPeriodVO)iter.next();
				try {
					// A period is stored only if none exists yet for its date and from/to range,
					// so a duplicate entry in the set is written once.
					boolean isExist = dao.isWorkPeriodExist( element.getWorkDate(), element.getDateFrom(), element.getDateTo() );
					if( !isExist ){
						dao.updateWorkPeriod( element );
					}
				} catch (DBAccessException e) {
					throw new BizException( e, "WORK_PERIOD", BIZReason.SAVE_TO_DB_ERROR );
				}
			}
		}
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		return updateWorkCalendar( vo );
	}
	
	private WorkCalendarVO updateWorkCalendar( WorkCalendarVO vo ) throws BizException{
		try {
			return dao.updateWorkCalendar( vo );
		} catch (DBAccessException e) {
			throw new BizException( e, "WORK_CALENDAR", BIZReason.SAVE_TO_DB_ERROR );
		}
	}

}
