/*
 * Batch changes the list price of the parts in a number range of one type by a percent. The inputs
 * are built in the order from number, to number, type and percent, and are read back by those
 * indexes. Pressing search parses the percent, asks the user to confirm it, sends one batch update
 * to the server and shows the number of parts updated.
 */
package bb.gui.eng.part;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.math.BigDecimal;

import javax.swing.JComponent;

/**
 * Raises (or, with a negative percent, lowers) the list price of the parts from one number to
 * another of a type by a percent, after the user confirms.
 */
public class PartHomePageBatchUpdateListPricePane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageBatchUpdateListPricePane()
	{
		super(new String[] { EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.PartFrom"),
				EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.PartTo"),
				EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.PartType"),
				EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.Percent") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new NumberTextField() },
				EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.SearchButton"));
	}

	private String getText(int index)
	{
		Object value = getValue(index);
		return value == null ? "" : value.toString().trim();
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		BigDecimal percent;
		try
		{
			// Commas are stripped before parsing, so "1,250.5" becomes 1250.5; an empty field or
			// text such as "abc" makes BigDecimal throw, which is caught below and reported as an
			// invalid percent.
			percent = new BigDecimal(getText(3).replaceAll(",", ""));
		}
		catch (NumberFormatException e)
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.InvalidPercent"));
			return null;
		}
		// toPlainString shows the value without an exponent, so an input of "1E+1" is confirmed as
		// 10.
		if (!CommonUI.showYesNoConfirm(this, EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.Confirm", percent.toPlainString())))
			return null;
		// The percent is sent as parsed, with no rounding or range check here; a negative value is
		// passed on unchanged.
		int count = EngServerActionManager.getInstance().batchUpdateListPrice(getText(0), getText(1), getText(2), percent);
		CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageBatchUpdateListPricePane.Updated", String.valueOf(count)));
		// Null is returned on every path; results reach the user only through messages.
		return null;
	}
}
