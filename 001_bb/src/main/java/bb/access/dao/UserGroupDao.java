/*
 * Reads and writes user groups and the memberships that link user names to them, through the
 * account-bound BaseDao helpers. Single-record writes turn each value object into its persistent
 * form with PVFactory before calling add, update or delete. Listing methods come in pairs: a paged
 * finder and a count method that build the same filters, so each pair must be changed together or
 * totals stop matching the rows. System groups are those whose owner equals the company settings
 * id.
 */
package bb.access.dao;

import bb.access.po.GroupUser;
import bb.access.po.PVFactory;
import bb.access.po.UserGroup;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.GroupUserPK;
import bb.common.GroupUserVO;
import bb.common.NoticeUserEmployeeListResult;
import bb.common.UserGroupVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: UserGroupDao
 * @Description: 权限操作DAO
 */
public class UserGroupDao extends BaseDao {

    /**
     * The account is handed to BaseDao; getBB2Account later supplies the user name and language
     * used by the self, system and notice queries.
     */
    public UserGroupDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    public UserGroupVO addUserGroup(UserGroupVO userGroup) throws DBAccessException {
        UserGroup userGroupPO = (UserGroup) PVFactory.getInstance().getPO(userGroup);
        // The group id is passed to add with the entity, and the object add returns, not the one
        // sent in, is converted back for the caller.
        UserGroup userGroupPOSaved = (UserGroup) add(userGroupPO, userGroupPO.getId());
        return (UserGroupVO) PVFactory.getInstance().getVO(userGroupPOSaved);
    }

    public void updateUserGroup(UserGroupVO userGroup) throws DBAccessException {
        UserGroup userGroupPO = (UserGroup) PVFactory.getInstance().getPO(userGroup);
        update(userGroupPO);
    }

    public UserGroupVO getUserGroupByPk(String userGroup) throws DBAccessException {
        return (UserGroupVO) findByPk(UserGroup.class, userGroup);
    }

    public void deleteUserGroup(UserGroupVO userGroup) throws DBAccessException {
        UserGroup userGroupPO = (UserGroup) PVFactory.getInstance().getPO(userGroup);
        delete(userGroupPO);
    }

    public void deleteUserGroup(String ugId) throws DBAccessException {
        deletePO(UserGroup.class, ugId);
    }

    /**
     * <p>Description: 判断ugId是否存在</p>
     * 
     * @param ugId
     * @return true for exist, or false
     * @throws DBAccessException
     */
    public boolean isUserGroupExist(String ugId) throws DBAccessException {
        Map params = new HashMap();
        String hql = "select count(*) from UserGroup as ug where ug.id= :ID";
        params.put("ID", ugId);
        return isExist(hql, params);
    }

    /**
     * @param userName,firstIndex,maxLength
     * @return Collection<UserGroupVO>
     * @throws DBAccessException 查找userName拥有的用户组以及全局用户组
     */
    public Collection<UserGroupVO> findGroupsByUserName(String userName, int firstIndex, int maxLength)
            throws DBAccessException {

        // The 1=1 clause lets optional filters be appended with and. A null or empty userName adds
        // no filter, so every group is returned; otherwise a group matches if the user owns it or
        // its global flag is '1', e.g. alice sees her own groups plus every global one.
        String hql = "from UserGroup as ug where 1=1 ";
        Map params = new HashMap();
        if (BB2Util.isNotEmptyString(userName)) {
            hql = hql + " and ( ug.owner= :OWNER or ug.global = '1' ) ";
            params.put("OWNER", userName);
        }

        return PVFactory.getInstance().getVOList(query(hql, params, firstIndex, maxLength));
    }

    /**
     * @param userName
     * @return int
     * @throws DBAccessException 计算userName拥有的用户组以及全局用户组的个数
     */
    public int getGroupCountByUserName(String userName) throws DBAccessException {

        // Keeps the same filter as findGroupsByUserName so the count equals the rows that finder
        // can page through.
        String hql = "select count(*) from UserGroup as ug where 1=1";
        Map params = new HashMap();
        if (BB2Util.isNotEmptyString(userName)) {
            hql = hql + " and ( ug.owner= :OWNER or ug.global = '1' ) ";
            params.put("OWNER", userName);
        }

        return getCount(hql, params);
    }

    /**
     * @Title: findGroupsBySelf
     * @Description: 查找自己的权限
     * @return Collection<UserGroupVO>
     */
    public Collection<UserGroupVO> findGroupsBySelf(int firstIndex, int maxlength) throws DBAccessException {

        // The logged-in account's user name is the owner, so results hold the caller's groups plus
        // all global groups.
        String userName = getBB2Account().getUserName();
        return findGroupsByUserName(userName, firstIndex, maxlength);
    }

    public int getGroupCountBySelf() throws DBAccessException {
        String userName = getBB2Account().getUserName();
        return getGroupCountByUserName(userName);
    }

    /**
     * <p>Description: 查找系统预先定义的权限</p>
     * 
     * @param firstIndex
     * @param maxlength
     * @return Collection<UserGroupVO> 集合
     * @throws DBAccessException
     */
    public Collection<UserGroupVO> findSystemUserGroup(int firstIndex, int maxlength) throws DBAccessException {

        // The company settings id serves as the owner name of system groups. Because the shared
        // filter also accepts global='1', the result also includes global groups owned by anyone.
        String sysUserName = new CompanySettingsDao(getBB2Account()).getCompanySettings().getId();
        return findGroupsByUserName(sysUserName, firstIndex, maxlength);
    }

    /**
     * <p>Description: 计算系统预先定义的权限的个数</p>
     * 
     * @return int
     * @throws DBAccessException
     */
    public int getSystemUserGroupCount() throws DBAccessException {

        String sysUserName = new CompanySettingsDao(getBB2Account()).getCompanySettings().getId();
        return getGroupCountByUserName(sysUserName);
    }

    /**
     * @param userGroup
     * @return 是系统 默认的权限，true,否则false
     * @throws DBAccessException
     */
    public boolean isSystemUserGroup(String userGroup) throws DBAccessException {

        // Compares the group's owner with the company settings id; the global flag plays no part
        // here, unlike in findSystemUserGroup.
        UserGroupVO userGroupVO = getUserGroupByPk(userGroup);
        CompanySettingsDao companySettingsDao = new CompanySettingsDao(getBB2Account());

        return userGroupVO.getOwner().equals(companySettingsDao.getCompanySettings().getId());
    }

    /*****************************************************************************************
     * 
     * GroupUser
     * 
     ******************************************************************************************/

    public GroupUserVO addGroupUser(GroupUserVO groupUser) throws DBAccessException {
        GroupUser guPO = (GroupUser) PVFactory.getInstance().getPO(groupUser);
        // Memberships use a composite key of user name and group, and that key is what add
        // receives.
        GroupUser guPOSaved = (GroupUser) add(guPO, guPO.getPk());
        return (GroupUserVO) PVFactory.getInstance().getVO(guPOSaved);
    }

    public void updateGroupUser(GroupUserVO groupUser) throws DBAccessException {
        GroupUser guPO = (GroupUser) PVFactory.getInstance().getPO(groupUser);
        update(guPO);
    }

    public void deleteGroupUser(GroupUserVO groupUser) throws DBAccessException {
        GroupUser guPO = (GroupUser) PVFactory.getInstance().getPO(groupUser);
        // Only the composite key of the converted entity is used, so other fields in the value
        // object do not matter.
        deletePO(GroupUser.class, guPO.getPk());
    }

    public void deleteGroupUserByUserGroup(String ugId) throws DBAccessException {
        // Bulk delete of every membership whose key names this group id; the UserGroup row itself
        // stays.
        String hql = "delete from GroupUser as gu  where gu.pk.userGroup= :USERGROUP";
        Map<String, String> params = new HashMap<String, String>();
        params.put("USERGROUP", ugId);
        delete(hql, params);
    }

    public Collection<GroupUserVO> findGroupUserList(String userName, String userGroup, int firstIndex, int maxLength)
            throws DBAccessException {
        // Native SQL over group_user and emp_id. The LEFT JOIN keeps memberships with no matching
        // employee, whose name and employee id columns then come back null.
        String sql = "select  gu.description,  gu.user_name,  emp.name_first,  emp.name_middle,  emp.name_last,  emp.id,  gu.user_group  "
                + "from group_user as gu LEFT JOIN emp_id emp ON gu.emp_id = emp.id  where 1=1 ";
        Map params = new HashMap();
        if (BB2Util.isNotEmptyString(userName)) {
            sql = sql + " and gu.user_name like :USERNAME ";
            // Prefix match on the trimmed name: ' ad ' becomes 'ad%'. A % or _ in the input also
            // acts as a wildcard.
            params.put("USERNAME", userName.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(userGroup)) {
            sql = sql + " and gu.user_group= :USERGROUP ";
            params.put("USERGROUP", userGroup);
        }

        List list = nativeSqlQuery(sql, params, firstIndex, maxLength);

        List result = new ArrayList();

        // Each row is an Object[] in select order: 0 description, 1 user name, 2 to 4 first,
        // middle and last name, 5 employee id, 6 group. Reordering the select list without these
        // indexes would swap fields or fail the String casts.
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object[] objs = (Object[]) it.next();
            String description = (String) objs[0];
            String name = (String) objs[1];

            String firstName = (String) objs[2];
            String middleName = (String) objs[3];
            String lastName = (String) objs[4];

            String id = (String) objs[5];
            String userGroups = (String) objs[6];

            GroupUserPK pk = new GroupUserPK();
            pk.setUserName(name);
            pk.setUserGroup(userGroups);
            GroupUserVO vo = new GroupUserVO();
            vo.setDescription(description);
            vo.setEmployeeId(id);
            vo.setFirstName(firstName);
            vo.setMiddleName(middleName);
            vo.setLastName(lastName);
            vo.setPk(pk);
            result.add(vo);
        }

        return result;

    }

    /**
     * Counts through the mapped GroupUser entity, not native SQL, but applies the same prefix and
     * group filters as findGroupUserList, so both must be edited together.
     */
    public int getGroupUserCount(String userName, String userGroup) throws DBAccessException {
        String hql = "select count(*) from GroupUser as gu where 1=1 ";
        Map params = new HashMap();
        if (BB2Util.isNotEmptyString(userName)) {
            hql = hql + " and gu.pk.userName like :USERNAME";
            params.put("USERNAME", userName.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(userGroup)) {
            hql = hql + " and gu.pk.userGroup= :USERGROUP";
            params.put("USERGROUP", userGroup);
        }
        return getCount(hql, params);
    }

    /**
     * @Title: findNoticeUserEmployee
     * @param userName 权限用户名
     *        ,systemUserName系统用户名,userGroup用户组
     * @return Collection<NoticeUserEmployeeListResult>
     */
    public Collection<NoticeUserEmployeeListResult> findNoticeUserEmployee(String userName, String systemUserName,
            String userGroup, int firstIndex, int maxLength) throws DBAccessException {
        String fullName = "";
        // The full-name column depends on the account language: zh_CN joins last then first name
        // with no separator, e.g. Wang and Wei give WangWei; en_US joins first, middle and last.
        // Any other language selects no fullName column at all.
        String language = getBB2Account().getLanguage();
        if (language.equalsIgnoreCase("zh_CN")) {
            fullName = ", CONCAT(emp.name_last,emp.name_first) as fullName ";
        }
        else if (language.equalsIgnoreCase("en_US")) {
            fullName = ", CONCAT(emp.name_first,name_middle,emp.name_last) as fullName ";
        }
        // These column aliases are what findBySqlTransformer receives with
        // NoticeUserEmployeeListResult.class, so renaming one changes which result property gets
        // the value.
        String sql = "select user.user_name as userName,  emp.user_name as systemUserName,  user.emp_id as employeeId,"
                + "  emp.department as department ,  emp.phone as phone,  emp.e_mail as email,  emp.mobile as mobile,"
                + "  emp.home_phone as homePhone,  user.description as description "
                + fullName
                + " from group_user as user LEFT JOIN emp_id emp ON user.emp_id = emp.id "
                + " where 1=1 ";

        Map params = new HashMap();

        if (userName != null && !"".equals(userName.trim())) {
            sql = sql + " and user.user_name like :USERNAME";
            params.put("USERNAME", userName.trim() + "%");
        }

        // Filters on the employee's login name in emp_id, not on the membership's user name.
        if (systemUserName != null && !"".equals(systemUserName.trim())) {
            sql = sql + " and emp.user_name like :SYSTEMUSERNAME";
            params.put("SYSTEMUSERNAME", systemUserName.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(userGroup)) {
            sql += " and user.user_group = :USERGROUP";

            params.put("USERGROUP", userGroup);
        }

        Collection<NoticeUserEmployeeListResult> c = findBySqlTransformer(sql, params,
                NoticeUserEmployeeListResult.class, firstIndex, maxLength);
        return c;

    }

    /**
     * @Title: getNoticeUserEmployeeCount
     * @param userName
     * @param systemUserName
     * @return int
     */
    public int getNoticeUserEmployeeCount(String userName, String systemUserName, String userGroup)
            throws DBAccessException {
        // Uses the same join and the same three filters as findNoticeUserEmployee so the count
        // matches the rows that query pages through; the language-dependent name column does not
        // affect it.
        String sql = "select count(*) from group_user as user LEFT JOIN emp_id emp ON user.emp_id = emp.id  where 1=1 ";
        Map params = new HashMap();
        if (userName != null && !"".equals(userName.trim())) {
            sql = sql + " and user.user_name like :USERNAME ";
            params.put("USERNAME", userName.trim() + "%");
        }

        if (systemUserName != null && !"".equals(systemUserName.trim())) {
            sql = sql + " and emp.user_name like :SYSTEMUSERNAME ";
            params.put("SYSTEMUSERNAME", systemUserName.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(userGroup)) {
            sql += " and user.user_group = :USERGROUP ";
            params.put("USERGROUP", userGroup);
        }

        int count = getSqlCount(sql, params);

        return count;
    }
}
