/*
 * Builds a per-part inventory report for a date range: opening and closing stock snapshots plus
 * total issued and received quantity and value. The constructor does everything in a fixed order.
 * It creates the DAOs first, because check() needs the part DAO, then validates the inputs, then
 * fills the list in initData. For each part, eight helper methods add into four shared
 * running-total fields, which are reset before the helpers run and copied into that part's result
 * afterwards. execute() only returns the list.
 */
package bb.biz.war.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PartInventory;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.HistoricalInventoryVO;
import bb.common.InventoryReportListResult;
import bb.common.NonConformanceReportResult;
import bb.common.POReceiverItemListResult;
import bb.common.PartIssuedListResult;
import bb.common.PartPK;
import bb.common.RMAReceiverItemListResult;
import bb.common.RtvShipperItemVO;
import bb.common.ShipperItemVO;
import bb.common.WorkOrderReceiverVO;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MakeMonthlyInventoryReportExecuter extends Executer {

  private PartDao dao = null;

  private WareHouseInventoryDao wareDao = null;

  private WareHouseShippingDao wareSDao = null;

  private ShipperDao shipperDao = null;

  private RtvShipperDao rtvSDao = null;

  private NonConformanceDao ncrDao = null;

  private WareHouseReceiverDao wareRDao = null;

  private RMAReceiverDao rmaRDao = null;

  private Date fDate = new Date();

  /**
   * The constructor overwrites both defaults with the caller's values; a null tDate is allowed and
   * means closing figures are taken from current stock.
   */
  private Date tDate = new Date();

  private List<InventoryReportListResult> ptList = new ArrayList<InventoryReportListResult>();

  /**
   * Shared accumulators, valid only between the reset and the copy inside initData's loop; the
   * helpers add to them and never reset them.
   */
  private BigDecimal totIssued = BigDecimal.ZERO;

  private BigDecimal totIssuedMoney = BigDecimal.ZERO;

  private BigDecimal totRec = BigDecimal.ZERO;

  private BigDecimal totRecMoney = BigDecimal.ZERO;

  public MakeMonthlyInventoryReportExecuter(String partNumber, String partType, Date fDate, Date tDate, int firstIndex, int maxlength,
      BB2Account account) throws BizException {
    super(account);
    this.fDate = fDate;
    this.tDate = tDate;
    // Must run before check(), which queries dao for part existence.
    initDao();
    check(partNumber, partType, fDate, tDate);
    initData(partNumber, partType, firstIndex, maxlength);
  }

  @Override
  public Object execute() throws BizException {
    return ptList;
  }

  private void initDao() {
    dao = new PartDao(getAccount());
    wareDao = new WareHouseInventoryDao(getAccount());
    shipperDao = new ShipperDao(getAccount());
    wareSDao = new WareHouseShippingDao(getAccount());
    rtvSDao = new RtvShipperDao(getAccount());
    ncrDao = new NonConformanceDao(getAccount());
    wareRDao = new WareHouseReceiverDao(getAccount());
    rmaRDao = new RMAReceiverDao(getAccount());
  }

  private void initData(String partNumber, String partType, int firstIndex, int maxlength) throws BizException {
    try {
      HashMap partMap = new HashMap();
      HashMap partPks;
      // 获得part list
      partPks = wareDao.getInventoryReportList(partNumber, partType, fDate, tDate, firstIndex, maxlength);
      // History rows for the chosen parts; a part may appear in several rows, one per date, so
      // partMap is used to build a single result per part.
      List<HistoricalInventoryVO> list = wareDao.findHistoricalInventorys(partPks, fDate, tDate);
      FacadeServlet.setOrderBy(null);
      for (Iterator iter = list.iterator(); iter.hasNext();) {
        HistoricalInventoryVO vo = (HistoricalInventoryVO) iter.next();
        if (null != vo) {
          String pn = vo.getPartNumber();
          String pa = vo.getPartType();
          PartPK pk = new PartPK(pn, pa);
          String description = vo.getDescription();
          // A result is created only the first time a part key is seen, only if its part number is
          // non-blank, and only while the list is shorter than maxlength. Later rows for the same
          // part only fill in snapshot fields.
          if (pn != null && !pn.equalsIgnoreCase("") && !partMap.containsKey(pk) && ptList.size() < maxlength) {
            InventoryReportListResult results = new InventoryReportListResult();
            results.setPartNumber(pn);
            results.setPartType(pa);
            results.setPartDescription(description);
            // Reset is required; without it, one part's issued and received totals would carry
            // into the next part's result.
            totIssued = BigDecimal.ZERO;
            totIssuedMoney = BigDecimal.ZERO;
            totRec = BigDecimal.ZERO;
            totRecMoney = BigDecimal.ZERO;
            // The first four calls add to the issued totals and the last four add to the received
            // totals.
            getPartIssued(pn, pa);
            getShipperItem(pn, pa);
            getRtvShipperItem(pn, pa);
            getPartPulledFromStock(pn, pa);
            getpartPutBackToStock(pn, pa);
            getWOReceiverItem(pn, pa);
            getPOReceiverItem(pn, pa);
            getRMAReceiverItem(pn, pa);
            results.setTotalIssued(totIssued);
            results.setTotalIssuedMoney(totIssuedMoney);
            results.setTotalReceived(totRec);
            results.setTotalRecMoney(totRecMoney);
            partMap.put(pk, results);
            ptList.add(results);
          }
          // Looked up on every row, so later history rows of an already-listed part still update
          // it; parts cut off by maxlength return null and are skipped.
          InventoryReportListResult result = (InventoryReportListResult) partMap.get(pk);
          if (result != null) {
            // check() rejects a null fDate, so this call cannot hit a null fDate. A row dated
            // exactly fDate (same millisecond) supplies the opening figures.
            if (fDate.compareTo(vo.getDate()) == 0) {
              if (vo.getShipInProcessQty() != null) {
                result.setOldSipQty(vo.getShipInProcessQty());
              }
              if (vo.getShipInTransactionQty() != null) {
                result.setOldSitQty(vo.getShipInTransactionQty());
              }
              if (vo.getOnloanQty() != null) {
                result.setOldLnQty(vo.getOnloanQty());
              }
              if (vo.getInQualityCheckingQty() != null) {
                result.setOldQaQty(vo.getInQualityCheckingQty());
              }
              if (vo.getOnhand() != null) {
                result.setTotalOldOnhand(vo.getOnhand());
              }
              if (vo.getOnhand() != null && vo.getAverageCost() != null) {
                // Opening value is on-hand times average cost, e.g. 10 × 2.50 = 25.00; it is left
                // unset when either value is missing.
                result.setTotalOldCost(vo.getOnhand().multiply(vo.getAverageCost()));
              }
              result.setDateFrom(fDate);
            }
            // A row dated exactly tDate supplies the closing figures, mirroring the opening block
            // above.
            if (tDate != null && tDate.compareTo(vo.getDate()) == 0) {
              if (vo.getShipInProcessQty() != null) {
                result.setNewSipQty(vo.getShipInProcessQty());
              }
              if (vo.getShipInTransactionQty() != null) {
                result.setNewSitQty(vo.getShipInTransactionQty());
              }
              if (vo.getOnloanQty() != null) {
                result.setNewLnQty(vo.getOnloanQty());
              }
              if (vo.getInQualityCheckingQty() != null) {
                result.setNewQaQty(vo.getInQualityCheckingQty());
              }
              if (vo.getOnhand() != null) {
                result.setTotalNewOnhand(vo.getOnhand());
              }
              if (vo.getOnhand() != null && vo.getAverageCost() != null) {
                result.setTotalNewCost(vo.getOnhand().multiply(vo.getAverageCost()));
              }
              result.setDateTo(tDate);
            }
            // With no end date, closing figures come from the part's current inventory record and
            // dateTo is set to now. This runs for every history row of the part, so the record is
            // fetched once per row.
            if (tDate == null) {

              PartInventory pt = dao.getPartInventory(new PartPK(pn, pa));
              if (pt != null) {
                if (pt.getShipInProcessQty() != null) {
                  result.setNewSipQty(pt.getShipInProcessQty());
                }
                if (pt.getShipInTransactionQty() != null) {
                  result.setNewSitQty(pt.getShipInTransactionQty());
                }
                if (pt.getOnloanQty() != null) {
                  result.setNewLnQty(pt.getOnloanQty());
                }
                if (pt.getInQualityCheckingQty() != null) {
                  result.setNewQaQty(pt.getInQualityCheckingQty());
                }
                if (pt.getOnhand() != null) {
                  result.setTotalNewOnhand(pt.getOnhand());
                }
                if (pt.getOnhand() != null && pt.getAverageCost() != null) {
                  result.setTotalNewCost(pt.getOnhand().multiply(pt.getAverageCost()));
                }
                result.setDateTo(new Date());
              }
            }
          }
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("PART", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * The part-existence lookup runs only when a part number is given and the part type passes
   * isNotAllString; otherwise only the dates are checked.
   */
  private void check(String partNumber, String partType, Date fDate, Date tDate) throws BizException {
    if (BB2Util.isNotEmptyString(partNumber) && BB2Util.isNotAllString(partType)) {
      PartPK pk = new PartPK(partNumber, partType);
      try {
        boolean isExist = dao.isPartExistent(pk);
        if (!isExist) {
          throw new BizException("PART", BIZReason.PART_NOT_EXIST, pk.getPartNumber() + "." + pk.getPartType());
        }
      } catch (DBAccessException e) {
        throw new BizException("PART", BIZReason.FIND_DB_ERROR);
      }
    }

    // Outcomes: fDate null throws DATE_WRONG; fDate set with tDate null passes; tDate equal to or
    // after fDate passes; tDate before fDate throws.
    if (fDate != null) {
      if (fDate == null || tDate == null || !tDate.before(fDate))
        return;
    }
    throw new BizException("HISTORICAL_INVENTORY", BIZReason.DATE_WRONG);
  }

  /**
   * Adds each issued row's quantity to totIssued and quantity × cost to totIssuedMoney. For
   * example, rows of 3 at 2.00 and 1 at 4.00 add 4 and 10.00. Both values on every row must be
   * non-null for add and multiply.
   */
  private void getPartIssued(String pn, String pa) throws BizException {
    try {
      List issuedList = wareSDao.findPartIssuedListByDate(fDate, tDate, pn, pa);
      if (null != issuedList && issuedList.size() > 0) {

        for (Iterator iter = issuedList.iterator(); iter.hasNext();) {
          PartIssuedListResult element = (PartIssuedListResult) iter.next();
          BigDecimal qtyIssued = element.getQtyIssued();
          BigDecimal cost = element.getCost();
          totIssued = totIssued.add(qtyIssued);
          totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      // Each helper reports a DB failure under its own entity code, so the code identifies which
      // source failed.
      throw new BizException("PART_ISSUE", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * Shipped quantities count as issued and are valued at the row's average cost.
   */
  private void getShipperItem(String pn, String pa) throws BizException {
    try {
      List shipperList = shipperDao.findShipperItemByDate(fDate, tDate, pn, pa);
      if (null != shipperList && shipperList.size() > 0) {
        for (Iterator iter = shipperList.iterator(); iter.hasNext();) {
          ShipperItemVO element = (ShipperItemVO) iter.next();
          BigDecimal qtyIssued = element.getQuantityShip();
          BigDecimal cost = element.getAverageCost();
          totIssued = totIssued.add(qtyIssued);
          totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("SHIPPER_ITEM", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * Shipped quantities from the RTV shipper DAO also count as issued, valued at the row's average
   * cost.
   */
  private void getRtvShipperItem(String pn, String pa) throws BizException {
    try {
      List rtvShipperList = rtvSDao.findRtvShipperItemByDate(fDate, tDate, pn, pa);
      if (null != rtvShipperList && rtvShipperList.size() > 0) {
        for (Iterator iter = rtvShipperList.iterator(); iter.hasNext();) {
          RtvShipperItemVO element = (RtvShipperItemVO) iter.next();
          BigDecimal qtyIssued = element.getQtyShip();
          BigDecimal cost = element.getAvgCost();
          totIssued = totIssued.add(qtyIssued);
          totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("RTV_SHIPPER", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * Parts pulled from stock count as issued, valued at the row's average cost.
   */
  private void getPartPulledFromStock(String pn, String pa) throws BizException {
    try {
      List ncrShipperList = ncrDao.findPartPulledFromStockByDate(fDate, tDate, pn, pa);
      if (null != ncrShipperList && ncrShipperList.size() > 0) {
        for (Iterator iter = ncrShipperList.iterator(); iter.hasNext();) {
          NonConformanceReportResult element = (NonConformanceReportResult) iter.next();
          BigDecimal qtyIssued = element.getPartsPulledFromStock();
          BigDecimal cost = element.getAverageCost();
          totIssued = totIssued.add(qtyIssued);
          totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("NON_CONFORMANCE_CODE", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * Parts put back to stock count as received, the first of four sources feeding totRec and
   * totRecMoney.
   */
  private void getpartPutBackToStock(String pn, String pa) throws BizException {
    try {
      List ncrRecList = ncrDao.findpartPutBackToStockByDate(fDate, tDate, pn, pa);
      if (null != ncrRecList && ncrRecList.size() > 0) {
        for (Iterator iter = ncrRecList.iterator(); iter.hasNext();) {
          NonConformanceReportResult element = (NonConformanceReportResult) iter.next();
          BigDecimal qtyRec = element.getPartPutBackToStock();
          BigDecimal cost = element.getAverageCost();
          totRec = totRec.add(qtyRec);
          totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("NON_CONFORMANCE_CODE", BIZReason.FIND_DB_ERROR);
    }

  }

  /**
   * Assembled quantities count as received, valued at the row's cost.
   */
  private void getWOReceiverItem(String pn, String pa) throws BizException {
    try {
      List woRecList = wareRDao.findWOReceiverItemsByDate(fDate, tDate, pn, pa);
      if (null != woRecList && woRecList.size() > 0) {
        for (Iterator iter = woRecList.iterator(); iter.hasNext();) {
          WorkOrderReceiverVO element = (WorkOrderReceiverVO) iter.next();
          BigDecimal qtyRec = element.getQtyAssy();
          BigDecimal cost = element.getCost();
          totRec = totRec.add(qtyRec);
          totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * This DAO call takes part number and type before the dates, unlike the issued-side lookups.
   */
  private void getPOReceiverItem(String pn, String pa) throws BizException {
    try {
      List poRecList = wareRDao.findPOReceiverItemsByDate(pn, pa, fDate, tDate);
      if (null != poRecList && poRecList.size() > 0) {
        for (Iterator iter = poRecList.iterator(); iter.hasNext();) {
          POReceiverItemListResult element = (POReceiverItemListResult) iter.next();
          BigDecimal qtyRec = element.getQtyReceived();
          BigDecimal cost = element.getCostPerUnit();
          totRec = totRec.add(qtyRec);
          totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("RECEIVER_ITEM", BIZReason.FIND_DB_ERROR);
    }

  }

  /**
   * Received quantities are valued at the row's sales cost rather than an inventory cost; the
   * result is cast to List before it is iterated.
   */
  private void getRMAReceiverItem(String pn, String pa) throws BizException {
    try {
      List rmaRecList = (List) rmaRDao.findRMAReceiverItemsByDate(pn, pa, fDate, tDate);
      if (null != rmaRecList && rmaRecList.size() > 0) {
        for (Iterator iter = rmaRecList.iterator(); iter.hasNext();) {
          RMAReceiverItemListResult element = (RMAReceiverItemListResult) iter.next();
          BigDecimal qtyRec = element.getQuantityRcv();
          BigDecimal cost = element.getSalesCost();
          totRec = totRec.add(qtyRec);
          totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
        }
      }
    } catch (DBAccessException e) {
      throw new BizException("RMA_RECEIVER_ITEM", BIZReason.FIND_DB_ERROR);
    }

  }

}
