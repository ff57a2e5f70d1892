package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class EcnActionRenderer extends DefaultTableCellRenderer {
	public EcnActionRenderer() {
		super();
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Shows a translated label when a resource key exists, otherwise the raw value. Spaces and
	 * slashes are stripped to build the key, e.g. "A / B" looks up "UWEcnGeneralPane.AB".
	 */
	public Component getTableCellRendererComponent(javax.swing.JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		if (!ClientUtil.isNullObject(value)) {
			String str = EngineeringUtil.getString("UWEcnGeneralPane."
					+ value.toString().replaceAll(" ", "").replaceAll("/", ""));
			// The fallback test builds the same key as the lookup, so a value that has no
			// translation is shown as it is.
			if (str.equals("UWEcnGeneralPane."
					+ value.toString().replaceAll(" ", "")
							.replaceAll("/", ""))) {
				this.setText(value.toString());
			} else {
				this.setText(str);
			}
		} else {
			this.setText("");
		}
		return this;
	}
}
