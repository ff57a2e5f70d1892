package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BB2Login;
import bb.common.BIZReason;
import bb.gui.ClientContext;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.FacadeWrapper;
import bb.gui.server.SecurityServerActionManager;

/**
 * Logs in to the running server through the desktop client's own wire, FacadeWrapper, with the
 * login that the login window builds, then calls the server modules as the main window does.
 */
public class ClientLoginTest {

	@BeforeClass
	public static void startServer() throws Exception {
		RunningHost.start();
		ClientContext.setServer("localhost");
		ClientContext.setPort(String.valueOf(Host.getPort()));
		// the client's session, whichever client test ran before
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	/** The client keeps its session in the JVM's cookie handler: the other tests keep their own. */
	@AfterClass
	public static void dropClientCookies() {
		CookieHandler.setDefault(null);
	}

	private static BB2Login login(String password) {
		BB2Login login = new BB2Login("admin", password, "bb");
		login.setLanguage("en_US");
		return login;
	}

	@Test
	public void firstUserLogsInAndTheSessionCarriesTheModuleCalls() throws Exception {
		assertTrue(FacadeWrapper.getInstance().login(login("admin")));
		try {
			// the server knows the caller by the session alone
			assertEquals("admin", SecurityServerActionManager.getInstance().getUserBySelf().getUserName());
			// a list comes back zipped and is unpacked: the units of the main window's unit boxes
			assertNotNull(EngServerActionManager.getInstance().findUnit("", 0, Integer.MAX_VALUE));
		} finally {
			FacadeWrapper.getInstance().logout();
		}
	}

	@Test
	public void wrongPasswordShowsTheServersRefusal() throws Exception {
		try {
			FacadeWrapper.getInstance().login(login("not-the-password"));
			fail("logged in with a wrong password");
		} catch (ServerActionException e) {
			// the text that the login window shows
			assertEquals(CommonUI.getReasonText(BIZReason.WRONG_PASSWORD, null), CommonUI.getExceptionMessage(e));
		}
	}
}
