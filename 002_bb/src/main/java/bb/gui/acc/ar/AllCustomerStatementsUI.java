package bb.gui.acc.ar;

import bb.gui.print.PrintSettingPane;

import java.util.Collection;

/**
 * The statements of all customers, as the lite variant shows and prints them; it keeps the rows
 * to print and the batch settings where the batch print and mail screens of this package read
 * them.
 */
public class AllCustomerStatementsUI extends bb.app.lite2.acc.ar.AllCustomerStatementsUI {

	CustomerStatementBatchPrintSettingPane settingPane = null;

	Collection data = null;

	public PrintSettingPane getConcretSettingPane() {
		PrintSettingPane pane = super.getConcretSettingPane();
		// Only when the parent returns a pane are the selected rows and the batch settings
		// captured; otherwise both keep their old values.
		if (pane != null) {
			data = filterParentFromSelectedElement();
			settingPane = new CustomerStatementBatchPrintSettingPane(this);
		}
		return pane;
	}
}
