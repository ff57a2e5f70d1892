/*
 * A table-cell button editor that shows a picker for vendor addresses, optionally with department
 * addresses, then reads the picker's selection and writes that record's id into the cell.
 * getTableCellEditorComponent saves the cell's current text before editing starts, and
 * editPerformed falls back to that text when the picker returns no selection. The two flags decide
 * whether the department target is offered and whether it comes before the vendor target.
 */
package bb.app.importwo;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.swing.CVAddressTarget;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;

import calralia.table.editor.ButtonEditor;

public class DepartAndVendorEditor extends ButtonEditor {
    private String text = "";
    boolean withDepart = true;
    boolean departFirst=true;
    public DepartAndVendorEditor(){
        
    }
    public DepartAndVendorEditor(String withDepart){
        // Any string other than "true" in any letter case, for example "yes", turns the department
        // target off; a null argument throws.
        this.withDepart = withDepart.equalsIgnoreCase("true");
    }  
    public DepartAndVendorEditor(String withDepart,String departFirst){
        this.withDepart = withDepart.equalsIgnoreCase("true");
        this.departFirst=departFirst.equalsIgnoreCase("true");
    }    
    public void editPerformed() {



        CVAddressTarget target=new CVAddressTarget(Constant.CVAddressType.VENDOR);
        Window parent = ClientUtil.getWindowForComponent(table);
        PickerUI ui =null;
        if(withDepart){
            if(departFirst){
                ui = new PickerUI(parent,new PickerTarget[]{new CVAddressTarget(Constant.CVAddressType.DEPARTMENT), target});
            }else{
                ui = new PickerUI(parent,new PickerTarget[]{target,new CVAddressTarget(Constant.CVAddressType.DEPARTMENT)});
            }
        }else{
            ui = new PickerUI(parent,new PickerTarget[]{target});
        }        
        ui.setVisible(true);

        CustomerVendorAddressInfoVO info = (CustomerVendorAddressInfoVO) ui.getSelectedObject();

        // When getSelectedObject returns null, the text saved at edit start is restored, so the
        // cell keeps its old value.
        if (info != null) {
            value = info.getId();
        } else {

            value = text;
        }

        if (value != null) {
            button.setText(value.toString());
        }

    }

    public void okPerformed() {
        
    }

    public void cancelPerformed() {
       
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Saved here because editPerformed runs later and needs the pre-edit value; a null value
        // becomes an empty string.
        text = value == null ? "" : value.toString();
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
