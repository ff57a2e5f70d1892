/*
 * Dialog pane for adding an ECR priority, entered as a single text of at most two characters. add
 * validates the trimmed text, asks the server whether the priority already exists, and only then
 * creates it. getFollowingUI must come after a successful add, because it reloads the new priority
 * by the code that add stored in vo and opens it in the edit screen.
 */
package bb.gui.eng.ecr;

import bb.common.ECRPriorityVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.VerticalLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ECRPriorityAddPane
        extends AddActionPane
{

    VerticalLayout layout = new VerticalLayout(5);
    JLabel lbPriority = new JLabel();
    JTextField txtPriority = new JTextField();
    /**
     * Filled in by add and replaced by the server's copy in getFollowingUI.
     */
    private ECRPriorityVO vo = new ECRPriorityVO();

    public ECRPriorityAddPane()
    {
        try
        {
            init();
        }
        catch (Exception e)
        {
            // Setup failures are only printed; the pane is still constructed.
            e.printStackTrace();
        }
    }

    private void init()
    {
        lbPriority.setText(EngineeringUtil.getString("ECRPriorityEditUI.Priority"));
        setLayout(layout);

        txtPriority.setText("");
        add(lbPriority, null);
        add(txtPriority, null);

        ClientUtil.setRequisiteLabel(lbPriority);

    }

    /**
     * Each rejection moves focus back to the field and returns false without saving; true is
     * returned only after the server has been asked to add the priority.
     */
    public boolean add() throws Exception
    {
        ClientUtil.trimWindowTextFields(this);

        if (ClientUtil.isNullString(
                EngineeringUtil.getString("ECRPriorityEditUI.Priority"), txtPriority,
                this))
        {
            txtPriority.requestFocus();
            return false;
        }
        // Length is checked after trimming; for example, "A1" passes while "A12" has three
        // characters and is rejected with a message quoting the limit 2.
        if (txtPriority.getText().length() > 2)
        {
            CommonUI.showMessage(this,
                    EngineeringUtil.getString(
                            "ECRPriorityEditPane.InputPriorityOutRange", "2"));
            txtPriority.requestFocus();
            return false;
        }

        vo.setPriority(txtPriority.getText());
        // The duplicate check runs on the server before adding, so an existing priority string is
        // refused with a message that names it.
        boolean isExisted = EngServerActionManager.getInstance().isECRPriorityExisted(
                vo.getPriority());
        if (isExisted)
        {
            CommonUI
                    .showMessage(
                            this,
                            EngineeringUtil.getString(
                                    "ECRPriorityEditPane.PriorityIsExistedMessage",
                                    vo.getPriority()));
            txtPriority.requestFocus();
            return false;
        }

        EngServerActionManager.getInstance().addECRPriority(vo);
        return true;
    }

    public ClientUI getFollowingUI() throws Exception
    {
        vo = EngServerActionManager.getInstance().getECRPriorityByPriority(
                vo.getPriority());
        // No list is given, so saving from this edit screen refreshes no list.
        return new ECRPriorityEditUI(null, vo);
    }

    /**
     * Resolved once, when the class is loaded.
     */
    public final static String ADD_TITLE = EngineeringUtil
            .getString("ECRPriorityActionManager.AddNewECRPriority");
}
