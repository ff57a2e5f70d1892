/*
 * Button that opens a tab listing open accounts-receivable invoices. On click it builds an
 * ARInvoiceListUI whose total count and page queries both go to the server's open-AR calls. It
 * then sets the list's titles and shows it as a tab in the main window.
 */
package bb.app.lite2.acc.ar;

import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;

import java.awt.Insets;
import java.util.Collection;

public class AllOpenInvoiceButton extends BB2UIButton {
	public AllOpenInvoiceButton() {
		super(AccountingUtil.getString("AllOpenInvoiceButton.Open"));
		setMargin(new Insets(0, 2, 1, 2));
	}

	@Override
	public void onClick() {
		ARInvoiceListUI ui = new ARInvoiceListUI() {
			@Override
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance()
						.getOpenARsCount();
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return AccountingServerActionManager.getInstance().findOpenARs(
						firstIndex, length);
			}
		};
		ui.setTitle(AccountingUtil.getString("ARHomePageOpenSearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARHomePageOpenSearchPane.HeaderTitle"));

		AbstractMainUI.getInstance().showTab(ui);
	}
}
