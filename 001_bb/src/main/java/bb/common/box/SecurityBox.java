/*
 * Declares the operations a security service offers over users, roles, permissions, links between
 * permissions and methods, and method entries. Every operation may throw any Exception. Many list
 * queries come in pairs: a count method that takes the filters, and a find method that takes the
 * same filters plus beginIndex and count, so a caller reads the total first and then fetches one
 * window of rows. Operations whose names contain Self or My take no user identifier, so the
 * implementation must find the caller's identity on its own side. Several role and permission
 * queries also take a language string.
 */
package bb.common.box;

import bb.common.BizBoxUserEmployeeResult;
import bb.common.BizboxUserListResult;
import bb.common.BizboxUserVO;
import bb.common.EjbMethodVO;
import bb.common.PermissionListResult;
import bb.common.PermissionMethodPK;
import bb.common.PermissionMethodVO;
import bb.common.PermissionVO;
import bb.common.RoleListResult;
import bb.common.RoleVO;
import bb.common.User2UserAgent;
import bb.common.UserRolePermissionListResult;

import java.util.Collection;
import java.util.Date;

public interface SecurityBox {

	public BizboxUserVO addUser(BizboxUserVO vo)throws Exception;

	public void deleteUser(String userPk)throws Exception;

	/**
	 * The role ids come in the same call as the user data, so one call updates both the user's
	 * fields and the list given in roleIds.
	 */
	public void updateUser(BizboxUserVO vo, String[] roleIds)throws Exception;

	public void updateUserRefId(String refId, String userId)throws Exception;

	/**
	 * Both isLogin and isLocked take a session id as well as a user id, while lockUser and
	 * unlockUser below take only the user id.
	 */
	public boolean isLogin(String userId, String sessionId)throws Exception;

	public boolean isLocked(String userId, String sessionId)throws Exception;

	public void logoutUser(String userId, String sessionId)throws Exception;

	public void lockUser(String userId)throws Exception;

	public void unlockUser(String userId)throws Exception;

	/**
	 * Everything about the copy travels in the single User2UserAgent argument, and the result
	 * comes back as a String.
	 */
	public String copyUserToUser(User2UserAgent copyAgent)throws Exception;

	/**
	 * Takes no argument, so the password checked belongs to whoever the implementation sees as the
	 * caller.
	 */
	public boolean isMyPasswordExpired()throws Exception;

	public int getAllUsersCount()throws Exception;

	/**
	 * Pairs with getAllUsersCount above: read the total, then page with beginIndex and count.
	 */
	public Collection<BizboxUserListResult> findAllUsers(int beginIndex, int count)throws Exception;

	public BizboxUserVO getUserByPk(String pk)throws Exception;

	public String findTrueName(String userId)throws Exception;

	public void updateMyPassword(String newPassword)throws Exception;

	/**
	 * Unlike updateMyPassword, this names its target with refId, the same kind of key that
	 * updateUserRefId sets.
	 */
	public void updateUserPassword(String newPassword, String refId)throws Exception;

	public String getUsersMultiCompanyUnit(String pUserId)throws Exception;

	/**
	 * Takes the six filters of getUsersCount below plus the paging pair, so both parameter lists
	 * must stay in step for a count to match the rows it pages over.
	 */
	public Collection<BizboxUserListResult> findUsers(String keyword, int companyUnitId, Date fromDate, Date toDate, int userType, int status, int beginIndex, int count)throws Exception;

	public int getUsersCount(String keyword, int companyUnitId, Date fromDate, Date toDate, int userType, int status)throws Exception;

	public int getUsersByEmployeeIdCount(String employeeId)throws Exception;

	public Collection<BizboxUserListResult> findUsersByEmployeeId(String employeeId, int beginIndex, int count)throws Exception;

	public void resetUserCompanyUnitId(String userId)throws Exception;

	public Collection<BizboxUserListResult> findUsersByUserName(String keyword, int beginIndex, int count)throws Exception;

	public int getUsersCountByUserName(String keyword)throws Exception;

	public Collection<BizboxUserListResult> findOnlineUsersByUserName(String keyword, int beginIndex, int count)throws Exception;

	public int getOnlineUsersCountByUserName(String keyword)throws Exception;

	public BizboxUserVO getUserBySelf()throws Exception;

	public Collection<BizboxUserListResult> findAllOnlineUsers(int beginIndex, int count)throws Exception;

	public int getAllOnlineUsersCount()throws Exception;

	public boolean isBizBoxUserExistByUserName(String userId)throws Exception;

	/**
	 * The four-argument form has no includefromERP flag; the overload two methods down adds it,
	 * and each form has its own count method taking the same filters.
	 */
	public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String keyword, String option, int beginIndex, int count)throws Exception;

	public int getAllUsersEmployeeInfoCount(String keyword, String option)throws Exception;

	public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String keyword, String option, boolean includefromERP, int beginIndex, int count)throws Exception;

	public int getAllUsersEmployeeInfoCount(String keyword, String option, boolean includefromERP)throws Exception;

	/**
	 * Takes only a date, so one expiry date is applied in bulk rather than per user.
	 */
	public void batchUpdateExpiredDate(Date expiredDate)throws Exception;

	// 查询角色对应的权限
	public int getPermissionsCountByRole(String roleId)throws Exception;

	/**
	 * Pairs with getPermissionsCountByRole, but its filter parameter is named keyword where the
	 * count names it roleId.
	 */
	public Collection<PermissionVO> findPermissionsByRole(String keyword, int beginIndex, int count)throws Exception;

	// 查询用户对应的权限
	public int getPermissionsCountByUser(String keyword)throws Exception;

	public int getPermissionsCountBySelf()throws Exception;

	public Collection<PermissionVO> findPermissionsByUser(String keyword, int beginIndex, int count)throws Exception;

	public Collection<PermissionVO> findPermissionsBySelf(int beginIndex, int count)throws Exception;

	/**
	 * Unpaged overload: it returns permissions as plain strings instead of PermissionVO objects
	 * and takes no beginIndex or count.
	 */
	public Collection<String> findPermissionsByUser(String keyword)throws Exception;

	/**
	 * Unpaged form for the caller's own permissions, returning strings like the overload above.
	 */
	public Collection<String> findPermissionsBySelf()throws Exception;

	public boolean isSystemRole(String roleId)throws Exception;

	public boolean isRoleExist(String refId)throws Exception;

	/**
	 * Takes a source role id and a target role id and returns a RoleVO.
	 */
	public RoleVO copyRoleToRole(String formRoleId, String toRoleId)throws Exception;

	public void addRole(RoleVO vo)throws Exception;

	public void deleteRole(String pk)throws Exception;

	public void updateRole(RoleVO vo)throws Exception;

	public RoleVO getRoleByPk(String pk)throws Exception;

	public int getAllRolesByRoleIdCount(String language, String roleId)throws Exception;

	public Collection<RoleListResult> findAllRolesByRoleId(String language, String roleId, int beginIndex, int count)throws Exception;

	/**
	 * The count filters by keyword while findAllRoles below names its filter roleId.
	 */
	public int getAllRolesCount(String keyword)throws Exception;

	public Collection<RoleListResult> findAllRoles(String roleId, int beginIndex, int count)throws Exception;

	public int getRolesCountByUser(String language, String userId)throws Exception;

	public int getRolesCountBySelf(String language)throws Exception;

	public Collection<RoleListResult> findRolesByUser(String language, String userId, int beginIndex, int count)throws Exception;

	public Collection<RoleListResult> findRolesBySelf(String language, int beginIndex, int count)throws Exception;

	/**
	 * Names the user with userPk here, while removeRoleFromUser and isUserRoleExist take userId.
	 */
	public void addRoleToUser(String userPk, String roleId)throws Exception;

	public void removeRoleFromUser(String userId, String roleId)throws Exception;

	public boolean isUserRoleExist(String userId, String roleId)throws Exception;

	public Collection<BizboxUserListResult> findUsersByRole(String keyword, int beginIndex, int count)throws Exception;

	public int getUsersCountByRole(String keyword)throws Exception;

	public Collection<BizboxUserListResult> findUsersByPermission(String keyword, int beginIndex, int count)throws Exception;

	public int getUsersCountByPermission(String keyword)throws Exception;

	public Collection<RoleListResult> findRolesByPermission(String language, String keyword, int beginIndex, int count)throws Exception;

	public int getRolesCountByPermission(String language, String keyword)throws Exception;

	public void addPermission(PermissionVO vo)throws Exception;

	/**
	 * Deletion takes a whole PermissionVO rather than a key, and deletePermissionMethod and
	 * deleteEjbMethod follow the same pattern.
	 */
	public void deletePermission(PermissionVO vo)throws Exception;

	public void updatePermission(PermissionVO vo)throws Exception;

	public Collection<PermissionVO> findAllPermission(boolean isAll, int beginIndex, int count)throws Exception;

	public Collection<PermissionListResult> findAllPermissionWithLanguage(boolean isAll, String language, int beginIndex, int count)throws Exception;

	public int getAllPermissionCount(boolean isAll)throws Exception;

	public PermissionVO getPermissionByPK(String pk)throws Exception;

	public Collection<PermissionListResult> findPermissionsById(String language, String permissionId, int beginIndex, int count)throws Exception;

	public int getPermissionsByIdCount(String permissionId)throws Exception;

	public void addPermissionMethod(PermissionMethodVO vo)throws Exception;

	public void deletePermissionMethod(PermissionMethodVO vo)throws Exception;

	public void updatePermissionMethod(PermissionMethodVO vo)throws Exception;

	public Collection<PermissionMethodVO> findAllPermissionMethod(int beginIndex, int count)throws Exception;

	public int getAllPermissionMethodCount()throws Exception;

	/**
	 * Looks up by the composite PermissionMethodPK key instead of a String.
	 */
	public PermissionMethodVO getPermissionMethodByPk(PermissionMethodPK pk)throws Exception;

	public Collection<PermissionMethodVO> findEjbMethodsByPermissionId(String keyword, int beginIndex, int count)throws Exception;

	public int getEjbMethodsByPermissionIdCount(String keyword)throws Exception;

	public void addEjbMethod(EjbMethodVO vo)throws Exception;

	public void deleteEjbMethod(EjbMethodVO vo)throws Exception;

	public void updateEjbMethod(EjbMethodVO vo)throws Exception;

	public Collection<EjbMethodVO> findAllMethod(int beginIndex, int count)throws Exception;

	public int getAllMethodsCount()throws Exception;

	public Collection<EjbMethodVO> findMethodsByEjbName(String keyword, int beginIndex, int count)throws Exception;

	public int getMethodsCountByEjbName(String keyword)throws Exception;

	/**
	 * Unpaged and without a count companion: the whole result comes back in one collection.
	 */
	public Collection<PermissionMethodVO> findAllPermissionMethodsByUserName(String keyword)throws Exception;

	public void lockUserByEmployeeId(String employeeId)throws Exception;

	/**
	 * The find takes a language, but its count, getUserRoleCountByPermission, takes only the
	 * keyword.
	 */
	public Collection<UserRolePermissionListResult> findUserRoleByPermission(String language, String keyword, int beginIndex, int count)throws Exception;

	public int getUserRoleCountByPermission(String keyword)throws Exception;

	public boolean isEmployeeIdUsedByOther(String employeeId)throws Exception;

	public boolean isRole(String id)throws Exception;
}
