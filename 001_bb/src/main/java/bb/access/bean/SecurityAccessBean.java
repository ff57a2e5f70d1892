/*
 * Gathers user, role, permission and permission-method administration behind the SecurityBox
 * interface, handing each call to a new UserDao, RoleDao or PermissionDao, or to a one-shot
 * executer, all built from the account held by BasicBean. Every method catches the checked
 * DBAccessException or BizException its delegate throws and rethrows it wrapped in
 * InvokeException, so callers handle one failure type. User deletion, role update and deletion,
 * and granting or revoking a role follow their database change with SecurityCenter.clear for each
 * affected user name in the account's system, so that user's cached permissions are rebuilt. Most
 * list queries come as a count method and a paged find method taking the same filters plus a start
 * index and a maximum length.
 */
package bb.access.bean;

import bb.access.dao.PermissionDao;
import bb.access.dao.RoleDao;
import bb.access.dao.UserDao;
import bb.biz.sec.executer.AddUserAccountExecuter;
import bb.biz.sec.executer.CopyRoleExcuter;
import bb.biz.sec.executer.CopyUserExecuter;
import bb.biz.sec.executer.DeleteBizboxUserExecuter;
import bb.biz.sec.executer.ResetBizboxUserPWDExecuter;
import bb.biz.sec.executer.ResetUserCompanyUnitExecuter;
import bb.biz.sec.executer.UpdateBizboxUserExecuter;
import bb.common.BizBoxUserEmployeeResult;
import bb.common.BizException;
import bb.common.BizboxUserListResult;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common.EjbMethodVO;
import bb.common.InvokeException;
import bb.common.PermissionListResult;
import bb.common.PermissionMethodPK;
import bb.common.PermissionMethodVO;
import bb.common.PermissionVO;
import bb.common.RoleListResult;
import bb.common.RoleVO;
import bb.common.User2UserAgent;
import bb.common.UserRolePermissionListResult;
import bb.common.box.SecurityBox;
import bb.common2.BB2Account;
import bb.login.SecurityCenter;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds no instance fields of its own, only the static logger, and creates a new DAO or executer
 * inside each method rather than keeping one. Concurrent calls on one bean therefore share nothing
 * here but the account kept by BasicBean.
 */
public class SecurityAccessBean extends BasicBean implements SecurityBox {
	private static final Logger logger = Logger.getLogger(SecurityAccessBean.class);

	/**
	 * The account given here is kept by BasicBean. Methods read it back through getBB2Account(),
	 * both to build their DAOs and to supply the caller's own user name and system for the Self
	 * variants and for cache clearing.
	 */
	public SecurityAccessBean(BB2Account bb2Account) {
		super(bb2Account);
	}

	@Override
	public BizboxUserVO addUser(BizboxUserVO userVo) throws InvokeException {
		try {
			// execute() returns an Object that is cast to BizboxUserVO. Only BizException is
			// wrapped, so a result of another type would surface as an unwrapped
			// ClassCastException.
			return (BizboxUserVO)new AddUserAccountExecuter(userVo,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void deleteUser(String userName) throws InvokeException {
		try {
			// The delete must succeed before the cache is cleared. If the executer throws, the
			// catch skips the clear and the user's cached permissions stay as they were.
			new DeleteBizboxUserExecuter(userName,getBB2Account()).execute();
			// The cache is addressed by the account's system plus the user name, so only that
			// user's entry in this bean's system is dropped.
			SecurityCenter.clear(getBB2Account().getSystem(),userName);
			logger.info("clear user "+userName+"'s permission cache.");
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void updateUser(BizboxUserVO userVo,String[] roleIds) throws InvokeException {
		try {
			// Passes the role id array and a fixed false flag straight to the executer. What the
			// flag selects is decided inside UpdateBizboxUserExecuter. Unlike deleteUser, this
			// method does not call SecurityCenter.clear.
			new UpdateBizboxUserExecuter(userVo,false,roleIds,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void updateUserRefId(String userName,String refId) throws InvokeException {
		try {
			new UserDao(getBB2Account()).updateUserRefId(userName,refId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public boolean isLogin(String userName, String system) throws InvokeException {
		try {
			// Builds a fresh account from the given user name and system instead of using the
			// bean's own account. The login check therefore runs against whichever system the
			// caller names, not only the bean's system.
			return new UserDao(BB2Account.getInstance(userName,system)).isLogin(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public boolean isLocked(String userName, String system) throws InvokeException {
		try {
			// Uses the same per-call account as isLogin, so the lock state is read from the system
			// passed in.
			return new UserDao(BB2Account.getInstance(userName,system)).isLocked(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void logoutUser(String userName, String system) throws InvokeException {
		try {
			// Also resolves the account from the given user name and system. A bean bound to one
			// system can log out a user of another.
			new UserDao(BB2Account.getInstance(userName,system)).logoutUser(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void lockUser(String userName) throws InvokeException {
		try {
			// Locks through the bean's own account, unlike the per-system login checks above. No
			// permission cache is cleared here.
			new UserDao(getBB2Account()).lockUser(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void unlockUser(String userName) throws InvokeException {
		try {
			// Uses the bean's own account, matching lockUser. It does not touch the permission
			// cache either.
			new UserDao(getBB2Account()).unlockUser(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public String copyUserToUser(User2UserAgent userAgent) throws InvokeException {

		try {
			// The executer result is cast to String, so the executer is expected to return that
			// type for a user copy.
			return (String)new CopyUserExecuter(userAgent,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	public int getAllUsersCount() throws InvokeException {

		try {
			// Counterpart of findAllUsers. A caller pages by taking this total, then calling
			// findAllUsers with successive start positions.
			return new UserDao(getBB2Account()).getAllUsersCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public Collection<BizboxUserListResult> findAllUsers(int startPosition, int maxLength) throws InvokeException {

		try {
			// startPosition and maxLength pass to the DAO unchanged; any bounds checking is left
			// to UserDao.
			return new UserDao(getBB2Account()).findAllUsers(startPosition,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public BizboxUserVO getUserByPk(String userName) throws InvokeException {

		try {
			// Looks a user up by key through the bean's account. getUserBySelf reuses this same
			// DAO call with the account's own user name.
			return new UserDao(getBB2Account()).findUserByPk(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public String findTrueName(String userName) throws InvokeException {

		try {
			// Returns whatever UserDao.findTrueName yields for the name; this layer adds nothing
			// beyond the exception wrapping.
			return new UserDao(getBB2Account()).findTrueName(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public boolean isMyPasswordExpired() throws InvokeException {

		try {
			// The "My" in the method name means the user name comes from the bean's account, so
			// callers cannot ask about anyone else here.
			return new UserDao(getBB2Account()).passwordExpire(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateMyPassword(String password) throws InvokeException {

		try {
			// Self reset: the target user is the account's own user and the third argument is
			// true. updateUserPassword differs only by taking the target name from its argument
			// and passing false.
			new ResetBizboxUserPWDExecuter(getBB2Account().getUserName(),password,true,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateUserPassword(String password,String userName) throws InvokeException {

		try {
			// Resets another user's password with the flag false. The flag's effect is decided
			// inside ResetBizboxUserPWDExecuter.
			new ResetBizboxUserPWDExecuter(userName,password,false,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}



	public String getUsersMultiCompanyUnit(String userName) throws InvokeException {
		try {
			// Returns the DAO's String result for the user as is, with no parsing done here.
			return new UserDao(getBB2Account()).getUsersMultiCompanyUnit(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BizboxUserListResult> findUsers(String userName, int status,Date fromDate,Date toDate, int userType, int locked, int startPosition, int maxLength) throws InvokeException{
		try {
			// All eight filter and paging arguments are forwarded unchanged. findUsersByUserName
			// passes -1 for status, userType and locked and null for both dates; the online
			// variants pass status 1 instead.
			return new UserDao(getBB2Account()).findUsers(userName, status,fromDate,toDate, userType, locked,startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUsersCount(String userName, int status, Date fromDate, Date toDate, int userType, int locked)throws InvokeException{

		try {
			// Takes the same six filter arguments as findUsers minus paging. For the counts to
			// match the pages, callers must pass identical filter values to both.
			return new UserDao(getBB2Account()).getUsersCount(userName, status,fromDate,toDate, userType, locked);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUsersByEmployeeIdCount(String employeeId) throws InvokeException {
		try {
			// Counterpart of findUsersByEmployeeId, which pages with startIndex and maxRecord.
			return new UserDao(getBB2Account()).getUsersByEmployeeIdCount(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BizboxUserListResult> findUsersByEmployeeId(String employeeId,int startIndex, int maxRecord) throws InvokeException{
		try {
			// Paged by startIndex and maxRecord, forwarded unchanged to UserDao.
			return new UserDao(getBB2Account()).findUsersByEmployeeId(employeeId, startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public void resetUserCompanyUnitId(String companyUnitId)throws InvokeException {
		try {
			// The executer receives only the company unit id and the account; which users it
			// updates is decided inside it.
			new ResetUserCompanyUnitExecuter(companyUnitId,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BizboxUserListResult> findUsersByUserName(String userName,
			int startPosition, int maxLength) throws InvokeException{
		try {
			// Fixes every filter but the name. Status, userType and locked are -1 and both dates
			// are null, e.g. findUsersByUserName("a", 0, 20) equals findUsers("a", -1, null, null,
			// -1, -1, 0, 20).
			return new UserDao(getBB2Account()).findUsers(userName, -1,null,null, -1, -1,startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUsersCountByUserName(String userName) throws InvokeException{

		try {
			// Uses the same fixed -1 and null filters as findUsersByUserName, so its total matches
			// that method's pages.
			return new UserDao(getBB2Account()).getUsersCount(userName, -1,null,null, -1, -1);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public Collection<BizboxUserListResult> findOnlineUsersByUserName(String userName,
			int startPosition, int maxLength) throws InvokeException{
		try {
			// Identical to findUsersByUserName except that status is 1, e.g. findUsers(name, 1,
			// null, null, -1, -1, start, max).
			return new UserDao(getBB2Account()).findUsers(userName, 1,null,null, -1, -1,startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOnlineUsersCountByUserName(String userName) throws InvokeException{

		try {
			// Mirrors findOnlineUsersByUserName's filters, status 1 and the rest -1 or null, so
			// the total lines up with its pages.
			return new UserDao(getBB2Account()).getUsersCount(userName, 1,null,null, -1, -1);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BizboxUserVO getUserBySelf() throws InvokeException {
		try {
			// Reuses findUserByPk with the account's own user name, giving the same result as
			// getUserByPk for that name.
			return new UserDao(getBB2Account()).findUserByPk(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public Collection<BizboxUserListResult> findAllOnlineUsers(int startPosition,
			int maxLength)throws InvokeException {
		try {
			// Has its own DAO query rather than going through findUsers with status 1.
			return new UserDao(getBB2Account()).findAllOnlineUsers(startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getAllOnlineUsersCount() throws InvokeException{
		try {
			// Counterpart of findAllOnlineUsers.
			return new UserDao(getBB2Account()).getAllOnlineUsersCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public boolean isBizBoxUserExistByUserName(String userName)throws InvokeException{
		try {
			// Only an existence check; it does not load the user.
			return new UserDao(getBB2Account()).isBizBoxUserExistByUserName(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String userName, String systemUserName, int startPosition, int maxLength)throws InvokeException{
		try {
			// This overload omits the withoutLocked flag. The five-argument overload below adds it
			// and calls the matching five-argument DAO method.
			return new UserDao(getBB2Account()).findAllUsersEmployeeInfo(userName, systemUserName, startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllUsersEmployeeInfoCount(String userName, String systemUserName)throws InvokeException{
		try {
			// Pairs with the four-argument findAllUsersEmployeeInfo and takes the same two name
			// filters.
			return new UserDao(getBB2Account()).getAllUsersEmployeeInfoCount(userName, systemUserName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String userName, String systemUserName, boolean withoutLocked, int startPosition, int maxLength)throws InvokeException{
		try {
			// Same query as the shorter overload plus withoutLocked, forwarded to the DAO overload
			// that takes it.
			return new UserDao(getBB2Account()).findAllUsersEmployeeInfo(userName, systemUserName, withoutLocked, startPosition, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllUsersEmployeeInfoCount(String userName, String systemUserName, boolean withoutLocked)throws InvokeException{
		try {
			// Pairs with the five-argument find, so withoutLocked must be passed the same way to
			// keep counts and pages consistent.
			return new UserDao(getBB2Account()).getAllUsersEmployeeInfoCount(userName, systemUserName, withoutLocked);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public void batchUpdateExpiredDate(Date expiredDate) throws InvokeException {
		try {
			// A single date is handed to the DAO's batch update. Which rows it sets is chosen by
			// UserDao, not by a list given here.
			new UserDao(getBB2Account()).batchUpdateExpiredDate(expiredDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPermissionsCountByRole(String roleId) throws InvokeException {
		try {
			// Counterpart of findPermissionsByRole.
			return new RoleDao(getBB2Account()).getPermissionsCountByRole(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPermissionsByRole(String roleId,int startIndex,int maxRecord) throws InvokeException {
		try {
			// Returns a raw Collection, so callers must cast its elements to whatever RoleDao puts
			// in.
			return new RoleDao(getBB2Account()).findPermissionsByRole(roleId, startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPermissionsCountByUser(String userName) throws InvokeException {
		try {
			// Counts permissions for any named user. getPermissionsCountBySelf is the same call
			// with the account's own name.
			return new RoleDao(getBB2Account()).getPermissionsCountByUser(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPermissionsCountBySelf() throws InvokeException {
		try {
			// Self variant: the user name is taken from the bean's account.
			return new RoleDao(getBB2Account()).getPermissionsCountByUser(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPermissionsByUser(String userName,int startIndex,int maxRecord) throws InvokeException {
		try {
			// Paged overload. The two-argument findPermissionsByUser below returns the whole list
			// in one call.
			return new RoleDao(getBB2Account()).findPermissionsByUser(userName,startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPermissionsBySelf(int startIndex,int maxRecord) throws InvokeException {
		try {
			// Pages the account user's own permissions with the same DAO method as
			// findPermissionsByUser.
			return new RoleDao(getBB2Account()).findPermissionsByUser(getBB2Account().getUserName(),startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPermissionsByUser(String userName) throws InvokeException {
		try {
			// Unpaged overload; the DAO returns every permission for the user at once.
			return new RoleDao(getBB2Account()).findPermissionsByUser(userName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPermissionsBySelf() throws InvokeException {
		try {
			// Unpaged self variant using the account's user name.
			return new RoleDao(getBB2Account()).findPermissionsByUser(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public void addRole(RoleVO roleVo) throws InvokeException {
		try {
			// Adding a role clears no cache; no user holds the new role yet.
			new RoleDao(getBB2Account()).addRole(roleVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public void deleteRole(String roleId) throws InvokeException {
		try {
			// The holders must be read before the delete, since afterwards the role's user links
			// may no longer be found and their caches could not be cleared. Start 0 and
			// Integer.MAX_VALUE request every holder in one page.
			Collection users = new RoleDao(getBB2Account()).findUsersByRole(roleId,0,Integer.MAX_VALUE);
			// Uses a second RoleDao instance. If this delete throws, the catch skips the loop, so
			// no caches are cleared for a role that still exists.
			new RoleDao(getBB2Account()).deleteRole(roleId);
			String system = this.getBB2Account().getSystem();
			// Guards against the DAO returning null. An empty collection simply runs the loop zero
			// times.
			if (users!=null) {
				Iterator it = users.iterator();
				while (it.hasNext()) {
					// Assumes every element from findUsersByRole is a BizboxUserListResult. Any
					// other type throws ClassCastException, which is not wrapped.
					BizboxUserListResult user = (BizboxUserListResult) it.next();
					// Clears each holder in this bean's system; e.g. a role held by users a and b
					// clears both entries and logs two lines.
					SecurityCenter.clear(system,user.getUserName());
					logger.info("clear user "+user.getUserName()+"'s permission cache.");
				}
			}
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public void updateRole(RoleVO roleVo) throws InvokeException {
		try {
			// Reads the role's holders before the update, so the users cleared are those who held
			// the role when the call began. A null roleVo fails here with NullPointerException
			// before any change is made.
			Collection users = new RoleDao(getBB2Account()).findUsersByRole(roleVo.getRoleId(),0,Integer.MAX_VALUE);
			// The update runs before any clear. If it throws, the holders keep their cached
			// permissions.
			new RoleDao(getBB2Account()).updateRole(roleVo);
			String system = this.getBB2Account().getSystem();
			// Same null guard and per-user clearing as deleteRole, so a changed role takes effect
			// for its holders on their next permission lookup.
			if (users!=null) {
				Iterator it = users.iterator();
				while (it.hasNext()) {
					BizboxUserListResult user = (BizboxUserListResult) it.next();
					SecurityCenter.clear(system,user.getUserName());
					logger.info("clear user "+user.getUserName()+"'s permission cache.");
				}
			}
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isSystemRole(String roleId) throws InvokeException {
		try {
			// Read-only check. Nothing here blocks deleting or updating a system role; any such
			// rule lies with the caller or the DAO.
			return new RoleDao(getBB2Account()).isSystemRole(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isRoleExist(String roleId) throws InvokeException {
		try {
			// Delegates to RoleDao.isRoleExist. isRole further down asks UserDao instead.
			return new RoleDao(getBB2Account()).isRoleExist(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RoleVO copyRoleToRole(String fromRoleId,String toRoleId) throws InvokeException{
		try {
			// The executer result is cast to RoleVO. The source and target role ids are passed in
			// that order.
			return (RoleVO) new CopyRoleExcuter(fromRoleId,toRoleId,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	public RoleVO getRoleByPk(String roleId) throws InvokeException {
		try {
			// Returns the DAO's RoleVO for the key as is.
			return new RoleDao(getBB2Account()).findRoleByPk(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRolesByRoleIdCount(String roleId, String languageCode) throws InvokeException {
		try {
			// Calls getAllRolesListResultCount, the count matching findAllRolesListResult used by
			// findAllRolesByRoleId, with the same roleId and languageCode filters.
			return new RoleDao(getBB2Account()).getAllRolesListResultCount(roleId, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RoleListResult> findAllRolesByRoleId(
			String roleId, String languageCode, int roleBeginRecord, int roleMaxRecord) throws InvokeException {
		try {
			// Paged by roleBeginRecord and roleMaxRecord. Pair it with getAllRolesByRoleIdCount
			// using the same filters.
			return new RoleDao(getBB2Account()).findAllRolesListResult(roleId, languageCode,roleBeginRecord, roleMaxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRolesCount(String languageCode) throws InvokeException{
		try {
			// Counts all roles for the language code; pairs with findAllRoles.
			return new RoleDao(getBB2Account()).getAllRolesCount(languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RoleListResult> findAllRoles(String languageCode,int startIndex,int maxRecord) throws InvokeException {
		try {
			// Pages through all roles, with languageCode passed through for the DAO's query.
			return new RoleDao(getBB2Account()).findAllRoles(languageCode,startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRolesCountByUser(String userName,String languageCode) throws InvokeException {
		try {
			// Counts the named user's roles; pairs with findRolesByUser.
			return new RoleDao(getBB2Account()).getRolesCountByUser(userName, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRolesCountBySelf(String languageCode) throws InvokeException {
		try {
			// Self variant using the account's user name.
			return new RoleDao(getBB2Account()).getRolesCountByUser(getBB2Account().getUserName(), languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RoleListResult> findRolesByUser(String userName,String languageCode,int startIndex,int maxRecord) throws InvokeException {
		try {
			// Pages the named user's roles with the language code passed through.
			return new RoleDao(getBB2Account()).findRolesByUser(userName, languageCode,startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RoleListResult> findRolesBySelf(String languageCode, int startIndex,int maxRecord) throws InvokeException {
		try {
			// Self variant of findRolesByUser.
			return new RoleDao(getBB2Account()).findRolesByUser(getBB2Account().getUserName(), languageCode,startIndex, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addRoleToUser(String roleId, String userName) throws InvokeException {
		try {
			// Links the role first; the cache clear that follows only runs when the insert
			// succeeded.
			new RoleDao(getBB2Account()).addRoleToUser(roleId, userName);
			// Clearing after the grant makes the user's next permission check include the new
			// role.
			SecurityCenter.clear(getBB2Account().getSystem(),userName);
			logger.info("clear user "+userName+"'s permission cache.");
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void removeRoleFromUser(String roleId, String userName) throws InvokeException {
		try {
			// Removes the link, then clears the user's cache so the revoked role's permissions
			// stop applying.
			new RoleDao(getBB2Account()).removeRoleFromUser(roleId, userName);
			SecurityCenter.clear(getBB2Account().getSystem(),userName);
			logger.info("clear user "+userName+"'s permission cache.");
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isUserRoleExist(String userName, String roleId) throws InvokeException {
		try {
			// Argument order is userName then roleId, the reverse of addRoleToUser and
			// removeRoleFromUser.
			return new RoleDao(getBB2Account()).isUserRoleExist(userName, roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findUsersByRole(String roleId, int beginRecord, int maxRecord) throws InvokeException {
		try {
			// Same DAO call deleteRole and updateRole use with 0 and Integer.MAX_VALUE, here with
			// the caller's own page bounds.
			return new RoleDao(getBB2Account()).findUsersByRole(roleId, beginRecord, maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUsersCountByRole(String roleId) throws InvokeException {
		try {
			// Counterpart of findUsersByRole.
			return new RoleDao(getBB2Account()).getUsersCountByRole(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findUsersByPermission(String perId, int usersBeginRecord, int usersMaxRecord) throws InvokeException {
		try {
			// Raw Collection of the users linked to the permission, paged by the given bounds.
			return new RoleDao(getBB2Account()).findUsersByPermission(perId, usersBeginRecord, usersMaxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUsersCountByPermission(String perId) throws InvokeException {
		try {
			// Counterpart of findUsersByPermission.
			return new RoleDao(getBB2Account()).getUsersCountByPermission(perId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RoleListResult> findRolesByPermission(String permissionId, String languageCode,int rolesBeginRecord, int rolesMaxRecord) throws InvokeException{
		try {
			// Lists roles that include the permission, with languageCode passed through.
			return new RoleDao(getBB2Account()).findRolesByPermission(permissionId, languageCode,rolesBeginRecord, rolesMaxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRolesCountByPermission(String permissionId, String languageCode) throws InvokeException{
		try {
			// Counterpart of findRolesByPermission, taking the same language code.
			return new RoleDao(getBB2Account()).getRolesCountByPermission(permissionId, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addPermission(PermissionVO permissionVo) throws InvokeException {
		try {
			// Permission writes go through PermissionDao and make no SecurityCenter.clear call,
			// unlike the role operations above.
			new PermissionDao(getBB2Account()).addPermission(permissionVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePermission(PermissionVO permissionVo) throws InvokeException {
		try {
			// The whole PermissionVO is handed to the DAO, which picks the key it deletes by.
			new PermissionDao(getBB2Account()).deletePermission(permissionVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePermission(PermissionVO permissionVo) throws InvokeException {
		try {
			// Same pattern as addPermission: one DAO call and no cache handling.
			new PermissionDao(getBB2Account()).updatePermission(permissionVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PermissionVO> findAllPermission(boolean isLeaf, int startIndex,int maxLength) throws InvokeException {
		try {
			// Permission reads go through RoleDao while writes use PermissionDao. The first
			// argument is always null here, and isLeaf picks which permissions are listed.
			return new RoleDao(getBB2Account()).findPermissions(null,isLeaf,startIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PermissionListResult> findAllPermissionWithLanguage(boolean isLeaf, String languageCode,int startIndex,int maxLength) throws InvokeException {
		try {
			// Language-aware variant of findAllPermission, using findPermissionsByLeaf.
			return new RoleDao(getBB2Account()).findPermissionsByLeaf(isLeaf,languageCode,startIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPermissionCount(boolean isLeaf) throws InvokeException {
		try {
			// Takes only isLeaf, with no language code. It counts the set that findAllPermission
			// and findAllPermissionWithLanguage page through.
			return new RoleDao(getBB2Account()).getPermissionsByLeafCount(isLeaf);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PermissionVO getPermissionByPK(String permissionId) throws InvokeException {
		try {
			// Single permission lookup through PermissionDao, not RoleDao.
			return new PermissionDao(getBB2Account()).getPermissionByPk(permissionId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PermissionListResult> findPermissionsById(String permissionId, String languageCode,int startIndex,int maxLength) throws InvokeException {
		try {
			// Calls the DAO's leaf permission query for the id, so callers get that leaf list
			// rather than one row.
			return new RoleDao(getBB2Account()).findLeafPermissionsById(permissionId, languageCode,startIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPermissionsByIdCount(String permissionId) throws InvokeException {
		try {
			// Counterpart of findPermissionsById, using the same leaf query without the language
			// code.
			return new RoleDao(getBB2Account()).getLeafPermissionsByIdCount(permissionId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addPermissionMethod(PermissionMethodVO permissionMethodVo) throws InvokeException {
		try {
			// Permission-method records go through PermissionDao, with no cache clearing.
			new PermissionDao(getBB2Account()).addPermissionMethod(permissionMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePermissionMethod(PermissionMethodVO permissionMethodVo) throws InvokeException {
		try {
			// The VO is passed whole; the DAO decides which fields identify the row.
			new PermissionDao(getBB2Account()).deletePermissionMethod(permissionMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePermissionMethod(PermissionMethodVO permissionMethodVo) throws InvokeException {
		try {
			// One DAO call, like the other permission-method writes.
			new PermissionDao(getBB2Account()).updatePermissionMethod(permissionMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllPermissionMethod(int startIndex, int maxRecord) throws InvokeException {
		try {
			// Paged by startIndex and maxRecord; returns a raw List.
			return new PermissionDao(getBB2Account()).findAllPermissionMethod(startIndex,maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPermissionMethodCount() throws InvokeException {
		try {
			// Counterpart of findAllPermissionMethod.
			return new PermissionDao(getBB2Account()).getAllPermissionMethodCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PermissionMethodVO getPermissionMethodByPk(PermissionMethodPK pk) throws InvokeException {
		try {
			// Looks up by the composite PermissionMethodPK rather than a single id string.
			return new PermissionDao(getBB2Account()).getPermissionMethodByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findEjbMethodsByPermissionId(String permissionId,
			int startIndex, int maxRecord) throws InvokeException {
		try {
			// Lists the EJB methods linked to one permission, in pages.
			return new PermissionDao(getBB2Account()).findEjbMethodsByPermissionId(permissionId,startIndex,maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEjbMethodsByPermissionIdCount(String permissionId)
			throws InvokeException {
		try {
			// Counterpart of findEjbMethodsByPermissionId.
			return new PermissionDao(getBB2Account()).getEjbMethodsByPermissionIdCount(permissionId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addEjbMethod(EjbMethodVO ejbMethodVo) throws InvokeException {
		try {
			// EJB method records are written through PermissionDao like permissions; no cache is
			// cleared.
			new PermissionDao(getBB2Account()).addEjbMethod(ejbMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteEjbMethod(EjbMethodVO ejbMethodVo) throws InvokeException {
		try {
			// Deletes using the fields of the passed EjbMethodVO.
			new PermissionDao(getBB2Account()).deleteEjbMethod(ejbMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateEjbMethod(EjbMethodVO ejbMethodVo) throws InvokeException {
		try {
			// Updates using the passed EjbMethodVO.
			new PermissionDao(getBB2Account()).updateEjbMethod(ejbMethodVo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllMethod(int startIndex, int maxRecord) throws InvokeException {
		try {
			// Paged list of all methods; pairs with getAllMethodsCount.
			return new PermissionDao(getBB2Account()).findAllMethod(startIndex,maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllMethodsCount() throws InvokeException {
		try {
			// Counterpart of findAllMethod.
			return new PermissionDao(getBB2Account()).getAllMethodsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findMethodsByEjbName(String ejbName,
			int startIndex, int maxRecord) throws InvokeException {
		try {
			// Filters the method list by EJB name and pages it.
			return new PermissionDao(getBB2Account()).findMethodsByEjbName(ejbName,startIndex,maxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getMethodsCountByEjbName(String ejbName)
			throws InvokeException {
		try {
			// Counterpart of findMethodsByEjbName.
			return new PermissionDao(getBB2Account()).getMethodsCountByEjbName(ejbName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllPermissionMethodsByUserName(String username)
			throws InvokeException {
		try {
			// Unpaged; RoleDao returns every permission method for the user in one List.
			return new RoleDao(getBB2Account()).findAllPermissionMethodsByUserName(username);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public void lockUserByEmployeeId(String employId) throws InvokeException {
		try {
			// Locks by employee id rather than user name. Like lockUser, it clears no permission
			// cache.
			new UserDao(getBB2Account()).lockUserByEmployeeId(employId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public Collection<UserRolePermissionListResult> findUserRoleByPermission(
			String permissionId, String languageCode,int usersRolesBeginRecord,
			int usersRolesMaxRecord) throws InvokeException {
		try {
			// Paged by usersRolesBeginRecord and usersRolesMaxRecord, with languageCode passed
			// through.
			return new RoleDao(getBB2Account()).findUserRoleByPermission(permissionId, languageCode, usersRolesBeginRecord, usersRolesMaxRecord);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public int getUserRoleCountByPermission(String permissionId)
			throws InvokeException {
		try {
			// Counts by permission id only, with no language code.
			return new RoleDao(getBB2Account()).getUserRoleCountByPermission(permissionId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public boolean isEmployeeIdUsedByOther(String employeeId) throws InvokeException {
		try {
			// Read-only check; the "other" user it compares against is decided inside UserDao.
			return new UserDao(getBB2Account()).isEmployeeIdUsedByOther(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	@Override
	public boolean isRole(String roleId) throws InvokeException {
		try {
			// Asks UserDao rather than RoleDao. isRoleExist above is the RoleDao-backed check.
			return new UserDao(getBB2Account()).isRole(roleId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

}
