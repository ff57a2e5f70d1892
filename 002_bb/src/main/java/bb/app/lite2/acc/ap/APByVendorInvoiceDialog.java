package bb.app.lite2.acc.ap;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Asks whether a payable is to be added although payables for the same vendor invoice exist; the
 * table lists them. getConfirm tells whether the user chose OK.
 */
public class APByVendorInvoiceDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("ok,cancel");

	/**
	 * Stays false unless OK is pressed, so closing the dialog any other way counts as a refusal.
	 */
	private boolean confirm = false;

	/**
	 * The caller's table is shown in a 700 by 250 scroll pane under the message, with OK and
	 * Cancel at the bottom.
	 */
	public APByVendorInvoiceDialog(Frame owner, JTable table) {
		super(owner);
		JLabel message = new JLabel(AccountingUtil.getString("APByVendorInvoiceDialog.Message"));
		message.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(700, 250));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(message, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// The OK and Cancel buttons close the dialog themselves; OK also records the confirmation.
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirm = true;
				dispose();
			}
		});
		buttonPane.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirm = false;
				dispose();
			}
		});
		// pack must run before setLocationRelativeTo, because centring uses the dialog's current
		// size.
		pack();
		ClientUtil.setupWindow(this);
		setLocationRelativeTo(owner);
	}

	/**
	 * True when the dialog was closed with OK.
	 */
	public boolean getConfirm() {
		return confirm;
	}
}
