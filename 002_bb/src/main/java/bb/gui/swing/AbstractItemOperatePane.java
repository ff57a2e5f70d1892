/*
 * Builds a panel around a HyperElementTable whose rows are the order's line records. The
 * constructor loads the given items, places the buttons above, the table in the middle and the
 * subclass's totals pane below, and wires each button. Adding a part goes through a small input
 * form and then the subclass's AbstractPartEditUI. Adding a bill goes through AbstractBomEditUI,
 * which returns a part-to-quantity map that becomes one line per entry. Editing reuses the part
 * dialog on the selected row's record, and lines are read back with getItems.
 */
package bb.gui.swing;

import bb.common.BillPK;
import bb.common.PartPK;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calralia.Element;

/**
 * The lines of an order being edited: the item table with buttons to add a part, add the parts
 * of a bill of materials, edit and delete lines, and the order's totals below. The subclass gives
 * the dialogs that make and edit lines, the totals pane and the number of the next line.
 */
public abstract class AbstractItemOperatePane extends JPanel {

    private static final long serialVersionUID = 1L;

    protected Object vo;

    protected HyperElementTable table;

    private JButton btnAddPart = new AddButton();

    private JButton btnAddBom = new BB2UIButton(BB2Translator.getString("AbstractItemOperatePane.AddBom"));

    private JButton btnEdit = new EditButton();

    private JButton btnDelete = new DeleteButton();

    private JPanel totalPane = null;

    /**
     * readOnly hides the buttons; withoutBom hides the add-bill-of-materials button.
     */
    public AbstractItemOperatePane(Object vo, Collection items, HyperElementTable table, boolean readOnly, boolean withoutBom) {
        super(new BorderLayout(5, 5));
        this.vo = vo;
        this.table = table;
        table.installTableData(items);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        buttons.add(btnAddPart);
        if (!withoutBom)
            buttons.add(btnAddBom);
        buttons.add(btnEdit);
        buttons.add(btnDelete);
        buttons.setVisible(!readOnly);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // getTotalPane is called from this constructor, before the subclass's own field
        // initializers have run, so it can rely only on the vo argument and this pane's state.
        totalPane = getTotalPane(vo);
        if (totalPane != null)
            add(totalPane, BorderLayout.SOUTH);
        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnDelete, true);
        btnAddPart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addPart();
            }
        });
        btnAddBom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBom();
            }
        });
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editItem();
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deleting needs no dialog here, because the table removes its selected row
                // itself.
                table.deleteSelectedRow();
            }
        });
    }

    public abstract AbstractBomEditUI getBomEditUI();

    public abstract AbstractPartEditUI getPartItemEditUI();

    public abstract JPanel getTotalPane(Object vo);

    public abstract String getNextItemNumber();

    public JPanel getTotalPane() {
        return totalPane;
    }

    public HyperElementTable getTable() {
        return table;
    }

    public Object getVO() {
        return vo;
    }

    /**
     * The records of the lines, in the order shown.
     */
    public Set getItems() {
        // A LinkedHashSet keeps the table's row order but drops records equal to one another, so
        // two equal lines come back once.
        return new LinkedHashSet(table.getAllObjectToList());
    }

    /**
     * The update step that holds this pane.
     */
    public DefaultUIUpdateItemPane getFather() {
        // Null when this pane is not inside a DefaultUIUpdateItemPane.
        return (DefaultUIUpdateItemPane) SwingUtilities.getAncestorOfClass(DefaultUIUpdateItemPane.class, this);
    }

    /**
     * Asks for a part, its source and a quantity, then opens the line dialog for it; the line
     * is added on OK.
     */
    protected void addPart() {
        PartNumberBrowsePane txtPart = new PartNumberBrowsePane();
        JTextField txtType = new JTextField();
        // The source combo offers two fixed values, and its text is passed to setUIAddData as
        // partFrom.
        GeneralComboBox cbFrom = new GeneralComboBox(new String[] { "INVENTORY", "TOOL ROOM" }, "PartFromComboBox");
        JTextField txtQty = new NumberTextField(false);
        // The quantity defaults to one.
        txtQty.setText("1");
        JPanel pane = new JPanel(new GridLayout(0, 2, 5, 5));
        pane.add(new JLabel(BB2Translator.getString("AbstractItemOperatePane.Part")));
        pane.add(txtPart);
        pane.add(new JLabel(BB2Translator.getString("AbstractItemOperatePane.Type")));
        pane.add(txtType);
        pane.add(new JLabel(BB2Translator.getString("AbstractItemOperatePane.From")));
        pane.add(cbFrom);
        pane.add(new JLabel(BB2Translator.getString("AbstractItemOperatePane.Quantity")));
        pane.add(txtQty);
        if (JOptionPane.showConfirmDialog(this, pane, btnAddPart.getText(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        String number = txtPart.getText().trim();
        // Thousands separators are stripped, so "1,250" reaches the edit dialog as "1250".
        String quantity = txtQty.getText().trim().replaceAll(",", "");
        // An empty part or quantity reports the part field as required, even when only the
        // quantity is missing, and cancels the add.
        if (number.length() == 0 || quantity.length() == 0) {
            CommonUI.showInputRequied(txtPart.getTextField(), BB2Translator.getString("AbstractItemOperatePane.Part"));
            return;
        }
        AbstractPartEditUI editUI = getPartItemEditUI();
        // The subclass may refuse the part by returning false, in which case no dialog opens.
        if (!editUI.setUIAddData(vo, new PartPK(number, txtType.getText().trim()), quantity, cbFrom.getText()))
            return;
        if (editUI.showEditDialog()) {
            Object item = editUI.getItemFromUI();
            // A null record from the dialog adds nothing.
            if (item != null)
                table.addRecord(item);
        }
    }

    /**
     * Asks for a bill of materials, lets the user choose its parts and adds a line for each.
     */
    protected void addBom() {
        String text = JOptionPane.showInputDialog(this, BB2Translator.getString("AbstractItemOperatePane.BomNumber"));
        if (text == null || text.trim().length() == 0)
            return;
        // The input is split at commas: the first piece is the bill number and an optional second
        // piece the other half of the key. For example, "B100, 2" gives BillPK("B100", "2") and
        // "B100" gives BillPK("B100", ""). Any pieces after the second are ignored.
        String[] parts = text.trim().split(",");
        BillPK billPK = new BillPK(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
        AbstractBomEditUI bomUI = getBomEditUI();
        bomUI.setBillPK(billPK);
        if (!bomUI.showEditDialog(this))
            return;
        Map<PartPK, BigDecimal> selected = bomUI.getBomItemsMap();
        // Each chosen part becomes its own line, in the map's iteration order, and parts for which
        // the dialog returns null are skipped.
        for (Iterator<Map.Entry<PartPK, BigDecimal>> it = selected.entrySet().iterator(); it.hasNext();) {
            Map.Entry<PartPK, BigDecimal> entry = it.next();
            Object item = bomUI.getSinalItemFromTree(vo, entry.getKey(), entry.getValue());
            if (item != null)
                table.addRecord(item);
        }
    }

    /**
     * Opens the line dialog for the selected line; OK puts the edited line in its place.
     */
    protected void editItem() {
        int row = table.getSelectedRow();
        // With no row selected there is nothing to edit.
        if (row < 0)
            return;
        Element element = table.getElementByRowIndex(row);
        AbstractPartEditUI editUI = getPartItemEditUI();
        editUI.setUIEditData(vo, element.getUserObject());
        if (editUI.showEditDialog()) {
            Object item = editUI.getItemFromUI();
            if (item != null) {
                // The new record replaces the old one in the same element, so the row keeps its
                // position; reloadElement then redraws it.
                element.setUserObject(item);
                table.reloadElement(element);
            }
        }
    }
}
