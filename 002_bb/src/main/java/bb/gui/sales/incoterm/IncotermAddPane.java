/*
 * Collects an incoterm's code and description and sends a new incoterm to the server. The
 * constructor lays out the label and field pairs and marks the code label as required. add()
 * checks the code, builds an IncotermVO, and keeps the server's answer in vo; whether that answer
 * is null decides the result.
 */
package bb.gui.sales.incoterm;

import bb.common.IncotermVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Adds an incoterm of a new ID with its description.
 */
@SuppressWarnings("serial")
public class IncotermAddPane extends AddActionPane {

	JLabel lbIncoterm = new JLabel(SalesUtil.getString("IncotermAddPane.Incoterm"));

	JTextField txtId = new JTextField(10);

	JTextArea txtDescription = new JTextArea(5, 30);

	IncotermVO vo = null;

	public IncotermAddPane() {
		setLayout(new TableLayout(10, 5, true));
		add(lbIncoterm);
		add(txtId);
		add(new JLabel(SalesUtil.getString("IncotermAddPane.Description")));
		txtDescription.setLineWrap(true);
		add(new JScrollPane(txtDescription));
		ClientUtil.setRequisiteLabel(lbIncoterm);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// The code is upper-cased and trimmed, so " ab1 " is sent as "AB1"; an empty code stops
		// here with a message and focus back on the field.
		String id = txtId.getText().toUpperCase().trim();
		if (id.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("IncotermAddPane.MissingIncoterm"));
			txtId.requestFocus();
			return false;
		}
		IncotermVO incoterm = new IncotermVO();
		incoterm.setId(id);
		incoterm.setDescription(txtDescription.getText().trim());
		// vo keeps the incoterm the server returns, and a null answer makes add() report failure.
		vo = SalesServerActionManager.getInstance().addIncoterm(incoterm);
		return vo != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		// No further screen follows a successful add.
		return null;
	}
}
