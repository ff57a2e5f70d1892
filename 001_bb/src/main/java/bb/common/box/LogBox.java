/*
 * Declares the query contract for operation log records, which come back as OperationLogVO. Most
 * lookups come as a pair: a finder that returns a Collection for a start and count window, and an
 * int counter that takes the same filter arguments, so a caller can size a paged view before
 * fetching a page. Every method declares throws Exception, which leaves failure handling to
 * callers.
 */
package bb.common.box;

import bb.common.IpAddressVO;
import bb.common.OperationLogVO;

import java.util.Collection;
import java.util.Date;

public interface LogBox {

    public int getAllLogsCount() throws Exception;

    public Collection<OperationLogVO> findAllLogs(int start, int count) throws Exception;

    public OperationLogVO findLogByPk(Long pk) throws Exception;

    /**
     * Combines all filters in one call. getLogsCount takes the same filter list in the same order,
     * so the two must be changed together to keep counts in step with pages.
     */
    public Collection<OperationLogVO> findLogs(
            String userName,
            String trueName,
            boolean includeAdmin,
            String id,
            String action,
            String target,
            Date fromDate,
            Date toDate,
            int start,
            int count) throws Exception;

    public int getLogsCount(
            String userName,
            String trueName,
            boolean includeAdmin,
            String id,
            String action,
            String target,
            Date fromDate,
            Date toDateSR) throws Exception;

    public Collection<OperationLogVO> findLogsByUserName(String loginName, int start, int count) throws Exception;

    public int getLogsCountByUserName(String loginName) throws Exception;

    public Collection<OperationLogVO> findLogsByTrueName(String trueName, int start, int count) throws Exception;

    public int getLogsCountByTrueName(String trueName) throws Exception;

    public Collection<OperationLogVO> findLogsByLastName(String lastName, int start, int count) throws Exception;

    public int getLogsCountByLastName (String lastName) throws Exception;

    public Collection<OperationLogVO> findAllEmployeeLogs(int start, int count) throws Exception;

    public int getAllEmployeeLogsCount() throws Exception;

    public Collection<OperationLogVO> findAllNotEmployeeLogs(int start, int count) throws Exception;

    public int getAllNotEmployeeLogsCount() throws Exception;

    public Collection<OperationLogVO> findLogsByAction(String action, int start, int count) throws Exception;

    public int getLogsCountByAction(String action) throws Exception;

    public Collection<OperationLogVO> findLogsByTarget(String target, int start, int count) throws Exception;

    public int getLogsCountByTarget(String target) throws Exception;

    /**
     * Stands outside the find and count pairing: it maps a single address string to one
     * IpAddressVO.
     */
    public IpAddressVO getIpAddressInfo(String addr) throws Exception;

    public int getLogsCountLimitCount(int month, int day) throws Exception;
}
