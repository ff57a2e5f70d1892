package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.BizboxUserVO;
import bb.common.InvokeException;
import bb.common.LoginException;
import bb.common.RoleListResult;

import java.util.Collection;

/**
 * Users through SecurityAccess: a user that admin adds logs in with its password, and after admin
 * sets another one the old password is refused; a role given to a user in the user's edit gives
 * the user the role's permissions.
 */
public class SecurityJobsTest {

	static final String SEC = "SecurityAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	/**
	 * Adds a user as the client's user screen does; the name comes back in lower case.
	 */
	static String addUser(String password, String employeeId) throws Exception {
		BizboxUserVO vo = new BizboxUserVO();
		vo.setUserName(Calls.unique("U"));
		vo.setPassword(password);
		vo.setRefId(employeeId);
		BizboxUserVO added = (BizboxUserVO) Calls.admin().call(SEC, "addUser", new Object[] { vo }, new Class[] { BizboxUserVO.class });
		return added.getUserName();
	}

	@Test
	public void addedUserLogsInUntilItsPasswordIsChanged() throws Exception {
		String user = addUser("first-pw", "");
		new Calls(user, "first-pw");
		server.call(SEC, "updateUserPassword", new Object[] { "second-pw", user }, new Class[] { String.class, String.class });
		try {
			new Calls(user, "first-pw");
			fail("the old password still logs in");
		} catch (Exception e) {
			Throwable t = e;
			while (t != null && !(t instanceof LoginException)) {
				t = t.getCause();
			}
			assertTrue("no LoginException in " + e, t instanceof LoginException);
			assertEquals(BIZReason.WRONG_PASSWORD, ((LoginException) t).getReason());
		}
		new Calls(user, "second-pw");
	}

	@Test
	public void takenUserNameIsRefused() throws Exception {
		BizboxUserVO vo = new BizboxUserVO();
		vo.setUserName(addUser("some-pw", "").toUpperCase());
		vo.setPassword("other-pw");
		server.refused(BIZReason.BIZBOX_USER_ALREADY_EXIST, SEC, "addUser", new Object[] { vo }, new Class[] { BizboxUserVO.class });
	}

	/**
	 * The user edit wizard sends the user with the roles checked (UserActionManager.createUpdateUI):
	 * a new user without a role is refused a module's call until admin gives it Administrator.
	 */
	@Test
	public void roleGivenInUserEditGrantsItsPermissions() throws Exception {
		String user = addUser("role-pw", "");
		Calls self = new Calls(user, "role-pw");
		Object[] none = new Object[0];
		try {
			self.call("HumanResourceAccess", "getAllEmployeeStatus", none, new Class[0]);
			fail("a user without a role reads employees");
		} catch (InvokeException e) {
			assertEquals(BIZReason.AUTHORIZATION_REQUIRED, e.getReason());
		}
		BizboxUserVO vo = (BizboxUserVO) server.call(SEC, "getUserByPk", new Object[] { user }, new Class[] { String.class });
		vo.setComment("clerk");
		server.call(SEC, "updateUser", new Object[] { vo, new String[] { "Administrator" } }, new Class[] { BizboxUserVO.class, String[].class });
		Collection<RoleListResult> roles = (Collection<RoleListResult>) server.call(SEC, "findRolesByUser",
				new Object[] { user, "en_US", 0, 10 }, new Class[] { String.class, String.class, int.class, int.class });
		assertEquals(1, roles.size());
		assertEquals("Administrator", roles.iterator().next().getRoleId());
		assertEquals("clerk", ((BizboxUserVO) server.call(SEC, "getUserByPk", new Object[] { user }, new Class[] { String.class })).getComment());
		self.call("HumanResourceAccess", "getAllEmployeeStatus", none, new Class[0]);
	}
}
