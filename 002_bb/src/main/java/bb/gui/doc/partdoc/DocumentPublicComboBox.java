package bb.gui.doc.partdoc;

import bb.gui.doc.DocumentUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Whether a part document is public: "true" or "false", as the server reads it; with the empty
 * first item for any.
 */
public class DocumentPublicComboBox extends JComboBox {

	/**
	 * Stores the strings "true" and "false", not Boolean values, because the searches pass the
	 * selected value on as a String.
	 */
	public DocumentPublicComboBox(boolean withAll) {
		if (withAll) {
			addItem("");
		}
		addItem("true");
		addItem("false");
		setRenderer(new DefaultListCellRenderer() {
			// Null or an empty item shows the "All" text. Other items show the text under
			// "DocumentPublicComboBox.true" or ".false".
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value == null || value.toString().length() == 0) {
					setText(DocumentUtil.getString("DocumentPublicComboBox.All"));
				} else {
					setText(DocumentUtil.getString("DocumentPublicComboBox." + value));
				}
				return this;
			}
		});
	}
}
