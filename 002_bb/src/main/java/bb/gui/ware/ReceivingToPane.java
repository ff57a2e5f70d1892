package bb.gui.ware;

import bb.common.PartOnhandVO;
import bb.common.ReceivedToOrderItem;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceivingItemResult;
import bb.gui.base.BB2Node;
import bb.gui.swing.GeneralComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Where an item being received goes: into stock locations (the quantity for each), and, for an
 * item that orders wait for, straight to those order items. getReceiverItemDetails gives one
 * detail for each place a quantity was entered for.
 */
public class ReceivingToPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private ReceivingLocationsPane locationsPane = new ReceivingLocationsPane();

	private ReceivingToOrdersPane ordersPane = new ReceivingToOrdersPane();

	/**
	 * Kept only for isWO(); nothing else in this class reads it.
	 */
	private boolean isWO = false;

	private boolean showOrders = true;

	private ReceivingItemResult item = null;

	public ReceivingToPane(boolean isWO)
	{
		this(isWO, true);
	}

	/**
	 * isWO marks the receiving of a work order; showOrders shows the order items that wait for
	 * the part.
	 */
	public ReceivingToPane(boolean isWO, boolean showOrders)
	{
		// Locations above orders with a 5-pixel gap between them; there is a single row when
		// orders are hidden.
		super(new GridLayout(showOrders ? 2 : 1, 1, 0, 5));
		this.isWO = isWO;
		this.showOrders = showOrders;
		add(locationsPane);
		if (showOrders)
			add(ordersPane);
	}

	public HyperElementTable getLocationTable()
	{
		return locationsPane.getTable();
	}

	public ReceivingToOrdersPane getReceivingToOrdersPane()
	{
		return ordersPane;
	}

	public boolean isWO()
	{
		return isWO;
	}

	public void setUIData(ReceivingItemResult item)
	{
		// A null item leaves both the stored item and the shown rows as they were.
		if (item == null)
			return;
		this.item = item;
		locationsPane.setUIData(item);
		if (showOrders)
			ordersPane.setUIData(item);
	}

	/**
	 * Null when the item can be received all at once; otherwise the item (order item number and
	 * part) that cannot, shown to the user as the reason. An item cannot when it is marked so
	 * (isItemReceivableAll false) or when it has no location to put the rest into.
	 */
	public String getCanReceiveAllFlag()
	{
		if (item == null)
			return null;
		// rest is ordered less received, e.g. 10 - 4 = 6. Nothing left, or more received than
		// ordered, blocks nothing.
		BigDecimal rest = item.getQuantity().subtract(item.getQuantityReceived());
		if (rest.signum() <= 0)
			return null;
		// An empty location table blocks receiving all, even for an item marked receivable.
		boolean noLocation = getLocationTable().getDataBox().size() == 0;
		if (item.isItemReceivableAll() && !noLocation)
			return null;
		// The result reads as order item number then part number, e.g. "3 P-100"; the part is left
		// out when there is no part key.
		String part = item.getPartPk() == null ? "" : " " + item.getPartPk().getPartNumber();
		return item.getOrderItemNumber() + part;
	}

	/**
	 * For receiving all items at once: the rest of the item (ordered less received) goes to the
	 * location the agent names for it, or to the first location shown.
	 */
	public void setReceiverShipAgent(ReceiverShipAgent agent)
	{
		if (item == null)
			return;
		BigDecimal rest = item.getQuantity().subtract(item.getQuantityReceived());
		if (rest.signum() <= 0)
			return;
		// agent and its location must not be null. A named location is used, and added as a row
		// when missing; otherwise the first row takes the rest. With no rows, nothing is set.
		String location = agent.getLocation(item.getOrderItemNumber());
		Element element = null;
		if (location.length() > 0)
		{
			element = locationsPane.getLocationElement(location);
			if (element == null)
				element = locationsPane.addLocation(location);
		}
		else if (getLocationTable().getDataBox().size() > 0)
		{
			element = (Element) getLocationTable().getDataBox().getAllElements().get(0);
		}
		if (element != null)
			element.putClientProperty(ReceivingLocationsPane.NEW_QUANTITY, rest);
	}

	/**
	 * One detail (ReceiverItemDetailAgent) for each location and each order item a quantity was
	 * entered for.
	 */
	public Collection getReceiverItemDetails()
	{
		HyperElementTable table = getLocationTable();
		// A value still being typed is committed first; otherwise it would be missed.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		List<ReceiverItemDetailAgent> details = new ArrayList<ReceiverItemDetailAgent>();
		// Numbers run 1, 2, ... over the location details and then continue in the orders pane.
		// Two locations make the first order detail 3.
		short itemNumber = 0;
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
		{
			Element element = (Element) it.next();
			BigDecimal qty = ReceivingLocationsPane.getQuantity(element);
			// Zero, negative, blank or unparsable quantities give no detail.
			if (qty.signum() <= 0 || !(element.getUserObject() instanceof PartOnhandVO))
				continue;
			ReceiverItemDetailAgent detail = new ReceiverItemDetailAgent();
			detail.setReceivedTo("WAREHOUSE");
			detail.setLocation(((PartOnhandVO) element.getUserObject()).getPk().getLocation());
			detail.setReceivedQty(qty);
			detail.setItemNumber(new Short(++itemNumber));
			details.add(detail);
		}
		if (showOrders)
			details.addAll(ordersPane.getDetails(itemNumber));
		return details;
	}

	/**
	 * The order items that wait for the part, with the quantity to receive straight to each, and
	 * what a part not kept in stock (NA) is received to.
	 */
	public static class ReceivingToOrdersPane extends JPanel
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Same name as ReceivingLocationsPane.NEW_QUANTITY, so both tables keep the entered
		 * quantity under one property.
		 */
		public static final String NEW_QUANTITY = "newQuantity";

		private HyperElementTable table = new HyperElementTable();

		/**
		 * Only these two targets can be chosen for a part that is not kept in stock.
		 */
		private GeneralComboBox cbNaRecTo = new GeneralComboBox(new String[] { "REFDOC", "WAREHOUSE" }, "ReceivingToOrdersPane");

		public ReceivingToOrdersPane()
		{
			super(new BorderLayout());
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
			attributes.add(HyperElementTable.createClientProperty("bb2.receivedTo", WareHouseUtil.getString("ReceivingToPane.ReceivedTo"), false));
			attributes.add(HyperElementTable.createClientProperty("bb2.toOrderNumber", WareHouseUtil.getString("ReceivingToPane.Order"), false, true));
			attributes.add(HyperElementTable.createClientProperty("bb2.toItemNumber", WareHouseUtil.getString("ReceivingToPane.Item"), false));
			attributes.add(HyperElementTable.createClientProperty("bb2.shortQuantity", WareHouseUtil.getString("ReceivingToPane.Short"), false,
					BigDecimal.class, new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty(NEW_QUANTITY, WareHouseUtil.getString("ReceivingToPane.Receive"), true,
					BigDecimal.class, new RightRenderer(), true));
			table.registerElementClassAttributes(BB2Node.class, attributes);
			table.initExtendColumn();
			table.setEditable(true);
			JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
			top.add(new JLabel(WareHouseUtil.getString("ReceivingToPane.NaRecTo")));
			top.add(cbNaRecTo);
			add(top, BorderLayout.NORTH);
			add(new JScrollPane(table), BorderLayout.CENTER);
		}

		public void setUIData(ReceivingItemResult item)
		{
			table.installTableData(item.getReceivedToOrderItems() == null ? new ArrayList() : new ArrayList(item.getReceivedToOrderItems()));
		}

		public String getNaRecTo()
		{
			return cbNaRecTo.getText();
		}

		public HyperElementTable getTable()
		{
			return table;
		}

		List<ReceiverItemDetailAgent> getDetails(short lastItemNumber)
		{
			if (table.getCellEditor() != null)
				table.getCellEditor().stopCellEditing();
			List<ReceiverItemDetailAgent> details = new ArrayList<ReceiverItemDetailAgent>();
			// Continues from the last location number, so numbers stay unique across both lists.
			short itemNumber = lastItemNumber;
			for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
			{
				Element element = (Element) it.next();
				// Unlike the location rows, an unparsable entry here throws NumberFormatException
				// to the caller.
				BigDecimal qty = ShippingLocationsPane.toNumber(element.getClientProperty(NEW_QUANTITY));
				if (qty.signum() <= 0 || !(element.getUserObject() instanceof ReceivedToOrderItem))
					continue;
				ReceivedToOrderItem order = (ReceivedToOrderItem) element.getUserObject();
				ReceiverItemDetailAgent detail = new ReceiverItemDetailAgent();
				// The target and the order references come from the order row; only the quantity
				// comes from the user.
				detail.setReceivedTo(order.getReceivedTo());
				detail.setToOrderNumber(order.getToOrderNumber());
				detail.setToItemNumber(order.getToItemNumber());
				detail.setShipperNumber(order.getShipperNumber());
				detail.setIsGroup(order.getIsGroup());
				detail.setReceivedQty(qty);
				detail.setItemNumber(new Short(++itemNumber));
				details.add(detail);
			}
			return details;
		}
	}
}
