/*
 * Action manager shared by the engineering ECR list, the manufacturing MECR list and the ECR
 * dispose list; the runtime type of its list UI decides which add pane and which row type it uses.
 * Detail, show and update paths all load the full request by number prefix: "ECR" goes to the
 * engineering server, "MECR" to the manufacturing server. createUpdateUI builds a three-step
 * wizard whose finish action converts the priority text and sends the record back to the server
 * that matches the prefix.
 */
package bb.gui.eng.ecr;

import bb.common.ECRDisposeListResult;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.EngineeringChangeRequestVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.man.mecr.MEcrAddPane;
import bb.gui.man.mecr.MEcrListUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

public class EcrActionManager
extends AbstractActionManager {
    public EcrActionManager(EcrListUI ui) {
        super(ui);
    }

    public EcrActionManager(MEcrListUI ui) {
        super(ui);
    }

    public EcrActionManager(ECRDisposeListUI ui) {
    	super(ui);
    }

    /**
     * The ECR list and the dispose list both get the ECR add pane, the MECR list gets the MECR add
     * pane, and any other list type gets null.
     */
    protected ClientUI getAddUI() {
        if (getListUI() instanceof EcrListUI) {
            return AddUI.createAddDialog(new EcrAddPane(),
                                         EngineeringUtil.getString(
                    "EcrActionManager.AddNewECR"));
        } else if (getListUI() instanceof MEcrListUI) {
            return AddUI.createAddDialog(new MEcrAddPane(),
                                         EngineeringUtil.getString(
                    "MEcrHomePage.AddNewMECRTitle"));
        } else if(getListUI() instanceof ECRDisposeListUI){
        	return AddUI.createAddDialog(new EcrAddPane(),
                    EngineeringUtil.getString(
       "EcrActionManager.AddNewECR"));

        }
        return null;
    }

    protected ClientUI getDetailUI(Object o) throws ServerActionException {
    	String ecrNumber="";
    	// Dispose-list rows carry the number in getEcr, while rows of the other lists carry it in
    	// getEcrNumber.
    	if(getListUI() instanceof ECRDisposeListUI){
        	ECRDisposeListResult vo = (ECRDisposeListResult) o;
            ecrNumber= vo.getEcr();
        }else{
        	EngineeringChangeRequestListResult vo = (EngineeringChangeRequestListResult) o;
       	 ecrNumber = vo.getEcrNumber();
        }


        EngineeringChangeRequestVO ecr = null;
        // The prefix test is case-sensitive; a number with neither prefix leaves ecr null, and an
        // EcrUI is still built and given that null record.
        if (ecrNumber.startsWith("ECR"))
            ecr = EngServerActionManager.getInstance().getECRequest(ecrNumber);
		else if (ecrNumber.startsWith("MECR"))
            ecr = ManServerActionManager.getInstance().
                getMECRequest(ecrNumber);

        EcrUI ui = new EcrUI(ecrNumber);
        ui.setVO(ecr);
        return ui;
    }

        /**
         * Mutates the passed object's engineering group before sending it, and always uses the
         * engineering server's update, whatever the number prefix.
         */
        public static EngineeringChangeRequestVO updateEcrEngGroup(Object o,
        String  engGroup) throws ServerActionException {
        EngineeringChangeRequestVO vo = (EngineeringChangeRequestVO) o;
        vo.setEngGroup(engGroup);
        EngineeringChangeRequestVO ecr = EngServerActionManager.getInstance().
                                 updateECRequest(vo);

        return ecr;
    }



    protected ClientUI getEditUI(Object vo) {
        // Edit assumes an EngineeringChangeRequestListResult row and uses the list UI as the
        // wizard's parent component.
        EngineeringChangeRequestListResult ecr = (EngineeringChangeRequestListResult) vo;
        return createUpdateUI(getListUI(), ecr.getEcrNumber());
    }

    protected void deleteVO(Object o) throws ServerActionException {}

    /**
     * 根据ECR号显示相应的ECR
     * @param parent Component
     * @param id String
     */
    public static void showEcr(Component parent, String id) {
    	EngineeringChangeRequestVO ecr = null;
        try {
        	// The two prefixes are tested independently, but "MECR" does not start with "ECR", so
        	// at most one lookup runs; any other prefix leaves ecr null and shows the no-data
        	// message.
        	if(id.startsWith("ECR"))
				ecr = EngServerActionManager.getInstance().getECRequest(id);
			if(id.startsWith("MECR"))
				ecr = ManServerActionManager.getInstance().getMECRequest(id);
			if (ecr == null) {
				CommonUI.showNoData(parent);
			} else {
				EcrUI ui = new EcrUI(ecr.getEngineeringChangeRequestNumber());
				ui.setVO(ecr);
				AbstractMainUI.getInstance().showTab(ui);
			}
        }
        catch (ServerActionException ex) {
            // On a server error the exception is shown over the parent and no tab is opened.
            ClientUtil.showException(parent, ex);
        }
    }

    /**
     * 创建修改ECR的对象。
     * @param c 父组件
     * @param ecrNumber ECR#
     * @return ClientUI
     */
    public static ClientUI createUpdateUI(Component c, String ecrNumber) {
        EngineeringChangeRequestVO ecr = null;
        try {
            // Loading ignores case in the prefix, so "ecr" or "mecr" numbers are also fetched.
            if (ecrNumber.toUpperCase().startsWith("ECR"))
                ecr = EngServerActionManager.getInstance().
                    getECRequest(ecrNumber);
            else if (ecrNumber.toUpperCase().startsWith("MECR"))
                ecr = ManServerActionManager.getInstance().
                    getMECRequest(ecrNumber);

            final EngineeringChangeRequestVO vo = ecr;
            // Wizard steps run in this order: general, description, close-out, and each receives
            // the same record reference.
            Vector<UpdateStep> steps = new Vector<UpdateStep> ();
            steps.addElement(new UWEcrGeneralPane(vo));
            steps.addElement(new UWEcrDescriptionPane(vo));
            steps.addElement(new UWEcrCloseOutPane(vo));
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, c) {
                public Object submitToServer() throws Exception {
                    EngineeringChangeRequestVO ecrVo =
                        (EngineeringChangeRequestVO) this.vo;

                    // priority comes with description, e.g., 1 urgent,
                    // when stored in DB, it should be stored in level 1
                    String ecrPriority = ecrVo.getEcrPriority();
                    // A non-empty priority must contain a space; only the text before the first
                    // space is stored, e.g. "1 urgent" gives indexOf(" ") = 1 and substring(0, 1)
                    // = "1".
                    if (!ecrPriority.equals(""))
                    {
                       String priority = ecrPriority.substring(0, ecrPriority.
                           indexOf(" "));
                       ecrVo.setEcrPriority(priority);
                    }

                    // Submission routes by a case-sensitive prefix; a number with neither prefix
                    // submits nothing and returns null.
                    if (ecrNumber.startsWith("ECR"))
                        return EngServerActionManager.getInstance().
                            updateECRequest(ecrVo);
                    else if (ecrNumber.startsWith("MECR"))
                        return ManServerActionManager.getInstance().
                            updateManufacturerECRequest(ecrVo);
                    else
                        return null;
                }

                // After finishing, the detail view is a fresh EcrUI built only from the number.
                public ClientUI getDetailUI() throws Exception {
                    return new EcrUI(ecrNumber);
                }
            };

            // Wizard title is the localized update text, a space, then the ECR number.
            return UpdateUIFactory.createUpdateUI(EngineeringUtil.getString(
                    "EcrActionManager.UpdateECR") +
                " " + ecrNumber, steps, finishAction);
        }
        catch (ServerActionException ex) {
            // If loading fails, the error is shown and null is returned, so no wizard opens.
            ClientUtil.showException(c, ex);
            return null;
        }
    }
  }
