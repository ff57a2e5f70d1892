package bb.gui.acc.ar;

import bb.gui.acc.AccountingUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Choice of the date of an invoice a search is by; the items are the keys the server reads, shown by their texts.
 */
public class InvoiceDateTypeComboBox extends JComboBox {

	public InvoiceDateTypeComboBox() {
		super(new String[] { "DATEINVOICED", "DUEDATE", "DATEPAID" });
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// The item stays the key the server reads; only the shown text is looked up, as
				// "InvoiceDateTypeComboBox." plus the key, and null shows blank.
				setText(value == null ? "" : AccountingUtil.getString("InvoiceDateTypeComboBox." + value));
				return this;
			}
		});
	}
}
