/*
 * Passes "N" to the inherited EmptyStringFilter as its extra constructor argument. After the
 * parent's execute, it logs this filter's name and the filtered value at debug level.
 */
package bb.biz.wo.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * Default 'N'
 * 
 */

public class CanApproveOwnWorkOrderDefaultFilter extends EmptyStringFilter {
    private static Logger logger = Logger
            .getLogger(CanApproveOwnWorkOrderDefaultFilter.class);

    public CanApproveOwnWorkOrderDefaultFilter(Object source, String name,
            String methodName, String value) {
        super(source, name, methodName, value, "N");
    }

    @Override
    public void execute() throws BizException {
        // The parent runs first, so getFilteredValue reports the value the parent produced rather
        // than an unset one.
        super.execute();
        logger.debug("## CanApproveOwnWorkOrderDefaultFilter : " + getName()
                + " default as'" + getFilteredValue() + "'.");
    }
}
