/*
 * Base list UI for special-vendor payable rows, typed as APSpecialVendorListResult and printed
 * with the PrintConstant _8 fonts. Subclasses supply the count and page queries.
 */
package bb.gui.acc.ap;

import bb.common.APSpecialVendorListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.print.PrintConstant;

import com.lowagie.text.Font;

public abstract class APSpecialVendorListUI extends AbstractListUI
{
	public APSpecialVendorListUI()
	{
		super(false);
	}
	
	protected Class getVOClass()
	{
		return APSpecialVendorListResult.class;
	}
	
	public Font getValueFont()
	{
		return PrintConstant.VALUE_FONT_8;
	}

	public Font getColunmFont()
	{
		return PrintConstant.TITLE_FONT_8;
	}
}
