package bb.access.dao;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.ShipperItemManufacturerVO;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVoResult;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WareHouseShippingDao extends BaseDao {

    private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());

    /**
     * Builds one result per shipper item of the given shipper. Each result is filled with sales
     * order shipped, back order and ordered quantities and with its manufacturer entries.
     */
    public List<ShipperItemVoResult> findShipperItemListResult(String shipperNumber)
            throws DBAccessException {
        // The LEFT JOIN keeps shipper items that have no ps row; for those, hs_code comes back
        // null. The column order here must match the obj[] indexes read in the loop.
        String hql = "SELECT sois.sn, sois.si,sois.pn_from,sois.pn,sois.pa,sois.rv,sois.description,sois.qty,sois.qty_ship,sois.list_price,sois.discount,sois.ar_net,sois.serial,sois.unit,sois.mfg,sois.mpn,sois.comments,sois.notes,ps.hs_code " +
                "FROM sois sois LEFT JOIN ps ps ON sois.pn = ps.pn AND sois.pa = ps.pa " +
                "WHERE sois.sn =:SHIPPERNUMBER";
        HashMap<String, Object> values = new HashMap<String, Object>();
        List<Object[]> list = null;
        values.put("SHIPPERNUMBER", shipperNumber);
        list = this.queryWithSqlWithOutOrderBy(hql, values);
        List<ShipperItemVoResult> results = new ArrayList<ShipperItemVoResult>();
        String shipperItemNumber;
        // The sales order quantities are loaded once for the shipper's sales order, before the
        // loop, and then matched per row by shipper item number. getShipperById must find the
        // shipper, otherwise the chained call fails.
        String so = getShipperById(shipperNumber).getSalesOrderNumber();
        Hashtable soqty = getSoShippedQty(so);

        for (Object[] obj : list) {
            String sn = (String) obj[0];
            shipperItemNumber = (String) obj[1];
            String partFrom = (String) obj[2];
            String partNumber = (String) obj[3];
            String partType = (String) obj[4];
            String revision = (String) obj[5];
            String description = (String) obj[6];
            BigDecimal soQuantity = (BigDecimal) obj[7];
            BigDecimal quantityShip = (BigDecimal) obj[8];
            BigDecimal listPrice = (BigDecimal) obj[9];
            BigDecimal discount = (BigDecimal) obj[10];
            BigDecimal arNet = (BigDecimal) obj[11];
            String serial = (String) obj[12];
            String unit = (String) obj[13];
            String mfg = (String) obj[14];
            String mpn = (String) obj[15];
            String shipperItemComments = (String) obj[16];
            String shipperItemPrivateNotes = (String) obj[17];
            String hsCode = (String) obj[18];

            // Create Result
            ShipperItemVoResult item = new ShipperItemVoResult();
            item.setPk(new ShipperItemPK(sn, shipperItemNumber));
            item.setPartFrom(partFrom);
            item.setPartNumber(partNumber);
            item.setPartType(partType);
            item.setRevision(revision);
            item.setDescription(description);

            item.setQuantityShip(quantityShip);
            item.setListPrice(listPrice);
            item.setDiscount(discount);
            item.setArNet(arNet);
            item.setSerialNumber(serial);
            item.setUnit(unit);
            item.setMfg(mfg);
            item.setMpn(mpn);
            item.setHsCode(hsCode);
            item.setShipperItemComments(shipperItemComments);
            item.setShipperItemPrivateNotes(shipperItemPrivateNotes);

            // SetSoShippedQty and SoQuantity
            if (soqty.containsKey(item.getPk().getShipperItemNumber())) {
                Object[] obj2 = (Object[]) soqty.get(item.getPk().getShipperItemNumber());
                BigDecimal soShipped = (BigDecimal) obj2[0];
                BigDecimal soQty = (BigDecimal) obj2[1];
                item.setBb2SoShippedQty(soShipped);
                // Back order quantity is ordered minus shipped, e.g. 10 ordered and 4 shipped
                // gives 6.
                item.setBb2BackOrderQty(soQty.subtract(soShipped));
                item.setSoQuantity(soQty);
            } else {
                // Shipper item numbers with an underscore are looked up by the part before the
                // first underscore, so "10_2" reads the sales order quantities of item "10". If
                // that item is also missing from soqty, obj2 is null and the cast access throws.
                if (item.getPk().getShipperItemNumber().contains("_")) {
                    String soItemNbr = item.getPk().getShipperItemNumber();
                    if (soItemNbr.contains("_")) {
                        soItemNbr = soItemNbr.substring(0, soItemNbr.indexOf("_"));
                    }
                    Object[] obj2 = (Object[]) soqty.get(soItemNbr);
                    BigDecimal soShipped = (BigDecimal) obj2[0];
                    BigDecimal soQty = (BigDecimal) obj2[1];
                    item.setBb2SoShippedQty(soShipped);
                    item.setBb2BackOrderQty(soQty.subtract(soShipped));
                    item.setSoQuantity(soQty);
                }
            }

            // SetShipperItemManufacturer
            hql = "from ShipperItemManufacturer where pk.shipperNumber =:SHIPPERNUMBER and pk.salesOrderItemNumber =:SHIPPERITEMNUMBER";
            // The same values map from the first query is reused. SHIPPERNUMBER is put again
            // unchanged and SHIPPERITEMNUMBER is overwritten on every row, so each row's
            // manufacturer query sees only its own item.
            values.put("SHIPPERNUMBER", shipperNumber);
            values.put("SHIPPERITEMNUMBER", shipperItemNumber);
            List<ShipperItemManufacturerVO> shipperItemManufacturer = (List<ShipperItemManufacturerVO>) PVFactory
                    .getInstance().getVOList(query(hql, values));
            if (shipperItemManufacturer != null && !shipperItemManufacturer.isEmpty()) {
                for (ShipperItemManufacturerVO manufacturerVO : shipperItemManufacturer) {
                    item.getShipperItemManufacturer().add(manufacturerVO);
                }
            }
            results.add(item);
        }
        return results;
    }

    /**
     * Delegates to the full overload with no AR number, no serial number and no branch warehouses.
     */
    public List findShipperItemListResults(Date fromDate, Date toDate,
                                           String snNumber, String soNumber, String partNumber,
                                           String partType, String customerId, String status, int firsIndex,
                                           int maxLength) throws DBAccessException {
        return findShipperItemListResults(fromDate, toDate, snNumber,
                soNumber, partNumber, partType, customerId, status, null,
                null, null, firsIndex, maxLength);
    }

    public int getShipperItemListResultsCount(Date fromDate, Date toDate,
                                              String snNumber, String soNumber, String partNumber,
                                              String partType, String customerId, String status) throws DBAccessException {
        return getShipperItemListResultsCount(fromDate, toDate, snNumber,
                soNumber, null, null, partNumber, partType, customerId,
                status, null, null, null, null, null);
    }

    public List findShipperItemListResultsBySerialNumber(String snNumber,
                                                         String soNumber, String partNumber, String partType,
                                                         String customerId, String arNumber, String serialNumber,
                                                         String[] branchWarehouses, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, snNumber, soNumber,
                partNumber, partType, customerId, null, arNumber, serialNumber,
                branchWarehouses, firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountBySerialNumber(String snNumber,
                                                            String soNumber, String partNumber, String partType,
                                                            String customerId, String arNumber, String serialNumber,
                                                            String[] branchWarehouses) throws DBAccessException {
        return getShipperItemListResultsCount(null, null, snNumber,
                soNumber, null, null, partNumber, partType, customerId,
                null, arNumber, serialNumber, null, null, branchWarehouses);
    }

    public List findShipperItemListResultsByShipperNumber(String snNumber,
                                                          int firsIndex, int maxLength) throws DBAccessException {
        // Empty strings are passed for the unused filters and a null date range; the overload
        // being called decides how it treats blanks versus nulls.
        return findShipperItemListResults(null, null, snNumber, "", "", "", "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByShipperNumber(String snNumber)
            throws DBAccessException {
        // The status is null here, while the matching find method passes "" for status, so the
        // count and the list may filter status differently.
        return getShipperItemListResultsCount(null, null, snNumber, "", "", "", "", null);
    }

    public List findShipperItemListResultsBySalesOrderNumber(
            String soNumber, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, "", soNumber, "", "", "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountBySalesOrderNumber(
            String soNumber) throws DBAccessException {
        // This count passes a null status, while findShipperItemListResultsBySalesOrderNumber
        // passes "".
        return getShipperItemListResultsCount(null, null, "", soNumber, "", "", "", null);
    }

    public List findShipperItemListResultsByPartNumber(String partNumber,
                                                       String partType, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, "", "", partNumber, partType, "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByPartNumber(String partNumber,
                                                          String partType) throws DBAccessException {
        // This count passes a null status, while findShipperItemListResultsByPartNumber passes "".
        return getShipperItemListResultsCount(null, null, "", "", partNumber, partType, "", null);
    }

    public List findShipperItemListResultsByCustomerId(String customerId,
                                                       int firsIndex, int maxLength) throws DBAccessException {
        return findShipperItemListResults(null, null, "", "", "", "", customerId, "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByCustomerId(String customerId)
            throws DBAccessException {
        // This count passes a null status, while findShipperItemListResultsByCustomerId passes "".
        return getShipperItemListResultsCount(null, null, "", "", "", "", customerId, null);
    }


    /**
     * Returns null when no OPEN sales order has the given number. Otherwise it returns the order
     * header and its OPEN items in ascending item number order.
     */
    public ShippingResult getSalesOrderShippingResult(
            String salesOrderNumber) throws DBAccessException {
        ShippingResult result = new ShippingResult();
        String hql = "select so.salesOrderNumber,  so.changeOrder,  so.customerId,  ab.name,  so.incoterm,  so.incotermPlacePort,  so.totalFreight"
                + ", so.arPrepayGl,  so.arPrepay,  so.hold"
                + "  from SalesOrder as so left join so.customerAddressInfo ab "
                + " where so.salesOrderNumber = :SO and so.status = :STATUS";
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("SO", salesOrderNumber);
        values.put("STATUS", "OPEN");
        List list = query(hql, values);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // only the first matching order is used
            Iterator it = list.iterator();
            if (it.hasNext()) {
                Object[] obj = (Object[]) it.next();
                String so = (String) obj[0];
                String changeOrder = (String) obj[1];
                String customerId = (String) obj[2];
                String customerName = (String) obj[3];
                String incoterm = (String) obj[4];
                String incotermPlacePort = (String) obj[5];
                // The freight and both prepay values are parsed from their string form, so a null
                // column throws here rather than producing zero.
                BigDecimal freight = new BigDecimal(obj[6].toString());
                BigDecimal arPrepayGl = new BigDecimal(obj[7].toString());
                BigDecimal arPrepay = new BigDecimal(obj[8].toString());
                // Unboxing fails if the hold column is null.
                boolean hold = (Boolean) obj[9];

                result.setOrderNumber(so);
                result.setChangOrder(changeOrder);
                result.setCustomerId(customerId);
                result.setCustomerName(customerName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                result.setArPrepayGl(arPrepayGl);
                result.setArPrepay(arPrepay);
                result.setHold(hold);
            }

            // A LinkedHashSet keeps the item number order given by the query's order by.
            Set items = new LinkedHashSet();
            hql = "select soi.pk.salesOrderNumber,  soi.pk.salesOrderItemNumber,  soi.partNumber,  soi.partType,  soi.partFrom,  soi.revision,  soi.dwg"
                    + ",  soi.salesItemDescription,  soi.quantityOrdered,  soi.quantityShipped,  soi.unit,  soi.mfg"
                    + ",  soi.mpn,  soi.salesOrderItemComments,  soi.salesOrderItemPrivateNotes,  soi.referenceDoc1,  soi.referenceDoc2"
                    + ",  soi.status,  soi.sipQty,  soi.deliveryDate,  soi.cost "
                    + " from SalesOrderItem soi "
                    + " where soi.pk.salesOrderNumber = :SO and soi.status = :STATUS order by soi.pk.salesOrderItemNumber asc";
            // The same SO and STATUS values are reused, so only items whose own status is OPEN are
            // returned.
            List list2 = query(hql, values);
            if (list2 != null) {
                for (Iterator ite = list2.iterator(); ite.hasNext(); ) {
                    Object[] obj = (Object[]) ite.next();
                    String so = (String) obj[0];
                    String item = (String) obj[1];
                    String partNumber = (String) obj[2];
                    String partType = (String) obj[3];
                    String partFrom = (String) obj[4];
                    String revision = (String) obj[5];
                    String drawing = (String) obj[6];
                    String description = (String) obj[7];
                    BigDecimal qty = (BigDecimal) obj[8];
                    BigDecimal ship = (BigDecimal) obj[9];
                    String unit = (String) obj[10];
                    String mfg = (String) obj[11];
                    String mpn = (String) obj[12];
                    String comments = (String) obj[13];
                    String priveteNotes = (String) obj[14];
                    String refDoc1 = (String) obj[15];
                    String refDoc2 = (String) obj[16];
                    String status = (String) obj[17];
                    BigDecimal sip = (BigDecimal) obj[18];
                    Date shipDate = (Date) obj[19];
                    BigDecimal cost = (BigDecimal) obj[20];
                    PartPK partPk = new PartPK(partNumber, partType);

                    ShippingItemResult itemResult = new ShippingItemResult();
                    itemResult.setOrderNumber(so);
                    itemResult.setItemNumber(item);

                    itemResult.setPartPk(partPk);
                    itemResult.setPartFrom(partFrom);
                    itemResult.setRevision(revision);
                    itemResult.setDrawing(drawing);
                    itemResult.setDescription(description);

                    itemResult.setQuantity(qty);
                    itemResult.setQuantityShip(ship);
                    itemResult.setQuantitySip(sip);
                    itemResult.setUnit(unit);
                    itemResult.setMfg(mfg);
                    itemResult.setMpn(mpn);
                    itemResult.setComments(comments);
                    itemResult.setPrivateNotes(priveteNotes);
                    itemResult.setRefDoc1(refDoc1);
                    itemResult.setRefDoc2(refDoc2);
                    itemResult.setStatus(status);
                    itemResult.setShipDate(shipDate);
                    itemResult.setAvgCost(cost);

                    // Tool room parts take their on hand quantity, cost and demand from tool
                    // inventory and get no part tracking. All other parts use part inventory and
                    // tracking. A null partFrom throws here.
                    if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
                        ToolDao toolDao = new ToolDao(getBB2Account());
                        ToolInventoryVO inventory = (ToolInventoryVO) toolDao
                                .getToolInventoryByPk(partPk);
                        if (inventory != null) {
                            itemResult.setOnhand(inventory.getOnhand());
                            // When an inventory record exists, its average cost replaces the cost
                            // read from the sales order item.
                            itemResult.setAvgCost(inventory.getAverageCost());
                            itemResult.setDemand(inventory.getOnDemandQty());
                        }

                        List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account())
                                .findToolOnhandByPartPk(partPk);
                        // The location list is copied into a LinkedHashSet, which drops duplicates
                        // but keeps their order.
                        itemResult.setPartOnhandLocations(new LinkedHashSet(toolOnahndLocations));

                    } else {
                        PartInventoryVO inventory = (PartInventoryVO) new PartDao(getBB2Account())
                                .getPartInventoryByPk(partPk);

                        if (inventory != null) {
                            itemResult.setOnhand(inventory.getOnhand());
                            itemResult.setAvgCost(inventory.getAverageCost());
                            itemResult.setDemand(inventory.getOnDemandQty());
                        }

                        List partOnahndLocations = new WareHouseInventoryDao(getBB2Account())
                                .findPartOnhandByPartPk(partPk);
                        itemResult.setPartOnhandLocations(new LinkedHashSet(partOnahndLocations));

                        // set tracking
                        trackingDao.setPartTracking(itemResult);
                    }

                    // Other locations always start out empty for each item.
                    itemResult.setOthersLocations(new HashSet());
                    items.add(itemResult);
                }
            }

            result.setShippingItems(items);
        }
        return result;
    }

}
