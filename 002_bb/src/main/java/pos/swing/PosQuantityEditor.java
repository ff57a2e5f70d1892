/*
 * Edits quantity cells on top of BB2BigDecimalEditor. Editing starts on a single click, the text
 * is shown with two decimals and the caret is placed at the end. On commit, a valid number comes
 * back as a BigDecimal rounded half-up to four places. Invalid text reverts to the value the cell
 * held when this edit began.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.base.BB2BigDecimalEditor;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.JTextField;

import pos.PosUtil;

public class PosQuantityEditor extends BB2BigDecimalEditor {

    private Object oldValue = null;

    /**
     * True only when the constructor argument is exactly "true"; passed to
     * ClientUtil.isDoubleDigit to decide whether a minus sign is accepted.
     */
    private boolean isNegative = true; //是否允许负数

    public PosQuantityEditor() {
        this("true");
    }

    public PosQuantityEditor(String negative) {
        super(negative);
        isNegative = "true".equals(negative);
        this.clickCountToStart = 1;
        // Adds the shared POS key handling to the editor's text field.
        editorComponent.addKeyListener(PosUtil.getEditorKeyAdapter(this));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        Component component = super.getTableCellEditorComponent(table, value,
            isSelected, row, column);
        JTextField text = null;
        if (component instanceof JTextField) {
            text = (JTextField) component;
        }
        // Remembered on every edit start so that getCellEditorValue can fall back to it.
        oldValue = value;

        text.setText(ClientUtil.getNumberStringWithTwoZero(text.getText()));

        text.requestFocus();
        //使光标在最后面
        text.setCaretPosition(text.getText().length());
        return text;
    }

    @Override
    public Object getCellEditorValue() {
        Object obj = super.getCellEditorValue();
        // Example: "2.34567" passes the check and returns 2.3457; text failing the check returns
        // the value saved in oldValue.
        if (obj != null && ClientUtil.isDoubleDigit(obj.toString(), isNegative)) {
            if (obj instanceof BigDecimal) {
                return ((BigDecimal) obj).setScale(4, BigDecimal.ROUND_HALF_UP);
            } else {
                try {
                    // Non-BigDecimal results are first normalised by getStringNumber; if parsing
                    // still fails, the raw editor value is returned unchanged.
                    return new BigDecimal(ClientUtil.getStringNumber(obj.toString()))
                        .setScale(4, BigDecimal.ROUND_HALF_UP);
                } catch (Exception e) {
                    return obj;
                }
            }
        } else {
            return oldValue;
        }
    }

    @Override
    protected boolean validate() {
        return false;
    }
}
