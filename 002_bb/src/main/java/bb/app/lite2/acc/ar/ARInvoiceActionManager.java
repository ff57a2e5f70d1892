/*
 * Ties the invoice list to its detail, edit and add views, and offers static helpers to other
 * panes. Every path that opens an invoice first fetches it by number from
 * AccountingServerActionManager and shows the not found message when the server returns null. The
 * edit path builds a four-step update wizard whose finish action saves the invoice and loads it
 * again. showCustomerStatementUI fetches four collections for one customer and currency and opens
 * a statement tab unless both the statement list and the prepay list are empty.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 * Opens, adds and edits AR invoices, and opens the statement of a customer.
 */
public class ARInvoiceActionManager extends AbstractActionManager {

	/**
	 * The list UI goes to AbstractActionManager; getDetailUI and getEditUI use getListUI() as the
	 * parent of their messages.
	 */
	public ARInvoiceActionManager(ARInvoiceListUI ui) {
		super(ui);
	}

	/**
	 * The row object is cast to AccountsReceivableInfoVO; only its invoice number is used, and the
	 * full invoice is fetched again from the server.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		AccountsReceivableInfoVO info = (AccountsReceivableInfoVO) vo;
		return createARInvoiceUI(getListUI(), info.getInvoiceNumber());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		AccountsReceivableInfoVO info = (AccountsReceivableInfoVO) vo;
		return createUpdateUI(getListUI(), info.getInvoiceNumber());
	}

	protected ClientUI getAddUI() throws ServerActionException {
		return AddUI.createAddDialog(new ARAddPane(), AccountingUtil.getString("ARInvoiceActionManager.AddAR"));
	}

	/**
	 * Invoices cannot be deleted through this manager.
	 */
	protected boolean isDeletable() {
		return false;
	}

	private static ARInvoiceUI createARInvoiceUI(Component parent, String invoiceNumber) throws ServerActionException {
		// The number passes through StringUtil.removeVOID before the lookup, while the not found
		// message shows it as it was given.
		AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(StringUtil.removeVOID(invoiceNumber));
		if (vo == null) {
			CommonUI.showMessage(parent, AccountingUtil.getString("ARInvoiceActionManager.ARNotfound", invoiceNumber));
			return null;
		}
		ARInvoiceUI ui = new ARInvoiceUI();
		ui.setVO(vo);
		return ui;
	}

	/**
	 * Opens the invoice in a new tab; a missing invoice is told, a server error shown.
	 */
	public static void showARInvoice(Component parent, String invoiceNumber) {
		// A null or blank number returns at once, with no server call and no message.
		if (invoiceNumber == null || invoiceNumber.trim().length() == 0)
			return;
		try {
			ARInvoiceUI ui = createARInvoiceUI(parent, invoiceNumber);
			// createARInvoiceUI has already shown the message when it returns null, so null here
			// only means that no tab is opened.
			if (ui != null)
				AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Whether the invoice exists; if not, the user is told.
	 */
	public static boolean isInvoiceExist(Component parent, String invoiceNumber) {
		try {
			// Unlike createARInvoiceUI, the number is looked up as given, without
			// StringUtil.removeVOID.
			if (AccountingServerActionManager.getInstance().findARByPk(invoiceNumber) != null)
				return true;
			CommonUI.showMessage(parent, AccountingUtil.getString("ARInvoiceActionManager.ARNotfound", invoiceNumber));
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
		// Reached both when the invoice is missing and after a server error, so false does not
		// tell the two apart.
		return false;
	}

	/**
	 * The update wizard of the invoice: overview, general data, items and description.
	 */
	public static ClientUI createUpdateUI(Component parent, final String invoiceNumber) {
		try {
			AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(invoiceNumber);
			if (vo == null) {
				CommonUI.showMessage(parent, AccountingUtil.getString("ARInvoiceActionManager.ARNotfound", invoiceNumber));
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWAROverviewPane(vo));
			steps.add(new UWARGeneralPane(vo));
			steps.add(new UWARItemPane(vo));
			steps.add(new UWARDescriptionPane(vo));
			// submitToServer sends this.vo, the invoice handed to the action and to every step,
			// then fetches it again by number so that the detail view shows what the server saved.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				protected Object submitToServer() throws Exception {
					AccountingServerActionManager.getInstance().updateAR((AccountsReceivableVO) this.vo);
					return AccountingServerActionManager.getInstance().findARByPk(invoiceNumber);
				}

				protected ClientUI getDetailUI() throws Exception {
					// With no reloaded invoice, no detail view is made.
					if (getResult() == null)
						return null;
					ARInvoiceUI ui = new ARInvoiceUI();
					ui.setVO((AccountsReceivableVO) getResult());
					return ui;
				}
			};
			return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("ARInvoiceActionManager.UpdateMessage", invoiceNumber),
					steps, finishAction);
		} catch (ServerActionException se) {
			ClientUtil.showException(parent, se);
			return null;
		}
	}

	/**
	 * Opens the statement of the customer in the currency, as of the date when one is given.
	 */
	public static ClientUI showCustomerStatementUI(Component parent, String customerId, Date asOf, String currency)
			throws ServerActionException {
		// idType is fixed to "CUSTOMER" for all four queries below.
		String idType = "CUSTOMER";
		// A start of 0 and a length of Integer.MAX_VALUE ask for every row in one call instead of
		// one page.
		Collection result = AccountingServerActionManager.getInstance().findStatementById(customerId, idType, currency, asOf,
				0, Integer.MAX_VALUE);
		Collection money = AccountingServerActionManager.getInstance().findCustomerStatementsTotal(customerId, idType, asOf,
				currency);
		Collection prepayResult = AccountingServerActionManager.getInstance().findCustomerPrepayStatementById(customerId,
				idType, currency, asOf, 0, Integer.MAX_VALUE);
		Collection prepayMoney = AccountingServerActionManager.getInstance().findCustomerPrepayStatementsTotal(customerId,
				idType, asOf, currency);
		// The message is shown only when both the statement rows and the prepay rows are null or
		// empty; totals alone never open a statement.
		if ((result == null || result.isEmpty()) && (prepayResult == null || prepayResult.isEmpty())) {
			CommonUI.showMessage(parent, AccountingUtil.getString("ARInvoiceActionManager.NoStatement", customerId));
			return null;
		}
		// All four collections go into one StatementData; asOf is set on it separately, after
		// construction.
		StatementData data = new StatementData(customerId, idType, currency, result, money, prepayResult, prepayMoney);
		data.setAsOf(asOf);
		CustomerStatementUI ui = new CustomerStatementUI();
		ui.setVO(data);
		// The tab is shown here and the UI is also returned; ARHomePageLookupStatementPane ignores
		// the return value.
		AbstractMainUI.getInstance().showTab(ui);
		return ui;
	}
}
