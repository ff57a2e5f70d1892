/*
 * Lets the pages call a server module's method in a transaction, with the page's request set on
 * FacadeServlet for the length of the call. The invoke that takes no types finds them by matching
 * the values against the bean class's public methods, then hands them to the invoke that takes
 * types. That one builds the ServerAction, checks the session and the permission, and unzips a
 * zipped reply. An order set with setOrderBy is held per thread and goes on every action built
 * after it, until it is cleared.
 */
package bb.mobile.server;

import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.LoginException;
import bb.common.OrderBy;
import bb.common.ServerAction;
import bb.common.ZippedByteArray;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Runs a method of a server module (bb.access.bean.&lt;module&gt;Bean) for the pages, in the
 * server's own process, as FacadeServlet does for a posted ServerAction: the session of the
 * page's request must hold the login, the user needs the method's permission, and the bean is
 * built with the user's account. The reply, or the exception that refused the call, is handed
 * on as a ServerActionException.
 */
public class ServerActionUtil
{

	/**
	 * Thread-local because each request is served on its own thread; the value stays on that
	 * thread until setOrderBy(null) removes it.
	 */
	private static ThreadLocal<OrderBy> orderByHolder = new ThreadLocal<OrderBy>();

	/**
	 * The order of the lists that the calls of this request find; null clears it.
	 */
	public static void setOrderBy(OrderBy orderBy)
	{
		if (orderBy == null)
		{
			orderByHolder.remove();
		}
		else
		{
			orderByHolder.set(orderBy);
		}
	}

	/**
	 * Runs the invoker for the request, with the request known to FacadeServlet, in a transaction.
	 */
	static Object execute(HttpServletRequest request, TransactionInvoker invoker)
			throws ServerActionException
	{
		// Set before the transaction so that the FacadeServlet calls made inside the invoker run
		// with this request known.
		FacadeServlet.setRequest(request);
		try
		{
			return LoginUtil.invokeInTransaction(invoker);
		}
		catch (Exception e)
		{
			// Every failure, the LoginException of the session check included, reaches the pages
			// as a ServerActionException with the original exception as its cause.
			throw new ServerActionException(e);
		}
		finally
		{
			// Cleared even on failure, so the thread does not carry this request into the next
			// call it serves.
			FacadeServlet.setRequest(null);
		}
	}

	public static Object invoke(String moduleName, String method, Object[] params,
			Class[] types, HttpServletRequest request) throws ServerActionException
	{
		final ServerAction action = new ServerAction(moduleName, method, params, types);
		action.setOrderBy(orderByHolder.get());
		final FacadeServlet facade = new FacadeServlet();
		Object result = execute(request, new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				// Without session info the call is refused before any permission check is made.
				SessionInfo info = FacadeServlet.getSessionInfo();
				if (info == null)
				{
					throw new LoginException(BIZReason.ALREADY_LOGOUT);
				}
				// Each call counts as activity of the session.
				info.updateLastPingTime();
				facade.checkPermission(info, action);
				return facade.invoke(action);
			}
		});
		// A zipped reply is unzipped here, so callers get the plain object; an unzip failure is
		// wrapped like a failed call.
		if (result instanceof ZippedByteArray)
		{
			try
			{
				return BB2Util.unzipObject(((ZippedByteArray) result).getByteArray());
			}
			catch (Exception e)
			{
				throw new ServerActionException(e);
			}
		}
		return result;
	}

	/**
	 * The parameter types are those of the module's method of that name that takes the values (a
	 * null any object, a wrapper its primitive); where none does, the classes of the values.
	 */
	public static Object invoke(String moduleName, String method, Object[] params,
			HttpServletRequest request) throws ServerActionException
	{
		// Starts from the values' own classes, Object for a null; these are kept when no bean
		// method matches.
		Class[] types = new Class[params.length];
		for (int i = 0; i < params.length; i++)
		{
			types[i] = typeOf(params[i]);
		}
		try
		{
			// Public methods only, inherited ones included. The first method with the name that
			// accepts the values wins, so among overloads that accept the same values the pick
			// follows the order getMethods returns.
			for (Method m : Class.forName("bb.access.bean." + moduleName + "Bean").getMethods())
			{
				if (m.getName().equals(method) && takes(m.getParameterTypes(), params))
				{
					types = m.getParameterTypes();
					break;
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			// no bean of that name: the server's own answer tells
		}
		return invoke(moduleName, method, params, types, request);
	}

	/**
	 * Example: types (String, int) and values ("a", 5): the lengths match, String accepts "a", and
	 * int is checked as Integer, which accepts 5, so the result is true. Values ("a", null) give
	 * false, because null cannot fill an int.
	 */
	private static boolean takes(Class[] types, Object[] params)
	{
		if (types.length != params.length)
		{
			return false;
		}
		for (int i = 0; i < types.length; i++)
		{
			if (params[i] == null ? types[i].isPrimitive()
					: !(types[i].isPrimitive() ? WRAPPERS.get(types[i]) : types[i]).isInstance(params[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps each primitive type to its wrapper, so boxed values are matched against primitive
	 * parameters. The static block fills it before any method of the class can run.
	 */
	private static final Map<Class, Class> WRAPPERS = new HashMap<Class, Class>();
	static
	{
		WRAPPERS.put(int.class, Integer.class);
		WRAPPERS.put(long.class, Long.class);
		WRAPPERS.put(boolean.class, Boolean.class);
		WRAPPERS.put(double.class, Double.class);
		WRAPPERS.put(float.class, Float.class);
		WRAPPERS.put(short.class, Short.class);
		WRAPPERS.put(byte.class, Byte.class);
		WRAPPERS.put(char.class, Character.class);
	}

	public static Object addObject(String moduleName, String method, Object value,
			HttpServletRequest request) throws ServerActionException
	{
		return invoke(moduleName, method, new Object[] { value }, request);
	}

	public static Object getObject(String moduleName, String method, Object key,
			HttpServletRequest request) throws ServerActionException
	{
		return invoke(moduleName, method, new Object[] { key }, request);
	}

	public static Object findObjectByRestrictions(String moduleName, String method,
			Object key1, Object key2, HttpServletRequest request) throws ServerActionException
	{
		return invoke(moduleName, method, new Object[] { key1, key2 }, request);
	}

	public static Collection findAllObjects(String moduleName, String method, int firstIndex,
			int maxLength, HttpServletRequest request) throws ServerActionException
	{
		// Giving the int types outright skips the lookup.
		return (Collection) invoke(moduleName, method, new Object[] { firstIndex, maxLength },
				new Class[] { int.class, int.class }, request);
	}

	public static int getObjectsCount(String moduleName, String method,
			HttpServletRequest request) throws ServerActionException
	{
		return ((Integer) invoke(moduleName, method, new Object[0], new Class[0], request))
				.intValue();
	}

	public static int getObjectsCountByRestriction(String moduleName, String method,
			Object restriction, HttpServletRequest request) throws ServerActionException
	{
		return ((Integer) invoke(moduleName, method, new Object[] { restriction }, request))
				.intValue();
	}

	public static int getObjectsCountByRestriction(String moduleName, String method,
			Object restriction1, Object restriction2, HttpServletRequest request)
			throws ServerActionException
	{
		return ((Integer) invoke(moduleName, method, new Object[] { restriction1, restriction2 },
				request)).intValue();
	}

	public static Collection findObjectsWithRestriction(String moduleName, String method,
			Object restriction, HttpServletRequest request) throws ServerActionException
	{
		return (Collection) invoke(moduleName, method, new Object[] { restriction }, request);
	}

	public static Collection findObjectsWithRestriction(String moduleName, String method,
			Object restriction, int firstIndex, int maxLength, HttpServletRequest request)
			throws ServerActionException
	{
		// The indexes are boxed to Integer here; the lookup in invoke matches them to int
		// parameters through WRAPPERS.
		return (Collection) invoke(moduleName, method, new Object[] { restriction, firstIndex,
				maxLength }, request);
	}

	public static Collection findObjectsWithRestriction(String moduleName, String method,
			Object restriction1, Object restriction2, int firstIndex, int maxLength,
			HttpServletRequest request) throws ServerActionException
	{
		return (Collection) invoke(moduleName, method, new Object[] { restriction1,
				restriction2, firstIndex, maxLength }, request);
	}

	public static Collection findObjectsWithRestriction(String moduleName, String method,
			Object restriction1, Object restriction2, Object restriction3, int firstIndex,
			int maxLength, HttpServletRequest request) throws ServerActionException
	{
		return (Collection) invoke(moduleName, method, new Object[] { restriction1,
				restriction2, restriction3, firstIndex, maxLength }, request);
	}

	private static Class typeOf(Object value)
	{
		return value == null ? Object.class : value.getClass();
	}
}
