/*
 * A sales code input made of a text field and a pick button. The button asks the server for every
 * sales code, offers them in a selection dialog, and puts the chosen code's identifier into the
 * field. getText returns the field trimmed, and setEditable switches both typing and the button.
 */
package bb.gui.sales.salescode;

import bb.common.BB2DoubleString;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BrowserButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The sales code of an order, typed or chosen from the sales codes (ID and name).
 */
public class SalesCodeBrowserPane extends JPanel {

	private JTextField textField = new JTextField(10);

	private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

	public SalesCodeBrowserPane() {
		super(new BorderLayout(1, 1));
		add(textField, BorderLayout.CENTER);
		add(btnPick, BorderLayout.EAST);
		btnPick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pick();
			}
		});
	}

	private void pick() {
		try {
			// Reads every code from the server on each click, from index 0 with Integer.MAX_VALUE
			// as the length; nothing is cached.
			Collection codes = SalesServerActionManager.getInstance().findAllSalesCodeName(0, Integer.MAX_VALUE);
			// When there is no code, the click does nothing: no dialog and no message.
			if (codes == null || codes.isEmpty()) {
				return;
			}
			// The dialog lists the codes by each element's toString; the array is typed
			// BB2DoubleString, so the chosen value can be cast back.
			Object[] choices = codes.toArray(new BB2DoubleString[codes.size()]);
			Object chosen = JOptionPane.showInputDialog(this, SalesUtil.getString("SalesCodeBrowserPane.PickSalesCode"), null,
					JOptionPane.QUESTION_MESSAGE, null, choices, null);
			// Cancelling returns null, which fails the instanceof test, so the field keeps its
			// text.
			if (chosen instanceof BB2DoubleString) {
				textField.setText(((BB2DoubleString) chosen).getIdentifier());
			}
		} catch (Exception ex) {
			// Any exception is shown, including an ArrayStoreException from toArray if an element
			// is not a BB2DoubleString.
			ClientUtil.showException(this, ex);
		}
	}

	public String getText() {
		// Trimmed on read; setText stores its argument exactly as given.
		return textField.getText().trim();
	}

	public void setText(String text) {
		textField.setText(text);
	}

	public JTextField getTextField() {
		return textField;
	}

	public JButton getButton() {
		return btnPick;
	}

	/**
	 * Read only: the text can't be typed and the pick button is hidden.
	 */
	public void setEditable(boolean editable) {
		// Read-only mode hides the pick button, so no code can be chosen either.
		textField.setEditable(editable);
		btnPick.setVisible(editable);
	}
}
