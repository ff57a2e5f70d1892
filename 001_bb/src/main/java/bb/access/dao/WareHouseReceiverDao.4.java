package bb.access.dao;

import bb.access.po.Company;
import bb.access.po.InspectionConformanceReportItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WareHouseReceiverDao extends BaseDao {
	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
	
	public ReceivingResult getWorkOrderReceivingResult(String workOrderNumber) throws DBAccessException{
		ReceivingResult result = new ReceivingResult();
		String hql = "select wo.workOrderNumber,  wo.changeOrder,  wo.vendorId,  ab.name,  wo.debitAccount,  wo.companyUnitId,  wo.project,  wo.hold"
					+ "  from WorkOrder as wo left join wo.vendorAddressInfo ab"
					+ "  where wo.workOrderNumber= :WO and wo.status='OPEN'";
		
		Map map = new HashMap();
		map.put("WO", workOrderNumber);

		// Only the first row of an open work order is used. A missing or closed order returns
		// null, not an empty result.
		List list = query(hql, map, 0, 1);
		if(list==null||list.isEmpty()){
			return null;
		}
		for(Iterator it = list.iterator();it.hasNext(); ){
			Object[] item = (Object[])it.next();
			String poNumber = (String)item[0];
			String changeOrder = (String)item[1];
			String vendorId = (String)item[2];
			String vendorName = (String)item[3];
			String debitAccount = (String)item[4];
			String companyUnitId = (String)item[5];
			String project = (String)item[6];
			// Unboxing to boolean throws if the hold column comes back null.
			boolean isHold = (Boolean)item[7];
			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setCompanyUnitId(companyUnitId);
			result.setProject(project);
			result.setHold(isHold);
			break;
		}
		
		// LinkedHashSet keeps the item order given by the ORDER BY on woi.wi.
		Set items = new LinkedHashSet();
		// Native SQL is used here. pn_from is cast to CHAR so the driver hands it back as a
		// String, matching the cast on line 79.
		String sql = "select woi.wo,  woi.wi,  woi.pn,  woi.pa,  CAST(woi.pn_from AS CHAR),  woi.rv,  woi.dwg,  woi.description,  woi.qty,"
				+ "  woi.asm,  woi.unit,  woi.mfg,  woi.mpn,  woi.qr,  woi.comments,  woi.notes,  woi.ref_doc1,  woi.ref_doc2,"
				+ "  woi.status,  woi.delivery,  woi.icr_req_when_rec_na"
				+ "  from woi"
				+ "  where woi.wo = :WO and woi.status='OPEN' order by woi.wi";
		Map map2 = new HashMap();
		map2.put("WO", workOrderNumber);
		
		List list2 = queryWithSqlWithOrderBy(sql, map2);	
		Iterator ite = list2.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while(ite.hasNext()){
			Object[] item = (Object[])ite.next();
			String poNumber = (String)item[0];
			String itemNumber = (String)item[1];
			String partNumber = (String)item[2];
			String partType = (String)item[3];
			String partFrom = (String)item[4];			
			String revision = (String)item[5]; 
			String drawing = (String)item[6];
			String description = (String)item[7];
			BigDecimal qty = (BigDecimal)item[8];
			// Column 9 is woi.asm, and it is read as the quantity already received.
			BigDecimal rcv = (BigDecimal)item[9];
			String unit = (String)item[10];
			String mfg = (String)item[11];
			String mpn = (String)item[12];
			String qr = (String)item[13];
			String comments = (String)item[14];
			String priveteNotes = (String)item[15];
			String refDoc1 = (String)item[16];
			String refDoc2 = (String)item[17];
			String status = (String)item[18];
			Date shipDate = (Date)item[19];
			boolean icrRequiredWhenReceiverNa = true;
			Short icrReq = (Short)item[20];
			// A null ICR flag counts as required. Only an explicit 0 turns the requirement off.
			if (icrReq != null && icrReq.compareTo((short) 0) == 0)
				icrRequiredWhenReceiverNa = false;
			
			PartPK partPk = new PartPK(partNumber,partType);
			
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			itemResult.setPoItemShipDate(shipDate);
			itemResult.setIcrRequiredWhenReceiverNa(icrRequiredWhenReceiverNa);
			
			// qr holds a one-character Q code followed by the R code, so "AB12" splits into "A"
			// and "B12". A null qr throws here, and an empty one gives two empty codes.
			if(!qr.equalsIgnoreCase("")){
				itemResult.setQCode(qr.substring(0,1));
				itemResult.setRCode(qr.substring(1));
			}else{
				itemResult.setQCode("");
				itemResult.setRCode("");
			}   
			// A null array or a null first element means no open inspection report, and the IR
			// fields are then left unset. The second element is the report's total referenced
			// quantity.
			Object[] ir = (new NonConformanceDao(getBB2Account())).getAvailableIcrItem(null, poNumber, itemNumber);
			if (ir!=null) {
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem)ir[0];
				if (icrItem!=null) {
					itemResult.setIrNumber(icrItem.getPk().getIcrNumber());
					itemResult.setQtyCheck(icrItem.getQtyCheck());
					itemResult.setQtyQualified(icrItem.getQtyQualified());
					itemResult.setIrTotalRefQty((BigDecimal)ir[1]);
				}
			}
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			
			if(qty.compareTo(BigDecimal.ZERO)>0){	
				BigDecimal issR=getIssuedRate(poNumber, itemNumber, false, result.getVendorId());				
				itemResult.setMinReceived(rcv.negate());
				// setScale(BigDecimal.ROUND_HALF_UP, ...) passes the rounding-mode constant as the
				// scale, so the result keeps ROUND_HALF_UP (4) decimal places. For a positive qty,
				// the upper bound is qty times the issued rate minus what is already received: qty
				// 10, rate 0.8, rcv 3 gives 5.0000, and the lower bound -3 lets the whole receipt
				// be reversed.
				itemResult.setMaxReceived(qty.multiply(issR).subtract(rcv).setScale(BigDecimal.ROUND_HALF_UP,BigDecimal.ROUND_HALF_UP));
			}else{
				// A zero or negative qty swaps the window: the lower bound is qty minus rcv and
				// the upper bound is -rcv. With qty -4 and rcv -1 this gives -3.0000 to 1, and the
				// issued rate is not looked up.
				itemResult.setMinReceived(qty.subtract(rcv).setScale(BigDecimal.ROUND_HALF_UP,BigDecimal.ROUND_HALF_UP));
				itemResult.setMaxReceived(rcv.negate());		
			}
			// NA marks a line without a stocked part, so stock totals, locations and tracking are
			// skipped for it.
			if(!partPk.getPartNumber().equalsIgnoreCase("NA")){
				BB2Part bb2Part = new BB2Part(partPk,partFrom);
				//get total onhand for UI display
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));
				//get all locations and tracking slots of the Part
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));
				
			    // Part tracking is attached only for parts with tracking enabled, and traceable
			    // stays false otherwise.
			    if (CommonUtil.isEnableTracking(bb2Part,this.getSystem())){
					itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(partPk)));
					itemResult.setTraceable(true);
			    }
			}
			
			
			// Order items that this item's part was already received to, and only set when at
			// least one exists.
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(), itemResult.getPartFrom());
			if(receivedToItems !=null &&receivedToItems.size()>0){
				itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));
			}
			
			//是否所有物料全部发料.
			boolean isNotFinishedIssue = isIssueNotFinished(new WorkOrderItemPK(poNumber, itemNumber), result.getVendorId());
			// The item can be received in full only when no issue line is left unfinished.
			itemResult.setItemReceivableAll(!isNotFinishedIssue);
			
			
			boolean isIssuedAnyPart=isIssuedAnyPartToWO(new WorkOrderItemPK(poNumber, itemNumber), result.getVendorId());
			boolean isIssuedNa=isIssuedNaToWO(new WorkOrderItemPK(poNumber, itemNumber));
			// An item can be received once something has been issued to it. Either a real part
			// counts, or an NA placeholder line with a nonzero issue quantity.
			itemResult.setItemReceivable(isIssuedAnyPart||isIssuedNa);
			
			items.add(itemResult);
		}		
		result.setReceivingItems(items);
		
		return result;
	}

	
	/**
	 * Returns true when any issue line of the work order item still counts as unfinished, under
	 * the rules chosen below.
	 */
	public boolean isIssueNotFinished(WorkOrderItemPK pk, String addressId) throws DBAccessException {
		boolean result = false;
		
		Company po = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String woishql = "";
		// With operation scrap on, only lines still short (quantity > issueQuantity) count as
		// unfinished. Otherwise any mismatch counts, so an over-issue also blocks the item.
		String relation = po.isUseOperationScrap()?">":"!=";
		// With backflush in use, recoil parts are excluded, because they are not issued before
		// receiving and would otherwise keep the item unfinished forever.
		if (po.isRecoil() && this.isUseBackflush(addressId)){
			woishql = "select count(*) from WorkOrderItemIssue wois, Part ps  where wois.quantity " 
							+ relation + " wois.issueQuantity "
							+ " and wois.pk.workOrderNumber = :WO "
							+ " and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0";
		
		}else{
			woishql = "select count(*) from WorkOrderItemIssue wois  where wois.quantity " 
							+ relation + " wois.issueQuantity "
							+ " and wois.pk.workOrderNumber = :WO "
							+ " and wois.pk.workOrderItemNumber = :WOI ";
		}
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql, woisMap);
		
		return result;
	}
	
	
	
	
	
	/**
	 * Returns true when a real part has been issued to the item, or when, with backflush on, every
	 * issue line on the item is a recoil part.
	 */
	public boolean isIssuedAnyPartToWO(WorkOrderItemPK pk, String addressId) throws DBAccessException {
		boolean result = false;
		

		Company po = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String woishql2 = "";
		String hql = "";
		if (po.isRecoil() && this.isUseBackflush(addressId)){
			woishql2 = "select count(*) from WorkOrderItemIssue wois, Part ps  where wois.issueQuantity != 0 "
				+" and wois.partNumber != 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0 ";
			hql = "select count(*) from WorkOrderItemIssue wois, Part ps  where "
				+" wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0 ";
		}else{
			woishql2 = "select count(*) from WorkOrderItemIssue wois  where wois.issueQuantity != 0 "
				+" and wois.partNumber != 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI ";
		}
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql2, woisMap);
		
		// hql is set only on the backflush path. When the item has no non-recoil issue lines at
		// all, every line on it is backflushed, so the item counts as issued even though woishql2
		// found nothing.
		if(!"".equals(hql)){
			boolean flushExist = isExist(hql, woisMap);
			if(!flushExist)
				return true;
		}
		
		return result;
	}
	
    /**
     * Returns true when an NA placeholder line on the item has a nonzero issue quantity.
     */
    public boolean isIssuedNaToWO(WorkOrderItemPK pk) throws DBAccessException {
		boolean result = false;
		String woishql2 = "select count(*) from WorkOrderItemIssue wois  where wois.issueQuantity != 0 "
				+" and wois.partNumber = 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI ";
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql2, woisMap);
		
		return result;
	}
	
	
	
	/**
	 * Builds the receiving view for an open RMA, or returns null if the RMA is missing or not
	 * open. The customer is stored in the vendor fields of the result.
	 */
	public ReceivingResult getRmaReceivingResult(String rmaNumber)throws DBAccessException{
		ReceivingResult result = new ReceivingResult();
		String hql = "select rma.rmaNumber,  rma.changeOrder,  rma.customerId,  ab.name,  rma.debitAccount,  rma.totalFreight,  rma.companyUnitId"
					+ "  from ReturnMaterialAuthorization as rma left join rma.customerAddressInfo ab"
					+ "  where rma.rmaNumber= :RMA and rma.status='OPEN'";
		
		Map map = new HashMap();
		map.put("RMA", rmaNumber);

		List list = query(hql, map, 0, 1);
		if(list==null||list.isEmpty()){
			return null;
		}
		for(Iterator it = list.iterator();it.hasNext(); ){
			Object[] item = (Object[])it.next();
			String poNumber = (String)item[0];
			String changeOrder = (String)item[1];
			String vendorId = (String)item[2];
			String vendorName = (String)item[3];
			String debitAccount = (String)item[4];
			BigDecimal totalFreight = (BigDecimal)item[5];
			String companyUnitId = (String)item[6];
			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setFreight(totalFreight);
			result.setCompanyUnitId(companyUnitId);
			break;
		}
		
		Set items = new LinkedHashSet();
		String hql2 = "select rmai.pk.rmaNumber,  rmai.pk.rmaItemNumber,  rmai.partNumber,  rmai.partType,  rmai.partFrom,"
					+ "  rmai.revision,  rmai.dwg,  rmai.description,  rmai.quantity,  rmai.receivedQuantity,"
					+ "  rmai.unit,  rmai.mfg,  rmai.mpn,  rmai.qr,  rmai.rmaItemComments,  rmai.rmaItemPrivateNotes,"
					+ "  rmai.refDoc1,  rmai.refDoc2,  rmai.status,  rmai.delivery"
					+ "  from ReturnMaterialAuthorizationItem rmai"
					+ "  where rmai.pk.rmaNumber=:RMA and rmai.status='OPEN' order by rmai.pk.rmaItemNumber";
		Map map2 = new HashMap();
		map2.put("RMA", rmaNumber);
		
		List list2 = query(hql2, map2);	
		Iterator ite = list2.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while(ite.hasNext()){
			Object[] item = (Object[])ite.next();
			String poNumber = (String)item[0];
			String itemNumber = (String)item[1];
			String partNumber = (String)item[2];
			String partType = (String)item[3];
			String partFrom = (String)item[4];			
			String revision = (String)item[5]; 
			String drawing = (String)item[6];
			String description = (String)item[7];
			BigDecimal qty = (BigDecimal)item[8];
			BigDecimal rcv = (BigDecimal)item[9];
			String unit = (String)item[10];
			String mfg = (String)item[11];
			String mpn = (String)item[12];
			String qr = (String)item[13];
			String comments = (String)item[14];
			String priveteNotes = (String)item[15];
			String refDoc1 = (String)item[16];
			String refDoc2 = (String)item[17];
			String status = (String)item[18];
			Date shipDate=(Date)item[19];
			
			PartPK partPk = new PartPK(partNumber,partType);
			
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			// For an RMA, the receivable window is from -rcv up to qty - rcv, with no issued rate
			// and no rescaling.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));
			
			// This splits qr the same way as the work order path, and a null qr throws here too.
			if(!qr.equalsIgnoreCase("")){
				itemResult.setQCode(qr.substring(0,1));
				itemResult.setRCode(qr.substring(1));
			}else{
				itemResult.setQCode("");
				itemResult.setRCode("");
			}            
			
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			itemResult.setPoItemShipDate(shipDate);
			if(!partPk.getPartNumber().equalsIgnoreCase("NA")){
				BB2Part bb2Part = new BB2Part(partPk,partFrom);
				//get total onhand for UI display
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));
				//get all locations and tracking slots of the Part
				itemResult.setPartLocations(new HashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));
				// Unlike the work order path, tracking is filled in by the tracking DAO for every
				// non-NA part.
				trackingDao.setPartTracking(itemResult);
			}
			
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(), itemResult.getPartFrom());
			if(receivedToItems !=null &&receivedToItems.size()>0){
				itemResult.setReceivedToOrderItems(new HashSet(receivedToItems));
			}
			
			// ReceivingItemResult goes into a set, so if it defines equality, rows it treats as
			// equal collapse into one.
			items.add(itemResult);
		}		
		result.setReceivingItems(items);
		
		return result;
		
	}

	

}
