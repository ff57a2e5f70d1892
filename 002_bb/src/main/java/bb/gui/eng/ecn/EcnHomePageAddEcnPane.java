package bb.gui.eng.ecn;

import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page entry that opens the dialog to add an ECN.
 */
public class EcnHomePageAddEcnPane extends HomePageAddPane
{
	private static final long serialVersionUID = 1L;

	public AddActionPane getAddActionPane()
	{
		// Always the engineering variant, with a new pane on each call.
		return new EcnAddPane();
	}

	public String getAddUiTitle()
	{
		return EngineeringUtil.getString("EcnActionManager.AddNewECN");
	}
}
