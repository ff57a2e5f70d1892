/*
 * Builds a window where the user picks a department, project and picker, collects parts into an
 * editable table, enters "location,qty" pairs per row, and submits everything as one warehouse
 * shipment. Parts arrive either singly through the part-entry pane or as BOM lines through the BOM
 * pane, and both paths go through addItem. Each table row is a BB2Node whose client properties
 * ("part", "itemNumber", "locate", "avgCost" and others) are both the displayed column values and
 * the data read back at submission. On OK, addInventoryShipping validates the form and builds a
 * one-item work order, a setup list of per-row totals, per-row issue agents and a one-line
 * receiver agent. It sends them in one addWorkOrderAndIssueParts call, then uses the returned
 * numbers to create an issued-parts pane, triggers its search, and disposes this window.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.sales.AddA2BomItemPane;
import bb.app.lite2.ware.inventory.InventoryHomePagePartsIssuedPane;
import bb.common.BB2Part;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.PartVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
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
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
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
import java.util.List;
import java.util.Set;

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

public class AddInventoryShippingPane extends ClientUI {
    /**
     * Accepted values for the constructor's shippingType argument; the no-argument constructor
     * passes ShippingForManufacture.
     */
    public static final String ShippingForManufacture = "ShippingForManufacture";
    public static final String ShippingForOffice = "ShippingForOffice";
    JPanel mainPane = new JPanel(new BorderLayout(10, 5));
    /**
     * The OK button of this pane is wired in init to addInventoryShipping, which disposes the
     * window itself only after a successful submission.
     */
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane(
            "|okWithoutClose,addCancel");

    /**
     * Two side-by-side cells: the single-part entry pane goes in "0,0" and the BOM pane in "1,0".
     */
    JPanel addPane = new JPanel(new TableLayoutEx(
            new double[] {-1, -1},
            new double[] {-2, -2}, 5, 5));
    JPanel generalPane = new JPanel();
    JPanel topPane = new JPanel(new BorderLayout());
    AddPartItemPane addPartItem = null;
    WorkOrderItemPartDetailResult result;
    /**
     * BOM entry pane: once its own check passes, every selected BOM part becomes a table row.
     */
    AddA2BomItemPane addBomItem = new AddA2BomItemPane(this, false,
            true) {

        // The LinkedHashMap keeps selection order, so rows and their item numbers follow the order
        // in which the BOM parts were selected.
        public void operationAfterCheck() throws Exception {
            LinkedHashMap<BB2Part, BigDecimal> map = this.
                    getSelectedBB2PartItem();
            Iterator<BB2Part> it = map.keySet().iterator();
            while (it.hasNext()) {
                BB2Part part = it.next();
                BigDecimal qty = map.get(part);
                addItem(part, qty);
            }
        }

        // The title key takes one argument; an empty string is passed.
        public String getTitle() {
            return WorkOrderUtil.getString(
                    "WorkOrderItemPartDetailEditUI.addbomtopartdetail",
                    new String[] {""});

        }
    };

    /**
     * Department picker; init makes its text field read-only and hooks it so that any inserted or
     * changed text looks up and shows the department name.
     */
    AddressBrowserAndPickPane txtDepartmentID = new AddressBrowserAndPickPane(
            0, Constant.CVAddressType.DEPARTMENT, new String[] {
            Constant.CVAddressType.DEPARTMENT});
    JTextField txtDepartmentName = new DisplayTextField();
    JTextField txtProject = new JTextField();
    JTextField txtPicker = new JTextField();

    /**
     * Built in the field initializer, so the table exists before the constructor body runs init,
     * which configures it further.
     */
    HyperElementTable table = initTable();
    DeleteButton btnDelete = new DeleteButton();
    DeleteButton btnDeleteAll = new DeleteButton();

    JPanel tablePane = new JPanel(new BorderLayout());
    JPanel btnPane = new JPanel();
    JLabel lbTableTitle = new JLabel();
    int lastEditItemNumber = 0;
    CompanySettingServerActionManager coManager = CompanySettingServerActionManager.
            getInstance();
    /**
     * Shared item number: the work order item key and the receiver item's order item number both
     * use it, so the issued parts and the receipt refer to the same line.
     */
    private static final String Default_Item = "001";

    public AddInventoryShippingPane() {
        this(AddInventoryShippingPane.ShippingForManufacture);
    }

    /**
     * shippingType is not read here; the layout and title are the same for both types.
     */
    public AddInventoryShippingPane(String shippingType) {
        init();
        this.setTitle(WareHouseUtil.getString(
                "ShippingHomePage.InventoryShipping"));
        ClientUtil.setupWindow(this);
    }

    /**
     * Ordinary void method, not a constructor: calling it runs init again on this instance and
     * switches the title to the update-part-detail text.
     */
    public void WorkOrderItemPartDetailEditUI() {
        init();
        this.setTitle(WorkOrderUtil.getString(
                "WorkOrderItemPartDetailEditUI.UpdatePartDetail"));
        ClientUtil.setupWindow(this);

    }

    /**
     * Layout order: general fields on top, part/BOM entry plus item table in the middle, buttons
     * at the bottom; listeners and the default department are set last.
     */
    private void init() {
        table.setEnsureVisibleOnSelected(true);
        this.setLayout(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        topPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteAction();
            }
        });
        btnDeleteAll.setText(WorkOrderUtil.getString(
                "WorkOrderItemPartDetailEditUI.DeleteAll"));
        btnDeleteAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deletAllAction();
            }
        });
        btnPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        tablePane.setBorder(BorderFactory.createBevelBorder(
                BevelBorder.RAISED, Color.white, Color.white,
                new Color(103, 101, 98), new Color(148, 145, 140)));
        lbTableTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbTableTitle.setText(
                WareHouseUtil.getString("UWShipperItemPane.Items"));
        this.add(mainPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);

        topPane.add(generalPane, BorderLayout.CENTER);
        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());
        generalPane.setLayout(new TableLayoutEx(
                new double[] {-2, -1, -2, -1},
                new double[] {-2, -2, -2}, 5, 5));
        generalPane.add(
                new JLabel(
                ClientUtil.getRequisiteLabelString(WareHouseUtil.getString(
                "AddInventoryShippingPane.DepartmentID"))), "0,0");
        generalPane.add(txtDepartmentID, "1,0");
        generalPane.add(new JLabel(WareHouseUtil.getString(
                "AddInventoryShippingPane.DepartmentName")), "2,0");

        generalPane.add(txtDepartmentName, "3,0");

        generalPane.add(new JLabel(WorkOrderUtil.getString(
                "UWWorkOrderGeneralPane.Project")), "0,1");
        generalPane.add(txtProject, "1,1");

        CompanyVO company = null;

        try {
            company = CompanySettingServerActionManager.getInstance().
                    getCompanySettings();

        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
        // The picker label shows the required marker only when company settings require a picker
        // for work order issuing; addInventoryShipping enforces the same setting.
        if (company.isNeedPickerforIssuingWO()) {
            generalPane.add(
                    new JLabel(ClientUtil.getRequisiteLabelString(
                    WareHouseUtil.getString(
                    "InventoryHomePagePartsIssuedPane.picker"))), "2,1");
        } else {
            generalPane.add(
                    new JLabel(WareHouseUtil.getString(
                    "InventoryHomePagePartsIssuedPane.picker")), "2,1");

        }

        generalPane.add(txtPicker, "3,1");
        this.add(topPane, BorderLayout.NORTH);

        mainPane.add(addPane, BorderLayout.NORTH);

        // Single-part entry pane: each passing check appends one row via addItem, then resets the
        // quantity field to "0".
        addPartItem = new AddPartItemPane(this, false, false, false, false) {
            public void operationAfterCheck() throws Exception {
                addItem(getBB2Part(), getQuantity());
                addPartItem.getQuantityTextField().setText("0");
            }

            protected void afterCheck() {
                super.afterCheck();
                getQuantityTextField().setText("0");
            }

        };

        // The quantity input is forced to "0" and hidden; the shipped amounts come from the
        // "locate" column rather than from this field.
        addPartItem.getQuantityTextField().setText("0");
        addPartItem.getQuantityTextField().getParent().setVisible(false);

        // With the quantity input hidden, let the part field take over its row
        Component com = addPartItem.getQuantityTextField().getParent().
                getParent();
        if (com instanceof JPanel) {
            JPanel qtyParentPane = (JPanel) com;
            qtyParentPane.setLayout(new BorderLayout());
            qtyParentPane.add(addPartItem.getPartPane());
        }

        addPartItem.revalidate();

        addPane.add(addPartItem, "0,0");
        addPane.add(addBomItem, "1,0");

        mainPane.add(tablePane, BorderLayout.CENTER);

        tablePane.add(new JScrollPane(table), BorderLayout.CENTER);

        // Any exception from submission, including the zero-quantity one from getSetupPartList, is
        // shown to the user and the window stays open.
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    addInventoryShipping();
                } catch (Exception ex) {
                    ClientUtil.showException(ex);
                }
            }
        });

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablePane.add(btnPane, BorderLayout.SOUTH);
        btnPane.add(btnDeleteAll, null);
        btnPane.add(btnDelete, null);

        tablePane.add(lbTableTitle, BorderLayout.NORTH);
        table.setDeleteButton(btnDelete);

        // The department text can only change through the picker; insert and change events refresh
        // the name, while removal does nothing, so the previous name stays shown until new text
        // arrives.
        txtDepartmentID.getTxtTextField().setEditable(false);
        txtDepartmentID.getTxtTextField().getDocument().addDocumentListener(
                new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                changeDepartmentID();
            }

            public void insertUpdate(DocumentEvent e) {
                changeDepartmentID();
            }

            public void removeUpdate(DocumentEvent e) {
            }
        });

        // Default department is the one whose id equals the company id; setting the text also
        // fires the document listener, which repeats the name lookup.
        try {
            CompanyVO vo = coManager.getCompanySettings();
            if (vo != null) {
                txtDepartmentID.setText(vo.getId());
                CustomerVendorAddressVO cvo = AddressServerActionManager.
                        getInstance().getDepartmentById(vo.getId());
                if (cvo != null) {
                    txtDepartmentName.setText(cvo.getName());
                }
            }
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * If no department matches the id, the name field keeps its previous value.
     */
    private void changeDepartmentID() {
        try {
            String id = txtDepartmentID.getText();
            CustomerVendorAddressVO vo = AddressServerActionManager.getInstance().
                    getDepartmentById(id);
            if (vo != null) {
                txtDepartmentName.setText(vo.getName());
            }
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * Adds one table row per call, so the same part added twice gives two rows. Item numbers are
     * one more than the highest item number in the table.
     */
    private void addItem(BB2Part part, BigDecimal qty) throws Exception {
        // Scans every row for the highest item number; with rows numbered 1, 2 and 5 the new row
        // gets 6. Deleted numbers are never reused or closed up.
        int count = 0;
        Iterator<BB2Node> rows = table.getDataBox().iteratorReverse();
        while (rows.hasNext()) {
            Object n = rows.next().getClientProperty("itemNumber");
            if (n instanceof Integer) {
                count = Math.max(count, (Integer) n);
            }
        }
        // Server lookup only fills description, average cost and on-hand; if the part or its
        // inventory record is missing, those cells stay empty and avgCost is null.
        PartVO vo = EngServerActionManager.getInstance().findPart(part.
                getPartPk());
        BB2Node node = new BB2Node();
        node.putClientProperty("part", part);
        node.putClientProperty("partType", part.getPartType());
        node.putClientProperty("quantity", qty);
        node.putClientProperty("itemNumber", (count + 1));
        // An empty location string gives a zero total in getSetupPartList, so every row must get
        // location entries before submission succeeds.
        node.putClientProperty("locate", "");
        if (vo != null) {
            node.putClientProperty("description", vo.getDescription());
            if (vo.getPartInventory() != null) {
                node.putClientProperty("avgCost", vo.getPartInventory().
                                       getAverageCost());
                node.putClientProperty("onhand", vo.getPartInventory().
                                       getOnhand());
            }
        }

        table.getDataBox().addElement(node);

    }

    /**
     * Deletion works on the single selected row; with no selection the user gets a message and
     * nothing changes.
     */
    private void deleteAction() {
        if (table.getSelectedRow() < 0) {
            CommonUI.showMessage(this,
                                 WorkOrderUtil.getString(
                    "WorkOrderItemPartDetailEditUI.NoItemisSelected"));
            return;
        }

        table.deleteSelectedRow();
    }

    private void deletAllAction() {
        table.getDataBox().clear();
    }

    /**
     * Checks run in this order: non-empty table, department entered, picker present if the company
     * requires one, department exists. Any failure returns before anything reaches the server.
     */
    private void addInventoryShipping() throws Exception {
        if (this.table.getDataBox().isEmpty()) {
            CommonUI.showNoData(this);
            return;
        }
        CompanyVO co = coManager.getCompanySettings();
        ClientUtil.trimWindowTextFields(this);
        if (ClientUtil.isNullString(
                WorkOrderUtil.getString("WorkOrderAddPane.VendorID"),
                txtDepartmentID.getTxtTextField(),
                this)) {
            return;
        }
        String picker = txtPicker.getText();
        if (co.isNeedPickerforIssuingWO() &&
            (picker == null || "".equals(picker))) {
            CommonUI.showMessage(this,
                                 WareHouseUtil.getString(
                    "WorkOrderIssueUI.PickerCannotbeempty"));
            return;
        }

        String id = txtDepartmentID.getText();
        if (!CVAddressActionManager.isAddressExistent(this,
                txtDepartmentID.getTxtTextField())) {
            return;
        }
        WorkOrderVO vo = new WorkOrderVO();
        vo.setVendorId(id);
        WorkOrderItemVO item = new WorkOrderItemVO();
        // Key with an empty first part and item number Default_Item, matching the receiver item
        // built in getReceiverAgent.
        WorkOrderItemPK pk = new WorkOrderItemPK("", Default_Item);
        item.setPk(pk);
        // The work order item is a single fixed line: quantity one, part number NA, unit EA,
        // revision A, status OPEN, drawn from inventory, with the part type from the company's
        // getPa setting.
        item.setQuantity(BigDecimal.ONE);
        item.setDateRequired(new Date());
        item.setDelayDays(0);
        item.setPartNumber("NA");
        item.setPartType(co.getPa());
        item.setPartFrom("INVENTORY");
        item.setUnit("EA");
        item.setRevision("A");
        item.setStatus("OPEN");
        vo.setProject(txtProject.getText());
        // Built before the issue agents; if any row totals zero, the exception stops submission
        // here.
        ArrayList setupList = getSetupPartList();

        Set<IssueItemAgent> issueItemAgents = getIssueItemAgent(item);

        ReceiverAgent agent = getReceiverAgent();

        // The result array is read by position: index 0 as the Integer order number, index 1 as
        // the String work order number.
        Object[] objects = WarehouseServerActionManager.getInstance().
                addWorkOrderAndIssueParts(vo, item, setupList, issueItemAgents,
                                          agent);
        Integer orderNumber = (Integer) objects[0];
        String woNumber = (String) objects[1];
        // The issued-parts pane is given the new order and work order numbers, the fixed item
        // number and the picker, and its search is run immediately.
        InventoryHomePagePartsIssuedPane pane = new
                InventoryHomePagePartsIssuedPane(orderNumber + "",
                woNumber, item.getPk().getWorkOrderItemNumber(),
                null, null, txtPicker.getText());
        pane.getSearchButton().doClick();
        this.dispose();
    }

    /**
     * One issue agent per table row, all tied to the same work order item key, so every issued
     * part hangs off the single work order line.
     */
    private Set<IssueItemAgent> getIssueItemAgent(WorkOrderItemVO item) {
        ClientUtil.trimWindowTextFields(this);

        Set<IssueItemAgent> result = new HashSet<IssueItemAgent> ();

        Iterator<BB2Node> it = table.getDataBox().iteratorReverse();
        while (it.hasNext()) {
            BB2Node node = it.next();
            IssueItemAgent itemAgent = getItemFromUI(item, node);
            result.add(itemAgent);

        }
        return result;
    }

    /**
     * Converts one table row into an issue agent whose details are one IssueItemDetailAgent per
     * "location,qty" pair in the row's "locate" text.
     */
    public IssueItemAgent getItemFromUI(WorkOrderItemVO item, BB2Node node) {
        IssueItemAgent agent = new IssueItemAgent();
        agent.setIsGroup(false);
        BB2Part part = (BB2Part) node.getClientProperty("part");
        Integer itemNumber = (Integer) node.getClientProperty("itemNumber");
        BigDecimal avgCost = (BigDecimal) node.getClientProperty("avgCost");
        String locationAndQtyStr = (String) node.getClientProperty("locate");

        // The item number goes through its string form into a Short, so a number above 32767
        // throws NumberFormatException.
        agent.setItemNumber(
                Short.valueOf(itemNumber + ""));

        agent.setPartFrom(part.getPartFrom());
        agent.setPartPk(part.getPartPk());
        agent.setLot("");
        agent.setSerial("");
        agent.setPicker(txtPicker.getText());
        agent.setWorkOrderItemPk(item.getPk());

        HashSet<IssueItemDetailAgent> set = new HashSet<IssueItemDetailAgent> ();

        // "location,qty" pairs separated by ';'
        String[] locationAndQtys = locationAndQtyStr.split(";");
        for (String locationAndQty : locationAndQtys) {
            String[] locationAndQtyArray = locationAndQty.split(",");
            if (locationAndQtyArray.length == 2) {
                String location = locationAndQtyArray[0];
                String qtyStr = locationAndQtyArray[1];
                BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(
                        qtyStr.trim()));

                IssueItemDetailAgent detail = new IssueItemDetailAgent();
                detail.setIssuedQty(qty);
                detail.setIssuedFrom("WAREHOUSE");
                // Every detail takes the row's average cost, which is null when the part had no
                // inventory record.
                detail.setCost(avgCost);
                detail.setLocate(location);
                set.add(detail);
            }

        }

        // The group flag ends as true once the detail set is attached, and refresh is passed the
        // company decimal length.
        agent.setIsGroup(true);
        agent.setIssueItemDetails(set);
        agent.refresh(CompanySettingsUtil.getDecimalLength());
        return agent;
    }

    /**
     * Builds one setup item per row, with the sum of all its location quantities; setup items
     * carry the part and total only, not the locations.
     */
    private ArrayList getSetupPartList() throws Exception {

        ArrayList list = new ArrayList();

        Iterator it = table.getDataBox().getAllElementsReverse().iterator();
        while (it.hasNext()) {
            BB2Node node = (BB2Node) it.next();
            BB2Part part = (BB2Part) node.getClientProperty("part");
            WorkOrderItemSetupItemAgent agent = new WorkOrderItemSetupItemAgent();
            agent.setPartPk(part.getPartPk());
            BigDecimal totalQty = BigDecimal.ZERO;
            String locationAndQtyStr = (String) node.getClientProperty("locate");
            // Same parsing as getItemFromUI: "A1,5;B2,3" sums to 8, while "" gives one empty
            // segment, which is skipped, leaving a total of zero.
            String[] locationAndQtys = locationAndQtyStr.split(";");
            for (String locationAndQty : locationAndQtys) {
                String[] locationAndQtyArray = locationAndQty.split(",");
                if (locationAndQtyArray.length == 2) {
                    String qtyStr = locationAndQtyArray[1];
                    BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(
                            qtyStr.trim()));
                    totalQty = totalQty.add(qty);
                }

            }
            // A zero total, including one where entries cancel such as "A1,5;B2,-5", aborts the
            // whole submission with a message naming the part as number.type.
            if (totalQty.compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(WareHouseUtil.getString(
                        "AddInventoryShippingPane.Noshippingqtyforpart",
                        part.getPartNumber() + "." + part.getPartType()));
            }
            agent.setQty(totalQty);

            list.add(agent);
        }

        return list;
    }

    /**
     * The receiver holds one item with order item number Default_Item and one detail receiving
     * quantity one, matching the work order item's quantity of one.
     */
    private ReceiverAgent getReceiverAgent() {
        ClientUtil.trimWindowTextFields(this);
        ReceiverAgent agent = new ReceiverAgent();
        agent.setOrderNumber("");
        agent.setReceivedDate(new Date());
        Set items = new HashSet();
        ClientUtil.trimWindowTextFields(this);
        {
            ReceiverItemAgent itemAgent = new ReceiverItemAgent();
            itemAgent.setCondition("");
            itemAgent.setFreight(BigDecimal.ZERO);
            itemAgent.setOrderItemNumber(Default_Item);

            List list = new ArrayList();

            ReceiverItemDetailAgent detail = new ReceiverItemDetailAgent();
            detail.setReceivedQty(BigDecimal.ONE);
            list.add(detail);
            itemAgent.setReceivedToDetails(new HashSet(list));
            itemAgent.setSerial("");
            itemAgent.setLot("");
            itemAgent.refresh();
            items.add(itemAgent);
        }
        agent.setItems(items);
        agent.refresh();
        return agent;
    }

    /**
     * All column headers except the location one come from work order texts under the
     * "WOPartDetail." prefix.
     */
    private String getI18NString(String key) {
        return WorkOrderUtil.getString("WOPartDetail." + key);
    }

    /**
     * Column keys are the same client property names addItem sets on each BB2Node, so every
     * property written there appears in its column.
     */
    private HyperElementTable initTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<
                ElementAttribute> ();

        attributes.add(HyperElementTable.createClientProperty("itemNumber",
                getI18NString("itemNumber")));
        attributes.add(HyperElementTable.createClientProperty("part",
                getI18NString("partNum"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("partType",
                getI18NString("partType")));

        attributes.add(HyperElementTable.createClientProperty("description",
                getI18NString("Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty("onhand",
                getI18NString("OnHand")));
        attributes.add(HyperElementTable.createClientProperty("avgCost",
                getI18NString("Cost"), false,
                new CostControlledDecimalRenderer()));
        // The only column created with the editable flag; it uses LocationAndQtyEditor with a
        // String value defaulting to "", and its text is what getItemFromUI and getSetupPartList
        // parse.
        attributes.add(HyperElementTable.createClientProperty("locate",
                WareHouseUtil.getString("AddInventoryShippingPane.LocateAndQty"),
                true,
                String.class,
                CenteredRenderer.class.getName(),
                LocationAndQtyEditor.class.getName() + "@part", ""));

        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        table.setEditable(true);
        return table;
    }

}
