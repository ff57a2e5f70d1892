package bb.app.lite2.acc.ar;

import bb.gui.base.DefaultListUITotalInfoPane;

/**
 * The totals of a sales margin list, in the columns of the list.
 */
public class ARSalesMarginListUITotalPane extends DefaultListUITotalInfoPane {

	/**
	 * The totals line up with the columns of the list given here.
	 */
	public ARSalesMarginListUITotalPane(ARSalesMarginListUI listUI) {
		super(listUI);
	}
}
