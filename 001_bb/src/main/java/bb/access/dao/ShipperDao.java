/*
 * Reads and writes shipper headers and their shipper items through the BaseDao helpers (add,
 * update, delete, findByPk, query, getCount, isExist), converting between value objects and
 * persistent objects with PVFactory wherever a method takes or returns a VO. Most lookups build a
 * HashMap of named parameters and an HQL string and pass both to a BaseDao query helper. The
 * countAccount overloads derive line and header AR amounts from quantities, list price, discount
 * percent and tax percent; the header overloads call the matching item overload for each item
 * before summing, and recount loads a shipper, runs that calculation and saves it. Other methods
 * change single item fields, close a shipper once its items are closed, and search sales order
 * ship dates with optional prefix filters and paging.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.SOShipperItemListResult;
import bb.common.SalesOrderShipDateListResult;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * DAO for Shipper
 *
 *
 */
public class ShipperDao extends BaseDao {

    /**
     * The account is handed to BaseDao, which the add, update and query helpers used below rely
     * on.
     */
    public ShipperDao(BB2Account account) {
        super(account);
    }

    /**
     * add a new shipper
     *
     * @param vo
     * @return
     * @throws DBAccessException
     */
    public ShipperVO addShipper(ShipperVO vo) throws DBAccessException {
        // The VO is converted to a persistent object, stored under its shipper number as key, and
        // the stored result is converted back, so the caller gets a VO that reflects what add
        // returned rather than the object it passed in.
        Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
        Shipper result = (Shipper) add(po, po.getShipperNumber());
        return (ShipperVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * add a new shipper
     *
     * @param po
     * @return
     * @throws DBAccessException
     */
    public String addShipper(Shipper po) throws DBAccessException {
        // Unlike the VO overload, only the key of the stored shipper is returned, not the object
        // itself.
        Shipper result = (Shipper) add(po, po.getShipperNumber());
        return result.getShipperNumber();
    }

    /**
     * update an existing shipper
     *
     * @param vo
     * @throws DBAccessException
     */
    public void updateShipper(ShipperVO vo) throws DBAccessException {
        // The VO is turned into a persistent object first because BaseDao.update works on
        // persistent objects.
        Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * update an existing shipper
     *
     * @param po
     * @throws DBAccessException
     */
    public void updateShipper(Shipper po) throws DBAccessException {
        update(po);
    }

    /**
     * delete an existing shipper
     *
     * @param vo
     * @throws DBAccessException
     */
    public void deleteShipper(ShipperVO vo) throws DBAccessException {
        Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    /**
     * query if the shipper number exists
     *
     * @param snNumber shipper number
     * @return true if exists
     * @throws DBAccessException
     */
    public boolean isShipperExist(String snNumber) throws DBAccessException {
        // Counts shippers with this number and lets isExist turn the count into a boolean, so no
        // shipper object is loaded.
        HashMap map = new HashMap();
        map.put("SNNUMBER", snNumber);
        String hql = "select count(*) from Shipper sh "
                + " where sh.shipperNumber = :SNNUMBER ";
        return isExist(hql, map);
    }

    /**
     * get the sales order number of a shipper
     *
     * @param shipperNumber shipper number
     * @return sales order number
     * @throws DBAccessException
     */
    public String getSalesOrderNumberOfShipper(String shipperNumber) throws DBAccessException {
        // Reads just the sales order number column; the cast assumes the single selected value is
        // a String.
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", shipperNumber);
        String hql = "select sh.salesOrderNumber from Shipper sh "
                + " where sh.shipperNumber = :SHIPPERNUMBER ";
        return (String)this.queryObject(hql, map);
    }

    /**
     * query a shipper by its shipper number
     *
     * @param snNumber shipper number
     * @return a ShipperVO instance
     * @throws DBAccessException
     */
    public ShipperVO getShipperById(String snNumber) throws DBAccessException {
        // findByPk returns the VO form while getShipperPoById below uses findPoByPk for the
        // persistent form; callers that intend to modify and save the shipper use the PO form.
        return (ShipperVO) findByPk(Shipper.class, snNumber);
    }

    /**
     * get a shipper instance
     *
     * @param snNumber shipper number
     * @return Shipper instance
     * @throws DBAccessException
     */
    public Shipper getShipperPoById(String snNumber) throws DBAccessException {
        return (Shipper) findPoByPk(Shipper.class, snNumber);
    }

    /**
     * query count of shippers
     *
     * @param hql query statement
     * @return count
     * @throws DBAccessException
     */
    public int getShippersCount(String hql) throws DBAccessException {
        // No parameter map is passed, so the given HQL must be complete and contain no named
        // parameters.
        return getCount(hql, null);
    }

    /**
     * query count of all shippers
     *
     * @return count
     * @throws DBAccessException
     */
    public int getAllShippersCount() throws DBAccessException {
        // Counts rows of the ShipperInfo entity with no filter and delegates to getShippersCount.
        String hql = "select count(*) from ShipperInfo ";
        return getShippersCount(hql);
    }

    /**
     * count AR info of shipper item
     *
     * @param itemVo
     * @return
     */
    public ShipperItemVO countAccount(ShipperItemVO itemVo) {
        // Items without a primary key are not calculated and give null; a header caller that sums
        // item results reads amounts from whatever this returns.
        if (itemVo == null || itemVo.getPk() == null) {
            return null;
        }
        BigDecimal qty = itemVo.getSoQuantity();
        BigDecimal qtyShip = itemVo.getQuantityShip();
        BigDecimal cost = itemVo.getListPrice();
        // Discount and tax are stored as percentages, so moving the decimal point two places turns
        // 10 into 0.10 and 8 into 0.08 before they are used as factors.
        BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
        BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

        // Worked example: soQuantity 10, quantityShip 4, listPrice 2.50, discount 10, taxRate 8
        // gives subtotal 4 x 2.50 = 10.00, discount 10.00 x 0.10 = 1.00 and net 9.00; every money
        // amount is rounded half up to two decimals.
        BigDecimal itemSubTotal = qtyShip.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
        BigDecimal apShip = apNet;
        // The open amount prices the still unshipped quantity at the discounted price; with the
        // numbers above it is (10 - 4) x 2.50 x 0.90 = 13.50.
        BigDecimal apOpen = qty.subtract(qtyShip).multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Tax is taken from the already rounded net, so here 9.00 x 0.08 = 0.72 and the total is
        // 9.00 + 0.72 = 9.72; the shipped amount equals the net.
        BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apTotal = apNet.add(itemTotalTax);

        // The results are written back into the same VO, which is also returned, so the caller's
        // object is changed in place.
        itemVo.setArNet(apNet);
        itemVo.setArOpen(apOpen);
        itemVo.setArShip(apShip);
        itemVo.setArTotal(apTotal);

        itemVo.setArSub(itemSubTotal);
        itemVo.setArDiscount(itemTotalDiscount);
        itemVo.setArTax(itemTotalTax);

        return itemVo;
    }

    /**
     * count AR info of shipper
     *
     * @param vo
     * @return
     */
    public ShipperVO countAccount(ShipperVO vo) {
        // A shipper without an item collection is returned unchanged, keeping whatever AR amounts
        // it already had.
        if (vo == null) {
            return null;
        }
        if (vo.getShipperItems() == null) {
            return vo;
        }

        // All sums start at zero, so a shipper with an empty item list ends up with zero for every
        // amount except the total, which still receives the freight.
        Iterator it = vo.getShipperItems().iterator();
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apDisc = BigDecimal.ZERO;
        BigDecimal apNet = BigDecimal.ZERO;
        BigDecimal apShip = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal apTax = BigDecimal.ZERO;
        BigDecimal apTotal = BigDecimal.ZERO;
        while (it.hasNext()) {
            ShipperItemVO item = (ShipperItemVO) it.next();
            // Each item is recalculated before it is summed, so its stored AR fields are
            // overwritten as a side effect of computing the header.
            item = countAccount(item);
            apSub = apSub.add(item.getArSub());
            apDisc = apDisc.add(item.getArDiscount());
            apNet = apNet.add(item.getArNet());
            apShip = apShip.add(item.getArShip());
            apOpen = apOpen.add(item.getArOpen());
            apTax = apTax.add(item.getArTax());
            apTotal = apTotal.add(item.getArTotal());
        }

        // Freight is added to the total only after all items are summed and is not part of net,
        // tax or any other sum.
        apTotal = apTotal.add(vo.getArFreight());

        vo.setArSub(apSub);
        vo.setArDiscount(apDisc);
        vo.setArNet(apNet);
        vo.setArShip(apShip);
        vo.setArOpen(apOpen);
        vo.setArTax(apTax);
        vo.setArTotal(apTotal);

        return vo;
    }

    /**
     * count AR info of shipper item
     *
     * @param itemVo
     * @return
     */
    public ShipperItem countAccount(ShipperItem itemVo) {
        // Same calculation as the ShipperItemVO overload, applied to the persistent item so that
        // recount can save the results directly.
        if (itemVo == null || itemVo.getPk() == null) {
            return null;
        }
        BigDecimal qty = itemVo.getSoQuantity();
        BigDecimal qtyShip = itemVo.getQuantityShip();
        BigDecimal cost = itemVo.getListPrice();
        BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
        BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

        BigDecimal itemSubTotal = qtyShip.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
        BigDecimal apShip = apNet;
        BigDecimal apOpen = qty.subtract(qtyShip).multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Here tax is computed from the unrounded quantityShip x listPrice x (1 - discount)
        // instead of from the rounded net, so the tax and total can differ in the last cent from
        // the ShipperItemVO overload for the same inputs.
        BigDecimal itemTotalTax = qtyShip.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apTotal = apNet.add(itemTotalTax);

        itemVo.setArNet(apNet);
        itemVo.setArOpen(apOpen);
        itemVo.setArShip(apShip);
        itemVo.setArTotal(apTotal);

        itemVo.setArSub(itemSubTotal);
        itemVo.setArDiscount(itemTotalDiscount);
        itemVo.setArTax(itemTotalTax);

        return itemVo;
    }

    /**
     * count AR info of shipper
     *
     * @param vo
     * @return
     */
    public Shipper countAccount(Shipper vo) {
        // Persistent counterpart of the ShipperVO overload; it sums the items the same way and
        // adds freight to the total only.
        if (vo == null) {
            return null;
        }
        if (vo.getShipperItems() == null) {
            return vo;
        }

        // The items are cast to ShipperItem, so this overload relies on the persistent shipper
        // holding persistent items, not VOs.
        Iterator it = vo.getShipperItems().iterator();
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apDisc = BigDecimal.ZERO;
        BigDecimal apNet = BigDecimal.ZERO;
        BigDecimal apShip = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal apTax = BigDecimal.ZERO;
        BigDecimal apTotal = BigDecimal.ZERO;
        while (it.hasNext()) {
            ShipperItem item = (ShipperItem) it.next();
            item = countAccount(item);
            apSub = apSub.add(item.getArSub());
            apDisc = apDisc.add(item.getArDiscount());
            apNet = apNet.add(item.getArNet());
            apShip = apShip.add(item.getArShip());
            apOpen = apOpen.add(item.getArOpen());
            apTax = apTax.add(item.getArTax());
            apTotal = apTotal.add(item.getArTotal());
        }

        // Freight is added once at header level after the loop.
        apTotal = apTotal.add(vo.getArFreight());

        vo.setArSub(apSub);
        vo.setArDiscount(apDisc);
        vo.setArNet(apNet);
        vo.setArShip(apShip);
        vo.setArOpen(apOpen);
        vo.setArTax(apTax);
        vo.setArTotal(apTotal);

        return vo;
    }

    /**
     * get max shipper number
     *
     * @param shipperNumber so shipper number
     * @param yearCode year code
     * @param digits number of digits
     * @return max shipper number
     * @throws DBAccessException
     */
    public String getMaxSoShipperNumber(String shipperNumber, String yearCode, int digits) throws DBAccessException {
        // Builds an anchored regular expression: the prefix, then the year code, then enough
        // digits to fill the requested width; for example, prefix "SN", year code "09" and 6
        // digits give ^SN0904[0-9]{4}$ without the 04, that is ^SN09[0-9]{4}$, which matches
        // SN090001 but not SN0901.
        String queryRegexp = "^" + shipperNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
        // Native SQL on the sos table, sorted by sn descending so that, with fixed-width digits,
        // the greatest matching number comes first; the inputs are placed into the pattern text as
        // given, so any regex characters in them act as regex syntax.
        String sql = "select sn as so_sn from sos where sn regexp :SN_REGEXP order by sn desc ";
        HashMap map = new HashMap();
        map.put("SN_REGEXP", queryRegexp);
        return (String) queryObjectWithSql(sql, map);
    }
    //-------------for sales order shipper items----------------------------

    /**
     * add a new shipper item
     *
     * @param vo
     * @return
     * @throws DBAccessException
     */
    public ShipperItemVO addShipperItem(ShipperItemVO vo) throws DBAccessException {
        // Items are stored under their composite key of shipper number and item number, and the
        // stored result is returned as a VO.
        ShipperItem po = (ShipperItem) PVFactory.getInstance().getPO(vo);
        ShipperItem result = (ShipperItem) add(po, po.getPk());
        return (ShipperItemVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * Persistent form of addShipperItem that returns the stored object as add returns it.
     */
    public ShipperItem addShipperItem(ShipperItem vo) throws DBAccessException {
        return (ShipperItem) add(vo, vo.getPk());
    }

    /**
     * update an existing shipper item
     *
     * @param soiVo
     * @throws DBAccessException
     */
    public void updateShipperItem(ShipperItemVO soiVo) throws DBAccessException {
        ShipperItem po = (ShipperItem) PVFactory.getInstance().getPO(soiVo);
        update(po);
    }

    /**
     * query shipper item by primary key
     *
     * @param pk
     * @return
     * @throws DBAccessException
     */
    public ShipperItemVO getShipperItemByPk(ShipperItemPK pk) throws DBAccessException {
        // Lookup by the composite key; the result is the VO form produced by findByPk.
        return (ShipperItemVO) findByPk(ShipperItem.class, pk);
    }

    /**
     * query shipper items result list for the given sales order number
     *
     * @param soNumber
     * @return
     * @throws DBAccessException
     */
    public List getSOShipperItemListResultsOfSalesOrder(String soNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SONUMBER", soNumber);

        // Joins each item to its shipper on the shipper number so the invoiced date comes from the
        // shipper header while all other columns come from the item; rows are ordered by item
        // number.
        String hql = "select sois.pk, sois.salesOrder, sois.soQuantity, sois.quantityShip, sois.dateShipped, "
                + " sois.invoiceNumber , sos.invoicedDate, sois.status,sois.partNumber,sois.partType,sois.description from ShipperItem sois, Shipper sos "
                + " where sos.shipperNumber=sois.pk.shipperNumber and sois.salesOrder=:SONUMBER "
                + "order by sois.pk.shipperItemNumber asc ";

        List list = query(hql, map);
        List result = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each row is an Object array whose positions follow the select list, so adding,
            // removing or reordering a selected column requires changing these indexes.
            Object[] items = (Object[]) it.next();
            ShipperItemPK itemPk = (ShipperItemPK) items[0];
            String salesOrderNumber = (String) items[1];
            java.math.BigDecimal soQty = (java.math.BigDecimal) items[2];
            java.math.BigDecimal qtyShip = (java.math.BigDecimal) items[3];
            java.util.Date dateShipped = (java.util.Date) items[4];
            String invoiceNumber = (String) items[5];
            java.util.Date dateInvoice = (java.util.Date) items[6];
            String status = (String) items[7];
            String partNumber = (String) items[8];
            String partType = (String) items[9];
            String partDescription = (String) items[10];

            // Every query row becomes one result object, so the list has as many entries as there
            // are items for the sales order, and it is empty when there are none.
            SOShipperItemListResult item = new SOShipperItemListResult();
            item.setDateInvoiced(dateInvoice);
            item.setDateShipped(dateShipped);
            item.setInvoiceNumber(invoiceNumber);
            item.setQuantityShipped(qtyShip);
            item.setSalesOrderNumber(salesOrderNumber);
            item.setShipperItemPk(itemPk);
            item.setSoQuantity(soQty);
            item.setStatus(status);
            item.setPartNumber(partNumber);
            item.setPartType(partType);
            item.setPartDescription(partDescription);
            result.add(item);
        }
        return result;
    }

    /**
     * query if the shippers for a sales order exists
     *
     * @param soNumber sales order number
     * @return true if exists
     * @throws DBAccessException
     */
    public boolean isSOShipperExist(String soNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SONUMBER", soNumber);
        // Checks existence through the items' salesOrder field, so a shipper header with no items
        // does not count here.
        String hql = "select count(*) from ShipperItem sois "
                + " where sois.salesOrder=:SONUMBER ";
        return isExist(hql, map);
    }

    /**
     * query if the shipper item for the given primary key exists
     *
     * @param pk ShipperItemPk instance
     * @return true if exists
     * @throws DBAccessException
     */
    public boolean isShipperItemExist(ShipperItemPK pk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", pk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", pk.getShipperItemNumber());
        // Both parts of the composite key are bound separately because the HQL compares the key's
        // components.
        String hql = "select count(*) from ShipperItem sois "
                + " where sois.pk.shipperNumber = :SHIPPERNUMBER "
                + " and sois.pk.shipperItemNumber = :SHIPPERITEMNUMBER ";
        return isExist(hql, map);
    }

    /**
     * get the part info for the given shipper item pk
     *
     * @param itemPk
     * @return BB2Part instance
     * @throws DBAccessException
     */
    public BB2Part getShipperItemPart(ShipperItemPK itemPk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getShipperItemNumber());
        // Selects only the three columns needed to build a BB2Part instead of loading the whole
        // item.
        String hql = "select partNumber, partType,partFrom from ShipperItem "
                + " where pk.shipperNumber=:SHIPPERNUMBER and pk.shipperItemNumber=:SHIPPERITEMNUMBER";
        List poList = query(hql, map);
        Iterator it = poList.iterator();
        // Only the first row is used; when the key matches nothing the method returns null.
        if (it.hasNext()) {
            Object[] item = (Object[]) it.next();
            String partNumber = (String) item[0];
            String partType = (String) item[1];
            String partFrom = (String) item[2];

            return new BB2Part(partNumber, partType, partFrom);
        }

        return null;
    }

    /**
     * get the status of a shipper item
     *
     * @param itemPk
     * @return status
     * @throws DBAccessException
     */
    public String getShipperItemStatus(ShipperItemPK itemPk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getShipperItemNumber());
        String hql = "select status from ShipperItem "
                + " where pk.shipperNumber=:SHIPPERNUMBER and pk.shipperItemNumber=:SHIPPERITEMNUMBER";
        // Returns the status column as a String; what queryObject yields when no row matches is
        // decided by BaseDao.
        return (String)queryObject(hql, map);
    }

    /**
     * get the quantity of related sales order item
     *
     * @param itemPk
     * @return quantity ordered
     * @throws DBAccessException
     */
    public java.math.BigDecimal getSalesOrderQuantity(ShipperItemPK itemPk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getShipperItemNumber());
        String hql = "select soQuantity from ShipperItem "
                + " where pk.shipperNumber = :SHIPPERNUMBER "
                + " and pk.shipperItemNumber = :SHIPPERITEMNUMBER ";
        return (java.math.BigDecimal)queryObject(hql, map);
    }

    /**
     * get the quantity shipped by the given shipper item pk
     *
     * @param itemPk
     * @return quantity shipped
     * @throws DBAccessException
     */
    public java.math.BigDecimal getQuantityShipped(ShipperItemPK itemPk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getShipperItemNumber());
        String hql = "select quantityShip from ShipperItem "
                + " where pk.shipperNumber = :SHIPPERNUMBER "
                + " and pk.shipperItemNumber = :SHIPPERITEMNUMBER";
        return (java.math.BigDecimal)queryObject(hql, map);
    }

    /**
     * get average cost of a shipper item pk
     *
     * @param itemPk
     * @return avg cost
     * @throws DBAccessException
     */
    public java.math.BigDecimal getShipperItemAvgCost(ShipperItemPK itemPk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getShipperItemNumber());
        String hql = "select averageCost from ShipperItem "
                + " where pk.shipperNumber = :SHIPPERNUMBER "
                + " and pk.shipperItemNumber = :SHIPPERITEMNUMBER";
        return (java.math.BigDecimal)queryObject(hql, map);
    }

    /**
     * find all inventory shipper items of the given part whose date of
     * shipping is in the given range, ordered by shipper number
     *
     * @param from start date
     * @param to end date
     * @param pnLike part number
     * @param paLike part type
     * @return list of shipper item VOs
     * @throws DBAccessException
     */
    public List findShipperItemByDate(java.util.Date from,
            java.util.Date to,
            String pnLike,
            String paLike) throws DBAccessException {
        // The java.util.Date inputs are converted to java.sql.Date so that the bound parameters
        // compare against the shipped date as dates; a null bound stays null and drops that side
        // of the range.
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if (from != null) {
            dateFrom = new java.sql.Date(from.getTime());
        }
        if (to != null) {
            dateTo = new java.sql.Date(to.getTime());
        }

        // Part number and type are matched by equality despite the parameter names, and only items
        // whose part source is INVENTORY are returned.
        String hql = " from ShipperItem where partNumber = :PN and partType = :PA and partFrom = :PF ";

        HashMap map = new HashMap();
        map.put("PN", pnLike);
        map.put("PA", paLike);
        map.put("PF", "INVENTORY");

        // Picks the date filter: both bounds give an inclusive between, one bound gives >= or <=,
        // and when both are null no date condition is added, so every matching part row is
        // returned.
        if (dateFrom != null && dateTo != null) {
            map.put("DATEFROM", dateFrom);
            map.put("DATETO", dateTo);
            hql = hql + " and dateShipped between :DATEFROM and :DATETO ";
        } else if (dateFrom != null && dateTo == null) {
            map.put("DATEFROM", dateFrom);
            hql = hql + " and dateShipped  >= :DATEFROM ";
        } else if (dateFrom == null && dateTo != null) {
            map.put("DATETO", dateTo);
            hql = hql + " and dateShipped  <= :DATETO ";
        }

        // The ordering clause is appended last because the optional date conditions must come
        // before it.
        hql = hql + " order by pk.shipperNumber asc";
        return PVFactory.getInstance().getVOList(query(hql, map));
    }

    /**
     * check the status of shipper items, if all the shipper items have status
     * of "CLOSED", then set the shipper status to be "CLOSED"
     *
     * @param shipperNumber
     * @throws DBAccessException
     */
    public void closeShipperStatusIfAllowed(String shipperNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", shipperNumber);
        // Counts the items of the shipper whose status is not CLOSED; under SQL comparison rules
        // an item with a null status is not counted by this condition.
        String hql = "select count(*) from ShipperItem where pk.shipperNumber=:SHIPPERNUMBER and status!='CLOSED'";
        int num = getCount(hql, map);
        // A count of zero also occurs for a shipper with no items at all, so such a shipper is
        // closed too.
        if (num <= 0) {
            String hql2 = "update Shipper set status ='CLOSED' where sn= :SHIPPERNUMBER";
            update(hql2, map);
        }
    }

    /**
     * set last change user of a shipper
     *
     * @param shipperNumber shipper number
     * @param userName last change user name
     */
    public void setShipperLastChangeUser(String shipperNumber, String userName) throws DBAccessException {
        HashMap map = new HashMap();
        // Loads the persistent shipper so the change is saved through update; an unknown shipper
        // number returns without error and changes nothing.
        Shipper po = (Shipper) findPoByPk(Shipper.class, shipperNumber);
        if (po == null) {
            return;
        }
        po.setLastChangedate(new java.sql.Date(System.currentTimeMillis()));
        po.setLastChangeUser(userName);
        // lastChangeTime works as a counter of changes and is incremented by one on each call,
        // alongside the current date and the user name.
        po.setLastChangeTime(1 + po.getLastChangeTime());
        update(po);
    }

    /**
     * set status of shipper item pk
     *
     * @param itemPk shipper item pk
     * @param status status
     */
    public void setShipperItemStatus(ShipperItemPK itemPk, String status) throws DBAccessException {
        HashMap map = new HashMap();
        // A missing item is skipped silently; otherwise the status is replaced and the item saved.
        ShipperItem po = (ShipperItem) findPoByPk(ShipperItem.class, itemPk);
        if (po == null) {
            return;
        }
        po.setStatus(status);
        update(po);
    }

    /**
     * add to the quantity shipped of shipper item pk
     *
     * @param itemPk shipper item pk
     * @param newQty quantity to add
     */
    public void addShipperItemQuantityShipped(ShipperItemPK itemPk,
            java.math.BigDecimal newQty) throws DBAccessException {
        HashMap map = new HashMap();
        ShipperItem po = (ShipperItem) findPoByPk(ShipperItem.class, itemPk);
        if (po == null) {
            return;
        }
        // Adds to the stored quantity rather than replacing it, so calling twice with 3 raises it
        // by 6; a negative amount lowers it.
        po.setQuantityShip(po.getQuantityShip().add(newQty));
        update(po);
    }

    /**
     * subtract from the quantity shipped of shipper item pk
     *
     * @param itemPk shipper item pk
     * @param qty quantity to subtract
     */
    public void subtractShipperItemQuantityShipped(ShipperItemPK itemPk,
            java.math.BigDecimal qty) throws DBAccessException {
        // Reuses the add method with the negated amount, so subtracting 5 adds -5; a missing item
        // is skipped in the same way.
        addShipperItemQuantityShipped(itemPk, qty.negate());
    }

    /**
     * set average cost of shipper item pk
     *
     * @param itemPk
     * @param cost
     */
    public void setShipperItemAvgCost(ShipperItemPK itemPk, java.math.BigDecimal cost) throws DBAccessException {
        HashMap map = new HashMap();
        ShipperItem po = (ShipperItem) findPoByPk(ShipperItem.class, itemPk);
        if (po == null) {
            return;
        }
        // Overwrites the average cost with the given value and saves the item; nothing happens if
        // the key matches no item.
        po.setAverageCost(cost);
        update(po);
    }

    /**
     * Loads the shipper, recalculates all item and header AR amounts in place with the persistent
     * countAccount overloads, then saves the shipper.
     */
    public void recount(String shipperNumber) throws DBAccessException {
        Shipper po = getShipperPoById(shipperNumber);
        countAccount(po);
        update(po);
    }

    /**
     * Public entry for the paged ship date search; it passes all arguments unchanged to the
     * private query builder.
     */
    public List<SalesOrderShipDateListResult> findSalesOrderShipDateListResultsByDate(String soNumber, String custID, String partNumber, java.util.Date fDate, java.util.Date tDate, int firstIndex, int maxLength) throws DBAccessException {
        return findSalesOrderShipDateListResults(soNumber, custID, partNumber, fDate, tDate, firstIndex, maxLength);
    }

    /**
     * Public count for the same search; it takes the same filters as the list method without the
     * paging arguments.
     */
    public int getSalesOrderShipDateListResultsCountByDate(String soNumber, String custID, String partNumber, java.util.Date fDate, java.util.Date tDate) throws DBAccessException {
        return getSalesOrderShipDateListResultsCount(soNumber, custID, partNumber, fDate, tDate);
    }

    private List<SalesOrderShipDateListResult> findSalesOrderShipDateListResults(String soNumber, String custID, String partNumber, java.util.Date fDate, java.util.Date tDate, int firstIndex, int maxLength) throws DBAccessException {
        // Joins sales order items to their order and to shipper items on sales order number and on
        // item number equal to shipper item number, and takes the latest shipped date and the
        // greatest shipper number for each order item; each column has an alias that names its
        // value in the result.
        String hql = "select soi.pk as pk, soi.status as status, soi.deliveryDate as deliveryDate, soi.original as original, "
                + " soi.partNumber as partNumber, soi.partType as partType, soi.partFrom as partFrom, soi.revision as revision,"
                + " soi.quantityOrdered as quantityOrdered, soi.quantityShipped as quantityShipped, soi.unit as unit, so.customerId as custID, "
                + " soi.salesItemDescription as salesItemDescription, max(sois.dateShipped) as shippedDate, max(sois.pk.shipperNumber) as shipperNumber "
                + " from SalesOrderItem as soi, SalesOrder as so, ShipperItem as sois"
                + " where soi.pk.salesOrderNumber=so.salesOrderNumber and soi.pk.salesOrderNumber=sois.salesOrder and soi.pk.salesOrderItemNumber=sois.pk.shipperItemNumber ";
        HashMap map = new HashMap();
        // Each text filter applies only when it is non-blank, is trimmed, and becomes a prefix
        // match by appending %; for example " SO12 " becomes "SO12%".
        if (soNumber != null && !"".equals(soNumber.trim())) {
            hql = hql + " and so.salesOrderNumber like :SO ";
            map.put("SO", soNumber.trim() + "%");
        }

        if (custID != null && !"".equals(custID.trim())) {
            hql = hql + " and so.customerId like :CID ";
            map.put("CID", custID.trim() + "%");
        }

        if (partNumber != null && !"".equals(partNumber.trim())) {
            hql = hql + " and soi.partNumber like :PN ";
            map.put("PN", partNumber.trim() + "%");
        }

        // Date bounds filter on the order item's delivery date, not the shipped date, and are
        // bound as Timestamps; each bound is optional and inclusive.
        if (fDate != null) {
            hql = hql + " and soi.deliveryDate >= :FDATE ";
            map.put("FDATE", new Timestamp(fDate.getTime()));
        }

        if (tDate != null) {
            hql = hql + " and soi.deliveryDate <= :TDATE ";
            map.put("TDATE", new Timestamp(tDate.getTime()));
        }

        // Grouping by the order item key makes each order item appear once, with max() choosing
        // among its several shipper items.
        hql = hql + " group by soi.pk";

        // Rows are mapped into SalesOrderShipDateListResult objects, and firstIndex and maxLength
        // choose the page that is returned.
        return findByHqlTransformer(hql, map, SalesOrderShipDateListResult.class, firstIndex, maxLength);
    }

    private int getSalesOrderShipDateListResultsCount(String soNumber, String custID, String partNumber, java.util.Date fDate, java.util.Date tDate) throws DBAccessException {
        // Builds the same joins and filters as the list query so that the count matches the rows
        // being paged; a filter changed in one method has to be changed in the other as well.
        String hql = "select count(*)"
                + " from SalesOrderItem as soi, SalesOrder as so, ShipperItem as sois"
                + " where soi.pk.salesOrderNumber=so.salesOrderNumber and soi.pk.salesOrderNumber=sois.salesOrder and soi.pk.salesOrderItemNumber=sois.pk.shipperItemNumber ";
        HashMap map = new HashMap();
        if (soNumber != null && !"".equals(soNumber.trim())) {
            hql = hql + " and so.salesOrderNumber like :SO ";
            map.put("SO", soNumber.trim() + "%");
        }

        if (custID != null && !"".equals(custID.trim())) {
            hql = hql + " and so.customerId like :CID ";
            map.put("CID", custID.trim() + "%");
        }

        if (partNumber != null && !"".equals(partNumber.trim())) {
            hql = hql + " and soi.partNumber like :PN ";
            map.put("PN", partNumber.trim() + "%");
        }

        if (fDate != null) {
            hql = hql + " and soi.deliveryDate >= :FDATE ";
            map.put("FDATE", new Timestamp(fDate.getTime()));
        }

        if (tDate != null) {
            hql = hql + " and soi.deliveryDate <= :TDATE ";
            map.put("TDATE", new Timestamp(tDate.getTime()));
        }
        // Groups by the order item key like the list query before passing the HQL and parameters
        // to getCount.
        hql = hql + " group by soi.pk";
        return this.getCount(hql, map);
    }
}
