/*
 * Builds the settings form shown before a quote is printed: a quote number, an output language and
 * a set of choice and yes/no options, each added as a label followed by its control. The
 * constructor lays out the widgets, prefills the number from the parent detail screen's value
 * object and the language from the client locale, then registers the option controls with the base
 * class under string keys. Before printing, checkInputAndGetData looks the quote up on the server
 * by the typed number and keeps the result in the inherited data field. The file name and locale
 * getters read the current field contents at call time.
 */
package bb.app.lite2.sales.quote;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class QuotePrintSettingPane extends PrintSettingPane
{
    TableLayout layout = new TableLayout();
    JLabel lbQuoteNumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    JLabel lbPrintWeight = new JLabel();
    JLabel lbOverall = new JLabel();
    JLabel lbPrintCompletedItems = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();
    JTextField txtQuoteNumber = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    YesNoComboBox txtPrintWeight = new YesNoComboBox(false);
    PrintOverallComboBox txtOverall = new PrintOverallComboBox();
    PrintCompletedItemsComboBox txtPrintCompletedItems = new PrintCompletedItemsComboBox();
    YesNoComboBox txtPrintMargin = new YesNoComboBox(false);
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
    YesNoComboBox txtPrintComments = new YesNoComboBox();
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    /**
     * Detail screen this pane was opened from; only its value object is read, once, in the
     * constructor to prefill the quote number.
     */
    QuoteDetailUI parent;

    public QuotePrintSettingPane(QuoteDetailUI parent)
    {
        super(true);
        this.parent = parent;
        init();
        // Widgets are built first and then prefilled, so the form opens with the current quote's
        // number and the client's locale as defaults that the user can change.
        txtQuoteNumber.setText(parent.getVo().getQuoteNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());


        // Each key ties a control to an option held by the base class; the quote number and
        // language are not registered here and are read through getPrintFileName,
        // checkInputAndGetData and getSelectedLocale instead.
        addPrintOption("PRINT_WEIGHT", txtPrintWeight);
        addPrintOption("PRINT_OVERALL", txtOverall);
        addPrintOption("PRINT_COMPLETEDITEMS",txtPrintCompletedItems);
        addPrintOption("PRINT_ACKNOWLEDGMENT",txtAcknowledgmentRequired);
        addPrintOption("PRINT_CERTIFICATE",txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS",txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES",txtPrintPrivateNotes);

    }

    /**
     * Identifier this pane reports to the base print-settings class.
     */
    protected String getID()
    {
        return "QUOTE";
    }

    private void init()
    {
        setLayout(this.layout);

        lbQuoteNumber.setText(SalesUtil.getString("QuotePrintSettingPane.QuoteNumber"));
        lbLanguage.setText(SalesUtil.getString("QuotePrintSettingPane.Language"));
        lbPrintWeight.setText(SalesUtil.getString("QuotePrintSettingPane.PrintWeightforEachItem"));
        lbOverall.setText(SalesUtil.getString("QuotePrintSettingPane.OverallLineitemDISCOUNTS"));
        lbPrintCompletedItems.setText(SalesUtil.getString("QuotePrintSettingPane.PrintCompletedItems"));
        lbAcknowledgmentRequired.setText(SalesUtil.getString("QuotePrintSettingPane.AcknowledgmentRequired"));
        lbCertificateRequired.setText(SalesUtil.getString("QuotePrintSettingPane.CertificateofConformanceRequired"));
        lbPrintComments.setText(SalesUtil.getString("QuotePrintSettingPane.PrintComments"));
        lbPrintPrivateNotes.setText(SalesUtil.getString("QuotePrintSettingPane.PrintPrivateNotes"));

        // Labels and controls are added alternately, one pair per option, so a new option needs
        // both its label and its control added together.
        this.add(lbQuoteNumber);
        this.add(txtQuoteNumber);
        this.add(lbLanguage);
        this.add(txtLanguage);
        this.add(lbPrintWeight);
        this.add(txtPrintWeight);
        this.add(lbOverall);
        this.add(txtOverall);
        this.add(lbPrintCompletedItems);
        this.add(txtPrintCompletedItems);
        this.add(lbAcknowledgmentRequired);
        this.add(txtAcknowledgmentRequired);
        this.add(lbCertificateRequired);
        this.add(txtCertificateRequired);
        this.add(lbPrintComments);
        this.add(txtPrintComments);
        this.add(lbPrintPrivateNotes);
        this.add(txtPrintPrivateNotes);

        //The margin option is guarded by the inventory cost view permission
        PermissionPanel marginPrintPane =
            new PermissionPanel("VIEW_INVENTORY_COST", txtPrintMargin);
        // Only the margin combo box is wrapped in the permission panel; its label is added
        // directly.
        this.add(new JLabel(SalesUtil.getString("QuotePrintSettingPane.PrintMargin")));
        this.add(marginPrintPane);
    }

    /**
     * Trims the window's text fields first so spaces around the typed number do not make the
     * lookup miss; a null answer from the server means no such quote, which shows a message with
     * the typed number and returns false, while a server exception propagates to the caller.
     */
    public boolean checkInputAndGetData() throws Exception
    {
        ClientUtil.trimWindowTextFields(this);

//check that the quote exists
        this.data =
            SalesServerActionManager.getInstance().getQuoteById(txtQuoteNumber.getText());
        if (this.data != null)
        {
            return true;
        } else
        {
            CommonUI.showMessage(this, SalesUtil.getString("QuotePrintSettingPane.Qutodoesnotexist",txtQuoteNumber.getText()));
            return false;
        }
    }

    /**
     * The print file is named after the quote number as typed, read at call time, so an edit after
     * the dialog opened changes the name.
     */
    public String getPrintFileName()
    {
        return txtQuoteNumber.getText();
    }

    public Locale getSelectedLocale()
    {
        return txtLanguage.getSelectedLocale();
    }


    public String getPrintDialogTitle()
    {
        return SalesUtil.getString("QuotePrintSettingPane.QuotePrint");
    }
}
