package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * It will throw exception if the value is not number string
 */
public class NumberStringChecker extends StringChecker{
	private static Logger logger = Logger.getLogger(NumberStringChecker.class);
	
	public NumberStringChecker(String name, String value) {
		super(name, value);
	}
	
	/**
	 * Execute The method to check the value
	 * if not a string of digit number, it will throw BizException
	 */
	public void execute() throws BizException {
		super.execute();
		String value = (String)getValue();
		// One or more ASCII digits are needed. Signs, decimals and the empty string fail, so "-1"
		// and "1.5" are rejected.
		if (!value.matches("^[0-9]{1,}$")) {
			logger.debug("## NumberStringChecker" + getValue() + " isn't valid number string");
			throw new BizException(this.getName(), BIZReason.NOT_NUMBER_STRING);
		}
	}

}
