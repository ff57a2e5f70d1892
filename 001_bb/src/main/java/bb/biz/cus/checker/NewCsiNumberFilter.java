/*
 * Builds the next customer service incident number: CSI plus the two-digit year, then a
 * zero-padded sequence one above the highest number already stored with that prefix. The
 * constructor fixes the prefix once. getValue reads the company's change-rule year to choose a
 * four- or five-digit sequence, asks the incident DAO for the current maximum, then increments and
 * pads it.
 */
package bb.biz.cus.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CustomerIncidentDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Calendar;

public class NewCsiNumberFilter extends BaseFilter
{

	/**
	 * Every getValue call overwrites this with 9 or 10, so the value set here only matters before
	 * the first call.
	 */
	private int csiNumberDigits = 9;//默认的CSI号码长度
	private String csiPrefix = "CSI";//默认的CSI号码的前缀

	public NewCsiNumberFilter(Object accountReceivableVO, String name, String mathod, String arNumber)
	{
		super(accountReceivableVO, name, mathod, arNumber);
		
		int year = Calendar.getInstance().get(Calendar.YEAR);

		// For 2024, String.valueOf gives "2024" and substring(2, 4) gives "24", so the prefix
		// becomes "CSI24"; this relies on a four-digit year.
		csiPrefix += String.valueOf(year).substring(2, 4);
	}

	@Override
	public Object getValue() throws BizException
	{
		String newCsiNumber = null;
		
		try
		{
			Calendar rightNow = Calendar.getInstance();
			int currentYear = rightNow.get(Calendar.YEAR);
		
			String hqlLike = "";
			// Years before the change-rule year keep the 9-character form, a 5-character prefix
			// plus 4 digits; from that year on it is 10 characters with 5 digits, and the
			// underscore pattern's length matches that digit count.
			if(currentYear <  new CompanySettingsDao(getAccount()).getCompanySettings().getChangeRule()){
				
				hqlLike = "____";
				csiNumberDigits = 9;
			}
			else {

				hqlLike = "_____";
				csiNumberDigits = 10;
			}
			String maxCsiNumber = new CustomerIncidentDao(this.getAccount()).getMaxCsiNumber(csiPrefix, hqlLike);
			if (maxCsiNumber == null || maxCsiNumber.trim().equals(""))
				maxCsiNumber = "1";
			else
			{
				// Strips the prefix and parses the rest: "CSI240012" gives "0012", then 12, then
				// "13"; a non-numeric remainder throws NumberFormatException, which the catch
				// below does not wrap.
				int intMax = Integer.valueOf((maxCsiNumber.substring(csiPrefix.length()))).intValue();
				maxCsiNumber = "" + (intMax + 1);
			}
			// Pads with leading zeros up to the width, so "13" with 9 digits and a 5-character
			// prefix becomes "0013", giving "CSI240013"; a sequence already at or past the width
			// is left as is.
			if (maxCsiNumber.length() < this.csiNumberDigits - csiPrefix.length())
			{
				while (this.csiNumberDigits - maxCsiNumber.length() - csiPrefix.length() > 0)
				{
					maxCsiNumber = "0" + maxCsiNumber;
				}
			}
			return newCsiNumber = csiPrefix + maxCsiNumber;
		}
		catch (DBAccessException ex)
		{
			throw new BizException(ex, "ACCOUNT_RECEIVABLE", BIZReason.CALCULATE_NEW_CSI_NUMBER_ERROR);
		}
	}
}
