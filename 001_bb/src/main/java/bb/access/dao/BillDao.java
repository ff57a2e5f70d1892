package bb.access.dao;

import bb.access.po.Bill;
import bb.access.po.PVFactory;
import bb.common.BillDetailCostResult;
import bb.common.BillDetailCostWithPartInfoResult;
import bb.common.BillItemDetailCostWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import bb.access.po.BillItem;
import bb.common.BB2Util;
import bb.common.BillItemVO;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.OrderBy;
import bb.common.PartManufacturerVO;
import bb.login.FacadeServlet;
import bb.access.po.PO;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemReplacementVO;
import bb.common.PartBasicInfo;
import bb.common.PartWhereUsedItemResult;
import bb.common.PartWhereUsedResult;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.common.BB2Part;
import bb.common.BomPickListItemResult;
import bb.common.BomPickListResult;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.SalesBomItemResult;
import bb.common.SalesBomResult;
import bb.common.SalesPartListItemResult;
import bb.common.SalesPartListResult;
import java.util.HashSet;
import bb.common.BB2DoubleString;
import bb.common.BillSalesCostResult;
import bb.common.BillWhereUsedItemResult;
import bb.common.BillWhereUsedResult;
import bb.common.BomItemWithOEMResult;
import bb.common.BomWithOEMResult;
import bb.common.RecursiveBillPath;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;
import bb.common2.BillItemPartPK;
import java.util.Collections;
import java.util.Enumeration;
import bb.common.BillItemSalesCostResult;
import bb.common.BillItemSalesResult;
import bb.common.BillItemSalesXResult;
import bb.common.BillSalesOfCostResult;
import bb.common.BillSalesResult;
import bb.common.BillSalesXResult;
import bb.common.PartVO;
import bb.common.BOMTreeRollUPMap;
import bb.common2.RollUPAgent;
import bb.access.po.BillItemReplacement;
import bb.access.po.BillLog;
import bb.access.po.BomApproval;
import bb.common.BillItemOnHandUsageResult;
import bb.common.BillItemUsagePathResult;
import bb.common.BillItemUsageResult;
import bb.common.BillLogVO;
import bb.common.BomApprovalVO;

/**
 * <p>
 * Title: BillDao
 * </p>
 * Description: Bill Dao
 */
public class BillDao  extends BaseDao {

	/**
	 * The account is handed to BaseDao; every helper DAO created inside this class is built from
	 * the same account through getBB2Account, so all queries run for one user context.
	 */
	public BillDao(BB2Account account) {
		super(account);

	}

	/**
	 * Converts the VO to a persistent Bill through PVFactory, stores it under its composite key
	 * with add, and converts the object add returns back to a VO, so the caller gets the stored
	 * state rather than its own input.
	 */
	public BillVO addBill(BillVO billVO) throws DBAccessException {
		Bill po = (Bill) PVFactory.getInstance().getPO(billVO);
		Bill result =(Bill) add(po, po.getPk());
		return (BillVO) PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * Returns the persistent Bill rather than a VO, so callers such as NORBFlag and makeRBFlag can
	 * change a field and hand the same object to update; those callers treat a null result as "no
	 * such bill" and do nothing.
	 */
	public bb.access.po.Bill getBill(BillPK pk) throws DBAccessException{
		return (bb.access.po.Bill)findPoByPk(bb.access.po.Bill.class,pk);
	}

	/**
	 * Overload for callers that already hold a Bill PO; the stored result is still converted to a
	 * VO on the way out.
	 */
	public BillVO addBill(bb.access.po.Bill po) throws DBAccessException {
		Bill result =(Bill)add(po, po.getPk());
		return (BillVO) PVFactory.getInstance().getVO(result);
	}

	/**
	 * Builds a fresh PO from the VO and updates it, so every mapped field of the VO is written,
	 * not only changed ones.
	 */
	public void updateBill(BillVO billVO) throws DBAccessException {
		bb.access.po.Bill po = (Bill) PVFactory.getInstance().getPO(billVO);
		update(po);
	}
	public void updateBill(Bill billPo) throws DBAccessException {
		update(billPo);
	}

	/**
	 * Bumps the bill's change counter by one in a bulk HQL update and records the user, then
	 * rereads the counter through getPartVersion. Example: a counter of 4 becomes 5 and 5 is
	 * returned; if no bill matches, nothing is updated and -1 comes back.
	 */
	public Integer setBillVersion(BillPK pk,String userTrueName)throws DBAccessException {
		String hql = "update Bill set lastChangeTimes = lastChangeTimes+1, lastUser = :USER "
					+ " where  pk.billNumber = :BN "
					+ " and pk.billType = :BTYPE";

		Map map = new HashMap();
		map.put("USER", userTrueName);
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		updateByHql(hql, map);
		return this.getPartVersion(pk);
	}

	/**
	 * Puts the new part in place of the old one in the items of the bill; returns how many items.
	 */
	public int replaceBillItemPart(BillPK pk, PartPK oldPk, PartPK newPk) throws DBAccessException {
		// Only items of this bill whose current part equals oldPk in both number and type are
		// rewritten; if the old part sits in several items each one is changed, and the count
		// comes from updateByHql, so 0 means no item matched.
		Map map = new HashMap();
		map.put("NEW_PN", newPk.getPartNumber());
		map.put("NEW_PA", newPk.getPartType());
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		map.put("PN", oldPk.getPartNumber());
		map.put("PA", oldPk.getPartType());
		return updateByHql("update BillItem set partNumber = :NEW_PN, partType = :NEW_PA where pk.billNumber = :BN"
				+ " and pk.billType = :BTYPE and partNumber = :PN and partType = :PA", map);
	}


	/**
	 * Reads lastChangeTimes for one bill; -1 is the sentinel for "bill not found", which
	 * setBillVersion passes on unchanged.
	 */
	public Integer getPartVersion(BillPK pk) throws DBAccessException {
		Integer version = new Integer(-1);
		String hql = "select lastChangeTimes from Bill bm  where bm.pk.billNumber = :BN  and bm.pk.billType = :BTYPE";

		Map map = new HashMap();
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		List poList = query(hql, map);
		// The bill key is unique, so at most one row is expected and only the first is read.
		if(poList != null && poList.size() != 0){
			version = (Integer) poList.get(0);
		}
		System.out.println("$$$$$ get Version :"+version);
		return version;
	}

	public void deleteBill(BillVO billVO) throws DBAccessException {
				// Deletes by key only; the rest of the VO is ignored.
				deleteBill(billVO.getPk());
	}
	public void deleteBill(BillPK pk) throws DBAccessException {
		// Removes the header through deletePO; what happens to the bill's items depends on the
		// mapping of Bill, which this method does not touch.
		deletePO(Bill.class, pk);

	}

	/**
	 * Counts matching headers and lets isExist turn the count into a boolean.
	 */
	public boolean isBillExistent(BillPK pk)throws DBAccessException{
		String hql="select count(*) from Bill bm "
				+" where bm.pk.billNumber = :BN "
				+" and bm.pk.billType = :BTYPE";
		Map map=new HashMap();
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE",pk.getBillType());
		return isExist(hql,map);
	}
	public boolean isBillExistent(PartPK pk)throws DBAccessException{
		// A bill shares its key with its assembly part, so the part key is converted into a bill
		// key and checked the same way.
		BillPK billPk=new BillPK(pk);
		return this.isBillExistent(billPk);
	}

	/**
	 * 将bom合格标记刷为N
	 * @param pk
	 * @throws DBAccessException
	 */
	public void NORBFlag(BillPK pk) throws DBAccessException{
		// Loads the PO and writes only when the flag is not already N, so repeated calls cause no
		// further update; an absent bill is silently ignored.
		Bill po=this.getBill(pk);
		if(po!=null &&!po.getRbFlag().equals("N")){
			po.setRbFlag("N");
			po.setLastChangeDate(po.getLastChangeDate());//不修改时间
			update(po);
		}
	};

	public void NORBFlag(PartPK pk) throws DBAccessException{
		// Builds the bill key from the part's number and type and delegates.
		this.NORBFlag(new BillPK(pk.getPartNumber(),pk.getPartType()));
	}
	/**
	 * 按rb刷新bom合格标记(标记已为Y时不变)
	 * @throws DBAccessException
	 */
	public void makeRBFlag(BillPK pk ,Boolean rb) throws DBAccessException {
		// A flag that is already Y is never overwritten here. Otherwise rb maps null to the empty
		// string, true to Y and false to N; the empty value is what needcheck looks for when
		// deciding whether a bill still needs its recursive check.
		Bill po=this.getBill(pk);
		if(po!=null &&!po.getRbFlag().equals("Y")){
			po.setRbFlag(rb==null?"":(rb.booleanValue()?"Y":"N"));
			po.setLastChangeDate(po.getLastChangeDate());//不修改时间
			update(po);
		}
		
	}

	/**
	 * 按rb刷新bom合格标记(标记已为Y时不变)
	 * @throws DBAccessException
	 */
	public void makeRBFlag(PartPK pk ,Boolean rb) throws DBAccessException {
		// Same rule as the BillPK overload, with the key built from the part number and type.
		this.makeRBFlag(new BillPK(pk.getPartNumber(),pk.getPartType()),rb);
	}
	
	/*
	 * 将所有的bom合格标记刷为空
	 * */
	public void clearRBFlagForAllBOMs() throws DBAccessException {
		// Passing null makes the flag the empty string, so every bill not already flagged Y is
		// reset to "not yet checked".
		makeRBFlagForAllBOMs(null);
	}
	
	/*
	 * 将所有的bom合格标记按rb刷新
	 * */
	private void makeRBFlagForAllBOMs(Boolean rb) throws DBAccessException {
		// rbFlag can only be "", "Y" or "N" here because it is derived from a Boolean, so the
		// concatenated literal never holds caller text. The where clause excludes rows already
		// flagged Y, matching the per-bill rule in makeRBFlag.
		String rbFlag=rb==null?"":(rb.booleanValue()?"Y":"N");
		String hql="update Bill set lastChangeDate=lastChangeDate,rbFlag='"+rbFlag+"' where rbFlag!=:RB";
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("RB","Y");
		updateByHql(hql, map);
	}
	
	/** 获取List价，标准价，库存加权平均价. */
	private BigDecimal[] getListStdAvgCosts(PartPK partPk) throws DBAccessException {
		// Reads the three prices of one part from its inventory row; the result array is indexed 0
		// list, 1 standard, 2 average, and every cost method in this class relies on that order.
		String hql = "select pt.listPrice, pt.standardCost, pt.averageCost from PartInventory pt " +
						" where pt.pk.partNumber = :PN "+
						" and pt.pk.partType = :PTYPE";
		// Runs inside a Hibernate session callback. The array starts as three zeros, so a part
		// without an inventory row prices at zero; the first row with three columns is copied as
		// is and the loop stops, so a null column becomes a null element.
		Object obj = this.execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				query.setParameter("PN", partPk.getPartNumber());
				query.setParameter("PTYPE", partPk.getPartType());
				List list = query.list();
				BigDecimal[] result = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
				for (Iterator it = list.iterator(); it.hasNext();) {
					Object[] objs = (Object[]) it.next();
					if (objs != null  && objs.length == 3) {
						result[0] = (BigDecimal) objs[0];
						result[1] = (BigDecimal) objs[1];
						result[2] = (BigDecimal) objs[2];
						break;
					}
				}
				return result;
			}
		});
		return (BigDecimal[]) obj;
	}

	/** 获取基本料件供应商最低，加权平均，最高价总和. 元素值从0到3依次为missingItem, lowest, average and highest */
	private BigDecimal[] getVendorLowestAvgHighestCosts(BillPK billPk) throws DBAccessException {
		// Returns four values in a fixed order: index 0 the count of priceless vendor rows, then
		// the quantity-weighted lowest, average and highest vendor cost totals for the bill's
		// direct items.
		BigDecimal[] costs = new BigDecimal[4];

		// The left join to vendors yields one row per vendor of each item part, or one row with a
		// null price when the part has none; ordering by item number keeps all vendor rows of an
		// item together, which the grouping loop below depends on.
		String hql = "select bn.pk.billItemNumber, bn.partQuantity, pv.vendorPrice "
				+ " from BillItem bn, Part ps left join ps.vendors pv "
				+ " where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType"
				+ " and bn.pk.billNumber= :BN "
				+ " and bn.pk.billType= :BTYPE "
				+ " order by bn.pk.billItemNumber asc";
		Object obj = this.execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				query.setParameter("BN", billPk.getBillNumber());
				query.setParameter("BTYPE", billPk.getBillType());
				List list = query.list();
				List<BigDecimal> result = new ArrayList<BigDecimal>(4);
				// Running state for the current item group: the item it belongs to, its quantity,
				// and the high, low and summed vendor prices with the vendor count. It starts
				// empty with quantity 0, so the first flush adds nothing.
				String item; double prevItemQty, itemQty, itemPrice, itemHigh = 0.0, itemLow = 0.0, itemSum = 0.0;
				double totalHigh = 0.0, totalLow = 0.0, totalAvg = 0.0;
				item = ""; prevItemQty = itemPrice = 0.0;
				int vendorNum = 1, missingItems = 0;
				for (Iterator it = list.iterator(); it.hasNext();) {
					Object[] objs = (Object[]) it.next();
					String itemNumber = (String) objs[0];
					itemQty = ((BigDecimal) objs[1]).doubleValue();
					// A null vendor price is treated as 0, which then counts as missing.
					if(objs[2] != null) {
						itemPrice = ((BigDecimal) objs[2]).doubleValue(); 
					} else {
						itemPrice = 0;
					}
					// Only positive prices take part in the min, max and average. A row with no
					// price bumps missingItems and is skipped entirely, so the counter counts rows
					// rather than items: an item with one priced and one unpriced vendor adds 1.
					if(itemPrice > 0) {
						// Same item as the current group (compared ignoring case): widen the
						// range, add to the sum and count one more vendor.
						if(itemNumber.equalsIgnoreCase(item)) {
							itemHigh = Math.max(itemHigh, itemPrice);
							itemLow = Math.min(itemLow, itemPrice);
							itemSum += itemPrice;
							vendorNum++;
						} else {
							// A new item starts: the previous group is flushed as quantity times
							// high, low and mean price, then the group restarts from this row.
							// Example: rows (10, qty 2, 3), (10, qty 2, 5), (20, qty 1, 4) flush
							// item 10 here as high 2*5=10, low 2*3=6, average 2*8/2=8.
							totalHigh += prevItemQty * itemHigh;
							totalLow += prevItemQty * itemLow;
							totalAvg += prevItemQty * itemSum / vendorNum;
							vendorNum = 1;
							itemHigh = itemPrice;
							itemLow = itemPrice;
							itemSum = itemPrice;
							item = itemNumber;
							prevItemQty = itemQty;
						}
					} else {
						missingItems++;
					}
				}
				// 累加最后一个项次
				totalHigh += prevItemQty * itemHigh;
				// Without this final flush the last item would never be counted. In the example,
				// item 20 adds 4 to each total, giving low 10, average 12, high 14 and a result of
				// [0, 10, 12, 14].
				totalLow += prevItemQty * itemLow;
				totalAvg += prevItemQty * itemSum / vendorNum;
				// The totals are doubles wrapped with new BigDecimal(double), so they carry the
				// full binary value of the double and are not rounded here.
				result.add(0, new BigDecimal(missingItems));
				result.add(1, new BigDecimal(totalLow));
				result.add(2, new BigDecimal(totalAvg));
				result.add(3, new BigDecimal(totalHigh));
				return result;
			}
		});
		List res = (List)obj;
		// Copies the callback's list into the array so callers can index 0 to 3 directly.
		costs[0] = ((BigDecimal)res.get(0));
		costs[1] = ((BigDecimal)res.get(1));
		costs[2] = ((BigDecimal)res.get(2));
		costs[3] = ((BigDecimal)res.get(3));
		return costs;
	}

	/** 获取BOM单细部数据带含料件详细信息和料件的平均价，标准价. */
	public BillDetailCostWithPartInfoResult getBillDetailCostWithPartInfoResult(BillPK billPk, String languageCode) throws DBAccessException {
		// The header comes from getBillWithPartInfoByBillPk, which returns null when the exact
		// bill is absent; that null is passed on unchanged.
		BillWithPartInfoResult billInfo = this.getBillWithPartInfoByBillPk(billPk, languageCode);
		if (billInfo == null) return null;
		BillDetailCostWithPartInfoResult result = new BillDetailCostWithPartInfoResult(billInfo);
		// The bill key doubles as the assembly part key, so the header's own list, standard and
		// average prices come from that part's inventory row.
		BigDecimal[] costs = getListStdAvgCosts(new PartPK(billPk.getBillNumber(), billPk.getBillType()));
		result.setListPrice(costs[0]);
		result.setStandardCost(costs[1]);
		result.setAverageCost(costs[2]);
		return result;
	}

	/** 获取BOM单身数据带含料件详细信息和料件的平均价，标准价. */
	public Set findBillItemDetailCostWithPartInfoResults(BillPK billPk, String languageCode) throws DBAccessException {
		// A blank language falls back to en_US so the description join always has a code to bind.
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		// Items are inner-joined to their parts, so an item whose part row is missing is dropped;
		// the description table is left-joined with the language in the with clause, so parts
		// without a translation still appear with a null translated description.
		String hql = "select item.pk.billNumber, "
			+ " item.pk.billType, "
			+ " item.pk.billItemNumber, "
			+ " item.partQuantity, "
			+ " ps.description, "
			+ " ps.bill,"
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
			+ " item.sparePart"
			+ ", ps.detectionStandard"
			+ " from BillItem item, Part ps "
			+ " left join ps.multiLanguage pd "
			+ " with "
			+ " pd.pk.languageCode = :LANGUAGECODE " //已翻译过的大料件名称优先
			+ " where item.partNumber = ps.pk.partNumber "
			+ " and item.partType  = ps.pk.partType "; 
		Map map = new HashMap();
		map.put("LANGUAGECODE", languageCode);
		// A null key applies no bill filter at all and returns items of every bill.
		if(billPk != null) {
			String billNumber = billPk.getBillNumber();
			String billType = billPk.getBillType();
			if(billNumber != null && !billNumber.equals("")) {
				// like is used without an added wildcard, so the number matches exactly unless it
				// itself contains % or _.
				hql += " and item.pk.billNumber like :BN ";
				map.put("BN", billNumber);
			}
			if(billType != null && !billType.equals("")) {
				hql += " and item.pk.billType = :BTYPE ";
				map.put("BTYPE", billType);
			}
		}
		hql += " order by item.pk.billItemNumber ASC ";
		final String hql1= hql;
		List list = this.query(hql1, map);
		if (list == null) return null;

		// A LinkedHashSet keeps the item-number order of the query when the caller iterates the
		// result.
		Set result = new LinkedHashSet();
		for(Iterator it = list.iterator(); it.hasNext(); ) {
			Object[] objs = (Object[]) it.next();
			String billNumber = (String) objs[0];//BOM单号
			String billType = (String) objs[1];//BOM单类型
			String billItemNumber = (String) objs[2];//项次
			BigDecimal partQuantity  = (BigDecimal) objs[3];//所需料件数量
			String description = (String) objs[4];//料件描述
			String bill = (String) objs[5];//BOM注记
			String wi = (String) objs[6];//工艺注记
			String hold = (String) objs[7];
			String drawing = (String) objs[8];//图档注记
			String traceable = (String) objs[9];//可追字符串
			Byte traceableLevel = (Byte) objs[10];//可追溯层级
			String unit = (String) objs[11];//单位
			String revision = (String) objs[12];
			String partNumber = (String) objs[13];
			String partType = (String) objs[14];
			String pdDescription = (String) objs[15];
			String sparePart = (String) objs[16];
			String detectionStandard = (String) objs[17];
			// The translated description replaces the part's base description only when it is not
			// blank.
			description = (pdDescription == null || pdDescription.trim().equals("")) ? description : pdDescription;
			BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
			PartPK partPk = new PartPK(partNumber, partType);
			BillItemWithPartInfoResult billItemWithPartInfoResult = new BillItemWithPartInfoResult();

			billItemWithPartInfoResult.setBillItemPk(billItemPk);
			billItemWithPartInfoResult.setPartQuantity(partQuantity);
			billItemWithPartInfoResult.setBill(bill);
			billItemWithPartInfoResult.setDescription(description);
			billItemWithPartInfoResult.setDrawing(drawing);
			billItemWithPartInfoResult.setHold(hold);
			billItemWithPartInfoResult.setPartUnit(unit);
			billItemWithPartInfoResult.setTraceable(traceable);
			billItemWithPartInfoResult.setTraceableLevel(traceableLevel);
			billItemWithPartInfoResult.setWi(wi);
			billItemWithPartInfoResult.setRevision(revision);
			billItemWithPartInfoResult.setPartPk(partPk);
			billItemWithPartInfoResult.setSparePart(sparePart);
			billItemWithPartInfoResult.setDetectionStandard(detectionStandard);
			
			// Each item costs one more query for its list, standard and average prices through
			// getListStdAvgCosts.
			BigDecimal[] costs = new BigDecimal[3];
			try {
				costs = getListStdAvgCosts(partPk);
			} catch (DBAccessException ex) {
				// HibernateException is unchecked, so a DBAccessException from the price lookup
				// leaves this method without appearing in its throws clause.
				throw new HibernateException(ex);
			}
			BillItemDetailCostWithPartInfoResult item = new BillItemDetailCostWithPartInfoResult(billItemWithPartInfoResult);
			item.setListPrice(costs[0]);
			item.setStandardCost(costs[1]);
			item.setAverageCost(costs[2]);
			result.add(item);
		}
		return result;
	}

	/** 获取BOM单细部数据带含料件详细信息和料件的平均价，标准价. */
	public BillDetailCostResult getBillDetailCostResult (BillPK billPk, String languageCode) throws DBAccessException {
		// Combines header, item rows, per-item price totals and vendor cost totals into one
		// result; null when the header cannot be found.
		BillDetailCostResult result = new BillDetailCostResult();
		BillDetailCostWithPartInfoResult billInfo = getBillDetailCostWithPartInfoResult(billPk, languageCode);
		if (billInfo == null) return null;
		Set items = findBillItemDetailCostWithPartInfoResults(billPk, languageCode);
		BillItemDetailCostWithPartInfoResult item;
		BigDecimal totalListCost = BigDecimal.ZERO, totalStdCost = BigDecimal.ZERO, totalAvgCost = BigDecimal.ZERO;;
		// Each total is the sum of quantity times unit price over the direct items. Example:
		// quantity 2 at list price 1.5 and quantity 4 at 0.25 give a list total of 3.0 + 1.0 =
		// 4.0.
		for (Iterator it = items.iterator(); it.hasNext();) {
			item = (BillItemDetailCostWithPartInfoResult) it.next();
			totalListCost = totalListCost.add(item.getPartQuantity().multiply(item.getListPrice()));
			totalStdCost = totalStdCost.add(item.getPartQuantity().multiply(item.getStandardCost()));
			totalAvgCost = totalAvgCost.add(item.getPartQuantity().multiply(item.getAverageCost()));
		}
		// Vendor totals come from a separate query over the same direct items, so they are
		// independent of the inventory prices summed above.
		BigDecimal[] costs = getVendorLowestAvgHighestCosts(billPk);
		// costs[0] was built from an int count, so its string form is a plain integer that Integer
		// accepts.
		Integer missingItem = new Integer(costs[0].toString());
		BigDecimal vendorLowestCost = costs[1];
		BigDecimal vendorAvgCost = costs[2];
		BigDecimal vendorHighestCost = costs[3];

		result.setBillInfo(billInfo);
		result.setBillItems(items);
		result.setListCost(totalListCost);
		result.setStandardCost(totalStdCost);
		result.setAverageCost(totalAvgCost);
		result.setMissingItems(missingItem);
		result.setVendorLowestCost(vendorLowestCost);
		result.setVendorAverageCost(vendorAvgCost);
		result.setVendorHighestCost(vendorHighestCost);
		return result;
	}

	/** 只获取BOM单. */
	public BillVO getBillByPk(BillPK billPk) throws DBAccessException {
		// Returns the header alone as a VO; no part or item data is attached.
		return (BillVO) findByPk(Bill.class,billPk);
	}

	/** 得到BOM单的mfgBillSetupInfo列的值. */
	public String getMfgBillSetupInfo(BillPK billPK) throws DBAccessException {
		// Returns the empty string when the bill does not exist, but null when the bill exists and
		// the column is null, so callers must handle both.
		String mfgSetupInfo = "";
		String hql = " select bm.mfgBillSetupInfo from Bill bm "
				+ " where bm.pk.billNumber = :BILLNUMBER "
				+ " and bm.pk.billType = :BILLTYPE ";
		Map map = new HashMap();
		map.put("BILLNUMBER", billPK.getBillNumber());
		map.put("BILLTYPE", billPK.getBillType());
		List poList = this.query(hql, map);
		if(poList != null && poList.size() != 0) {
			mfgSetupInfo = (String) poList.get(0);
		}
		return mfgSetupInfo;
	}

	public Collection findAllBillsWithPartInfo(String languageCode,int firstIndex,
										int maxLength)throws DBAccessException {
		// No number or type filter, paged by firstIndex and maxLength; mfg stays false, so
		// manufacturer lists are not loaded.
		return this.findBillsWithPartInfo(null,null,languageCode,firstIndex,maxLength);
	}

	/**
	 * 取得所有的有含料件详细信息bom的数量
	 * @return
	 * @throws DBAccessException
	 */
	public int getAllBillsWithPartInfoCount()throws DBAccessException{
		// Counts with every filter switched off; isCreatedDate has no effect because no dates are
		// passed.
		return this.getFindBillsWithPartInfoCount(true,null,null,null,null,false,null,null,null);
	}

	/*
	 * 分页
	 */
	private List<BillWithPartInfoResult> findBillsWithPartInfo(String bnRegex,String billType,
			String languageCode,int firstIndex,int maxLength)throws DBAccessException{
		// Runs the full search with only number prefix, type and language set; manufacturer lists
		// are not loaded.
		return this.findBillsWithPartInfo(true,null,null,
					bnRegex,billType,languageCode,false,null,null,null,firstIndex,maxLength);
	}

	private List<BillWithPartInfoResult> findBillsWithPartInfo(String bnRegex,String billType,
			String languageCode,boolean mfg,int firstIndex,int maxLength)throws DBAccessException{
		// Calls the full search with mfg set to true, so each row also gets its manufacturer list;
		// used by getBillWithPartInfoByBillPk.
		return this.findBillsWithPartInfo(true,null,null,
					bnRegex,billType,languageCode,false,null,null,true,null,firstIndex,maxLength);
	}

	public List<BillWithPartInfoResult> findBillsWithPartInfo(boolean isCreatedDate, Date fromDate, Date toDate,
			String bnRegex,String billType,String languageCode,boolean isPFEP,String lastChangeUserLike,
			String originLike,String status,int firstIndex,int maxLength)throws DBAccessException{
		// Public entry without the mfg switch: manufacturer lists are not loaded.
		return this.findBillsWithPartInfo(isCreatedDate,fromDate,toDate,bnRegex,billType,languageCode,
				isPFEP,lastChangeUserLike,originLike,false,status,firstIndex,maxLength);
	}
	
	/**
	 * Find all bills by certain search critera.
	 * @param isCreatedDate When true, the date range is applied to createdDate, otherwise to lastChangeDate.
	 * @return List of BillWithPartInfoResult
	 */
	public List<BillWithPartInfoResult> findBillsWithPartInfo(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUserLike, String originLike, boolean mfg, String statusLike, int firstIndex, int maxLength)
	throws DBAccessException {
		// Bounds pass through BB2Util's min- and max-time helpers and are rewrapped as plain
		// java.util.Date; a null bound stays null and drops that side of the range.
		Date fDate = null;
		Date tDate = null;
		if (fromDate != null) {
			fDate = new Date(BB2Util.getDateWithMinTime(fromDate).getTime());
		}
		if (toDate != null) {
			tDate = new Date(BB2Util.getDateWithMaxTime(toDate).getTime());
		}

		// A blank language defaults to en_US so the translated-description join has a value to
		// bind.
		if (languageCode == null || languageCode.trim().equals("") ) {
			languageCode = "en_US";
		}
		
		// Header joined to its assembly part, with inventory and the requested translation
		// left-joined, so bills without inventory or translation still appear. The column order
		// here fixes the indexes read from objs below.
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
		// The number filter is a prefix match: "AB" becomes "AB%" and finds AB, AB100 and ABX.
		if (bnRegex != null && !bnRegex.trim().equals("") ) { 
			hql = hql + " and bm.pk.billNumber like :BN ";
			map.put("BN", bnRegex.trim()+"%");
		}
		if (billType != null && !billType.trim().equals("") ) {
			hql = hql + " and bm.pk.billType = :BTYPE ";     
			map.put("BTYPE", billType.trim());
		}
		// User, origin and status filters are also prefix matches on the trimmed text; status is
		// applied only when BB2Util.isNotAllString accepts it.
		if(BB2Util.isNotEmptyString(lastChangeUserLike)){
			hql = hql + " and bm.lastChangeUser like :LASTCHANGEUSER ";
			map.put("LASTCHANGEUSER", lastChangeUserLike.trim()+"%");
		}
		if(BB2Util.isNotEmptyString(originLike)){
			hql = hql + " and bm.origin like :ORIGIN ";
			map.put("ORIGIN", originLike.trim()+"%");	 
		}
		if(BB2Util.isNotAllString(statusLike)){
			hql = hql + " and bm.status like :STATUS ";
			map.put("STATUS", statusLike.trim() + "%");
		}
		// Three date cases: both bounds give a closed range, only a start gives a lower bound,
		// only an end gives an upper bound. The later branches test toDate rather than tDate,
		// which is equivalent because tDate is null exactly when toDate is null. isCreatedDate
		// picks createdDate or lastChangeDate.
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
		// PFEP bills are those whose mfgBillSetupInfo is neither null nor empty.
		if (isPFEP) {
			hql = hql + " and (bm.mfgBillSetupInfo is not null and bm.mfgBillSetupInfo!='')";
		}
		hql = hql +	" order by bm.pk.billNumber asc ";
		// Paging is applied by the query helper, so firstIndex and maxLength count header rows.
		List list = query(hql, map, firstIndex, maxLength);
		if (list == null) return null;
		List result = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()) {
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
			description = (pdDescription != null && !pdDescription.trim().equals("") )?pdDescription:description;
			String detectionStandard = (String) objs[23];
			BigDecimal leadTime = BB2Util.getBigDecimal(objs[24]);
			String modelNumber = (String) objs[25];
			BillPK billPk = new BillPK(billNumber, bt);
			BillWithPartInfoResult infoVO = new BillWithPartInfoResult();
			PartPK partPk = new PartPK(billNumber,bt);
			// With mfg set, each row costs one PartDao query for its manufacturers; a blank number
			// or type leaves the list null.
			if(mfg)
			{
				List<PartManufacturerVO> partManufacturer=null;
				if(billNumber!=null&&!billNumber.trim().equalsIgnoreCase("")&&bt!=null&&!bt.trim().equalsIgnoreCase(""))
				{
					partManufacturer=new PartDao(getBB2Account()).findPartManufacturersByPartPk(new PartPK(billNumber, bt));	
				}
				infoVO.setPartManufacturer(partManufacturer);
			}
			// The OrderBy held by FacadeServlet is cleared while the ECN and ECR lookups run and
			// put back afterwards, so those lookups run without the caller's sort setting and the
			// caller's setting survives.
			OrderBy orderBy = FacadeServlet.getOrderBy();
			FacadeServlet.setOrderBy(null);
			List<EngineeringChangeListResult> ecnList = new ArrayList<EngineeringChangeListResult>();
			if(billNumber != null && !billNumber.trim().equalsIgnoreCase("") && bt != null && !bt.trim().equalsIgnoreCase("")){
				// Blank keys skip the lookups and leave empty lists; Integer.MIN_VALUE and
				// MAX_VALUE are passed as the paging bounds of the engineering change queries.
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
			// The Bill marker is the fixed text BOM, since every row here is a bill.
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
		// A null key returns null, not an empty list; otherwise the result holds the engineering
		// change entries found for the part, in the order the DAO returned them, and is empty when
		// there are none.
		if(partPk==null){
			return null;
		}
		List<EngineeringChangeListResult> ecnList=new ArrayList<EngineeringChangeListResult>();
		
		// Uses getLanguage() from the base class, not the languageCode of the outer search.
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
		// A null key returns null; otherwise the entries returned by ECRequestDao are copied into
		// a new list, which is empty when none are found.
		if(partPk==null){
			return null;
		}
		List<EngineeringChangeRequestListResult> ecrList=new ArrayList<EngineeringChangeRequestListResult>();
		
		// Like the ECN lookup, this reads with the DAO's own language rather than any language
		// passed to the caller.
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
	 * Fetches bill headers with inventory quantities (on hand, demand, order, work in process,
	 * shipping) and part details; used to read a single bill, so the number filter is an exact
	 * match.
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
		// Exact equality on the trimmed number, unlike the prefix search in findBillsWithPartInfo.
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
		
		// One warehouse DAO serves every row of the loop.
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
			BigDecimal leadTime=BB2Util.getBigDecimal(objs[28]);
			description = (pdDescription != null && !pdDescription.trim().equals("") )?pdDescription:description;
			BillPK billPk = new BillPK(billNumber, bt);
			BillOnHandWithPartInfoResult infoVO = new BillOnHandWithPartInfoResult();
			// With a location prefix, the on-hand figure from the inventory row is replaced by the
			// warehouse DAO's total for locations matching that prefix.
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
	 * Counts the rows the full search would page through: same prefix rules, status rule, date
	 * branches and PFEP test, but without the language and inventory joins, which are left joins
	 * and do not filter rows.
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
			// Same prefix rule as the search: the trimmed number gets a trailing %.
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
		// getCount runs the count query with the collected parameters.
		return getCount(hql, map);
	}

	/**
	 * Reads one header through the prefix search with manufacturers loaded. Because the number is
	 * a prefix and rows are ordered by number, the first row is the requested bill when it exists;
	 * otherwise it may be a longer number, which the check below rejects.
	 */
	public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
		List billWithPartInfoList = 
				findBillsWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), languageCode,true, 0, 1);
		if (billWithPartInfoList == null || billWithPartInfoList.size() == 0)
			return null;
		BillWithPartInfoResult result = (BillWithPartInfoResult)billWithPartInfoList. iterator().next();
		// Example: asking for AB when only AB1 exists returns AB1 as the first row; the
		// comparison, which ignores case, fails and null is returned.
		if (result.getBillPk().getBillNumber().equalsIgnoreCase(billPk.getBillNumber()) &&
				result.getBillPk().getBillType().equalsIgnoreCase(billPk.getBillType()))
			return result;
		return null;
	}
	
	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode, String locationPrefix) throws DBAccessException {
		// The on-hand search matches the number exactly, so the first row needs no extra check.
		List billWithPartInfoList = 
			findBillOnhandsWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), languageCode,locationPrefix, 0, 1);
		if (billWithPartInfoList == null || billWithPartInfoList.size() == 0)
			return null;
		return (BillOnHandWithPartInfoResult)billWithPartInfoList. iterator().next();
	}
	
	public void addBillItem(BillItemVO itemVO) throws DBAccessException{
		// Converts to a PO and stores it under its composite item key.
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		add(po, po.getPk());
	}
	
	public void addBillItem(BillItem po) throws DBAccessException{
		add(po, po.getPk());
	}
	
	public void updateBillItem(BillItemVO itemVO) throws DBAccessException{
		// Converts the VO and delegates, so both overloads end in the same update call.
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		updateBillItem(po);
	}
	
	public void updateBillItem(BillItem item) throws DBAccessException{
		update(item);
	}
	
	public void deleteBillItems(BillPK pk) throws DBAccessException{
		// Bulk HQL delete of every item of the bill in one statement; the items are not loaded
		// first.
		String hql="delete from BillItem where bn = :BN and ba = :BTYPE";
		HashMap map=new HashMap();
		map.put("BN",pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		delete(hql, map);
	}
	
	public void deleteBillItem(BillItemVO itemVO) throws DBAccessException{
		// Deletes the row matching the PO built from the VO.
		BillItem po=(BillItem)PVFactory.getInstance().getPO(itemVO);
		delete(po);
	}
	
	public void setParentBill(BillVO billVO,BillItemVO itemVO) throws DBAccessException {
		// Rewrites the item key so its bill part is the given bill while keeping the item number,
		// then saves it through updateBillItem.
		itemVO.setPk(new BillItemPK(billVO.getPk().getBillNumber(), billVO.getPk().getBillType(), itemVO.getPk().getBillItemNumber()));
		updateBillItem(itemVO);
	}
    public BillVO getParentBill(BillItemVO itemVO) throws DBAccessException {
        // The item key carries its bill's number and type, so the parent header is found directly
        // by key.
        BillPK billPk = new BillPK(itemVO.getPk().getBillNumber(),
            itemVO.getPk().getBillType());
        return (BillVO) findByPk(Bill.class, billPk);
    }

    /**
     * 查询产品BOM有多少条
     * @param billPk BillPK
     * @return int
     */
    public int getBillItemCount(BillPK billPk) throws DBAccessException {
        // Counts direct items only; sub-assemblies are not expanded.
        String hqlPattern = "select count(*) from BillItem as item " +
                            "where item.pk.billNumber = :BN and item.pk.billType = :BTYPE";
        HashMap map = new HashMap();
        map.put("BN", billPk.getBillNumber());
        map.put("BTYPE", billPk.getBillType());
        return getCount(hqlPattern, map);
    }

    /**
     * Runs a parameterless HQL string in a session callback and converts each BillItem to a VO;
     * callers must embed any values in the string themselves.
     */
    private List findBillItems(final String hql) throws DBAccessException {
        final List result = new ArrayList();

        Object obj = execute(new HibernateInvoker() {
            @Override
            public Object invoke(Session session) throws HibernateException {
                Query query = session.createQuery(hql);
                List list = query.list();
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    result.add(PVFactory.getInstance()
                               .getVO((BillItem) it.next()));
                }
                return result;
            }
        });
        return (List) obj;
    }

    /**
     * 查询指定bill item, 不包括替代物料
     * @param itemPK BillItemPK
     * @return BillItemVO
     */
    public BillItemVO getBillItems(BillItemPK itemPK) throws DBAccessException {
        // Direct key lookup of one item as a VO; its replacement parts are not included.
        return (BillItemVO) findByPk(BillItem.class, itemPK);
    }

    /**
     * 根据BOM号和物料号查询BILL ITEM
     * @param pk BillPK BOM号
     * @param partPk PartPK 物料号
     * @return BillItemVO
     */
    public BillItemVO getBillItem(BillPK pk, PartPK partPk) throws
        DBAccessException {
        // Finds the item of a bill that uses a given part, returned as a VO; queryObject expects a
        // single match.
        String hqlPattern =
            "from BillItem " +
            "where pk.billNumber=:BN and pk.billType=:BA and partNumber=:PN and partType=:PA";
        HashMap map = new HashMap();
        map.put("BN", pk.getBillNumber());
        map.put("BA", pk.getBillType());
        map.put("PN", partPk.getPartNumber());
        map.put("PA", partPk.getPartType());

        return (BillItemVO) PVFactory.getInstance().getVO(
            (PO) queryObject(hqlPattern, map));
    }

    /**
     * 返回PO
     * @param pk BillItemPK
     * @return BillItem
     * @throws DBAccessException
     */
    public BillItem getBillItem(BillItemPK pk) throws DBAccessException {
        // Key lookup returning the persistent item, used by getItem to read item comments.
        return (BillItem) findPoByPk(BillItem.class, pk);
    }

    /**
     * 返回PO列表
     * @param pk BillPK
     * @param partPk PartPK
     * @return List
     * @throws DBAccessException
     */
    public List getBillItemPO(BillPK pk, PartPK partPk) throws
        DBAccessException {
        // Same filter as getBillItem but returns every matching PO, so a part used in several
        // items of one bill yields several entries.
        String hqlPattern =
            "from BillItem " +
            "where pk.billNumber=:BN and pk.billType=:BA and partNumber=:PN and partType=:PA";
        HashMap map = new HashMap();
        map.put("BN", pk.getBillNumber());
        map.put("BA", pk.getBillType());
        map.put("PN", partPk.getPartNumber());
        map.put("PA", partPk.getPartType());
        return query(hqlPattern, map);
    }

    /**
     * 查询BOM Item, 不包括替代物料
     * @param billPk BillPK
     * @return List
     */
    public List findBillItemsByBillPk(BillPK billPk) throws DBAccessException {
        // Builds a literal HQL string: single quotes are doubled so a value like O'B becomes O''B
        // inside the quotes, and String.valueOf turns a null part of the key into the text null.
        String hql = "from BillItem " +
                     "where pk.billNumber ='" + String.valueOf(billPk.getBillNumber()).replace("'", "''") +
                     "' and pk.billType ='" + String.valueOf(billPk.getBillType()).replace("'", "''") + "'";
        return findBillItems(hql);
    }

    /**
     * 查询BOM of manufacturer
     * @param billPk BillPK
     * @param languageCode String
     * @param needMfg boolean
     * @return List
     * @throws DBAccessException
     */
    public List findBillItemWithPartInfoByBillPk(BillPK billPk,
                                                 String languageCode,
                                                 boolean needMfg) throws
        DBAccessException {
        // Every item of the bill in one page, from index 0 up to Integer.MAX_VALUE rows.
        return findBillItemWithPartInfoByBillPk(billPk, languageCode, needMfg, 0, Integer.MAX_VALUE);
    }

    public List<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode, boolean needOnhandLocation, String locationPrefix) throws DBAccessException {
        // On-hand items of the bill without paging; needOnhandLocation adds per-location stock and
        // locationPrefix narrows the on-hand figure.
        return findBillItemOnhandWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode, needOnhandLocation, locationPrefix, 0, Integer.MAX_VALUE);
    }

    public List<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        // Same without location data: the empty prefix keeps the inventory on-hand value.
        return findBillItemOnhandWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode, false, "", 0, Integer.MAX_VALUE);
    }

    /**
     * 查询物料被哪些BOM使用
     */
    public PartWhereUsedResult findPartWhereIsUsed(PartPK pk) throws DBAccessException {

        // Basic info of the part itself comes from PartDao; the rows below describe where it is
        // used.
        PartBasicInfo partBasicInfo = new PartDao(getBB2Account()).getPartBasicInfo(pk);
        PartWhereUsedResult whereUsedResult = new PartWhereUsedResult();

        // Part ps is joined to the item's own bill key, not to the component, so description,
        // flags and inventory columns describe the parent assembly that uses the part. Only direct
        // parents are found, one level up.
        String hql = "select item.pk.billNumber,  item.pk.billType,  item.pk.billItemNumber,  " +
                  "item.partQuantity,  ps.description,  ps.bill,  ps.wi,  ps.hold,  " +
                  "ps.drawing,  ps.traceable,  " +
                  "ps.traceableLevel,  pt.onhand,  pt.onDemandQty,  pt.workInProcessQty,  " +
                  "pt.onOrderQty  " +
                  "from BillItem item, Part ps  " +
                  "left join ps.partInventory pt " +
                  "where item.pk.billNumber = ps.pk.partNumber  " +
                  "and item.pk.billType  = ps.pk.partType  " +
                  "and item.partNumber = :PN  " +
                  "and item.partType = :PTYPE  " +
                  "order by item.pk.billNumber ASC ";

        HashMap map = new HashMap();
        map.put("PN", pk.getPartNumber());
        map.put("PTYPE", pk.getPartType());

        List list = query(hql, map);

        List result = new ArrayList();

        Object[] objs = null;
        for (Iterator it = list.iterator(); it.hasNext(); ) {

            objs = (Object[]) it.next();

            String billNumber = (String) objs[0];
            String billType = (String) objs[1];
            String billItemNumber = (String) objs[2];
            BigDecimal partQuantity = (BigDecimal) objs[3];
            String description = (String) objs[4];
            String bill = (String) objs[5];
            String wi = (String) objs[6];
            String hold = (String) objs[7];
            String drawing = (String) objs[8];
            String traceable = (String) objs[9];
            Byte traceableLevel = (Byte) objs[10];
            BigDecimal onhand = (BigDecimal) objs[11];
            BigDecimal onDemand = (BigDecimal) objs[12];
            // On-order quantity is read from column 14 of the select list.
            BigDecimal onOrder = (BigDecimal) objs[14];
            BillItemPK itemPk = new BillItemPK(billNumber, billType, billItemNumber);
            PartWhereUsedItemResult itemVO = new PartWhereUsedItemResult();
            itemVO.setPk(itemPk);
            itemVO.setPartQuantity(partQuantity);
            itemVO.setBill(bill);
            itemVO.setDescription(description);
            itemVO.setDrawing(drawing);
            itemVO.setHold(hold);
            itemVO.setOnhand(onhand);
            itemVO.setTraceable(traceable);
            itemVO.setTraceableLevel(traceableLevel);
            itemVO.setWi(wi);
            itemVO.setOnDemand(onDemand);
            itemVO.setOnOrder(onOrder);
            result.add(itemVO);

        }
        whereUsedResult.setPartBasicInfo(partBasicInfo);
        whereUsedResult.setPartWhereUsedItemResult(result);
        return whereUsedResult;

    }

    /**
     * Returns bill items with part data, translated description, list price, manufacturers and
     * engineering changes, merging each item's replacement parts into a list on the item.
     */
    private List findBillItemWithPartInfo(String billNumber,
                                          String billType,
                                          String billItemNumber,
                                          String languageCode,
                                          boolean isShowMpn,
                                          int firstIndex,
                                          int maxLength
        ) throws DBAccessException {

        if (languageCode == null || languageCode.trim().equals(""))
            languageCode = "en_US";


        String hql = "select item.pk.billNumber,  item.pk.billType,  item.pk.billItemNumber,  " +
                  "item.partQuantity,  ps.description,  ps.bill,  ps.wi,  ps.hold,  " +
                  "ps.drawing,  ps.traceable,  ps.traceableLevel,  ps.partUnit,  ps.revision, " +
                  " ps.pk.partNumber,  ps.pk.partType,  pd.description,  ps.shippingWeight,  " +
                  "ps.shippingWeightUnit,  item.asmSequenceNo,  item.kitNumber,  ps.salesDrawing,  " +
                  "ps.buyerCode,  item.sparePart,  ps.makeBuy,  ps.commodityCode,  ps.saleable,  " +
                  "replace.replacePartNumber,  replace.replacePartType,  replace.ratio,  replace.ii,  " +
                  "pt.listPrice, item.comments,  ps.detectionStandard, item.scrapRate, " +
                  "ps.recoil, replace.scrapRate,pt.leadTime as leadTime ";

        // Replacement comments are selected last, so they sit at column 37.
        hql += " ,replace.itemComments ";

        hql +=" " +
	          "from BillItem item left join item.billItemReplacements replace, Part ps  " +
	          "left join ps.multiLanguage pd  ";
               // The language code is inlined as a quoted literal with single quotes doubled
               // rather than bound as a parameter.
               hql += " with pd.pk.languageCode = '" + languageCode.replace("'", "''") + "' ";

                hql = hql + " left join ps.partInventory pt " +
                "where item.partNumber = ps.pk.partNumber  " +
                "and item.partType  = ps.pk.partType  " ;

                HashMap map = new HashMap();

        // like without an added wildcard: an exact match unless the number holds % or _.
        if (billNumber != null && !billNumber.equals("")) {
            hql= hql + "and item.pk.billNumber like :BN " ;
            map.put("BN", billNumber);
        }

        if (billType != null && !billType.equals("")) {
            hql= hql + "and item.pk.billType = :BTYPE " ;
            map.put("BTYPE", billType);
        }
        if (billItemNumber != null && !billItemNumber.equals("")) {
            hql=hql+ "and item.pk.billItemNumber = :BITEM ";
            map.put("BITEM", billItemNumber);
        }
        hql = hql + "order by item.pk.billItemNumber ASC ";

        List result = new ArrayList();
        // Paging counts joined rows, not items. Example: maxLength 1 on an item with three
        // replacements returns that item with only the first replacement.
        List poList = query(hql, map, firstIndex, maxLength);
        // 同一BOM项的多行(每个替代料一行)合并为一条结果
        HashMap<BillItemPK, BillItemWithPartInfoResult> dataMap = new HashMap();

        if (poList != null && poList.size() > 0) {
            Object[] objs = null;
            for (Iterator iter = poList.iterator(); iter.hasNext(); ) {
                objs = (Object[]) iter.next();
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

                String asmSequenceNo = (String) objs[18];
                Integer kitNumber = (Integer) objs[19];
                String salesDrawing = (String) objs[20];
                String buyerCode = (String) objs[21];
                String sparePart = (String) objs[22];
                String makeBuy = (String) objs[23];
                String commodityCode = (String) objs[24];
                String saleable = (String) objs[25];
                String replacePartNumber = (String) objs[26];
                String replacePartType = (String) objs[27];
                BigDecimal ratio = (BigDecimal) objs[28];
                Long ii = (Long) objs[29];
                BigDecimal listPrice = (BigDecimal) objs[30];
                String comments = (String) objs[31];
                String detectionStandard = (String) objs[32];
                BigDecimal scrapRate = (BigDecimal) objs[33];
                boolean backflushMaterial = (Boolean)objs[34];
                BigDecimal replaceScrapRate = (BigDecimal) objs[35];
                BigDecimal leadTime = BB2Util.getBigDecimal(objs[36]);
                String itemComments = (String) objs[37];

                if (pdDescription != null && !pdDescription.trim().equalsIgnoreCase("")) {
                    description = pdDescription;
                }

                // A missing shipping weight becomes 0 so the result never holds a null weight.
                if (weight == null) weight = 0f;

                List<PartManufacturerVO> partManufacturer = null;
                if (partNumber != null && !partNumber.trim().equalsIgnoreCase("") && partType != null &&
                !partType.trim().equalsIgnoreCase(""))
                {
                    // Manufacturers and engineering change lists are queried for every row; only
                    // the first row of an item stores them.
                    partManufacturer = new PartDao(getBB2Account()).findPartManufacturersByPartPk(new PartPK(partNumber, partType));
                }

                List<EngineeringChangeListResult> ecnList = getPartECNListByPartPK(new PartPK(partNumber, partType), Integer.MIN_VALUE, Integer.MAX_VALUE);
                List<EngineeringChangeRequestListResult> ecrList = getPartECRListByPartPK(new PartPK(partNumber, partType), Integer.MIN_VALUE, Integer.MAX_VALUE);

                BillItemPK billItemPk = new BillItemPK(bnNumber,bnType,bnItemNumber);
                PartPK partPk = new PartPK(partNumber, partType);

                BillItemWithPartInfoResult billItemWithPartInfoResult = null;
                billItemWithPartInfoResult = dataMap.get(billItemPk);
                // The first row of an item creates and registers the result; result keeps
                // first-appearance order, which is item-number order from the query.
                if(billItemWithPartInfoResult==null){
                    billItemWithPartInfoResult = new BillItemWithPartInfoResult();
                    billItemWithPartInfoResult.setBillItemPk(billItemPk);
                    billItemWithPartInfoResult.setPartQuantity(partQuantity);
                    billItemWithPartInfoResult.setBill(bill);
                    billItemWithPartInfoResult.setDescription(description);
                    billItemWithPartInfoResult.setDrawing(drawing);
                    billItemWithPartInfoResult.setHold(hold);
                    billItemWithPartInfoResult.setPartUnit(unit);
                    billItemWithPartInfoResult.setTraceable(traceable);
                    billItemWithPartInfoResult.setTraceableLevel(traceableLevel);
                    billItemWithPartInfoResult.setWi(wi);
                    billItemWithPartInfoResult.setRevision(revision);
                    billItemWithPartInfoResult.setPartPk(partPk);
                    billItemWithPartInfoResult.setWeight(weight);
                    billItemWithPartInfoResult.setWeightUnit(weightUnit);

                    billItemWithPartInfoResult.setAsmSequenceNo(asmSequenceNo);
                    billItemWithPartInfoResult.setKitNumber(kitNumber);
                    billItemWithPartInfoResult.setSalesDrawing(salesDrawing);
                    billItemWithPartInfoResult.setBuyerCode(buyerCode);
                    billItemWithPartInfoResult.setSparePart(sparePart);
                    billItemWithPartInfoResult.setMakeBuy(makeBuy);
                    billItemWithPartInfoResult.setCommodityCode(commodityCode);
                    billItemWithPartInfoResult.setSaleable(saleable);

                    billItemWithPartInfoResult.setPartManufacturer(partManufacturer);
                    billItemWithPartInfoResult.setListPrice(listPrice);
                    billItemWithPartInfoResult.setComments(comments);
                    billItemWithPartInfoResult.setDetectionStandard(detectionStandard);
                    billItemWithPartInfoResult.setScrapRate(scrapRate);
                    billItemWithPartInfoResult.setLeadTime(leadTime);
                    billItemWithPartInfoResult.setBackflushMaterial(backflushMaterial);
                    billItemWithPartInfoResult.setEcnList(ecnList);
                    billItemWithPartInfoResult.setEcrList(ecrList);
                    
                    dataMap.put(billItemPk, billItemWithPartInfoResult);
                    result.add(billItemWithPartInfoResult);

                }

                // A replacement is attached only when both its number and type are non-empty,
                // which skips the null columns produced for items without replacements.
                if (BB2Util.isNotEmptyString(replacePartNumber) &&
                    BB2Util.isNotEmptyString(replacePartType)) {
                    BillItemReplacementVO vo = new BillItemReplacementVO();
                    vo.setIi(ii);
                    vo.setBillNumber(billItemPk.getBillNumber());
                    vo.setBillType(billItemPk.getBillType());
                    // The replacement's sequence field takes the bill item number from the item
                    // key.
                    vo.setAsmSequenceNo(billItemPk.getBillItemNumber());
                    vo.setReplacePartNumber(replacePartNumber);
                    vo.setReplacePartType(replacePartType);
                    vo.setRatio(ratio);
                    vo.setScrapRate(replaceScrapRate);
                    vo.setItemComments(itemComments);
                    billItemWithPartInfoResult.getBillItemReplacements().add(vo);
                }
            }
        }
        return result;
    }

	
	/**
	 * Like findBillItemWithPartInfo but with inventory quantities, standard cost, scrap quantity
	 * and replacement stock; a blank bill number returns null instead of querying every bill.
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
		    // Replacement comments and the standard cost end the select list at columns 40 and 41.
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
			
	        // billNumber is known to be non-blank here, so the number filter is always added,
	        // again as like without a wildcard.
	        if(billNumber!=null && billNumber!=""){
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
	
	        hql += " order by item.pk.billItemNumber ASC ";
			
			// Paging counts joined rows, as in findBillItemWithPartInfo, so a small page can cut
			// an item's replacement list short.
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
				
				
				
				description = pdDescription == null || pdDescription.trim().equalsIgnoreCase("") ? description : pdDescription;
				BillItemPK billItemPk = new BillItemPK(bnNumber, bnType, bnItemNumber);
				PartPK partPk = new PartPK(partNumber, partType);
				BillItemOnHandWithPartInfoResult resultItem =null;
				
				
					
				   resultItem = dataMap.get(billItemPk);
					
				
				// With a location prefix, the on-hand figure is recomputed for the item's part on
				// every row, including repeated rows of the same item.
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
					// Scrap quantity is the scrap rate divided by 100, rounded half up to four
					// places. Example: 2.5 gives 0.0250. Dividing by 100 always terminates, so
					// divide without a MathContext does not throw here.
					resultItem.setScrapQty(scrapRate.divide(new BigDecimal(100)).setScale(4, BigDecimal.ROUND_HALF_UP));
					resultItem.setBackflushMaterial(backflushMaterial);
					resultItem.setLeadTime(leadTime);
					resultItem.setMultiQtyforApplying(multiQtyforApplying);
					// Per-location stock is an extra query per item and is loaded only when asked
					// for.
					if(needOnhandLocation == true){
						resultItem.setOnhandLocation(dao.findPartOnhandByPartPk(partPk));
					}
					
					
					result.add(resultItem);
					dataMap.put(billItemPk,resultItem);
				}
				// Each replacement also gets its own on-hand figure, zero when it has no inventory
				// row, and its description in the requested language when one exists.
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
					BigDecimal onHand = BigDecimal.ZERO;
					if(invendory != null){
						onHand = invendory.getOnhand();
					}
					vo.setOnHand(onHand);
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
		// Reads one item with page size 1; as the page counts joined rows, at most one replacement
		// is attached. iterator().next() throws NoSuchElementException when no item matches.
		List billItemList = this.findBillItemWithPartInfo(billItemPk.getBillNumber(), billItemPk.getBillType(), billItemPk.getBillItemNumber(), languageCode,false,0,1);
		return (BillItemWithPartInfoResult)billItemList.iterator().next();
	}

	public BillItemOnHandWithPartInfoResult getBillItemOnHandWithPartInfoByBillItemPk(BillItemPK billItemPk , String languageCode) throws DBAccessException {
		// Same single-row read with on-hand data and no location filter; an empty result makes
		// iterator().next() throw NoSuchElementException.
		List billItemList = this.findBillItemOnhandWithPartInfo(billItemPk.getBillNumber(), billItemPk.getBillType(), billItemPk.getBillItemNumber(), languageCode,false,"",0,1);
		return (BillItemOnHandWithPartInfoResult)billItemList.iterator().next();
	}
	
	public List findBillItemWithPartInfoByBillPk(BillPK billPk , String languageCode,boolean needMfg, int firstIndex, int maxLength) throws DBAccessException {
		// The number goes through the like filter unchanged and no item number filter is set.
		return this.findBillItemWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode,needMfg,firstIndex,maxLength);
	}
	
	
	/**
	 * Builds the sales view of a bill: the header part first, then its direct items, all marked as
	 * coming from INVENTORY; returns null when the bill or its part is missing.
	 */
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
			
			// The item query reuses the header's parameter map, since both filter on the same BN
			// and BTYPE values.
			String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.bc, bn.partQuantity, ps.saleable, ps.description,  ps.revision, ps.hold, ps.partUnit, ps.drawing, ps.bill,bn.sparePart from Part ps, BillItem bn  where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType  and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE  order by bn.pk.billItemNumber ASC";
			List list2 = this.query(hql2, map);
			
			if(list2!=null && list2.size()>0){
				// Items go into a HashSet, so iteration order does not follow the item-number
				// ordering of the query.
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
					// The item's bc column is passed on as the removed-item marker.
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
	/**
	 * Builds the sales part list: header part plus only those direct items whose part has a
	 * non-empty saleable value; null when the bill is missing.
	 */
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
			
			String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.partQuantity, ps.description,  ps.revision, ps.partUnit from Part ps, BillItem bn  where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and ps.saleable!=''  and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE  order by bn.pk.billItemNumber ASC";
			
			// The query string carries its own order by clause and runs through
			// queryWithOutOrderBy.
			List list2 = this.queryWithOutOrderBy(hql2, map);
			
			if(list2!=null && list2.size()>0){
				// A HashSet again, so the resulting item order is not the query order.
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
	
	/**
	 * Builds a pick list for making qty units of a bill; null when the key, its number or the bill
	 * is missing.
	 */
	@SuppressWarnings("unchecked")
	public BomPickListResult getBomPickList(BillPK pk, BigDecimal qty) throws DBAccessException {
		if(pk!=null && pk.getBillNumber()!=null){
			// The caller's key object is changed in place to trimmed upper case before the lookup.
			pk.setBillNumber(pk.getBillNumber().trim().toUpperCase());
			pk.setBillType(pk.getBillType().trim().toUpperCase());
			Bill bill = this.getBill(pk);
			if(bill==null){
				return null;
			}
			
			PartDao partDao = new PartDao(getBB2Account());
			PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
			// The header's description comes from PartDao in the DAO's language; a missing one
			// becomes the empty string.
			String description = partDao.getCirtainPartDescription(partPk,this.getLanguage());
			
			description = description==null?"":description;
			BomPickListResult result = new BomPickListResult();
			result.setBillPk(pk);
			result.setPartFrom("INVENTORY");
			result.setQuantity(qty);
			result.setDescription(description);
			// Items are read from the loaded Bill's item collection rather than by a separate
			// query.
			Iterator<BillItem> it = bill.getBillItem().iterator();
			LinkedHashSet<BomPickListItemResult> items = new LinkedHashSet<BomPickListItemResult>();
			WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getBB2Account());
			while(it.hasNext()){
				BillItem itemVo = it.next();
				PartPK partPk2 = new PartPK(itemVo.getPartNumber(), itemVo.getPartType());
				BomPickListItemResult itemResult = new BomPickListItemResult();
				PartVO partVo = partDao.getPartByPk(partPk2);
				String unit = partVo==null?null:partVo.getPartUnit();
				itemResult.setPartUnit(unit);
				
				itemResult.setBillItemPk(itemVo.getPk());
				// Requested quantity is the item quantity times the build quantity. Example: 2 per
				// assembly for 5 assemblies gives 10.
				itemResult.setQtyRequested(itemVo.getPartQuantity().multiply(qty));
				itemResult.setPartFrom("INVENTORY");
				itemResult.setPartPk(partPk2);
				Part part = partDao.getPartPoByPk(partPk2);
				if(part!=null){
					itemResult.setBom(part.getBill());
					itemResult.setDwg(part.getDrawing());
					// The translated description is preferred; a blank one falls back to the
					// part's base description.
					String desc = partDao.getCirtainPartDescription(partPk2,this.getLanguage());
					if(desc==null || desc.trim().equals("")){
						desc = part.getDescription();
					}
					itemResult.setDescription(desc);
					itemResult.setRevision(part.getRevision());
					PartInventory pt = part.getPartInventory();
					// Locations are listed whenever the part exists, but on-hand is set only when
					// the part has an inventory row.
					itemResult.setLocation(wareDao.getAllLocation(new BB2Part(partPk2, itemResult.getPartFrom())));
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
	
	/**
	 * Builds a bill view for one manufacturer: every part's manufacturer part number for mfgId, ""
	 * where that manufacturer has none.
	 */
	public BomWithOEMResult getBomWithOEMResult(BillPK pk,String mfgId) throws DBAccessException {
		BomWithOEMResult result =new BomWithOEMResult();
		result.setBillPk(pk);
		result.setMfgID(mfgId);
		PartPK partPk=new PartPK(pk.getBillNumber(),pk.getBillType());
		result.setMpn(getMfrPartNumber(partPk,mfgId));
		
		String hql = new StringBuilder()
				.append("select ps.revision, ps.drawing, ps.partUnit, ps.description, pt.listPrice ")
				.append(" from Part as ps left join ps.partInventory pt where ps.pk.partNumber=:PN ")
				.append("and ps.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getBillNumber());
		map.put("PA", pk.getBillType());
		// The header part's revision, drawing, unit, description and list price; left untouched
		// when the part row is missing.
		Object obj=queryObject(hql,map);
		if(obj!=null){
			Object[] items=(Object[])obj;
			String rev = (String) items[0];
			String dwg = (String) items[1];
			String unit = (String) items[2];
			String desc = (String) items[3];
			BigDecimal listPrice = (BigDecimal) items[4];
			result.setDescription(desc);			
			result.setDwg(dwg);
			result.setListPrice(listPrice);
			result.setRev(rev);
			result.setUnit(unit);		
		}
		// Direct items joined to their parts with inventory left-joined; bn.pk returns the whole
		// composite item key as one column.
		String bhql=new StringBuilder()
				.append("select bn.pk, bn.partQuantity, bn.partNumber, bn.partType, ps.revision, ps.drawing, ")
				.append("ps.bill, ps.wi, ps.partUnit, ps.description, pt.listPrice,ps.detectionStandard ")
				.append(" from BillItem as bn, Part as ps left join ps.partInventory pt where ")
				.append("bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and bn.pk.billNumber=:BN ")
				.append(" and bn.pk.billType=:BA ")
				.toString();
		HashMap<String,String> bmap=new HashMap<String, String>();
		bmap.put("BN", pk.getBillNumber());
		bmap.put("BA", pk.getBillType());
		List list =query(bhql,bmap);
		Iterator it = list.iterator();
		Set itemset=new HashSet();
		while(it.hasNext()){
			Object[] items = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK)items[0];
			BigDecimal qty = (BigDecimal) items[1];
			String partNumber = (String) items[2];
			String partType = (String) items[3];
			String rev = (String) items[4];
			String dwg = (String) items[5];
			String bom = (String) items[6];
			String wi = (String) items[7];
			String unit = (String) items[8];
			String desc = (String) items[9];
			BigDecimal listPrice = (BigDecimal) items[10];
			// Column 11 is stored through setTraceable.
			String traceable = (String) items[11];
			PartPK pnPk=new PartPK(partNumber,partType);
			// One manufacturer-number query per item.
			String mpn=getMfrPartNumber(pnPk,mfgId);
			BomItemWithOEMResult itemResult=new BomItemWithOEMResult();
			itemResult.setBillItemPk(itemPk);
			itemResult.setBom(bom);
			itemResult.setDescription(desc);
			itemResult.setDwg(dwg);
			itemResult.setListPrice(listPrice);
			itemResult.setMpn(mpn);
			itemResult.setMfgID(mfgId);
			itemResult.setPartPk(pnPk);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setTraceable(traceable);
			itemResult.setUnit(unit);
			itemResult.setWi(wi);
			itemset.add(itemResult);
		}
		result.setItems(itemset);
		return result;
	}
	/**
	 * Same view as getBomWithOEMResult, but each part shows its preferred manufacturer and that
	 * manufacturer's part number; both stay unset when a part has no preferred entry.
	 */
	public BomWithOEMResult getPreferredBomWithOEMResult(BillPK pk) throws DBAccessException {
		BomWithOEMResult result =new BomWithOEMResult();
		result.setBillPk(pk);
		PartPK partPk=new PartPK(pk.getBillNumber(),pk.getBillType());
		BB2DoubleString preferredMfr=getPreferredMfrPartNumber(partPk);
		if(preferredMfr!=null){
			result.setMfgID(preferredMfr.getIdentifier());
			result.setMpn(preferredMfr.getDescription());
		}		
		String hql = new StringBuilder()
				.append("select ps.revision, ps.drawing, ps.partUnit, ps.description, pt.listPrice ")
				.append(" from Part as ps left join ps.partInventory pt where ps.pk.partNumber=:PN ")
				.append("and ps.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getBillNumber());
		map.put("PA", pk.getBillType());
		Object obj=queryObject(hql,map);
		if(obj!=null){
			Object[] items=(Object[])obj;
			String rev = (String) items[0];
			String dwg = (String) items[1];
			String unit = (String) items[2];
			String desc = (String) items[3];
			BigDecimal listPrice = (BigDecimal) items[4];
			result.setDescription(desc);			
			result.setDwg(dwg);
			result.setListPrice(listPrice);
			result.setRev(rev);
			result.setUnit(unit);		
		}
		String bhql=new StringBuilder()
				.append("select bn.pk, bn.partQuantity, bn.partNumber, bn.partType, ps.revision, ps.drawing, ")
				.append("ps.bill, ps.wi, ps.partUnit, ps.description, pt.listPrice,ps.traceable")
				.append(" from BillItem as bn, Part as ps left join ps.partInventory pt where ")
				.append("bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and bn.pk.billNumber=:BN ")
				.append(" and bn.pk.billType=:BA ")
				.toString();
		HashMap<String,String> bmap=new HashMap<String, String>();
		bmap.put("BN", pk.getBillNumber());
		bmap.put("BA", pk.getBillType());
		List list =query(bhql,bmap);
		Iterator it = list.iterator();
		Set itemset=new HashSet();
		while(it.hasNext()){
			Object[] items = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK)items[0];
			BigDecimal qty = (BigDecimal) items[1];
			String partNumber = (String) items[2];
			String partType = (String) items[3];
			String rev = (String) items[4];
			String dwg = (String) items[5];
			String bom = (String) items[6];
			String wi = (String) items[7];
			String unit = (String) items[8];
			String desc = (String) items[9];
			BigDecimal listPrice = (BigDecimal) items[10];
			String traceable = (String) items[11];
			PartPK pnPk=new PartPK(partNumber,partType);
			// One preferred-manufacturer query per item.
			preferredMfr=getPreferredMfrPartNumber(pnPk);
			BomItemWithOEMResult itemResult=new BomItemWithOEMResult();
			itemResult.setBillItemPk(itemPk);
			itemResult.setBom(bom);
			itemResult.setDescription(desc);
			itemResult.setDwg(dwg);
			itemResult.setListPrice(listPrice);
			if(preferredMfr!=null){
				itemResult.setMfgID(preferredMfr.getIdentifier());
				itemResult.setMpn(preferredMfr.getDescription());
			}
			
			itemResult.setPartPk(pnPk);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setTraceable(traceable);
			itemResult.setUnit(unit);
			itemResult.setWi(wi);
			itemset.add(itemResult);
		}
		result.setItems(itemset);
		return result;
	}
	/**
	 * Returns the manufacturer part number for the part and manufacturer id, or the empty string
	 * when none is stored.
	 */
	public String getMfrPartNumber(PartPK pk,String mfgId) throws DBAccessException{
		String hql=new StringBuilder().append("select manufacturerPartNumber ")
		.append("from PartManufacturer as pm where pm.pk.partNumber=:PN and pm.pk.partType=:PA ")
		.append("and pm.manufacturerId=:MFG ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("MFG", mfgId);
		String mpn=(String) queryObject(hql,map);
		return mpn==null?"":mpn;
	}
	public BB2DoubleString getPreferredMfrPartNumber(PartPK pk) throws DBAccessException{
		// The preferred manufacturer is the row whose manufacturerItem equals the inventory's
		// partManufacturerPreferredPo; the aliases identifier and description let the transformer
		// fill a BB2DoubleString with id and part number.
		String hql=new StringBuilder().append("select pm.manufacturerId as identifier, pm.manufacturerPartNumber as description ")
			.append("from PartManufacturer as pm, PartInventory as pt where pt.pk.partNumber=pm.pk.partNumber ")
			.append(" and pt.pk.partType=pm.pk.partType and pt.partManufacturerPreferredPo=pm.pk.manufacturerItem ")
			.append("and pm.pk.partNumber=:PN and pm.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());		
		return (BB2DoubleString) getObjectByHqlTransformer(hql,map,BB2DoubleString.class);
	}
	/**
	 * The bill's tree is built once and reused for every part in the list; parts that do not exist
	 * are left out of the result.
	 */
	public List<BillWhereUsedResult> getBillWhereUsedResults(ArrayList<PartPK> pkList,BillPK billPk) throws DBAccessException{
		List<BillWhereUsedResult> lists=new ArrayList<BillWhereUsedResult>();
		if(pkList==null||pkList.isEmpty())return lists;
		BB2Box box=getBillTree(billPk);//上级bom关系树
		for(PartPK pk:pkList){
			BillWhereUsedResult result=getBillWhereUsedResult(pk,box);
			if(result!=null){
				lists.add(result);
			}
		}
		return lists;
	}
	
	/**
	 * Builds the tree for one part and clears it after use.
	 */
	public BillWhereUsedResult getBillWhereUsedResult(PartPK pk,BillPK billPk) throws DBAccessException{
		BB2Box box=getBillTree(billPk);//上级bom关系树
		BillWhereUsedResult res=getBillWhereUsedResult(pk, box);
		box.clear();
		box=null;
		return res;
	}
	/**
	 * Totals how many units of part pk one unit of the tree's root bill needs, summing over every
	 * path that reaches the part.
	 */
	private BillWhereUsedResult getBillWhereUsedResult(PartPK pk,BB2Box box) throws DBAccessException{
		PartDao dao=new PartDao(getBB2Account());
		Part part=dao.getPartPoByPk(pk);
		if(part==null) return null;
		BillWhereUsedResult result=new BillWhereUsedResult();
		result.setPartPk(pk);
		result.setDescription(part.getDescription());	
		result.setMakeBuy(part.getMakeBuy());
		if(part.getPartInventory()!=null){
			PartInventory pt=part.getPartInventory();
			result.setOndemand(pt.getOnDemandQty());
			result.setOnhand(pt.getOnhand());
			result.setOnorder(pt.getOnOrderQty());
		}
		BigDecimal total=BigDecimal.ZERO;
		
		// Each path runs from the root down to one occurrence of the part.
		ArrayList<ArrayList> list=getAsolutePath(pk,box);
		Set items=new HashSet();
		Iterator it=list.iterator();
		while(it.hasNext()){
			List path=new ArrayList();
			ArrayList partPath=(ArrayList)it.next();
			// A path of one element is the root itself, which happens when pk is the bill's own
			// part; it is not a usage.
			if(partPath.size()<2){
				continue;
			}
			BillItemPartPK pnPk=(BillItemPartPK)partPath.get(0);
			BillPK bPk=new BillPK(pnPk.getPartNumber(),pnPk.getPartType());
			BigDecimal bnQty=BigDecimal.ONE;
			// Steps down the path, looking up each item within its parent bill and multiplying
			// quantities. Example: root R holds A at 2 per unit and A holds P at 3; R also holds P
			// directly at 1. The paths give 2*3=6 and 1, so the total is 7.
			for(int i=1;i<partPath.size();i++){
				BillItemPartPK pPk=(BillItemPartPK)partPath.get(i);
				BillWhereUsedItemResult bResult=getBillWhereUsedItemResult(bPk,pPk);
				bnQty=bnQty.multiply(bResult.getQty());
				path.add(bResult);
				bPk=new BillPK(pPk.getPartNumber(),pPk.getPartType());
			}
			total=total.add(bnQty);
			items.add(path);
		}
		
		result.setTotalQty(total);
		result.setItems(items);
		return result;
	}
	/**
	 * Looks up one item of bill pk by item number and part. Part ps is joined to the parent bill's
	 * key, so on-hand, description and bill flag describe the parent assembly, while qty is the
	 * item quantity.
	 */
	private BillWhereUsedItemResult getBillWhereUsedItemResult(BillPK pk,BillItemPartPK billItemPK) throws DBAccessException{
		String hql=new StringBuilder()
		.append("select bn.pk as billItemPk, pt.onhand as onhand, ps.description as description, ps.bill as bill, ")
		.append("bn.partQuantity as qty from BillItem as bn, Part as ps left join ps.partInventory as pt where ")
		.append("bn.pk.billNumber=:BN  and bn.pk.billType=:BA and bn.partNumber=:PN and bn.partType=:PA and ")
		.append("bn.pk.billItemNumber=:INUM and bn.pk.billNumber=ps.pk.partNumber  and bn.pk.billType=ps.pk.partType ")
		.toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("BN", pk.getBillNumber());
		map.put("BA", pk.getBillType());
		map.put("PN", billItemPK.getPartNumber());
		map.put("PA", billItemPK.getPartType());
		map.put("INUM", billItemPK.getItemNumber());
		return (BillWhereUsedItemResult) getObjectByHqlTransformer(hql,map,BillWhereUsedItemResult.class);
	}
	/**
	 * For every node holding the part, collects the node values up to the root and reverses them,
	 * so each path starts at the root.
	 */
	private ArrayList<ArrayList> getAsolutePath(PartPK pk,BB2Box box){
		List list=getPartNode(pk, box);
		ArrayList<ArrayList> paths=new ArrayList<ArrayList>() ;
		Iterator it=list.iterator();
		while(it.hasNext()){
			BB2BoxNode node=(BB2BoxNode)it.next();
			ArrayList partPath=new ArrayList();
			partPath.add(node.getValue());
			while(node.getParent()!=null){
				node=node.getParent();
				partPath.add(node.getValue());
			}
			Collections.reverse(partPath);
			paths.add(partPath);		
		}
		return paths;
	}
	/**
	 * Visits every node of the tree depth first and keeps those whose part key equals pk; nodes
	 * without a value are skipped.
	 */
	private List getPartNode(PartPK pk,BB2Box box){
		Enumeration enu=box.depthFirstEnumeration();
		List results=new ArrayList();
		while (enu.hasMoreElements()) {
			BB2BoxNode node = (BB2BoxNode) enu.nextElement();
			BillItemPartPK billItemPK=node.getValue();
			if(billItemPK==null) continue;
			if(billItemPK.getPk().equals(pk)){
				results.add(node);			
			}
		}
		return results;	
	}
	/**
	 * Returns every cycle recorded while building the bill's tree, one RecursiveBillPath per
	 * repeated part, and updates rbFlag for the parts listed under the box property BOM_PARTS.
	 */
	public List<RecursiveBillPath> getRecursiveBillIn(BillPK pk) throws DBAccessException{
		ArrayList<RecursiveBillPath> res=new ArrayList<RecursiveBillPath>();
		BB2Box box=getBillTree(pk);
		HashMap<PartPK,RecursiveBillPath> nmap=((HashMap<PartPK,RecursiveBillPath>)box.getClientProperty("RECURSIVE_BILL"));
		HashSet<PartPK> bp=(HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
		Set<PartPK> set=new HashSet<PartPK>();
		if(nmap!=null&&!nmap.isEmpty()){
			res.addAll(nmap.values());
			set.addAll(nmap.keySet());
		}
		if(bp!=null&&!bp.isEmpty()){
			// needcheck is true only for a bill whose flag is empty and that has items. Then each
			// listed part gets Y if it repeats in a cycle and N otherwise; a bill that does not
			// qualify is itself flagged N unless already Y.
			if(needcheck(pk)){
				rb(bp, set);
			}else{
				makeRBFlag(pk, false);
			}
				
		}
		box.clear();
		box=null;
		return res;
	}
	/**
	 * makeRBFlag leaves Y flags alone, so this can raise a flag to Y but never clear one.
	 */
	private void rb(Set<PartPK> set1,Set<PartPK> set2) throws DBAccessException{
		for(PartPK p:set1){
			if(set2.contains(p)) makeRBFlag(p,true);
			else makeRBFlag(p, false);
		}
	}
	private boolean needcheck(BillPK pk) throws DBAccessException{
		// First test: the bill exists with an empty rbFlag.
		String hql="select count(*) from Bill where pk.billNumber=:BN and pk.billType=:BA and rbFlag=:RB";
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("BN", pk.getBillNumber());
		map.put("BA", pk.getBillType());
		map.put("RB","");
		boolean res0= isExist(hql,map);
		if(!res0) return res0;
		hql="select count(*) from BillItem where pk.billNumber=:BN and pk.billType=:BA";
		// The RB entry is removed because the item count query has no :RB parameter, and the map
		// is reused for it.
		map.remove("RB");		
		return isExist(hql,map)&&res0;
	}
	
	private BB2Box getBillTree(BillPK pk) throws DBAccessException{
		// Integer.MAX_VALUE as the depth means the tree is limited only by the cycle check.
		return getBillTree(pk,Integer.MAX_VALUE);
	}
	/**
	 * The root holds a BillItemPartPK built from the bill key alone and has no parent. Example:
	 * level 2 gives the root, its direct items and their items.
	 */
	private BB2Box getBillTree(BillPK pk,int level) throws DBAccessException{
		BB2Box box = new BB2Box();
		BB2BoxNode node = new BB2BoxNode();
		node.setValue(new BillItemPartPK(new PartPK(pk.getBillNumber(), pk
				.getBillType())));
		node.setParent(null);
		box.addElement(node);
		addBillItemChild(pk, node, box,level);
		return box;
	}
	/**
	 * Each call queries the direct items of pk and adds one node per item, then recurses into the
	 * item's part as a bill; a part with no bill returns no items, which ends that branch. level
	 * drops by one per step and the branch stops at 0.
	 */
	private void addBillItemChild(BillPK pk, BB2BoxNode pNode, BB2Box box,int level) throws DBAccessException{
		if (level<=0)
			return;	
		List list =findBillItemPartPKs(pk.getBillNumber(),
				pk.getBillType());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BillItemPartPK billItemPK = (BillItemPartPK) it.next();
			BB2BoxNode node = new BB2BoxNode();
			node.setValue(billItemPK);
			// An item whose part already appears on the way up to the root is not added, which
			// keeps recursive bills from looping forever; the cycle is recorded instead.
			if(this.isAncestorWithSamePartPK(node,pNode,box))
				continue;
			pNode.addChild(node);
			box.addElement(node);
			BillPK billPk = new BillPK(billItemPK.getPartNumber(),
					billItemPK.getPartType());
			addBillItemChild(billPk, node,box,level-1);
		}
	}
	/**
	 * Walks up from the parent node, collecting part keys, until a node with the same part key as
	 * the new child is found or the root is passed.
	 */
	private boolean isAncestorWithSamePartPK(BB2BoxNode node,BB2BoxNode pNode,BB2Box box){
		
		if(node==null||pNode==null) return false;
		BillItemPartPK pk =node.getValue();
		if(pk==null||pk.getPk()==null) return false;
		BB2BoxNode tnode = pNode;
		BillItemPartPK tpk;
		ArrayList<PartBasicInfo> path=new ArrayList<PartBasicInfo>();
		while (true) {
			tpk = tnode.getValue();
			if(tpk==null||tpk.getPk()==null) return false;
			path.add(new PartBasicInfo(tpk.getPk()));
			// On a match the cycle is saved under RECURSIVE_BILL, keyed by the repeated part.
			// Example: A holds B and B holds A; while adding A under B, the walk collects B then
			// A, reverses to [A, B] and records it under A.
			if (tpk.getPk().equals(pk.getPk())) {
				if(box.getClientProperty("RECURSIVE_BILL")==null){
					box.putClientProperty("RECURSIVE_BILL", new HashMap<PartPK,RecursiveBillPath>());
				}
				HashMap<PartPK,RecursiveBillPath> nmap=((HashMap<PartPK,RecursiveBillPath>)box.getClientProperty("RECURSIVE_BILL"));
				if(!nmap.containsKey(pk.getPk())){
					nmap.put(pk.getPk(), new RecursiveBillPath(pk.getPk()));
				}
				RecursiveBillPath recursiveBill=nmap.get(pk.getPk());
				Collections.reverse(path);
				recursiveBill.addPath(path);
				return true;
			}			
			tnode = tnode.getParent();
			if (tnode == null){
				return false;
			}
		}
	}
	/**
	 * Direct items of a bill as BillItemPartPK values holding part key, item number, quantity and
	 * spare-part flag, ordered by part number then item number.
	 */
	private List findBillItemPartPKs(String billNumber,String billType) throws DBAccessException{
		String hql = "select partNumber, partType, bn.pk.billItemNumber,partQuantity,sparePart "+
				     "from BillItem bn where bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE "+
				     "order by partNumber,bn.pk.billItemNumber asc";
		HashMap map = new HashMap();
		map.put("BN", billNumber);
		map.put("BTYPE", billType);		
		List list=query(hql, map);
		List results = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] items = (Object[])it.next();
			String pn=(String)items[0];
			String pa=(String)items[1];
			String in=(String)items[2];
			// The quantity is rebuilt from its string form, so the numeric type Hibernate returns
			// for the column does not matter.
			BigDecimal qty=new BigDecimal(items[3].toString());
			String sp=(String)items[4];
			BillItemPartPK pk=new BillItemPartPK(pn,pa,in,qty,sp);
			results.add(pk);
		}
		return results;
	}
	/**
	 * Tells whether adding part partPK into bill pk would create a cycle: true when they are the
	 * same key, or when the bill appears anywhere in the part's own tree. Example: if B's tree
	 * contains A, putting B into A would loop.
	 */
	public boolean isRecursiveBill(BillPK pk,PartPK partPK) throws DBAccessException{
		BillPK pk0=new BillPK(partPK.getPartNumber(),partPK.getPartType());
		if(pk0.equals(pk)) return true;
		PartPK partPK0=new PartPK(pk.getBillNumber(),pk.getBillType());
		BB2Box box=getBillTree(pk0);//上级bom关系树
		ArrayList<ArrayList> paths=getAsolutePath(partPK0, box);// 获取partPK0到零件的路径
		boolean res=false;
		if(!paths.isEmpty()) res=true;
		box.clear();
		box=null;
		return res;
	}
	
	/**
	 * Reads the first header through the sales search; null when nothing matches.
	 */
	public BillSalesCostResult getSalesBillWithPartInfoByBillPk(BillPK billPk,String languageCode) throws DBAccessException{
		List salesbillWithPartInfoList=findSalesBillsWithPartInfo(billPk.getBillNumber(),billPk.getBillType(),languageCode,0, 1);
		if(salesbillWithPartInfoList==null||salesbillWithPartInfoList.size()==0){
			return null;
		}
		return (BillSalesCostResult)salesbillWithPartInfoList.iterator().next();
	}

	/**
	 * 获取Bill及其零件信息 可根据bill的number做模糊查询，按type过滤
	 * 
	 * @return BillSalesCostResult 列表，查询结果为null时返回null
	 * @throws DBAccessException
	 */
	private List findSalesBillsWithPartInfo(String bnRegex, String billType,
			String languageCode, int firstIndex, int maxLength)
			throws DBAccessException {
		// A blank language defaults to en_US.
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
			// like on the trimmed number without an added wildcard.
			map.put("BN", bnRegex.trim());
		}
		if (billType != null && !billType.trim().equals("")) {
			hql += " and bm.pk.billType = :BTYPE ";
			map.put("BTYPE", billType.trim());
		}
		hql += " order by bm.pk.billNumber asc ";

		List list = this.query(hql, map, firstIndex, maxLength);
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
		// Every item of the bill with costs; needMfg decides whether manufacturer lists are
		// loaded.
		return this.findSalesBillItemWithPartInfo(billPk.getBillNumber(),
				billPk.getBillType(), null, languageCode, needMfg, 0,
				Integer.MAX_VALUE);
	}

	/**
	 * Returns one BillItemSalesCostResult per item, each carrying unit prices and line totals of
	 * quantity times price.
	 */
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
				BigDecimal leadTime =(BigDecimal) objs[26];
				if (pdDescription != null
						&& !pdDescription.trim().equalsIgnoreCase("")) {
					description = pdDescription;
				}

				if (weight == null) {
					weight = 0.0F;
				}

				List<PartManufacturerVO> partManufacturer = null;
				// Manufacturer lists are loaded only when isShowMpn is set and the part key is not
				// blank.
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

				// Unit prices come from getListStdAvgCosts, one query per item.
				BigDecimal[] costs = getListStdAvgCosts(partPk);
				BigDecimal listCost = costs[0];
				BigDecimal stdCost = costs[1];
				BigDecimal avgCost = costs[2];
				// The totals start at zero for each item, so they are line totals, not running
				// totals. Example: quantity 3 at a list price of 2.50 gives 7.50.
				BigDecimal totalListPrice = BigDecimal.ZERO;
				BigDecimal totalStdCost = BigDecimal.ZERO;
				BigDecimal totalAvgCost = BigDecimal.ZERO;
				billItemWithPartInfoResult.setListPrice(listCost);
				billItemWithPartInfoResult.setStandardCost(stdCost);
				billItemWithPartInfoResult.setAverageCost(avgCost);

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
		// Sums quantity times list, standard and average price over the bill's direct items and
		// adds the vendor cost totals.
		BillSalesOfCostResult infoVO = new BillSalesOfCostResult();
		BigDecimal totalListCost = BigDecimal.ZERO;
		BigDecimal totalStdCost = BigDecimal.ZERO;
		BigDecimal totalAvgCost = BigDecimal.ZERO;
		// Items are inner-joined to inventory, so an item whose part has no inventory row adds
		// nothing to the totals.
		String hql = "select bm.partQuantity,pt.listPrice,pt.standardCost,pt.averageCost from BillItem bm,PartInventory pt "
				+ "where bm.partNumber = pt.pk.partNumber " + "and bm.partType = pt.pk.partType ";
		HashMap map = new HashMap();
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

				// Each running total is rounded half up to four places after every addition.
				// Example: 3 * 0.33335 = 1.00005 is kept as 1.0001.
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
		// Header details come from the part PO; they stay unset when the part is missing, while
		// prices default to zero.
		PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
		BillSalesXResult result = new BillSalesXResult();
		result.setPartPk(partPk);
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
		// Direct items in item-number order; bn.pk returns the composite item key as one value.
		String hql = "select bn.pk,bn.partQuantity,bn.partNumber,bn.partType,ps.saleable,ps.description,ps.hold,ps.partUnit,ps.drawing,ps.bill,ps.revision,bn.sparePart, ps.makeBuy from  BillItem as bn, Part as ps where ps.pk.partNumber=bn.partNumber and ps.pk.partType=bn.partType and bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE order by bn.pk.billItemNumber asc ";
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
			// One price query per item; the totals accumulate quantity times each price without
			// rounding.
			BigDecimal costs[] = getListStdAvgCosts(new PartPK(pn, pa));
			itemResult.setListPrice(costs[0]);
			itemResult.setStandardCost(costs[1]);
			itemResult.setAverageCost(costs[2]);
			totalListCost = totalListCost.add(qty.multiply(costs[0]));
			totalStdCost = totalStdCost.add(qty.multiply(costs[1]));
			totalAvgCost = totalAvgCost.add(qty.multiply(costs[2]));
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
	
	/**
	 * Header details plus only the direct items whose part has a non-empty saleable value; no
	 * prices are read.
	 */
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

	/**
	 * Distinct part keys under the bill down to level steps, in the order they are first reached
	 * depth first; the bill's own part is not included.
	 */
	public LinkedHashSet<PartPK> getSubBillItemPartPKs(BillPK pk, int level)
			throws DBAccessException {
		LinkedHashSet<PartPK> set = new LinkedHashSet<PartPK>();

		// The tree is built with the same level limit that the walk below uses.
		BB2Box box = this.getBillTree(pk, level);
		BB2BoxNode root = (BB2BoxNode) box.getRootElements().get(0);

		addNodeOfPartPK(root, level, set);
		return set;
	}

	/**
	 * Adds each child's part key and then recurses with one level less, so a part reached through
	 * several parents appears once, at its first position.
	 */
	private void addNodeOfPartPK(BB2BoxNode root, int level,
			LinkedHashSet<PartPK> set) {
		if (root == null || root.getChildren() == null || level <= 0) {
			return;
		}
		for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
			BB2BoxNode node = (BB2BoxNode) it.next();
			if (node == null || node.getValue() == null) {
				continue;
			}
			BillItemPartPK pk = node.getValue();

			if (!set.contains(pk.getPk())) {
				set.add(pk.getPk());
			}
			addNodeOfPartPK(node, level - 1, set);
		}
	}
    /**
     * Bills that have no items at all, optionally limited to numbers starting with the upper-cased
     * prefix.
     */
    public Set<BillPK> getBillPKsWithoutItems(String pnLike) throws DBAccessException{
    	String hql = "select pk from Bill where size(billItem)=0 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and pk.billNumber like :PN";
        }
        List list = query(hql, map);

        Set<BillPK> result = new HashSet<BillPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BillPK item = (BillPK) it.next();
                result.add(item);
            }
        }

        return result;
    }

    public Set<PartPK> getBomPartPKs(String pnLike) throws DBAccessException {
        // where 1=1 lets the optional prefix clause be appended starting with and.
        String hql = "select pk from Bill where 1=1 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and pk.billNumber like :PN";
        }
        List list = query(hql, map);

        Set<PartPK> result = new HashSet<PartPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BillPK item = (BillPK) it.next();
                // Keys are upper-cased, so set membership does not depend on how the numbers were
                // stored.
                result.add(new PartPK(item.getBillNumber().toUpperCase(), item.getBillType().toUpperCase()));
            }
        }
        return result;
    }
    /**
     * Every part used as a component in any bill item, upper-cased; the prefix filters the
     * component part number.
     */
    public Set<PartPK> getBomItemPartPKs(String pnLike) throws DBAccessException {
        String hql = "select partNumber,partType from BillItem where 1=1 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and partNumber like :PN";
        }
        List list = query(hql, map);

        Set<PartPK> result = new HashSet<PartPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object row = it.next();
                if (row !=null) {
                    Object[] cols = (Object[])row;
                    if (cols !=null && cols.length >1) {
                        result.add(new PartPK(cols[0].toString().toUpperCase(), cols[1].toString().toUpperCase()));
                    }
                }
            }
        }
        return result;
    }
    /**
     * With root set, drops every bill that is itself used as an item somewhere, leaving top-level
     * assemblies. Example: bills A and B where B is an item of A give {A}; with root false all
     * bills are returned.
     */
    public Set getPartPKListOfAssembles(String pnLike, boolean root) throws DBAccessException {
        Set all = getBomPartPKs(pnLike);
        Set excluded = new HashSet();
        if (root) {
            excluded = getBomItemPartPKs(pnLike);
        }
        all.removeAll(excluded);
        return all;
    }
    /**
     * Top-level bills only.
     */
    public Set getRootBOMs(String pnLike) throws DBAccessException {
        return getPartPKListOfAssembles(pnLike,true);
    }
    /**
     * Bills flagged Y; a null prefix becomes "%", which matches every number.
     */
    public Set getRecursivePartPKs(String bill) throws DBAccessException {
        final String hql = "select pk from Bill "
            + "where rbFlag=:RB and pk.billNumber like :BN "
            + "order by pk.billNumber,pk.billType";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","Y");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");

        List list = queryWithOutOrderBy(hql,map);
        Set<PartPK> result = new HashSet<PartPK>();
        if (list!=null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
               BillPK item = (BillPK)it.next();
               result.add(new PartPK(item.getBillNumber(),item.getBillType()));
            }
        }
        return result;
    }
    /**
     * Counts bills whose flag is not N, so Y and empty flags both count; in SQL a null rbFlag
     * matches neither = nor !=, so such rows are not counted.
     */
    public int getPartPKsCountForRecursiveBill(String bill) throws DBAccessException {
        final String hql = "select count(*) from Bill "
            + "where rbFlag!=:RB and pk.billNumber like :BN ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","N");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");
        return getCount(hql,map);
    }
    /**
     * Returns up to length bills whose flag is still empty, starting from the first row.
     */
    public Set getPartPKsForRecursiveBill(String bill, int length) throws DBAccessException {
        final String hql = "select pk from Bill "
            + "where rbFlag=:RB and pk.billNumber like :BN "
            + "order by pk.billNumber,pk.billType";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");

        List list = queryWithOutOrderBy(hql,map,0,length);
        Set<PartPK> result = new HashSet<PartPK>();
        if (list!=null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
               BillPK item = (BillPK)it.next();
               result.add(new PartPK(item.getBillNumber().toUpperCase()
                                   , item.getBillType().toUpperCase()));
            }
        }
        return result;
    }

    /**
     * Turns the assembly part keys into bill keys; root chooses top-level bills only or every
     * bill.
     */
    public Set<BillPK> getBillPKsToRollUP(String bill,boolean root) throws DBAccessException {
        Set<BillPK> res = new HashSet<BillPK>();
        Set<PartPK> parts = getPartPKListOfAssembles(bill,root);
        if (!parts.isEmpty()) {
            for (PartPK part:parts) {
                res.add(new BillPK(part.getPartNumber(),part.getPartType()));
            }
        }
        return res;
    }

    /**
     * Includes every costed part found in the bill's tree, whether its rolled-up cost differs or
     * not.
     */
    public BOMTreeRollUPMap getFullBOMTreeRollUPMap(BillPK pk) throws DBAccessException {
       return getBOMTreeRollUPMap(pk,false,true);
    }
    /**
     * Includes only parts whose rolled-up cost differs from their standard cost.
     */
    public BOMTreeRollUPMap getBOMTreeRollUPMap(BillPK pk) throws DBAccessException {
       return getBOMTreeRollUPMap(pk,false,false);
    }
    /**
     * One RollUPAgent per part listed under BOM_PARTS holds make/buy, standard and rolled-up cost;
     * a missing list yields an empty map. The root is rolled up first and every agent reached is
     * marked as passed.
     */
    private BOMTreeRollUPMap getBOMTreeRollUPMap(BillPK pk,boolean rollupSparePart,boolean entireBOM) throws DBAccessException {
        BOMTreeRollUPMap res = new BOMTreeRollUPMap();
        BB2Box box = getBillTree(pk);
        HashSet<PartPK> sets = (HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
        if (sets!=null&&!sets.isEmpty()) {
            Map<PartPK,RollUPAgent> agents = new HashMap();
            RollUPAgent agent;
            for (PartPK partPk:sets) {
               agent = getRollUPAgent(partPk);
               if (agent!=null){
                 agent.setPass(false);
                 agents.put(partPk,agent);
               }
            }
            if (!agents.isEmpty()) {
                BB2BoxNode root = (BB2BoxNode)box.getRootElements().get(0);
                if (root!=null&&root.getValue()!=null) {
                   final BillItemPartPK rootItem = root.getValue();
                   agent = agents.get(rootItem.getPk());
                   if (agent!=null) {
                       agent.setSparePart(rootItem.getSparePart());
                       agent.setRollupCost(rollup(root,agents,rollupSparePart));
                       agent.setPass(true);
                   }
                }
            }
            // The tree is cleared before the results are collected; the agents already hold
            // everything the loop needs.
            box.clear();
            for (PartPK partPk:agents.keySet()) {
                agent = agents.get(partPk);
                // A part is reported when the whole BOM is wanted, or when it was reached by the
                // roll-up and its rolled-up cost differs from its standard cost.
                if (entireBOM ||
                    (agent.getStdCost().compareTo(agent.getRollupCost())!=0
                    &&agent.isPass())
                  )
                   res.addStdRollUPCost(partPk,agent.getStdCost(),agent.getRollupCost());
            }
            return res;
        }
        return res;
    }
    public Map<PartPK,BigDecimal> getRollupCostUnder(BillPK pk) throws DBAccessException {
       // Roll-up where spare-part items are excluded.
       return getRollupCostUnder(pk,false);
    }

    /**
     * Same pass as getBOMTreeRollUPMap, returning only parts reached by the roll-up whose
     * rolled-up cost differs from the standard cost, mapped to that rolled-up cost.
     */
    private Map<PartPK,BigDecimal> getRollupCostUnder(BillPK pk,boolean rollupSparePart) throws DBAccessException {
        Map<PartPK,BigDecimal> res = new HashMap<PartPK,BigDecimal>();
        BB2Box box = getBillTree(pk);
        HashSet<PartPK> sets = (HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
        if (sets!=null&&!sets.isEmpty()) {
            Map<PartPK,RollUPAgent> agents = new HashMap();
            RollUPAgent agent;
            for (PartPK partPk:sets) {
               agent = getRollUPAgent(partPk);
               if (agent!=null){
                 agent.setPass(false);
                 agents.put(partPk,agent);
               }
            }
            if (!agents.isEmpty()) {
                BB2BoxNode root = (BB2BoxNode)box.getRootElements().get(0);
                if (root!=null&&root.getValue()!=null) {
                   final BillItemPartPK rootItem = root.getValue();
                   agent = agents.get(rootItem.getPk());
                   if (agent!=null) {
                       agent.setSparePart(rootItem.getSparePart());
                       agent.setRollupCost(rollup(root,agents,rollupSparePart));
                       agent.setPass(true);
                   }
                }
            }
            box.clear();
            for (PartPK partPk:agents.keySet()) {
                agent = agents.get(partPk);
                if (agent.getStdCost().compareTo(agent.getRollupCost())!=0
                    &&agent.isPass())
                   res.put(partPk,agent.getRollupCost());
            }
            return res;
        }
        return res;
    }

    // Recursively sums the children's rolled-up costs of a MAKE part; otherwise the standard cost is used.
    private BigDecimal rollup(BB2BoxNode node,
                              Map<PartPK,RollUPAgent> agents,
                              boolean rollupSparePart
                             ) {
        // A node without a value or without an agent contributes zero.
        if (node==null||node.getValue()==null) return BigDecimal.ZERO;
        final BillItemPartPK nodeItem = node.getValue();
        RollUPAgent agent = agents.get(nodeItem.getPk());
        if (agent==null) return BigDecimal.ZERO;
        agent.setSparePart(nodeItem.getSparePart());

        BigDecimal rollupCost=BigDecimal.ZERO;

        // Only a MAKE part with children is summed from below; BUY parts and leaves use their
        // standard cost.
        if ("MAKE".equalsIgnoreCase(agent.getMakeBuy().trim())&&!node.getChildren().isEmpty()){
            for (BB2BoxNode item:(List<BB2BoxNode>)node.getChildren()) {
                if (item==null||item.getValue()==null) continue;
                BillItemPartPK childItem = item.getValue();
                RollUPAgent childAgent = agents.get(childItem.getPk());
                if (childAgent==null) continue;
                // Each part is computed once: once passed, its stored roll-up cost is reused
                // wherever the part appears again.
                if (!childAgent.isPass()) {
                   childAgent.setSparePart(childItem.getSparePart());
                   childAgent.setRollupCost(rollup(item,agents,rollupSparePart));
                   childAgent.setPass(true);
                }
                // A child counts as rolled-up cost times its item quantity only when spare parts
                // are included or its spare-part flag is blank. Example: B at 1.5 times 2 plus C
                // marked spare gives 3.0.
                rollupCost = rollupCost.add(rollupSparePart||"".equals(childAgent.getSparePart().trim())
                  ? childAgent.getRollupCost().multiply(childItem.getQty())
                  : BigDecimal.ZERO);
            }
            // A sum of zero or less falls back to the part's standard cost; otherwise the sum is
            // rounded half up to four places, so 3.0 becomes 3.0000.
            rollupCost=rollupCost.compareTo(BigDecimal.ZERO)<=0?agent.getStdCost():rollupCost.setScale(4,BigDecimal.ROUND_HALF_UP);
        }
        else {
            rollupCost = agent.getStdCost();
        }
        return rollupCost;
    }
    private RollUPAgent getRollUPAgent(PartPK pk) throws DBAccessException {
        // Aliases partNumber, partType, makeBuy and stdCost match the RollUPAgent properties the
        // transformer fills.
        final String hql = "select ps.pk.partNumber as partNumber ,"
                     + "ps.pk.partType as partType, "
                     + "ps.makeBuy as makeBuy, "
                     + "pt.standardCost as stdCost  " +
                    "from Part ps left join ps.partInventory pt " +
                    "where "
                    + "ps.pk.partNumber=:PN and ps.pk.partType=:PA";

        HashMap map = new HashMap();
        // The key is trimmed and upper-cased before lookup.
        map.put("PN",pk.getPartNumber().trim().toUpperCase());
        map.put("PA",pk.getPartType().trim().toUpperCase());

        RollUPAgent res = (RollUPAgent)getObjectByHqlTransformer(hql,map,RollUPAgent.class);

        // A missing or negative standard cost is replaced by zero, with roll-up cost zero and
        // spare part empty; other agents keep whatever the transformer set.
        if (res !=null &&(res.getStdCost()==null
                          ||res.getStdCost().compareTo(BigDecimal.ZERO)<0))
        {
            res.setStdCost(BigDecimal.ZERO);
            res.setRollupCost(BigDecimal.ZERO);
            res.setSparePart("");
        }
        return res;
    }
    /**
     * On-hand item rows for saleable parts only (saleable = 'Y'), one result per joined row; a
     * blank bill number returns null.
     */
    private List<BillItemOnHandWithPartInfoResult> findSalesBillItemOnhandWithPartInfo(
            String billNumber,
            String billType,
            String billItemNumber,
            String languageCode,
            boolean needOnhandLocation,
            int firstIndex,
            int maxLength) throws DBAccessException {
        if (billNumber == null || billNumber.trim().equals("")) {
            return null;
        }
        if (languageCode == null || languageCode.trim().equals("")) {
            languageCode = "en_US";
        }
        String hql =
                "select item.pk.billNumber, " +
                " item.pk.billType, " +
                " item.pk.billItemNumber, " +
                " item.partQuantity, " +
                " ps.description, " +
                " ps.bill, " +
                " ps.wi, " +
                " ps.hold, " +
                " ps.drawing, " +
                " ps.traceable, " +
                " ps.traceableLevel, " +
                " ps.partUnit, " +
                " ps.revision, " +
                " ps.pk.partNumber, " +
                " ps.pk.partType, " +
                " pd.description, " +
                " pt.onhand, " +
                " pt.onDemandQty, " +
                " pt.onOrderQty, " +
                " pt.workInProcessQty, " +
                " pt.shipInProcessQty, " +
                " pt.shipInTransactionQty, " +
                " item.asmSequenceNo, " +
                " item.kitNumber, " +
                " ps.salesDrawing, " +
                " ps.buyerCode, " +
                " ps.havePicture, " +
                " item.sparePart,  " + 
                " ps.detectionStandard " +
                " from BillItem item, Part ps " +
                " left join ps.partInventory pt " +
                " left join ps.multiLanguage pd " +
                " with pd.pk.languageCode = :LANGUAGECODE " +
                " where item.partNumber = ps.pk.partNumber " +
                " and item.partType  = ps.pk.partType " +
                " and ps.saleable = 'Y' ";

        HashMap map = new HashMap();
        map.put("LANGUAGECODE", languageCode);
        // The item number filter is an equality test, the bill number a like without wildcard.
        if (billNumber!=null && billNumber!="") {
            hql += " and item.pk.billNumber like :BN ";
            map.put("BN",billNumber);
        }
        if (billType!=null && billType!="") {
            hql += " and item.pk.billType = :BTYPE ";
            map.put("BTYPE",billType);
        }
        if (billItemNumber!=null && billItemNumber!="") {
            hql += " and item.pk.billItemNumber = :BITEM ";
            map.put("BITEM",billItemNumber);
        }

        hql += " order by item.pk.billItemNumber ASC ";

        List list = query(hql, map,firstIndex,maxLength);
        List result = new ArrayList();

        Iterator it = list.iterator();
        WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getBB2Account());
        while (it.hasNext()) {
            Object[] objs = (Object[]) it.next();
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
            BigDecimal onhand = (BigDecimal) objs[16];
            BigDecimal onDemand = (BigDecimal) objs[17];
            BigDecimal onorder = (BigDecimal) objs[18];
            BigDecimal inwip = (BigDecimal) objs[19];
            BigDecimal insip = (BigDecimal) objs[20];
            BigDecimal insit = (BigDecimal) objs[21];
            String asmSequenceNo = (String) objs[22];
            Integer kitNumber = (Integer) objs[23];
            String salesDrawing = (String) objs[24];
            String buyerCode = (String) objs[25];
            String havePic = (String) objs[26];
            String sparePart = (String) objs[27];
            String detectionStandard=(String) objs[28];

            description = (pdDescription != null && !pdDescription.trim().
                           equalsIgnoreCase("")) ? pdDescription : description;
            BillItemPK billItemPk = new BillItemPK(bnNumber, bnType,
                    bnItemNumber);
            PartPK partPk = new PartPK(partNumber, partType);
            BillItemOnHandWithPartInfoResult resultItem =
                    new BillItemOnHandWithPartInfoResult();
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
            resultItem.setHavePicture(havePic);
            resultItem.setSparePart(sparePart);
            resultItem.setOnhand(onhand);
            resultItem.setOndemand(onDemand);
            resultItem.setOnorder(onorder);
            resultItem.setInWip(inwip);
            resultItem.setInSip(insip);
            resultItem.setInSit(insit);
            resultItem.setDetectionStandard(detectionStandard);
            // Per-location stock costs one extra query per item and is loaded only on request.
            if (needOnhandLocation) {
               resultItem.setOnhandLocation(dao.findPartOnhandByPartPk(partPk));
            }
            result.add(resultItem);
        }
        return result;
    }

    public List<BillItemOnHandWithPartInfoResult>
    findSalesBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        // Every saleable item of the bill without paging or location data.
        return findSalesBillItemOnhandWithPartInfo(billPk.getBillNumber(),
                                                   billPk.getBillType(),
                                                   null,languageCode,false,0,Integer.MAX_VALUE);
    }
    public BillItemOnHandWithPartInfoResult
        getSalesBillOnhandsWithPartInfo(BillPK billPk, final String languageCode)
        throws DBAccessException {
        // Reads the first row for the key; null when nothing matches.
        List billWithPartInfoList = findSalesBillOnhandsWithPartInfo(billPk.getBillNumber(),
                                                                     billPk.getBillType(),languageCode,0,1);
        if (billWithPartInfoList==null || billWithPartInfoList.size()==0) {
            return null;
        }
        else {
            return (BillItemOnHandWithPartInfoResult)billWithPartInfoList.iterator().next();

        }
    }

    private List<BillItemOnHandWithPartInfoResult> findSalesBillOnhandsWithPartInfo(
            String bnRegex,
            String billType,
            String languageCode, int firstIndex, int maxLength) throws
            DBAccessException {
        if (languageCode == null || languageCode.trim().equals("")) {
            languageCode = "en_US";
        }

        // Reads Part directly, not Bill, so any part key returns a row whether or not a bill
        // exists for it.
        String hql =
                "select ps.pk.partNumber, " +
                " ps.pk.partType, " +
                " ps.lastUser, " +
                " ps.lastChangeDate, " +
                " ps.revision, " +
                " ps.drawing, " +
                " ps.hold, " +
                " ps.wi, " +
                " ps.description, " +
                " ps.partUnit, " +
                " pd.description, " +
                " pt.onhand, " +
                " pt.onDemandQty, " +
                " pt.onOrderQty, " +
                " pt.workInProcessQty, " +
                " pt.shipInProcessQty, " +
                " pt.shipInTransactionQty, " +
                " ps.buyerCode, " +
                " ps.salesDrawing, " +
                " ps.havePicture " +
                " from Part ps " +
                " left join ps.partInventory pt " +
                " left join ps.multiLanguage pd " +
                " with pd.pk.languageCode = :LANGUAGECODE " +
                " where 1=1 ";
        HashMap map = new HashMap();
        map.put("LANGUAGECODE", languageCode);
        // Exact matches on number and type.
        if (bnRegex != null && !bnRegex.trim().equals("")) {
            hql += " and ps.pk.partNumber= :BN ";
            map.put("BN", bnRegex.trim());
        }
        if (billType != null && !billType.trim().equals("")) {
            hql += " and ps.pk.partType = :BTYPE ";
            map.put("BTYPE", billType.trim());
        }
        hql += " order by ps.pk.partNumber asc";

        List list = query(hql, map, firstIndex, maxLength);
        if (list == null) {
            return null;
        }

        List result = new ArrayList();
        Iterator it = list.iterator();
        new PartDao(this.getBB2Account());
        while (it.hasNext()) {
            Object[] objs = (Object[]) it.next();
            String billNumber = (String)objs[0];
            String partType = (String)objs[1];
            String lastChangeUser = (String)objs[2];
            Date lastChangeDate=(Date)objs[3];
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
            String buyerCode = (String)objs[17];
            String salesDwg = (String)objs[18];
            String pic=(String)objs[19];

            description = (pdDescription != null &&
                           !pdDescription.trim().equals("")) ? pdDescription :
                    description;
            // The result is keyed by a BillItemPK with no item number, since this row describes a
            // part rather than an item.
            BillItemPK billPk = new BillItemPK(billNumber, partType, null);

            BillItemOnHandWithPartInfoResult infoVO =
                    new BillItemOnHandWithPartInfoResult();

            infoVO.setPartPk(new PartPK(billNumber, partType));
            infoVO.setRevision(revision);
            infoVO.setDrawing(drawing);
            infoVO.setHold(hold);
            infoVO.setWi(wi);
            infoVO.setDescription(description);
            infoVO.setPartUnit(unit);
            infoVO.setBuyerCode(buyerCode);
            infoVO.setBillItemPk(billPk);
            infoVO.setOnhand(onhand);
            infoVO.setOndemand(onDemand);
            infoVO.setOnorder(onorder);
            infoVO.setInWip(inwip);
            infoVO.setInSip(insip);
            infoVO.setInSit(insit);
            infoVO.setHavePicture(pic);
            infoVO.setSalesDrawing(salesDwg);
            
            result.add(infoVO);
        }
        return result;
    }

	/**
	 * Collect the leaf nodes below the root of the bill tree, then clear the
	 * tree.
	 * 
	 * @param box
	 *            the bill tree.
	 * @return the leaf nodes.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	private Set<BB2BoxNode> getLeafNodes(BB2Box box) throws DBAccessException {
		// A bill whose root has no children yields an empty set. The box is cleared afterwards,
		// yet callers still walk the returned nodes' parent links to build their paths.
		Set<BB2BoxNode> res = new HashSet<>();
		if (box != null && !box.isEmpty()) {
			BB2BoxNode root = (BB2BoxNode) box.getRootElements().get(0);
			if (root.childrenSize() > 0) {
				addLeafNodes(root, res);
			}
		}
		box.clear();
		box = null;
		return res;
	}

	/**
	 * Recursively add the leaf nodes that carry a part key.
	 * 
	 * @param node
	 *            the node to walk.
	 * @param res
	 *            the collected leaf nodes.
	 */
	private void addLeafNodes(BB2BoxNode node, Set<BB2BoxNode> res) {
		// A node with no children is a leaf; besides true purchased parts, this includes sub-bills
		// cut off by the depth limit or by the cycle check.
		if (node != null && node.getValue() != null) {
			if (node.childrenSize() == 0) {
				BillItemPartPK itemPart = node.getValue();
				if (itemPart != null && itemPart.getPk() != null) {
					res.add(node);
				}
				return;
			}
			Iterator<BB2BoxNode> it = node.children().iterator();
			while (it.hasNext()) {
				BB2BoxNode child = it.next();
				addLeafNodes(child, res);
			}
			return;
		}
	}

	/**
	 * Get the usage of all leaf parts of the bill.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk)
			throws DBAccessException {
		// Usage of every leaf part over the whole tree without prices.
		return getBillItemUsageResults(pk, Integer.MAX_VALUE);
	}

	/**
	 * Get the usage of all leaf parts of the bill, with list, standard and
	 * average costs.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemUsageResult> getBillItemUsageResultsWitCost(
			BillPK pk) throws DBAccessException {
		// Same as getBillItemUsageResults but each result also gets list, standard and average
		// prices.
		return getBillItemUsageResults(pk, Integer.MAX_VALUE, true);
	}

	private ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk,
			int level) throws DBAccessException {
		// Depth-limited variant without prices.
		return getBillItemUsageResults(pk, level, false);
	}

	/**
	 * Build one usage result per leaf part, each holding the paths from the
	 * bill down to that part.
	 */
	private ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk,
			int level, boolean lookupCost) throws DBAccessException {
		// One result per distinct leaf part; each occurrence of the part in the tree adds one
		// path. Parts without basic info are skipped. The list comes from HashMap values, so its
		// order is not defined.
		ArrayList<BillItemUsageResult> result = new ArrayList<>();
		HashMap<PartPK, BillItemUsageResult> map = new HashMap<>();
		HashMap<PartPK, String> descs = new HashMap<>();
		PartDao dao = new PartDao(getBB2Account());
		BB2Box box = getBillTree(pk, level);
		if (box != null) {
			Set<BB2BoxNode> leaves = getLeafNodes(box);
			if (!leaves.isEmpty()) {
				for (BB2BoxNode node : leaves) {
					BillItemPartPK itemPart = node.getValue();
					if (!map.containsKey(itemPart.getPk())) {
						PartBasicInfo PBI = dao.getPartBasicInfo(itemPart.getPk());
						if (PBI == null) {
							continue;
						}
						List<EngineeringChangeListResult> ecnList = getPartECNListByPartPK(
								PBI.getPartPk(), Integer.MIN_VALUE,
								Integer.MAX_VALUE);
						List<EngineeringChangeRequestListResult> ecrList = getPartECRListByPartPK(
								PBI.getPartPk(), Integer.MIN_VALUE,
								Integer.MAX_VALUE);
						map.put(itemPart.getPk(),
								getBillItemUsageResult(PBI, ecnList, ecrList));
						descs.put(itemPart.getPk(), PBI.getDescription());
					}
					BillItemUsageResult BIUR = map.get(itemPart.getPk());
					// Prices are read again for each occurrence of the part, not once per part.
					if (lookupCost) {
						BigDecimal[] costs = getListStdAvgCosts(BIUR.getPartPk());
						BIUR.setListPrice(costs[0]);
						BIUR.setStandardCost(costs[1]);
						BIUR.setAverageCost(costs[2]);
					}
					ArrayList<BillItemUsagePathResult> path = new ArrayList<>();
					// The leaf's item is looked up in its parent's bill; the else branch covers a
					// leaf with no parent.
					if (node.getParent() != null) {
						BillPK billPK = new BillPK(node.getParent().getValue()
								.getPk());
						path.add(getItem(billPK, itemPart, descs, dao));
					} else {
						path.add(getItem(pk, itemPart, descs, dao));
					}
					// walk up to the root, adding each level of the path
					while (node.getParent() != null) {
						node = node.getParent();
						itemPart = node.getValue();
						if (node.getParent() != null) {
							BillPK billPK = new BillPK(node.getParent().getValue()
									.getPk());
							path.add(getItem(billPK, itemPart, descs, dao));
							continue;
						}
						path.add(getItem(pk, itemPart, descs, dao));
					}
					// The path was built bottom-up, so reversing it puts the root first and the
					// leaf last.
					Collections.reverse(path);
					BIUR.addItem(path);
				}
			}
		}
		result.addAll(map.values());
		if (box != null) {
			box.clear();
		}
		box = null;
		return result;
	}

	/**
	 * Copies basic part info and the engineering change lists into a new usage result.
	 */
	private BillItemUsageResult getBillItemUsageResult(PartBasicInfo p,
			List<EngineeringChangeListResult> ecnList,
			List<EngineeringChangeRequestListResult> ecrList) {
		BillItemUsageResult res = new BillItemUsageResult();
		res.setBill(p.getBill());
		res.setBuyerCode(p.getBuyerCode());
		res.setCommodityCode(p.getCommodityCode());
		res.setDescription(p.getDescription());
		res.setDrawing(p.getDrawing());
		res.setHavePicture(p.getHavePicture());
		res.setHold(p.getHold());
		res.setMakeBuy(p.getMakeBuy());
		res.setMaterial(p.getMaterial());
		res.setModelNumber(p.getModelNumber());
		res.setPartPk(p.getPartPk());
		res.setPartUnit(p.getPartUnit());
		res.setRevision(p.getRevision());
		res.setSalesDrawing(p.getSalesDrawing());
		res.setTraceable(p.getTraceable());
		res.setVolume(p.getVolume());
		res.setVolumeUnit(p.getVolumeUnit());
		res.setWeight(p.getWeight());
		res.setWeightUnit(p.getWeightUnit());
		res.setWi(p.getWi());
		res.setSaleable(p.getSaleable());
		res.setDetectionStandard(p.getDetectionStandard());
		res.setEcnList(ecnList);
		res.setEcrList(ecrList);
		return res;
	}

	/**
	 * Build one path entry for a bill item, caching part descriptions.
	 */
	private BillItemUsagePathResult getItem(BillPK pk, BillItemPartPK itemPart,
			HashMap<PartPK, String> descs, PartDao dao)
			throws DBAccessException {
		// Reads the item only for its comments; an item that cannot be found gives empty comments.
		BillItem billItem = getBillItem(new BillItemPK(pk.getBillNumber(),
				pk.getBillType(), itemPart.getItemNumber()));
		BillItemUsagePathResult pathItem = new BillItemUsagePathResult();
		pathItem.setItemNumber(itemPart.getItemNumber());
		pathItem.setItemQty(itemPart.getQty());
		pathItem.setPk(itemPart.getPk());
		pathItem.setSparePart(itemPart.getSparePart());
		// Descriptions are cached per part key, so a part seen on several paths is described once.
		if (!descs.containsKey(itemPart.getPk())) {
			String desc = dao.getPartDescription(itemPart.getPk());
			descs.put(itemPart.getPk(), desc);
		}
		pathItem.setDescripiton(descs.get(itemPart.getPk()));
		pathItem.setItemComments(billItem == null ? "" : billItem.getComments());
		return pathItem;
	}

	/**
	 * Get the usage of all leaf parts of the bill with their inventory.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(
			BillPK pk) throws DBAccessException {
		// Usage of every leaf part over the whole tree, with inventory and per-location stock.
		return getBillItemOnHandUsageResults(pk, Integer.MAX_VALUE);
	}

	private ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(
			BillPK pk, int level) throws DBAccessException {
		// Same walk as getBillItemUsageResults, with the on-hand result built once per distinct
		// part and no engineering change data.
		ArrayList<BillItemOnHandUsageResult> res = new ArrayList<>();
		HashMap<PartPK, BillItemOnHandUsageResult> map = new HashMap<>();
		HashMap<PartPK, String> descs = new HashMap<>();
		PartDao dao = new PartDao(getBB2Account());
		BB2Box box = getBillTree(pk, level);
		if (box != null) {
			Set<BB2BoxNode> leaves = getLeafNodes(box);
			if (!leaves.isEmpty()) {
				for (BB2BoxNode node : leaves) {
					BillItemPartPK itemPart = node.getValue();
					if (!map.containsKey(itemPart.getPk())) {
						PartBasicInfo PBI = dao.getPartBasicInfo(itemPart.getPk());
						if (PBI == null) {
							continue;
						}
						map.put(itemPart.getPk(), getBillItemOnHandUsageResult(PBI));
						descs.put(itemPart.getPk(), PBI.getDescription());
					}
					BillItemOnHandUsageResult BIUR = map.get(itemPart.getPk());
					ArrayList<BillItemUsagePathResult> path = new ArrayList<>();
					if (node.getParent() != null) {
						BillPK billPK = new BillPK(node.getParent().getValue()
								.getPk());
						path.add(getItem(billPK, itemPart, descs, dao));
					} else {
						path.add(getItem(pk, itemPart, descs, dao));
					}
					// walk up to the root, adding each level of the path
					while (node.getParent() != null) {
						node = node.getParent();
						itemPart = node.getValue();
						if (node.getParent() != null) {
							BillPK billPK = new BillPK(node.getParent().getValue()
									.getPk());
							path.add(getItem(billPK, itemPart, descs, dao));
							continue;
						}
						path.add(getItem(pk, itemPart, descs, dao));
					}
					Collections.reverse(path);
					BIUR.addItem(path);
				}
			}
		}
		res.addAll(map.values());
		if (box != null) {
			box.clear();
		}
		box = null;
		return res;
	}

	private BillItemOnHandUsageResult getBillItemOnHandUsageResult(
			PartBasicInfo p) throws DBAccessException {
		// Fills basic info, then inventory quantities when an inventory row exists, and always the
		// per-location stock list.
		BillItemOnHandUsageResult res = new BillItemOnHandUsageResult();
		PartDao dao = new PartDao(getBB2Account());
		PartPK pk = p.getPartPk();
		WareHouseInventoryDao waredao = new WareHouseInventoryDao(
				getBB2Account());
		res.setBill(p.getBill());
		res.setBuyerCode(p.getBuyerCode());
		res.setCommodityCode(p.getCommodityCode());
		res.setDescription(p.getDescription());
		res.setDrawing(p.getDrawing());
		res.setHavePicture(p.getHavePicture());
		res.setHold(p.getHold());
		res.setMakeBuy(p.getMakeBuy());
		res.setMaterial(p.getMaterial());
		res.setModelNumber(p.getModelNumber());
		res.setPartPk(p.getPartPk());
		res.setPartUnit(p.getPartUnit());
		res.setRevision(p.getRevision());
		res.setSalesDrawing(p.getSalesDrawing());
		res.setTraceable(p.getTraceable());
		res.setVolume(p.getVolume());
		res.setVolumeUnit(p.getVolumeUnit());
		res.setWeight(p.getWeight());
		res.setWeightUnit(p.getWeightUnit());
		res.setWi(p.getWi());
		res.setDetectionStandard(p.getDetectionStandard());
		PartInventory partinventory = dao.getPartInventoryPoByPk(pk);
		if (partinventory != null) {
			res.setOnhand(partinventory.getOnhand());
			res.setOnorder(partinventory.getOnOrderQty());
			res.setOndemand(partinventory.getOnDemandQty());
			res.setInWip(partinventory.getWorkInProcessQty());
			res.setInSip(partinventory.getShipInProcessQty());
			res.setInSit(partinventory.getShipInTransactionQty());
		}
		res.setOnhandLocation(waredao.findPartOnhandByPartPk(pk));
		return res;
	}

	/**
	 * Get All bill temp to delete.
	 * 
	 * @param firstIndex
	 *            the firstIndex of result list.
	 * @param maxLength
	 *            the max length of result list.
	 * @param languageCode
	 *            the language code of part description.
	 * @return the bill items.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public Collection<BillOnHandWithPartInfoResult> findAllBomTempToDelete(
			int firstIndex, int maxLength, String languageCode)
			throws DBAccessException {
		// Lists bills whose part is marked deleted '1' in TempPartsToDelete, mapped by alias onto
		// BillOnHandWithPartInfoResult.
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		// description comes only from the translated row pd, so a part without a translation in
		// that language gets a null description.
		String hql = "select bm.pk as billPk, " + " bm.lastChangeUser as lastChangeUser, "
				+ " bm.lastChangeDate as lastChangeDate, "
				+ " ps.revision as revision, " + " ps.drawing as drawing, "
				+ " ps.hold as hold, " + " ps.wi as wi, "
				+ " ps.partUnit as partUnit, "
				+ " pd.description as description, "
				+ " ps.shippingWeight as weight, "
				+ " ps.shippingWeightUnit as weightUnit, "
				+ " ps.buyerCode as buyerCode, "
				+ " ps.commodityCode as commodityCode, "
				+ " ps.traceable as traceable, " + " ps.makeBuy as makeBuy, "
                        + " ps.saleable as saleable, "
				+ " pt.onhand as onhand, " + " pt.onDemandQty as ondemand, "
				+ " pt.onOrderQty as onorder, "
				+ " pt.workInProcessQty as inWip, "
				+ " pt.shipInProcessQty as inSip, "
				+ " pt.shipInTransactionQty as inSit, "
				+ " bm.createdDate as createdDate, ps.detectionStandard "
				+ " from Bill bm,TempPartsToDelete temp, Part ps "
				+ " left join ps.partInventory pt "
				+ " left join ps.multiLanguage pd "
				+ " with pd.pk.languageCode = :LANGUAGECODE "
				+ " where bm.pk.billNumber = ps.pk.partNumber "
				+ " and bm.pk.billType = ps.pk.partType "
				+ " and temp.pk.partNumber = bm.pk.billNumber "
				+ " and temp.pk.partType = bm.pk.billType "
				+ " and temp.deleted = '1'";
		HashMap map = new HashMap<>();
		map.put("LANGUAGECODE", languageCode);
		return findByHqlTransformer(hql, map, BillOnHandWithPartInfoResult.class,
				firstIndex, maxLength);
	}

	/**
	 * return the all bill temp to delete count.
	 * 
	 * @return all bill temp to delete count.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public int getAllBomTempToDeleteCount() throws DBAccessException {
		// Counts the same bills as findAllBomTempToDelete without the language join.
		String sql = " select count(*) " + " from Bill bm,TempPartsToDelete temp, Part ps left join ps.partInventory pt "
				+ " where bm.pk.billNumber = ps.pk.partNumber "
				+ " and bm.pk.billType = ps.pk.partType "
				+ " and temp.pk.partNumber = bm.pk.billNumber "
				+ " and temp.pk.partType = bm.pk.billType "
				+ " and temp.deleted = '1'";
		HashMap map = new HashMap<>();
		return this.getCount(sql, map);
	}

	/**
	 * add a BillLog.
	 * 
	 * @param po
	 *            the BillLog that will be added.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void addBillLog(BillLog po) throws DBAccessException {
		// Stores the log with a null key argument.
		this.add(po, null);
	}

	/**
	 * Find the Bill Logs by find condition.
	 * 
	 * @param billNumber
	 *            the bill number.
	 * @param billType
	 *            the bill type.
	 * @param userName
	 *            the last change user.
	 * @param fromDate
	 *            the last change from date.
	 * @param toDate
	 *            the last change end date.
	 * @param firstIndex
	 *            the firstIndex of result list.
	 * @param maxLength
	 *            the max length of result list.
	 * @return the bill Logs.
	 * @throws DBAccessException
	 *             DB Access Exception.
	 */
	public Collection<BillLogVO> findBillLog(String billNumber,
			String billType, String userName, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		// Date bounds pass through BB2Util's min- and max-time helpers; a null bound drops that
		// side of the range.
		fromDate = (fromDate == null) ? null : BB2Util
				.getDateWithMinTime(fromDate);
		toDate = (toDate == null) ? null
				: BB2Util.getDateWithMaxTime(toDate);
		String hql = "from BillLog where 1 = 1";
		HashMap map = new HashMap<>();
		// Number and user are prefix matches; the type is an exact match applied only when
		// BB2Util.isNotAllString accepts it.
		if (BB2Util.isNotEmptyString(billNumber)) {
			hql += " and billNumber like :BILLNUMBER";
			map.put("BILLNUMBER", billNumber.trim() + "%");
		}
		if (BB2Util.isNotAllString(billType)) {
			hql += " and billType = :BILLTYPE";
			map.put("BILLTYPE", billType.trim());
		}
		if (BB2Util.isNotEmptyString(userName)) {
			hql += " and lastChangeUser like :LASTCHANGEUSER";
			map.put("LASTCHANGEUSER", userName.trim() + "%");
		}
		// between includes both bounds; a single bound gives an open range on that side.
		if (fromDate != null && toDate != null) {
			hql += " and lastChangeTime between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
			map.put("TODATE", new Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql += " and lastChangeTime >= :FROMDATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql += " and lastChangeTime <= :TODATE ";
			map.put("TODATE", new Date(toDate.getTime()));
		}
		// The paged rows are converted to VOs through PVFactory.
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	/**
	 * return the bill logs count.
	 * 
	 * @param billNumber
	 *            the bill number.
	 * @param billType
	 *            the bill type.
	 * @param userName
	 *            the last change user.
	 * @param fromDate
	 *            the last change from date.
	 * @param toDate
	 *            the last change end date.
	 * @return the bill logs count.
	 * @throws DBAccessException
	 *             DB access Exception.
	 */
	public int getBillLogCount(String billNumber, String billType,
			String userName, Date fromDate, Date toDate)
			throws DBAccessException {
		// Counts with the same filters and date rules as findBillLog so page counts line up.
		fromDate = (fromDate == null) ? null : BB2Util
				.getDateWithMinTime(fromDate);
		toDate = (toDate == null) ? null
				: BB2Util.getDateWithMaxTime(toDate);
		String hql = "select count(*) from BillLog where 1 = 1";
		HashMap map = new HashMap<>();
		if (BB2Util.isNotEmptyString(billNumber)) {
			hql += " and billNumber like :BILLNUMBER";
			map.put("BILLNUMBER", billNumber.trim() + "%");
		}
		if (BB2Util.isNotAllString(billType)) {
			hql += " and billType = :BILLTYPE";
			map.put("BILLTYPE", billType.trim());
		}
		if (BB2Util.isNotEmptyString(userName)) {
			hql += " and lastChangeUser like :LASTCHANGEUSER";
			map.put("LASTCHANGEUSER", userName.trim() + "%");
		}
		if (fromDate != null && toDate != null) {
			hql += " and lastChangeTime between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
			map.put("TODATE", new Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql += " and lastChangeTime >= :FROMDATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql += " and lastChangeTime <= :TODATE ";
			map.put("TODATE", new Date(toDate.getTime()));
		}
		return getCount(hql, map);
	}

	/**
	 * create new made bom approval po.
	 * 
	 * @param po
	 *            the bom approval po that will be added.
	 * @return the added bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public BomApprovalVO addBomApproval(BomApproval po) throws DBAccessException {
               // The approval is stored under its employee id and returned as a VO.
               return (BomApprovalVO) PVFactory.getInstance().getVO(
                               (BomApproval) this.add(po, po.getEmployeeId()));
	}

	/**
	 * update the bom approval .
	 * 
	 * @param vo
	 *            the bom approval that will be changed.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void updateBomApproval(BomApprovalVO vo) throws DBAccessException {
               // Builds a PO from the VO and updates it.
               BomApproval po = (BomApproval) PVFactory.getInstance().getPO(vo);
		this.update(po);
	}

	/**
	 * Get the bom approval by employee id.
	 * 
	 * @param employeeId
	 *            the bom approval's id.
	 * @return the bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public BomApprovalVO getBomApprovalByEmployeeId(String employeeId)
			throws DBAccessException {
               // Key lookup by employee id, returned as a VO.
               return (BomApprovalVO) this.findByPk(BomApproval.class,
                               employeeId);
	}

	/**
	 * Get the count of all bom approval.
	 * 
	 * @return the count of all bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public int getAllBomApprovalCount() throws DBAccessException {
		String hql = "select count(*) from BomApproval where 1 = 1";
		// No parameters are needed, so the map is null.
		return getCount(hql, null);
	}

	/**
	 * find all bom approvals that will approve bom items.
	 * 
	 * @return the bom approvals.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public Collection findAllBomApproval(int firstIndex, int maxLength)
			throws DBAccessException {
		// Converts every BomApproval row to a VO through PVFactory.
		String hql = "from BomApproval where 1 = 1";
                return PVFactory.getInstance().getVOList(this.query(hql));
	}

	/**
	 * whether the bom approval in DB or not.
	 * 
	 * @param employeeId
	 *            the employeeId to find.
	 * @return whether or not the employeeId is in DB
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public boolean isBomApprovalExist(String employeeId)
			throws DBAccessException {
		// Counts approvals with the employee id and lets isExist turn the count into a boolean.
		String hql = "select count(*) from BomApproval where employeeId = :EMPLOYEEID";
		HashMap map = new HashMap<>();
		map
				.put("EMPLOYEEID", employeeId);
		return isExist(hql, map);
	}

	/**
	 * delete the bom approval by the bom approval's employeeId.
	 * 
	 * @param employeeId
	 *            the bom approval's employeeId.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void deleteBomApproval(String employeeId) throws DBAccessException {
		// Deletes the approval keyed by employee id.
		this.deletePO(BomApproval.class, employeeId);
	}

	/**
	 * find the bill item replacement by bill, replace part and assembly
	 * sequence.
	 * 
	 * @param billPk
	 *            the bill primary key.
	 * @param relpacePk
	 *            the replace part primary key.
	 * @param seq
	 *            the sequence of bill in assembly.
	 * @return BillItemReplacement po, or null if any key is missing
	 * @throws DBAccessException
	 */
	public BillItemReplacement findBillItemReplacementByPart(PartPK billPk,
			PartPK relpacePk, String seq) throws DBAccessException {
		// Any missing key part returns null without querying. billPk is a PartPK whose number and
		// type are used as the bill number and type.
		if (billPk == null || BB2Util.isEmptyString(billPk.getPartNumber())
				|| BB2Util.isEmptyString(billPk.getPartType())
				|| relpacePk == null
				|| BB2Util.isEmptyString(relpacePk.getPartNumber())
				|| BB2Util.isEmptyString(relpacePk.getPartType())
				|| BB2Util.isEmptyString(seq)) {
			return null;
		}
		HashMap map = new HashMap<>();
		String hql = "from BillItemReplacement where billNumber = :BILLNUMBER ";
		hql += " and billType = :BILLTYPE ";
		hql += " and replacePartNumber = :REPLACEPARTNUMBER ";
		hql += " and replacePartType = :REPLACEPARTTYPE ";
		hql += " and asmSequenceNo = :ASMSEQUENCENO ";
		map.put("BILLNUMBER", billPk.getPartNumber());
		map.put("BILLTYPE", billPk.getPartType());
		map.put("REPLACEPARTNUMBER", relpacePk.getPartNumber());
		map
				.put("REPLACEPARTTYPE", relpacePk.getPartType());
		map.put("ASMSEQUENCENO", seq);
		// getPo expects at most one replacement for this bill, replacement part and sequence.
		return (BillItemReplacement) getPo(hql, map);
	}


}
