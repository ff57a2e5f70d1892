/*
 * Edits a boolean cell with a centred check box and, each time editing stops, reopens the editor
 * on the last edited cell so the box stays live. getTableCellEditorComponent records the table,
 * row and column that the stop listener later reuses. A focus listener on the table keeps
 * tableFocused current, so the reopen is skipped once focus has left the table.
 */
package pos.swing;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class PosTaxExemptEditor extends DefaultCellEditor {
	JTable table = null;
	int row = -1;
	int column = -1;

	public PosTaxExemptEditor() {
		super(new JCheckBox());
		JCheckBox cb = (JCheckBox) getComponent();
		cb.setHorizontalAlignment(SwingConstants.CENTER);
		addCellEditorListener(new CellEditorListener() {
			@Override
			public void editingStopped(ChangeEvent e) {
				// Deferred so the table first finishes removing the old editor; the reopen happens
				// only if no other cell has started editing meanwhile.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if(table.getEditingColumn() == -1 && tableFocused) {
							table.editCellAt(row, column);
						}
					}
				});
			}
			@Override
			public void editingCanceled(ChangeEvent e) {}
		});
	}
	
	boolean tableFocused = true;

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The table is captured and its focus listener added only on the first call, so later
		// calls keep the first table.
		if(this.table == null) {
			this.table = table;
			 if(this.table != null) {
				 table.addFocusListener(new FocusListener() {
					@Override
					public void focusGained(FocusEvent e) {
						tableFocused = true;
					}
					
					@Override
					public void focusLost(FocusEvent e) {
						tableFocused = false;
					}
				});
			 }
		}
		this.row = row;
		this.column = column;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
	
	@Override
	public Object getCellEditorValue() {
		return super.getCellEditorValue();
	}
	
	@Override
	public boolean stopCellEditing() {
		return super.stopCellEditing();
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return super.isCellEditable(anEvent);
	}
}
