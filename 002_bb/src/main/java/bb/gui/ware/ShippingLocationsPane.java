package bb.gui.ware;

import bb.app.lite2.ware.shipping.LocationTable;
import bb.common.PartOnhandVO;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShippingItemResult;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;

/**
 * The stock locations of the part of an item to ship, with the quantity to take from each. The
 * locations of other warehouses are shown too when asked for.
 */
public class ShippingLocationsPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private LocationTable table;

	/**
	 * Fixed at construction; decides whether other warehouses' locations follow the part's own.
	 */
	private boolean showOthers = false;

	private ShippingItemResult item = null;

	public ShippingLocationsPane(boolean isWO)
	{
		this(isWO, false);
	}

	/**
	 * isWO names the quantity column as issued (for work orders and pickings); showOthers adds
	 * the locations of the other warehouses.
	 */
	public ShippingLocationsPane(boolean isWO, boolean showOthers)
	{
		super(new BorderLayout());
		this.showOthers = showOthers;
		table = new LocationTable(isWO);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public LocationTable getTable()
	{
		return table;
	}

	/**
	 * Shows the locations of the part of the item.
	 */
	public void setShippingData(ShippingItemResult item)
	{
		this.item = item;
		// The part's own locations come first, then the others; either list may be null.
		List locations = new ArrayList();
		if (item.getPartOnhandLocations() != null)
			locations.addAll(item.getPartOnhandLocations());
		if (showOthers && item.getOthersLocations() != null)
			locations.addAll(item.getOthersLocations());
		table.installTableData(locations);
	}

	/**
	 * One detail for each location a quantity was entered for.
	 */
	public Collection getShipperItemDetails()
	{
		// A value still being typed is committed first; otherwise it would be missed.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		List<ShipperItemDetailAgent> details = new ArrayList<ShipperItemDetailAgent>();
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
		{
			Element element = (Element) it.next();
			BigDecimal qty = toNumber(element.getClientProperty(LocationTable.NEW_QTYSHIPPED));
			if (qty.signum() <= 0 || !(element.getUserObject() instanceof PartOnhandVO))
				continue;
			PartOnhandVO onhand = (PartOnhandVO) element.getUserObject();
			ShipperItemDetailAgent detail = new ShipperItemDetailAgent();
			detail.setLocate(onhand.getPk().getLocation());
			detail.setShippedQty(qty);
			// setShippingData must have run first, because every detail takes the item's average
			// cost.
			detail.setCost(item.getAvgCost());
			details.add(detail);
		}
		return details;
	}

	/**
	 * The total of the quantities entered in the locations.
	 */
	public BigDecimal getNewQuantity()
	{
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
			total = total.add(toNumber(((Element) it.next()).getClientProperty(LocationTable.NEW_QTYSHIPPED)));
		return total;
	}

	static BigDecimal toNumber(Object value)
	{
		// Null or blank is zero. Commas are stripped, e.g. "1,250.5" gives 1250.5. Any other
		// unparsable text throws NumberFormatException.
		if (value == null || value.toString().trim().length() == 0)
			return BigDecimal.ZERO;
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		return new BigDecimal(value.toString().trim().replaceAll(",", ""));
	}

	public ShippingItemResult getItem()
	{
		return item;
	}
}
