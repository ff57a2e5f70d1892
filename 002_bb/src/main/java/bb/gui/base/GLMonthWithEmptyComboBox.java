package bb.gui.base;

/**
 * The accounting periods with an empty first choice, selected, that stands for any period.
 */
public class GLMonthWithEmptyComboBox extends GLMonthComboBox {

	public GLMonthWithEmptyComboBox() {
		super();
		insertItemAt("", 0);
		setSelectedIndex(0);
	}
}
