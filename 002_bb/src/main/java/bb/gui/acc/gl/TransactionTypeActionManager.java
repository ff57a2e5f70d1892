/*
 * Adds, edits and deletes ledger transaction types for a list screen. Adding shows an AddPane that
 * holds a TypePane around a new AccountingTransactionTypeVO. Editing puts a TypePane around the
 * chosen type as the single step of an update wizard. Each change sent to the server (add, update
 * or delete) is followed by GLActionManager.clearCache().
 */
package bb.gui.acc.gl;

import bb.common.AccountingTransactionTypeVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Actions of the ledger transaction types (AccountingTransactionTypeVO): add a type, edit its
 * description and delete it.
 */
public class TransactionTypeActionManager extends AbstractActionManager {

	public TransactionTypeActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new AddPane(), AccountingUtil.getString("TransactionTypeActionManager.Add"));
	}

	protected ClientUI getDetailUI(Object vo) {
		// The detail view of a type is its edit screen.
		return getEditUI(vo);
	}

	protected ClientUI getEditUI(Object vo) {
		AccountingTransactionTypeVO type = (AccountingTransactionTypeVO) vo;
		Vector<UpdateStep> steps = new Vector<UpdateStep>();
		steps.add(new TypePane(type));
		// The wizard title takes the type code as its argument.
		return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("TransactionTypeActionManager.Update", type.getTransactionType()), steps,
				new AbstractFinishAction(type, getListUI()) {
					protected Object submitToServer() throws Exception {
						// this.vo is the type handed to AbstractFinishAction, the same object
						// TypePane.fill writes the fields into.
						AccountingServerActionManager.getInstance().updateTransactionType((AccountingTransactionTypeVO) this.vo);
						GLActionManager.clearCache();
						return this.vo;
					}

					protected ClientUI getDetailUI() {
						// Null, so no detail screen follows the update.
						return null;
					}
				});
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		AccountingServerActionManager.getInstance().deleteTransactionType((AccountingTransactionTypeVO) vo);
		// Reached only when the delete call returns without an exception.
		GLActionManager.clearCache();
	}

	/**
	 * The type and its description; the type of a saved one stays.
	 */
	static class TypePane extends SetupStep {
		private static final long serialVersionUID = 1L;

		/**
		 * The type edited; fill writes the two fields into it.
		 */
		AccountingTransactionTypeVO vo;

		JTextField txtType = new JTextField(5);

		JTextField txtDescription = new JTextField(30);

		TypePane(AccountingTransactionTypeVO vo) {
			this.vo = vo;
			setLayout(new TableLayout(10, 5, true));
			JLabel lbType = new JLabel(AccountingUtil.getString("AccountingTransactionTypeVO.TransactionType"));
			JLabel lbDescription = new JLabel(AccountingUtil.getString("AccountingTransactionTypeVO.Description"));
			ClientUtil.setRequisiteLabel(new JLabel[] { lbType, lbDescription });
			add(lbType);
			add(txtType);
			add(lbDescription);
			add(txtDescription);
			// A type that has a code is a saved one, so its code is shown locked and only the
			// description can change; a new VO has a null code and both fields start empty and
			// editable.
			if (vo.getTransactionType() != null) {
				txtType.setText(vo.getTransactionType());
				txtType.setEditable(false);
				txtDescription.setText(vo.getDescription());
			}
		}

		boolean fill() {
			ClientUtil.trimWindowTextFields(this);
			// Both fields are required; if either is empty, fill returns false and the VO is left
			// untouched.
			if (!CommonUI.showInputRequired(new JComponent[] { txtType, txtDescription }, new String[] {
					AccountingUtil.getString("AccountingTransactionTypeVO.TransactionType"),
					AccountingUtil.getString("AccountingTransactionTypeVO.Description") })) {
				return false;
			}
			// Codes are kept in upper case, so a typed "ab" is stored as "AB".
			vo.setTransactionType(txtType.getText().toUpperCase());
			vo.setDescription(txtDescription.getText());
			return true;
		}
	}

	static class AddPane extends SetupStep.AddPane {
		private static final long serialVersionUID = 1L;

		private final TypePane pane;

		AddPane() {
			// The private constructor hands one TypePane to both the base class, which fills it on
			// add, and this.pane, which save reads.
			this(new TypePane(new AccountingTransactionTypeVO()));
		}

		private AddPane(TypePane pane) {
			super(pane);
			this.pane = pane;
		}

		void save() throws Exception {
			// pane.vo has already been filled by SetupStep.AddPane.add, which calls save only
			// after fill succeeds.
			AccountingServerActionManager.getInstance().addTransactionType(pane.vo);
			GLActionManager.clearCache();
		}
	}
}
