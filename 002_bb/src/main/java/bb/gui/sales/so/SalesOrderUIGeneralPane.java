/*
 * Builds the general tab of a sales order screen: a header grid of labelled fields, the customer,
 * bill-to and ship-to address panes in one row, an order table below, and a strip of creation and
 * change details at the bottom. The constructor runs init, which first loads the accounting
 * settings and the sales tax accounts from the server and then lays out every component. Those
 * settings and a company approval setting decide whether the hold, tax account and freight account
 * rows appear. The incoterm button opens the incoterm named in its field, and the prepayment pane
 * picks its button action from its text when the listeners are registered.
 */
package bb.gui.sales.so;

import bb.common.AccountingSettingsVO;
import bb.common.TaxAccountVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.OrderAddressPane;
import bb.gui.base.TermBrowserPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.man.ManufacturingUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.incoterm.IncotermActionManager;
import bb.gui.sales.salescode.SalesCodeBrowserPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ChageOrderDisplayPane;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.CommentNotePaneForCi;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.topo.OrderNumberTopoBrowsePane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SalesOrderUIGeneralPane extends JPanel {

	OrderAddressPane customerPane = new OrderAddressPane();

	OrderAddressPane billToPane = new OrderAddressPane();

	OrderAddressPane shipToPane = new OrderAddressPane();

	/**
	 * Holds the three address panes side by side through centerPaneLayout.
	 */
	JPanel centerPane = new JPanel();

	GridLayout centerPaneLayout = new GridLayout();

	SalesOrderUITablePane lowerPane = new SalesOrderUITablePane();

	/**
	 * Stacks the header grid above the address row; init places it at the top of this panel.
	 */
	JPanel threePane = new JPanel();

	CommentNotePane commentsPane = new CommentNotePane("SalesOrderBP.xml", true);

	CommentNotePaneForCi commentspaneCI = new CommentNotePaneForCi("CustomerInstruction.xml",
			true);

	JTextField txtContact = new DisplayTextField();

	JTextField txtCustomerPO = new DisplayTextField();

	JLabel lbIncotermPlacePort = new JLabel();

	JTextField txtReviewedBy = new DisplayTextField();

	JButton btnIncoterm = new BrowserButton();

	JTextField txtIncoterm = new DisplayTextField();

	JTextField txtSalesOrderDate = new DisplayTextField();

	JLabel lbSalesman = new JLabel();

	JLabel lbSODate = new JLabel();

	TermBrowserPane txtTerms = new TermBrowserPane();

	JLabel lbCreditAccount = new JLabel();

	JTextField txtRequester = new DisplayTextField();

	JLabel lbCO = new JLabel();

	JTextField txtSaleman = new DisplayTextField();

	SalesCodeBrowserPane txtSalesCode = new SalesCodeBrowserPane();

	JLabel lbLanguage = new JLabel();

	JLabel lbCurrency = new JLabel();

	JLabel lbCarrier = new JLabel();

	JLabel lbRefSO = new JLabel();

	JTextField txtCarrierAccount = new DisplayTextField();

	StatusPane txtStatus = new StatusPane();

	JPanel incotermPane = new JPanel();

	JLabel lbStatus = new JLabel();

	/**
	 * The hold label and field are placed only when the company uses changed approval; otherwise
	 * neither is added.
	 */
	JLabel lbHold = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Hold"));

	BooleanTextField txtHold = new BooleanTextField();

	JLabel lbTerms = new JLabel();

	JLabel lbCustomerPO = new JLabel();

	JLabel lbProject = new JLabel();

	LanguageTextField txtLanguage = new LanguageTextField();

	JTextField txtProject = new DisplayTextField();

	JLabel lbSO = new JLabel();

	ChageOrderDisplayPane txtChangeOrder = new ChageOrderDisplayPane();

	JTextField txtReviewDate = new DisplayTextField();

	JPanel topPane = new JPanel();

	JLabel lbRequester = new JLabel();

	JLabel lbIncoterm = new JLabel();

	JTextField txtCarrier = new DisplayTextField();

	JLabel lbContact = new JLabel();

	JLabel lbReviewDate = new JLabel();

	JTextField txtCurrency = new DisplayTextField();

	JTextField txtIncotermPlacePort = new DisplayTextField();

	JLabel lbReviewedBy = new JLabel();

	CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();

	OrderNumberTopoBrowsePane txtSONumber = new OrderNumberTopoBrowsePane();

	JLabel lbCarrierAccount = new JLabel();

	JTextField txtRefSO = new DisplayTextField();

	JLabel lbRelateDoc = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.RelateDoc") + ":");

	JTextField txtRelateDoc = new DisplayTextField();

	JLabel lbPrepay = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Prepay"));

	JTextField txtPrepay = new DisplayTextField();

	JLabel lbArp = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.ARP"));

	JLabel lbArPrepayApply = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.ARPrepayApply"));

	JTextField txtArPrepayApply = new DisplayTextField();

	DisplayTextField txtLastChanged = new DisplayTextField();

	DisplayTextField txtLastChangedBy = new DisplayTextField();

	DisplayTextField txtCreateDate = new DisplayTextField();

	DisplayTextField txtOrigin = new DisplayTextField();

	/**
	 * Both label texts for the tax and freight account rows come from purchase order resource
	 * keys.
	 */
	JLabel lbaccountTax = new JLabel(
			PurchasingUtil.getString("UWPurchaseOrderGeneralPane.lbAccountTax"));

	JTextField txtAccountTax = new DisplayTextField();

	JLabel lbaccountFreight = new JLabel(
			PurchasingUtil.getString("UWPurchaseOrderGeneralPane.lbAccountFreight"));

	JTextField txtAccountFreight = new DisplayTextField();

	/**
	 * Placeholder shown by makePrepay when it has no prepayment. addActionListener also compares
	 * against it to tell an empty pane from a filled one.
	 */
	private String MAKE_ARP = SalesUtil.getString("SalesOrderUIGeneralPane.MakeARP");

	/**
	 * Starts as an empty settings object and is replaced in init; if the server call fails this
	 * default drives the optional rows.
	 */
	AccountingSettingsVO asVo = new AccountingSettingsVO();

	/**
	 * Browser for the receivable prepayment, placed in header row 5 beside lbArp.
	 */
	BrowserPane makePrepay = new BrowserPane(true) {
		// Ignores the tooltip passed in and always uses the fixed text key. A null or empty value
		// is replaced by MAKE_ARP in red, so the pane never shows blank.
		public void setText(String textFieldtext, String addTooltipText) {
			super.setText(textFieldtext, SalesUtil.getString("SalesOrderUIGeneralPane.whensoopen"));
			if (textFieldtext == null || "".equals(textFieldtext)) {
				this.getTextField().setForeground(Color.RED);
				this.getTextField().setText(MAKE_ARP);
			}
		}

		// Without a prepayment the button creates a new one, if allowed; otherwise it browses
		public void addActionListener(ActionListener browserAction, ActionListener addAction) {
			// The choice is made once, from the text at the moment of registration. The text must
			// therefore be set before this is called, and later text changes do not swap the
			// listener.
			if ((MAKE_ARP.equals(this.getText()) || "".equals(this.getText())) && this.isMakeNew())
				this.getButton().addActionListener(addAction);
			else
				this.getButton().addActionListener(browserAction);
		}
	};

	/**
	 * init builds and lays out every component before setupWindow is applied to the panel.
	 */
	public SalesOrderUIGeneralPane() {
		init();
		ClientUtil.setupWindow(this);
	}

	/**
	 * Server data is fetched first because the optional tax and freight rows below depend on it.
	 */
	private void init() {
		// Starts as an empty set so that, if the server call fails, the tax account check below
		// sees no accounts rather than a null collection.
		Collection pcol = new HashSet();
		try {
			asVo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			// Asks for sales tax accounts from 0 to Integer.MAX_VALUE, so all of them are
			// requested in one call.
			pcol = CompanySettingServerActionManager.getInstance().findAllSalesTaxAccount(0,
					Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			// A failure is only printed and layout continues. asVo then keeps its default and pcol
			// stays empty, which hides the tax account row.
			e.printStackTrace();
		}
		this.setLayout(new BorderLayout());
		centerPane.setLayout(centerPaneLayout);
		// GridLayout gives each of the three cells the same size, so the customer, bill-to and
		// ship-to panes share the width equally.
		centerPaneLayout.setColumns(3);
		centerPaneLayout.setRows(1);
		centerPaneLayout.setVgap(0);
		threePane.setLayout(new BorderLayout());
		lbIncotermPlacePort.setText(SalesUtil.getString("SalesOrderUIGeneralPane.IncotermPlacePort"));
		// Delegates to btnIncoterm_actionPerformed.
		btnIncoterm.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnIncoterm_actionPerformed(e);
			}

		});
		lbSalesman.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Salesman"));
		lbSODate.setText(SalesUtil.getString("SalesOrderUIGeneralPane.SODate"));
		lbCreditAccount.setText(SalesUtil.getString("SalesOrderUIGeneralPane.CreditAccount"));
		lbCO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.CO"));
		lbLanguage.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Language"));
		lbCurrency.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Currency"));
		lbCarrier.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Carrier"));
		lbRefSO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.RefSO"));
		incotermPane.setLayout(new BorderLayout());
		lbStatus.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Status"));
		lbTerms.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Terms"));
		lbCustomerPO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerPO"));
		lbProject.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Project"));
		lbSO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.SalesOrder"));
		topPane.setBorder(ClientUtil.createTitleBorder(SalesUtil
				.getString("SalesOrderUIGeneralPane.GeneralInformation"), new Insets(0, 10, 0, 10)));
		// Eight columns alternate a preferred-width label with a filling field, giving four
		// label/field column pairs, over seven rows. Constraint strings below are "column,row".
		topPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
				TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,
				TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] {
				TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
				TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
				TableLayoutEx.PREFERRED }, 5, 0));
		lbRequester.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Requester"));
		lbIncoterm.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Incoterm"));
		lbContact.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Contact"));
		lbReviewDate.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewDate"));
		lbReviewedBy.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewedBy"));
		lbCarrierAccount.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Carrier_Account"));
		centerPane.add(customerPane, null);
		centerPane.add(billToPane, null);
		centerPane.add(shipToPane, null);
		threePane.add(centerPane, BorderLayout.CENTER);
		threePane.add(topPane, BorderLayout.NORTH);
		// First pair (columns 0 and 1) holds order number, date, reference order, change order and
		// the prepayment rows 0 to 6.
		topPane.add(lbSO, "0,0");
		topPane.add(txtSONumber, "1,0");
		topPane.add(lbSODate, "0,1");
		topPane.add(txtSalesOrderDate, "1,1");
		topPane.add(lbRefSO, "0,2");
		topPane.add(txtRefSO, "1,2");
		topPane.add(lbCO, "0,3");
		topPane.add(txtChangeOrder, "1,3");
		topPane.add(lbPrepay, "0,4");
		topPane.add(txtPrepay, "1,4");
		topPane.add(lbArp, "0,5");
		topPane.add(makePrepay, "1,5");
		topPane.add(lbArPrepayApply, "0,6");
		topPane.add(txtArPrepayApply, "1,6");
		topPane.add(lbProject, "2,0");
		topPane.add(txtProject, "3,0");
		topPane.add(lbIncoterm, "2,1");
		incotermPane.add(txtIncoterm, BorderLayout.CENTER);
		incotermPane.add(btnIncoterm, BorderLayout.EAST);
		topPane.add(incotermPane, "3,1");
		topPane.add(lbIncotermPlacePort, "2,2");
		topPane.add(txtIncotermPlacePort, "3,2");
		topPane.add(lbCarrier, "2,3");
		topPane.add(txtCarrier, "3,3");
		topPane.add(lbCarrierAccount, "2,4");
		topPane.add(txtCarrierAccount, "3,4");
		topPane.add(lbRelateDoc, "2,5");
		topPane.add(txtRelateDoc, "3,5");
		topPane.add(lbCustomerPO, "4,0");
		topPane.add(txtCustomerPO, "5,0");
		topPane.add(lbSalesman, "4,1");
		topPane.add(txtSaleman, "5,1");
		topPane.add(new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.SalesCode")), "4,2");
		topPane.add(txtSalesCode, "5,2");
		topPane.add(lbRequester, "4,3");
		topPane.add(txtRequester, "5,3");
		topPane.add(lbReviewedBy, "4,4");
		topPane.add(txtReviewedBy, "5,4");
		topPane.add(lbReviewDate, "4,5");
		topPane.add(txtReviewDate, "5,5");

		// Row index for the fourth pair (columns 6 and 7), so that its rows move up when the hold
		// row is left out.
		int i = 0;

		topPane.add(lbStatus, "6," + i);
		topPane.add(txtStatus, "7," + i);
		// With changed approval on, hold takes row 1 and contact ends on row 6. Without it, every
		// later row moves up by one and contact ends on row 5.
		if (CompanySettingsUtil.isUseChangedApproval(this)) {
			i++;
			topPane.add(lbHold, "6," + i);
			topPane.add(txtHold, "7," + i);
		}
		i++;
		topPane.add(lbLanguage, "6," + i);
		topPane.add(txtLanguage, "7," + i);
		i++;
		topPane.add(lbCurrency, "6," + i);
		topPane.add(txtCurrency, "7," + i);
		i++;
		topPane.add(lbCreditAccount, "6," + i);
		topPane.add(txtChartOfAccount, "7," + i);
		i++;
		topPane.add(lbTerms, "6," + i);
		topPane.add(txtTerms, "7," + i);
		i++;
		topPane.add(lbContact, "6," + i);
		topPane.add(txtContact, "7," + i);

		// Only the first tax account is read. With an empty collection this default object stays
		// in place.
		TaxAccountVO taxAccountVO = new TaxAccountVO();
		Iterator iterator = pcol.iterator();
		if (iterator != null && iterator.hasNext())
			taxAccountVO = (TaxAccountVO) iterator.next();
		// All four must hold: STANDARD valuation, PoVAT "YES" in any case, exactly one sales tax
		// account, and a rate equal to zero. compareTo ignores scale, so 0.00 counts as zero. When
		// the collection is empty, the size test fails first and the default object's rate is
		// never read.
		if ("STANDARD".equals(asVo.getInventoryValuation()) && "YES".equalsIgnoreCase(asVo.getPoVAT())
				&& pcol != null && pcol.size() == 1
				&& BigDecimal.ZERO.compareTo(taxAccountVO.getSalesTaxRate()) == 0) {
			topPane.add(lbaccountTax, "2,6");
			topPane.add(txtAccountTax, "3,6");
		}
		// The freight account row depends only on STANDARD valuation. Calling equals on the
		// literal means a null valuation simply fails the check.
		if ("STANDARD".equals(asVo.getInventoryValuation())) {
			topPane.add(lbaccountFreight, "4,6");
			topPane.add(txtAccountFreight, "5,6");
		}

		// The order table takes the centre of this BorderLayout and so gets all space left over by
		// the header above and the change strip below.
		this.add(lowerPane, BorderLayout.CENTER);
		this.add(threePane, BorderLayout.NORTH);

		customerPane.setTitle(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerTitle"));
		billToPane.setTitle(SalesUtil.getString("SalesOrderUIGeneralPane.BillToTitle"));
		shipToPane.setTitle(SalesUtil.getString("SalesOrderUIGeneralPane.ShipToTitle"));

		// One row of eight preferred-width columns holds four label/value pairs: creation date,
		// origin, last changed and last changed by.
		JPanel lastChangedPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED,
				TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
				TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
				TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED }, 10, 10));
		this.add(lastChangedPane, BorderLayout.SOUTH);
		lastChangedPane.add(new JLabel(ManufacturingUtil.getString("ToolUI.CreateDate")), "0,0");
		lastChangedPane.add(txtCreateDate, "1,0");
		lastChangedPane.add(new JLabel(ManufacturingUtil.getString("ToolUI.Origin")), "2,0");
		lastChangedPane.add(txtOrigin, "3,0");
		lastChangedPane.add(new JLabel(ManufacturingUtil.getString("ToolUI.Lastchanged")), "4,0");
		lastChangedPane.add(txtLastChanged, "5,0");
		lastChangedPane.add(new JLabel(ManufacturingUtil.getString("ToolUI.By")), "6,0");
		lastChangedPane.add(txtLastChangedBy, "7,0");

		// Requests a new layout pass because components were added to a panel that may already be
		// laid out.
		this.revalidate();
	}

	/**
	 * Does nothing while the incoterm field is empty; otherwise its text is passed as the incoterm
	 * to show, with this panel as the parent.
	 */
	void btnIncoterm_actionPerformed(ActionEvent e) {
		if (!txtIncoterm.getText().equals("")) {
			IncotermActionManager.showIncoterm(this, txtIncoterm.getText());
		}
	}
}
