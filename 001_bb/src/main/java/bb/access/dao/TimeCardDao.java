package bb.access.dao;

import bb.access.po.EmployeeCard;
import bb.access.po.PVFactory;
import bb.access.po.WorkOrderItemTimeDetail;
import bb.access.po.WorkOrderTimeCard;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.EmployeeTimeCardResult;
import bb.common.WorkOrderTimeCardVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * TimeCard Database transaction class
 */
public class TimeCardDao extends BaseDao
{
	public TimeCardDao(BB2Account currentAccount)
	{
		super(currentAccount);
	}

	/**
	 * Add a WorkOrderTimeCardVO into DB.
	 * 
	 * @param vo
	 * @exception DBAccessException
	 */
	public WorkOrderTimeCardVO addTimeCard(WorkOrderTimeCardVO vo) throws DBAccessException
	{
		WorkOrderTimeCard po = (WorkOrderTimeCard) PVFactory.getInstance().getPO(vo);
		WorkOrderTimeCard returnedPO = (WorkOrderTimeCard) add(po, null);
		return (WorkOrderTimeCardVO) PVFactory.getInstance().getVO(returnedPO);
	}

	/**
	 * Update a WorkOrderTimeCardVO into DB.
	 * 
	 * @param vo
	 * @exception DBAccessException
	 */
	public void updateTimeCard(WorkOrderTimeCardVO vo) throws DBAccessException
	{
		WorkOrderTimeCard po = (WorkOrderTimeCard) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Delete a WorkOrderTimeCardVO from DB.
	 * 
	 * @param vo
	 * @exception DBAccessException
	 */
	public void deleteTimeCard(WorkOrderTimeCardVO vo) throws DBAccessException
	{
		WorkOrderTimeCard po = (WorkOrderTimeCard) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Find all WorkOrderTimeCards.
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return list of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public List findAllTimeCards(int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "from WorkOrderTimeCard as card order by card.timeOn";
		return findTimeCards(hql, firstIndex, maxLength);
	}

	/**
	 * Count all WorkOrderTimeCards.
	 * 
	 * @return total WorkOrderTimeCard count
	 * @throws DBAccessException
	 */
	public int getAllTimeCardsCount() throws DBAccessException
	{
		String hql = "select count(*) from WorkOrderTimeCard";
		return getCount(hql, null);
	}

	/**
	 * Find WorkOrderTimeCards by the given query.
	 * 
	 * @param hql
	 * @param firstIndex
	 * @param maxLength
	 * @return list of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	private List findTimeCards(final String hql, final int firstIndex, final int maxLength) throws DBAccessException
	{

		// Mapping runs inside the session callback so each entity is turned into a VO while the
		// session is still open; an empty or null result gives an empty list, never null.
		Object obj = execute(new HibernateInvoker()
		{
			public Object invoke(Session session) throws HibernateException
			{
				List list = session.createQuery(hql).setFirstResult(firstIndex).setMaxResults(maxLength).list();
				List result = new ArrayList();
				if (list != null && list.size() != 0)
				{
					for (Iterator it = list.iterator(); it.hasNext();)
					{
						result.add(PVFactory.getInstance().getVO((WorkOrderTimeCard) it.next()));
					}
				}
				return result;
			}
		});
		return (List) obj;
	}

	/**
	 * Find WorkOrderItemTimeDetails by the given query.
	 * 
	 * @param hql
	 * @param firstIndex
	 * @param maxLength
	 * @return list of the WorkOrderItemTimeDetails
	 * @throws DBAccessException
	 */
	private List findLogOffTimeCards(final String hql, final int firstIndex, final int maxLength) throws DBAccessException
	{

		// Same as findTimeCards but for WorkOrderItemTimeDetail rows.
		Object obj = execute(new HibernateInvoker()
		{
			public Object invoke(Session session) throws HibernateException
			{
				List list = session.createQuery(hql).setFirstResult(firstIndex).setMaxResults(maxLength).list();
				List result = new ArrayList();
				if (list != null && list.size() != 0)
				{
					for (Iterator it = list.iterator(); it.hasNext();)
					{
						result.add(PVFactory.getInstance().getVO((WorkOrderItemTimeDetail) it.next()));
					}
				}
				return result;
			}
		});
		return (List) obj;
	}

	/**
	 * Find WorkOrderTimeCards by employeeId.
	 * 
	 * @param employeeId
	 * @return the employee's name and WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public EmployeeTimeCardResult findOpenTimeCardsById(String employeeId) throws DBAccessException
	{
		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employeeId);
		String hql = "from WorkOrderTimeCard as card where card.employeeId= :EMPLOYEEID";
		// The whole range of integers is passed as paging bounds so that every card of the
		// employee is returned.
		List<WorkOrderTimeCardVO> timeCards = PVFactory.getInstance().getVOList(
				query(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE));

		EmployeeTimeCardResult result = new EmployeeTimeCardResult();
		result.setEmployeeId(employeeId);

		HumanResourceDao dao = new HumanResourceDao(this.getBB2Account());
		// The employee's name is read from the card without a null check, so an id with no
		// EmployeeCard row fails here even when time cards exist.
		EmployeeCard po = dao.getEmployeeCardPoById(employeeId);
		result.setEmployeeName(po.getUserName());
		result.setTimeCards(timeCards);

		return result;
	}

	/**
	 * Find WorkOrderTimeCards by employee.
	 * 
	 * @param employee
	 * @return list of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public List findOpenTimeCardsByEmployee(String employee, int firstIndex, int maxLength) throws DBAccessException
	{

		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employee);
		String hql = "from WorkOrderTimeCard as card where card.employeeId= :EMPLOYEEID";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));

	}

	/**
	 * Find count of WorkOrderTimeCards by employee.
	 * 
	 * @param employee
	 * @return count of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public int getOpenTimeCardsCountByEmployee(String employee) throws DBAccessException
	{
		String hql = "select count(*) from WorkOrderTimeCard as card where card.employeeId= :EMPLOYEEID ";

		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employee);

		return getCount(hql, map);
	}

	/**
	 * Checks that the employee has no time card yet for the same work order item and
	 * work instruction, or work center when no instruction is given.
	 * 
	 * @param vo
	 * @return boolean
	 * @throws DBAccessException
	 */
	public boolean isAbleToAdd(WorkOrderTimeCardVO vo) throws DBAccessException
	{
		// Work order and item numbers are matched exactly here, unlike the prefix searches
		// elsewhere in this class.
		String hql = "select count(*) from WorkOrderTimeCard as card where card.employeeId= :EMPLOYEEID  and card.workOrderNumber = :WO_NUM  and card.workOrderItemNumber = :WOI_NUM ";

		HashMap map = new HashMap();
		map.put("EMPLOYEEID", vo.getEmployeeId());
		map.put("WO_NUM", vo.getWorkOrderNumber());
		map.put("WOI_NUM", vo.getWorkOrderItemNumber());

		// The work instruction takes priority: when it is given, the work center is not compared
		// at all, and when neither is given, any card for the same employee, work order and item
		// blocks the add.
		if (vo.getWorkInsctructionSequence() != null && !vo.getWorkInsctructionSequence().trim().equalsIgnoreCase(""))
		{
			hql += " and card.workInsctructionSequence = :WI_SEQ ";
			map.put("WI_SEQ", vo.getWorkInsctructionSequence());
		}
		else if (vo.getWorkCenter() != null && !vo.getWorkCenter().trim().equalsIgnoreCase(""))
		{
			hql += " and card.workCenter = :WC_NUM ";
			// The work center is trimmed before comparing while the instruction sequence is
			// compared as given, so stray spaces in a stored sequence make it miss.
			map.put("WC_NUM", vo.getWorkCenter().trim());
		}
		return !this.isExist(hql, map);
	}

	/**
	 * Find WorkOrderTimeCards by employee.
	 * 
	 * @param employee
	 * @return list of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public List findOpenTimeCardsByEmployeeLike(String employee, int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "from WorkOrderTimeCard as card where card.employeeId like :EMPLOYEEID";
		HashMap map = new HashMap();

		// A null employee becomes the text "null%", which matches ids starting with "null" instead
		// of all ids.
		map.put("EMPLOYEEID", employee + "%");
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));

	}

	/**
	 * Find count of WorkOrderTimeCards by employee.
	 * 
	 * @param employee
	 * @return count of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public int getOpenTimeCardsCountByEmployeeLike(String employee) throws DBAccessException
	{
		String hql = "select count(*) from WorkOrderTimeCard as card where card.employeeId like :EMPLOYEEID ";
		HashMap map = new HashMap();

		map.put("EMPLOYEEID", employee + "%");
		return getCount(hql, map);
	}

	/**
	 * Find WorkOrderTimeCards by Work Order.
	 * 
	 * @param workOrderNumber
	 * @return list of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public List findTimeCardsByWO(String workOrderNumber, int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "from WorkOrderTimeCard as card where card.workOrderNumber like :WORKORDERNUMBER ";
		HashMap map = new HashMap();

		// Despite exact-sounding naming, the work order is a prefix match here.
		map.put("WORKORDERNUMBER", workOrderNumber + "%");
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));

	}

	/**
	 * Find count of WorkOrderTimeCards by Work Order.
	 * 
	 * @param workOrderNumber
	 * @return count of the WorkOrderTimeCards
	 * @throws DBAccessException
	 */
	public int getTimeCardsCountByWO(String workOrderNumber) throws DBAccessException
	{
		String hql = "select count(*) from WorkOrderTimeCard as card where card.workOrderNumber like :WORKORDERNUMBER ";
		HashMap map = new HashMap();

		map.put("WORKORDERNUMBER", workOrderNumber + "%");
		return getCount(hql, map);
	}

	public List<WorkOrderTimeCardVO> findTimeCardsByVendorId(String vendorId, int firstIndex, int maxLength) throws DBAccessException
	{
		// "1=1" lets the optional vendor condition be appended with "and" whether or not it is
		// present; with no vendor given, every card is returned.
		String hql = " from WorkOrderTimeCard as card where 1=1 ";
		HashMap map = new HashMap();

		if (vendorId != null && !vendorId.trim().equals(""))
		{
			map.put("VENDORID", vendorId + "%");
			hql += " and card.vendorId like :" + "VENDORID";
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	public int getTimeCardsByVendorId(String vendorId) throws DBAccessException
	{
		// Same clause as findTimeCardsByVendorId, so the count matches the unfiltered or filtered
		// list.
		String hql = " select count(*)  from WorkOrderTimeCard as card where 1=1 ";
		HashMap map = new HashMap();

		if (vendorId != null && !vendorId.trim().equals(""))
		{
			map.put("VENDORID", vendorId + "%");
			hql += " and card.vendorId like :" + "VENDORID";
		}
		return getCount(hql, map);
	}

	/**
	 * find timecards by pk
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public WorkOrderTimeCardVO findTimeCardByPk(Long pk) throws DBAccessException
	{
		// A null key returns null without touching the database.
		if (pk == null)
		{
			return null;
		}
		return (WorkOrderTimeCardVO) findByPk(WorkOrderTimeCard.class, pk);
	}

	/**
	 * Find the total hours of some closed timecard records according to specific search criteria.
	 * 
	 * @param empNumber
	 * @param workOrderNumber
	 * @param fromTimeOff
	 * @param toTimeOff
	 * @param department
	 * @param workCenter
	 * @return BigDecimal - the total hours of closed timecards.
	 * @throws DBAccessException
	 */
	public BigDecimal getCloseTimeCardsTotalHours(String empNumber, String workOrderNumber, Date fromTimeOff, Date toTimeOff,
			String department, String workCenter) throws DBAccessException
	{
		// Widening each date to its day's first and last instant makes the range whole-day
		// inclusive: a from and to of the same day cover that entire day instead of one instant.
		fromTimeOff = fromTimeOff == null ? null : BB2Util.getDateWithMinTime(fromTimeOff);
		toTimeOff = toTimeOff == null ? null : BB2Util.getDateWithMaxTime(toTimeOff);

		// This sums hours over WorkOrderItemTimeDetail, not WorkOrderTimeCard, joined to
		// EmployeeCard; a time detail whose employee has no employee card is left out of the
		// total.
		String hql = "select sum(card.hours) "
				+ "from WorkOrderItemTimeDetail as card, EmployeeCard as emp where card.employeeId = emp.id";

		HashMap map = new HashMap();

		if (empNumber != null && !empNumber.trim().equals(""))
		{
			map.put("EMPLOYEEID", empNumber + "%");
			hql += " and card.employeeId like :" + "EMPLOYEEID";
		}
		if (workOrderNumber != null && !workOrderNumber.trim().equals(""))
		{
			map.put("WORKORDER", workOrderNumber + "%");
			hql += " and card.workOrderNumber like :" + "WORKORDER ";
		}

		// Only the bounds actually given are bound, so a missing from or to leaves that side open;
		// binding a null Timestamp would match nothing instead.
		if (fromTimeOff != null && toTimeOff == null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			hql += " and card.timeOff >= :" + "FROMDATE ";
		}
		else if (fromTimeOff == null && toTimeOff != null)
		{
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff <= :" + "TODATE ";
		}
		else if (fromTimeOff != null && toTimeOff != null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff between :" + "FROMDATE and :" + "TODATE";
		}

		if (department != null && !department.trim().equals(""))
		{
			map.put("DEPARTMENT", department + "%");
			hql += " and emp.department like :" + "DEPARTMENT";
		}
		if (workCenter != null && !workCenter.trim().equals(""))
		{
			map.put("WORKCENTER", workCenter + "%");
			hql += " and card.workCenter like :" + "WORKCENTER";
		}

		// Each filter added below must keep its hql fragment and map entry in step; a named
		// parameter without a value, or a value without a parameter, makes the query fail.
		return (BigDecimal) queryObject(hql, map);
	}

	/**
	 * Find the closed timecard records according to specific search criteria with paging.
	 * 
	 * @param emnNumber
	 * @param workOrderNumber
	 * @param fromTimeOff
	 * @param toTimeOff
	 * @param department
	 * @param workCenter
	 * @param firstIndex
	 * @param maxLength
	 * @return List of WorkOrderTimeVOs
	 * @throws DBAccessException
	 */
	public List findCloseTimeCards(String emnNumber, String workOrderNumber, Date fromTimeOff, Date toTimeOff, String department,
			String workCenter, int firstIndex, int maxLength) throws DBAccessException
	{
		// An empty item number leaves the item filter off, so this overload matches every item of
		// the given work orders.
		return this.findCloseTimeCards(emnNumber, workOrderNumber, "", fromTimeOff, toTimeOff, department, workCenter, firstIndex,
				maxLength);
	}

	/**
	 * Find the closed timecard records according to specific search criteria with paging.
	 * 
	 * @param emnNumber
	 * @param workOrderNumber
	 * @param workOrderItemNumber
	 * @param fromTimeOff
	 * @param toTimeOff
	 * @param department
	 * @param workCenter
	 * @param firstIndex
	 * @param maxLength
	 * @return List of WorkOrderTimeVOs
	 * @throws DBAccessException
	 */
	public List findCloseTimeCards(String emnNumber, String workOrderNumber, String workOrderItemNumber, Date fromTimeOff, Date toTimeOff,
			String department, String workCenter, int firstIndex, int maxLength) throws DBAccessException
	{
		fromTimeOff = fromTimeOff == null ? null : BB2Util.getDateWithMinTime(fromTimeOff);
		toTimeOff = toTimeOff == null ? null : BB2Util.getDateWithMaxTime(toTimeOff);

		// The join to EmployeeCard is required for the department filter, and it also drops any
		// detail whose employee has no card; the count query below must keep the same join and
		// filters so the paged list and the total agree.
		String hql = "select card "
				+ "from WorkOrderItemTimeDetail as card, EmployeeCard as emp where card.employeeId = emp.id";

		HashMap map = new HashMap();

		if (emnNumber != null && !emnNumber.trim().equals(""))
		{
			map.put("EMPLOYEEID", emnNumber + "%");
			hql += " and card.employeeId like :" + "EMPLOYEEID";
		}
		if (workOrderNumber != null && !workOrderNumber.trim().equals(""))
		{
			map.put("WORKORDER", workOrderNumber + "%");
			hql += " and card.workOrderNumber like :" + "WORKORDER ";
		}
		if (BB2Util.isNotEmptyString(workOrderItemNumber))
		{
			map.put("WORKORDERITEM", workOrderItemNumber + "%");
			hql += " and card.workOrderItemNumber like :" + "WORKORDERITEM ";
		}

		if (fromTimeOff != null && toTimeOff == null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			hql += " and card.timeOff >= :" + "FROMDATE ";
		}
		else if (fromTimeOff == null && toTimeOff != null)
		{
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff <= :" + "TODATE ";
		}
		else if (fromTimeOff != null && toTimeOff != null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff between :" + "FROMDATE and :" + "TODATE";
		}

		if (department != null && !department.trim().equals(""))
		{
			map.put("DEPARTMENT", department + "%");
			hql += " and emp.department like :" + "DEPARTMENT";
		}
		if (workCenter != null && !workCenter.trim().equals(""))
		{
			map.put("WORKCENTER", workCenter + "%");
			hql += " and card.workCenter like :" + "WORKCENTER";
		}

		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Find the close time cards count according to specific search criteria.
	 * 
	 * @param empNumber
	 * @param workOrderNumber
	 * @param workOrderItemNumber
	 * @param fromTimeOff
	 * @param toTimeOff
	 * @param department
	 * @param workCenter
	 * @return int - the total number of closed timecards.
	 * @throws DBAccessException
	 */
	public int getCloseTimeCardsCount(String empNumber, String workOrderNumber, String workOrderItemNumber, Date fromTimeOff, Date toTimeOff,
			String department, String workCenter) throws DBAccessException
	{
		// This must build the same where clause as findCloseTimeCards, or paging totals will not
		// match the rows returned.
		fromTimeOff = fromTimeOff == null ? null : BB2Util.getDateWithMinTime(fromTimeOff);
		toTimeOff = toTimeOff == null ? null : BB2Util.getDateWithMaxTime(toTimeOff);

		String hql = "select count(*) "
				+ "from WorkOrderItemTimeDetail as card, EmployeeCard as emp where card.employeeId = emp.id";

		HashMap map = new HashMap();

		if (empNumber != null && !empNumber.trim().equals(""))
		{
			map.put("EMPLOYEEID", empNumber + "%");
			hql += " and card.employeeId like :" + "EMPLOYEEID";
		}
		if (workOrderNumber != null && !workOrderNumber.trim().equals(""))
		{
			map.put("WORKORDER", workOrderNumber + "%");
			hql += " and card.workOrderNumber like :" + "WORKORDER ";
		}
		if (BB2Util.isNotEmptyString(workOrderItemNumber))
		{
			map.put("WORKORDERITEM", workOrderItemNumber + "%");
			hql += " and card.workOrderItemNumber like :" + "WORKORDERITEM ";
		}

		if (fromTimeOff != null && toTimeOff == null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			hql += " and card.timeOff >= :" + "FROMDATE ";
		}
		else if (fromTimeOff == null && toTimeOff != null)
		{
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff <= :" + "TODATE ";
		}
		else if (fromTimeOff != null && toTimeOff != null)
		{
			map.put("FROMDATE", new Timestamp(fromTimeOff.getTime()));
			map.put("TODATE", new Timestamp(toTimeOff.getTime()));
			hql += " and card.timeOff between :" + "FROMDATE and :" + "TODATE";
		}

		if (department != null && !department.trim().equals(""))
		{
			map.put("DEPARTMENT", department + "%");
			hql += " and emp.department like :" + "DEPARTMENT";
		}
		if (workCenter != null && !workCenter.trim().equals(""))
		{
			map.put("WORKCENTER", workCenter + "%");
			hql += " and card.workCenter like :" + "WORKCENTER";
		}

		return getCount(hql, map);
	}

	/**
	 * @param employeeId
	 * @return whether the specified employee has an open time card.
	 * @throws DBAccessException
	 */
	public boolean isEmployeeLogin(String employeeId) throws DBAccessException
	{
		// Any WorkOrderTimeCard row for the employee counts as logged in, whatever its status.
		String hql = "select count(*) from WorkOrderTimeCard tc "
				+ " where tc.employeeId = :EMPLOYEEID ";

		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employeeId);

		return isExist(hql, map);
	}

	/**
	 * Check whether the specified time card exists.
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isTimeCardsExist(Long pk) throws DBAccessException
	{
		String hql = "select count(*) from WorkOrderTimeCard tc "
				+ " where tc.ii = :II ";
		HashMap map = new HashMap();
		map.put("II", pk);
		return isExist(hql, map);
	}

	/**
	 * Get the status of the specified time card
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public String getOldLoginStatus(Long pk) throws DBAccessException
	{
		String hql = "select tc.status from WorkOrderTimeCard tc "
				+ " where tc.ii = :II  ";

		HashMap map = new HashMap();
		map.put("II", pk);
		// Only the first row is read; a missing card yields null rather than an exception.
		List list = query(hql, map, 0, 1);
		String result = null;
		if (list != null && list.size() > 0)
		{
			result = (String) list.get(0);
		}
		return result;
	}

	/**
	 * Find open timeCard records according to specific search criteria with paging without sort.
	 * 
	 * @param empID
	 * @param workTeam
	 * @param woNumber
	 * @param vendorId
	 * @param clientMap
	 * @param firstIndex
	 * @param maxLength
	 * @return List of WorkOrderTimeCardVO
	 * @throws DBAccessException
	 */
	public List<WorkOrderTimeCardVO> findTimeCardsByEmpWoAndVend(String empID, String workTeam, String woNumber, String vendorId,
			Map clientMap, int firstIndex, int maxLength) throws DBAccessException
	{
		// Employee and work order are exact matches while vendor and working team are prefix
		// matches; clientMap is not used for filtering.
		String hql = "select card from WorkOrderTimeCard as card,EmployeeCard emp_id ";
		hql += " where card.employeeId = emp_id.id ";
		HashMap map = new HashMap();

		if (vendorId != null && !vendorId.trim().equals(""))
		{
			map.put("VENDORID", vendorId + "%");
			hql += " and card.vendorId like :" + "VENDORID";
		}

		if (BB2Util.isNotEmptyString(empID))
		{
			hql += " and card.employeeId = :" + "EMPLOYEEID ";
			map.put("EMPLOYEEID", empID);
		}
		if (BB2Util.isNotEmptyString(workTeam))
		{
			hql += " and emp_id.workingTeam like :" + "WORKINGTEAM ";
			map.put("WORKINGTEAM", workTeam + "%");
		}
		if (BB2Util.isNotEmptyString(woNumber))
		{
			hql += " and card.workOrderNumber = :" + "WONUMBER ";
			map.put("WONUMBER", woNumber);
		}

		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Find open timeCard count according to specific search criteria.
	 * 
	 * @param empID
	 * @param workTeam
	 * @param woNumber
	 * @param vendorId
	 * @param clientMap
	 * @return int - total open time card count.
	 * @throws DBAccessException
	 */
	public int getTimeCardsByEmpWoAndVend(String empID, String workTeam, String woNumber, String vendorId, Map clientMap)
			throws DBAccessException
	{
		// Must keep the same joins and conditions as findTimeCardsByEmpWoAndVend so the count
		// matches the paged list.
		String hql = " select count(*) ";
		hql += " from WorkOrderTimeCard as card,EmployeeCard emp_id ";
		hql += " where card.employeeId = emp_id.id ";
		HashMap map = new HashMap();
		if (vendorId != null && !vendorId.trim().equals(""))
		{
			map.put("VENDORID", vendorId + "%");
			hql += " and card.vendorId like :" + "VENDORID";
		}
		if (BB2Util.isNotEmptyString(empID))
		{
			hql += " and card.employeeId = :" + "EMPLOYEEID ";
			map.put("EMPLOYEEID", empID);
		}
		if (BB2Util.isNotEmptyString(workTeam))
		{
			hql += " and emp_id.workingTeam like :" + "WORKINGTEAM ";
			map.put("WORKINGTEAM", workTeam + "%");
		}
		if (BB2Util.isNotEmptyString(woNumber))
		{
			hql += " and card.workOrderNumber = :" + "WONUMBER ";
			map.put("WONUMBER", woNumber);
		}
		return getCount(hql, map);
	}
}
