/*
 * Read-only general-information panel for one credit memo. The constructor calls init, which
 * places label and field pairs into four column panels set side by side. setVO then copies an
 * AccountsReceivableVO into those fields, formatting the dates, the exchange rate and the account
 * as it goes. All fields are created along with the panel, and only the invoice number field is
 * handed out to callers, through getTxtInvoiceNumber.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.InvoiceBrowserPane;
import bb.gui.swing.browserpane.SOBrowserPane;
import bb.gui.swing.browserpane.ShipperBrowserPane;

import java.awt.Color;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CMInvoiceUIGeneralPane extends JPanel {
    /**
     * Most fields are DisplayTextField. Language, status, terms, the account and the three browser
     * panes use their own specialised components.
     */
    private JTextField txtLanguage = new LanguageTextField();
    private JTextField txtCurrency = new DisplayTextField();
    private TermBrowserPane txtTerms = new TermBrowserPane();
    private CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    private JTextField txtReceiveBy = new DisplayTextField();
    private JTextField txtContact = new DisplayTextField();
    private JTextField txtInvoicedBy = new DisplayTextField();
    private JTextField txtStatus = new StatusTextField();
    private JTextField txtSalesman = new DisplayTextField();
    private JTextField txtInvoiced = new DisplayTextField();
    private JTextField txtInvoiceNumber = new DisplayTextField();
    private JTextField txtCustomerPO = new DisplayTextField();
    private JTextField txtInvoiceDate = new DisplayTextField();
    private DisplayTextField txtPayDate = new DisplayTextField();
    private SOBrowserPane soPane = new SOBrowserPane();
    private ShipperBrowserPane shipperPane = new ShipperBrowserPane();
    private InvoiceBrowserPane invoiceBrowserPane = new InvoiceBrowserPane();

    public CMInvoiceUIGeneralPane() {
        init();
    }

    private void init() {
        // The border title and several labels reuse ARInvoiceUIGeneralPane keys, so they share the
        // receivables invoice wording.
        setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("ARInvoiceUIGeneralPane.GeneralInformation")));

        // Zero rows with four columns lets GridLayout add rows as needed. With the four panels
        // added at the end, they sit in one row with 10-pixel gaps.
        setLayout(new GridLayout(0, 4, 10, 10));

        // Each column panel takes a label and then its field, in turn, and the add order fixes the
        // order on screen.
        JPanel paneColumn1 = new JPanel(new TableLayout(10, 0));
        paneColumn1.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.CM")), null);
        paneColumn1.add(txtInvoiceNumber, null);

        paneColumn1.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.CMDate")), null);
        paneColumn1.add(txtInvoiceDate, null);

        paneColumn1.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.CustomerRTV")), null);
        paneColumn1.add(txtCustomerPO, null);

        paneColumn1.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Contact")), null);
        paneColumn1.add(txtContact, null);

        paneColumn1.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.PayDate")), null);
        paneColumn1.add(txtPayDate, null);

        JPanel paneColumn2 = new JPanel(new TableLayout(10, 0));
        paneColumn2.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.ReceivedBy")), null);
        paneColumn2.add(txtReceiveBy, null);

        paneColumn2.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.SO")), null);
        paneColumn2.add(soPane, null);

        // The RMA receiver label is backed by shipperPane, which setVO fills with the shipper
        // number.
        paneColumn2.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.RMAReceiver")), null);
        paneColumn2.add(shipperPane);

        paneColumn2.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Salesman")), null);
        paneColumn2.add(txtSalesman, null);


        // This invoice pane shows the related document (reldoc), not the credit memo's own number.
        paneColumn2.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice")));
        paneColumn2.add(invoiceBrowserPane);


        JPanel paneColumn3 = new JPanel(new TableLayout(10, 0));
        paneColumn3.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Language")), null);
        paneColumn3.add(txtLanguage, null);
        paneColumn3.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.CreditMemoTime")), null);
        paneColumn3.add(txtInvoiced, null);
        paneColumn3.add(new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.CreditMemoBy")), null);
        paneColumn3.add(txtInvoicedBy, null);
        paneColumn3.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Currency")), null);
        paneColumn3.add(txtCurrency, null);
        paneColumn3.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Terms")), null);
        paneColumn3.add(txtTerms, null);

        JPanel paneColumn4 = new JPanel(new TableLayout(10, 0));
        paneColumn4.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.Status")), null);
        paneColumn4.add(txtStatus, null);
        paneColumn4.add(new JLabel(AccountingUtil.getString("ARInvoiceUIGeneralPane.CreditAccount")), null);
        paneColumn4.add(txtChartOfAccount, null);

        add(paneColumn1, null);
        add(paneColumn2, null);
        add(paneColumn3, null);
        add(paneColumn4, null);

    }

    /**
     * vo and its exchange rate must not be null, because both are dereferenced without a check.
     */
    public void setVO(AccountsReceivableVO vo) {
        txtContact.setText(vo.getContact());

        // The account is shown as the unit and the account joined by a dot; for example, unit 10
        // and account 4100 give 10.4100.
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getCreditAccount());
        // The currency and the exchange rate are shown together: the currency value, a slash, then
        // the rate as formatted by ClientUtil.
        txtCurrency.setText(vo.getCurrency() + "/" + ClientUtil.getExchangeRateNumberString(vo.getExchange()));
        // A zero or negative exchange rate turns the currency text red.
        if (vo.getExchange().compareTo(BigDecimal.ZERO) <= 0) {
            txtCurrency.setForeground(Color.red);
        }
        txtCustomerPO.setText(vo.getCustomerPoNumber());

        shipperPane.setText(vo.getShipperNumber());

        // The pay date string goes in as it is, without the local formatting used for the dates
        // below.
        txtPayDate.setText(vo.getPaydate());

        txtInvoiceNumber.setText(vo.getInvoiceNumber());

        // invoicedDate appears as a local time string in the credit-memo-time field, while
        // dateInvoiced appears as a local date in the credit-memo date field.
        txtInvoiced.setText(ClientUtil.getTimeLocalString(vo.getInvoicedDate()));
        txtInvoiceDate.setText(ClientUtil.getDateLocalString(vo.getDateInvoiced()));
        txtInvoicedBy.setText(vo.getInvoicedBy());
        txtLanguage.setText(vo.getLanguage());
        txtSalesman.setText(vo.getSalesman());
        // The received-by field is filled from the shipped-by value.
        txtReceiveBy.setText(vo.getShippedBy());
        txtStatus.setText(vo.getStatus());
        soPane.setText(vo.getSalesOrderNumber());
        txtTerms.setText(vo.getTerms());
        invoiceBrowserPane.setText(vo.getReldoc());
    }

    /**
     * Callers get the invoice number field itself, not just its text.
     */
    public JTextField getTxtInvoiceNumber() {
        return txtInvoiceNumber;
    }

}
