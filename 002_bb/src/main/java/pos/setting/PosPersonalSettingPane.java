/*
 * Home-page search pane titled with the personal POS setting label; each getSearchResultUI call
 * builds a new PosPersonalSettingUI.
 */
package pos.setting;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class PosPersonalSettingPane extends HomePageBaseSearchPane
{
    public PosPersonalSettingPane()
    {
        super(CompanySettingsUtil.getString("CompanySettingHomePage.PosPersonalSetting"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        return new PosPersonalSettingUI();
    }
}
