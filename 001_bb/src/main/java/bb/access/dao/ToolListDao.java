/*
 * Reads and writes tool lists and their items through Hibernate HQL and the base-class helpers. A
 * tool list is keyed by bill number and bill type, and it shares that key with the Tool it
 * describes. Item rows join to a Tool through their own part number and type. Create, update and
 * delete calls turn value objects into persistent objects through PVFactory and then hand them to
 * the base class. Read paths join lists or items to Tool rows and use a language-specific
 * description when one exists. The cost report merges inventory list, standard and average prices
 * with a separate vendor-price pass.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Tool;
import bb.access.po.ToolInventory;
import bb.access.po.ToolList;
import bb.access.po.ToolListItem;
import bb.common.BB2Part;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.BomPickListItemResult;
import bb.common.BomPickListResult;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SalesBomItemResult;
import bb.common.SalesBomResult;
import bb.common.SalesPartListItemResult;
import bb.common.SalesPartListResult;
import bb.common.ToolBasicInfo;
import bb.common.ToolListDetailCostResult;
import bb.common.ToolListDetailCostWithToolInfoResult;
import bb.common.ToolListItemDetailCostWithToolInfoResult;
import bb.common.ToolListItemVO;
import bb.common.ToolListItemWithToolInfoResult;
import bb.common.ToolListVO;
import bb.common.ToolListWithToolInfoResult;
import bb.common.ToolVO;
import bb.common.ToolWhereUsedItemResult;
import bb.common.ToolWhereUsedResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Every operation runs under the BB2Account passed to the constructor. Helper DAOs created here
 * are given the same account, so their lookups use the same account context.
 */
public class ToolListDao extends BaseDao {
    public ToolListDao(BB2Account account) {
        super(account);
    }

    // binds each named HQL parameter in the map to the query
    private static void setParameters(Query query, HashMap params) {
        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            query.setParameter(name, params.get(name));
        }
    }

    /**
     * The PO is built from the VO and stored under its own key. The stored result is then turned
     * back into a VO, so the caller gets what the base add returned rather than the input object.
     */
    public ToolListVO addToolList(ToolListVO billVO) throws DBAccessException {
        ToolList po = (ToolList) PVFactory.getInstance().getPO(billVO);
        ToolList result = (ToolList) add(po, po.getPk());
        return (ToolListVO) PVFactory.getInstance().getVO(result);
    }

    public void updateToolList(ToolListVO billVO) throws DBAccessException {
        ToolList po = (ToolList) PVFactory.getInstance().getPO(billVO);
        update(po);
    }

    /**
     * Bumps the list's change counter and records the acting user in a single bulk HQL update. It
     * then reads the counter back, so the returned value is the one stored after the increment. If
     * no list matches, nothing is updated and the read-back gives -1.
     */
    public Integer setToolListVersion(BillPK pk, final String userTrueName) throws DBAccessException {

        final String hql = "update ToolList set lastChangeTimes = lastChangeTimes+1, " +
                           "lastUser = :USER " +
                           "where " +
                           " bn = :BILL " +
                           " and ba = :BILLTYPE ";
        HashMap map = new HashMap();
        map.put("USER", userTrueName);
        map.put("BILL", pk.getBillNumber());
        map.put("BILLTYPE", pk.getBillType());
        updateByHql(hql, map);
        return getToolListVersion(pk);
    }

    /**
     * Starts at -1 so that a missing list can be told apart from a list whose counter is zero.
     * Only the first returned row is used.
     */
    public Integer getToolListVersion(BillPK pk) throws DBAccessException {
        Integer version = new Integer(-1);
        String hql = "select lastChangeTimes from ToolList bm " + 
                     " where bm.pk.billNumber = :BILL " + 
                     " and bm.pk.billType = :BILLTYPE ";
        HashMap map = new HashMap();
        map.put("BILL", pk.getBillNumber());
        map.put("BILLTYPE", pk.getBillType());
        List poList = query(hql, map);
        if(poList != null && poList.size() != 0) {
            version = (Integer) poList.get(0);
        }
        return version;
    }

    /**
     * Only the header's key is used for the delete. The items are not touched here;
     * deleteToolListItems removes them by bill key.
     */
    public void deleteToolList(ToolListVO billVO) throws DBAccessException {
        ToolList po = (ToolList) PVFactory.getInstance().getPO(billVO);
        deletePO(ToolList.class, po.getPk());
    }

    /**
     * Counts headers with this exact number and type. The base isExist helper turns that count
     * into the boolean.
     */
    public boolean isToolListExistent(BillPK pk) throws DBAccessException {
        String hql = "select count(*) from ToolList bm " + 
                     " where bm.pk.billNumber = :BILL " + 
                     " and bm.pk.billType = :BILLTYPE ";
        HashMap map = new HashMap();
        map.put("BILL", pk.getBillNumber());
        map.put("BILLTYPE", pk.getBillType());
        return isExist(hql, map);
    }

    /**
     * Looks up the list, standard and average price of one part in its inventory row. The three
     * values come back in that order, as indexes 0, 1 and 2.
     */
    private BigDecimal[] getListStdAvgCosts(final PartPK partPk) throws DBAccessException {
		final String hql = "select pt.listPrice, pt.standardCost, pt.averageCost " +
						   "from ToolInventory pt " +
						   " where pt.pk.partNumber = :PN " +
						   " and pt.pk.partType = :PT";
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				query.setParameter("PN", partPk.getPartNumber());
				query.setParameter("PT", partPk.getPartType());
				List list = query.list();
				// The zero defaults let callers multiply by the result without null checks when no
				// inventory row exists. A null column in a found row is also read as zero.
				BigDecimal[] result = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
				Iterator it = list.iterator();
				while(it.hasNext()) {
					Object[] objs = (Object[])it.next();
					// Uses the first row that has all three columns and ignores any further rows.
					// If no row qualifies, the zero defaults set above are returned.
					if(objs != null && objs.length == 3) {
						result[0] = objs[0] != null ? (BigDecimal)objs[0] : BigDecimal.ZERO;
						result[1] = objs[1] != null ? (BigDecimal)objs[1] : BigDecimal.ZERO;
						result[2] = objs[2] != null ? (BigDecimal)objs[2] : BigDecimal.ZERO;
						break;
					}
				}
				return result;
			}
		});
		return (BigDecimal[])obj;

    }

    /**
     * Builds vendor-price totals for one list as four values: the count of unpriced rows, then the
     * lowest, average and highest totals. Each item contributes its quantity times its cheapest,
     * mean and dearest vendor price.
     */
    private BigDecimal[] getVendorLowestAvgHighestCosts(final BillPK billPk) throws DBAccessException {
		BigDecimal[] costs = new BigDecimal[4];
		// The left join keeps items whose tool has no vendors, giving a null price that is counted
		// as missing. Ordering by item number puts all vendor rows of one item next to each other,
		// and the grouping loop below depends on that.
		final String hql =  "select bn.pk.billItemNumber, bn.partQuantity, pv.vendorPrice " + " from ToolListItem bn, Tool ps " + " left join ps.vendors pv " + " where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType " + " and bn.pk.billNumber = :BN " + " and bn.pk.billType = :BT " + " order by bn.pk.billItemNumber asc";
		Object obj = execute(new HibernateInvoker() {

			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				query.setParameter("BN", billPk.getBillNumber());
				query.setParameter("BT", billPk.getBillType());
				List list = query.list();
				List result = new ArrayList(4);
				double totalHigh = 0;
				double totalLow = 0;
				double totalAvg = 0;
				// Counts rows, not items. An item with two priced vendors and one unpriced vendor
				// adds 1 here and is still costed from the two priced rows.
				int missingItems = 0;
				String item = "";
				double prevItemQty = 0;
				double itemPrice = 0;
				int vendorNum = 1;
				double itemHigh = 0;
				double itemLow = 0;
				double itemSum = 0;
				Iterator it = list.iterator();
				// The loop carries state for the current item in item, prevItemQty, itemHigh,
				// itemLow, itemSum and vendorNum. It only adds that state to the totals when the
				// item number changes. Before the first priced row all of these are zero, so the
				// first flush adds nothing.
				while (it.hasNext()) {
					Object[] objs = (Object[]) it.next();
					String itemNumber = (String)objs[0];
					double itemQty = ((BigDecimal)objs[1]).doubleValue();
					itemPrice = 0;
					if (objs[2] != null)
						itemPrice = ((BigDecimal)objs[2]).doubleValue();
					// Null prices and prices of zero or below are skipped before grouping. Such
					// rows therefore never change the high, low or average of the item they belong
					// to.
					if (itemPrice <= 0.0D) {
						missingItems++;
						continue;
					}
					// Another vendor row for the same item, compared without regard to case. It
					// widens the price range, adds to the sum and raises the vendor count that
					// later divides the sum.
					if (itemNumber.equalsIgnoreCase(item)) {
						itemHigh = Math.max(itemHigh, itemPrice);
						itemLow = Math.min(itemLow, itemPrice);
						itemSum += itemPrice;
						vendorNum++;
						continue;
					}
					// A new item starts, so the previous item's totals are added first. Example:
					// item A with quantity 2 and prices 10 and 14 adds 28 to high, 20 to low and
					// 2*24/2 = 24 to average. A following item B with quantity 1 and price 5,
					// added after the loop, brings the totals to 33, 25 and 29.
					totalHigh += prevItemQty * itemHigh;
					totalLow += prevItemQty * itemLow;
					totalAvg += (prevItemQty * itemSum) / (double)vendorNum;
					vendorNum = 1;
					itemHigh = itemPrice;
					itemLow = itemPrice;
					itemSum = itemPrice;
					item = itemNumber;
					prevItemQty = itemQty;
				}
				// add the costs of the last priced item
				totalHigh += prevItemQty * itemHigh;
				totalLow += prevItemQty * itemLow;
				totalAvg += (prevItemQty * itemSum) / (double)vendorNum;
				// The list holds its values at fixed positions: index 0 is the missing count, then
				// low, average and high. The caller reads them back by the same indexes into a
				// four-element array.
				result.add(0, new BigDecimal(missingItems));
				result.add(1, new BigDecimal(totalLow));
				result.add(2, new BigDecimal(totalAvg));
				result.add(3, new BigDecimal(totalHigh));
				return result;
			}
		});
		List res = (List)obj;
		costs[0] = (BigDecimal)res.get(0);
		costs[1] = (BigDecimal)res.get(1);
		costs[2] = (BigDecimal)res.get(2);
		costs[3] = (BigDecimal)res.get(3);
		return costs;
    }

    /**
     * The list's own number and type are reused as a part key. This is because a tool list shares
     * its key with the Tool it builds, and the inventory prices of that Tool become the header's
     * costs.
     */
    public ToolListDetailCostWithToolInfoResult getToolListDetailCostWithPartInfoResult(BillPK billPk, String languageCode) throws DBAccessException {
        ToolListWithToolInfoResult billInfo = getToolListWithToolInfoByBillPk(billPk, languageCode);
        ToolListDetailCostWithToolInfoResult result = new ToolListDetailCostWithToolInfoResult(billInfo);
        BigDecimal[] costs = getListStdAvgCosts(new PartPK(billPk.getBillNumber(), billPk.getBillType()));
        result.setListPrice(costs[0]);
        result.setStandardCost(costs[1]);
        result.setAverageCost(costs[2]);
		return result;
    }

	/**
	 * Returns every item of the matching list or lists with tool details and per-item inventory
	 * prices. A blank language falls back to en_US, unlike the paged finders, which return null
	 * for a blank language.
	 */
	public List findToolListItemDetailCostWithToolInfoResults(BillPK billPk,String languageCode) throws DBAccessException 
	{
		
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		
		// The left join with the language condition keeps parts that have no translation; for
		// those, pd.description is null. The inner join on Tool drops items whose part has no Tool
		// row.
		String hql = "select item.pk.billNumber, " + " item.pk.billType, " + " item.pk.billItemNumber, " + " item.partQuantity, " + " ps.description, " + " ps.bill, " + " ps.wi, " + " ps.hold, " + " ps.drawing, " + " ps.partUnit, " + " ps.revision, " + " ps.pk.partNumber, " + " ps.pk.partType, " + " pd.description " + " from ToolListItem item, Tool ps " + " left join ps.multiLanguage pd " + " with pd.pk.languageCode = :CODE " + " where item.partNumber = ps.pk.partNumber " + " and item.partType  = ps.pk.partType ";
		final HashMap params = new HashMap();
		params.put("CODE", languageCode);
		if (billPk != null) {
			String billNumber = billPk.getBillNumber();
			String billType = billPk.getBillType();
			if (billNumber != null && billNumber != "") {
				// No wildcard is added to the bill number. It acts as an exact match unless the
				// value itself contains LIKE pattern characters.
				hql = hql + " and item.pk.billNumber like :BN ";
				params.put("BN", billNumber);
			}
			if (billType != null && billType != "") {
				hql = hql + " and item.pk.billType = :BT ";
				params.put("BT", billType);
			}
		}
		hql = hql + " order by item.pk.billItemNumber ASC ";
		final String hqlString = hql;
		// The page bounds are 0 and Integer.MAX_VALUE, so every row is fetched. Each row then
		// starts its own inventory-price query, so the number of queries grows with the number of
		// items.
		Object obj = execute(new HibernateInvoker() {

			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hqlString);
				setParameters(query, params);
				query.setFirstResult(0);
				query.setMaxResults(Integer.MAX_VALUE);
				List list = query.list();
				List result = new ArrayList();
				Iterator it = list.iterator();
				do {
					if (!it.hasNext())
						break;
					Object objs[] = (Object[])it.next();
					String billNumber = (String)objs[0];
					String billType = (String)objs[1];
					String billItemNumber = (String)objs[2];
					BigDecimal partQuantity = (BigDecimal)objs[3];
					String description = (String)objs[4];
					String bill = (String)objs[5];
					String wi = (String)objs[6];
					String hold = (String)objs[7];
					String drawing = (String)objs[8];
					String unit = (String)objs[9];
					String revision = (String)objs[10];
					String partNumber = (String)objs[11];
					String partType = (String)objs[12];
					String pdDescription = (String)objs[13];
					// A non-blank translated description replaces the base description. A blank
					// translation falls back to the base one.
					if (pdDescription != null && !pdDescription.trim().equals(""))
						description = pdDescription;
					BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
					PartPK partPk = new PartPK(partNumber, partType);
					ToolListItemWithToolInfoResult billItemWithToolInfoResult = new ToolListItemWithToolInfoResult();
					billItemWithToolInfoResult.setBillItemPk(billItemPk);
					billItemWithToolInfoResult.setPartQuantity(partQuantity);
					billItemWithToolInfoResult.setBill(bill);
					billItemWithToolInfoResult.setDescription(description);
					billItemWithToolInfoResult.setDrawing(drawing);
					billItemWithToolInfoResult.setHold(hold);
					billItemWithToolInfoResult.setPartUnit(unit);
					billItemWithToolInfoResult.setWi(wi);
					billItemWithToolInfoResult.setRevision(revision);
					billItemWithToolInfoResult.setPartPk(partPk);
					BigDecimal costs[] = new BigDecimal[3];
					try {
						costs = getListStdAvgCosts(partPk);
					}
					catch (DBAccessException ex) {
						// invoke may only throw HibernateException, so a database error from the
						// nested price lookup is wrapped to pass out through execute.
						throw new HibernateException(ex);
					}
					ToolListItemDetailCostWithToolInfoResult item = new ToolListItemDetailCostWithToolInfoResult(billItemWithToolInfoResult);
					item.setListPrice(costs[0]);
					item.setStandardCost(costs[1]);
					item.setAverageCost(costs[2]);
					result.add(item);
				} while (true);
				return result;
			}

		});
		return (List)obj;
	}

    /**
     * Builds the full cost report. It gets the header with its own prices, then the priced items,
     * and sums quantity times price for the list, standard and average costs. The vendor range
     * comes from the separate vendor pass.
     */
    public ToolListDetailCostResult getToolListDetailCostResult(BillPK billPk, String languageCode) throws DBAccessException {
		ToolListDetailCostResult result = new ToolListDetailCostResult();
		ToolListDetailCostWithToolInfoResult billInfo = getToolListDetailCostWithPartInfoResult(billPk, languageCode);
		List items = findToolListItemDetailCostWithToolInfoResults(billPk, languageCode);
		Iterator it = items.iterator();
		BigDecimal totalListCost = BigDecimal.ZERO;
		BigDecimal totalStdCost = BigDecimal.ZERO;
		BigDecimal totalAvgCost = BigDecimal.ZERO;
		do {
			if (!it.hasNext())
				break;
			ToolListItemDetailCostWithToolInfoResult item = (ToolListItemDetailCostWithToolInfoResult)it.next();
			// Because the price lookup returns zero for missing inventory, an item without an
			// inventory row adds nothing to the totals. It does not stop the sum.
			totalListCost = totalListCost.add(item.getPartQuantity().multiply(item.getListPrice()));
			totalStdCost = totalStdCost.add(item.getPartQuantity().multiply(item.getStandardCost()));
			totalAvgCost = totalAvgCost.add(item.getPartQuantity().multiply(item.getAverageCost()));
		} while (true);
		BigDecimal costs[] = getVendorLowestAvgHighestCosts(billPk);
		// Index 0 was built from an int, so its string form is a plain integer. For example, new
		// BigDecimal(3) gives "3", which parses back to 3.
		Integer missingItem = new Integer(costs[0].toString());
		BigDecimal vendorLowestCost = costs[1];
		BigDecimal vendorAvgCost = costs[2];
		BigDecimal vendorHighestCost = costs[3];
		result.setToolListInfo(billInfo);
		// Copying into a HashSet drops the item-number order of the query result.
		result.setToolListItems(new HashSet(items));
		result.setListCost(totalListCost);
		result.setStandardCost(totalStdCost);
		result.setAverageCost(totalAvgCost);
		result.setMissingItems(missingItem);
		result.setVendorLowestCost(vendorLowestCost);
		result.setVendorAverageCost(vendorAvgCost);
		result.setVendorHighestCost(vendorHighestCost);
		return result;
    }

    public double findToolListCost() throws DBAccessException {
        return 0.0D;
    }

    /**
     * Returns the mapped value object. The next method returns the raw persistent ToolList
     * instead, whose items the pick list walks.
     */
    public ToolListVO getToolListByPk(BillPK billPk) throws DBAccessException {
        return (ToolListVO) findByPk(ToolList.class, billPk);
    }

    public ToolList getToolListPoByPk(BillPK billPk) throws DBAccessException {
        return (ToolList) findPoByPk(ToolList.class, billPk);
    }

    /**
     * Passing null filters means all lists that have a matching Tool row, paged by the given index
     * and length.
     */
    public Collection findAllToolListsWithToolInfo(String languageCode, int firstIndex, int maxLength) throws DBAccessException {
        return findToolListsWithToolInfo(null, null, languageCode, firstIndex, maxLength);
    }

    /**
     * Counts with the same joins and null filters as findAllToolListsWithToolInfo, so the total
     * matches the pages that method returns.
     */
    public int getAllToolListsWithToolInfoCount() throws DBAccessException {
        return getToolListsWithToolInfoCount(null, null);

    }

    /**
     * Returns null when no language code is given, not an empty list. Callers such as
     * getToolListWithToolInfoByBillPk rely on that null to report no result.
     */
    private List findToolListsWithToolInfo(String bnRegex, String billType, String languageCode, int firstIndex, int maxLength) throws DBAccessException {
        if (languageCode == null || languageCode.trim().equals("")) {
            return null;
        }
        // Only lists whose key matches a Tool row appear, because the header carries no
        // description of its own. Its descriptive fields come from that Tool.
        String hql = "select bm.pk.billNumber, " + " bm.pk.billType, " + " bm.lastChangeUser, " + " bm.lastChangeDate, " + " ps.revision, " + " ps.drawing, " + " ps.hold, " + " ps.wi, " + " ps.description, " + " ps.partUnit, " + " pd.description " + " from ToolList bm, Tool ps " + " left join ps.multiLanguage pd " + " with pd.pk.languageCode = :CODE " + " where bm.pk.billNumber = ps.pk.partNumber " + " and bm.pk.billType = ps.pk.partType ";
        final HashMap params = new HashMap();
        params.put("CODE", languageCode);
        if (bnRegex != null && !bnRegex.trim().equals("")) {
            hql += " and bm.pk.billNumber like :BN ";
            // A trailing % is appended, so the number is matched as a prefix. Example: "AB"
            // matches both AB and AB12.
            params.put("BN", bnRegex + "%");
        }
        if (billType != null && !billType.trim().equals("")) {
            hql += " and bm.pk.billType = :BT ";
            params.put("BT", billType);
        }
        hql += " order by bm.pk.billNumber asc";
        
        final String hqlString = hql;

        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query query = session.createQuery(hqlString);
                setParameters(query, params);
                // Paging is applied after sorting by bill number, so each window of firstIndex and
                // maxLength is stable between calls.
                query.setFirstResult(firstIndex);
                query.setMaxResults(maxLength);
                List list = query.list();
                List result = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object[] objs = (Object[]) it.next();
                    String billNumber = (String) objs[0];
                    String billType = (String) objs[1];
                    String lastChangeUser = (String) objs[2];
                    Date lastChangeDate = (Date) objs[3];
                    String revision = (String) objs[4];
                    String drawing = (String) objs[5];
                    String hold = (String) objs[6];
                    String wi = (String) objs[7];
                    String description = (String) objs[8];
                    String unit = (String) objs[9];
                    String pdDescription = (String) objs[10];
                    if (pdDescription != null && !pdDescription.trim().equals("")) {
                        description = pdDescription;
                    }
                    BillPK billPk = new BillPK(billNumber, billType);
                    ToolListWithToolInfoResult infoVO = new ToolListWithToolInfoResult();
                    // The part key is built from the bill key because the Tool that was joined has
                    // the same number and type.
                    infoVO.setPartPk(new PartPK(billNumber, billType));
                    infoVO.setRevision(revision);
                    infoVO.setDrawing(drawing);
                    infoVO.setHold(hold);
                    infoVO.setWi(wi);
                    infoVO.setDescription(description);
                    infoVO.setPartUnit(unit);
                    infoVO.setBillPk(billPk);
                    infoVO.setLastChangeDate(lastChangeDate);
                    infoVO.setLastChangeUser(lastChangeUser);

                    result.add(infoVO);
                }
                return result;
            }
        });
        return (List) obj;
    }

    /**
     * Applies the same prefix and type filters and the same Tool join as
     * findToolListsWithToolInfo. The count therefore agrees with the rows that method pages
     * through.
     */
    private int getToolListsWithToolInfoCount(String bnRegex, String billType) throws DBAccessException {
        String hql = "select count(*) " + " from ToolList bm, Tool ps " + " where bm.pk.billNumber = ps.pk.partNumber " + " and bm.pk.billType = ps.pk.partType ";
        HashMap map = new HashMap();
        if (bnRegex != null && !bnRegex.trim().equals("")) {
            hql += " and bm.pk.billNumber like :BN ";
            map.put("BN", bnRegex+"%");
        }
        if (billType != null && !billType.trim().equals("")) {
            hql += " and bm.pk.billType = :BT ";
            map.put("BT", billType);
        }
        return getCount(hql, map);
    }
    
    public List findToolListswithToolInfoByBillNumberLike(String bnRegex, String billType, String languageCode, int firstIndex, int maxLength) throws DBAccessException {
        return findToolListsWithToolInfo(bnRegex, billType, languageCode, firstIndex, maxLength);
    }

    public int getToolListsCountByBillNumberLike(String bnRegex, String billType) throws DBAccessException {
        return getToolListsWithToolInfoCount(bnRegex, billType);
    }

    /**
     * Reuses the prefix finder with a page of one. The result is the first list, in number order,
     * whose number starts with the given one. Example: asking for AB when AB and AB1 both exist
     * returns AB, which sorts first.
     */
    public ToolListWithToolInfoResult getToolListWithToolInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        List billWithToolInfoList = findToolListsWithToolInfo(billPk.getBillNumber(), billPk.getBillType(), languageCode, 0, 1);
        if (billWithToolInfoList == null || billWithToolInfoList.size() == 0) {
            return null;
        }
        else {
            return (ToolListWithToolInfoResult) billWithToolInfoList.iterator().next();
        }
    }    

    /**
     * Unlike addToolList, the stored object is not returned to the caller.
     */
    public void addToolListItem(ToolListItemVO itemVO) throws DBAccessException {
        ToolListItem po = (ToolListItem) PVFactory.getInstance().getPO(itemVO);
        add(po, po.getPk());
    }
    
    public void updateToolListItem(ToolListItemVO itemVO) throws DBAccessException {
        ToolListItem po = (ToolListItem) PVFactory.getInstance().getPO(itemVO);
        update(po);
    }

    /**
     * Bulk HQL delete of every item under one bill key. No persistent objects are loaded first.
     */
    public void deleteToolListItems(BillPK pk) throws DBAccessException {
        String hql = "delete from ToolListItem where bn = :BN and ba = :BT";
        HashMap map = new HashMap();
        map.put("BN", pk.getBillNumber());
        map.put("BT", pk.getBillType());
        delete(hql, map);
    }
    
    public void deleteToolListItem(ToolListItemVO itemVO) throws DBAccessException {
        ToolListItem po = (ToolListItem) PVFactory.getInstance().getPO(itemVO);
        delete(po);
    }

    /**
     * Moves an item under another list by rebuilding its key from that list's number and type. The
     * item number is kept, and the item is then written back through updateToolListItem.
     */
    public void setParentToolList(ToolListVO billVO, ToolListItemVO itemVO) throws DBAccessException {
        itemVO.setPk(new BillItemPK(billVO.getPk().getBillNumber(), billVO.getPk().getBillType(), itemVO.getPk().getBillItemNumber()));
        updateToolListItem(itemVO);
    }

    /**
     * The parent key is taken from the first two parts of the item's own three-part key.
     */
    public ToolListVO getParentToolList(ToolListItemVO itemVO) throws DBAccessException {
        BillPK billPk = new BillPK(itemVO.getPk().getBillNumber(), itemVO.getPk().getBillType());
        return (ToolListVO) findByPk(ToolList.class, billPk);
    }

    public int getToolListItemCount(BillPK billPk) throws DBAccessException {
        String hql = "select count(*) from ToolListItem as item where item.pk.billNumber = :BN " + " and item.pk.billType = :BT ";
        HashMap map = new HashMap();
        map.put("BN", billPk.getBillNumber());
        map.put("BT", billPk.getBillType());
        return getCount(hql, map);
    }

    /**
     * Runs an entity HQL query and turns each ToolListItem into a VO through PVFactory. The result
     * list is declared final outside the callback so invoke can fill it and return it.
     */
    private List findToolListItems(final String hql, final HashMap params) throws DBAccessException {
        final List result = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query query = session.createQuery(hql);
                setParameters(query, params);
                List list = query.list();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ToolListItem itemPO = (ToolListItem) it.next();
                    result.add(PVFactory.getInstance().getVO(itemPO));
                }
                return result;
            }
        });
        return (List) obj;
    }

    public ToolListItemVO getToolListItems(BillItemPK itemPK) throws DBAccessException {
        return (ToolListItemVO) findByPk(ToolListItem.class, itemPK);
    }
    
    /**
     * Looks up the item of one list that uses a given part, matched by the part number and type
     * stored on the item.
     */
    public ToolListItemVO getToolListItem(BillPK pk, PartPK partPk) throws DBAccessException {
        final String hql = "from ToolListItem " +
                           "where pk.billNumber = :BN " +
                           "and pk.billType = :BT " +
                           "and partNumber = :PN " +
                           "and partType = :PT"; 
        final HashMap params = new HashMap();
        params.put("BN", pk.getBillNumber());
        params.put("BT", pk.getBillType());
        params.put("PN", partPk.getPartNumber());
        params.put("PT", partPk.getPartType());
        
    	Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws DBAccessException,
					HibernateException {
				// Limiting the query to one row means uniqueResult gets at most one row when
				// several items of the list use the same part. It therefore does not fail on
				// duplicates, and the first row is used.
				Query query = session.createQuery(hql).setFirstResult(0)
						.setMaxResults(1);
				setParameters(query, params);
				return PVFactory.getInstance().getVO(
						(ToolListItem) query.uniqueResult());
			}
		});
    	
        return (ToolListItemVO) obj;
    }

    /**
     * Returns all items of one list as VOs, without tool details and in no set order.
     */
    public List findToolListItemsByBillPk(BillPK billPk) throws DBAccessException {
        String hql = "from ToolListItem where pk.billNumber = :BN " + "and pk.billType = :BT";
        HashMap params = new HashMap();
        params.put("BN", billPk.getBillNumber());
        params.put("BT", billPk.getBillType());
        return findToolListItems(hql, params);
    }

    /**
     * The full-range form: it starts at index 0 and takes up to Integer.MAX_VALUE rows.
     */
    public List findToolListItemWithToolInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        return findToolListItemWithToolInfoByBillPk(billPk, languageCode, 0, Integer.MAX_VALUE);
    }

    /**
     * Finds every list item that uses the given tool as its part. Returns null if the tool's basic
     * info cannot be found, so an unknown tool gives no result instead of an empty one.
     */
    public ToolWhereUsedResult findToolWhereIsUsed(PartPK pk) throws DBAccessException {
        ToolBasicInfo toolBasicInfo = new ToolDao(getBB2Account()).getToolBasicInfo(pk);
        if(toolBasicInfo == null) return null;
        ToolWhereUsedResult whereUsedResult = new ToolWhereUsedResult();
        // The Tool is joined on the item's bill key, not its part key. The description, bill, wi,
        // hold, drawing and on-hand values therefore belong to the parent tool that uses this
        // part. The left join on inventory leaves on-hand null when that tool has no inventory
        // row.
        String hql = "select item.pk.billNumber, " +
                     " item.pk.billType, " +
                     " item.pk.billItemNumber, " +
                     " item.partQuantity, " +
                     " ps.description, " +
                     " ps.bill, " +
                     " ps.wi, " +
                     " ps.hold, " +
                     " ps.drawing, " +
                     " pt.onhand, " +
                     " pt.onDemandQty, " +
                     " pt.workInProcessQty " +
                     " from ToolListItem item, Tool ps " +
                     " left join ps.partInventory pt" +
                     " where item.pk.billNumber = ps.pk.partNumber " +
                     " and item.pk.billType  = ps.pk.partType " +
                     " and item.partNumber = :PN " +
                     " and item.partType = :PT " +
                     " order by item.pk.billNumber ASC ";
        final HashMap params = new HashMap();
        params.put("PN", pk.getPartNumber());
        params.put("PT", pk.getPartType());

        final String hqlString = hql;

        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query query = session.createQuery(hqlString);
                setParameters(query, params);
                List list = query.list();
                List result = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object[] objs = (Object[]) it.next();
                    String billNumber = (String)objs[0];
                    String billType = (String)objs[1];
                    String billItemNumber = (String)objs[2];
                    BigDecimal partQuantity = (BigDecimal)objs[3];
                    String description = (String)objs[4];
                    String bill = (String)objs[5];
                    String wi = (String)objs[6];
                    String hold = (String)objs[7];
                    String drawing = (String)objs[8];
                    BigDecimal onhand = (BigDecimal)objs[9];
                    
                    BillItemPK pk = new BillItemPK(billNumber, billType, billItemNumber);
                    ToolWhereUsedItemResult itemVO = new ToolWhereUsedItemResult();
                    itemVO.setPk(pk);
                    itemVO.setPartQuantity(partQuantity);
                    itemVO.setBill(bill);
                    itemVO.setDescription(description);
                    itemVO.setDrawing(drawing);
                    itemVO.setHold(hold);
                    itemVO.setOnhand(onhand);
                    itemVO.setWi(wi);
                    result.add(itemVO);
                }
                return result;
            }
        });
        // The basic info describes the tool that was searched for. The item list describes the
        // lists that use it.
        whereUsedResult.setToolBasicInfo(toolBasicInfo);
        whereUsedResult.setToolWhereUsedItemResult((List)obj);
        return whereUsedResult;
    }
    
    /**
     * This function finds a list of bill items with tool info based on the given bill information
     * @param billNumber String     - the tool list number provided
     * @param billType String       - the tool list type provided
     * @param billItemNumber String - the tool list item number provided
     * @param languageCode String   - the language code provided
     */
    private List findToolListItemWithToolInfo(String billNumber, String billType, String billItemNumber, String languageCode , int firstIndex, int maxLength)throws DBAccessException {
        // Returns null for a blank language but an empty list when nothing matches. Callers must
        // handle both cases.
        if(languageCode==null||languageCode.trim().equals(""))
           return null;
        String hql = "select item.pk.billNumber, " +
                     " item.pk.billType, " +
                     " item.pk.billItemNumber, " +
                     " item.partQuantity, " +
                     " ps.description, " +
                     " ps.bill, " +
                     " ps.wi, " +
                     " ps.hold, " +
                     " ps.drawing, " +
                     " ps.partUnit, " +
                     " ps.revision, " +
                     " ps.pk.partNumber, " +
                     " ps.pk.partType, " +
                     " pd.description " +
                     " from ToolListItem item, Tool ps " +
                     " left join ps.multiLanguage pd " +
                     " with pd.pk.languageCode = :CODE " +
                     " where " +
                     " item.partNumber = ps.pk.partNumber " +
                     " and item.partType  = ps.pk.partType ";
        HashMap map = new HashMap();
        map.put("CODE", languageCode);
        // The number filter is a LIKE with no wildcard added. The item number, when given, is an
        // exact match, so with all three parts given the query targets one item.
        if(billNumber != null && billNumber != "")
        {
            hql += " and item.pk.billNumber like :BN ";
            map.put("BN", billNumber);
        }
        if(billType != null && billType != "")
        {
            hql += " and item.pk.billType = :BT ";
            map.put("BT", billType);
        }
        if(billItemNumber != null && billItemNumber != "")
        {
            hql += " and item.pk.billItemNumber = :BI ";
            map.put("BI", billItemNumber);
        }
        hql += " order by item.pk.billItemNumber ASC ";
        List result = new ArrayList();
        // Paging here is done by the base query helper, not by a Hibernate callback as in the
        // other finders.
        List poList = query(hql, map, firstIndex, maxLength);
        if(poList != null && poList.size()>0)
        {
            Iterator iter = poList.iterator();
            while(iter.hasNext())
            {
                Object[] objs = (Object[])iter.next();
                String bnNumber = (String)objs[0];
                String bnType = (String)objs[1];
                String bnItemNumber = (String)objs[2];
                BigDecimal partQuantity = (BigDecimal)objs[3];
                String description = (String)objs[4];
                String bill = (String)objs[5];
                String wi = (String)objs[6];
                String hold = (String)objs[7];
                String drawing = (String)objs[8];
                String unit = (String)objs[9];
                String revision = (String)objs[10];
                String partNumber = (String)objs[11];
                String partType = (String)objs[12];
                String pdDescription = (String)objs[13];
                if(pdDescription != null && !pdDescription.trim().equals(""))
                {
                    description = pdDescription;
                }
                
                BillItemPK billItemPk = new BillItemPK(bnNumber, bnType, bnItemNumber);
                PartPK partPk = new PartPK(partNumber, partType);

                ToolListItemWithToolInfoResult toolListItemWithToolInfoResult = new ToolListItemWithToolInfoResult();
                toolListItemWithToolInfoResult.setBillItemPk(billItemPk);
                toolListItemWithToolInfoResult.setPartQuantity(partQuantity);
                toolListItemWithToolInfoResult.setBill(bill);
                toolListItemWithToolInfoResult.setDescription(description);
                toolListItemWithToolInfoResult.setDrawing(drawing);
                toolListItemWithToolInfoResult.setHold(hold);
                toolListItemWithToolInfoResult.setPartUnit(unit);
                toolListItemWithToolInfoResult.setWi(wi);
                toolListItemWithToolInfoResult.setRevision(revision);
                toolListItemWithToolInfoResult.setPartPk(partPk);

                result.add(toolListItemWithToolInfoResult);
            }
        }
        return result;
    }
    
    /**
     * Passes the full item key with a page of one, so the list holds at most one row and its first
     * entry is returned.
     */
    public ToolListItemWithToolInfoResult getToolListItemWithToolInfoByBillItemPk(BillItemPK billItemPk, String languageCode) throws DBAccessException {
        List billItemList = findToolListItemWithToolInfo(billItemPk.getBillNumber(), billItemPk.getBillType(), billItemPk.getBillItemNumber(), languageCode, 0, 1);
        return (ToolListItemWithToolInfoResult)billItemList.iterator().next();
    }
    
    /**
     * Builds an item result from the Tool record and the given key and quantity, without reading
     * any stored item. This lets a result be shown before the item is saved. Returns null when the
     * tool does not exist.
     */
    public ToolListItemWithToolInfoResult initToolListItemWithToolInfo(PartPK partPk,
    																   BillItemPK pk,
    																   BigDecimal qty) throws DBAccessException{
    	ToolVO vo = new ToolDao(getBB2Account()).getToolByPk(partPk);
    	if(vo == null) return null;
    	ToolListItemWithToolInfoResult result = new ToolListItemWithToolInfoResult();
    	result.setBillItemPk(pk);
    	result.setBill(vo.getBill());
    	result.setDescription(vo.getDescription());
    	result.setDrawing(vo.getDrawing());
    	result.setHold(vo.getHold());
    	result.setPartPk(partPk);
    	result.setPartQuantity(qty);
    	result.setPartUnit(vo.getPartUnit());
    	result.setRevision(vo.getRevision());
    	return result;
	}
    

    /**
     * The item number is null, so all items of the list are returned in the requested page.
     */
    public List findToolListItemWithToolInfoByBillPk (BillPK billPk, String languageCode, int firstIndex, int maxLength) throws DBAccessException {
        return findToolListItemWithToolInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode, firstIndex, maxLength);
    }

    /**
     * Builds a sales BOM view in two steps. The header comes from the Tool that shares the list's
     * key; if it is missing, the method returns null. The items come from each item's part Tool.
     * Every header and item is tagged with the TOOL ROOM source.
     */
    public SalesBomResult getSalesBomResult(BillPK billPk) throws DBAccessException {
        String hql = "select ps.pk.partNumber, ps.pk.partType, ps.saleable, ps.description, ps.revision, ps.hold, ps.partUnit, ps.drawing " +
                     "from Tool ps, ToolList bom " +
                     " where bom.pk.billNumber=ps.pk.partNumber and bom.pk.billType=ps.pk.partType " + 
                     " and bom.pk.billNumber = :BN and bom.pk.billType = :BT";
        HashMap map = new HashMap();
        map.put("BN", billPk.getBillNumber());
        map.put("BT", billPk.getBillType());
        List list = query(hql, map);
        if(list != null && list.size() > 0) {
            Object[] items = (Object[])list.get(0);
            String billNumber = (String)items[0];
            String billType = (String)items[1];
            String saleable = (String)items[2];
            String desc = (String)items[3];
            String rev = (String)items[4];
            String hold = (String)items[5];
            String unit = (String)items[6];
            String drawing = (String)items[7];
            SalesBomResult result = new SalesBomResult();
            result.setBillPartFrom("TOOL ROOM");
            result.setBillPk(new BillPK(billNumber, billType));
            result.setDescription(desc);
            result.setDrawing(drawing);
            result.setHold(hold);
            result.setRevision(rev);
            result.setSaleable(saleable);
            result.setUnit(unit);
            
            // The item query joins the item's part key to Tool. The inner join drops items whose
            // part has no Tool row.
            HashMap map2 = new HashMap();
            String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.bc, bn.partQuantity, ps.saleable, ps.description, " +
                          " ps.revision, ps.hold, ps.partUnit, ps.drawing, ps.bill " +
                          " from Tool ps, ToolListItem bn " +
                          " where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType " + 
                          " and bn.pk.billNumber = :BN and bn.pk.billType = :BT " +
                          " order by bn.pk.billItemNumber ASC";
            map2.put("BN", billPk.getBillNumber());
            map2.put("BT", billPk.getBillType());

            List list2 = query(hql2, map2);
            // Items are set only when rows exist. A list with no items keeps whatever default the
            // result object has for its items.
            if(list2 != null && list2.size() > 0) {
                Set itemResults = new HashSet();
                Iterator it = list2.iterator();
                while(it.hasNext()) {
                    Object[] items2 = (Object[])it.next();
                    String billItemNumber = (String)items2[0];
                    String partNumber = (String)items2[1];
                    String partType = (String)items2[2];
                    String bc = (String)items2[3];
                    BigDecimal qty = (BigDecimal)items2[4];
                    String sale = (String)items2[5];
                    String description = (String)items2[6];
                    String revision = (String)items2[7];
                    String hold1 = (String)items2[8];
                    String unit1 = (String)items2[9];
                    String drawing1 = (String)items2[10];
                    String bill1 = (String)items2[11];

                    // The item key uses the number and type read from the header row, which equal
                    // the requested key through the join.
                    BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
                    PartPK partPk = new PartPK(partNumber, partType);
                    SalesBomItemResult itemResult = new SalesBomItemResult();
                    itemResult.setBill(bill1);
                    itemResult.setBillItemPk(billItemPk);
                    itemResult.setBillPartFrom("TOOL ROOM");
                    itemResult.setDescription(description);
                    itemResult.setDrawing(drawing1);
                    itemResult.setHold(hold1);
                    itemResult.setPartFrom("TOOL ROOM");
                    itemResult.setPartPk(partPk);
                    itemResult.setQuantity(qty);
                    // The item's bc column is passed through as the removed-item marker.
                    itemResult.setRemovedItem(bc);
                    itemResult.setRevision(revision);
                    itemResult.setSaleable(sale);
                    itemResult.setUnit(unit1);
                    itemResults.add(itemResult);
                }
                result.setItems(itemResults);
            }
            return result;
        }
        else return null;
    }    

    /**
     * Builds the sales part-list view in the same way as getSalesBomResult. It returns null when
     * the list's Tool header is missing, and carries fewer descriptive fields.
     */
    public SalesPartListResult getSalesPartListResult(BillPK billPk) throws DBAccessException {
        String hql = "select ps.pk.partNumber, ps.pk.partType, ps.description, ps.revision, ps.partUnit " + 
                     "from Tool ps, ToolList bom " + 
                     " where bom.pk.billNumber=ps.pk.partNumber and bom.pk.billType=ps.pk.partType " + 
                     " and bom.pk.billNumber = :BN and bom.pk.billType = :BT ";
        HashMap map = new HashMap();
        map.put("BN", billPk.getBillNumber());
        map.put("BT", billPk.getBillType());

        List list = query(hql, map);
        if(list != null && list.size()>0) {
            Object[] items = (Object[])list.get(0);
            String billNumber = (String) items[0];
            String billType = (String) items[1];
            String desc = (String)items[2];
            String rev = (String) items[3];
            String unit = (String) items[4];
            SalesPartListResult result = new SalesPartListResult();
            result.setBillPartFrom("TOOL ROOM");
            result.setBillPk(new BillPK(billNumber, billType));
            result.setDescription(desc);
            result.setRevision(rev);
            result.setUnit(unit);

            // Only items whose part has a non-empty saleable value are included. Unlike the BOM
            // view, the part list therefore shows saleable parts only.
            String hql2 = "select bn.pk.billItemNumber, bn.partNumber, bn.partType, bn.partQuantity, ps.description, " + 
                          " ps.revision, ps.partUnit " +
                          " from Tool ps, ToolListItem bn " +
                          " where bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType" +
                          " and ps.saleable!='' " +
                          " and bn.pk.billNumber = :BN and bn.pk.billType = :BT " +
                          " order by bn.pk.billItemNumber ASC";
            HashMap map2 = new HashMap();
            map2.put("BN", billPk.getBillNumber());
            map2.put("BT", billPk.getBillType());
            List list2 = queryWithOutOrderBy(hql2, map2);
            if(list2 != null && list2.size()>0) {
                // A HashSet keeps no item order, so the order by in the query does not reach the
                // caller.
                Set itemResults = new HashSet();
                Iterator it = list2.iterator();
                while(it.hasNext()) {
                    Object[] items2 = (Object[])it.next();
                    String billItemNumber = (String) items2[0];
                    String partNumber = (String) items2[1];
                    String partType = (String) items2[2];
                    BigDecimal qty = (BigDecimal) items2[3];
                    String description = (String)items2[4];
                    String revision = (String) items2[5];
                    String unit1 = (String) items2[6];

                    BillItemPK billItemPk = new BillItemPK(billNumber, billType, billItemNumber);
                    PartPK partPk = new PartPK(partNumber, partType);
                    SalesPartListItemResult itemResult = new SalesPartListItemResult();
                    itemResult.setBillItemPk(billItemPk);
                    itemResult.setBillPartFrom("TOOL ROOM");
                    itemResult.setDescription(description);
                    itemResult.setPartFrom("TOOL ROOM");
                    itemResult.setPartPk(partPk);
                    itemResult.setQuantity(qty);
                    itemResult.setRevision(revision);
                    itemResult.setUnit(unit1);
                    itemResults.add(itemResult);
                }
                result.setItems(itemResults);
            }
            return result;
        }
        else return null;
    }
    
    /**
     * Get Tool Pick List of the given Tool List
     * @param pk BillPK 			the BillPK to find the tool list
     * @param qty BigDecimal 		the quantity of the given tool list for the pick list
     * @return BomPickListResult	a DT contains the info of the tool pick list of the given tool list
     * @throws DBAccessException	a BB2 DB exception
     */
    public BomPickListResult getToolPickList(BillPK pk, BigDecimal qty) throws DBAccessException{
    	// Returns null when the key or its number is missing, and again below when no list is
    	// found.
    	if(pk == null || pk.getBillNumber() == null) return null;
    	// Trims and upper-cases the number and type in place on the caller's key object. The
    	// caller's BillPK changes, and the same key is stored on the result.
    	pk.setBillNumber(pk.getBillNumber().trim().toUpperCase());
    	pk.setBillType(pk.getBillType().trim().toUpperCase());
    	ToolList bill = getToolListPoByPk(pk);
    	if(bill == null) return null;
    	final ToolDao partDao = new ToolDao(getBB2Account());
    	PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
    	// A missing translated description becomes an empty string for the header. Items instead
    	// fall back to the Tool's own description.
    	String description = partDao.getCirtainPartDescription(partPk, getLanguage());
    	description = (description == null ?"":description); 
    	BomPickListResult result = new BomPickListResult();
    	result.setBillPk(pk);
    	result.setPartFrom("TOOL ROOM");
    	result.setQuantity(qty);
    	result.setDescription(description);
    	// Walks the items attached to the loaded persistent list. The LinkedHashSet keeps the
    	// order in which that collection returns them.
    	Iterator it = bill.getItems().iterator();
    	LinkedHashSet items = new LinkedHashSet();
    	final WareHouseInventoryDao wareDao = new WareHouseInventoryDao(getBB2Account());
    	while(it.hasNext())
    	{
    		ToolListItem item = (ToolListItem)it.next();
    		PartPK partPk2 = new PartPK(item.getPartNumber(), item.getPartType());
    		BomPickListItemResult itemResult = new BomPickListItemResult();
    		itemResult.setBillItemPk(item.getPk());
    		// Scales the per-list quantity by the number of lists requested. Example: 3 per list
    		// times 4 lists requests 12.
    		itemResult.setQtyRequested(item.getPartQuantity().multiply(qty));
    		itemResult.setPartFrom("TOOL ROOM");
    		itemResult.setPartPk(partPk2);
    		// If the part has no Tool row, the item keeps only its key, quantity, source and part
    		// key. The descriptive, location and on-hand fields are left unset.
    		Tool part = new ToolDao(getBB2Account()).getToolPoByPk(partPk2);
    		if(part != null)
    		{
    			itemResult.setBom(part.getBill());
    			itemResult.setDwg(part.getDrawing());
    			String desc = partDao.getCirtainPartDescription(partPk2, getLanguage());
    			if(desc == null || desc.trim().equals(""))
    			{
    				desc = part.getDescription();
    			}
    			itemResult.setDescription(desc);
    			itemResult.setRevision(part.getRevision());
    			ToolInventory pt = part.getPartInventory();
    			// Locations are looked up in the warehouse inventory with the part tagged by its
    			// TOOL ROOM source.
    			itemResult.setLocation(wareDao.getAllLocation(new BB2Part(partPk2, itemResult.getPartFrom())));
    			// On-hand is set only when the tool has an inventory record.
    			if(pt != null) itemResult.setOnhand(pt.getOnhand());
    		}
    		items.add(itemResult);
    	}
    	result.setItems(items);
    	return result;
    }
}
