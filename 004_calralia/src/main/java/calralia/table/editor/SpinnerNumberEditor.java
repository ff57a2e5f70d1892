/*
 * Edits numeric cells with a JSpinner over a SpinnerNumberModel whose minimum, maximum and step
 * are parsed from text as integers. The spinner is built once in the constructor and reused for
 * every cell.
 */
package calralia.table.editor;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

public class SpinnerNumberEditor extends javax.swing.AbstractCellEditor implements TableCellEditor {
    private JSpinner spinner;

    public SpinnerNumberEditor() {
        // With no arguments, SpinnerNumberModel starts at 0 with no bounds and a step of 1.
        this.spinner = new JSpinner(new SpinnerNumberModel());
    }

    public SpinnerNumberEditor(String minValue, String maxValue) {
        this(minValue, maxValue, "1");
    }

    public SpinnerNumberEditor(String minValue, String maxValue, String stepSize) {
        SpinnerNumberModel model = new SpinnerNumberModel();

        // Each setting is parsed on its own. Text that Integer.valueOf rejects, including null,
        // leaves that setting at its default; for example ("0", "x", "5") gives minimum 0, no
        // maximum and step 5.
        try {
            Integer min = Integer.valueOf(minValue);
            model.setMinimum(min);
        } catch (Exception ex) {
        }

        try {
            Integer max = Integer.valueOf(maxValue);
            model.setMaximum(max);
        } catch (Exception ex) {
        }

        try {
            Integer step = Integer.valueOf(stepSize);
            model.setStepSize(step);
        } catch (Exception ex) {
        }

        this.spinner = new JSpinner(model);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value != null) {
            // A null cell keeps the previous number, and SpinnerNumberModel.setValue rejects a
            // value that is not a Number.
            this.spinner.setValue(value);
        }

        return this.spinner;
    }

    public Object getCellEditorValue() {
        return this.spinner.getValue();
    }
}
