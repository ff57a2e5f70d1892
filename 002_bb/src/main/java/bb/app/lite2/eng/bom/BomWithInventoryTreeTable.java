package bb.app.lite2.eng.bom;

import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The tree of a BOM with the inventory of each part; the quantity needed of each part is its
 * quantity per BOM times the need of its parent, the root's being the number of BOMs in the
 * quantity field. A selectable tree has a check
 * column; with showInventory the on hand, on order and on demand columns show. The header of the
 * BOM is the one root and its items, with the items of the sub-BOMs below them, are loaded at once;
 * a sub-BOM that is already on the path to the root is not expanded again. Made without a quantity
 * field, the caller registers the columns.
 */
public class BomWithInventoryTreeTable extends HyperTTreeTable {

    /**
     * Key of the client property that holds each node's quantity needed; updateNeeds rewrites it
     * on every node and the QtyNeeded column reads it.
     */
    public static final String NEED = "bb2.text:need";

    /**
     * May be null, and then the number of BOMs is always one.
     */
    private JTextField txtQty;

    /**
     * Sets only the element class and the row height and registers no columns, so a caller using
     * this constructor must register its own.
     */
    public BomWithInventoryTreeTable() {
        setElementClass(BB2Node.class);
        setRowHeight(20);
    }

    public BomWithInventoryTreeTable(JTextField txtQty, boolean selectable) {
        this(txtQty, selectable, true);
    }

    public BomWithInventoryTreeTable(JTextField txtQty, boolean selectable, boolean showInventory) {
        this();
        this.txtQty = txtQty;
        // The check box column is the one of HyperElementTable, here showing and setting whether
        // each element is selected in the box, the selection the select screens read; a click on
        // a row leaves that selection as it is.
        ArrayList<ElementAttribute> attributes = selectable ? new HyperElementTable().getSelectableAttributes(true, false)
                : new ArrayList<ElementAttribute>();
        if (selectable) {
            attributes.get(0).setClientPropertyKey(null);
            attributes.get(0).setName("selected");
            setAutoSyncSelectionFromViewToDataBox(false);
        }
        attributes.add(HyperElementTable.createClientProperty("bb2.bill", getI18N("Bill"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.description", getI18N("Description"), false, true));
        // The "qty" key must match the client property put in addChildren and read in updateNeeds;
        // the root never gets it, so its QtyPer cell stays empty.
        attributes.add(HyperElementTable.createClientProperty("qty", getI18N("QtyPer"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(NEED, getI18N("QtyNeeded"), false, new BB2NumberRenderer()));
        if (showInventory) {
            attributes.add(HyperElementTable.createClientProperty("bb2.onhand", getI18N("Onhand"), false,
                    new BB2NumberRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.onorder", getI18N("OnOrder"), false,
                    new BB2NumberRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.ondemand", getI18N("OnDemand"), false,
                    new BB2NumberRenderer()));
        }
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
        if (txtQty != null) {
            // Every edit of the quantity field recomputes all needs. Text that is half typed or
            // not a number counts as one BOM.
            txtQty.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    updateNeeds();
                }

                public void removeUpdate(DocumentEvent e) {
                    updateNeeds();
                }

                public void changedUpdate(DocumentEvent e) {
                    updateNeeds();
                }
            });
        }
    }

    private static String getI18N(String key) {
        return EngineeringUtil.getString("BomWithInventoryTreeTable." + key);
    }

    public void setRoot(BillOnHandWithPartInfoResult bill) {
        setRoot(bill, true);
    }

    /**
     * Shows the BOM and its items; with expand set, every node is expanded.
     */
    public void setRoot(BillOnHandWithPartInfoResult bill, boolean expand) {
        // Cleared first, so a null bill leaves an empty tree rather than the previous BOM.
        getDataBox().clear();
        if (bill == null)
            return;
        BB2Node root = new BB2Node();
        // The header is converted to an item because isOnPath casts the user object of every node,
        // the root included, to BillItemOnHandWithPartInfoResult.
        root.setUserObject(toItem(bill));
        root.setName(bill.getPartPk().getPartNumber());
        getDataBox().addElement(root);
        try {
            // On a server error the message is shown and the nodes loaded up to that point stay in
            // the tree.
            addChildren(root, bill.getBillPk());
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
        if (expand)
            getTree().expandAll(root);
        packColumns();
        // Runs last, so the needs cover every node that was loaded.
        updateNeeds();
    }

    /**
     * Loads depth first. Each item node is added to its parent and to the data box before its own
     * sub-BOM is loaded.
     */
    private void addChildren(BB2Node parent, BillPK billPk) throws ServerActionException {
        Collection items = EngServerActionManager.getInstance().findBillItemOnHandWithPartInfoByBillPk(billPk,
                ClientContext.getLanguageCode());
        // A null collection means the BOM has no items, so the parent stays a leaf.
        if (items == null)
            return;
        for (Iterator it = items.iterator(); it.hasNext();) {
            BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) it.next();
            BB2Node node = new BB2Node();
            node.setUserObject(item);
            node.setName(item.getPartPk().getPartNumber());
            // the quantity per BOM, which the select pane scales and selects by
            node.putClientProperty("qty", item.getPartQuantity());
            parent.addChild(node);
            getDataBox().addElement(node);
            // Checking the path from the parent up stops endless recursion. For example, if A
            // holds B and B holds A, the inner A is listed but not expanded.
            if (BomTTreeTable.isBom(node) && !isOnPath(parent, item)) {
                // The key of the sub-BOM is the part number and part type of the item.
                addChildren(node, new BillPK(item.getPartPk().getPartNumber(), item.getPartPk().getPartType()));
            }
        }
    }

    /**
     * True when the part of the item is a node on the path from the parent to the root.
     */
    private boolean isOnPath(Element parent, BillItemOnHandWithPartInfoResult item) {
        String number = item.getPartPk().getPartNumber();
        String type = item.getPartPk().getPartType();
        // The walk includes the root, whose part key comes from the bill. Number and type are
        // compared ignoring case.
        for (Element e = parent; e != null; e = e.getParent()) {
            BillItemOnHandWithPartInfoResult i = (BillItemOnHandWithPartInfoResult) e.getUserObject();
            if (i.getPartPk().getPartNumber().equalsIgnoreCase(number) && i.getPartPk().getPartType().equalsIgnoreCase(type))
                return true;
        }
        return false;
    }

    /**
     * The header of the BOM as an item of its own with no quantity, as the screens read every node
     * of the tree: its part and stock figures are those of the bill.
     */
    private static BillItemOnHandWithPartInfoResult toItem(BillOnHandWithPartInfoResult bill) {
        BillItemOnHandWithPartInfoResult item = new BillItemOnHandWithPartInfoResult();
        try {
            // Copies each property that has the same name and the same type in both beans; a
            // target property without a setter is skipped.
            PropertyDescriptor[] from = Introspector.getBeanInfo(BillOnHandWithPartInfoResult.class).getPropertyDescriptors();
            for (PropertyDescriptor to : Introspector.getBeanInfo(BillItemOnHandWithPartInfoResult.class).getPropertyDescriptors()) {
                for (int i = 0; i < from.length && to.getWriteMethod() != null; i++) {
                    if (from[i].getName().equals(to.getName()) && from[i].getReadMethod() != null
                            && from[i].getPropertyType() == to.getPropertyType())
                        to.getWriteMethod().invoke(item, from[i].getReadMethod().invoke(bill));
                }
            }
        } catch (Exception e) {
            // If the copy fails, the message is shown and the item keeps whatever was copied so
            // far; the key, the bill and the quantity below are still set.
            ClientUtil.showException(e);
        }
        // The item number of the header's key is the empty string.
        item.setBillItemPk(new BillItemPK(bill.getBillPk().getBillNumber(), bill.getBillPk().getBillType(), ""));
        item.setBill("BOM");
        // A null quantity, since the header is not a line of any BOM.
        item.setPartQuantity(null);
        return item;
    }

    /**
     * Shows the BOM with the key; a server error is shown and leaves the tree empty.
     */
    public void setRoot(BillPK pk) {
        try {
            setRoot(EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,
                    ClientContext.getLanguageCode(), ""));
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * The number of BOMs in the quantity field; one when it holds no number.
     */
    private BigDecimal getBomQuantity() {
        if (txtQty == null)
            return BigDecimal.ONE;
        try {
            // Any exception while reading the text, such as empty or non-numeric text, gives one.
            // Zero and negative numbers are used as they are.
            return new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
        } catch (Exception e) {
            return BigDecimal.ONE;
        }
    }

    private void updateNeeds() {
        BigDecimal qty = getBomQuantity();
        for (Iterator it = getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            // The need is the BOM quantity times the "qty" of the node and of each ancestor; the
            // root has none and adds no factor. For example, 5 BOMs with a sub-BOM at 2 per and a
            // part in it at 3 per give 5 × 2 × 3 = 30.
            BigDecimal need = qty;
            for (Element e = element; e != null; e = e.getParent())
                if (e.getClientProperty("qty") != null)
                    need = ((BigDecimal) e.getClientProperty("qty")).multiply(need);
            element.putClientProperty(NEED, need);
        }
        // Needs are stored as client properties, so the table is repainted to show them.
        repaint();
    }
}
