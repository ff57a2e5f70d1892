/*
 * Reads and writes work calendar days, each keyed by a long workDate, and the work periods that
 * belong to a day, through the base DAO. Value objects are turned into persistent objects with
 * PVFactory before each add, update or delete, and query results are turned back into value
 * objects. The list and count methods build the same optional date filter, so a caller paging with
 * findAllWorkCalendar can get the matching total from getAllWorkCalendar. Work periods are looked
 * up by their own key or by the workDate of their day.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.WorkCalendar;
import bb.access.po.WorkPeriod;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.WorkCalendarVO;
import bb.common.WorkPeriodVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WorkCalendarDao extends BaseDao{
    public WorkCalendarDao(BB2Account account){
        super(account);
    }

    public WorkCalendarVO addWorkCalendar(WorkCalendarVO vo) throws DBAccessException {
		WorkCalendar po = (WorkCalendar)PVFactory.getInstance().getPO(vo);
		// The day's workDate is the key handed to add, and the object returned by add is the one
		// converted back.
		po = (WorkCalendar) add( po, po.getWorkDate());
		return (WorkCalendarVO)PVFactory.getInstance().getVO(po);
    }

    public WorkCalendarVO updateWorkCalendar(WorkCalendarVO vo) throws DBAccessException {
        // The persistent object is built straight from the value object rather than loaded by key
        // first. Whatever the value object holds is what gets written.
        WorkCalendar po = (WorkCalendar) PVFactory.getInstance().getPO(vo);
        update(po);
        return (WorkCalendarVO) PVFactory.getInstance().getVO(po);
    }

    public void deleteWorkCalendar(WorkCalendarVO vo) throws DBAccessException{
        WorkCalendar po = (WorkCalendar) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
	public void deleteCertainWorkCalendar(Set<Long> set) throws DBAccessException {
		// A null or empty set does nothing. Otherwise each key is loaded and its row deleted, one
		// at a time.
		if (set != null && set.size() > 0) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Long workDate = (Long)iter.next();
				WorkCalendar po = getWorkCalendarPoByPk(workDate);
				delete(po);
			}
		}
	}

    public WorkCalendarVO getWorkCalendarByPK(Long workDate) throws DBAccessException {
        return (WorkCalendarVO) findByPk(WorkCalendar.class, workDate);
    }

    public WorkCalendar getWorkCalendarPoByPk(Long workDate) throws DBAccessException {
        return (WorkCalendar)findPoByPk(WorkCalendar.class, workDate);
    }

    public List<WorkCalendarVO> findAllWorkCalendar(Date fromDate, Date toDate, int work, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from WorkCalendar where 1 = 1 ";
        HashMap map = new HashMap();
        // With both dates the range is inclusive from the start of fromDate to the end of toDate;
        // fromDate alone also takes the rows from the start of that day, so a row stored exactly
        // at that midnight is in; toDate alone takes the rows before the end of that day.
        if (fromDate != null && toDate != null) {
            hql = hql + " and workDate between :FROMDATE and :TODATE ";
            // getTime turns the adjusted dates into millisecond values because workDate is
            // compared as a long.
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate).getTime());
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate).getTime());
         } else if (fromDate != null && toDate == null) {
             hql = hql + " and workDate >= :FROMDATE ";
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate).getTime());
         } else if (fromDate == null && toDate != null) {
            hql = hql + " and workDate < :TODATE ";
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate).getTime());
         }
        List list = query(hql, map, firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(list);
    }
    public int getAllWorkCalendar(Date fromDate, Date toDate, int work) throws DBAccessException{
        String hql = "select count(*) from WorkCalendar where 1 = 1 ";
        HashMap map = new HashMap();
        if (fromDate != null && toDate != null) {
            hql = hql + " and workDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate).getTime());
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate).getTime());
        } else if (fromDate != null && toDate == null) {
            hql = hql + " and workDate >= :FROMDATE ";
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate).getTime());
        } else if (fromDate == null && toDate != null) {
            hql = hql + " and workDate < :TODATE ";
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate).getTime());
        }
        // work filters by the day's periods: 0 counts only days with at least one period, 1 counts
        // only days with none, and any other value adds no condition. Every earlier clause ends in
        // a space, so the appended clause needs no leading space of its own.
        if (work == 0){
            hql = hql + "and timePeriod.size>0";
        } else if (work == 1) {
            hql = hql + "and timePeriod.size = 0";
        }
        return getCount(hql, map);
    }

	public boolean isWorkCalendarExist(Long workDate) throws DBAccessException {
        String hql = "select count(*) from WorkCalendar where 1 = 1 ";
        HashMap map = new HashMap();
        hql = hql + " and workDate = :FROMDATE ";
    	// This matches one exact workDate value, so the caller must pass the same millisecond key
    	// that was stored, not just any moment within that day.
    	map.put("FROMDATE", workDate);
        return isExist(hql, map);
	}
	
	public boolean isWorkDate(Long workDate) throws DBAccessException{
		String hql = "select work from WorkCalendar where workDate = :FROMDATE ";
		HashMap map = new HashMap();
		map.put("FROMDATE", workDate);
		// Returns the work flag of the row with that key, unboxed from the object that queryObject
		// gives back.
		return (Boolean) queryObject(hql, map);
	}
	
	public WorkPeriodVO addWorkPeriod(WorkPeriodVO vo) throws DBAccessException {
		WorkPeriod po = (WorkPeriod)PVFactory.getInstance().getPO(vo);
		// Unlike a calendar day, no key is passed to add for a period.
		po = (WorkPeriod) add( po, null);
		return (WorkPeriodVO)PVFactory.getInstance().getVO(po);
    }
	public void updateWorkPeriod(WorkPeriodVO vo) throws DBAccessException {
		WorkPeriod po = (WorkPeriod)PVFactory.getInstance().getPO(vo);
		update(po);
    }
	public void updateWorkPeriod(WorkPeriod po) throws DBAccessException {
		update(po);
    }
	
	public WorkPeriodVO getWorkPeriod(long ii) throws DBAccessException {
		return  (WorkPeriodVO) findByPk(WorkPeriod.class, Long.valueOf(ii));
	}
	
	public boolean isWorkPeriodExist(Long workDate, Date fDate, Date TDate) throws DBAccessException {
        // A period counts as existing only when its start, its end and its day all match exactly.
        String hql = " select count(*) from WorkPeriod where dateFrom = :FDATE and dateTo = :TDATE and workDate = :WORKDATE ";
        HashMap map = new HashMap();
    	map.put("FDATE", fDate);
    	map.put("TDATE", TDate);
    	map.put("WORKDATE", workDate);
        return isExist(hql, map);
	}

	public void deleteWorkPeriod(WorkPeriod po) throws DBAccessException {
		delete(po);
	}
	
	public Collection<WorkPeriod> getWorkPeriodByWorkDate(Long workDate) throws DBAccessException {
        // Returns persistent WorkPeriod objects, not value objects, so callers can pass them
        // straight to updateWorkPeriod(WorkPeriod) or deleteWorkPeriod.
        String hql = " from WorkPeriod cal where workDate = :WORKDATE ";
        HashMap map = new HashMap();
        map.put("WORKDATE", workDate);
        return query(hql, map);
	}

}
