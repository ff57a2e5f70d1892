package bb.access.dao;

import bb.access.po.Part;
import bb.common.BillItemPK;
import bb.common.BillItemSalesCostResult;
import bb.common.BillItemSalesResult;
import bb.common.BillItemSalesXResult;
import bb.common.BillPK;
import bb.common.BillSalesCostResult;
import bb.common.BillSalesOfCostResult;
import bb.common.BillSalesResult;
import bb.common.BillSalesXResult;
import bb.common.DBAccessException;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;
import bb.common2.BillItemPartPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillDao extends BaseDao {

	/**
	 * 获取Bill及其零件信息 可根据bill的number做模糊查询，按type过滤
	 * 
	 * @return BillSalesCostResult 列表，查询结果为null时返回null
	 * @throws DBAccessException
	 */
	private List findSalesBillsWithPartInfo(String bnRegex, String billType,
			String languageCode, int firstIndex, int maxLength)
			throws DBAccessException {
		// A blank or null language falls back to en_US so the localized-description join always
		// has a bound parameter.
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		String hql = "select bm.pk.billNumber, " + " bm.pk.billType, "
				+ " bm.lastChangeUser, " + " bm.lastChangeDate, "
				+ " ps.revision, " + " ps.drawing, " + " ps.hold, "
				+ " ps.wi, " + " ps.description, " + " ps.partUnit, "
				+ " pd.description, " + " ps.shippingWeight, "
				+ " ps.shippingWeightUnit, " + " ps.buyerCode, "
				+ " ps.commodityCode, " + " ps.traceable, " + " ps.makeBuy, "
				+ " ps.saleable " + " from Bill bm, Part ps "
				+ " left join ps.multiLanguage pd " + " with pd.pk.languageCode = :LANGUAGECODE "
				+ " where bm.pk.billNumber = ps.pk.partNumber "
				+ " and bm.pk.billType = ps.pk.partType ";

		HashMap map = new HashMap();
		map.put("LANGUAGECODE", languageCode);
		if (bnRegex != null && !bnRegex.trim().equals("")) {
			hql += " and bm.pk.billNumber like :BN ";
			// The pattern is passed to like as given, so callers supply their own wildcards;
			// without them this is an exact match.
			map.put("BN", bnRegex.trim());
		}
		if (billType != null && !billType.trim().equals("")) {
			hql += " and bm.pk.billType = :BTYPE ";
			map.put("BTYPE", billType.trim());
		}
		hql += " order by bm.pk.billNumber asc ";

		List list = this.query(hql, map, firstIndex, maxLength);
		// Returns null rather than an empty list when the query yields null, unlike the item query
		// which always returns a list.
		if (list == null) {
			return null;
		} else {
			List result = new ArrayList();
			Iterator it = list.iterator();
			while (it.hasNext()) {
				Object[] objs = (Object[]) it.next();
				String billNumber = (String) objs[0];
				String bt = (String) objs[1];
				String lastChangeUser = (String) objs[2];
				Date lastChangeDate = (Date) objs[3];
				String revision = (String) objs[4];
				String drawing = (String) objs[5];
				String hold = (String) objs[6];
				String wi = (String) objs[7];
				String description = (String) objs[8];
				String unit = (String) objs[9];
				String pdDescription = (String) objs[10];
				Float shippingWeight = (Float) objs[11];
				String shippingWeightUnit = (String) objs[12];
				String buyerCode = (String) objs[13];
				String cc = (String) objs[14];
				String traceable = (String) objs[15];
				String makebuy= (String) objs[16];
				String saleable = (String) objs[17];

				// A blank localized description falls back to the base part description.
				description = (pdDescription == null || pdDescription.trim()
						.equals("")) ? description : pdDescription;

				BillPK billPk = new BillPK(billNumber, bt);
				BillSalesCostResult infoVO = new BillSalesCostResult();
				PartPK partPk = new PartPK(billPk.getBillNumber(),
						billPk.getBillType());
				infoVO.setPartPk(partPk);
				infoVO.setRevision(revision);
				infoVO.setDrawing(drawing);
				infoVO.setHold(hold);
				infoVO.setWi(wi);
				infoVO.setDescription(description);
				infoVO.setPartUnit(unit);
				// Every row here is a bill, so the bill flag is fixed rather than read from the
				// part.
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
				//得到标准单价...
				BigDecimal[] cost = getListStdAvgCosts(partPk);
				infoVO.setListPrice(cost[0]);
				infoVO.setStandardCost(cost[1]);
				infoVO.setAverageCost(cost[2]);
				result.add(infoVO);
			}
			return result;
		}
	}

	/**
	 * 获取指定Bill的全部BillItem及其零件信息
	 * 
	 * @param billPk
	 * @param languageCode
	 * @param needMfg 是否同时查询零件的制造商信息
	 * @return BillItemSalesCostResult 列表
	 * @throws DBAccessException
	 */
	public List findSalesBillItemWithPartInfoByBillPk(BillPK billPk,
			String languageCode, boolean needMfg) throws DBAccessException {
		// Passing a null item number skips the item filter, and 0 to Integer.MAX_VALUE asks for
		// all rows.
		return this.findSalesBillItemWithPartInfo(billPk.getBillNumber(),
				billPk.getBillType(), null, languageCode, needMfg, 0,
				Integer.MAX_VALUE);
	}

	private List findSalesBillItemWithPartInfo(String billNumber,
			String billType, String billItemNumber, String languageCode,
			boolean isShowMpn, int firstIndex, int maxLength)
			throws DBAccessException {
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		String hql = "select item.pk.billNumber, "
				+ " item.pk.billType, "
				+ " item.pk.billItemNumber, "
				+ " item.partQuantity, "
				+ " ps.description, "
				+ " ps.bill, "
				+ " ps.wi, "
				+ " ps.hold, "
				+ " ps.drawing, "
				+ " ps.traceable, "
				+ " ps.traceableLevel, "
				+ " ps.partUnit, "
				+ " ps.revision, "
				+ " ps.pk.partNumber, "
				+ " ps.pk.partType, "
				+ " pd.description, "
				+ " ps.shippingWeight, "
				+ " ps.shippingWeightUnit, "
				+ " item.asmSequenceNo, "
				+ " item.kitNumber, "
				+ " ps.salesDrawing, "
				+ " ps.buyerCode, "
				+ " item.sparePart, "
				+ " ps.makeBuy, "
				+ " ps.commodityCode, "
				+ " ps.detectionStandard, "
				+"pt.leadTime as leadTime "
				+

				" from BillItem item, Part ps left join ps.partInventory as pt " +
					" left join ps.multiLanguage pd " + " with pd.pk.languageCode = :LANGUAGECODE "
				+ " where item.partNumber = ps.pk.partNumber "
				+
				" and item.partType  = ps.pk.partType ";

		HashMap map = new HashMap();
		map.put("LANGUAGECODE", languageCode);
		// The != "" test compares references, so an empty string built at runtime is not treated
		// as empty and adds a filter that matches no rows; only null reliably skips the filter.
		if (billNumber != null && billNumber != "") {
			hql += " and item.pk.billNumber like :BN ";
			map.put("BN", billNumber);
		}

		if (billType != null && billType != "") {
			hql += " and item.pk.billType = :BTYPE ";
			map.put("BTYPE", billType);
		}

		if (billItemNumber != null && billItemNumber != "") {
			hql += " and item.pk.billItemNumber = :BITEM ";
			map.put("BITEM", billItemNumber);
		}

		// Items come back in item-number order, which the callers' ordered collections keep.
		hql += " order by item.pk.billItemNumber ASC ";

		List result = new ArrayList();

		List poList = this.query(hql, map, firstIndex, maxLength);
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] objs = (Object[]) iter.next();
				String bnNumber = (String) objs[0];
				String bnType = (String) objs[1];
				String bnItemNumber = (String) objs[2];
				BigDecimal partQuantity = (BigDecimal) objs[3];
				String description = (String) objs[4];
				String bill = (String) objs[5];
				String wi = (String) objs[6];
				String hold = (String) objs[7];
				String drawing = (String) objs[8];
				String traceable = (String) objs[9];
				Byte traceableLevel = (Byte) objs[10];
				String unit = (String) objs[11];
				String revision = (String) objs[12];
				String partNumber = (String) objs[13];
				String partType = (String) objs[14];
				String pdDescription = (String) objs[15];
				Float weight = (Float) objs[16];
				String weightUnit = (String) objs[17];

				String asmSequenceNo = (String) objs[18]; //ASSEMBLY SEQUENCE NUMBER
				Integer kitNumber = (Integer) objs[19];
				String salesDrawing = (String) objs[20];
				String buyerCode = (String) objs[21];
				String sbp = (String) objs[22];
				String mb = (String) objs[23];
				String cc = (String) objs[24];
				String detectionStandard = (String) objs[25];
				// Lead time comes from a left join on inventory and stays null when the part has
				// no inventory row.
				BigDecimal leadTime =(BigDecimal) objs[26];
				// A non-blank description in the requested language replaces the part's base
				// description.
				if (pdDescription != null
						&& !pdDescription.trim().equalsIgnoreCase("")) {
					description = pdDescription;
				}

				// Weight defaults to 0 so callers never see null, though the unit is left as
				// stored.
				if (weight == null) {
					weight = 0.0F;
				}

				List<PartManufacturerVO> partManufacturer = null;
				// Manufacturer data is fetched only when asked for and the part key is non-blank;
				// this costs one extra query per item row, so leave needMfg false for large bills.
				if (partNumber != null
						&& !partNumber.trim().equalsIgnoreCase("")
						&& partType != null
						&& !partType.trim().equalsIgnoreCase("") && isShowMpn) {
					partManufacturer = new PartDao(this.getBB2Account())
							.findPartManufacturersByPartPk(new PartPK(
									partNumber, partType));
				}

				BillItemPK billItemPk = new BillItemPK(bnNumber, bnType,
						bnItemNumber);
				PartPK partPk = new PartPK(partNumber, partType);
				BillItemSalesCostResult billItemWithPartInfoResult = new BillItemSalesCostResult();
				billItemWithPartInfoResult.setBillItemPk(billItemPk);
				billItemWithPartInfoResult.setQty(partQuantity);
				billItemWithPartInfoResult.setBill(bill);
				billItemWithPartInfoResult.setDescription(description);
				billItemWithPartInfoResult.setDrawing(drawing);
				billItemWithPartInfoResult.setHold(hold);
				billItemWithPartInfoResult.setPartUnit(unit);
				billItemWithPartInfoResult.setTraceable(traceable);
				billItemWithPartInfoResult.setWi(wi);
				billItemWithPartInfoResult.setRevision(revision);

				billItemWithPartInfoResult.setPartPk(partPk);
				billItemWithPartInfoResult.setWeight(weight);
				billItemWithPartInfoResult.setWeightUnit(weightUnit);

				billItemWithPartInfoResult.setSalesDrawing(salesDrawing);
				billItemWithPartInfoResult.setBuyerCode(buyerCode);
				billItemWithPartInfoResult.setSparePart(sbp);
				billItemWithPartInfoResult.setMakeBuy(mb);
				billItemWithPartInfoResult.setCommodityCode(cc);
				billItemWithPartInfoResult.setPartManufacturer(partManufacturer);
				billItemWithPartInfoResult
						.setDetectionStandard(detectionStandard);
				billItemWithPartInfoResult
				.setLeadTime(leadTime);

				// Each item triggers its own cost lookup, so the total number of queries grows
				// with the item count.
				BigDecimal[] costs = getListStdAvgCosts(partPk);
				BigDecimal listCost = costs[0];
				BigDecimal stdCost = costs[1];
				BigDecimal avgCost = costs[2];
				// The totals start at zero for every item, so each holds only this item's quantity
				// times unit cost, not a running sum. Example: qty 3 at list price 2.50 gives
				// 7.50.
				BigDecimal totalListPrice = BigDecimal.ZERO;
				BigDecimal totalStdCost = BigDecimal.ZERO;
				BigDecimal totalAvgCost = BigDecimal.ZERO;
				billItemWithPartInfoResult.setListPrice(listCost);
				billItemWithPartInfoResult.setStandardCost(stdCost);
				billItemWithPartInfoResult.setAverageCost(avgCost);

				// A null partQuantity or a null cost from the lookup throws NullPointerException
				// here.
				totalListPrice = totalListPrice.add(partQuantity
						.multiply(listCost));
				totalStdCost = totalStdCost.add(partQuantity.multiply(stdCost));
				totalAvgCost = totalAvgCost.add(partQuantity.multiply(avgCost));
				billItemWithPartInfoResult.setTotalListPrice(totalListPrice);
				billItemWithPartInfoResult.setTotalStdCost(totalStdCost);
				billItemWithPartInfoResult.setTotalAvgCost(totalAvgCost);

				result.add(billItemWithPartInfoResult);
			}
		}
		return result;
	}

	/**
	 * 统计指定Bill所有子零件的单价合计及供应商价格
	 * 
	 * @param pk
	 * @return BillSalesOfCostResult
	 * @throws DBAccessException
	 */
	public BillSalesOfCostResult getBillSalesOfCostResult(BillPK pk)
			throws DBAccessException {
		BillSalesOfCostResult infoVO = new BillSalesOfCostResult();
		BigDecimal totalListCost = BigDecimal.ZERO;
		BigDecimal totalStdCost = BigDecimal.ZERO;
		BigDecimal totalAvgCost = BigDecimal.ZERO;
		// This is an inner join on PartInventory, so items whose part has no inventory row
		// contribute nothing to the totals instead of failing.
		String hql = "select bm.partQuantity,pt.listPrice,pt.standardCost,pt.averageCost from BillItem bm,PartInventory pt "
				+ "where bm.partNumber = pt.pk.partNumber " + "and bm.partType = pt.pk.partType ";
		HashMap map = new HashMap();
		// Both checks compare by reference, so only null or the interned literal "" skip the
		// filter; a blank number from elsewhere adds a "like ''" condition and the totals come out
		// zero.
		if (pk.getBillNumber() != null && pk.getBillNumber() != "") {
			hql += " and bm.pk.billNumber like :BN ";
			map.put("BN", pk.getBillNumber());
		}

		if (pk.getBillType() != null && pk.getBillType() != "") {
			hql += " and bm.pk.billType = :BTYPE ";
			map.put("BTYPE", pk.getBillType());
		}

		List poList = this.query(hql, map);
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] objs = (Object[]) iter.next();
				BigDecimal qty = (BigDecimal) objs[0];
				BigDecimal listCost = (BigDecimal) objs[1];
				BigDecimal stdCost = (BigDecimal) objs[2];
				BigDecimal avgCost = (BigDecimal) objs[3];

				// A null quantity or null price in any row throws NullPointerException here; the
				// totals are rounded to 4 places half-up after every row, so each step's rounding
				// feeds the next. Example: 0.00004 added twice gives 0.0000 then 0.0000, not
				// 0.0001.
				totalListCost = totalListCost.add(qty.multiply(listCost));
				totalListCost = totalListCost.setScale(4,
						BigDecimal.ROUND_HALF_UP);

				totalStdCost = totalStdCost.add(qty.multiply(stdCost));
				totalStdCost = totalStdCost.setScale(4,
						BigDecimal.ROUND_HALF_UP);

				totalAvgCost = totalAvgCost.add(qty.multiply(avgCost));
				totalAvgCost = totalAvgCost.setScale(4,
						BigDecimal.ROUND_HALF_UP);
			}
		}
		//VENDOR BEST PRICE
		BigDecimal[] costs = getVendorLowestAvgHighestCosts(pk);
		// Element 0 of the vendor cost array carries a count of missing items; it is parsed from
		// its string form, so a value with a fractional part such as "2.0" throws
		// NumberFormatException.
		Integer missingItem = new Integer(costs[0].toString());
		BigDecimal vendorLowestCost = costs[1];
		BigDecimal vendorAvgCost = costs[2];
		BigDecimal vendorHighestCost = costs[3];

		infoVO.setTotallistCost(totalListCost);
		infoVO.setTotalstandardCost(totalStdCost);
		infoVO.setTotalaverageCost(totalAvgCost);
		infoVO.setMissingItems(missingItem);
		infoVO.setVendorLowestCost(vendorLowestCost);
		infoVO.setVendorAverageCost(vendorAvgCost);
		infoVO.setVendorHighestCost(vendorHighestCost);
		return infoVO;
	}

	/**
	 * 获取指定Bill的信息，并统计该BOM所有子零件的单价，需逐个查询零件价格，非常耗性能
	 * 
	 * @param pk
	 * @return BillSalesXResult
	 * @throws DBAccessException
	 */
	public BillSalesXResult getBillSalesXResult(BillPK pk, String languageCode)
			throws DBAccessException {
		PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
		BillSalesXResult result = new BillSalesXResult();
		result.setPartPk(partPk);
		// The header fields stay unset when no part shares the bill's number and type; costs and
		// items are still filled.
		Part po = new PartDao(this.getBB2Account()).getPartPoByPk(partPk);
		if (po != null) {
			result.setDescription(po.getDescription());
			result.setDwg(po.getDrawing());
			result.setHold(po.getHold());
			result.setRev(po.getRevision());
			result.setSalesable(po.getSaleable());
			result.setUnit(po.getPartUnit());
		}
		//标准单价
		BigDecimal[] cost = getListStdAvgCosts(partPk);
		result.setListPrice(cost[0]);
		result.setStandardCost(cost[1]);
		result.setAverageCost(cost[2]);

		//所有子零件的标准单价统计...
		BigDecimal totalListCost =  BigDecimal.ZERO;
		BigDecimal totalStdCost =  BigDecimal.ZERO;
		BigDecimal totalAvgCost =  BigDecimal.ZERO;
		Set items = new LinkedHashSet();
		String hql = "select bn.pk,bn.partQuantity,bn.partNumber,bn.partType,ps.saleable,ps.description,ps.hold,ps.partUnit,ps.drawing,ps.bill,ps.revision,bn.sparePart, ps.makeBuy from  BillItem as bn, Part as ps where ps.pk.partNumber=bn.partNumber and ps.pk.partType=bn.partType and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE order by bn.pk.billItemNumber asc ";
		HashMap map = new HashMap();
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		// A null query result throws NullPointerException here; the shown code assumes an empty
		// list instead.
		Iterator it = this.query(hql, map).iterator();
		while (it.hasNext()) {
			Object[] objs = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK) objs[0];
			BigDecimal qty = (BigDecimal) objs[1];
			String pn = (String) objs[2];
			String pa = (String) objs[3];
			String salesable = (String) objs[4];
			String description = (String) objs[5];
			String hold = (String) objs[6];
			String unit = (String) objs[7];
			String dwg = (String) objs[8];
			String bill = (String) objs[9];
			String rev = (String) objs[10];
			String sparePart = (String) objs[11];
			String makeBuy = (String) objs[12];
			BillItemSalesXResult itemResult = new BillItemSalesXResult();
			itemResult.setBill(bill);
			itemResult.setBillItemPk(itemPk);
			itemResult.setDescription(description);
			itemResult.setDwg(dwg);
			itemResult.setHold(hold);
			itemResult.setPartNumber(pn);
			itemResult.setPartType(pa);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setSalesable(salesable);
			itemResult.setUnit(unit);
			itemResult.setSparePart(sparePart);
			itemResult.setMakeBuy(makeBuy);
			BigDecimal costs[] = getListStdAvgCosts(new PartPK(pn, pa));
			itemResult.setListPrice(costs[0]);
			itemResult.setStandardCost(costs[1]);
			itemResult.setAverageCost(costs[2]);
			// Totals here are not rounded, unlike getBillSalesOfCostResult, so the two methods can
			// report different scales for the same bill.
			totalListCost = totalListCost.add(qty.multiply(costs[0]));
			totalStdCost = totalStdCost.add(qty.multiply(costs[1]));
			totalAvgCost = totalAvgCost.add(qty.multiply(costs[2]));
			// A LinkedHashSet keeps item-number order; result types with value equality would
			// collapse equal rows into one.
			items.add(itemResult);
		}
		result.setItems(items);
		//VENDOR BEST PRICE
		BigDecimal[] costs = getVendorLowestAvgHighestCosts(pk);
		Integer missingItem = new Integer(costs[0].toString());
		BigDecimal vendorLowestCost = costs[1];
		BigDecimal vendorAvgCost = costs[2];
		BigDecimal vendorHighestCost = costs[3];

		result.setTotallistCost(totalListCost);
		result.setTotalstandardCost(totalStdCost);
		result.setTotalaverageCost(totalAvgCost);
		result.setMissingItems(missingItem);
		result.setVendorLowestCost(vendorLowestCost);
		result.setVendorAverageCost(vendorAvgCost);
		result.setVendorHighestCost(vendorHighestCost);
		return result;
	}
	
	public BillSalesResult getBillSalesResult(BillPK pk)
			throws DBAccessException {
		PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
		BillSalesResult result = new BillSalesResult();
		result.setPartPk(partPk);
		PartVO vo = new PartDao(this.getBB2Account()).getPartByPk(partPk);
		if (vo != null) {
			result.setDescription(vo.getDescription());
			result.setRev(vo.getRevision());
			result.setUnit(vo.getPartUnit());
		}
		Set items = new LinkedHashSet();
		// Only items whose part has a saleable value other than the empty string are listed; a
		// null saleable is also excluded, since the comparison with null is not true in SQL.
		String hql = "select bn.pk,bn.partQuantity,bn.partNumber,bn.partType,ps.description,ps.partUnit,ps.revision,bn.sparePart from  BillItem as bn, Part as ps where ps.pk.partNumber=bn.partNumber and ps.pk.partType=bn.partType  and bn.pk.billNumber = :BN  and bn.pk.billType = :BTYPE and ps.saleable!='' order by bn.pk.billItemNumber asc ";
		HashMap map = new HashMap();
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		Iterator it = this.query(hql, map).iterator();
		while (it.hasNext()) {
			Object[] objs = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK) objs[0];
			BigDecimal qty = (BigDecimal) objs[1];
			String pn = (String) objs[2];
			String pa = (String) objs[3];
			String description = (String) objs[4];
			String unit = (String) objs[5];
			String rev = (String) objs[6];
			String sparePart = (String) objs[7];
			BillItemSalesResult itemResult = new BillItemSalesResult();
			itemResult.setBillItemPk(itemPk);
			itemResult.setDescription(description);
			itemResult.setPartNumber(pn);
			itemResult.setPartType(pa);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setUnit(unit);
			itemResult.setSparePart(sparePart);
			items.add(itemResult);
		}
		result.setItems(items);
		return result;
	}

	public LinkedHashSet<PartPK> getSubBillItemPartPKs(BillPK pk, int level)
			throws DBAccessException {
		LinkedHashSet<PartPK> set = new LinkedHashSet<PartPK>();

		// Only the first root of the tree is walked; an empty root list throws
		// IndexOutOfBoundsException.
		BB2Box box = this.getBillTree(pk, level);
		BB2BoxNode root = (BB2BoxNode) box.getRootElements().get(0);

		addNodeOfPartPK(root, level, set);
		return set;
	}

	private void addNodeOfPartPK(BB2BoxNode root, int level,
			LinkedHashSet<PartPK> set) {
		// Level counts remaining depths: 1 collects direct children only, 0 or less collects
		// nothing.
		if (root == null || root.getChildren() == null || level <= 0) {
			return;
		}
		for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
			BB2BoxNode node = (BB2BoxNode) it.next();
			if (node == null || node.getValue() == null) {
				continue;
			}
			// Each node value must be a BillItemPartPK, or this cast throws ClassCastException.
			BillItemPartPK pk = (BillItemPartPK) node.getValue();

			// A part seen again keeps its first position in the set, but its subtree is still
			// walked, so shared subassemblies are traversed once per occurrence.
			if (!set.contains(pk.getPk())) {
				set.add(pk.getPk());
			}
			addNodeOfPartPK(node, level - 1, set);
		}
	}

}
