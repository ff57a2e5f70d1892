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

public class BillDao  extends BaseDao {

	public BillDao(BB2Account account) {
		super(account);

	}

	public BillVO addBill(BillVO billVO) throws DBAccessException {
		// The value object is converted to a persistent object before saving. The returned value
		// is rebuilt from the stored result, so it reflects what was persisted.
		Bill po = (Bill) PVFactory.getInstance().getPO(billVO);
		Bill result =(Bill) add(po, po.getPk());
		return (BillVO) PVFactory.getInstance().getVO(result);
	}
	
	public bb.access.po.Bill getBill(BillPK pk) throws DBAccessException{
		return (bb.access.po.Bill)findPoByPk(bb.access.po.Bill.class,pk);
	}

	public BillVO addBill(bb.access.po.Bill po) throws DBAccessException {
		Bill result =(Bill)add(po, po.getPk());
		return (BillVO) PVFactory.getInstance().getVO(result);
	}

	public void updateBill(BillVO billVO) throws DBAccessException {
		bb.access.po.Bill po = (Bill) PVFactory.getInstance().getPO(billVO);
		update(po);
	}
	public void updateBill(Bill billPo) throws DBAccessException {
		update(billPo);
	}

	public Integer setBillVersion(BillPK pk,String userTrueName)throws DBAccessException {
		// The counter is incremented in the database rather than in memory, then read back by
		// getPartVersion, so the returned value reflects the stored count.
		String hql = "update Bill set lastChangeTimes = lastChangeTimes+1, lastUser = :USER "
					+ " where  pn = :BN "
					+ " and pa = :BTYPE";

		Map map = new HashMap();
		map.put("USER", userTrueName);
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		updateByHql(hql, map);
		return (Integer) this.getPartVersion(pk);
	}


	/**
	 * Returns -1 when no bill with this key exists.
	 */
	public Integer getPartVersion(BillPK pk) throws DBAccessException {
		Integer version = new Integer(-1);
		String hql = "select lastChangeTimes from Bill bm  where bm.pk.billNumber = :BN  and bm.pk.billType = :BTYPE";

		Map map = new HashMap();
		map.put("BN", pk.getBillNumber());
		map.put("BTYPE", pk.getBillType());
		List poList = query(hql, map);
		if(poList != null && poList.size() != 0){
			version = (Integer) poList.get(0);
		}
		System.out.println("$$$$$ get Version :"+version);
		return version;
	}

	public void deleteBill(BillVO billVO) throws DBAccessException {
				deleteBill(billVO.getPk());
	}
	public void deleteBill(BillPK pk) throws DBAccessException {
		deletePO(Bill.class, pk);

	}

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
		// The part key is converted into the bill key with the same number and type, because a
		// bill is keyed by the part it describes.
		BillPK billPk=new BillPK(pk);
		return this.isBillExistent(billPk);
	}

	/**
	 * 将bom合格标记刷为N
	 * @param pk
	 * @throws DBAccessException
	 */
	public void NORBFlag(BillPK pk) throws DBAccessException{
		Bill po=this.getBill(pk);
		// No write happens when the bill is absent or the flag is already "N".
		if(po!=null &&!po.getRbFlag().equals("N")){
			po.setRbFlag("N");
			// The last change date is set to its own value so the flag change does not move the
			// timestamp.
			po.setLastChangeDate(po.getLastChangeDate());//不修改时间
			update(po);
		}
	};

	public void NORBFlag(PartPK pk) throws DBAccessException{
		this.NORBFlag(new BillPK(pk.getPartNumber(),pk.getPartType()));
	}
	/**
	 * 按rb刷新bom合格标记(标记已为Y时不变)
	 * @throws DBAccessException
	 */
	public void makeRBFlag(BillPK pk ,Boolean rb) throws DBAccessException {
		Bill po=this.getBill(pk);
		// Once the flag is "Y" it is never changed here. A null rb writes an empty flag, true
		// writes "Y" and false writes "N".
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
		this.makeRBFlag(new BillPK(pk.getPartNumber(),pk.getPartType()),rb);
	}
	
	/*
	 * 将所有的bom合格标记刷为空
	 * */
	public void clearRBFlagForAllBOMs() throws DBAccessException {
		makeRBFlagForAllBOMs(null);
	}
	
	/*
	 * 将所有的bom合格标记按rb刷新
	 * */
	private void makeRBFlagForAllBOMs(Boolean rb) throws DBAccessException {
		// Same mapping as makeRBFlag: null becomes an empty flag, true "Y", false "N".
		String v=rb==null?"":(rb.booleanValue()?"Y":"N");
		String hql="update Bill set lastChangeDate=lastChangeDate,rbFlag='"+v+"' where rbFlag!=:RB";
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("RB","Y");
		update(hql);
	}
	
	/** 获取List价，标准价，库存加权平均价. */
	private BigDecimal[] getListStdAvgCosts(PartPK partPk) throws DBAccessException {
		String hql = "select pt.listPrice, pt.standardCost, pt.averageCost from PartInventory pt " +
						" where pt.pk.partNumber = :PN "+
						" and pt.pk.partType = :PTYPE";
		// Falls back to three zeros when no inventory row exists, so callers can multiply without
		// checking for a missing row. Only the first row with three columns is used.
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
		BigDecimal[] costs = new BigDecimal[4];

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
				String item; double prevItemQty, itemQty, itemPrice, itemHigh = 0.0, itemLow = 0.0, itemSum = 0.0;
				double totalHigh = 0.0, totalLow = 0.0, totalAvg = 0.0;
				item = ""; prevItemQty = itemPrice = 0.0;
				int vendorNum = 1, missingItems = 0;
				for (Iterator it = list.iterator(); it.hasNext();) {
					Object[] objs = (Object[]) it.next();
					String itemNumber = (String) objs[0];
					itemQty = ((BigDecimal) objs[1]).doubleValue();
					if(objs[2] != null) {
						itemPrice = ((BigDecimal) objs[2]).doubleValue(); 
					} else {
						itemPrice = 0;
					}
					if(itemPrice > 0) {
						// Rows come ordered by item number, so all vendor prices of one item are
						// adjacent. Item numbers are compared ignoring case.
						if(itemNumber.equalsIgnoreCase(item)) {
							itemHigh = Math.max(itemHigh, itemPrice);
							itemLow = Math.min(itemLow, itemPrice);
							itemSum += itemPrice;
							vendorNum++;
						} else {
							// A new item number closes the previous item's group, so its quantity
							// times its high, low and mean price is added now. On the first priced
							// row prevItemQty is still 0, so nothing is added.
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
						// Counted per joined row, not per item. An item with one unpriced vendor
						// and one priced vendor still adds one here. An item with no vendors at
						// all also yields one row, because of the left join.
						missingItems++;
					}
				}
				// 累加最后一个项次
				totalHigh += prevItemQty * itemHigh;
				totalLow += prevItemQty * itemLow;
				totalAvg += prevItemQty * itemSum / vendorNum;
				result.add(0, new BigDecimal(missingItems));
				result.add(1, new BigDecimal(totalLow));
				result.add(2, new BigDecimal(totalAvg));
				result.add(3, new BigDecimal(totalHigh));
				return result;
			}
		});
		List res = (List)obj;
		costs[0] = ((BigDecimal)res.get(0));
		costs[1] = ((BigDecimal)res.get(1));
		// Slots follow the order set in the callable: 0 is missing rows, 1 is lowest, 2 is
		// average, 3 is highest.
		costs[2] = ((BigDecimal)res.get(2));
		costs[3] = ((BigDecimal)res.get(3));
		return costs;
	}

	/** 获取BOM单细部数据带含料件详细信息和料件的平均价，标准价. */
	public BillDetailCostWithPartInfoResult getBillDetailCostWithPartInfoResult(BillPK billPk, String languageCode) throws DBAccessException {
		BillWithPartInfoResult billInfo = this.getBillWithPartInfoByBillPk(billPk, languageCode);
		if (billInfo == null) return null;
		BillDetailCostWithPartInfoResult result = new BillDetailCostWithPartInfoResult(billInfo);
		// The bill's own number and type are used as the part key, so these prices are those of
		// the part the bill builds.
		BigDecimal[] costs = getListStdAvgCosts(new PartPK(billPk.getBillNumber(), billPk.getBillType()));
		result.setListPrice(costs[0]);
		result.setStandardCost(costs[1]);
		result.setAverageCost(costs[2]);
		return result;
	}

	/** 获取BOM单身数据带含料件详细信息和料件的平均价，标准价. */
	public Set findBillItemDetailCostWithPartInfoResults(BillPK billPk, String languageCode) throws DBAccessException {
		// A null or blank language code falls back to "en_US" for the translated description join.
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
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
		// A null key, or blank number and type, leaves the filter off, so items of every bill are
		// returned. The bill number is matched with LIKE, so wildcard characters in it widen the
		// match.
		if(billPk != null) {
			String billNumber = billPk.getBillNumber();
			String billType = billPk.getBillType();
			if(billNumber != null && !billNumber.equals("")) {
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

		// LinkedHashSet keeps the item-number order from the query.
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
			// A translated description wins only when it is non-blank; otherwise the part's own
			// description is kept.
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
			
			// Each item runs one extra price query, so the query count grows with the number of
			// items.
			BigDecimal[] costs = new BigDecimal[3];
			try {
				costs = getListStdAvgCosts(partPk);
			} catch (DBAccessException ex) {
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
		BillDetailCostResult result = new BillDetailCostResult();
		BillDetailCostWithPartInfoResult billInfo = getBillDetailCostWithPartInfoResult(billPk, languageCode);
		// Returns null when the bill itself is not found, before any item or vendor query runs.
		if (billInfo == null) return null;
		Set items = findBillItemDetailCostWithPartInfoResults(billPk, languageCode);
		BillItemDetailCostWithPartInfoResult item;
		BigDecimal totalListCost = BigDecimal.ZERO, totalStdCost = BigDecimal.ZERO, totalAvgCost = BigDecimal.ZERO;;
		// Each total is the sum of item quantity times the unit price. For example, quantity 3 at
		// list price 4 adds 12 to the list total.
		for (Iterator it = items.iterator(); it.hasNext();) {
			item = (BillItemDetailCostWithPartInfoResult) it.next();
			totalListCost = totalListCost.add(item.getPartQuantity().multiply(item.getListPrice()));
			totalStdCost = totalStdCost.add(item.getPartQuantity().multiply(item.getStandardCost()));
			totalAvgCost = totalAvgCost.add(item.getPartQuantity().multiply(item.getAverageCost()));
		}
		BigDecimal[] costs = getVendorLowestAvgHighestCosts(billPk);
		// Slot 0 was built from an int count, so its string form parses as an Integer.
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
		return (BillVO) findByPk(Bill.class,billPk);
	}

	/** 得到BOM单的mfgBillSetupInfo列的值. */
	public String getMfgBillSetupInfo(BillPK billPK) throws DBAccessException {
		// Returns an empty string, not null, when no bill matches. It can still return null if the
		// column itself is null.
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
		return this.findBillsWithPartInfo(null,null,languageCode,firstIndex,maxLength);
	}

	/**
	 * 取得所有的有含料件详细信息bom的数量
	 * @return
	 * @throws DBAccessException
	 */
	public int getAllBillsWithPartInfoCount()throws DBAccessException{
		// Passes the same defaults as findAllBillsWithPartInfo: created-date mode, no date range,
		// no number or type filter, and not PFEP. This keeps the count consistent with the paged
		// list.
		return this.getFindBillsWithPartInfoCount(true,null,null,null,null,false,null,null,null);
	}

	/*
	 * 分页
	 */
	private List<BillWithPartInfoResult> findBillsWithPartInfo(String bnRegex,String billType,
			String languageCode,int firstIndex,int maxLength)throws DBAccessException{
		return this.findBillsWithPartInfo(true,null,null,
					bnRegex,billType,languageCode,false,null,null,null,firstIndex,maxLength);
	}

	private List<BillWithPartInfoResult> findBillsWithPartInfo(String bnRegex,String billType,
			String languageCode,boolean mfg,int firstIndex,int maxLength)throws DBAccessException{
		return this.findBillsWithPartInfo(true,null,null,
					bnRegex,billType,languageCode,false,null,null,true,null,firstIndex,maxLength);
	}

	public List<BillWithPartInfoResult> findBillsWithPartInfo(boolean isCreatedDate, Date fromDate, Date toDate,
			String bnRegex,String billType,String languageCode,boolean isPFEP,String lastChangeUserLike,
			String originLike,String status,int firstIndex,int maxLength)throws DBAccessException{
		return this.findBillsWithPartInfo(isCreatedDate,fromDate,toDate,bnRegex,billType,languageCode,
				isPFEP,lastChangeUserLike,originLike,false,status,firstIndex,maxLength);
	}

}
