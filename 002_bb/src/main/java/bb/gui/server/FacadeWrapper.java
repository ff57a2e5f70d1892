package bb.gui.server;

import bb.common.BB2Login;
import bb.common.BB2Util;
import bb.common.Facade;
import bb.common.ServerAction;
import bb.common.ZippedByteArray;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * The client's side of the wire: each call is a serialized ServerAction posted over HTTP to the
 * server's FacadeServlet at the address of the client's configuration (ClientContext). The reply
 * is the result, a ZippedByteArray holding a result collection, or the exception the server
 * threw, which is handed on as a ServerActionException. The HTTP session cookie keeps the login
 * between calls.
 */
public class FacadeWrapper implements Facade {

	/**
	 * Failures to reach the server are logged at error level; refusals by the server only at debug
	 * level.
	 */
	private static final Logger logger = Logger.getLogger(FacadeWrapper.class);

	private static final String CONTENT_TYPE = "application/x-java-serialized-object";

	private static FacadeWrapper instance = null;

	private FacadeWrapper() {
		// The session cookie that keeps the login lives in the JVM-wide cookie handler. A handler
		// set elsewhere is kept. With none at all, each call would go out without the session.
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}

	/**
	 * Synchronized so two threads can't both build the wrapper and install the cookie handler
	 * twice.
	 */
	public static synchronized FacadeWrapper getInstance() {
		if (instance == null) {
			instance = new FacadeWrapper();
		}
		return instance;
	}

	// ---------------------------------------------------------------- the servlet's own methods

	public boolean login(BB2Login login) throws ServerActionException {
		// Module name "" addresses the servlet itself, not a bean. Any reply but Boolean.TRUE,
		// null included, counts as a failed login.
		Object result = post(new ServerAction("", "login", new Object[] { login }, new Class[] { BB2Login.class }));
		return Boolean.TRUE.equals(result);
	}

	public void logout() throws ServerActionException {
		post(new ServerAction("", "logout"));
	}

	public TimeZone getServerTimeZone() throws ServerActionException {
		return (TimeZone) post(new ServerAction("", "getServerTimeZone"));
	}

	public long getServerTime() throws ServerActionException {
		// A null reply would throw NullPointerException on unboxing, not ServerActionException.
		return ((Long) post(new ServerAction("", "getServerTime"))).longValue();
	}

	public String getVersionInfo() throws ServerActionException {
		return (String) post(new ServerAction("", "getVersionInfo"));
	}

	// ---------------------------------------------------------------- module calls

	/**
	 * Calls method of the server module (bb.access.bean.&lt;module&gt;Bean).
	 */
	public Object invoke(ServerAction action) throws ServerActionException {
		Object result = post(action);
		// A ZippedByteArray reply is unzipped before it is returned. A failed unzip is reported
		// like a server error.
		if (result instanceof ZippedByteArray) {
			try {
				return BB2Util.unzipObject(((ZippedByteArray) result).getByteArray());
			} catch (Exception ex) {
				throw new ServerActionException(ex);
			}
		}
		return result;
	}

	public Object invoke(String moduleName, String method, Object[] params, Class[] paramTypes) throws ServerActionException {
		return invoke(new ServerAction(moduleName, method, params, paramTypes));
	}

	/**
	 * Posts the action and reads the reply; an exception in the reply is thrown.
	 */
	private Object post(ServerAction action) throws ServerActionException {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(ClientContext.getServerURL());
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", CONTENT_TYPE);
			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(connection.getOutputStream()));
			out.writeObject(action);
			out.flush();
			// The whole request must be written and closed before getInputStream, which sends it
			// and waits for the reply.
			out.close();
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(connection.getInputStream()));
			Object result;
			try {
				result = in.readObject();
			} finally {
				in.close();
			}
			// Any Throwable in the reply is thrown, so no server method can hand one back as a
			// plain result.
			if (result instanceof Throwable) {
				logger.debug("server refused " + action, (Throwable) result);
				throw new ServerActionException((Throwable) result);
			}
			return result;
		} catch (ServerActionException ex) {
			throw ex;
		} catch (Exception ex) {
			logger.error("can't call the server: " + action, ex);
			throw new ServerActionException(ex);
		} finally {
			// Runs after success and failure alike.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
