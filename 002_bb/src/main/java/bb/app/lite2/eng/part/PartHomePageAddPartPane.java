/*
 * Home-page pane that supplies AddPartPaneApp as its add form, with a title from the AddNewPart
 * message; if building the form throws, the error is shown and null is returned.
 */
package bb.app.lite2.eng.part;

import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Add a new part.
 */
public class PartHomePageAddPartPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		try {
			return new AddPartPaneApp();
		} catch (Exception e) {
			ClientUtil.showException(e);
			return null;
		}
	}

	public String getAddUiTitle() {
		return EngineeringUtil.getString("PartHomePage.AddNewPart");
	}
}
