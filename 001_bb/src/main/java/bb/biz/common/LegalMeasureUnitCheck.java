package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/* 
The maximum allowable length of Unit of measures is 5 char
*/

public class LegalMeasureUnitCheck extends StringChecker {
	private static Logger logger = Logger
			.getLogger(LegalMeasureUnitCheck.class);
	/**
	 * Constructor of the LegalMeasureUnitCheck
	 * 
	 * @param name The names of the measurement unit
	 * @param unitName The value of the measurement unit
	 */
	public LegalMeasureUnitCheck(String name, String unitName) {
		super(name, unitName);
	}
	/**
	 * Execute The method to check 1 ~ 5 characters amount
	 * when the non-empty measurement unit exceeds 5 characters amount, or is not a string of capitals and the digits 2-3, it will throw BizException
	 */
	public void execute() throws BizException {
		super.execute();
		// [A-Z2-3] means capital characters or the digits 2 and 3, {1,5} means the number of characters is 1-5.
		if (!Pattern.matches("[A-Z2-3]{1,5}", ((String) this.getValue()))&&(!((String) this.getValue()).trim().equals("")))  {
			logger.info("#### Unit is Liggel : " + ((String) this.getValue()));
			throw new BizException(this.getName(), BIZReason.ILLEGAL_UNIT_NAME);	
		}
		logger.info("Unit is Liggel");
	}

}
