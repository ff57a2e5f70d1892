/*
 * Form that adds a return to vendor, either for a vendor or for chosen items of a purchase order.
 * The radio buttons pick the mode. In PO mode, the user types a PO number, presses the button to
 * load its items into the table, and checks the items to return. add validates the input, builds
 * an AddRTVAgent, and stores the RTV number the server returns. getFollowingUI opens that RTV's
 * update wizard, so it only has a result after a successful add.
 */
package bb.app.lite2.pur.rtv;

import bb.common.AddRTVAgent;
import bb.common.Constant;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Adds a return to vendor: an empty one for a vendor, or one for the items picked from a purchase
 * order. The new RTV then opens in its update wizard.
 */
public class RtvAddPane extends AddActionPane {

    private JRadioButton rbVendor = new JRadioButton(PurchasingUtil.getString("RtvAddPane.ByVendor"), true);
    private JRadioButton rbPO = new JRadioButton(PurchasingUtil.getString("RtvAddPane.ByPO"));
    private JTextField txtValue = new JTextField();
    private BB2UIButton btnItems = new BB2UIButton(PurchasingUtil.getString("RtvAddPane.ShowPOItems"));
    private POItemsforAddRTVTable table = new POItemsforAddRTVTable();
    private JScrollPane scroll = new JScrollPane(table);

    /**
     * Stays null until the server returns a number from add, and while it is null getFollowingUI
     * returns null.
     */
    private String rtvNumber = null;

    public RtvAddPane() {
        super();
        setLayout(new BorderLayout(0, 10));
        ButtonGroup group = new ButtonGroup();
        group.add(rbVendor);
        group.add(rbPO);
        JPanel inputPane = new JPanel(new TableLayout(10, 5));
        txtValue.setPreferredSize(new Dimension(150, 22));
        inputPane.add(rbVendor);
        inputPane.add(rbPO);
        inputPane.add(txtValue);
        inputPane.add(btnItems);
        add(inputPane, BorderLayout.NORTH);
        scroll.setPreferredSize(new Dimension(500, 200));
        add(scroll, BorderLayout.CENTER);

        // Shared by both radio buttons. The item button and table are enabled and shown only in PO
        // mode. Any loaded items are cleared on every switch, and revalidate lays out the pane
        // again after the visibility change.
        ActionListener typeListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnItems.setEnabled(rbPO.isSelected());
                scroll.setVisible(rbPO.isSelected());
                table.installTableData(new ArrayList());
                revalidate();
            }
        };
        rbVendor.addActionListener(typeListener);
        rbPO.addActionListener(typeListener);
        btnItems.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPOItems();
            }
        });
        // The form starts in vendor mode (rbVendor is created selected), so the item button and
        // the table start disabled and hidden.
        btnItems.setEnabled(false);
        scroll.setVisible(false);
    }

    private void showPOItems() {
        // The PO number is trimmed and upper-cased before the lookup, so " po123 " is looked up as
        // "PO123".
        String poNumber = txtValue.getText().trim().toUpperCase();
        try {
            PurchaseOrderVO po = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);
            // A PO that is not found shows the no-data message and leaves the table as it was.
            if (po == null) {
                CommonUI.showNoData(this);
                return;
            }
            // Replaces the table contents with every item of the PO, ready for the user to check
            // some of them.
            table.installTableData(po.getPurchaseOrderItem());
        } catch (ServerActionException ex) {
            ClientUtil.showException(this, ex);
        }
    }

    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        String value = txtValue.getText();
        // The field was trimmed above, so input made only of spaces also counts as empty and is
        // refused.
        if (value.length() == 0) {
            CommonUI.showMessage(this, PurchasingUtil.getString("RtvAddPane.InputRequired"));
            txtValue.requestFocus();
            return false;
        }
        AddRTVAgent agent = new AddRTVAgent();
        agent.setValue(value);
        agent.setByVendor(rbVendor.isSelected());
        if (rbVendor.isSelected()) {
            // In vendor mode, the typed value must exist as a vendor address, or add stops and
            // returns false without calling the server.
            if (!CVAddressActionManager.isAddressExistent(this, txtValue, Constant.CVAddressType.VENDOR))
                return false;
        } else {
            List<PurchaseOrderItemPK> items = new ArrayList<PurchaseOrderItemPK>();
            // Only the keys of the checked PO items are sent, so each selected row must hold a
            // PurchaseOrderItemVO.
            for (Iterator it = table.getSelectedObjects().iterator(); it.hasNext();) {
                items.add(((PurchaseOrderItemVO) it.next()).getPk());
            }
            // PO mode needs at least one checked item. With none checked, a message is shown and
            // nothing is sent.
            if (items.isEmpty()) {
                CommonUI.showMessage(this, PurchasingUtil.getString("RtvAddPane.SelectPOItems"));
                return false;
            }
            agent.setPoItemPk(items);
        }
        rtvNumber = PurchasingServerActionManager.getInstance().addReturnToVendor(agent);
        // A null number from the server counts as a failed add, and rtvNumber stays null.
        return rtvNumber != null;
    }

    public ClientUI getFollowingUI() throws Exception {
        return rtvNumber == null ? null : RTVActionManager.createUpdateUI(this, rtvNumber);
    }
}
