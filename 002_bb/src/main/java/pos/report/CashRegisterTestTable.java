/*
 * Builds and drives the cash-register order-line grid. The constructor registers the column set
 * for BB2Node rows, fills the shared editableKeys set and installs a key listener for arrows and
 * Enter. The Tab, Shift+Tab, Home, End and arrow handlers each work out a target cell, and they
 * all route through setEditingCellByIndex, which stops the current edit and later opens the target
 * through setCaretPosition. Return receipts add a leading checkbox column and drop the on-hand
 * column, and several moves branch on that mode. When navigation runs off the grid's edges, focus
 * goes to fields of the parent receipt UI's panes.
 */
package pos.report;

import bb.common.RunningAccountOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.YesNoRenderer;
import bb.gui.swing.renderer.CostRenderer;
import bb.gui.swing.renderer.OnhandWarnRenderer;
import bb.gui.swing.renderer.VerticalCenterRenderer;

import free.FreeUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pos.PosUtil;
import pos.receipt.AbstractReceiptUI;
import pos.receipt.PosReceiptUI;
import pos.swing.PosBigDecimalEditor;
import pos.swing.PosNumberwithTwoRenderer;
import pos.swing.PosPartRenderer;
import pos.swing.PosQuantityEditor;
import pos.swing.PosTaxExemptEditor;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.table.TTableColumn;

/**
 * Editable grid of order lines for the cash register. Columns are keyed by "bb2."-prefixed client
 * property names, and editability is decided by key membership in editableKeys rather than by the
 * column's own editable flag.
 */
public class CashRegisterTestTable extends HyperElementTable {

    /**
     * Prefix carried by every column key except checkedItem, so any lookup by column name must
     * include it.
     */
    private static final String PREFIX = "bb2.";
    /**
     * Static, so every table instance shares it; each construction clears it and refills it with
     * the same seven keys through initColumnMap.
     */
    private static HashSet<String> editableKeys = new HashSet<String>();
    /**
     * Copied from the parent once, in the constructor. handleTabKey asks the parent again each
     * time instead of reading this field.
     */
    private boolean isReturn = false;
    private AbstractReceiptUI parent;
    /**
     * Suffix of the quantity column key; callers join it to PREFIX, giving bb2.unitQty, which is
     * the entry listed in editableKeys.
     */
    public static String QTY_KEY = "unitQty";

    public CashRegisterTestTable(AbstractReceiptUI parent) {
        setRowHeight(50);
        this.parent = parent;
        isReturn = parent.isReturn();

        // The return-only checkbox column is the one key registered without PREFIX, and
        // editableKeys and handleHomeKey look it up that way.
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        if (isReturn) {
            att.add(HyperElementTable.createClientProperty("checkedItem",
                    CompanySettingsUtil.getString("CashRegisterTable.CheckedItem"), true, BooleanRenderer.class.getName(), PosTaxExemptEditor.class.getName(), 10));
        }


        att.add(HyperElementTable.createClientProperty(PREFIX + "pk.runningAccountOrderItemNumber",
                CompanySettingsUtil.getString("CashRegisterTable.Item"), false, new VerticalCenterRenderer()));
        att.add(HyperElementTable.createClientProperty(PREFIX + "mfgPartNumber",
                CompanySettingsUtil.getString("CashRegisterTable.MfgPartNumber"), false, new VerticalCenterRenderer()));
        // True is passed here, but this composite key is not in editableKeys, so isCellEditable
        // still refuses the cell.
        att.add(HyperElementTable.createClientProperty(PREFIX + "Object:bb.common.PartPK:partNumber+partType",
                CompanySettingsUtil.getString("CashRegisterTable.Part"), true, new PosPartRenderer()));
        ElementAttribute column = HyperElementTable.createClientProperty(PREFIX + "desc",
                CompanySettingsUtil.getString("CashRegisterTable.Description"), false, new LeftRenderer(), true);
        att.add(column);
        column = HyperElementTable.createClientProperty(PREFIX + QTY_KEY,
                CompanySettingsUtil.getString("CashRegisterTable.Quantity"), true, PosNumberwithTwoRenderer.class.getName(), PosQuantityEditor.class.getName(), 10);
        att.add(column);
        // This three-argument overload takes no renderer or editor, so the unit editor is attached
        // separately on the next line.
        column = HyperElementTable.createClientProperty(PREFIX + "unit",
                ClientUtil.getEmptyString(EngineeringUtil.getString("PartUnitTable.Unit"), 4), true);
        column.setEditorClass(PartNumberUnitEditor.class.getName());
        att.add(column);

        column = HyperElementTable.createClientProperty(PREFIX + "unitPrice",
                CompanySettingsUtil.getString("CashRegisterTable.Price"), true, PosNumberwithTwoRenderer.class.getName(), PosBigDecimalEditor.class.getName(), 10);
        att.add(column);
        att.add(HyperElementTable.createClientProperty(PREFIX + "Object:pos.swing.LastPOAndAvg(java.math.BigDecimal,java.math.BigDecimal):poPrice+avgCost",
                CompanySettingsUtil.getString("CashRegisterTable.LastPOAndAvg"), false, new CostRenderer()));
        column = HyperElementTable.createClientProperty(PREFIX + "discount",
                ClientUtil.getEmptyString(CompanySettingsUtil.getString("CashRegisterTable.Discount"), 4), true, PosNumberwithTwoRenderer.class.getName(), PosBigDecimalEditor.class.getName(), 10);
        att.add(column);

        att.add(HyperElementTable.createClientProperty(PREFIX + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent",
                CompanySettingsUtil.getString("CashRegisterTable.Profit"), false, new CostRenderer()));
        att.add(HyperElementTable.createClientProperty(PREFIX + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):poPriceProfit+poPriceProfitPercent",
                CompanySettingsUtil.getString("CashRegisterTable.PoPriceProfit"), false, new CostRenderer()));

        att.add(HyperElementTable.createClientProperty(PREFIX + "netTotal",
                CompanySettingsUtil.getString("CashRegisterTable.NetTotal"), false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(PREFIX + "dutyFree",
                CompanySettingsUtil.getString("CashRegisterTable.DutyFree"), true, YesNoRenderer.class.getName(), PosTaxExemptEditor.class.getName(), 10));
        if (!isReturn) {
            att.add(HyperElementTable.createClientProperty(PREFIX + "tempOnhand", CompanySettingsUtil.getString("CashRegisterTable.RealTimeOnhand"), false, new OnhandWarnRenderer()));
        }

        registerElementClassAttributes(BB2Node.class, att);
        initExtendColumn();
        setEditable(true);

        // Refills the shared editableKeys set that isCellEditable consults for every cell.
        initColumnMap();
        addKeyListener(new KeyAdapter() {

            // Both handlers run on every key press, and each one acts only on its own key codes.
            @Override
            public void keyPressed(KeyEvent e) {
                handleDownAndUpKey(e);
                handleEnterKey(e);
            }
        });

    }

    /**
     * The description is editable only on rows whose part number is "NA", compared without regard
     * to case. Those rows are mapped to the "descNA" key, and only that key is in editableKeys. Any
     * other key is editable only if it is listed there.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        String key = getColumnByIndex(column).getElementAttribute().getClientPropertyKey();
        if (key.equals(PREFIX + "desc")) {
            Element element = getElementByRowIndex(row);
            // A row index with no element is treated as not editable.
            if (element == null) {
                return false;
            }
            RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) element.getUserObject();
            if (item.getPartNumber().toUpperCase().equals("NA")) {
                key = PREFIX + "descNA";
            }
        }
        // Example: the net total column gives bb2.netTotal, which is not in the set, so the result
        // is false; a desc cell on part ABC keeps bb2.desc, which is also absent.
        return editableKeys.contains(key);
    }

    /**
     * Moves editing forward by one editable cell. With nothing being edited, the search starts at
     * row 0 from the column just before quantity, so a forward search can land on quantity. On the
     * last row's dutyFree cell, focus leaves the grid for the tax rate field on returns or the tax
     * ID field on sales. Otherwise PosUtil.getNextEditableCell picks the next cell and also
     * receives the return flag.
     */
    public void handleTabKey(KeyEvent e) {
        if (getEditingColumn() < 0) {
            int[] cell = PosUtil.getNextEditableCell(this, 0,
                    getIndexByColumnName(PREFIX + QTY_KEY) - 1);

            setEditingCellByIndex(cell);
        } else if (getEditingRow() + 1 == getRowCount() && getEditingColumn() == getIndexByColumnName(PREFIX + "dutyFree")) {
            if (parent.isReturn()) {
                parent.getFunctionPane().getDataInfoPane().
                        getTaxRate().requestFocus();
                parent.getFunctionPane().getDataInfoPane().
                        getTaxRate().selectAll();
            } else {
                parent.getFunctionPane().getDataInfoPane().
                        getTaxID().requestFocus();
                parent.getFunctionPane().getDataInfoPane().
                        getTaxID().selectAll();
            }

        } else {
            int[] cell =
                    PosUtil.getNextEditableCell(this, getEditingRow(),
                    getEditingColumn(), isReturn);
            setEditingCellByIndex(cell);
        }
    }

    /**
     * Moves editing back by one editable cell through PosUtil, and does nothing unless a cell is
     * being edited. Unlike Tab, it never sends focus out of the grid.
     */
    public void handleShiftTabKey(KeyEvent e) {
        if (getEditingColumn() >= 0) {
            int[] cell = PosUtil.getPreviousEditableCell(this, getEditingRow(),
                    getEditingColumn());
            setEditingCellByIndex(cell);
        }
    }

    /**
     * Acts only while a cell is being edited. Home goes to the row's first working cell through
     * handleHomeKey, and End jumps to dutyFree on the same row.
     */
    public void handleHomeAndEndKey(KeyEvent e) {
        if (getEditingColumn() >= 0) {
            if (e.getKeyCode() == KeyEvent.VK_HOME) {
                handleHomeKey();
            } else if (e.getKeyCode() == KeyEvent.VK_END) {
                setEditingCellByIndex(new int[]{getEditingRow(),
                            getIndexByColumnName(PREFIX + "dutyFree")});
            }
        }
    }

    /**
     * Down, when exactly one row is selected and it is the last row, sends focus to the tax rate
     * field if that field is editable, otherwise to the tax ID field. Up, when the single selected
     * row is row 0, sends focus to the part field of the general info pane. In every other case
     * editing reopens on the selected row in the current editing column.
     */
    private void handleDownAndUpKey(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            if (getSelectedRowCount() == 1
                    && getRowCount() == getSelectedRow() + 1) {
                JTextField txtTaxRate = parent.getFunctionPane().getDataInfoPane().getTaxRate();
                if (txtTaxRate.isEditable()) {
                    txtTaxRate.requestFocus();
                    txtTaxRate.selectAll();
                } else {
                    parent.getFunctionPane().getDataInfoPane().getTaxID().requestFocus();
                    parent.getFunctionPane().getDataInfoPane().getTaxID().selectAll();
                }
            } else {
                setEditingCellByIndex(new int[]{getSelectedRow(),
                            getEditingColumn()});
            }
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            if (getSelectedRowCount() == 1
                    && getSelectedRow() == 0) {
                parent.getGeneralInfoPane().getTxtPart().getTextField().requestFocus();
            } else {
                setEditingCellByIndex(new int[]{getSelectedRow(),
                            getEditingColumn()});
            }

        }
    }

    /**
     * Enter always passes control to the checkout pane through setTabFocus, whether or not a cell
     * is being edited.
     */
    private void handleEnterKey(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            parent.getFunctionPane().getCheckoutPane().setTabFocus();
        }
    }

    /**
     * Chooses the first cell to edit on the current editing row. On returns that is checkedItem.
     * On sales it is desc for NA part rows, whose description is editable, and quantity otherwise.
     * Returns without acting when the row has no element.
     */
    public void handleHomeKey() {
        Element node = getElementByRowIndex(getEditingRow());
        if (node == null) {
            return;
        }
        RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) node.getUserObject();
        if (!isReturn) {
            if (item.getPartNumber().toUpperCase().equals("NA")) {
                setEditingCellByIndex(new int[]{getEditingRow(), getIndexByColumnName(PREFIX + "desc")});
            } else {
                setEditingCellByIndex(new int[]{getEditingRow(), getIndexByColumnName(PREFIX + QTY_KEY)});
            }
        } else {
            setEditingCellByIndex(new int[]{getEditingRow(), getIndexByColumnName("checkedItem")});
        }
    }

    /**
     * Finds the column by its full key and returns its model index; the key must include PREFIX
     * for every column except checkedItem.
     */
    private int getIndexByColumnName(String columnName) {
        return getColumnByName(columnName).getModelIndex();
    }

    /**
     * bb2.descNA is not a real column key: isCellEditable maps desc cells on NA rows to it.
     * Clearing first keeps the set at exactly these seven entries however many tables are built.
     */
    private void initColumnMap() {

        editableKeys.clear();
        editableKeys.add("checkedItem");
        editableKeys.add("bb2.descNA");
        editableKeys.add("bb2.unitQty");
        editableKeys.add("bb2.unitPrice");
        editableKeys.add("bb2.discount");
        editableKeys.add("bb2.dutyFree");
        editableKeys.add("bb2.unit");
    }

    /**
     * Every navigation path ends here. A null cell means there is no target and is ignored. The
     * running edit is stopped first so its editor hands back its value before another cell opens.
     * The new edit is deferred with invokeLater, so it starts only after the current key event has
     * been handled.
     */
    private void setEditingCellByIndex(final int[] cell) {
        if (cell == null) {
            return;
        }
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                setCaretPosition(cell[0], cell[1]);
            }
        });
    }

    /**
     * Starts editing cell r, c and focuses its editor. Text editors also get all their text
     * selected, so typing replaces the value; combo boxes only get focus.
     */
    public void setCaretPosition(int r, int c) {
        editCellAt(r, c);
        Component component = getEditorComponent();
        if (component instanceof JTextField) {
            JTextField editor = (JTextField) component;
            editor.selectAll();
            editor.requestFocus();
            editor.select(0, editor.getText().length());
        } else if (component instanceof JComboBox) {
            JComboBox editor = (JComboBox) component;
            editor.requestFocus();
        }
    }

    /**
     * Keeps the base header setup, then replaces its font with a plain font at the POS font size.
     */
    @Override
    public void prepareTableHeaderRenderer(JLabel label, TTableColumn column) {
        super.prepareTableHeaderRenderer(label, column);
        Font f = FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize());
        label.setFont(f);

    }

    /**
     * Places a table bound to a new PosReceiptUI in an 800 by 600 frame that exits the application
     * when closed.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new CashRegisterTestTable(new PosReceiptUI()));
        frame.setSize(800, 600);
        frame.setTitle("Cash Register Test Table");
    }
}
