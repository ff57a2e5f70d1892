/*
 * Throws CAN_NOT_NULL when the checked value is null; subclasses call this execute first so their
 * own tests see a non-null value.
 */
package bb.biz.common;

import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * To Make sure that the value is not null
 */
public class NotNullChecker extends BaseChecker {
	private static Logger logger = Logger.getLogger(NotNullChecker.class);
	public NotNullChecker(String name, Object value) {
		super(name, value);
	}

	public void execute() throws BizException {
		if(this.getValue() == null) 
		{
			logger.debug("##NOT NULL CHECKER ## FOUND NULL ## "+ this.getName());
			throw new BizException(this.getName(), BIZReason.CAN_NOT_NULL);
		}
	}	

	/**
	 * Returns the value as given, null included.
	 */
	public Object getCheckedValue() {
		return this.getValue();
	}
}
