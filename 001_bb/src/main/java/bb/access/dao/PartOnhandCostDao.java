/*
 * Reads and sums a part's cost layers, stored as PartOnhandCost rows. Each row holds a part
 * number, type and source, a location, a received date and quantity, a unit cost, and both an
 * onhand and a fifoOnhand quantity. Each lookup builds its HQL by adding one equality clause per
 * non-blank part field, collects the named values in a map and hands both to the inherited query,
 * queryObject or getCount. Most lookups return null without querying when the part number is
 * missing, blank or "NA" in any case. Every lookup except the location one first passes a non-null
 * part through CommonUtil.filterDefaultValueOfBB2Part. Ordering by receivedDate decides whether
 * the oldest or the newest receipt comes first.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartOnhandCost;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartOnhandCostVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PartOnhandCostDao extends BaseDao {

	public PartOnhandCostDao(BB2Account acct) {
		super(acct);
	}
	/**
	 * Writes the changed row back through the inherited update; no fields are checked here.
	 */
	public void updatePartOnhandCostPo(PartOnhandCost po) throws DBAccessException {
		update(po);
	}
	
	/**
	 * Saves the row keyed by its own getIi value, then returns what add hands back, cast to
	 * PartOnhandCost and assigned over the argument.
	 */
	public PartOnhandCost addPartOnhandCostPo(PartOnhandCost po) throws DBAccessException {
		po = (PartOnhandCost)add(po, po.getIi());
		return po;
	}
	
	/**
	 * Finds the oldest receipt of the part whose fifoOnhand is not zero. For example, an older
	 * receipt with fifoOnhand 0 and a newer one with 4 yield the newer row.
	 */
	public PartOnhandCost getFistInPartItem(BB2Part jis) throws DBAccessException {
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			jis	= CommonUtil.filterDefaultValueOfBB2Part(jis);
			// The != 0 test keeps negative fifoOnhand layers as well as positive ones.
			String hql = " from PartOnhandCost pt_cost " +
	 		" where pt_cost.fifoOnhand != 0 ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		// A blank part field adds no clause, so a part with no type matches rows of every type
	 		// for that number.
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
			// Ascending receivedDate puts the oldest open layer at the head of the results that
			// queryObject reads.
			hql	= hql + " order by pt_cost.receivedDate asc ";
	 		return (PartOnhandCost) queryObject(hql, values);
		}else{
			return null;
		}
	}
	/**
	 * Lists the part's rows at one location with onhand above zero, oldest receipt first, as a
	 * LinkedList copy of the query result. The part fields are used as given, without
	 * CommonUtil.filterDefaultValueOfBB2Part.
	 */
	public LinkedList<PartOnhandCost> findPartOnhandCostByLocation(BB2Part jis,String location) throws DBAccessException{
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			// A null location becomes the empty string, and every location is trimmed and
			// upper-cased before matching. So " a1 " looks for "A1", and null looks only for rows
			// with an empty location.
			if(location==null){
				location="";
			}
			location=location.trim().toUpperCase();		
			String hql = " from PartOnhandCost pt_cost " +
	 		" where pt_cost.onhand > 0 and pt_cost.location = :LOCATION ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		values.put("LOCATION", location);
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
			hql	= hql + " order by pt_cost.receivedDate asc";
	 		List list= query(hql, values);
	 		// A null query result is returned as null rather than as an empty list.
	 		if(list!=null){
				return new LinkedList((list));
			}else{
				return null;	
			}
		}else{
			return null;
		}		
	}
	/**
	 * Finds the part's newest receipt. With no quantity filter, it can return a row that has been
	 * fully used.
	 */
	public PartOnhandCost getLastInPartItem(BB2Part jis) throws DBAccessException {
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			jis	= CommonUtil.filterDefaultValueOfBB2Part(jis);
			String hql = " from PartOnhandCost pt_cost " +
	 		" where 1 = 1 ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
			// Descending order puts the latest receivedDate at the head of what queryObject reads.
			hql	= hql + " order by pt_cost.receivedDate desc ";
	 		return (PartOnhandCost) queryObject(hql, values);
		}else{
			return null;
		}
	}
	
	/**
	 * Divides the summed costPerUnit times receivedQty of up to ten latest rows by their summed
	 * receivedQty, rounding half up to four places. For example, costs 2 and 4 with quantities 1
	 * and 3 give 14 / 4 = 3.5000.
	 * It returns zero when no rows match or the quantities sum to zero.
	 */
	public BigDecimal getLast10TimesAvgCost(BB2Part jis) throws DBAccessException {
		BigDecimal result = BigDecimal.ZERO;
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			jis	= CommonUtil.filterDefaultValueOfBB2Part(jis);
			String hql = " from PartOnhandCost pt_cost " +
	 		" where 1 = 1 ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
 			// Newest receipts first, so the ten rows are the latest ten.
 			hql	= hql + " order by pt_cost.receivedDate desc ";
 			// The last two arguments limit the read to ten rows starting at the first, so older
 			// receipts do not enter the average.
 			List<PartOnhandCost> poList = query(hql, values,0,10);
 			BigDecimal onhand = BigDecimal.ZERO;
 			BigDecimal cost = BigDecimal.ZERO;
 			if(poList!=null && poList.size()>0){
 				for(PartOnhandCost item : poList){
 					// Both sums use receivedQty, not the remaining onhand, so a fully used receipt
 					// still counts with its original quantity.
 					onhand = onhand.add(item.getReceivedQty());
 					cost = cost.add(item.getCostPerUnit().multiply(item.getReceivedQty()));
 				}
 			}
 			// A zero total quantity skips the division, which would otherwise throw
 			// ArithmeticException, and keeps the zero start value.
 			if(onhand.compareTo(BigDecimal.ZERO)!=0){
 				result =cost.divide(onhand,4,BigDecimal.ROUND_HALF_UP);
 			}
 			if(result==null){
 				result = BigDecimal.ZERO;
 			}
 			return result;
 			
		}else{
			// An invalid part number gives null here, unlike the zero returned for a valid part
			// with no rows.
			return null;
		}
	}
	/**
	 * Values the part's remaining FIFO stock as the database sum of fifoOnhand times costPerUnit
	 * over its nonzero layers. For example, layers of 3 at 2.00 and 5 at 1.50 give 6.00 + 7.50 =
	 * 13.50.
	 */
	public BigDecimal getTotalCost(BB2Part jis) throws DBAccessException {
		BigDecimal result = BigDecimal.ZERO;
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			jis	= CommonUtil.filterDefaultValueOfBB2Part(jis);
			String hql = "select sum(pt_cost.fifoOnhand * pt_cost.costPerUnit) " +
					" from PartOnhandCost pt_cost " +
	 		" where pt_cost.fifoOnhand != 0 ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
			// SQL SUM over no matching rows yields null, which the next check turns into zero. So
			// a valid part with no stock returns 0, while an invalid part returns null.
			result = 	(BigDecimal)queryObject(hql, values);
			if(result==null){
 				result = BigDecimal.ZERO;
 			}
			return result;
		}else{
			return null;
		}
	}
	/**
	 * Adds up onhand, not fifoOnhand, across the part's rows. The != 0 filter drops only rows that
	 * add nothing, so negative rows still lower the total; for example, 5, 0 and -2 give 3.
	 */
	public BigDecimal getTotalOnhand(BB2Part jis) throws DBAccessException {
		BigDecimal result = BigDecimal.ZERO;
		if(jis!=null&&jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			jis	= CommonUtil.filterDefaultValueOfBB2Part(jis);
			String hql = "select sum(pt_cost.onhand) " +
					" from PartOnhandCost pt_cost " +
	 		" where pt_cost.onhand != 0 ";
	 		HashMap<String, String> values = new HashMap<String, String>();
	 		if(jis.getPartFrom()!=null&&!jis.getPartFrom().trim().equalsIgnoreCase("")){
	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
	 			values.put("PN_FROM", jis.getPartFrom());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartNumber()!=null&&!jis.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partNumber = :PN ";
				values.put("PN", jis.getPartPk().getPartNumber());
			}
			if(jis.getPartPk()!=null&&jis.getPartPk().getPartType()!=null&&!jis.getPartPk().getPartType().trim().equalsIgnoreCase("")){
				hql = hql + " and pt_cost.partType = :PA ";
				values.put("PA", jis.getPartPk().getPartType());
			}
			result = 	(BigDecimal)queryObject(hql, values);
			if(result==null){
 				result = BigDecimal.ZERO;
 			}
			return result;
		}else{
			return null;
		}
	}
	
	/**
	 * Converts the matching rows, oldest receipt first, into PartOnhandCostVO objects through
	 * PVFactory.
	 */
	public List<PartOnhandCostVO> getPartOnhandCostListByPart(BB2Part bp,boolean showActiveOnly) throws DBAccessException{
		if(bp!=null&&bp.getPartPk()!=null&&bp.getPartPk().getPartNumber()!=null&&!bp.getPartPk().getPartNumber().trim().equalsIgnoreCase("")&&!bp.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")){
			bp	= CommonUtil.filterDefaultValueOfBB2Part(bp);
			String hql = "from PartOnhandCost pt_cost " +
	 				" where 1=1 ";
 			HashMap<String, String> values = new HashMap<String, String>();
 	 		if(bp.getPartFrom()!=null&&!bp.getPartFrom().trim().equalsIgnoreCase("")){
 	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
 	 			values.put("PN_FROM", bp.getPartFrom());
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartNumber()!=null&&!bp.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partNumber = :PN ";
 				values.put("PN", bp.getPartPk().getPartNumber());
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartType()!=null&&!bp.getPartPk().getPartType().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partType = :PA ";
 				values.put("PA", bp.getPartPk().getPartType());
 			}
 			// When showActiveOnly is true, only rows with nonzero onhand are kept. When it is
 			// false, every row is returned.
 			if(showActiveOnly){
 				hql	= hql + " and pt_cost.onhand != 0 ";
 			}
 			hql	= hql + " order by pt_cost.receivedDate asc ";
 			
			return PVFactory.getInstance().getVOList(query(hql, values));
		}else{
			return null;
		}
	}
	
	/**
	 * Serves a paged search in which a null part skips every filter and lists all rows, and no
	 * "NA" check applies. The part number is a prefix match, so "AB1" also finds "AB12", and a "%"
	 * or "_" inside the number acts as a LIKE wildcard. firstIndex and maxLength pass straight to
	 * query for paging.
	 */
	public List<PartOnhandCostVO> findPartOnhandCostByPart(BB2Part bp,int firstIndex,int maxLength) throws DBAccessException{
		String hql = "from PartOnhandCost pt_cost " +
 				" where 1=1 ";
 		HashMap<String, String> values = new HashMap<String, String>();
 		if(bp!=null){
 			bp	= CommonUtil.filterDefaultValueOfBB2Part(bp);
 	 		if(bp.getPartFrom()!=null&&!bp.getPartFrom().trim().equalsIgnoreCase("")){
 	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
 	 			values.put("PN_FROM", bp.getPartFrom());
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartNumber()!=null&&!bp.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partNumber like :PN ";
 				values.put("PN", bp.getPartPk().getPartNumber()+"%");
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartType()!=null&&!bp.getPartPk().getPartType().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partType = :PA ";
 				values.put("PA", bp.getPartPk().getPartType());
 			}
 		}
 		hql	= hql + " order by pt_cost.receivedDate asc ";
 			
		return PVFactory.getInstance().getVOList(query(hql, values, firstIndex, maxLength));
	}
	/**
	 * Counts with the same clauses and prefix match as findPartOnhandCostByPart, ordering aside,
	 * so the total lines up with the pages that method returns. The two filter sets must change
	 * together.
	 */
	public int getPartOnhandCostCountByPart(BB2Part bp)throws DBAccessException{
		String hql = "select count(*) " +
				"from PartOnhandCost pt_cost " +
 				" where 1=1 ";
 		HashMap<String, String> values = new HashMap<String, String>();
 		if(bp!=null){
 			bp	= CommonUtil.filterDefaultValueOfBB2Part(bp);
 	 		if(bp.getPartFrom()!=null&&!bp.getPartFrom().trim().equalsIgnoreCase("")){
 	 			hql = hql + " and pt_cost.partFrom = :PN_FROM ";
 	 			values.put("PN_FROM", bp.getPartFrom());
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartNumber()!=null&&!bp.getPartPk().getPartNumber().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partNumber like :PN ";
 				values.put("PN", bp.getPartPk().getPartNumber()+"%");
 			}
 			if(bp.getPartPk()!=null&&bp.getPartPk().getPartType()!=null&&!bp.getPartPk().getPartType().trim().equalsIgnoreCase("")){
 				hql = hql + " and pt_cost.partType = :PA ";
 				values.put("PA", bp.getPartPk().getPartType());
 			}
 		}
 		return getCount(hql, values);
	}
}
