/*
 * Table cell editor for decimals that reformats the cell's text through ClientUtil and puts the
 * caret at its end, with the POS editor key handling attached.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.base.BB2BigDecimalEditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;

import pos.PosUtil;

public class PosBigDecimalEditor extends BB2BigDecimalEditor {
	public PosBigDecimalEditor() {
		super("false");
		
		editorComponent.addKeyListener(PosUtil.getEditorKeyAdapter(this));
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		JTextField text = null;
		
		if(component instanceof JTextField)
			text = (JTextField)component;
		
		// Reformatted before the caret is placed, so the caret position comes from the new length.
		text.setText(ClientUtil.getNumberStringWithTwoZero(text.getText()));
		text.requestFocus();
		// The caret goes to the end so typed digits are appended to the shown value.
		text.setCaretPosition(text.getText().length());
		
		return text;
	}
}
