/*
 * Form panel with a label and a field for each of a boilerplate's ID, description and multi-line
 * text, laid out by TableLayout. The fields are package-visible, so the add pane and the edit step
 * in this package read and set them directly.
 */
package bb.gui.sales.so.boilerplate;

import bb.gui.sales.SalesUtil;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The fields of a boilerplate: its ID, description and text.
 */
@SuppressWarnings("serial")
public class SOBoilerPlateConnPanel extends JPanel {

	/**
	 * Kept as a field so the add pane can mark it as required.
	 */
	JLabel lbBPID = new JLabel(SalesUtil.getString("SOBoilerPlateConnPanel.BPID"));

	JTextField txtBPID = new JTextField();

	JTextField txtBPDes = new JTextField();

	JTextArea txtBP = new JTextArea(6, 30);

	public SOBoilerPlateConnPanel() {
		setLayout(new TableLayout(10, 5, true));
		add(lbBPID);
		add(txtBPID);
		add(new JLabel(SalesUtil.getString("SOBoilerPlateConnPanel.Description")));
		add(txtBPDes);
		add(new JLabel(SalesUtil.getString("SOBoilerPlateConnPanel.Boilerplate")));
		// Wraps long text at word boundaries; the scroll pane handles text taller than six rows.
		txtBP.setLineWrap(true);
		txtBP.setWrapStyleWord(true);
		add(new JScrollPane(txtBP));
	}
}
