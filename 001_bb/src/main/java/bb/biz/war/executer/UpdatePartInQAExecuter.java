/*
 * Updates in-QA stock records and carries their quantity changes to each part's in-QA total and to
 * the linked non-conformance reports. The constructors store the records and call check, which
 * matches each given NCR number to an existing report for the same part and seeds a zero delta for
 * every part. execute saves each record and sums, per part, the new quantity minus the stored one.
 * Per NCR it adds the new quantity to the record's NCR and takes the stored quantity off the
 * stored NCR, and only non-zero totals are applied.
 */
package bb.biz.war.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.NonConformanceReport;
import bb.access.po.PVFactory;
import bb.access.po.PartInQA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartInQAVO;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class UpdatePartInQAExecuter extends Executer {

    private WareHouseInventoryDao dao;
    private NonConformanceDao ncrDao;
    private HashSet<PartInQAVO> sets = new HashSet<PartInQAVO>();
    /**
     * Net in-QA change per part. check puts a zero for every part in sets, which execute relies on
     * when it adds to map.get(part).
     */
    private HashMap<BB2Part, BigDecimal> map = new HashMap<BB2Part, BigDecimal>();
    /**
     * Net quantity moved per NCR number by this update.
     */
    private HashMap<String, BigDecimal> ncrs = new HashMap<String, BigDecimal>();
    /**
     * Reports loaded during check, reused by execute so they are not read a second time.
     */
    private HashMap<String, NonConformanceReport> ncrPOs = new HashMap<String, NonConformanceReport>();

    public UpdatePartInQAExecuter(HashSet<PartInQAVO> sets, BB2Account account) throws BizException {
        super(account);
        dao = new WareHouseInventoryDao(getAccount());
        ncrDao = new NonConformanceDao(getAccount());
        append(new NotEmptyCollectionChecker("PART_IN_QA", sets));
        this.sets.addAll(sets);
        check();
    }

    /**
     * Single-record form; it registers no collection check.
     */
    public UpdatePartInQAExecuter(PartInQAVO vo, BB2Account account) throws BizException {
        super(account);
        dao = new WareHouseInventoryDao(getAccount());
        ncrDao = new NonConformanceDao(getAccount());
        sets.add(vo);
        check();
    }

    public Object execute() throws BizException {
        PartInQA po = null;
        BB2Part part = null;
        try {
            for (PartInQAVO vo : sets) {
                addNCR(vo);
                po = dao.getPartInQAPO(vo.getIi());
                // A record with no stored row is saved as a new one.
                po = po == null ? new PartInQA() : po;
                addNCR(po);
                // The delta is taken before the copy overwrites the stored quantity. For example,
                // stored 4 and new 6 under NCR A give A +6 - 4 = +2 and a part change of +2, while
                // moving 5 from NCR A to NCR B gives A -5 and B +5.
                BigDecimal addQty = vo.getQuantity().subtract(po.getQuantity());
                PVFactory.getInstance().copyVOToPO(vo, po);
                dao.updatePartInQA(po);
                part = new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
                map.put(part, map.get(part).add(addQty));
            }

            // update in-QA quantities per part
            for (BB2Part part2 : map.keySet()) {
                BigDecimal qty = map.get(part2);
                if (qty.compareTo(BigDecimal.ZERO) == 0)
                    continue;
                CommonUtil.addInQAQty(part2.getPartPk(), part2.getPartFrom(), qty, getSystem());

            }

            for (String ncrNum : ncrs.keySet()) {
                BigDecimal qty = ncrs.get(ncrNum);
                if (qty.compareTo(BigDecimal.ZERO) == 0)
                    continue;
                NonConformanceReport ncr = ncrPOs.get(ncrNum);
                // Reports reached only through a stored record were not loaded in check and are
                // read here; a missing one is skipped.
                if (ncr == null)
                    ncr = ncrDao.getNCRPOById(ncrNum);
                if (ncr == null)
                    continue;
                // NCRs checked in check and NCRs a stored record moves away from are updated. The
                // first return to stock sets the put-back date, and a later one keeps it.
                ncr.setPartsPulledFromStock(ncr.getPartsPulledFromStock().add(qty));
                if (ncr.getPartPutBackToStockDate() == null)
                    ncr.setPartPutBackToStockDate(new Date());
                ncrDao.updateNCR(ncr);
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }

        return Boolean.TRUE;
    }

    /**
     * Looks up each given NCR now, so an unknown report, or one for a different part, fails during
     * construction rather than in execute.
     */
    private void check() throws BizException {
        for (PartInQAVO vo : sets) {
            append(new NotNullChecker("PART_IN_QA", vo)).append(
                    new ToUpcaseTextFilter(vo, "NCR_NUMBER", "setNcrNumber", vo.getNcrNumber()));
            map.put(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()), BigDecimal.ZERO);
            if (vo.getNcrNumber() == null || "".equals(vo.getNcrNumber().trim()))
                continue;
            try {
                NonConformanceReport ncr = ncrDao.getNCRPOById(vo.getNcrNumber());
                if (ncr == null) {
                    throw new BizException("NCR " + vo.getNcrNumber(), BIZReason.NCR_NOT_EXIST, vo.getNcrNumber());
                }
                BB2Part ncrPart = new BB2Part(ncr.getPartNumber(), ncr.getPartType(), ncr.getPartFrom());
                CommonUtil.filterDefaultValueOfBB2Part(ncrPart);

                BB2Part part1 = new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
                CommonUtil.filterDefaultValueOfBB2Part(part1);

                // Both parts have passed through filterDefaultValueOfBB2Part, so the comparison is
                // made on the normalized values.
                if (!ncrPart.equals(part1))
                    throw new BizException("NCR " + vo.getNcrNumber(), Reason
                            .getInstance("The involved part for NCR " + vo.getNcrNumber() + " is " + ncrPart));
                ncrPOs.put(vo.getNcrNumber(), ncr);
            } catch (DBAccessException e) {
                throw new BizException(e);
            }
        }

        // Each distinct part gets one existence check.
        for (BB2Part part : map.keySet()) {
            append(new BB2PartExistChecker("PART", part));
        }
    }

    /**
     * Adds the incoming quantity to its NCR's total; a missing or blank NCR number is ignored.
     */
    private void addNCR(PartInQAVO vo) {
        if (vo.getNcrNumber() == null || "".equals(vo.getNcrNumber().trim()))
            return;
        if (!ncrs.containsKey(vo.getNcrNumber()))
            ncrs.put(vo.getNcrNumber(), BigDecimal.ZERO);
        ncrs.put(vo.getNcrNumber(), ncrs.get(vo.getNcrNumber()).add(vo.getQuantity()));
    }

    /**
     * Takes the stored quantity back off the NCR that the stored record points to.
     */
    private void addNCR(PartInQA po) {
        if (po.getNcrNumber() == null || "".equals(po.getNcrNumber().trim()))
            return;
        if (!ncrs.containsKey(po.getNcrNumber()))
            ncrs.put(po.getNcrNumber(), BigDecimal.ZERO);
        ncrs.put(po.getNcrNumber(), ncrs.get(po.getNcrNumber()).add(po.getQuantity().negate()));
    }

}
