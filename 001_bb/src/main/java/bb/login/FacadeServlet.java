/*
 * Serves as the single HTTP entry point for a remote call protocol carried as Java-serialized
 * objects. doPost reads one ServerAction from the request body. It then either dispatches it to a
 * module bean after session and permission checks, or calls a Facade method such as login on this
 * servlet itself, and writes back the result or the thrown exception. Per-thread state (the bound
 * request, sort order, search filter and a parameter map for operation logging) lives in
 * ThreadLocals that dispatch sets and clears around each call. Login stores a SessionInfo in the
 * HTTP session, and isLogin and getSessionInfo read it back through the bound request, so the
 * request must be bound first. Helpers also collect the server's network hardware addresses.
 */
package bb.login;

import bb.access.dao.LogDao;
import bb.access.dao.UserDao;
import bb.access.po.OperationLog;
import bb.common.BB2Login;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ClientAutoInvokeMethodsManager;
import bb.common.Configure;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DynamicSearchFilter;
import bb.common.Facade;
import bb.common.InvokeException;
import bb.common.LoginException;
import bb.common.OrderBy;
import bb.common.Reason;
import bb.common.ServerAction;
import bb.common.VersionInformation;
import bb.common.ZippedByteArray;
import bb.common2.BB2Account;
import bb.common2.CompanyContext;
import bb.common2.SessionInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class FacadeServlet extends HttpServlet implements Facade {

	/**
	 * Attribute name under which login stores the SessionInfo, which isLogin tests with
	 * instanceof, and which logout removes before invalidating the session.
	 */
	public static final String SESSION_KEY = SessionInfo.class.getName();
	private static final Logger logger = Logger.getLogger(FacadeServlet.class);
	/**
	 * Used for the response; the request body must also be a Java serialization stream, since
	 * doPost reads it with ObjectInputStream.
	 */
	private static final String CONTENT_TYPE = "application/x-java-serialized-object";
	/**
	 * If a value mapped through setParameters equals this string, log(SessionInfo, ServerAction)
	 * returns without writing the operation record.
	 */
	private static final String noLog = "noLog";

	/**
	 * The classes that a posted ServerAction carries: the shared value objects and the JDK values,
	 * dates, numbers and collections they hold. A class of any other package in the stream is
	 * refused before it is read.
	 */
	private static final ObjectInputFilter REQUEST_FILTER = ObjectInputFilter.Config
			.createFilter("bb.common.**;java.lang.*;java.util.*;java.math.*;java.sql.*;!*");

	/**
	 * Per-thread request that isLogin, getSessionInfo, login and logout reach the session through;
	 * doPost binds it on entry and removes it in finally, and with nothing bound isLogin is false.
	 */
	private static ThreadLocal<HttpServletRequest> requestHolder = new ThreadLocal<HttpServletRequest>();

	/**
	 * Binds the request whose session a call in this thread runs for (the phone pages call the
	 * modules in this process); null unbinds it.
	 */
	public static void setRequest(HttpServletRequest r) {
		// remove() drops the thread's entry entirely instead of holding a null, so a pooled thread
		// keeps no stale request.
		if (r == null) requestHolder.remove(); else requestHolder.set(r);
	}
	/**
	 * invoke fills this and the search filter from the ServerAction before building the bean and
	 * clears both in finally, so module code reads them through the static getters only during a
	 * dispatched call.
	 */
	private static ThreadLocal<OrderBy> orderByHolder = new ThreadLocal<OrderBy>();
	private static final ThreadLocal<DynamicSearchFilter> dynamicSearchFilterThreadLocal = new ThreadLocal<DynamicSearchFilter>();
	/**
	 * Optional map from a parameter object to the text to log in its place; set by setParameters
	 * and removed by log after the record is written.
	 */
	private static ThreadLocal<HashMap<Object, Object>> parametersHolder = new ThreadLocal<HashMap<Object, Object>>();

	/**
	 * 
	 * Description : Max Time Out
	 */
	public static long maxTimeOut=1200000; //20Min

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Init
	// ////////////////////////////////////////////////////////////////////////////////////////
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Company context setup runs inside a transaction; a failure is only printed, so the
		// servlet still comes into service.
		try {
			LoginUtil.invokeInTransaction(new TransactionInvoker() {
				public Object invoke() throws Exception {
					CompanyContext.initServer();
					return null;
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Run
	// ////////////////////////////////////////////////////////////////////////////////////////
	protected void doPost(final HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		final long time = System.currentTimeMillis();
		// Bound before anything else so getSessionInfo and the Facade methods reached below can
		// see the session.
		requestHolder.set(request);
		response.setContentType(CONTENT_TYPE);
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(
				request.getInputStream()));
		// The filter is installed before readObject, so a class outside the listed packages is
		// rejected while the stream is read; the resulting exception is caught below and written
		// back to the client.
		in.setObjectInputFilter(REQUEST_FILTER);
		ObjectOutputStream out = null;
		try {
			final Object requestParam = in.readObject();
			// A body that is not a ServerAction leaves out null, so nothing is written back beyond
			// the content type.
			if (requestParam instanceof ServerAction) {

				final ServerAction action = (ServerAction) requestParam;
				final SessionInfo info = getSessionInfo();
				final long time1 = System.currentTimeMillis() - time;
				if (info != null) {
					// Every request from a logged-in session refreshes the ping time, including
					// the auto-invoke calls that invoke exempts from the invoke-time update.
					info.updateLastPingTime();
				}
				TransactionInvoker invoker = new TransactionInvoker() {
					public Object invoke() throws Exception {
						// A null or blank module name selects the branch that calls a Facade
						// method on this servlet instead of a module bean.
						if (action.getModuleName() != null
								&& !"".equals(action.getModuleName().trim())) {
							if (info != null) {
								// Security check
								checkPermission(info, action);
								// Invoke BizBox system bean
								return FacadeServlet.this.invoke(action);
							}
							// Returned rather than thrown, so it reaches the client through the
							// normal result path and is not logged by the catch below.
							return new LoginException(BIZReason.ALREADY_LOGOUT);
						} else {
							// Invoke self method
							String methodName = action.getMethod();
							// Rejecting this name keeps the self-call branch from reaching invoke
							// without the checkPermission step of the module branch.
							if ("invoke".equals(methodName)) {
								throw new NoSuchMethodException(methodName);
							}
							// The lookup is on the Facade interface, so only methods it declares
							// are reachable; parameter types must match exactly, or
							// NoSuchMethodException is caught below and sent back.
							Method method = Facade.class.getMethod(methodName, action
									.getParamTypes());
							return method.invoke(FacadeServlet.this, action.getParams());
						}
					}
				};
				// The whole branch, permission check included, runs as one LoginUtil transaction.
				Object result = LoginUtil.invokeInTransaction(invoker);
				final long time3 = System.currentTimeMillis() - time;
				// The stream is opened only after a result exists, so the catch below opens it
				// when the call failed.
				out = new ObjectOutputStream(response.getOutputStream());
				out.writeObject(result);
				if (action.getModuleName() != null) {
				}
			}
		} catch (Exception ex) {
			// The first InvokeException in the cause chain decides and stops the walk:
			// PLEASE_LOGIN_FIRST or AUTHORIZATION_REQUIRED go to info level, any other reason such
			// as METHOD_NOT_EXIST to error. A BizException or LoginException reached first also
			// goes to info; a chain with neither is logged as an error.
			boolean needLog = true;
			// there are some exceptions don't need to log as error.
			Throwable t = ex;
			while (t != null) {
				if (t instanceof InvokeException) {
					Reason reason = ((InvokeException) t).getReason();
					if (BIZReason.PLEASE_LOGIN_FIRST.equals(reason)
							|| BIZReason.AUTHORIZATION_REQUIRED
									.equals(reason)) {
						needLog = false;
					}
					break;
				} else if (t instanceof BizException || t instanceof LoginException) {
					needLog = false;
					break;
				} else {
					t = t.getCause();
				}
			}
			if (needLog) {
				logger.error("Exception threw", ex);
			} else {
				logger.info("Exception threw", ex);
			}

			// The client receives the exception object itself in place of a result and decides
			// from its type.
			if (out == null) {
				out = new ObjectOutputStream(response.getOutputStream());
			}
			out.writeObject(ex);
		} finally {
			// Unbound before closing the stream so the thread carries no request even if flush or
			// close fails.
			requestHolder.remove();
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/*
	 * 方法统一调度入口 根据请求调度到指定的Session Bean方法 同时包括权限检查要求
	 */
	public Object invoke(ServerAction action) throws InvokeException {
		// Rejects calls without a logged-in session, then logs the call and builds the module bean
		// by reflection around the per-thread sort and filter. It maps each failure to an
		// InvokeException reason, writes an operation record and compresses Collection results.
		// The caller is expected to have run checkPermission first.
		logger.debug("invoke............................");
		if (!isLogin()) {
			throw new InvokeException(new BizException("LOG_IN", BIZReason.PLEASE_LOGIN_FIRST));
		}
		SessionInfo info = getSessionInfo();
		if (info != null && action != null) {
			// Methods registered with ClientAutoInvokeMethodsManager are left out, so those calls
			// do not move the last invoke time.
			if (!ClientAutoInvokeMethodsManager.containMethod(action.getModuleName(), action
					.getMethod())) {// not client Auto invoke Methods
				info.updateLastInvokeTime();
			}
		}
		Object result = null;
		Object[] o = action.getParams();
		StringBuffer methodString = new StringBuffer();
		for (int i = 0; i < o.length; i++) {
			String tempParm = "";
			if (o[i] == null) {
				tempParm = "NULL";
			} else {
				tempParm = o[i].toString();
			}
			// keep passwords out of the log
			if (("updateUserPassword".equals(action.getMethod()) && i == 0)
					|| "updateMyPassword".equals(action.getMethod())) {
				tempParm = "****";
			}
			if (i == 0) {
				methodString.append(tempParm);
			} else {
				methodString.append(", ").append(tempParm);
			}
		}
		logger.info("### Method :" + action.getModuleName() + "." + action.getMethod() + "("
				+ methodString.toString() + ") #### " + info.getSystem() + "###"
				+ info.getUserName());
		// A count mismatch is rejected before any reflection, since getMethod and invoke need
		// params and types to line up one to one.
		if (action.getParams().length != action.getParamTypes().length) {
			throw new InvokeException(BIZReason.INVALID_ARGUMENT);
		}
		try {
			// 调用该服务
			String className = "bb.access.bean." + action.getModuleName() + "Bean";
			Class beanClass = Class.forName(className);
			BB2Account account = BB2Account.getInstance(info.getUserName(), info.getSystem());
			account.setLanguage(info.getLanguage());
			// Set before the bean is constructed, so both its constructor and the business method
			// can read them; the finally below clears them on every outcome.
			orderByHolder.set(action.getOrderBy());
			dynamicSearchFilterThreadLocal.set(action.getDynamicSearchFilter());
			Constructor constructor = beanClass
					.getConstructor(new Class[] { account.getClass() });
			Object bean = constructor.newInstance(new Object[] { account });
			Method businessMethod = bean.getClass().getMethod(action.getMethod(),
					action.getParamTypes());
			result = businessMethod.invoke(bean, action.getParams());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new InvokeException(BIZReason.AUTHORIZATION_REQUIRED);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InvokeException(e, BIZReason.METHOD_NOT_EXIST);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InvokeException(e, BIZReason.EJB_INVOKE_FAILED);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// break the chain, and detect each exception
			Throwable t = e.getCause();
			while (t != null) {
				if (t instanceof SecurityException) {
					throw new InvokeException(BIZReason.AUTHORIZATION_REQUIRED);
				}
				t = t.getCause();
			}
			throw new InvokeException(e, BIZReason.EJB_INVOKE_FAILED);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InvokeException(e, InvokeException.UNKNOWN_EXCEPTION);
		} finally {
			orderByHolder.remove();
			dynamicSearchFilterThreadLocal.remove();
		}
		// A failure to write the operation record is logged and swallowed, so a completed business
		// call still returns its result.
		try {
			log(info, action);
		} catch (Exception e) {
			logger.error("can't log operation:" + action);
			e.printStackTrace();
		}
		logger.info("log done---------");

		// Collection results go out as a ZippedByteArray; if zipObject yields null the plain
		// collection is returned, while a zip exception fails the call after the method has
		// already run and been logged.
		if (result instanceof Collection) {
			byte[] content = null;
			try {
				content = BB2Util.zipObject((Collection) result);
			} catch (Exception e) {
				e.printStackTrace();
				throw new InvokeException(e);
			}
			if (content != null) {
				return new ZippedByteArray(content);
			} else {
				logger.error("Can't compress Object! Action=" + action);
				return result;
			}
		}
		return result;
	}

	/**
	 * Finds the interface bound to the local host address and formats its hardware address as
	 * two-digit uppercase hex pairs joined by dashes; bytes 0x00, 0x1A, 0xAB give "00-1A-AB". It
	 * returns "" when the interface has no hardware address or when any step throws.
	 */
	public synchronized static String getServerHardwareAddress() {
		try {
			InetAddress address = InetAddress.getLocalHost();
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);

			byte[] mac = ni.getHardwareAddress();

			String result = "";

			if (mac == null)
				return result;
			String formatString = "%02X%s";
			for (int i = 0; i < mac.length; i++) {
				Formatter formatter = new Formatter();
				result += formatter.format(formatString, mac[i],
						(i < mac.length - 1) ? "-" : "").toString();
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same formatting as the no-argument form, but for the interface owning the address that host
	 * resolves to; getServerAllHardwareAddress calls it once per interface address.
	 */
	public synchronized static String getServerHardwareAddress(String host) {
		try {
			InetAddress address = InetAddress.getByName(host);
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);

			byte[] mac = ni.getHardwareAddress();

			String result = "";

			if (mac == null)
				return result;
			String formatString = "%02X%s";
			for (int i = 0; i < mac.length; i++) {
				Formatter formatter = new Formatter();
				result += formatter.format(formatString, mac[i],
						(i < mac.length - 1) ? "-" : "").toString();
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 
	 * Description :Get hardware addresses from the output of the system's network command.
	 */
	public static HashSet<String> getServerAllHardwareAddressByCMD() {
		// On Windows, lines of ipconfig /all containing "Physical Address" after column 0 give the
		// text two characters past the first colon. For "   Physical Address. . . : 00-1A-AB" that
		// is "00-1A-AB". Elsewhere, ifconfig eth0 lines containing "hwaddr" in any case give the
		// trimmed text one character past the keyword. I/O failures are printed and whatever was
		// collected is returned.
		HashSet<String> hardwares = new HashSet<String>();
		String line = "";
		String os = System.getProperty("os.name"); // 操作系统名称
		if (os != null && os.startsWith("Windows")) {

			try {
				String command = "cmd.exe /c ipconfig /all";
				Process p = Runtime.getRuntime().exec(command);

				BufferedReader br = new BufferedReader(new InputStreamReader(
						p.getInputStream()));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("Physical Address") > 0) {
						int index = line.indexOf(":");
						index += 2;
						String mac = line.substring(index);
						hardwares.add(mac);
					}
				}

				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			BufferedReader bufferedReader = null;
			Process process = null;
			try {
				process = Runtime.getRuntime().exec("ifconfig eth0"); // 执行某条mac命令
				bufferedReader = new BufferedReader(new InputStreamReader(process
						.getInputStream()));
				int index = -1;
				while ((line = bufferedReader.readLine()) != null) {
					index = line.toLowerCase().indexOf("hwaddr"); // 找到关键字
					if (index >= 0) { // 找到了
						String mac = line.substring(index + "hwaddr".length() + 1).trim();
						hardwares.add(mac);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				bufferedReader = null;
				process = null;
			}
			return hardwares;
		}
		return hardwares;
	}

	/**
	 * Try to get the MAC. The computer may has multiple ip address.
	 * It will return all the mac address.
	 */
	public synchronized static HashSet<String> getServerAllHardwareAddress() {
		// Resolves every address of every interface back to a hardware address; the set merges
		// interfaces reported more than once. Only when nothing was found does it fall back to
		// parsing command output.
		HashSet<String> hardwares = new HashSet<String>();

		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface ni = networkInterfaces.nextElement();

				Enumeration<InetAddress> ips = ni.getInetAddresses();
				while (ips.hasMoreElements()) {
					InetAddress address = ips.nextElement();
					String hardware = getServerHardwareAddress(address.getHostName());
					if (hardware != null && !hardware.isEmpty()) {
						hardwares.add(hardware);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (hardwares.isEmpty()) {// Fall back to the system command.
			hardwares = getServerAllHardwareAddressByCMD();
		}

		return hardwares;
	}

	/**
	 * Validates the request shape, the destination, the company lock and this HTTP session's login
	 * state before touching the database. In one transaction it then checks the user's existence,
	 * password, lock, expiry and concurrent login, preloads permissions, and stores the
	 * SessionInfo. Needs a request bound in this thread, since it creates the session from it.
	 */
	@SuppressWarnings("hibernate-transient")
	public boolean login(final BB2Login login) throws Exception {
		if (!isBB2LoginValid(login)) {
			throw new LoginException(BIZReason.LOGIN_DATA_NOT_COMPLETED);
		}
		if (!isValidDestination(login.getSystem())) {
			throw new LoginException(BIZReason.DESTINATION_NOT_EXIST);
		}
		if (CompanyContext.getInstance(login.getSystem()).isLoginLocked()) {
			throw new LoginException(BIZReason.SYSTEM_LOGIN_LOCKED);
		}
		if (isLogin()) {
			throw new LoginException(BIZReason.DUPLICATE_LOGIN);
		}
		TransactionInvoker invoker = new TransactionInvoker() {
			public Object invoke() throws Exception {
				orderByHolder.remove();
				dynamicSearchFilterThreadLocal.remove();
				BB2Account account = BB2Account.getInstance(login.getUserName(), login.getSystem());
				UserDao userDao = new UserDao(account);
				try {
					// check user exist?
					if (userDao.isBizBoxUserExistByUserName(login.getUserName()) == false) {
						throw new LoginException(BIZReason.USER_NOT_EXIST, login.getUserName());
					}

					// check authorization.
					if (userDao.authorizeUser(login.getUserName(), login.getPassword()) == false) {
						throw new LoginException(BIZReason.WRONG_PASSWORD);
					}

					// check locked?
					if (userDao.isLocked(login.getUserName())) {
						throw new LoginException(BIZReason.USER_LOCKED, login.getUserName());
					}

					// check expired
					if (userDao.isExpired(login.getUserName())) {
						throw new LoginException(BIZReason.YOUR_ACCOUNT_EXPIRED);
					}

					// check has login.
					if (userDao.isLogin(login.getUserName())) {
						//check the first login machine.
						if(!userDao.isLoginFromSameMachine(login)){
							throw new LoginException(BIZReason.DUPLICATE_LOGIN);
						}
					}

					// Login system
					HttpSession session = requestHolder.get().getSession(true);
					account.setRemoteAddress(requestHolder.get().getRemoteAddr());//client ip address.
					
					// Only the ERP login type marks the user as logged in through UserDao; the
					// static logout undoes it under the same condition.
					if(Constant.LoginType.ERP.equalsIgnoreCase(login.getLoginType())){
						userDao.loginUser(login);
					}
					

					// pre load user security role and permission
					SecurityCenter.loadUser(login.getUserName(), login.getSystem());

					// set session info.
					SessionInfo info = new SessionInfo();
					String trueName = userDao.findTrueName(login.getUserName());
					info.setTrueName(trueName);
					info.setEmployeeID(userDao.findUserByPk(login.getUserName()).getRefId());
					info.setSystem(login.getSystem());
					info.setUserName(login.getUserName());
					info.setClientWanIpAddress(account.getRemoteAddress());
					info.setClientIpAddress(login.getClientIP());
					info.setClientMacAddress(login.getClientMAC());
					info.setLanguage(login.getLanguage());
					info.setLoginType(login.getLoginType());
					// From here on isLogin is true for later requests of this session, which is
					// what lets the module branch of doPost dispatch.
					session.setAttribute(SESSION_KEY, info);

					// log
					OperationLog logInfo = new OperationLog();
					logInfo.setUserName(login.getUserName());
					logInfo.setTrueName(trueName);
					logInfo.setAction("Login " + login.getSystem());
					logInfo.setTarget("System");
					logInfo.setLanIp(login.getClientIP());
					logInfo.setMacAddress(login.getClientMAC());
					logInfo.setWanIp(account.getRemoteAddress());
					logInfo.setEmployeeID(account.getEmployeeId());
					logInfo.setType(account.getUserType());
					log(info, logInfo);
				} catch (DBAccessException e) {

					// After a database failure the login mark is undone where possible; a failure
					// of that undo is only logged, and the original error goes out as FAIL_LOGIN.
					// LoginExceptions from the checks above skip this catch.
					e.printStackTrace();
					try {
						userDao.logoutUser(login.getUserName());
					} catch (DBAccessException ex) {
						logger.error("can't logout "
								+ getBizBoxUserPairString(login.getSystem(), login.getUserName()));
						ex.printStackTrace();
					}
					throw new LoginException(e, BIZReason.FAIL_LOGIN);
				} finally {
					orderByHolder.remove();
					dynamicSearchFilterThreadLocal.remove();
				}
				return null;
			}

		};
		// The user's cached permissions are cleared before the transaction, which then preloads
		// them through SecurityCenter.loadUser.
		SecurityCenter.clear(login.getSystem(), login.getUserName());
		LoginUtil.invokeInTransaction(invoker);
		logger.info("clear the permission cache for user " + login.getUserName());
		logger.info("User[" + login.getUserName() + "] Successful login system["
				+ login.getSystem() + "] at " + new Date());
		return true;
	}

	/**
	 * Session and SessionInfo are read before the transaction; getSession(false) creates nothing,
	 * and if either is null the static logout does nothing.
	 */
	@SuppressWarnings("hibernate-transient")
	public void logout() throws Exception {
		final SessionInfo info = getSessionInfo();
		final HttpSession session = requestHolder.get().getSession(false);
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {

				logout(session, info);
				return null;
			}
		});
	}

	/**
	 * Logs out a session found through SessionMonitor, so it works without a request bound to this
	 * thread.
	 */
	public static void kichOut(SessionInfo info) throws Exception {
		logger.info("kichOut[" + info.getUserName() + "]");
		logout(SessionMonitor.getHttpSession(info), info);
	}

	/**
	 * Only the first session whose user name matches is logged out, because the loop breaks after
	 * it.
	 */
	public static void kickOut(String userName) throws Exception {
		Collection<SessionInfo> infos = SessionMonitor.getAllSessionInfo();
		for (Iterator<SessionInfo> it = infos.iterator(); it.hasNext();) {
			SessionInfo info = it.next();
			if (info.getUserName().equals(userName)) {
				kichOut(info);
				break;
			}
		}
	}

	/**
	 * Order matters: ERP logout mark, operation record, permission cache, then attribute removal
	 * and invalidation last, so a failure earlier leaves the session valid. Every failure is
	 * rethrown as INVOKE_FAILED.
	 */
	private static void logout(HttpSession session, SessionInfo info) throws Exception {
		if (info != null && session != null) {
			try {
				orderByHolder.remove();
				dynamicSearchFilterThreadLocal.remove();
				// Logout system.
				BB2Account account = BB2Account.getInstance(info.getUserName(), info.getSystem());
				if(Constant.LoginType.ERP.equalsIgnoreCase(info.getLoginType())){
					new UserDao(account).logoutUser(info.getUserName());
				}

				// log
				OperationLog logInfo = new OperationLog();
				logInfo.setUserName(info.getUserName());
				logInfo.setTrueName(account.getTrueName());
				logInfo.setAction("Logout " + info.getSystem());
				logInfo.setTarget("System");
				logInfo.setLanIp(info.getClientIpAddress());
				logInfo.setMacAddress(info.getClientMacAddress());
				logInfo.setWanIp(info.getClientWanIpAddress());
				logInfo.setEmployeeID(account.getEmployeeId());
				logInfo.setType(account.getUserType());

				// Written directly through LogDao within the caller's transaction rather than
				// through the static log helper.
				new LogDao(account).addLogPo(logInfo);
				// clear the permission cache
				SecurityCenter.clear(info.getSystem(), info.getUserName());
				logger.info("clear the permission cache for user " + info.getUserName());

				session.removeAttribute(SESSION_KEY);
				session.invalidate();
			} catch (DBAccessException e) {
				logger.error("User[" + info.getUserName() + "] can't logout system["
						+ info.getSystem() + "]!", e);
				e.printStackTrace();
				throw new InvokeException(e, BIZReason.INVOKE_FAILED);
			} catch (Exception e) {
				logger.error("Exception", e);
				e.printStackTrace();
				throw new InvokeException(e, BIZReason.INVOKE_FAILED);
			} finally {
				orderByHolder.remove();
				dynamicSearchFilterThreadLocal.remove();
			}
			logger.info("User[" + info.getUserName() + "] Successful logout system["
					+ info.getSystem() + "] at " + new Date());
		}
	}

	public TimeZone getServerTimeZone() {
		return TimeZone.getDefault();
	}

	public long getServerTime() throws Exception {
		// Unlike the time zone and version calls, this one requires a logged-in session.
		if (!isLogin()) {
			throw new InvokeException(BIZReason.PLEASE_LOGIN_FIRST);
		}
		return System.currentTimeMillis();
	}

	public String getVersionInfo() {
		return VersionInformation.getVersionInfo();
	}

	private static String getBizBoxUserPairString(String system, String username) {
		// BB2Util takes the user name first, so the arguments are swapped here.
		return BB2Util.getBizBoxUserPairString(username, system);
	}

	private void log(final SessionInfo info, final ServerAction serverAction) throws Exception {
		// Log query operation
		final String method = serverAction.getMethod();
		// Methods whose names start with get, find or is count as queries and are recorded only
		// when SecurityCenter.needLog asks for it; all others are always recorded.
		if (method.startsWith("get") || method.startsWith("find") || method.startsWith("is")) {
			// query operations are logged only when required
			if (!SecurityCenter.needLog(info, serverAction)) {
				return;
			}
		}
		// With a map bound through setParameters, each parameter is replaced by its mapped value.
		// Without one, arrays and collections become brace lists and other values their toString.
		HashMap<Object, Object> map = parametersHolder.get();
		Object[] parameter = serverAction.getParams();
		String params = null;
		if (parameter != null && parameter.length > 0) {// need to pick up the
			// parameter.
			for (int i = 0; i < parameter.length; i++) {
				Object o = null;
				if (map != null) {
					// A null parameter or a missing key leaves o null, so the else branch below
					// renders the parameter itself.
					o = (parameter[i] == null ? null : map.get(parameter[i]));
				} else {
					if ((parameter[i] instanceof Object[])
							|| (parameter[i] instanceof Collection)) {
						Object[] array = null;
						if (parameter[i] instanceof Collection) {
							array = ((Collection) parameter[i]).toArray();
						} else {
							array = (Object[]) parameter[i];
						}
						String val = "";
						// Null elements are skipped and each kept element gets a trailing comma;
						// the array {"a", null, "b"} gives "{a,b,}".
						for (int k = 0; k < array.length; k++) {
							if (array[k] != null) {
								val = val + array[k].toString() + ",";
							}
						}
						o = "{" + val + "}";
					} else {
						o = (parameter[i] == null ? null : parameter[i].toString());
					}
				}
				String param = "";
				if (o != null) {
					// A noLog marker on any parameter stops the method without writing a record.
					if (noLog.equals(o)) {
						return;
					} else {
						if ((o instanceof Object[]) || (o instanceof Collection)) {
							Object[] array = null;
							if (o instanceof Collection) {
								array = ((Collection) o).toArray();
							} else {
								array = (Object[]) o;
							}
							String val = "";
							for (int k = 0; k < array.length; k++) {
								if (array[k] != null) {
									val = val + array[k].toString() + ",";
								}
							}
							param = BB2Util.getObjectParam("{" + val + "}");
						} else {
							param = BB2Util.getObjectParam(o.toString());
						}

					}
				} else {// no mapped value, use the parameter itself
					if ((parameter[i] instanceof Object[])
							|| (parameter[i] instanceof Collection)) {
						Object[] array = null;
						if (parameter[i] instanceof Collection) {
							array = ((Collection) parameter[i]).toArray();
						} else {
							array = (Object[]) parameter[i];
						}
						String val = "";
						for (int k = 0; k < array.length; k++) {
							if (array[k] != null) {
								val = val + array[k].toString() + ",";
							}
						}
						param = BB2Util.getObjectParam("{" + val + "}");
					} else {
						param = BB2Util
								.getObjectParam(parameter[i] == null ? null : parameter[i]
										.toString());
					}
				}
				// Same masking rule as the call log in invoke: parameter 0 of updateUserPassword,
				// all parameters of updateMyPassword.
				if ("updateUserPassword".equals(serverAction.getMethod()) && i == 0) {
					param = "****";
				} else if ("updateMyPassword".equals(serverAction.getMethod())) {
					param = "****";
				}
				// A null rendering from getObjectParam is left out of the comma-joined list.
				if (param != null) {
					if (params == null) {
						params = param;
					} else {
						params = params + "," + param;
					}
				}
			}
		}
		// With no rendered parameters the action is just the method name; otherwise parameters
		// rendered as p1 and p2 give "saveOrder:p1,p2", and the comment below prefixes
		// "system.module:".
		final String action;
		if (params == null) {
			action = serverAction.getMethod();
		} else {
			action = serverAction.getMethod() + ":" + params;
		}
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				OperationLog logInfo = new OperationLog();
				BB2Account account = BB2Account.getInstance(info.getUserName(), info.getSystem());
				// log
				logInfo.setUserName(info.getUserName());
				logInfo.setTrueName(account.getTrueName());
				logInfo.setAction(method);
				logInfo.setTarget(info.getSystem() + "." + serverAction.getModuleName());
				logInfo.setLanIp(info.getClientIpAddress());
				logInfo.setMacAddress(info.getClientMacAddress());
				logInfo.setWanIp(info.getClientWanIpAddress());
				logInfo.setEmployeeID(account.getEmployeeId());
				logInfo.setType(account.getUserType());
				logInfo
						.setComment(info.getSystem() + "." + serverAction.getModuleName() + ":"
								+ action);
				log(info, logInfo);
				// The parameter map is dropped once the record is written, so it applies to one
				// call only.
				parametersHolder.remove();
				return null;
			}
		});
	}

	/**
	 * Builds a LogDao for the session's user and adds the record in its own LoginUtil transaction;
	 * login, invoke's logging and this helper share this write path.
	 */
	private static void log(final SessionInfo info, final OperationLog log) throws Exception {
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				BB2Account account = BB2Account.getInstance(info.getUserName(), info.getSystem());
				LogDao dao = new LogDao(account);
				dao.addLogPo(log);
				return null;
			}
		});
	}

	/**
	 * Rejects a null login, a null or blank user name, or a null system; a missing or blank
	 * language is filled with en_US on the login object itself.
	 */
	private boolean isBB2LoginValid(BB2Login bb2Login) {
		if (bb2Login == null || bb2Login.getUserName() == null
				|| bb2Login.getUserName().trim().equals("") || bb2Login.getSystem() == null) {
			return false;
		}
		if (bb2Login.getLanguage() == null || bb2Login.getLanguage().trim().equals("")) {
			bb2Login.setLanguage("en_US");
		}
		return true;
	}

	private boolean isValidDestination(String destination) {
		// The system named at login must be one of the configured organizations.
		return Configure.Organization.organizations.contains(destination);
	}

	/**
	 * When SecurityCenter denies the action, it throws AUTHORIZATION_REQUIRED with a message
	 * naming the required permission, if one is known. Actions whose "ModuleBean.method" string
	 * contains CustomBiz or CustomObject pass anyway; module "CustomBiz", method "run" gives
	 * "CustomBizBean.run" and is let through.
	 */
	public void checkPermission(SessionInfo info, ServerAction action) throws Exception {
		// Check the permission for this action

		if (!SecurityCenter.havePermission(info.getUserName(), info.getSystem(), action)) {
			String requiredP = SecurityCenter.getRequiredPermission(action);
			String message = "";
			if (requiredP == null || "".equals(requiredP.trim())) {
				message = "";
			} else {
				message = "The permission " + requiredP + " Required.";
			}
			String method = action.getModuleName() + "Bean." + action.getMethod();
			if (method.contains("CustomBiz") || method.contains("CustomObject")) {
				// skip for CustomObject and CustomBiz methods
			} else {
				System.out.println("Method:" + action.getModuleName() + "." + action.getMethod());
				throw new InvokeException(message, BIZReason.AUTHORIZATION_REQUIRED);
			}
		}

	}

	private static boolean isLogin() {
		// True only with a request bound, an existing session (getSession(false) creates none) and
		// a SessionInfo stored under SESSION_KEY.
		return ((requestHolder.get() != null)
				&& (requestHolder.get().getSession(false) != null) && (requestHolder.get()
				.getSession(false).getAttribute(SESSION_KEY) instanceof SessionInfo));
	}

	public static void setParameters(HashMap<Object, Object> map) {
		// A null or empty map unbinds, so log falls back to rendering the raw parameters.
		if (map == null || map.isEmpty()) {
			parametersHolder.remove();
		} else {
			parametersHolder.set(map);
		}
	}

	public static SessionInfo getSessionInfo() {
		if (isLogin()) {
			SessionInfo info = (SessionInfo) requestHolder.get().getSession(false).getAttribute(
					SESSION_KEY);
			return info;
		}
		return null;
	}

	public static void setTimeOut(long timeout) {
		// Does nothing when this thread has no logged-in session.
		SessionInfo info = getSessionInfo();
		if (info != null) {
			info.setTimeout(timeout);
		}
	}

	public static DynamicSearchFilter getDynamicSearchFilter() {
		// Returns what invoke set from the current ServerAction, or null outside a dispatched call
		// unless set through the setter below.
		return dynamicSearchFilterThreadLocal.get();
	}

	public static void setDynamicSearchFilter(DynamicSearchFilter dynamicSearchFilter) {
		// Null removes the entry rather than storing null, as the other setters do.
		if (dynamicSearchFilter == null) {
			dynamicSearchFilterThreadLocal.remove();
		} else {
			dynamicSearchFilterThreadLocal.set(dynamicSearchFilter);
		}
	}

	public static OrderBy getOrderBy() {
		// Read by module code during invoke; null when no call set it.
		return orderByHolder.get();
	}

	public static void setOrderBy(OrderBy orderBy) {
		if (orderBy == null) {
			orderByHolder.remove();
		} else {
			orderByHolder.set(orderBy);
		}
	}
}
