/*
 * Pane of the add dialog that turns a sales order, carried by the SO2WOAgent, into a work order on
 * the server. The constructor fills the vendor field with the company's default work order vendor.
 * add() checks that the vendor is not empty, copies the vendor and the copy-MPN choice into the
 * agent, and asks the server to create the order, keeping the result. getFollowingUI opens that
 * kept order in a tab, so it has an effect only after add() succeeds.
 */
package bb.gui.wo.workorder;

import bb.common.CompanyVO;
import bb.common.SO2WOAgent;
import bb.common.WorkOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.wo.WorkOrderUtil;

import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Makes a work order from a sales order: the vendor (department) that makes it, and whether the
 * manufacturer part numbers of the items are copied.
 */
public class WorkOrderAddPane extends AddActionPane {

    JLabel lbVendorId = new JLabel(WorkOrderUtil.getString("WorkOrderAddPane.VendorID"));

    AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane();

    /**
     * Always created, but placed on the pane only when copyMpn is true; otherwise it stays
     * unticked and add() sends false.
     */
    JCheckBox cbCopyMpn = new JCheckBox(WorkOrderUtil.getString("WorkOrderAddPane.CopyMPN"));

    private SO2WOAgent agent;

    private WorkOrderVO vo = null;

    /**
     * copyMpn: the choice to copy the manufacturer part numbers is offered, ticked.
     */
    public WorkOrderAddPane(SO2WOAgent agent, boolean copyMpn) {
        this.agent = agent;
        setLayout(new TableLayout());
        add(lbVendorId);
        add(txtVendorId);
        if (copyMpn) {
            // The empty label fills the label column, so the check box sits under the vendor
            // field.
            add(new JLabel(""));
            add(cbCopyMpn);
            cbCopyMpn.setSelected(true);
        }
        try {
            // On a server error the vendor field stays empty, and the user must type a vendor.
            CompanyVO company = CompanySettingServerActionManager.getInstance().getCompanySettings();
            txtVendorId.setText(company.getDefaultWOVendorID());
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        // Marks the vendor label as required, matching the empty check in add().
        ClientUtil.setRequisiteLabel(lbVendorId);
    }

    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        // The label text names the empty field for the check; an empty vendor returns false before
        // the server is called.
        if (ClientUtil.isNullString(lbVendorId.getText(), txtVendorId.getTextField(), this)) {
            return false;
        }
        agent.setVendorId(txtVendorId.getText());
        agent.setCopyMpn(cbCopyMpn.isSelected());
        vo = WorkOrderServerActionManager.getInstance().addWorkOrderFromSalesOrder(agent);
        // False when the server returns no order, so getFollowingUI then opens nothing.
        return vo != null;
    }

    /**
     * The work order just made.
     */
    public ClientUI getFollowingUI() throws Exception {
        if (vo != null) {
            WorkOrderActionManager.showWorkOrder(this, vo.getWorkOrderNumber());
        }
        // Returns null, since showWorkOrder has already opened its own tab.
        return null;
    }
}
