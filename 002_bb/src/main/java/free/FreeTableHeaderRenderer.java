/*
 * Draws each header cell as a centred bold label, with the header background and border taken from
 * UIManager.
 */
package free;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header cell of the list tables: the column name centred, bold, in the user's font.
 */
public class FreeTableHeaderRenderer extends DefaultTableCellRenderer {

	private JTable table;

	public FreeTableHeaderRenderer(JTable table) {
		this.table = table;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Renders against the table given to the constructor, ignoring t. Selection and focus are
		// passed as false, so a header cell never looks selected.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, false, false, row, column);
		label.setFont(FreeUtil.getFont12Plain().deriveFont(java.awt.Font.BOLD));
		label.setBackground(UIManager.getColor("TableHeader.background"));
		label.setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder("TableHeader.cellBorder"),
				BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		return label;
	}
}
