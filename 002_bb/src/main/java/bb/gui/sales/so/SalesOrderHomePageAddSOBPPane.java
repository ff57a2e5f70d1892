/*
 * Connects SOBoilerPlateAddPane to the home page add area. Each call to getAddActionPane builds a
 * new boilerplate form, and the title and button text are SalesUtil strings.
 */
package bb.gui.sales.so;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.so.boilerplate.SOBoilerPlateAddPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that adds a sales order boilerplate.
 */
@SuppressWarnings("serial")
public class SalesOrderHomePageAddSOBPPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SOBoilerPlateAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SalesOrderHomePageAddSOBPPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSOBPPane.ButtonText");
	}
}
