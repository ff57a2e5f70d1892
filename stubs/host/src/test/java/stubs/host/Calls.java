package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bb.common.BB2Util;
import bb.common.BizBoxServer;
import bb.common.BizException;
import bb.common.Reason;
import bb.common.ServerAction;
import bb.common.Spiderman;
import bb.common.ZippedByteArray;

/**
 * A session of the job tests on the running server: a user of organization bb logged in through
 * Spiderman, posting each ServerAction to FacadeServlet as the desktop client's managers do.
 */
public class Calls {

	private static Calls admin;

	private static int count = 0;

	private final Spiderman man;

	/**
	 * Starts the host on the first call of a run and logs the user in.
	 */
	public Calls(String user, String password) throws Exception {
		RunningHost.start();
		man = new Spiderman(new BizBoxServer("localhost", String.valueOf(Host.getPort()), "bb", user, password, "en_US"));
	}

	/**
	 * The session of the first user, admin, shared by the tests of a run.
	 */
	public static synchronized Calls admin() throws Exception {
		if (admin == null) {
			admin = new Calls("admin", "admin");
		}
		return admin;
	}

	/**
	 * Calls module.method with the given parameter types; a collection comes back unzipped.
	 */
	public Object call(String module, String method, Object[] params, Class[] types) throws Exception {
		Object result;
		try {
			result = man.invoke(new ServerAction(module, method, params, types));
		} catch (Exception e) {
			Throwable t = e;
			while (t != null && !(t instanceof BizException)) {
				t = t.getCause();
			}
			if (t == null) {
				throw e;
			}
			BizException b = (BizException) t;
			throw new Exception(module + "." + method + " refused: " + b.getTarget() + " " + b.getReason() + " " + b.getParameter(), e);
		}
		if (result instanceof ZippedByteArray) {
			return BB2Util.unzipObject(((ZippedByteArray) result).getByteArray());
		}
		return result;
	}

	/**
	 * The call must be refused by a business rule with the given reason.
	 */
	public void refused(Reason reason, String module, String method, Object[] params, Class[] types) throws Exception {
		try {
			call(module, method, params, types);
		} catch (Exception e) {
			assertReason(reason, e);
			return;
		}
		fail(module + "." + method + " was not refused");
	}

	/**
	 * The business rule's reason that the failed call came back with.
	 */
	public static void assertReason(Reason reason, Exception e) throws Exception {
		Throwable t = e;
		while (t != null && !(t instanceof BizException)) {
			t = t.getCause();
		}
		if (t == null) {
			throw e;
		}
		assertEquals(reason, ((BizException) t).getReason());
	}

	/**
	 * A number or name no earlier run has used.
	 */
	public static synchronized String unique(String prefix) {
		return prefix + Long.toString(System.currentTimeMillis() % 1000000000L, 36).toUpperCase() + (count++);
	}
}
