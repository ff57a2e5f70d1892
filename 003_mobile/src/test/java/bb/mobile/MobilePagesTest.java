package bb.mobile;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.atomikos.icatch.jta.UserTransactionImp;
import com.atomikos.icatch.jta.UserTransactionManager;

/**
 * The phone pages over HTTP, served as on the running server: the server web app (FacadeServlet,
 * whose start makes the organization and its first user) beside the pages' web app, with a JTA
 * transaction manager in JNDI. Needs the server's database (scripts/db.sh).
 */
public class MobilePagesTest
{

	private static Server server;

	private static UserTransactionManager transactionManager;

	private static String pages;

	@BeforeClass
	public static void start() throws Exception
	{
		setDefault("bb.db.url", "jdbc:mariadb://localhost:3306/bb?sessionVariables=sql_mode=NO_ENGINE_SUBSTITUTION");
		setDefault("bb.db.user", "bb");
		setDefault("bb.db.password", "bb");
		setDefault(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
		setDefault(Context.URL_PKG_PREFIXES, "org.eclipse.jetty.jndi");
		String log = new File(System.getProperty("java.io.tmpdir"), "bb-mobile-test-tm").getPath();
		setDefault("com.atomikos.icatch.log_base_dir", log);
		setDefault("com.atomikos.icatch.output_dir", log);
		transactionManager = new UserTransactionManager();
		transactionManager.setForceShutdown(true);
		transactionManager.init();
		InitialContext context = new InitialContext();
		context.rebind("java:comp/UserTransaction", new UserTransactionImp());
		context.rebind("UserTransaction", new UserTransactionImp());

		server = new Server(0);
		HandlerCollection handlers = new HandlerCollection();
		handlers.addHandler(webApp("/core", "../001_bb/src/main/webapp"));
		handlers.addHandler(webApp("/mobile", "src/main/webapp"));
		server.setHandler(handlers);
		server.start();
		pages = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "/mobile/";
	}

	private static void setDefault(String key, String value)
	{
		if (System.getProperty(key) == null)
		{
			System.setProperty(key, value);
		}
	}

	private static WebAppContext webApp(String path, String dir)
	{
		WebAppContext app = new WebAppContext();
		app.setContextPath(path);
		app.setResourceBase(dir);
		app.setDescriptor(dir + "/WEB-INF/web.xml");
		app.setClassLoader(MobilePagesTest.class.getClassLoader());
		return app;
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
		transactionManager.close();
	}

	/**
	 * Each test is a new phone: no session yet.
	 */
	@Before
	public void newSession()
	{
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	@Test
	public void firstUserLogsInAndSeesTheHomePage() throws Exception
	{
		assertTrue(fetch(pages, null).contains("name=\"user_login\""));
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
		String message = ResourceBundle.getBundle("bb/mobile/i18n/mobile").getString("WRONG_PASSWORD");
		assertTrue(page, page.contains("<span class=\"oran\">" + message + ".</span>"));
		assertTrue(page, page.contains("name=\"user_login\""));
	}

	/**
	 * The page at the address (after its redirects), with the form posted when one is given.
	 */
	private static String fetch(String address, String form) throws Exception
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
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			page.write(buffer, 0, n);
		}
		in.close();
		return page.toString("UTF-8");
	}
}
