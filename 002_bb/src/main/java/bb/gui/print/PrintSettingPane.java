package bb.gui.print;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * The print settings of a printable screen, shown in the print dialog: checkInputAndGetData checks
 * them and reads the data to print (getData); the generator then reads the settings. With
 * remember, the options added by addPrintOption keep the user's last choice.
 */
public abstract class PrintSettingPane extends JPanel {

	protected Object data = null;

	private boolean remember;

	private boolean reportTypeSelectable = true;

	/**
	 * Keeps the options in the order they were registered. Registering a key again replaces its
	 * component.
	 */
	private Map<String, JComponent> options = new LinkedHashMap<String, JComponent>();

	public PrintSettingPane() {
		this(false);
	}

	public PrintSettingPane(boolean remember) {
		this.remember = remember;
	}

	/**
	 * False (after telling the user why) when the settings do not allow printing; otherwise reads
	 * the data.
	 */
	public abstract boolean checkInputAndGetData() throws Exception;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getPrintFileName() {
		return getID();
	}

	public String getPrintDialogTitle() {
		return "";
	}

	public Locale getSelectedLocale() {
		return ClientContext.getLocale();
	}

	/**
	 * The name the remembered options are kept under.
	 */
	protected String getID() {
		return ClientUtil.getClassNameWithoutPackage(this);
	}

	/**
	 * Whether the user may choose the Excel report besides the PDF one; the print dialog follows it.
	 */
	public void operationReportType(boolean selectable) {
		// Fired before the field changes, so a listener reading isReportTypeSelectable still sees
		// the old value; an unchanged value fires nothing.
		firePropertyChange("reportTypeSelectable", reportTypeSelectable, selectable);
		this.reportTypeSelectable = selectable;
	}

	public boolean isReportTypeSelectable() {
		return reportTypeSelectable;
	}

	/**
	 * Registers a setting whose value is remembered under the key; the remembered value is put
	 * back at once.
	 */
	public void addPrintOption(String key, JComponent component) {
		// The component is registered even without remember, but in that case storeOptions keeps
		// nothing.
		options.put(key, component);
		if (!remember) {
			return;
		}
		String value = ClientUtil.loadClientProperty(getPropertyKey(key));
		// With nothing stored yet, the component keeps its own default.
		if (value == null) {
			return;
		}
		if (component instanceof AbstractButton) {
			((AbstractButton) component).setSelected(Boolean.valueOf(value).booleanValue());
		} else if (component instanceof JComboBox) {
			JComboBox combo = (JComboBox) component;
			// A stored index outside the combo's current items is ignored; a stored value that is
			// not an integer makes parseInt throw.
			int index = Integer.parseInt(value);
			if (index >= 0 && index < combo.getItemCount()) {
				combo.setSelectedIndex(index);
			}
		} else if (component instanceof JTextComponent) {
			((JTextComponent) component).setText(value);
		}
	}

	private String getPropertyKey(String key) {
		// Keys have the form "Print.<ID>.<key>". By default ID is the class name without package,
		// so panes of one class share remembered values.
		return "Print." + getID() + "." + key;
	}

	/**
	 * Keeps the values of the options for the next print.
	 */
	public void storeOptions() {
		if (!remember || options.isEmpty()) {
			return;
		}
		// The pane's values are set into the loaded client properties and saved together.
		Properties p = ClientUtil.loadClientProperties();
		Iterator<Map.Entry<String, JComponent>> it = options.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, JComponent> entry = it.next();
			JComponent component = entry.getValue();
			String value = null;
			if (component instanceof AbstractButton) {
				value = String.valueOf(((AbstractButton) component).isSelected());
			} else if (component instanceof JComboBox) {
				value = String.valueOf(((JComboBox) component).getSelectedIndex());
			} else if (component instanceof JTextComponent) {
				value = ((JTextComponent) component).getText();
			}
			// Components of other kinds are never stored.
			if (value != null) {
				p.setProperty(getPropertyKey(entry.getKey()), value);
			}
		}
		ClientUtil.saveClientProperties(p);
	}

	/**
	 * Opens the print dialog with this pane, for a pane that writes its own document
	 * (PrintableDetailUI) rather than a screen's.
	 */
	public void showPrintDialog() {
		// The pane must also implement PrintableDetailUI, or this cast throws.
		PrintDetailSettingUI ui = new PrintDetailSettingUI((PrintableDetailUI) this);
		ui.setPrintSettingPane(this);
		ui.setVisible(true);
	}
}
