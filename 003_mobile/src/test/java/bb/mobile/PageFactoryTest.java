package bb.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * How PageFactory picks the page of a request: the login page until the session is logged in,
 * then the page class that the request names, in short or in full, and "not found" for a name
 * that is no page.
 */
public class PageFactoryTest
{

	/**
	 * A request to /mobile/ with the parameters, the cookies and a session holding the attributes;
	 * what the page does to the response is written to calls.
	 */
	static HttpServletRequest request(final Map<String, String> parameters, final Map<String, Object> session,
			final Cookie[] cookies)
	{
		// The session is backed by the map, and only getAttribute and setAttribute act on it.
		// Every other method returns null, so a method with a primitive return type would throw
		// NullPointerException through the proxy.
		final HttpSession httpSession = (HttpSession) proxy(HttpSession.class, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				if (method.getName().equals("getAttribute"))
				{
					return session.get(args[0]);
				}
				if (method.getName().equals("setAttribute"))
				{
					session.put((String) args[0], args[1]);
				}
				return null;
			}
		});
		// The URI is always "/mobile/", which is where the expected redirect
		// "/mobile/?pageClass=LoginPage" comes from. Unhandled methods return null, and a
		// primitive-returning one would throw.
		return (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				String name = method.getName();
				if (name.equals("getParameter"))
				{
					return parameters.get(args[0]);
				}
				if (name.equals("getSession"))
				{
					return httpSession;
				}
				if (name.equals("getRequestURI"))
				{
					return "/mobile/";
				}
				if (name.equals("getCookies"))
				{
					return cookies;
				}
				return null;
			}
		});
	}

	/**
	 * Each call is recorded as its method name plus its first argument. A cookie shows as
	 * name=value, for example "addCookie cookiepagsize=5".
	 */
	static HttpServletResponse response(final List<String> calls)
	{
		return (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				String call = method.getName();
				// A proxy gets a null args array for a method that takes no arguments.
				if (args != null && args.length > 0)
				{
					call += " " + (args[0] instanceof Cookie ? ((Cookie) args[0]).getName() + "=" + ((Cookie) args[0]).getValue() : args[0]);
				}
				calls.add(call);
				return null;
			}
		});
	}

	private static Object proxy(Class type, InvocationHandler handler)
	{
		return Proxy.newProxyInstance(PageFactoryTest.class.getClassLoader(), new Class[] { type }, handler);
	}

	/**
	 * A null pageClass leaves the parameter absent. loggedIn marks the session the way a login
	 * does, with ALREADY_LOGIN.
	 */
	private static Page page(String pageClass, boolean loggedIn, List<String> calls) throws Exception
	{
		Map<String, String> parameters = new HashMap<String, String>();
		if (pageClass != null)
		{
			parameters.put("pageClass", pageClass);
		}
		Map<String, Object> session = new HashMap<String, Object>();
		if (loggedIn)
		{
			session.put(AbstractPage.ALREADY_LOGIN, Boolean.TRUE);
		}
		return PageFactory.createPage(request(parameters, session, null), response(calls));
	}

	@Test
	public void phoneThatIsNotLoggedInGetsTheLoginPage() throws Exception
	{
		List<String> calls = new ArrayList<String>();
		// A page asked for without a login gives no page and a recorded redirect to the login
		// page.
		assertNull(page("PartMasterSearchPage", false, calls));
		assertEquals("[sendRedirect /mobile/?pageClass=LoginPage]", calls.toString());
		// The login page is served without a login, and no new call is recorded, so the count
		// stays at 1.
		assertTrue(page("LoginPage", false, calls) instanceof LoginPage);
		assertEquals(1, calls.size());
	}

	@Test
	public void loggedInPhoneGetsThePageItNamesOrNotFound() throws Exception
	{
		List<String> calls = new ArrayList<String>();
		assertEquals(HomePage.class, page(null, true, calls).getClass());
		// A blank page name is treated as no name and gives the home page.
		assertEquals(HomePage.class, page(" ", true, calls).getClass());
		assertEquals(HelpPage.class, page("HelpPage", true, calls).getClass());
		assertEquals(HelpPage.class, page("bb.mobile.HelpPage", true, calls).getClass());
		assertTrue(calls.isEmpty());

		// a class of the package that is no page, and a name that is no class
		assertNull(page("ClientUtil", true, calls));
		assertNull(page("NoSuchPage", true, calls));
		assertEquals(2, calls.size());
		assertTrue(calls.toString(), calls.get(0).equals("sendError " + HttpServletResponse.SC_NOT_FOUND));
		assertTrue(calls.toString(), calls.get(1).startsWith("sendError " + HttpServletResponse.SC_NOT_FOUND));
	}
}
