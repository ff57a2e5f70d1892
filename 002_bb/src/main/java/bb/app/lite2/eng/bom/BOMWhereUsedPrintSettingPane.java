/*
 * Print settings pane for where-used printouts, built either from a multi-part where-used view or
 * from a single where-used view. Each constructor lays out the language selector and presets it to
 * the client locale. It then fills the file-name field from that view's bill number or part
 * number. getPrintFileName and getSelectedLocale pass these values to the printing code.
 */
package bb.app.lite2.eng.bom;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.bom.BomWhereUsedUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.quality.QualityUtil;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class BOMWhereUsedPrintSettingPane extends PrintSettingPane {

    TableLayout layout = new TableLayout();
    JLabel lbNCRNumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    JTextField txtNCRNO = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    /**
     * Exactly one of parent and whereUsedUI is set, depending on which constructor was used.
     */
    BomMultiPartWhereUsedUI parent = null;
    BomWhereUsedUI whereUsedUI = null;

    public BOMWhereUsedPrintSettingPane(BomMultiPartWhereUsedUI parent) {
        super(true);
        this.parent = parent;
        try {
            // A layout failure is shown to the user, but construction continues and the fields are
            // still filled.
            jinit();
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
        txtNCRNO.setText(parent.vo.getBillPk().getBillNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    public BOMWhereUsedPrintSettingPane(BomWhereUsedUI whereUsedUI) {
        super(true);
        this.whereUsedUI = whereUsedUI;
        try {
            jinit();
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
        txtNCRNO.setText(whereUsedUI.getVo().getPartPk().getPartNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }



    /**
     * Only the language label and selector are placed on the pane.
     */
    void jinit() {
        setLayout(layout);
        this.lbLanguage.setText(QualityUtil.getString("NcrUI.Language"));
        this.lbNCRNumber.setText(QualityUtil.getString("NcrUI.NcrStatement"));

        this.add(this.lbLanguage);
        this.add(this.txtLanguage);
    }

    /**
     * Apart from trimming the text fields, no input is checked, and the method returns true every
     * time.
     */
    public boolean checkInputAndGetData() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        return true;
    }

    public String getPrintFileName() {
        return this.txtNCRNO.getText();
    }

    public Locale getSelectedLocale() {
        return this.txtLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle() {
        return QualityUtil.getString("NcrUI.BOMWhereUsedPrint");
    }

}
