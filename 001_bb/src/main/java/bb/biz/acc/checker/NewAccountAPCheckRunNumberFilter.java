/*
 * Builds the next check-run number: the text "CHECK_RUN", the two-digit year fixed when the
 * instance is created, and a counter padded with zeros so the whole string is 16 characters. Each
 * getValue call reads the previous number under that prefix from AccountAPCheckRunDao and adds one
 * to its tail. Nothing is cached, so every call queries the database.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPCheckRunDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewAccountAPCheckRunNumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewAccountAPCheckRunNumberFilter.class);
	
	/**
	 * Total length including the 11-character prefix with year, which leaves 5 counter digits.
	 */
	private final int prNumberDigits = 16;//数字位数 
	
	private String prPrefix = "CHECK_RUN";

	public NewAccountAPCheckRunNumberFilter(Object apCheckRunVO, String name, String mathod,
			String checkRunNumber) {
		super(apCheckRunVO, name, mathod, checkRunNumber);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		prPrefix += String.valueOf(year).substring(2, 4);
	}

	@Override
	public Object getValue() throws BizException {
		String newPrNumber = null;
		try {
			String maxPrNumber = new AccountAPCheckRunDao(BB2Account.getInstance(getSystem())).getMaxApCheckRunNumber(prPrefix);
			String prNumberSuffix = null;
			if (maxPrNumber != null && !maxPrNumber.trim().equals("")) {
				// Example: a tail of "00041" after the prefix parses to 41, so the counter becomes
				// 42 and is padded back to "00042"; a tail that is not an int raises
				// NumberFormatException, which is not wrapped in a BizException.
				prNumberSuffix = String.valueOf(Integer.valueOf(maxPrNumber.substring(prPrefix.length())).intValue() + 1);
			}else{
				prNumberSuffix = "1";
			}
			if (prNumberSuffix.length() < prNumberDigits - prPrefix.length()) {
				for (; prNumberDigits - prNumberSuffix.length() - prPrefix.length() > 0;){
					prNumberSuffix = "0" + prNumberSuffix ;
				}					
			}
			newPrNumber = prPrefix + prNumberSuffix;
			return newPrNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_CHECK_RUN", BIZReason.CALCULATE_NEW_PAYMENT_RUN_NUMBER_ERROR);
		}
	}

}
