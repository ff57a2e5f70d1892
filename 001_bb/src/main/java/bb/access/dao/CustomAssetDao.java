/*
 * Persists custom assets and their receive records, which are keyed by asset number plus a
 * sequence ii. The search and its count share the same optional filters: the department filter
 * looks at each asset's record with the highest ii, and the receive-sign filter at the record with
 * the latest receive date. Each search row is then completed with two more lookups. The department
 * comes from the highest-ii record and its name is read through CustomEmployeeDao. When no sign
 * filter is given, the receive sign comes from the latest-dated record.
 */
package bb.access.dao;

import bb.access.po.CustomAsset;
import bb.access.po.CustomAssetRecord;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.CustomAssetRecordPK;
import bb.common.CustomAssetRecordVO;
import bb.common.CustomAssetVO;
import bb.common.CustomDepartmentVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CustomAssetDao extends BaseDao {
	public CustomAssetDao(BB2Account account) {
		super(account);
	}

	public CustomAssetVO addCustomAsset(CustomAssetVO vo)
			throws DBAccessException {
		CustomAsset po = (CustomAsset) PVFactory.getInstance().getPO(vo);
		// A null key is passed to add, unlike CompanyUnitDao, which passes the object's own id.
		po = (CustomAsset) this.add(po, null);
		return (CustomAssetVO) PVFactory.getInstance().getVO(po);
	}

	public void updateCustomAsset(CustomAssetVO vo) throws DBAccessException {
		// Loads the stored asset and copies the VO onto it before updating, so fields the copy
		// does not touch keep their stored values; updateCustomAssetRecord instead builds a new
		// object from the VO.
		CustomAsset po = (CustomAsset) this.findPoByPk(CustomAsset.class, vo
				.getAssetNumber());
		PVFactory.getInstance().copyVOToPO(vo, po);
		this.update(po);

	}

	public void deleteCustomAsset(String assetNumber) throws DBAccessException {
		this.deletePO(CustomAsset.class, assetNumber);
	}
	public CustomAssetVO getCustomAssetByPk(String assetNumber) throws DBAccessException{
		return (CustomAssetVO) this.findByPk(CustomAsset.class, assetNumber);
	}

	public boolean isCustomAssetExist(String assetNumber) throws DBAccessException {
		String hql = "select count(*) from CustomAsset where assetNumber = :ASSETNUMBER";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return this.isExist(hql, map);
	}
	public Collection<CustomAssetVO> findCustomAssetByName(String assetName,String assetNumber
			,String department,String receiveSign,int firstIndex,int maxLength) throws DBAccessException{
		// The left join keeps assets that have no records unless the department or sign filter
		// demands a matching record; grouping by asset number aims at one row per asset.
		String hql = "select asset,records.receiveDepartment,records.receiveSign from CustomAsset asset left join asset.assetRecords records "
				+" where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(assetName)){
			hql = hql+" and asset.assetName like :ASSETNAME ";
			map.put("ASSETNAME", assetName+"%");
		}
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql = hql+" and asset.assetNumber like :ASSETNUMBER ";
			map.put("ASSETNUMBER", assetNumber+"%");
		}
		if(BB2Util.isNotAllString(department)){
			// Restricts the joined record to the asset's highest-ii record, so only the current
			// department counts, not any earlier one.
			hql = hql+" and records.pk.ii = (select max(pk.ii) from CustomAssetRecord record1 where asset.assetNumber = record1.pk.assetNumber) and records.receiveDepartment = :DEPARTMENT";
			map.put("DEPARTMENT", department);
		}
		if(BB2Util.isNotEmptyString(receiveSign)){
			// Picks, among the records carrying the latest receive date, the one with the highest
			// ii, and prefix-matches its sign against the trimmed input.
			hql = hql+" and records.pk.ii = (select max(pk.ii) from CustomAssetRecord record1 where asset.assetNumber = record1.pk.assetNumber and record1.receiveDate " +
					" = (select max(record2.receiveDate) from CustomAssetRecord record2 where record1.pk.assetNumber = record2.pk.assetNumber)) and records.receiveSign like :RECEIVESIGN";
			map.put("RECEIVESIGN", receiveSign.trim()+"%");
		}
		hql = hql+" group by asset.assetNumber" ;

		List list = query(hql, map,firstIndex,maxLength);

		List result = new ArrayList();
		if(list != null && list.size() >0){
			Iterator it = list.iterator();
			Object[] item ;
			while(it.hasNext()){
				item = (Object[]) it.next();
				CustomAsset asset = (CustomAsset)item[0];
				CustomAssetVO vo = (CustomAssetVO)PVFactory.getInstance().getVO(asset);
				String depart = (String)item[1];
				String receiveSign2 = (String) item[2];
				// The department column from the query is replaced by the department of the
				// highest-ii record; the name is set only when that id is non-empty and the
				// department is found, otherwise the VO keeps no department.
				depart = this.getMaxRecordByAsset(asset.getAssetNumber());
				if(BB2Util.isNotEmptyString(depart)){
					CustomDepartmentVO custDepartment = new CustomEmployeeDao(getBB2Account()).getCustomDepartmentByPk(depart);
					if(custDepartment != null){
						vo.setDepartment(custDepartment.getName());
					}
				}
				// Without a sign filter the joined row's sign could come from any record, so it is
				// reread from the latest-dated record; with the filter, the join is already pinned
				// to that record.
				if(receiveSign==null || receiveSign.trim().equals("")){
					receiveSign2 = this.getMaxReceiveSignByAsset(asset.getAssetNumber());
					
				}
				vo.setReceiveSign(receiveSign2);
				result.add(vo);
			}
		}

		return result;
	}
	/**
	 * Must keep the same filters as findCustomAssetByName so the total matches its pages.
	 */
	public int getCustomAssetCountByName(String assetName,String assetNumber
			,String department,String receiveSign )throws DBAccessException{
		String hql = "select count(*) from CustomAsset asset left join asset.assetRecords records "
			+" where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(assetName)){
			hql = hql+" and asset.assetName like :ASSETNAME ";
			map.put("ASSETNAME", assetName+"%");
		}
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql = hql+" and asset.assetNumber like :ASSETNUMBER ";
			map.put("ASSETNUMBER", assetNumber+"%");
		}
		if(BB2Util.isNotAllString(department)){

			hql = hql+" and records.pk.ii = (select max(pk.ii) from CustomAssetRecord record1 where asset.assetNumber = record1.pk.assetNumber) " +
					" and records.receiveDepartment = :DEPARTMENT";
			map.put("DEPARTMENT", department);
		}
		if(BB2Util.isNotEmptyString(receiveSign)){
			hql = hql+" and records.pk.ii = (select max(pk.ii) from CustomAssetRecord record1" +
					" where asset.assetNumber = record1.pk.assetNumber and record1.receiveDate " +
					" = (select max(record2.receiveDate) from CustomAssetRecord record2 where record1.pk.assetNumber = record2.pk.assetNumber))" +
					" and records.receiveSign like :RECEIVESIGN";
			map.put("RECEIVESIGN", receiveSign.trim()+"%");
		}
		hql = hql+" group by asset.assetNumber" ;
		return this.getCount(hql, map);
	}

	public CustomAssetRecordVO addCustomAssetRecord(CustomAssetRecordVO vo) throws DBAccessException{
		CustomAssetRecord po = (CustomAssetRecord)PVFactory.getInstance().getPO(vo);
		po = (CustomAssetRecord) this.add(po, null);
		return (CustomAssetRecordVO) PVFactory.getInstance().getVO(po);
	}

	public void updateCustomAssetRecord(CustomAssetRecordVO vo) throws DBAccessException{
		CustomAssetRecord po = (CustomAssetRecord) PVFactory.getInstance().getPO(vo);
		this.update(po);
	}
	public void deleteCustomAssetRecord(CustomAssetRecordPK pk) throws DBAccessException{
		this.deletePO(CustomAssetRecord.class,pk);
	}
	public CustomAssetRecordVO getCustomAssetRecordByPk(CustomAssetRecordPK pk) throws DBAccessException {
		return (CustomAssetRecordVO)this.findByPk(CustomAssetRecord.class, pk);
	}

	public Collection<CustomAssetRecordVO> getAllCustomAssetRecordByAssetNumber(String assetNumber) throws DBAccessException{
		String hql = "from CustomAssetRecord where pk.assetNumber = :ASSETNUMBER";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return (Collection<CustomAssetRecordVO>)PVFactory.getInstance().getVOList(this.query(hql, map));
		
	}


	public String getMaxRecordByAsset(String assetNumber) throws DBAccessException{
		// Ordered by ii descending so the newest record's department comes first; queryObject
		// supplies the single value returned.
		String hql = "select receiveDepartment from CustomAssetRecord where pk.assetNumber = :ASSETNUMBER order by pk.ii desc ";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return (String)this.queryObject(hql, map);

	}
	public String getMaxReceiveSignByAsset(String assetNumber) throws DBAccessException{
		// The latest receive date decides, and ii breaks ties between records that share that
		// date.
		String hql = "select receiveSign from CustomAssetRecord where pk.assetNumber = :ASSETNUMBER order by receiveDate desc, pk.ii desc ";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return (String)this.queryObject(hql, map);
	}



}
