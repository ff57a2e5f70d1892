/*
 * Drives inventory adjustment screens. createUpdateUI loads a part's adjustment detail and wraps
 * it in a one-step update wizard; on finish, the wizard sends the average-cost rows and the new
 * comments to the server and reloads the detail. getDetailUI and showInventoryAdjustment fetch a
 * single adjustment by id and show it in an InventoryAdjustmentDetailUI. createUpdateUI and
 * showInventoryAdjustment show server errors through ClientUtil.showException, while getDetailUI
 * passes them on to its caller.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2Part;
import bb.common.InventoryAdjustmentDetailResult;
import bb.common.InventoryAdjustmentVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.inventory.UpdateInventoryAdjustmentUI;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

public class InventoryAdjustmentActionManager extends DefaultActionManager
{
    public InventoryAdjustmentActionManager(AbstractListUI ui)
    {
        super(ui);
    }

    /**
     * Returns null after showing the error when the initial detail load fails, so callers have to
     * handle a null UI.
     */
    public static ClientUI createUpdateUI(Component parent, BB2Part part)
    {
        try
        {
            InventoryAdjustmentDetailResult vo = WarehouseServerActionManager.getInstance().getInventoryAdjustmentDetail(part);
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            // Declared final so submitToServer can read its comments field when the wizard
            // finishes; it is the wizard's only step.
            final UpdateInventoryAdjustmentUI ui = new UpdateInventoryAdjustmentUI(vo);
            steps.add(ui);
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent)
            {
                protected Object submitToServer() throws Exception
                {
                    InventoryAdjustmentDetailResult voResult = (InventoryAdjustmentDetailResult) this.vo;
                    // The case-insensitive test sends "INVENTORY" parts through partInfo's key;
                    // any other source, including null, is treated as "TOOL ROOM" and uses
                    // toolInfo's key.
                    if ("INVENTORY".equalsIgnoreCase(voResult.getPartFrom()))
                    {
                        BB2Part newPart = new BB2Part(voResult.getPartInfo().getPartPk(), "INVENTORY");
                        // After the adjustment, the detail is fetched again with the same part
                        // key, so the returned object reflects the server state after the update.
                        WarehouseServerActionManager.getInstance().adjustInventory((ArrayList) voResult.getAverageCostResultList(), newPart,
                                ui.getTxtNewComments().getText());
                        return WarehouseServerActionManager.getInstance().getInventoryAdjustmentDetail(newPart);
                    }
                    else
                    {
                        BB2Part newPart = new BB2Part(voResult.getToolInfo().getPartPk(), "TOOL ROOM");
                        WarehouseServerActionManager.getInstance().adjustInventory((ArrayList) voResult.getAverageCostResultList(), newPart,
                                ui.getTxtNewComments().getText());
                        return WarehouseServerActionManager.getInstance().getInventoryAdjustmentDetail(newPart);
                    }
                }

                protected ClientUI getDetailUI() throws Exception
                {
                    return new InventoryAdjustmentUI();
                }
            };
            return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("InventoryAdjustmentActionManager.InventoryUpdate") + " "
                    + part.getPartNumber(), steps, finishAction);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    protected boolean hasDetailUI()
    {
        return true;
    }

    /**
     * The row's VO is used only for its id; the adjustment is fetched again so the detail shows
     * server data, and a voo that is not an InventoryAdjustmentVO fails the cast.
     */
    protected ClientUI getDetailUI(Object voo) throws ServerActionException
    {
        InventoryAdjustmentVO vo = WarehouseServerActionManager.getInstance().getInventoryAdjustment(((InventoryAdjustmentVO) voo).getIi());
        InventoryAdjustmentDetailUI ui = new InventoryAdjustmentDetailUI();
        ui.setVO(vo);
        return ui;
    }

    public static void showInventoryAdjustment(Component parent, String inventoryAdjustmentId)
    {
        // A null or empty id only shows a message; no server call is made.
        if (inventoryAdjustmentId == null || inventoryAdjustmentId.equalsIgnoreCase(""))
        {
            CommonUI.showMessage(parent, AccountingUtil.getString("InventoryAdjustmentActionManager.SorryInventoryAdjustmentIdisnull"));
        }
        else
        {
            try
            {
                // A non-numeric id makes Long.valueOf throw NumberFormatException, which this
                // method does not catch.
                InventoryAdjustmentVO vo = WarehouseServerActionManager.getInstance().getInventoryAdjustment(Long.valueOf(inventoryAdjustmentId));
                if (vo == null)
                {
                    // An unknown id gets a message that includes the id instead of an empty detail
                    // tab.
                    CommonUI.showMessage(parent, AccountingUtil.getString("InventoryAdjustmentActionManager.sorryassetdoesnotexist", inventoryAdjustmentId));
                }
                else
                {
                    InventoryAdjustmentDetailUI ui = new InventoryAdjustmentDetailUI();
                    ui.setVO(vo);
                    // The detail opens as a tab in the main window rather than in its own window.
                    AbstractMainUI.getInstance().showTab(ui);
                }
            }
            catch (ServerActionException se)
            {
                ClientUtil.showException(parent, se);
            }
        }
    }

}
