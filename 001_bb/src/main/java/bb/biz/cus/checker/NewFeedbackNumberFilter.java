/*
 * Builds the next customer feedback number: CFB plus the two-digit year, then a five-digit
 * sequence one above the highest stored number with that prefix. The constructor fixes the prefix
 * once, and getValue asks the incident DAO for the current maximum and formats the increment.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewFeedbackNumberFilter extends BaseFilter
{
	private static Logger logger = Logger.getLogger(NewFeedbackNumberFilter.class);

	private final int cfbNumberDigits = 10;

	private String cfbPrefix = "CFB";

	public NewFeedbackNumberFilter(Object customerFeedbackVo, String name, String mathod, String cfbNumber)
	{
		super(customerFeedbackVo, name, mathod, cfbNumber);
		int year = Calendar.getInstance().get(Calendar.YEAR);

		// For 2024 the prefix becomes "CFB24", five characters, which leaves five of the ten
		// characters for the sequence.
		cfbPrefix += String.valueOf(year).substring(2, 4);
	}

	@Override
	public Object getValue() throws BizException
	{
		//返回新的feedback number
		String newCfbNumber = null;

		try
		{
			String maxCfbNumber = new CustomerIncidentDao(this.getAccount()).getMaxCfbNumber(cfbPrefix);
			int nextNumber = 1;
			// With no stored number the sequence starts at 1; otherwise "CFB2400041" gives
			// "00041", then 41, then 42.
			if (maxCfbNumber != null && !maxCfbNumber.trim().equals(""))
			{
				nextNumber = Integer.valueOf((maxCfbNumber.substring(cfbPrefix.length()))).intValue() + 1;
			}
			DecimalFormat numberFormatter = new DecimalFormat("00000");
			numberFormatter.setMaximumFractionDigits(0);
			// Minimum and maximum integer digits are both 10 - 5 = 5, so 42 prints as "00042";
			// DecimalFormat drops high-order digits beyond the maximum, so 100000 would print as
			// "00000".
			numberFormatter.setMaximumIntegerDigits(cfbNumberDigits - cfbPrefix.length());
			numberFormatter.setMinimumIntegerDigits(cfbNumberDigits - cfbPrefix.length());
			newCfbNumber = cfbPrefix + numberFormatter.format(nextNumber).toString();

			return newCfbNumber;
		}
		catch (DBAccessException ex)
		{
			throw new BizException(ex, "CUSTOMER_FEEDBACK", BIZReason.CALCULATE_NEW_QUOTE_ERROR);
		}
	}
}
