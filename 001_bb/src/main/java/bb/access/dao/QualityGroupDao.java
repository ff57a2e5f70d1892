/*
 * Provides add, delete, update, lookup, paging, counting and login queries for QualityGroup
 * records, passing each one to BaseDao helpers. Value objects are turned into persistent objects
 * through the PVFactory singleton before writes. Most reads turn results back into value objects.
 * Records are keyed by a QualityGroupPK that holds a user name and an add id, which the HQL
 * queries reach as pk.userName and pk.addId.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.QualityGroup;
import bb.common.DBAccessException;
import bb.common.QualityGroupPK;
import bb.common.QualityGroupVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * DB Quality Register Table Management data Access Object
 * 
 *
 */
public class QualityGroupDao extends BaseDao {

	private static Logger logger = Logger.getLogger(QualityGroupDao.class);

	public QualityGroupDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	/**
	 * Adds a new Quality Group user into the DB.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public QualityGroupVO addQualityGroup(QualityGroupVO vo) throws DBAccessException {
		// The VO is converted to a PO, and the PO's own key is passed to add; the caller's vo is
		// returned as given, not a reloaded copy.
		QualityGroup po = (QualityGroup) PVFactory.getInstance().getPO(vo);
		add(po, po.getPk());
		return vo;
	}

	/**
	 * 
	 * delete a quality group user from db.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void deleteQualityGroup(QualityGroupVO vo) throws DBAccessException {
		deletePO(QualityGroup.class, vo.getPk());
	}

	/**
	 * Updates a Quality Group user in the DB.
	 * 
	 * @param vo
	 * @return QualityGroupVO
	 * @throws DBAccessException
	 */
	public QualityGroupVO updateQualityGroup(QualityGroupVO vo) throws DBAccessException {
		// The stored PO is loaded under the VO's key before the VO fields are copied onto it, so
		// update writes to the row found for that key.
		QualityGroup po = findQualityGroupPoByPk(vo.getPk());
		PVFactory.getInstance().copyVOToPO(vo, po);
		update(po);
		return vo;
	}

	/**
	 * Gets a Quality Group user by a given key.
	 * 
	 * @param pk
	 * @return QualityGroupVO
	 * @throws DBAccessException
	 */
	public QualityGroupVO findQualityGroupByPk(QualityGroupPK pk) throws DBAccessException {
		return (QualityGroupVO) findByPk(QualityGroup.class, pk);
	}

	/**
	 * check user login.
	 * 
	 * @param userName
	 * @param password
	 * @return
	 * @throws DBAccessException
	 */
	public QualityGroup loginUser(String userName, String password) throws DBAccessException {
		// User name and password are bound as named parameters; the result is a QualityGroup PO,
		// not a VO as in findQualityGroupByPk.
		String hql = "from QualityGroup qg where qg.pk.userName = :USER_NAME  and qg.password = :PASSWORD ";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_NAME", userName);
		map.put("PASSWORD", password);
		return (QualityGroup) getPo(hql, map);
	}

	/**
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public QualityGroup findQualityGroupPoByPk(QualityGroupPK pk) throws DBAccessException {
		return (QualityGroup) findPoByPk(QualityGroup.class, pk);
	}

	public int getAllQualityGroupsCount() throws DBAccessException {
		return getObjectCount("QualityGroup");
	}

	/**
	 * 
	 * get all Quality Group users from db.
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findAllQualityGroups(int firstIndex, int maxLength) throws DBAccessException {

		// Ordering by addId fixes the row order, so firstIndex and maxLength pick a repeatable
		// window that is then converted to VOs.
		String hql = "from QualityGroup qg order by qg.pk.addId asc";
		return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
	}

	/**
	 * Check if the user name and add id are in use.
	 * 
	 * @param userName
	 * @param addId
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isQualityGroupExist(String userName, String addId) throws DBAccessException {
		// Both key parts must match, so an existing user name with a different add id counts as
		// not in use.
		String hql = "select count(*) from QualityGroup as qg where qg.pk.userName=:USERNAME and qg.pk.addId=:ADDID ";
		HashMap map = new HashMap();
		map.put("USERNAME", userName);
		map.put("ADDID", addId);

		return isExist(hql, map);
	}
}
