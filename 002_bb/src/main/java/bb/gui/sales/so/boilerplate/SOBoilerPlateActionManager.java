/*
 * Serves sales order boilerplates to a list window and through static helpers. getBPFromID fills a
 * static map from boilerplate ID to text on its first successful call by reading every boilerplate
 * from the server. createUpdateUI builds a one-step edit window for one ID. The delete here, the
 * update in the finish action and the add pane each call clearCache after changing a boilerplate,
 * so the next lookup reads the list again. Opening a row for detail or for edit gives the same
 * edit window.
 */
package bb.gui.sales.so.boilerplate;

import bb.common.SalesOrderBoilerplateVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

/**
 * The sales order boilerplates: their texts by ID (kept until clearCache) and the window that edits
 * one.
 */
public class SOBoilerPlateActionManager extends AbstractActionManager {

	/**
	 * Null until the first getBPFromID that succeeds, and again after clearCache; being static, it
	 * is shared by every instance and caller.
	 */
	private static HashMap<String, String> cache = null;

	public SOBoilerPlateActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesOrderBoilerplateVO) vo).getBoilerplateId());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesOrderBoilerplateVO) vo).getBoilerplateId());
	}

	/**
	 * Deletes first, then drops the cache so the deleted ID's text no longer comes back from
	 * getBPFromID.
	 */
	protected void deleteVO(Object vo) throws ServerActionException {
		SalesServerActionManager.getInstance().deleteSalesOrderBP(((SalesOrderBoilerplateVO) vo).getBoilerplateId());
		clearCache();
	}

	protected boolean isDeletable() {
		return true;
	}

	/**
	 * The text of the boilerplate of the ID, or empty when there is none.
	 */
	public static String getBPFromID(String id) {
		if (cache == null) {
			// Filled as a local map and assigned to cache only after the full read, so a failed
			// read leaves cache null and the next call tries again.
			HashMap<String, String> texts = new HashMap<String, String>();
			try {
				// Reads from row 0 with Integer.MAX_VALUE as the length, which asks for every
				// boilerplate in one call.
				Collection all = SalesServerActionManager.getInstance().findAllSalesOrderBP(0, Integer.MAX_VALUE);
				if (all != null) {
					for (Iterator it = all.iterator(); it.hasNext();) {
						SalesOrderBoilerplateVO bp = (SalesOrderBoilerplateVO) it.next();
						// If two rows had the same ID, the one read last would win.
						texts.put(bp.getBoilerplateId(), bp.getSoBoilerplate());
					}
				}
			} catch (ServerActionException ex) {
				// The error is shown, and an empty text is returned, the same as for an unknown
				// ID.
				ClientUtil.showException(ex);
				return "";
			}
			cache = texts;
		}
		String text = cache.get(id);
		// An unknown ID, or one stored with a null text, gives an empty string, so callers never
		// get null.
		return text == null ? "" : text;
	}

	/**
	 * Forgets the texts read, after a boilerplate is added, changed or deleted.
	 */
	public static void clearCache() {
		cache = null;
	}

	/**
	 * The window that edits the boilerplate of the ID, or null (after a message) when there is
	 * none.
	 */
	public static ClientUI createUpdateUI(Component parent, final String id) {
		try {
			// Reads the current record from the server each time; the text cache is not used here.
			final SalesOrderBoilerplateVO vo = SalesServerActionManager.getInstance().getSalesOrderBPByPk(id);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new BPStep(vo));
			// On finish the VO edited in place by BPStep is sent for update, the cache is cleared
			// and the VO is returned; no detail window is supplied after saving.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					SalesServerActionManager.getInstance().updateSalesOrderBP((SalesOrderBoilerplateVO) this.vo);
					clearCache();
					return this.vo;
				}

				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			// The title is the bundle text with the ID as its argument.
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("SOBoilerPlateActionManager.UpdateBoilerplate", id), steps, finishAction);
		} catch (ServerActionException ex) {
			// Server errors are shown against parent and give null, like the not-found case.
			ClientUtil.showException(parent, ex);
			return null;
		}
	}

	/**
	 * Opens the window as a tab of the main window; when createUpdateUI has already shown a
	 * message and returned null, nothing more happens.
	 */
	public static void showUpdateUI(Component parent, String id) {
		ClientUI ui = createUpdateUI(parent, id);
		if (ui != null) {
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	/**
	 * The step that edits the description and text of a boilerplate; its ID stays.
	 */
	static class BPStep extends SOBoilerPlateConnPanel implements UpdateStep {
		private static final long serialVersionUID = 1L;

		/**
		 * This is the same object the finish action submits, so the edits made here are what gets
		 * saved.
		 */
		SalesOrderBoilerplateVO vo;

		BPStep(SalesOrderBoilerplateVO vo) {
			this.vo = vo;
			txtBPID.setText(vo.getBoilerplateId());
			// The ID is the key of the record being updated, so it is shown read-only.
			txtBPID.setEditable(false);
			txtBPDes.setText(vo.getDescription());
			txtBP.setText(vo.getSoBoilerplate());
		}

		public void afterActive() {
		}

		public boolean beforeLeave() {
			// The description is trimmed, but the boilerplate text is kept as typed, including
			// leading and trailing spaces and line breaks.
			vo.setDescription(txtBPDes.getText().trim());
			vo.setSoBoilerplate(txtBP.getText());
			return true;
		}

		public boolean beforeFinish() {
			// Finishing copies the fields the same way as leaving the step, so the VO is up to
			// date before submitToServer runs.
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
