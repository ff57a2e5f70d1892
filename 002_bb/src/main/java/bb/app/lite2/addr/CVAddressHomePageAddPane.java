/*
 * A home-page add button that opens the add pane for one address type, labelled with that type's
 * add title.
 */
package bb.app.lite2.addr;

import bb.common.Constant;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class CVAddressHomePageAddPane extends HomePageAddPane{

	private String type = Constant.CVAddressType.CUSTOMER;
	
	public CVAddressHomePageAddPane() {
		this(Constant.CVAddressType.CUSTOMER);
	}
	
	public CVAddressHomePageAddPane(String type) {
		super();
		this.type = type;
		// The text is set here, after type is assigned, so the label uses the chosen type and not
		// the default.
		getSearchButton().setText(getButtonText());
	}


	public AddActionPane getAddActionPane() {
		return new CVAddressAddPane(type);
	}

	public String getAddUiTitle() {
		return CVAddressAddPane.getTitle(this, type);
	}

	public String getButtonText() {
		// The title is wrapped in HTML so that Swing draws the button text in blue.
		return "<html><font color=blue>" + CVAddressAddPane.getTitle(this, type) + "</font></html>";
	}
}
