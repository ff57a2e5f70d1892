/*
 * Print-settings pane that collects receiver print choices and resolves what will be printed. One
 * constructor serves a single receiver: it shows an editable receiver number seeded from the
 * parent's receiver and registers four yes/no options under fixed keys. The other constructor
 * serves a collection of receivers: it hides the number field and leaves parent null.
 * checkInputAndGetData stores either that collection or one ReceiverVO as the pane's data, and
 * getPrintFileName follows the same split.
 */
package bb.app.lite2.ware.receiving;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ReceiverPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();

    JLabel lbRecieverNumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();


    JLabel lbPrintComments = new JLabel();

    JLabel lbPrintPrivateNotes = new JLabel();
    JTextField txtRecieverNumber = new JTextField();

    LanguageComboBox txtLanguage = new LanguageComboBox();
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);


    YesNoComboBox txtPrintComments = new YesNoComboBox();

    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);


    /**
     * Null when the pane is built from a collection; code that reads it runs only after the
     * collection check has failed.
     */
    ReceiverDetailUI parent;
    /**
     * A non-empty value switches the pane into multi-receiver mode for both the data and the file
     * name.
     */
    Collection receiverNumbers;

    /**
     * Passing true to init adds the receiver number row; that field is then filled from parent.vo,
     * so parent and its receiver must be non-null.
     */
    public ReceiverPrintSettingPane(ReceiverDetailUI parent) {
        super(true);
        this.parent = parent;
        init(true);
        txtRecieverNumber.setText(parent.vo.getReceiverNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
        addPrintOption("PRINT_ACKNOWLEDGMENT", this.txtAcknowledgmentRequired);
        addPrintOption("PRINT_CERTIFICATE", this.txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS", this.txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", this.txtPrintPrivateNotes);

    }

    protected String getID() {
        return "RECEIVER";
    }

    /**
     * Collection mode: no print options are registered, the number field stays off the layout, and
     * parent stays null.
     */
    public ReceiverPrintSettingPane(Collection receiverNumbers) {
        this.receiverNumbers = receiverNumbers;
        init(false);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());


    }

    /**
     * Components are added as label/field pairs in display order; the receiver number pair comes
     * first and only when isShowReceiver is true.
     */
    private void init(boolean isShowReceiver) {
        setLayout(layout);
        lbRecieverNumber.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.ReceiverNumber"));
        lbLanguage.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.Language"));

        lbAcknowledgmentRequired.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.AcknowledgmentRequired"));
        lbCertificateRequired.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.CertificateofConformanceRequired"));


        lbPrintComments.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.PrintComments"));
        lbPrintPrivateNotes.setText(WareHouseUtil.getString("ReceiverPrintSettingPane.PrintPrivateNotes"));
        if (isShowReceiver) {
            add(lbRecieverNumber);
            add(txtRecieverNumber);

        }
        add(lbLanguage);
        add(txtLanguage);

        add(lbAcknowledgmentRequired);
        add(txtAcknowledgmentRequired);
        add(lbCertificateRequired);
        add(txtCertificateRequired);


        add(lbPrintComments);
        add(txtPrintComments);


        add(lbPrintPrivateNotes);
        add(txtPrintPrivateNotes);

    }

    /**
     * A non-empty collection gets a fixed name; otherwise the typed receiver number is used.
     */
    public String getPrintFileName() {
        if (receiverNumbers != null && !receiverNumbers.isEmpty()) {
            return "Print_Receiver_Detail_Print_Many";
        }
        return txtRecieverNumber.getText();
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        if (receiverNumbers != null && !receiverNumbers.isEmpty()) {
            data = receiverNumbers;
            return true;
        }
        if (parent.vo.getReceiverNumber().equalsIgnoreCase(txtRecieverNumber.getText())) {
            data = parent.vo;
            return true;
        }
        data = WarehouseServerActionManager.getInstance().getReceiverById(txtRecieverNumber.getText());
        if (data != null) {
            return true;
        }
        CommonUI.showMessage(this,
                             (WareHouseUtil.getString("ReceiverPrintSettingPane.Reciever") + txtRecieverNumber.getText() +
                              WareHouseUtil.getString("ReceiverPrintSettingPane.doesnotexist")));
        return false;

    }

    @Override
    public Locale getSelectedLocale() {
        return this.txtLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintDialogTitle() {
        return WareHouseUtil.getString("ReceiverPrintSettingPane.ReceiverPrint");
    }

}
