/*
 * Dialog pane where the user picks the BOM to print with on-hand inventory, the number of
 * sub-levels, whether to add the leaf list, and the language. checkInputAndGetData resolves the
 * typed BOM number into the data object that BomOnhandUIPrintGenerator later reads through
 * getData. The generator also reads cbLevel and cbPrintLeaf directly, so these fields must stay
 * package-visible.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p>Title: BomOnhandUIPrintSettingPane </p>
 *
 * <p>Description: Bom with inventory print function</p>
 */
public class BomOnhandUIPrintSettingPane extends PrintSettingPane {

    /**
     * On-screen BOM inventory view; it supplies the default BOM and, through the generator, the
     * quantity field and leaf table.
     */
    BomOnhandUI parent;

    TableLayout layout = new TableLayout(20, 5);

    JLabel lbBomNumber = new JLabel();
    JTextField txtBomNumber = new JTextField();
    JLabel lbLevel = new JLabel();
    JComboBox cbLevel = new JComboBox();
    /**
     * Sub-level choices 1 to 10; the generator casts the selected item to Integer, so only Integer
     * values belong in this model.
     */
    DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] {
        Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3),
        Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6),
        Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9),
        Integer.valueOf(10)
    });

    JLabel lbLanguage = new JLabel();
    LanguageComboBox cbLanguage = new LanguageComboBox();

    JCheckBox cbPrintLeaf = new JCheckBox();

    /**
     * init runs before the BOM field is pre-filled so that the components are already in the
     * layout. The print-leaf checkbox is then registered under the "PRINT_LEAF" key.
     */
    public BomOnhandUIPrintSettingPane(BomOnhandUI parent) {
        super(true);
        this.parent = parent;
        init();
        txtBomNumber.setText(parent.getBillOnHandVo().getPartPk().getPartNumber());
        addPrintOption("PRINT_LEAF", cbPrintLeaf);
    }

    @Override
    protected String getID() {
        // Identifier this print dialog is known by in PrintSettingPane.
        return "BOMONHAND";
    }

    private void init() {

        this.setLayout(layout);
        lbBomNumber.setText(EngineeringUtil.getString(
                "BomOEMPrintGenerator.Bom"));

        lbLevel.setText(EngineeringUtil.getString(
                "BomActionManager.SubBOMLevels"));

        lbLanguage.setText(EngineeringUtil.getString(
                "BomActionManager.Language"));

        add(lbBomNumber);
        add(txtBomNumber);

        add(lbLevel);
        add(cbLevel);

        add(new JLabel(EngineeringUtil.getString(
                "BomActionManager.PrintLeaf")));
        add(cbPrintLeaf);

        add(lbLanguage);
        add(cbLanguage);

        // The level model is attached after the components are added, so the combo starts on its
        // first item, level 1.
        cbLevel.setModel(model);
    }

    @Override
    public String getPrintFileName() {
        // The output file is named after whatever BOM number is in the field.
        return txtBomNumber.getText();
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        if ( (parent.getBillOnHandVo().getPartPk().getPartNumber()).
            equalsIgnoreCase(txtBomNumber.
                             getText())) {
            this.data = parent.getBillOnHandVo();
            return true;
        };
        data = EngServerActionManager.getInstance().
               getBillOnHandWithPartInfoResultByBillPk(new BillPK(txtBomNumber.
                getText(),
                "P/A"), ClientContext.getLanguageCode(),"");

        if (data != null) {
            return true;
        }

        CommonUI.showMessage(this,
                             EngineeringUtil.getString(
                                     "BomOnhandUIPrintSettingPane.BOMnotexist",
                                     txtBomNumber.getText()));
        return false;
    }

    @Override
    public Locale getSelectedLocale() {
        return cbLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintDialogTitle() {
        return EngineeringUtil.getString(
                "BomOnhandUIPrintSettingPane.BillofMaterialwithOnhandPrint");
    }


}
