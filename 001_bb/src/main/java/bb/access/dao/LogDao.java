/*
 * Reads and writes operation log rows through the BaseDao helpers. Each list and count method
 * builds a where fragment that starts with " and ", plus a map of named parameters, and hands both
 * to the private findLogs or getLogsCount. Those prefix "where 1 = 1", so any fragment, including
 * the empty one, appends cleanly. Lists are sorted by action time and then id, both descending,
 * and paged by firstIndex and maxLength. Counts use the same fragment without ordering, so a list
 * and its count with the same arguments cover the same rows. getIpAddressInfo stands apart: it
 * turns a dotted address into a number and looks up the IpAddress row whose range holds it.
 */
package bb.access.dao;

import bb.access.po.OperationLog;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.Configure;
import bb.common.DBAccessException;
import bb.common.IpAddressVO;
import bb.common.OperationLogVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * Data access for the operation log (OperationLog): one row for each login, logout and logged
 * server call, newest first in every list.
 */
public class LogDao extends BaseDao {

    /**
     * The id breaks ties between rows with equal actionTime, so rows keep one fixed order from
     * page to page.
     */
    private static final String ORDER = " order by log.actionTime desc, log.id desc";

    public LogDao(BB2Account account) {
        super(account);
    }

    /**
     * Stamps the row with the time of writing when it has none.
     */
    public OperationLog addLogPo(OperationLog po) throws DBAccessException {
        // Only a missing time is filled; a time the caller set is kept.
        if (po.getActionTime() == null) {
            po.setActionTime(new Date());
        }
        return (OperationLog) super.add(po, po.getId());
    }

    public OperationLogVO findLogByPk(Long id) throws DBAccessException {
        return (OperationLogVO) findByPk(OperationLog.class, id);
    }

    public Collection<OperationLogVO> findAllLogs(int firstIndex, int maxLength) throws DBAccessException {
        // An empty fragment with no parameter map adds no condition, so every row is listed, page
        // by page.
        return findLogs("", null, firstIndex, maxLength);
    }

    public int getAllLogsCount() throws DBAccessException {
        return getLogsCount("", null);
    }

    public Collection<OperationLogVO> findLogs(String userName, String trueName, Boolean isEmployee,
            String employeeId, String action, String target, String comment, Date fromDate, Date toDate,
            int firstIndex, int maxLength) throws DBAccessException {
        // getFilter fills this map as it appends conditions, so the same instance must go on to
        // findLogs.
        HashMap map = new HashMap();
        String where = getFilter(userName, trueName, isEmployee, employeeId, action, target, comment,
                fromDate, toDate, map);
        return findLogs(where, map, firstIndex, maxLength);
    }

    public int getLogsCount(String userName, String trueName, Boolean isEmployee, String employeeId,
            String action, String target, String comment, Date fromDate, Date toDate)
            throws DBAccessException {
        HashMap map = new HashMap();
        String where = getFilter(userName, trueName, isEmployee, employeeId, action, target, comment,
                fromDate, toDate, map);
        return getLogsCount(where, map);
    }

    public Collection<OperationLogVO> findLogsByUserName(String userName, int firstIndex, int maxLength)
            throws DBAccessException {
        HashMap map = new HashMap();
        // An exact match here, unlike the prefix match that getFilter builds for the same column.
        map.put("USERNAME", userName);
        return findLogs(" and log.userName = :USERNAME", map, firstIndex, maxLength);
    }

    public int getLogsCountByUserName(String userName) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("USERNAME", userName);
        return getLogsCount(" and log.userName = :USERNAME", map);
    }

    public Collection<OperationLogVO> findLogsByLegalName(String trueName, int firstIndex, int maxLength)
            throws DBAccessException {
        HashMap map = new HashMap();
        map.put("TRUENAME", trueName);
        return findLogs(" and log.trueName = :TRUENAME", map, firstIndex, maxLength);
    }

    public int getLogsCountByLegalName(String trueName) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("TRUENAME", trueName);
        return getLogsCount(" and log.trueName = :TRUENAME", map);
    }

    /**
     * The last name is the start of the legal name.
     */
    public Collection<OperationLogVO> findLogsByLastName(String lastName, int firstIndex, int maxLength)
            throws DBAccessException {
        HashMap map = new HashMap();
        // The trailing "%" makes a prefix match: "Smi" becomes "Smi%" and matches "Smith John".
        // The input is not trimmed here.
        map.put("LASTNAME", lastName + "%");
        return findLogs(" and log.trueName like :LASTNAME", map, firstIndex, maxLength);
    }

    public int getLogsCountByLastName(String lastName) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("LASTNAME", lastName + "%");
        return getLogsCount(" and log.trueName like :LASTNAME", map);
    }

    public Collection<OperationLogVO> findAllEmployeeLogs(int firstIndex, int maxLength) throws DBAccessException {
        HashMap map = new HashMap();
        // getTypeFilter puts the TYPE parameter into the map and returns the fragment that uses
        // it.
        return findLogs(getTypeFilter(Boolean.TRUE, map), map, firstIndex, maxLength);
    }

    public int getAllEmployeeLogsCount() throws DBAccessException {
        HashMap map = new HashMap();
        return getLogsCount(getTypeFilter(Boolean.TRUE, map), map);
    }

    public Collection<OperationLogVO> findAllNotEmployeeLogs(int firstIndex, int maxLength) throws DBAccessException {
        HashMap map = new HashMap();
        // FALSE yields "<>", so every type other than employee counts as not employee.
        return findLogs(getTypeFilter(Boolean.FALSE, map), map, firstIndex, maxLength);
    }

    public int getAllNotEmployeeLogsCount() throws DBAccessException {
        HashMap map = new HashMap();
        return getLogsCount(getTypeFilter(Boolean.FALSE, map), map);
    }

    public Collection<OperationLogVO> findLogsByAction(String action, int firstIndex, int maxLength)
            throws DBAccessException {
        HashMap map = new HashMap();
        map.put("ACTION", action);
        return findLogs(" and log.action = :ACTION", map, firstIndex, maxLength);
    }

    public int getLogsCountByAction(String action) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("ACTION", action);
        return getLogsCount(" and log.action = :ACTION", map);
    }

    public Collection<OperationLogVO> findLogsByTarget(String target, int firstIndex, int maxLength)
            throws DBAccessException {
        HashMap map = new HashMap();
        map.put("TARGET", target);
        return findLogs(" and log.target = :TARGET", map, firstIndex, maxLength);
    }

    public int getLogsCountByTarget(String target) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("TARGET", target);
        return getLogsCount(" and log.target = :TARGET", map);
    }

    /**
     * The number of log rows whose id lies between the two bounds, both included.
     */
    public int getLogsCountLimitCount(int minCount, int maxCount) throws DBAccessException {
        HashMap map = new HashMap();
        // Despite the name, this bounds ids, not a number of rows: minCount 10 and maxCount 20
        // counts rows with ids 10 through 20, so at most 11.
        map.put("MIN", new Long(minCount));
        map.put("MAX", new Long(maxCount));
        return getLogsCount(" and log.id between :MIN and :MAX", map);
    }

    /**
     * The address range (IpAddress) that holds the given dotted IPv4 address, or null.
     */
    public IpAddressVO getIpAddressInfo(String ipv4Address) throws DBAccessException {
        // A null or empty address returns null before any parsing.
        if (BB2Util.isEmptyString(ipv4Address)) {
            return null;
        }
        // split takes a regex, so the dot is escaped. "1.2.3" gives 3 parts and returns null.
        // Trailing empty strings are dropped, so "1.2.3.4." still yields 4 parts.
        String[] parts = ipv4Address.trim().split("\\.");
        if (parts.length != 4) {
            return null;
        }
        long ip = 0;
        try {
            for (int i = 0; i < parts.length; i++) {
                ip = ip * 256 + Long.parseLong(parts[i]);
            }
        } catch (NumberFormatException e) {
            // A part that is not a number, such as "a" or an empty part from "1..2.3", returns
            // null.
            return null;
        }
        HashMap map = new HashMap();
        map.put("IP", new Long(ip));
        // The same IP parameter is bound to both bounds, and both comparisons include the range
        // ends.
        return (IpAddressVO) getVo("from IpAddress ip where ip.startIp <= :IP and ip.endIp >= :IP", map);
    }

    private Collection<OperationLogVO> findLogs(String where, HashMap map, int firstIndex, int maxLength)
            throws DBAccessException {
        // "1 = 1" lets every fragment start with " and " whether or not one comes before it.
        String hql = "from OperationLog log where 1 = 1" + where + ORDER;
        // The persistent rows returned by the query are turned into value objects by PVFactory.
        return (Collection<OperationLogVO>) PVFactory.getInstance().getVOList(
                queryWithOutOrderBy(hql, map, firstIndex, maxLength));
    }

    private int getLogsCount(String where, HashMap map) throws DBAccessException {
        // No ORDER is added, since ordering does not change a count.
        return getCount("select count(*) from OperationLog log where 1 = 1" + where, map);
    }

    private String getFilter(String userName, String trueName, Boolean isEmployee, String employeeId,
            String action, String target, String comment, Date fromDate, Date toDate, HashMap map) {
        // The type condition goes first and may already add TYPE to the map.
        String where = getTypeFilter(isEmployee, map);
        if (BB2Util.isNotEmptyString(userName)) {
            where += " and log.userName like :USERNAME";
            // The user name is trimmed and prefix-matched: "ad " becomes "ad%".
            map.put("USERNAME", userName.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(trueName)) {
            where += " and log.trueName like :TRUENAME";
            map.put("TRUENAME", trueName.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(employeeId)) {
            where += " and log.employeeID = :EMPLOYEEID";
            // The employee id is trimmed but must match exactly.
            map.put("EMPLOYEEID", employeeId.trim());
        }
        if (BB2Util.isNotEmptyString(action)) {
            where += " and log.action like :ACTION";
            // Action, target and comment are contains matches: "log" becomes "%log%".
            map.put("ACTION", "%" + action.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(target)) {
            where += " and log.target like :TARGET";
            map.put("TARGET", "%" + target.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(comment)) {
            where += " and log.comment like :COMMENT";
            map.put("COMMENT", "%" + comment.trim() + "%");
        }
        if (fromDate != null) {
            where += " and log.actionTime >= :FROMDATE";
            // Both date bounds are inclusive, and each is bound to the value BB2Util returns for
            // the given date.
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
        }
        if (toDate != null) {
            where += " and log.actionTime <= :TODATE";
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
        }
        return where;
    }

    /**
     * TRUE keeps the rows of employees, FALSE the others, null all.
     */
    private String getTypeFilter(Boolean isEmployee, HashMap map) {
        // With null, the query gets no condition and the map gets no parameter.
        if (isEmployee == null) {
            return "";
        }
        // The employee type constant is bound as a Byte, for both the equal and not-equal forms.
        map.put("TYPE", new Byte((byte) Configure.UserType.TYPE_EMPLOYEE));
        return isEmployee.booleanValue() ? " and log.type = :TYPE" : " and log.type <> :TYPE";
    }
}
