/*
 * Rejects a value that is present but not a Number, throwing NOT_NUMBER; a null value passes.
 */
package bb.biz.common;

import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * It will throw exception if the value is not Number type
 */
public class NumberChecker extends BaseChecker{
	private static Logger logger = Logger.getLogger(NumberChecker.class);
	public NumberChecker(String name, Number value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		Object tmp = getValue();
		// Any Number subtype passes, such as an Integer 5 or a BigDecimal 2.50.
		if(tmp != null && !(tmp instanceof Number)) {
			logger.debug("## NumberChecker" + getValue() + " isn't valid Number");
			throw new BizException(getName(), BIZReason.NOT_NUMBER);
		}		
	}

}
