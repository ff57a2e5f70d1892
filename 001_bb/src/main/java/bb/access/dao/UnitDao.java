/*
 * Adds, deletes, updates and looks up units, converting between value objects and persistent
 * objects through PVFactory. Units can also be searched by a name prefix, with a matching count
 * for paging. findUnit and getUnitsCount build the same filter, so a page and its total stay
 * consistent.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Unit;
import bb.common.DBAccessException;
import bb.common.UnitVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class UnitDao extends BaseDao{

    public UnitDao(BB2Account account) {
        super(account);
    }

    public UnitVO addUnit(UnitVO vo) throws DBAccessException {
        Unit po = (Unit) PVFactory.getInstance().getPO(vo);
    	return (UnitVO) PVFactory.getInstance().getVO(addUnitPO(po));
    
    }
    
    private Unit addUnitPO(Unit po) throws DBAccessException {
        return (Unit)add(po,null);
    }
    
    public void deleteUnit(UnitVO vo) throws DBAccessException{
    	// Only the id of the value object is used; the delete goes by key.
    	deleteUnit(vo.getId());
    }
    
    private void deleteUnit(long id) throws DBAccessException {
        deletePO(Unit.class, id);
    }
    
    public UnitVO updateUnit(UnitVO vo) throws DBAccessException{
        Unit po = (Unit) PVFactory.getInstance().getPO(vo);
        update(po);
        return (UnitVO) PVFactory.getInstance().getVO(po);
    }
    
	public UnitVO getUnitByPk(long id) throws DBAccessException {
		return (UnitVO) findByPk(Unit.class, id);
	}

    public Unit getUnitPoByPk(long id) throws DBAccessException {
        return (Unit) findPoByPk(Unit.class, id);
    }

    /**
     * unitName must not be null. It is trimmed first, so " kg " is compared as "kg".
     */
    public boolean isUnitExist(String unitName) throws DBAccessException {
        String hql = "select count(*) from Unit where unitName = :UNITNANE ";
        HashMap map = new HashMap();
        map.put("UNITNANE", unitName.trim());
        return isExist(hql, map);
    }

    public List<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from Unit where 1=1 ";
        HashMap map = new HashMap();
        // A null or blank name means no filter. Otherwise the name, untrimmed, becomes a prefix
        // pattern, and any % or _ in it also acts as a like wildcard.
        if (unitName != null && !unitName.trim().equals("")) {
            hql = hql + " and unitName like :UNITNANE ";
            map.put("UNITNANE", unitName + "%");
        }
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    public int getUnitsCount(String unitName) throws DBAccessException {    
        String hql = "select count(*) from Unit where 1=1 ";
        HashMap map = new HashMap();
        if (unitName != null && !unitName.trim().equals("")) {
            hql = hql + " and unitName like :UNITNANE ";
            map.put("UNITNANE", unitName + "%");
        }
        return getCount(hql, map);
    }
    
}
