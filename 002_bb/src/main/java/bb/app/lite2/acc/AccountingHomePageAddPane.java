package bb.app.lite2.acc;

import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * A home page entry that opens the add screen of an add pane class, under the title given.
 */
public class AccountingHomePageAddPane extends HomePageAddPane {

	private static final long serialVersionUID = 1L;

	private final Class paneClass;

	private final String title;

	public AccountingHomePageAddPane(Class paneClass, String title) {
		this.paneClass = paneClass;
		this.title = title;
		getSearchButton().setText(title);
	}

	/**
	 * Builds a new pane on every call through the class's no-argument constructor. Any failure is
	 * shown to the user and gives null.
	 */
	public AddActionPane getAddActionPane() {
		try {
			return (AddActionPane) paneClass.newInstance();
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
			return null;
		}
	}

	public String getAddUiTitle() {
		return title;
	}
}
