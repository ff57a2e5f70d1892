/*
 * Shows receipt-order rows in a read-only list table and wires that list into printing. The
 * constructor hides the inherited search and print controls and moves the print button of its own
 * window button pane into the operation pane, linking that pane back to this UI. When printing,
 * one ReceiptListPrintSettingPane is created on first use and reused. That pane calls back into
 * getPagingPane, getData and queryFromServer, and getConcretGenerator hands the same pane to
 * ReceiptListPrintGenerator. The class is abstract, so a concrete subclass is what gets shown.
 */
package pos.report;

import bb.common.RunningAccountOrderVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.PrintButton;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.PayableMethodRenderer;
import bb.gui.swing.renderer.VerticalCenterRenderer;

import free.FreeIconStore;

import java.util.ArrayList;
import java.util.Collection;

import pos.swing.PosCustomerRenderer;
import pos.swing.PosInvoiceRenderer;
import pos.swing.PosSoOrRmaRenderer;
import pos.swing.PosYesRenderer;
import pos.swing.ReceiptOrderRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ReceiptListUI extends AbstractListUI implements PrintableDetailUI {

	/**
	 * Only the print button is taken from this pane and placed in the list's operation pane.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");
	private PrintButton btnPrint = (PrintButton) windowButtonPane.getPrintButton();
	/**
	 * Created on the first call to getConcretSettingPane and then reused, so language and range
	 * choices persist between prints of the same list.
	 */
	private ReceiptListPrintSettingPane settingPane = null;

	/**
	 * Rows last given through setData; null until setData is called.
	 */
	private Collection<RunningAccountOrderVO> data = null;

	public ReceiptListUI() {
		super();
		this.getOperationPane().getSearchPane().setVisible(false);
		// The default print button is hidden so that only btnPrint, tied to this UI through the
		// window button pane, appears.
		this.getOperationPane().getPrintButton().setVisible(false);
		this.getOperationPane().add(btnPrint);
		this.btnPrint.setToolTipText(BB2Translator.getString("ListOperationPane.Print"));
		this.btnPrint.setIcon(FreeIconStore.PRINT_ICON);
		this.btnPrint.setText(BB2Translator.getString("PrintButton.Print"));
		this.btnPrint.setOpaque(false);
		// Registers this UI as the detail that the window button pane's print button works
		// against.
		windowButtonPane.setDetailUI(this);
	}

	public AbstractActionManager createActionManager() {
		// Adding and updating are disabled and no detail or add UI is returned, so rows cannot be
		// opened or edited from this list.
		return new AbstractActionManager(this) {

			protected boolean isAddable() {
				return false;
			}

			protected ClientUI getDetailUI(Object vo) throws ServerActionException {
				return null;
			}

			protected ClientUI getAddUI() {
				return null;
			}

			protected boolean isUpdateable() {
				return false;
			}

		};
	}

	protected Class getVOClass() {
		return RunningAccountOrderVO.class;
	}

	protected boolean hasInfoPane() {
		return true;
	}

	/**
	 * Each call builds a new info pane.
	 */
	public ListUIInfoPane getInfoPane() {
		return new PosListUIInfoPane(false);
	}

	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.setRowHeight(35);
		// Columns apply to BB2Node elements; each one binds a "bb2." property name to a localized
		// header and a renderer.
		table.registerElementClassAttributes(BB2Node.class, getElementAttributes());
		table.initExtendColumn();
		return table;
	}

	private ArrayList<ElementAttribute> getElementAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		// The order of these entries is the column order: order number, customer, ship-to, payment
		// method, date, salesman, return flag, order, invoice, check, card, then the money
		// columns.
		att.add(HyperElementTable.createClientProperty(prefix + "runningAccountOrderNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoNumber"), false, new ReceiptOrderRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "customerId", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CustomerId"), false, new PosCustomerRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "shipTo", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.shipToID"), false, new PosCustomerRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "payableMethod", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PayableMethod"), false, new PayableMethodRenderer()));
		// Some renderers are given as class-name strings rather than instances, here with a suffix
		// appended.
		att.add(HyperElementTable.createClientProperty(prefix + "salesDate", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.SalesDate"), false, TimeRenderer.class.getName() + "@false"));
		att.add(HyperElementTable.createClientProperty(prefix + "salesman", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Salesman"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "checkReturn", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.checkReturn"), false, PosYesRenderer.class.getName()));
		att.add(HyperElementTable.createClientProperty(prefix + "salesOrder", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Order"), false, new PosSoOrRmaRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.InvoiceNumber"), false, new PosInvoiceRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "checkNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CheckNumber"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "creditCardNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CreditCardNumber"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "subTotal", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.SubTotal"), false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "tax", CompanySettingsUtil.getString("ReceiptListUI.Tax"), false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "freight", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.freight"), false, new NumberwithTwoRenderer()));
		// The accountsReceivable property is shown under the grand-total header.
		att.add(HyperElementTable.createClientProperty(prefix + "accountsReceivable", CompanySettingsUtil.getString("ReceiptListUI.GrandTotal"), false, new NumberwithTwoRenderer()));

		return att;
	}

	/**
	 * Passes the current settingPane field, so getConcretSettingPane must have run first or the
	 * generator receives null.
	 */
	public TemplateGenerator getConcretGenerator() {
		return new ReceiptListPrintGenerator(settingPane);
	}

	public PrintSettingPane getConcretSettingPane() {
		if (settingPane == null)
			settingPane = new ReceiptListPrintSettingPane(this);
		return settingPane;
	}

	/**
	 * No template data is supplied here; the printed rows are the ones the setting pane collects
	 * into its data field.
	 */
	public Object[] getTemplatePrintData() {
		return null;
	}

	public Collection<RunningAccountOrderVO> getData() {
		return data;
	}

	public void setData(Collection<RunningAccountOrderVO> data) {
		this.data = data;
	}

}
