package bb.gui.ware;

import bb.gui.ClientUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Asks for the tracking numbers of an item, one a line. A pane of the item keeps the number it
 * proposes under the client property DefaultTracking (for a receiving, the order and item number,
 * such as "PO100.2"); the dialog starts with it.
 */
public class TrackingNumberDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * The client property of an item's pane that holds the tracking number proposed.
	 */
	public static final String DefaultTracking = "DefaultTracking";

	private JTextArea txtNumbers = new JTextArea(8, 30);

	/**
	 * Set only by OK. Cancel or closing the window leaves it false, and getTrackingNumbers then
	 * returns an empty list.
	 */
	private boolean ok = false;

	public TrackingNumberDialog(Component itemPane)
	{
		// Application modal, so a caller's setVisible(true) returns only after OK or Cancel has
		// disposed the dialog, and the numbers can be read then.
		super(ClientUtil.getWindowForComponent(itemPane), WareHouseUtil.getString("TrackingNumberDialog.Title"), ModalityType.APPLICATION_MODAL);
		JPanel content = new JPanel(new BorderLayout(0, 5));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JScrollPane(txtNumbers), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		BB2UIButton btnOk = new BB2UIButton(WareHouseUtil.getString("TrackingNumberDialog.OK"));
		BB2UIButton btnCancel = new BB2UIButton(WareHouseUtil.getString("TrackingNumberDialog.Cancel"));
		buttons.add(btnOk);
		buttons.add(btnCancel);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Only a JComponent carries client properties. Any other pane, or a pane with no proposed
		// number, starts with empty text.
		if (itemPane instanceof JComponent)
		{
			Object proposed = ((JComponent) itemPane).getClientProperty(DefaultTracking);
			if (proposed != null)
				txtNumbers.setText(proposed.toString());
		}
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ok = true;
				dispose();
			}
		});
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(itemPane);
	}

	/**
	 * The numbers entered, without empty lines; empty when the dialog was cancelled.
	 */
	public List<String> getTrackingNumbers()
	{
		List<String> numbers = new ArrayList<String>();
		if (!ok)
			return numbers;
		// Blank and whitespace-only lines are dropped and the rest trimmed, keeping order and
		// duplicates. For example "PO100.2\n\n  A7 " gives ["PO100.2", "A7"].
		String[] lines = txtNumbers.getText().split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].trim().length() > 0)
				numbers.add(lines[i].trim());
		}
		return numbers;
	}
}
