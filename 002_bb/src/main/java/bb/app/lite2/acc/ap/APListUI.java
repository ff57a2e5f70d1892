/*
 * A base list screen for accounts payable records, built on AbstractListUI: it names the
 * value-object class its rows hold, gives the base class an action manager bound to this list, and
 * defines the table's columns. Quick search goes to the accounting server for open payables whose
 * AP number matches the typed text, with one call for a page of rows and another for the total
 * count. The table is created by registering the column attributes from getTableAttributes and
 * then calling initExtendColumn.
 */
package bb.app.lite2.acc.ap;

import bb.app.lite2.acc.ar.ARInvoiceByDateListUIInfoPane;
import bb.common.AccountsPayableInfoVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Declared abstract, so only subclasses are ever created; this class fills in the accounts-payable
 * parts of the list behaviour.
 */
public abstract class APListUI extends AbstractListUI {
	public APListUI() {
		super();
	}

	/**
	 * The quick-search flag is passed to the base class unchanged.
	 */
	public APListUI(boolean needQuickSearch) {
		super(needQuickSearch);
	}


	@Override
	protected AbstractActionManager createActionManager() {
		// The action manager is given this list instance, so its actions work against this screen.
		return new APActionManager(this);
	}


	public String getHeaderTitle() {
		return AccountingUtil.getString("APListUI.HeaderTitle"); //$NON-NLS-1$
	}


	protected Class getVOClass() {
		return AccountsPayableInfoVO.class;
	}


	/**
	 * firstIndex and length page through the open payables the server returns. The text should
	 * match what getCountOnQuickSearch receives, so the count describes the same rows the pages
	 * come from.
	 */
	public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findOpenAPsByApNumber(searchText, firstIndex, length);
	}


	public int getCountOnQuickSearch(String searchText) throws ServerActionException {
		return AccountingServerActionManager.getInstance().getOpenAPsCountByApNumber(searchText);
	}


	/**
	 * The search text sits between the localized prefix and a trailing period; for the text 12 the
	 * title ends in "12.".
	 */
	public String getQuickSearchTitle(String searchText) {
		return AccountingUtil.getString("APListUI.APofAPNumberstart") + searchText + "."; //$NON-NLS-1$
	}


	/**
	 * A new info pane is created on every call; the pane class comes from the AR invoice-by-date
	 * screen.
	 */
	public ListUIInfoPane getInfoPane() {
		return new ARInvoiceByDateListUIInfoPane();
	}


	protected TTable createTable() {
		// Attributes are registered before initExtendColumn is called, the same order
		// APPaymentTable uses.
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(getTableAttributes());
		table.initExtendColumn();
		return table;
	}


	/**
	 * Each attribute ties a property path, made from the inherited prefix plus a field name, to a
	 * localized header and, where one is given, a cell renderer. Columns are added in this fixed
	 * sequence.
	 */
	private ArrayList<ElementAttribute> getTableAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

		att.add(HyperElementTable.createClientProperty(prefix + "vendorId", AccountingUtil.getString("AccountsPayableInfoVO.VendorId"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new VendorRenderer()));
		// Built on its own rather than inline, because the vendor name column is the only one
		// marked to take extra width. Its path reads the name field of the nested
		// customerAddressInfo object.
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "customerAddressInfo.name", //$NON-NLS-1$
				AccountingUtil.getString("AccountsPayableInfoVO.VendorName")); //$NON-NLS-1$
		elementAttribute.setExtraWidthAssignable(true);
		att.add(elementAttribute);
		att.add(HyperElementTable.createClientProperty(prefix + "apNumber", AccountingUtil.getString("AccountsPayableInfoVO.ApNumber"), false, //$NON-NLS-1$ //$NON-NLS-2$
				new APaymentRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorInvoice", AccountingUtil.getString("AccountsPayableInfoVO.VendorInvoice"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new CenteredRenderer()));
		// This overload takes no renderer, so the shipper number column uses the table's default
		// rendering.
		att.add(HyperElementTable.createClientProperty(prefix + "vendorPackage", AccountingUtil.getString("AccountsPayableInfoVO.VendorShipperNumber"))); //$NON-NLS-1$ //$NON-NLS-2$
		att.add(HyperElementTable.createClientProperty(prefix + "vendorTotal", AccountingUtil.getString("AccountsPayableInfoVO.VendorTotal"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "apNet", AccountingUtil.getString("AccountsPayableInfoVO.APNet"), false, //$NON-NLS-1$ //$NON-NLS-2$
				new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "apTax", AccountingUtil.getString("AccountsPayableInfoVO.Tax"), false, //$NON-NLS-1$ //$NON-NLS-2$
				new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "apFreight", AccountingUtil.getString("AccountsPayableInfoVO.Freight"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "apPaidRcv", AccountingUtil.getString("AccountsPayableInfoVO.paidments"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "due", AccountingUtil.getString("ApPrepayItemTable.PrepayDue"), false, //$NON-NLS-1$ //$NON-NLS-2$
				new NumberwithTwoRenderer()));

		att.add(HyperElementTable.createClientProperty(prefix + "payDate", AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "poNumber", AccountingUtil.getString("AccountsPayableInfoVO.OurPO"), false, //$NON-NLS-1$ //$NON-NLS-2$
				new PoRenderer()));

		att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber", AccountingUtil.getString("AccountsPayableInfoVO.OurRec"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new ReceiverRenderer()));
		// The buyer header comes from the purchasing bundle through PurchasingUtil; all the other
		// headers come from AccountingUtil.
		att.add(HyperElementTable.createClientProperty(prefix + "buyer", PurchasingUtil.getString("PurchaseOrderItemListResult.Buyer"))); //$NON-NLS-1$ //$NON-NLS-2$
		att.add(HyperElementTable.createClientProperty(prefix + "debitAccount", AccountingUtil.getString("APItemListResult.ACCT"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new ChartOfAccountRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "status", AccountingUtil.getString("AccountsReceivableInfoVO.Status"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new StatusRenderer()));
		return att;

	}
}
