/*
 * Print-settings dialog pane for customer statements: lays out localized labels beside yes/no and
 * option combo boxes, and registers most of them under fixed option keys with the PrintSettingPane
 * base. The constructor calls init before registerOptions and then selects the client's locale in
 * the language box, so every control is built and laid out before it is registered. The fixed file
 * name, the dialog title and the chosen locale are exposed to the printing code through the
 * overridden getters.
 */
package pos.report;

import bb.gui.ClientContext;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.PrintMFGComboBox;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PosStatementPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    JLabel lbLanguage = new JLabel();
    JLabel lbAccountingInfo = new JLabel();
    JLabel lbPrintMFG = new JLabel();
    JCheckBox txtPrintMPN = new JCheckBox("", false);
    JLabel lbPrintIncotermDescription = new JLabel();
    JLabel lbOverall = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();
    JLabel lbPrintCloseItem = new JLabel();

    JTextField txtInvoiceNumber = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    /**
     * The MFG combo box is given the MPN checkbox at construction, so the two controls are linked
     * from the start.
     */
    PrintMFGComboBox txtPrintMFG = new PrintMFGComboBox(false, txtPrintMPN);
    /**
     * The panel with zero gaps lets the MFG label and the "and MPN" checkbox share one cell of the
     * table layout, left-aligned.
     */
    JPanel mfgPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    YesNoComboBox txtAccountingInfo = new YesNoComboBox(false);
    YesNoComboBox txtPrintIncotermDescription = new YesNoComboBox(false);
    PrintOverallComboBox txtOverall = new PrintOverallComboBox();
    YesNoComboBox txtPrintMargin = new YesNoComboBox(false);
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(true);
    YesNoComboBox txtPrintComments = new YesNoComboBox(true);
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    YesNoComboBox txtPrintCloseItem = new YesNoComboBox(true);
    YesNoComboBox txtPrintTerms = new YesNoComboBox(true);
    /**
     * Stays null: the constructor assigns the field to itself and nothing else sets it.
     */
    Collection arInvoiceNumbers = null;

    public PosStatementPrintSettingPane() {
        super(false);
        this.arInvoiceNumbers = arInvoiceNumbers;
        init();
        registerOptions();
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    /**
     * Registers eleven controls under string keys; the language box and the print-margin box are
     * not among them, and the language is read through getSelectedLocale instead.
     */
    private void registerOptions() {
        addPrintOption("PRINT_ACCOUNTINGINFO", txtAccountingInfo);
        addPrintOption("PRINT_MPN", txtPrintMPN);
        addPrintOption("PRINT_MFG", txtPrintMFG);
        addPrintOption("PRINT_INCOTERMDESCRIPTION", txtPrintIncotermDescription);
        addPrintOption("PRINT_OVERALL", txtOverall);
        addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
        addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS", txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
        addPrintOption("PRINT_CLOSEITEM", txtPrintCloseItem);
        addPrintOption("PRINT_TERMS", txtPrintTerms);
    }

    /**
     * Label text comes from the accounting and purchasing resource bundles, and several keys are
     * shared with the credit-memo and AP print panes.
     */
    private void init() {
        setLayout(layout);
        this.lbLanguage.setText(AccountingUtil
                .getString("CMPrintSettingPane.Language"));
        this.lbPrintMFG.setText(PurchasingUtil
                .getString("PurchaseOrderPrintSettingPane.PrintMFR"));
        this.txtPrintMPN.setText(PurchasingUtil
                .getString("PurchaseOrderPrintSettingPane.AndMPN"));
        this.lbAccountingInfo.setText(AccountingUtil
                .getString("CMPrintSettingPane.AccountingInformation"));
        this.lbPrintIncotermDescription.setText(AccountingUtil
                .getString("APPrintSettingPane.PrintIncotermDescription"));
        this.lbOverall.setText(AccountingUtil
                .getString("APPrintSettingPane.OverallLineitemDISCOUNTS"));
        this.lbAcknowledgmentRequired.setText(AccountingUtil
                .getString("CMPrintSettingPane.AcknowledgmentRequired"));
        this.lbCertificateRequired.setText(AccountingUtil
                .getString("APPrintSettingPane.CertificateofConformanceRequired"));
        this.lbPrintComments.setText(AccountingUtil
                .getString("CMPrintSettingPane.PrintComments"));
        this.lbPrintPrivateNotes.setText(AccountingUtil
                .getString("CMPrintSettingPane.PrintPrivateNotes"));
        this.lbPrintCloseItem.setText(AccountingUtil
                .getString("CMPrintSettingPane.PrintClosedItems"));

        // Components are added in label-then-control pairs, so the order of these add calls
        // decides which label sits beside which control in the TableLayout.
        this.add(this.lbLanguage);
        this.add(this.txtLanguage);
        this.add(this.lbAccountingInfo);
        this.add(this.txtAccountingInfo);
        // The MFG row's left cell is mfgPane, holding both the label and the MPN checkbox, and its
        // right cell is the MFG combo box.
        this.add(this.mfgPane);
        this.mfgPane.add(this.lbPrintMFG);
        this.mfgPane.add(this.txtPrintMPN);
        this.add(this.txtPrintMFG);
        this.add(this.lbPrintIncotermDescription);
        this.add(this.txtPrintIncotermDescription);
        this.add(this.lbOverall);
        this.add(this.txtOverall);
        // The print-margin label is created inline and not kept in a field.
        this.add(new JLabel(AccountingUtil
                .getString("CMPrintSettingPane.PrintMargin")));
        this.add(this.txtPrintMargin);
        this.add(this.lbAcknowledgmentRequired);
        this.add(this.txtAcknowledgmentRequired);
        this.add(this.lbCertificateRequired);
        this.add(this.txtCertificateRequired);
        this.add(this.lbPrintComments);
        this.add(this.txtPrintComments);
        this.add(this.lbPrintPrivateNotes);
        this.add(this.txtPrintPrivateNotes);
        this.add(this.lbPrintCloseItem);
        this.add(this.txtPrintCloseItem);
        JLabel lbPrintTerm = new JLabel();
        lbPrintTerm.setText(AccountingUtil
                .getString("CMPrintSettingPane.PrintTerms"));
        this.add(lbPrintTerm);
        this.add(this.txtPrintTerms);
    }

    /**
     * Returns true without checking anything, so every combination of settings is accepted.
     */
    public boolean checkInputAndGetData() throws Exception {

        return true;
    }

    public String getPrintDialogTitle() {
        return AccountingUtil
                .getString("PosStatementPrintSettingPane.CustmerStatementPrint");
    }

    public String getPrintFileName() {
        // Fixed base name used for every statement file, whatever the customer or date.
        return "customer_statement";
    }

    /**
     * Reads the locale from the language box, which the constructor sets to the client's locale.
     */
    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }
}
