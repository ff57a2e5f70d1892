/*
 * Wraps an AddActionPane's fields in a scroll pane above a right-aligned row of add and cancel
 * buttons. Pressing add, or Enter as set up through ClientUtil, calls the pane's add; only a true
 * result leads on, where the following screen is fetched, this window disposed and that screen
 * shown as a tab of the main window.
 */
package bb.gui.base;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The screen that adds a record: the fields of an AddActionPane with an add and a cancel button.
 * After a successful add the screen closes and the pane's following screen opens.
 */
public class AddUI extends ClientUI {

	private AddActionPane pane;

	private JButton btnAdd = new BB2UIButton(GeneralUtil.getString("AddUI.Add"), IconStore.OK_ICON);

	private JButton btnCancel = new BB2UIButton(GeneralUtil.getString("AddUI.Cancel"), IconStore.CANCEL_ICON);

	public AddUI(AddActionPane pane, String title) {
		this.pane = pane;
		setTitle(title);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel content = new JPanel(new BorderLayout());
		// NORTH keeps the fields at their preferred height at the top of the scrolled content
		// instead of stretching them.
		content.add(pane, BorderLayout.NORTH);
		add(new JScrollPane(content), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnAdd);
		buttons.add(btnCancel);
		add(buttons, BorderLayout.SOUTH);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAdd();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		ClientUtil.setupEnterKey(this, btnAdd);
		ClientUtil.setupWindow(this);
	}

	public static AddUI createAddDialog(AddActionPane pane, String title) {
		return new AddUI(pane, title);
	}

	private void doAdd() {
		try {
			// A false result keeps the screen open with what was typed.
			if (!pane.add()) {
				return;
			}
			// The following screen is asked for before dispose, so an exception from it leaves
			// this window open with the message shown.
			ClientUI following = pane.getFollowingUI();
			dispose();
			if (following != null) {
				AbstractMainUI.getInstance().showTab(following);
			}
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	public AddActionPane getAddActionPane() {
		return pane;
	}

	public JButton getAddButton() {
		return btnAdd;
	}

	public JButton getCancelButton() {
		return btnCancel;
	}
}
