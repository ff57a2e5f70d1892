/*
 * Produces the next RMA number: "RMA", the two-digit current year, then a counter one above the
 * largest stored number with that prefix, left-padded with zeros. The year prefix is built once in
 * the constructor. getValue looks up the change-rule year in company settings to decide the
 * counter width before it queries the RMA DAO. Database errors become a BizException.
 */
package bb.biz.sales.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RmaDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewRMANumberFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(NewRMANumberFilter.class);
	/**
	 * Total length including the 5-character prefix; getValue sets it to 9 or 10 on every call.
	 */
	private int rmaNumberDigits = 9;
	private String rmaPrefix = "RMA";
	public NewRMANumberFilter(Object rmaVo,String name, String mathod,
			String rmaNumber) {
		super( rmaVo, name, mathod, rmaNumber );
		int year = Calendar.getInstance().get(Calendar.YEAR);

		rmaPrefix = rmaPrefix + String.valueOf(year).substring(2, 4);
	}

	public Object getValue() throws BizException{
		String newQuoteNumber = null;
		try {
			Calendar rightNow = Calendar.getInstance();
			int currentYear = rightNow.get( Calendar.YEAR );
			String hqlLike = "";
			// Before the change-rule year the whole number is 9 characters with a 4-digit counter,
			// afterwards 10 with a 5-digit counter, matching the four or five underscores passed
			// as the pattern.
			if (currentYear < new CompanySettingsDao(getAccount()).getCompanySettings()
					.getChangeRule()) {
				hqlLike = "____";
				rmaNumberDigits = 9;	
			} else {
				hqlLike = "_____";
				rmaNumberDigits = 10;		
			}
			String maxRmaNumber = new RmaDao(getAccount()).getMaxRmaNumber(rmaPrefix,
					hqlLike);
			String rmaNumberSuffix = null;
			if (maxRmaNumber != null
					&& !maxRmaNumber.trim().equals("")) {
				// For example "RMA240099" minus its 5-character prefix is "0099", giving 100.
				int tmpInt=Integer.valueOf(maxRmaNumber.substring(rmaPrefix.length())).intValue()+1;
				rmaNumberSuffix = String.valueOf(tmpInt);
			} else rmaNumberSuffix="1";
		
			// Zeros are prepended until prefix plus counter reach the total length, so "100"
			// becomes "0100" and the result is "RMA240100"; a counter that is already that long or
			// longer is left unchanged.
			if (rmaNumberSuffix.length()<(rmaNumberDigits-rmaPrefix.length())) {
				while ((rmaNumberDigits-rmaNumberSuffix.length()-rmaPrefix.length())>0) rmaNumberSuffix="0"+rmaNumberSuffix;
			}
			
			newQuoteNumber = rmaPrefix + rmaNumberSuffix;
			return newQuoteNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RMA", BIZReason.CALCULATE_NEW_SALES_ORDER_ERROR);
		}
	}
	
	
}
