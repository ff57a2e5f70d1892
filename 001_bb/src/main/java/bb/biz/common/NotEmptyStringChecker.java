package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * it will throw exception if the value is null or an empty string
 */
public class NotEmptyStringChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(NotEmptyStringChecker.class);
	
	/**
	 * Constructor of the NotEmptyStringChecker
	 * @param name
	 * @param value
	 */
	public NotEmptyStringChecker(String name, String value) {
		super(name, value);
	}
	
	/**
	 * See if the string is neither null nor blank
	 */
	public void execute() throws BizException {
		super.execute();
		
		String tmp = (String)this.getValue();
		// Whitespace-only input counts as empty, so "  " is rejected just like null.
		if(tmp != null && !tmp.trim().equals("")){
			logger.debug("## Not Empty Checker : "+ super.getName() + " is Not empty ");
			return;
		}
		logger.debug("## Not Empty Checker : "+ super.getName() + " is empty ");
		throw new BizException(this.getName(), BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);

	}
}
