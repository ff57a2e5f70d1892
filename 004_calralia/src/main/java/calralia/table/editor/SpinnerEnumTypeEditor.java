/*
 * Edits a cell by stepping through the members of a named enum type from EnumTypeManager in a
 * JSpinner. Each call to getTableCellEditorComponent rebuilds the item list and the spinner. It
 * keeps both in fields that the anonymous model and getCellEditorValue read, and it preselects the
 * cell's value when that value is a member. getCellEditorValue unwraps an EnumType to its getValue
 * result, so the table receives the raw value rather than the enum object.
 */
package calralia.table.editor;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerListModel;
import javax.swing.table.TableCellEditor;

import calralia.EnumType;
import calralia.EnumTypeManager;
import calralia.CalraLiaUtil;
import calralia.base.util.PointMath;

public class SpinnerEnumTypeEditor extends javax.swing.AbstractCellEditor implements TableCellEditor {
    private String enumTypeName = null;
    private String alignment = null;
    private JSpinner spinner = null;
    /**
     * This is shared with the anonymous list model, which matches typed text against it, and it is
     * replaced on each edit.
     */
    private Object[] items = null;

    public SpinnerEnumTypeEditor(String enumTypeName) {
        this(enumTypeName, "right");
    }

    public SpinnerEnumTypeEditor(String enumTypeName, String alignment) {
        this.enumTypeName = enumTypeName;
        this.alignment = alignment;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Object[] enumTypes = EnumTypeManager.getInstance().getEnumTypes(this.enumTypeName);
        if (enumTypes != null) {
            this.items = enumTypes;
        } else {
            // Without a registered type the spinner offers only the current cell value, so
            // stepping cannot move to any other value.
            this.items = new Object[] {value};
        }

        this.spinner = new JSpinner(new SpinnerListModel(this.items) {
            public void setValue(Object value) {
                // text typed into the editor is mapped back to the matching item
                if (value instanceof String && SpinnerEnumTypeEditor.this.items != null) {
                    for (int i = 0; i < SpinnerEnumTypeEditor.this.items.length; i++) {
                        if (value.equals(SpinnerEnumTypeEditor.this.items[i].toString())) {
                            value = SpinnerEnumTypeEditor.this.items[i];
                            break;
                        }
                    }
                }

                // Text that matches no item reaches SpinnerListModel.setValue unchanged, and that
                // method rejects values not in the list with an IllegalArgumentException.
                super.setValue(value);
            }
        });

        JSpinner.ListEditor editor = (JSpinner.ListEditor) this.spinner.getEditor();
        CalraLiaUtil.setHorizontalAlignment(editor.getTextField(), this.alignment);
        if (enumTypes != null) {
            // The raw cell value is converted to its EnumType member before the lookup. When
            // PointMath.indexOf finds no match, the spinner stays on the model's first item.
            value = EnumTypeManager.getInstance().getEnumType(this.enumTypeName, value);
            if (PointMath.indexOf(enumTypes, value) >= 0) {
                this.spinner.setValue(value);
            }
        }

        return this.spinner;
    }

    public Object getCellEditorValue() {
        // spinner is null until getTableCellEditorComponent has run, so this call must come after
        // it.
        Object value = this.spinner.getValue();
        if (value instanceof EnumType) {
            value = ((EnumType) value).getValue();
        }

        return value;
    }
}
