package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;

import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Table cell editor of a decimal number. Its arguments come as texts from the table
 * configuration ("Class@true|2"): whether negative numbers are allowed, and the number of
 * decimals the value is rounded to.
 */
public class BB2BigDecimalEditor extends DefaultCellEditor {

	private boolean negative = false;

	/**
	 * -1 means no rounding: the value keeps the decimals typed.
	 */
	private int scale = -1;

	public BB2BigDecimalEditor() {
		this("false");
	}

	public BB2BigDecimalEditor(String negative) {
		super(new JTextField());
		// Any text but "true", in any case, forbids negative numbers.
		this.negative = "true".equalsIgnoreCase(negative);
		((JTextField) editorComponent).setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public BB2BigDecimalEditor(String negative, String scale) {
		this(negative);
		// A scale that is no integer throws NumberFormatException when the editor is built.
		this.scale = Integer.parseInt(scale.trim());
	}

	/**
	 * Whether a value that is no number ends the edit with a message (true) or is let through.
	 */
	protected boolean validate() {
		return true;
	}

	public boolean stopCellEditing() {
		String text = ((JTextField) editorComponent).getText();
		if (validate() && !ClientUtil.isDoubleDigit(text, negative)) {
			CommonUI.showMessage(editorComponent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + text);
			return false;
		}
		return super.stopCellEditing();
	}

	public Object getCellEditorValue() {
		Object value = super.getCellEditorValue();
		// Text that is no number is handed back unchanged, for a subclass whose validate returns
		// false.
		if (value == null || !ClientUtil.isDoubleDigit(value.toString(), negative)) {
			return value;
		}
		BigDecimal number = ClientUtil.getStringBigDeciaml(value.toString());
		// With scale 2, a value of 1.005 becomes 1.01 and 1.004 becomes 1.00.
		return scale < 0 ? number : number.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
}
