/*
 * Builds the next AR payment-run number: "AR_PAYMENT_RUN", the two-digit year taken when the
 * instance is created, and a counter padded with zeros to a total of 21 characters. Each getValue
 * call reads the previous number for that prefix through AccountARPaymentRunDao and adds one to
 * its tail. Nothing is cached between calls.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARPaymentRunDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewAccountARPaymentRunNumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewAccountARPaymentRunNumberFilter.class);
	
	/**
	 * Total length; the prefix with year is 16 characters, so the counter gets 5 digits.
	 */
	private final int prNumberDigits = 21;//数字位数 
	
	private String prPrefix = "AR_PAYMENT_RUN";

	public NewAccountARPaymentRunNumberFilter(Object arPaymentRunVO, String name, String mathod,
			String paymentRunNumber) {
		super(arPaymentRunVO, name, mathod, paymentRunNumber);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		prPrefix += String.valueOf(year).substring(2, 4);
	}

	@Override
	public Object getValue() throws BizException {
		String newPrNumber = null;
		try {
			String maxPrNumber = new AccountARPaymentRunDao(BB2Account.getInstance(getSystem())).getMaxArPaymentRunNumber(prPrefix);
			String prNumberSuffix = null;
			if (maxPrNumber != null && !maxPrNumber.trim().equals("")) {
				prNumberSuffix = String.valueOf(Integer.valueOf(maxPrNumber.substring(prPrefix.length())).intValue() + 1);
			}else{
				// No earlier number exists for this prefix, so the series starts at 1, which the
				// padding below turns into "00001".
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
			throw new BizException(ex, "PAYMENT_RUN", BIZReason.CALCULATE_NEW_PAYMENT_RUN_NUMBER_ERROR);
		}
	}

}
