/*
 * Edits date cells in a table through a JSpinner over a SpinnerDateModel, with optional start and
 * end bounds and a display pattern, all given as text. The constructor builds the spinner, passes
 * it to ActionTableCellEditor and reads it back from the inherited component field. The "isClear"
 * client property on the spinner decides whether getCellEditorValue returns the date or null.
 * clearPerformed sets that property and setComponentValue resets it, so each edit starts
 * uncleared.
 */
package calralia.table.editor;

import java.text.SimpleDateFormat;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;

public class SpinnerDateEditor extends ActionTableCellEditor {
    protected JSpinner spinner = null;

    public SpinnerDateEditor() {
        // The text "null" cannot be parsed with the pattern, so this editor ends up with no start
        // or end bound.
        this("null", "null", "yyyy-MM-dd HH:mm:ss");
    }

    public SpinnerDateEditor(String startDate, String endDate) {
        this(startDate, endDate, "yyyy-MM-dd HH:mm:ss");
    }

    public SpinnerDateEditor(String startDate, String endDate, String pattern) {
        this(startDate, endDate, pattern, "true");
    }

    public SpinnerDateEditor(String startDate, String endDate, String pattern, String isClearable) {
        super(new JSpinner(new SpinnerDateModel()), false, CalraLiaUtil.stringToBoolean(isClearable).booleanValue());

        this.spinner = (JSpinner) this.component;
        SpinnerDateModel model = (SpinnerDateModel) this.spinner.getModel();
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        // A bound that fails to parse is silently skipped, which leaves that side of the range
        // open.
        try {
            model.setStart(format.parse(startDate));
        } catch (Exception ex) {
        }

        try {
            model.setEnd(format.parse(endDate));
        } catch (Exception ex) {
        }

        // The display uses the same pattern that parsed the bounds, so both follow one format.
        JSpinner.DateEditor editor = new JSpinner.DateEditor(this.spinner, pattern);
        this.spinner.setEditor(editor);
        JTextField textField = editor.getTextField();
        CalraLiaUtil.setHorizontalAlignment(textField, TUIManager.getString("table.alignment.date"));
        // The alignment and the stop-editing hook go on the inner text field, because that is the
        // part the user types into.
        ComponentUtil.addStopEditingOnAction(textField, this);
    }

    public void setComponentValue() {
        if (this.value != null) {
            // A null cell leaves the spinner on whatever date it held before.
            this.spinner.setValue(this.value);
        }

        // This is reset on every load, so a clear from an earlier edit cannot make this edit
        // return null.
        this.spinner.putClientProperty("isClear", Boolean.FALSE);
    }

    public void clearPerformed() {
        // This is set before stopCellEditing, so a value read while editing stops is already null.
        this.spinner.putClientProperty("isClear", Boolean.TRUE);
        this.stopCellEditing();
    }

    public Object getCellEditorValue() {
        if (Boolean.TRUE.equals(this.spinner.getClientProperty("isClear"))) {
            return null;
        } else {
            return this.spinner.getValue();
        }
    }
}
