/*
 * Shortcut pane for returns: lays its buttons out in a three-row, two-column grid with a one-pixel
 * vertical gap, and reports isReturn as true.
 */
package pos.receipt;

import java.awt.GridLayout;

public class ReturnShortcutsPane extends AbstractShortcutsPane {
	public ReturnShortcutsPane(AbstractReceiptUI parent){
		super(parent);
	}
	public GridLayout getLayout(){
		return new GridLayout(3,2,0,1);
	}
	public boolean isReturn(){
		return true;
	}
}
