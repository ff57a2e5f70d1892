package bb.gui.acc.ar;

import bb.gui.acc.AccountingUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Choice of the date of an unbilled shipment a search is by; the items are the keys the server reads, shown by their texts.
 */
public class UnbilledDateTypeComboBox extends JComboBox {

	public UnbilledDateTypeComboBox() {
		super(new String[] { "TRANSACTIONDATE", "SHIPPEDDATE" });
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(value == null ? "" : AccountingUtil.getString("UnbilledDateTypeComboBox." + value));
				return this;
			}
		});
	}
}
