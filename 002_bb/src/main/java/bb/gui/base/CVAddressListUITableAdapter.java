package bb.gui.base;

import java.util.List;

import javax.swing.JButton;

import calralia.table.TTableAdapter;

/**
 * Enables the button that acts on the selected addresses of a list (e.g. make inactive) while at
 * least one address is selected.
 */
public class CVAddressListUITableAdapter extends TTableAdapter {

	private AbstractListUI listUI;

	private JButton button;

	public CVAddressListUITableAdapter(AbstractListUI listUI, JButton button) {
		this.listUI = listUI;
		this.button = button;
	}

	public void rowSelectionChanged(List selectedRows, boolean isSelectionAdjusting) {
		// Counts the table's selection, not the list passed in, so the button follows what is
		// selected.
		button.setEnabled(listUI.getTable().getSelectedRowCount() > 0);
	}

	public void pageChanged() {
		// Also checked on a page change, since a new page can change the selection.
		button.setEnabled(listUI.getTable().getSelectedRowCount() > 0);
	}
}
