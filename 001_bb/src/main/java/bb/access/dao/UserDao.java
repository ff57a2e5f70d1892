/*
 * Manages stored user accounts through the inherited BaseDao helpers. It creates, updates and
 * deletes users, records login and logout state, handles locking, expiry and password checks, and
 * lists users with filters and paging. Passwords pass through BB2JCE for the account's system.
 * addUserPO and updateUserPO encrypt them on the way in, and findUserByPk, getUserPOByPk,
 * getUserPasswordByPk and getUserPasswordPairs decrypt them on the way out, so callers handle
 * plain text. Each list method has a count twin that applies the same filters, so a page and its
 * total stay in step. The admin user is exempt from the lock and expiry checks and from several
 * bulk operations.
 */
package bb.access.dao;

import bb.access.po.BizboxUser;
import bb.access.po.PVFactory;
import bb.common.BB2DoubleString;
import bb.common.BB2Login;
import bb.common.BB2Util;
import bb.common.BizBoxUserEmployeeResult;
import bb.common.BizboxUserListResult;
import bb.common.BizboxUserVO;
import bb.common.CompanyVO;
import bb.common.Configure;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Every query runs under the BB2Account given at construction, which also supplies the system for
 * BB2JCE, the current user name for isRole, and the remote address for loginUser.
 */
public class UserDao extends BaseDao {
    /**
     * Compared ignoring case in isLocked and isExpired, and used as both the user name and the
     * initial plain password in addBB2Administer.
     */
    private static final String ADMIN_NAME = "admin";

    public UserDao(BB2Account bb2_account) {
        super(bb2_account);
    }

    /**
     * Add a user
     */
    public BizboxUserVO addUser(BizboxUserVO userVO) throws DBAccessException {
        // Converts the value object to a persistent object, stores it through addUserPO, then
        // converts whatever add returns back to a VO; no decryption is applied on this path.
        BizboxUser user = (BizboxUser) PVFactory.getInstance().getPO(userVO);
        return ((BizboxUserVO) PVFactory.getInstance().getVO(addUserPO(user)));
    }

    /**
     * Add a user
     */
    private BizboxUser addUserPO(BizboxUser user) throws DBAccessException {
        // password encryption
        user.setPassword(BB2JCE.getInstance(this.getSystem()).encrypt(user.getPassword()));
        // The password is encrypted in place on the given object before add, so the caller's
        // BizboxUser holds the encrypted value afterwards; the user name is passed as the key.
        return ((BizboxUser) add(user, user.getUserName()));
    }

    /**
     * Delete a user
     */
    public void deleteUser(String userName) throws DBAccessException {
        // Deletes by primary key, which is the user name.
        deletePO(BizboxUser.class, userName);
    }
    
    public void updateUserRefId(String userName, String refId) throws DBAccessException {
    	// Native SQL on table bizbox_user that writes only ref_id for the matching username;
    	// unlike updateUser, it leaves the password and the BB2Account properties untouched.
    	String sql = "update bizbox_user set ref_id =:REFID where username=:NAME";
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("NAME", userName);
    	map.put("REFID", refId);
    	
        updateBySql(sql, map);
    }

    /**
     * Update a user
     */
    public void updateUser(BizboxUserVO userVO) throws DBAccessException {
        // The VO's password must be plain text, because updateUserPO encrypts it again; an already
        // encrypted value would be stored encrypted twice.
        BizboxUser user = (BizboxUser) PVFactory.getInstance().getPO(userVO);
        updateUserPO(user);
    }

    /**
     * Update user
     */
    public void updateUserPO(BizboxUser user) throws DBAccessException {
        // password encryption
        user.setPassword(BB2JCE.getInstance(this.getSystem()).encrypt(user.getPassword()));
        // Writes the password in encrypted form, so this method expects plain text in the object
        // it receives.
        update(user);
        // Runs only after update succeeds; if update throws DBAccessException, the properties stay
        // as they were.
        BB2Account.clearProperties(user.getUserName(), this.getSystem());
    }

    /**
     * Update the log-in state of the specified user to the log-in state. Save the logging time and remote address (IpAddress).
     */
    public void loginUser(BB2Login bb2Login) throws DBAccessException {
        // A null login or an unknown user name is ignored without raising an error.
        if (bb2Login == null) return;
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, bb2Login.getUserName());
        if (user == null) {
            return;
        }
        user.setStatus(Configure.LoginStatus.ONLINE);
        user.setLastLogin(new java.sql.Date(System.currentTimeMillis()));
        // The public address comes from the current account, while the LAN IP and MAC come from
        // what the client reported at login; isLoginFromSameMachine later compares against this
        // stored MAC.
        user.setIp(getBB2Account().getRemoteAddress());
        user.setLanIp(bb2Login.getClientIP());
        user.setMacAddress(bb2Login.getClientMAC());

        update(user);
    }

    /**
     * Returns true when the stored MAC matches the client's MAC or when the login type is Web,
     * whatever the MAC; returns false for a null login.
     */
    public boolean isLoginFromSameMachine(BB2Login bb2Login) throws DBAccessException {
        if (bb2Login == null) return false;
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, bb2Login.getUserName());

        // Only the stored side is trimmed. For example, a stored " 00-AA " matches a client value
        // of "00-aa". A missing user or a null stored MAC falls through to the login type test.
        if (user != null && user.getMacAddress() != null && user.getMacAddress().trim().equalsIgnoreCase(bb2Login.getClientMAC())) {
            return true;
        }

        if (Constant.LoginType.Web.equalsIgnoreCase(bb2Login.getLoginType())) {
            return true;
        }

        return false;
    }

    /**
     * Check if a role is the group of the current users
     */
    public boolean isRole(String roleId) throws DBAccessException {
        // Native SQL against user_role for the account's own user, not a user passed in; a row
        // count above zero means the role is held.
        String hql = "select count(*) from user_role where userName = :USERNAME and role_id = :ROLEID ";
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("USERNAME", getBB2Account().getUserName());
        parameterMap.put("ROLEID", roleId);
        return getSqlCount(hql, parameterMap) > 0;
    }

    /**
     * Check if a user is logged in
     */
    public boolean isLogin(String userName) throws DBAccessException {
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return false;
        } else {
            // True only when the stored status equals ONLINE, the value loginUser sets and
            // logoutUser replaces with OFFLINE.
            return (user.getStatus() == Configure.LoginStatus.ONLINE);
        }
    }

    /**
     * Check if a user is locked out during login
     */
    public boolean isLocked(String userName) throws DBAccessException {
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            // An unknown user counts as locked, so a login check that uses this rejects names that
            // do not exist.
            return true;
        } else {
            // admin is never reported locked, whatever its stored flag says.
            if (ADMIN_NAME.equalsIgnoreCase(user.getUserName())) {
                return false;
            }
            return user.isLocked();
        }
    }

    /**
     * Check if the user is expired
     */
    public boolean isExpired(String userName) throws DBAccessException {
        boolean isExpired = false;
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            // Unknown users count as expired, and admin never does.
            return true;
        } else {
            if (ADMIN_NAME.equalsIgnoreCase(user.getUserName())) {
                return false;
            }
            // An expire date at or before now means expired; for example, yesterday gives
            // compareTo <= 0 and true. A null expire date never expires.
            if (user.getExpireDate() != null && user.getExpireDate().compareTo(new java.util.Date()) <= 0) {
                isExpired = true;
            }
            return isExpired;
        }
    }

    public boolean isEmployee(String userName) throws DBAccessException {
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return false;
        } else {
            // Returns true only when the stored type equals TYPE_EMPLOYEE; unknown users give
            // false.
            return (user.getType() == Configure.UserType.TYPE_EMPLOYEE);
        }
    }

    /**
     * Maps isEmployee to a byte: 0 for employees and 1 for everything else, including unknown user
     * names.
     */
    public byte getUserType(String userName) throws DBAccessException {
        boolean emp = isEmployee(userName);
        if (emp) {
            return 0;
        }
        return 1;
    }

    /**
     * Update the specified user to log-out state Save the logging time.
     */
    public void logoutUser(String userName) throws DBAccessException {
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return;
        }

        // Only the status and logout time change; the last login, IP and MAC stay as loginUser
        // left them.
        user.setStatus(Configure.LoginStatus.OFFLINE);
        user.setLastLogout(new java.sql.Date(System.currentTimeMillis()));
        update(user);
    }

    /**
     * Lock the user Locked status is true
     */
    public void lockUser(String userName) throws DBAccessException {
        // Does nothing for an unknown user; unlockUser mirrors this and sets the flag to false.
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return;
        }
        user.setLocked(true);
        update(user);
    }

    /**
     * Check the user's password
     * @param userName
     * @param password
     */
    public boolean authorizeUser(String userName, String password) throws DBAccessException {
        boolean result = false;
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return result;
        }
        // The stored password is decrypted and compared exactly, case-sensitively, with the given
        // plain text. password must not be null, because equals is called on it.
        BB2JCE jce = BB2JCE.getInstance(this.getSystem());
        String db_pw = user.getPassword();
        db_pw = jce.decrypt(db_pw);
        if (password.equals(db_pw)) {
            result = true;
        }
        return result;
    }

    /**
     * Unlock the user
     */
    public void unlockUser(String userName) throws DBAccessException {
        BizboxUser user = (BizboxUser) findPoByPk(BizboxUser.class, userName);
        if (user == null) {
            return;
        }
        user.setLocked(false);
        update(user);
    }

    /**
     * Find the user information by specified user name
     */
    public BizboxUserVO findUserByPk(String userName) throws DBAccessException {
        // findByPk returns the VO form, and its password is replaced by the decrypted text before
        // returning, so the result can go back to updateUser, which encrypts it again.
        BizboxUserVO user = ((BizboxUserVO) this.findByPk(BizboxUser.class, userName));
        if (user != null) {
            BB2JCE jce = BB2JCE.getInstance(this.getSystem());
            String db_pw = user.getPassword();
            db_pw = jce.decrypt(db_pw);
            user.setPassword(db_pw);
        }

        return user;
    }

    /**
     * Decrypts the password on the persistent object itself. updateUserPO re-encrypts such an
     * object before writing, while updateUserPOWithoutAutoEncrypt writes the password as it
     * stands.
     */
    public BizboxUser getUserPOByPk(String userName) throws DBAccessException {
        BizboxUser user = ((BizboxUser) this.findPoByPk(BizboxUser.class, userName));
        if (user != null) {
            BB2JCE jce = BB2JCE.getInstance(this.getSystem());
            String db_pw = user.getPassword();
            db_pw = jce.decrypt(db_pw);
            user.setPassword(db_pw);
        }

        return user;
    }

    public String getUserPasswordByPk(String userName) throws DBAccessException {
        String hql = "select user.password" +
                " from BizboxUser as user" +
                " where user.userName = :USERNAME";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USERNAME", userName);

        // Reads only the password column by HQL and hands the result straight to decrypt.
        return BB2JCE.getInstance(this.getSystem()).decrypt((String) this.queryObject(hql, map));
    }

    /**
     * Check if another user already uses the given employee id
     */
    public boolean checkDuplicateAccountExist(String refId, String userName) throws DBAccessException {
        boolean v = false;
        // A null or blank refId never counts as a duplicate.
        if (refId == null || "".equals(refId.trim())) {
            return false;
        }

        // The given user is excluded from the count, so editing a user who keeps its own refId is
        // not flagged; a null name is turned into an empty string before the query.
        userName = userName == null ? "" : userName.trim();
        String hql = "select count(*) from BizboxUser where userName != :USERNAME and refId = :ID";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USERNAME", userName);
        map.put("ID", refId.trim());

        v = isExist(hql, map);
        return v;
    }

    public Collection<BizboxUserListResult> findUsersByEmployeeId(String employeeId, int firstIndex, int maxLength) throws DBAccessException {
        // Joins users with EmployeeCard through refId and maps the selected aliases onto
        // BizboxUserListResult, using the employee's userName as systemUserName and adding its
        // department.
        String hql = "select user.userName as userName, " +
                " user.ip as ip, " +
                " user.status as status, " +
                " user.lastLogin as lastLogin, " +
                " user.lastLogout as lastLogout, " +
                " user.createTime as createTime, " +
                " user.type as type, " +
                " user.refId as refId, " +
                " user.locked as locked, " +
                " user.expireDate as expireDate, " +
                " user.canUpdateAnything as canUpdateAnything, " +
                " user.comment as comment, " +
                " emp.userName as systemUserName, " +
                " emp.department as  department " +
                " from BizboxUser as user,EmployeeCard emp where user.refId= emp.id ";
        HashMap<String, Object> map = new HashMap<String, Object>();

        hql += " and emp.id like :EMPLOYEEID";
        // Prefix match: E01 becomes E01% and matches E01, E012 and so on; a null employeeId
        // becomes the pattern null%.
        map.put("EMPLOYEEID", employeeId + "%");

        return (findByHqlTransformer(hql, map, BizboxUserListResult.class, firstIndex, maxLength));
    }

    public int getUsersByEmployeeIdCount(String employeeId) throws DBAccessException {
        // Uses the same join and prefix filter as findUsersByEmployeeId, to give the paging total.
        String hql = "select count(*) from BizboxUser as user,EmployeeCard emp where user.refId= emp.id ";

        HashMap<String, Object> map = new HashMap<String, Object>();

        hql += " and emp.id like :EMPLOYEEID";
        map.put("EMPLOYEEID", employeeId + "%");

        return getCount(hql, map);
    }

    public String getUsersMultiCompanyUnit(String userName) throws DBAccessException {
        // The parameter key is spelled USERNANE in both the query and the map, and the two must
        // stay equal.
        String hql = "select multiCompanyUnit from BizboxUser as user where user.userName = :USERNANE ";

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("USERNANE", userName);

        return (String) queryObject(hql, map);
    }

    /**
     * @param userName If null or "" means get information of all users.
     * @param lastLoginFrom the data will be sql.date
     * @param lastLoginTo the data will be sql.date
     * @return all user information
     */
    public Collection<BizboxUserListResult> findUsers(String userName, int status, java.util.Date lastLoginFrom, java.util.Date lastLoginTo, int type, int locked, boolean showExpire, int firstIndex, int maxLength) throws DBAccessException {
        // Each filter is appended only when it is given. A blank name, null dates, or a status,
        // type or locked value that the matching Configure legalValue rejects adds no condition.
        String hql = "select user.userName as userName, " +
                " user.ip as ip, " +
                " user.status as status, " +
                " user.lastLogin as lastLogin, " +
                " user.lastLogout as lastLogout, " +
                " user.createTime as createTime, " +
                " user.type as type, " +
                " user.refId as refId, " +
                " user.locked as locked, " +
                " user.expireDate as expireDate, " +
                " user.canUpdateAnything as canUpdateAnything, " +
                " user.comment as comment " +
                " from BizboxUser as user where 1=1 ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (userName != null && !userName.trim().equals("")) {
            hql += " and user.userName like :USERNANE ";
            // The raw userName, not the trimmed one, goes into the pattern, so any leading spaces
            // stay in it.
            map.put("USERNANE", userName + "%");
        }
        // Only a from date gives >=, only a to date gives <=, and both give an inclusive between;
        // each is converted to java.sql.Date first.
        if (lastLoginFrom != null && lastLoginTo == null) {
            hql += " and user.lastLogin >= :FDATE ";
            map.put("FDATE", new java.sql.Date(lastLoginFrom.getTime()));
        } else if (lastLoginFrom == null && lastLoginTo != null) {
            hql += " and user.lastLogin <= :TDATE ";
            map.put("TDATE", new java.sql.Date(lastLoginTo.getTime()));
        } else if (lastLoginFrom != null && lastLoginTo != null) {
            hql += " and user.lastLogin between :FDATE and :TDATE ";
            map.put("FDATE", new java.sql.Date(lastLoginFrom.getTime()));
            map.put("TDATE", new java.sql.Date(lastLoginTo.getTime()));
        }

        // Status, type and locked are written into the query text as quoted literals, and only
        // when legalValue accepts them.
        if (Configure.LoginStatus.legalValue(status)) {
            hql += " and user.status='" + status + "' ";
        }
        if (Configure.UserType.legalValue(type)) {
            hql += " and user.type='" + type + "' ";
        }

        if (Configure.UserLocked.legalValue(locked)) {
            hql += " and user.locked='" + locked + "' ";
        }

        if (showExpire) {
            // Expired means a non-null expire date on or before today, with the date written in
            // java.sql.Date's yyyy-mm-dd form.
            hql += " and (user.expireDate != null and user.expireDate <= '" + new java.sql.Date(new java.util.Date().getTime()) + "') ";
        }

        List list = (findByHqlTransformer(hql, map, BizboxUserListResult.class, firstIndex, maxLength));
        // Copies the page into a LinkedList; a null or empty query result leaves an empty list, so
        // the method never returns null.
        LinkedList result = new LinkedList();
        if (list != null && list.size() > 0) {
            result = new LinkedList(list);
        }

        if (result != null && result.size() > 0) {
            // The LinkedList holds the same row objects, so they are enriched in place. Each row
            // gets a display name from findTrueName and a department from HumanResourceDao, which
            // adds several queries per row.
            HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());

            Iterator it = result.iterator();
            while (it.hasNext()) {
                BizboxUserListResult i = (BizboxUserListResult) it.next();

                String systemName = findTrueName(i.getUserName());
                String department = hrDao.getDeparmentByEmployeeId(i.getRefId());

                i.setSystemUserName(systemName);
                i.setDepartment(department);
            }
        }

        return result;
    }

    /**
     * Applies exactly the same filters as findUsers so the count and the page agree; any filter
     * change must be made in both.
     */
    public int getUsersCount(String userName, int status, java.util.Date lastLoginFrom, java.util.Date lastLoginTo, int type, int locked, boolean showExpire) throws DBAccessException {
        String hql = "select count(*) from BizboxUser as user where 1=1 ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (userName != null && !userName.trim().equals("")) {
            hql += " and user.userName like :USERNANE ";
            map.put("USERNANE", userName + "%");
        }
        if (lastLoginFrom != null && lastLoginTo == null) {
            hql += " and user.lastLogin >= :FDATE ";
            map.put("FDATE", new java.sql.Date(lastLoginFrom.getTime()));
        } else if (lastLoginFrom == null && lastLoginTo != null) {
            hql += " and user.lastLogin <= :TDATE ";
            map.put("TDATE", new java.sql.Date(lastLoginTo.getTime()));
        } else if (lastLoginFrom != null && lastLoginTo != null) {
            hql += " and user.lastLogin between :FDATE and :TDATE ";
            map.put("FDATE", new java.sql.Date(lastLoginFrom.getTime()));
            map.put("TDATE", new java.sql.Date(lastLoginTo.getTime()));
        }

        if (Configure.LoginStatus.legalValue(status)) {
            hql += " and user.status='" + status + "' ";
        }
        if (Configure.UserType.legalValue(type)) {
            hql += " and user.type='" + type + "' ";
        }
        if (Configure.UserLocked.legalValue(locked)) {
            hql += " and user.locked='" + locked + "' ";
        }
        if (showExpire) {
            hql += " and (user.expireDate != null and user.expireDate <= '" + new java.sql.Date(new java.util.Date().getTime()) + "') ";
        }
        return getCount(hql, map);
    }

    /**
     * Overload without showExpire that passes false.
     */
    public Collection<BizboxUserListResult> findUsers(String userName, int status, java.util.Date lastLoginFrom, java.util.Date lastLoginTo, int type, int locked, int firstIndex, int maxLength) throws DBAccessException {
        return this.findUsers(userName, status, lastLoginFrom, lastLoginTo, type, locked, false, firstIndex, maxLength);
    }

    /**
     * Overload without showExpire that passes false, matching the findUsers overload above.
     */
    public int getUsersCount(String userName, int status, java.util.Date lastLoginFrom, java.util.Date lastLoginTo, int type, int locked) throws DBAccessException {
        return this.getUsersCount(userName, status, lastLoginFrom, lastLoginTo, type, locked, false);
    }

    public Collection<BizboxUserListResult> findAllUsers(int firstIndex, int maxLength) throws DBAccessException {
        // Passes no name and no dates, and -1 for status, type and locked.
        return (findUsers(null, -1, null, null, -1, -1, firstIndex, maxLength));
    }

    public int getAllUsersCount() throws DBAccessException {
        return getUsersCount(null, -1, null, null, -1, -1);
    }

    public Collection<BizboxUserListResult> findAllOnlineUsers(int firstIndex, int maxLength) throws DBAccessException {
        // Same as findAllUsers, but with status 1, which is applied only if LoginStatus.legalValue
        // accepts it.
        return (findUsers(null, 1, null, null, -1, -1, firstIndex, maxLength));
    }

    public int getAllOnlineUsersCount() throws DBAccessException {
        return getUsersCount(null, 1, null, null, -1, -1);
    }

    public void batchUpdateExpiredDate(java.util.Date newdate) throws DBAccessException {
        // Sets the same expire date, as a date literal, on every user whose locked column is 0, in
        // one bulk HQL update.
        String hql = "update BizboxUser set expireDate = '" + new java.sql.Date(newdate.getTime()) + "' where locked ='" + 0 + "' ";

        // admin keeps its own expire date.
        hql += " and userName != 'admin' ";

        update(hql);
    }

    public List getAllUserPOs() throws DBAccessException {
        // Loads every user as a persistent object, with passwords still in stored, encrypted form.
        String hql = "from BizboxUser";
        return query(hql);
    }

    /**
     * Writes the object as it is, with no encryption and no clearing of BB2Account properties, so
     * the password must already be in stored form.
     */
    public void updateUserPOWithoutAutoEncrypt(BizboxUser po) throws DBAccessException {
        update(po);
    }

    public String getDepartmentByUserName(String userName) throws DBAccessException {
        // A null name is treated as empty. The result is "" for unknown users, non-employees, a
        // blank refId, or a department that HumanResourceDao returns as null.
        userName = userName == null ? "" : userName;
        BizboxUser user = (BizboxUser) this.findPoByPk(BizboxUser.class, userName);
        if (user == null) return "";
        if (user.getType() == Configure.UserType.TYPE_EMPLOYEE) {
            String hql = "select user.refId from BizboxUser as user where user.userName= :USER";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("USER", userName);
            String empId = (String) queryObject(hql, map);

            if (empId != null && !empId.trim().equals("")) {
                String department = new HumanResourceDao(getBB2Account()).getDeparmentByEmployeeId(empId);
                return department == null ? "" : department;
            }
        }

        return "";
    }

    /**
     * Every path without an employee true name returns the user name itself: an unknown user, a
     * non-employee, a blank refId, or a null name from HumanResourceDao. A null userName comes
     * back as an empty string.
     */
    public String findTrueName(String userName) throws DBAccessException {
        userName = userName == null ? "" : userName;
        BizboxUser user = (BizboxUser) this.findPoByPk(BizboxUser.class, userName);
        if (user == null) return userName;

        if (user.getType() == Configure.UserType.TYPE_EMPLOYEE) {
            String hql = "select user.refId from BizboxUser as user where user.userName= :USER";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("USER", userName);
            String empId = (String) queryObject(hql, map);

            if (empId != null && !empId.trim().equals("")) {
                String trueName = new HumanResourceDao(getBB2Account()).getTrueNameByEmployeeId(empId);

                return trueName == null ? userName : trueName;

            } else {
                return userName;
            }

        } else {
            return userName;
        }
    }

    /**
     * userName must not be null, because it is trimmed before being bound.
     */
    public String getUserIdByUserName(String userName) throws DBAccessException {
        String hql = "select u.refId from BizboxUser u where u.userName = :USER ";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER", userName.trim());

        return (String) queryObject(hql, map);
    }

    /**
     * userName must not be null, because it is trimmed before being bound.
     */
    public String getCompanyUnitIdByUserName(String userName) throws DBAccessException {
        String hql = "select u.companyUnitId from BizboxUser u where u.userName = :USER ";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER", userName.trim());

        return (String) queryObject(hql, map);
    }

    /**
     * @param employeeId
     * @return  true - yes
     *          false - no
     * @throws DBAccessException
     */
    public boolean isBizBoxUserExistByEmployeeId(String employeeId) throws DBAccessException {
        // Returns true when any user has exactly this refId, not a prefix of it.
        String hql = "select count(*) from BizboxUser u where u.refId = :ID";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", employeeId);
        return isExist(hql, map);
    }

    public boolean isBizBoxUserAEmployeeByRefId(String employeeId) throws DBAccessException {
        // Requires both a user with this refId and an EmployeeCard whose id equals it, so a refId
        // that points to no employee gives false.
        String hql = "select count(*) from BizboxUser u, EmployeeCard emp " +
                " where u.refId = emp.id AND u.refId = :ID ";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", employeeId);
        return isExist(hql, map);

    }

    public boolean isBizBoxUserAEmployeeByUserName(String userName) throws DBAccessException {
        // Same join as above, but selected by user name, so a user whose refId matches no
        // EmployeeCard gives false.
        String hql = "select count(*) from BizboxUser u, EmployeeCard emp " +
                " where u.refId = emp.id AND u.userName = :USER";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER", userName);
        return isExist(hql, map);
    }

    /**
     * addBB2Administer uses this to decide whether admin must be created.
     */
    public boolean isBizBoxUserExistByUserName(String userName) throws DBAccessException {
        String hql = "select count(*) from BizboxUser u where u.userName = :USER ";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER", userName);

        return isExist(hql, map);
    }

    public void initAllUserStatus() throws DBAccessException {
        // Sets status 0 for every user in one update and leaves the login and logout times
        // unchanged.
        String hql = "update BizboxUser set " +
                "status=0";
        updateByHql(hql);
    }

    /**
     * Add the administrator user if it does not exist yet
     */
    public void addBB2Administer() throws DBAccessException {
        String userName = ADMIN_NAME;
        // Does nothing when admin already exists, so repeated calls create it only once.
        if (!isBizBoxUserExistByUserName(userName)) {
            BizboxUser po = new BizboxUser();
            po.setUserName(userName);
            String plainPassword = ADMIN_NAME;
            BB2JCE jce = BB2JCE.getInstance(this.getSystem());
            String pwd = jce.encrypt(plainPassword);

            // Given in plain form, because addUserPO encrypts the password before storing it.
            po.setPassword(plainPassword);
            // No expire date is set, and isExpired and isLocked exempt admin in any case.
            po.setCanUpdateAnything((short) 1);
            po.setComment("This is the administrator, it can't be removed");
            po.setLocked(false);
            po.setRefId("");
            po.setStatus(Configure.LoginStatus.OFFLINE);
            po.setType(1);

            addUserPO(po);
        }
    }

    public BizboxUserVO getBizBoxUserByEmployeeId(String employeeId) throws DBAccessException {
        String hql = "from BizboxUser u where u.refId = :ID";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", employeeId);
        // The HQL returns one persistent user, which is converted to a VO; the password is then
        // decrypted, as in findUserByPk.
        BizboxUserVO vo = (BizboxUserVO) PVFactory.getInstance().getVO((BizboxUser) queryObject(hql, map));
        vo.setPassword(BB2JCE.getInstance(this.getSystem()).decrypt(vo.getPassword()));
        return vo;
    }

    public List<BB2DoubleString> getUserPasswordPairs(String userName) throws DBAccessException {
        // Lists every user name except admin, each with its decrypted password.
        String hql = "select userName, password from BizboxUser where userName!=:ADMINN ";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ADMINN", ADMIN_NAME);
        // Adds an optional filter by prefix on the trimmed name.
        if (userName != null && !"".equals(userName.trim())) {
            hql += " and userName like :USERN";
            map.put("USERN", userName.trim() + "%");
        }
        List l = query(hql, map);
        List<BB2DoubleString> res = new ArrayList<BB2DoubleString>();
        if (!l.isEmpty()) {
            for (Iterator<Object[]> it = l.iterator(); it.hasNext(); ) {
                Object[] is = it.next();
                // Each row is an Object[] of userName and password. Empty rows are skipped, and a
                // one-element row gives an entry with no description.
                if (is == null || is.length == 0) {
                    continue;
                }
                BB2DoubleString i = new BB2DoubleString();
                i.setIdentifier(is[0].toString());

                if (is.length > 1) {
                    i.setDescription(BB2JCE.getInstance(this.getSystem()).decrypt(is[1].toString()));
                }

                res.add(i);
            }
        }
        return res;
    }

    public String getBizBoxUserNameByEmployeeId(String employeeId) throws DBAccessException {
        // Returns the user name whose refId equals the employee id, as a single value.
        String hql = "select userName  from BizboxUser where refId = :EMPID";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("EMPID", employeeId);
        return (String) queryObject(hql, map);
    }

    public String getEmployeeIdByUserName(String userName) throws DBAccessException {
        String hql = "select refId  from BizboxUser where userName = :USERNAME";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USERNAME", userName);
        return (String) queryObject(hql, map);
    }

    public void lockUserByEmployeeId(String employeeId) throws DBAccessException {
        String userName = getBizBoxUserNameByEmployeeId(employeeId);
        // Does nothing when no user holds the employee id or the name found is blank; otherwise it
        // locks that user through lockUser.
        if (userName != null && !userName.trim().equalsIgnoreCase("")) {
            lockUser(userName);
        }

    }

    public boolean passwordExpire(String userName) throws DBAccessException {
        boolean r = false;

        CompanyVO co = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
        // Password expiry is turned off when there are no company settings or the password
        // lifetime is zero or less.
        if (co == null || co.getPasswordLifetime() <= 0) {
            return r;
        }
        // An unknown user gives false. A user with no recorded password change counts as expired,
        // and so does one whose last change moved on by the lifetime through BB2Util.getDateAfter
        // is before now.
        BizboxUserVO po = this.findUserByPk(userName);
        if (po != null) {
            if (po.getLastChangePassword() != null) {
                java.util.Date date = BB2Util.getDateAfter(po.getLastChangePassword(), co.getPasswordLifetime());
                if (date.before(new java.util.Date())) {
                    r = true;
                }
            } else {
                r = true;
            }
        }

        return r;
    }

    /**
     * Overload that includes locked and expired users by passing withoutLocked as false.
     */
    public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String userName, String systemUserName, int firstIndex, int maxLength) throws DBAccessException {
        return findAllUsersEmployeeInfo(userName, systemUserName, false, firstIndex, maxLength);
    }

    /**
     * Count twin of the overload above, also with withoutLocked as false.
     */
    public int getAllUsersEmployeeInfoCount(String userName, String systemUserName) throws DBAccessException {
        return this.getAllUsersEmployeeInfoCount(userName, systemUserName, false);
    }

    public Collection<BizBoxUserEmployeeResult> findAllUsersEmployeeInfo(String userName, String systemUserName, boolean withoutLocked, int firstIndex, int maxLength) throws DBAccessException {

        // Native SQL with a LEFT JOIN to emp_id, so users without an employee record still appear
        // with null employee columns. The column order fixes the array indexes read below.
        String sql = "select user.username, " +
                " emp.user_name, " +
                " user.type, " +
                " user.ref_id, " +
                " user.locked, " +
                " emp.department, " +
                " emp.phone, " +
                " emp.e_mail, " +
                " emp.mobile, " +
                " emp.home_phone, " +
                " user.comment, " +
                " emp.name_first,  " +
                " emp.name_middle,  " +
                " emp.name_last  " +
                " from bizbox_user user LEFT JOIN emp_id emp ON user.ref_id = emp.id  where 1=1 ";


        HashMap<String, Object> map = new HashMap<String, Object>();
        if (userName != null && !userName.trim().equals("")) {
            sql += " and user.username like :USERNAME";
            map.put("USERNAME", userName + "%");
        }

        // Matching on emp.user_name drops users that have no employee row, because their joined
        // column is null.
        if (systemUserName != null && !systemUserName.trim().equals("")) {
            sql += " and emp.user_name like :SYSTEMUSERNAME";
            map.put("SYSTEMUSERNAME", systemUserName + "%");
        }

        if (withoutLocked) {
            // Keeps only unlocked users whose expire date is after the database's now() or is
            // unset; the count query uses the same condition.
            sql += " and user.locked =0 and ( user.expire_date >now() or user.expire_date is null ) ";
        }

        List list = (nativeSqlQuery(sql, map, firstIndex, maxLength));

        List result = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            // Columns are read by index in select order. type and locked are cast to Integer, so
            // the driver must return them as Integer.
            Object[] objs = (Object[]) it.next();
            String userN = (String) objs[0];
            String systemU = (String) objs[1];
            Integer type = (Integer) objs[2];
            String refId = (String) objs[3];
            Integer locked = (Integer) objs[4];
            String department = (String) objs[5];
            String phone = (String) objs[6];
            String email = (String) objs[7];
            String mobile = (String) objs[8];
            String homePhone = (String) objs[9];
            String comment = (String) objs[10];
            // Each missing name part becomes "", so the full name below never contains the text
            // null.
            String firstName = (String) objs[11] == null ? "" : (String) objs[11];
            String middleName = (String) objs[12] == null ? "" : (String) objs[12];
            String lastName = (String) objs[13] == null ? "" : (String) objs[13];

            BizBoxUserEmployeeResult user = new BizBoxUserEmployeeResult();
            user.setUserName(userN);
            user.setSystemUserName(systemU);
            user.setType(type);
            user.setRefId(refId);
            // Any nonzero locked value maps to true.
            if (locked == 0) {
                user.setLocked(false);
            } else {
                user.setLocked(true);
            }

            user.setDepartment(department);
            user.setPhone(phone);
            user.setEmail(email);
            user.setMobile(mobile);
            user.setHomePhone(homePhone);
            user.setComment(comment);
            user.setFirstName(firstName);
            user.setMiddleName(middleName);
            user.setLastName(lastName);
            // The full name depends on the account's language. en_US joins first, middle and last
            // with no separator, zh_CN puts last before first, and any other language leaves it
            // empty. For example, first A, middle "" and last B give AB in en_US and BA in zh_CN.
            String fullName = "";
            if (this.getBB2Account().getLanguage().equalsIgnoreCase("en_US")) {
                fullName = firstName + middleName + lastName;
            } else if (this.getBB2Account().getLanguage().equalsIgnoreCase("zh_CN")) {
                fullName = lastName + firstName;
            }
            user.setFullName(fullName);
            result.add(user);

        }
        return result;
    }

    public int getAllUsersEmployeeInfoCount(String userName, String systemUserName, boolean withoutLocked) throws DBAccessException {

        // Applies the same joins and filters as findAllUsersEmployeeInfo so the paging total
        // matches the page.
        String sql = "select count(*) " +
                " from bizbox_user user LEFT JOIN emp_id emp ON user.ref_id = emp.id  " +
                " where 1=1 ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (userName != null && !userName.trim().equals("")) {
            sql += " and user.username like :USERNAME";
            map.put("USERNAME", userName + "%");
        }

        if (systemUserName != null && !systemUserName.trim().equals("")) {
            sql += " and emp.user_name like :SYSTEMUSERNAME";
            map.put("SYSTEMUSERNAME", systemUserName + "%");
        }

        if (withoutLocked) {
            sql += " and user.locked =0 and ( user.expire_date > now() or user.expire_date is null ) ";
        }

        return getSqlCount(sql, map);
    }

    /**
     * Checks the user table first and then each approval and review record in turn. The first hit
     * returns true without running later queries, and one map serves them all because each query
     * binds EMPLOYEEID.
     */
    public boolean isEmployeeIdUsedByOther(String employeeId) throws DBAccessException {
        String hql = " select count(user.refId) from BizboxUser user where user.refId = :EMPLOYEEID ";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("EMPLOYEEID", employeeId);
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from PurchaseOrderApproval pa  where pa.employeeId =:EMPLOYEEID ";

        if (isExist(hql, map)) return true;
        hql = " select count(employeeId) from SwapOrderApproval swa where swa.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeID) from RTVApproval rtva where rtva.employeeID =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        // NcrApproval keeps the employee id inside its composite key pk.
        hql = " select count(pk.employeeId) from NcrApproval ncra where ncra.pk.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from SalesOrderReview sor where sor.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeID) from RMAReview rmar where rmar.employeeID =:EMPLOYEEID";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from WorkOrderApproval woa where woa.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from OnloanReview onr where onr.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from ECNReview ecnr where ecnr.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;

        hql = " select count(employeeId) from ECRReview ecrr where ecrr.employeeId =:EMPLOYEEID ";
        if (isExist(hql, map)) return true;
        hql = " select count(employeeId) from WorkInstructionApproval wia where wia.employeeId = :EMPLOYEEID ";
        return isExist(hql, map);
    }



    /**
     * Returns false for a null or unknown user name. A password that BB2Util.isEmptyString treats
     * as empty skips the check. Otherwise, the decrypted stored password must equal it exactly.
     */
    public boolean isUserExist(String userName, String password) throws DBAccessException {
        if (userName == null) return false;

        BizboxUserVO vo = (BizboxUserVO) this.findByPk(BizboxUser.class, userName);
        if (vo == null) return false;

        if (!BB2Util.isEmptyString(password) && !password.equals(BB2JCE.getInstance(this.getSystem()).decrypt(vo.getPassword()))) {
            return false;
        }

        return true;
    }

}
