package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.BizBoxUserEmployeeResult;
import bb.common.BizboxUserVO;
import bb.common.CompanyVO;
import bb.common.InvokeException;
import bb.common.LoginException;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.PartPK;
import bb.common.RoleListResult;
import bb.common.RolePermissionPK;
import bb.common.RolePermissionVO;
import bb.common.RoleVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

	/**
	 * Adds a role with the given permissions, as the role screen does, and gives it to the user.
	 */
	static String addRole(String user, String... permissionIds) throws Exception {
		String role = Calls.unique("R");
		Calls.admin().call(SEC, "addRole", new Object[] { new RoleVO(role, permissions(role, permissionIds)) }, new Class[] { RoleVO.class });
		Calls.admin().call(SEC, "addRoleToUser", new Object[] { role, user }, new Class[] { String.class, String.class });
		return role;
	}

	/**
	 * The permissions ticked in the role screen's tree (EditRoleUI.createRolePermission).
	 */
	static Set<RolePermissionVO> permissions(String role, String... permissionIds) {
		Set<RolePermissionVO> permissions = new HashSet<RolePermissionVO>();
		for (String id : permissionIds) {
			RolePermissionPK pk = new RolePermissionPK();
			pk.setRoleId(role);
			pk.setPermissionId(id);
			RolePermissionVO permission = new RolePermissionVO();
			permission.setPk(pk);
			permissions.add(permission);
		}
		return permissions;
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

	/**
	 * A user given a role without Company Settings, as the screens do it (the role screen adds the
	 * role, the user's edit checks it beside the roles the new user has), makes the calls that every
	 * screen makes: the company settings, the part types, a notice sent and read in its Notice
	 * Center; Company Settings' own update stays refused.
	 */
	@Test
	public void userOfAnyRoleMakesTheCallsOfEveryScreen() throws Exception {
		String role = Calls.unique("R");
		RolePermissionPK pk = new RolePermissionPK();
		pk.setRoleId(role);
		pk.setPermissionId("SalesAccess");
		RolePermissionVO permission = new RolePermissionVO();
		permission.setPk(pk);
		Set<RolePermissionVO> permissions = new HashSet<RolePermissionVO>();
		permissions.add(permission);
		server.call(SEC, "addRole", new Object[] { new RoleVO(role, permissions) }, new Class[] { RoleVO.class });
		String user = addUser("sales-pw", "");
		List<String> roles = new ArrayList<String>();
		for (RoleListResult own : (Collection<RoleListResult>) server.call(SEC, "findRolesByUser",
				new Object[] { user, "en_US", 0, Integer.MAX_VALUE }, new Class[] { String.class, String.class, int.class, int.class })) {
			roles.add(own.getRoleId());
		}
		roles.add(role);
		BizboxUserVO vo = (BizboxUserVO) server.call(SEC, "getUserByPk", new Object[] { user }, new Class[] { String.class });
		server.call(SEC, "updateUser", new Object[] { vo, roles.toArray(new String[0]) }, new Class[] { BizboxUserVO.class, String[].class });

		Calls self = new Calls(user, "sales-pw");
		String co = "CompanySettingsAccess";
		CompanyVO company = (CompanyVO) self.call(co, "getCompanySettings", new Object[0], new Class[0]);
		assertNotNull(company);
		self.call(co, "findAllDocumentType", new Object[0], new Class[0]);
		self.call(co, "findAllPartType", new Object[] { 0, Integer.MAX_VALUE }, new Class[] { int.class, int.class });
		// its own record and permissions, as the price renderers and the SO screen read them
		assertEquals(user, ((BizboxUserVO) self.call(SEC, "getUserBySelf", new Object[0], new Class[0])).getUserName());
		assertTrue(((Collection<String>) self.call(SEC, "findPermissionsBySelf", new Object[0], new Class[0])).contains("SalesAccess"));
		// a notice to itself, picked as the receiver picker does (ReceiverPickPane)
		BizBoxUserEmployeeResult picked = ((List<BizBoxUserEmployeeResult>) self.call(SEC, "findAllUsersEmployeeInfo",
				new Object[] { user, null, 0, 10 }, new Class[] { String.class, String.class, int.class, int.class })).get(0);
		MessageAgent agent = new MessageAgent();
		agent.setSubject(Calls.unique("N"));
		agent.setContext("<html>a notice");
		agent.setReceivers(picked.getSystemUserName() + "<" + picked.getUserName() + ">");
		self.call(co, "addMessage", new Object[] { agent }, new Class[] { MessageAgent.class });
		Object[] bySubject = { null, null, agent.getSubject(), null, null, null };
		Class[] types = { String.class, String.class, String.class, String.class, Date.class, Date.class };
		assertEquals(1, self.call(co, "getAllReceivedMessagesCount", bySubject, types));
		Object[] page = { null, null, agent.getSubject(), null, null, null, 0, 10 };
		Class[] pageTypes = { String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };
		MessageVO notice = ((List<MessageVO>) self.call(co, "findAllReceivedMessages", page, pageTypes)).get(0);
		self.call(co, "readMessage", new Object[] { notice.getId() }, new Class[] { Long.class });
		assertEquals("1", ((List<MessageVO>) self.call(co, "findAllReceivedMessages", page, pageTypes)).get(0).getStatus());
		try {
			self.call(co, "updateCompanySettings", new Object[] { company }, new Class[] { CompanyVO.class });
			fail("a user without Company Settings updates the company settings");
		} catch (InvokeException e) {
			assertEquals(BIZReason.AUTHORIZATION_REQUIRED, e.getReason());
		}
	}

	/**
	 * Role edit sends the role with the permissions left ticked: Engineering unticked is taken from
	 * the role's user (logged in again), ticked again it is the user's again.
	 */
	@Test
	public void permissionUntickedInRoleEditIsTakenFromItsUsers() throws Exception {
		String user = addUser("eng-pw", "");
		String role = addRole(user, "EngineeringAccess", "PurchasingAccess");
		Object[] part = { EngineeringJobsTest.addPart("G") };
		Class[] types = { PartPK.class };
		new Calls(user, "eng-pw").call(EngineeringJobsTest.ENG, "findPart", part, types);
		RoleVO vo = (RoleVO) server.call(SEC, "getRoleByPk", new Object[] { role }, new Class[] { String.class });
		vo.setRolePermissions(permissions(role, "PurchasingAccess"));
		server.call(SEC, "updateRole", new Object[] { vo }, new Class[] { RoleVO.class });
		try {
			new Calls(user, "eng-pw").call(EngineeringJobsTest.ENG, "findPart", part, types);
			fail("an unticked permission still reads parts");
		} catch (InvokeException e) {
			assertEquals(BIZReason.AUTHORIZATION_REQUIRED, e.getReason());
		}
		vo = (RoleVO) server.call(SEC, "getRoleByPk", new Object[] { role }, new Class[] { String.class });
		vo.setRolePermissions(permissions(role, "EngineeringAccess", "PurchasingAccess"));
		server.call(SEC, "updateRole", new Object[] { vo }, new Class[] { RoleVO.class });
		new Calls(user, "eng-pw").call(EngineeringJobsTest.ENG, "findPart", part, types);
	}
}
