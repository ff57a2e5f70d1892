/*
 * Builds the print-settings pane for a customer/vendor address: a customer/vendor ID field and a
 * language selector. The one-argument constructor prefills the ID from the parent detail UI.
 * checkInputAndGetData turns the typed ID into the print data: it reuses the parent's address
 * object when the ID matches, otherwise looks the address up by the parent's address type, and
 * shows a message when none is found. The print file name comes from the typed ID and the locale
 * from the language box.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.AddressUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class CVAddressPrintSettingPane extends PrintSettingPane {
    private CVAddressDetailUI parent = null;
    private TableLayout layout = new TableLayout(30, 20);
    private JLabel jLabelNO = new JLabel(AddressUtil.getString("CVAddressPrintSettingPane.CustomerVendorID"));
    private JTextField txtCVAddressNO = new JTextField();
    private JLabel lbLanguage = new JLabel(AddressUtil.getString("CVAddressPrintSettingPane.Language"));
    private LanguageComboBox txtLanguage = new LanguageComboBox();

    /**
     * With no parent set, init() skips the parent lookup, so the pane is built without an
     * address.
     */
    public CVAddressPrintSettingPane() {
        init();
    }

    public CVAddressPrintSettingPane(CVAddressDetailUI parent) {
        this.parent = parent;
        init();
        // Runs after init so the field already exists; this dereferences parent, so the argument
        // must not be null.
        txtCVAddressNO.setText(parent.getCVAddressVO().getId());
    }

    private void init() {
        // Both results are discarded and only the call on parent matters here, which is
        // skipped while no parent is set.
        if (parent != null) {
            boolean author = parent.getAdType().equals(Constant.CVAddressType.CUSTOMER);
            author = parent.getAdType().equals(Constant.CVAddressType.VENDOR);
        }
        this.setLayout(layout);
        this.add(jLabelNO);
        this.add(txtCVAddressNO);

        this.add(lbLanguage);
        this.add(txtLanguage);
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        // Trims first so that stray spaces in the typed ID cannot defeat the comparison below or
        // the lookup.
        ClientUtil.trimWindowTextFields(this);
        // The match ignores case: typing "c001" while the open record is "C001" reuses the
        // parent's in-memory address with no lookup.
        if (parent.getCVAddressVO().getId().equalsIgnoreCase(txtCVAddressNO.getText())) {
            data = parent.getCVAddressVO();
            return true;
        }
        // The lookup uses the parent's address type; a null result means no address with that ID
        // exists for that type.
        data = CVAddressActionManager.getAddressVO(this, parent.getAdType(), txtCVAddressNO.getText());
        if (data != null) {
            return true;
        }
        // The message is the ID label, then the typed ID, then the "does not exist" text, all
        // joined with no separator.
        CommonUI.showMessage(this, AddressUtil.getString("CVAddressPrintSettingPane.CustomerVendorID")
                + txtCVAddressNO.getText() + AddressUtil.getString("CVAddressPrintSettingPane.doesnotexist"));
        return false;
    }

    @Override
    public String getPrintDialogTitle() {
        return AddressUtil.getString("CVAddressPrintSettingPane.CustomerVendorAddressPrint");
    }

    @Override
    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintFileName() {
        // This is the text as typed, trimmed only if checkInputAndGetData has already run.
        return txtCVAddressNO.getText();
    }

    public CVAddressDetailUI getCVAddressDetailUI() {
        return parent;
    }

}
