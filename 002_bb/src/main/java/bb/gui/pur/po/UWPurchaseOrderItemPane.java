/*
 * Wizard step that edits a purchase order's lines. It shows them in a table with running totals
 * and adds lines one part at a time or from a BOM. A single part goes through initItem to a
 * server-built line, which opens in an editor tab. BOM parts become lines that go straight into
 * the table. Totals are recomputed from the table's cost and quantity into the numbers pane. When
 * the step is left, beforeLeave copies the freight and the table's rows back into the order. isPO
 * picks between the purchasing and manufacturing server calls by the order number.
 */
package bb.gui.pur.po;

import bb.common.PartPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.AddBomItemPane;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractPOSOItemAddPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Item step of the purchase order update wizard: the order's lines with running totals, a pane
 * that adds one part (or tool, for a manufacturing order) and one that adds the parts of a BOM.
 * The lines and the freight go into the order when the step is left.
 */
@SuppressWarnings("serial")
public class UWPurchaseOrderItemPane extends DefaultUIUpdateItemPane {

	/**
	 * May be null. The constructor, isPO, getDescription and beforeLeave all guard against that.
	 */
	PurchaseOrderVO vo = null;

	/**
	 * Built through createItemsTable before init, because init wires buttons and totals to it.
	 */
	PurchaseOrderItemsTable table = null;

	JTabbedPane tab = new JTabbedPane();

	JPanel tablePane = new JPanel(new BorderLayout(0, 2));

	JScrollPane scroll = new JScrollPane();

	JPanel southPane = new JPanel(new BorderLayout(5, 0));

	JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

	JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);

	JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);

	TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 0);

	/**
	 * The part pane takes the spare width and the BOM pane keeps its preferred width, side by
	 * side.
	 */
	JPanel addPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.FILL, TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED }, 10, 0));

	JPanel addPartItem = null;

	JPanel addBomItem = null;

	public UWPurchaseOrderItemPane(PurchaseOrderVO vo) {
		this.vo = vo;
		this.table = createItemsTable();
		init();
		if (vo != null) {
			// Missing totals show as "0.000". Present ones are shown as their toString text.
			numberPane.setSubTotal(vo.getSubTotal() == null ? "0.000" : vo.getSubTotal().toString());
			numberPane.setTax(vo.getTotalTax() == null ? "0.000" : vo.getTotalTax().toString());
			numberPane.setFreight(vo.getTotalFreight() == null ? "0.000" : vo.getTotalFreight().toString());
			numberPane.setGrantTotal(vo.getGrantTotal() == null ? "0.000" : vo.getGrantTotal().toString());
			// Fills the table with the order's current lines.
			table.installTableData(vo.getPurchaseOrderItem());
		}
	}

	/**
	 * The lines table; an edition may show other columns.
	 */
	protected PurchaseOrderItemsTable createItemsTable() {
		return new PurchaseOrderItemsTable(1, true);
	}

	/**
	 * The editor of one line.
	 */
	protected UpdatePurchaseOrderItemUI getUpdatePurchaseOrderItemUI(PurchaseOrderItemVO item, String currency,
			UWPurchaseOrderItemPane itemPane, boolean isAdd, boolean isPO) {
		// isPO is not used by this default editor.
		return new UpdatePurchaseOrderItemUI(item, currency, itemPane, isAdd);
	}

	private void init() {
		setLayout(new BorderLayout(0, 10));
		scroll.setPreferredSize(new Dimension(680, 200));
		btnEdit.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.Edit"));
		btnRemove.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.Remove"));
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editItem();
			}
		});
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removal only changes the table. The order is updated from the table in
				// beforeLeave.
				table.getTableModel().removeSelectedRows();
			}
		});
		// Totals come from each row's costPerUnit and quantityOrdered properties. Each total is
		// written with two digits, and freight is recalculated after the grand total is set.
		new TotalCalculate(table, "PO") {
			public void doSetTotal(ItemTotalObject total) {
				numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
				numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
				numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
				numberPane.reCalculateFreight();
			}

			public String getPricePerUnitProperty() {
				return "costPerUnit";
			}

			public String getQuantityOrdered() {
				return "quantityOrdered";
			}
		};
		addPartItem = new AbstractPOSOItemAddPane(false, isPO()) {
			public void operationAfterCheck() throws Exception {
				// The new line is not put in the table here. It opens in an editor tab marked as
				// an add, with this pane passed along.
				PurchaseOrderItemVO item = initItem(getPartPK(), getQuantity());
				if (item == null) {
					CommonUI.showNoData(this);
					return;
				}
				// Each default from the add pane is copied only when given, so the server-built
				// line keeps its own value otherwise.
				if (getTax() != null)
					item.setTaxRate(getTax());
				if (getDiscount() != null)
					item.setDiscount(getDiscount());
				if (getShipDate() != null)
					item.setDateRequired(getShipDate());
				if (getDelayDays() != null)
					item.setDelayDays(getDelayDays().intValue());
				// A null or blank ship via keeps the line's value.
				if (!ClientUtil.isNullString(getShipVia()))
					item.setShipVia(getShipVia());
				AbstractMainUI.getInstance().showTab(getUpdatePurchaseOrderItemUI(item, vo.getCurrency(), UWPurchaseOrderItemPane.this, true, isPO()));
			}
		};
		addBomItem = getAddBomItemPane();
		addPane.add(addPartItem, "0,0");
		addPane.add(addBomItem, "1,0");
		tab.add(tablePane, PurchasingUtil.getString("UWPurchaseOrderItemPane.Items"));
		tablePane.add(scroll, BorderLayout.CENTER);
		tablePane.add(southPane, BorderLayout.SOUTH);
		scroll.getViewport().add(table, null);
		operationPane.add(btnEdit);
		operationPane.add(btnRemove);
		southPane.add(numberPane, BorderLayout.CENTER);
		southPane.add(operationPane, BorderLayout.EAST);
		table.setUpdateButton(btnEdit);
		table.setDeleteButton(btnRemove);
		add(tab, BorderLayout.CENTER);
		add(addPane, BorderLayout.SOUTH);
	}

	/**
	 * A new line of the part, numbered after the last line; a manufacturing order's line is a
	 * tool made by the manufacturing module.
	 */
	private PurchaseOrderItemVO initItem(PartPK pk, BigDecimal qty) throws ServerActionException {
		// The number follows the highest existing line number in the table, so it must be read
		// before the line is created.
		String itemNumber = table.getNextItemNumber("pk.purchaseOrderItemNumber", 3);
		// A manufacturing order asks the manufacturing service for a tool line, and any other
		// order asks purchasing for a part line.
		PurchaseOrderItemVO item = isPO()
				? PurchasingServerActionManager.getInstance().initPurchaseOrderItemForPart(vo.getPurchaseOrderNumber(), itemNumber, pk, qty)
				: ManServerActionManager.getInstance().initPurchaseOrderItemForTool(vo.getPurchaseOrderNumber(), itemNumber, pk, qty);
		if (item != null) {
			// Runs only for a line the server returned, so a null result skips the description and
			// is passed up as is.
			OrderUtil.restItemPartDescription(vo, item);
		}
		return item;
	}

	/**
	 * The pane that adds the marked parts of a BOM as lines.
	 */
	public JPanel getAddBomItemPane() {
		return new AddBomItemPane(this) {
			public void operationAfterCheck() throws Exception {
				// The map's keys are parts and its values quantities. A null or zero quantity
				// skips that part: 0 and -1 are both left out.
				Map map = getSelectedItem();
				for (Iterator it = map.keySet().iterator(); it.hasNext();) {
					PartPK pk = (PartPK) it.next();
					BigDecimal qty = (BigDecimal) map.get(pk);
					if (qty != null && qty.signum() > 0) {
						try {
							PurchaseOrderItemVO item = initItem(pk, qty);
							if (item != null) {
								// BOM lines go straight into the table without the editor tab.
								table.addElement(item);
							}
						} catch (ServerActionException ex) {
							// A failing part is reported, and the loop goes on with the rest.
							ClientUtil.showException(ex);
						}
					}
				}
			}
		};
	}

	private void editItem() {
		// With no row selected, the button does nothing.
		if (table.getSelectedRow() < 0) {
			return;
		}
		PurchaseOrderItemVO item = (PurchaseOrderItemVO) table.getSelectedObject();
		// The same editor as for adding, but with isAdd false.
		AbstractMainUI.getInstance().showTab(getUpdatePurchaseOrderItemUI(item, vo.getCurrency(), this, false, isPO()));
	}

	/**
	 * False for a manufacturing purchase order (its number starts with "MP"), whose lines are
	 * tools.
	 */
	public boolean isPO() {
		// "mp-012" upper-cases to "MP-012", which gives false. A null order or order number gives
		// true.
		return vo == null || vo.getPurchaseOrderNumber() == null || !vo.getPurchaseOrderNumber().toUpperCase().startsWith("MP");
	}

	public PurchaseOrderVO getVo() {
		return vo;
	}

	public PurchaseOrderItemsTable getTable() {
		return table;
	}

	/**
	 * The row of the line being edited, found among the table's nodes.
	 */
	BB2Node getNode(PurchaseOrderItemVO item) {
		for (int row = 0; row < table.getRowCount(); row++) {
			BB2Node node = (BB2Node) table.getElementByRowIndex(row);
			// Compares by identity, so only the exact item object matches, not an equal copy. The
			// result is null when no row holds it.
			if (node != null && node.getUserObject() == item) {
				return node;
			}
		}
		return null;
	}

	public String getTitle() {
		return PurchasingUtil.getString("UWPurchaseOrderItemPane.ReturnText");
	}

	public String getDescription() {
		return PurchasingUtil.getString("UWPurchaseOrderItemPane.HeaderDescription", vo == null ? "" : vo.getPurchaseOrderNumber());
	}

	public boolean beforeLeave() {
		// Trims the text fields before the freight is checked and read.
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// Invalid freight input keeps the wizard on this step.
			if (!numberPane.checkInput()) {
				return false;
			}
			vo.setTotalFreight(numberPane.getFreight());
			// The LinkedHashSet keeps the table's row order, and it replaces the order's lines
			// with exactly what the table holds.
			vo.setPurchaseOrderItem(new LinkedHashSet<PurchaseOrderItemVO>(table.getAllObject()));
		}
		// With no order there is nothing to save, so leaving is always allowed.
		return true;
	}
}
