/*
 * Defaults an empty or blank part source to INVENTORY through EmptyStringFilter, then logs.
 */
package bb.biz.common;

import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * DefaultPartFromFilter, the INVENTORY is the default.
 *
 */
public class DefaultPartFromFilter extends EmptyStringFilter {
	private static Logger logger = Logger
			.getLogger(DefaultPartFromFilter.class);

	public DefaultPartFromFilter(Object source, String name, String setMethodName, String partFrom) {
		// For example, null or "  " becomes INVENTORY, while " SUPPLIER " is written back trimmed
		// as "SUPPLIER".
		super(source, name, setMethodName, partFrom, "INVENTORY");
	}

	public void execute() throws BizException {
		super.execute();
		logger.debug("## DefaultPartFromFilter : " + this.getName() + " default as'" + this.getFilteredValue() + "'.");

	}
}
