/*
 * Manages preventive action requests (PARs), keyed by a PAR number string, and their items, keyed
 * by a Long item number and linked to a PAR through the item's parNumber. Header records pass
 * through PVFactory between VO and PO, while items are handed in as POs. Most list queries come in
 * pairs: a paged find that returns VOs and a count built from the same HQL conditions, so a caller
 * can show one page and the overall total. getMaxParNumber returns the highest existing number
 * under the current year's prefix.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PreventiveActionRequest;
import bb.access.po.PreventiveActionRequestItem;
import bb.common.DBAccessException;
import bb.common.PreventiveActionRequestItemVO;
import bb.common.PreventiveActionRequestVO;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PARDao extends BaseDao
{

    public PARDao(BB2Account account)
    {
        super(account);
    }
    
    
    public PreventiveActionRequestVO addPAR(PreventiveActionRequestVO par) throws DBAccessException
    {	
    	PreventiveActionRequest po = (PreventiveActionRequest) PVFactory.getInstance().getPO(par);
        // The PAR number is passed to add as the key, and the PO that add returns, not the input,
        // is converted back.
        po = (PreventiveActionRequest) add(po, po.getParNumber());
        return (PreventiveActionRequestVO) PVFactory.getInstance().getVO(po);
        
    }
    
    public void deletePAR(String parNumber) throws DBAccessException
    {
    	deletePO(PreventiveActionRequest.class, parNumber);
    }
    
    public void updatePAR(PreventiveActionRequestVO par) throws DBAccessException
    {
    	PreventiveActionRequest po = (PreventiveActionRequest) PVFactory.getInstance().getPO(par);
        update(po);
    }
    
    public void updateParItem(PreventiveActionRequestItem parItemPo)  throws DBAccessException{
        update(parItemPo);
    }
    
    public void addParItem(PreventiveActionRequestItem parItemPo)  throws DBAccessException{
    	// Each item row is added under its own item number, and add's return value is ignored.
    	add(parItemPo, parItemPo.getParItemNumber());
    }
    
    public void deleteParItem(Long parItemNumber) throws DBAccessException
    {
    	deletePO(PreventiveActionRequestItem.class, parItemNumber);
    }
    
    public PreventiveActionRequestItem getParDocPOByPk(Long pk) throws DBAccessException
    {
        return (PreventiveActionRequestItem) findPoByPk(PreventiveActionRequestItem.class, pk);
    }
    
   /**
    * Matches parNumber exactly, with no ordering or paging; findPARItemsByPAR matches by prefix
    * instead.
    */
   public List<PreventiveActionRequestItemVO> getPARItemsByPARNumber(String parNumber) throws DBAccessException{
        
        String hql = "from PreventiveActionRequestItem as item where item.parNumber = :PARNUMBER";
        Map map = new HashMap();
        map.put("PARNUMBER", parNumber);
        return  PVFactory.getInstance().getVOList(query(hql, map));
    }
    
 	public String getMaxParNumber() throws DBAccessException
 	{
 		// Takes characters 2 to 3 of the year string, which for a four-digit year are its last two
 		// digits.
 		String yy = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
 		
 		// Sorting in descending string order puts the greatest matching number first, and
 		// queryObject's result is cast to String. This ranks numbers correctly only while every
 		// numeric suffix has the same number of digits.
 		String hql = "select par.parNumber from PreventiveActionRequest par "
 				+ " where par.parNumber like  :PAR "
 				+ " order by par.parNumber DESC";
 		Map map = new HashMap();
 		// The like pattern is PAR, then the two year digits, then %, so only numbers under this
 		// year's prefix qualify.
 		map.put("PAR", "PAR" + yy + "%");
 		return (String)queryObject(hql, map);
 	}

 	public boolean isParExistChecker(String parNumber) throws DBAccessException
 	{
 		String hql = "select count(*) from PreventiveActionRequest par "
 				+ " where par.parNumber = :PARNUMBER ";
 		Map map = new HashMap();
 		map.put("PARNUMBER", parNumber);
 		return isExist(hql, map);
 	}
 	
    /**
     * Returns every PAR, paged and in ascending PAR-number order, as VOs; getAllPARsCount gives
     * the total through getObjectCount on the entity name.
     */
    public List findAllPars(int startIndex, int length) throws DBAccessException {
        String hql = "from PreventiveActionRequest as par order by par.parNumber ASC";
        return PVFactory.getInstance().getVOList(query(hql, startIndex, length));
    }

    public int getAllPARsCount() throws DBAccessException {
        return getObjectCount("PreventiveActionRequest");
    }
    
    public PreventiveActionRequestVO findPARByPk(String parNumber) throws DBAccessException {
    	return (PreventiveActionRequestVO) findByPk(PreventiveActionRequest.class, parNumber);
    }
    
    /**
     * A PAR is due when its dueDate is strictly before the current JVM time and its status is
     * OPEN. The parameter key is STATUSE in both this query and its count.
     */
    public List findDuePARs(int startIndex, int length) throws DBAccessException {
        String hql = "from PreventiveActionRequest as par where par.dueDate< :DATE "
        		   + " and par.status= :STATUSE order by par.parNumber asc";
        Map map = new HashMap();
        map.put("DATE", new Date(System.currentTimeMillis()));
        map.put("STATUSE", "OPEN");
        return PVFactory.getInstance().getVOList(query(hql, map, startIndex, length));
    }
   
    public int getDuePARsCount() throws DBAccessException {
        String hql = "select count(*) from PreventiveActionRequest as par "
        		   + "where par.dueDate< :DATE and par.status= :STATUSE";
        Map map = new HashMap();
        map.put("DATE", new Date(System.currentTimeMillis()));
        map.put("STATUSE", "OPEN");
        return getCount(hql, map);
    }
    
    public List findPARsByQp(String qpName, int startIndex, int length) throws DBAccessException {
    	// Treats qpName as a prefix of the PAR number, so QP1 matches numbers starting QP1,
    	// including those starting QP10.
    	String hql = "from PreventiveActionRequest as par where par.parNumber like :QP";
    	Map map = new HashMap();
        map.put("QP", qpName + "%");
    	return PVFactory.getInstance().getVOList(query(hql, map, startIndex, length));
    }
    
    public int getPARsCountByQp(String qpName) throws DBAccessException {
    	String hql = "select count(*) from PreventiveActionRequest as par where par.parNumber like :QP";
    	Map map = new HashMap();
        map.put("QP", qpName + "%");
    	return getCount(hql, map);
    }
    
    public List findOpenPARs(int startIndex, int length) throws DBAccessException {
        String hql = "from PreventiveActionRequest as par where par.status= :STATUS";
        Map map = new HashMap();
        map.put("STATUS", "OPEN");
        return PVFactory.getInstance().getVOList(query(hql, map, startIndex, length));
    }
    
    public int getOpenPARsCount() throws DBAccessException {
        String hql = "select count(*) from PreventiveActionRequest as par where par.status= :STATUS";
        Map map = new HashMap();
        map.put("STATUS", "OPEN");
        return getCount(hql, map);
    }
    
    /**
     * Null or blank arguments add no filter. partNumber is a prefix match: it is tested trimmed
     * but bound untrimmed with % appended. partType is trimmed and upper-cased for an exact match,
     * and ALL in any case skips it, so " pcb " binds as PCB.
     */
    public List findPARsByPn(String partNumber, String partType, int startIndex, int length)
    					 throws DBAccessException {   

    	String hql = "from PreventiveActionRequest as par where 1=1 ";
        Map map = new HashMap();

        if (partNumber != null && !partNumber.trim().equals("")) {
            hql += " and par.partNumber like :PN";
            map.put("PN", partNumber + "%");
        }
        if (partType != null && !partType.trim().equals("")
                && !partType.trim().equalsIgnoreCase("ALL")) {
            hql += " and par.partType = :PA";
            map.put("PA", partType.trim().toUpperCase());
        }
		return PVFactory.getInstance().getVOList(query(hql, map, startIndex, length));
    }
    
    /**
     * Applies the same conditions as findPARsByPn, so the count equals that query's total across
     * all pages.
     */
    public int getPARsCountByPn(String partNumber, String partType) throws DBAccessException {
    	String hql = "select count(*) from PreventiveActionRequest as par where 1=1 ";
        Map map = new HashMap();

        if (partNumber != null && !partNumber.trim().equals("")) {
            hql += " and par.partNumber like :PN";
            map.put("PN", partNumber + "%");
        }
        if (partType != null && !partType.trim().equals("")
                && !partType.trim().equalsIgnoreCase("ALL")) {
            hql += " and par.partType = :PA";
            map.put("PA", partType.trim().toUpperCase());
        }
		return getCount(hql, map);
    }
    
    /**
     * Extends findPARsByPn with a customerId prefix match against departmentId and an inclusive
     * dateEntered range; either bound may be null to leave that side open.
     */
    public List findPARsBy(String partNumber, String partType, 
			String customerId, Date fromDate, Date toDate,
			int startIndex, int length) throws DBAccessException {
    	String hql = "from PreventiveActionRequest as par where 1=1";
		Map map = new HashMap();

		if (partNumber != null && !partNumber.trim().equals("")) {
			hql += " and par.partNumber like :PN";
			map.put("PN", partNumber + "%");
		}
		if (partType != null && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and par.partType = :PA";
			map.put("PA", partType.trim().toUpperCase());
		}
		if (customerId != null && !customerId.trim().equals("")) {
			hql += " and par.departmentId like  :CUSTOMERID";
			map.put("CUSTOMERID", customerId + "%");
		}
		if (fromDate != null) {
			hql += " and par.dateEntered >= :DATEENTERED";
			// Converted to a java.sql.Date with the same millisecond value before binding.
			map.put("DATEENTERED", new java.sql.Date(fromDate.getTime()));
		}
		if (toDate != null) {
			hql += " and par.dateEntered <=:TODATE";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		return PVFactory.getInstance().getVOList(query(hql, map, startIndex, length));
	}
    
    /**
     * Applies exactly the conditions of findPARsBy and adds no status condition, so PARs of any
     * status are counted.
     */
    public int getOpenPARsCountBy(String partNumber, String partType, String customerId,
    							  Date fromDate, Date toDate)
    							  throws DBAccessException {
		String hql = "select count(*) from PreventiveActionRequest as par where 1=1 ";
		Map map = new HashMap();

		if (partNumber != null && !partNumber.trim().equals("")) {
			hql += " and par.partNumber like :PN";
			map.put("PN", partNumber + "%");
		}
		if (partType != null && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and par.partType = :PA";
			map.put("PA", partType.trim().toUpperCase());
		}
		if (customerId != null && !customerId.trim().equals("")) {
			hql += " and par.departmentId like  :CUSTOMERID";
			map.put("CUSTOMERID", customerId + "%");
		}
		if (fromDate != null) {
			hql += " and par.dateEntered >= :DATEENTERED";
			map.put("DATEENTERED", new java.sql.Date(fromDate.getTime()));
		}
		if (toDate != null) {
			hql += " and par.dateEntered <=:TODATE";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		return getCount(hql, map);
	}
    
    /**
     * Prefix match, so PAR1 also returns the items of PAR10 and PAR11; getPARItemsByPAR counts the
     * same set.
     */
    public List findPARItemsByPAR(String parNumber) throws DBAccessException{
    	String hql = "from PreventiveActionRequestItem as item where item.parNumber like  :PARNUMBER";
		Map map = new HashMap();
		map.put("PARNUMBER", parNumber + "%");
		return PVFactory.getInstance().getVOList(query(hql, map));
    }
    
    public int getPARItemsByPAR(String parNumber) throws DBAccessException{
    	String hql = "select count(*) from PreventiveActionRequestItem as item where item.parNumber like  :PARNUMBER";
		Map map = new HashMap();
		map.put("PARNUMBER", parNumber + "%");
		return getCount(hql, map);
    }

}
