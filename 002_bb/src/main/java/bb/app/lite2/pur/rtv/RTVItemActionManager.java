/*
 * Action manager for RTV item list rows. Detail and edit both take the RTV number from the
 * selected row's item key and open a UI for the whole RTV. Add opens a dialog around a new RTV add
 * pane. Rows are expected to be either by-date results or item list results.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;

public class RTVItemActionManager extends AbstractActionManager {

    public RTVItemActionManager(AbstractListUI ui) {
        super(ui);
    }

    @Override
    protected void deleteVO(Object vo) throws ServerActionException {
    }

    @Override
    public ClientUI getDetailUI(Object vo) throws ServerActionException {
        // Any row that is not a ReturnToVendorByDateListResult is cast to
        // ReturnToVendorItemListResult, so a row of another type throws ClassCastException.
        String rtvNumber = null;
        if (vo instanceof ReturnToVendorByDateListResult) {
            rtvNumber = ((ReturnToVendorByDateListResult) vo).getRtvItemPk().getReturnToVendorNumber();
        } else {
            rtvNumber = ((ReturnToVendorItemListResult) vo).getRtvItemPk().getReturnToVendorNumber();
        }

        ReturnToVendorVO rtvVO = null;
        // A null number returns null without contacting the server; otherwise the value object the
        // server returns is set on the new RTVUI as it is.
        if (rtvNumber == null)
            return null;
        rtvVO = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(rtvNumber);

        RTVUI ui = new RTVUI();
        ui.setVO(rtvVO);
        return ui;
    }

    @Override
    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        String rtvNumber = null;
        if (vo instanceof ReturnToVendorByDateListResult) {
            rtvNumber = ((ReturnToVendorByDateListResult) vo).getRtvItemPk().getReturnToVendorNumber();
        } else {
            rtvNumber = ((ReturnToVendorItemListResult) vo).getRtvItemPk().getReturnToVendorNumber();
        }

        if (rtvNumber == null)
            return null;

        // Editing is delegated to RTVActionManager.createUpdateUI, passing this manager's list UI
        // and the RTV number.
        return RTVActionManager.createUpdateUI(getListUI(), rtvNumber);
    }

    public ClientUI getAddUI() {
        return AddUI.createAddDialog(new RtvAddPane(), PurchasingUtil.getString("RTVListUIActionManager.AddNewRTV")); //$NON-NLS-1$
    }
}
