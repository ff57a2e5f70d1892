/*
 * Exposes the security module's remote user, role and permission operations as typed methods. Each
 * one packs its arguments into an Object array and a parallel Class array, calls the inherited
 * invoke, and casts the reply to its declared return type. getModuleName names the security module
 * from Configure, and no fields are declared here. Paged queries take a start position and a
 * maximum row count. Many of them pair with a count method that takes filter arguments but no
 * paging pair, such as findUsersByRole with getUsersCountByRole.
 */
package bb.gui.server;

import bb.common.BizBoxUserEmployeeResult;
import bb.common.BizboxUserListResult;
import bb.common.BizboxUserVO;
import bb.common.Configure;
import bb.common.PermissionVO;
import bb.common.RoleListResult;
import bb.common.RoleVO;
import bb.common.User2UserAgent;
import bb.common.UserRolePermissionListResult;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.Date;

/**
 * Client side of the server module bb.access.bean.SecurityAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class SecurityServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a new manager on every call instead of returning a cached one. The class declares no
	 * fields of its own, so separate instances carry no per-instance state from this class.
	 */
	public static SecurityServerActionManager getInstance() {
		return new SecurityServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.SECURITY;
	}

	public BizboxUserVO addUser(BizboxUserVO userVo) throws ServerActionException {
		// The Class array must list the bean method's declared parameter types in the same order
		// as the values. The match uses these types rather than the runtime class of each
		// argument, so a null userVo still selects the BizboxUserVO overload.
		return (BizboxUserVO) invoke(new Object[] { userVo }, new Class[] { BizboxUserVO.class });
	}

	public String copyUserToUser(User2UserAgent userAgent) throws ServerActionException {
		return (String) invoke(new Object[] { userAgent }, new Class[] { User2UserAgent.class });
	}

	public void deleteRole(String roleId) throws ServerActionException {
		invoke(new Object[] { roleId }, new Class[] { String.class });
	}

	public void deleteUser(String userName) throws ServerActionException {
		invoke(new Object[] { userName }, new Class[] { String.class });
	}

	public Collection<BizboxUserListResult> findAllOnlineUsers(int startPosition, int maxLength) throws ServerActionException {
		// The types use int.class because autoboxing stores startPosition and maxLength as Integer
		// objects, whose runtime class alone would not name an int parameter. The raw Collection
		// reply is cast unchecked, so element types are only checked when callers read the
		// elements.
		return (Collection) invoke(new Object[] { startPosition, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<RoleListResult> findAllRoles(String languageCode, int startIndex, int maxRecord) throws ServerActionException {
		Object[] params = new Object[] { languageCode, startIndex, maxRecord };
		Class[] types = new Class[] { String.class, int.class, int.class };
		// Values and types line up by position: languageCode with String.class, then the two ints.
		// Adding a parameter means extending both arrays at the same index.
		return (Collection) invoke(params, types);
	}

	public Collection<RoleListResult> findAllRolesByRoleId(String roleId, String languageCode, int roleBeginRecord, int roleMaxRecord) throws ServerActionException {
		Object[] params = new Object[] { roleId, languageCode, roleBeginRecord, roleMaxRecord };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<BizboxUserListResult> findAllUsers(int startPosition, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { startPosition, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String userName, String systemUserName, int startPosition, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { userName, systemUserName, startPosition, maxLength };
		// The two String arguments are told apart only by their position, so swapping userName and
		// systemUserName would still find the method but pass each value in the other's place.
		return (Collection) invoke(params, new Class[] { String.class, String.class, int.class, int.class });
	}

	public Collection<BizboxUserListResult> findOnlineUsersByUserName(String userName, int startPosition, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { userName, startPosition, maxLength };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection findPermissionsBySelf() throws ServerActionException {
		// The no-argument invoke sends nothing that selects the permissions, so the result depends
		// only on what the server side uses for the call.
		return (Collection) invoke();
	}

	public Collection findPermissionsByUser(String userName) throws ServerActionException {
		return (Collection) invoke(new Object[] { userName }, new Class[] { String.class });
	}

	public Collection<RoleListResult> findRolesByPermission(String permissionId, String languageCode, int rolesBeginRecord, int rolesMaxRecord) throws ServerActionException {
		Object[] params = new Object[] { permissionId, languageCode, rolesBeginRecord, rolesMaxRecord };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<RoleListResult> findRolesBySelf(String languageCode, int startIndex, int maxRecord) throws ServerActionException {
		Object[] params = new Object[] { languageCode, startIndex, maxRecord };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<RoleListResult> findRolesByUser(String userName, String languageCode, int startIndex, int maxRecord) throws ServerActionException {
		Object[] params = new Object[] { userName, languageCode, startIndex, maxRecord };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<UserRolePermissionListResult> findUserRoleByPermission(String permissionId, String languageCode, int usersRolesBeginRecord, int usersRolesMaxRecord) throws ServerActionException {
		Object[] params = new Object[] { permissionId, languageCode, usersRolesBeginRecord, usersRolesMaxRecord };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Returns a raw Collection with no element type, so callers must cast each element themselves.
	 */
	public Collection findUsersByPermission(String perId, int usersBeginRecord, int usersMaxRecord) throws ServerActionException {
		Object[] params = new Object[] { perId, usersBeginRecord, usersMaxRecord };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection findUsersByRole(String roleId, int beginRecord, int maxRecord) throws ServerActionException {
		return (Collection) invoke(new Object[] { roleId, beginRecord, maxRecord }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<BizboxUserListResult> findUsersByUserName(String userName, int startPosition, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { userName, startPosition, maxLength };
		Class[] types = new Class[] { String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public int getAllOnlineUsersCount() throws ServerActionException {
		// Unboxes the reply. A null reply fails here with NullPointerException, and a reply of
		// another type fails with ClassCastException.
		return ((Integer) invoke()).intValue();
	}

	public int getAllRolesByRoleIdCount(String roleId, String languageCode) throws ServerActionException {
		// The count takes the same roleId and languageCode filters as findAllRolesByRoleId,
		// without its paging pair.
		return ((Integer) invoke(new Object[] { roleId, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	public int getAllUsersCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getOnlineUsersCountByUserName(String userName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { userName }, new Class[] { String.class })).intValue();
	}

	public PermissionVO getPermissionByPK(String permissionId) throws ServerActionException {
		return (PermissionVO) invoke(new Object[] { permissionId }, new Class[] { String.class });
	}

	public RoleVO getRoleByPk(String roleId) throws ServerActionException {
		return (RoleVO) invoke(new Object[] { roleId }, new Class[] { String.class });
	}

	public int getRolesCountByPermission(String permissionId, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { permissionId, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	public BizboxUserVO getUserByPk(String userName) throws ServerActionException {
		return (BizboxUserVO) invoke(new Object[] { userName }, new Class[] { String.class });
	}

	public BizboxUserVO getUserBySelf() throws ServerActionException {
		// Like findPermissionsBySelf, this sends no arguments, so nothing passed from this method
		// chooses which user comes back.
		return (BizboxUserVO) invoke();
	}

	public int getUserRoleCountByPermission(String permissionId) throws ServerActionException {
		// Unlike findUserRoleByPermission, this count takes no languageCode, only the permission
		// identifier.
		return ((Integer) invoke(new Object[] { permissionId }, new Class[] { String.class })).intValue();
	}

	public int getUsersCountByPermission(String perId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { perId }, new Class[] { String.class })).intValue();
	}

	public int getUsersCountByRole(String roleId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { roleId }, new Class[] { String.class })).intValue();
	}

	public int getUsersCountByUserName(String userName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { userName }, new Class[] { String.class })).intValue();
	}

	public void updateUser(BizboxUserVO userVo, String[] roleIds) throws ServerActionException {
		// roleIds is declared as String[].class so it matches an array parameter. The whole array
		// travels as one element of the Object array rather than being spread into it.
		invoke(new Object[] { userVo, roleIds }, new Class[] { BizboxUserVO.class, String[].class });
	}

	public void updateUserPassword(String password, String userName) throws ServerActionException {
		// Argument order is password then userName. Swapping them would still resolve to the same
		// (String, String) method but send each value in the other's place.
		invoke(new Object[] { password, userName }, new Class[] { String.class, String.class });
	}

	public void batchUpdateExpiredDate(Date expiredDate) throws ServerActionException {
		// The single java.util.Date is declared by its exact class. A java.sql subclass passed
		// here would still be matched through Date.class.
		invoke(new Object[] { expiredDate }, new Class[] { Date.class });
	}

	public Collection findPermissionsByRole(String roleId, int startIndex, int maxRecord) throws ServerActionException {
		return (Collection) invoke(new Object[] { roleId, startIndex, maxRecord }, new Class[] { String.class, int.class, int.class });
	}

	public void addRole(RoleVO roleVo) throws ServerActionException {
		invoke(new Object[] { roleVo }, new Class[] { RoleVO.class });
	}

	public void updateRole(RoleVO roleVo) throws ServerActionException {
		invoke(new Object[] { roleVo }, new Class[] { RoleVO.class });
	}

	public boolean isRoleExist(String roleId) throws ServerActionException {
		// Unboxing a null Boolean reply throws NullPointerException instead of returning false.
		return ((Boolean) invoke(new Object[] { roleId }, new Class[] { String.class })).booleanValue();
	}

	public Collection<PermissionVO> findAllPermission(boolean isLeaf, int startIndex, int maxLength) throws ServerActionException {
		// isLeaf is boxed to Boolean in the Object array but declared boolean.class, so the
		// primitive boolean parameter is what gets matched.
		return (Collection) invoke(new Object[] { isLeaf, startIndex, maxLength }, new Class[] { boolean.class, int.class, int.class });
	}
}
