/*
 * A home page button that opens RMAReviewAddPane to make an employee a reviewer.
 */
package bb.gui.sales.rma;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that makes an employee a reviewer.
 */
@SuppressWarnings("serial")
public class RmaHomePageAddRMAReviewPane extends HomePageAddPane {

	/**
	 * Returns a new pane on each call, so no typed ID and no added record carry over between uses.
	 */
	public AddActionPane getAddActionPane() {
		return new RMAReviewAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("RmaHomePageAddRMAReviewPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("RmaHomePageAddRMAReviewPane.ButtonText");
	}
}
