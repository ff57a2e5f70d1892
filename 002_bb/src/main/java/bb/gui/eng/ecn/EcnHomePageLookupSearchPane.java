/*
 * Looks up one ECN by the number typed into a single-field home-page pane and returns its detail
 * view. Input that is empty or only the seeded prefix is refused with a message before any server
 * call. A number the server does not know also shows a message, and both cases return null instead
 * of a view.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Lookup of one ECN by its number; the field starts with the "EC" prefix.
 */
public class EcnHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public EcnHomePageLookupSearchPane()
	{
		super(EngineeringUtil.getString("EcnHomePageLookupSearchPane.SearchButton"), false);
		getTextField().setText("EC");
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException
	{
		// equalsIgnoreCase makes "ec" alone count as missing too; "EC1001" passes on to the server
		// lookup.
		if (input == null || input.equals("") || input.equalsIgnoreCase("EC"))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("EcnHomePageLookupSearchPane.MissingECN"));
			return null;
		}
		EngineeringChangeVO vo = EngServerActionManager.getInstance().getEngineeringChangeById(input);
		if (vo == null)
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("EcnHomePageLookupSearchPane.NoRecords", input));
			return null;
		}
		// The view is filled from the notice already fetched rather than loading it again.
		EcnUI ui = new EcnUI();
		ui.setVO(vo);
		return ui;
	}
}
