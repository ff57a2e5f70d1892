package bb.gui.base;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.main.MainTabCloseListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * What the buttons of a list do with its records: open the detail or edit screen of the selected
 * record, open the add screen, delete the selected records, read the list again or print it. A
 * subclass gives the screens and the deletion of its records, and which buttons the list has.
 */
public abstract class AbstractActionManager {

	private AbstractListUI listUI;

	public AbstractActionManager(AbstractListUI listUI) {
		this.listUI = listUI;
	}

	public AbstractListUI getListUI() {
		return listUI;
	}

	// ---------------------------------------------------------------- what a subclass says

	protected ClientUI getAddUI() throws ServerActionException {
		// A null screen opens no tab, so the button does nothing.
		return null;
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return null;
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return null;
	}

	/**
	 * Does nothing by default; a list that keeps the Delete button must override it.
	 */
	protected void deleteVO(Object vo) throws ServerActionException {
	}

	protected boolean isAddable() {
		return true;
	}

	protected boolean isUpdateable() {
		return true;
	}

	protected boolean isDeletable() {
		return true;
	}

	protected boolean isRefreshable() {
		return true;
	}

	protected boolean isPrintable() {
		return true;
	}

	/**
	 * False removes the quick search pane from the list.
	 */
	protected boolean isSeatchable() {
		return true;
	}

	// ---------------------------------------------------------------- the actions

	private Object getSelectedObject() {
		// When no row is selected this shows the message and gives null, and callers stop on null.
		Object vo = listUI.getTable().getSelectedObject();
		if (vo == null) {
			CommonUI.showMessage(listUI, GeneralUtil.getString("AbstractActionManager.SelectRecord"));
		}
		return vo;
	}

	private void show(ClientUI ui) {
		if (ui != null) {
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	public ActionListener getDetailAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object vo = getSelectedObject();
				if (vo == null) {
					return;
				}
				try {
					show(getDetailUI(vo));
				} catch (Exception ex) {
					ClientUtil.showException(listUI, ex);
				}
			}
		};
	}

	public ActionListener getEditAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object vo = getSelectedObject();
				if (vo == null) {
					return;
				}
				try {
					show(getEditUI(vo));
				} catch (Exception ex) {
					ClientUtil.showException(listUI, ex);
				}
			}
		};
	}

	public ActionListener getAddAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					ClientUI ui = getAddUI();
					show(ui);
					if (ui != null) {
						// the list reads its records again once the add screen is closed
						ui.addTabCloseListener(new MainTabCloseListener() {
							// Never keeps the add screen from closing.
							public boolean tabClosing() {
								return true;
							}

							public void tabClosed() {
								listUI.refresh();
							}
						});
					}
				} catch (Exception ex) {
					ClientUtil.showException(listUI, ex);
				}
			}
		};
	}

	/**
	 * Deletes the selected records after the user confirms, then reads the list again.
	 */
	public ActionListener getDeleteAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List selected = listUI.getTable().getSelectedObjects();
				// Several rows may be selected, and one confirmation deletes them all.
				if (selected.isEmpty()) {
					CommonUI.showMessage(listUI, GeneralUtil.getString("AbstractActionManager.SelectRecord"));
					return;
				}
				int answer = CommonUI.showWarningConfirm(listUI, GeneralUtil.getString("AbstractActionManager.DeleteConfirm"),
						JOptionPane.YES_NO_OPTION);
				// Only Yes deletes; closing the dialog deletes nothing.
				if (answer != JOptionPane.YES_OPTION) {
					return;
				}
				try {
					// Deletes one record at a time. The first failure stops the rest, and the
					// records before it stay deleted.
					for (int i = 0; i < selected.size(); i++) {
						deleteVO(selected.get(i));
					}
				} catch (Exception ex) {
					ClientUtil.showException(listUI, ex);
				}
				// Read again even after a failure, so the list shows what was actually deleted.
				listUI.refresh();
			}
		};
	}

	public ActionListener getRefreshAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listUI.refresh();
			}
		};
	}

	public ActionListener getPrintAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listUI.print();
			}
		};
	}
}
