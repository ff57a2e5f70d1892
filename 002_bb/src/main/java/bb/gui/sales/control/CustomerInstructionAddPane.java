package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Add form: the describe text is required and stored in upper case, the remark is optional.
 */
public class CustomerInstructionAddPane extends AddActionPane {
    /**
     * 
     * Instruction text TextField
     */
    private JTextField txtId = new JTextField();

    /**
     * 
     * Description TextArea.
     */
    private JTextArea txtDescription = new JTextArea(2, 3);

    /*
     * Real parent
     */
    JComponent parent;

    private CustomerInstructionVO vo = null;

    /**
     * THis constructor makes it possible to override the default one.
     * 
     * @param parent Real parent of the window
     */
    public CustomerInstructionAddPane(JComponent parent) {
        // Runs the no-argument constructor first to build the form, then records the parent.
        this();
        this.parent = parent;
    }

    public CustomerInstructionAddPane() {
        this.setLayout(new TableLayout(5, 5, true));
        add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("CustomerInstructionAddPane.Describe"))));
        add(txtId);
        add(new JLabel(SalesUtil.getString("CustomerInstructionAddPane.Remark")));
        add(new JScrollPane(txtDescription));
    }

    /**
     * Validates the input and sends the new instruction to the server.
     * 
     * @return true or false
     */
    public boolean add() throws Exception {
        String id = txtId.getText();
        String description = txtDescription.getText();

        // Only an empty string is rejected here, so a value of spaces alone passes this check.
        if (id.isEmpty()) {
            CommonUI.showInputRequied(txtId, SalesUtil.getString("CustomerInstructionAddPane.CustomerNotANull"));
            return false;
        }
        // check the length of id.
        if (id.length() > 255) {
            CommonUI.showMessage(txtId, SalesUtil.getString("CustomerInstructionAddPane.SizeIsTooLong"));
            return false;
        }

        // Stored in upper case. getFollowingUI upper-cases its lookup text the same way to find
        // the new row.
        id = id.toUpperCase();
        vo = new CustomerInstructionVO();
        vo.setDescribe(id);
        vo.setRemark(description);
        SalesServerActionManager.getInstance().addCustomerInstruction(vo);
        return true;
    }

    /**
     * Returns the title of ADD window <static>
     * 
     * @return The title
     */
    static String getTitle() {
        return SalesUtil.getString("ProjectAddPane.2AddProject");
    }

    public ClientUI getFollowingUI() throws Exception {
        /*
         * Called after a successful add: opens the update window for the new instruction.
         */
        CustomerInstructionVO		cuVo = SalesServerActionManager.getInstance()
        		.getInstructionbyDescribesFroAdd(txtId.getText().toUpperCase());
        if (cuVo != null) {
            CustomerInstructionActionManager.createUpdateUI(this, String
                    .valueOf(cuVo.getInstructid())).setVisible();

        }
        // Always returns null; the update window is opened here directly instead.
        return null;
    }

    public final static String ADD_TITLE = SalesUtil.getString("SOReviewActionManager.AddNewSOReview");
}
