/*
 * Base for table editors that edit through a JTextField handed to ActionTableCellEditor. The
 * constructor flags set whether the editor is actionable and clearable, whether focus selects all
 * the text, and whether an action on the field is tied to this editor; the no-argument form turns
 * all four on. Values come back as the field text, or as null once the inherited isClear flag is
 * set.
 */
package calralia.table.editor;

import javax.swing.JTextField;

import calralia.base.util.ComponentUtil;

public abstract class TextActionTableCellEditor extends ActionTableCellEditor {
    protected JTextField textField = null;

    public TextActionTableCellEditor() {
        this(true, true, true, true);
    }

    public TextActionTableCellEditor(boolean isActionable, boolean isClearable, boolean selectAllOnFocus, boolean stopEditingOnAction) {
        super(new JTextField(), isActionable, isClearable);

        this.textField = (JTextField) this.component;
        if (selectAllOnFocus) {
            ComponentUtil.selectAllOnFocus(this.textField);
        }

        if (stopEditingOnAction) {
            ComponentUtil.addStopEditingOnAction(this.textField, this);
        }
    }

    public void setComponentValue() {
        if (this.value == null) {
            // Setting the text to null empties the field, so a null cell shows nothing.
            this.textField.setText(null);
        } else {
            this.textField.setText(this.value.toString());
        }
    }

    public Object getCellEditorValue() {
        if (this.isClear) {
            return null;
        } else {
            return this.textField.getText();
        }
    }
}
