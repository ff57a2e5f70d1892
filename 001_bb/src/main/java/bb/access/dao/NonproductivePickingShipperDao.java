/*
 * Reads and writes nonproductive picking issues through HQL run by BaseDao helpers, for the
 * account given at construction. The shipping lookup loads one OPEN picking and its OPEN items and
 * joins each item with its Part row. It then fills stock, cost and on-hand locations from the
 * tool, part and warehouse inventory DAOs, and tracking logs for tracked parts. Issue listings
 * come in pairs: a paged list built with findByHqlTransformer, and a count or total built from the
 * same filter clauses, so the two only agree while those clauses stay identical. Each query string
 * grows by appending ' and ...' clauses to a where clause, and each named parameter goes into a
 * shared map under the same key.
 */
package bb.access.dao;

import bb.access.po.NonproductivePickingItem;
import bb.access.po.NonproductivePickingItemIssued;
import bb.biz.CommonUtil;
import bb.common.BB2DoubleCost;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingItemIssuedListResult;
import bb.common.PartInventoryVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own: each method builds fresh query text and a fresh parameter map, and
 * helper DAOs are created per call with the same account.
 */
public class NonproductivePickingShipperDao extends BaseDao
{
    /**
     * BaseDao keeps the account and hands it to every helper DAO created below, so all lookups run
     * for the same account.
     */
    public NonproductivePickingShipperDao(BB2Account bb2Account)
    {
        super(bb2Account);
    }

    /**
     * Returns one more than the largest order number stored on issue rows. If the highest order
     * number is 41, the result is 42. With no rows, max() gives null, which becomes 1 and is then
     * incremented, so the result is 2.
     */
    public Integer getNextOrderNumberForNPIssued()
        throws DBAccessException
    {

        String hql = " select max(orderNumber) from NonproductivePickingItemIssued npis";

        // queryObject returns the single aggregate value, cast to Integer.
        Integer result = (Integer) queryObject(hql);

        if (result == null)
            result = 1;
        result = result + 1;

        return result;
    }

    /**
     * Persists a new issue row through BaseDao.add with a null second argument and returns the
     * object add gives back, cast to the issue type.
     */
    public NonproductivePickingItemIssued addNPIssuedPo(NonproductivePickingItemIssued po)
        throws DBAccessException
    {
        return (NonproductivePickingItemIssued) add(po, null);
    }

    /**
     * Loads the picking through the single-argument overload, then optionally narrows each item's
     * on-hand locations. Returns null when no OPEN picking matches, and returns the unfiltered
     * result when paras is null or empty.
     */
    public ShippingResult getNonproductivePickingShippingResult(String wo, Map paras)
        throws DBAccessException
    {
        ShippingResult sr = getNonproductivePickingShippingResult(wo);
        if (sr == null)
            return null;

        if (paras == null || paras.size() == 0)
            return sr;

        ShippingResult result = sr;
        // The flag is read by unboxing, so a non-empty paras is expected to hold a Boolean under
        // enableWarehouseApp.
        boolean enableWarehouseApp = (Boolean) paras.get("enableWarehouseApp");
        if (enableWarehouseApp)
        {
            // delete locations which not assigned to current user.
            WareHouseShippingDao shippingDao = new WareHouseShippingDao(getBB2Account());
            // The assignment list is fetched once and tested with contains for each location's
            // warehouse, so its elements must be comparable with what PartOnhandVO.getWarehouse
            // returns.
            List warehouseAssigment = shippingDao.getUserWarehouseAssigment();

            Set newShippingResults = new HashSet();
            Iterator ite = sr.getShippingItems().iterator();
            while (ite.hasNext())
            {
                ShippingItemResult item = (ShippingItemResult) ite.next();
                // newItem is the same object as item, so the location set is replaced in place on
                // the item loaded by the overload.
                ShippingItemResult newItem = item;

                Iterator itee = item.getPartOnhandLocations().iterator();
                Set partLocations = new HashSet();
                while (itee.hasNext())
                {
                    PartOnhandVO vo = (PartOnhandVO) itee.next();
                    // Locations in warehouses not assigned to the user are dropped. An item whose
                    // locations are all unassigned stays in the result with an empty location set.
                    if (warehouseAssigment.contains(vo.getWarehouse()))
                        partLocations.add(vo);
                }
                newItem.setPartOnhandLocations(partLocations);
                newShippingResults.add(newItem);
            }
            // Items are re-collected into a HashSet, so the query order kept by the overload's
            // LinkedHashSet is not carried into the filtered result.
            result.setShippingItems(newShippingResults);
        }

        return result;
    }

    /**
     * Builds the shipping view of one picking in two queries: a header query for the picking's
     * number, department and address name, then an item query. Both bind the same map, so PN and
     * STATUS apply to the picking and to its items. Only OPEN items of an OPEN picking are
     * returned.
     */
    public ShippingResult getNonproductivePickingShippingResult(String npNumber)
    throws DBAccessException
    {
         ShippingResult result = new ShippingResult();

         // The address is left-joined, so a picking without address info still matches and
         // customerName is null.
         String hql = "select np.pickingNumber, np.departmentId, addr.name "
            + " from NonproductivePicking as np left join np.addressInfo as addr "

            + " where np.pickingNumber = :PN "
            + " and np.status = :STATUS";
         Map map = new HashMap();
         map.put("PN",npNumber);
         map.put("STATUS","OPEN");

         // Returns null, not an empty result, when the picking number does not exist or the
         // picking is not OPEN.
         List list = query(hql, map);
         if (list == null || list.isEmpty())
             return null;

         Iterator it = list.iterator();
         // Only the first header row is read, and the department id is stored as the customer id.
         if (it.hasNext())
         {
             Object[] item = (Object[]) it.next();
             String orderNumber = (String) item[0];
             String customerId = (String) item[1];
             String customerName = (String) item[2];
             result.setOrderNumber(orderNumber);
             result.setCustomerId(customerId);
             result.setCustomerName(customerName);
         }

         // LinkedHashSet keeps items in the order the item query returns them.
         Set<ShippingItemResult> items = new LinkedHashSet<ShippingItemResult>();
         // Part is joined on part number and part type as an inner join, so an item with no
         // matching Part row is left out of the result. The column positions here must match the
         // item[0] to item[13] reads below.
         String hql2 = "select npi.pk.pickingNumber,  npi.pk.pickingItemNumber,  npi.partNumber,  npi.partType,  npi.partFrom, "
            + " npi.revision,  ps.drawing,  npi.description,  npi.quantity,  npi.issuedQuantity,  npi.unit, "
            + " npi.comments,  npi.notes,  npi.status "
            + " from NonproductivePickingItem npi, Part ps "
            + " where npi.partNumber = ps.pk.partNumber and npi.partType = ps.pk.partType "
            + " and npi.pk.pickingNumber = :PN and npi.status = :STATUS";
         List list2 = query(hql2, map);
         // Created once before the loop; only the tracking branch uses it, and the same instance
         // serves every item.
         LogTrackingDao logTrackingDao = new LogTrackingDao(getBB2Account());
         if (list2 != null)
         {
             Iterator ite = list2.iterator();
             while (ite.hasNext())
             {
                 Object[] item = (Object[]) ite.next();
                 String orderNumber = (String) item[0];
                 String itemNumber = (String) item[1];
                 String partNumber = (String) item[2];
                 String partType = (String) item[3];
                 String partFrom = (String) item[4];
                 String revision = (String) item[5];
                 String drawing = (String) item[6];
                 String description = (String) item[7];
                 BigDecimal qty = (BigDecimal) item[8];
                 BigDecimal ship = (BigDecimal) item[9];
                 String unit = (String) item[10];
                 String comments = (String) item[11];
                 String notes = (String) item[12];
                 String status = (String) item[13];
                 PartPK partPk = new PartPK(partNumber, partType);

                 ShippingItemResult itemResult = new ShippingItemResult();
                 itemResult.setOrderNumber(orderNumber);
                 itemResult.setItemNumber(itemNumber);
                 itemResult.setPartPk(partPk);
                 itemResult.setPartFrom(partFrom);
                 itemResult.setRevision(revision);
                 itemResult.setDrawing(drawing);
                 itemResult.setDescription(description);
                 itemResult.setQuantity(qty);
                 // quantityShip is filled from issuedQuantity, while quantitySip always starts at
                 // zero here.
                 itemResult.setQuantityShip(ship);
                 itemResult.setQuantitySip(BigDecimal.ZERO);
                 itemResult.setUnit(unit);
                 itemResult.setComments(comments);
                 itemResult.setStatus(status);
                 itemResult.setPrivateNotes(notes);


                 // Items whose source is TOOL ROOM, in any letter case, read stock and locations
                 // from the tool inventory; all others read them from the part inventory. Tracking
                 // is looked up only in the part branch.
                 if (partFrom.equalsIgnoreCase("TOOL ROOM"))
                 {
                     ToolDao toolDao = new ToolDao(getBB2Account());
                     ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                     // When no inventory record exists, onhand, average cost and demand are left
                     // unset on the item rather than zeroed.
                     if (inventory != null)
                     {
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                     }

                     WareHouseInventoryDao wInventoryDao = new WareHouseInventoryDao(getBB2Account());
                     List toolOnahndLocations = wInventoryDao.findToolOnhandByPartPk(partPk);
                     // The location list is copied into a new HashSet, which also collapses
                     // entries that are equal to each other.
                     itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
                 }
                 else
                 {
                     PartDao partDao= new PartDao(getBB2Account());
                     PartInventoryVO inventory = partDao.getPartInventoryByPk(partPk);
                     if (inventory != null)
                     {
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                     }

                     WareHouseInventoryDao wInventoryDao = new WareHouseInventoryDao(getBB2Account());
                     List partOnahndLocations = wInventoryDao.findPartOnhandByPartPk(partPk);
                     itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));

                     // Tracking is loaded only when CommonUtil.isEnableTracking returns true for
                     // the part, its source and the current system, and only then is the item
                     // marked traceable.
                     if (CommonUtil.isEnableTracking(partPk,partFrom,getSystem()))
                     {
                         Collection logTrackings = logTrackingDao.findPartTracking(partPk);
                         itemResult.setPartTracking(new LinkedHashSet(logTrackings));
                         itemResult.setTraceable(true);
                     }
                 }
                 // Every item gets an empty other-locations set rather than null.
                 itemResult.setOthersLocations(new HashSet());


                 items.add(itemResult);
             }
         }
         result.setShippingItems(items);
         return result;
    }

    /**
     * Base query for issue listings. It ends in the join conditions, so callers append ' and ...'
     * filters and then a group by. Issue rows are joined to their picking item by picking and item
     * number. The sums multiply the issued quantity by the item's average cost, the item's
     * standard cost and the issue's own cost. Callers group by picking, item and npis.ii, so the
     * sums are taken per issue id. The aliases name the properties findByHqlTransformer fills in
     * NonproductivePickingItemIssuedListResult.
     */
    private static final String ISSUED_LIST = " select np.pickingNumber as pickingNumber, npi.pk.pickingItemNumber as pickingItemNumber, npis.ii as ii, "
        + " npis.orderNumber as orderNumber, npis.itemNumber as itemNumber, npis.partNumber as partNumber, "
        + " npis.partType as partType, npis.partFrom as partFrom, npis.description as partDesc,"
        + " npi.cost as avgCost, npi.stdCost as stdCost, npis.cost as issueAvgCost,"
        + " npis.dateIssued as dateIssue, sum(npis.qtyIssued*npi.cost) as avgTotalAmount, sum(npis.qtyIssued*npi.stdCost) as stdTotalAmount,"
        + " sum(npis.qtyIssued*npis.cost) as issueAvgCostAmount, np.orderType as orderType, "
        + " np.accountNumber as accountNumber, np.companyUnitId as companyUnitId, npi.comments as itemComments,"
        + " npi.quantity as qty, sum(npis.qtyIssued) as issuedQty "
        + " from NonproductivePicking as np left join np.pickingItems as npi, "
        + " NonproductivePickingItemIssued as npis "
        + " where npi.pk.pickingNumber = npis.pickingNumber "
        + " and npi.pk.pickingItemNumber = npis.pickingItemNumber ";

    /**
     * Issues of the nonproductive pickings, each filter used when given: the shipper (order
     * number), picking and part numbers as prefixes, and the issue date range.
     */
    public Collection<NonproductivePickingItemIssuedListResult> findNonproductivePickingItemIssued(String shipper, String picking,
        String part, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException
    {
        Map map = new HashMap();
        // issuedFilter appends its clauses and fills map before the group by is added, which keeps
        // the filter text inside the where clause. For example, shipper ' S12 ' with no other
        // filters adds ' and npis.orderNumber like :SHIPPER ' and binds SHIPPER to 'S12%'.
        String sql = ISSUED_LIST + issuedFilter(shipper, picking, part, fromDate, toDate, map)
            + " group by npi.pk.pickingNumber,npi.pk.pickingItemNumber, npis.ii order by npi.pk.pickingNumber asc";
        // firstIndex and maxLength page the grouped rows, which are ordered by picking number.
        return findByHqlTransformer(sql, map, NonproductivePickingItemIssuedListResult.class, firstIndex, maxLength);
    }

    /**
     * Counts the rows of the matching list using the same joins and the same issuedFilter clauses.
     * It counts distinct issue ids to match the list's grouping by ii, so page counts line up only
     * while both methods use the same filter.
     */
    public int getNonproductivePickingItemIssuedCount(String shipper, String picking, String part, Date fromDate, Date toDate)
        throws DBAccessException
    {
        Map map = new HashMap();
        return getCount("select count(distinct npis.ii) from NonproductivePicking as np left join np.pickingItems as npi, "
            + " NonproductivePickingItemIssued as npis where npi.pk.pickingNumber = npis.pickingNumber "
            + " and npi.pk.pickingItemNumber = npis.pickingItemNumber "
            + issuedFilter(shipper, picking, part, fromDate, toDate, map), map);
    }

    /**
     * Returns the extra where-clause text, each piece starting with ' and ', and puts the matching
     * parameters into map as a side effect. With every filter null or empty it returns an empty
     * string and leaves map untouched. Text filters are trimmed and matched as prefixes.
     */
    private String issuedFilter(String shipper, String picking, String part, Date fromDate, Date toDate, Map map)
    {
        String hql = "";
        if (BB2Util.isNotEmptyString(shipper))
        {
            hql += " and npis.orderNumber like :SHIPPER ";
            map.put("SHIPPER", shipper.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(picking))
        {
            hql += " and npis.pickingNumber like :PICKING ";
            map.put("PICKING", picking.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(part))
        {
            hql += " and npis.partNumber like :PART ";
            map.put("PART", part.trim() + "%");
        }
        if (fromDate != null)
        {
            hql += " and npis.dateIssued >= :FROMDATE ";
            // Moved to the start of its day, so issues made at any time on the from date still
            // match.
            map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
        }
        if (toDate != null)
        {
            hql += " and npis.dateIssued <= :TODATE ";
            // Moved to the end of its day, so every issue on the to date is included.
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
        }
        return hql;
    }

    /**
     * Lists the issues dated within one accounting month, paged. AccountGLDao turns the month
     * string into first and last dates, which are bound as an inclusive between range.
     */
    public Collection<NonproductivePickingItemIssuedListResult> findNonproductivePickingItemIssuedList(String month,
        int firstIndex,
        int maxLength)
    throws DBAccessException
    {
        AccountGLDao glDao = new AccountGLDao(getBB2Account());
        Date startDate = glDao.getMonthFirstDate(month);
        Date endDate = glDao.getMonthEndDate(month);

        // Beyond the date range, an issue is listed only when three conditions hold. Its picking
        // item must have a non-zero issued quantity. Its description must match the item's, or its
        // part number must not be 'NA'. It must have no transaction number, null or empty.
        // getNonproductivePickingItemIssuedTotal applies the same three conditions, so its totals
        // are taken over these same issues.
        String sql = ISSUED_LIST

        + " and npis.dateIssued between :FROMDATE and :TODATE "
        + " and npi.issuedQuantity != 0 and (npis.description = npi.description or npis.partNumber != 'NA') "
        + " and (npis.transactionNumber is null or npis.transactionNumber = '') "

        ;

        Map map = new HashMap();
        map.put("FROMDATE", startDate);
        map.put("TODATE", endDate);

        sql += " group by npi.pk.pickingNumber,npi.pk.pickingItemNumber, npis.ii order by npi.pk.pickingNumber asc";

        return findByHqlTransformer(sql, map, NonproductivePickingItemIssuedListResult.class,
            firstIndex, maxLength);
    }

    /**
     * Sums the month's issues under the same filters as findNonproductivePickingItemIssuedList and
     * returns the average-cost and standard-cost totals. Both stay zero when nothing matches,
     * because a sum over no rows comes back null.
     */
    public BB2DoubleCost getNonproductivePickingItemIssuedTotal(String month)
    throws DBAccessException
    {

        AccountGLDao glDao = new AccountGLDao(getBB2Account());
        Date startDate = glDao.getMonthFirstDate(month);
        Date endDate = glDao.getMonthEndDate(month);

        String hql = "select sum(npis.qtyIssued*nci.cost) as avgTotalAmount, sum(npis.qtyIssued*nci.stdCost) as stdTotalAmount, "
        + " sum(npis.qtyIssued*npis.cost) as issueAvgCostAmount"
        + " from NonproductivePicking as np left join np.pickingItems as nci, "
        + " NonproductivePickingItemIssued as npis "
        + " where nci.pk.pickingNumber = npis.pickingNumber "
        + " and nci.pk.pickingItemNumber = npis.pickingItemNumber "

        + " and npis.dateIssued between :FROMDATE and :TODATE "
        + " and nci.issuedQuantity != 0 and (npis.description = nci.description or npis.partNumber != 'NA')"
        + " and (npis.transactionNumber is null or npis.transactionNumber = '')";


        Map map = new HashMap();
        map.put("FROMDATE", startDate);
        map.put("TODATE", endDate);

        // An aggregate without group by yields one row, so the loop below leaves the result
        // holding that row's first two sums.
        List list = query(hql, map);

        BB2DoubleCost result = new BB2DoubleCost();
        BigDecimal avgTotalAmount = BigDecimal.ZERO;
        BigDecimal stdTotalAmount = BigDecimal.ZERO;
        if (list != null && list.size()>0)
        {
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] item = (Object[]) iter.next();
                if (item[0] != null)
                    avgTotalAmount = new BigDecimal(item[0].toString());

                if (item[1] != null)
                    stdTotalAmount = new BigDecimal(item[1].toString());

            }
        }
        result.setAvgAmount(avgTotalAmount);
        result.setStdAmount(stdTotalAmount);

        return result;
    }

    /**
     * Pages through individual issue rows, joined to their picking and picking item and ordered by
     * issue id. Every filter is optional: a null or empty value adds no clause. The same clause
     * blocks appear in getNonproductivePickingIssuedItemsCount and must stay in step with these
     * for paging.
     */
    public List findNonproductivePickingIssuedItems(Date from,
                                        Date to,
                                        String id,
                                        String npNumber,
                                        String npItemNumber,
                                        String pnLike,
                                        String paLike,
                                        String pfLike,
                                        String orderNumber,
                                        String[] branchWarehouses,
                                        String picker,
                                        String project,
                                        int firstIndex,
                                        int maxLength)
    throws DBAccessException
    {
       // Dates are converted to java.sql.Date before binding, each side only when given.
       java.sql.Date dateFrom = null;
       java.sql.Date dateTo  = null;
       if(from != null)
       {
          dateFrom = new java.sql.Date(from.getTime());
       }

       if(to != null)
       {
          dateTo  = new java.sql.Date(to.getTime());
       }
       String hql = "select npis.orderNumber as orderNumber, "
         + " npis.itemNumber as itemNumber, "
         + " npis.departmentId as departmentId, "
         + " npis.pickingNumber as pickingNumber, "
         + " npis.pickingItemNumber as pickingItemNumber, "
         + " npis.partNumber as partNumber, npis.partType as partType, "
         + " npis.partFrom as partFrom, npis.description as partDesc, "
         + " npis.qtyIssued as issuedQty, npis.dateIssued as dateIssue, "
         + " npis.operator as operator, npis.cost as avgCost, "
         + " npis.stdCost as stdCost, npis.unit as unit, "
         + " npi.revision as revision, npis.issuedAvgCost as issuedAvgCost, "
         + " npis.locations as locations, npis.trackings as trackings, npis.note as note, "
         + " npis.picker as picker, npis.transactionNumber as transactionNumber, "
         + " (npis.cost*npis.qtyIssued) as avgTotalAmount, "
         + " (npis.stdCost*npis.qtyIssued) as stdTotalAmount, "
         + " np.project as project "
         + " from NonproductivePickingItemIssued npis, NonproductivePicking np, NonproductivePickingItem npi "
         + " where npi.pk.pickingNumber = npis.pickingNumber "
         + " and npi.pk.pickingItemNumber = npis.pickingItemNumber "
         + " and np.pickingNumber = npis.pickingNumber ";

       Map map = new HashMap();

       // Both dates give an inclusive between. Only one date gives an open-ended >= or <=. With
       // neither, no date clause is added.
       if ((dateFrom != null) && (dateTo != null))
       {
           map.put("DATEFROM", dateFrom);
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  between :DATEFROM and :DATETO ";
       }
       else if ((dateFrom != null) && (dateTo == null))
       {
           map.put("DATEFROM", dateFrom);
           hql += " and npis.dateIssued  >= :DATEFROM ";
       }
       else if ((dateFrom == null) && (dateTo != null))
       {
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  <= :DATETO ";
       }

       // Order number, item number, part number and part source are matched exactly. Department id
       // and picking number are matched as prefixes; for example, npNumber 'NP1' binds 'NP1%'.
       if ((orderNumber != null) && !"".equals(orderNumber))
       {
           hql += " and npis.orderNumber = :ORDERNUMBER ";
           map.put("ORDERNUMBER", orderNumber);
       }

       if (id != null && !"".equals(id))
       {
           hql += " and npis.departmentId like :ID ";
           map.put("ID", id + "%");
       }

       if (npNumber != null && !"".equals(npNumber))
       {
           hql += " and npis.pickingNumber like :NP ";
           map.put("NP", npNumber + "%");
       }

       if (npItemNumber != null && !"".equals(npItemNumber))
       {
           hql += " and npis.pickingItemNumber = :NPI ";
           map.put("NPI", npItemNumber);
       }

       // The part number is compared with equality here and in the count query, while
       // getNonproductivePickingIssueTotalResult matches it as a prefix.
       if (pnLike != null && !"".equals(pnLike))
       {
           hql += " and npis.partNumber = :PN ";
           map.put("PN", pnLike);
       }

       // A part type of ALL, in any case and with surrounding spaces, means no filter. Otherwise
       // the trimmed, upper-cased value must equal the stored type.
       if (paLike != null && (!"".equals(paLike)) && !("ALL".equalsIgnoreCase(paLike.trim())))
       {
           hql += " and npis.partType = :PA ";
           map.put("PA", paLike.trim().toUpperCase());
       }

       if (pfLike != null && !"".equals(pfLike))
       {
           hql += " and npis.partFrom = :PF ";
           map.put("PF", pfLike.trim().toUpperCase());
       }

       // Each branch warehouse adds a prefix match on the issue's location, joined by or and
       // wrapped in one parenthesised group so the alternatives do not split the surrounding and
       // clauses. For ['A', 'B'] the text is ' and ( npis.locate like :LOCATIONLIKE0 or
       // npis.locate like :LOCATIONLIKE1 ) ', with 'A%' and 'B%' bound.
       if (branchWarehouses != null && branchWarehouses.length > 0)
       {
           hql += " and (";
           for (int i = 0; i < branchWarehouses.length; i++)
           {
               if (i != 0) hql += " or ";
               hql += " npis.locate like :LOCATIONLIKE"+i+" ";
               map.put("LOCATIONLIKE"+i,branchWarehouses[i]+"%");
            }
            hql += " ) ";
       }

       // Project must match exactly, while the picker is matched anywhere inside the stored value.
       if (BB2Util.isNotEmptyString(project))
       {
           hql += " and np.project = :PROJECT";
           map.put("PROJECT",project);
       }

       if (BB2Util.isNotEmptyString(picker))
       {
           hql += " and npis.picker like :PICKER";
           map.put("PICKER","%"+picker+"%");
       }
       // Ordering by issue id gives the paged rows a fixed order.
       hql += " order by npis.ii asc";

       return findByHqlTransformer(hql, map, NonproductivePickingItemIssuedListResult.class,firstIndex, maxLength );
    }

    /**
     * Counts the rows findNonproductivePickingIssuedItems would list for the same arguments, using
     * identical joins and filter blocks but no paging or ordering.
     */
    public int getNonproductivePickingIssuedItemsCount (Date from,
                                        Date to,
                                        String id,
                                        String npNumber,
                                        String npItemNumber,
                                        String pnLike,
                                        String paLike,
                                        String pfLike,
                                        String orderNumber,
                                        String[] branchWarehouses,
                                        String picker,
                                        String project)
    throws DBAccessException
    {
       java.sql.Date dateFrom = null;
       java.sql.Date dateTo  = null;
       if(from != null)
       {
          dateFrom = new java.sql.Date(from.getTime());
       }

       if(to != null)
       {
          dateTo  = new java.sql.Date(to.getTime());
       }

       String hql = "select count(*) from NonproductivePickingItemIssued npis, NonproductivePicking np, NonproductivePickingItem npi "
         + " where npi.pk.pickingNumber = npis.pickingNumber "
         + " and npi.pk.pickingItemNumber = npis.pickingItemNumber "
         + " and np.pickingNumber = npis.pickingNumber ";

       Map map = new HashMap();

       if ((dateFrom != null) && (dateTo != null))
       {
           map.put("DATEFROM", dateFrom);
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  between :DATEFROM and :DATETO ";
       }
       else if ((dateFrom != null) && (dateTo == null))
       {
           map.put("DATEFROM", dateFrom);
           hql += " and npis.dateIssued  >= :DATEFROM ";
       }
       else if ((dateFrom == null) && (dateTo != null))
       {
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  <= :DATETO ";
       }

       if ((orderNumber != null) && !"".equals(orderNumber))
       {
           hql += " and npis.orderNumber = :ORDERNUMBER ";
           map.put("ORDERNUMBER", orderNumber);
       }

       if (id != null && !"".equals(id))
       {
           hql += " and npis.departmentId like :ID ";
           map.put("ID", id + "%");
       }

       if (npNumber != null && !"".equals(npNumber))
       {
           hql += " and npis.pickingNumber like :NP ";
           map.put("NP", npNumber + "%");
       }

       if (npItemNumber != null && !"".equals(npItemNumber))
       {
           hql += " and npis.pickingItemNumber = :NPI ";
           map.put("NPI", npItemNumber);
       }

       if (pnLike != null && !"".equals(pnLike))
       {
           hql += " and npis.partNumber = :PN ";
           map.put("PN", pnLike);
       }

       if (paLike != null && (!"".equals(paLike)) && !("ALL".equalsIgnoreCase(paLike.trim())))
       {
           hql += " and npis.partType = :PA ";
           map.put("PA", paLike.trim().toUpperCase());
       }

       if (pfLike != null && !"".equals(pfLike))
       {
           hql += " and npis.partFrom = :PF ";
           map.put("PF", pfLike.trim().toUpperCase());
       }

       if (branchWarehouses != null && branchWarehouses.length > 0)
       {
           hql += " and (";
           for (int i = 0; i < branchWarehouses.length; i++)
           {
               if (i != 0) hql += " or ";
               hql += " npis.locate like :LOCATIONLIKE"+i+" ";
               map.put("LOCATIONLIKE"+i,branchWarehouses[i]+"%");
            }
            hql += " ) ";
       }

       if (BB2Util.isNotEmptyString(project))
       {
           hql += " and np.project = :PROJECT";
           map.put("PROJECT",project);
       }

       if (BB2Util.isNotEmptyString(picker))
       {
           hql += " and npis.picker like :PICKER";
           map.put("PICKER","%"+picker+"%");
       }

       return getCount(hql, map);
    }

    /**
     * Totals the matching issues: the row count, the issued quantity, and the quantity times issue
     * cost and times standard cost. Filters follow findNonproductivePickingIssuedItems with two
     * differences: there is no part-source filter, and the part number is a prefix match.
     */
    public PartIssueTotalResult getNonproductivePickingIssueTotalResult(Date from,
                                                                        Date to,
                                                                        String id,
                                                                        String npNumber,
                                                                        String npItemNumber,
                                                                        String pnLike,
                                                                        String paLike,
                                                                        String orderNumber,
                                                                        String[] branchWarehouses,
                                                                        String picker,
                                                                        String project)
    throws DBAccessException
    {
       java.sql.Date dateFrom = null;
       java.sql.Date dateTo  = null;
       if(from != null)
       {
          dateFrom = new java.sql.Date(from.getTime());
       }

       if(to != null)
       {
          dateTo  = new java.sql.Date(to.getTime());
       }

       // SUM(1) adds one per joined row, counting the issues, and is null when no row matches.
       String hql = " select SUM(1) AS nn_issues, "
              + " SUM(npis.qtyIssued) AS nn_issued, "
              + " SUM(npis.qtyIssued*npis.cost) AS total_cost, "
              + " SUM(npis.qtyIssued*npis.stdCost) AS total_std_cost "
              + " from NonproductivePickingItemIssued npis, NonproductivePicking np, NonproductivePickingItem npi "
              + " where npi.pk.pickingNumber = npis.pickingNumber "
              + " and npi.pk.pickingItemNumber = npis.pickingItemNumber "
              + " and np.pickingNumber = npis.pickingNumber ";

       Map map = new HashMap();

       if ((dateFrom != null) && (dateTo != null))
       {
           map.put("DATEFROM", dateFrom);
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  between :DATEFROM and :DATETO ";
       }
       else if ((dateFrom != null) && (dateTo == null))
       {
           map.put("DATEFROM", dateFrom);
           hql += " and npis.dateIssued  >= :DATEFROM ";
       }
       else if ((dateFrom == null) && (dateTo != null))
       {
           map.put("DATETO", dateTo);
           hql += " and npis.dateIssued  <= :DATETO ";
       }

       if ((orderNumber != null) && !"".equals(orderNumber))
       {
           hql += " and npis.orderNumber = :ORDERNUMBER ";
           map.put("ORDERNUMBER", orderNumber);
       }

       if (id != null && !"".equals(id))
       {
           hql += " and npis.departmentId like :ID ";
           map.put("ID", id + "%");
       }

       if (npNumber != null && !"".equals(npNumber))
       {
           hql += " and npis.pickingNumber like :NP ";
           map.put("NP", npNumber + "%");
       }

       if (npItemNumber != null && !"".equals(npItemNumber))
       {
           hql += " and npis.pickingItemNumber = :NPI ";
           map.put("NPI", npItemNumber);
       }

       if (pnLike != null && !"".equals(pnLike))
       {
           hql += " and npis.partNumber like :PN ";
           map.put("PN", pnLike + "%");
       }

       if (paLike != null && (!"".equals(paLike)) && !("ALL".equalsIgnoreCase(paLike.trim())))
       {
           hql += " and npis.partType = :PA ";
           map.put("PA", paLike.trim().toUpperCase());
       }

       if (branchWarehouses != null && branchWarehouses.length > 0)
       {
           hql += " and (";
           for (int i = 0; i < branchWarehouses.length; i++)
           {
               if (i != 0) hql += " or ";
               hql += " npis.locate like :LOCATIONLIKE"+i+" ";
               map.put("LOCATIONLIKE"+i,branchWarehouses[i]+"%");
            }
            hql += " ) ";
       }

       if (BB2Util.isNotEmptyString(project))
       {
           hql += " and np.project = :PROJECT";
           map.put("PROJECT",project);
       }

       if (BB2Util.isNotEmptyString(picker))
       {
           hql += " and npis.picker like :PICKER";
           map.put("PICKER","%"+picker+"%");
       }

       // queryObject returns the single aggregate row as an Object array; a null from it gives a
       // null result.
       Object obj = queryObject(hql, map);
       if (obj == null)
           return null;

       Object[] items = (Object[]) obj;
       Integer nn = 0;
       BigDecimal issue = BigDecimal.ZERO;
       BigDecimal avgCost = BigDecimal.ZERO;
       BigDecimal stdCost = BigDecimal.ZERO;
       // The count is read through its string form and rounded, so '17' or '17.0' both become 17
       // whatever numeric type SUM(1) comes back as.
       if (items[0]!= null)
           nn = Math.round(Float.valueOf(items[0].toString()));
       // Null sums, as when no issue matches, leave the zero defaults in place.
       if (items[1] != null)
           issue = new BigDecimal(items[1].toString());
       if (items[2] != null)
           avgCost = new BigDecimal(items[2].toString());
       if (items[3] != null)
           stdCost = new BigDecimal(items[3].toString());

       PartIssueTotalResult result = new PartIssueTotalResult();
       result.setNumOfItems(nn);
       result.setTotIssued(issue);
       result.setTotIssuedAvgCost(avgCost);
       result.setTotIssuedStdCost(stdCost);
       return result;
    }

    /**
     * Loads one issue by its integer primary key through findPoByPk.
     */
    public NonproductivePickingItemIssued getNonproductivePickingItemIssuedPO(int id)
    throws DBAccessException
    {
        return (NonproductivePickingItemIssued) findPoByPk(NonproductivePickingItemIssued.class,Integer.valueOf(id));
    }

    /**
     * Writes the changed issue back through BaseDao.update.
     */
    public void updateNonproductivePickingItemIssuedPO(NonproductivePickingItemIssued item)
    throws DBAccessException
    {
        update(item);
    }

    /**
     * Recomputes a picking item's issued average cost as the quantity-weighted mean of its issue
     * costs and saves it on the item. For example, issues of 2 at 10 and 3 at 20 give (20 + 60) /
     * 5 = 16.
     */
    public void updateNonproductivePickingItemIssuedAvgCost(NonproductivePickingItem item)
    throws DBAccessException
    {
        String sql = "SELECT SUM(npis.qtyIssued * npis.cost) / SUM(npis.qtyIssued) as issued_avg_cost"
            + " FROM NonproductivePickingItem as npi,NonproductivePickingItemIssued npis"
            + " WHERE 1=1 "
            + " AND npi.pk.pickingNumber = npis.pickingNumber AND npi.pk.pickingItemNumber = npis.pickingItemNumber";
        Map map = new HashMap();
        // Each key part narrows the query only when non-empty. With both given, the group by
        // yields at most one row.
        if (BB2Util.isNotEmptyString(item.getPk().getPickingNumber()))
        {
            sql += " and npi.pk.pickingNumber = :NP ";
            map.put("NP","" + item.getPk().getPickingNumber());
        }
        if (BB2Util.isNotEmptyString(item.getPk().getPickingItemNumber()))
        {
            sql += " and npi.pk.pickingItemNumber = :NPI";
            map.put("NPI",item.getPk().getPickingItemNumber());
        }
        sql += " GROUP BY npi.pk.pickingNumber, npi.pk.pickingItemNumber";

        List list = query(sql, map);
        BigDecimal newIssuedAvgCost = null;
        // When the item has no issues there is no row, and the item is left unchanged.
        if (list == null || list.size() == 0 || list.get(0) == null)
        {
            //No NonproductivePickingItemIssued Data
            return;
        }


        // The first row's value is accepted as a BigDecimal or an Integer. Any other type leaves
        // newIssuedAvgCost null, and the method returns without saving.
        if (list.get(0) instanceof BigDecimal)
            newIssuedAvgCost = (BigDecimal)list.get(0);
        else if (list.get(0) instanceof Integer)
            newIssuedAvgCost = BigDecimal.valueOf(((Integer)list.get(0)).intValue());

        if (newIssuedAvgCost == null)
            return;
        // The new cost is set on the passed item itself and then saved with update, so the
        // caller's object carries it too.
        item.setIssuedAvgCost(newIssuedAvgCost);
        update(item);
    }




}
