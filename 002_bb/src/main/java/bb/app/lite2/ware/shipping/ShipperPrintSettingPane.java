/*
 * Builds the print-settings panel for shipper printing, either for one shipper opened from a
 * ShipperUI window or for a batch given as a collection of shipper numbers. Both constructors run
 * init, which sets translated label texts and adds label/field pairs to a TableLayout, and then
 * preset the language. checkInputAndGetData puts either the batch collection or one shipper record
 * into the inherited data field. getPrintFileName and getSelectedLocale supply the output name and
 * the language.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ShipperPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    JLabel lbShipperNumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();
    JLabel lbSOCost = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();
    JTextField txtShipperNumber = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    JLabel lbPrintWeight = new JLabel();
    YesNoComboBox txtPrintWeight = new YesNoComboBox(false);
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
    YesNoComboBox txtSOCost = new YesNoComboBox(false);
    YesNoComboBox txtPrintComments = new YesNoComboBox();
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    ShipperUI parent;
    /**
     * Set only by the batch constructor. When it holds entries, it takes priority over the single
     * shipper number in both getPrintFileName and checkInputAndGetData.
     */
    Collection shipperNumbers = null;

    /**
     * Single-shipper form: shows the shipper number row and starts both it and the language from
     * the parent's loaded ShipperVO, so parent.vo must be set before this pane is built.
     */
    public ShipperPrintSettingPane(ShipperUI parent) {
        super(true);
        this.parent = parent;

        init(true);
        txtShipperNumber.setText(parent.vo.getShipperNumber());
        txtLanguage.setSelectedCode(parent.vo.getLanguage());
        // Each yes/no box is registered under a fixed key. Only this constructor registers them;
        // the batch form adds the boxes to the layout without these calls.
        addPrintOption("PRINT_ACKNOWLEDGMENT", this.txtAcknowledgmentRequired);
        addPrintOption("PRINT_WEIGHT", this.txtPrintWeight);
        addPrintOption("PRINT_CERTIFICATE", this.txtCertificateRequired);
        addPrintOption("PRINT_SOCOST", this.txtSOCost);
        addPrintOption("PRINT_COMMENTS", this.txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", this.txtPrintPrivateNotes);
    }

    protected String getID() {
        return "SHIPPING";
    }

    /**
     * Batch form: omits the shipper number row, leaves parent null and starts the language at the
     * client's current locale.
     */
    public ShipperPrintSettingPane(Collection shipperNumbers) {
        this.shipperNumbers = shipperNumbers;
        init(false);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    private void init(boolean isShowShipper) {
        this.setLayout(layout);
        lbShipperNumber.setText(BB2Translator.getString("ShipperPrintSettingPane.ShipperNumber"));
        lbLanguage.setText(BB2Translator.getString("ShipperPrintSettingPane.Language"));
        lbAcknowledgmentRequired.setText(BB2Translator.getString("ShipperPrintSettingPane.AcknowledgmentRequired"));
        lbPrintWeight.setText(SalesUtil.getString("QuotePrintSettingPane.PrintWeightforEachItem"));
        lbCertificateRequired.setText(BB2Translator.getString("ShipperPrintSettingPane.CertificateofConformanceRequired"));
        lbSOCost.setText(BB2Translator.getString("ShipperPrintSettingPane.PrintSOPrice"));
        lbPrintComments.setText(BB2Translator.getString("ShipperPrintSettingPane.PrintComments"));
        lbPrintPrivateNotes.setText(BB2Translator.getString("ShipperPrintSettingPane.PrintPrivateNotes"));
        // When shown, the shipper number pair is added first, so it sits above the language row.
        // The remaining pairs are added in the same order in both forms.
        if (isShowShipper) {
            this.add(lbShipperNumber);
            this.add(txtShipperNumber);
        }
        this.add(lbLanguage);
        this.add(txtLanguage);
        this.add(this.lbPrintWeight);
        this.add(this.txtPrintWeight);
        this.add(lbAcknowledgmentRequired);
        this.add(txtAcknowledgmentRequired);
        this.add(lbCertificateRequired);
        this.add(txtCertificateRequired);
        this.add(lbSOCost);
        this.add(txtSOCost);
        this.add(lbPrintComments);
        this.add(txtPrintComments);
        this.add(lbPrintPrivateNotes);
        this.add(txtPrintPrivateNotes);
    }


    public String getPrintFileName() {
        // A non-empty batch gets a fixed file name; otherwise the name is whatever shipper number
        // is in the field.
        if (this.shipperNumbers != null && !(shipperNumbers.isEmpty())) {
            return "Print_Shipper_Detail_Print_Many";
        }

        return this.txtShipperNumber.getText();
    }

    public boolean checkInputAndGetData() throws Exception {
        // Trims the text fields first, so a shipper number typed with surrounding spaces still
        // matches the loaded record or the server key.
        ClientUtil.trimWindowTextFields(this);
        if (this.shipperNumbers != null && !this.shipperNumbers.isEmpty()) { // 批量操作
            data = shipperNumbers;
            return true;
        }
        // If the field still names the window's shipper, ignoring case, the loaded record is
        // reused without a server call; for example, 'sh001' typed against a loaded 'SH001' takes
        // this branch.
        if (this.parent.vo.getShipperNumber().equalsIgnoreCase(this.txtShipperNumber.getText())) {
            data = parent.vo;
            return true;
        } else {
            // Otherwise the typed number is looked up on the server. A null result means there is
            // no such shipper, so the user is told, data is left null and false is returned.
            data = WarehouseServerActionManager.getInstance().getShipperById(this.txtShipperNumber.getText());
            if (data != null) {
                return true;
            } else {
                CommonUI.showMessage(this,
                                     WareHouseUtil.getString(
                        "ShipperPrintSettingPane.Shipperdoesnotexist", this.
                        txtShipperNumber.getText()));
                return false;
            }
        }
    }

    public Locale getSelectedLocale() {
        return this.txtLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle() {
        return BB2Translator.getString("ShipperPrintSettingPane.ShipperPrint");
    }
}
