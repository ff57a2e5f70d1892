/*
 * Builds a list of parts to receive into inventory, lets the user pick a department and an
 * optional project, and submits everything as one work order. Parts reach the table either one at
 * a time from the part pane or in bulk from the BOM pane. Both routes go through addItem, which
 * looks the part up on the server and adds a row node. The OK button turns each row into a work
 * order item and sends the whole order to the warehouse server. The returned work order number
 * opens a search pane, and then this window closes. The department name follows the read-only
 * department ID field through a document listener.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.sales.AddA2BomItemPane;
import bb.common.BB2Part;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.PartVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.AddPartItemPane;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.editor.LocationAndQtyEditor;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.ElementAttribute;

public class AddInventoryReceivingPane extends bb.gui.base.ClientUI {
    JPanel mainPane = new JPanel(new BorderLayout(10, 5));
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,addCancel");
    JPanel addPane = new JPanel(new TableLayoutEx(new double[]{-1, -1}, new double[]{-2, -2}, 5, 5));
    JPanel generalPane = new JPanel();
    JPanel topPane = new JPanel(new BorderLayout());
    AddPartItemPane addPartItem = null;
    WorkOrderItemPartDetailResult result;
    /**
     * BOM picker whose confirm step feeds every selected part, with its chosen quantity, into
     * addItem. Because the map is a LinkedHashMap, rows appear in the picker's selection order.
     */
    AddA2BomItemPane addBomItem = new AddA2BomItemPane(this, false, true) {
        @Override
        public void operationAfterCheck() throws Exception {
            LinkedHashMap<BB2Part, BigDecimal> map = getSelectedBB2PartItem();
            Iterator<BB2Part> it = map.keySet().iterator();
            while (it.hasNext()) {
                BB2Part part = it.next();
                BigDecimal qty = map.get(part);
                // addItem does not merge duplicates, so a part already in the table gets a second
                // row with its own item number.
                addItem(part, qty);
            }
        }

        @Override
        public String getTitle() {
            return WorkOrderUtil.getString("WorkOrderItemPartDetailEditUI.addbomtopartdetail", new String[]{""});
        }
    };
    AddressBrowserAndPickPane txtDepartmentID = new AddressBrowserAndPickPane(0, Constant.CVAddressType.DEPARTMENT, new String[]{Constant.CVAddressType.DEPARTMENT});
    JTextField txtDepartmentName = new DisplayTextField();
    JTextField txtPicker = new JTextField();

    /**
     * Built during field initialization, so the table already exists when the constructor calls
     * init and wires its buttons and scroll pane.
     */
    HyperElementTable table = initTable();
    DeleteButton btnDelete = new DeleteButton();
    DeleteButton btnDeleteAll = new DeleteButton();
    JPanel tablePane = new JPanel(new BorderLayout());
    JPanel btnPane = new JPanel();
    JLabel lbTableTitle = new JLabel();
    JTextField txtProject = new JTextField();
    int lastEditItemNumber = 0;
    CompanySettingServerActionManager coManager = CompanySettingServerActionManager.getInstance();
    public AddInventoryReceivingPane(){
        init();
        this.setTitle(WareHouseUtil.getString("ReceivingHomePageAddInventoryReceivingPane.2AddInventoryReceiving"));
        ClientUtil.setupWindow(this);
    }

    /**
     * Despite its name this is an ordinary void method, not a constructor. It repeats the
     * constructor's setup with an update title, so calling it on a built pane runs init a second
     * time.
     */
    public void WorkOrderItemPartDetailEditUI(){
        init();
        this.setTitle(WorkOrderUtil.getString("WorkOrderItemPartDetailEditUI.UpdatePartDetail"));
        ClientUtil.setupWindow(this);
    }

    private void init(){
        table.setEnsureVisibleOnSelected(true);
        this.setLayout(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        topPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteAction();
            }
        });
        btnDeleteAll.setText(WorkOrderUtil.getString("WorkOrderItemPartDetailEditUI.DeleteAll"));
        btnDeleteAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deletAllAction();
            }
        });
        btnPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        tablePane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140)));
        lbTableTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbTableTitle.setText(WareHouseUtil.getString("UWShipperItemPane.Items"));
        this.add(mainPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);

        topPane.add(generalPane, BorderLayout.CENTER);
        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());
        generalPane.setLayout(new TableLayoutEx(new double[]{-2, -1, -2, -1},
                new double[]{-2, -2, -2, -2, -2}, 5, 5));

        generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("AddInventoryShippingPane.DepartmentID"))), "0,0");
        generalPane.add(txtDepartmentID, "1,0");
        generalPane.add(new JLabel(WareHouseUtil.getString("AddInventoryShippingPane.DepartmentName")), "2,0");
        generalPane.add(txtDepartmentName, "3,0");
        generalPane.add(new JLabel(WorkOrderUtil.getString("UWWorkOrderGeneralPane.Project")), "0,1");
        generalPane.add(txtProject, "1,1");

        this.add(topPane, BorderLayout.NORTH);
        mainPane.add(addPane, BorderLayout.NORTH);

        // Single-part picker whose confirm step adds the current part with whatever getQuantity
        // yields for the hidden quantity text.
        addPartItem = new bb.gui.sales.AddPartItemPane(this, false, false, false, false) {
            public void operationAfterCheck() throws Exception {
                addItem(getBB2Part(), getQuantity());
            }

            @Override
            protected void afterCheck() {
                super.afterCheck();
                // Puts the hidden quantity text back to "0" after every check, so each later add
                // starts from the same value.
                getQuantityTextField().setText("0");
            }
        };
        // Hide the quantity field and let the part pane take over its row
        addPartItem.getQuantityTextField().setText("0");
        // Only the quantity field's parent is hidden. The grandparent is reused as a BorderLayout
        // host for the part pane when it is a JPanel; otherwise its layout is left as it was.
        addPartItem.getQuantityTextField().getParent().setVisible(false);
        Component com = addPartItem.getQuantityTextField().getParent().getParent();
        if (com instanceof JPanel) {
            JPanel qtyParentPane = (JPanel) com;
            qtyParentPane.setLayout(new BorderLayout());
            // Adding to a new container removes the part pane from its old Swing parent.
            qtyParentPane.add(addPartItem.getPartPane());
        }
        // Needed after the layout swap so the changed hierarchy is laid out again.
        addPartItem.revalidate();

        addPane.add(addPartItem, "0,0");
        addPane.add(addBomItem, "1,0");


        mainPane.add(tablePane, BorderLayout.CENTER);

        tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
        // Any exception from submitting is shown in a dialog, and the window stays open with its
        // rows intact.
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    addInventoryReceving();
                } catch (Exception ex) {
                    ClientUtil.showException(ex);
                }
            }
        });
        // With single selection, deleteAction removes exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tablePane.add(btnPane, BorderLayout.SOUTH);
        btnPane.add(btnDeleteAll, null);
        btnPane.add(btnDelete, null);
        tablePane.add(lbTableTitle, BorderLayout.NORTH);
        table.setDeleteButton(btnDelete);

        // Read-only, so the ID changes only through the picker or setText, and each change reaches
        // the listener below.
        txtDepartmentID.getTxtTextField().setEditable(false);
        // A JTextComponent.setText call fires a remove and then an insert, and only the insert
        // refreshes the name. Clearing the field therefore leaves the previous department name in
        // place.
        txtDepartmentID.getTxtTextField().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                changeDepartmentID();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changeDepartmentID();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
            }
        });

        // Defaults the department to the company's own ID from company settings. A failure here is
        // only reported, and the window is still built.
        try {
            CompanyVO vo = coManager.getCompanySettings();
            if (vo != null) {
                txtDepartmentID.setText(vo.getId());
                CustomerVendorAddressVO cvo = AddressServerActionManager.getInstance().getDepartmentById(vo.getId());
                if (cvo != null) {
                    txtDepartmentName.setText(cvo.getName());
                }
            }
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * When no department matches the ID, the name field keeps its previous text rather than being
     * cleared.
     */
    private void changeDepartmentID() {
        try {
            String id = txtDepartmentID.getText();
            CustomerVendorAddressVO vo = AddressServerActionManager.getInstance().getDepartmentById(id);
            if (vo != null) {
                txtDepartmentName.setText(vo.getName());
            }
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * Adds one table row for a part. The server's PartVO supplies description and stock data, and
     * the receiving cost starts at zero. The locate string starts empty until the user fills it in
     * the editable column.
     */
    private void addItem(BB2Part part, BigDecimal qty) throws Exception {
        String itemNumber = table.getNextItemNumber("itemNumber", 3);
        PartVO vo = EngServerActionManager.getInstance().findPart(part.getPartPk());
        BB2Node node = new BB2Node();
        node.putClientProperty("part", part);
        node.putClientProperty("partType",part.getPartType());
        node.putClientProperty("quantity", qty);
        node.putClientProperty("itemNumber", itemNumber);
        node.putClientProperty("locate", "");
        // If the part is not found, the row has no description or cost, so the submit step reads a
        // null cost for it. Average cost and on-hand are set only when inventory data exists.
        if (vo != null) {
            node.putClientProperty("description", vo.getDescription());
            node.putClientProperty("cost", BigDecimal.ZERO);
            if (vo.getPartInventory() != null) {
                node.putClientProperty("avgCost", vo.getPartInventory().getAverageCost());
                node.putClientProperty("onhand", vo.getPartInventory().getOnhand());
            }
        }
        table.getDataBox().addElement(node);
    }


    /**
     * Shows a message instead of deleting when no row is selected, because getSelectedRow is
     * negative then.
     */
    private void deleteAction() {
        if (table.getSelectedRow() < 0) {
            CommonUI.showMessage(this, WorkOrderUtil.getString("WorkOrderItemPartDetailEditUI.NoItemisSelected"));
            return;
        }
        table.deleteSelectedRow();
    }

    /**
     * Removes every row at once, with no confirmation.
     */
    private void deletAllAction() {
        table.getDataBox().clear();
    }

    /**
     * Checks run in order and each one stops the submit on failure: the table must have rows, the
     * department ID must be non-blank after trimming, and the department must exist. Only then is
     * the work order built, with the department ID as its vendor ID.
     */
    private void addInventoryReceving() throws Exception {

        if (table.getDataBox().isEmpty()) {
            CommonUI.showNoData(this);
            return;
        }
        ClientUtil.trimWindowTextFields(this);
        if (ClientUtil.isNullString(WareHouseUtil.getString("AddInventoryShippingPane.DepartmentID"), txtDepartmentID.getTxtTextField(), this))
            return;
        String id = txtDepartmentID.getText();
        if (!CVAddressActionManager.isAddressExistent(this, txtDepartmentID.getTxtTextField())) {
            return;
        }

        WorkOrderVO vo = new WorkOrderVO();
        vo.setVendorId(id);
        vo.setProject(txtProject.getText());
        // The row's "quantity" property is never read here. Each item is sent with quantity one,
        // and the received amounts travel only in the location-and-quantity string.
        Iterator<BB2Node> it = table.getDataBox().iterator();

        while (it.hasNext()) {
            BB2Node node = it.next();
            BB2Part part = (BB2Part) node.getClientProperty("part");
            String itemNumber = (String) node.getClientProperty("itemNumber");
            BigDecimal cost = (BigDecimal) node.getClientProperty("cost");
            String locationAndQty = (String) node.getClientProperty("locate");


            WorkOrderItemVO item = new WorkOrderItemVO();
            // The work order number part of the key is left empty, while the row's item number
            // keeps the items distinct within the order.
            WorkOrderItemPK pk = new WorkOrderItemPK("",itemNumber);
            item.setPk(pk);
            item.setQuantity(BigDecimal.ONE);
            item.setDateRequired(new Date());
            item.setDelayDays(0);
            item.setPartNumber(part.getPartNumber());
            item.setPartType(part.getPartType());
            item.setPartFrom(part.getPartFrom());
            item.setUnit("EA");
            item.setRevision("A");
            item.setStatus("OPEN");
            // Receiving cost and the raw locate string ride along as client properties for the
            // server call below.
            item.getClientProperties().put("cost",cost);
            item.getClientProperties().put("locationAndQty",locationAndQty);
            vo.getWorkOrderItem().add(item);
        }
        // If the server call throws, the exception reaches the OK listener and the window stays
        // open. Otherwise a search pane for the new number is opened, this window closes, and the
        // search button is clicked to load the result.
        String woNumber = WarehouseServerActionManager.getInstance().addWorkOrderAndReceiveParts(vo);
        ReceivingWOHomePageByDateSearchPane pane = new ReceivingWOHomePageByDateSearchPane(woNumber);
        this.dispose();
        pane.getSearchButton().doClick();
    }

    /**
     * Converts one row into an IssueItemAgent that issues from the warehouse. There is one detail
     * per location entry, each costed at the row's average cost, and the picker text is copied
     * from txtPicker.
     */
    public IssueItemAgent getItemFromUI(WorkOrderItemVO item,BB2Node node){
        IssueItemAgent agent = new IssueItemAgent();
        agent.setIsGroup(false);
        BB2Part part = (BB2Part)node.getClientProperty("part");
        Integer itemNumber = (Integer) node.getClientProperty("itemNumber");
        BigDecimal avgCost = (BigDecimal) node.getClientProperty("avgCost");
        String locationAndQtyStr = (String) node.getClientProperty("locate");
        agent.setItemNumber(Short.valueOf(itemNumber+""));
        agent.setPartFrom(part.getPartFrom());
        agent.setPartPk(part.getPartPk());
        agent.setLot("");
        agent.setSerial("");
        agent.setPicker(txtPicker.getText());
        agent.setWorkOrderItemPk(item.getPk());

        HashSet<IssueItemDetailAgent> set = new HashSet<IssueItemDetailAgent>();

        // Format: "location,qty;location,qty;..."
        String[] locationAndQtys = locationAndQtyStr.split(";");
        // For example "A1,5;B2,3" gives two details, A1 with quantity 5 and B2 with quantity 3. A
        // segment such as "A1" or "A1,5,x" is not exactly two fields, so it is skipped silently.
        // An empty string yields no details.
        for(String locationAndQty:locationAndQtys){
            String[] locationAndQtyArray = locationAndQty.split(",");
            if(locationAndQtyArray.length==2){
                String location = locationAndQtyArray[0];
                String qtyStr = locationAndQtyArray[1];
                // Only the quantity is trimmed; the location keeps any surrounding spaces.
                BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(qtyStr.trim()));
                IssueItemDetailAgent detail = new IssueItemDetailAgent();
                detail.setIssuedQty(qty);
                detail.setIssuedFrom("WAREHOUSE");
                detail.setCost(avgCost);
                detail.setLocate(location);
                set.add(detail);
            }
        }
        agent.setIssueItemDetails(set);
        agent.refresh(CompanySettingsUtil.getDecimalLength());
        return agent;
    }

    private String getI18NString(String key) {
        return WorkOrderUtil.getString("WOPartDetail." + key);
    }

    /**
     * Defines the table's columns from node client properties. Only the receiving cost and locate
     * columns are editable.
     */
    private HyperElementTable initTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("itemNumber", getI18NString("itemNumber")));
        attributes.add(HyperElementTable.createClientProperty("part", getI18NString("partNum"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("partType", getI18NString("partType")));
        attributes.add(HyperElementTable.createClientProperty("description", getI18NString("Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty("onhand", getI18NString("OnHand")));
        attributes.add(HyperElementTable.createClientProperty("avgCost", getI18NString("Cost"), false, new CostControlledDecimalRenderer()));
        // Users with cost permission get an editable receiving cost column. Others see it
        // read-only with the cost-controlled renderer that is also used for average cost.
        if(PermissionPanel.haveCostPermission()) {
            attributes.add(HyperElementTable.createClientProperty("cost", getI18NString("ReceivingCost"), true, new ControlledDecimalRenderer()));
        }
        else{
            attributes.add(HyperElementTable.createClientProperty("cost", getI18NString("ReceivingCost"), false, new CostControlledDecimalRenderer()));
        }
        attributes.add(HyperElementTable.createClientProperty("locate", WareHouseUtil.getString("AddInventoryShippingPane.LocateAndQty"), true , String.class,
                CenteredRenderer.class.getName(), LocationAndQtyEditor.class.getName() + "@part|true", ""));
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        table.setEditable(true);
        return table;
    }
}
