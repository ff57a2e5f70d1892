/*
 * Modal dialog that copies items from an existing bill of materials into the bill edited by the
 * UWBomItemTablePane it was opened from. The user types a bill number and picks a type.
 * btnBill_actionPerformed then looks the bill up on the server, shows its description and loads
 * its items into a selectable table. Only a successful lookup stores billPk and enables OK. The OK
 * listener re-keys each selected item to the target bill's number and type and appends it to the
 * target pane's table, so a lookup must succeed before OK can do anything.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemPK;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calralia.ElementAttribute;

public class AddBomItemsUI extends JDialog {

    /**
     * Target pane: it supplies the parent bill whose number and type the copied items take, and
     * the table that receives them.
     */
    private UWBomItemTablePane uwPane = null;

    private JPanel mainPane = new JPanel();
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("ok,cancel");
    private BorderLayout mainLayout = new BorderLayout();
    private JPanel pane = new JPanel();
    private BorderLayout paneLayout = new BorderLayout();
    private JScrollPane scroll = new JScrollPane();
    private HyperElementTable table = new HyperElementTable();
    private JPanel billPane = new JPanel();
    private BorderLayout billLayout = new BorderLayout();
    private JPanel descPane = new JPanel();
    private BorderLayout descLayout = new BorderLayout();
    private JLabel lbDesc = new JLabel();
    private BorderLayout layout = new BorderLayout();
    private JScrollPane scroll2 = new JScrollPane();
    private JTextArea txtDesc = new JTextArea();
    private BrowserButton btnBill = new BrowserButton();
    private JPanel pane2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel lbBill = new JLabel();
    private BillNumberBrowsePane txtBillNumber = new BillNumberBrowsePane();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel lbType = new JLabel();
    private PartTypeComboBox txtBillType = new PartTypeComboBox();
    private JPanel itemsPane = new JPanel();
    private BorderLayout itemsLayout = new BorderLayout();
    private JLabel lbItems = new JLabel();
    /**
     * When checked, copied items keep their source item numbers; otherwise each one gets the next
     * number from the target table.
     */
    private JCheckBox cbKeepItemNumber = new JCheckBox(
            EngineeringUtil.getString("AddBomItemsUI.KeepItemNumber"));
    /**
     * Key of the last bill whose lookup succeeded; it stays null until then, and while it is null
     * the OK listener returns at once.
     */
    private BillPK billPk = null;

    /**
     * The dialog is owned by the window holding the target pane, so as a modal dialog it blocks
     * that window; init lays out the components before initTable registers the table columns.
     */
    public AddBomItemsUI(UWBomItemTablePane pane, String title) {
        super(ClientUtil.getWindowForComponent(pane), title);
        setModal(true);
        this.uwPane = pane;
        init();
        setSize(600, 480);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ClientUtil.setupWindow(this);
        initTable();
    }

    /**
     * Registers columns for BB2Node rows: a leading selectable column labelled by the Check
     * resource, then item number, part, quantity and description, each read from the matching
     * property of the row.
     */
    private void initTable() {
        ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(
                EngineeringUtil.getString("AddBomItemsUI.Check"), true, true);
        attributes.add(HyperElementTable.createClientProperty("bb2.billItemPk.billItemNumber",
                EngineeringUtil.getString("BomItemTable.Item"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partPk",
                EngineeringUtil.getString("BomItemTable.PartNumber"), false, new PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partQuantity",
                EngineeringUtil.getString("BomItemTable.Qty"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.description",
                EngineeringUtil.getString("BomItemTable.Description"), false, true));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        table.setEditable(true);
    }


    private void init() {
        this.setLocationRelativeTo(getOwner());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.setLayout(mainLayout);
        pane.setLayout(paneLayout);
        billPane.setLayout(billLayout);
        descPane.setLayout(descLayout);
        lbDesc.setText(EngineeringUtil.getString("AddBomItemsUI.Description"));
        this.setLayout(layout);
        txtDesc.setEditable(false);
        txtDesc.setText("");
        txtDesc.setLineWrap(true);
        txtDesc.setRows(2);
        txtDesc.setWrapStyleWord(true);
        btnBill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBill_actionPerformed(e);
            }
        });
        btnBill.setIcon(IconStore.GOTO_ICON);
        pane2.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(5);
        jPanel1.setLayout(borderLayout1);
        lbBill.setText(EngineeringUtil.getString("AddBomItemsUI.BOM"));
        jPanel2.setLayout(borderLayout2);
        lbType.setText(EngineeringUtil.getString("AddBomItemsUI.Type"));
        lbItems.setText(EngineeringUtil.getString("AddBomItemsUI.ItemsofBOM"));
        itemsPane.setLayout(itemsLayout);
        itemsPane.add(scroll, BorderLayout.CENTER);
        itemsPane.add(lbItems, BorderLayout.NORTH);
        mainPane.add(pane, BorderLayout.NORTH);
        mainPane.add(itemsPane, BorderLayout.CENTER);
        scroll.getViewport().add(table);
        pane.add(billPane, BorderLayout.NORTH);
        pane.add(descPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);
        this.add(mainPane, BorderLayout.CENTER);
        scroll2.getViewport().add(txtDesc);
        descPane.add(lbDesc, BorderLayout.NORTH);
        descPane.add(scroll2, BorderLayout.CENTER);
        billPane.add(pane2, BorderLayout.CENTER);
        pane2.add(jPanel1);
        pane2.add(jPanel2);
        jPanel1.add(lbBill, BorderLayout.WEST);
        jPanel1.add(txtBillNumber, BorderLayout.CENTER);
        jPanel2.add(lbType, BorderLayout.WEST);
        jPanel2.add(txtBillType, BorderLayout.CENTER);
        billPane.add(btnBill, BorderLayout.EAST);
        ClientUtil.setupEnterKey(billPane, btnBill);
        buttonPane.getLeftButtonPane().add(cbKeepItemNumber);
        // OK starts disabled and only a successful bill lookup in btnBill_actionPerformed enables
        // it.
        buttonPane.getOkButton().setEnabled(false);
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (billPk == null) {
                    return;
                }
                // Each selected row is a BillItemWithPartInfoResult loaded by
                // findBillItemWithPartInfoByBillPk; these same objects are given a new key and
                // added to the target table.
                Vector<BillItemWithPartInfoResult> selectedItems = (Vector<BillItemWithPartInfoResult>) table.getSelectedObjects();
                for (BillItemWithPartInfoResult vo : selectedItems) {
                    String itemNumber;
                    // The number is chosen inside the loop, after the previous item has been
                    // added, so with the box unchecked each item's number is computed against a
                    // table that already holds the items copied before it.
                    if (cbKeepItemNumber.isSelected()) {
                        itemNumber = vo.getBillItemPk().getBillItemNumber();
                    } else {
                        itemNumber = uwPane.getTable().getNextItemNumber("billItemPk.billItemNumber", 4);
                    }
                    // The new key joins the target bill's number and type with the chosen item
                    // number, so the item belongs to the bill being edited rather than the one it
                    // was read from.
                    BillItemPK itemPk = new BillItemPK(uwPane.getParentVo().getPk().getBillNumber(),
                            uwPane.getParentVo().getPk().getBillType(), itemNumber);
                    vo.setBillItemPk(itemPk);
                    // An empty target table gets a fresh one-element data vector installed;
                    // otherwise the item is appended to the existing data.
                    if (uwPane.getTable().getDataBox().isEmpty()) {
                        Vector<BillItemWithPartInfoResult> data = new Vector<BillItemWithPartInfoResult>();
                        data.addElement(vo);
                        uwPane.getTable().installTableData(data);
                    } else {
                        uwPane.getTable().addElement(vo);
                    }
                    // Scrolling after each item leaves the last copied row in view.
                    uwPane.scrollToBottom();
                }
            }
        });
    }

    /**
     * Looks up the bill named by the number field and type box. On success it fills the
     * description, loads the item table and enables OK; on failure it shows a message and disables
     * OK.
     */
    public void btnBill_actionPerformed(ActionEvent e) {
        String bn = txtBillNumber.getText().trim();
        String ba = txtBillType.getSelectedItem().toString();
        // An empty number stops before any server call and returns focus to the number field.
        if (bn.equals("")) {
            CommonUI.showMessage(this, EngineeringUtil.getString("EngineeringUtil.MissBOMNumber"));
            txtBillNumber.requestFocus();
            return;
        }
        // An empty type falls back to P/A, so a number on its own is looked up as that type.
        if (ba.equals("")) {
            ba = "P/A";
        }
        BillPK pk = new BillPK(bn, ba);
        String lang = ClientContext.getLanguageCode();
        try {
            // Both the bill with part info and the plain bill record must be found; the first one
            // supplies the key and description shown in the form.
            BillWithPartInfoResult bill = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk, lang);
            BillVO bom = EngServerActionManager.getInstance().getBill(pk);
            // A missing bill disables OK and returns before billPk, the fields or the table are
            // changed.
            if (bill == null || bill.getBillPk() == null || bom == null) {
                CommonUI.showMessage(this, EngineeringUtil.getString("AddBomItemsUI.BomNotExistMessage", new String[] {bn, ba}));
                txtBillNumber.requestFocus();
                buttonPane.getOkButton().setEnabled(false);
                return;
            }
            // From here on OK is enabled, and the OK listener copies items into the target bill.
            billPk = pk;
            buttonPane.getOkButton().setEnabled(true);
            // The fields are rewritten with the number and type returned by the server, so the
            // form shows the stored key rather than the typed text.
            txtBillNumber.setText(bill.getBillPk().getBillNumber());
            txtBillType.setSelectedItem(bill.getBillPk().getBillType());
            txtDesc.setText(bill.getDescription());
            // Items are fetched with the client's language code, the same one passed for the bill
            // itself.
            Collection<BillItemWithPartInfoResult> set = EngServerActionManager.getInstance().findBillItemWithPartInfoByBillPk(billPk, lang, false);
            table.installTableData(set);
            repaint();
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
        }
    }

}
