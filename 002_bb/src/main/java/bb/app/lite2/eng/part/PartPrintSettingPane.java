/*
 * Settings dialog content for printing a part: the user picks the part number, type, language and
 * which optional sections to include. The constructor prefills every field from the part open in
 * the detail window. It pre-ticks the inventory, comment and multi-description boxes when
 * ClientUtil.isNullObject says the part has those values. checkInputAndGetData turns the typed
 * number and type into the PartVO stored as the pane's data, and PartPrintGenerator later prints
 * that data. The generator also reads cbComments, cbInventory and parent directly, so they must
 * stay package-visible.
 */
package bb.app.lite2.eng.part;

import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PartPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();

    JLabel lbPartNO = new JLabel();

    JLabel lbType = new JLabel();

    PartTypeComboBox cbType = new PartTypeComboBox();

    JLabel Comments = new JLabel();

    JCheckBox cbComments = new JCheckBox();

    JLabel Inventory = new JLabel();

    JCheckBox cbInventory = new JCheckBox();

    JTextField txtPartNO = new JTextField();

    JLabel jLabel3 = new JLabel();

    JCheckBox cbMultiDescription = new JCheckBox();

    JLabel lbLanguage = new JLabel();

    LanguageComboBox txtLanguage = new LanguageComboBox();

    /**
     * The part window; its vo supplies the defaults, and PartPrintGenerator reaches the inventory
     * pane through this field.
     */
    PartDetailUI parent = null;

    public PartPrintSettingPane(PartDetailUI ui) {
        this.parent = ui;
        // Components are created and added first, so the values set below land on controls that
        // are already placed.
        init();
        this.txtLanguage.setSelectedLocal(ClientContext.getLocale());

        if (!ClientUtil.isNullObject(this.parent.vo.getPartInventory()))
            this.cbInventory.setSelected(true);

        if (!ClientUtil.isNullObject(this.parent.vo.getComment()))
            this.cbComments.setSelected(true);

        if (!ClientUtil.isNullObject(this.parent.vo.getMultiLanguage())) {
            this.cbMultiDescription.setSelected(true);
        }

        this.txtPartNO.setText(this.parent.vo.getPk().getPartNumber());
        this.cbType.setSelectedItem(this.parent.vo.getPk().getPartType());
    }

    private void init() {
        this.lbPartNO.setText(EngineeringUtil.getString("PartPrintSettingPane.Part"));

        setLayout(this.layout);
        this.jLabel3.setText(EngineeringUtil.getString("PartPrintSettingPane.Description"));

        this.lbType.setText(EngineeringUtil.getString("PartPrintSettingPane.Type"));
        this.Comments.setText(EngineeringUtil.getString("PartPrintSettingPane.Comments"));
        this.Inventory.setText(EngineeringUtil.getString("PartPrintSettingPane.Inventory"));
        this.lbLanguage.setText(EngineeringUtil.getString("PartPrintSettingPane.Language"));

        // Each label is added directly before the control it describes, in pairs, with null
        // constraints.
        add(this.lbPartNO, null);
        add(this.txtPartNO, null);
        add(this.lbType, null);
        add(this.cbType, null);

        add(this.lbLanguage, null);
        add(this.txtLanguage, null);

        add(this.Comments, null);
        add(this.cbComments, null);
        add(this.Inventory, null);
        add(this.cbInventory, null);
        add(this.jLabel3, null);
        add(this.cbMultiDescription, null);
    }

    public boolean isMultiDescriptionPrinted() {
        return this.cbMultiDescription.isSelected();
    }

    public boolean isPrintComments() {
        return this.cbComments.isSelected();
    }

    public boolean isInventoryinformation() {
        return this.cbInventory.isSelected();
    }

    public String getPrintFileName() {
        return this.txtPartNO.getText();
    }

    public boolean checkInputAndGetData() throws Exception {
        // Trimming first means " P100 " compares and searches as "P100".
        ClientUtil.trimWindowTextFields(this);
        // Number and type both match the open part, ignoring case, so the in-memory vo is reused
        // with no server call; typing "p100" while "P100" is open takes this branch.
        if ((this.parent.vo.getPk().getPartNumber().equalsIgnoreCase(this.txtPartNO.getText())) &&
                (this.cbType.getSelectedItem().toString().equalsIgnoreCase(this.parent.vo.getPk().getPartType()))) {
            this.data = this.parent.vo;
        } else {
            // Any other combination is looked up on the server; a null result means no such part.
            this.data = EngServerActionManager.getInstance().findPart(new PartPK(this.txtPartNO.getText(), this.cbType.getSelectedItem().toString()));

            if (this.data != null) {
                return true;
            }
            // The message is the part label, the typed number and a "does not exist" suffix;
            // returning false tells the caller not to print.
            CommonUI.showMessage(this, EngineeringUtil.getString("PartPrintSettingPane.Part") + this.txtPartNO.getText() +
                    EngineeringUtil.getString("PartPrintSettingPane.doesnotexist"));
            return false;
        }
        return true;
    }

    public Locale getSelectedLocale() {
        return this.txtLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle() {
        return EngineeringUtil.getString("PartPrintSettingPane.PartInfomationPrintSetting");
    }
}
