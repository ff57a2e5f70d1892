/*
 * Home-page entry that fetches the single point-of-sale record from the server and opens it in a
 * PointOfSaleUI.
 */
package pos.setting;

import bb.common.PointOfSaleVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class POSSettingSearchPane extends HomePageBaseSearchPane{
	public POSSettingSearchPane()
	{
		super(CompanySettingsUtil.getString("CompanySettingHomePage.PosSetting"));
		
	}
	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		PointOfSaleVO vo=CompanySettingServerActionManager.getInstance().getPointOfSale();
		// When there is no record, a not-exist message is shown and null is returned instead of a
		// UI.
		if(vo==null){
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePage.NotExist"));
			return null;
		}
		PointOfSaleUI ui=new PointOfSaleUI();
		ui.setVO(vo);
		return ui;
	}
}
