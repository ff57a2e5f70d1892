/*
 * Builds the print options form for a request for quote: the RFQ number, an output language and
 * four yes/no flags. The constructor copies the number from the owning RfqUI's loaded record and
 * registers each flag with the base pane under an option key. Before printing,
 * checkInputAndGetData turns the typed number into a record and leaves it in the inherited data
 * field. It reuses the window's record when the numbers match and otherwise asks the purchasing
 * server.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RfqPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    JLabel lbRFQNumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();

    JTextField txtRFQNumber = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
    YesNoComboBox txtPrintComments = new YesNoComboBox(false);
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    RfqUI parent;

    public RfqPrintSettingPane(RfqUI parent) {
        super(true);
        this.parent = parent;
        init();
        // The parent window must already hold a record here, since its vo is read without a null
        // check.
        txtRFQNumber.setText(parent.vo.getRequestForQuoteNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
        // The key strings are the only link between each combo box and its print option, so they
        // must stay in step with the names the print side looks up.
        addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
        addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS", txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
    }

    protected String getID() {
        return "RFQ";
    }

    private void init() {
        setLayout(layout);
        lbRFQNumber.setText(PurchasingUtil.getString("RfqPrintSettingPane.RFQNumber"));
        lbLanguage.setText(PurchasingUtil.getString("RfqPrintSettingPane.Language"));
        lbAcknowledgmentRequired.setText(PurchasingUtil.getString("RfqPrintSettingPane.AcknowledgmentRequired"));
        lbCertificateRequired.setText(PurchasingUtil.getString("RfqPrintSettingPane.CertificateofConformanceRequired"));
        lbPrintComments.setText(PurchasingUtil.getString("RfqPrintSettingPane.PrintComments"));
        lbPrintPrivateNotes.setText(PurchasingUtil.getString("RfqPrintSettingPane.PrintPrivateNotes"));

        // Components are added as label, field pairs, and that order fixes where each one is
        // placed by the TableLayout.
        add(lbRFQNumber);
        add(txtRFQNumber);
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
     * The printed file is named after the number as typed, which may differ from the record's
     * number in letter case.
     */
    public String getPrintFileName() {
        return txtRFQNumber.getText();
    }

    public boolean checkInputAndGetData() throws Exception {
        // Fields are trimmed first so both the comparison and the server lookup see the bare
        // number; for example, " RFQ001 " then matches "RFQ001".
        ClientUtil.trimWindowTextFields(this);

        // The match ignores case, so "rfq001" reuses the shown record without a server call.
        if ((parent.vo.getRequestForQuoteNumber()).equalsIgnoreCase(txtRFQNumber.getText())) {
            data = parent.vo;
            return true;
        }

        // Any other number is looked up on the purchasing server. A null result means no such RFQ,
        // so the user is told and false stops the print.
        data = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(txtRFQNumber.getText());
        if (data != null) {
        	return true;
        } else {
        	CommonUI.showMessage(this,
                    PurchasingUtil.getString("RfqPrintSettingPane.RFQdoesnotexist", txtRFQNumber.getText()));
            return false;
        }
    }

    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#getSelectedLocale()
     */
    public Locale getSelectedLocale() {
        // The combo box starts at the client's locale, set in the constructor, until the user
        // picks another language.
        return txtLanguage.getSelectedLocale();
    }

    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#getPrintDialogTitle()
     */
    public String getPrintDialogTitle() {
       return PurchasingUtil.getString("RfqPrintSettingPane.RequestForQuotePrint");
    }
}
