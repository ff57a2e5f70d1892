/*
 * Creates a company unit and then opens it for editing. add() checks in order that id and name are
 * filled, that the id is not taken and that a sub-unit's parent exists; any failed check shows a
 * message and returns false. Once the unit is stored, the server's copy is kept and the unit cache
 * is cleared. getFollowingUI then opens the editor, but only after add() has succeeded.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a company unit: its id (a sub-unit is named "parent.child") and name. The id must be new
 * and the parent of a sub-unit must exist. The unit is then opened in its editor.
 */
public class CompanyUnitAddPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	JTextField txtId = new JTextField();

	JTextField txtName = new JTextField();

	/**
	 * This is null until the server has stored the unit, and getFollowingUI depends on that to
	 * know whether an add happened.
	 */
	private CompanyUnitVO added = null;

	public CompanyUnitAddPane()
	{
		setLayout(new TableLayout(5, 5));
		JLabel lbId = new JLabel(CompanySettingsUtil.getString("CompanyUnitListUI.ID"));
		JLabel lbName = new JLabel(CompanySettingsUtil.getString("CompanyUnitListUI.Name"));
		add(lbId);
		add(txtId);
		add(lbName);
		add(txtName);
		ClientUtil.setRequisiteLabel(lbId);
		ClientUtil.setRequisiteLabel(lbName);
	}

	public boolean add() throws Exception
	{
		// Trimming comes first, so a field holding only spaces counts as empty and the id " A " is
		// checked and stored as "A".
		ClientUtil.trimWindowTextFields(this);
		if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanyUnitListUI.ID"), txtId, this))
			return false;
		if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanyUnitListUI.Name"), txtName, this))
			return false;
		String id = txtId.getText();
		// Duplicate ids are rejected before the parent check, so the user fixes the id first.
		if (CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(id) != null)
		{
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanyUnitAddPane.Exist", id));
			return false;
		}
		// A top-level id gives a null parent and skips the parent check; "A.B" must find unit "A".
		String parent = CompanyUnitActionManager.getParentCompanyUnitID(id);
		if (parent != null && CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(parent) == null)
		{
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanyUnitAddPane.NoParent", parent));
			return false;
		}
		CompanyUnitVO vo = new CompanyUnitVO();
		vo.setId(id);
		vo.setName(txtName.getText());
		// A top-level unit stores an empty parent id, not null.
		vo.setUpLevelUnitId(parent == null ? "" : parent);
		// The copy the server returns is kept, so the editor opens with the id as the server
		// stored it.
		added = CompanySettingServerActionManager.getInstance().addCompanyUnit(vo);
		// Clearing the cache makes lists and combo boxes built afterwards read the units again,
		// including the new one.
		CompanyUnitActionManager.clearCache();
		return true;
	}

	public ClientUI getFollowingUI() throws Exception
	{
		// No editor opens when no add has succeeded.
		if (added == null)
			return null;
		return CompanyUnitActionManager.createUpdateUI(this, added.getId());
	}
}
