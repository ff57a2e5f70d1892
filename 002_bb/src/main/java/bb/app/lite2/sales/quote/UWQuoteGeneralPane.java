/*
 * Edits the general header fields of one QuoteVO as an UpdateStep panel: salesman, ship via,
 * credit account with its company unit, contact, language, currency and terms. The constructor
 * lays out two label and field columns through init, then loads the quote's values into the
 * fields. beforeLeave trims the text fields and writes every field back into the same quote
 * object. With a null quote the fields keep their defaults and nothing is written.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWQuoteGeneralPane extends JPanel implements UpdateStep {
    private BorderLayout layout = new BorderLayout();
    private JPanel mianPane = new JPanel();
    private BorderLayout leftPaneLayout = new BorderLayout();
    private JLabel salesmanLabel = new JLabel();
    private JTextField txtSalesman = new JTextField();
    private JTextField txtShipVia = new JTextField();
    private JLabel shipViaLabel = new JLabel();
    private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    private JLabel lbChartofAccount = new JLabel();
    /**
     * Quote read in the constructor and updated in beforeLeave; when null nothing is loaded or
     * saved.
     */
    private QuoteVO vo = null;
    private JLabel contactLabel = new JLabel();
    private JTextField txtContact = new JTextField();
    private LanguageComboBox txtLanguage = new LanguageComboBox();
    private JLabel languageLabel = new JLabel();
    private JLabel currencyLabel = new JLabel();
    private CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
    private TermsBrowsePane txtTerms = new TermsBrowsePane();
    private JLabel termsLabel = new JLabel();
    private GridLayout panelLayout = new GridLayout(1, 2);
    /**
     * One TableLayout instance is shared by the left and right columns.
     */
    private TableLayout columnLayout = new TableLayout(10, 1);
    private JPanel panel1 = new JPanel();
    private JPanel leftPane = new JPanel();
    private JPanel rightPane = new JPanel();

    /**
     * constructor method
     * 
     * @param vo
     *            QuoteVO
     */
    public UWQuoteGeneralPane(QuoteVO vo) {
        try {
            // The layout is built before any values are set; an exception is only printed, which
            // can leave the panel partly filled.
            init();
            this.vo = vo;
            if (vo != null) {
                txtContact.setText(vo.getContact());
                // The account and its company unit are loaded through separate setters, and
                // beforeLeave reads them back through getText and getCompanyUnitID.
                txtChartOfAccount.setChartOfAccount(vo.getCreditAccount());
                txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
                txtCurrency.setSelectedItem(vo.getCurrency());
                txtLanguage.setSelectedItem(vo.getLanguage());
                // Besides selecting the language, the whole quote is handed to the language box.
                txtLanguage.setValueObject(vo);
                txtSalesman.setText(vo.getSalesman());
                txtShipVia.setText(vo.getShipVia());
                txtTerms.setText(vo.getTerms());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        this.panel1.setLayout(panelLayout);
        panelLayout.setHgap(10);
        this.leftPane.setLayout(columnLayout);
        this.rightPane.setLayout(columnLayout);
        this.setLayout(layout);
        mianPane.setLayout(leftPaneLayout);

        salesmanLabel
                .setText(SalesUtil.getString("UWQuoteGeneralPane.Salesman"));
        shipViaLabel
                .setText(SalesUtil.getString("UWQuoteGeneralPane.ShipVia"));
        lbChartofAccount.setText(SalesUtil
                .getString("UWQuoteGeneralPane.CreditAccount"));
        contactLabel.setText(SalesUtil.getString("UWQuoteGeneralPane.Contact"));
        languageLabel.setText(SalesUtil
                .getString("UWQuoteGeneralPane.Language"));
        currencyLabel.setText(SalesUtil
                .getString("UWQuoteGeneralPane.Currency"));
        termsLabel.setText(SalesUtil.getString("UWQuoteGeneralPane.Terms"));

        this.add(mianPane, BorderLayout.CENTER);
        mianPane.add(panel1, BorderLayout.CENTER);
        panel1.add(leftPane);
        panel1.add(rightPane);
        // Labels and fields are added in alternating pairs, so each label sits directly above or
        // beside its own field in the column layout.
        leftPane.add(salesmanLabel, null);
        leftPane.add(txtSalesman, null);
        leftPane.add(shipViaLabel, null);
        leftPane.add(txtShipVia, null);
        leftPane.add(lbChartofAccount, null);
        leftPane.add(txtChartOfAccount, null);
        leftPane.add(contactLabel, null);
        leftPane.add(txtContact, null);
        rightPane.add(languageLabel, null);
        rightPane.add(txtLanguage, null);
        rightPane.add(currencyLabel, null);
        rightPane.add(txtCurrency, null);
        rightPane.add(termsLabel, null);
        rightPane.add(txtTerms, null);
    }

    public void afterActive() {
    }

    public boolean beforeCancel() {
        // Cancelling goes ahead only when the user answers OK to the warning.
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.OK_OPTION;
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        return SalesUtil.getString(
                "UWQuoteGeneralPane.ReturnTextMessage", vo.getQuoteNumber());
    }

    public String getTitle() {
        return SalesUtil.getString("UWQuoteGeneralPane.ReturnText");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        // Trimming runs before the fields are read, so the stored texts have no leading or
        // trailing whitespace.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            vo.setSalesman(txtSalesman.getText());
            vo.setShipVia(txtShipVia.getText());
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setCreditAccount(txtChartOfAccount.getText());
            vo.setContact(txtContact.getText());
            // The quote stores the selected language's code, not the item shown in the box.
            vo.setLanguage(txtLanguage.getSelectedLanguageCode());
            // The currency is stored as the string form of whatever item is selected.
            vo.setCurrency(txtCurrency.getSelectedItem().toString());
            vo.setTerms(txtTerms.getText());
        }
        return true;
    }
}
