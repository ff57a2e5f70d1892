/*
 * Supplies a home page button with its text, the title of the window it opens, and the add pane
 * for creating an approver entry. Each call to getAddActionPane builds a new POReviewAddPane.
 */
package bb.gui.pur.po;

import bb.gui.base.AddActionPane;
import bb.gui.pur.control.POReviewAddPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page pane that makes an employee a reviewer.
 */
@SuppressWarnings("serial")
public class PurchaseOrderHomePageAddPOReviewPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new POReviewAddPane();
	}

	public String getAddUiTitle() {
		return PurchasingUtil.getString("PurchaseOrderHomePageAddPOReviewPane.Title");
	}

	public String getButtonText() {
		return PurchasingUtil.getString("PurchaseOrderHomePageAddPOReviewPane.ButtonText");
	}
}
