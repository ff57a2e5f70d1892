/*
 * Generates the next request-for-change number for the current year. The constructor appends the
 * year's last two digits to RFCWI, and getValue takes the highest stored number with that prefix,
 * adds one to its numeric tail and zero-pads it.
 */
package bb.biz.man.rfc.checker;

import bb.access.dao.WorkInstructionDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewRFCNumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewRFCNumberFilter.class);	
	private final int rfcNumberDigits = 12;
	private String rfcPrefix = "RFCWI";
	
	public NewRFCNumberFilter(Object workInstructionRequestForChangeVo, String name, String mathod, String rfcNumber) {
		super(workInstructionRequestForChangeVo, name, mathod, rfcNumber);
		
		int year = Calendar.getInstance().get(Calendar.YEAR);
		this.rfcPrefix += String.valueOf(year).substring(2,4);
	}

	public Object getValue() throws BizException {
			String newRfcNumber = null;
			try {
				String maxRfcNumber = new WorkInstructionDao(this.getAccount()).getMaxRfcNumber(this.rfcPrefix);
				String rfcNumberSuffix = null;
				if(maxRfcNumber == null || maxRfcNumber.trim().equals("")){
					rfcNumberSuffix = "1";
				}
				else{
					// For a year ending in 24 the prefix is RFCWI24, leaving 5 digits: a maximum
					// of RFCWI2400041 gives 41 + 1 = 42, returned as RFCWI2400042. A non-numeric
					// tail throws NumberFormatException, which is not caught here.
					rfcNumberSuffix = String.valueOf(Integer.valueOf(maxRfcNumber.substring(this.rfcPrefix.length())).intValue() + 1);	
				}
				// left-pad the suffix with zeros up to the full RFC number length
				if(rfcNumberSuffix.length() < rfcNumberDigits - this.rfcPrefix.length()){
					while(rfcNumberDigits - rfcNumberSuffix.length() - this.rfcPrefix.length() > 0){
						rfcNumberSuffix = "0" + rfcNumberSuffix;
					}
				}
				
				newRfcNumber = this.rfcPrefix + rfcNumberSuffix;				
				return newRfcNumber;
			} catch (DBAccessException e) {
				throw new BizException(e, "REQUEST_FOR_CHANGE", BIZReason.CALCULATE_NEW_RFC_NUMBER_ERROR);
			}			
	}
}
