/*
 * Offers miscellaneous document types to choose from, each shown by its text in the general bundle
 * under "MiscDocType." plus the type. The no-argument constructor offers only the empty type.
 */
package bb.gui.base;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Choice of a miscellaneous document type; the empty type stands for all types.
 */
public class MiscDocTypeWithAllCombobox extends JComboBox {

	public MiscDocTypeWithAllCombobox() {
		this(new String[] { "" });
	}

	public MiscDocTypeWithAllCombobox(String[] types) {
		setModel(new DefaultComboBoxModel(types));
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// A null or empty value renders as the ALL text, so the empty choice reads as all
				// types instead of a blank row.
				if (value == null || value.toString().length() == 0) {
					setText(GeneralUtil.getString("MiscDocType.ALL"));
				} else {
					setText(GeneralUtil.getString("MiscDocType." + value));
				}
				return this;
			}
		});
	}
}
