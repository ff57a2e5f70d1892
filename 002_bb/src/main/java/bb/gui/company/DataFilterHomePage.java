package bb.gui.company;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import custom.DataFilterUI;

/**
 * Opens the data filters, which limit the records that users see.
 */
public class DataFilterHomePage extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public DataFilterHomePage()
	{
		super(GeneralUtil.getString("General.DataFilter"));
	}

	/**
	 * Each search opens a new filter window; nothing is queried here.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException
	{
		return new DataFilterUI();
	}
}
