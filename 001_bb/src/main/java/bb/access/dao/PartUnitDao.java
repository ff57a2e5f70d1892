/*
 * Adds PartUnit rows through the inherited add, keyed by each row's own pk, and removes them in
 * bulk by part number and part type.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartUnit;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartUnitVO;
import bb.common2.BB2Account;

import java.util.HashMap;

/**
 * Store the relationship between the part and the unit
 */
public class PartUnitDao extends BaseDao {

	public PartUnitDao(BB2Account acct) {
		super(acct);
	}
	
	public void addPartUnit(PartUnitVO pvo) throws DBAccessException {
		PartUnit pu = (PartUnit)PVFactory.getInstance().getPO(pvo);
		add(pu, pu.getPk());
	}
	/**
	 * One HQL delete removes every PartUnit whose embedded pk matches both fields, without loading
	 * the rows.
	 */
	public void deletePartUnit(PartPK parPK) throws DBAccessException {
		String hql = "delete from PartUnit pu " +
				" where pu.pk.partNumber = :PN and pu.pk.partType = :PA ";
		HashMap values = new HashMap();
		values.put("PN", parPK.getPartNumber());
		values.put("PA", parPK.getPartType());
		update(hql, values);
	}	
	
}
