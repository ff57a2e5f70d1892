/*
 * Connects SalesmanAddPane to the home page add area. The add window title comes from
 * SalesmanAddPane.ADD_TITLE, and the button text is a SalesUtil string.
 */
package bb.gui.sales.so;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.salesman.SalesmanAddPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that adds a salesman.
 */
@SuppressWarnings("serial")
public class SalesOrderHomePageAddSalesmanPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SalesmanAddPane();
	}

	public String getAddUiTitle() {
		return SalesmanAddPane.ADD_TITLE;
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePage.AddSalesmanTitle");
	}
}
