/*
 * Shows the header fields of an invoice as read-only fields and browser panes in three columns.
 * The first holds numbers and dates, the second shipping and sales references, and the third
 * status, language, currency, credit account and terms. init builds the layout once. setVO copies
 * each value into its field, formats the dates, currency and account, and keeps the object in vo.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.RefDocBrowserPane;
import bb.gui.swing.browserpane.SOBrowserPane;
import bb.gui.swing.browserpane.ShipperBrowserPane;

import java.awt.Color;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ARInvoiceUIGeneralPane extends JPanel
{

	JTextField txtLanguage = new LanguageTextField();

	JTextField txtCurrency = new DisplayTextField();

	TermBrowserPane txtTerms = new TermBrowserPane();

	CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();

	JTextField txtShippedBy = new DisplayTextField();

	JTextField txtContact = new DisplayTextField();

	JTextField txtInvoicedBy = new DisplayTextField();

	JTextField txtStatus = new StatusTextField();

	JTextField txtInvoiced = new DisplayTextField();

	DisplayTextField txtInvoiceNumber = new DisplayTextField();

	JTextField txtCustomerPO = new DisplayTextField();

	JTextField txtInvoiceDate = new DisplayTextField();

	DisplayTextField txtPayDate = new DisplayTextField();

	SOBrowserPane soPane = new SOBrowserPane();

	RefDocBrowserPane relatedDocPane = new RefDocBrowserPane();

	ShipperBrowserPane shipperPane = new ShipperBrowserPane();

	/**
	 * Kept from the last setVO call; nothing in this class reads it back.
	 */
	AccountsReceivableVO vo;

	/**
	 * Default constructor
	 */
	public ARInvoiceUIGeneralPane()
	{
		this.init();
	}

	/**
	 * Initializer
	 */
	private void init()
	{
		this.setBorder(ClientUtil.createGeneralTitleBorder());
		// Zero rows lets the grid grow as needed; the three column panels added at the end of init
		// fill its three columns, 10 pixels apart.
		setLayout(new GridLayout(0, 3, 10, 0));
		// In each column, labels and their fields are added in turn, label first.
		JPanel paneColumn1 = new JPanel(new TableLayout(10, 0, false));
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Invoice")), null);
		paneColumn1.add(txtInvoiceNumber, null);
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.InvoiceDate")), null);
		paneColumn1.add(txtInvoiceDate, null);
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.CustomerPO")), null);
		paneColumn1.add(txtCustomerPO, null);
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Contact")), null);
		paneColumn1.add(txtContact, null);
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.PayDate")), null);
		paneColumn1.add(txtPayDate);
		paneColumn1.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Invoiced")), null);
		paneColumn1.add(txtInvoiced, null);
		JPanel paneColumn2 = new JPanel(new TableLayout(10, 0, false));
		paneColumn2.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.ShippedBy")), null);
		paneColumn2.add(txtShippedBy, null);
		paneColumn2.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.SO")), null);
		paneColumn2.add(soPane, null);
		paneColumn2.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Shipper")), null);
		paneColumn2.add(shipperPane);
		paneColumn2.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.RelatedDoc")), null);
		paneColumn2.add(relatedDocPane, null);
		paneColumn2.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.InvoicedBy")), null);
		paneColumn2.add(txtInvoicedBy, null);
		// The third column panel, added last, holds status, language, currency, credit account and
		// terms.
		JPanel paneColumn4 = new JPanel(new TableLayout(10, 0, false));
		paneColumn4.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Status")), null);
		paneColumn4.add(txtStatus, null);
		paneColumn4.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Language")), null);
		paneColumn4.add(txtLanguage, null);
		paneColumn4.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Currency")), null);
		paneColumn4.add(txtCurrency, null);
		paneColumn4.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.CreditAccount")), null);
		paneColumn4.add(txtChartOfAccount, null);
		paneColumn4.add(new JLabel(AccountingUtil
				.getString("ARInvoiceUIGeneralPane.Terms")), null);
		paneColumn4.add(txtTerms, null);
		add(paneColumn1, null);
		add(paneColumn2, null);
		add(paneColumn4, null);
	}

	/**
	 * vo must be non-null, and its exchange and status are dereferenced, so those must be non-null
	 * too.
	 */
	public void setVO(AccountsReceivableVO vo)
	{
		this.vo = vo;
		txtContact.setText(vo.getContact());
		// Joins company unit and credit account with a dot; for example unit 10 and account 4000
		// show as 10.4000.
		txtChartOfAccount.setText(vo.getCompanyUnitId() + "."
				+ vo.getCreditAccount());

		// Joins the currency code and the formatted exchange rate with a slash; for example CAD
		// with a rate of 1.25 shows CAD/ followed by the formatted 1.25.
		txtCurrency.setText(vo.getCurrency() + "/"
				+ ClientUtil.getExchangeRateNumberString(vo.getExchange()));
		// A zero or negative rate turns the text red; compareTo treats 0 and 0.00 as equal, which
		// BigDecimal.equals would not.
		if ((vo.getExchange()).compareTo(BigDecimal.ZERO) <= 0)
		{
			txtCurrency.setForeground(Color.red);
		}
		txtCustomerPO.setText(vo.getCustomerPoNumber());
		shipperPane.setText(vo.getShipperNumber());

		txtPayDate.setText(vo.getPaydate());

		// Also passes whether the status is CANCELLED, compared without case.
		txtInvoiceNumber.setText(vo.getInvoiceNumber(), vo.getStatus().equalsIgnoreCase("CANCELLED"));
		// The invoiced time goes through the time formatter, and the invoice date through the
		// date-only formatter.
		txtInvoiced.setText(ClientUtil
				.getTimeLocalString(vo.getInvoicedDate(), false));
		txtInvoiceDate.setText(ClientUtil.getDateLocalString(vo
				.getDateInvoiced()));
		txtInvoicedBy.setText(vo.getInvoicedBy());
		txtLanguage.setText(vo.getLanguage());
		relatedDocPane.setText(vo.getReldoc());
		txtShippedBy.setText(vo.getShippedBy());
		txtStatus.setText(vo.getStatus());
		soPane.setText(vo.getSalesOrderNumber());
		txtTerms.setText(vo.getTerms());
	}
}
