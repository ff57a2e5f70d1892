package bb.access.dao;
import bb.access.po.GateCard;
import bb.access.po.PVFactory;
import bb.access.po.PartReceived;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderIssuingItemResult;
import bb.common.DisassembleWorkOrderIssuingResult;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.GateCardVO;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.SalesOrder12MonthMarginResult;
import bb.common.ToolInventoryVO;
import bb.common.WorkOrderItemIssuedTotalResult;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shipping部分的数据实体DAO，完成几个数据实体间的组合操作。
 */
public class WareHouseShippingDao extends BaseDao
{
	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());

    /**
     * 查询sales orders 12个月毛利统计
     * @param firstIndex 第一个row的index，0 started.
     * @param maxLength 最大查询结果条数
     * @return 查询结果List
     * @throws DBAccessException
     */
    public List findSalesOrder12MonthMarginResults(int firstIndex, int maxLength) throws DBAccessException
    {
        // The window runs from the same moment one year back up to now. Both bounds are
        // java.sql.Date, so the between filter includes shipments dated on either boundary day.
        java.sql.Date tDate = new java.sql.Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(tDate);
        cal.add(Calendar.YEAR, -1);
        java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
        String sql = "select sois.pn, sois.pa, sois.pn_from, "
                + " max(sois.description) as descript, "
                + " sum(sois.qty_ship) as totalship, "
                + " sum(sois.ar_net/so.exchange) as invtotal, "
                + " sum(sois.qty_ship*sois.avg_cost) as cost, "
                + " sum(sois.ar_net/so.exchange) - sum(sois.qty_ship*sois.avg_cost) as margin, "
                + " (sum(sois.ar_net/so.exchange) - sum(sois.qty_ship*sois.avg_cost))/sum(sois.ar_net/so.exchange) as marginpct "
                + " from sois, so as so, sos "
                + " where sois.sn = sos.sn "
                + " and sos.so = so.so "
                + " and sos.currency = so.currency "
                + " and sois.qty_ship > 0 "
                + " and sois.list_price > 0 "
                + " and sois.pn != 'NA' "
                + " and sois.date_shipped between :FDATE and :TDATE "
                + " group by sois.pn, sois.pa, sois.pn_from order by sois.pn";
        HashMap map = new HashMap();
        map.put("FDATE", fDate);
        map.put("TDATE", tDate);
        List list = nativeSqlQuery(sql, map, firstIndex, maxLength);
        // Returns null, not an empty list, when nothing shipped in the window. Callers have to
        // handle null.
        if (list != null && list.size() != 0)
        {
            // The company currency is read once for the page and stamped on every row, since all
            // amounts have already been converted with the order exchange rate.
            String currency = new CompanySettingsDao(getBB2Account()).getCompanySettings().getCurrency();
            List results = new ArrayList();
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] items = (Object[]) iter.next();
                String pn = "";
                // A null part type falls back to "P/A", while the other text columns fall back to
                // an empty string.
                String pa = "P/A";
                String pf = "";
                String ed = "";
                BigDecimal qty = BigDecimal.ZERO;
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal cost = BigDecimal.ZERO;
                BigDecimal margin = BigDecimal.ZERO;
                BigDecimal pctMargin = BigDecimal.ZERO;
                if (items[0] != null)
                {
                    pn = new String(items[0].toString());
                }
                if (items[1] != null)
                {
                    pa = new String(items[1].toString());
                }
                if (items[2] != null)
                {
                    // The part-from value goes through Constant.PartFrom.filter instead of
                    // toString like the other columns.
                    pf = Constant.PartFrom.filter(items[2]);
                }
                if (items[3] != null)
                {
                    ed = new String(items[3].toString());
                }
                if (items[4] != null)
                {
                    qty = new BigDecimal(items[4].toString());
                }
                if (items[5] != null)
                {
                    total = new BigDecimal(items[5].toString());
                }
                if (items[6] != null)
                {
                    cost = new BigDecimal(items[6].toString());
                }
                if (items[7] != null)
                {
                    margin = new BigDecimal(items[7].toString());
                }
                if (items[8] != null)
                {
                    pctMargin = new BigDecimal(items[8].toString());
                }
                BB2Part part = new BB2Part(pn, pa, pf);
                SalesOrder12MonthMarginResult result = new SalesOrder12MonthMarginResult();
                result.setDescription(ed);
                result.setPart(part);
                result.setGrossMargin(margin);
                result.setInvoicedTotal(total);
                if (pctMargin != null)
                {
                    // The query returns the margin as a fraction, so movePointRight(2) turns it
                    // into a percent with two decimals. Example: 0.23456 becomes 23.46. The null
                    // check never fires, because pctMargin starts as ZERO and is only replaced by
                    // a parsed value.
                    pctMargin = pctMargin.movePointRight(2).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                result.setPctMargin(pctMargin);
                result.setQty(qty);
                result.setCost(cost);
                result.setCurrency(currency);
                results.add(result);
            }
            return results;
        }
        return null;
    }

    /**
     * Counts with the same filters as findSalesOrder12MonthMarginResults, including the one-year
     * window, so the count and the paged list describe the same rows. A filter changed in one
     * query has to be changed in the other.
     */
    public int getSalesOrder12MonthMarginResultsCount() throws DBAccessException
    {
        java.sql.Date tDate = new java.sql.Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(tDate);
        cal.add(Calendar.YEAR, -1);
        java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
        String hql = "select count(*) from ShipperItem as sois, Shipper as sos, SalesOrder as so "
                + " where sois.pk.shipperNumber=sos.shipperNumber "
                + " and sos.salesOrderNumber= so.salesOrderNumber "
                + " and sos.currency=so.currency "
                + " and sois.quantityShip>0 "
                + " and sois.listPrice>0 "
                + " and sois.partNumber!='NA' "
                + " and sois.dateShipped between :FDATE and :TDATE "
                + " group by sois.partNumber, sois.partType, sois.partFrom ";
        HashMap map = new HashMap();
        map.put("FDATE", fDate);
        map.put("TDATE", tDate);
        return getCount(hql, map);
    }

    public PartReceived addPartReceivedPo(PartReceived po) throws DBAccessException
    {
        PartReceived result = (PartReceived) add(po, null);
        return result;
    }


    public Integer getNextDisassembleOrderNumberForPartReceived() throws DBAccessException
    {
        String hql = "select max(orderNumber) from PartReceived pir";
        Integer result = (Integer) queryObject(hql);
        if (result == null)
        {
            result = 1;
        }
        // Returns max + 1, or 2 when no PartReceived row exists yet, because the null case sets 1
        // and then still increments. Example: max 41 gives 42; an empty table gives 2.
        return ++result;
    }

    public List findDisassembleWorkOrderReceivedDetail(DisassembleWorkOrderItemPK pk, BB2Part part,
                                                    String description, int firstIndex, int maxLength)
            throws DBAccessException
    {
        String hql = "from PartReceived pir "
                + " where pir.disassembleWorkOrderNumber = :DWO "
                + " and pir.disassembleWorkOrderItemNumber = :DWOI "
                + " and pir.partNumber = :PN "
                + " and pir.partType = :PA "
                + " and pir.partFrom = :PF ";
        HashMap map = new HashMap();
        // Both work order key parts are trimmed and must not be null, or trim throws.
        map.put("DWO", pk.getDisassembleWorkOrderNumber().trim());
        map.put("DWOI", pk.getDisassembleWorkOrderItemNumber().trim());
        map.put("PN", part.getPartPk().getPartNumber());
        map.put("PA", part.getPartPk().getPartType());
        map.put("PF", part.getPartFrom());
        if ("NA".equalsIgnoreCase(part.getPartNumber())
                && description != null
                && !"".equals(description.trim()))
        {
            // For "NA" parts the description narrows the match, but receipts stored with an empty
            // description still match any given description.
            hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
            map.put("DESCRIPTION", description.trim());
        }
        // Oldest receipts come first.
        hql += " order by pir.dateReceived asc ";
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 获取指定disassemble work order的issuing信息
     * @param dwoNumber disassemble work order number
     * @return DisassembleWorkOrderIssuingResult
     * @throws DBAccessException
     */
    public DisassembleWorkOrderIssuingResult
            getDisassembleWorkOrderItemIssuingResult(String dwoNumber) throws DBAccessException
    {
        // Only an OPEN disassemble work order is loaded. Any other status, or no match at all,
        // returns null.
        DisassembleWorkOrderIssuingResult result = null;
        new DisassembleWorkOrderDao(getBB2Account());
        String hql = "select dwo.disassembleWorkOrderNumber, "
                + "      dwo.entered, "
                + "      dwo.vendorId, "
                + "      dwo.status, "
                + "      dwo.changeOrder, "
                + "      dwo.project "
                + " from DisassembleWorkOrder dwo where dwo.disassembleWorkOrderNumber = :DWO "
                + "        and dwo.status = :DWOSTATUS ";
        HashMap map = new HashMap();
        map.put("DWO", dwoNumber);
        map.put("DWOSTATUS", "OPEN");
        List list = query(hql, map, 0, 1);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            if (it.hasNext())
            {
                Object[] item = (Object[]) it.next();
                String woNumber = (String)item[0];
                Date woDate = (Date)item[1];
                String vendorId = (String)item[2];
                String woStatus = (String)item[3];
                String changeOrder = (String)item[4];
                String project = (String)item[5];
                result = new DisassembleWorkOrderIssuingResult();
                result.setOrderNumber(woNumber);
                result.setIssueDate(woDate);
                result.setVendorId(vendorId);
                result.setStatus(woStatus);
                result.setChangeOrder(changeOrder);
                result.setProject(project);
            }
            if (result != null)
            {
                // A LinkedHashSet keeps the item-number order of the query.
                Set<DisassembleWorkOrderIssuingItemResult> items =
                        new LinkedHashSet<DisassembleWorkOrderIssuingItemResult>();
                String hql2 = "select dwoi.pk.disassembleWorkOrderNumber, "
                        + " dwoi.pk.disassembleWorkOrderItemNumber, "
                        + " dwoi.partNumber, "
                        + " dwoi.partType, "
                        + " dwoi.partFrom, "
                        + " dwoi.revision, "
                        + " dwoi.dwg, "
                        + " dwoi.description, "
                        + " dwoi.quantity, "
                        + " dwoi.quantityShip, "
                        + " dwoi.unit, "
                        + " dwoi.disassembleWorkOrderItemComments, "
                        + " dwoi.disassembleWorkOrderItemPrivateNotes, "
                        + " dwoi.referenceDoc1, "
                        + " dwoi.referenceDoc2, "
                        + " dwoi.status, "
                        + " dwoi.dateRequired, "
                        + " dwoi.costPerUnit "
                        + " from DisassembleWorkOrderItem dwoi "
                        + " where dwoi.pk.disassembleWorkOrderNumber = :DWO and dwoi.status = :DWOSTATUS "
                        + " and dwoi.mfgStatus <> 'NOT SETUP' order by dwoi.pk.disassembleWorkOrderItemNumber asc";
                // Reuses the same parameter map, so items are also limited to status OPEN. Items
                // whose mfgStatus is 'NOT SETUP' are skipped, and the rest are ordered by item
                // number.
                List list2 = query(hql2, map);
                if (list2 != null)
                {
                    Iterator ite = list2.iterator();
                    while (ite.hasNext())
                    {
                        Object[] item = (Object[]) ite.next();
                        String saleNumber = (String)item[0];
                        String itemNumber = (String)item[1];
                        String partNumber = (String)item[2];
                        String partType = (String)item[3];
                        String partFrom = (String)item[4];
                        String revision = (String)item[5];
                        String drawing = (String)item[6];
                        String description = (String)item[7];
                        BigDecimal qty = (BigDecimal)item[8];
                        BigDecimal ship = (BigDecimal)item[9];
                        String unit = (String)item[10];
                        String comments = (String)item[11];
                        String priveteNotes = (String)item[12];
                        String refDoc1 = (String)item[13];
                        String refDoc2 = (String)item[14];
                        String status = (String)item[15];
                        Date shipDate = (Date)item[16];
                        BigDecimal cost = (BigDecimal)item[17];
                        PartPK partPk = new PartPK(partNumber, partType);
                        DisassembleWorkOrderIssuingItemResult itemResult =
                                new DisassembleWorkOrderIssuingItemResult();
                        itemResult.setOrderNumber(saleNumber);
                        itemResult.setItemNumber(itemNumber);
                        itemResult.setPartPk(partPk);
                        itemResult.setPartFrom(partFrom);
                        itemResult.setRevision(revision);
                        itemResult.setDrawing(drawing);
                        itemResult.setDescription(description);
                        itemResult.setQuantity(qty);
                        itemResult.setQuantityIssued(ship);
                        itemResult.setUnit(unit);
                        itemResult.setComments(comments);
                        itemResult.setPrivateNotes(priveteNotes);
                        itemResult.setRefDoc1(refDoc1);
                        itemResult.setRefDoc2(refDoc2);
                        itemResult.setStatus(status);
                        itemResult.setShipDate(shipDate);
                        itemResult.setAvgCost(cost);
                        // Throws NullPointerException if partFrom is null. "TOOL ROOM" items take
                        // on-hand figures and locations from tool inventory. All other items use
                        // part inventory and also get part tracking.
                        if (partFrom.equalsIgnoreCase("TOOL ROOM"))
                        {
                            ToolDao toolDao = new ToolDao(getBB2Account());
                            ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                            if (inventory != null)
                            {
                                itemResult.setTotalOnhand(inventory.getOnhand());
                                itemResult.setAvgCost(inventory.getAverageCost());
                                itemResult.setTotalOnDemand(inventory.getOnDemandQty());
                            }
                            List toolOnahndLocations =
                                new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                            itemResult.setPartLocations(new LinkedHashSet<>(toolOnahndLocations));
                        }
                        else
                        {
                            PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                            if (inventory != null)
                            {
                                itemResult.setTotalOnhand(inventory.getOnhand());
                                itemResult.setAvgCost(inventory.getAverageCost());
                                itemResult.setTotalOnDemand(inventory.getOnDemandQty());
                            }
                            List partOnahndLocations =
                                new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                            itemResult.setPartLocations(new LinkedHashSet<>(partOnahndLocations));
                            trackingDao.setPartTracking(itemResult);
                        }
                        items.add(itemResult);
                    }
                }
                result.setDisassembleIssuingItems(items);
            }
            return result;
        }
        return null;
    }
    
	/**
	 * find issued part total together with work order item comments
	 * 
	 * @param pk
	 * @param partPk
	 * @param relatedDoc
	 * @param modelNumber
	 * @param common
	 * @param dateType
	 * @param dateFrom
	 * @param dateTo
	 * @param firstIndex
	 * @param maxLength
	 * @return a list of <code>WorkOrderItemIssuedTotalResult</code>
	 * @throws DBAccessException
	 */
    public ArrayList<WorkOrderItemIssuedTotalResult> findIssuedPartTotal(WorkOrderItemPK pk, PartPK partPk, String relatedDoc, String modelNumber, String common, String dateType, Date dateFrom,
        Date dateTo, int firstIndex, int maxLength) throws DBAccessException
    {
        // A part with no pt row, or a null std_cost, is costed at 0, so its issued total is 0
        // rather than the row being dropped. Only items with a non-zero issued quantity are
        // listed.
        String sql = "select woi.reldoc as relatedDoc, woii.pn as partNumber, woii.pa as partType, woii.description as description, woii.mn as modelNumber, woi.wo as workOrderNumber, woi.wi as workOrderItemNumber, woii.unit as unit, (case when pi.std_cost is null then 0 else pi.std_cost end) as cost, woii.qty as quantity, woii.isu as issueQuantity, ((case when pi.std_cost is null then 0 else pi.std_cost end) * woii.isu) as issuedTotal, woi.comments as workOrderItemComments from woi as woi, wois as woii left join pt as pi on woii.pn = pi.pn and woii.pa = pi.pa where woi.wo = woii.wo and woi.wi = woii.wi and woii.isu != 0 ";
        HashMap map = new HashMap();
        if (pk != null)
        {
            if (BB2Util.isNotEmptyString(pk.getWorkOrderNumber()))
            {
                sql += " and woi.wo like :WO";
                // The work order number is matched as a prefix, while part number, related
                // document, model number and comments are matched anywhere in the text.
                map.put("WO", pk.getWorkOrderNumber() + "%");
            }
            if (BB2Util.isNotEmptyString(pk.getWorkOrderItemNumber()))
            {
                sql += " and woi.wi = :WOI";
                map.put("WOI", pk.getWorkOrderItemNumber());
            }
        }
        if (partPk != null)
        {
            if (BB2Util.isNotEmptyString(partPk.getPartNumber()))
            {
                sql += " and woii.pn like :PN";
                map.put("PN", "%" + partPk.getPartNumber() + "%");
            }
            // The part type filter is skipped when isNotAllString is false, so an "all" selection
            // does not narrow the results.
            if (BB2Util.isNotAllString(partPk.getPartType()))
            {
                sql += " and woii.pa = :PT";
                map.put("PT", partPk.getPartType());
            }
        }
        if (BB2Util.isNotEmptyString(relatedDoc))
        {
            sql += " and woi.reldoc like :RD";
            map.put("RD", "%" + relatedDoc + "%");
        }
        if (BB2Util.isNotEmptyString(modelNumber))
        {
            sql += " and woii.mn like :MN";
            map.put("MN", "%" + modelNumber + "%");
        }
        if (BB2Util.isNotEmptyString(common))
        {
            sql += " and woi.comments like :COMMON";
            map.put("COMMON", "%" + common + "%");
        }
        // Any dateType other than "STARTDATE", including an empty one, filters on the delivery
        // column. A null dateType throws even when no dates are given.
        String date = dateType.equals("STARTDATE") ? "start_date" : "delivery";
        // When both dates are given, the filter is an inclusive range. A single date gives an
        // open-ended bound.
        if ((dateFrom != null) && (dateTo != null))
        {
            map.put("FROMDATE", dateFrom);
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " between :FROMDATE and :TODATE";
        }
        else if (dateFrom != null)
        {
            map.put("FROMDATE", dateFrom);
            sql += " and woi." + date + " >= :FROMDATE ";
        }
        else if (dateTo != null)
        {
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " <= :TODATE ";
        }
        return (ArrayList<WorkOrderItemIssuedTotalResult>) findBySqlTransformer(sql, map,
            WorkOrderItemIssuedTotalResult.class, firstIndex, maxLength);
    }

    /**
     * find count of found issued part total
     * 
     * @param pk
     * @param partPk
     * @param relatedDoc
     * @param modelNumber
     * @param common
     * @param dateType
     * @param dateFrom
     * @param dateTo
     * @return int
     * @throws DBAccessException
     */
    public int getIssuedPartTotalCount(WorkOrderItemPK pk, PartPK partPk, String relatedDoc, String modelNumber,
        String common, String dateType, Date dateFrom, Date dateTo) throws DBAccessException
    {
        // Builds the same joins and filters as findIssuedPartTotal, so paging totals match the
        // list. Both methods have to change together.
        String sql = "select count(*) from woi as woi, wois as woii left join pt as pi on woii.pn = pi.pn and woii.pa = pi.pa where woi.wo = woii.wo and woi.wi = woii.wi and woii.isu != 0 ";
        HashMap map = new HashMap();
        if (pk != null)
        {
            if (BB2Util.isNotEmptyString(pk.getWorkOrderNumber()))
            {
                sql += " and woi.wo like :WO";
                map.put("WO", pk.getWorkOrderNumber() + "%");
            }
            if (BB2Util.isNotEmptyString(pk.getWorkOrderItemNumber()))
            {
                sql += " and woi.wi = :WOI";
                map.put("WOI", pk.getWorkOrderItemNumber());
            }
        }
        if (partPk != null)
        {
            if (BB2Util.isNotEmptyString(partPk.getPartNumber()))
            {
                sql += " and woii.pn like :PN";
                map.put("PN", "%" + partPk.getPartNumber() + "%");
            }
            if (BB2Util.isNotAllString(partPk.getPartType()))
            {
                sql += " and woii.pa = :PT";
                map.put("PT", partPk.getPartType());
            }
        }
        if (BB2Util.isNotEmptyString(relatedDoc))
        {
            sql += " and woi.reldoc like :RD";
            map.put("RD", "%" + relatedDoc + "%");
        }
        if (BB2Util.isNotEmptyString(modelNumber))
        {
            sql += " and woii.mn like :MN";
            map.put("MN", "%" + modelNumber + "%");
        }
        if (BB2Util.isNotEmptyString(common))
        {
            sql += " and woi.comments like :COMMON";
            map.put("COMMON", "%" + common + "%");
        }
        String date = dateType.equals("STARTDATE") ? "start_date" : "delivery";
        if ((dateFrom != null) && (dateTo != null))
        {
            map.put("FROMDATE", dateFrom);
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " between :FROMDATE and :TODATE";
        }
        else if (dateFrom != null)
        {
            map.put("FROMDATE", dateFrom);
            sql += " and woi." + date + " >= :FROMDATE ";
        }
        else if (dateTo != null)
        {
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " <= :TODATE ";
        }
        return getSqlCount(sql, map);
    }

    public void deleteGateCard(GateCardVO vo) throws DBAccessException {
        // The value object is converted to its persistent GateCard form before it is deleted.
        GateCard po = (GateCard) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
}
