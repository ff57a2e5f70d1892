package bb.gui.hr;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.picker.EmployeeTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.Component;

/**
 * Texts of the human resource screens, from the bundle bb/gui/i18n/hr.
 */
public class HumanResourceUtil {

	public static final String BUNDLE = "hr";

	/**
	 * The args are null, so the text is not run through MessageFormat, and quotes and braces show
	 * as they are written in the bundle.
	 */
	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	/**
	 * The single argument fills {0}.
	 */
	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	/**
	 * Lets the user pick an employee (or a temporary worker when isEmployee is false); gives the
	 * employee ID, the user name when needEmployeeName is set, or the property named by key, and
	 * null when the user cancels.
	 */
	public static String pickEmployeeID(boolean isEmployee, Component parent, boolean needEmployeeName, String key) {
		// This blocks until the picker closes, and then reads the selection.
		PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(parent), new EmployeeTarget(isEmployee, needEmployeeName, key));
		ui.setVisible(true);
		Object picked = ui.getSelectedObject();
		return picked == null ? null : picked.toString();
	}
}
