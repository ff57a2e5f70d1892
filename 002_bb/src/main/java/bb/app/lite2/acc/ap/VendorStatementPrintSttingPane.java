/*
 * Dialog pane of print options for a vendor statement. It shows the vendor id taken from the
 * owning statement window, a language chooser preset to the client locale, and two yes/no choices
 * labelled for the payable and prepayment sections. When the dialog is confirmed, the pane takes
 * the statement data the owning window already holds instead of loading it again. The vendor id
 * becomes the print file name, and the chosen language becomes the print locale.
 */
package bb.app.lite2.acc.ap;

import bb.gui.ClientContext;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;

public class VendorStatementPrintSttingPane extends PrintSettingPane {
   TableLayout layout = new TableLayout();
   JLabel lbVendorId=new JLabel();
   JLabel lbLanguage=new JLabel();
   DisplayTextField txtVendorId=new DisplayTextField();
   LanguageComboBox txtLanguage=new LanguageComboBox();
   JLabel lbApStatement=new JLabel(AccountingUtil.getString("VendorStatementPrintSttingPane.APStatement"));
   YesNoComboBox txtApStatement=new YesNoComboBox();
   JLabel lbPrepayStatement=new JLabel(AccountingUtil.getString("VendorStatementPrintSttingPane.PrepayStatement"));
   YesNoComboBox txtPrepayStatement=new YesNoComboBox();
    /**
     * Owning window. Its package-visible id and data fields are read directly, so this pane
     * reflects whatever statement the window held when the pane was built or confirmed.
     */
    VendorStatementUI parent;
    public VendorStatementPrintSttingPane(VendorStatementUI parent) {
        super(true);
        this.parent=parent;
        init();
        // The vendor id is copied once, here, so a later setVO on the parent does not change the
        // id shown or the file name.
        txtVendorId.setText(parent.id);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }
     private void init(){
        setLayout(layout);
        lbVendorId.setText(AccountingUtil.getString("VendorStatementUI.VendorID"));
        lbLanguage.setText(AccountingUtil.getString("VendorStatementUI.Language"));
        
        add(lbVendorId);
        add(txtVendorId);
        add(lbLanguage);
        add(txtLanguage);
        add(lbApStatement);
        add(txtApStatement);
        add(lbPrepayStatement);
        add(txtPrepayStatement);
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        // Copies the parent's already loaded StatementData into the inherited data field and
        // returns true unconditionally, since there is no entry here that needs validating.
        data=parent.data;
        return true;
    }

    @Override
    public String getPrintFileName() {
        // The file name is exactly the displayed vendor id; for example, vendor V100 prints as
        // V100.
        return txtVendorId.getText();
    }

    @Override
    public Locale getSelectedLocale() {
       return txtLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintDialogTitle() {
        return AccountingUtil.getString("VendorStatementUI.PayableStatementPrint");
    }
}
