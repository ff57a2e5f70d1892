/*
 * Forwards operation-log queries to the server through the inherited invoke. Each method packs its
 * arguments into an Object array with a parallel Class array and casts the result. Apart from
 * findLogByPk, every query comes as a find method with two trailing int paging arguments plus a
 * count method with the same filters: the all-logs pair, the combined findLogs/getLogsCount pair,
 * and one pair each for action, target, true name and user name. The class keeps no fields, and
 * getInstance builds a new manager each call.
 */
package bb.gui.server;

import bb.common.Configure;
import bb.common.OperationLogVO;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.Date;

/**
 * Client side of the server module bb.access.bean.LogAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class LogServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a fresh manager on each call, not a cached one.
	 */
	public static LogServerActionManager getInstance() {
		return new LogServerActionManager();
	}

	/**
	 * Supplies Configure.Module.LOG, the one value that sets this manager apart from the others in
	 * the package.
	 */
	protected String getModuleName() {
		return Configure.Module.LOG;
	}

	public Collection<OperationLogVO> findAllLogs(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * The id is described as Long.class, not long.class, so the stated signature uses the wrapper
	 * type and a null id can sit in the array. Changing it to long.class would describe a
	 * different signature.
	 */
	public OperationLogVO findLogByPk(Long id) throws ServerActionException {
		return (OperationLogVO) invoke(new Object[] { id }, new Class[] { Long.class });
	}

	/**
	 * Takes ten arguments: userName, trueName, the isEmployee boolean at index 2, three more
	 * Strings, a Date range and the paging ints. getLogsCount takes the first eight in this order,
	 * so any new filter has to be added to both pairs of arrays at the same position.
	 */
	public Collection<OperationLogVO> findLogs(String userName, String trueName, boolean isEmployee, String action, String target, String comment, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { userName, trueName, isEmployee, action, target, comment, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, boolean.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<OperationLogVO> findLogsByAction(String action, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { action, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<OperationLogVO> findLogsByTarget(String target, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { target, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<OperationLogVO> findLogsByTrueName(String trueName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { trueName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<OperationLogVO> findLogsByUserName(String userName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { userName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The Integer result is unboxed, so a null from invoke throws NullPointerException rather than
	 * giving 0.
	 */
	public int getAllLogsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Mirrors findLogs without firstIndex and maxLength. Entry 2 is boolean.class because
	 * isEmployee is primitive in both methods.
	 */
	public int getLogsCount(String userName, String trueName, boolean isEmployee, String action, String target, String comment, Date fromDate, Date toDate) throws ServerActionException {
		Object[] params = new Object[] { userName, trueName, isEmployee, action, target, comment, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, boolean.class, String.class, String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	/**
	 * Each single-filter count takes only that filter String. For example, getLogsCountByAction(a)
	 * pairs with findLogsByAction(a, first, max).
	 */
	public int getLogsCountByAction(String action) throws ServerActionException {
		return ((Integer) invoke(new Object[] { action }, new Class[] { String.class })).intValue();
	}

	public int getLogsCountByTarget(String target) throws ServerActionException {
		return ((Integer) invoke(new Object[] { target }, new Class[] { String.class })).intValue();
	}

	public int getLogsCountByTrueName(String trueName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { trueName }, new Class[] { String.class })).intValue();
	}

	public int getLogsCountByUserName(String userName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { userName }, new Class[] { String.class })).intValue();
	}
}
