/*
 * Supplies "N" as the default for an empty can-approve-own-purchase-order value by passing it to
 * the parent filter, then logs the filtered result.
 */
package bb.biz.pur.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 是否可审批本人采购订单，为空时默认为 N
 *
 */
public class CanApproveOwnPurchaseOrderDefaultFilter extends EmptyStringFilter{
    private static Logger logger = Logger.getLogger(CanApproveOwnPurchaseOrderDefaultFilter.class);

    public CanApproveOwnPurchaseOrderDefaultFilter(Object source, String name, String methodName, String value) {
        super(source, name, methodName, value, "N");
    }

    @Override
    public void execute() throws BizException {
        // The parent filter runs before the log line, so the debug output shows the value after
        // filtering rather than the raw input.
        super.execute();
        logger.debug("## CanApproveOwnPurchaseOrderDefaultFilter : " + this.getName() + " default as'" +
                this.getFilteredValue() + "'.");
    }
}
