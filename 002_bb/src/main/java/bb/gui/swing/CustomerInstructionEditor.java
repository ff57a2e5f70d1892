/*
 * Cell editor that edits through a CIComboBox holding the list
 * CustomerInstructionActionManager.getAllInstruct returns.
 */
package bb.gui.swing;

import bb.gui.sales.control.CustomerInstructionActionManager;

import javax.swing.DefaultCellEditor;

public class CustomerInstructionEditor extends DefaultCellEditor {
    public CustomerInstructionEditor() {
        super(new CIComboBox(CustomerInstructionActionManager.getAllInstruct()));
    }
}
