/*
 * Adds an RTV approver from the home page: the pane asks for an employee id and sends it to the
 * server through addRTVApproval. It keeps the id the server returns, and getFollowingUI then opens
 * RTVReviewActionManager's update UI for that id, so add must run before getFollowingUI. A blank
 * id stops at a message. A null reply makes add report failure and leaves no following UI.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Makes an employee an approver of RTVs; the amount it may approve is then set in its update
 * wizard.
 */
public class RtvHomePageAddRTVReviewPane extends HomePageAddPane {

    public AddActionPane getAddActionPane() {
        return new AddActionPane() {
            private JLabel lbEmployee = new JLabel(RTVReviewActionManager.getI18N("EmployeeID"));
            private EmployeePickerPane txtEmployee = new EmployeePickerPane(true, false, true);
            // Set only by add; it stays null until the server has accepted an employee.
            private String employeeId = null;

            {
                setLayout(new TableLayout(5, 5));
                txtEmployee.setPreferredSize(new Dimension(120, 22));
                add(lbEmployee);
                add(txtEmployee);
                ClientUtil.setRequisiteLabel(lbEmployee);
            }

            public boolean add() throws Exception {
                // Fields are trimmed first, so an id of only spaces counts as missing.
                ClientUtil.trimWindowTextFields(this);
                String id = txtEmployee.getText().trim();
                if (id.length() == 0) {
                    CommonUI.showMessage(this, RTVReviewActionManager.getI18N("MissingEmployeeID"));
                    txtEmployee.requestFocus();
                    return false;
                }
                employeeId = PurchasingServerActionManager.getInstance().addRTVApproval(id);
                return employeeId != null;
            }

            public ClientUI getFollowingUI() throws Exception {
                // A null id means nothing was added, so no update UI opens.
                return employeeId == null ? null : RTVReviewActionManager.createUpdateUI(this, employeeId);
            }
        };
    }

    public String getAddUiTitle() {
        return RTVReviewActionManager.getI18N("AddApprover");
    }
}
