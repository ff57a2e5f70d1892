package bb.mobile.server;

import bb.common.BB2Login;
import bb.common.Constant;
import bb.login.FacadeServlet;
import bb.login.TransactionInvoker;

import javax.servlet.http.HttpServletRequest;

/**
 * The server's own login, logout and time-out (FacadeServlet) for the request being served, in
 * the server's process: the login is kept in the session of that request.
 */
public class FacadeWrapper
{

	/**
	 * One instance serves every thread. Nothing of a single request is kept in a field; the
	 * request lives only in requestHolder.
	 */
	private static FacadeWrapper instance = null;

	/**
	 * The request being served by this thread.
	 */
	private ThreadLocal<HttpServletRequest> requestHolder = new ThreadLocal<HttpServletRequest>();

	private FacadeWrapper()
	{
	}

	public static synchronized FacadeWrapper getInstance()
	{
		if (instance == null)
		{
			instance = new FacadeWrapper();
		}
		return instance;
	}

	/**
	 * PageServlet passes null in its finally block. That removes this thread's entry, so a pooled
	 * container thread does not carry the last request into the next one.
	 */
	public void setRequest(HttpServletRequest request)
	{
		if (request == null)
		{
			requestHolder.remove();
		}
		else
		{
			requestHolder.set(request);
		}
	}

	/**
	 * Logs the user in to the company (organization) as a web login.
	 */
	public boolean login(String username, String password, String company, String language,
			String ip, String mac) throws ServerActionException
	{
		// The login is built outside the invoker and captured as final, so the transaction only
		// runs FacadeServlet.login.
		final BB2Login login = new BB2Login(username, password, company, Constant.LoginType.Web);
		login.setLanguage(language);
		login.setClientIP(ip);
		login.setClientMAC(mac);
		// The invoker's result is unboxed here, so FacadeServlet.login must answer a Boolean. A
		// null answer would throw NullPointerException.
		return ((Boolean) ServerActionUtil.execute(requestHolder.get(), new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				return new FacadeServlet().login(login);
			}
		})).booleanValue();
	}

	public void logout() throws ServerActionException
	{
		ServerActionUtil.execute(requestHolder.get(), new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				new FacadeServlet().logout();
				return null;
			}
		});
	}

	public void setTimeOut(final long timeout) throws ServerActionException
	{
		ServerActionUtil.execute(requestHolder.get(), new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				FacadeServlet.setTimeOut(timeout);
				return null;
			}
		});
	}
}
