/*
 * Records a shipment against an existing on-loan order in two phases. The constructor loads the
 * loan, builds the shipper header from the request and the loan, and checks per-part quantities
 * against the loan balance and on-hand stock. For each shipped item it also writes the loan item's
 * new cost, shipped quantity and status, and the loan's status, to the database. execute() must
 * run afterwards: it assigns the shipper number, issues stock per detail with inventory logs and
 * tracking, raises each part's on-loan quantity, and saves the shipper. The two phases share
 * shipperVo, loanVo and shipDetailTable.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.OnLoanDao;
import bb.access.dao.OnloanShipperDao;
import bb.access.po.LogInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NewLnShipperNumberFilter;
import bb.biz.war.checker.OnLoanExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common.OnloanShipperItemPK;
import bb.common.OnloanShipperItemVO;
import bb.common.OnloanShipperVO;
import bb.common.PartPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class MakeOnLoanShipperExecuter extends Executer {
    private static Logger logger = Logger.getLogger(MakeOnLoanShipperExecuter.class);
    /**
     * Shipper DAO, used only in execute() to persist the finished shipper.
     */
    private OnloanShipperDao dao = null;
    private OnLoanDao loanDao = null;
    /**
     * Shipper header built in the constructor; execute() fills in its number and saves it.
     */
    private OnloanShipperVO shipperVo = null;
    /**
     * Loaned order loaded in the constructor; its item VOs are updated in memory alongside the DB
     * writes so the final status pass sees the new values.
     */
    private OnLoanVO loanVo = null;
    // Save the shipperItemDetail set.
    private Hashtable shipDetailTable = new Hashtable();

    /**
     * Constructor validates the request and applies loan-side updates right away, so creating this
     * object already changes loan items and loan status in the database.
     */
    public MakeOnLoanShipperExecuter(
        ShipperAgent vo, BB2Account account)
        throws BizException {

        setAccount(account);
        dao = new OnloanShipperDao(getAccount());
        loanDao = new OnLoanDao(getAccount());

        // 1. addchecker(agent = null, is order num exist, agent has items)
        append(new NotNullChecker("SHIPPER_AGENT", vo))
            .append(new OnLoanExistChecker("ONLOAN_ORDER", vo.getOrderNumber()))
            .append(new NotEmptyCollectionChecker("SHIPPER_ITEM_AGENT_COLLECTION", vo.getItems()));
        // Any DBAccessException from the loan DAO in this block becomes a BizException tagged
        // "SHIPPER".
        try {
            // 2. Refresh
            vo.refresh();
            // A missing loan is rejected explicitly below, independent of the registered existence
            // checker.
            loanVo = loanDao.getOnLoanByLoanNumber(vo.getOrderNumber());
            // Stays true until the final pass finds a loan item whose status is not CLOSED.
            boolean isAllOnloanItemsClosed = true;
            if (loanVo == null) {
                throw new BizException("ON_LOAN", BIZReason.ON_LOAN_NOT_EXIST, vo.getOrderNumber());
            }
            // create new shipper, and set basic info
            shipperVo = new OnloanShipperVO();
            shipperVo.setLoanNumber(vo.getOrderNumber());
            shipperVo.setCarrier(vo.getCarrier());
            shipperVo.setTracking(vo.getTracking());
            shipperVo.setFreightRateCode(vo.getFreightRateCode());
            shipperVo.setGrossWeight(vo.getGrossWeight());

            shipperVo.setArFreight(vo.getArFreight());
            shipperVo.setIncoterm(loanVo.getIncoterm());
            shipperVo.setIncotermPlacePort(loanVo.getIncotermPlacePort());
            shipperVo.setCustomerId(loanVo.getCustomerId());

            shipperVo.setBillToId(loanVo.getBilltoId());
            shipperVo.setShipToId(loanVo.getShiptoId());
            shipperVo.setCustomerPo(loanVo.getCustomerPo());
            shipperVo.setSalesman(loanVo.getSalesman());
            shipperVo.setShipVia(loanVo.getShipVia());
            shipperVo.setRelatedDoc(loanVo.getReldoc());

            shipperVo.setTerms(loanVo.getTerms());
            shipperVo.setCurrency(loanVo.getCurrency());
            shipperVo.setLanguage(loanVo.getLanguage());
            shipperVo.setCompanyUnitId(loanVo.getCompanyUnitId());
            shipperVo.setCarrierAccount(loanVo.getCarrierAcct());
            // The header is always created as SHIPPED; partial shipment is recorded per item
            // instead.
            shipperVo.setStatus("SHIPPED");
            shipperVo.setDateShipped(new Date());
            shipperVo.setShippedBy(getLegalName());
            shipperVo.setShippedDate(new Date());
            shipperVo.setLastChangedate(new Date());
            shipperVo.setLastChangeUser(getLegalName());

            // Start deal with items
            Set items = new HashSet();

            //  For updating part onhandQty
            HashMap partmap = new HashMap();
            // The request's items are walked twice: first for quantity checks, then to build
            // shipper items.
            Set agentItems =  vo.getItems();

            // First pass registers upper-casing and null filters per item, rejects items unknown
            // on the loan or over-shipped, and sums shipped quantity per part.
            for (Iterator iter = agentItems.iterator();iter.hasNext();) {
                ShipperItemAgent item = (ShipperItemAgent)iter.next();
                append(new ToUpcaseTextFilter(item, "ITEM_NUMBER",
                                              "setItemNumber",
                                              item.getItemNumber()))
                    .append(new NotEmptyStringChecker("ITEM_NUMBER",
                                                      item.getItemNumber()))
                    .append(new ToUpcaseTextFilter(item, "SHIP_NUMBER",
                                                   "setShipperNumber",
                                                   item.getShipperNumber()))
                    .append(new NullFilter(item, "SHIP_NUMBER",
                                           "setShipperNumber",
                                           item.getShipperNumber(), ""));
                // Loan items are matched by loan number plus item number through getItem(), which
                // searches the loaded loanVo rather than the DB.
                OnLoanItemPK onItemPK = new OnLoanItemPK(vo.getOrderNumber(), item.getItemNumber());
                OnLoanItemVO onItem = getItem(onItemPK);
                if (onItem == null) {
                    throw new BizException("ON_LOAN_ITEM", BIZReason.ON_LOAN_ITEM_NOT_EXIST, vo.getOrderNumber() + "." + item.getItemNumber());
                }
                 // Shipped qty over
                BigDecimal shortQty = onItem.getLoanQuantity().subtract(onItem.getShippedQuantity());
                // Remaining balance is loan quantity minus already shipped; e.g. loan 10, shipped
                // 4 leaves 6, so shipping 7 throws and shipping 6 passes.
                if ((item.getTotalShippedQty()).compareTo(shortQty)>0) {
                    throw new BizException("SALES_ORDER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER);
                }

                // Items without a part number, or with part number "NA", carry no stock and are
                // left out of the on-hand check.
                if (BB2Util.isNotEmptyString(onItem.getPartNumber()) && !onItem.getPartNumber().equalsIgnoreCase("NA")) {
                    PartPK partpk = new PartPK(onItem.getPartNumber(), onItem.getPartType());
                    BB2Part part = new BB2Part(partpk, onItem.getPartFrom());
                    BigDecimal shipqty = item.getTotalShippedQty();
                    // Items sharing the same part are summed, e.g. 3 and 5 of one part become 8,
                    // which is then compared to that part's on-hand as one total.
                    if (partmap.containsKey(part)) {
                        shipqty = ((BigDecimal)partmap.get(part)).add(shipqty);
                    }
                    partmap.put(part, shipqty);
                }
            }

            // The total ship qty per part must not exceed its onhand qty.
            Iterator iter1 = partmap.keySet().iterator();
            while (iter1.hasNext()) {
                BB2Part element = (BB2Part)iter1.next();
                BigDecimal shipqty = (BigDecimal)partmap.get(element);
                try {
                    // On-hand is looked up per part and source; if either value is null the
                    // comparison is skipped.
                    BigDecimal onhand = CommonUtil.getOnhandQty(element.getPartPk(), element.getPartFrom(), this.getSystem());
                    if(shipqty != null && onhand!=null) {
                        if (shipqty.compareTo(onhand)>0) {
                            throw new BizException("SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_ONHAND);
                        }
                    }
                } catch (DBAccessException e) {
                    throw new BizException(e);
                }
            }

            // Per-location quantities are handed to a separate checker; the loop above checks only
            // the part-level total.
            append(new LocationOnhandQtyChecker("SHIPPER_ITEM", vo));

            // Start deal with items
             for (Iterator iter = agentItems.iterator();iter.hasNext();) {
                ShipperItemAgent itemAgent = (ShipperItemAgent)iter.next();
                 // Second pass skips null agents, blank item numbers and zero totals, so such
                 // items produce no shipper item and no loan update.
                 if (itemAgent != null
                     && !itemAgent.getItemNumber().equalsIgnoreCase("")
                     && itemAgent.getTotalShippedQty().compareTo(BigDecimal.ZERO) != 0
                ) {
                     Set details =    itemAgent.getShipperItemDetails();
                     for (Iterator iter2 = details.iterator(); iter2.hasNext(); ) {
                         ShipperItemDetailAgent detail =
                             (ShipperItemDetailAgent) iter2.next();
                         // Details that are null, have no source, or ship zero are skipped;
                         // execute() applies the same test so both passes agree on which details
                         // count.
                         if (detail == null || detail.getIssuedFrom() == null
                             || detail.getShippedQty() == null ||
                             detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0) {
                             continue;
                         }
                         // Only warehouse-issued details need a location, which is required and
                         // upper-cased here.
                         if (detail.getIssuedFrom().trim().equalsIgnoreCase(
                             "WAREHOUSE")) {
                             append(new NotNullChecker("LOCATION", detail.getLocate()))
                                 .append(new ToUpcaseTextFilter(detail, "LOCATION",
                                 "setLocate", detail.getLocate()));
                         }
                     }
                    OnLoanItemPK loanItemPk = new OnLoanItemPK(vo.getOrderNumber(), itemAgent.getItemNumber());
                    Set onLoanItems = loanVo.getOnLoanItems();
                    if (onLoanItems == null || onLoanItems.isEmpty()) {
                        logger.debug("##The OnLoan to ship doesn't have items.");
                        throw new BizException("ON_LOAN", BIZReason.EMPTY_ITEM_COLLECTION);
                    } else {
                        // Now, there is cost field in OnLoanItem, but not in the ShipperItemDetail.
                        // So we get the cost from DB.
                        for (Iterator ite = onLoanItems.iterator(); ite.hasNext();) {
                            OnLoanItemVO loanItem = (OnLoanItemVO) ite.next();
                            // The matching loan item is found by comparing primary keys; at most
                            // one should match, and each match produces one shipper item.
                            if (loanItem != null && loanItem.getPk() != null && loanItem.getPk().equals(loanItemPk)) {
                                OnloanShipperItemVO item = new OnloanShipperItemVO();   // It should be add into shipperVo.

                                OnloanShipperItemPK itemPk = new OnloanShipperItemPK();
                                // The shipper item number reuses the loan item number; the shipper
                                // number in the key is set later by reSetShipperNumber() in
                                // execute().
                                itemPk.setLnShipperItemNumber(loanItemPk.getLoanItemNumber());
                                item.setPk(itemPk);
                                item.setQuantityShip(itemAgent.getTotalShippedQty());

                                item.setAverageCost(itemAgent.getAvgCost());
                                item.setShipperItemComments(itemAgent.getComment());

                                // Item-level location is left empty; locations come from the
                                // details merged in below.
                                item.setLocation("");
                                // Save the shipperItemDetail set.
                                shipDetailTable.put(itemPk.getLnShipperItemNumber(), itemAgent.getShipperItemDetails());

                                item.setLoanNumber(loanItemPk.getLoanNumber());
                                item.setPartNumber(loanItem.getPartNumber());

                                item.setPartType(loanItem.getPartType());

                                item.setPartFrom(loanItem.getPartFrom());
                                item.setRevision(loanItem.getRevision());
                                item.setDescription(loanItem.getDescription());
                                item.setLoanQuantity(loanItem.getLoanQuantity());
                                item.setUnit(loanItem.getUnit());
                                item.setMfg(loanItem.getMfg());
                                item.setMpn(loanItem.getMpn());
                                item.setDiscount(loanItem.getDiscount());
                                item.setTaxRate(loanItem.getTaxRate());
                                item.setDateShipped(new Date());

                                // New loan item cost is the weighted average of shipped and newly shipped cost.
                                BigDecimal ship = loanItem.getShippedQuantity();
                                BigDecimal cost = loanItem.getCost();
                                BigDecimal newShip = item.getQuantityShip();
                                BigDecimal newCost = item.getAverageCost();
                                // Weighted average cost example: 4 already shipped at cost 10 plus
                                // 6 new at average 15 gives (40 + 90) / 10 = 13, then rounded
                                // half-up to the company's decimal length.
                                BigDecimal totalQty = ship.add(newShip);
                                BigDecimal total = ship.multiply(cost).add(newShip.multiply(newCost));
                                BigDecimal newLoanCost = cost;
                                // If nothing has ever been shipped and nothing new ships, division
                                // is skipped and the old cost stays.
                                if (totalQty.compareTo(BigDecimal.ZERO) > 0) {
                                    newLoanCost = total.divide(totalQty, BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(getAccount()),
                                                BigDecimal.ROUND_HALF_UP);
                                }

                                // Cost and quantity are written to the DB and mirrored on loanItem
                                // so the status check and final loan status use the new values.
                                loanDao.setOnLoanItemCost(loanItemPk, newLoanCost);
                                loanItem.setCost(newLoanCost);

                                   // The DB adds the delta, while the in-memory VO receives the
                                   // already summed total computed above.
                                   loanDao
                                       .addOnLoanItemQuantityShipped(
                                       loanItemPk, item.getQuantityShip());
                               loanItem.setShippedQuantity(totalQty);

                                // A loan item closes once shipped reaches or exceeds the loan
                                // quantity; otherwise it is reset to OPEN.
                                if (loanItem.getShippedQuantity()
                                    .compareTo(loanItem.getLoanQuantity()) >=
                                    0) {
                                    loanDao
                                        .setOnLoanItemStatus(loanItemPk,
                                                             "CLOSED");
                                    loanItem.setStatus("CLOSED");
                                } else {
                                        loanDao
                                            .setOnLoanItemStatus(loanItemPk,
                                                                 "OPEN");
                                        loanItem.setStatus("OPEN");
                                }

                                // A closed loan item marks this shipper item SHIPPED; anything
                                // still open makes it PARTIAL.
                                if (loanItem.getStatus().equalsIgnoreCase("CLOSED")) {
                                    item.setStatus("SHIPPED");
                                } else {
                                    item.setStatus("PARTIAL");
                                }
                                // tracking number check
                                BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                                // Tracking-number quantities for the part are checked against the
                                // agent before locations and trackings are merged into the shipper
                                // item.
                                ServerWarehouseUtil.checkTrackingShipQty(
                                    part,
                                    itemAgent,
                                    this.getAccount());
                                // merge the item's locations and tracking numbers.
                                ServerWarehouseUtil.mergeItemLocationsAndTrackings(item, itemAgent);

                                // Collected items become the shipper's item set after the loop.
                                items.add(item);
                            }
                        }
                    }
                 }
             }

            // add the Itemset into shipperVO
            shipperVo.setOnloanShipperItems(items);
            // The loan is CLOSED only when every loan item is CLOSED after all items of this
            // shipment are applied.
            if (loanVo.getOnLoanItems() != null) {
                // Every non-null loan item, including ones not in this shipment, must be CLOSED
                // for the loan to close; a null status counts as not closed.
                for (Iterator ite = loanVo.getOnLoanItems().iterator(); ite.hasNext();) {
                    OnLoanItemVO loanItem = (OnLoanItemVO) ite.next();
                    if (loanItem != null && !"CLOSED".equalsIgnoreCase(loanItem.getStatus())) {
                        isAllOnloanItemsClosed = false;
                    }
                }
            }
            // Loan status is written either way, so a previously closed loan is reopened if any
            // item is still open.
            if (isAllOnloanItemsClosed) {
                loanDao.setOnLoanStatus(loanVo.getLoanNumber(), "CLOSED");
                loanVo.setStatus("CLOSED");
            } else {
                loanDao.setOnLoanStatus(loanVo.getLoanNumber(), "OPEN");
                loanVo.setStatus("OPEN");
            }

            // Only the change user is sent to the DB here; the change date is updated on the
            // in-memory VO.
            loanDao.setOnLoanLastChangeUser(
                 loanVo.getLoanNumber(), getLegalName());
            loanVo.setLastChangeDate(new Date());
            loanVo.setLastChangeUser(getLegalName());
        } catch (DBAccessException ex) {
                // Wraps DB failures from the whole build phase as a shipper business error.
                throw new BizException(ex, "SHIPPER");
        }
    }

    /**
     * Persists the shipment prepared by the constructor; returns the new shipper number rather
     * than the VO.
     */
    @Override
    public Object execute() throws BizException {
        OnloanShipperVO result = null;
        try {
             // A filter is registered to supply a new shipper number, and the number read back
             // next is propagated to all item keys.
             append(new NewLnShipperNumberFilter(shipperVo, "LNSHIPPER_NUMBER",
                  "setLnShipperNumber", shipperVo.getLnShipperNumber()));

             String newShipperNumber = shipperVo.getLnShipperNumber();
             // An empty number leaves the header and item keys unchanged.
             reSetShipperNumber(shipperVo, newShipperNumber);
            // For each shipper item: issue stock per detail, log it, ship tracking numbers, then
            // update part on-loan quantity, last dates and usage.
            for (Iterator it = shipperVo.getOnloanShipperItems().iterator(); it.hasNext();) {
                 OnloanShipperItemVO item = (OnloanShipperItemVO) it.next();
                 if (item == null || item.getPk() == null) {
                     continue;
                 }
                OnloanShipperItemPK shItemPk = item.getPk();

                // Details are looked up by the item number stored during the constructor's second
                // pass.
                Set shipperItemDetails = (Set) shipDetailTable.get(shItemPk.getLnShipperItemNumber());
                // Reference document is shipper number plus item number, e.g. shipper S and item 2
                // give "S.2".
                String refDoc2 = shItemPk.getLnShipperNumber() + "." + shItemPk.getLnShipperItemNumber();
                String partFrom = item.getPartFrom();
                PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
                BigDecimal totalShipQty = item.getQuantityShip();
                for (Iterator ite = shipperItemDetails.iterator(); ite.hasNext();) {
                    ShipperItemDetailAgent detail = (ShipperItemDetailAgent) ite.next();
                    // Same skip rule as the constructor, so unchecked details are never issued.
                    if (detail == null || detail.getIssuedFrom() == null
                        || detail.getShippedQty() == null
                        || detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }
                    // One inventory log per detail, referencing loan number plus item number.
                    LogInventory log = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk, partFrom), getLegalName(), item.getLoanNumber() + "." + item.getPk().getLnShipperItemNumber(), this.getSystem());
                    // Warehouse details reduce on-hand at their location before logging; other
                    // sources are only logged with their shipped quantity and cost.
                    if (detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")) {
                        String locate = detail.getLocate();
                        if(log != null) {
                            log.setLocation(locate);
                        }
                        //Check warehouse exist and onhand qty are done in checker.
                        //Just update the onhandQty of the warehouse by shipQty.
                        BigDecimal qty = detail.getShippedQty();
                        // Location existence and stock were checked in the constructor's checker,
                        // so the quantity is subtracted directly here.
                        CommonUtil.subtractOnHandQtyOfPart(partPk, partFrom, qty, locate, this.getSystem());
                        CommonUtil.saveLogInventory(log,
                                null, qty,
                                null , detail.getCost() , refDoc2, this.getSystem());
                    } else {
                        CommonUtil.saveLogInventory(log,
                                null, detail.getShippedQty(),
                                null , detail.getCost() , refDoc2, this.getSystem());
                    }

                    BB2Part part = new BB2Part(partPk, partFrom);
                    // Tracking numbers on the detail are marked as shipped on loan, with the loan
                    // and shipper item references.
                    ServerWarehouseUtil.shipTracking(
                        part,
                        detail,
                        loanVo.getLoanNumber() + "." + item.getPk().getLnShipperItemNumber(),
                        refDoc2,
                        Constant.TrackingNumberType.SHIPPING_ONLOAN, this.getAccount());

                }

                // Increase the Onloan field of the part
                try {
                    // On-loan quantity of the part rises by the item's total shipped quantity, not
                    // per detail.
                    CommonUtil.addOnLoanQtyOfPart(partPk, partFrom, totalShipQty, this.getSystem());
                } catch (DBAccessException e) {
                    throw new BizException(e);
                }

                // reset the lastIn/OutDate of the part and the lastPrice of the part
                // which's partfrom = warehouse.
                BB2Part part = new BB2Part(partPk, partFrom);
                // Last in/out dates are reset only when a positive quantity shipped; usage is
                // recounted for every item.
                if (totalShipQty != null && totalShipQty.compareTo(BigDecimal.ZERO) > 0) {
                  CommonUtil.resetLastDate(part, this.getAccount(),true);
                }
                // reset part monthlyUsage, sixMixUsage and yearlyUsage field that's its partfrom is warehouse.
                CommonUtil.recountUsage(part, this.getAccount());
            }

            // Add the OnloanShipperVO
            result = dao.addShipper(shipperVo);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
        }
        // Returns the number from the VO that the DAO gives back, which may differ from the
        // pre-assigned one.
        return result.getLnShipperNumber();
    }

    /**
     * Linear search of the loaded loan's items by primary key; returns null if the loan or its
     * item set is missing or empty, or nothing matches.
     */
    private OnLoanItemVO getItem(OnLoanItemPK pk) {
        if (loanVo == null
            || loanVo.getOnLoanItems() == null
            || loanVo.getOnLoanItems().isEmpty()) {
            return null;
        }
        for (Iterator iter = loanVo.getOnLoanItems().iterator();
                         iter.hasNext(); ) {
            OnLoanItemVO item = (OnLoanItemVO) iter.next();
            if (item.getPk().equals(pk)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Copies the shipper number into the header and into the key of each non-null item with a key,
     * so saved items point to their shipper.
     */
    private void reSetShipperNumber(OnloanShipperVO vo,
                                    String shipperNumber) {
        // An empty number is treated as not assigned and leaves the VO untouched.
        if (vo == null || shipperNumber.equalsIgnoreCase("")) {
            return;
        }

        vo.setLnShipperNumber(shipperNumber);
        for (Iterator it = vo.getOnloanShipperItems().iterator(); it.hasNext();) {
            OnloanShipperItemVO item = (OnloanShipperItemVO) it.next();
            if (item != null && item.getPk() != null) {
                item.getPk().setLnShipperNumber(shipperNumber);
            }
        }
    }
}
