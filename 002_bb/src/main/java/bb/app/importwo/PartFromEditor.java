/*
 * Cell editor whose value is chosen from a PartFromComboBox drop-down.
 */
package bb.app.importwo;

import bb.gui.base.PartFromComboBox;

import javax.swing.DefaultCellEditor;

public class PartFromEditor extends DefaultCellEditor {

    public PartFromEditor() {
        super(new PartFromComboBox());
    }
}
