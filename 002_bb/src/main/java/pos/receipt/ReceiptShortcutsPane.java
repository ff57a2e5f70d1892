/*
 * Sale-screen shortcut pane laid out as four rows in one column, with isReturn false.
 */
package pos.receipt;

import java.awt.GridLayout;

public class ReceiptShortcutsPane extends AbstractShortcutsPane {
	
	public ReceiptShortcutsPane(AbstractReceiptUI parent) {
		super(parent);
	}

	public GridLayout getLayout() {
		return new GridLayout(4,1,0,1);
	}
	
	public boolean isReturn() {
		return false;
	}
}
