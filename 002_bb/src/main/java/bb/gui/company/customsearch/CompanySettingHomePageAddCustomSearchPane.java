/*
 * Gives the home page an add action for custom searches. getAddActionPane hands over a fresh
 * AddCustomSearchPane. Its add method checks that both fields are filled, refuses an id the server
 * already has, and then sends a new CustomSearchVO to the server.
 */
package bb.gui.company.customsearch;

import bb.common.CustomSearchVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Adds a custom search: its id, which must be new, and its SQL, whose [name] markers name the
 * result columns and whose :NAME parameters are asked for when it runs.
 */
public class CompanySettingHomePageAddCustomSearchPane extends HomePageAddPane
{
	private static final long serialVersionUID = 1L;

	public AddActionPane getAddActionPane()
	{
		// A new pane on each call, so every add starts with empty fields.
		return new AddCustomSearchPane();
	}

	public String getAddUiTitle()
	{
		return CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Title");
	}

	static class AddCustomSearchPane extends AddActionPane
	{
		private static final long serialVersionUID = 1L;

		JTextField txtId = new JTextField();

		JTextArea txtSearchSQL = new JTextArea(6, 40);

		AddCustomSearchPane()
		{
			setLayout(new TableLayout(5, 5));
			JLabel label = new JLabel(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Id"));
			add(label);
			add(txtId);
			ClientUtil.setRequisiteLabel(label);
			label = new JLabel(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.SearchSQL"));
			add(label);
			add(new JScrollPane(txtSearchSQL));
			ClientUtil.setRequisiteLabel(label);
		}

		public boolean add() throws Exception
		{
			// Trimming first means an id or SQL made only of spaces counts as missing.
			ClientUtil.trimWindowTextFields(this);
			if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Id"), txtId, this))
				return false;
			if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.SearchSQL"), txtSearchSQL, this))
				return false;
			// Looking the id up before adding is how a duplicate is refused; returning false
			// reports that nothing was added.
			if (CompanySettingServerActionManager.getInstance().getCustomSearch(txtId.getText()) != null)
			{
				CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Exist", txtId.getText()));
				return false;
			}
			CustomSearchVO vo = new CustomSearchVO();
			vo.setId(txtId.getText());
			// The SQL is stored as typed apart from outer spaces; its [name] and :NAME markers are
			// only read when the search runs.
			vo.setSearchSQL(txtSearchSQL.getText().trim());
			CompanySettingServerActionManager.getInstance().addCustomSearch(vo);
			return true;
		}
	}
}
