/*
 * Links the ECR priority list to its screens: a detail view, an add dialog built around
 * ECRPriorityAddPane, and an edit screen that is given the list so it can refresh it. Deletion
 * first asks the server whether the priority is in use and, if it is, only shows a message instead
 * of deleting.
 */
package bb.gui.eng.ecr;

import bb.common.ECRPriorityVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;

public class ECRPriorityActionManager
        extends AbstractActionManager
{

    public ECRPriorityActionManager(ECRPriorityListUI ui)
    {
        super(ui);
    }

    protected ClientUI getDetailUI(Object vo) throws ServerActionException
    {
        ECRPriorityVO ecrVo = (ECRPriorityVO) vo;
        ECRPriorityUI ui = new ECRPriorityUI();
        ui.setVO(ecrVo);
        return ui;
    }

    protected ClientUI getAddUI()
    {
        return AddUI.createAddDialog(new ECRPriorityAddPane(),
                EngineeringUtil.getString("ECRPriorityAddUI.Title"));
    }

    /**
     * The list is passed on so that a successful edit can refresh it.
     */
    protected ClientUI getEditUI(Object vo) throws ServerActionException
    {
        ECRPriorityListUI listUI = (ECRPriorityListUI) getListUI();
        ECRPriorityVO ecrVo = (ECRPriorityVO) vo;
        return new ECRPriorityEditUI(listUI, ecrVo);
    }

    protected void deleteVO(Object o) throws ServerActionException
    {
        // Priorities are checked and deleted by their priority string rather than by the whole
        // object; one the server reports as used is left in place.
        boolean isNotDeleteable = false;
        ECRPriorityVO ecrVo = (ECRPriorityVO) o;
        isNotDeleteable = EngServerActionManager.getInstance()
                .isECRPriorityIsUsed(ecrVo.getPriority());

        ECRPriorityListUI listUI = (ECRPriorityListUI) getListUI();
        if (isNotDeleteable)
        {
            CommonUI.showMessage(listUI,
                    EngineeringUtil.getString("ECRPriorityEditPane.NotDeletePermission"));
        }
        else
        {
            EngServerActionManager.getInstance().deleteECRPriorityByPriority(
                    ecrVo.getPriority());
        }

    }

    /**
     * Always true, so deletion is offered for every row; the in-use check happens in deleteVO.
     */
    protected boolean isDeletable()
    {
        return true;
    }

}
