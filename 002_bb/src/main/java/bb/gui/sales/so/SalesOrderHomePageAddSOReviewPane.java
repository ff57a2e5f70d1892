/*
 * Connects SOReviewAddPane from the sales control package to the home page add area. A new form is
 * created for each request, and its title and button text come from SalesUtil.
 */
package bb.gui.sales.so;

import bb.gui.base.AddActionPane;
import bb.gui.sales.control.SOReviewAddPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that makes an employee a reviewer.
 */
@SuppressWarnings("serial")
public class SalesOrderHomePageAddSOReviewPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SOReviewAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SalesOrderHomePageAddSOReviewPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSOReviewPane.ButtonText");
	}
}
