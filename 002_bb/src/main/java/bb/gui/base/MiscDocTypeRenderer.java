package bb.gui.base;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell of a miscellaneous document type, shown by its text of the general bundle
 * ("MiscDocType.&lt;type&gt;").
 */
public class MiscDocTypeRenderer extends DefaultTableCellRenderer {

	protected void setValue(Object value) {
		if (value == null || value.toString().length() == 0) {
			setText("");
		} else {
			setText(GeneralUtil.getString("MiscDocType." + value));
		}
	}
}
