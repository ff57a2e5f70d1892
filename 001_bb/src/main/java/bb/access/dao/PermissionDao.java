/*
 * Persists and pages three kinds of access-control records, Permission, PermissionMethod and
 * EjbMethod, plus a paged read of LogMethod. Write methods turn the incoming VO into a persistent
 * object through PVFactory and hand it to the BaseDao add, update or delete. Read methods come in
 * pairs: a paged find converting results back into VOs, and a count using the same entity and
 * where clause so callers can compute page totals.
 */
package bb.access.dao;

import bb.access.po.EjbMethod;
import bb.access.po.LogMethod;
import bb.access.po.PVFactory;
import bb.access.po.Permission;
import bb.access.po.PermissionMethod;
import bb.common.DBAccessException;
import bb.common.EjbMethodVO;
import bb.common.PermissionMethodPK;
import bb.common.PermissionMethodVO;
import bb.common.PermissionVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class PermissionDao extends BaseDao {

	public PermissionDao(BB2Account account) {
		super(account);
	}

	public void addPermission(PermissionVO permissionVo) throws DBAccessException{
		Permission po = (Permission)PVFactory.getInstance().getPO(permissionVo);
		// The second argument is the record's own key, taken from the converted PO; permissions
		// and EJB methods pass their ids the same way.
		add(po, po.getPermissionId());
	}
	
	public void deletePermission(PermissionVO permissionVo) throws DBAccessException{
		Permission po = (Permission)PVFactory.getInstance().getPO(permissionVo);
		delete(po);
	}	
	
	public void updatePermission(PermissionVO permissionVo) throws DBAccessException{
		Permission po = (Permission)PVFactory.getInstance().getPO(permissionVo);
		update(po);
	}

	public List findAllPermission(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from Permission";
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, firstIndex, maxLength));
	}

	public int getAllPermissionCount() throws DBAccessException {
		String hql = "select count(*) from Permission";
		return getCount(hql, null);
	}
	
	public PermissionVO getPermissionByPk(String pk) throws DBAccessException {
		// The returned object is cast straight to PermissionVO, so findByPk is relied on to hand
		// back a VO, not the persistent Permission.
		return (PermissionVO) findByPk(Permission.class, pk);
	}	

	public void addPermissionMethod(PermissionMethodVO permissionMethodVo) throws DBAccessException{
		PermissionMethod po = (PermissionMethod)PVFactory.getInstance().getPO(permissionMethodVo);
		// PermissionMethod has a composite key (PermissionMethodPK), so the whole pk object is
		// passed rather than a single id.
		add(po, po.getPk());
	}
	
	public void deletePermissionMethod(PermissionMethodVO permissionMethodVo) throws DBAccessException{
		PermissionMethod po = (PermissionMethod)PVFactory.getInstance().getPO(permissionMethodVo);
		delete(po);
	}	
	
	public void updatePermissionMethod(PermissionMethodVO permissionMethodVo) throws DBAccessException{
		PermissionMethod po = (PermissionMethod)PVFactory.getInstance().getPO(permissionMethodVo);
		update(po);
	}

	public List findAllPermissionMethod(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PermissionMethod";
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, firstIndex, maxLength));
	}

	public int getAllPermissionMethodCount() throws DBAccessException {
		String hql = "select count(*) from PermissionMethod";
		return getCount(hql, null);
	}
	
	public PermissionMethodVO getPermissionMethodByPk(PermissionMethodPK pk) throws DBAccessException {
		return (PermissionMethodVO) findByPk(PermissionMethod.class, pk);
	}	

	// get permission detail by permission_id
	public List findEjbMethodsByPermissionId(String permissionId, int firstIndex, int maxLength) throws DBAccessException {
		// Filters on the permissionId part of the composite key; the value is bound as the named
		// parameter PERMISSION_ID instead of being concatenated into the HQL.
		String hql = "from PermissionMethod pm where pm.pk.permissionId = :PERMISSION_ID ";
		HashMap map = new HashMap();
		map.put("PERMISSION_ID", permissionId);
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, map, firstIndex, maxLength));
	}	

	public int getEjbMethodsByPermissionIdCount(String permissionId) throws DBAccessException {
		// Must keep the same where clause as findEjbMethodsByPermissionId, or the count will not
		// match the rows the paged query can return.
		String hql = "select count(*) from PermissionMethod pm where pm.pk.permissionId = :PERMISSION_ID ";
		HashMap map = new HashMap();
		map.put("PERMISSION_ID", permissionId);
		return getCount(hql, map);
	}	

	public void addEjbMethod(EjbMethodVO ejbMethodVo) throws DBAccessException{
		EjbMethod po = (EjbMethod)PVFactory.getInstance().getPO(ejbMethodVo);
		add(po, po.getMethodId());
	}
	
	public void deleteEjbMethod(EjbMethodVO ejbMethodVo) throws DBAccessException{
		EjbMethod po = (EjbMethod)PVFactory.getInstance().getPO(ejbMethodVo);
		delete(po);
	}	
	
	public void updateEjbMethod(EjbMethodVO ejbMethodVo) throws DBAccessException{
		EjbMethod po = (EjbMethod)PVFactory.getInstance().getPO(ejbMethodVo);
		update(po);
	}

	// find all methods
	public List findAllMethod(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from EjbMethod";
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, firstIndex, maxLength));
	}	

	public int getAllMethodsCount() throws DBAccessException {
		String hql = "select count(*) from EjbMethod";
		return getCount(hql, null);
	}	

	// get ejb's methods
	public List findMethodsByEjbName(String ejbName, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from EjbMethod em where em.ejbName = :EJB_NAME ";
		HashMap map = new HashMap();
		map.put("EJB_NAME", ejbName);
		// Unlike the other finders here, this one calls query instead of queryWithOutOrderBy.
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}	

	public int getMethodsCountByEjbName(String ejbName) throws DBAccessException {
		String hql = "select count(*) from EjbMethod em where em.ejbName = :EJB_NAME ";
		HashMap map = new HashMap();
		map.put("EJB_NAME", ejbName);
		return getCount(hql, map);
	}	

	// find logmethod
	public List<LogMethod> findAllLogMethod(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from LogMethod";
		HashMap map = new HashMap();
		return query(hql, map, firstIndex, maxLength);
	}

}
