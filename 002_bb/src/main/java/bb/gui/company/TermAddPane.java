package bb.gui.company;

import bb.common.TermAgent;
import bb.common.TermVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The fields of a payment term as the All Terms list shows them: a new term (the server refuses a
 * term that exists), or the changes of a term of the list. The list and the terms pickers read the
 * terms again once saved.
 */
@SuppressWarnings("serial")
public class TermAddPane extends AddActionPane {

	JLabel lbTerm = new JLabel(CompanySettingsUtil.getString("AllTermSearchPane.Term"));

	JTextField txtTerm = new JTextField(20);

	JTextField txtAlias = new JTextField(20);

	NumberTextField txtDays = new NumberTextField(false);

	NumberTextField txtDiscount = new NumberTextField(false);

	JTextField txtComments = new JTextField(20);

	/**
	 * Refreshed after every save; must not be null.
	 */
	private AbstractListUI list;

	/**
	 * The term being edited, or null for a new one.
	 */
	private TermVO vo;

	public TermAddPane(AbstractListUI list, TermVO vo) {
		this.list = list;
		this.vo = vo;
		setLayout(new TableLayout(10, 5, true));
		add(lbTerm);
		add(txtTerm);
		add(new JLabel(CompanySettingsUtil.getString("AllTermSearchPane.Alias")));
		add(txtAlias);
		add(new JLabel(CompanySettingsUtil.getString("AllTermSearchPane.Days")));
		add(txtDays);
		add(new JLabel(CompanySettingsUtil.getString("AllTermSearchPane.Discount")));
		add(txtDiscount);
		add(new JLabel(CompanySettingsUtil.getString("AllTermSearchPane.Comments")));
		add(txtComments);
		ClientUtil.setRequisiteLabel(lbTerm);
		if (vo != null) {
			txtTerm.setText(vo.getTermValue());
			txtAlias.setText(vo.getTermAlias());
			txtDays.setText(String.valueOf(vo.getDays()));
			txtDiscount.setText(vo.getDiscount());
			txtComments.setText(vo.getComments());
		}
	}

	public boolean add() throws Exception {
		// The term is trimmed; a blank one is refused with a message.
		String term = txtTerm.getText().trim();
		if (term.length() == 0) {
			CommonUI.showMessage(this, CompanySettingsUtil.getString("TermAddPane.MissingTerm"));
			return false;
		}
		if (vo == null) {
			// A new term goes to the server as a TermAgent, an edited one as the TermVO itself.
			TermAgent agent = new TermAgent();
			agent.setTermValue(term);
			agent.setTermAlias(txtAlias.getText().trim());
			agent.setDays(txtDays.getTextNumberZero().intValue());
			agent.setDiscount(txtDiscount.getTextNumberZero());
			agent.setComments(txtComments.getText().trim());
			CompanySettingServerActionManager.getInstance().addTerm(agent);
		} else {
			// The given VO is changed before the server call, so it keeps the edits even if the
			// update throws.
			vo.setTermValue(term);
			vo.setTermAlias(txtAlias.getText().trim());
			vo.setDays(txtDays.getTextNumberZero().intValue());
			vo.setDiscount(txtDiscount.getTextNumberZero());
			vo.setComments(txtComments.getText().trim());
			CompanySettingServerActionManager.getInstance().updateTerm(vo);
		}
		// Runs only after a successful save: the cached terms are cleared and the list read again.
		CompanySettingConst.clearTerms();
		list.refresh();
		return true;
	}
}
