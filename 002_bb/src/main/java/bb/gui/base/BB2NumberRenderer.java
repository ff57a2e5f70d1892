package bb.gui.base;

import bb.gui.ClientUtil;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell of a number: right-aligned, with the number's own decimals and no trailing zeros.
 */
public class BB2NumberRenderer extends DefaultTableCellRenderer {

	public BB2NumberRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(Object value) {
		// Only numbers are formatted; anything else, null included, is shown as the default
		// renderer shows it.
		if (value instanceof Number) {
			setText(ClientUtil.getNumberStringWithoutEndZero((Number) value));
		} else {
			super.setValue(value);
		}
	}
}
