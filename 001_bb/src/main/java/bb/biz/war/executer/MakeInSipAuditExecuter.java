/*
 * Finds parts whose recorded ship-in-process quantity differs from the matching totals from sales
 * orders or from the warehouse inventory DAO, and lists them for audit. All the work happens in
 * the constructor: a ToolDao query returns one row per part for the requested page, and each row's
 * quantity is compared with both totals. Only mismatching rows are kept. execute() then returns
 * the finished list, and any DB error is turned into a BizException.
 */
package bb.biz.war.executer;

import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InSipAudittListResult;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MakeInSipAuditExecuter extends Executer {

  private ToolDao toolDao = null;
  /**
   * Filled once during construction and returned as-is by execute(), so repeated calls return the
   * same list instance.
   */
  private List<InSipAudittListResult> ptList = new ArrayList<InSipAudittListResult>();

  public MakeInSipAuditExecuter(String partNumber, String partType, String partFrom, int firstIndex, int maxlength, BB2Account account)
      throws BizException {
    super(account);
    initData(partNumber, partType, partFrom, firstIndex, maxlength);
  }

  @Override
  public Object execute() throws BizException {
    return ptList;
  }

  private void initData(String partNumber, String partType, String partFrom, int firstIndex, int maxlength) throws BizException {
    try {
      toolDao = new ToolDao(getAccount());
      // Each row must be an Object[] ordered as key, description, SIP quantity, on-hand quantity,
      // average cost and standard cost; a different query shape fails on the casts below.
      List list = toolDao.findInventoryByPn(partNumber, partType, partFrom, firstIndex, maxlength);
      if (null != list && !list.isEmpty()) {
        for (Iterator it = list.iterator(); it.hasNext();) {
          Object[] items = (Object[]) it.next();
          PartPK pk = (PartPK) items[0];
          String partDescription = (String) items[1];
          BigDecimal sip = (BigDecimal) items[2];
          BigDecimal onhand = (BigDecimal) items[3];
          BigDecimal avgCost = (BigDecimal) items[4];
          BigDecimal stdCost = (BigDecimal) items[5];

          BB2Part part = new BB2Part(pk, partFrom);
          if (null != part) {
            // A null SIP quantity counts as zero, both for the two totals lookups and for the
            // comparison, so a part with nothing in process anywhere is not reported.
            if (sip == null)
              sip = BigDecimal.ZERO;
            BigDecimal soSip = new SalesOrderDao(getAccount()).getTotalSOInSipByPart(part, sip);
            BigDecimal pfSip = new WareHouseInventoryDao(getAccount()).getTotalInSipOfPFByPart(part, sip);
            // Missing totals also count as zero, which keeps compareTo below free of nulls.
            soSip = soSip == null ? BigDecimal.ZERO : soSip;
            pfSip = pfSip == null ? BigDecimal.ZERO : pfSip;
            // compareTo ignores scale, so 5.00 and 5 match. The part is reported when SIP differs
            // from either total: SIP 5, sales-order total 5 and the other total 3 gives a result
            // row.
            if (!(sip.compareTo(soSip) == 0 && sip.compareTo(pfSip) == 0)) {
              InSipAudittListResult result = new InSipAudittListResult();
              result.setPk(pk);
              result.setPartFrom(partFrom);
              result.setPartDescription(partDescription);
              result.setAvgCost(avgCost);
              result.setStdCost(stdCost);
              result.setTotInSIPQty(sip);
              result.setOnhand(onhand);
              result.setTotSoSIPQty(soSip);
              result.setTotPFSIPQty(pfSip);

              ptList.add(result);
            }

          }
        }
      }
    } catch (DBAccessException e) {
      // The original DBAccessException is not attached; callers only see the PART / FIND_DB_ERROR
      // reason.
      throw new BizException("PART", BIZReason.FIND_DB_ERROR);
    }
  }

}
