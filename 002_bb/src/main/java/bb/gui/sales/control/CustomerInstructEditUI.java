/*
 * Edit window for one customer instruction in which only the remark can change; the describe is
 * shown read-only. The constructor builds the components first and then fills them from the given
 * instruction. Pressing OK runs addAction, which requires a non-empty remark and writes it into
 * the held instruction. It then sends the update to the server, reads the stored instruction back
 * by id, and has the parent refresh by opening a CustomerInstructionUI tab for it. The window
 * closes only when addAction returns true.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CustomerInstructEditUI extends ClientUI {
    BorderLayout layout = new BorderLayout();

    ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();

    JPanel mainPane = new JPanel();

    TableLayout mainPaneLayout = new TableLayout(10, 5, true);

    JLabel jLabel1 = new JLabel();

    JTextField txtDescribe = new JTextField();

    JLabel jLabel2 = new JLabel();

    JScrollPane jScrollPane1 = new JScrollPane();

    JTextArea txtRemark = new JTextArea();

    CustomerInstructionVO vo = null;
    JComponent parent;

    /**
     * This constructor makes it possible to override default
     * 
     * @param parent Real parent for the window
     * @param vo Object for edit.
     */
    public CustomerInstructEditUI(JComponent parent, CustomerInstructionVO vo) {
        this.parent = parent;
        try {
            init();
            // The title joins the resource text and the instruction's describe with a space, so vo
            // is read here before it is stored in the field.
            setTitle(SalesUtil.getString("CustomerInstructEditUI.Title") + " " + vo.getDescribe());
            ClientUtil.setupWindow(this);
            ClientUtil.setUpdateHighlightBorder(this);
            // addAction later changes this same object and sends it to the server.
            this.vo = vo;
            if (vo != null) {
                txtRemark.setText(vo.getRemark());
                txtDescribe.setText(vo.getDescribe());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(mainPaneLayout);
        jLabel1.setText(SalesUtil.getString("CustomerInstructGeneralPane.Describe"));
        jLabel2.setText(SalesUtil.getString("CustomerInstructGeneralPane.Remark"));
        // Because the describe cannot be edited here, an edit can only change the remark.
        txtDescribe.setEditable(false);
        txtDescribe.setText("");
        txtRemark.setEditable(true);
        txtRemark.setLineWrap(true);
        txtRemark.setWrapStyleWord(true);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        this.add(buttonPane, BorderLayout.SOUTH);
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(jLabel1, null);
        mainPane.add(txtDescribe, null);
        mainPane.add(jLabel2, null);
        mainPane.add(jScrollPane1, null);
        // Placing the text area in the viewport lets the scroll pane scroll long remarks.
        jScrollPane1.getViewport().add(txtRemark, null);

        buttonPane.getOkButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // dispose runs only on success, so a validation message or a server error leaves
                // the window open with the user's text.
                if (addAction(e)) {
                    dispose();
                }
            }

        });
    }

    public boolean addAction(ActionEvent e) {
        // Trimming comes first, so a remark of only spaces counts as empty in the check below.
        ClientUtil.trimWindowTextFields(this);
        String desc = txtRemark.getText();
        if (desc == null || desc.equalsIgnoreCase("")) {
            CommonUI.showMessage(this, SalesUtil.getString("IncotermEditUI.MissingDescriptionMessage"));
            txtRemark.requestFocus();
            return false;
        } else {
            // The remark is set on the held instruction before the server call. If the update then
            // fails, the in-memory object already carries the new text.
            this.vo.setRemark(desc);
            try {
                SalesServerActionManager.getInstance().updateCustomerInstruct(this.vo);
                System.err.println(this.vo.getInstructid());
                // Reading back by id gives the refresh the server's stored copy rather than the
                // locally edited object. The variable is final so the anonymous RefreshAction can
                // capture it.
                final CustomerInstructionVO inc = SalesServerActionManager.getInstance().getCustomerInstructionByid(this.vo.getInstructid());
                RefreshAction listener = new RefreshAction() {
                    public void actionPerformed() {
                        CustomerInstructionUI ui = new CustomerInstructionUI(parent);
                        ui.setVO(inc);
                        AbstractMainUI.getInstance().showTab(ui);
                    }
                };
                // The refresh is routed through the parent that opened this window.
                WindowUtil.invokeRefresh(parent, listener);
                return true;
            } catch (ServerActionException se) {
                se.printStackTrace();
                CommonUI.showException(this, se);
                return false;
            }
        }
    }
}
