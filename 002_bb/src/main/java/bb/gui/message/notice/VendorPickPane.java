/*
 * An e-mail field with a button that opens a contact picker for the customer or vendor set by
 * setID; isVendor, fixed at construction, chooses which of the two. Each pick appends one
 * contact's address to the typed text, with ";" between.
 */
package bb.gui.message.notice;

import bb.common.CustomerVendorContactVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.ContactTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * E-mail addresses separated by ";", typed or picked from the contacts of a customer or vendor
 * (setID).
 */
public class VendorPickPane extends JPanel {

	private JTextField txtReceiver = new JTextField();

	private JButton btnPick = new JButton(IconStore.BB2UIBUTTON_ICON);

	private boolean isVendor;

	private String id = null;

	public VendorPickPane(boolean isVendor) {
		super(new BorderLayout(2, 0));
		this.isVendor = isVendor;
		add(txtReceiver, BorderLayout.CENTER);
		add(btnPick, BorderLayout.EAST);
		btnPick.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(24), txtReceiver.getPreferredSize().height));
		btnPick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pickContact();
			}
		});
	}

	private void pickContact() {
		// The picker is built anew on each click with the current id, so setID takes effect from
		// the next pick.
		PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(this), new ContactTarget(isVendor, id), false);
		ui.setVisible(true);
		// The selection is read once setVisible has returned.
		CustomerVendorContactVO contact = (CustomerVendorContactVO) ui.getSelectedObject();
		// No pick, or a contact with no e-mail address, leaves the field as it was.
		if (contact == null || ClientUtil.isNullString(contact.getEmail())) {
			return;
		}
		String text = txtReceiver.getText().trim();
		// Text with no trailing ";" gets one before the new address; a field that is empty after
		// trimming gets none.
		if (text.length() > 0 && !text.endsWith(";")) {
			text += ";";
		}
		txtReceiver.setText(text + contact.getEmail());
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getReceiver() {
		return txtReceiver.getText();
	}

	public String getText() {
		return txtReceiver.getText();
	}

	public JTextField getRecieverTextField() {
		return txtReceiver;
	}

	public JButton getButton() {
		return btnPick;
	}
}
