/*
 * Spreads a work order item's completed quantity over its issued parts and refreshes each part's
 * in-WIP quantity. The constructor reads the item's total quantity and stores completed over total
 * as a fraction between 0 and 1. execute then walks the item's issue records and calls
 * CommonUtil.updateInWIPQtyOfPart for each issued part, doing nothing when the fraction is zero.
 */
package bb.biz.war.executer;

import bb.access.dao.WorkOrderDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Iterator;
import java.util.List;

public class AdjustIssuedPartWIpQtyAfterReceivingWOExecuter extends Executer {

    private WorkOrderDao dao = null;

    /**
     * Fraction of the item done: 3 completed of 4 gives 0.75, and 10 of 4 is held at 1.
     */
    private BigDecimal pctOfCompleted = BigDecimal.ZERO;

    private WorkOrderItemPK pk = null;

    public AdjustIssuedPartWIpQtyAfterReceivingWOExecuter(
            WorkOrderItemPK pk,
            BigDecimal completedQty,
            BB2Account account) throws BizException {

        setAccount(account);
        dao = new WorkOrderDao(getAccount());

        append(new NotNullChecker("WORK_ORDER_ITEM_PK", pk));
        append(new NotNullChecker("PERCENT_OF_COMPLETED", completedQty));
        try {
            BigDecimal qty = dao.getWorkOrderItemQuantity(pk);
            // pk is stored only after the quantity query succeeds; execute returns early while it
            // is null.
            this.pk = pk;
            if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0) {
                // The fraction is computed with the DECIMAL128 precision, independent of the
                // dividend's scale. It is then clamped to the range 0 to 1, and it stays 0
                // when the item quantity is null or not positive.
                pctOfCompleted = completedQty.divide(qty, MathContext.DECIMAL128);
            } else {
                pctOfCompleted = BigDecimal.ZERO;
            }

            if (pctOfCompleted.compareTo(BigDecimal.ZERO) < 0) {
                pctOfCompleted = BigDecimal.ZERO;
            }
            if (pctOfCompleted.compareTo(BigDecimal.ONE) > 0) {
                pctOfCompleted = BigDecimal.ONE;
            }

        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

    }

    public Object execute() throws BizException {

        // Nothing is refreshed when no progress was recorded or no key was stored; the result is
        // always null.
        if (pctOfCompleted.compareTo(BigDecimal.ZERO) == 0 || pk == null) {
            return null;
        }

        try {

            List issuesItems = dao.findWorkOrderItemIssues(pk);
            WorkOrderItemIssueVO item = null;
            for (Iterator it = issuesItems.iterator(); it.hasNext();) {
                item = (WorkOrderItemIssueVO) it.next();
                // Issue records or quantities that are null are skipped; each remaining record
                // names its part by number, type and source.
                if (item != null && item.getQuantity() != null) {
                    item.getQuantity().multiply(pctOfCompleted);
                    PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
                    String partFrom = item.getPartFrom();
                    CommonUtil.updateInWIPQtyOfPart(
                            new BB2Part(partPk, partFrom),
                            getSystem());
                }
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

        return null;

    }
}
