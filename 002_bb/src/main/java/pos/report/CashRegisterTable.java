/*
 * Builds a point-of-sale receipt item table whose columns depend on whether the parent receipt is
 * a return, and moves keyboard focus and cell editing between its editable cells and the parent's
 * other fields. The constructor registers column definitions for BB2Node elements and then fills
 * the static editableKeys set. isCellEditable applies per-row rules for discount, duty free,
 * description and cost columns before it falls back to that set. Navigation methods compute a
 * target cell, stop any active edit, and place the caret later through SwingUtilities.invokeLater.
 * The table's own key listener handles only up, down and enter; tab, shift-tab, home and end are
 * handled by public methods that the listener does not call.
 */
package pos.report;

import bb.common.RunningAccountOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.QtyAndQty;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.YesNoRenderer;
import bb.gui.swing.editor.QtyAndQtyEditor;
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pos.PosUtil;
import pos.receipt.AbstractReceiptUI;
import pos.swing.PosBigDecimalEditor;
import pos.swing.PosNumberwithTwoRenderer;
import pos.swing.PosPartRenderer;
import pos.swing.PosQuantityEditor;
import pos.swing.PosTaxExemptEditor;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.table.TTableColumn;

/**
 * This table will listen key event, keep tab sequential. press home key will move to first editable cell.
 */
public class CashRegisterTable extends HyperElementTable {

	/**
	 * Prepended to every bound column key except "checkedItem"; isCellEditable, initColumnMap and
	 * the navigation methods all build keys with it, so they must stay consistent.
	 */
	private static final String PREFIX = "bb2.";
	/**
	 * Column keys that are editable unless a per-row rule in isCellEditable decides first.
	 */
	private static HashSet<String> editableKeys = new HashSet<String>();
	/**
	 * Read from the parent once at construction; it decides the extra return columns, the quantity
	 * editor argument, the home-key target and tab movement.
	 */
	private boolean isReturn = false;
	private AbstractReceiptUI parent;
	/**
	 * Public and non-final; appended to PREFIX to find the quantity column for tab and home
	 * navigation.
	 */
	public static String QTY_KEY = "unitQty";

	/**
	 * The order in which columns are added fixes their order in the table. Returns get the
	 * checkbox column first and priceWhenSold after price, while sales get tempOnhand last.
	 */
	public CashRegisterTable(AbstractReceiptUI parent) {
		setRowHeight(50);

		this.parent = parent;
		isReturn = parent.isReturn();
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

		ElementAttribute column;

		if (isReturn) {
			att.add(HyperElementTable.createClientProperty(
					"checkedItem", CompanySettingsUtil.getString("CashRegisterTable.CheckedItem"), true,
					BooleanRenderer.class.getName(), PosTaxExemptEditor.class.getName(), Integer.valueOf(10)));
		}
		att.add(HyperElementTable.createClientProperty(PREFIX + "pk.runningAccountOrderItemNumber",
				CompanySettingsUtil.getString("CashRegisterTable.Item"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(PREFIX + "mfgPartNumber",
				CompanySettingsUtil.getString("CashRegisterTable.MfgPartNumber"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(PREFIX + "Object:bb.common.PartPK:partNumber+partType",
				CompanySettingsUtil.getString("CashRegisterTable.Part"), false, new PosPartRenderer()));
		column = HyperElementTable.createClientProperty(PREFIX + "desc",
				CompanySettingsUtil.getString("CashRegisterTable.Description"), false, new LeftRenderer(), true);
		att.add(column);

		// The quantity editor's class name carries "@false" for returns and "@true" for sales as
		// its argument string.
		column = HyperElementTable
				.createClientProperty(PREFIX + "unitQty",
						CompanySettingsUtil.getString("CashRegisterTable.Quantity"),
						true, PosNumberwithTwoRenderer.class.getName(), PosQuantityEditor.class.getName() + "@"
								+ (isReturn ? "false" : "true"), Integer.valueOf(10));
		att.add(column);
		// This overload takes no editor, so the unit column's editor is set on the next statement;
		// its header is passed through getEmptyString with 4.
		column = HyperElementTable.createClientProperty(PREFIX + "unit",
				ClientUtil.getEmptyString(EngineeringUtil.getString("PartUnitTable.Unit"), 4),
				true);
		column.setEditorClass(PartNumberUnitEditor.class.getName());
		att.add(column);
		column = HyperElementTable.createClientProperty(PREFIX + "unitPrice",
				CompanySettingsUtil.getString("CashRegisterTable.Price"), true,
				PosNumberwithTwoRenderer.class.getName(), PosBigDecimalEditor.class.getName(), Integer.valueOf(10));
		att.add(column);
		if (isReturn) {
			column = HyperElementTable.createClientProperty(PREFIX + "priceWhenSold",
					SalesUtil.getString("RmaItemsTable.CostWhenSold"), false, PosNumberwithTwoRenderer.class.getName(),
					PosBigDecimalEditor.class.getName(), Integer.valueOf(10));
			att.add(column);
		}

		// Binds poPrice and avgCost into one QtyAndQty cell; the editor spec passes
		// "false|true|poPrice|avgCost" to QtyAndQtyEditor after the "@".
		att.add(
				HyperElementTable.createClientProperty(
						PREFIX + "Object:bb.gui.base.QtyAndQty(java.math.BigDecimal,java.math.BigDecimal):poPrice+avgCost",
						CompanySettingsUtil.getString("CashRegisterTable.LastPOAndAvg"), false, QtyAndQty.class,
						new CostRenderer(),
						/* editable */"" + QtyAndQtyEditor.class.getName() + "@" + "false" + "|" + "true" + "|" + "poPrice"
								+ "|" + "avgCost"));

		column = HyperElementTable.createClientProperty(PREFIX + "discount",
				ClientUtil.getEmptyString(CompanySettingsUtil.getString("CashRegisterTable.Discount"), 4),
				true, PosNumberwithTwoRenderer.class.getName(),
				PosBigDecimalEditor.class.getName(), Integer.valueOf(10));
		att.add(column);

		att.add(HyperElementTable.createClientProperty(
						PREFIX + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent",
						CompanySettingsUtil.getString("CashRegisterTable.Profit"), false, new CostRenderer()));

		att.add(HyperElementTable.createClientProperty(PREFIX
				+ "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):poPriceProfit+poPriceProfitPercent",
				CompanySettingsUtil.getString("CashRegisterTable.PoPriceProfit"), false, new CostRenderer()));
		att.add(HyperElementTable.createClientProperty(PREFIX + "netTotal",
				CompanySettingsUtil.getString("CashRegisterTable.NetTotal"), false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(PREFIX + "dutyFree",
				CompanySettingsUtil.getString("CashRegisterTable.DutyFree"), true, YesNoRenderer.class.getName(),
				PosTaxExemptEditor.class.getName(), Integer.valueOf(10)));

		if (!isReturn)
			att.add(HyperElementTable.createClientProperty(PREFIX + "tempOnhand",
					CompanySettingsUtil.getString("CashRegisterTable.RealTimeOnhand"), false, new OnhandWarnRenderer()));

		// All columns built above are registered together for BB2Node elements before
		// initExtendColumn runs.
		registerElementClassAttributes(BB2Node.class, att);

		initExtendColumn();

		this.setEditable(true);
		// Runs on every construction and resets the shared set.
		initColumnMap();

		// Both handlers run on each key press, and each checks its own key code, so only up, down
		// and enter have any effect here.
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				handleDownAndUpKey(e);
				handleEnterKey(e);
			}
		});
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only these four columns have a per-row rule; every other column falls through to the
		// shared editableKeys lookup by its client property key.
		String key = getColumnByIndex(column).getElementAttribute().getClientPropertyKey();
		if (key.equals(PREFIX + "desc") || key.equals(PREFIX + "discount")
				|| key.equals(PREFIX + "dutyFree")
				|| key.equals(PREFIX + "Object:bb.gui.base.QtyAndQty(java.math.BigDecimal,java.math.BigDecimal):poPrice+avgCost")) {
			Element element = this.getElementByRowIndex(row);
			RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) element.getUserObject();
			if(key.equals(PREFIX + "discount")){
				// Discount is editable only when the item allows a discount, whatever editableKeys
				// holds.
				return item.isDiscountable();
			} else if (key.equals(PREFIX + "dutyFree")) {
				return !item.isPartTaxExempt(); 
			} else {
				// A part number of "NA" in any case makes the description editable by checking the
				// "descNA" key instead of "desc", and always makes the PO price / average cost
				// cell editable; for other parts "desc" is not in editableKeys, so the description
				// stays read-only.
				if (item.getPartNumber().toUpperCase().equals("NA")) {
					if (key.equals(PREFIX + "desc")) {
						key = PREFIX + "descNA";
					}else if(key.equals(PREFIX + "Object:bb.gui.base.QtyAndQty(java.math.BigDecimal,java.math.BigDecimal):poPrice+avgCost")){
						return true;
					}
				}
			}
		}
		return editableKeys.contains(key);
	}

	/**
	 * When nothing is being edited, the search starts at row 0, one column left of quantity; if
	 * quantity has model index 5, the search begins at 4. A null result leaves editing where it
	 * is, because setEditingCellByIndex ignores null.
	 */
	public void handleTabKey(KeyEvent e) {
		if (getEditingColumn() < 0) {
			int[] cell = PosUtil.getNextEditableCell(this, 0, getIndexByColumnName(PREFIX + QTY_KEY) - 1);
			setEditingCellByIndex(cell);
		} else {
			// on the duty free cell of the last row, move focus out of the table
			if (getEditingRow() + 1 == getRowCount() && getEditingColumn() == getIndexByColumnName(PREFIX + "dutyFree")) {
				// returns go to the tax rate field, sales to the tax ID field
				if (parent.isReturn()) {
					parent.getFunctionPane().getDataInfoPane().getTaxRate().requestFocus();
					parent.getFunctionPane().getDataInfoPane().getTaxRate().selectAll();
				} else {
					parent.getFunctionPane().getDataInfoPane().getTaxID().requestFocus();
					parent.getFunctionPane().getDataInfoPane().getTaxID().selectAll();
				}
			} else {
				int[] cell = PosUtil.getNextEditableCell(this, getEditingRow(), getEditingColumn(), isReturn);
				setEditingCellByIndex(cell);
			}
		}
	}

	/**
	 * Does nothing when no cell is being edited.
	 */
	public void handleShiftTabKey(KeyEvent e) {
		if (getEditingColumn() >= 0) {
			int[] cell = PosUtil.getPreviousEditableCell(this, getEditingRow(), getEditingColumn());
			setEditingCellByIndex(cell);
		}
	}

	/**
	 * Both keys are ignored when no cell is being edited; End always targets the duty free column
	 * of the current editing row.
	 */
	public void handleHomeAndEndKey(KeyEvent e) {
		if (getEditingColumn() >= 0) {
			if (e.getKeyCode() == KeyEvent.VK_HOME) {
				handleHomeKey();
			} else if (e.getKeyCode() == KeyEvent.VK_END) {
				setEditingCellByIndex(new int[] { getEditingRow(), getIndexByColumnName(PREFIX + "dutyFree") });
			}
		}
	}

	/**
	 * Down on a single selected last row leaves the table, to the tax rate field if it is editable
	 * and otherwise to the tax ID field. In every other case editing reopens at the selected row
	 * in the current editing column.
	 */
	private void handleDownAndUpKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			if (getSelectedRowCount() == 1 && getRowCount() == getSelectedRow() + 1) {
				JTextField txtTaxRate = parent.getFunctionPane().getDataInfoPane().getTaxRate();
				if (txtTaxRate.isEditable()) {
					txtTaxRate.requestFocus();
					txtTaxRate.selectAll();
				} else {
					parent.getFunctionPane().getDataInfoPane().getTaxID().requestFocus();
					parent.getFunctionPane().getDataInfoPane().getTaxID().selectAll();
				}
			} else {
				setEditingCellByIndex(new int[] { getSelectedRow(), getEditingColumn() });
			}
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (getSelectedRowCount() == 1 && getSelectedRow() == 0) {
				parent.getGeneralInfoPane().getTxtPart().getTextField().requestFocus();
			} else {
				setEditingCellByIndex(new int[] { getSelectedRow(), getEditingColumn() });
			}
		}
	}

	/**
	 * Enter hands focus to the checkout pane whatever cell is active.
	 */
	private void handleEnterKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			parent.getFunctionPane().getCheckoutPane().setTabFocus();
		}
	}

	/**
	 * Returns silently when no element sits at the editing row. Sales go to the description column
	 * for "NA" parts and to quantity for others, while returns go to checkedItem, which exists
	 * only in return tables.
	 */
	public void handleHomeKey() {
		Element node = getElementByRowIndex(getEditingRow());
		if (node == null) {
			return;
		}
		RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) node.getUserObject();
		if (!isReturn) {
			// The part number is upper-cased before the comparison, as in isCellEditable, so "na"
			// also counts.
			if (item.getPartNumber().toUpperCase().equals("NA")) {
				setEditingCellByIndex(new int[] { getEditingRow(), getIndexByColumnName(PREFIX + "desc") });
			} else {
				setEditingCellByIndex(new int[] { getEditingRow(), getIndexByColumnName(PREFIX + QTY_KEY) });
			}
		} else {
			setEditingCellByIndex(new int[] { getEditingRow(), getIndexByColumnName("checkedItem") });
		}
	}

	/**
	 * Looks up a column by its client property key and returns its model index; the key must name
	 * a registered column.
	 */
	private int getIndexByColumnName(String columnName) {
		return this.getColumnByName(columnName).getModelIndex();
	}

	private void initColumnMap() {
		// editableKeys is static and shared by every instance, so it is cleared and refilled here
		// on each construction; all instances see the same set.
		editableKeys.clear();
		editableKeys.add("checkedItem");
		editableKeys.add(PREFIX + "descNA");
		editableKeys.add(PREFIX + "unitQty");
		editableKeys.add(PREFIX + "unitPrice");
		editableKeys.add(PREFIX + "priceWhenSold");
		editableKeys.add(PREFIX + "discount");
		editableKeys.add(PREFIX + "dutyFree");
		editableKeys.add(PREFIX + "unit");
	}

	/**
	 * A null cell is ignored. An active editor is stopped first so its value is committed before
	 * the move, and the caret placement is queued on the event thread to run after that.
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
	 * editCellAt opens the editor. Text field editors then get their whole text selected and
	 * focus, so typing replaces the value, while combo boxes only get focus and other editors get
	 * neither.
	 */
	public void setCaretPosition(int row, int col) {
		this.editCellAt(row, col);

		Component component = getEditorComponent();
		if (component instanceof JTextField) {
			JTextField editor = (JTextField) component;
			editor.selectAll();
			editor.requestFocus();
			editor.select(0, editor.getText().length());
		} else {
			if (component instanceof JComboBox) {
				JComboBox editor = (JComboBox) component;
				editor.requestFocus();
			}
		}
	}

	/**
	 * The font is set after the superclass setup so that plain text at the POS font size overrides
	 * whatever font the header had.
	 */
	@Override
	public void prepareTableHeaderRenderer(JLabel label, TTableColumn column) {
		super.prepareTableHeaderRenderer(label, column);
		Font font = FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize());
		label.setFont(font);
	}
}
