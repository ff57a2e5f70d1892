package bb.app.lite2.eng.bom;

import bb.common.BillItemWithPartInfoResult;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The tree of a BOM with the inventory of each part; the quantity needed of each part is its
 * quantity per BOM times the number of BOMs in the quantity field. A selectable tree has a check
 * column; with showInventory the on hand, on order and on demand columns show.
 */
public class BomWithInventoryTreeTable extends bb.gui.eng.bom.BomWithInventoryTreeTable {

    public static final String NEED = "bb2.text:need";

    private JTextField txtQty;

    public BomWithInventoryTreeTable(JTextField txtQty, boolean selectable) {
        this(txtQty, selectable, true);
    }

    public BomWithInventoryTreeTable(JTextField txtQty, boolean selectable, boolean showInventory) {
        this.txtQty = txtQty;
        // The check box column is the one of HyperElementTable (client property
        // HyperElementTable.SELECT).
        ArrayList<ElementAttribute> attributes = selectable ? new HyperElementTable().getSelectableAttributes(true, false)
                : new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.bill", getI18N("Bill"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.description", getI18N("Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty("bb2.partQuantity", getI18N("QtyPer"), false,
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

    public void setRoot(BillOnHandWithPartInfoResult bill, boolean expand) {
        super.setRoot(bill, expand);
        updateNeeds();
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
            return new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
        } catch (Exception e) {
            return BigDecimal.ONE;
        }
    }

    private void updateNeeds() {
        BigDecimal qty = getBomQuantity();
        for (Iterator it = getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            Object item = element.getUserObject();
            BigDecimal need = qty;
            if (item instanceof BillItemWithPartInfoResult && ((BillItemWithPartInfoResult) item).getPartQuantity() != null)
                need = ((BillItemWithPartInfoResult) item).getPartQuantity().multiply(qty);
            element.putClientProperty(NEED, need);
        }
        repaint();
    }
}
