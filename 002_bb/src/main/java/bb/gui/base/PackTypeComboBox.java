/*
 * Combo box of pack types from the company settings, with a blank entry inserted at index 0 and
 * editing turned off by default.
 */
package bb.gui.base;

import bb.gui.company.CompanySettingConst;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * 包形态コンボボックス
 *  
 */
public class PackTypeComboBox extends JComboBox {

    private boolean editable = false;

    public PackTypeComboBox() {
        init();
    }

    public void init() {
        if (CompanySettingConst.getPackType() != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel(CompanySettingConst.getPackType());
            this.setModel(model);
        }
        // The blank entry is inserted even when no pack types are configured, in which case it is
        // the only choice.
        insertItemAt("", 0);
        setEditable(editable);
    }
}
