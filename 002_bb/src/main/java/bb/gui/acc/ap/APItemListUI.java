package bb.gui.acc.ap;

import bb.app.lite2.acc.ar.ARInvoiceByDateListUIInfoPane;
import bb.common.APItemListResult;
import bb.gui.acc.AccountingListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;

import com.lowagie.text.Font;

/**
 * Items of payables (APItemListResult rows) with the totals of each currency below; subclasses
 * give the query.
 */
public abstract class APItemListUI extends AccountingListUI {

	public APItemListUI() {
		super(APItemListResult.class, new String[] { "dateReceived", "apNumber", "apItemNumber", "vendorId",
				"vendorInvoice", "ourPoNumber", "receiverNumber", "partNumber", "partType", "description", "productCode",
				"qtyOrdered", "qtyReceived", "cost", "discount", "taxRate", "extPrice", "due", "currency", "payDate",
				"datePaid", "debitAccount", "status" });
	}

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
