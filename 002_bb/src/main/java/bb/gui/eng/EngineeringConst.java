package bb.gui.eng;

import bb.gui.company.CompanySettingConst;

/**
 * Lists of the engineering module that come from the company settings.
 */
public final class EngineeringConst
{
	/**
	 * The part types of the company, in the server's order.
	 */
	public static String[] getPartTypes()
	{
		// A null answer becomes an empty array, so callers can loop over the result without a null
		// check.
		String[] types = CompanySettingConst.getAllDocumentTypes();
		return types == null ? new String[0] : types;
	}
}
