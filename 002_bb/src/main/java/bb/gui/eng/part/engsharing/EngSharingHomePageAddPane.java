/*
 * Adds a sharing company. getAddActionPane builds a form with three text fields, and its add
 * method checks the entry and saves it through the engineering server manager. add returns false,
 * saving nothing, when the company id is empty or already on record, and returns true after the
 * server call.
 */
package bb.gui.eng.part.engsharing;

import bb.common.EngineeringSharingVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a company that engineering data is shared with: its id and name, and the rule (a part
 * number pattern) that picks the parts shared with it.
 */
public class EngSharingHomePageAddPane extends HomePageAddPane
{
	private static final long serialVersionUID = 1L;

	public AddActionPane getAddActionPane()
	{
		return new AddSharingPane();
	}

	public String getAddUiTitle()
	{
		return EngineeringUtil.getString("EngSharingHomePageAddPane.Title");
	}

	/**
	 * The form lays its labels and fields out in pairs; only the company id label is marked as
	 * required.
	 */
	static class AddSharingPane extends AddActionPane
	{
		private static final long serialVersionUID = 1L;

		JTextField txtCompanyId = new JTextField();

		JTextField txtCompanyName = new JTextField();

		JTextField txtRule = new JTextField();

		AddSharingPane()
		{
			setLayout(new TableLayout(5, 5));
			JLabel lbId = new JLabel(EngineeringUtil.getString("EngSharingHomeSearchPane.CompanyId"));
			add(lbId);
			add(txtCompanyId);
			add(new JLabel(EngineeringUtil.getString("EngSharingHomeSearchPane.CompanyName")));
			add(txtCompanyName);
			add(new JLabel(EngineeringUtil.getString("EngSharingHomeSearchPane.Rule")));
			add(txtRule);
			// Only the id is marked required; the name and the rule may be left empty.
			ClientUtil.setRequisiteLabel(lbId);
		}

		public boolean add() throws Exception
		{
			// Trimming comes first, so an id of only spaces counts as empty and the saved values
			// have no leading or trailing spaces.
			ClientUtil.trimWindowTextFields(this);
			// When isNullString reports the id field empty, add stops here and nothing is saved.
			if (ClientUtil.isNullString(EngineeringUtil.getString("EngSharingHomeSearchPane.CompanyId"), txtCompanyId, this))
				return false;
			// The duplicate check is by id alone; any server exception passes out of add, which is
			// declared to throw Exception.
			if (EngServerActionManager.getInstance().isEngineeringSharingExist(txtCompanyId.getText()))
			{
				CommonUI.showMessage(this, EngineeringUtil.getString("EngSharingHomePageAddPane.Exist", txtCompanyId.getText()));
				return false;
			}
			EngineeringSharingVO vo = new EngineeringSharingVO();
			vo.setCompanyId(txtCompanyId.getText());
			vo.setCompanyName(txtCompanyName.getText());
			vo.setEngineeringSharingRule(txtRule.getText());
			// Reached only with a non-empty id that the server does not already hold.
			EngServerActionManager.getInstance().addEngineeringSharing(vo);
			return true;
		}
	}
}
