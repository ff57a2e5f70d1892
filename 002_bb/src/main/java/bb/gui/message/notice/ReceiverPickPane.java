/*
 * A free-text receiver field with a button that offers every system user in a list. Picked users
 * become name<user name> entries and are appended to whatever is already typed, with ";" between
 * entries. getReceiver returns the field's text as it stands, neither split nor checked.
 */
package bb.gui.message.notice;

import bb.common.BizBoxUserEmployeeResult;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.GeneralUtil;
import bb.gui.server.SecurityServerActionManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The receivers of a notice, each as name<user name>, separated by ";", typed or picked from
 * the users of the system.
 */
public class ReceiverPickPane extends JPanel {

	private JTextField txtReceiver = new JTextField();

	private JButton btnPick = new JButton(IconStore.BB2UIBUTTON_ICON);

	private JTextField emailTextField = null;

	public ReceiverPickPane() {
		super(new BorderLayout(2, 0));
		add(txtReceiver, BorderLayout.CENTER);
		add(btnPick, BorderLayout.EAST);
		// The button is 24 pixels wide, DPI-scaled, and as tall as the text field, so both line up
		// in the row.
		btnPick.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(24), txtReceiver.getPreferredSize().height));
		btnPick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pickUsers();
			}
		});
	}

	private void pickUsers() {
		try {
			// Asking from index 0 for Integer.MAX_VALUE rows fetches the whole user list in one
			// call.
			Collection users = SecurityServerActionManager.getInstance().findAllUsersEmployeeInfo(null, null, 0, Integer.MAX_VALUE);
			List<String> names = new ArrayList<String>();
			Iterator it = users.iterator();
			while (it.hasNext()) {
				// as the server's own notices name a receiver (BB2CommonDao): employee name<user name>
				BizBoxUserEmployeeResult user = (BizBoxUserEmployeeResult) it.next();
				names.add((user.getSystemUserName() == null ? "" : user.getSystemUserName()) + "<" + user.getUserName() + ">");
			}
			JList list = new JList(names.toArray());
			JScrollPane scroll = new JScrollPane(list);
			scroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(250), ClientUtil.getDpiScaledSize(300)));
			int answer = JOptionPane.showConfirmDialog(this, scroll, GeneralUtil.getString("ReceiverPickPane.Title"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			// Cancel or closing the dialog returns with the field unchanged.
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
			// A JList allows several selections by default; they come back in list order.
			Object[] selected = list.getSelectedValues();
			// Trimming drops surrounding spaces, so a ";" followed by a space still counts as a
			// trailing separator.
			StringBuffer text = new StringBuffer(txtReceiver.getText().trim());
			for (int i = 0; i < selected.length; i++) {
				// A ";" goes only between entries: "A<a>" plus picks "B<b>" and "C<c>" gives
				// "A<a>;B<b>;C<c>", while "A<a>;" gets no second ";".
				if (text.length() > 0 && !text.toString().endsWith(";")) {
					text.append(";");
				}
				text.append(selected[i]);
			}
			txtReceiver.setText(text.toString());
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	public String getReceiver() {
		return txtReceiver.getText();
	}

	public JTextField getRecieverTextField() {
		return txtReceiver;
	}

	/**
	 * The e-mail field of the same notice, which picking receivers leaves to the user.
	 */
	public void setEmailTextField(JTextField emailTextField) {
		this.emailTextField = emailTextField;
	}
}
