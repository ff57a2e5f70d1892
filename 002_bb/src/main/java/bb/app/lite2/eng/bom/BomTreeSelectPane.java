/*
 * A panel that lets the user tick parts in a BOM tree and scale their quantities by an order
 * quantity. Each constructor builds a BomWithInventoryTreeTable in check-selection mode and roots
 * it at the given bill. It then ticks every non-root node with a non-zero "qty" and lays out the
 * panel. Refresh, run by its button or by Enter, multiplies each node's per-unit "qty" by its
 * parent's quantity down the tree, starting from the typed number. The result is written to
 * "bb2.partQuantity" at four decimals. "qty" is only read here, never written.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import calralia.TDataBox;
import calralia.tree.TTree;

/**
 * <p>
 * Description: 从BOM树中选择物料和数量
 * </p>
 */

public class BomTreeSelectPane extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    BomWithInventoryTreeTable table;
    JPanel centerPane = new JPanel(new BorderLayout());
    JLabel lbQty = new JLabel();
    /**
     * The same field is passed to the table's constructor; it starts at one unit.
     */
    JTextField txtQty = new JTextField("1.0000", 10);
    BB2UIButton btnRefresh = new BB2UIButton(IconStore.REFRESH_ICON);
    BB2UIButton btnSelectAll = new BB2UIButton();
    BB2UIButton btnUnSelectAll = new BB2UIButton();

    public BomTreeSelectPane(BillOnHandWithPartInfoResult bill) {
        this(bill, true);
    }

    public BomTreeSelectPane(BillOnHandWithPartInfoResult bill, boolean isCheck) {
        this(bill, isCheck, false);
    }

    /**
     * Construct the pane
     */
    public BomTreeSelectPane(BillOnHandWithPartInfoResult bom, boolean hasCheckBox,
            boolean findBomWithMutlivelByCuzkNumber) {
        table = new BomWithInventoryTreeTable(txtQty, true);
        table.getTree().setTTreeSelectionMode(TTree.CHECK_SELECTION);
        table.setRoot(bom);
        table.setEditable(true);
        // The data box's first root element, if there is one, becomes the tree's root element.
        Collection myTree = table.getDataBox().getRootElements();
        if (myTree != null && myTree.size() > 0) {
            table.getTree().setRootElement(((bb.gui.base.BB2Node) myTree.iterator().next()));
        }
        // Nodes are pre-ticked before the panel is laid out, so the table opens with every part
        // that has a quantity selected.
        btnSelectAll_Action();
        init();
    }

    /**
     * Construct the pane
     */
    public BomTreeSelectPane(BillPK billPK) {
        table = new BomWithInventoryTreeTable(txtQty, true);
        table.getTree().setTTreeSelectionMode(TTree.CHECK_SELECTION);
        table.setRoot(billPK);
        table.setEditable(true);
        Collection myTree = table.getDataBox().getRootElements();
        if (myTree != null && myTree.size() > 0) {
            table.getTree().setRootElement(((bb.gui.base.BB2Node) myTree.iterator().next()));
        }
        btnSelectAll_Action();
        init();
    }

    /**
     * Component initialization
     * 
     */
    private void init() {
        lbQty.setText(EngineeringUtil.getString("AddBomItemUI.Qty"));
        btnRefresh.setText(EngineeringUtil.getString("BomTreeSelectPane.RefreshQty"));
        btnSelectAll.setText(EngineeringUtil.getString("BomTreeSelectPane.SelectAll"));
        btnUnSelectAll.setText(EngineeringUtil.getString("BomTreeSelectPane.UnSelectAll"));
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        this.add(centerPane, BorderLayout.NORTH);
        JPanel pn = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        pn.add(lbQty);
        pn.add(txtQty);
        pn.add(btnRefresh);
        pn.add(btnSelectAll);
        pn.add(btnUnSelectAll);
        centerPane.add(pn, BorderLayout.WEST);
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRefresh_Action();
            }
        });
        this.btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSelectAll_Action();
            }
        });
        this.btnUnSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnUnSelectAll_Action();
            }
        });
        // Enter pressed anywhere inside the top bar, such as in the quantity field, runs the same
        // refresh as the button.
        InputMap inputMap = centerPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
        ActionMap actionMap = centerPane.getActionMap();
        actionMap.put("Enter", new AbstractAction() {
            public void actionPerformed(ActionEvent ev) {
                btnRefresh_Action();
            }
        });
    }

    void btnRefresh_Action() {
        // The quantity field must pass the numeric check; otherwise nothing is recalculated.
        if (!ClientUtil.isDoubleDigit(EngineeringUtil.getString("AddBomItemUI.Qty"), txtQty, this, true)) {
            return;
        }
        // Thousands separators are removed before parsing, so "1,200.5" becomes 1200.5.
        BigDecimal qtyOrdered = new BigDecimal(txtQty.getText().replaceAll(",", ""));
        // The first root element of the data box is taken as the bill root; its direct children
        // are scaled by the typed quantity.
        BB2Node root = (BB2Node) table.getDataBox().getRootElements().get(0);
        List list = root.getChildren();
        for (Object obj : list) {
            BB2Node node = (BB2Node) obj;
            BigDecimal qty = (BigDecimal) node.getClientProperty("qty");
            // Example: a per-unit qty of 2 with 3 typed gives 6.0000.
            node.putClientProperty("bb2.partQuantity", qty.multiply(qtyOrdered).setScale(4,
                    BigDecimal.ROUND_HALF_UP));
            refreshChild(node);
        }
    }

    /**
     * Works depth first. Each child is scaled by its parent's quantity, which was written just
     * before, so a parent at 6.0000 with a child qty of 0.5 gives the child 3.0000.
     */
    private void refreshChild(BB2Node obj) {
        if (obj.childrenSize() == 0) {
            return;
        }
        List children = obj.getChildren();
        for (Object rowObj : children) {
            BB2Node node = (BB2Node) rowObj;
            BigDecimal qtyOrdered = (BigDecimal) ((BB2Node) node.getParent()).getClientProperty("bb2.partQuantity");
            BigDecimal qty = (BigDecimal) node.getClientProperty("qty");
            node.putClientProperty("bb2.partQuantity", qty.multiply(qtyOrdered).setScale(4,
                    BigDecimal.ROUND_HALF_UP));
            refreshChild(node);
        }
    }

    void btnSelectAll_Action() {
        TDataBox box = table.getDataBox();
        for (Iterator iter = box.iterator(); iter.hasNext();) {
            BB2Node node = (BB2Node) iter.next();
            // Nodes with no parent, the root, are never ticked.
            if (node.getParent() == null) {
                continue;
            }
            BigDecimal qty = (BigDecimal) node.getClientProperty("qty");
            // Nodes whose quantity is missing or zero stay unticked.
            if (qty != null && qty.compareTo(BigDecimal.ZERO) != 0) {
                node.setSelected(true);
            }
        }
    }

    void btnUnSelectAll_Action() {
        TDataBox box = table.getDataBox();
        for (Iterator iter = box.iterator(); iter.hasNext();) {
            BB2Node node = (BB2Node) iter.next();
            if (node.getParent() == null) {
                continue;
            }
            // Unticks every non-root node whatever its quantity.
            node.setSelected(false);
        }
    }

    /**
     * Gives callers the table, whose tick marks and "bb2.partQuantity" values this pane sets.
     */
    public BomWithInventoryTreeTable getTable() {
        return table;
    }
}
