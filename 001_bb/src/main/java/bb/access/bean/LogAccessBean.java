/*
 * Gives paged and counted access to the user operation logs. Every method builds a fresh LogDao
 * from getBB2Account(), forwards its arguments, and rethrows DBAccessException as InvokeException,
 * so callers see one checked exception type. Most queries come as a pair: a find method that takes
 * firstIndex and maxLength and returns one page, and a count method with the same filter that
 * gives the total to page through. No state is held between calls, so a count and its pages are
 * separate queries and can disagree if logs are written in between.
 */
package bb.access.bean;

import bb.access.dao.LogDao;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.IpAddressVO;
import bb.common.OperationLogVO;
import bb.common.box.LogBox;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;

/**
 *  用户操作日志的操作类;
 */
public class LogAccessBean extends BasicBean implements LogBox {
	/**
	 * Constructor of LogAccessBean.
	 */
	public LogAccessBean(BB2Account account) {
		// Every method below builds its dao from this account through getBB2Account().
		super(account);
	}
	
	/**
	 * 返回所有用户操作日志的记录条数
	 */
	public int getAllLogsCount() throws InvokeException {
		try {
			// A new LogDao is made per call; nothing is cached, so each call queries again.
			return new LogDao(this.getBB2Account()).getAllLogsCount();
		} catch (DBAccessException ex) {
			// The DB failure becomes the cause of the InvokeException, keeping the LogBox-facing
			// signatures to one exception type.
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 分页查找所有用户操作日志
	 */
	public Collection<OperationLogVO> findAllLogs(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paging values go to the dao unchanged; getAllLogsCount gives the total for the same
			// unfiltered set.
			return new LogDao(this.getBB2Account()).findAllLogs(firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 获得指定id的日志
	 */
	public OperationLogVO findLogByPk(java.lang.Long id) throws InvokeException {
		try {
			// The boxed id is forwarded as is, null included; no check happens here.
			return new LogDao(this.getBB2Account()).findLogByPk(id);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据条件查询日志
	 */
	public Collection<OperationLogVO> findLogs(String userName, String trueName, 
	                                            boolean isEmployee, String action, 
	                                            String target, String comment, 
	                                            Date fromDate, Date toDate,
	                                            int firstIndex,int maxLength) throws InvokeException {
		try {
			// isEmployee is boxed so the dao's Boolean slot always gets a value from this method.
			// The fourth argument is fixed to null and cannot be set by callers. Keep this
			// argument list in step with getLogsCount so the total matches the pages.
			return new LogDao(this.getBB2Account()).findLogs(userName, trueName, new Boolean(isEmployee), null, 
										     action, target, comment, 
											 fromDate, toDate,
											 firstIndex,maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据条件统计日志的条数
	 */
	public int getLogsCount(String userName, String trueName, boolean isEmployee, 
	                                            					 String action,  String target, String comment, 
	                                            					 Date fromDate, Date toDate) throws InvokeException {
		try {
			// Same filter arguments as findLogs without paging, including the fixed null in fourth
			// place; changing one method without the other makes the count and the pages disagree.
			return new LogDao(this.getBB2Account()).getLogsCount(userName, trueName, new Boolean(isEmployee), 
								 null, action, target, comment, 
								 fromDate, toDate);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 *  根据用户名(User name)查找日志
	 */
	public Collection<OperationLogVO> findLogsByUserName(String userName, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findLogsByUserName(userName, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 *  根据用户名(User name)获得日志记录的条数
	 */
	public int getLogsCountByUserName(String userName) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getLogsCountByUserName(userName);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据合法姓名(True Name)查找日志
	 */
	public Collection<OperationLogVO> findLogsByTrueName(String trueName, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The true-name value is passed to the dao's legal-name query; only the method name
			// differs.
			return new LogDao(this.getBB2Account()).findLogsByLegalName(trueName, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据合法姓名(True Name)统计日志记录的条数
	 */
	public int getLogsCountByTrueName(String trueName) throws InvokeException {
		try {
			// Counts with the same legal-name query used by findLogsByTrueName, so the total
			// matches its pages.
			return new LogDao(this.getBB2Account()).getLogsCountByLegalName(trueName);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据姓(Last Name)查找日志
	*/
	public Collection<OperationLogVO> findLogsByLastName(String lastName, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findLogsByLastName(lastName, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据姓(Last Name)统计日志记录的条数
	*/
	public int getLogsCountByLastName(String lastName) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getLogsCountByLastName(lastName);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 *  查找所有公司员工的日志
	 */
	public Collection<OperationLogVO> findAllEmployeeLogs(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findAllEmployeeLogs(firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 *  统计所有公司员工的日志记录的条数
	 */		
	public int getAllEmployeeLogsCount() throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getAllEmployeeLogsCount();
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * Paging counterpart of getAllNotEmployeeLogsCount; arguments go to the dao unchanged.
	 */
	public Collection<OperationLogVO> findAllNotEmployeeLogs(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findAllNotEmployeeLogs(firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
		
	/**
	 * Total for findAllNotEmployeeLogs, used to work out how many pages exist.
	 */
	public int getAllNotEmployeeLogsCount() throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getAllNotEmployeeLogsCount();
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据用户操作(Action)查找日志
	*/
	public Collection<OperationLogVO> findLogsByAction(String action, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findLogsByAction(action, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据用户操作(Action)统计日志记录的条数
	*/
	public int getLogsCountByAction(String action) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getLogsCountByAction(action);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据用户操作对象(Target)查找日志
	*/	
	public Collection<OperationLogVO> findLogsByTarget(String target, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).findLogsByTarget(target, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据用户操作对象(Target)统计日志记录的条数
	*/	
	public int getLogsCountByTarget(String target) throws InvokeException {
		try {
			return new LogDao(this.getBB2Account()).getLogsCountByTarget(target);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  根据IPv4地址返回该地址所在的国家/省/城市等信息
	*/
	public IpAddressVO getIpAddressInfo(String ipv4Address) throws InvokeException{
		try {
			// The address string is forwarded without any format check.
			return new LogDao(this.getBB2Account()).getIpAddressInfo(ipv4Address);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	*  统计在一个范围内的日志记录的个数
	*/
	public int getLogsCountLimitCount(int minCount, int maxCount) throws InvokeException{
		try {
			// minCount and maxCount are forwarded in this order without validation; swapped bounds
			// reach the dao as given.
			return new LogDao(this.getBB2Account()).getLogsCountLimitCount(minCount, maxCount);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
}
