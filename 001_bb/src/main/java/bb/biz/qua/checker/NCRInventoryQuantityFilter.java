/*
 * Adjusts stock when a non-conformance report's pulled-from and put-back quantities change.
 * execute reads the stored old quantities through NonConformanceDao and computes the net change.
 * Only when either value differs does it continue. It then subtracts the change from the part's
 * on-hand quantity, adds it to the in-QA quantity in the tool or part table, and writes an
 * inventory log entry referencing the report number.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.LogInventory;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;

import java.math.BigDecimal;

public class NCRInventoryQuantityFilter extends BaseFilter{

    public NCRInventoryQuantityFilter(Object ncrVo, String name){
        super(ncrVo, name, "", "");
    }

    public void execute() throws BizException {
        NonConformanceReportVO ncrVo = (NonConformanceReportVO)getSource();

        /**
         * 比较旧的NCR的PullFrom/PullBack 与现在输入的PulledFrom/PutBack，有不同时才更新。
         *
         * 差量 = PullFrom - PullBack - OldPullFrom + OldPullBack，
         * 从Part的OnHandQty中减去此数，给inQA增加此数，并记录库存日志。
         */
        BigDecimal oldPullFrom = getOldPullFrom(ncrVo.getNcrNumber());
        BigDecimal oldPullBack = getOldPullBack(ncrVo.getNcrNumber());
        // Example: old pulled 10, old put back 2, new pulled 15 and new put back 3 give 15 - 3 -
        // 10 + 2 = 4. A reduction in the new quantities makes the result negative.
        BigDecimal quantityFrom = ncrVo.getPartsPulledFromStock().subtract(ncrVo.getPartPutBackToStock()).subtract(oldPullFrom).add(oldPullBack);

        if (oldPullFrom.compareTo(ncrVo.getPartsPulledFromStock()) != 0 ||
                oldPullBack.compareTo(ncrVo.getPartPutBackToStock()) != 0) { //两者都没有修改过，直接返回。
            try {
                PartPK partPk = new PartPK(ncrVo.getPartNumber(), ncrVo.getPartType());
                BB2Part part = new BB2Part(partPk, ncrVo.getPartFrom());
                // Any source other than INVENTORY, with case ignored, sends the in-QA increase to
                // the tool table instead of the part table.
                boolean isTool = !ncrVo.getPartFrom().equalsIgnoreCase("INVENTORY");
                final String logRefDoc1 = ncrVo.getPartFrom();

                // The log entry is built before the quantity update, and its old cost is passed to
                // the log record written last.
                LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), logRefDoc1, this.getSystem());

                //ModifyData..
                CommonUtil.subtractOnHandQtyOfPart(partPk, ncrVo.getPartFrom(), quantityFrom, null, this.getSystem());
                if (isTool) {
                    new ToolDao(this.getAccount()).addPartInQAQty(partPk, quantityFrom);
                } else {
                    new PartDao(this.getAccount()).addPartInQAQty(partPk, quantityFrom);
                }

                //LogTable..
                final String logRefDoc2 = ncrVo.getNcrNumber();
                CommonUtil.saveLogInventory(logInventoryPo, null, quantityFrom, null, logInventoryPo.getOldCost(), logRefDoc2, this.getSystem());
            } catch (DBAccessException ex) {
                throw new BizException("NCR", BIZReason.MODIFY_ONHAND_INQA_ERROR);
            }
        }
    }

    /**
     * Reads the previously stored pulled-from quantity for the report. A DBAccessException becomes
     * a BizException.
     */
    private BigDecimal getOldPullFrom(String ncrNumber) throws BizException {
        BigDecimal result = null;
        try {
            result = new NonConformanceDao(this.getAccount()).getOldPullFromQty(ncrNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
        return result;
    }

    /**
     * Works like getOldPullFrom, but for the put-back quantity.
     */
    private BigDecimal getOldPullBack(String ncrNumber) throws BizException {
        BigDecimal result = null;
        try {
            result = new NonConformanceDao(this.getAccount()).getOldPullBackQty(ncrNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
        return result;
    }
}
