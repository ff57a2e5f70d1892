/*
 * Offers three fixed payable date kinds and shows each one with a localized label found under the
 * "PayableDateTypeComboBox." key prefix, while the selected item stays the raw key string.
 */
package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class PayableDateTypeComboBox extends JComboBox {
	public PayableDateTypeComboBox() {
		super(new String[]{"DATERECEIVED", "DUEDATE", "DATEPAID"});
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(getLabelString(value));
				return this;
			}
		});
	}

	protected String getLabelString(Object o) {
		// Null or empty items get an empty label instead of a lookup on the bare prefix key.
		if (o == null || o.toString().equals("")) {
			return "";
		}
		return AccountingUtil.getString("PayableDateTypeComboBox." + o.toString());
	}
}
