/*
 * Works out which parts are kept, by marking parts and their bill-of-material descendants in the
 * shared temp_ps table, then reads the kept parts back. temp_ps is first refilled with every part
 * carrying a '1' flag. The selected parts are then set to '0'. Level by level, the parts listed
 * under kept BOMs at the previous level are set to '0' as well, until a level holds no kept BOMs.
 * The count and the paged listing join the rows left at '0' to Part data. batchToDeletePart copies
 * each flag onto the part table.
 */
package bb.access.dao;

import bb.access.po.TempPartsToDelete;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartOnHandWithMfgInfoResult;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class TempPartsToDeleteDao extends BaseDao {
	
	public TempPartsToDeleteDao(BB2Account account) {
		super(account);
	}

	public void addTempPartsToDelete(TempPartsToDelete po) throws DBAccessException {
		add(po, po.getPk());
	}
	
	/**
	 * Empties temp_ps for all users, not only the current one, before refilling it from ps.
	 */
	public void initTempPartsToDelete(String param) throws DBAccessException {
		
		String sql1 = "delete from temp_ps";
		updateBySql(sql1); 
	
		// Each ps row gets two values computed from ps.bom (1 when it equals 'BOM', otherwise 0),
		// the literal '1', the user name, the current time and the param.
		String sql2 = "insert into temp_ps select ps.pn,ps.pa,if(ps.bom='BOM',1,0)," +
				"if(ps.bom='BOM',1,0),'1',:USERNAME,now(),:PARAM from ps ";
		HashMap map = new HashMap();
		map.put("USERNAME", String.valueOf(getBB2Account().getUserName()));
		// String.valueOf turns a null param into the text "null", which is what
		// getAllBomItemsCount stores when it passes null.
		map.put("PARAM", String.valueOf(param));
		updateBySql(sql2, map);
	}
	
	public void updateTempPartsToDeleteByParts(String[] partNumbers, String partType) throws DBAccessException {
		// Sets is_delete to '0' on the matching parts and assigns LDATE to itself so the row keeps
		// its stored LDATE value.
		String sql = "update temp_ps set temp_ps.is_delete='0',LDATE = LDATE "
			+ "where (pn,pa) in (select ps.pn,ps.pa from ps where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotAllString(partType)){
			sql += " and ps.pa = :PARTTYPE";
			map.put("PARTTYPE", partType);
		}
		// With neither a part-type nor a part-number filter, the subquery matches every ps row, so
		// every temp_ps row is set to '0'.
		if(partNumbers != null && partNumbers.length > 0){
			sql += " and ps.pn IN (:PARTNUMBERS) ";
			map.put("PARTNUMBERS", partNumbers);
		}
		sql += ")";
		updateBySql(sql, map);
	}
	
	/**
	 * The pre-decrement and pre-increment read level i-1 and write level i. For i=3, the bn rows
	 * under kept BOM rows at level 2 are collected and their temp_ps rows are set to '0' at level
	 * 3.
	 */
	public void updateTempPartsToDeleteByParts(int i) throws DBAccessException {
		// temp_bn is dropped and recreated on every call, so it holds only the parts found for
		// this one step.
		String sql1 = "drop table if exists temp_bn";
		updateBySql(sql1);
		String sql2 = "create temporary table temp_bn(primary key(bn,ba)) select distinct bn.pn as bn,bn.pa as ba "
				+ "from temp_ps,bn where temp_ps.bom = '1' and temp_ps.level = " +(--i) + " and temp_ps.is_delete =0 "
				+ "and  bn.bn=temp_ps.pn and bn.ba = temp_ps.pa ;";
		updateBySql(sql2);
		String sql3 =
			"update temp_ps set temp_ps.is_delete='0',temp_ps.LDATE = temp_ps.LDATE, temp_ps.level =" 
			+ (++i) + " where (pn,pa) in (select bn,ba from temp_bn);" ;
		updateBySql(sql3);
	}
	
	/**
	 * Counts BOM rows at the given level whose deleted flag is still '0'. The expansion loop uses
	 * this count as its stop test.
	 */
	public int getBomCountByLevel(int i) throws DBAccessException {
		String hql = "select count(*) from TempPartsToDelete where level=:LEVEL and bom=1 and deleted ='0'";
		HashMap map = new HashMap();
		map.put("LEVEL", i);
		return getCount(hql, map);
	}
	
	/**
	 * Multi-table update: every part that has a temp_ps row takes that row's is_delete value as
	 * its isdeleted flag.
	 */
	public void batchToDeletePart() throws DBAccessException {
		String sql = " update ps, temp_ps " +
			"set ps.isdeleted = temp_ps.is_delete " +
			" where ps.pa = temp_ps.pa " +
			" and ps.pn = temp_ps.pn";
		updateBySql(sql);
	}
	
	/**
	 * Part numbers are trimmed, uppercased and each followed by a space, then the part type if it
	 * passes BB2Util.isNotAllString. {" a1","b2"} with "x" gives "A1 B2 X " with the trailing
	 * space kept.
	 */
	public String getTempPartParam(String[] partNumbers, String partType) throws DBAccessException {
		StringBuffer methodParam = new StringBuffer();
		if(partNumbers != null && partNumbers.length >0){
			for(int i=0; i<partNumbers.length; i++){
				methodParam.append(partNumbers[i].trim().toUpperCase() + " ");
			}
		}
		if(BB2Util.isNotAllString(partType)){
			methodParam.append(partType.trim().toUpperCase() + " ");
		}
		return methodParam.toString();
	}
	public boolean isNeedReloadTempPartDB(String userName, String methodParam) throws DBAccessException {
		String hql = " select max(temp_ps.lastChangeDate) as date "
			+ " from TempPartsToDelete temp_ps "
			+ " where temp_ps.lastChangeUser = :USERNAME "
			+ " and temp_ps.mothedParm = :MOTHEDPARM ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USERNAME", userName);
		map.put("MOTHEDPARM", methodParam);
		Date maxDate = (Date) queryObject(hql, map);
		long lastTime = 0;
		if(maxDate != null){
			lastTime = maxDate.getTime();
		}
		long now = new Date().getTime();
		// A reload is due when the newest row for this user and parameter is more than 10*60*1000
		// = 600,000 ms (ten minutes) old, or when no such row exists.
		if(now - lastTime > 10*60*1000){
			return true;
		}else{
			return false;
		}
		
	}
	
	public int getAllBomItemsCount(String[] partNumbers, String partType) throws DBAccessException {
		// Runs the whole rebuild on a second instance for the same account. partType is not used
		// for the selection step, only in the final count filter.
		TempPartsToDeleteDao dao = new TempPartsToDeleteDao(getBB2Account());
		dao.initTempPartsToDelete(null);
		dao.updateTempPartsToDeleteByParts(partNumbers, null);
		int i = 1;
		// Starts at level 1 and descends one level per pass while the current level still has kept
		// BOM rows. The loop stops at the first level with none.
		while(dao.getBomCountByLevel(i) != 0){
			i++;
			dao.updateTempPartsToDeleteByParts(i);
		}
		
		String hql = " select count(*) " 
			+ " from TempPartsToDelete temp, Part ps left join ps.partInventory pt " 
			+ " where temp.pk.partNumber = ps.pk.partNumber " 
			+ " and temp.pk.partType = ps.pk.partType " 
			+ " and temp.deleted = '0'";
		
		HashMap map = new HashMap();
		if(BB2Util.isNotAllString(partType)){
			map.put("PARTTYPE", partType);
			hql += " and temp.pk.partType = :PARTTYPE";
		}
		return getCount(hql, map);
	}
	
	/**
	 * Does not rebuild temp_ps. It lists whatever the last rebuild left there, so
	 * getAllBomItemsCount must run first for the listing and the count to agree.
	 */
	public java.util.Collection<PartOnHandWithMfgInfoResult> findAllBomItems(String[] partNumbers, String partType, int firstIndex,int maxLength) throws DBAccessException {

		String hql = "select ps.pk as partPk, "
		+ " ps.revision as revision, "
		+ " ps.drawing as drawing, "
		+ " ps.hold as hold, "
		+ " ps.wi as wi, "
		+ " ps.partUnit as partUnit, "
		+ " ps.description as description, "
		+ " ps.shippingWeight as weight, "
		+ " ps.shippingWeightUnit as weightUnit, "
		+ " ps.buyerCode as buyerCode, "
		+ " ps.commodityCode as commodityCode, "
		+ " ps.traceable as traceable, "
		+ " ps.makeBuy as makeBuy, "
		+ " ps.saleable as saleable, "
		+ " ps.bill as bill, "
		+ " pt.onhand as onhand, "
		+ " pt.onDemandQty as ondemand, "
		+ " pt.onOrderQty as onorder, "
		+ " pt.workInProcessQty as inWip, "
		+ " pt.shipInProcessQty as inSip, "
		+ " pt.shipInTransactionQty as inSit, "
		+ " pt.averageCost as averageCost, "
		+ " pt.standardCost as standardCost, "
		+ " pm.manufacturerId as manufacturerId, "
		+ " pm.manufacturerName as manufacturerName, "
		+ " pm.manufacturerPartNumber as manufacturerPartNumber "
		+ " from TempPartsToDelete temp, Part ps " 
		+ " left join ps.partInventory pt " 
		+ " left join ps.manufacturers pm "
		+ " where temp.pk.partNumber = ps.pk.partNumber " 
		+ " and temp.pk.partType = ps.pk.partType " 
		+ " and temp.deleted = '0' ";
		
		HashMap map = new HashMap();
		if(BB2Util.isNotAllString(partType)){
			map.put("PARTTYPE", partType);
			hql += " and temp.pk.partType = :PARTTYPE";
		}

		// Grouping by part key returns one row per part, even when the manufacturer join yields
		// several rows for it.
		hql += " group by ps.pk ";
		return findByHqlTransformer(hql, map, PartOnHandWithMfgInfoResult.class, firstIndex, maxLength);
	}
}
