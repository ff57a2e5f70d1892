package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * Whether a part is made or bought, or neither (X); a search may also choose all.
 */
public class MakeBuyComboBox extends GeneralComboBox {

	public MakeBuyComboBox() {
		this(false);
	}

	public MakeBuyComboBox(boolean withAll) {
		super(withAll ? new String[] { "ALL", "MAKE", "BUY" } : new String[] { "X", "MAKE", "BUY" });
	}
}
