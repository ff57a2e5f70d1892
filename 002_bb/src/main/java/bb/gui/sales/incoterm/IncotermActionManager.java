/*
 * Row actions for incoterm lists, plus static helpers that open one incoterm by ID from any
 * component. Adding uses an IncotermAddPane dialog. Opening and editing both read the incoterm
 * again by ID and open a one-step update wizard whose only editable field is the description.
 * Deleting sends the whole record, and the wizard's finish action saves it and opens no detail
 * window afterwards.
 */
package bb.gui.sales.incoterm;

import bb.common.IncotermVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Actions of the incoterms (IncotermVO): add, open (the window that edits one) and delete.
 */
public class IncotermActionManager extends AbstractActionManager {

	public IncotermActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new IncotermAddPane(), SalesUtil.getString("IncotermAddPane.Title"));
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((IncotermVO) vo).getId());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((IncotermVO) vo).getId());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		SalesServerActionManager.getInstance().deleteIncoterm((IncotermVO) vo);
	}

	protected boolean isDeletable() {
		return true;
	}

	/**
	 * Opens the incoterm of the ID; nothing for an empty ID.
	 */
	public static void showIncoterm(Component parent, String id) {
		// An ID that ClientUtil.isNullString treats as empty opens nothing and shows no message.
		if (ClientUtil.isNullString(id)) {
			return;
		}
		// Surrounding spaces are trimmed before the lookup, so an ID typed with spaces around it
		// still finds its incoterm.
		ClientUI ui = createUpdateUI(parent, id.trim());
		// A null result means createUpdateUI has already shown a message, so nothing more is done
		// here.
		if (ui != null) {
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	/**
	 * The window that edits the description of the incoterm, or null (after a message) when there
	 * is none.
	 */
	public static ClientUI createUpdateUI(Component parent, String id) {
		// A missing record and a server error both end in a message to the parent and a null
		// result.
		try {
			IncotermVO vo = SalesServerActionManager.getInstance().getIncotermById(id);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new IncotermStep(vo));
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					SalesServerActionManager.getInstance().updateIncoterm((IncotermVO) this.vo);
					return this.vo;
				}

				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			// The ID fills the localized title text of the wizard.
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("IncotermActionManager.UpdateIncoterm", id), steps, finishAction);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
			return null;
		}
	}

	/**
	 * The step that edits an incoterm's description; its ID stays.
	 */
	static class IncotermStep extends JPanel implements UpdateStep {
		private static final long serialVersionUID = 1L;

		/**
		 * The record the finish action saves; beforeLeave writes the description into it.
		 */
		IncotermVO vo;

		JTextField txtId = new DisplayTextField();

		JTextArea txtDescription = new JTextArea(5, 30);

		/**
		 * The ID field is display-only, so the description is the only value this step can change.
		 */
		IncotermStep(IncotermVO vo) {
			this.vo = vo;
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(SalesUtil.getString("IncotermAddPane.Incoterm")));
			add(txtId);
			add(new JLabel(SalesUtil.getString("IncotermAddPane.Description")));
			txtDescription.setLineWrap(true);
			add(new JScrollPane(txtDescription));
			txtId.setText(vo.getId());
			txtDescription.setText(vo.getDescription());
		}

		public void afterActive() {
		}

		public boolean beforeLeave() {
			// The text is trimmed before it is stored, so an all-blank description is saved as an
			// empty string. The method always returns true, so no input blocks leaving the step.
			vo.setDescription(txtDescription.getText().trim());
			return true;
		}

		/**
		 * Finishing runs the same write as leaving, so the description is stored whichever way the
		 * step ends.
		 */
		public boolean beforeFinish() {
			return beforeLeave();
		}

		public void doHelp() {
		}

		public boolean isCancelable() {
			return true;
		}

		public boolean isFinishable() {
			return true;
		}
	}
}
