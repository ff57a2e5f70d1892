/*
 * Shows the header of a receipt order read-only: a titled grid of labelled display fields above
 * customer, ship-to and bill-to address panes. setVO copies values from a RunningAccountOrderVO
 * into these widgets. It also enables the two browse buttons only when the order has a linked
 * sales order or invoice number. Pressing a browse button switches to the main UI and opens the
 * linked sales order, RMA or AR invoice with that number.
 */
package pos.receipt.ro;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.OrderAddressPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pos.PosUtil;

public class ReceiptOrderGeneralPane extends JPanel {

	private JTextField txtReceiptNumber = new DisplayTextField();

	private JTextField txtAdate = new DisplayTextField();

	private JTextField txtSalesman = new DisplayTextField();

	private JTextField txtPayableMethod = new DisplayTextField();

	private JTextField txtTaxExemptNumber = new DisplayTextField();

	/**
	 * Filled with the order's tax rate formatted by ClientUtil.getNumberString.
	 */
	private JTextField txtTaxRate = new NumberDisplayTextField();

	/**
	 * Shows the order's return flag.
	 */
	private BooleanTextField txtCheckReturn = new BooleanTextField();


	private JTextField txtSalesOrder = new DisplayTextField();

	private JTextField txtInvoiceNumber = new DisplayTextField();

	private JTextField txtCheckNumber = new DisplayTextField();

	private JTextField txtCreditCard = new DisplayTextField();

	private JTextField txtContact = new DisplayTextField();

	private OrderAddressPane customerPane = new OrderAddressPane();

	private OrderAddressPane billToPane = new OrderAddressPane();

	private OrderAddressPane shipToPane = new OrderAddressPane();

	/**
	 * Opens the document named in txtSalesOrder; setVO sets its enabled state.
	 */
	private BrowserButton btnSO = new BrowserButton();

	/**
	 * Opens the AR invoice named in txtInvoiceNumber; setVO sets its enabled state.
	 */
	private BrowserButton btnInvoice = new BrowserButton();

	// four label/value column pairs (-2 preferred, -1 fill), three preferred rows
	private JPanel topPane = new JPanel(new TableLayoutEx(new double[] {
			TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
			TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
			TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
			TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
			new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
					TableLayoutEx.PREFERRED }, 5, 0));

	/**
	 * One row of three equal cells with a 5-pixel horizontal gap, filled in the order customer,
	 * ship-to, bill-to.
	 */
	private JPanel addrPane = new JPanel(new GridLayout(1, 3, 5, 0));

	public ReceiptOrderGeneralPane() {
		init();
	}

	/**
	 * Each linked-number field is wrapped with its browse button on the east so the text takes the
	 * remaining width. Constraints are "column,row": columns 0-1 hold receipt number, date and
	 * salesman; 2-3 hold tax rate, exemption and return; 4-5 hold sales order, invoice and payment
	 * method; 6-7 hold check, card and contact.
	 */
	private void init() {
		JPanel soPane = new JPanel(new BorderLayout());
		btnSO.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnSO_actionPerformed();
			}

		});
		soPane.add(btnSO, BorderLayout.EAST);
		soPane.add(txtSalesOrder, BorderLayout.CENTER);
		JPanel invoicePane = new JPanel(new BorderLayout());
		btnInvoice.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnInvoice_actionPerformed();
			}
		});
		invoicePane.add(btnInvoice, BorderLayout.EAST);
		invoicePane.add(txtInvoiceNumber, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		topPane.setBorder(ClientUtil.createTitleBorder(PurchasingUtil
				.getString("PurchaseOrderUIGeneralPane.GeneralInformation"),
				new Insets(0, 10, 0, 10)));
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.ReceipNumber")), "0,0");
		topPane.add(txtReceiptNumber, "1,0");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.SalesDate")), "0,1");
		topPane.add(txtAdate, "1,1");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.Salesman")), "0,2");
		topPane.add(txtSalesman, "1,2");

		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.TaxRate")), "2,0");
		topPane.add(txtTaxRate, "3,0");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.TaxExemptNumber")), "2,1");
		topPane.add(txtTaxExemptNumber, "3,1");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.CheckReturn")), "2,2");
		topPane.add(txtCheckReturn, "3,2");

		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.SONumber")), "4,0");
		topPane.add(soPane, "5,0");

		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.InvoiceNumber")), "4,1");
		topPane.add(invoicePane, "5,1");

		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.PayableMethod")), "4,2");
		topPane.add(txtPayableMethod, "5,2");

		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.CheckNumber")), "6,0");
		topPane.add(txtCheckNumber, "7,0");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.CreditCard")), "6,1");
		topPane.add(txtCreditCard, "7,1");
		topPane.add(new JLabel(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.Contact")), "6,2");
		topPane.add(txtContact, "7,2");

		customerPane.setTitle(SalesUtil
				.getString("SalesOrderUIGeneralPane.CustomerTitle"));
		billToPane.setTitle(SalesUtil
				.getString("SalesOrderUIGeneralPane.BillToTitle"));
		shipToPane.setTitle(SalesUtil
				.getString("SalesOrderUIGeneralPane.ShipToTitle"));
		// The add order sets the cell positions, so ship-to sits between customer and bill-to,
		// whatever order the titles are set in.
		addrPane.add(customerPane);
		addrPane.add(shipToPane);
		addrPane.add(billToPane);
		setLayout(new BorderLayout());
		add(topPane, BorderLayout.CENTER);
		add(addrPane, BorderLayout.SOUTH);
	}

	/**
	 * Does nothing for an empty number. Prefixes are tested in order, "S" before "RMA", and the
	 * text is not trimmed. For example, "SO100" opens a sales order and "RMA7" opens an RMA; a
	 * number with neither prefix opens nothing.
	 */
	private void btnSO_actionPerformed() {
		String orderNumber = txtSalesOrder.getText();
		if (orderNumber != null && !"".equals(orderNumber)) {
			// The switch to the main UI happens before the prefix test, so it occurs even when no
			// viewer opens.
			PosUtil.switchMainUI();
			if (orderNumber.startsWith("S")) {
				SalesOrderActionManager.showSalesOrder(this, orderNumber);
			} else if (orderNumber.startsWith("RMA")) {
				RmaActionManager.showRma(this, orderNumber);
			}
		}
	}

	/**
	 * Does nothing for an empty invoice number; otherwise it switches to the main UI and opens
	 * that AR invoice.
	 */
	private void btnInvoice_actionPerformed() {
		String arNumber = txtInvoiceNumber.getText();
		if (arNumber != null && !"".equals(arNumber)) {
			PosUtil.switchMainUI();
			ARInvoiceActionManager.showARInvoice(this, arNumber);
		}
	}

	/**
	 * vo must be non-null, since its getters are called at once; ReceiptOrderDetailUI.setVO only
	 * forwards non-null orders. Every call overwrites all fields and the three address panes.
	 */
	public void setVO(RunningAccountOrderVO vo) {
		txtReceiptNumber.setText(vo.getRunningAccountOrderNumber());
		txtAdate.setText(ClientUtil.getTimeLocalString(vo.getSalesDate(),
				false));
		txtSalesman.setText(vo.getSalesman());
		txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));

		// Tax type and duty-free number are joined with no separator; for example, "A" and "123"
		// show as "A123".
		txtTaxExemptNumber.setText(vo.getTaxType()
				+ vo.getDutyFreeNumber());
		txtCheckReturn.setValue(vo.isCheckReturn());
		txtSalesOrder.setText(vo.getSalesOrder());
		// The enable tests match the handler guards, so a button is clickable only when its field
		// holds a non-empty number.
		btnSO.setEnabled(vo.getSalesOrder() != null
				&& !vo.getSalesOrder().equals(""));
		txtInvoiceNumber.setText(vo.getInvoiceNumber());
		btnInvoice.setEnabled(vo.getInvoiceNumber() != null
				&& !vo.getInvoiceNumber().equals(""));
		// The payment method is shown through a resource lookup whose key is the prefix plus the
		// stored method value.
		txtPayableMethod.setText(CompanySettingsUtil
				.getString("PayableMethodComboBox."
						+ vo.getPayableMethod()));
		txtCheckNumber.setText(vo.getCheckNumber());
		txtCreditCard.setText(vo.getCreditCardNumber());
		txtContact.setText(vo.getContact());

		// The customer pane takes the order's address info directly. Ship-to and bill-to are each
		// resolved through CVAddressActionManager from the order's stored values.
		customerPane.setVO(vo.getCustomerAddressInfo());
		shipToPane.setVO(CVAddressActionManager
				.getCustomerVendorAddressInfoVO(vo.getShipTo()));
		billToPane.setVO(CVAddressActionManager
				.getCustomerVendorAddressInfoVO(vo.getBillTo()));

	}
}
