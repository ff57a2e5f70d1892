/*
 * Reads and writes roles, permissions and the user-role and role-permission links with HQL, run
 * through the shared query, count, exists, add, update and delete helpers inherited from BaseDao.
 * Most listings come in pairs: a paged list method and a count method that build the same filters,
 * so a caller can show a page together with a matching total. Queries that need localized names
 * reach the multiLanguage rows through a left join restricted to one language, so a role or
 * permission with no translation still appears, just with null name and description. The user
 * listings add a display name to each row through one UserDao lookup per row.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Role;
import bb.access.po.UserRole;
import bb.common.BB2Util;
import bb.common.BizboxUserListResult;
import bb.common.DBAccessException;
import bb.common.PermissionListResult;
import bb.common.RoleListResult;
import bb.common.RoleVO;
import bb.common.UserRolePK;
import bb.common.UserRolePermissionListResult;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * 角色DAO
 *
 */
public class RoleDao extends BaseDao{
	
	static private Logger logger = Logger.getLogger(RoleDao.class);
	
	public RoleDao(BB2Account bb2Account) {
		super(bb2Account);
	}
	
	/**
	 * 系统权限总数
	 * @return
	 * @throws DBAccessException
	 */
	public int getAllPermissionsCount() throws DBAccessException{
		// A null id with false skips both filters, so this counts every permission, leaf or not.
		return getPermissionsCount(null, false);
	}
	
	/**
	 * 系统权限列表
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findAllPermissions(int firstIndex, int maxLength) throws DBAccessException{
		// Same unfiltered query as the count above, so paging over it agrees with that total.
		return findPermissions(null, false, firstIndex, maxLength);
	}

	/**
	 * 根据权限id模糊查询权限列表
	 * @param permissionId
	 * @return
	 * @throws DBAccessException
	 */
	public List findPermissions(String permissionId, boolean isPermission, int firstIndex, int maxLength) throws DBAccessException{
		// "where 1=1" lets every optional filter be appended as " and ..." whatever filters came
		// before it.
		String hql = "from Permission where 1=1 ";
		Map map = new HashMap();
		
		// A blank or whitespace-only id adds no filter. Otherwise it is trimmed and used as a
		// prefix: " sys.user " becomes "sys.user%", which matches "sys.user" and "sys.user.add".
		if(permissionId != null && !permissionId.trim().equals("")){
			map.put("PID", permissionId.trim()+"%");
			hql += " and permissionId like :PID ";
		}
		// Only true adds a condition. False does not select non-leaf permissions; it returns
		// leaves and non-leaves alike.
		if(isPermission){
			map.put("PERMISSION_NODE", true);
			hql += " and permission =:PERMISSION_NODE ";
		}
		
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	/**
	 * Same filters as findPermissions, but returns rows of id, name and description. The left
	 * join's "with" condition keeps permissions that have no text in the requested language, so
	 * their name and description come back null instead of the row being dropped.
	 */
	private List findPermissionsWithLanguage(String permissionId, boolean isPermission, String language, int firstIndex, int maxLength) throws DBAccessException{
		String hql = "select per.permissionId as permissionId, per_des.permissionName as permissionName, ";
		hql += " per_des.description as description ";
		hql += " from Permission per left join per.multiLanguage per_des with per_des.pk.language = :LANGUAGE where 1=1 ";
		Map map = new HashMap();
		map.put("LANGUAGE", language);
		if(permissionId != null && !permissionId.trim().equals("")){
			map.put("PID", permissionId.trim()+"%");
			hql += " and per.permissionId like :PID ";
		}
		if(isPermission){
			map.put("PERMISSION_NODE", true);
			hql += " and per.permission =:PERMISSION_NODE ";
		}
		
		return findByHqlTransformer(hql, map, PermissionListResult.class, firstIndex, maxLength);
	}
	
	/**
	 * Builds exactly the filters of findPermissions and findPermissionsWithLanguage. Any change to
	 * those filters has to be made here too, or page totals stop matching the lists.
	 */
	private int getPermissionsCount(String permissionId, boolean isPermission) throws DBAccessException{
		String hql = "select count(*) from Permission where 1=1 ";
		Map map = new HashMap();
		if(permissionId != null && !permissionId.trim().equals("")){
			map.put("PID", permissionId.trim()+"%");
			hql += " and permissionId like :PID ";
		}
		if(isPermission){
			map.put("PERMISSION_NODE", true);
			hql += " and permission =:PERMISSION_NODE ";
		}
		return getCount(hql, map); 
	}
	
	/**
	 * 查找所有权限
	 * @param isLeafNode True-获取包含最小权限节点的列表
	 * @return
	 * @throws DBAccessException
	 */
	public List<PermissionListResult> findPermissionsByLeaf(boolean isLeafNode, String language, int firstIndex, int maxLength) throws DBAccessException{
		// Passing false returns every permission, not only the non-leaf ones.
		return findPermissionsWithLanguage(null, isLeafNode, language, firstIndex, maxLength);
	}
	
	/**
	 * 查找所有权限总数
	 * @param isLeafNode
	 * @return
	 * @throws DBAccessException
	 */
	public int getPermissionsByLeafCount(boolean isLeafNode) throws DBAccessException{
		// Count partner of findPermissionsByLeaf. The language join is left out because a left
		// join adds no rows beyond one match per permission.
		return getPermissionsCount(null, isLeafNode);
	}
	
	/**
	 * 根据权限id模糊查询权限列表
	 * @param permissionId
	 * @return
	 * @throws DBAccessException
	 */
	public List<PermissionListResult> findLeafPermissionsById(String permissionId, String language, int firstIndex, int maxLength) throws DBAccessException{
		// Leaf permissions whose id starts with the given prefix. A blank prefix returns all leaf
		// permissions.
		return findPermissionsWithLanguage(permissionId, true, language, firstIndex, maxLength);
	}
	
	/**
	 * 根据权限id模糊查询权限总数
	 * @param permissionId
	 * @return
	 * @throws DBAccessException
	 */
	public int getLeafPermissionsByIdCount(String permissionId) throws DBAccessException{
		return getPermissionsCount(permissionId, true);
	}
	
	/**
	 * 权限绑定角色总数
	 * @param roleId
	 * @return
	 * @throws DBAccessException
	 */
	public int getPermissionsCountByRole(String roleId) throws DBAccessException{
		// Counts the role-permission links for the role whose permission row exists; an unknown
		// role id gives 0.
		String hql = "select count(*) from Permission p,RolePermission rp where p.permissionId=rp.pk.permissionId and rp.pk.roleId=:ROLDID";
		Map map = new HashMap();
		map.put("ROLDID", roleId);
		return getCount(hql, map);
	}
	
	/**
	 * 根据角色id查找权限
	 * @param roleId
	 * @return
	 * @throws DBAccessException
	 */
	public List findPermissionsByRole(String roleId, int firstIndex, int maxLength) throws DBAccessException{
		// Same join as getPermissionsCountByRole, returning the permission entities converted to
		// VOs one page at a time.
		String hql = "select p from Permission p,RolePermission rp where p.permissionId=rp.pk.permissionId and rp.pk.roleId=:ROLDID";
		Map map = new HashMap();
		map.put("ROLDID", roleId);
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * 根据userName查询指定用户所有permission总数
	 * @param username
	 * @return
	 * @throws DBAccessException
	 */
	public int getPermissionsCountByUser(String username) throws DBAccessException{
		// distinct counts a permission granted through two roles once, matching the rows from
		// findPermissionsByUser.
		String hql = "select count(distinct p.permissionId) from Permission p,Role r,BizboxUser u,RolePermission rp,UserRole ur" +
				" where u.userName=ur.pk.userName and ur.pk.roleId=r.roleId and r.roleId=rp.pk.roleId and rp.pk.permissionId=p.permissionId and u.userName=:USERNAME";
		Map map = new HashMap();
		map.put("USERNAME", username);
		return getCount(hql, map);
		
	}
	
	/**
	 * Walks user, user-role, role, role-permission and permission. "distinct" makes a permission
	 * reached through two roles appear once, so paging runs over unique permissions.
	 */
	public List findPermissionsByUser(String username, int firstIndex, int maxLength) throws DBAccessException{
		String hql = "select distinct p from Permission p,Role r,BizboxUser u,RolePermission rp,UserRole ur" +
				" where u.userName=ur.pk.userName and ur.pk.roleId=r.roleId and r.roleId=rp.pk.roleId and rp.pk.permissionId=p.permissionId and u.userName=:USERNAME";
		Map map = new HashMap();
		map.put("USERNAME", username);
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * 查询指定用户所有权限
	 * @param username
	 * @return
	 * @throws DBAccessException
	 */
	public List<String> findPermissionsByUser(String username) throws DBAccessException{
        // Same join as the paged overload but returns only distinct permission ids, and the whole
        // set with no paging.
        String hql = "select distinct p.permissionId from Permission p,Role r,BizboxUser u,RolePermission rp,UserRole ur" +
		" where u.userName=ur.pk.userName and ur.pk.roleId=r.roleId and r.roleId=rp.pk.roleId and rp.pk.permissionId=p.permissionId and u.userName=:USERNAME";
        Map map = new HashMap();
        map.put("USERNAME", username);
        return query(hql, map);
	}
	
	/**
	 * 查询指定用户所有权限方法
	 * @param username
	 * @return List<PermissionMethod>
	 * @throws DBAccessException
	 */
	public List findAllPermissionMethodsByUserName(String username) throws DBAccessException{
        // The join is extended to PermissionMethod by permission id. "distinct" drops duplicates
        // that come from several roles granting the same permission. The result is not paged.
        String hql = "select distinct pm from Permission p, "+
		"Role r, BizboxUser u, RolePermission rp, UserRole ur, " +
		"PermissionMethod pm " +
		" where u.userName=ur.pk.userName and ur.pk.roleId=r.roleId " +
		"and r.roleId=rp.pk.roleId and rp.pk.permissionId=p.permissionId " +
		"and p.permissionId = pm.pk.permissionId " +
		"and u.userName=:USERNAME";
        Map map = new HashMap();
        map.put("USERNAME", username);
        return PVFactory.getInstance().getVOList(query(hql, map));
	}
	
	/**
	 * 增加角色
	 * @param role
	 * @throws DBAccessException
	 */
	public void addRole (RoleVO role) throws DBAccessException{
		// The VO is converted to a Role entity, and the entity's own role id is passed to add as
		// the key.
		Role po = (Role) PVFactory.getInstance().getPO(role);
		add(po, po.getRoleId());
	}
	
	/**
	 * 删除角色
	 * @param roleId
	 * @throws DBAccessException
	 */
	public void deleteRole(String roleId) throws DBAccessException{
		this.deletePO(Role.class, roleId);
	}
	
	/**
	 * The id is trimmed and upper-cased before the comparison, so " admin " is looked up as
	 * "ADMIN". A null id throws NullPointerException before any query runs. True only when a
	 * matching row has system=1.
	 */
	public boolean isSystemRole(String roleId)  throws DBAccessException{
		String hql = "select count(*) from Role role " 
				+ " where role.roleId = :ID  and role.system=1";
		Map map = new HashMap();
		map.put("ID", roleId.trim().toUpperCase());
		return isExist(hql, map);
	}
	
	/**
	 * Same normalization as isSystemRole, without the system flag: true for any role row with that
	 * upper-cased id.
	 */
	public boolean isRoleExist(String roleId) throws DBAccessException{
		String hql = "select count(*) from Role role " 
				+ " where role.roleId = :ID";
		Map map = new HashMap();
		map.put("ID", roleId.trim().toUpperCase());
		return isExist(hql, map);
	}
	
	/**
	 * 更新角色
	 * @param vo
	 * @throws DBAccessException
	 */
	public void updateRole(RoleVO vo) throws DBAccessException{
		// Loads the stored entity and copies the VO onto it, instead of building a fresh entity.
		// An id with no stored role returns quietly and nothing is written.
		Role po = this.findRolePoByPk(vo.getRoleId());
		if (po == null) return;
		
		PVFactory.getInstance().copyVOToPO(vo, po);
		this.update(po);
		
	}
	
	/**
	 * 通过ID获取角色
	 * @param roleId
	 * @return
	 * @throws DBAccessException
	 */
	public RoleVO findRoleByPk(String roleId) throws DBAccessException{
		// Returns a VO, unlike findRolePoByPk below, which returns the entity that updateRole
		// changes in place.
		return (RoleVO)this.findByPk(Role.class, roleId);
	}

	/**
	 * 通过ID获取角色
	 * @param roleId
	 * @return
	 * @throws DBAccessException
	 */
	public Role findRolePoByPk(String roleId) throws DBAccessException{
		return (Role)this.findPoByPk(Role.class, roleId);
	}
	/**
	 * A null role id disables the prefix filter, so this counts every role.
	 */
	public int getAllRolesCount(String language) throws DBAccessException{
		return getAllRolesListResultCount(null,language);
	}
	
	public List<RoleListResult> findAllRoles(String language,int firstIndex, int maxLength)throws DBAccessException{
		return findAllRolesListResult(null,language,firstIndex, maxLength);
	}
	/**
	 * The non-blank check trims the id, but the pattern is built from the untrimmed value. A
	 * non-blank id matches as a prefix. Results are ordered by role id so that pages come back in
	 * the same order on each call.
	 */
	public List<RoleListResult> findAllRolesListResult(String roleId, String language,int firstIndex, int maxLength)throws DBAccessException{
		String hql ="select role.roleId as roleId, role.system as system, role_des.roleName as roleName, role_des.description as description ";
		hql +=" from Role role left join role.multiLanguage role_des ";
		hql +=" with role_des.pk.language = :LANGUAGE where 1=1 ";
		Map map = new HashMap();
		map.put("LANGUAGE", language);
		if (roleId != null && !roleId.trim().isEmpty()) {
			hql +=" and role.roleId like :ROLEID";
			map.put("ROLEID", roleId + "%");
		}
		hql +=" order by role.roleId asc";
		return findByHqlTransformer(hql, map,RoleListResult.class, firstIndex, maxLength);
	}
	/**
	 * Uses the same join and filter as findAllRolesListResult, so the total matches that paged
	 * list. The language still has to be bound because the join condition refers to it.
	 */
	public int getAllRolesListResultCount(String roleId, String language) throws DBAccessException{
		String hql = "select count(*) ";
		hql +=" from Role role left join role.multiLanguage role_des ";
		hql +=" with role_des.pk.language = :LANGUAGE where 1=1 ";
		Map map = new HashMap();
		map.put("LANGUAGE", language);
		if (roleId != null && !roleId.trim().isEmpty()) {
			hql +=" and role.roleId like :ROLEID ";
			map.put("ROLEID", roleId + "%");
		}
		return getCount(hql, map);
	}
	
	/**
	 * 指定用户的角色总数，角色名称按语言获取
	 * @param userName
	 * @param language
	 * @return
	 * @throws DBAccessException
	 */
	public int getRolesCountByUser(String userName,String language) throws DBAccessException{
		// The inner join to BizboxUser means only links whose user row exists are counted. The
		// language left join does not change the count, but its parameter still has to be
		// supplied.
		String hql = "select count(*) from BizboxUser as user,UserRole as ur,Role as role ";
		hql += " left join role.multiLanguage role_des with role_des.pk.language = :LANGUAGE ";
		hql += " where user.userName=ur.pk.userName and role.roleId=ur.pk.roleId and user.userName=:USERNAME ";
		Map map=new HashMap();
		map.put("USERNAME", userName);
		map.put("LANGUAGE", language);
		return getCount(hql, map);
		
	}
	
	/**
	 * 
	 * 指定用户的角色列表，角色名称按语言获取
	 * @param userName
	 * @param language
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException 
	 */
	public List<RoleListResult> findRolesByUser(String userName,String language,int firstIndex, int maxLength) throws DBAccessException{
		// Same joins as getRolesCountByUser, returning id, localized name, description and the
		// system flag for each of the user's roles.
		String hql = "select role.roleId as roleId, role_des.roleName as roleName, ";
		hql += " role_des.description as description ,role.system as system ";
		hql += " from BizboxUser as user,UserRole as ur,Role as role ";
		hql += " left join role.multiLanguage role_des with role_des.pk.language = :LANGUAGE ";
		hql += " where user.userName=ur.pk.userName and role.roleId=ur.pk.roleId and user.userName=:USERNAME ";
		Map map=new HashMap();
		map.put("USERNAME", userName);
		map.put("LANGUAGE", language);
		return this.findByHqlTransformer(hql, map, RoleListResult.class, firstIndex, maxLength);
	}

	
	/**
	 * Reads the link table alone and returns bare role ids. With no join to Role or BizboxUser, it
	 * also returns ids whose role or user row is missing.
	 */
	public List getRolesByUserName(String userName) throws DBAccessException{
		String hql = "select ur.pk.roleId ";
		hql += " from UserRole ur ";
		hql += " where ur.pk.userName = :USERNAME ";
		Map map=new HashMap();
		map.put("USERNAME", userName);
		return this.query(hql, map);
	}
	
	/**
	 * 获取指定权限下所有的角色列表
	 * @param permissionId
	 * @param language
	 * @return
	 * @throws DBAccessException
	 */
	public List<RoleListResult> findRolesByPermission(String permissionId, String language, int firstIndex, int maxLength)throws DBAccessException{
		// Roles linked to exactly this permission id. Unlike the permission listings there is no
		// prefix matching here.
		String hql = "select role.roleId as roleId, role_des.roleName as roleName, ";
		hql += " role_des.description as description ";
		hql += " from RolePermission as rp,Role as role left join role.multiLanguage role_des ";
		hql += " with role_des.pk.language = :LANGUAGE ";
		hql += " where role.roleId = rp.pk.roleId and rp.pk.permissionId = :PERMISSIONTID ";
		Map map = new HashMap();
		map.put("PERMISSIONTID", permissionId);
		map.put("LANGUAGE", language);
		return findByHqlTransformer(hql, map, RoleListResult.class, firstIndex, maxLength);
	}

	/**
	 * 获取指定权限下所有的角色总数
	 * @param permissionId
	 * @param language
	 * @return
	 * @throws DBAccessException
	 */
	public int getRolesCountByPermission(String permissionId, String language) throws DBAccessException {
		// Repeats the join of findRolesByPermission, including the language left join, so the
		// total matches the list.
		String hql = "select count(*) ";
		hql += " from RolePermission as rp,Role as role left join role.multiLanguage role_des ";
		hql += " with role_des.pk.language = :LANGUAGE ";
		hql += " where role.roleId = rp.pk.roleId  and rp.pk.permissionId = :PERMISSIONTID ";
		Map map = new HashMap();
		map.put("PERMISSIONTID", permissionId);
		map.put("LANGUAGE", language);
		return getCount(hql, map);
	}

	/**
	 * 删除指定角色下的所有的权限
	 * @param roleId
	 * @throws DBAccessException
	 */
	private void deleteRolePermissions(String roleId) throws DBAccessException{
		String hql="delete from RolePermission where role_id = :ROLDID";
		Map map = new HashMap();
		map.put("ROLDID", roleId);
		delete(hql, map);
	}
	
	/**
	 * 校验已存在的指定用户角色权限
	 * @param userName
	 * @param permissionId
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isRolePermissionExist(String userName, String permissionId) throws DBAccessException {
		// True if any role held by the user grants the permission, which is a check of the user's
		// effective access rather than of one role.
		String hql = "select count(*) from RolePermission as rp,UserRole as ur ";
		hql += " where ur.pk.roleId=rp.pk.roleId ";
		hql += " and ur.pk.userName=:USERNAME ";
		hql += " and rp.pk.permissionId=:PERMISSIONID ";
		Map map = new HashMap();
		map.put("USERNAME", userName);
		map.put("PERMISSIONID", permissionId);
		return this.isExist(hql, map);
	}
	
	//用户角色
	
	/**
	 * 用户添加角色
	 * @param roleId
	 * @param username
	 * @throws DBAccessException
	 */
	public void addRoleToUser(String roleId, String username) throws DBAccessException {
		// The key is built as user name first, then role id, which is the reverse of this method's
		// parameter order.
		UserRole ur = new UserRole(new UserRolePK(username, roleId));
		this.add(ur, ur.getPk());
	}
	
	
	public boolean isUserRoleExist(String userName, String roleId) throws DBAccessException {
		// The inner joins to BizboxUser and Role mean a link row counts only if both the user and
		// the role rows exist.
		String hql = "select count(*) from BizboxUser as user";
		hql += ", Role as role, UserRole as ur ";
		hql += " where user.userName=ur.pk.userName ";
		hql += " and ur.pk.roleId=role.roleId ";
		hql += " and role.roleId=:ROLDID ";
		hql += " and ur.pk.userName = :USERNAME";
		Map map = new HashMap();
		map.put("USERNAME", userName);
		map.put("ROLDID", roleId);
		return this.isExist(hql, map);
	}
	/**
	 * 指定用户角色信息
	 * @param username
	 * @param roleIds
	 * @throws DBAccessException
	 */
	public void updateUserRoles(String username, String[] roleIds) throws DBAccessException{
		// Every existing link for the user is deleted first, then one link is added per array
		// element. An empty array leaves the user with no roles. A null array throws only after
		// the delete has run.
		String hql = "delete from UserRole where username = :USERNAME";
		Map map = new HashMap();
		map.put("USERNAME", username);
		delete(hql, map);
		for (int i = 0; i < roleIds.length; i++) {
			addRoleToUser(roleIds[i], username);
		}
	}
	
	
	/**
	 * 用户删除角色
	 * @param roleId
	 * @param username
	 * @throws DBAccessException
	 */
	public void removeRoleFromUser(String roleId, String username) throws DBAccessException {
		// Deletes by composite key (user name, role id), again the reverse of the parameter order.
		this.deletePO(UserRole.class, new UserRolePK(username,roleId));
	}
	
	public void deleteUserRoleByUser (String userName) throws DBAccessException{
		// Deletes every role link for the user, leaving the user and role rows in place.
		String hql = "delete from UserRole where pk.userName = :USERNAME ";
		Map map = new HashMap();
		map.put("USERNAME", userName);
		delete(hql, map);
	}
	
	/**
	 * 
     * 根据用户角色查询用户
	 * @param roleId
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	@SuppressWarnings("deprecation")
	public List findUsersByRole(String roleId, int firstIndex, int maxLength) throws DBAccessException{
		// One row per user holding the role, selected as named columns and mapped onto
		// BizboxUserListResult by the transformer helper.
		String hql="select user.userName as userName, user.ip as ip, user.status as status, "
			+" user.lastLogin as lastLogin, user.lastLogout as lastLogout, user.createTime as createTime, "
			+" user.type as type,user.refId as refId,user.locked as locked, " 
			+" user.expireDate as expireDate,user.canUpdateAnything as canUpdateAnything, user.comment as comment "
			+" from BizboxUser as user, Role as role, UserRole as ur "
			+" where user.userName=ur.pk.userName "
			+" and ur.pk.roleId=role.roleId "
			+" and role.roleId=:ROLDID";
		Map map = new HashMap();
		map.put("ROLDID", roleId);
		List list = this.findByHqlTransformer(hql, map, BizboxUserListResult.class, firstIndex, maxLength);
		// Fills in each row's display name. A new UserDao and one findTrueName call run per row,
		// so the page size bounds the extra queries.
		if(list != null){
			Iterator it = list.iterator();
			while (it.hasNext()) {
				BizboxUserListResult i = (BizboxUserListResult) it.next();
				String systemName = new UserDao(getBB2Account()).findTrueName(i.getUserName());
				i.setSystemUserName(systemName);
			}
		}
		return list;
	}
	/**
	 * 
     * 根据用户角色查询用户总数
	 * @param roleId
	 * @return
	 * @throws DBAccessException
	 */
	public int getUsersCountByRole(String roleId) throws DBAccessException{
		// Same join and filter as findUsersByRole, so it gives the total for that list.
		String hql = "select count(*) from BizboxUser as user,Role as role, UserRole as ur"
			+" where user.userName=ur.pk.userName"
			+" and ur.pk.roleId=role.roleId"
			+" and role.roleId=:ROLDID";
		Map map = new HashMap();
		map.put("ROLDID", roleId);
		return getCount(hql, map);
	}
	/**
	 * 
     * 根据权限查询用户信息
	 * @param permissionId
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	@SuppressWarnings("deprecation")
	public List findUsersByPermission(String permissionId, int firstIndex, int maxLength) throws DBAccessException{
		// A user who reaches the permission through two roles yields two rows, because there is no
		// distinct. The count method below counts the same duplicate rows, so the two stay
		// consistent.
		String hql="select user.userName as userName, user.ip as ip, user.status as status, "
			+" user.lastLogin as lastLogin, user.lastLogout as lastLogout, user.createTime as createTime, "
			+" user.type as type,user.refId as refId,user.locked as locked, " 
			+" user.expireDate as expireDate,user.canUpdateAnything as canUpdateAnything, user.comment as comment "
			+" from BizboxUser as user ,Role as role, UserRole as ur, RolePermission as rp,"
			+"Permission as permission"
			+" where user.userName=ur.pk.userName"
			+" and ur.pk.roleId=role.roleId"
			+" and role.roleId=rp.pk.roleId"
			+" and rp.pk.permissionId=permission.permissionId"
			+" and permission.permissionId=:PERMISSIONID";
		Map map = new HashMap();
		map.put("PERMISSIONID", permissionId);
		List list = this.findByHqlTransformer(hql, map, BizboxUserListResult.class, firstIndex, maxLength);
		// Same per-row display-name lookup as findUsersByRole.
		if(list != null){
			Iterator it = list.iterator();
			while (it.hasNext()) {
				BizboxUserListResult i = (BizboxUserListResult) it.next();
				String systemName = new UserDao(getBB2Account()).findTrueName(i.getUserName());
				i.setSystemUserName(systemName);
			}
		}
		return list;
	}
	/**
	 * 
	 * 根据权限查询用户总数
	 * @param permissionId
	 * @return
	 * @throws DBAccessException
	 */
	public int getUsersCountByPermission(String permissionId) throws DBAccessException{
		// Mirrors the joins of findUsersByPermission, duplicate rows included.
		String hql = "select count(*) from BizboxUser as user,Role as role, UserRole as ur"
			+", RolePermission as rp,Permission as permission"
			+" where user.userName=ur.pk.userName"
			+" and ur.pk.roleId=role.roleId"
			+" and role.roleId=rp.pk.roleId"
			+" and rp.pk.permissionId=permission.permissionId"
			+" and permission.permissionId=:PERMISSIONID";
		Map map = new HashMap();
		map.put("PERMISSIONID", permissionId);
		return getCount(hql, map);
	}
	
	/**
	 * 根据权限id模糊查询用户角色权限列表
	 * @param permissionId
	 * @param language
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	@SuppressWarnings("deprecation")
	public Collection<UserRolePermissionListResult> findUserRoleByPermission(String permissionId, String language,int firstIndex, int maxLength) throws DBAccessException{
		// One row per (user, role, permission) combination. Both language left joins use the same
		// LANGUAGE parameter, so role and permission names come from the same language and are
		// null where no translation exists.
		String hql="select user.userName as userName, user.refId as refId, roledes.roleName as roleName, role.roleId as roleId"
			+" ,permission.permissionId as permissionId, permissiondes.permissionName as permissionName "
			+" from BizboxUser as user ,Role as role left join role.multiLanguage roledes with roledes.pk.language =:LANGUAGE , UserRole as ur, RolePermission as rp,"
			+"Permission as permission left join permission.multiLanguage permissiondes with permissiondes.pk.language =:LANGUAGE "
			+" where user.userName=ur.pk.userName"
			+" and ur.pk.roleId=role.roleId"
			+" and role.roleId=rp.pk.roleId"
			+" and rp.pk.permissionId=permission.permissionId";
		Map map = new HashMap();
		// Prefix filter only when the id is non-empty. An empty id lists every
		// user-role-permission combination.
		if (BB2Util.isNotEmptyString(permissionId)) {
			hql+=" and permission.permissionId like:PERMISSIONID";
			map.put("PERMISSIONID", permissionId+"%");
		}
		map.put("LANGUAGE", language);
		List list = this.findByHqlTransformer(hql, map, UserRolePermissionListResult.class, firstIndex, maxLength);
		// Each row gets a display name through its own UserDao lookup. The list is returned as a
		// Collection.
		if(list != null){
			Iterator it = list.iterator();
			while (it.hasNext()) {
				UserRolePermissionListResult i = (UserRolePermissionListResult) it.next();
				String systemName = new UserDao(getBB2Account()).findTrueName(i.getUserName());
				i.setSystemName(systemName);
			}
		}
		return list;
	}
	
	/**
	 * Same inner joins and prefix filter as findUserRoleByPermission. The language joins are left
	 * out because left joins add no rows, so the count still matches the list.
	 */
	public int getUserRoleCountByPermission(String permissionId) throws DBAccessException {
		String hql = "select count(*) from BizboxUser as user,Role as role, UserRole as ur"
			+", RolePermission as rp,Permission as permission"
			+" where user.userName=ur.pk.userName"
			+" and ur.pk.roleId=role.roleId"
			+" and role.roleId=rp.pk.roleId"
			+" and rp.pk.permissionId=permission.permissionId";
		Map map = new HashMap();
		if (BB2Util.isNotEmptyString(permissionId)) {
			hql+=" and permission.permissionId like:PERMISSIONID";
			map.put("PERMISSIONID", permissionId+"%");
		}
		return getCount(hql, map);
	}
	
}
