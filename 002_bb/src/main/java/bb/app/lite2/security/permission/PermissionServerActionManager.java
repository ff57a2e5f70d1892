/*
 * Builds SQL text on the client and runs it through CompanySettingServerActionManager's
 * findAppDataBySql or getAppDataCountBySql, then maps each result row into a value object. The set
 * of permissions the application shows is set by a2permission.properties: getPemissionsContion
 * turns that file into a WHERE condition, and getAllA2PermissionIdSql widens it to include each
 * match's parent. Every public query limits its rows to that set, except getDefaultRolePermission,
 * which takes the role's permissions outside it. List and count methods come in pairs that share
 * the prefix and is_permission filters, so paging totals match. The properties file is read again
 * each time SQL is built.
 */
package bb.app.lite2.security.permission;

import bb.common.PermissionListResult;
import bb.common.PermissionVO;
import bb.common.RolePermissionPK;
import bb.common.RolePermissionVO;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PermissionServerActionManager {
	private static Hashtable<String, PermissionVO> USER_PERMISSIONS = new Hashtable<String, PermissionVO>();

	private PermissionServerActionManager() {
	}

	/**
	 * Instances hold no state of their own, so a fresh one per call acts the same as a shared one.
	 */
	public static PermissionServerActionManager getInstance() {
		return new PermissionServerActionManager();
	}


	/**
	 * Builds the permission filter for the table alias tabName from a2permission.properties. A key
	 * with value 1 includes that permission, a key with value 2 excludes it, and a key with any
	 * other value includes its children. For example, with A=1, B=3 and C=2, the result is "( 1 <>
	 * 1 or permission.permission_id ='A' or permission.parent_id='B') and permission.permission_id
	 * not in ('','C')". The order of the OR terms follows the property set's iteration order.
	 */
	private String getPemissionsContion(String tabName) {
		//可以创建的权限
		String strContion = " 1 <> 1 ";
		//不能查询的权限
		String strRemovedContion = "''";
		//根据资源文件，取要过滤的权限，构造sql
		try {
			// The resource is loaded relative to PermissionActionManager's package. Any exception
			// during loading is printed and swallowed, and the condition built up to that point is
			// used.
			InputStream in = PermissionActionManager.class.getResourceAsStream("a2permission.properties");
			Properties systemPermissions = new Properties();
			systemPermissions.load(in);
			in.close();

			Set<Object> keys = systemPermissions.keySet();
			for (Object item : keys) {
				String method = (String) item;
				String value = systemPermissions.getProperty(method);
				//2：排除该权限；1：包含该权限本身；其他值：包含其子权限
				if (value.equals("2")) {
					strRemovedContion += ",'" + method + "'";
				} else if (value.equals("1")) {
					strContion += " or " + tabName + ".permission_id ='" + method + "'";
				} else {
					strContion += " or " + tabName + ".parent_id='" + method + "'";
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		strContion = "(" + strContion + ") and " + tabName + ".permission_id not in (" + strRemovedContion + ")";
		return strContion;
	}


	/**
	 * Returns the ID of every permission matching the configured condition plus the direct parent
	 * of each match, without duplicates. For example, a value-1 key A whose parent is P yields
	 * both A and P. The other queries use it as an IN or NOT IN subquery.
	 */
	private String getAllA2PermissionIdSql() {
		String sql = "";
		sql = sql + " select distinct a.permission_id  from permission a,(select * from permission where 1=1 and (" + getPemissionsContion("permission") + ")) b ";
		sql = sql + " where (a.permission_id=b.parent_id or a.permission_id = b.permission_id)";
		return sql;
	}

	/**
	 * Uses the same join as getAllA2PermissionIdSql but returns ID, parent, level and the
	 * is_permission flag under the aliases that getAllA2Permission reads.
	 */
	private String getAllA2PermissionSql() {
		String sql = "";
		sql = sql + " select distinct a.permission_id as pid, a.parent_id as prid, a.level as level, a.is_permission as ispermission  from permission a,(select * from permission where 1=1 and (" + getPemissionsContion("permission") + ")) b ";
		sql = sql + " where (a.permission_id=b.parent_id or a.permission_id = b.permission_id)";
		return sql;
	}

	/**
	 * Lists the configured permissions and their parents as PermissionVO, optionally narrowed by
	 * an ID prefix and by the is_permission flag. start and size are passed straight to the paged
	 * query.
	 */
	public Collection<PermissionVO> getAllA2Permission(String permissionId, boolean isPermission, int start, int size) throws ServerActionException {
		String sql = "";
		sql = sql + " select distinct a.permission_id as pid, a.parent_id as prid, a.level as level, a.is_permission as ispermission  from permission a,(select * from permission where 1=1 and (" + getPemissionsContion("permission") + ")) b ";
		sql = sql + " where (a.permission_id=b.parent_id or a.permission_id = b.permission_id)";

		Map<String, Object> map = new HashMap<String, Object>();
		// A null or blank permissionId adds no filter; otherwise " ab" becomes the LIKE pattern
		// "ab%".
		if (permissionId != null && !permissionId.trim().equals("")) {
			map.put("PID", permissionId.trim() + "%");
			sql += " and a.permission_id like :PID ";
		}
		if (isPermission) {
			map.put("PERMISSION_NODE", true);
			sql += " and a.is_permission =:PERMISSION_NODE ";
		}
		Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, start, size);
		// A null result from the server query is passed on as null, not as an empty list.
		if (list == null) {
			return null;
		}
		ArrayList<PermissionVO> result = new ArrayList<PermissionVO>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
			String permissionid = (String) objs.get("pid");
			String parentId = (String) objs.get("prid");
			// The casts expect the driver to return is_permission as Boolean and level as Short.
			// Other types throw ClassCastException, and a null in either column fails on unboxing.
			boolean permission = (Boolean) objs.get("ispermission");
			int level = (Short) objs.get("level");
			PermissionVO pr = new PermissionVO();
			pr.setLevel(level);
			pr.setParentId(parentId);
			pr.setPermissionId(permissionid);
			pr.setPermission(permission);
			result.add(pr);
		}
		return result;
	}

	/*
	 * 由角色查找相应的权限
	 */
	public Collection<PermissionVO> findPermissionsByRole(String roleId, int firstIndex, int length) throws ServerActionException {
		// Joins the role's role_permission rows to Permission, keeping only permissions in the
		// configured set, and pages the result with firstIndex and length.
		String sql = "select p.permission_id  as pid,p.parent_id as prid ,p.level,p.is_permission as ispermission  from Permission p,role_permission rp  where p.permission_id=rp.permission_id and rp.role_id=:ROLDID";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ROLDID", roleId);
		sql += " and p.permission_id in (" + getAllA2PermissionIdSql() + ")";
		Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, firstIndex, length);
		if (list == null) {
			return null;
		}
		ArrayList<PermissionVO> result = new ArrayList<PermissionVO>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
			String permissionid = (String) objs.get("pid");
			String parentId = (String) objs.get("prid");
			boolean permission = (Boolean) objs.get("ispermission");
			int level = (Short) objs.get("level");
			PermissionVO pr = new PermissionVO();
			pr.setLevel(level);
			pr.setParentId(parentId);
			pr.setPermissionId(permissionid);
			pr.setPermission(permission);
			result.add(pr);
		}
		return result;
	}

	/*
	 * 获得角色指定的缺省权限
	 */
	public Collection<RolePermissionVO> getDefaultRolePermission(String roleId) throws ServerActionException {
		// A null or empty roleId returns null without a query; the check does not trim, so a blank
		// roleId is still queried.
		if (roleId != null && !"".equals(roleId)) {
			String sql = " select role_id,permission_id from role_permission " +
					"     where role_id = :ROLEID and permission_id not in (" + getAllA2PermissionIdSql() + ")";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ROLEID", roleId);
			// The query is not paged by the caller; it passes the full int range as bounds, as the
			// other unpaged queries here do.
			Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
			if (list == null) {
				return null;
			}
			ArrayList<RolePermissionVO> array = new ArrayList<RolePermissionVO>();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Map obj = (Map) iter.next();
				String permissionId = (String) obj.get("permission_id");

				RolePermissionVO vo = new RolePermissionVO();
				RolePermissionPK pk = new RolePermissionPK();
				pk.setRoleId(roleId);
				pk.setPermissionId(permissionId);
				vo.setPk(pk);
				array.add(vo);

			}
			return array;
		}
		return null;
	}

	/*
	 * 由权限ID查询权限
	 */
	public Collection<PermissionListResult> findPermissionsById(String input, String language, int firstIndex, int length) throws ServerActionException {
		// Always filters on is_permission, so ID searches never return grouping rows.
		return findPermissionsWithLanguage(input, true, language, firstIndex, length);
	}

	public int getPermissionsByIdCount(String input) throws ServerActionException {
		return getPermissionsCount(input, true);
	}

	public Collection<PermissionListResult> findAllPermissionWithLanguage(boolean isPermission, String language, int firstIndex, int length) throws ServerActionException {
		return findPermissionsWithLanguage(null, isPermission, language, firstIndex, length);
	}

	public int getAllPermissionCount(boolean isPermission) throws ServerActionException {
		return getPermissionsCount(null, isPermission);
	}

	private List findPermissionsWithLanguage(String permissionId, boolean isPermission, String language, int firstIndex, int maxLength) throws ServerActionException {
		// The language condition joins the descriptions (as RoleDao's does), so a permission
		// with no description in that language is listed too, as the count counts it.
		String sql = "select per.permissionId, per_des.permissionName,  per_des.description from (select permission_id as 'permissionId',is_permission from Permission) per left join  (select permission_id as 'permissionId',per_des.pname as 'permissionName',language,pd as description from per_des) per_des   on per.permissionId = per_des.permissionId and per_des.language = :LANGUAGE where 1=1 ";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("LANGUAGE", language);
		// Applies the same prefix rule as the count, so " ab" and "ab" give the same rows and the
		// same total.
		if (permissionId != null && !permissionId.trim().equals("")) {
			map.put("PID", permissionId.trim() + "%");
			sql += " and per.permissionId like :PID ";
		}
		if (isPermission) {
			map.put("PERMISSION_NODE", true);
			sql += " and per.is_permission =:PERMISSION_NODE ";
		}
		// Limits the list to the configured set and its parents, as getPermissionsCount does.
		sql += " and per.permissionId in (" + getAllA2PermissionIdSql() + ")";
		Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, firstIndex, maxLength);
		if (list == null) {
			return null;
		}
		ArrayList<PermissionListResult> result = new ArrayList<PermissionListResult>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
			String permissionid = (String) objs.get("permissionId");
			// Because of the left join, permissionName and description are null for a permission
			// with no text in the requested language.
			String permissionName = (String) objs.get("permissionName");
			String description = (String) objs.get("description");
			PermissionListResult pr = new PermissionListResult();
			pr.setDescription(description);
			pr.setPermissionId(permissionid);
			pr.setPermissionName(permissionName);
			result.add(pr);
		}
		return result;
	}

	/**
	 * Counts with the same prefix, leaf and configured-set filters as findPermissionsWithLanguage.
	 */
	private int getPermissionsCount(String permissionId, boolean isPermission) throws ServerActionException {
		// Has no language join, so the total does not depend on the client language; it still
		// matches the list's row count because that join is a left join on IDs.
		String sql = "select count(*) from Permission where 1=1 ";
		Map<String, Object> map = new HashMap<String, Object>();
		if (permissionId != null && !permissionId.trim().equals("")) {
			map.put("PID", permissionId.trim() + "%");
			sql += " and permission_id like :PID ";
		}
		if (isPermission) {
			map.put("PERMISSION_NODE", true);
			sql += " and is_permission =:PERMISSION_NODE ";
		}
		sql += " and permission_id in (" + getAllA2PermissionIdSql() + ")";
		return CompanySettingServerActionManager.getInstance().getAppDataCountBySql(sql, map);
	}

	public Collection<String> findPermissionsByUser(String userName) throws ServerActionException {
		// Follows user to user_role to role to role_permission to Permission and returns each
		// distinct permission ID the user holds through any role, limited to the configured set.
		String sql = " select distinct p.permission_id as pid from Permission p,role r,bizbox_user u,role_permission rp,user_role ur where u.username=ur.username and ur.role_id=r.role_id and r.role_id=rp.role_id and rp.permission_id=p.permission_id and u.username=:USERNAME";
		Map map = new HashMap();
		map.put("USERNAME", userName);

		sql += " and p.permission_id in (" + getAllA2PermissionIdSql() + ")";

		Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		ArrayList<String> result = new ArrayList<String>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map obj = (HashMap) iter.next();
			String pid = (String) obj.get("pid");
			result.add(pid);
		}
		return result;
	}

	public Collection<String> findPermissionsBySelf() throws ServerActionException {
		String sql = " select distinct p.permission_id as pid from Permission p,role r,bizbox_user u,role_permission rp,user_role ur where u.username=ur.username and ur.role_id=r.role_id and r.role_id=rp.role_id and rp.permission_id=p.permission_id and u.username=:USERNAME";
		Map map = new HashMap();
		// Same query as findPermissionsByUser, with the user name taken from the client session.
		map.put("USERNAME", ClientContext.getUserName());

		sql += " and p.permission_id in (" + getAllA2PermissionIdSql() + ")";
		Collection<Map> list = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		ArrayList<String> result = new ArrayList<String>();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map obj = (HashMap) iter.next();
			String pid = (String) obj.get("pid");
			result.add(pid);
		}
		return result;
	}
}
