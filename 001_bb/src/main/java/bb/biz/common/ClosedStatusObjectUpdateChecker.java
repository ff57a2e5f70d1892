/*
 * Blocks updates to an object whose status string is CLOSED, compared ignoring case.
 */
package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * It will check the object in certain status cant not be updated again, like: CLOSED
 */
public class ClosedStatusObjectUpdateChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(ClosedStatusObjectUpdateChecker.class);
	
	public ClosedStatusObjectUpdateChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		// The inherited not-empty check runs first and throws on null or blank, so the status is
		// non-null when compared; "Closed" then throws, while "OPEN" passes.
		super.execute();
		String value = (String)this.getValue();
		
		if (value.equalsIgnoreCase("CLOSED")){
			logger.debug("## ClosedStatusObjectUpdateChecker : "+ super.getName() + " isn't allowed to update again.");
			throw new BizException(getName(), BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
		}
	}
}
