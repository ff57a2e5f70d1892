package bb.access.dao;

import bb.access.po.BillItem;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.OrderBy;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BillDao extends BaseDao {
	
	/**
	 * Find all bills by certain search critera.
	 * @param isCreatedDate When true, the date range is applied to createdDate, otherwise to lastChangeDate.
	 * @return List of BillWithPartInfoResult
	 */
	public List<BillWithPartInfoResult> findBillsWithPartInfo(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUserLike, String originLike, boolean mfg, String statusLike, int firstIndex, int maxLength)
	throws DBAccessException {
		Date fDate = null;
		Date tDate = null;
		if (fromDate != null) {
			// The lower bound is moved to the earliest time of its day and the upper bound to the
			// latest, so a range of one calendar day, such as from and to both on the same day,
			// still matches rows stamped at any hour of it.
			fDate = new Date(BB2Util.getDateWithMinTime(fromDate).getTime());
		}
		if (toDate != null) {
			tDate = new Date(BB2Util.getDateWithMaxTime(toDate).getTime());
		}

		// A null or blank language code falls back to en_US so the multiLanguage join always has a
		// bound parameter.
		if (languageCode == null || languageCode.trim().equals("") ) {
			languageCode = "en_US";
		}
		
		String hql = "select bm.pk.billNumber, "+
		" bm.pk.billType, "+
		" bm.lastChangeUser, "+
		" bm.lastChangeDate, "+		
		" bm.origin, "+
		" ps.revision, "+
		" ps.drawing, "+
		" ps.hold, "+
		" ps.wi, "+
		" ps.description, "+
		" ps.partUnit, "+
		" pd.description, "+
		" ps.shippingWeight, "+
		" ps.shippingWeightUnit, "+
		" ps.buyerCode, "+
		" ps.commodityCode, "+ 
		" ps.traceable, "+
		" ps.makeBuy, "+
		" ps.saleable, "+
		" bm.createdDate, "+
		" bm.status, "+
		" bm.approvedBy, "+
		" bm.approvedDate, "+
		" ps.detectionStandard,"+
		"pt.leadTime as leadTime, "+
		" ps.modelNumber "+
		"from Bill bm, Part ps left join ps.partInventory as pt "+ 
		" left join ps.multiLanguage pd "+
		" with pd.pk.languageCode = :LANGUAGECODE "+
		" where bm.pk.billNumber = ps.pk.partNumber "+
		" and bm.pk.billType = ps.pk.partType ";
		
		HashMap map = new HashMap();
		map.put("LANGUAGECODE", languageCode);
		if (bnRegex != null && !bnRegex.trim().equals("") ) { 
			hql = hql + " and bm.pk.billNumber like :BN ";
			// Bill number, last change user and origin are prefix matches: "AB" becomes "AB%" and
			// matches "AB100". A blank value adds no condition at all.
			map.put("BN", bnRegex.trim()+"%");
		}
		if (billType != null && !billType.trim().equals("") ) {
			hql = hql + " and bm.pk.billType = :BTYPE ";     
			map.put("BTYPE", billType.trim());
		}
		if(BB2Util.isNotEmptyString(lastChangeUserLike)){
			hql = hql + " and bm.lastChangeUser like :LASTCHANGEUSER ";
			map.put("LASTCHANGEUSER", lastChangeUserLike.trim()+"%");
		}
		if(BB2Util.isNotEmptyString(originLike)){
			hql = hql + " and bm.origin like :ORIGIN ";
			map.put("ORIGIN", originLike.trim()+"%");	 
		}
		// The status filter is added only when isNotAllString accepts the value, so the value that
		// stands for all statuses adds no condition.
		if(BB2Util.isNotAllString(statusLike)){
			hql = hql + " and bm.status like :STATUS ";
			map.put("STATUS", statusLike.trim() + "%");
		}
		if ((fDate !=null) && (tDate != null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate >= :FDATE and bm.createdDate <= :TDATE ";
				map.put("FDATE", fDate);
				map.put("TDATE", tDate);
			} else {
				hql = hql + " and bm.lastChangeDate >= :FDATE and bm.lastChangeDate <= :TDATE ";
				map.put("FDATE", fDate);
				map.put("TDATE", tDate);

			}
		} else if ((fDate != null) && (toDate == null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate >= :FDATE ";
				map.put("FDATE", fDate);
			} else {
				hql = hql + " and bm.lastChangeDate >= :FDATE ";
				map.put("FDATE", fDate);

			}
		} else if ((fDate == null) && (toDate != null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate <= :TDATE ";
				map.put("TDATE", tDate);
			} else {
				hql = hql + " and bm.lastChangeDate <= :TDATE ";
				map.put("TDATE", tDate);

			}

		}
		if (isPFEP) {
			// PFEP filtering keeps only bills whose manufacturing setup info is neither null nor
			// an empty string.
			hql = hql + " and (bm.mfgBillSetupInfo is not null and bm.mfgBillSetupInfo!='')";
		}
		// Paging through firstIndex and maxLength relies on this fixed order by bill number, so
		// pages do not overlap or skip rows between calls.
		hql = hql +	" order by bm.pk.billNumber asc ";
		List list = query(hql, map, firstIndex, maxLength);
		// A null list from query is passed on as null rather than turned into an empty list.
		if (list == null) return null;
		List result = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()) {
			// The array positions below must follow the select list above: adding, removing or
			// moving a selected column shifts every index after it.
			Object[] objs = (Object[])it.next();
			String billNumber = (String)objs[0];
			String bt = (String)objs[1];
			String lastChangeUser = (String)objs[2];
			Date lastChangeDate = (Date)objs[3];
			String origin = (String)objs[4];
			String revision = (String)objs[5];
			String drawing = (String)objs[6];
			String hold = (String)objs[7];
			String wi = (String)objs[8];
			String description = (String)objs[9];
			String unit = (String)objs[10];
			String pdDescription = (String)objs[11];
			Float shippingWeight = (Float)objs[12];
			String shippingWeightUnit = (String)objs[13];
			String buyerCode = (String)objs[14];
			String cc = (String)objs[15];
			String traceable = (String)objs[16];
			String makebuy = (String)objs[17];
			String saleable = (String)objs[18];
			Date createdDate = (Date)objs[19];
			String status = (String)objs[20];
			String approvedBy = (String)objs[21];
			Date approvedDate = (Date)objs[22];
			// A non-blank description in the requested language wins over the part's own
			// description; a blank or missing translation falls back to the part description.
			description = (pdDescription != null && !pdDescription.trim().equals("") )?pdDescription:description;
			String detectionStandard = (String) objs[23];
			BigDecimal leadTime = (BigDecimal)objs[24];
			String modelNumber = (String) objs[25];
			BillPK billPk = new BillPK(billNumber, bt);
			BillWithPartInfoResult infoVO = new BillWithPartInfoResult();
			PartPK partPk = new PartPK(billNumber,bt);
			// Manufacturers are looked up only when mfg is set, and only for a non-blank bill
			// number and type; otherwise the result carries a null manufacturer list.
			if(mfg)
			{
				List<PartManufacturerVO> partManufacturer=null;
				if(billNumber!=null&&!billNumber.trim().equalsIgnoreCase("")&&bt!=null&&!bt.trim().equalsIgnoreCase(""))
				{
					partManufacturer=new PartDao(getBB2Account()).findPartManufacturersByPartPk(new PartPK(billNumber, bt));	
				}
				infoVO.setPartManufacturer(partManufacturer);
			}
			// The order-by setting is held statically on FacadeServlet and would otherwise apply
			// to the change-notice and change-request lookups below; it is cleared here and put
			// back at line 195 so the caller's sort is kept for later queries.
			OrderBy orderBy = FacadeServlet.getOrderBy();
			FacadeServlet.setOrderBy(null);
			List<EngineeringChangeListResult> ecnList = new ArrayList<EngineeringChangeListResult>();
			if(billNumber != null && !billNumber.trim().equalsIgnoreCase("") && bt != null && !bt.trim().equalsIgnoreCase("")){
				// Integer.MIN_VALUE and Integer.MAX_VALUE are passed as the paging bounds so every
				// change notice for the part is fetched, not one page of them.
				ecnList=getPartECNListByPartPK(partPk,Integer.MIN_VALUE,Integer.MAX_VALUE);
			}
			List<EngineeringChangeRequestListResult> ecrList = new ArrayList<EngineeringChangeRequestListResult>();
			if(billNumber != null && !billNumber.trim().equalsIgnoreCase("") && bt != null && !bt.trim().equalsIgnoreCase("")){
				ecrList=getPartECRListByPartPK(partPk,Integer.MIN_VALUE,Integer.MAX_VALUE);
			}
			FacadeServlet.setOrderBy(orderBy);
			infoVO.setEcnList(ecnList);
			infoVO.setEcrList(ecrList);
			infoVO.setPartPk(new PartPK(billNumber, bt));
			infoVO.setRevision(revision);
			infoVO.setDrawing(drawing);
			infoVO.setHold(hold);
			infoVO.setWi(wi);
			infoVO.setDescription(description);
			infoVO.setPartUnit(unit);
			// Every row from this query is labelled as a BOM.
			infoVO.setBill("BOM");
			infoVO.setWeight(shippingWeight);
			infoVO.setWeightUnit(shippingWeightUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setCommodityCode(cc);
			infoVO.setBillPk(billPk);
			infoVO.setLastChangeDate(lastChangeDate);
			infoVO.setLastChangeUser(lastChangeUser);
			infoVO.setTraceable(traceable);
		    infoVO.setMakeBuy(makebuy);
		    infoVO.setSaleable(saleable);
		    infoVO.setCreatedDate(createdDate);
		    infoVO.setOrigin(origin);
		    infoVO.setStatus(status);
		    infoVO.setApprovedBy(approvedBy);
		    infoVO.setApprovedDate(approvedDate);
		    infoVO.setDetectionStandard(detectionStandard);
		    infoVO.setLeadTime(leadTime);
		    infoVO.setModelNumber(modelNumber);
			result.add(infoVO);
		}
		return result;
	}
	
	/*
	 * Get the engineering change notices of a part
	 */
	private List<EngineeringChangeListResult> getPartECNListByPartPK(PartPK partPk,int firstIndex,int maxLength) throws DBAccessException{
		// A null key returns null, not an empty list; any other key yields a list, empty when
		// nothing is found.
		if(partPk==null){
			return null;
		}
		List<EngineeringChangeListResult> ecnList=new ArrayList<EngineeringChangeListResult>();
		
		// The change-notice lookup uses the account's language, not the language code passed to
		// findBillsWithPartInfo.
		Collection<EngineeringChangeListResult> collection=new EngineeringChangeDao(getBB2Account()).findEngineeringChangeByPartPk(partPk,getLanguage(),false,firstIndex,maxLength);
		if(collection!=null&&!collection.isEmpty()){
			Iterator<EngineeringChangeListResult> iter=collection.iterator();
			while (iter.hasNext()) {
				ecnList.add( iter.next());
		    }
		}
		
		return ecnList;
	}
	
	/*
	 * Get the engineering change requests of a part
	 */
	private List<EngineeringChangeRequestListResult> getPartECRListByPartPK(PartPK partPk,int firstIndex,int maxLength) throws DBAccessException{
		// A null key returns null, not an empty list; any other key yields a list, empty when
		// nothing is found.
		if(partPk==null){
			return null;
		}
		List<EngineeringChangeRequestListResult> ecrList=new ArrayList<EngineeringChangeRequestListResult>();
		
		Collection<EngineeringChangeRequestListResult> collection=new ECRequestDao(getBB2Account()).findECRequestByPartPk(partPk,getLanguage(),false,firstIndex,maxLength);
		if(collection!=null&&!collection.isEmpty()){
			Iterator<EngineeringChangeRequestListResult> iter=collection.iterator();
			while (iter.hasNext()) {
				ecrList.add( iter.next());
		    }
		}
		
		return ecrList;
	}
	
	
	/**
	 * Looks up a bill by its exact number, not a prefix, together with inventory quantities and
	 * part details.
	 */
	private List findBillOnhandsWithPartInfo(String bnRegex, String billType, String languageCode, String locationPrefix, int firstIndex, int maxLength)	throws DBAccessException {
		if (languageCode == null || languageCode.trim().equals("") ) {
			languageCode = "en_US";
		}
		String hql = "select bm.pk.billNumber, "+
		" bm.pk.billType, "+
		" bm.lastChangeUser, "+
		" bm.lastChangeDate, "+		
		" ps.revision, "+
		" ps.drawing, "+
		" ps.hold, "+
		" ps.wi, "+
		" ps.description, "+
		" ps.partUnit, "+
		" pd.description, "+
		" pt.onhand, "+
		" pt.onDemandQty, "+
		" pt.onOrderQty, "+
		" pt.workInProcessQty, "+
		" pt.shipInProcessQty, "+
		" pt.shipInTransactionQty, "+
		" ps.buyerCode, "+
		" ps.salesDrawing, "+
		" ps.havePicture, "+
		" ps.commodityCode, "+ 
		" ps.traceable, "+
		" bm.status, "+
		" bm.approvedBy, "+
		" bm.approvedDate, "+
		" bm.createdDate as createdDate,"+
		" bm.origin as origin, "+
		" ps.detectionStandard,"+
		"pt.leadTime as leadTime "+
		" from Bill bm, Part ps "+
		" left join ps.partInventory pt "+  
		" left join ps.multiLanguage pd "+
		" with pd.pk.languageCode = :LANGUAGECODE "+
		" where bm.pk.billNumber = ps.pk.partNumber "+
		" and bm.pk.billType = ps.pk.partType ";
		
		HashMap map = new HashMap();
		map.put("LANGUAGECODE", languageCode);
		if (bnRegex != null && !bnRegex.trim().equals("") ) {
			hql = hql + " and bm.pk.billNumber= :BN "; 
			map.put("BN", bnRegex.trim());
		}
		if (billType != null && !billType.trim().equals("") ) {
			hql = hql + " and bm.pk.billType = :BTYPE ";     
			map.put("BTYPE", billType.trim());
		}
		hql = hql +	" order by bm.pk.billNumber asc having count(pd) = 0";
		List list = query(hql, map, firstIndex, maxLength);
		if (list == null) return null;
		List result = new ArrayList();
		Iterator it = list.iterator();
		
		WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
		while(it.hasNext()) {
			Object[] objs = (Object[])it.next();
			String billNumber = (String)objs[0];
			String bt = (String)objs[1];
			String lastChangeUser = (String)objs[2];
			Date lastChangeDate = (Date)objs[3];
			String revision = (String)objs[4];
			String drawing = (String)objs[5];
			String hold = (String)objs[6];
			String wi = (String)objs[7];
			String description = (String)objs[8];
			String unit = (String)objs[9];
			String pdDescription = (String)objs[10];
			BigDecimal onhand = (BigDecimal)objs[11];
		    BigDecimal onDemand = (BigDecimal)objs[12];
			BigDecimal onorder = (BigDecimal)objs[13];
			BigDecimal inwip = (BigDecimal)objs[14];
			BigDecimal insip = (BigDecimal)objs[15];
			BigDecimal insit = (BigDecimal)objs[16];
            String buyerCode = (String) objs[17];
            String salesDwg = (String) objs[18];
            String pic = (String) objs[19];
            String cc = (String) objs[20];
			String traceable = (String)objs[21];
			String status = (String)objs[22];
			String approvedBy = (String)objs[23];
			Date approvedDate = (Date)objs[24];
			Date createdDate = (Date)objs[25];
			String origin = (String)objs[26];
			String detectionStandard=(String)objs[27];
			// Lead time goes through getBigDecimal here, while the other quantities are cast
			// straight to BigDecimal.
			BigDecimal leadTime=BB2Util.getBigDecimal(objs[28]);
			description = (pdDescription != null && !pdDescription.trim().equals("") )?pdDescription:description;
			BillPK billPk = new BillPK(billNumber, bt);
			BillOnHandWithPartInfoResult infoVO = new BillOnHandWithPartInfoResult();
			// With a location prefix, the on-hand quantity from the inventory row is replaced by
			// the quantity summed for locations under that prefix.
			if(BB2Util.isNotEmptyString(locationPrefix))
				onhand=dao.getPartOnhandByLocate(locationPrefix, billNumber, bt, true);
			infoVO.setPartPk(new PartPK(billNumber, bt));
			infoVO.setRevision(revision);
			infoVO.setDrawing(drawing);
			infoVO.setHold(hold);
			infoVO.setWi(wi);
			infoVO.setDescription(description);
			infoVO.setPartUnit(unit);
			infoVO.setBuyerCode(buyerCode);
		    infoVO.setCommodityCode(cc);
		    infoVO.setBillPk(billPk);
		    infoVO.setLastChangeDate(lastChangeDate);
		    infoVO.setLastChangeUser(lastChangeUser);
		    infoVO.setOnhand(onhand);
			infoVO.setOndemand(onDemand);
			infoVO.setOnorder(onorder);
			infoVO.setInWip(inwip);
			infoVO.setInSip(insip);
			infoVO.setInSit(insit);
			infoVO.setHavePicture(pic);
			infoVO.setSalesDrawing(salesDwg);
			infoVO.setTraceable(traceable);
			infoVO.setStatus(status);
			infoVO.setApprovedBy(approvedBy);
			infoVO.setApprovedDate(approvedDate);
			infoVO.setCreatedDate(createdDate);
			infoVO.setOrigin(origin);
			infoVO.setDetectionStandard(detectionStandard);
			infoVO.setLeadTime(leadTime);
			result.add(infoVO);
		}
		return result;
	}
	
	/**
	 * Builds the same filters as findBillsWithPartInfo so the count agrees with the paged list;
	 * any filter changed there must also change here. No language join is needed because a count
	 * needs no description.
	 */
	public int getFindBillsWithPartInfoCount(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, boolean isPFEP, String lastChangeUserLike, String originLike, String status)
		throws DBAccessException {
		Date fDate = null;
		Date tDate = null;
		if (fromDate != null) {
			fDate = new Date(BB2Util.getDateWithMinTime(fromDate).getTime());
		}
		if (toDate != null) {
			tDate = new Date(BB2Util.getDateWithMaxTime(toDate).getTime());
		}
		
		String hql = "select count(*) "+
		" from Bill bm, Part ps "+
		" where bm.pk.billNumber = ps.pk.partNumber "+
		" and bm.pk.billType = ps.pk.partType ";
		
		HashMap map = new HashMap();
		if (bnRegex != null && !bnRegex.trim().equals("") ) {
			hql = hql + " and bm.pk.billNumber like :BN "; 
			map.put("BN", bnRegex.trim() + "%");
		}
		if (billType != null && !billType.trim().equals("") ) {
			hql = hql + " and bm.pk.billType = :BTYPE ";     
			map.put("BTYPE", billType.trim());
		}
        if(BB2Util.isNotEmptyString(lastChangeUserLike)){
        	hql = hql + " and bm.lastChangeUser like :LASTCHANGEUSER ";
        	map.put("LASTCHANGEUSER", lastChangeUserLike.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(originLike)){
        	hql = hql + " and bm.origin like :ORIGIN ";
        	map.put("ORIGIN", originLike.trim()+"%");	 
        }
    	if(BB2Util.isNotAllString(status)){
    		hql = hql + " and bm.status like :STATUS ";
    		map.put("STATUS", status.trim() + "%");
    	}
        
		if ((fDate !=null) && (tDate != null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate >= :FDATE and bm.createdDate <= :TDATE ";
				map.put("FDATE", fDate);
				map.put("TDATE", tDate);
			} else {
				hql = hql + " and bm.lastChangeDate >= :FDATE and bm.lastChangeDate <= :TDATE ";
				map.put("FDATE", fDate);
				map.put("TDATE", tDate);

			}
		} else if ((fDate != null) && (toDate == null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate >= :FDATE ";
				map.put("FDATE", fDate);
			} else {
				hql = hql + " and bm.lastChangeDate >= :FDATE ";
				map.put("FDATE", fDate);

			}
		} else if ((fDate == null) && (toDate != null)) {
			if (isCreatedDate) {
				hql = hql + " and bm.createdDate <= :TDATE ";
				map.put("TDATE", tDate);
			} else {
				hql = hql + " and bm.lastChangeDate <= :TDATE ";
				map.put("TDATE", tDate);

			}

		}
		
		if (isPFEP) {
			hql = hql + " and (bm.mfgBillSetupInfo is not null and bm.mfgBillSetupInfo!='') ";
		}
		return getCount(hql, map);
	}

	/**
	 * Returns the first match only if its key equals the requested key, ignoring case; otherwise
	 * null. A key missing from the first row, for example another bill whose number starts with
	 * the requested one, gives null.
	 */
	public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
		List billWithPartInfoList = 
				findBillsWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), languageCode,true, 0, 1);
		if (billWithPartInfoList == null || billWithPartInfoList.size() == 0)
			return null;
		BillWithPartInfoResult result = (BillWithPartInfoResult)billWithPartInfoList. iterator().next();
		if (result.getBillPk().getBillNumber().equalsIgnoreCase(billPk.getBillNumber()) &&
				result.getBillPk().getBillType().equalsIgnoreCase(billPk.getBillType()))
			return result;
		return null;
	}
	
	/**
	 * Returns the first row of the one-row page, or null when nothing matches.
	 */
	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode, String locationPrefix) throws DBAccessException {
		List billWithPartInfoList = 
			findBillOnhandsWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), languageCode,locationPrefix, 0, 1);
		if (billWithPartInfoList == null || billWithPartInfoList.size() == 0)
			return null;
		return (BillOnHandWithPartInfoResult)billWithPartInfoList. iterator().next();
	}
	
	/**
	 * The value object is turned into its persistent form by PVFactory and stored under the form's
	 * own key.
	 */
	public void addBillItem(BillItemVO itemVO) throws DBAccessException{
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		add(po, po.getPk());
	}
	
	public void addBillItem(BillItem po) throws DBAccessException{
		add(po, po.getPk());
	}
	
	public void updateBillItem(BillItemVO itemVO) throws DBAccessException{
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		updateBillItem(po);
	}
	
	public void updateBillItem(BillItem item) throws DBAccessException{
		update(item);
	}
	
	/**
	 * Deletes every item of the bill in one statement; a bill with no items deletes nothing.
	 */
	public void deleteBillItems(BillPK pk) throws DBAccessException{
		String hql="delete from BillItem where bn = :BN and ba = :BTYPE";
		HashMap map=new HashMap();
		map.put("BN",pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		delete(hql, map);
	}
	
	public void deleteBillItem(BillItemVO itemVO) throws DBAccessException{
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		delete(po);
	}
	
	/**
	 * Gives the item a new key with the parent bill's number and type but its own item number,
	 * then saves it through the update path.
	 */
	public void setParentBill(BillVO billVO,BillItemVO itemVO) throws DBAccessException {
		itemVO.setPk(new BillItemPK(billVO.getPk().getBillNumber(), billVO.getPk().getBillType(), itemVO.getPk().getBillItemNumber()));
		updateBillItem(itemVO);
	}
}
