package bb.gui.company;

import bb.gui.swing.AccountPickPane;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits an account number in a table cell: the number is typed, or picked from the chart of
 * accounts with the button of the cell.
 */
public class AccountEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = 1L;

	/**
	 * One pane serves every cell that is edited.
	 */
	private AccountPickPane pane = new AccountPickPane();

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// A null cell is shown empty.
		pane.setText(value == null ? "" : value.toString());
		return pane;
	}

	public Object getCellEditorValue()
	{
		String text = pane.getText();
		// Always a trimmed string, never null; an emptied cell gives "".
		return text == null ? "" : text.trim();
	}
}
