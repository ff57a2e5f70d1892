/*
 * Connects IncotermAddPane to the home page. Each request gets a new pane, and the title and
 * button text are SalesUtil strings.
 */
package bb.gui.sales.so;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.incoterm.IncotermAddPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that adds an incoterm.
 */
@SuppressWarnings("serial")
public class SalesOrderHomePageAddIncotermPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new IncotermAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("IncotermAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddIncotermPane.ButtonText");
	}
}
