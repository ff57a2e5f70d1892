package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.BizBoxServer;
import bb.common.LoginException;
import bb.common.Spiderman;

/**
 * Starts the server (the database must run: scripts/db.sh) and logs in over HTTP through the
 * code's own client, Spiderman, which posts the login ServerAction to /core/FacadeServlet.
 */
public class LoginTest {

	private static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		RunningHost.start();
		port = String.valueOf(Host.getPort());
	}

	@Test
	public void firstUserLogsInAndGetsASession() throws Exception {
		Spiderman man = new Spiderman(new BizBoxServer("localhost", port, "bb", "admin", "admin", "en_US"));
		// getServerTime answers only inside a logged-in session
		assertTrue(man.getServerTime() > 0);
		man.distroy();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		try {
			new Spiderman(new BizBoxServer("localhost", port, "bb", "admin", "not-the-password", "en_US"));
			fail("logged in with a wrong password");
		} catch (Exception e) {
			Throwable t = e;
			while (t != null && !(t instanceof LoginException)) {
				t = t.getCause();
			}
			assertTrue("no LoginException in " + e, t instanceof LoginException);
			assertEquals(BIZReason.WRONG_PASSWORD, ((LoginException) t).getReason());
		}
	}
}
