/*
 * Lists the GL transactions the server reports as not approved and adds an Approve button to that
 * list. The button collects the transaction numbers of the selected rows, sends them in one
 * batchApproveGL call and then refreshes the list. Both the pages and the total count come from
 * the server.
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
 * The GL transactions waiting for approval; the selected ones are approved.
 */
public class GLHomepageApprovalGeneralLedgerPane extends HomePageBaseSearchPane {

	public GLHomepageApprovalGeneralLedgerPane() {
		super(AccountingUtil.getString("GLHomepageApprovalGeneralLedgerPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Final so the button's listener can read its selection and refresh it.
		final GLListUI ui = new GLListUI(false) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findNotApprovedGL(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getNotApprovedGLCount();
			}
		};
		ListUIOperationButton button = new ListUIOperationButton(AccountingUtil.getString("GLHomepageApprovalGeneralLedgerPane.Approve"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List<String> glNumbers = new ArrayList<String>();
				// Each selected element is a BB2Node whose user object is a
				// GeneralLedgerListResult; one transaction number is collected per selected row.
				Iterator it = ui.getTable().getDataBox().getSelectionModel().getAllSelectedElement().iterator();
				while (it.hasNext()) {
					glNumbers.add(((GeneralLedgerListResult) ((BB2Node) it.next()).getUserObject()).getTransactionNumber());
				}
				// With nothing selected, the user gets a message and no server call is made.
				if (glNumbers.isEmpty()) {
					CommonUI.showMessage(ui, AccountingUtil.getString("GLHomepageApprovalGeneralLedgerPane.NoSelection"));
					return;
				}
				try {
					// The refresh runs only after the batch call returns; on a
					// ServerActionException the error is shown and the list is not reloaded.
					AccountingServerActionManager.getInstance().batchApproveGL(glNumbers);
					ui.refresh();
				} catch (ServerActionException ex) {
					ClientUtil.showException(ui, ex);
				}
			}
		});
		// The button is added to the operation buttons of the list.
		ui.getOperationPane().addRelationButton(button);
		ui.setTitle(AccountingUtil.getString("GLHomepageApprovalGeneralLedgerPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomepageApprovalGeneralLedgerPane.Title"));
		return ui;
	}
}
