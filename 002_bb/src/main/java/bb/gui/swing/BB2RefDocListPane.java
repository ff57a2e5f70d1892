/*
 * Keeps a table of RefdocVO rows that link this order line to other orders' lines, and lets the
 * user add them, change their quantities and delete them. refDocOne decides which side of each
 * RefdocVO the typed order fills and which columns (the bb2.f or bb2.t properties) are shown. Call
 * setOrderNumber before adding, because each new row copies that line onto its other side. Adding
 * and changing both go through isWithinLimit, which compares the new total with maxQty or, when no
 * maximum is set, with the number in the quantity field.
 */
package bb.gui.swing;

import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.renderer.OrderRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.TDataBox;

/**
 * The reference documents of an order line: the other orders' lines it comes from (reference
 * document one) or goes to (two), with the quantity of each, and buttons to add, change and
 * delete them. The total of the quantities may not pass the maximum set.
 */
public class BB2RefDocListPane extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * True: the references come from other lines to this one, so the typed order fills the f side;
     * false: they go from this line to others, on the t side.
     */
    private boolean refDocOne;

    private HyperElementTable table = new HyperElementTable();

    private JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

    private JButton btnAdd = new AddButton();

    private JButton btnUpdate = new EditButton();

    private JButton btnDelete = new DeleteButton();

    /**
     * Starts as an empty string, so a reference added before setOrderNumber gets empty numbers for
     * this line.
     */
    private String orderNumber = "";

    private String itemNumber = "";

    /**
     * Takes precedence over qtyField in getLimit; null means the field is used.
     */
    private BigDecimal maxQty = null;

    private JTextField qtyField = null;

    private PartPK partPK = null;

    /**
     * Set by BB2RefDocWithLinkEditor; this class only stores it and returns it.
     */
    private boolean linkable = false;

    public BB2RefDocListPane(boolean refDocOne) {
        this(refDocOne, true, true, true);
    }

    public BB2RefDocListPane(boolean refDocOne, boolean updateEditable, boolean deleteEditable, boolean addEditable) {
        super(new BorderLayout(2, 2));
        this.refDocOne = refDocOne;
        // The prefix picks the other line's columns: bb2.forderNumber and bb2.fitemNumber for
        // reference document one, the bb2.t ones otherwise; the quantity column is shared by both.
        String prefix = refDocOne ? "bb2.f" : "bb2.t";
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "orderNumber", BB2Translator.getString("BB2RefDocListPane.Order"), false,
                new OrderRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "itemNumber", BB2Translator.getString("BB2RefDocListPane.Item"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.qty", BB2Translator.getString("BB2RefDocListPane.Qty"), false,
                new NumberRenderer()));
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        btnPane.add(btnAdd);
        btnPane.add(btnUpdate);
        btnPane.add(btnDelete);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(btnPane, BorderLayout.EAST);
        table.setUpdateButton(btnUpdate);
        table.setDeleteButton(btnDelete, true);
        // These run after the buttons are in the pane, so a false flag hides a button that is
        // already placed; its listener is still attached below.
        setUpdateBtnEditable(updateEditable);
        setDeleteBtnEditable(deleteEditable);
        setAddBtnEditable(addEditable);
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAdd_actionPerformed();
            }
        });
        btnUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnUpdate_actionPerformed();
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDelete_actionPerformed();
            }
        });
    }

    public TDataBox getDataBox() {
        return table.getDataBox();
    }

    public HyperElementTable getTable() {
        return table;
    }

    /**
     * The order line these references belong to.
     */
    public void setOrderNumber(String orderNumber, String itemNumber) {
        this.orderNumber = orderNumber;
        this.itemNumber = itemNumber;
    }

    public void setRefDoc(Collection refDocs) {
        // Null is replaced by an empty list before it reaches the table.
        table.installTableData(refDocs == null ? new ArrayList() : refDocs);
    }

    /**
     * The references now in the table.
     */
    public HashSet getRefDocs() {
        return table.getAllObject();
    }

    public void setMaxQty(BigDecimal maxQty) {
        this.maxQty = maxQty;
    }

    /**
     * The field of the line's quantity, which bounds the references' total when no maximum is
     * set.
     */
    public void setTextField(JTextField qtyField) {
        this.qtyField = qtyField;
    }

    public void setPartPK(PartPK partPK) {
        this.partPK = partPK;
    }

    public void setPartPK(String partNumber, String partType) {
        setPartPK(new PartPK(partNumber, partType));
    }

    public PartPK getPartPK() {
        return partPK;
    }

    public void setLinkable(boolean linkable) {
        this.linkable = linkable;
    }

    public boolean isLinkable() {
        return linkable;
    }

    public void removeBtnPane() {
        // Revalidates so the layout drops the east column at once.
        remove(btnPane);
        revalidate();
    }

    public void setUpdateBtnEditable(boolean editable) {
        btnUpdate.setVisible(editable);
    }

    public void setDeleteBtnEditable(boolean editable) {
        btnDelete.setVisible(editable);
    }

    public void setAddBtnEditable(boolean editable) {
        btnAdd.setVisible(editable);
    }

    /**
     * maxQty wins when it is set. Otherwise the field's text is read with its commas removed, so
     * "1,250.5" gives 1250.5. An empty or non-numeric field throws NumberFormatException and gives
     * null, as does having no field, and null means no limit.
     */
    private BigDecimal getLimit() {
        if (maxQty != null)
            return maxQty;
        if (qtyField != null) {
            try {
                return new BigDecimal(qtyField.getText().trim().replaceAll(",", ""));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Adds up added and the quantity of every row except the one identical to except, skipping
     * rows that have no quantity. Because an update passes its own row as except, its old quantity
     * is not counted twice. Example: limit 10 with rows of 4 and 5; changing the 5 to 7 gives 7 +
     * 4 = 11, which is refused with a message, while adding 1 gives 10, which passes.
     */
    private boolean isWithinLimit(BigDecimal added, RefdocVO except) {
        BigDecimal limit = getLimit();
        if (limit == null)
            return true;
        BigDecimal total = added;
        List refDocs = table.getAllObjectToList();
        for (int i = 0; i < refDocs.size(); i++) {
            RefdocVO vo = (RefdocVO) refDocs.get(i);
            if (vo != except && vo.getQty() != null)
                total = total.add(vo.getQty());
        }
        // A total equal to the limit is allowed; only a strictly larger total is refused.
        if (total.compareTo(limit) > 0) {
            CommonUI.showMessage(this, BB2Translator.getString("BB2RefDocListPane.QtyTooLarge", limit.toString()));
            return false;
        }
        return true;
    }

    /**
     * Asks for the other order, its line and the quantity, and adds the reference.
     */
    public void btnAdd_actionPerformed() {
        JTextField txtOrder = new JTextField();
        JTextField txtItem = new JTextField();
        NumberTextField txtQty = new NumberTextField(false);
        JPanel pane = new JPanel(new GridLayout(0, 2, 5, 5));
        pane.add(new JLabel(BB2Translator.getString("BB2RefDocListPane.Order")));
        pane.add(txtOrder);
        pane.add(new JLabel(BB2Translator.getString("BB2RefDocListPane.Item")));
        pane.add(txtItem);
        pane.add(new JLabel(BB2Translator.getString("BB2RefDocListPane.Qty")));
        pane.add(txtQty);
        // Cancel or closing the prompt adds nothing.
        if (JOptionPane.showConfirmDialog(this, pane, btnAdd.getText(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        // Only the order is required; the item may stay empty.
        if (txtOrder.getText().trim().length() == 0) {
            CommonUI.showInputRequied(txtOrder, BB2Translator.getString("BB2RefDocListPane.Order"));
            return;
        }
        // The quantity is checked against the limit before any row is built, so a refused quantity
        // leaves the table untouched.
        BigDecimal qty = txtQty.getTextNumberZero();
        if (!isWithinLimit(qty, null))
            return;
        RefdocVO vo = new RefdocVO();
        // The typed order always fills the other side and this pane's line fills the near side.
        // For reference document one, the user's entries go to the f fields and setOrderNumber's
        // line to the t fields; otherwise it is the other way round.
        if (refDocOne) {
            vo.setForderNumber(txtOrder.getText().trim());
            vo.setFitemNumber(txtItem.getText().trim());
            vo.setTorderNumber(orderNumber);
            vo.setTitemNumber(itemNumber);
        } else {
            vo.setTorderNumber(txtOrder.getText().trim());
            vo.setTitemNumber(txtItem.getText().trim());
            vo.setForderNumber(orderNumber);
            vo.setFitemNumber(itemNumber);
        }
        vo.setQty(qty);
        table.addRecord(vo);
    }

    /**
     * Changes the quantity of the selected reference.
     */
    public void btnUpdate_actionPerformed() {
        Object selected = table.getSelectedObject();
        if (!(selected instanceof RefdocVO))
            return;
        RefdocVO vo = (RefdocVO) selected;
        // The prompt starts with the current quantity; cancel (null) or blank text keeps that
        // quantity.
        String text = JOptionPane.showInputDialog(this, BB2Translator.getString("BB2RefDocListPane.Qty"), vo.getQty());
        if (text == null || text.trim().length() == 0)
            return;
        BigDecimal qty;
        try {
            // Commas are removed as in getLimit; text that is still not a number is dropped
            // without a message.
            qty = new BigDecimal(text.trim().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            return;
        }
        // Passing vo as except counts its new quantity in place of its old one.
        if (!isWithinLimit(qty, vo))
            return;
        // The row's object is changed in place, so its table row is reloaded to show the new
        // quantity.
        vo.setQty(qty);
        table.reloadElement(table.getElementByRowIndex(table.getSelectedRow()));
    }

    /**
     * Removes the selected references.
     */
    public void btnDelete_actionPerformed() {
        // Works through the data box rather than one selected object, so every selected row is
        // removed.
        getDataBox().removeSelectedElements();
    }
}
