/*
 * Pairs a terms text field with a browse button. The button opens the company's terms in an
 * OK/Cancel dialog and preselects the entry whose identifier matches the current text. On OK it
 * writes the chosen identifier back into the field. Callers read the trimmed text and can lock the
 * field and the button together.
 */
package bb.gui.base;

import bb.common.BB2DoubleString;
import bb.gui.IconStore;
import bb.gui.company.CompanySettingConst;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The payment terms of a customer, vendor or order: typed, or picked from the company's terms with
 * the button.
 */
public class TermBrowserPane extends JPanel {

	private JTextField txtTerms = new JTextField();

	private JButton btnBrowse = new BB2UIButton(IconStore.BROWSE_ICON);

	public TermBrowserPane() {
		super(new BorderLayout(2, 0));
		add(txtTerms, BorderLayout.CENTER);
		add(btnBrowse, BorderLayout.EAST);
		// The button is as tall as the field and four pixels wider, so it sits almost square
		// beside the field.
		btnBrowse.setPreferredSize(new Dimension(txtTerms.getPreferredSize().height + 4, txtTerms.getPreferredSize().height));
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pickTerms();
			}
		});
	}

	private void pickTerms() {
		BB2DoubleString[] terms = CompanySettingConst.getTerms();
		// When the company has no terms, no dialog opens.
		if (terms == null) {
			return;
		}
		JList list = new JList(terms);
		for (int i = 0; i < terms.length; i++) {
			// Selects the term whose identifier equals the field text exactly; if several match,
			// the last one stays selected.
			if (terms[i].getIdentifier() != null && terms[i].getIdentifier().equals(txtTerms.getText())) {
				list.setSelectedIndex(i);
			}
		}
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(300, 250));
		int answer = JOptionPane.showConfirmDialog(this, scroll, GeneralUtil.getString("TermBrowserPane.Title"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel, closing the dialog, or OK with nothing selected all leave the field unchanged.
		if (answer == JOptionPane.OK_OPTION && list.getSelectedValue() != null) {
			txtTerms.setText(((BB2DoubleString) list.getSelectedValue()).getIdentifier());
		}
	}

	public String getText() {
		return txtTerms.getText().trim();
	}

	public void setText(String text) {
		txtTerms.setText(text);
	}

	public JTextField getTextField() {
		return txtTerms;
	}

	public JButton getButton() {
		return btnBrowse;
	}

	/**
	 * The field and the button are locked together, so a read-only pane cannot be changed through
	 * the browse dialog either.
	 */
	public void setEditable(boolean editable) {
		txtTerms.setEditable(editable);
		btnBrowse.setEnabled(editable);
	}

	public void requestFocus() {
		txtTerms.requestFocus();
	}
}
