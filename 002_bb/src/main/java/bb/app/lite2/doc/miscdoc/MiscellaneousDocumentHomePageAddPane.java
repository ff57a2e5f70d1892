/*
 * Home-page add pane that creates a new lite2 MiscDocumentSettingAddPane on each getAddActionPane
 * call; the dialog title and the button text both come from the AddDoc resource key.
 */
package bb.app.lite2.doc.miscdoc;

import bb.gui.base.AddActionPane;
import bb.gui.doc.DocumentUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class MiscellaneousDocumentHomePageAddPane extends HomePageAddPane {

	public MiscellaneousDocumentHomePageAddPane() {
		super();
	}

	public AddActionPane getAddActionPane() {
		return new MiscDocumentSettingAddPane();
	}

	public String getAddUiTitle() {
		return DocumentUtil.getString("DocumentHomePage.AddDoc");
	}

	public String getButtonText() {
		return DocumentUtil.getString("DocumentHomePage.AddDoc");
	}
}
