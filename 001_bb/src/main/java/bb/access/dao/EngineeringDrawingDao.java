/*
 * Reads and writes engineering drawing records of two kinds, PartDwg and PartDwf, along with their
 * LogPartDwg and LogPartDwf history rows, using the query, count and persistence helpers inherited
 * from BaseDao. Most search methods build an HQL string and a named-parameter map side by side
 * from optional filters, run the query, and copy each returned Object[] row into a result object
 * by column position, so select lists and index reads must stay aligned. Most list searches have a
 * count method that repeats their filters, and each pair must change together to keep paging
 * totals right. Distributor sales-drawing searches instead fill a temporary MySQL table,
 * temp_part_dg, and run native SQL against it, reloading it only when its rows are more than eight
 * seconds old. The remaining methods turn download log rows into chart strings, pie slices and
 * report rows, and keep SetUpUser rows in which state 0 marks a live user and state 1 a deleted
 * one.
 */
package bb.access.dao;

import bb.access.po.BlobParser;
import bb.access.po.LogPartDwf;
import bb.access.po.LogPartDwg;
import bb.access.po.PVFactory;
import bb.access.po.PartDwf;
import bb.access.po.PartDwg;
import bb.access.po.SetUpUser;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DwfOrDwg;
import bb.common.LogPartDwfVO;
import bb.common.LogPartDwgVO;
import bb.common.PartDwfPK;
import bb.common.PartDwfVO;
import bb.common.PartDwfWithPartInfoResult;
import bb.common.PartDwgPK;
import bb.common.PartDwgVO;
import bb.common.PartDwgWithPartInfoResult;
import bb.common.PartPK;
import bb.common.Pie;
import bb.common2.BB2Account;
import bb.common2.CGUserPartsListResult;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;

public class EngineeringDrawingDao extends BaseDao{

	/**
	 * The account goes to BaseDao and is read back through getBB2Account when the distributor
	 * search builds a CatalogDao and the language list builds a CompanySettingsDao, so those
	 * helpers run under the same account.
	 */
	public EngineeringDrawingDao(BB2Account account) {
		super(account);
	}
	
	
	/**
	 * Common methods for PartDwg/PartDwgVO
	 * */
	
	public void addPartDwgLog(LogPartDwg po) throws DBAccessException{
		// The write depends on isNeedLog. When an identical entry by the same user from the same
		// addresses was logged within the last ten minutes, the call does nothing, and no
		// exception signals the skip. Passing null as the second argument to add differs from the
		// drawing inserts, which pass the entity key.
		if(isNeedLog(po)){
			add(po,null);
		}
	}
	
	
	private boolean isNeedLog(LogPartDwg po) throws DBAccessException{
		
		// A row counts as a repeat only when all ten fields match, drawing length included, so
		// downloading another revision or a changed file from the same machine is logged at once.
		// A null field such as a missing MAC address never equals anything in SQL, so such an
		// entry finds no match and is logged every time.
		String hql ="select max(lastChangeDate) from LogPartDwg log " + 
						" where log.partNumber = :PN " + 
						" and log.partType = :TYPE " + 
						" and log.partFrom = :PARTFROM " + 
						" and log.revision = :VERSION " + 
						" and log.action = :ACTION " + 
						" and log.lastChangeUser = :USER " + 
						" and log.wanIp = :WAN_IP " + 
						" and log.lanIp = :LAN_IP " + 
						" and log.macAddress = :MAC_ADDR " + 
						" and log.dwgLength = :DWG_LENGTH ";
			
		HashMap map = new HashMap();
		map.put("PN", po.getPartNumber());
		map.put("TYPE", po.getPartType());
		map.put("PARTFROM",po.getPartFrom());
		map.put("VERSION",po.getRevision());
		map.put("ACTION", po.getAction());
		map.put("USER", po.getLastChangeUser());
		map.put("WAN_IP", po.getWanIp());
		map.put("LAN_IP", po.getLanIp());
		map.put("MAC_ADDR", po.getMacAddress());
		map.put("DWG_LENGTH", po.getDwgLength());
		
		Date date = (Date)this.queryObject(hql, map);
		boolean result = false;
		if(date == null){
			result = true;
		}else{
			// 10 * 60 * 1000 is 600000 ms. With a matching entry at minute 0, a call at minute 5
			// gives 300000 ms and is skipped, while a call at minute 11 gives 660000 ms and is
			// logged. A gap of exactly ten minutes is still skipped because the test is strictly
			// greater. A null max, meaning no match at all, always logs.
			if(new Date().getTime() - date.getTime() > 10 * 60 * 1000){
				result = true;
			}
		}
		
		return result;
	}

	
	/**
	 * Searches log rows newest first, with paging. Each filter applies only when it is non-null
	 * and non-blank after trimming. Part number, source, action, both IPs and the MAC are
	 * upper-cased prefix matches, operator is a prefix match in the case given, and description
	 * matches anywhere. firstIndex and maxLength go to query unchanged, and PVFactory.getVOList
	 * converts the rows it returns.
	 */
	public List findPartDwgLog(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   String description,
			   Date dateFrom,
			   Date dateTo,
			   int firstIndex,
			   int maxLength) throws DBAccessException{
		// The always-true 1=1 lets each optional clause below begin with and, whichever filters
		// are present or absent.
		String hql ="from LogPartDwg log " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and log.partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		// The type filter is an exact, upper-cased match. A value of ALL in any case, including a
		// padded one such as ' all ', turns the filter off.
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and log.partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and log.partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and log.action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and log.lastChangeUser like :OPERATOR ";
			// Only the operator keeps its case: a search for jo becomes the pattern jo%.
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and log.wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and log.lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and log.macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if (description != null && !description.trim().equalsIgnoreCase("")) {
			
			hql += " and log.description like :DESC ";
			// The description is wrapped in % on both sides, so a search for valve matches any
			// description containing valve. It is trimmed but not upper-cased.
			map.put("DESC", "%" + description.trim() + "%");
		}
		// The lower bound moves to 00:00:00 and the upper bound to 23:59:59 of their own days, so
		// passing the same day for both returns every entry of that day. Only the local parameter
		// variables are reassigned; the caller's Date objects are left as they were.
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		// There are three cases. Both bounds give between, which includes both ends; only an upper
		// bound gives <=; only a lower bound gives >=. With neither, no date clause is added.
		// Bounds are bound as java.sql.Timestamp values.
		if(dateFrom != null && dateTo != null){
			hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and log.lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and log.lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}
		// The descending date order is applied before paging, so firstIndex 0 starts at the newest
		// matching entry.
		hql += " order by log.lastChangeDate desc ";
	
		List poList = this.query(hql, map, firstIndex, maxLength);
		
		return PVFactory.getInstance().getVOList(poList);
	}
	
	
	
	
	/**
	 * Repeats every filter of findPartDwgLog, including the day widening, but drops the ordering,
	 * so the count equals the number of rows that search can page through. A filter changed in one
	 * method must be changed in the other.
	 */
	public int getPartDwgLogCount(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   String description,
			   Date dateFrom,
			   Date dateTo) throws DBAccessException{
		String hql ="select count(*) from LogPartDwg log " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and log.partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and log.partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and log.partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and log.action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and log.lastChangeUser like :OPERATOR ";
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and log.wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and log.lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and log.macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if (description != null && !description.trim().equalsIgnoreCase("")) {
			
			hql += " and log.description like :DESC ";
			map.put("DESC", "%" + description.trim() + "%");
		}
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		if(dateFrom != null && dateTo != null){
			hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and log.lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and log.lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}

	
		return getCount(hql, map);
	}
	
	
	/**
	 * Summarises log rows instead of listing them. Rows are grouped on wanIp, lanIp, macAddress,
	 * action, user, part number and source, and each group gives one LogPartDwgVO carrying the
	 * group's row count. There is no description filter and no paging.
	 */
	public List findCertainPartDwgLog(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   Date dateFrom,
			   Date dateTo) throws DBAccessException{
		// The select list fixes the array positions read in the loop below: count at 0, action 1,
		// wanIp 2, lanIp 3, macAddress 4, part number 5, type 6, revision 7, source 8, user 9,
		// date 10, description 11 and extension 12.
		String hql =" select count(*) as count,action,wanIp,lanIp,macAddress ,partNumber,partType," +
				"revision,partFrom,lastChangeUser,lastChangeDate,description,dwgExtension " +
				",dwgLength from LogPartDwg   " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and lastChangeUser like :OPERATOR ";
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		if(dateFrom != null && dateTo != null){
			hql += " and lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}
		// The grouping columns decide what counts as one summary line. Adding a column here splits
		// groups, and the count on each VO drops to match.
		hql+=" group by wanIp,lanIp,macAddress ,action,lastChangeUser,partNumber,partFrom ";
	
		List list=this.query(hql,map);
		List arraylist=new ArrayList();
		// A null result from query becomes an empty list, so callers can iterate without a null
		// check.
		if(list==null){
			return arraylist;
		}
		Iterator it=list.iterator();
		while(it.hasNext()){
			Object[] item=(Object[])it.next();
			Long count=(Long)item[0];
			String action1=(String)item[1];
			String wanIp1=(String)item[2];
			String lanIp1=(String)item[3];
			String macAddress1=(String)item[4];
			String pNumber=(String)item[5];
			String pType=(String)item[6];
			String revision=(String)item[7];
			String pFrom=(String)item[8];
			String lCUser=(String)item[9];
			Date lCDate=(Date)item[10];
			String description=(String)item[11];
			String dwgExtension=(String)item[12];
			
			LogPartDwgVO result=new LogPartDwgVO();
			// HQL count(*) arrives as a Long and is narrowed to int for the VO.
			result.setCount(count.intValue());
			result.setAction(action1);
			result.setWanIp(wanIp1);
			result.setLanIp(lanIp1);
			result.setMacAddress(macAddress1);
			result.setPartNumber(pNumber);
			result.setPartType(pType);
			result.setRevision(revision);
			result.setPartFrom(pFrom);
			result.setLastChangeUser(lCUser);
			result.setLastChangeDate(lCDate);
			result.setDescription(description);
			result.setDwgExtension(dwgExtension);
			arraylist.add(result);
		}
		return arraylist ;
	}
	
	

	


	/**
	 * Returns the value-object form through findByPk. getPartDwgPo below returns the persistent
	 * entity through findPoByPk, which is the form updatePartDwgPo and deletePartDwg(PartDwg) take
	 * directly.
	 */
	public PartDwgVO getPartDwg(PartDwgPK pk) throws DBAccessException{
		return (PartDwgVO)this.findByPk(PartDwg.class, pk);
	}
	
	public PartDwg getPartDwgPo(PartDwgPK pk) throws DBAccessException{
		return (PartDwg)this.findPoByPk(PartDwg.class, pk);
	}
	
    /**
     * The four bound values are the parts of the drawing's pk, and isExist turns the resulting
     * count into the answer.
     */
    public boolean isPartDwgExist(PartDwgPK pk) throws DBAccessException{
    	
		String hql = " select count(*) from " + 
		" PartDwg dwg " + 
		" where dwg.pk.partNumber = :PARTNUMBER " + 
		" and dwg.pk.partType = :PARTTYPE " + 
		" and dwg.pk.partFrom = :PARTFROM " + 
		" and dwg.pk.revision = :REVISION ";
		
		HashMap map= new HashMap();
		map.put("PARTNUMBER", pk.getPartNumber());
		map.put("PARTTYPE",pk.getPartType());
		map.put("PARTFROM",pk.getPartFrom());
		map.put("REVISION",pk.getRevision());
		
		return this.isExist(hql, map);
	}
	
	/**
	 * PVFactory converts the value object to a PartDwg before the insert, and its pk is passed as
	 * the key. addPartDwgPo skips the conversion for callers that already hold the entity.
	 */
	public void addPartDwg(PartDwgVO vo) throws DBAccessException{
		PartDwg po = (PartDwg)PVFactory.getInstance().getPO(vo);
		this.add(po,po.getPk() );
	}
	
	public void addPartDwgPo(PartDwg po) throws DBAccessException{
		this.add(po,po.getPk() );
	}
	
	
	/**
	 * Converts through PVFactory and updates the resulting entity. The row changed is the one
	 * identified by the pk carried inside the value object.
	 */
	public void updatePartDwg(PartDwgVO vo) throws DBAccessException{
		PartDwg po = (PartDwg)PVFactory.getInstance().getPO(vo);
		
		this.update(po );
	}
	
	public void updatePartDwgPo(PartDwg po) throws DBAccessException{
		this.update(po );
	}
	
	
	/**
	 * Loads the entity by key first and deletes that instance. The overload below deletes an
	 * entity the caller already holds.
	 */
	public void deletePartDwg(PartDwgPK pk) throws DBAccessException{
		PartDwg po = (PartDwg)this.findPoByPk(PartDwg.class, pk);
		
		this.delete(po);
	}
	
	public void deletePartDwg(PartDwg po) throws DBAccessException{
		this.delete(po);
	}
	/**
	 * @param pnLike     null or empty searches all part numbers
	 * @param partType   "ALL" searches all part types
	 * @param partFrom   null or " " means INVENTORY
	 * @param description
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findPartDwg(String pnLike, String partType,String partFrom, String description,  int firstIndex,
			int maxLength) throws DBAccessException {
		// Prefix search: revision is not filtered, fullMatch is false so the part number gets a
		// trailing %, and no map is passed, so there is no revision comparison with the part.
		return findPartDwg( pnLike, partType, partFrom, null, description, false, firstIndex, maxLength);
		
	}
	/**
	 * Same as above; moreParamters may hold "needRevMismath" to restrict to drawings of the current part revision
	 * @param pnLike
	 * @param partType
	 * @param partFrom
	 * @param description
	 * @param moreParamters
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findPartDwg(String pnLike, String partType,String partFrom, String description, Map moreParamters, int firstIndex,
			int maxLength) throws DBAccessException {
		// Differs from the overload above only by passing moreParamters on, which lets the caller
		// ask for drawings at the part's current revision.
		return findPartDwg( pnLike, partType, partFrom, null, description, false, moreParamters, firstIndex, maxLength);
		
	}
	
	private List findPartDwg(String pnLike, String partType,String partFrom, String revision, String description,
			boolean fullMatch, int firstIndex, int maxLength) throws DBAccessException {

		// Passes a null parameter map, so the needRevMismath lookup is skipped.
		return findPartDwg(pnLike, partType, partFrom, revision, description, fullMatch, null, firstIndex, maxLength);
	}
	
	/**
	 * The source decides which master table is joined: INVENTORY joins Part and TOOL ROOM joins
	 * Tool, both on part number and type. The description filter and the revision comparison test
	 * that joined row. Later filters are appended to whichever string was built, and each row is
	 * copied into a PartDwgWithPartInfoResult.
	 */
	private List findPartDwg(String pnLike, String partType,String partFrom, String revision, String description,
			boolean fullMatch, Map moreParamters, int firstIndex, int maxLength) throws DBAccessException {
		String hql = null;
		// This suffix is appended to the part number and revision values. With fullMatch false,
		// pnLike ab12 becomes the pattern AB12%; with fullMatch true it stays AB12 and must match
		// the whole stored value.
		String matchString = fullMatch ? "": "%"; //exact match
		HashMap<String, String> map = new HashMap<String, String>();		
		// Defaulting happens before the branch choice, so a null or single-space source searches
		// inventory drawings, and the later prefix filter then uses INVENTORY%.
		if(partFrom == null || " ".equalsIgnoreCase(partFrom)) {
			partFrom = "INVENTORY";
		}
		if(partFrom != null && partFrom.trim().equalsIgnoreCase("INVENTORY")){
			// Column order fixes the array indexes read below: key parts at 0 to 3, user 4, date
			// 5, length 6, extension 7, picture 8, part description 9 and part revision 10. The
			// TOOL ROOM select keeps the same order so one loop serves both branches.
			hql = " select dwg.pk.partNumber as partNumber, " +
					" dwg.pk.partType as partType, " +
					" dwg.pk.partFrom as partFrom, " +
					" dwg.pk.revision as revision, " +
					" dwg.lastChangeUser as lastChangeUser, " +
					" dwg.lastChangeDate as lastChangeDate, " +
					" dwg.dwgLength as dwgLength, " +
					" dwg.dwgExtension as dwgExtension, " +
					" dwg.picture as picture, " +
					" ps.description as partDescription, " +
					" ps.revision as partRevision " +
					" from PartDwg dwg, Part ps " + 
					" where dwg.pk.partNumber = ps.pk.partNumber " + 
					" and dwg.pk.partType = ps.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {

				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(moreParamters != null){
				// A given map must hold a Boolean under needRevMismath: a missing key unboxes null
				// and throws NullPointerException. True keeps only drawings whose revision equals
				// the part's current revision, and false adds nothing.
				boolean needRevMismath = (Boolean)moreParamters.get("needRevMismath");
				if(needRevMismath){
					hql += " and dwg.pk.revision = ps.revision ";
				}
			}
		}else if(partFrom != null && partFrom.equalsIgnoreCase("TOOL ROOM")){
			hql = " select dwg.pk.partNumber as partNumber, " +
			" dwg.pk.partType as partType, " +
			" dwg.pk.partFrom as partFrom, " +
			" dwg.pk.revision as revision, " +
			" dwg.lastChangeUser as lastChangeUser, " +
			" dwg.lastChangeDate as lastChangeDate, " +
			" dwg.dwgLength as dwgLength, " +
			" dwg.dwgExtension as dwgExtension, " +
			" dwg.picture as picture, " +
			" tm.description as partDescription, " +
			" tm.revision as partRevision " +
			" from PartDwg dwg,Tool tm " + 
			" where dwg.pk.partNumber = tm.pk.partNumber " + 
			" and dwg.pk.partType = tm.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {
				hql += " and tm.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(moreParamters != null){
				// Same rule as the inventory branch, compared against the tool's current revision.
				boolean needRevMismath = (Boolean)moreParamters.get("needRevMismath");
				if(needRevMismath){
					hql += " and dwg.pk.revision = tm.revision ";
				}
			}
		}
		
		if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {

			hql += " and dwg.pk.partNumber like :PN ";
			map.put("PN", pnLike.trim().toUpperCase() + matchString);
		}

		// The type filter is exact and upper-cased. A blank value or ALL leaves every type in.
		if (partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			hql += " and dwg.pk.partType = :DOCUMENTTYPE ";
			map.put("DOCUMENTTYPE", partType.trim().toUpperCase());
		}

		// The source also filters the drawing's own key as an upper-cased prefix, so INVENTORY
		// becomes INVENTORY%.
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and dwg.pk.partFrom like :PF ";
			map.put("PF", partFrom.trim().toUpperCase() + "%");
		}
		
		// Only the private path passes a revision. getPartDwgWithPartInfoResult sends the full key
		// with fullMatch true, so the revision pattern carries no %.
		if(revision != null && !revision.trim().equalsIgnoreCase("")){
			hql += " and dwg.pk.revision like :RV ";
			map.put("RV", revision.trim().toUpperCase() + matchString);
		}
		
		
		hql += "order by dwg.pk.partNumber asc ";

		List list = this.query(hql, map, firstIndex, maxLength);
		
		List<PartDwgWithPartInfoResult> result = new ArrayList<PartDwgWithPartInfoResult>();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] element = (Object[]) iter.next();
				String pn = (String) element[0];
				String pa = (String) element[1];
				String pnFrom = (String) element[2];				
				String dwgRevision = (String) element[3];				
				String lastChangeUser = (String) element[4];				
				Date lastChangeDate = (Date) element[5];				
				Long dwgLength = (Long) element[6];				
				String dwgExtension = (String) element[7];		
				Blob  picture	= (Blob)element[8];
				String partDescription = (String)element[9];
				String partRevision = (String)element[10];
				
				PartDwgWithPartInfoResult infoResult = new PartDwgWithPartInfoResult();
				infoResult.setDwgExtension(dwgExtension);
				infoResult.setDwgLength(dwgLength);
				infoResult.setLastChangeDate(lastChangeDate);
				infoResult.setLastChangeUser(lastChangeUser);
				infoResult.setPartDescription(partDescription);
				infoResult.setPartFrom(pnFrom);
				infoResult.setRevision(dwgRevision);
				infoResult.setPartNumber(pn);
				infoResult.setPartRevision(partRevision);
				infoResult.setPartType(pa);
				// A stored picture is read as an ImageIcon by BlobParser and returned as bytes
				// through BB2Util. A null blob leaves the picture unset on the result.
				if (picture != null) {
					ImageIcon dwgPicture = (ImageIcon) BlobParser
							.readBlob(picture, ImageIcon.class);
					infoResult.setPicture(BB2Util.getByteArrayFromImageIcon(dwgPicture));
				}
			
				result.add(infoResult);
			}
		}
			return result;
	
	}
	
	/**
	 * Counts what findPartDwg lists for the same arguments, with the same join choice and filters.
	 * The part number is always a prefix match, which corresponds to the public findPartDwg
	 * overloads because they pass fullMatch false. There is no revision filter.
	 */
	public int getPartDwgCount(String pnLike, String partType, String partFrom, String description, Map moreParamters) throws DBAccessException {
		
		HashMap<String, String> map = new HashMap<String, String>();		
		
		String hql = null;
		//init the partFrom
		if(partFrom == null || " ".equalsIgnoreCase(partFrom)) {
			partFrom = "INVENTORY";
		}
		//data in inventory  
		if(partFrom != null && partFrom.trim().equalsIgnoreCase("INVENTORY")){
			hql = "select count(*) from PartDwg dwg, Part ps " + 
					" where dwg.pk.partNumber = ps.pk.partNumber " + 
					" and dwg.pk.partType = ps.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {

				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(moreParamters != null){
				boolean needRevMismath = (Boolean)moreParamters.get("needRevMismath");
				if(needRevMismath){
					hql += " and dwg.pk.revision = ps.revision ";
				}
			}
		}//data in TOOL ROOM 
		else if(partFrom != null && partFrom.equalsIgnoreCase("TOOL ROOM")){
			hql = "select count(*) from PartDwg dwg,Tool tm " + 
			" where dwg.pk.partNumber = tm.pk.partNumber " + 
			" and dwg.pk.partType = tm.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {
				
				hql += " and tm.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(moreParamters != null){
				boolean needRevMismath = (Boolean)moreParamters.get("needRevMismath");
				if(needRevMismath){
					hql += " and dwg.pk.revision = tm.revision ";
				}
			}
		}
		
		if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {

			hql += " and dwg.pk.partNumber like :PN ";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		
		if (partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			hql += " and dwg.pk.partType = :DOCUMENTTYPE ";
			map.put("DOCUMENTTYPE", partType.trim().toUpperCase());
		}

		if (partFrom != null && !partFrom.trim().equalsIgnoreCase("")) {

			hql += " and dwg.pk.partFrom like :PF ";
			map.put("PF", partFrom.trim().toUpperCase() + "%");
		}
		return getCount(hql, map);
		
		
	}
	
	/**
	 * Looks up one drawing by its full key. fullMatch true removes the trailing %, and a page of
	 * one row starting at 0 returns the first match. A null key or no match yields null.
	 */
	public PartDwgWithPartInfoResult getPartDwgWithPartInfoResult(PartDwgPK pk) throws DBAccessException{
		if( pk == null){
			return null;
		}
		List result = this.findPartDwg(pk.getPartNumber(), pk.getPartType(), pk.getPartFrom(), pk.getRevision(), null, true, 0,1);
		if(result != null && !result.isEmpty()){
			return (PartDwgWithPartInfoResult)result.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * Common methods for PartDwf/PartDwfVO
	 *
	 */
	
	public void addPartDwfLog(LogPartDwf po) throws DBAccessException{
		// Unlike addPartDwgLog, there is no ten-minute duplicate check here, so each call writes
		// one row.
		this.add(po,null );
	}
	/**
	 * Works like findPartDwgLog on LogPartDwf rows, with the same filters, day widening,
	 * newest-first order and paging. The two are separate copies, so a change to one filter rule
	 * must be repeated here.
	 */
	public List findPartDwfLog(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   String description,
			   Date dateFrom,
			   Date dateTo,
			   int firstIndex,
			   int maxLength) throws DBAccessException{
		String hql ="from LogPartDwf log " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and log.partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and log.partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and log.partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and log.action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and log.lastChangeUser like :OPERATOR ";
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and log.wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and log.lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and log.macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if (description != null && !description.trim().equalsIgnoreCase("")) {
			
			hql += " and log.description like :DESC ";
			map.put("DESC", "%" + description.trim() + "%");
		}
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		if(dateFrom != null && dateTo != null){
			hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and log.lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and log.lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}
		hql += " order by log.lastChangeDate desc ";
	
		List poList = this.query(hql, map, firstIndex, maxLength);
		
		return PVFactory.getInstance().getVOList(poList);
	}
	
	
	
	
	/**
	 * Counterpart of findPartDwfLog without the ordering. Its filters must match that search for
	 * paging totals to agree.
	 */
	public int getPartDwfLogCount(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   String description,
			   Date dateFrom,
			   Date dateTo) throws DBAccessException{
		String hql ="select count(*) from LogPartDwf log " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and log.partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and log.partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and log.partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and log.action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and log.lastChangeUser like :OPERATOR ";
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and log.wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and log.lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and log.macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if (description != null && !description.trim().equalsIgnoreCase("")) {
			
			hql += " and log.description like :DESC ";
			map.put("DESC", "%" + description.trim() + "%");
		}
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		if(dateFrom != null && dateTo != null){
			hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and log.lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and log.lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}

	
		return getCount(hql, map);
	}
	
	
	/**
	 * Same grouping summary as findCertainPartDwgLog, over LogPartDwf. It gives one LogPartDwfVO
	 * per group of addresses, action, user, part number and source, with the extension read from
	 * dwfExtension at index 12.
	 */
	public List findCertainPartDwfLog(String partNumber,
			   String partType,
			   String partFrom,
			   String action,
			   String operator,
			   String wanIp,
			   String lanIp,
			   String macAddress,
			   Date dateFrom,
			   Date dateTo) throws DBAccessException{
		String hql =" select count(*) as count,action,wanIp,lanIp,macAddress ,partNumber,partType," +
				"revision,partFrom,lastChangeUser,lastChangeDate,description,dwfExtension " +
				",dwfLength from LogPartDwf   " + 
		" where 1=1 ";
	
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
			hql += " and partNumber like :PN ";
			map.put("PN", partNumber.trim().toUpperCase()+"%");

		}
		if(partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().equalsIgnoreCase("ALL")){
			hql += " and partType = :TYPE ";
			map.put("TYPE", partType.trim().toUpperCase());
		}
		if(partFrom != null && !partFrom.trim().equalsIgnoreCase("")){
			hql += " and partFrom like :PF ";
			map.put("PF",partFrom.trim().toUpperCase() +"%");
		}
		if(action != null && !action.trim().equalsIgnoreCase("")){
			hql += " and action like :ACTION ";
			map.put("ACTION", action.trim().toUpperCase()+"%");
		}
		if(operator != null && !operator.trim().equalsIgnoreCase("")){
			hql += " and lastChangeUser like :OPERATOR ";
			map.put("OPERATOR",operator.trim()+"%");
		}
		if(wanIp != null && !wanIp.trim().equalsIgnoreCase("")){
			hql += " and wanIp like :WAN_IP ";
			map.put("WAN_IP",wanIp.trim().toUpperCase()+"%");
		}
		if(lanIp != null && !lanIp.trim().equalsIgnoreCase("")){
			hql += " and lanIp like :LAN_IP ";
			map.put("LAN_IP",lanIp.trim().toUpperCase()+"%");
		}
		if(macAddress != null && !macAddress.trim().equalsIgnoreCase("")){
			hql += " and macAddress like :MAC_ADDR ";
			map.put("MAC_ADDR",macAddress.trim().toUpperCase()+"%");
		}
		if(dateFrom != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateFrom);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 0);
			rightNow.set(java.util.Calendar.MINUTE, 0);
			rightNow.set(java.util.Calendar.SECOND, 0);
			dateFrom = rightNow.getTime();			
		}
		if(dateTo != null){
			java.util.Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dateTo);
			rightNow.set(java.util.Calendar.HOUR_OF_DAY, 23);
			rightNow.set(java.util.Calendar.MINUTE, 59);
			rightNow.set(java.util.Calendar.SECOND, 59);
			dateTo = rightNow.getTime();
		}
		if(dateFrom != null && dateTo != null){
			hql += " and lastChangeDate between :FROM_DATE and :TO_DATE ";
			map.put("FROM_DATE", new java.sql.Timestamp(dateFrom.getTime()));
			map.put("TO_DATE", new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom == null && dateTo != null){
			hql += " and lastChangeDate <= :TO_DATE ";
			map.put("TO_DATE",new java.sql.Timestamp(dateTo.getTime()));
		}else if(dateFrom != null && dateTo == null){
			hql += " and lastChangeDate >= :FROM_DATE ";
			map.put("FROM_DATE",new java.sql.Timestamp(dateFrom.getTime()));
		}
		hql+=" group by wanIp,lanIp,macAddress ,action,lastChangeUser,partNumber,partFrom ";
	
		List list=this.query(hql,map);
		List arraylist=new ArrayList();
		if(list==null){
			return arraylist;
		}
		Iterator it=list.iterator();
		while(it.hasNext()){
			Object[] item=(Object[])it.next();
			Long count=(Long)item[0];
			String action1=(String)item[1];
			String wanIp1=(String)item[2];
			String lanIp1=(String)item[3];
			String macAddress1=(String)item[4];
			String pNumber=(String)item[5];
			String pType=(String)item[6];
			String revision=(String)item[7];
			String pFrom=(String)item[8];
			String lCUser=(String)item[9];
			Date lCDate=(Date)item[10];
			String description=(String)item[11];
			String dwfExtension=(String)item[12];
			
			LogPartDwfVO result=new LogPartDwfVO();
			result.setCount(count.intValue());
			result.setAction(action1);
			result.setWanIp(wanIp1);
			result.setLanIp(lanIp1);
			result.setMacAddress(macAddress1);
			result.setPartNumber(pNumber);
			result.setPartType(pType);
			result.setRevision(revision);
			result.setPartFrom(pFrom);
			result.setLastChangeUser(lCUser);
			result.setLastChangeDate(lCDate);
			result.setDescription(description);
			result.setDwfExtension(dwfExtension);
			arraylist.add(result);
		}
		return arraylist ;
	}
	

	
	
	public PartDwfVO getPartDwf(PartDwfPK pk) throws DBAccessException{
		return (PartDwfVO)this.findByPk(PartDwf.class, pk);
	}
	
	public PartDwf getPartDwfPo(PartDwfPK pk) throws DBAccessException{
		return (PartDwf)this.findPoByPk(PartDwf.class, pk);
	}
	
	/**
	 * Counts every PartDwf row with no filter, so one part stored in several languages counts once
	 * per language.
	 */
	public int getAllDwfDrawingsCount() throws DBAccessException{
	    String hql = "select count(*) from PartDwf";
	    return getCount(hql,null);
	}
	
	public int getDwfDrawingsUploadedCountInMonth(Date date) throws DBAccessException{
		// A null date means the current month. The bounds come from BB2Util as the first and last
		// moments of the month that contains the date, and between includes both.
		date = ( date == null ) ? ( new Date() ) : ( date );
	    Date from  = BB2Util.getMonthFirstDateMinTime( date );
	    Date to   =  BB2Util.getMonthLastDateMaxTime( date );
	    String hql = "select count(*) from PartDwf "+
	    				" where lastChangeDate between :FROMDATE and :TODATE ";
	    HashMap map =  new HashMap();
	    map.put( "FROMDATE",from );
	    map.put( "TODATE", to );
	    return getCount( hql,map );
	}
	
	public Set<BB2Part> getDwfPartPKs(String pnLike) throws DBAccessException{
	    // Only drawings with a positive stored length are listed. A null pnLike lists every part;
	    // an empty one becomes the pattern % and also matches every part number.
	    String hql="select pk.partNumber,pk.partType,pk.partFrom from PartDwf where dwfLength>0 " ;
	    HashMap map = new HashMap();
	    if( pnLike != null ) {
	    	map.put( "PN",pnLike.trim().toUpperCase() + "%");
	    	hql += " and pk.partNumber like :PN ";
	    }
	    
	    List list = this.query( hql,map );
	    
		// Rows are collected into a HashSet, so entries that BB2Part treats as equal are kept
		// once.
		Set<BB2Part> result = new HashSet<BB2Part>();
		if ( list != null && list.size() > 0 ) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] element = (Object[]) iter.next();
				String pn = (String) element[0];
				String pa = (String) element[1];
				String pnFrom = (String) element[2];				
				BB2Part resultItem = new BB2Part(pn,pa,pnFrom );
				result.add(resultItem);
			}
		}		          		          	
	    return result;
	}

	/**
	 * Check if one part has one or more drawings
	 * @param bb2Part
	 * @return
	 * @throws DBAccessException
	 */
	public boolean doesPartHaveDrawing( BB2Part bb2Part ) throws DBAccessException{
		// Counts DWF drawings only, through getDwfDrawingsCountByPartPk, with an exact part-number
		// match across all languages. PartDwg rows are not consulted.
		boolean result = false;
		int count = getDwfDrawingsCountByPartPk( bb2Part.getPartPk(),bb2Part.getPartFrom() );
		if(count > 0){
			result = true;
		}
		return result;
	}
	
	
    /**
     * The DWF key has language where the DWG key has revision, so this checks for one part's
     * drawing in one language.
     */
    public boolean isPartDwfExist(PartDwfPK pk) throws DBAccessException{
    	
		String hql = " select count(*) from " + 
		" PartDwf dwf " + 
		" where dwf.pk.partNumber = :PARTNUMBER " + 
		" and dwf.pk.partType = :PARTTYPE " + 
		" and dwf.pk.partFrom = :PARTFROM " + 
		" and dwf.pk.language = :LANGUAGE ";
		
		HashMap map= new HashMap();
		map.put("PARTNUMBER", pk.getPartNumber());
		map.put("PARTTYPE",pk.getPartType());
		map.put("PARTFROM",pk.getPartFrom());
		map.put("LANGUAGE",pk.getLanguage());
		
		return this.isExist(hql, map);
	}
	
	public void addPartDwf(PartDwfVO vo) throws DBAccessException{
		PartDwf po = (PartDwf)PVFactory.getInstance().getPO(vo);
		this.add(po,po.getPk() );
	}
	
	public void addPartDwfPo(PartDwf po) throws DBAccessException{
		this.add(po,po.getPk() );
	}
	
	
	public void updatePartDwf(PartDwfVO vo) throws DBAccessException{
		PartDwf po = (PartDwf)PVFactory.getInstance().getPO(vo);
		
		this.update(po );
	}
	
	public void updatePartDwfPo(PartDwf po) throws DBAccessException{
		this.update(po );
	}
	
	
	public void deletePartDwf(PartDwfPK pk) throws DBAccessException{
		PartDwf po = (PartDwf)this.findPoByPk(PartDwf.class, pk);
		
		this.delete(po);
	}
	
	
	/**
	 * @param pnLike      null or empty searches all part numbers
	 * @param partType    "ALL" searches all part types
	 * @param partFrom    null or " " means INVENTORY
	 * @param language    "ALL" searches all languages
	 * @param description
	 * @param revMismatch null ignores the revision comparison
	 * @param fullMatch   exact part number match instead of prefix match
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findPartDwf(String pnLike, String partType,String partFrom, String language,String description,Boolean revMismatch,
			boolean fullMatch, int firstIndex,int maxLength) throws DBAccessException {
		// Builds the DWF search the same way findPartDwg builds the DWG one, with language and the
		// revision comparison as extra filters. Results are PartDwfWithPartInfoResult objects, in
		// which revision is the drawing's own and partRevision comes from the joined Part or Tool
		// row.
		String hql = null;
		HashMap<String, String> map = new HashMap<String, String>();		
		// Null or a single space default to INVENTORY; the count method below also accepts "",
		// so both must be changed together.
		if(partFrom == null || " ".equalsIgnoreCase(partFrom)) {
			partFrom = "INVENTORY";
		}
		
		
		// Inventory drawings join Part on part number and type. The description filter and the
		// revision comparison then test that part row.
		if(partFrom != null && partFrom.trim().equalsIgnoreCase("INVENTORY")){
			hql = " select dwf.pk.partNumber as partNumber, " +
			" dwf.pk.partType as partType, " +
			" dwf.pk.partFrom as partFrom, " +
			" dwf.pk.language as language, " +
			" dwf.revision as revision, " +
			" dwf.lastChangeUser as lastChangeUser, " +
			" dwf.lastChangeDate as lastChangeDate, " +
			" dwf.dwfLength as dwfLength, " +
			" dwf.dwfExtension as dwfExtension, " +
			" dwf.picture as picture, " +
			" ps.description as partDescription, " +
			" ps.revision as partRevision " +
			" from PartDwf dwf, Part ps " + 
			" where dwf.pk.partNumber = ps.pk.partNumber " + 
			" and dwf.pk.partType = ps.pk.partType ";

			if (description != null && !description.trim().equalsIgnoreCase("")) {
				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			// True keeps drawings whose stored revision differs from the part's current revision,
			// and false appends the opposite comparison.
			if(revMismatch != null){
				if(revMismatch){
				   hql += " and ps.revision != dwf.revision ";	
				}else{
				   hql += " and ps.revision == dwf.revision ";	
				}
			}
		}else if(partFrom != null && partFrom.equalsIgnoreCase("TOOL ROOM")){
			// Tool-room drawings join Tool, aliased ps like Part above, so the description and
			// revision clauses read the same in both branches.
			hql = " select dwf.pk.partNumber as partNumber, " +
			" dwf.pk.partType as partType, " +
			" dwf.pk.partFrom as partFrom, " +
			" dwf.pk.language as language, " +
			" dwf.revision as revision, " +
			" dwf.lastChangeUser as lastChangeUser, " +
			" dwf.lastChangeDate as lastChangeDate, " +
			" dwf.dwfLength as dwfLength, " +
			" dwf.dwfExtension as dwfExtension, " +
			" dwf.picture as picture, " +
			" ps.description as partDescription, " +
			" ps.revision as partRevision " +
			" from PartDwf dwf, Tool ps " + 
			" where dwf.pk.partNumber = ps.pk.partNumber " + 
			" and dwf.pk.partType = ps.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {
				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(revMismatch != null){
				if(revMismatch){
				   hql += " and ps.revision != dwf.revision ";	
				}else{
				   hql += " and ps.revision == dwf.revision ";	
				}
			}
			
		}
		
		if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
			
			// fullMatch selects an equality test on the upper-cased part number. Otherwise ab12
			// becomes the prefix pattern AB12%.
			if(fullMatch) {
				hql += " and dwf.pk.partNumber = :PN ";
				map.put("PN", pnLike.trim().toUpperCase() );
			}else{
				hql += " and dwf.pk.partNumber like :PN ";
				map.put("PN", pnLike.trim().toUpperCase() + "%");
			}
		}
		
		if (partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			hql += " and dwf.pk.partType = :DOCUMENTTYPE ";
			map.put("DOCUMENTTYPE", partType.trim().toUpperCase());
		}

		if (partFrom != null && !partFrom.trim().equalsIgnoreCase("")) {

			hql += " and dwf.pk.partFrom like :PF ";
			map.put("PF", partFrom.trim().toUpperCase() + "%");
		}
		
		// Language uses like without a wildcard, so after upper-casing it must match the whole
		// stored value. A blank value or ALL skips the filter.
		if(language != null && !language.trim().equalsIgnoreCase("") && !language.trim().equalsIgnoreCase("ALL")){
			hql += " and dwf.pk.language like :LANGUAGE ";
			map.put("LANGUAGE",language.trim().toUpperCase());
		}
		
		hql += "order by dwf.pk.partNumber asc ";

		List list = this.query(hql, map, firstIndex, maxLength);
		
		List<PartDwfWithPartInfoResult> result = new ArrayList<PartDwfWithPartInfoResult>();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] element = (Object[]) iter.next();
				// Indexes follow the select list. The DWF key parts take 0 to 3, so revision moves
				// to 4, picture to 9 and the part columns to 10 and 11.
				String pn = (String) element[0];
				String pa = (String) element[1];
				String pnFrom = (String) element[2];				
				String partLanguage = (String) element[3];	
				String revision  = (String)element[4];
				String lastChangeUser = (String) element[5];				
				Date lastChangeDate = (Date) element[6];				
				Long dwfLength = (Long) element[7];				
				String dwfExtension = (String) element[8];		
				Blob  picture	= (Blob)element[9];
				String partDescription = (String)element[10];
				String partRevision = (String)element[11];
				
				PartDwfWithPartInfoResult infoResult = new PartDwfWithPartInfoResult();
				infoResult.setDwfExtension(dwfExtension);
				infoResult.setDwfLength(dwfLength);
				infoResult.setLanguage( partLanguage );
				infoResult.setLastChangeDate(lastChangeDate);
				infoResult.setLastChangeUser(lastChangeUser);
				infoResult.setPartDescription(partDescription);
				infoResult.setPartFrom(pnFrom);
				infoResult.setPartNumber(pn);
				infoResult.setPartRevision(partRevision);
				infoResult.setPartType(pa);
				if (picture != null) {
					ImageIcon dwfPicture = (ImageIcon) BlobParser
							.readBlob(picture, ImageIcon.class);
					infoResult.setPicture(BB2Util.getByteArrayFromImageIcon(dwfPicture));
				}
				infoResult.setRevision( revision );				
				result.add(infoResult);
			}
		}
		
			return result;
	
	}
	
	/**
	 * Counts what findPartDwf lists for the same arguments, paging aside. The filters appear in a
	 * different order but have the same meaning.
	 */
	public int getPartDwfCount(String pnLike, String partType,String partFrom, String language,String description,Boolean revMismatch,
			boolean fullMatch) throws DBAccessException {
		
		HashMap<String, String> map = new HashMap<String, String>();		
		
		String hql = "";		
		//init the partFrom
		if(partFrom == null || "".equalsIgnoreCase(partFrom) || " ".equalsIgnoreCase(partFrom)) {
			partFrom = "INVENTORY";
		}
		//data in inventory  
		if(partFrom != null && partFrom.trim().equalsIgnoreCase("INVENTORY")){
			hql = "select count(*) from PartDwf dwf, Part ps " + 
					" where dwf.pk.partNumber = ps.pk.partNumber " + 
					" and dwf.pk.partType = ps.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {
				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(revMismatch != null){
				if(revMismatch){
				   hql += " and ps.revision != dwf.revision ";	
				}else{
				   hql += " and ps.revision == dwf.revision ";	
				}
			}
		}//data in TOOL ROOM 
		else if(partFrom != null && partFrom.equalsIgnoreCase("TOOL ROOM")){
			hql = "select count(*) from PartDwf dwf,Tool ps " + 
			" where dwf.pk.partNumber = ps.pk.partNumber " + 
			" and dwf.pk.partType = ps.pk.partType ";
			
			if (description != null && !description.trim().equalsIgnoreCase("")) {
				hql += " and ps.description like :DOC_DESC ";
				map.put("DOC_DESC", "%" + description.trim() + "%");
			}
			if(revMismatch != null){
				if(revMismatch){
				   hql += " and ps.revision != dwf.revision ";	
				}else{
				   hql += " and ps.revision == dwf.revision ";	
				}
			}
		}
		
		if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
			
			if(fullMatch) {
				hql += " and dwf.pk.partNumber = :PN ";
				map.put("PN", pnLike.trim().toUpperCase() );
			}else{
				hql += " and dwf.pk.partNumber like :PN ";
				map.put("PN", pnLike.trim().toUpperCase() + "%");
			}
			
		}
		
		if (partType != null && !partType.trim().equalsIgnoreCase("") && !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			hql += " and dwf.pk.partType = :PART_TYPE ";
			map.put("PART_TYPE", partType.trim().toUpperCase());
		}
		
		if(language != null && !language.trim().equalsIgnoreCase("") && !language.trim().equalsIgnoreCase("ALL")){
			hql += " and dwf.pk.language like :LANGUAGE ";
			map.put("LANGUAGE",language.trim().toUpperCase());
		}

		if (partFrom != null && !partFrom.trim().equalsIgnoreCase("")) {
			hql += " and dwf.pk.partFrom like :PF ";
			map.put("PF", partFrom.trim().toUpperCase() + "%");
		}
		
		return getCount(hql, map);
	}
	
	/**
	 * For distributor
	 * @param customerID
	 * @param partNumber
	 * @param partType
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException 
	 */
	public Collection findPartSalesMFG(String customerID,String partNumber,String partType,int firstIndex,
			int maxLength) throws DBAccessException {
		// save results into a temp table before querying
		String partParam = getPartParam(partNumber, partType);
		    
		// The temporary table is rebuilt only when isNeedReloadTempPartTable reports it missing or
		// stale for this customer and filter text. Otherwise the rows of a load from the last
		// eight seconds are reused, which lets getPartSalesMFGCount and a page request share one
		// load.
		if ( isNeedReloadTempPartTable( customerID, partParam)) {
			// Fetches every distributor part for the customer with the same part number and type,
			// from index 0 up to Integer.MAX_VALUE rows, so the temporary table receives the full
			// set before any paging.
			List<CGUserPartsListResult> parts = (ArrayList) new CatalogDao(
					getBB2Account()).findDistributorParts(customerID,
					partNumber, partType, null, true, false, "", 0,
					Integer.MAX_VALUE);

			StringBuffer values = new StringBuffer();
			// findDistributorParts gives null, not an empty list, for a customer without parts.
			if (parts != null) {
				for (CGUserPartsListResult part : parts) {
					// Only parts whose sales-drawing flag is Y, in any case, get a row. Each row
					// carries part number, type, customer, the load time, and the filter text that
					// isNeedReloadTempPartTable later matches on.
					if ("Y".equalsIgnoreCase(part
							.getSalesDrawing())) {
						// Each value goes through toSqlLiteral, and every tuple ends with a comma.
						// Two parts give two bracketed tuples separated by commas, and the insert
						// below strips the final comma.
						values.append("(" + toSqlLiteral(part.getPartNumber()) + ","
								+ toSqlLiteral(part.getPartType()) + "," + toSqlLiteral(customerID) + ","
								+ toSqlLiteral(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "," + toSqlLiteral(partParam) + "),");
					}
				}
			}
			// The table is a temporary one of this connection, so a call running at the same time
			// for another customer neither drops nor fills it.
			String sql = "drop temporary table if exists `temp_part_dg`";
			// Drop and create must run in this order, so each load starts from an empty table with
			// the column layout the later select expects.
			this.updateBySql(sql);
			
			// The key on pn and pa allows one row per part number and type. mothed_parm stores the
			// text built by getPartParam, and LDATE receives the load time written in each tuple.
			String sql1 = "create temporary table temp_part_dg (`pn` varchar(50) NOT NULL default '',"
					+ "`pa` varchar(50) NOT NULL default 'P/A',"
					+ "`cust_id` varchar(10) NOT NULL default '',"
					+ "`LDATE` timestamp NOT NULL default CURRENT_TIMESTAMP on update CURRENT_TIMESTAMP," +
					"`mothed_parm` varchar(100) NOT NULL default '',"
					+ "  PRIMARY KEY  (`pn`,`pa`));  "; 
			this.updateBySql(sql1);

			// With no qualifying parts, no insert is issued, so the table stays empty and the
			// select below returns nothing.
			if (values.length() > 0) {
				String sql2 = "insert into temp_part_dg values "
						+ values.substring(0, values.length() - 1).toString()
						+ " ";
				this.updateBySql(sql2);
			}
		}

		// The ranked language list feeds MySQL FIELD in the select, so each part shows a single
		// drawing language.
		String lanuageValue = getLanguageValue();

		HashMap<String, String> map = new HashMap<String, String>();

		// For each drawing row, the subquery ranks that part number's languages by their position
		// in the list and keeps the first, and the outer row survives only if its language is that
		// one. A part stored in the system language and in en_US shows the system-language
		// drawing; a part stored only in other languages shows the first of them in list order.
		String sql3 = "select "
				+ "dwf.pn , " + "dwf.pa , " + "dwf.pn_from , "
				+ "dwf.language , " + "dwf.rv , " + "dwf.LUSER , "
				+ "dwf.LDATE , " + "dwf.dwf_length , " + "dwf.ext , "
				+ "ps.ed , " + "ps.rv , " + "dwf.pic  "
				+ "from part_dwf dwf, ps  "
				+ "where dwf.language = (select language from part_dwf where pn = dwf.pn order by field(language,"
				+ lanuageValue+") limit 1) "
				+ "and dwf.pa = ps.pa and dwf.pn = ps.pn "
				+ "and (dwf.pa,dwf.pn) in(select pa,pn from temp_part_dg) "
				+ " ";
		if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {

			sql3 += " and dwf.pn like :PN ";
			map.put("PN", partNumber.trim().toUpperCase() + "%");
		}

		if (partType != null && !partType.trim().equalsIgnoreCase("")
				&& !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			sql3 += " and dwf.pa = :PARTTYPE ";
			map.put("PARTTYPE", partType.trim().toUpperCase());
		}
		// Only inventory drawings are returned, ordered by part number. The select does not test
		// cust_id; each load drops the table first, so the table holds only the parts of the
		// latest load.
		sql3 += " and dwf.pn_from = 'INVENTORY' order by dwf.pn asc";

		// A LinkedHashMap keeps insertion order, so each declared scalar type lines up with the
		// select column in the same position. Here the picture is the last column, index 11,
		// unlike index 9 in findPartDwf.
		LinkedHashMap types = new LinkedHashMap();
		types.put("dwf.pn", Hibernate.STRING);
		types.put("dwf.pa", Hibernate.STRING);
		types.put("dwf.pn_from", Hibernate.STRING);
		types.put("dwf.language", Hibernate.STRING);
		types.put("dwf.rv", Hibernate.STRING);
		types.put("dwf.LUSER", Hibernate.STRING);
		types.put("dwf.LDATE", Hibernate.DATE);
		types.put("dwf.dwf_length", Hibernate.BIG_INTEGER);
		types.put("dwf.ext", Hibernate.STRING);
		types.put("ps.ed", Hibernate.STRING);
		types.put("ps.rv", Hibernate.STRING);
		types.put("dwf.pic", Hibernate.BLOB);

		// queryWithSqlWithOrderBy receives the paging bounds, so paging applies to the native
		// result after the temporary table has been filled in full.
		List list = this.queryWithSqlWithOrderBy(sql3, map, types, firstIndex,
				maxLength);

		List<PartDwfWithPartInfoResult> result = new ArrayList<PartDwfWithPartInfoResult>();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] element = (Object[]) iter.next();
				String pn = (String) element[0];
				String pa = (String) element[1];
				String pnFrom = (String) element[2];
				String partLanguage = (String) element[3];
				String revision = (String) element[4];
				String lastChangeUser = (String) element[5];
				Date lastChangeDate = (Date) element[6];
				// The declared BIG_INTEGER type makes the length a BigInteger, which longValue
				// narrows for the result.
				BigInteger dwfLength = (BigInteger) element[7];
				String dwfExtension = (String) element[8];
				String partDescription = (String) element[9];
				String partRevision = (String) element[10];
				Blob picture = (Blob) element[11];

				PartDwfWithPartInfoResult infoResult = new PartDwfWithPartInfoResult();
				infoResult.setPartType(pa);
				infoResult.setPartRevision(partRevision);
				infoResult.setRevision(revision);
				infoResult.setDwfExtension(dwfExtension);
				infoResult.setDwfLength(dwfLength.longValue());
				infoResult.setLanguage(partLanguage);
				infoResult.setLastChangeDate(lastChangeDate);
				infoResult.setLastChangeUser(lastChangeUser);
				infoResult.setPartDescription(partDescription);
				infoResult.setPartFrom(pnFrom);
				infoResult.setPartNumber(pn);
				if (picture != null) {
					ImageIcon dwgPicture = (ImageIcon) BlobParser
							.readBlob(picture, ImageIcon.class);
					infoResult.setPicture(BB2Util
							.getByteArrayFromImageIcon(dwgPicture));
				}
				result.add(infoResult);
			}
		}

		return result;
	}

	
	/**
	 * Quoted, comma separated language list for ordering: system language, en_US, then the other stored languages
	 * @return languageValue
	 * @throws DBAccessException 
	 */
	private String getLanguageValue() throws DBAccessException{
		// Builds the list as the system language, then en_US, then each other distinct stored
		// language, all quoted. With system language zh_CN and stored languages en_US, zh_CN and
		// ja_JP, the result is 'zh_CN','en_US','ja_JP'. The list always holds at least two
		// entries, so removing the trailing comma cannot fail. When the system language is en_US
		// it appears twice, and FIELD uses its first position.
		String lanuageValue = "";
		String language = new CompanySettingsDao(this.getBB2Account()).getCompanySettingsPO().getSystemLanguage();
		lanuageValue += toSqlLiteral(language) + "," + toSqlLiteral("en_US") + ",";
		String sql = "select distinct language from part_dwf";
		List list = this.queryWithSqlWithOutOrderBy(sql, null);
		if(list != null && list.size() > 0){
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				String element = (String) iter.next();
				if(!language.equalsIgnoreCase(element)&& !"en_US".equalsIgnoreCase(element)){
					lanuageValue += toSqlLiteral(element) + ",";
				}
			}
		}
		return lanuageValue.substring(0, lanuageValue.length()-1);
	}
	
	/**
	 * Quoted MySQL string literal for the given value
	 */
	private String toSqlLiteral(String value){
		// String.valueOf turns null into the text null, giving 'null'. Backslashes are doubled and
		// single quotes are doubled, so it's becomes 'it''s' and a\b becomes 'a\\b', keeping the
		// value within one MySQL string literal.
		String text = String.valueOf(value);
		return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
	/**
	 * Runs the same language ranking as the distributor search over inventory drawings that match
	 * the prefix and type filters, and may return the language of the first row in part-number
	 * order as text. Otherwise it answers with an empty string rather than null.
	 */
	public String getPartLanguageValue(String partNumber,String partType) throws DBAccessException{
		String lanuageValue = this.getLanguageValue();
		HashMap<String, String> map = new HashMap<String, String>();
		String sql = "select dwf.language from part_dwf dwf where dwf.language = (select language from part_dwf where pn = dwf.pn order by field(language,"+lanuageValue+") limit 1) ";
		if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
			sql += " and dwf.pn like :PN ";
			map.put("PN", partNumber.trim().toUpperCase() + "%");
		}

		if (partType != null && !partType.trim().equalsIgnoreCase("")
				&& !partType.trim().toUpperCase().equalsIgnoreCase("ALL")) {

			sql += " and dwf.pa = :PARTTYPE ";
			map.put("PARTTYPE", partType.trim().toUpperCase());
		}
		
		sql += " and dwf.pn_from = 'INVENTORY' order by dwf.pn asc";
		List list = this.queryWithSqlWithOutOrderBy(sql, map);
		if(list != null && list.size() > 1){
			return list.get(0).toString();
		}else{
			return "";
		}
		
	}
	
	/**
	 * Counts by running the full search over every row and taking the size. It can therefore
	 * reload the temporary table and read every picture blob, just as the list call does.
	 */
	public int getPartSalesMFGCount(String customerID,String partNumber,String partType) throws DBAccessException{
		return this.findPartSalesMFG(customerID, partNumber, partType, 0, Integer.MAX_VALUE).size();
	}
	
	/**
	 * Joins the non-empty filters with leading spaces: part number AB and type P/A give ' AB P/A',
	 * and type alone gives ' P/A'. The text is stored in mothed_parm and compared by
	 * isNeedReloadTempPartTable, so different filters for the same customer cause a reload.
	 */
	private String getPartParam(String partNumber,String partType){
		String partParam = "";
		if (BB2Util.isNotEmptyString ( partNumber ) ) {
			partParam += " " + partNumber;
		}
		if (BB2Util.isNotEmptyString ( partType ) ) {
			partParam += " " + partType;
		}
		
		return partParam;
	}
	
	/**
	 * A missing table, as on first use, returns true. Otherwise the newest LDATE for this customer
	 * and filter text decides: finding none leaves lastTime at 0 and forces a reload, and with the
	 * limit at 8000 ms a load from 5000 ms ago is reused while one from 9000 ms ago is reloaded.
	 */
	private boolean isNeedReloadTempPartTable(String customerID, String partParam) throws DBAccessException{
		
		if(isTableExist("temp_part_dg")){
			//identify the last time to load
			String sql = " select max(ta.LDATE) as date from temp_part_dg ta where ta.cust_id = :CUSTOMERID and ta.mothed_parm = :PARAM";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("CUSTOMERID", customerID);
			map.put("PARAM", partParam);
			List poList = this.queryWithSqlWithOutOrderBy(sql, map);
			long lastTime = 0;
			if(poList != null && poList.size() >0){
				Date maxDate = (Date)poList.get(0);
				if(maxDate != null){
					lastTime = maxDate.getTime();
				}
			}
			//current time 
			long now = new Date().getTime();
			if(now - lastTime > 8000){
				return true;
			}
			return false;			
		}
		
		return true;
		
		 
	}
	
	/**
	 * Exact lookup of one DWF by key, with fullMatch true, no description filter, no revision
	 * comparison and a page of one row. A null key or no match gives null.
	 */
	public PartDwfWithPartInfoResult getPartDwfWithPartInfoResult(PartDwfPK pk) throws DBAccessException{
		if( pk == null){
			return null;
		}
		List result = this.findPartDwf(pk.getPartNumber(), pk.getPartType(), pk.getPartFrom(), pk.getLanguage(), null, null, true, 0, 1);
		if(result != null && !result.isEmpty()){
			return (PartDwfWithPartInfoResult)result.get(0);
		}else{
			return null;
		}
	}
	/**
	 * Get the stored revisions of a DWF
	 */
	public List getOldFileName(PartDwfPK pk)throws DBAccessException{
		// Returns the revision values of the drawings that match all four key parts, as the raw
		// list from query.
		String hql=" select revision from PartDwf where 1=1 ";
		HashMap  map=new HashMap();
		hql +=" and pk.partNumber = :PN ";
		map.put("PN", pk.getPartNumber());
		hql +=" and pk.partType = :PT ";
		map.put("PT", pk.getPartType());
		hql +=" and pk.partFrom = :PF ";
		map.put("PF", pk.getPartFrom());
		hql +=" and pk.language = :LG ";
		map.put("LG", pk.getLanguage());
		return this.query(hql,map);
	}
	
	/**
	 * @param partPk
	 * @param partFrom
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	
	public List findDwfDrawingsByPartPk(PartPK partPk,String partFrom,int firstIndex,int maxLength) throws DBAccessException{
		// All languages are included because language is null, and the part number must match
		// exactly.
		return findPartDwf(partPk.getPartNumber(), partPk.getPartType(), partFrom, null, null, null, true, firstIndex, maxLength);
	}
	
	
	
	/**
	 * Get dwf drawing count for a part
	 * @param partPk
	 * @param partFrom
	 * @return
	 * @throws DBAccessException
	 */
	public int getDwfDrawingsCountByPartPk(PartPK partPk,String partFrom) throws DBAccessException{
		// Counts DWF drawings of one part across all languages with an exact part-number match.
		// doesPartHaveDrawing compares this count with zero.
		return getPartDwfCount(partPk.getPartNumber(),partPk.getPartType(), partFrom, null,null,null,true);
	}
	
	/**
	 * get newest part dwf revision, by pn+pa+partFrom
	 * @param pk
	 * @param partFrom
	 * @return
	 * @throws DBAccessException
	 */
	public String getNewestRev(PartPK pk,String partFrom) throws DBAccessException{
		// Returns the largest stored revision value across all languages of the part, or null when
		// no DWF drawing matches.
		String hql="select max(revision) as rev " +
				" from PartDwf " +
				" where pk.partNumber=:PN and pk.partType=:PA " +
				" and pk.partFrom = :PF " ;
		HashMap map=new HashMap();
		map.put("PN",pk.getPartNumber());
		map.put("PA",pk.getPartType());
		map.put("PF", partFrom);
		return (String)this.queryObject(hql, map);

	}
	/**
	 * count part dwf drawings, by pn+pa+partFrom
	 * @param pk
	 * @return
	 * @throws DBAccessException 
	 */
	public int getPartDwgCount(PartDwfPK pk) throws DBAccessException{
		// Despite Dwg in its name, this counts PartDwf rows across all languages for the key's
		// part number, type and source. The key's language is ignored.
		String hql="select count(*) from PartDwf where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom = :PF";
		HashMap map=new HashMap();
		map.put("PN",pk.getPartNumber());
		map.put("PA",pk.getPartType());
		map.put("PF",pk.getPartFrom());
		return getCount(hql,map);		
	}
	
	//======================================================== for charts ====================================================//
	public Map<String, String> getBar(String downloadUser, String pf, String fromTime, String toTime) throws DBAccessException{		
			// Builds bar-chart data of downloaded megabytes per day. Two grouped queries sum DWF
			// and DWG download sizes per day, then a day-by-day loop writes three bracketed,
			// comma-separated strings under dwfString, dwgString and timeString, with 0.00 for
			// days without downloads.
			Map<String,String> resultMap = new HashMap<String, String>();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String startDateString ="";
				String endDateString = "";
				Date nowDate = new Date();
				java.util.Calendar date = Calendar.getInstance();	
				// With neither bound given, the window ends at midnight starting tomorrow and
				// begins seven days before that, so for day D it spans D-6 through D, seven days
				// in all.
				if(BB2Util.isEmptyString(fromTime)&&BB2Util.isEmptyString(toTime)){
					date.setTime(nowDate);
					date.set(java.util.Calendar.DATE, date.get(java.util.Calendar.DATE)+1);
					// Formatting and re-parsing with yyyy-MM-dd drops the time of day, leaving
					// midnight.
					Date endtDate= sdf.parse(sdf.format(date.getTime()));
					endDateString = sdf.format(endtDate);
					date.set(java.util.Calendar.DATE, date.get(java.util.Calendar.DATE)-7);
					Date startDate= sdf.parse(sdf.format(date.getTime()));
					startDateString = sdf.format(startDate);
				}else{
					// When only one bound is given, the other string stays empty, so the date
					// clause and the day loop below are both skipped.
					if(!BB2Util.isEmptyString(fromTime)){	
						Date fromTimeStringToDate = sdf.parse(fromTime);
						startDateString = sdf.format(fromTimeStringToDate);
					}
					// The upper bound moves to the next day so that between includes every
					// download on the given last day: a bound of day D is stored as D+1.
					if(!BB2Util.isEmptyString(toTime)){
						Date toTimeStringToDate = sdf.parse(toTime);					
						date.setTime(toTimeStringToDate);
						date.set(java.util.Calendar.DATE, date.get(java.util.Calendar.DATE)+1);
						Date endDate= sdf.parse(sdf.format(date.getTime()));
						endDateString = sdf.format(endDate);
					}
				}
				// date_format groups rows by calendar day, and only actions starting with DOWNLOAD
				// count. Both queries use the same parameter names, but each gets its own map.
				String dwfHql = "select date_format(f.lastChangeDate,'%Y-%c-%d') as ti, sum(f.dwfLength) as total from LogPartDwf f where  f.action like 'DOWNLOAD%' ";
				String dwghql = "select date_format(g.lastChangeDate,'%Y-%c-%d') as ti, sum(g.dwgLength) as total from LogPartDwg g  where  g.action like 'DOWNLOAD%' ";
				HashMap fMap = new HashMap();
				HashMap gMap = new HashMap();
				if(!BB2Util.isEmptyString(endDateString)&&!BB2Util.isEmptyString(startDateString)){
					dwfHql+= " and f.lastChangeDate between :startDateString and :endDateString ";
					dwghql+= " and g.lastChangeDate between :startDateString and :endDateString ";
					fMap.put("endDateString", endDateString);
					gMap.put("endDateString", endDateString);
					fMap.put("startDateString", startDateString);
					gMap.put("startDateString", startDateString);
				}
				
				if(!BB2Util.isEmptyString(pf)){
					dwfHql+= " and f.partFrom like :pf";
					dwghql+= " and g.partFrom like :pf";
					fMap.put("pf", pf+"%");
					gMap.put("pf", pf+"%");
				}
				if(!BB2Util.isEmptyString(downloadUser)){
					dwfHql+=" and f.lastChangeUser=:downloadUser";
					dwghql+=" and g.lastChangeUser=:downloadUser";
					fMap.put("downloadUser", downloadUser.trim());
					gMap.put("downloadUser", downloadUser.trim());
				}
				dwfHql +=" GROUP BY date_format(f.lastChangeDate,'%Y-%c-%d') ORDER BY f.lastChangeDate desc";
				dwghql +=" GROUP BY date_format(g.lastChangeDate,'%Y-%c-%d') ORDER BY g.lastChangeDate desc";
				List<Object> dwfList = null;
				List<Object> dwgList = null;
				Map<String,String> dwfMap = new HashMap<String,String>();
				Map<String,String> dwgMap = new HashMap<String,String>();
				String dwfString = "[";
				String dwgString = "[";
				String timeString = "[";
				// A DBAccessException from either query is printed and not rethrown. A list left
				// null adds nothing, so its days show 0.00.
				try {
					dwfList = this.query(dwfHql,fMap);
					dwgList = this.query(dwghql,gMap);
				} catch (DBAccessException e) {
					e.printStackTrace();
				}
				if((dwfList != null && dwfList.size()>0)||(dwgList != null && dwgList.size()>0)){
					if(dwfList != null && dwfList.size()>0){
						for(int i = 0;i < dwfList.size();i++){
							Object[] dwf = (Object[]) dwfList.get(i);
							String ti = (dwf[0]==null)?"":dwf[0].toString();
							// The database writes the month without a leading zero through %c.
							// Parsing and reformatting with yyyy-MM-dd restores it, so a month 3
							// key becomes 03 and matches the strings made by the day loop.
							Date selectTime  = sdf.parse(ti);
							ti = sdf.format(selectTime);
							String totalString = dwf[1]== null ? "0":dwf[1].toString();
							// Bytes become megabytes by dividing by 1048576 and rounding half up
							// to two places: 1572864 bytes give 1.5, and 1000000 bytes give 0.95.
							BigDecimal bg  = 	new BigDecimal(Double.parseDouble(totalString)/(1024*1024));
							float total = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							String resultTotal = Float.toString(total);
							dwfMap.put(ti, resultTotal);
						}
					}
					if(dwgList != null && dwgList.size()>0){
						for(int j =0;j<dwgList.size();j++){
							Object[] dwg= (Object[]) dwgList.get(j);
							String ti = (dwg[0]==null)?"":dwg[0].toString();
							Date selectTime  = sdf.parse(ti);
							ti = sdf.format(selectTime);
							String  totalString = dwg[1]==null?"0":dwg[1].toString();
							BigDecimal bg = new BigDecimal(Double.parseDouble(totalString)/(1024*1024));
							float total  =  bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							String totalResult = Float.toString(total);
							dwgMap.put(ti, totalResult);
						}
					}
				}
				
				if(!BB2Util.isEmptyString(endDateString)&&!BB2Util.isEmptyString(startDateString)){
					Calendar startTimeDate = Calendar.getInstance();
					Date timestartDate = sdf.parse(startDateString);
					startTimeDate.setTime(timestartDate);
					Calendar endTimedate = Calendar.getInstance();
					Date timeEndDate  = sdf.parse(endDateString);
					endTimedate.setTime(timeEndDate);
					
					// Counts whole days between the bounds: the default window gives 7, so seven
					// days are written. Each pass formats the current day before advancing it, so
					// the first entry is the start day and the last is the day before the end
					// bound.
					long ss = (timeEndDate.getTime()-timestartDate.getTime())/1000/86400;  
					for(int i=1;i <=ss;i++){
						String time =sdf.format(sdf.parse(sdf.format(startTimeDate.getTime())));
						startTimeDate.set(java.util.Calendar.DATE, startTimeDate.get(java.util.Calendar.DATE)+1);
						if(!BB2Util.isEmptyString(time)){
							String dwfValue = dwfMap.get(time);
							String dwgValue = dwgMap.get(time);
							// A day missing from a map is written as 0.00, so all three strings
							// hold the same number of entries.
							if(!BB2Util.isEmptyString(dwfValue)){
								dwfString  +=dwfValue+",";
							}else{
								dwfString +="0.00,";
							}
							if(!BB2Util.isEmptyString(dwgValue)){
								dwgString += dwgValue+",";
							}else{
								dwgString +="0.00,";
							}
							timeString +="'"+time+"',";
						}
						
					}
					// The trailing comma is replaced by a closing bracket, giving for instance
					// [1.5,0.00] for the sizes, while timeString holds each day in single quotes.
					dwfString = dwfString.substring(0, dwfString.length()-1)+"]";
					dwgString = dwgString.substring(0,dwgString.length()-1)+"]";
					timeString = timeString.substring(0, timeString.length()-1)+"]";
					resultMap.put("dwfString", dwfString);
					resultMap.put("dwgString", dwgString );
					resultMap.put("timeString", timeString);
				}
			} catch (ParseException e) {
				// A date string that fails to parse is printed, and the map is returned empty,
				// because the puts come only after every parse has succeeded.
				e.printStackTrace();
			}
		return resultMap;
	}
	
	//================================for pie ====================================//
	public Map<Object,List> getPieList(String type, String pf, String downloadUser, String downloadTime) {
		// Builds pie data of downloaded megabytes per user for one day, reading the DWF or DWG
		// logs according to type. The map carries the full sorted list under comparePieList and
		// the chart slices under resultPieList.
		Map map = new HashMap();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate = null;
			// An empty downloadTime means today; any other value must parse as yyyy-MM-dd.
			if(BB2Util.isEmptyString(downloadTime)){
				startDate = new Date();
			}else{
				startDate= sdf.parse(downloadTime);
			}
			String startDateString = sdf.format(startDate);
			String hql = "";
			HashMap sqlmap = new HashMap();
			if(!BB2Util.isEmptyString(type)){
				if("dwf".equals(type)){
					hql = "select sum(f.dwfLength) as total ,f.lastChangeUser as user from LogPartDwf f where  f.action like 'DOWNLOAD%'  ";
					if(!BB2Util.isEmptyString(startDateString)){
						// lastChangeDate is matched by text prefix: the day string plus % selects
						// every entry of that day.
						hql+= " and f.lastChangeDate like :startDateString ";
						sqlmap.put("startDateString",startDateString.trim()+"%");
					}
					if(!BB2Util.isEmptyString(pf)){
						hql+=" and f.partFrom like :pf";
						sqlmap.put("pf",pf.trim()+"%");
					}
					if(!BB2Util.isEmptyString(downloadUser)){
						hql +=" and f.lastChangeUser=:downloadUser";
						sqlmap.put("downloadUser", downloadUser.trim());
						
					}
					
					hql += " GROUP BY f.lastChangeUser";
				}else if("dwg".equals(type)){
					hql = "select sum(g.dwgLength) as total ,g.lastChangeUser as user from LogPartDwg g where  g.action like 'DOWNLOAD%'  ";
					if(!BB2Util.isEmptyString(startDateString)){
						hql+= " and g.lastChangeDate like :startDateString ";
						sqlmap.put("startDateString",startDateString.trim()+"%");
					}
					if(!BB2Util.isEmptyString(pf)){
						hql+=" and g.partFrom like :pf";
						sqlmap.put("pf", pf.trim()+"%");
					}
					
					if(!BB2Util.isEmptyString(downloadUser)){
						hql+=" and g.lastChangeUser=:downloadUser";
						sqlmap.put("downloadUser", downloadUser.trim());
					}
					
					hql +=" GROUP BY g.lastChangeUser";
				}
			}
			List<Pie> pieList = new ArrayList<Pie>();
			List<Pie> newPieList = new ArrayList<Pie>();
			List<Object> list = this.query(hql, sqlmap);
			if (list != null && list.size() > 0) {
				for(int i = 0; i < list.size(); i++){
					Pie pie = new Pie();
					Object[] obj = (Object[]) list.get(i);
					String totalString = (obj[0]==null)? "0": obj[0].toString();
					// Sizes are parsed as float, then converted to megabytes with the same
					// two-place, half-up rounding as the bar chart.
					BigDecimal bg = new BigDecimal(Float.parseFloat(totalString)/(1024*1024));
					float total = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					String name = ( obj[1] == null )?"":obj[1].toString();
					pie.setName(name);
					pie.setTotal(total);
					pieList.add(pie);
				}
			}
			// Sorts ascending by total, with ties ordered by name. The reverse call then puts the
			// largest total first, and ties end up in descending name order.
			Collections.sort(pieList, new Comparator(){
				public int compare(Object o1, Object o2) {
					Pie one = (Pie) o1;
					Pie two = (Pie) o2;
					float falg = one.getTotal() - two.getTotal();
					if(falg == 0){
						return one.getName().compareTo(two.getName());
					}else{
						if(falg > 0){
							return 1;
						}else{
							return -1;
						}					
					}
				 }
			});
			Collections.reverse(pieList);
			Pie other = new Pie("other",0);
			// The first nine slices are kept and the rest are summed into other. With twelve users
			// the chart gets nine slices plus an other slice holding the sum of the last three.
			// Other is added only when its sum is above zero.
			for(int i = 0 ; i < pieList.size(); i++){
				Pie pie = pieList.get(i);
				if(pie != null) {
					if(i < 9){
						newPieList.add(pie);
					}else{
						other.setTotal(other.getTotal()+pie.getTotal());
					}
				}				
			}
			if(other.getTotal() > 0){
				newPieList.add(other);
			}
			map.put("comparePieList", pieList);
			map.put("resultPieList", newPieList);
		}catch (NumberFormatException e) {			
			e.printStackTrace();
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (ParseException e) {			
			e.printStackTrace();
		}finally{
			// Returning from finally drops any exception, including those not caught above, and
			// the map is returned as filled so far.
			return map;
		}				
	}	
	//=======================================================forAccess report DWF ===============================================
	
	public List<LogPartDwfVO> getReportDwf(String barPa, String barPt, String barPf,	String barDownloadUser, String time,int barPageCurent,int barMaxResult )	throws DBAccessException {
		// Lists DWF download log rows that match the optional prefix filters, and time is matched
		// as a text prefix of lastChangeDate. barPageCurent is a page number: page 2 with 20 rows
		// per page starts at row 40. A page size of zero or less returns every row.
		String hql = " from LogPartDwf f where  f.action like 'DOWNLOAD%'  ";
		HashMap map = new HashMap();
		if(!BB2Util.isEmptyString(barPa)){
			hql+=" and f.partNumber like :barPa";
			map.put("barPa", barPa.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPt)){
			hql+=" and f.partType like :barPt";
			map.put("barPt", barPt.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPf)){
			hql+=" and f.partFrom like :barPf";
			map.put("barPf", barPf+"%");
		}
		if(!BB2Util.isEmptyString(barDownloadUser)){
			hql+=" and f.lastChangeUser=:barDownloadUser";
			map.put("barDownloadUser", barDownloadUser.trim());
		}
		if(!BB2Util.isEmptyString(time)){
			hql+=" and f.lastChangeDate like :time";
			map.put("time", time.trim()+"%");
		}
		List<LogPartDwf> list = new ArrayList<LogPartDwf>();
		if(barPageCurent >= 0 && barMaxResult > 0){
			list = this.query(hql, map, barPageCurent * barMaxResult, barMaxResult);
		}else{
			list = this.query(hql, map);
		}
		return  PVFactory.getInstance().getVOList(list);
	}
	
	
	/**
	 * Count for getReportDwf with the same filters, used for paging totals.
	 */
	public int getReportDwfCount(String barPa, String barPt, String barPf,	String barDownloadUser, String time )	throws DBAccessException {
		String hql = "select count(*) from LogPartDwf f where  f.action like 'DOWNLOAD%'  ";
		HashMap map = new HashMap();
		if(!BB2Util.isEmptyString(barPa)){
			hql+=" and f.partNumber like :barPa";
			map.put("barPa", barPa.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPt)){
			hql+=" and f.partType like :barPt";
			map.put("barPt", barPt.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPf)){
			hql+=" and f.partFrom like :barPf";
			map.put("barPf", barPf.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barDownloadUser)){
			hql+=" and f.lastChangeUser=:barDownloadUser";
			map.put("barDownloadUser", barDownloadUser.trim());
		}
		if(!BB2Util.isEmptyString(time)){
			hql+=" and f.lastChangeDate like :time";
			map.put("time", time.trim()+"%");
		}
		return this.getCount(hql, map);
	}
	
	//=======================================================forAccess report DWG ===============================================
	public List<LogPartDwgVO> getReportDwG(String barPa, String barPt, String barPf, String barDownloadUser ,String time, int barPageCurent, int barMaxResult) throws DBAccessException {
		// DWG counterpart of getReportDwf, with the same filters and page arithmetic over
		// LogPartDwg rows.
		String hql = " from LogPartDwg g where g.action like 'DOWNLOAD%' ";
		hql = " from LogPartDwg g where g.action like 'DOWNLOAD%' ";
		HashMap map = new HashMap();
		if(!BB2Util.isEmptyString(barPa)){
			hql+=" and g.partNumber like :barPa";
			map.put("barPa", barPa.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPt)){
			hql+=" and g.partType like :barPt";
			map.put("barPt", barPt.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPf)){
			hql+=" and g.partFrom like :barPf";
			map.put("barPf", barPf.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barDownloadUser)){
			hql+=" and g.lastChangeUser=:barDownloadUser";
			map.put("barDownloadUser", barDownloadUser.trim());
		}
		if(!BB2Util.isEmptyString(time)){
			hql+=" and g.lastChangeDate like :time";
			map.put("time", time.trim()+"%");
		}
		List<LogPartDwg> list = null;
		if(barPageCurent >= 0 && barMaxResult > 0){
			list =  this.query(hql, map, barPageCurent * barMaxResult, barMaxResult);
		}else{
			list = this.query(hql, map);
		}
		return PVFactory.getInstance().getVOList(list);
	}
	
	
	/**
	 * Count for getReportDwG. It is declared to throw Exception, where its DWF counterpart
	 * declares DBAccessException.
	 */
	public int getReportDwGCount(String barPa, String barPt, String barPf,
			String barDownloadUser ,String time ) throws  Exception {
		String hql = "select count(*) from LogPartDwg g where g.action like 'DOWNLOAD%' ";
		hql = "select count(*) from LogPartDwg g where g.action like 'DOWNLOAD%' ";
		HashMap map = new HashMap();
		if(!BB2Util.isEmptyString(barPa)){
			hql+=" and g.partNumber like :barPa";
			map.put("barPa", barPa.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPt)){
			hql+=" and g.partType like :barPt";
			map.put("barPt", barPt.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barPf)){
			hql+=" and g.partFrom like :barPf";
			map.put("barPf", barPf.trim()+"%");
		}
		if(!BB2Util.isEmptyString(barDownloadUser)){
			hql+=" and g.lastChangeUser=:barDownloadUser";
			map.put("barDownloadUser", barDownloadUser.trim());
		}
		if(!BB2Util.isEmptyString(time)){
			hql+=" and g.lastChangeDate like :time";
			map.put("time", time.trim()+"%");
		}
		return this.getCount(hql, map);
	}
	
	//=============================================pie sub report =====//
	
	public List<DwfOrDwg> getReportDwfOrDwg(String name,String[] names, String type, String pa, String pt, String pf, String downloadTime, int barPageCurent, int barMaxResult) throws Exception {
		// Lists the log rows behind one pie slice for one day. type picks the DWF or DWG log, the
		// day defaults to today, and name selects the user. Each row becomes a DwfOrDwg carrying
		// its length in megabytes, rounded to two places, and its date as text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = new Date();
		if(!BB2Util.isEmptyString(downloadTime)){ 
			Date downloadTimes = sdf.parse(downloadTime);
			startDate= downloadTimes;
		}
		String startDateString = sdf.format(startDate);
		String hql = "";
		HashMap map = new HashMap();
		List<DwfOrDwg> dwfOrDwgList = new ArrayList<DwfOrDwg>();
		if(!BB2Util.isEmptyString(type)){
			if("dwf".equals(type)){
				hql = "from LogPartDwf f where  f.action like 'DOWNLOAD%' ";
				if(!BB2Util.isEmptyString(startDateString)){
					hql+= " and f.lastChangeDate like :startDateString ";
					map.put("startDateString",startDateString+"%");
				}
				if(!BB2Util.isEmptyString(pa)){
					hql+=" and f.partNumber like :pa";
					map.put("pa",pa.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pt)){
					hql+=" and f.partType like :pt";
					map.put("pt", pt.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pf)){
					hql+=" and f.partFrom like :pf";
					map.put("pf", pf.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(name)){
					// The other slice stands for the users not listed in names: two names give the
					// clause not in (:USER0,:USER1), with one parameter per name. Any other name
					// is an exact user match.
					if("other".equals(name) && names != null){
						String children = "(";
						for(int i = 0; i < names.length; i++){
							if(names[i] != null){
								if(i == names.length - 1){
									children += ":USER" + i + ")";
								}else{
									children += ":USER" + i + ",";
								}
								map.put("USER" + i, names[i]);
							}
						}
						hql+=" and f.lastChangeUser not in "+ children ;
						
					}else{
						hql+=" and f.lastChangeUser=:USER_NAME ";
						map.put("USER_NAME", name);
					}
					
				}
				List<LogPartDwf> dwflist = null;
				// Same page arithmetic as the other reports: the page number times the page size
				// gives the first row.
				if(barPageCurent >= 0 && barMaxResult > 0){
					dwflist = this.query(hql, map,  barPageCurent * barMaxResult, barMaxResult);
				}else{
					dwflist = this.query(hql, map);
				}
				for(LogPartDwf dwf : dwflist){
					DwfOrDwg dwfOrdwg = new DwfOrDwg();
					dwfOrdwg.setIi(dwf.getIi());
					dwfOrdwg.setPn(dwf.getPartNumber());
					dwfOrdwg.setPa(dwf.getPartType());
					dwfOrdwg.setPnFrom(dwf.getPartFrom());
					dwfOrdwg.setRv(dwf.getRevision());
					dwfOrdwg.setAction(dwf.getAction());
					dwfOrdwg.setLuser(dwf.getLastChangeUser());
					dwfOrdwg.setWanIp(dwf.getWanIp());
					dwfOrdwg.setLanIp(dwf.getLanIp());
					dwfOrdwg.setMacAddr(dwf.getMacAddress());
					dwfOrdwg.setDescription(dwf.getDescription());
					dwfOrdwg.setExt(dwf.getDwfExtension());
					// The stored length is converted through String.valueOf and parseDouble, so
					// 2097152 bytes give 2.0 megabytes.
					String length = String.valueOf(dwf.getDwfLength());
					BigDecimal bg = new BigDecimal(Double.parseDouble(length)/(1024*1024));
					float total  = bg.setScale( 2 , BigDecimal.ROUND_HALF_UP).floatValue();
					dwfOrdwg.setLength(total);
					dwfOrdwg.setLdate(dwf.getLastChangeDate().toString());
					dwfOrDwgList.add(dwfOrdwg);
				}
			}else if("dwg".equals(type)){
				hql = "from LogPartDwg g where  g.action like 'DOWNLOAD%'";
				if(!BB2Util.isEmptyString(startDateString)){
					hql+= " and g.lastChangeDate like :startDateString ";
					map.put("startDateString", startDateString+"%");
				}
				if(!BB2Util.isEmptyString(pa)){
					hql+=" and g.partNumber like :pa";
					map.put("pa", pa.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pt)){
					hql+=" and g.partType like :pt";
					map.put("pt", pt.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pf)){
					hql+=" and g.partFrom like :pf";
					map.put("pf", pf.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(name)){
					if("other".equals(name) && names != null){
						String children = "(";
						for(int i = 0; i < names.length; i++){
							if(names[i] != null){
								if(i == names.length - 1){
									children += ":USER" + i + ")";
								}else{
									children += ":USER" + i + ",";
								}
								map.put("USER" + i, names[i]);
							}
						}
						hql+=" and g.lastChangeUser not in "+ children ;
						
					}else{
						hql+=" and g.lastChangeUser=:USER_NAME ";
						map.put("USER_NAME", name);
					}
					
				}
				List<LogPartDwg> dwglist = null;
				if(barPageCurent >= 0 && barMaxResult > 0){
					dwglist =  this.query(hql, map,  barPageCurent * barMaxResult, barMaxResult);
				}else{
					dwglist = this.query(hql, map);
				}				
					for(LogPartDwg dwg : dwglist){
						
						DwfOrDwg dwfOrdwg = new DwfOrDwg();
						dwfOrdwg.setIi(dwg.getIi());
						dwfOrdwg.setPn(dwg.getPartNumber());
						dwfOrdwg.setPa(dwg.getPartType());
						dwfOrdwg.setPnFrom(dwg.getPartFrom());
						dwfOrdwg.setRv(dwg.getRevision());
						dwfOrdwg.setAction(dwg.getAction());
						dwfOrdwg.setLuser(dwg.getLastChangeUser());
						dwfOrdwg.setWanIp(dwg.getWanIp());
						dwfOrdwg.setLanIp(dwg.getLanIp());
						dwfOrdwg.setMacAddr(dwg.getMacAddress());
						dwfOrdwg.setDescription(dwg.getDescription());
						dwfOrdwg.setExt(dwg.getDwgExtension());
						String length = String.valueOf(dwg.getDwgLength());
						BigDecimal bg = new BigDecimal(Double.parseDouble(length)/(1024*1024));
						float total  = bg.setScale( 2 , BigDecimal.ROUND_HALF_UP).floatValue();
						dwfOrdwg.setLength(total);
						dwfOrdwg.setLdate(dwg.getLastChangeDate().toString());
						dwfOrDwgList.add(dwfOrdwg);
					}
				
			}
		}
		return dwfOrDwgList;
	}
	
	/**
	 * Count for getReportDwfOrDwg, with the same day default, filters and handling of the other
	 * slice. An empty or unknown type returns 0.
	 */
	public int getReportDwfOrDwgCount(String name,String[] names, String type, String pa, String pt, String pf, String downloadTime) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = new Date();
		if(!BB2Util.isEmptyString(downloadTime)){ 
			Date downloadTimes = sdf.parse(downloadTime);
			startDate= downloadTimes;
		}
		String startDateString = sdf.format(startDate);
		String hql = "";
		HashMap map = new HashMap();
		new ArrayList<DwfOrDwg>();
		int result = 0;
		if(!BB2Util.isEmptyString(type)){
			if("dwf".equals(type)){
				hql = "select count(*) from LogPartDwf f where  f.action like 'DOWNLOAD%' ";
				if(!BB2Util.isEmptyString(startDateString)){
					hql+= " and f.lastChangeDate like :startDateString ";
					map.put("startDateString",startDateString+"%");
				}
				if(!BB2Util.isEmptyString(pa)){
					hql+=" and f.partNumber like :pa";
					map.put("pa",pa.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pt)){
					hql+=" and f.partType like :pt";
					map.put("pt", pt.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pf)){
					hql+=" and f.partFrom like :pf";
					map.put("pf", pf.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(name)){
					if("other".equals(name) && names != null){
						String children = "(";
						for(int i = 0; i < names.length; i++){
							if(names[i] != null){
								if(i == names.length - 1){
									children += ":USER" + i + ")";
								}else{
									children += ":USER" + i + ",";
								}
								map.put("USER" + i, names[i]);
							}
						}
						hql+=" and f.lastChangeUser not in "+ children ;
						
					}else{
						hql+=" and f.lastChangeUser=:USER_NAME ";
						map.put("USER_NAME", name);
					}
					
				}
				int count = this.getCount(hql, map);
				result = count;
			}else if("dwg".equals(type)){
				hql = "select count(*) from LogPartDwg g where  g.action like 'DOWNLOAD%'";
				if(!BB2Util.isEmptyString(startDateString)){
					hql+= " and g.lastChangeDate like :startDateString ";
					map.put("startDateString",startDateString+"%");
				}
				if(!BB2Util.isEmptyString(pa)){
					hql+=" and g.partNumber like :pa";
					map.put("pa", pa.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pt)){
					hql+=" and g.partType like :pt";
					map.put("pt", pt.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(pf)){
					hql+=" and g.partFrom like :pf";
					map.put("pf", pf.trim()+"%");
				}
				
				if(!BB2Util.isEmptyString(name)){
					if("other".equals(name) && names != null){
						String children = "(";
						for(int i = 0; i < names.length; i++){
							if(names[i] != null){
								if(i == names.length - 1){
									children += ":USER" + i + ")";
								}else{
									children += ":USER" + i + ",";
								}
								map.put("USER" + i, names[i]);
							}
						}
						hql+=" and g.lastChangeUser not in "+ children ;
						
					}else{
						hql+=" and g.lastChangeUser=:USER_NAME ";
						map.put("USER_NAME", name);
					}
					
				}
				int count = this.getCount(hql, map);
				result =  count;
			}
		}
		return result;
	}

	    //====================================   SetUpUser =============================
	/**
	 * add
	 */
	public boolean addSetUpUser(String userName,float monitoring) throws Exception{
		   //The default state = 0;
		boolean success=true;
		// New users get state 0, which selectSetUpUser treats as live. Any exception from add is
		// printed and reported as false rather than thrown.
		try {
			     int state=0;
		         SetUpUser user=new SetUpUser(userName,monitoring,state);
		         this.add(user, null);
		} catch (Exception e) {
			 success=false;
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Deletion is an update to state 1, so the row stays in the table but drops out of
	 * selectSetUpUser and its count, which read only state 0.
	 */
	public boolean deleteSetUpUser(int id,String userName,float monitoring)throws Exception{
		boolean success=true;
		  try {
			  int state=1;
			  SetUpUser user=new SetUpUser(id,userName,monitoring,state);
			  this.update(user);
		} catch (Exception e) {
			success=false;
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Rewrites the row with the given id, name and monitoring value and sets state back to 0, so
	 * updating a deleted user makes it live again.
	 */
	public boolean updateSetUpUser(int id,String userName,float monitoring)throws Exception{
		boolean success=true;
		try {
			int state=0;
			SetUpUser user=new SetUpUser(id,userName,monitoring,state);
			this.update(user);
		} catch (Exception e) {
			success=false;
			e.printStackTrace();
		}
		return success;
	}
	/**
	 * Monitoring bounds apply only when positive. Min 5 with max -1 gives monitoring > 5, min -1
	 * with max 10 gives < 10, and 5 with 10 gives between 5 and 10. A zero on either side passes
	 * none of the three tests, so min 5 with max 0 adds no monitoring filter.
	 */
	public List<SetUpUser> selectSetUpUser(int id,String userName,int minMonitoring,int maxMonitoring,int firstResult,int maxResults)throws Exception{
		//state the default the 0 
		String hql=" from SetUpUser s where s.state=0";
		HashMap map=new HashMap();
		if(id>0){
			hql +=" and s.id=:id";
			map.put("id", id);
		}
		if(!BB2Util.isEmptyString(userName)){
			hql +=" and s.userName like :userName";
			// The user name matches anywhere in the stored name.
			map.put("userName", "%"+userName+"%");
		}
		if(minMonitoring>0&&maxMonitoring<0){
			hql +=" and s.monitoring>:minMonitoring";
			map.put("minMonitoring",minMonitoring);
		}
		if(minMonitoring<0&&maxMonitoring>0){
			hql +=" and s.monitoring<:maxMonitoring";
			map.put("maxMonitoring", maxMonitoring);
		}
		if(minMonitoring>0&&maxMonitoring>0){
			hql +=" and s.monitoring between :minMonitoring  and :maxMonitoring";
			map.put("minMonitoring", minMonitoring);
			map.put("maxMonitoring", maxMonitoring);
		}
		
		List<SetUpUser> objList=null;
		// firstResult is a page number that is multiplied by maxResults. A maxResults of zero or
		// less returns all live users.
		if (firstResult >= 0 && maxResults > 0) {
			objList= this.query(hql, map,firstResult * maxResults, maxResults);
		} else {
			objList= this.query(hql, map);
		}
		    return  objList;
	}
	    
	     /**
	      * Counts the live users that selectSetUpUser returns for the same id, name and monitoring
	      * filters.
	      */
	     public int selectSetUpUserCount(int id,String userName,int minMonitoring,int maxMonitoring,int firstResult,int maxResults)throws Exception{
	    	 String countHql="select count(*)  from SetUpUser s where s.state=0";
	    	 HashMap map=new HashMap();
	    	 if(id>0){
	    		 countHql +=" and s.id=:id";
	    		 map.put("id", id);
	    	 }
	    	 if(!BB2Util.isEmptyString(userName)){
	    		 countHql +=" and s.userName like :userName";
	    		 map.put("userName", "%"+userName.trim()+"%");
	    	 }
	    	 if(minMonitoring>0&&maxMonitoring<0){
					countHql +=" and s.monitoring>:minMonitoring";
					map.put("minMonitoring",minMonitoring);
				}else if(minMonitoring<0&&maxMonitoring>0){
					countHql +=" and s.monitoring<:maxMonitoring";
					map.put("maxMonitoring",maxMonitoring);
				}
			else if(minMonitoring>0&&maxMonitoring>0){
				  countHql +=" and s.monitoring between :minMonitoring and :maxMonitoring";
				  map.put("minMonitoring",minMonitoring);
				  map.put("maxMonitoring",maxMonitoring);
			  }
			return this.getCount(countHql,map);
	     }
	    
	     
	     /**
	      * find dwg with his PK
	      * @param dwgPK
	      * @return
	      * @throws Exception
	      */
	     public PartDwgWithPartInfoResult finDwgWithPk(PartDwgPK dwgPK) throws Exception{
	    	 // Builds the result from the PartDwg row alone, without the part-description lookup
	    	 // of getPartDwgWithPartInfoResult. The key's revision is stored as partRevision.
	    	 String hql="from PartDwg where 1=1 and pn=:pn and pa=:pa and pn_from=:form and rv=:rv";
	    	 HashMap<String,Object> map = new HashMap<String,Object>();
	    	 PartDwgWithPartInfoResult partInfoResult = new PartDwgWithPartInfoResult();
	    	 map.put("pn",dwgPK.getPartNumber());
	    	 map.put("pa",dwgPK.getPartType());
	    	 map.put("form",dwgPK.getPartFrom());
	    	 map.put("rv",dwgPK.getRevision());
			   try {
				PartDwg partDwg = (PartDwg)this.queryObject(hql,map);
				if(partDwg==null){
					System.out.println("kong");
					return partInfoResult;
				}
				// A null result is printed and an empty result is returned.
				partInfoResult.setPartNumber(partDwg.getPk().getPartNumber());		//  PN
				partInfoResult.setPartType(partDwg.getPk().getPartType());			//  PA
			    partInfoResult.setPartFrom(partDwg.getPk().getPartFrom());			//  Form = INVENTORY,TOOL ROOM
			    partInfoResult.setPartRevision(partDwg.getPk().getRevision());		//  Revision
			    partInfoResult.setLastChangeUser(partDwg.getLastChangeUser());		//  lastChangeUser
			    partInfoResult.setLastChangeDate(partDwg.getLastChangeDate());		//  lastChangeDate
			    partInfoResult.setDwgLength(partDwg.getDwgLength());				//  dwg length
				partInfoResult.setDwgExtension(partDwg.getDwgExtension());			//  Extension
				if (partDwg.getPicture() != null) {									//  pic
					ImageIcon dwgPicture = (ImageIcon) BlobParser.readBlob(partDwg.getPicture(), ImageIcon.class);
					partInfoResult.setPicture(BB2Util.getByteArrayFromImageIcon(dwgPicture));
					}
			     } catch (DBAccessException e) {
				 // A DBAccessException is printed, and the result built so far is returned.
				 e.printStackTrace();
			  }
	    	return partInfoResult;
	     }
}
