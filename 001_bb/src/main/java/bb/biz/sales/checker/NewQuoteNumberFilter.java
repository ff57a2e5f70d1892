/*
 * Builds the next quote number. It is "Q", then the two-digit current year, then a zero-padded
 * counter one above the highest stored number with that prefix. The prefix is fixed in the
 * constructor. Each getValue call reads the company's change-rule year to choose a four- or
 * five-digit counter, then asks the quote DAO for the current maximum. Database failures surface
 * as a BizException.
 */
package bb.biz.sales.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.QuoteDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewQuoteNumberFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(NewQuoteNumberFilter.class);
	/**
	 * Total length of the number including the prefix; each getValue call sets it again before it
	 * is used.
	 */
	private int qtNumberDigits = 8;
	private String soPrefix = "Q";
	public NewQuoteNumberFilter(Object quoteVo,String name, String mathod,
			String qtNumber) {
		super( quoteVo, name, mathod, qtNumber );
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// For 2024 the prefix becomes "Q24"; the year is read once when the filter is built, not
		// on each call.
		soPrefix = soPrefix + String.valueOf(year).substring(2, 4);
	}

	public Object getValue() throws BizException{
		String newQuoteNumber = null;
		try {
			Calendar rightNow = Calendar.getInstance();
			int currentYear = rightNow.get( Calendar.YEAR );
			String hqlLike = "";
			String formatString="";
			// Years before the configured change-rule year get 7-character numbers with a 4-digit
			// counter, later years 8 characters with a 5-digit counter; the pattern has one
			// underscore per counter digit.
			if (currentYear < new CompanySettingsDao(getAccount()).getCompanySettings()
					.getChangeRule()) {
				hqlLike = "____";
				qtNumberDigits = 7;
				formatString="0000";
			} else {
				hqlLike = "_____";
				qtNumberDigits = 8;
				formatString="00000";
			}
			String maxQuoteNumber = new QuoteDao(getAccount()).getMaxQuoteNumber(soPrefix,
					hqlLike);
			// The counter starts at 1 when no number with this prefix exists yet.
			int qtNumberSuffix = 1;
			if (maxQuoteNumber != null
					&& !maxQuoteNumber.trim().equals("")) {
				// Example: a stored maximum of "Q240017" loses its 3-character prefix, leaving
				// "0017", which gives 18.
				qtNumberSuffix = Integer
						.valueOf(
								maxQuoteNumber.substring(soPrefix
										.length())).intValue() + 1;
			}
		    DecimalFormat format = new DecimalFormat(formatString); 
		    format.setMaximumFractionDigits(0); 
		    // Width is the total length minus the 3-character prefix, so 4 or 5; 18 formats as
		    // "0018", giving "Q240018".
		    format.setMaximumIntegerDigits(qtNumberDigits-soPrefix.length());
		    format.setMinimumIntegerDigits(qtNumberDigits-soPrefix.length());
		    newQuoteNumber = soPrefix + format.format(qtNumberSuffix).toString();
			return newQuoteNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "QUOTE", BIZReason.CALCULATE_NEW_QUOTE_ERROR);
		}
	}
}
