/*
 * Handles the add, detail and edit actions for rows of the RMA item list, which are
 * RMAItemListResult entries carrying an RMA number.
 */
package bb.app.lite2.sales.rma;

import bb.common.RMAItemListResult;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;

public class RmaItemActionManager extends AbstractActionManager
{
	
	public RmaItemActionManager(RmaItemListUI ui)
    {
		super(ui);
    }

    protected ClientUI getAddUI()
    {
		return AddUI.createAddDialog(new RmaAddPane(), SalesUtil.getString("RmaActionManager.AddNewRMA"));
	}

    protected ClientUI getDetailUI(Object object) throws ServerActionException {
		RMAItemListResult infoVO = (RMAItemListResult) object;
		
		// The full RMA is fetched again by the row's RMA number before it fills the detail window.
		ReturnMaterialAuthorizationVO vo = SalesServerActionManager.getInstance().findRmaById(infoVO.getRmaNumber());
	
		RmaDetailUI ui = new RmaDetailUI();
		ui.setVO(vo);
		return ui;
	}

    protected ClientUI getEditUI(Object vo)
    {
		RMAItemListResult infoVO = (RMAItemListResult) vo;

		// Editing opens the update screen for the row's RMA, with the list as the owning UI.
		return RmaActionManager.createUpdateUI(getListUI(), infoVO.getRmaNumber());
	}
}
