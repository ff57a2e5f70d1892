/*
 * Rejects a value that is present but is not a BigDecimal, throwing NOT_DIGDECIMAL with the
 * offending value; a null value passes.
 */
package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * It will throw exception if the value is not BigDecimal type
 */
public class BigDecimalChecker extends NumberChecker{
	private static Logger logger = Logger.getLogger(BigDecimalChecker.class);
	
	public BigDecimalChecker(String name, BigDecimal value) {
		super(name, value);		
	}
	
	/**
	 * Replaces NumberChecker's test without calling it, so only the BigDecimal type test runs.
	 */
	public void execute() throws BizException {
		Object tmp = getValue();
		if(tmp != null && !(tmp instanceof BigDecimal)) {
			logger.debug("## BigDecimalChecker" + getValue() + " isn't valid BigDecimal Number");
			throw new BizException(getName(), BIZReason.NOT_DIGDECIMAL, this.getValue());
		}		
	}
}
