/*
 * Builds the toolbar above a list from three inner panels. The left-aligned button panel holds the
 * six standard buttons, followed by a nested panel for relation buttons. The right-aligned search
 * panel holds the quick search field and its button. The add override puts components into the
 * button panel, after the relation panel, instead of into this pane's BorderLayout. Callers attach
 * listeners through the getters and addSearchListener.
 */
package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The button row above a list: add, edit, delete, refresh, print and customize on the left, a
 * quick search field with its button on the right, and room for the buttons of related lists.
 */
public class ListUIOperationPane extends JPanel {

	private JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

	private JPanel relationPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

	private JPanel searchPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));

	private JButton btnAdd = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Add"), IconStore.NEW_ICON);

	private JButton btnEdit = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Edit"), IconStore.UPDATE_ICON);

	private JButton btnDelete = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Delete"), IconStore.DELETE_ICON);

	private JButton btnRefresh = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Refresh"), IconStore.REFRESH_ICON);

	private JButton btnPrint = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Print"), IconStore.PRINT_ICON);

	private JButton btnCustomize = new BB2UIButton(GeneralUtil.getString("AbstractListUI.Customize"), IconStore.BB2UIBUTTON_ICON);

	private JTextField txtSearch = new JTextField(12);

	private SearchButton btnSearch = new SearchButton();

	public ListUIOperationPane() {
		super(new BorderLayout());
		buttonPane.add(btnAdd);
		buttonPane.add(btnEdit);
		buttonPane.add(btnDelete);
		buttonPane.add(btnRefresh);
		buttonPane.add(btnPrint);
		buttonPane.add(btnCustomize);
		// The relation panel sits inside the button panel, so relation buttons appear right after
		// the standard ones and before anything later passed to add.
		buttonPane.add(relationPane);
		searchPane.add(txtSearch);
		searchPane.add(btnSearch);
		// Making the inner panels non-opaque lets this pane's background show through them.
		buttonPane.setOpaque(false);
		relationPane.setOpaque(false);
		searchPane.setOpaque(false);
		// The center panel takes the remaining width, and the east panel gets only its preferred
		// width, which keeps the search controls at the right edge.
		super.add(buttonPane, BorderLayout.CENTER);
		super.add(searchPane, BorderLayout.EAST);
		ClientUtil.setupEnterKey(searchPane, btnSearch);
	}

	/**
	 * Components added to the pane join its buttons.
	 */
	public java.awt.Component add(java.awt.Component c) {
		return buttonPane.add(c);
	}

	public void addRelationButton(JButton button) {
		relationPane.add(button);
		// Revalidate lays the panel out again, since relation buttons can be added after the pane
		// is already showing.
		relationPane.revalidate();
	}

	/**
	 * Takes away the standard buttons, keeping the quick search and added buttons.
	 */
	public void removeAllButton() {
		// The buttons are removed by reference, so the getters still return them and a caller
		// could add them back. The relation panel and components added through add stay.
		buttonPane.remove(btnAdd);
		buttonPane.remove(btnEdit);
		buttonPane.remove(btnDelete);
		buttonPane.remove(btnRefresh);
		buttonPane.remove(btnPrint);
		buttonPane.remove(btnCustomize);
		buttonPane.revalidate();
	}

	public void deleteQuickSearchPane() {
		// This only hides the panel; the field keeps its text, so getSearchText still returns it.
		searchPane.setVisible(false);
	}

	public JPanel getSearchPane() {
		return searchPane;
	}

	public String getSearchText() {
		// The text is trimmed, so blank input gives an empty string.
		return txtSearch.getText().trim();
	}

	public void setSearchText(String text) {
		txtSearch.setText(text);
	}

	public void addSearchListener(ActionListener listener) {
		btnSearch.addActionListener(listener);
	}

	public JButton getAddButton() {
		return btnAdd;
	}

	public JButton getEditButton() {
		return btnEdit;
	}

	public JButton getDeleteButton() {
		return btnDelete;
	}

	public JButton getRefreshButton() {
		return btnRefresh;
	}

	public JButton getPrintButton() {
		return btnPrint;
	}

	public JButton getCustomizeButton() {
		return btnCustomize;
	}

	public SearchButton getSearchButton() {
		return btnSearch;
	}

	/**
	 * The button of the quick search; a list without quick search removes it with its field.
	 */
	public class SearchButton extends BB2UIButton {

		public SearchButton() {
			super(GeneralUtil.getString("AbstractListUI.Search"), IconStore.SEARCH_ICON);
		}

		public void removeSearchButton() {
			// As a non-static inner class it calls the enclosing pane's method, which hides the
			// search panel rather than removing it.
			deleteQuickSearchPane();
		}
	}
}
