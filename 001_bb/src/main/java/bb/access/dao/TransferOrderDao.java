/*
 * Reads and writes transfer orders, their line items and the per-employee approval records through
 * the inherited BaseDao helpers, opened for the given BB2Account. Value objects are turned into
 * persistent objects, and back, through PVFactory before each add or update. Every search builds
 * its HQL step by step and collects the named parameters in a map, and each page query has a count
 * twin with the same filters so callers can page through results. Loading an order that is not of
 * the Inner type overlays received quantities summed from receiver records, and refreshStatus
 * derives the order status from its items and then saves it.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderApproval;
import bb.access.po.TransferOrderItem;
import bb.biz.CommonUtil;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.TransferOrderApprovalVO;
import bb.common.TransferOrderItemListResult;
import bb.common.TransferOrderItemPK;
import bb.common.TransferOrderItemVO;
import bb.common.TransferOrderListResult;
import bb.common.TransferOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TransferOrderDao extends BaseDao {

    /**
     * The account is handed to BaseDao, which it then backs every query and update made here;
     * helper DAOs created inside, such as AddressDao, get the same account from getBB2Account.
     */
    public TransferOrderDao(BB2Account account)
    {
        super(account);
    }

    /**
     * Saves a new order under its own transfer order number and returns a freshly read copy rather
     * than the object passed in. The read goes through getTransferOrderById, so for an order that
     * is not of the Inner type the returned items already carry received quantities.
     */
    public TransferOrderVO addTransferOrder(TransferOrderVO vo) throws DBAccessException
    {
        TransferOrder po = (TransferOrder) PVFactory.getInstance().getPO(vo);
        // The order number is passed to add alongside the object, so add is told the key the row
        // is stored under.
        TransferOrder result = (TransferOrder) add(po, po.getTransferOrderNumber());

        // A null from add means nothing was stored, so no read-back is tried.
        if (result == null)
        {
            return null;
        }

        // The lookup uses the number exactly as stored on the object, without the trim and
        // upper-casing that getTransferOrderPoById applies.
        return getTransferOrderById(po.getTransferOrderNumber());
    }

    /**
     * Converts the value object to its persistent form and updates it; the overload below takes an
     * already loaded persistent object.
     */
    public void updateTransferOrder(TransferOrderVO vo) throws DBAccessException
    {
        TransferOrder po = (TransferOrder) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void updateTransferOrder(TransferOrder po) throws DBAccessException
    {
        update(po);
    }

    /**
     * Same pattern as the order update, applied to a single line item.
     */
    public void updateTransferOrderItem(TransferOrderItemVO itemVO) throws DBAccessException
    {
        TransferOrderItem po = (TransferOrderItem) PVFactory.getInstance().getPO(itemVO);
        update(po);
    }

    public void updateTransferOrderItem(TransferOrderItem po) throws DBAccessException
    {
        update(po);
    }

    /**
     * Returns the item as a value object, whereas getTransferOrderItemPoByPk returns the
     * persistent object for callers that change it and save it back.
     */
    public TransferOrderItemVO getTransferOrderItemByPk(TransferOrderItemPK pk) throws DBAccessException
    {
        return (TransferOrderItemVO) findByPk(TransferOrderItem.class, pk);
    }

    public TransferOrderItem getTransferOrderItemPoByPk(TransferOrderItemPK pk) throws DBAccessException
    {
        return (TransferOrderItem) findPoByPk(TransferOrderItem.class, pk);
    }

    /**
     * The number is trimmed and upper-cased before lookup, so " to12 " and "TO12" find the same
     * order; a null number throws NullPointerException at trim.
     */
    public TransferOrder getTransferOrderPoById(String toNumber) throws DBAccessException
    {
        return (TransferOrder) findPoByPk(TransferOrder.class, toNumber.trim().toUpperCase());
    }

    /**
     * Normalizes the number the same way as getTransferOrderPoById, so both agree on what counts
     * as an existing order.
     */
    public boolean isTransferOrderExist(String toNumber) throws DBAccessException
    {
        String hql = "select count(*) from TransferOrder transferOrder " +
                " where transferOrder.transferOrderNumber = :TONUMBER";

        HashMap map = new HashMap();
        map.put("TONUMBER", toNumber.trim().toUpperCase());

        return isExist(hql, map);
    }

    /**
     * Finds the highest existing order number made of a prefix, a code and a fixed count of
     * digits, for use when generating the next number. digits counts the code characters plus the
     * numeric tail.
     */
    public String getMaxToNumber(String toNumber, String yearCode, int digits) throws DBAccessException
    {
        // Example: yearCode "AB" with digits 6 leaves dig 4 trailing digits.
        int dig = digits - yearCode.length();
        // With toNumber "TO", yearCode "AB" and digits 6 this gives "^TO" + "AB" + "[0-9]{4}$",
        // matching TOAB0001 but not TOAB001. The prefix and code go in unescaped, so any regex
        // characters in them keep their regex meaning.
        String queryRegexp = "^" + toNumber + yearCode + "[0-9]{" + String.valueOf(dig) + "}$";
        String sql = "select transfer_order as to_no from transfer_order where transfer_order regexp :TO_REGEXP order by transfer_order desc ";

        HashMap map = new HashMap();
        map.put("TO_REGEXP", queryRegexp);
        // Because all matches have the same width, sorting them as strings in descending order
        // also puts the numerically largest tail first.
        String maxSoNumber = (String) queryObjectWithSql(sql, map);

        return maxSoNumber;
    }

    /**
     * Open orders of the Outer transfer type whose number starts with the given text; the address
     * filters are blank and there are no dates, so those conditions are left out.
     */
    public Collection<TransferOrderListResult> findOpenTransferOrderForShipper(String toNumber, int firstIndex, int maxLength) throws DBAccessException
    {
        return findTransferOrderByDate(toNumber, "", "", Constant.TransferType.Outer, "OPEN", null, null, firstIndex, maxLength);
    }

    /**
     * Takes the same arguments as findOpenTransferOrderForShipper so the count matches the rows
     * that method pages through.
     */
    public int getOpenTransferOrderForShipperCount(String toNumber) throws DBAccessException
    {
        return getTransferOrderByDateCount(toNumber, "", "", Constant.TransferType.Outer, "OPEN", null, null);
    }

    /**
     * Recomputes item and order statuses from quantities and saves the order. A null order is
     * ignored and nothing is saved.
     */
    public void refreshStatus(TransferOrder po) throws DBAccessException
    {
        if (po != null)
        {
            // isClosed starts true and is switched off as soon as an OPEN or NOT APPROVED item has
            // been seen; the flags are never reset, so later items cannot turn it back on.
            boolean isClosed = true;
            boolean hasOPEN = false;
            boolean hasNotApproved = false;

            if (po.getTransferOrderItems() != null && !po.getTransferOrderItems().isEmpty())
            {
                Iterator it = po.getTransferOrderItems().iterator();

                while (it.hasNext())
                {
                    TransferOrderItem i = (TransferOrderItem) it.next();

                    // An item whose transfer quantity is not above its shipped quantity is closed,
                    // for example 10 to transfer with 10 or 12 shipped. Both quantities are
                    // dereferenced, so a null in either throws NullPointerException.
                    if (i.getTransferQty().compareTo(i.getShippedQty()) <= 0)
                    {
                        i.setStatus("CLOSED");
                    }

                    // Checked after the close step, so an item just closed above no longer counts
                    // as open.
                    if (i.getStatus().equals("OPEN"))
                    {
                        hasOPEN = true;
                    }

                    if (i.getStatus().equals("NOT APPROVED"))
                    {
                        hasNotApproved = true;
                    }

                    // Items with any other status, such as CLOSED, leave the flags as they are. An
                    // order whose items are all closed therefore ends as CLOSED.
                    if (hasOPEN || hasNotApproved)
                    {
                        isClosed = false;
                    }
                }
            }
            else
            {
                // An order with no items is not closed. With neither flag set, the branch below
                // leaves its status unchanged, but the order is still saved.
                isClosed = false;
            }

            // Example: items OPEN, CLOSED and NOT APPROVED set both flags, so isClosed is false
            // and the order status becomes NOT APPROVED.
            if (isClosed)
            {
                po.setStatus("CLOSED");
            }
            else
            {
                if (hasOPEN)
                {
                    po.setStatus("OPEN");
                }

                // Runs after the OPEN assignment, so NOT APPROVED wins when both kinds of item are
                // present.
                if (hasNotApproved)
                {
                    po.setStatus("NOT APPROVED");
                }
            }

            // The order is saved even when its status did not change; item statuses set above are
            // changed on the loaded item objects.
            update(po);
        }
    }

    /**
     * Fills only the blank commercial fields of the order from the vendor record and returns the
     * same object it was given. When no vendor is found for the id, the object comes back
     * untouched.
     */
    public TransferOrderVO setVendorInfo(TransferOrderVO vo, String vendorId) throws DBAccessException
    {
        CustomerVendorAddress vendor = new AddressDao(getBB2Account()).getCustomerVendorPOById(vendorId);

        if (vendor != null)
        {
            // A value made only of spaces counts as blank and is replaced; any other value the
            // caller set is kept.
            if (vo.getCarrier() == null || vo.getCarrier().trim().equals(""))
            {
                vo.setCarrier(vendor.getVendorCarrier());
            }

            if (vo.getCarrierAccount() == null || vo.getCarrierAccount().trim().equals(""))
            {
                vo.setCarrierAccount(vendor.getVendorCarrierAccount());
            }

            if (vo.getCurrency() == null || vo.getCurrency().trim().equals(""))
            {
                vo.setCurrency(vendor.getCurrency());
            }

            if (vo.getIncoterm() == null || vo.getIncoterm().trim().equals(""))
            {
                vo.setIncoterm(vendor.getVendorIncoterm());
            }

            if (vo.getIncotermPlacePort() == null || vo.getIncotermPlacePort().trim().equals(""))
            {
                vo.setIncotermPlacePort(vendor.getVendorIncotermPlacePort());
            }

            if (vo.getLanguage() == null || vo.getLanguage().trim().equals(""))
            {
                vo.setLanguage(vendor.getLanguage());
            }

            if (vo.getShipVia() == null || vo.getShipVia().trim().equals(""))
            {
                vo.setShipVia(vendor.getVendorShipVia());
            }

            if (vo.getTerms() == null || vo.getTerms().trim().equals(""))
            {
                vo.setTerms(vendor.getVendorTerms());
            }
        }

        return vo;
    }

    /**
     * Returns one page of order header rows, starting at firstIndex with at most maxLength rows.
     * The number and both address ids match by prefix, while status and transfer type must match
     * exactly. Blank arguments, and a status of "ALL" in any case, add no condition.
     */
    public Collection<TransferOrderListResult> findTransferOrderByDate(String transferOrderNumber, String fromAddressId, String toAddressId, String transferType, String status, Date from, Date to, int firstIndex, int maxLength) throws DBAccessException
    {
        // Every alias in this select must match a property of TransferOrderListResult, because
        // findByHqlTransformer maps each result column onto the property with that alias.
        String hql = " select "
                + " transfer_order.transferOrderNumber as transferOrderNumber, "
                + " transfer_order.adate as adate, "
                + " transfer_order.origin as origin, "
                + " transfer_order.lastUser as lastUser, "
                + " transfer_order.lastChangeDate as lastChangeDate, "
                + " transfer_order.totalCost as totalCost, "
                + " transfer_order.status as status, "
                + " transfer_order.approvedBy as approvedBy, "
                + " transfer_order.approveDate as approveDate, "
                + " transfer_order.carrier as carrier, "
                + " transfer_order.carrierAccount as carrierAccount, "
                + " transfer_order.incoterm as incoterm, "
                + " transfer_order.incotermPlacePort as incotermPlacePort, "
                + " transfer_order.shipAccout as shipAccout, "
                + " transfer_order.locate as locate, "
                + " transfer_order.language as language, "
                + " transfer_order.currency as currency, "
                + " transfer_order.shipVia as shipVia, "
                + " transfer_order.contact as contact, "
                + " transfer_order.freight as freight, "
                + " transfer_order.comments as comments, "
                + " transfer_order.privateNotes as privateNotes, "
                + " transfer_order.fromAddressId as fromAddressId, "
                + " transfer_order.toAddressId as toAddressId, "
                + " transfer_order.transferOrderDate as transferOrderDate, "
                + " transfer_order.terms as terms, "
                + " transfer_order.requester as requester, "
                + " transfer_order.relatedDocument as relatedDocument "
                + " from TransferOrder as transfer_order"
                + " where 1 = 1 ";
        HashMap map = new HashMap();

        // "where 1 = 1" lets every filter be appended as " and ..." whatever filters came before.
        // The entered text is trimmed and given a trailing %, so "TO1" matches "TO1", "TO100" and
        // so on.
        if (BB2Util.isNotEmptyString(transferOrderNumber))
        {
            hql += " and transfer_order.transferOrderNumber like :TONUMBER ";
            map.put("TONUMBER", transferOrderNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(fromAddressId))
        {
            hql += " and transfer_order.fromAddressId like :FROMADDRESSID ";
            map.put("FROMADDRESSID", fromAddressId.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(toAddressId))
        {
            hql += " and transfer_order.toAddressId like :TOADDRESSID ";
            map.put("TOADDRESSID", toAddressId.trim() + "%");
        }

        // Status is bound without trimming, unlike the other filters.
        if (BB2Util.isNotEmptyString(status) && !status.equalsIgnoreCase("ALL"))
        {
            hql += " and transfer_order.status = :STATUS ";
            map.put("STATUS", status);
        }

        if (BB2Util.isNotEmptyString(transferType) && !transferType.equalsIgnoreCase(""))
        {
            hql += " and transfer_order.transferType = :TRANSFERTYPE ";
            map.put("TRANSFERTYPE", transferType.trim());
        }

        // With both bounds the query uses an inclusive between; with one bound it is open on the
        // other side. The from date goes through getDateWithMinTime and the to date through
        // getDateWithMaxTime before binding.
        if (from != null || to != null)
        {
            if (from != null && to != null)
            {
                hql += " and transfer_order.adate between :FROMDATE and :TODATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
            else if (from != null && to == null)
            {
                hql += " and transfer_order.adate >= :FROMDATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
            }
            else if (from == null && to != null)
            {
                hql += " and transfer_order.adate <= :TODATE ";
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
        }

        // The filters above must stay the same as in getTransferOrderByDateCount, or the page
        // count shown to callers will not match the rows.
        return findByHqlTransformer(hql, map, TransferOrderListResult.class, firstIndex, maxLength);
    }

    /**
     * Counts the rows findTransferOrderByDate would return with the same filters, ignoring paging.
     */
    public int getTransferOrderByDateCount(String transferOrderNumber, String fromAddressId, String toAddressId, String transferType, String status, Date from, Date to) throws DBAccessException
    {
        String hql = " select count(*) from TransferOrder as transfer_order where 1= 1 ";
        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(transferOrderNumber))
        {
            hql += " and transfer_order.transferOrderNumber like :TONUMBER ";
            map.put("TONUMBER", transferOrderNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(fromAddressId))
        {
            hql += " and transfer_order.fromAddressId like :FROMADDRESSID ";
            map.put("FROMADDRESSID", fromAddressId.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(toAddressId))
        {
            hql += " and transfer_order.toAddressId like :TOADDRESSID ";
            map.put("TOADDRESSID", toAddressId.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(status) && !status.equalsIgnoreCase("ALL"))
        {
            hql += " and transfer_order.status = :STATUS ";
            map.put("STATUS", status);
        }

        if (BB2Util.isNotEmptyString(transferType) && !transferType.equalsIgnoreCase(""))
        {
            hql += " and transfer_order.transferType = :TRANSFERTYPE ";
            map.put("TRANSFERTYPE", transferType.trim());
        }

        if (from != null || to != null)
        {
            if (from != null && to != null)
            {
                hql += " and transfer_order.adate between :FROMDATE and :TODATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
            else if (from != null && to == null)
            {
                hql += " and transfer_order.adate >= :FROMDATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
            }
            else if (from == null && to != null)
            {
                hql += " and transfer_order.adate <= :TODATE ";
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
        }

        return getCount(hql, map);
    }

    /**
     * Returns one page of item rows joined to their order, with in-transit figures worked out per
     * row. The order number and part number match by prefix; part type, item status and the
     * order's transfer type must match exactly. dateType picks which date the from and to bounds
     * apply to.
     */
    public Collection<TransferOrderItemListResult> findTransferOrderItemsByDate(String transferOrderNumber, String transferType, String partNumber, String partType, String status, String dateType, Date from, Date to, int firstIndex, int maxLength) throws DBAccessException
    {
        String hql = " select "
                + " toi.pk.transferOrderNumber as transferOrderNumber, "
                + " toi.pk.transferOrderItemNumber as transferOrderItemNumber, "
                + " toi.partNumber as partNumber, "
                + " toi.partType as partType, "
                + " toi.partFrom as partFrom, "
                + " toi.description as description, "
                + " toi.transferQty as transferQty, "
                + " toi.shippedQty as shippedQty, "
                + " toi.receivedQty as receivedQty, "
                + " toi.status as status, "
                + " toi.avgCost as avgCost, "
                + " toi.stdCost as stdCost, "
                + " toi.deliveryDate as deliveryDate, "
                + " toi.desiredDate as desiredDate, "
                + " toi.delayDays as delayDays, "
                + " toi.arriveDate as arriveDate, "
                + " toi.itemComments as itemComments, "
                + " toi.itemPrivateNotes as itemPrivateNotes, "
                + " toi.fromLocation as fromLocation, "
                + " toi.toLocation as toLocation "
                + " from TransferOrder transfer_order, TransferOrderItem as toi "
                + " where transfer_order.transferOrderNumber = toi.pk.transferOrderNumber ";
        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(transferOrderNumber))
        {
            hql += " and toi.pk.transferOrderNumber like :TONUMBER ";
            map.put("TONUMBER", transferOrderNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(partNumber))
        {
            hql += " and toi.partNumber like :PARTNUMBER ";
            map.put("PARTNUMBER", partNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(partType))
        {
            hql += " and toi.partType = :PARTTYPE ";
            map.put("PARTTYPE", partType.trim());
        }

        if (BB2Util.isNotEmptyString(status) && !status.equalsIgnoreCase("ALL"))
        {
            hql += " and toi.status = :STATUS ";
            map.put("STATUS", status);
        }

        if (BB2Util.isNotEmptyString(transferType) && !transferType.equalsIgnoreCase(""))
        {
            hql += " and transfer_order.transferType = :TRANSFERTYPE ";
            map.put("TRANSFERTYPE", transferType.trim());
        }

        // "SHIP DATE" filters on the item's delivery date, "ARRIVAL DATE" on its desired date, and
        // any other value on the order's adate. dateType is dereferenced, so it must not be null.
        // Only these fixed column names are pasted into the query text.
        String dateColumn = "transfer_order.adate";
        if (dateType.equalsIgnoreCase("SHIP DATE"))
        {
            dateColumn = "toi.deliveryDate";
        }
        else if (dateType.equalsIgnoreCase("ARRIVAL DATE"))
        {
            dateColumn = "toi.desiredDate";
        }
        if (from != null || to != null)
        {
            if (from != null && to != null)
            {
                hql += " and " + dateColumn + " between :FROMDATE and :TODATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
            else if (from != null && to == null)
            {
                hql += " and " + dateColumn + " >= :FROMDATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
            }
            else if (from == null && to != null)
            {
                hql += " and " + dateColumn + " <= :TODATE";
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
        }

        // Without a result transformer each row comes back as an Object[] in the order of the
        // select list.
        List toList = query(hql, map, firstIndex, maxLength);
        List result = new ArrayList();
        if (toList != null && toList.size() > 0)
        {
            Iterator iter = toList.iterator();
            while (iter.hasNext())
            {
                // The indices below follow the select list position by position, so adding or
                // moving a selected column means renumbering these casts.
                Object[] item = (Object[]) iter.next();
                String transOrNumber = (String) item[0];
                String transOrItemNumber = (String) item[1];
                String ptNumber = (String) item[2];
                String ptType = (String) item[3];
                String ptFrom = (String) item[4];
                String dscrpt = (String) item[5];
                BigDecimal tranQty = (BigDecimal) item[6];
                BigDecimal shQty = (BigDecimal) item[7];
                BigDecimal recQty = (BigDecimal) item[8];
                String toStatus = (String) item[9];
                BigDecimal toAvgCost = (BigDecimal) item[10];
                BigDecimal toStdCost = (BigDecimal) item[11];
                Date toDeliveryDate = (Date) item[12];
                Date toDesiredDate = (Date) item[13];
                // delayDays is unboxed, so a row with a null value in that column throws
                // NullPointerException.
                int toDelayDays = ((Integer) item[14]).intValue();
                Date toArrDay = (Date) item[15];
                String toItemCom = (String) item[16];
                String toItemPrivateNotes = (String) item[17];
                String toFromLoc = (String) item[18];
                String toToLoc = (String) item[19];

                // In-transit quantity is what has shipped but not yet been received: shipped 10
                // with 4 received gives 6.
                BigDecimal intransitQty = shQty.subtract(recQty);

                PartPK ptPk = new PartPK(ptNumber, ptType);
                // The average cost is looked up now for the part and its source, not taken from
                // the avgCost stored on the item; both values are returned.
                BigDecimal currentAvgCost = CommonUtil.getAvgCost(ptPk, ptFrom, getSystem());
                TransferOrderItemListResult itemResult = new TransferOrderItemListResult();
                // Continuing the example, 6 in transit at a current average cost of 2.50 gives an
                // in-transit cost of 15.00.
                BigDecimal intransitCost = intransitQty.multiply(currentAvgCost);
                itemResult.setTransferOrderNumber(transOrNumber);
                itemResult.setTransferOrderItemNumber(transOrItemNumber);
                itemResult.setPartNumber(ptNumber);
                itemResult.setPartType(ptType);
                itemResult.setPartFrom(ptFrom);
                itemResult.setDescription(dscrpt);
                itemResult.setTransferQty(tranQty);
                itemResult.setShippedQty(shQty);
                itemResult.setReceivedQty(recQty);
                itemResult.setStatus(toStatus);
                itemResult.setAvgCost(toAvgCost);
                itemResult.setStdCost(toStdCost);
                itemResult.setDeliveryDate(toDeliveryDate);
                itemResult.setDesiredDate(toDesiredDate);
                itemResult.setDelayDays(toDelayDays);
                itemResult.setArriveDate(toArrDay);
                itemResult.setItemComments(toItemCom);
                itemResult.setItemPrivateNotes(toItemPrivateNotes);
                itemResult.setFromLocation(toFromLoc);
                itemResult.setToLocation(toToLoc);
                itemResult.setIntransitQty(intransitQty);
                itemResult.setCurrentAvgCost(currentAvgCost);
                itemResult.setIntransitCost(intransitCost);
                result.add(itemResult);
            }
        }
        return result;
    }

    /**
     * Counts the joined item rows findTransferOrderItemsByDate would return, with the same filters
     * and date column choice, so the two must be kept in step.
     */
    public int getTransferOrderItemsByDateCount(String transferOrderNumber, String transferType, String partNumber, String partType, String status, String dateType, Date from, Date to) throws DBAccessException
    {
        String hql = "select count(*) from TransferOrder transfer_order, TransferOrderItem as toi " +
                " where transfer_order.transferOrderNumber = toi.pk.transferOrderNumber ";

        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(transferOrderNumber))
        {
            hql += " and toi.pk.transferOrderNumber like :TONUMBER ";
            map.put("TONUMBER", transferOrderNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(partNumber))
        {
            hql += " and toi.partNumber like :PARTNUMBER ";
            map.put("PARTNUMBER", partNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(partType))
        {
            hql += " and toi.partType = :PARTTYPE ";
            map.put("PARTTYPE", partType.trim());
        }

        if (BB2Util.isNotEmptyString(status) && !status.equalsIgnoreCase("ALL"))
        {
            hql += " and toi.status = :STATUS ";
            map.put("STATUS", status);
        }

        if (BB2Util.isNotEmptyString(transferType) && !transferType.equalsIgnoreCase(""))
        {
            hql += " and transfer_order.transferType = :TRANSFERTYPE ";
            map.put("TRANSFERTYPE", transferType.trim());
        }

        String dateColumn = "transfer_order.adate";
        if (dateType.equalsIgnoreCase("SHIP DATE"))
        {
            dateColumn = "toi.deliveryDate";
        }
        else if (dateType.equalsIgnoreCase("ARRIVAL DATE"))
        {
            dateColumn = "toi.desiredDate";
        }
        if (from != null || to != null)
        {
            if (from != null && to != null)
            {
                hql += " and " + dateColumn + " between :FROMDATE and :TODATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
            else if (from != null && to == null)
            {
                hql += " and " + dateColumn + " >= :FROMDATE ";
                map.put("FROMDATE", BB2Util.getDateWithMinTime(from));
            }
            else if (from == null && to != null)
            {
                hql += " and " + dateColumn + " <= :TODATE";
                map.put("TODATE", BB2Util.getDateWithMaxTime(to));
            }
        }

        return getCount(hql, map);
    }

    /**
     * Approval records are keyed by employee id, which is passed to add as the key; the stored
     * object is converted back to a value object for the caller.
     */
    public TransferOrderApprovalVO addTransferOrderApproval(TransferOrderApproval po) throws DBAccessException
    {
        return (TransferOrderApprovalVO) PVFactory.getInstance().getVO(
                (TransferOrderApproval) add(po, po.getEmployeeId()));
    }

    public void updateTransferOrderApproval(TransferOrderApprovalVO vo) throws DBAccessException
    {
        TransferOrderApproval po = (TransferOrderApproval) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * Looks up the approval record for one employee by its key.
     */
    public TransferOrderApprovalVO getTransferOrderApprovalByEmployeeId(String employeeId) throws DBAccessException
    {
        return (TransferOrderApprovalVO) findByPk(TransferOrderApproval.class, employeeId);
    }

    /**
     * Total number of approval records, used with findAllTransferOrderApproval for paging.
     */
    public int getAllTransferOrderApprovalCount() throws DBAccessException
    {
        String hql = "select count(*) from TransferOrderApproval where 1 = 1";

        return getCount(hql, null);
    }

    /**
     * One page of approval rows, starting at firstIndex with at most maxLength rows.
     */
    public Collection findAllTransferOrderApproval(int firstIndex, int maxLength) throws DBAccessException
    {
        String hql = "from TransferOrderApproval where 1 = 1";

        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }

    /**
     * The employee id is bound as given, with no trimming or upper-casing.
     */
    public boolean isTransferOrderApprovalExist(String employeeId) throws DBAccessException
    {
        String hql = "select count(*) from TransferOrderApproval where employeeId = :EMPLOYEEID";

        HashMap map = new HashMap();
        map.put("EMPLOYEEID", employeeId);

        return isExist(hql, map);
    }

    /**
     * Removes the approval record keyed by this employee id.
     */
    public void deleteTransferOrderApproval(String employeeId) throws DBAccessException
    {
        deletePO(TransferOrderApproval.class, employeeId);
    }

    /**
     * Loads an order with its items. For the Inner transfer type the items come back as stored;
     * for any other type each item that has receipts gets its received quantity replaced by the
     * sum from receiver records. The transfer type is dereferenced, so it must be set on any order
     * that has items.
     */
    public TransferOrderVO getTransferOrderById(String rcNumber) throws DBAccessException
    {
        TransferOrderVO vo = (TransferOrderVO) findByPk(TransferOrder.class, rcNumber);
        if (vo != null && vo.getTransferOrderItems() != null)
        {
            // Inner transfers return here without the receiver lookup.
            if (vo.getTransferType().equalsIgnoreCase(Constant.TransferType.Inner))
            {
                return vo;
            }
            else
            {
                // for receive status
                Iterator iter = vo.getTransferOrderItems().iterator();
                // One query fetches the received totals for the whole order before walking the
                // items, rather than one query per item.
                Hashtable table = getTransferReceivedQty(vo.getTransferOrderNumber());

                while (iter.hasNext())
                {
                    TransferOrderItemVO item = (TransferOrderItemVO) iter.next();
                    // The table is keyed by receiver item number and looked up with the order item
                    // number, so a total is applied only where the two numbers are equal. Items
                    // with no match keep their stored received quantity.
                    if (table.containsKey(item.getPk().getTransferOrderItemNumber()))
                    {
                        // Each value holds {shipped quantity, summed received quantity}; index 1
                        // is the sum.
                        Object[] obj = (Object[]) (table.get(item.getPk().getTransferOrderItemNumber()));
                        BigDecimal rcdQty = (BigDecimal) obj[1];
                        item.setReceivedQty(rcdQty);
                    }
                }
            }
        }

        return vo;
    }

    /**
     * Builds a table from receiver item number to {shipped quantity, total received quantity} over
     * all receivers raised against the given order. An order with no receivers yields an empty
     * table, never null.
     */
    private Hashtable getTransferReceivedQty(String toNumber) throws DBAccessException
    {
        // Received quantities are summed per receiver item number across every receiver of the
        // order, so two receipts of 3 and 5 for item 1 give a total of 8.
        String hql = "select tri.pk.transferReceiverItemNumber, tri.shippedQty,sum(tri.receivedQty) from TransferReceiver tr, TransferReceiverItem tri where tri.pk.transferReceiverNumber= tr.transferReceiverNumber and tr.transferOrderNumber = :TONUMBER group by tri.pk.transferReceiverItemNumber";
        HashMap map = new HashMap();
        map.put("TONUMBER", toNumber);
        List list = query(hql, map);

        Hashtable table = new Hashtable();
        if (list != null && list.size() > 0)
        {
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] items = (Object[]) iter.next();
                // The key is the item number as returned by the query; lookups must use an equal
                // value of the same type to hit.
                table.put(items[0], new Object[]
                        {
                                items[1], items[2]
                        });
            }
        }

        return table;
    }


    /**
     * Tells whether any OPEN transfer item exists for the part, matched on both part number and
     * part type.
     */
    public boolean isTransferItemByPartPkExist(PartPK partPk) throws DBAccessException
    {
        String hql = "select count(*) from TransferOrderItem where partNumber = :PN and partType = :PT and status in (:STATUS)";

        HashMap map = new HashMap();
        map.put("PN", partPk.getPartNumber());
        map.put("PT", partPk.getPartType());
        // A single status is bound into the in-list, so only items with status OPEN are counted.
        map.put("STATUS", "OPEN");

        return isExist(hql, map);
    }

    /**
     * Returns the stored version number of the order with this exact number; the number is not
     * trimmed or upper-cased here.
     */
    public int getTransferOrderVersion(String toNumber) throws DBAccessException
    {
        String hql = "select to.version from TransferOrder to where to.transferOrderNumber = :TONUMBER";
        HashMap map = new HashMap();
        map.put("TONUMBER", toNumber);
        // The result is cast to Integer and unboxed, so a null from queryObject throws
        // NullPointerException.
        return ((Integer) queryObject(hql, map)).intValue();
    }
}
