/*
 * Batch assigns an engineering group to the parts in a number range of one type. The four inputs
 * are built in one order (from number, to number, type, group) and read back by index, so the
 * indexes used in getSearchResultUI must follow that order. Pressing search checks that a group
 * was given, asks the user to confirm, sends one batch update to the server and reports how many
 * parts it changed.
 */
package bb.gui.eng.part;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.EngGroupPickerPane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

/**
 * Puts the parts from one number to another of a type into an engineering group, after the user
 * confirms.
 */
public class PartHomePageBatchUpdateEngGroupPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageBatchUpdateEngGroupPane()
	{
		super(new String[] { EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.PartFrom"),
				EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.PartTo"),
				EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.PartType"),
				EngineeringUtil.getString("PartUIGeneralPane.EngGroup") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new EngGroupPickerPane() },
				EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.SearchButton"));
		((EngGroupPickerPane) getInputComponent(3)).getPickButton().setEnabled(true);
	}

	/**
	 * Returns the input at index as trimmed text, with a null value giving "", so callers can test
	 * for an empty field with equals("").
	 */
	private String getText(int index)
	{
		Object value = getValue(index);
		return value == null ? "" : value.toString().trim();
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		String engGroup = getText(3);
		if (engGroup.equals(""))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.MissingEngGroup"));
			return null;
		}
		if (!CommonUI.showYesNoConfirm(this, EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.Confirm", engGroup)))
			return null;
		// The update runs only after a yes; the range and type go to the server as trimmed text,
		// and the count the server returns is shown to the user.
		int count = EngServerActionManager.getInstance().batchUpdateEngGroup(getText(0), getText(1), getText(2), engGroup);
		CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageBatchUpdateEngGroupPane.Updated", String.valueOf(count)));
		// Null is returned on every path, so this pane opens no result view and reports its
		// outcome only through messages.
		return null;
	}
}
