/*
 * Lists the GL transactions the server reports as approved and adds a button that cancels their
 * approval. The button gathers the transaction numbers of the selected rows, sends them in one
 * batchCancelApproveGL call and then refreshes the list. Both the pages and the total count are
 * asked of the server.
 */
package bb.gui.acc.gl;

import bb.app.lite2.acc.gl.GLListUI;
import bb.common.GeneralLedgerListResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The approved GL transactions not yet posted; the approval of the selected ones is cancelled.
 */
public class GLHomepageCancelGeneralLedgerPane extends HomePageBaseSearchPane {

	public GLHomepageCancelGeneralLedgerPane() {
		super(AccountingUtil.getString("GLHomepageCancelGeneralLedgerPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Final so the listener of the cancel button can read the selection and refresh the list.
		final GLListUI ui = new GLListUI(false) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findApprovedGL(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getApprovedGLCount();
			}
		};
		ListUIOperationButton button = new ListUIOperationButton(AccountingUtil.getString("GLHomepageCancelGeneralLedgerPane.CancelApproval"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List<String> glNumbers = new ArrayList<String>();
				// Every selected row is a BB2Node holding a GeneralLedgerListResult, and its
				// transaction number is taken for the batch.
				Iterator it = ui.getTable().getDataBox().getSelectionModel().getAllSelectedElement().iterator();
				while (it.hasNext()) {
					glNumbers.add(((GeneralLedgerListResult) ((BB2Node) it.next()).getUserObject()).getTransactionNumber());
				}
				// An empty selection only shows a message; the server is not called.
				if (glNumbers.isEmpty()) {
					CommonUI.showMessage(ui, AccountingUtil.getString("GLHomepageCancelGeneralLedgerPane.NoSelection"));
					return;
				}
				try {
					// The list is refreshed only when the cancel call succeeds; a
					// ServerActionException is shown to the user instead.
					AccountingServerActionManager.getInstance().batchCancelApproveGL(glNumbers);
					ui.refresh();
				} catch (ServerActionException ex) {
					ClientUtil.showException(ui, ex);
				}
			}
		});
		// Placed with the list's other operation buttons.
		ui.getOperationPane().addRelationButton(button);
		ui.setTitle(AccountingUtil.getString("GLHomepageCancelGeneralLedgerPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomepageCancelGeneralLedgerPane.Title"));
		return ui;
	}
}
