package bb.gui.man.mecr;

import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page entry that opens the add screen of a manufacturing change request (of a tool).
 */
public class MEcrHomePageAddPane extends HomePageAddPane {

	private static final long serialVersionUID = 1L;

	@Override
	public String getAddUiTitle() {
		return EngineeringUtil.getString("MEcrHomePage.AddNewMECRTitle");
	}

	@Override
	public AddActionPane getAddActionPane() {
		// Each call returns a new pane, so nothing entered in an earlier add is carried over.
		return new MEcrAddPane();
	}
}
