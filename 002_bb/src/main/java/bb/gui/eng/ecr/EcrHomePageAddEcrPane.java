package bb.gui.eng.ecr;

import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page entry that opens the dialog to add an ECR.
 */
public class EcrHomePageAddEcrPane extends HomePageAddPane
{
	/**
	 * Each call creates a new add pane; none is reused between dialogs.
	 */
	public AddActionPane getAddActionPane()
	{
		return new EcrAddPane();
	}

	public String getAddUiTitle()
	{
		return EngineeringUtil.getString("EcrActionManager.AddNewECR");
	}
}
