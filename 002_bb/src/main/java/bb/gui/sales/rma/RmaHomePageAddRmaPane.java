package bb.gui.sales.rma;

import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that adds an RMA; the edition gives the add pane.
 */
@SuppressWarnings("serial")
public abstract class RmaHomePageAddRmaPane extends HomePageAddPane {

	/**
	 * Only the titles are shared here; each subclass supplies getAddActionPane.
	 */
	public String getAddUiTitle() {
		return SalesUtil.getString("RmaActionManager.AddNewRMA");
	}

	public String getButtonText() {
		return SalesUtil.getString("RmaHomePage.AddRMATitle");
	}
}
