/*
 * Shows shippers as tree nodes with their open shipper items as children. Each shipper node
 * carries its ShipperVO under "shipper" and its AR freight under "freight". getElementAttributes
 * defines the columns, including prepay data and an "Apply" checkbox. A property listener copies a
 * checkbox change to every other shipper of the same sales order. isCellEditable and
 * prepareRenderer read the node's prepay properties to lock or hide that checkbox and to highlight
 * the applied amount.
 */
package bb.app.lite2.acc.ar;

import bb.app.lite2.ware.shipping.ShipperItemTable;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ColorStore;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ControlledDecimalPriceAndTotal;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.ArPrepayRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;
import calralia.tree.TTree;

public class ShipperWithItemsTreeTable extends HyperTTreeTable {

	public static final String Freight = "freight";

	public static final String Shipper = "shipper";
	/**
	 * A blank label that prepareRenderer returns in place of the checkbox for rows with no prepay
	 * number.
	 */
	public JLabel renderer = new JLabel();
	/**
	 * Guards the listener against re-entry, because putClientProperty on sibling nodes fires
	 * further property-change events that would otherwise recurse.
	 */
	private boolean adjusting = false;

	public ShipperWithItemsTreeTable() {
		this.setElementClass(BB2Node.class);
		this.registerElementClassAttributes(BB2Node.class, getElementAttributes());
		this.initExtendColumn();
		this.packColumns();
		this.getTree().setRootVisible(false);
		this.setElementIconGenerator();
		this.setRowHeight(this.getRowHeight() * 2);
		this.getTree().setTTreeSelectionMode(TTree.CHECK_DESCENDANT_ANCESTOR_SELECTION);
		this.getColumnByName("table.column.tree").setDisplayName(
				AccountingUtil.getString("GLRelatedTransactionTable.Shipper"));
		getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (adjusting) {
					return;
				}
				adjusting = true;
				String propertyName = CalraLiaUtil.getPropertyName(evt);
				// Only changes to the Apply checkbox are propagated; other property changes just
				// pass through the guard.
				if (propertyName.equalsIgnoreCase("prepayApplyCheck")) {
					BB2Node node = (BB2Node) evt.getSource();
					Boolean b = (Boolean) node.getClientProperty("prepayApplyCheck");
					ShipperVO vo = (ShipperVO) node.getClientProperty(Shipper);
					if (vo != null) {
						// Walks all elements except the source. Item nodes carry no ShipperVO and
						// are skipped. For example, checking shipper S1 of order SO-100 sets the
						// same Boolean on S2 if S2 also belongs to SO-100, compared
						// case-insensitively.
						Iterator it = getDataBox().getAllElementsReverse().iterator();
						while (it.hasNext()) {
							BB2Node element = (BB2Node) it.next();
							if (element == node) {
								continue;
							}
							ShipperVO aVO = (ShipperVO) element.getClientProperty(Shipper);
							if (aVO != null && aVO.getSalesOrderNumber().equalsIgnoreCase(vo.getSalesOrderNumber())) {
								element.putClientProperty("prepayApplyCheck", b);// same check for every shipper of the same SO
							}
						}
					}
				}
				adjusting = false;
			}
		});
	}

	/**
	 * Shippers whose item collection is null or empty are skipped entirely. Each remaining shipper
	 * becomes a top-level node named by its shipper number.
	 */
	public void setVO(Collection<ShipperVO> data) {
		Iterator<ShipperVO> it = data.iterator();
		while (it.hasNext()) {
			ShipperVO vo = it.next();
			if (vo.getShipperItems() == null || vo.getShipperItems().isEmpty()) {
				continue;
			}
			BB2Node node = new BB2Node();
			node.putClientProperty(Freight, vo.getArFreight());
			node.setName(vo.getShipperNumber());
			node.putClientProperty(Shipper, vo);
			this.getDataBox().addElement(node);
			addChildren(vo, node);
		}
	}

	/**
	 * Items with status CLOSED (any case) get no row. If every item is closed, the shipper node
	 * added just before is removed again, so only shippers with at least one open item remain.
	 */
	private void addChildren(ShipperVO vo, BB2Node parent) {
		if(vo.getShipperItems() == null || vo.getShipperItems().isEmpty()){
			return;
		}
		Iterator<ShipperItemVO> it = vo.getShipperItems().iterator();
		while (it.hasNext()) {
			ShipperItemVO itemVO = it.next();
			if(itemVO.getStatus().equalsIgnoreCase("CLOSED")){
				continue; // closed items are not shown
			}
			BB2Node node = new BB2Node();
			node.setUserObject(itemVO);
			// Item rows show a blank in the tree column; only the parent shows the shipper number.
			node.setName(" ");
			node.setParent(parent);
			this.getDataBox().addElement(node);
		}
		// drop a shipper that is left without items
		if(parent.childrenSize()==0)
			this.getDataBox().removeElement(parent);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		BB2Node node = (BB2Node) getElementByRowIndex(row);
		ShipperVO vo = (ShipperVO) node.getClientProperty(Shipper);
		String arpNumber = (String) node.getClientProperty("arpNumber");
		BigDecimal arPrepayGl = (BigDecimal) node.getClientProperty("arPrepayGl");
		BigDecimal arPrepay = (BigDecimal) node.getClientProperty("arPrepay");
		BigDecimal arPrepayApply = (BigDecimal) node.getClientProperty("arPrepayApply");
		if (getColumnByName("prepayApplyCheck") == getColumnByIndex(column)
				&& (vo == null || arpNumber == null || arpNumber.isEmpty() || arPrepay == null
						|| arPrepay.compareTo(BigDecimal.ZERO) == 0 || (arPrepayApply != null && arPrepayApply
						.compareTo(arPrepayGl) == 0))) {
			return false;
		}
		return super.isCellEditable(row, column);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component component = super.prepareRenderer(renderer, row, col);
		BB2Node node = (BB2Node) getElementByRowIndex(row);
		ShipperVO vo = (ShipperVO) node.getClientProperty(Shipper);
		String arpNumber = (String) node.getClientProperty("arpNumber");
		BigDecimal arPrepayGl = (BigDecimal) node.getClientProperty("arPrepayGl");
		arPrepayGl = arPrepayGl == null ? BigDecimal.ZERO : arPrepayGl;
		BigDecimal arPrepayApply = (BigDecimal) node.getClientProperty("arPrepayApply");
		arPrepayApply = arPrepayApply == null ? BigDecimal.ZERO : arPrepayApply;
		if ((vo == null || arpNumber == null || arpNumber.isEmpty())
				&& getColumnByName("prepayApplyCheck") == getColumnByIndex(col)) {
			this.renderer.setBackground(component.getBackground());
			this.renderer.setOpaque(false);
			return this.renderer;
		} else {
			if (arPrepayGl.compareTo(arPrepayApply) != 0) {
				if (getColumnByName("arPrepayApply") == getColumnByIndex(col)) {
					component.setForeground(ColorStore.BACKGROUND_UPDATE_UI);
				} else {
					component.setForeground(Color.BLACK);
				}
			} else {
				component.setForeground(Color.BLACK);
			}
			return component;
		}
	}

	/**
	 * The property names registered here must match those that the listener, isCellEditable and
	 * prepareRenderer read, and the names used in getColumnByName.
	 */
	public static ArrayList<ElementAttribute> getElementAttributes() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.shipperItemNumber",
				WareHouseUtil.getString("ShipperItemTable.Item"), false,
				new ShipperItemTable.ShipperItemDetailRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
				WareHouseUtil.getString("ShipperItemTable.Part"), false,
				new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType",
				AccountingUtil.getString("ARInvoiceItemTable.PartType"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.revision",
				WareHouseUtil.getString("ShipperItemTable.Rev"), false, new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.soQuantity",
				SalesUtil.getString("SalesOrderItemListResult.QtyOrdered"), false, BigDecimal.class, new NumberRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.quantityShip",
				SalesUtil.getString("SalesOrderItemListResult.QtyShipped"), false, BigDecimal.class, new NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit",
				WareHouseUtil.getString("ShipperItemTable.Unit"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Object:bb.gui.base.ControlledDecimalPriceAndTotal:listPrice+arNet",
				WareHouseUtil.getString("ShipperItemTable.Price"), false,
				ControlledDecimalPriceAndTotal.class, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate",
				WareHouseUtil.getString("ShipperItemTable.Discount"), false, new RightRenderer(), false, false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.dateShipped",
				WareHouseUtil.getString("ShipperItemTable.DateReq"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status",
				WareHouseUtil.getString("ShipperItemTable.Status"), false, new StatusRenderer()));
		attributes.add(HyperElementTable.createClientProperty(Freight,
				AccountingUtil.getString("ReceiverItemTable.Freight"), false));
		// prepayApply data.
		attributes.add(HyperElementTable.createClientProperty("arpNumber",
				StringUtil.removeLastColon(AccountingUtil.getString("ArPrepayUI.ARPrepaynumber")), false,
				new ArPrepayRenderer()));
		attributes.add(HyperElementTable.createClientProperty("arPrepay",
				AccountingUtil.getString("ArPrepayItemTable.Prepay")));
		attributes.add(HyperElementTable.createClientProperty("arPrepayGl",
				AccountingUtil.getString("ArPrepayItemTable.PrepayGL")));
		attributes.add(HyperElementTable.createClientProperty("arPrepayApply",
				AccountingUtil.getString("ArPrepayItemTable.ArPrepayApply")));
		attributes.add(HyperElementTable.createClientProperty("prepayApplyCheck",
				AccountingUtil.getString("ArPrepayItemTable.Apply"), true, Boolean.class));
		return attributes;
	}
}
