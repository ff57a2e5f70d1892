/*
 * Holds the placeholder names used as table column keys in templates, and looks up their display
 * text from company settings. Each placeholder is wrapped in braces, so KeyNameListener's brace
 * check treats it as a parameter name.
 */
package pos.print;

import bb.gui.company.CompanySettingsUtil;

public final class TemplateConstant
{
	public final static class PosTemplateTableColumn
	{
		public static final String PARTNUMBER = "{partNumber}";
		public static final String NAME = "{desc}";
		public static final String QUANTITY = "{quantity}";
		public static final String PRICE = "{price}";
		public static final String DISCOUNT = "{discount}";
		public static final String NETTOTAL = "{netTotal}";
	}
	
	/**
	 * The key gets the prefix "TemplateTableColumnConstant."; for example "NAME" is looked up as
	 * "TemplateTableColumnConstant.NAME".
	 */
	public static String getDisplayText(String key)
	{
		return CompanySettingsUtil.getString("TemplateTableColumnConstant." + key);
	}
}
