package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.BizBoxServer;
import bb.common.LoginException;
import bb.common.ServerAction;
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

	/**
	 * A class in the posted stream that no ServerAction carries is refused before its readObject
	 * runs.
	 */
	@Test
	public void postedObjectOfAnotherClassIsRefusedUnread() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/core/FacadeServlet").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
		out.writeObject(new ServerAction("", "getVersionInfo", new Object[] { new Probe() }, new Class[] { Object.class }));
		out.close();
		ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
		Object reply = in.readObject();
		in.close();
		assertFalse("the server ran readObject of " + Probe.class.getName(), Probe.read);
		assertTrue("not refused: " + reply, reply instanceof InvalidClassException);
	}

	/**
	 * Serializable, but of no package that a ServerAction carries; notes when it is read.
	 */
	static class Probe implements Serializable {

		static volatile boolean read = false;

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			read = true;
			in.defaultReadObject();
		}
	}
}
