/*
 * A list of payable items with one column for each APItemListResult property given, titled and
 * rendered by AccountingListUI from the property types. Opening a row loads its whole payable from
 * the server by the row's payable number and shows it in APDetailUI. The list has an info pane,
 * and 8-point fonts are returned for values and column titles.
 */
package bb.gui.acc.ap;

import bb.app.lite2.acc.ap.APDetailUI;
import bb.app.lite2.acc.ar.ARInvoiceByDateListUIInfoPane;
import bb.common.APItemListResult;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;
import bb.gui.server.AccountingServerActionManager;

import com.lowagie.text.Font;

/**
 * Items of payables (columns of APItemListResult) with the totals of each currency below; a row
 * opens its payable. Subclasses give the query.
 */
public abstract class APItemListUI extends AccountingListUI {

	public APItemListUI() {
		// The order of this array is the column order, and each title is the text
		// "APItemListResult.<Property>", e.g. "APItemListResult.DateReceived".
		super(APItemListResult.class, new String[] { "dateReceived", "apNumber", "apItemNumber", "vendorId",
				"vendorInvoice", "ourPoNumber", "receiverNumber", "partNumber", "partType", "description", "productCode",
				"qtyOrdered", "qtyReceived", "cost", "discount", "taxRate", "extPrice", "due", "currency", "payDate",
				"datePaid", "debitAccount", "status" });
	}

	protected AbstractActionManager createActionManager() {
		return new DefaultActionManager(this) {
			protected boolean hasDetailUI() {
				return true;
			}

			protected ClientUI getDetailUI(Object vo) throws ServerActionException {
				// a row is an item of the payable that it opens
				APDetailUI ui = new APDetailUI();
				// The payable is read again from the server by its number, so the detail shows the
				// whole record, not just the item row.
				ui.setVO(AccountingServerActionManager.getInstance().findAPByPk(((APItemListResult) vo).getApNumber()));
				return ui;
			}
		};
	}

	/**
	 * Returning true makes the list use the pane that getInfoPane gives.
	 */
	protected boolean hasInfoPane() {
		return true;
	}

	public ListUIInfoPane getInfoPane() {
		return new ARInvoiceByDateListUIInfoPane();
	}

	public Font getValueFont() {
		return PrintConstant.VALUE_FONT_8;
	}

	public Font getColunmFont() {
		return PrintConstant.TITLE_FONT_8;
	}
}
