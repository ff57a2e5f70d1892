/*
 * Shows the print-options form for the shortage report: BOM number, build quantity, sub-BOM depth,
 * leaf switch and language. These are seeded from the BomShortageUI that opens the form.
 * checkInputAndGetData validates the quantity into qty, then picks the bill. The screen's loaded
 * object is used if the number is unchanged; otherwise the bill comes from a server fetch.
 * BomShortagePrintGenerator later reads data, getQty, getBomLevel, the leaf checkbox and the
 * quantity field, so it should only be built after checkInputAndGetData has returned true.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;

import java.math.BigDecimal;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BomShortagePrintSettingPane extends PrintSettingPane {

    private JTextField txtBomNumber = new JTextField();

    private JTextField txtQty = new JTextField();
    
    private JLabel lbLevel = new JLabel(EngineeringUtil
            .getString("BomActionManager.SubBOMLevels"));

    private JComboBox cbLevel = new JComboBox();

    private DefaultComboBoxModel model = new DefaultComboBoxModel(new String[] {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });

    private LanguageComboBox txtLanguage = new LanguageComboBox();
    
    private BomShortageUI ui;

    private JCheckBox cbPrintLeaf = new JCheckBox();

    /**
     * Stays null until checkInputAndGetData accepts the quantity.
     */
    private BigDecimal qty = null;

    public BomShortagePrintSettingPane(BomShortageUI ui) {
        super(true);
        this.ui = ui;
        this.setLayout(new TableLayout());

        add(new JLabel(EngineeringUtil.getString("BomActionManager.BOMNumber")));
        add(txtBomNumber);
        
        add(new JLabel(EngineeringUtil.getString("AddBomItemUI.Qty")));
        add(txtQty);

        add(lbLevel);
        add(cbLevel);
        
        add(new JLabel(EngineeringUtil
                .getString("BomActionManager.PrintLeaf")));
        add(cbPrintLeaf);

        add(new JLabel(EngineeringUtil
                .getString("BomActionManager.Language")));
        add(txtLanguage);

        // Seeded with the screen's part number so that checkInputAndGetData can detect an
        // unchanged number and skip the server.
        txtBomNumber.setText(ui.getBillOnHandVo().getPartPk().getPartNumber());
        
        txtQty.setText(ui.getTxtQty().getText());
        
        cbLevel.setModel(model);
        
        // Only the leaf switch is registered with the base pane; the rest is read through getters.
        addPrintOption("PRINT_LEAF", cbPrintLeaf);
    }

    protected String getID() {
        return "BOMSHORTAGE";
    }

    /**
     * Any non-digit selection falls back to 1: "abc" gives 1, while "7" gives 7.
     */
    public int getBomLevel() {
        String select = model.getSelectedItem().toString();
        select = (select == null || select.trim().equals("")) ? "1" : select;
        if (!select.matches("[0-9]{1,}"))
            select = "1";
        return Integer.parseInt(select);
    }

    public boolean checkInputAndGetData() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        // A quantity rejected by isDoubleDigit returns false, so the dialog does not proceed.
        if (!ClientUtil.isDoubleDigit(EngineeringUtil.getString("AddBomItemUI.Qty"), txtQty, this)) {
            return false;
        } else {
            qty = new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
            // Zero or negative quantities become 1: "0" and "-3" both print for a quantity of 1,
            // while "2.5" is kept.
            if(qty.compareTo(BigDecimal.ZERO) <=0)
                qty = BigDecimal.ONE;
        }
        // The comparison ignores case, so "abc" against "ABC" reuses the screen's object.
        if(!ui.getBillOnHandVo().getPartPk().getPartNumber().equalsIgnoreCase(this.txtBomNumber.getText())){
            // Only the bill number is set on this key, unlike the screen's lookup, which also
            // copies the bill type.
            BillPK pk = new BillPK();
            pk.setBillNumber(this.txtBomNumber.getText());
            try {
                // The fetch uses the client's language code, not the language chosen in this form;
                // that choice only reaches getSelectedLocale.
                data = EngServerActionManager.getInstance()
                        .getBillOnHandWithPartInfoResultByBillPk(pk,
                                ClientContext.getLanguageCode(), "");
                if(data == null) {
                    EngineeringUtil.showBomNotExist(this,pk);
                    return false;
                }
            } catch (ServerActionException e) {
                // Server errors are shown to the user and stop printing by returning false.
                ClientUtil.showException(this, e);
                return false;
            }
        } else {
            data = ui.getBillOnHandVo();
        }
        return true;
    }

    public String getPrintDialogTitle() {
        return EngineeringUtil.getString("BomShortagePrintSettingPane.BillofMaterialShortagePrint");
    }

    public String getPrintFileName() {
        return txtBomNumber.getText();
    }

    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }

    /**
     * @return the qty
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * @return the ui
     */
    public BomShortageUI getBomShortageUI() {
        return ui;
    }

    /**
     * @return the cbPrintLeaf
     */
    public JCheckBox getCbPrintLeaf() {
        return cbPrintLeaf;
    }

    /**
     * @return the txtQty
     */
    public JTextField getTxtQty() {
        return txtQty;
    }
}
