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
import javax.swing.JTextField;

/**
 * Adds a custom search by its id; the id must be new.
 */
public class CompanySettingHomePageAddCustomSearchPane extends HomePageAddPane
{
	private static final long serialVersionUID = 1L;

	public AddActionPane getAddActionPane()
	{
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

		AddCustomSearchPane()
		{
			setLayout(new TableLayout(5, 5));
			JLabel label = new JLabel(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Id"));
			add(label);
			add(txtId);
			ClientUtil.setRequisiteLabel(label);
		}

		public boolean add() throws Exception
		{
			ClientUtil.trimWindowTextFields(this);
			if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Id"), txtId, this))
				return false;
			if (CompanySettingServerActionManager.getInstance().getCustomSearch(txtId.getText()) != null)
			{
				CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Exist", txtId.getText()));
				return false;
			}
			CustomSearchVO vo = new CustomSearchVO();
			vo.setId(txtId.getText());
			CompanySettingServerActionManager.getInstance().addCustomSearch(vo);
			return true;
		}
	}
}
