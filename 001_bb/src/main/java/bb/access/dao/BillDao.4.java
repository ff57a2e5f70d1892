package bb.access.dao;

import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillItemReplacementVO;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BomPickListItemResult;
import bb.common.BomPickListResult;
import bb.common.DBAccessException;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.SalesBomItemResult;
import bb.common.SalesBomResult;
import bb.common.SalesPartListItemResult;
import bb.common.SalesPartListResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillDao extends BaseDao {

	
	/**
	 * Builds one result per bill item, with its part data, stock figures and replacement parts.
	 * Returns null when billNumber is blank. The replacement left join yields one row per
	 * replacement, so rows are merged by BillItemPK.
	 */
	private List<BillItemOnHandWithPartInfoResult> findBillItemOnhandWithPartInfo(String billNumber, String billType, String billItemNumber, String languageCode, boolean needOnhandLocation, String locationPrefix,int firstIndex, int maxLength) throws DBAccessException {
		if (billNumber == null || billNumber.trim().equals("")) {
			return null;
		} else {
			if (languageCode == null || languageCode.trim().equals("")) {
				languageCode = "en_US";
			}
			String hql = "select item.pk.billNumber," +
		                 "  item.pk.billType," +
		                 "  item.pk.billItemNumber," +
		                 "  item.partQuantity," +
		                 "  ps.description," +
		                 "  ps.bill," +
		                 "  ps.wi," +
		                 "  ps.hold," +
		                 "  ps.drawing," +
		                 "  ps.traceable," +
		                 "  ps.traceableLevel," +
		                 "  ps.partUnit," +
		                 "  ps.revision," +
		                 "  ps.pk.partNumber," +
		                 "  ps.pk.partType," +
		                 "  pd.description," +
		                 "  pt.onhand," +
		                 "  pt.onDemandQty," +
		                 "  pt.onOrderQty," +
		                 "  pt.workInProcessQty," +
		                 "  pt.shipInProcessQty," +
		                 "  pt.shipInTransactionQty," +
		                 "  item.asmSequenceNo," +
		                 "  item.kitNumber," +
		                 "  ps.salesDrawing," +
		                 "  ps.buyerCode," +
		                 "  item.sparePart," +
		                 "  ps.commodityCode," +		              
		                 "  replace.replacePartNumber," +
		                 "  replace.replacePartType, replace.ratio," +
		                 " replace.ii, "+
		                 " ps.detectionStandard as detectionStandard, ps.makeBuy as makeBuy, " +
		                 " item.comments as comments, item.scrapRate as scrapRate, ps.recoil as backflushMaterial, replace.scrapRate as replaceScrapRate," +
		                 "pt.leadTime as leadTime," +
		                 "ps.multiQtyforApplying as multiQtyforApplying ";
		    hql +=       ",replace.itemComments as itemComments, ";
		    hql +=       " pt.standardCost ";
		    hql += " from BillItem item left join item.billItemReplacements replace, Part ps " + 
		    " "+
		    " left join ps.partInventory pt " +
		    " left join ps.multiLanguage pd  with pd.pk.languageCode = :LANG "+					
					" where item.partNumber = ps.pk.partNumber " + 
					" and item.partType  = ps.pk.partType ";
			
			HashMap map = new HashMap();
			map.put("LANG", languageCode);
			
	        if(billNumber!=null && billNumber!=""){
	        	// Matched with "like", so wildcard characters in the bill number act as a pattern.
	        	hql += " and item.pk.billNumber like :BN ";
	        	map.put("BN", billNumber);
	        }
	        
	        if(billType  != null && !"".equals(billType)){
	        	hql += " and item.pk.billType = :BTYPE ";
	        	map.put("BTYPE",billType);
	        }
	        
	        if(billItemNumber  != null && !"".equals(billItemNumber)){
	        	hql += " and item.pk.billItemNumber = :BITEM ";
	        	map.put("BITEM",billItemNumber);
	        }				
	
	        // Results are appended the first time each item is seen, so the returned list keeps
	        // this item-number order.
	        hql += " order by item.pk.billItemNumber ASC ";
			
			List<Object[]> list = this.query(hql, map, firstIndex, maxLength);
			List<BillItemOnHandWithPartInfoResult> result = new ArrayList<BillItemOnHandWithPartInfoResult>();
			Iterator<Object[]> it = list.iterator();
			WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getBB2Account());
			HashMap<BillItemPK, BillItemOnHandWithPartInfoResult> dataMap = new HashMap();
			WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getBB2Account());
			
			
			while(it.hasNext()){
				Object[] objs = it.next();
				String bnNumber = (String)objs[0];
				String bnType = (String)objs[1];
				String bnItemNumber = (String)objs[2];
				BigDecimal partQuantity = (BigDecimal)objs[3];
				String description = (String)objs[4];
				String bill = (String)objs[5];
				String wi = (String)objs[6];
				String hold = (String)objs[7];
				String drawing = (String)objs[8];
				String traceable = (String)objs[9];
				Byte traceableLevel = (Byte)objs[10];
				String unit = (String)objs[11];
				String revision = (String)objs[12];
				String partNumber = (String)objs[13];
				String partType = (String)objs[14];
				String pdDescription = (String)objs[15];
				BigDecimal onhand = (BigDecimal)objs[16];
				BigDecimal onDemand = (BigDecimal)objs[17];
				BigDecimal onorder = (BigDecimal)objs[18];
				BigDecimal inwip = (BigDecimal)objs[19];
				BigDecimal insip = (BigDecimal)objs[20];
				BigDecimal insit = (BigDecimal)objs[21];
				String asmSequenceNo = (String)objs[22];
				Integer kitNumber = (Integer)objs[23];
				String salesDrawing = (String)objs[24];
				String buyerCode = (String)objs[25];
				String sparePart = (String)objs[26];
				String cc = (String)objs[27];
				String replacePartNumber = (String)objs[28];
				String replacePartType = (String)objs[29];
				BigDecimal ratio = (BigDecimal)objs[30];
				Long ii = (Long)objs[31];
				String detectionStandard = (String) objs[32];
				String makeBuy = (String) objs[33];
				String comments = (String) objs[34];
				BigDecimal scrapRate = (BigDecimal) objs[35];
				boolean backflushMaterial = (Boolean) objs[36];
				BigDecimal replaceScrapRate = (BigDecimal) objs[37];
				BigDecimal leadTime = BB2Util.getBigDecimal(objs[38]);
				BigDecimal multiQtyforApplying = BB2Util.getBigDecimal(objs[39]);
				String itemComments = (String) objs[40];
				BigDecimal standardCost = (BigDecimal)objs[41];
				
				
				
				// A non-blank localized description takes priority over the part's base
				// description.
				description = pdDescription == null || pdDescription.trim().equalsIgnoreCase("") ? description : pdDescription;
				BillItemPK billItemPk = new BillItemPK(bnNumber, bnType, bnItemNumber);
				PartPK partPk = new PartPK(partNumber, partType);
				BillItemOnHandWithPartInfoResult resultItem =null;
				
				
					
				   // The first row for a bill item builds the result. Later rows for the same item
				   // only add their replacement below, so part and stock fields come from the
				   // first row.
				   resultItem = dataMap.get(billItemPk);
					
				
				// With a location prefix, on-hand is replaced by the stock under that location.
				// This lookup runs for every joined row, but only the value from the item's first
				// row is stored.
				if(BB2Util.isNotEmptyString(locationPrefix)){
					onhand = wareDao.getPartOnhandByLocate(locationPrefix, partNumber, partType, false);
				}
				
				if(resultItem == null){
					resultItem = new BillItemOnHandWithPartInfoResult();
					resultItem.setBillItemPk(billItemPk);
					resultItem.setPartQuantity(partQuantity);
					resultItem.setBill(bill);
					resultItem.setDescription(description);
					resultItem.setDrawing(drawing);
					resultItem.setHold(hold);
					resultItem.setPartUnit(unit);
					resultItem.setTraceable(traceable);
					resultItem.setTraceableLevel(traceableLevel);
					resultItem.setWi(wi);
					resultItem.setRevision(revision);
					resultItem.setPartPk(partPk);
					resultItem.setAsmSequenceNo(asmSequenceNo);
					resultItem.setKitNumber(kitNumber);
					resultItem.setSalesDrawing(salesDrawing);
					resultItem.setBuyerCode(buyerCode);
					resultItem.setSparePart(sparePart);
					resultItem.setCommodityCode(cc);
					resultItem.setOnhand(onhand);
					resultItem.setOndemand(onDemand);
					resultItem.setOnorder(onorder);
					resultItem.setStdCost(standardCost);
					resultItem.setInWip(inwip);
					resultItem.setInSip(insip);
					resultItem.setInSit(insit);
					resultItem.setDetectionStandard(detectionStandard);
					resultItem.setMakeBuy(makeBuy);
					resultItem.setComments(comments);
					resultItem.setScrapRate(scrapRate);
					// The scrap rate is held as a percent and stored here as a fraction to four
					// places, e.g. 2.5 becomes 0.0250.
					resultItem.setScrapQty(scrapRate.divide(new BigDecimal(100)).setScale(4, BigDecimal.ROUND_HALF_UP));
					resultItem.setBackflushMaterial(backflushMaterial);
					resultItem.setLeadTime(leadTime);
					resultItem.setMultiQtyforApplying(multiQtyforApplying);
					if(needOnhandLocation == true){
						resultItem.setOnhandLocation(dao.findPartOnhandByPartPk(partPk));
					}
					
					
					result.add(resultItem);
					dataMap.put(billItemPk,resultItem);
				}
				// A replacement is recorded only when both its number and type are non-empty. Rows
				// with no replacement add nothing here.
				if(BB2Util.isNotEmptyString(replacePartNumber) &&
				   BB2Util.isNotEmptyString(replacePartType)){
					BillItemReplacementVO vo = new BillItemReplacementVO();
					vo.setIi(ii);
					vo.setBillNumber(billItemPk.getBillNumber());
					vo.setBillType(billItemPk.getBillType());
					vo.setAsmSequenceNo(billItemPk.getBillItemNumber());
					vo.setReplacePartNumber(replacePartNumber);
					vo.setReplacePartType(replacePartType);
					vo.setRatio(ratio);
					vo.setScrapRate(replaceScrapRate);
					vo.setItemComments(itemComments);
					
					PartDao partDao = new PartDao(this.getBB2Account());
					PartInventory invendory = partDao.getPartInventory(new PartPK(replacePartNumber,replacePartType));
					// A replacement part with no inventory record reports zero on hand.
					BigDecimal onHand = BigDecimal.ZERO;
					if(invendory != null){
						onHand = invendory.getOnhand();
					}
					vo.setOnHand(onHand);
					// The replacement description uses the same language as the main query, which
					// falls back to en_US.
					PartDescriptionPK descpk = new PartDescriptionPK(replacePartNumber,replacePartType,languageCode);
					PartDescriptionVO descvo = new PartDao(this.getBB2Account()).getPartDescriptionByPk(descpk);
					if(descvo != null){
						vo.setReplaceDesc(descvo.getDescription());
					}
					
					resultItem.getBillItemReplacements().add(vo);
				}
			}
			
			return result;
		}
	}

	public BillItemWithPartInfoResult getBillItemWithPartInfoByBillItemPk(BillItemPK billItemPk , String languageCode) throws DBAccessException {
		// Expects at least one match. An empty list makes next() throw NoSuchElementException.
		List billItemList = this.findBillItemWithPartInfo(billItemPk.getBillNumber(), billItemPk.getBillType(), billItemPk.getBillItemNumber(), languageCode,false,0,1);
		return (BillItemWithPartInfoResult)billItemList.iterator().next();
	}

	public BillItemOnHandWithPartInfoResult getBillItemOnHandWithPartInfoByBillItemPk(BillItemPK billItemPk , String languageCode) throws DBAccessException {
		// The row limit of 1 counts joined rows, not bill items, so this result carries at most
		// one replacement.
		List billItemList = this.findBillItemOnhandWithPartInfo(billItemPk.getBillNumber(), billItemPk.getBillType(), billItemPk.getBillItemNumber(), languageCode,false,"",0,1);
		return (BillItemOnHandWithPartInfoResult)billItemList.iterator().next();
	}
	
	public List findBillItemWithPartInfoByBillPk(BillPK billPk , String languageCode,boolean needMfg, int firstIndex, int maxLength) throws DBAccessException {
		// A null item number leaves out the item filter, so every item of the bill is returned.
		return this.findBillItemWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode,needMfg,firstIndex,maxLength);
	}
	
	
	@SuppressWarnings("unchecked")
	public SalesBomResult getSalesBomResult(BillPK billPk) throws DBAccessException {
		String hql = "select ps.pk.partNumber, ps.pk.partType, ps.saleable, ps.description, ps.revision, ps.hold, ps.partUnit, ps.drawing from Part ps, Bill bom  where bom.pk.billNumber=ps.pk.partNumber and bom.pk.billType=ps.pk.partType  and bom.pk.billNumber = :BN and bom.pk.billType = :BTYPE";
		HashMap map = new HashMap();
		map.put("BN", billPk.getBillNumber());
		map.put("BTYPE",billPk.getBillType());
		List list = this.query(hql, map);
		if(list!=null && list.size()>0){
			Object[] items = (Object[]) list.get(0);
			String billNumber = (String)items[0];
			String billType = (String)items[1];
			String saleable = (String)items[2];
			String desc = (String)items[3];
			String rev = (String)items[4];
			String hold = (String)items[5];
			String unit = (String)items[6];
			String drawing = (String)items[7];
			SalesBomResult result = new SalesBomResult();
			result.setBillPartFrom("INVENTORY");
			result.setBillPk(new BillPK(billNumber, billType));
			result.setDescription(desc);
			result.setDrawing(drawing);
			result.setHold(hold);
			result.setRevision(rev);
			result.setSaleable(saleable);
			result.setUnit(unit);
			
			// Uses the same BN/BTYPE parameter map as the header query.
			String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.bc, bn.partQuantity, ps.saleable, ps.description,  ps.revision, ps.hold, ps.partUnit, ps.drawing, ps.bill,bn.sparePart from Part ps, BillItem bn  where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType  and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE  order by bn.pk.billItemNumber ASC";
			List list2 = this.query(hql2, map);
			
			if(list2!=null && list2.size()>0){
				Set<SalesBomItemResult> itemResults = new HashSet<SalesBomItemResult>();
				Iterator it = list2.iterator();
				while(it.hasNext()){
					Object[] items2 = (Object[]) it.next();
					String billItemNumber=(String)items2[0];
					String partNumber=(String)items2[1];
					String partType=(String)items2[2];
					String bc=(String)items2[3];
					BigDecimal qty=(BigDecimal)items2[4];
					String sale=(String)items2[5];
					String description=(String)items2[6];
					String revision=(String)items2[7];
					String hold1=(String)items2[8];
					String unit1=(String)items2[9];
					String drawing1=(String)items2[10];
					String bill1=(String)items2[11];
					String sparePart=(String)items2[12];
					
					BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
					PartPK partPk = new PartPK(partNumber, partType);
					SalesBomItemResult itemResult = new SalesBomItemResult();
					itemResult.setBill(bill1);
					itemResult.setBillItemPk(billItemPk);
					itemResult.setBillPartFrom("INVENTORY");
					itemResult.setDescription(description);
					itemResult.setDrawing(drawing1);
					itemResult.setHold(hold1);
					itemResult.setPartFrom("INVENTORY");
					itemResult.setPartPk(partPk);
					itemResult.setQuantity(qty);
					// The bc column is passed on as the removed-item value.
					itemResult.setRemovedItem(bc);
					itemResult.setRevision(revision);
					itemResult.setSaleable(sale);
					itemResult.setUnit(unit1);
					itemResult.setSparePart(sparePart);
					itemResults.add(itemResult);
				}
				result.setItems(itemResults);
			}
			return result;
		}else{
			return null;
		}
	}
	@SuppressWarnings("unchecked")
	public SalesPartListResult getSalesPartListResult(BillPK billPk) throws DBAccessException  {
		
		String hql = "select ps.pk.partNumber, ps.pk.partType, ps.description, ps.revision, ps.partUnit from Part ps, Bill bom  where bom.pk.billNumber=ps.pk.partNumber and bom.pk.billType=ps.pk.partType  and bom.pk.billNumber = :BN and bom.pk.billType = :BTYPE";
		HashMap map = new HashMap();
		map.put("BN", billPk.getBillNumber());
		map.put("BTYPE",billPk.getBillType());
		List list = this.query(hql, map);
		
		if(list!=null && list.size()>0){
			Object[] items = (Object[]) list.get(0);
			String billNumber = (String)items[0];
			String billType = (String)items[1];
			String desc = (String)items[2];
			String rev = (String)items[3];
			String unit = (String)items[4];
			SalesPartListResult result = new SalesPartListResult();
			result.setBillPartFrom("INVENTORY");
			result.setBillPk(new BillPK(billNumber, billType));
			result.setDescription(desc);
			result.setRevision(rev);
			result.setUnit(unit);
			
			// The saleable!='' condition drops parts with an empty saleable value from the list.
			String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.partQuantity, ps.description,  ps.revision, ps.partUnit from Part ps, BillItem bn  where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and ps.saleable!=''  and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE  order by bn.pk.billItemNumber ASC";
			
			List list2 = this.queryWithOutOrderBy(hql2, map);
			
			if(list2!=null && list2.size()>0){
				// A HashSet does not keep the item-number order from the query.
				Set<SalesPartListItemResult> itemResults = new HashSet<SalesPartListItemResult>();
				Iterator it = list2.iterator();
				while(it.hasNext()){
					Object[] items2 = (Object[]) it.next();
					String billItemNumber=(String)items2[0];
					String partNumber=(String)items2[1];
					String partType=(String)items2[2];
					BigDecimal qty=(BigDecimal)items2[3];
					String description=(String)items2[4];
					String revision=(String)items2[5];
					String unit1=(String)items2[6];
					
					
					
					BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
					PartPK partPk = new PartPK(partNumber, partType);
					SalesPartListItemResult itemResult = new SalesPartListItemResult();
					
					itemResult.setBillItemPk(billItemPk);
					itemResult.setBillPartFrom("INVENTORY");
					itemResult.setDescription(description);
					itemResult.setPartFrom("INVENTORY");
					itemResult.setPartPk(partPk);
					itemResult.setQuantity(qty);
					itemResult.setRevision(revision);
					itemResult.setUnit(unit1);
					
					itemResults.add(itemResult);
				}
				result.setItems(itemResults);
			}
			return result;
		}else{
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public BomPickListResult getBomPickList(BillPK pk, BigDecimal qty) throws DBAccessException {
		if(pk!=null && pk.getBillNumber()!=null){
			// Number and type are trimmed and upper-cased in place, so the caller's pk object is
			// changed too.
			pk.setBillNumber(pk.getBillNumber().trim().toUpperCase());
			pk.setBillType(pk.getBillType().trim().toUpperCase());
			Bill bill = this.getBill(pk);
			if(bill==null){
				return null;
			}
			
			PartDao partDao = new PartDao(getBB2Account());
			PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
			String description = partDao.getCirtainPartDescription(partPk,this.getLanguage());
			
			// A missing description becomes an empty string, never null.
			description = description==null?"":description;
			BomPickListResult result = new BomPickListResult();
			result.setBillPk(pk);
			result.setPartFrom("INVENTORY");
			result.setQuantity(qty);
			result.setDescription(description);
			Iterator<BillItem> it = bill.getBillItem().iterator();
			// LinkedHashSet keeps the order in which the bill's items are returned.
			LinkedHashSet<BomPickListItemResult> items = new LinkedHashSet<BomPickListItemResult>();
			WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getBB2Account());
			while(it.hasNext()){
				BillItem itemVo = it.next();
				PartPK partPk2 = new PartPK(itemVo.getPartNumber(), itemVo.getPartType());
				BomPickListItemResult itemResult = new BomPickListItemResult();
				String unit = partDao.getPartByPk(partPk2).getPartUnit();
				itemResult.setPartUnit(unit);
				
				itemResult.setBillItemPk(itemVo.getPk());
				itemResult.setQtyRequested(itemVo.getPartQuantity().multiply(qty));
				itemResult.setPartFrom("INVENTORY");
				itemResult.setPartPk(partPk2);
				Part part = partDao.getPartPoByPk(partPk2);
				if(part!=null){
					itemResult.setBom(part.getBill());
					itemResult.setDwg(part.getDrawing());
					String desc = partDao.getCirtainPartDescription(partPk2,this.getLanguage());
					// Falls back to the part's base description when the language-specific one is
					// blank.
					if(desc==null || desc.trim().equals("")){
						desc = part.getDescription();
					}
					itemResult.setDescription(desc);
					itemResult.setRevision(part.getRevision());
					PartInventory pt = part.getPartInventory();
					// Locations are looked up for every item whose part exists, even when it has
					// no inventory record.
					itemResult.setLocation(wareDao.getAllLocation(new BB2Part(partPk2, itemResult.getPartFrom())));
					// On-hand stays unset when the part has no inventory record.
					if(pt!=null){
						itemResult.setOnhand(pt.getOnhand());
					}
				}
				items.add(itemResult);
			}
			result.setItems(items);
			return result;
		}else{
			return null;
		}
	}

	
	
}
