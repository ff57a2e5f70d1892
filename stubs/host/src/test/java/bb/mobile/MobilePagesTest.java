package bb.mobile;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.RunningHost;

/**
 * The phone pages over HTTP on the running server (the host stand-in, whose server web app makes
 * the organization and its first user at its start). Needs the server's database (scripts/db.sh).
 */
public class MobilePagesTest
{

	private static String pages;

	@BeforeClass
	public static void start() throws Exception
	{
		pages = RunningHost.start() + "/mobile/";
	}

	/**
	 * Each test is a new phone: no session yet.
	 */
	@Before
	public void newSession()
	{
		// HttpURLConnection uses the default handler, so fetch keeps the login's session cookie; a
		// new manager per test starts with none.
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	/**
	 * The other tests of the run keep their own sessions (Spiderman sends its cookie itself).
	 */
	@After
	public void noSession()
	{
		CookieHandler.setDefault(null);
	}

	@Test
	public void firstUserLogsInAndSeesTheHomePage() throws Exception
	{
		// With no session the server answers with the login form.
		assertTrue(fetch(pages, null).contains("name=\"user_login\""));
		// HttpURLConnection follows the login's redirect, so the page returned is the one the
		// login leads to.
		String home = fetch(pages + "?pageClass=LoginPage", "action=LoginAction&company=bb"
				+ "&username=admin&password=admin&language=en_US");
		assertTrue(home, home.contains("pageClass=UserDetailPage&userName=admin"));
		assertTrue(home, home.contains("<a href=?pageClass=PartMasterListPage>"));
		assertTrue(home, home.contains("<a href=?pageClass=SalesOrderListPage>"));
		// the user look-up page sends the phone on to the user's details
		String user = fetch(pages + "?pageClass=UserSearchPage&userID=admin", null);
		assertTrue(user, user.contains("User Name: admin"));
	}

	@Test
	public void wrongPasswordShowsTheLoginPageMessage() throws Exception
	{
		String page = fetch(pages + "?pageClass=LoginPage", "action=LoginAction&company=bb"
				+ "&username=admin&password=" + URLEncoder.encode("not the password", "UTF-8")
				+ "&language=en_US");
		// The message comes from the pages' own bundle, so a changed wording doesn't break the
		// test; the page adds the period.
		String message = ResourceBundle.getBundle("bb/mobile/i18n/mobile").getString("WRONG_PASSWORD");
		assertTrue(page, page.contains("<span class=\"oran\">" + message + ".</span>"));
		assertTrue(page, page.contains("name=\"user_login\""));
	}

	/**
	 * The page at the address (after its redirects), with the form posted when one is given.
	 */
	public static String fetch(String address, String form) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		if (form != null)
		{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// A status of 400 or more throws here, so an error page fails the test instead of being
		// searched.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read gives -1 at the end, and with a non-empty buffer it never gives 0.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			page.write(buffer, 0, n);
		}
		in.close();
		return page.toString("UTF-8");
	}
}
