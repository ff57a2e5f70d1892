/*
 * Manages a part's picture rows, matched by part number and part type, and tracks which row
 * carries the main-picture flag. Lookups return either persistent PartPicture rows or
 * PartPictureVO copies made by PVFactory, and the add, update and delete methods accept either
 * form. autosetMainPicture runs a count query first and flags the tallest picture only when no
 * flagged row exists. resetMainPartPicture clears the flag on every picture of the part with a
 * bulk update before setting it on the chosen one.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartPicture;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PartPictureDao extends SgDao {

	public PartPictureDao(BB2Account acct) {
		super(acct);
	}
	/**
	 * Returns every picture of the exact part as VOs, with no ordering in the query.
	 */
	public List findPartPicturesByPk(PartPK pk) throws DBAccessException {
		String hql = "from PartPicture as pic where pic.partNumber = :PART_NUMBER" +
				" and pic.partType = :PART_TYPE ";
		HashMap vs = new HashMap();
		vs.put("PART_NUMBER", pk.getPartNumber());
		vs.put("PART_TYPE", pk.getPartType());
		return PVFactory.getInstance().getVOList(query(hql, vs));
	}
	public PartPictureVO getBigPartPicture(PartPK pk) throws DBAccessException {
		return (PartPictureVO)PVFactory.getInstance().getVO(getBigPartPicturePO(pk));		
	}
	/**
	 * Sorting by height descending puts the tallest picture first; both getBigPartPicture and
	 * autosetMainPicture rely on this row.
	 */
	private PartPicture getBigPartPicturePO(PartPK pk) throws DBAccessException {
		String hql = "from PartPicture where partNumber = :PART_NUMBER and partType = :PART_TYPE order by height desc";
		HashMap vs = new HashMap();
		vs.put("PART_NUMBER", pk.getPartNumber());
		vs.put("PART_TYPE", pk.getPartType());
		return (PartPicture)queryObject(hql, vs);		
	}
	public PartPictureVO getMainPartPicture(PartPK pk) throws DBAccessException {
		// The query has no ordering, so with more than one flagged row the choice among them is
		// not set here.
		String hql = "from PartPicture where partNumber = :PART_NUMBER and partType = :PART_TYPE and mainPicture=1";
		HashMap vs = new HashMap();
		vs.put("PART_NUMBER", pk.getPartNumber());
		vs.put("PART_TYPE", pk.getPartType());
		return (PartPictureVO)PVFactory.getInstance().getVO((PartPicture)queryObject(hql, vs));		
	}
	/**
	 * Counts the part's flagged rows and passes the count query to isExist.
	 */
	public boolean hasMainPartPicture(PartPK pk) throws DBAccessException {
		String hql = "select count(*) from PartPicture where partNumber = :PART_NUMBER and partType = :PART_TYPE and mainPicture=1";
		HashMap vs = new HashMap();
		vs.put("PART_NUMBER", pk.getPartNumber());
		vs.put("PART_TYPE", pk.getPartType());
		return isExist(hql, vs);		
	}	
	public void addPartPicture(PartPictureVO pvo) throws DBAccessException {
		PartPicture po = (PartPicture)PVFactory.getInstance().getPO(pvo);
		add(po, po.getIi());
	}
	public void addPartPicturePO(PartPicture po) throws DBAccessException {
		add(po, po.getIi());
	}	
	public void updatePartPicture(PartPictureVO pvo) throws DBAccessException {
		PartPicture po = (PartPicture)PVFactory.getInstance().getPO(pvo);
		update(po);
	}
	public void updatePartPicture(PartPicture po) throws DBAccessException {
		update(po);
	}	
	/**
	 * A single bulk HQL update sets mainPicture to 0 on every picture of the part without loading
	 * the rows.
	 */
	public void clearMainPictureFlag(PartPK pk) throws DBAccessException {
		String hql = "update PartPicture set mainPicture=0 where partNumber=:PN and partType=:PA";
		HashMap vs = new HashMap();
		vs.put("PN", pk.getPartNumber());
		vs.put("PA", pk.getPartType());
		update(hql,vs);
	}	
	/**
	 * Does nothing when a main picture already exists or the part has no pictures; otherwise it
	 * flags the tallest picture and saves it.
	 */
	public void autosetMainPicture(PartPK pk) throws DBAccessException {
		if (!this.hasMainPartPicture(pk)) {
			PartPicture po = this.getBigPartPicturePO(pk);
			if (po!=null) {
				po.setMainPicture(true);
				this.updatePartPicture(po);
			}
		}
	}
	/**
	 * Clearing first and flagging second leaves the chosen picture as the part's only flagged one;
	 * the reverse order would wipe the new flag. An id with no row does nothing.
	 */
	public void resetMainPartPicture(Long ii) throws DBAccessException {
		PartPicture po = this.getPartPicturePOByPK(ii);
		if (po!=null) {
			// The part key is rebuilt from the loaded row, so the caller supplies only the picture
			// id.
			PartPK pk = new PartPK(po.getPartNumber(), po.getPartType());
			this.clearMainPictureFlag(pk);
			po.setMainPicture(true);
			this.updatePartPicture(po);
		}
	}	
	public PartPicture getPartPicturePOByPK(Long ii) throws DBAccessException {
		return (PartPicture)findPoByPk(PartPicture.class, ii);
	}
	public void deletePartPicture(PartPicture po) throws DBAccessException {
		delete(po);
	}
	public void deletePartPictureVO(PartPictureVO vo) throws DBAccessException {
		PartPicture po = (PartPicture)PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	/**
	 * Check if the part has any picture
	 * @param pk
	 * @return
	 */
	public boolean doesPartHavePic(PartPK pk) throws DBAccessException {
		String hql = "select count(*) from PartPicture pic " +
				" where pic.partNumber = :PN and pic.partType = :PA ";
		HashMap<String,String> values = new HashMap<String,String>();
		values.put("PN", pk.getPartNumber());
		values.put("PA", pk.getPartType());
		return isExist(hql, values);
	}
	/**
	 * A null argument drops the filter and reads every picture. Otherwise the text is trimmed,
	 * upper-cased and used as a prefix, and each row's number and type are upper-cased before
	 * going into the set.
	 */
	public Set<PartPK> getPicturePartPKs(String partNumberLike) throws DBAccessException {
		String hql = " from PartPicture where 1=1 ";
		HashMap values = new HashMap();
		if (partNumberLike!=null) {
			values.put("PN", partNumberLike.trim().toUpperCase()+"%");
			hql = hql + " and partNumber like :PN";
		} 
		List list = query(hql, values);
		Set<PartPK> result = new HashSet<PartPK>();
		if (list!=null) { 
			Iterator it = list.iterator();
			while(it.hasNext()) {
				PartPicture item = (PartPicture)it.next();
				result.add(new PartPK(item.getPartNumber().toUpperCase(),item.getPartType().toUpperCase()));
			}
		}
		return result;
	}
	public List<PartPK> findPartPictureByPartPKs(Date fromDate, Date toDate) throws DBAccessException {
		List<PartPK> result = new ArrayList<PartPK>();
		String hql = "select partNumber,partType from PartPicture where 1=1 ";
		HashMap values = new HashMap();
		// An upper bound alone gives lastChangeDate <= toDate, and both bounds give an inclusive
		// BETWEEN. A fromDate alone, or no dates, adds no date clause, so every picture is
		// returned.
		if (fromDate==null && toDate!=null) {
			hql = hql + " and lastChangeDate <= :TODATE";
			values.put("TODATE", toDate);
		} else if (fromDate!=null && toDate!=null) {
			hql = hql + " and lastChangeDate between :FROMDATE and :TODATE";
			values.put("FROMDATE", fromDate);
			values.put("TODATE", toDate);
		} 
		// Selecting two columns makes each row an Object array of partNumber then partType.
		// Nothing removes repeats, so a part with three matching pictures appears three times.
		List list = query(hql,values);
		if (list!=null && list.size()>0) {
			Iterator it = list.iterator();
			while(it.hasNext()) {
				Object obj[] = (Object [])it.next();
				String partNumber = (String)obj[0]; 
				String partType = (String)obj[1];
				result.add(new PartPK(partNumber,partType));
			}
		}
		return result;
	}
	/**
	 * Uses the same match as findPartPicturesByPk but returns the persistent rows without
	 * converting them.
	 */
	public List<PartPicture> findPartPictureByPartPK(PartPK pk) throws DBAccessException {
		String hql = "from PartPicture where partNumber = :PARTNUMBER and partType = :PARTTYPE ";
		HashMap values = new HashMap();
		values.put("PARTNUMBER", pk.getPartNumber());
		values.put("PARTTYPE", pk.getPartType());
		return query(hql, values);
	}
	
}
