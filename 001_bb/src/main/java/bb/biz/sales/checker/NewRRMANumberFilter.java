/*
 * Generates the next RRMA number from "RRMA", the two-digit current year and a zero-padded
 * counter. The counter follows the highest existing number with that prefix, looked up through
 * SGSaleDao. The prefix is fixed at construction, and each getValue call reads the change-rule
 * year again to pick the width. Database errors become a BizException with the RRMA reason.
 */
package bb.biz.sales.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SGSaleDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Calendar;

public class NewRRMANumberFilter extends BaseFilter {

	/**
	 * Total length including the 6-character prefix; getValue sets it to 9 or 10 before use.
	 */
	private byte rrmaNumberDigits = 9;
	private String rrmaPrefix = "RRMA";
	
	public NewRRMANumberFilter(Object rrmaVo,String name, String mathod,
			String rrmaNumber) {
		super( rrmaVo, name, mathod, rrmaNumber );
		int year = Calendar.getInstance().get(Calendar.YEAR);

		rrmaPrefix = rrmaPrefix + String.valueOf(year).substring(2, 4);
	}

	public Object getValue() throws BizException{
		String newCrtvNumber = null;
		try {
			Calendar rightNow = Calendar.getInstance();
			int currentYear = rightNow.get( Calendar.YEAR );
			String hqlLike = "";
			// The 6-character prefix leaves a 3-digit counter for 9-character numbers before the
			// change-rule year and a 4-digit counter for 10-character numbers afterwards; the
			// pattern has one underscore per digit.
			if (currentYear < new CompanySettingsDao(getAccount()).getCompanySettings()
					.getChangeRule()) {
				hqlLike = "___";
				rrmaNumberDigits = 9;	
			} else {
				hqlLike = "____";
				rrmaNumberDigits = 10;		
			}
			String maxCrtvNumber = new SGSaleDao(getAccount()).getMaxRRMANumber(rrmaPrefix,
					hqlLike);
			String rrmaNumberSuffix = null;
			if (maxCrtvNumber != null
					&& !maxCrtvNumber.trim().equals("")) {
				// For example "RRMA24007" leaves "007" after the prefix, giving 8.
				int tmpInt=Integer.valueOf(maxCrtvNumber.
						substring(rrmaPrefix.length())).
						intValue()+1;
				rrmaNumberSuffix = String.valueOf(tmpInt);
			} else rrmaNumberSuffix="1";
		
			// Pads "8" to "008", producing "RRMA24008"; the byte field is promoted to int in this
			// arithmetic.
			if (rrmaNumberSuffix.length()<(rrmaNumberDigits-rrmaPrefix.length())) {
				while ((rrmaNumberDigits-rrmaNumberSuffix.length()-
						rrmaPrefix.length())>0) rrmaNumberSuffix="0"+rrmaNumberSuffix;
			}
			
			newCrtvNumber = rrmaPrefix + rrmaNumberSuffix;
			return newCrtvNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RRMA", BIZReason.CALCULATE_NEW_RRMA_NUMBER_ERROR);
		}
	}
	
	
}
