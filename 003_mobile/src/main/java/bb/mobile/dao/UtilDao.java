/*
 * Builds native SQL text with named parameters for part, tool, address, purchase order, quote and
 * sales order lookups, runs it through the ServerActionManager looked up for the held request, and
 * turns each returned row map into a value object, a tag count map or a count. Most list finders
 * have a count twin that appends the same filters, so a caller can show one page from firstIndex
 * and maxLength beside the total. The paging methods share one scheme driven by level and a tag.
 * An even level gives a prefix match on start. An odd level with a tag such as "A_F" gives a range
 * on the first (level+1)/2 characters, and an odd level with any other non-empty tag keeps rows
 * whose next character falls outside both the '0'-'9' and the 'a'-'z' bounds. The next-tag
 * methods, for even levels, group rows by their next character and count them.
 */
package bb.mobile.dao;

import bb.common.BB2Util;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.common.PurchaseOrderListResult;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.ToolBasicInfo;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no state but the request, so no call depends on an earlier call on the same instance.
 */
public class UtilDao {

	/**
	 * Used by every query to look up the ServerActionManager instance; it is only assigned in the
	 * constructor.
	 */
	private HttpServletRequest request;
	
	public UtilDao(HttpServletRequest request){
		this.request = request;
	}
	
	/**
	 * Appends the tool number filter for the given tag level to the query.
	 */
	private String checkToolNumber(String hql, String toolStart,
			String pageTag, int level, HashMap map) {
		// The level counts two steps per pn character: an even level means toolStart is already
		// the full prefix and matches with LIKE, an odd level narrows the next character by the
		// tag. For level 3, tag "A_F" and toolStart "X", level becomes 2 and the filter is
		// substring(ps.pn,1,2) between "XA" and "XF". A null or empty tag at an odd level adds no
		// pn filter at all. The bound values go into the caller's map, so that same map must be
		// passed with the returned text.
		if ((level % 2) == 0) {
			// The trailing % turns toolStart into a prefix; it is trimmed here but used untrimmed
			// in the odd-level branches.
			map.put("PNREGEX", toolStart.trim() + "%");
			hql += " and ps.pn like :PNREGEX";
		} else {
			if(BB2Util.isNotEmptyString(pageTag)) {
				level = (level + 1) / 2;
				// Only a tag that splits into exactly two parts yields a range; any other
				// non-empty tag, such as one without an underscore, takes the outside-the-bounds
				// branch.
				String[] toolHead = pageTag.split("_");
				if (toolHead.length == 2) {		
					String begin = toolHead[0];
					String end = toolHead[1];
					hql += " and substring(ps.pn,1," + level + ") between :BEGIN and :END";
					map.put("BEGIN", toolStart + begin);
					map.put("END", toolStart + end);
				} else {
					// For level 3 and toolStart "X", level is now 2, so this keeps rows whose
					// first character equals "X" and whose second character lies outside both the
					// 0-9 and the a-z bounds.
					hql += " and substring(ps.pn,1," + (level-1) + ")=:START" +
							" and substring(ps.pn," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND " +
							" and substring(ps.pn," + level + ",1) not between :BEGIN and :END ";
					map.put("START", toolStart);
					map.put("NUMBERBEGIN", "0");
					map.put("NUMBEREND", "9");
					map.put("BEGIN", "a");
					map.put("END", "z");
				}
			}
		}
		return hql;
	}

	/**
	 * Returns one ToolBasicInfo per row of tm with inactive false, ordered by pn and limited to
	 * the page at firstIndex of maxLength rows, or null when the manager yields no collection.
	 */
	public List findToolWithPnRegex(String toolStart, String partType, String pageTag, 
			int level, int firstIndex, int maxLength) throws ServerActionException {
		String hql="select ps.pn,  ps.pa,  ps.rv,  ps.hold,  ps.dwg,  ps.bom," +
									"  ps.calibration,  ps.ed,  ps.wi,  ps.unit,  ps.buyer,  ps.mn," +
									"  ps.commodity_code " +
									" from tm as ps " +
									" where 1=1 and ps.inactive= false";
		HashMap map = new HashMap();
		hql = this.checkToolNumber(hql, toolStart, pageTag, level, map);
		// The part type is an exact match, skipped for null, blank or "ALL".
		if(partType !=null && !partType.trim().equals("") && !partType.trim().equals("ALL")){
			map.put("PARTTYPE", partType.trim());
			hql += " and ps.pa = :PARTTYPE";
		}
		
		hql += " order by ps.pn asc";
		
		// The select list has no aliases, and the row maps are read below by the bare column names
		// such as "pn" and "commodity_code".
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		if (list == null) {
			return null;
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			// Rows are cast to HashMap here, while some methods below cast only to Map; a row of
			// another Map type would fail this cast.
			Map objs = (HashMap) it.next();
			String partNumber = (String) objs.get("pn");
	     	String partType2 = (String) objs.get("pa");
	     	String revision = (String) objs.get("rv");
	     	String hold = (String) objs.get("hold");
	     	String drawing = (String) objs.get("dwg");
	     	String bom = (String) objs.get("bom");
	     	String calibration = (String) objs.get("calibration");
	     	String descript = (String) objs.get("ed");
	     	String wi = (String) objs.get("wi");
	     	String partUnit = (String) objs.get("unit");
	     	String buyerCode = (String) objs.get("buyer");
	     	String modelN = (String) objs.get("mn");
	     	String comCode = (String) objs.get("commodity_code");
	     	
	     	ToolBasicInfo infoVO = new ToolBasicInfo();
			// pn and pa together form the PartPK of each result.
			PartPK partPk = new PartPK(partNumber, partType2);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bom);
			infoVO.setCalibration(calibration);
			infoVO.setDescription(descript);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setModelNumber(modelN);
			infoVO.setCommodityCode(comCode);
			result.add(infoVO);
		}
		return result;
	}

	/**
	 * Counts the rows findToolWithPnRegex lists, through the same checkToolNumber call and part
	 * type rule; a filter added to one must be added to the other or page totals will not match
	 * the pages.
	 */
	public int getFindToolWithPnRegexCount(String toolStart, String partType, String pageTag, 
			int level) throws ServerActionException {
		String hql ="select count(*) " +
							" from tm as ps " +
							" where 1=1 and ps.inactive= false ";
		HashMap map = new HashMap();
		hql = this.checkToolNumber(hql, toolStart, pageTag, level, map);
		if(partType !=null && !partType.trim().equals("") && !partType.trim().equals("ALL")){
			map.put("PARTTYPE", partType.trim());
			hql += " and ps.pa = :PARTTYPE";
		}
		
		return ServerActionManager.getInstance(this.request).getAppDataCountBySql(hql, map);
	}
	
	/**
	 * Lists one page of parts from ps with isdeleted false, with pt left-joined. The part type
	 * filter is a trimmed prefix LIKE, so "AB" also matches "ABC", unlike the exact match used for
	 * tools.
	 */
	public Collection<PartOnHandWithPartBasicInfoResult> findPartsWithOnTypeAndHead(String partNumberTag, 
			String partType, int level, String start, int firstIndex, int maxLength) throws ServerActionException {
		String hql=	"select ps.pn as pn, ps.pa as pa, ps.rv as revision, " +
						" ps.hold as hold, " +
						" ps.dwg as drawing, " +
						" ps.bom as bill, " +
						" ps.traceable as traceable, " +
						" ps.ed as description, " +
						" ps.wi as wi, " +
						" ps.unit as partUnit, " +
						" ps.make_buy as makeBuy, " +
						" ps.buyer as buyerCode, " +
						" ps.material as material, " +
						" ps.mn as modelNumber, " +
						" ps.commodity_code as commodityCode " +
						" from ps left join pt on ps.pa = pt.pa and ps.pn = pt.pn " +
						" where 1=1 " +
						" and ps.isdeleted = false ";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The "all" tag forces the prefix branch even at an odd level.
		if ((level % 2 == 0) || "all".equals(partNumberTag)) {
			hql += " and ps.pn like :START";
			map.put("START", start + "%");
		} else {
			if(BB2Util.isNotEmptyString(partNumberTag)){
				// For level 5, tag "0_9" and start "AB", level becomes 3 and the filter is
				// substring(ps.pn,1,3) between "AB0" and "AB9".
				level = (level + 1) / 2;
				String[] partHead = partNumberTag.split("_");
				if (partHead.length == 2) {		
					String begin = partHead[0];
					String end = partHead[1];
					hql += " and substring(ps.pn,1," + level + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					// At level 1 there is no prefix to hold, so only the first character is
					// tested; here the letter bounds are "A" and "z", while the deeper branch uses
					// "a" and "z".
					if(level==1){
						hql += " and substring(ps.pn," + level + ",1) not between :BEGIN and :END " +
						"  and substring(ps.pn," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND  ";
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "A");
						map.put("END", "z");
					}else{
						hql += " and substring(ps.pn,1," + (level - 1) + ") = :START " +
						" and substring(ps.pn," + level + ",1) not between :BEGIN and :END " +
						" and substring(ps.pn," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND  ";
						map.put("START", start);
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}
				}
			}
		}
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE ";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, firstIndex, maxLength);
		if (list == null) {
			return null;
		}
		Iterator iter = list.iterator();
		
		List<PartOnHandWithPartBasicInfoResult> result = new ArrayList<PartOnHandWithPartBasicInfoResult>();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
			String partNumber = (String) objs.get("pn");
	     	String partType2 = (String) objs.get("pa");
	     	String revision = (String) objs.get("revision");
	     	String hold = (String) objs.get("hold");
	     	String drawing = (String) objs.get("drawing");
	     	String bill = (String) objs.get("bill");
	     	String traceable = (String) objs.get("traceable");
	     	// A null description becomes an empty string; every other column is passed on as read,
	     	// nulls included.
	     	String description = objs.get("description") != null?(String) objs.get("description"):"";
	     	
	     	String wi = (String) objs.get("wi");
	     	String partUnit = (String) objs.get("partUnit");
	     	String makeBuy = (String) objs.get("makeBuy");
	     	String buyerCode = (String) objs.get("buyerCode");
	     	String material = (String) objs.get("material");
	     	String modelNumber = (String) objs.get("modelNumber");
	     	String commodityCode = (String) objs.get("commodityCode");
	     	PartOnHandWithPartBasicInfoResult infoVO = new PartOnHandWithPartBasicInfoResult();
			PartPK partPk = new PartPK(partNumber, partType2);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bill);
			infoVO.setTraceable(traceable);
			infoVO.setDescription(description);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setMakeBuy(makeBuy);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setMaterial(material);
			infoVO.setModelNumber(modelNumber);
			infoVO.setCommodityCode(commodityCode);
			result.add(infoVO);
		}
		return result;
		
	}

	/**
	 * Counts the rows findPartsWithOnTypeAndHead lists, using the same ps-pt join, level scheme
	 * and part type prefix rule.
	 */
	public int getPartCountWithOnTypeAndHead(String partNumber, String partType, int level,
			String start) throws ServerActionException {
		String hql ="select count(*) from ps left join pt on ps.pa = pt.pa and ps.pn = pt.pn" +
				" where 1 =1 and ps.isdeleted = false ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((level % 2) == 0) {
			hql += " and ps.pn like :START";
			map.put("START", start + "%");
		} else {
			// This count has no "all" case of its own: at an odd level that tag splits into one
			// part and takes the outside-the-bounds branch.
			if(BB2Util.isNotEmptyString(partNumber)){
				level = (level + 1) / 2;
				String[] partHead = partNumber.split("_");
				if (partHead.length == 2) {		
					String begin = partHead[0];
					String end = partHead[1];
					hql += " and substring(ps.pn,1," + level + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					if(level == 1){
						hql += " and substring(ps.pn,"+level+",1) not between :NUMBERBEGIN and :NUMBEREND";
						hql += " and substring(ps.pn,"+level+",1) not between :BEGIN and :END";
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}else{
						hql += " and substring(ps.pn,1,"+(level-1)+")=:START and substring(ps.pn,"+level+",1) not between :NUMBERBEGIN and :NUMBEREND";
						hql += " and substring(ps.pn,"+level+",1) not between :BEGIN and :END";
						map.put("START", start);
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}
				}
			}
		}
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		return ServerActionManager.getInstance(this.request).getAppDataCountBySql(hql, map);
		
	}

	/**
	 * For an even level returns a map from the next pn character to a row count; returns null for
	 * an odd level or when no collection comes back. partFrom must be non-null; "TOOL ROOM"
	 * switches the table to tm and the filter to inactive = false, keeping ps as the alias so the
	 * rest of the text is shared.
	 */
	public Map<String, Integer> getPartNextTagWithOnTypeAndHead(String partFrom, String partType,
			int level, String start) throws ServerActionException {
		String ps = "ps";
		String isDelete = " and ps.isdeleted = false ";
		if(partFrom.equals("TOOL ROOM")){
			ps="tm";
			isDelete = "  and ps.inactive = false  ";
		}
		// level / 2 is taken before level is halved below, so it equals the halved level: the
		// position just after the start prefix.
		String hql ="select substring(ps.pn," + (level / 2) + ",1) as tag, count(*) as count from " + ps + " ps where 1 =1 " + isDelete;
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((level % 2) == 1) {
			return null;
		} 
		level = level/2;
		// For level 4 and start "A", level is 2, so rows must begin with "A", are grouped by their
		// first two characters and tagged by the second; pn values "AB1", "AB2" and "AC3" give
		// {"B"=2, "C"=1}.
		hql += " and substring(ps.pn,1,"+(level-1)+")=:START ";
		map.put("START", start);
		
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		
		hql += " group by substring(ps.pn,1," + level + ")";
		// Integer.MIN_VALUE and Integer.MAX_VALUE are passed in place of page bounds, as in the
		// other calls here that read a whole result.
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		Iterator iter = list.iterator();
		List<String> result = new ArrayList<String>();
		Map<String, Integer> returnMap = new HashMap<String, Integer>();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
	     	String tag = (String) objs.get("tag");
	     	// The count is read through toString, so whichever numeric type the driver returns for
	     	// count(*) is parsed the same way.
	     	int count = Integer.parseInt(objs.get("count").toString());
	     	// Rows share a fixed prefix and are grouped by one more character, so each tag appears
	     	// once and no entry is overwritten.
	     	returnMap.put(tag, count);
		}
		return returnMap;
		
	}

	/**
	 * Counts rows of ab with isdeleted false by id, using the level scheme; the even-level prefix
	 * is uppercased here, unlike in getCustomerVendorsByIDLike. At an odd level pageTag is split
	 * before its null check, so it must be non-null there; an empty tag counts every row with
	 * isdeleted false.
	 */
	public int getCustomerVendorsCountByIDLike(String start, String pageTag,
			int level) throws ServerActionException{
		String hql = "";
		HashMap map = new HashMap();
		if ((level % 2) == 0) {
			hql = "select count(*) from ab as addr" +
					" where addr.isdeleted = false and addr.id like :START";
			map.put("START", start.toUpperCase() + "%");
		} else {
				String[] str = pageTag.split("_");
				int strLevel = (level + 1) / 2;
				if (str.length == 2) {
					String begin = str[0];
					String end = str[1];
					hql = "select count(*) from ab as addr" +
							" where addr.isdeleted = false and substring(addr.id,1," + strLevel + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					if (pageTag != null && !"".equals(pageTag)) {
						// At level 1, strLevel is 1, so the first id character alone must lie
						// outside both bounds.
						if(level==1) {
							hql = "select count(*) from ab as addr" +
									" where addr.isdeleted = false  and substring(addr.id,1," + strLevel + ") not between :NUMBERBEGIN and :NUMBEREND " +
									" and substring(addr.id,1," + strLevel + ") not between :BEGIN and :END ";
							map.put("NUMBERBEGIN", "0");
							map.put("NUMBEREND", "9");
							map.put("BEGIN", "a");
							map.put("END", "z");
						} else {
							hql = "select count(*) from ab as addr" +
									" where addr.isdeleted = false  and substring(addr.id,1," + (strLevel - 1) + ")=:START " +
									" and substring(addr.id," + strLevel + ",1) not between :NUMBERBEGIN and :NUMBEREND " +
									" and substring(addr.id," + strLevel + ",1) not between :BEGIN and :END";
							map.put("START", start);
							map.put("NUMBERBEGIN", "0");
							map.put("NUMBEREND", "9");
							map.put("BEGIN", "a");
							map.put("END", "z");
						}
					} else {
						hql = "select count(*) from ab as addr where addr.isdeleted = false ";
					}
				}
			}
		return ServerActionManager.getInstance(this.request).getAppDataCountBySql(hql, map);
	}

	/**
	 * Lists id and name of every matching ab row with isdeleted false, with no paging. The tag is
	 * uppercased before splitting, so a range tag "a_f" compares against start+"A" and start+"F".
	 * pageTag must be non-null at an odd level unless it is "all".
	 */
	public List getCustomerVendorsByIDLike(String start, String pageTag, int level) throws ServerActionException{
		String hql = "";
		HashMap map = new HashMap();
		if ((level % 2) == 0 || "all".equals(pageTag)) {
			hql = "select * from ab as addr where addr.isdeleted = false and  addr.id like :START";
			map.put("START", start + "%");
		} else {
				String[] str = pageTag.toUpperCase().split("_");
				int strLevel = (level + 1) / 2;
				if (str.length == 2) {
					String begin = str[0];
					String end = str[1];
					hql = " select * from ab as addr where addr.isdeleted = false and substring(addr.id,1," + strLevel + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					if (pageTag != null && !"".equals(pageTag)) {
						if (level == 1) {
							// Here the bounds carry the start prefix and are compared with the
							// whole strLevel-long prefix.
							hql = " select * from ab as addr where addr.isdeleted = false  and substring(addr.id,1," + strLevel + ") not between :NUMBERBEGIN and :NUMBEREND " +
									" and substring(addr.id,1," + strLevel + ") not between :BEGIN and :END";
							map.put("NUMBERBEGIN", start + "0");
							map.put("NUMBEREND", start + "9");
							map.put("BEGIN", start + "a");
							map.put("END", start + "z");
						} else {
							// For level 3 and start "C", strLevel is 2: the id must begin with "C"
							// and its first two characters must fall outside "C0"-"C9" and
							// "Ca"-"Cz".
							hql = " select * from ab as addr where addr.isdeleted = false  and substring(addr.id,1," + (strLevel - 1) + ")=:START " +
									" and substring(addr.id,1," + strLevel + ") not between :NUMBERBEGIN and :NUMBEREND " +
									" and substring(addr.id,1," + strLevel + ") not between :BEGIN and :END";
							map.put("START", start);
							map.put("NUMBERBEGIN", start + "0");
							map.put("NUMBEREND", start + "9");
							map.put("BEGIN", start + "a");
							map.put("END", start + "z");
						}
					} else {
						// An empty tag at an odd level falls back to the prefix match used for
						// even levels.
						hql = "select * from ab as addr where addr.isdeleted = false and  addr.id like :START";
						map.put("START", start + "%");
					}
				}
			}
		
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		List result = new ArrayList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			// Only id and name are read, though the query selects every column.
			Map objs = (Map) iter.next();
			String id = (String) objs.get("id");
			String name = (String) objs.get("name");
			
			CustomerVendorAddressInfoVO infoVO = new CustomerVendorAddressInfoVO();
			infoVO.setId(id);
			infoVO.setName(name);
			result.add(infoVO);
		}
		return result;
		
	}

	
	/**
	 * Returns next-character counts over ab ids for an even level, or null for an odd level or
	 * when no collection comes back. Level 2, halved to 1, takes the rows whose first character
	 * lies outside the digit and a-z bounds, so its tags are those other first characters. Deeper
	 * levels keep ids whose first level-1 characters match start as a LIKE prefix.
	 */
	public Map<String, Integer> getCustomerVendorsCountTagAndCountWithOther(String start, 
			int level) throws ServerActionException {
		String hql = "select substring(addr.id," + (level / 2) + ",1) as tag, count(*) as count" +
				" from ab as addr where 1 =1 and addr.isdeleted = false ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((level % 2) == 1) {
			return null;
		}
		level = level/2;
		if(level!=1){
			hql += " and substring(addr.id,1,"+(level-1)+") like :START ";
			map.put("START", start + "%");
		}else{
			hql += " and substring(addr.id," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND";
			hql += " and substring(addr.id," + level + ",1) not between :BEGIN and :END";
			map.put("NUMBERBEGIN", "0");
			map.put("NUMBEREND", "9");
			map.put("BEGIN", "a");
			map.put("END", "z");
		}
		
		// For level 4 and start "A", the filter is substring(addr.id,1,1) like "A%", and rows are
		// grouped by their first two characters and tagged by the second.
		hql += " group by substring(addr.id,1," + level + ")";
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		Iterator iter = list.iterator();
		List<String> result = new ArrayList<String>();
		Map<String, Integer> returnMap = new HashMap<String, Integer>();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
	     	String tag = (String) objs.get("tag");
	     	int count = Integer.parseInt(objs.get("count").toString());
	     	returnMap.put(tag, count);
		}
		return returnMap;
		
	}

	/**
	 * Lists one page of purchase orders whose po starts with startWith, highest po first, with the
	 * vendor name taken from ab through a left join on id. Each optional text filter is a prefix
	 * LIKE skipped when null or blank. Returns an empty list, not null, when nothing comes back.
	 */
	public List findPurchaseOrders(String startWith, String projectName, 
			String requestor, String refDoc, String[] status, 
			String poStart, String poEnd, String vendorIdLike, 
			Boolean isAcknowledged, Boolean isPrepay, Boolean hold,
			int firstIndex, int maxLength) throws ServerActionException {
		String hql = "select po.po, po.id, po.entered as poDate, ab.name, po.buyer, " +
				"po.project as project, po.comments as comments, po.status as status, " +
				"po.change_order as changeOrder, po.requestor as requestor, po.so as so, " +
				"po.notes as notes, po.acknowledged as acknowledged, po.reldoc as reldoc, " +
				"po.ap_prepay as apPrepay, po.ap_prepay_gl as apPrepayGl " +
				" from po left join ab on po.id = ab.id " +
				" where po.po like :STARTWITH ";
		HashMap map = new HashMap();
		map.put("STARTWITH", startWith + "%");
		if (projectName != null && !projectName.equals("")) {
			hql += " and po.project like :PROJECTNAME";
			map.put("PROJECTNAME", projectName + "%");
		}
		if (requestor != null && !requestor.trim().equals("")) {
			hql += " and po.requestor like :REQUESTOR";
			map.put("REQUESTOR", requestor + "%");
		}
		if (refDoc != null && !refDoc.trim().equals("")) {
			hql += " and po.reldoc like :RELATEDDOC";
			map.put("RELATEDDOC", refDoc + "%");
		}
		// With no status, or a first entry that is null, empty, "ALL" or "CANCELLED", cancelled
		// orders are left out; otherwise the whole array is bound to the IN list, and only its
		// first entry is checked.
		if(status == null || status.length == 0 || status[0] == null  || "".equals(status[0]) 
				|| "ALL".equals(status[0]) || "CANCELLED".equals(status[0])) {
			hql += " and po.status != 'CANCELLED'";
		} else {
			hql += " and po.status in (:STATUS) ";
			map.put("STATUS", status);
		}
		// Both bounds give an inclusive range; a lone start or end bound is used as a prefix
		// instead, so poStart "100" alone gives po.po like "100%".
		if((poStart != null && !poStart.trim().equalsIgnoreCase(""))
				&&(poEnd != null && !poEnd.trim().equalsIgnoreCase(""))) {
			hql += " and po.po between :POSTART and :POEND";
			map.put("POSTART", poStart);
			map.put("POEND", poEnd);
		} else if ((poStart != null && !poStart.trim().equalsIgnoreCase(""))
				&& (poEnd == null || poEnd.trim().equalsIgnoreCase(""))) {
			hql += " and po.po like :POSTARTLIKE";
			map.put("POSTARTLIKE", poStart + "%");
		} else if ((poEnd != null && !poEnd.trim().equalsIgnoreCase(""))
				&& (poStart == null || poStart.trim().equalsIgnoreCase(""))) {
			hql += " and po.po like :POENDLIKE";
			map.put("POENDLIKE", poEnd + "%");
		}
		if(vendorIdLike != null && !vendorIdLike.trim().equals("")) {
			hql += " and po.id like :VENDORIDLIKE";
			map.put("VENDORIDLIKE", vendorIdLike + "%");
		}
		// isAcknowledged is three-state: null skips the filter, false wants no acknowledged date,
		// true wants one.
		if(isAcknowledged != null) {
			if(!isAcknowledged) {
				hql += " and po.acknowledged is null ";
			} else {
				hql += " and po.acknowledged is not null ";
			}
		}
		// isPrepay true keeps orders whose ap_prepay_gl is at least ap_prepay; false keeps orders
		// with an empty or null app_number; null skips both.
		if(isPrepay != null) {
			if (isPrepay) {
				hql += " and po.ap_prepay_gl >= po.ap_prepay ";
			} else {
				hql += " and (po.app_number = '' or po.app_number is null) ";
			}
		}
		if(hold != null) {
			hql += " and po.hold = :HOLD ";
			map.put("HOLD", hold);
		}
		
		// acknowledged only orders rows that share a po value.
		hql += " order by po.po DESC,po.acknowledged desc ";
		
		
		Collection<Map> poList = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, firstIndex, maxLength);
		
		List result = new ArrayList();
		if (poList == null || poList.size() == 0) {
			return result;
		}
		Iterator iter = poList.iterator();
		while(iter.hasNext())  {
			Map item = (Map)iter.next();
			String poNumber = (String)item.get("po");
			String vendorId = (String)item.get("id");
			Date poDate = (Date)item.get("poDate");
			String vendorName = (String)item.get("name");
			String buyerName = (String)item.get("buyer");
			String project =(String)item.get("project");
			String poComments = (String)item.get("comments");
			String poStatus = (String)item.get("status");
			String changeOrder = (String)item.get("changeOrder");
			String requester = (String)item.get("requestor");
			String so = (String)item.get("so");
			String poNotes = (String)item.get("notes");
			Date acknowledgeDate = (Date)item.get("acknowledged");
			String relatedDoc = (String)item.get("reldoc");
			BigDecimal apPrepay = (BigDecimal)item.get("apPrepay");
			BigDecimal apPrepayGl = (BigDecimal)item.get("apPrepayGl");
			PurchaseOrderListResult resultItem = new PurchaseOrderListResult();
			resultItem.setBuyerName(buyerName);
			resultItem.setComments(poComments);
			resultItem.setPoDate(poDate);
			resultItem.setPoNumber(poNumber);
			resultItem.setPoStatus(poStatus);
			resultItem.setVendorId(vendorId);
			resultItem.setVendorName(vendorName);
			resultItem.setProject(project);
			resultItem.setChangeOrder(changeOrder);
			resultItem.setRequester(requester);
			resultItem.setVendorSO(so);
			resultItem.setPrivateNotes(poNotes);
			resultItem.setAcknowledgeDate(acknowledgeDate);
			resultItem.setRelatedDoc(relatedDoc);
			resultItem.setApPrepay(apPrepay);
			resultItem.setApPrepayGl(apPrepayGl);
		    result.add(resultItem);
		}
		return result;
	}

	/**
	 * Counts the purchase orders matching the same filters as findPurchaseOrders, without the ab
	 * join. Here the CANCELLED exclusion is always in the base text, and the status IN list is
	 * added on top of it only when the first entry is an actual status, where the finder uses one
	 * or the other.
	 */
	public int getPurchaseOrdersCount(String startWith, String projectName, 
			String requestor, String refDoc, String[] status, String poStart, 
			String poEnd, String vendorIdLike, Boolean isAcknowledged, Boolean isPrepay, Boolean hold) throws ServerActionException {
		HashMap map = new HashMap();
		String hql = "select count(*) from po where po.po like :STARTWITHLIKE and po.status != 'CANCELLED' ";
		map.put("STARTWITHLIKE", startWith + "%");
		if (projectName != null && !projectName.equals("")) {
			hql += " and po.project like :PROJECTNAMELIKE";
			map.put("PROJECTNAMELIKE", projectName + "%");
		}
		if (requestor != null && !requestor.trim().equals("")) {
			hql += " and po.requestor like :REQUESTORLIKE";
			map.put("REQUESTORLIKE", requestor + "%");
		}
		if (refDoc != null && !refDoc.trim().equals("")) {
			hql += " and po.reldoc like :RELATEDDOC";
			map.put("RELATEDDOC", refDoc + "%");
		}
		if(status != null && status.length != 0 && status[0] != null && !"".equals(status[0]) 
				&& !"ALL".equals(status[0]) && !"CANCELLED".equals(status[0])) {
			hql += " and po.status in (:STATUS) ";
			map.put("STATUS", status);
		}
		if((poStart != null && !poStart.trim().equalsIgnoreCase(""))
				&&(poEnd != null && !poEnd.trim().equalsIgnoreCase(""))) {
			hql += " and po.po between :POSTART and :POEND";
			map.put("POSTART", poStart);
			map.put("POEND", poEnd);
		} else if ((poStart != null && !poStart.trim().equalsIgnoreCase(""))
				&& (poEnd == null || poEnd.trim().equalsIgnoreCase(""))) {
			hql += " and po.po like :POSTARTLIKE";
			map.put("POSTARTLIKE", poStart + "%");
		} else if ((poEnd != null && !poEnd.trim().equalsIgnoreCase(""))
				&& (poStart == null || poStart.trim().equalsIgnoreCase(""))) {
			hql += " and po.po like :POENDLIKE";
			map.put("POENDLIKE", poEnd + "%");
		}
		if(isAcknowledged != null) {
			if(!isAcknowledged) {
				hql += " and po.acknowledged is null ";
			} else {
				hql += " and po.acknowledged is not null ";
			}
		}
		if(isPrepay != null) {
			if (isPrepay) {
				hql += " and po.ap_prepay_gl >= po.ap_prepay";
			} else {
				hql += " and (po.app_number = '' or po.app_number is null) ";
			}
		}
		if(vendorIdLike != null && !vendorIdLike.trim().equals("")) {
			hql += " and po.id like :VENDORIDLIKE";
			map.put("VENDORIDLIKE", vendorIdLike + "%");
		}
		if(hold != null) {
			hql += " and po.hold = :HOLD ";
			map.put("HOLD", hold);
		}
		return ServerActionManager.getInstance(this.request).getAppDataCountBySql(hql, map);
	}

	/**
	 * Returns the next free item number for quote qo as a string: the smallest value among 0 and
	 * the existing numbers whose successor is unused, plus one. With items 1, 2 and 4 the
	 * candidates are 0, 1, 2 and 4; 0 and 1 have taken successors, 2 does not, so "3" is returned
	 * and the gap is filled. With no items the result is "1".
	 */
	public String getNewQoItemNumber(String qo) throws ServerActionException {
		String sql="select min(qti) as itnumber from (select '0' qti union select qti from qti where qt =:QO) a";
		sql += " where (qti+1) not in (select qti from qti where qt =:QO)";
		HashMap<String, String> map = new HashMap<String, String> ();
		map.put("QO", qo);
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		// No row at all gives "0"; a null min is returned as null, since the parse below is
		// skipped.
		if (list == null || list.size()==0) {
			return "0";
		}
		String value = "0";
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			Map item = (Map)iter.next();
			value = (String)item.get("itnumber");
		}
		if(value!=null){
			// Item numbers must parse as ints; any other text throws NumberFormatException here.
			value = String.valueOf(Integer.parseInt(value)+1);
		}
		return value;
	}


	/**
	 * Same gap-filling rule as getNewQoItemNumber, over the si values of soi rows for sales order
	 * so.
	 */
	public String getNewSoItemNumber(String so) throws ServerActionException {
		String sql="select min(si) as itnumber from (select '0' si union select si from soi where so =:SO) a";
		sql += " where (si+1) not in (select si from soi where so =:SO)";
		HashMap<String, String> map = new HashMap<String, String> ();
		map.put("SO", so);
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null|| list.size()==0) {
			return "0";
		}
		Iterator iter = list.iterator();
		String value="0";
		while(iter.hasNext()) {
			Map item = (Map)iter.next();
			value = (String)item.get("itnumber");
		}
		if(value!=null){
			value = String.valueOf(Integer.parseInt(value)+1);
		}
		return value;
	}

	/**
	 * Reads one quote item row, filtering only by the key parts that are non-null, so a null key
	 * or null key parts select every qti row. When a collection comes back, the result carries qpk
	 * as its key; with no rows its other fields stay unset, and with several rows the last one
	 * read wins.
	 */
	public QuoteItemVO getQuoteItemByPk(QuoteItemPK qpk)
			throws ServerActionException {
		String sql = "select * from qti where 1=1";
		HashMap<String, String> map = new HashMap<String, String>();
		if(qpk != null){
			if(qpk.getQuoteNumber() != null){
				sql += " and qt = :QT";
				map.put("QT", qpk.getQuoteNumber());
			}
			if(qpk.getQuoteItemNumber() != null){
				sql += " and qti = :QTI";
				map.put("QTI", qpk.getQuoteItemNumber());
			}
		}
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		QuoteItemVO qoItem = new QuoteItemVO();
		Iterator iter = list.iterator();
		qoItem.setPk(qpk);
		while(iter.hasNext()) {
			Map item = (Map)iter.next();
			// Numeric columns are cast to BigDecimal, so the driver must return them in that type
			// or the cast fails.
			BigDecimal taxRate = (BigDecimal)item.get("taxr");
			BigDecimal discount = (BigDecimal)item.get("discount");
			String partNumber = (String)item.get("pn");
			String partType = (String)item.get("pa");
			String partFrom = (String)item.get("pn_from");
			String status = (String)item.get("status");
			String shipVia = (String)item.get("shipvia");
			BigDecimal pricePerUnit = (BigDecimal)item.get("list");
			String unit = (String)item.get("unit");
			String revision = (String)item.get("rv");
			BigDecimal stdCost = (BigDecimal)item.get("std_cost");
			BigDecimal cost = (BigDecimal)item.get("cost");
			BigDecimal quantityShipped = (BigDecimal)item.get("ship");
			BigDecimal quoteQuantity = (BigDecimal)item.get("qty");
			String description = (String)item.get("description");
			String quoteItemComments = (String)item.get("comments");
			String quoteItemPrivateNotes = (String)item.get("notes");
			qoItem.setTaxRate(taxRate);
			qoItem.setDiscount(discount);
			qoItem.setPartNumber(partNumber);
			qoItem.setPartType(partType);
			qoItem.setPartFrom(partFrom);
			qoItem.setStatus(status);
			qoItem.setShipVia(shipVia);
			qoItem.setPricePerUnit(pricePerUnit);
			qoItem.setUnit(unit);
			qoItem.setRevision(revision);
			qoItem.setStdCost(stdCost);
			qoItem.setCost(cost);
			qoItem.setQuantityShipped(quantityShipped);
			qoItem.setQuoteQuantity(quoteQuantity);
			qoItem.setDescription(description);
			qoItem.setQuoteItemComments(quoteItemComments);
			qoItem.setQuoteItemPrivateNotes(quoteItemPrivateNotes);
		}
		
		return qoItem;
	}

	/**
	 * Searches tools by pn prefix, description substring and part type, one page at a time. It
	 * fixes inactive to false, so only rows with inactive = '0' come back, and turns off the
	 * buyer, model, commodity and non-empty-column filters.
	 */
	public List findTool(String pnRegex, String partDescription, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return this.findTool(pnRegex, partType, null, null, null, false, false, false, false, partDescription, false,
				firstIndex, maxLength);
		
	}
	
	/**
	 * Builds the tm query from whichever filters are set: text filters are skipped when null or
	 * blank, each true flag requires its column to be non-empty, and a null inactive applies no
	 * active filter. pn and model number match as prefixes, the description as a substring, and
	 * part type, buyer and commodity code exactly.
	 */
	private List findTool(String pnRegex, String partType, String buyorCode, String modelNumLike, String commodityCodeLike, 
				boolean isHold, boolean haveDrawing, boolean haveWi, boolean withBill, String descLike, Boolean inactive,
					int firstIndex, int maxLength) throws ServerActionException {
		String hql="select ps.pn as partNumber,  ps.pa as partType,  ps.rv as revision," +
				"  ps.hold as hold,  ps.dwg as drawing,  ps.bom as bill,  " +
				"ps.calibration as calibration,  ps.ed as description,  ps.wi as wi," +
				"  ps.unit as partUnit,  ps.buyer as buyerCode,  ps.mn as modelNumber," +
				"  ps.commodity_code as commodityCode, ps.saleable as saleable, " +
				"ps.make_buy as makeBuy, ps.LUSER as lastUser, ps.LDATE as lastChangeDate, " +
				"ps.ORIGIN as Origin " +
				" from tm as ps " +
				" where 1=1 ";
		HashMap map = new HashMap();
		if(pnRegex != null && !pnRegex.trim().equals("")){
			map.put("PNREGEX", pnRegex.trim() + "%");
			hql += " and ps.pn like :PNREGEX";
		}
		if(partType !=null && !partType.trim().equals("") && !partType.trim().equals("ALL")){
			map.put("PARTTYPE", partType.trim());
			hql += " and ps.pa = :PARTTYPE";
		}
		if(buyorCode != null && !buyorCode.trim().equals("")){
			map.put("BC", buyorCode.trim());
			hql += " and ps.buyer = :BC";
		}
		if(modelNumLike != null && !modelNumLike.trim().equals("")) {
			hql += " and ps.mn like :MODELNUM ";
			map.put("MODELNUM", modelNumLike.trim() + "%");
		}
		if(commodityCodeLike != null && !commodityCodeLike.trim().equals("")) {
			hql += " and ps.commodity_code = :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCodeLike.trim());
		}
		if(isHold) {
			hql += " and ps.hold != '' ";
		}
		if(haveDrawing) {
			hql += " and ps.dwg != '' ";
		}
		if(haveWi) {
			hql += " and ps.wi != '' ";
		}
		if(withBill) {
			hql += " and ps.bom != '' ";
		}
		if(descLike != null && !descLike.trim().equals("")){
			// Wrapping in % on both sides makes "BOLT" match anywhere in ed.
			map.put("DESCLIKE", "%" + descLike.trim() + "%");
			hql += " and ps.ed like :DESCLIKE";
		}
		if(inactive != null){
			if(inactive) {
				hql += " and ps.inactive = '1' ";
			} else {
				hql += " and ps.inactive = '0' ";
			}
		}
		
		hql += " order by ps.pn asc";
		
		// Results are read below by the aliases in the select list, including the capitalised
		// "Origin".
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, firstIndex, maxLength);
		if (list == null) {
			return null;
		}
		List result = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Map objs = (Map) it.next();
			String partNumber = (String) objs.get("partNumber");
			String partType2 = (String) objs.get("partType");
			String revision = (String) objs.get("revision");
			String hold = (String) objs.get("hold");
			String drawing = (String) objs.get("drawing");
			String bom = (String) objs.get("bill");
			String calibration = (String) objs.get("calibration");
			String descript = (String) objs.get("description");
			String wi = (String) objs.get("wi");
			String partUnit = (String) objs.get("partUnit");
			String buyerCode = (String) objs.get("buyerCode");
			String modelN = (String) objs.get("modelNumber");
			String comCode = (String) objs.get("commodityCode");
			String saleable = (String) objs.get("saleable");
			String makeBuy = (String) objs.get("makeBuy");
			String lastUser = (String) objs.get("lastUser");
			Date lastChangeDate = (Date) objs.get("lastChangeDate");
			String origin = (String) objs.get("Origin");
			
			ToolBasicInfo infoVO = new ToolBasicInfo();
			PartPK partPk = new PartPK(partNumber, partType2);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bom);
			infoVO.setCalibration(calibration);
			infoVO.setDescription(descript);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setModelNumber(modelN);
			infoVO.setCommodityCode(comCode);
			infoVO.setSaleable(saleable);
			infoVO.setMakeBuy(makeBuy);
			infoVO.setLastUser(lastUser);
			infoVO.setLastChangeDate(lastChangeDate);
			infoVO.setOrigin(origin);
			result.add(infoVO);
		}
		return result;
	}

	/**
	 * Returns the exchange value of sales order soNumber, or zero when no row comes back; with
	 * several rows the last one read wins, and a null column yields null.
	 */
	public BigDecimal getSOExchangeBySoNumber(String soNumber) throws ServerActionException {
		BigDecimal exchange = BigDecimal.ZERO;
		String sql = "select exchange from so where so = :SONUMBER ";
		HashMap map = new HashMap();
		map.put("SONUMBER", soNumber);
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(sql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null || list.size() == 0) {
			return exchange;
		}
		
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Map item = (Map)iter.next();
			exchange= (BigDecimal)item.get("exchange");
		}
		return exchange;
	}

	/**
	 * Counts the same rows as getPartCountWithOnTypeAndHead after a right join to bm on ba and bn,
	 * so each part is counted once per matching bm row. The ps.isdeleted = false test also drops
	 * bm rows without a ps match, since their isdeleted is null.
	 */
	public int getBOMCountWithOnTypeAndHead(String partNumber,
			String partType, int level, String start) throws ServerActionException {
		String hql ="select count(*) from ps left join pt on ps.pa = pt.pa and ps.pn = pt.pn RIGHT JOIN bm ON bm.ba = ps.pa AND bm.bn = ps.pn " +
				" where 1 =1 and ps.isdeleted = false ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((level % 2) == 0) {
			hql += " and ps.pn like :START";
			map.put("START", start + "%");
		} else {
			if(BB2Util.isNotEmptyString(partNumber)){
				level = (level + 1) / 2;
				String[] partHead = partNumber.split("_");
				if (partHead.length == 2) {		
					String begin = partHead[0];
					String end = partHead[1];
					hql += " and substring(ps.pn,1," + level + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					if(level == 1){
						hql += " and substring(ps.pn,"+level+",1) not between :NUMBERBEGIN and :NUMBEREND";
						hql += " and substring(ps.pn,"+level+",1) not between :BEGIN and :END";
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}else{
						hql += " and substring(ps.pn,1,"+(level-1)+")=:START and substring(ps.pn,"+level+",1) not between :NUMBERBEGIN and :NUMBEREND";
						hql += " and substring(ps.pn,"+level+",1) not between :BEGIN and :END";
						map.put("START", start);
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}
				}
			}
		}
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		return ServerActionManager.getInstance(this.request).getAppDataCountBySql(hql, map);
	}

	/**
	 * Lists one page of parts that appear in bm, using the same columns, level scheme, "all" rule
	 * and description default as findPartsWithOnTypeAndHead, with each part repeated once per
	 * matching bm row.
	 */
	public List findBOMWithPnRegex(String partNumberTag, String partType,
			int level, String start, int firstIndex, int maxLength) throws ServerActionException {
		String hql=	"select ps.pn as pn, ps.pa as pa, ps.rv as revision, " +
		" ps.hold as hold, " +
		" ps.dwg as drawing, " +
		" ps.bom as bill, " +
		" ps.traceable as traceable, " +
		" ps.ed as description, " +
		" ps.wi as wi, " +
		" ps.unit as partUnit, " +
		" ps.make_buy as makeBuy, " +
		" ps.buyer as buyerCode, " +
		" ps.material as material, " +
		" ps.mn as modelNumber, " +
		" ps.commodity_code as commodityCode " +
		" from ps left join pt on ps.pa = pt.pa and ps.pn = pt.pn " + 
		" RIGHT JOIN bm ON bm.ba = ps.pa AND bm.bn = ps.pn " +
		" where 1=1 " +
		" and ps.isdeleted = false ";

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The "all" tag again forces the prefix branch at an odd level, which
		// getBOMCountWithOnTypeAndHead does not do.
		if ((level % 2) == 0 || "all".equals(partNumberTag)) {
			hql += " and ps.pn like :START";
			map.put("START", start + "%");
		} else {
			if(BB2Util.isNotEmptyString(partNumberTag)){
				level = (level + 1) / 2;
				String[] partHead = partNumberTag.split("_");
				if (partHead.length == 2) {		
					String begin = partHead[0];
					String end = partHead[1];
					hql += " and substring(ps.pn,1," + level + ") between :BEGIN and :END";
					map.put("BEGIN", start + begin);
					map.put("END", start + end);
				} else {
					if(level==1){
						hql += " and substring(ps.pn," + level + ",1) not between :BEGIN and :END " +
						"  and substring(ps.pn," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND  ";
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "A");
						map.put("END", "z");
					}else{
						hql += " and substring(ps.pn,1," + (level - 1) + ") = :START " +
						" and substring(ps.pn," + level + ",1) not between :BEGIN and :END " +
						" and substring(ps.pn," + level + ",1) not between :NUMBERBEGIN and :NUMBEREND  ";
						map.put("START", start);
						map.put("NUMBERBEGIN", "0");
						map.put("NUMBEREND", "9");
						map.put("BEGIN", "a");
						map.put("END", "z");
					}
				}
			}
		}
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE ";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, firstIndex, maxLength);
		if (list == null) {
			return null;
		}
		Iterator iter = list.iterator();
		List result = new ArrayList();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
			String partNumber = (String) objs.get("pn");
	     	String partType2 = (String) objs.get("pa");
	     	String revision = (String) objs.get("revision");
	     	String hold = (String) objs.get("hold");
	     	String drawing = (String) objs.get("drawing");
	     	String bill = (String) objs.get("bill");
	     	String traceable = (String) objs.get("traceable");
	     	String description = objs.get("description") != null?(String) objs.get("description"):"";
	     	String wi = (String) objs.get("wi");
	     	String partUnit = (String) objs.get("partUnit");
	     	String makeBuy = (String) objs.get("makeBuy");
	     	String buyerCode = (String) objs.get("buyerCode");
	     	String material = (String) objs.get("material");
	     	String modelNumber = (String) objs.get("modelNumber");
	     	String commodityCode = (String) objs.get("commodityCode");
	     	PartOnHandWithPartBasicInfoResult infoVO = new PartOnHandWithPartBasicInfoResult();
			PartPK partPk = new PartPK(partNumber, partType2);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bill);
			infoVO.setTraceable(traceable);
			infoVO.setDescription(description);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setMakeBuy(makeBuy);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setMaterial(material);
			infoVO.setModelNumber(modelNumber);
			infoVO.setCommodityCode(commodityCode);
			result.add(infoVO);
		}
		return result;
	}

	/**
	 * Gives the same tag counts as getPartNextTagWithOnTypeAndHead: the query reads only ps or tm,
	 * with no bm join, so the counts cover every matching part, not only those in bm.
	 */
	public Map<String, Integer> getBOMNextTagWithOnTypeAndHead(String partFrom,
			String partType, int level, String start) throws ServerActionException {
		String ps = "ps";
		String isDelete = " and ps.isdeleted = false ";
		if(partFrom.equals("TOOL ROOM")){
			ps="tm";
			isDelete = "  and ps.inactive = false  ";
		}
		String hql ="select substring(ps.pn," + (level / 2) + ",1) as tag, count(*) as count from " + ps + " ps where 1 =1 " + isDelete;
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((level % 2) == 1) {
			return null;
		} 
		level = level/2;
		// For level 4 and start "A", rows must begin with "A" and are tagged by their second
		// character, as in the part version.
		hql += " and substring(ps.pn,1,"+(level-1)+")=:START ";
		map.put("START", start);
		
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and ps.pa like :PARTTYPE";
			map.put("PARTTYPE", partType.trim() + "%");
		}
		
		hql += " group by substring(ps.pn,1," + level + ")";
		Collection<Map> list = ServerActionManager.getInstance(this.request).findAppDataBySql(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		if (list == null) {
			return null;
		}
		Iterator iter = list.iterator();
		List<String> result = new ArrayList<String>();
		Map<String, Integer> returnMap = new HashMap<String, Integer>();
		while (iter.hasNext()) {
			Map objs = (HashMap) iter.next();
	     	String tag = (String) objs.get("tag");
	     	int count = Integer.parseInt(objs.get("count").toString());
	     	returnMap.put(tag, count);
		}
		return returnMap;
	}

}
