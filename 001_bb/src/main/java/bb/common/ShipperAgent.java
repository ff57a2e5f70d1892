/*
 * Gathers shipping details for one order: tracking, freight rate code, gross weight, freight
 * charge, carrier, ship-via and a set of ShipperItemAgent items. refresh prunes that set in place
 * and recomputes totPackingBoxNumber from what remains. The box count therefore reflects the items
 * only as of the last refresh, so call refresh after changing the items and before reading it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ShipperAgent implements Serializable
{
	private String orderNumber = "";

	private String tracking = "";

	private String freightRateCode = "";

	private String grossWeight = "";

	private BigDecimal arFreight = BigDecimal.ZERO;

	private String carrier = "";

	/**
	 * Raw set expected to hold ShipperItemAgent objects; refresh casts each element to that type,
	 * so any other element throws ClassCastException there.
	 */
	private Set items = new HashSet();// ShipperItemAgent

	private String shipVia = "";

	/**
	 * Written only by refresh, since there is no setter.
	 */
	private int totPackingBoxNumber = 0;

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public String getTracking()
	{
		return tracking;
	}

	public String getFreightRateCode()
	{
		return freightRateCode;
	}

	public String getGrossWeight()
	{
		return grossWeight;
	}

	public BigDecimal getArFreight()
	{
		return arFreight;
	}

	public Set getItems()
	{
		return items;
	}

	public String getCarrier()
	{
		return carrier;
	}

	public String getShipVia()
	{
		return shipVia;
	}

	public int getTotPackingBoxNumber()
	{
		return totPackingBoxNumber;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public void setTracking(String tracking)
	{
		this.tracking = tracking;
	}

	public void setFreightRateCode(String freightRateCode)
	{
		this.freightRateCode = freightRateCode;
	}

	public void setGrossWeight(String grossWeight)
	{
		this.grossWeight = grossWeight;
	}

	public void setArFreight(BigDecimal arFreight)
	{
		this.arFreight = arFreight;
	}

	public void setItems(Set items)
	{
		this.items = items;
	}

	public void setCarrier(String carrier)
	{
		this.carrier = carrier;
	}

	public void setShipVia(String shipVia)
	{
		this.shipVia = shipVia;
	}

	/**
	 * Synchronized on this agent, so concurrent refresh calls run one at a time. The explicit
	 * iterator lets it.remove() drop elements during the walk without a
	 * ConcurrentModificationException.
	 */
	public synchronized void refresh()
	{
		totPackingBoxNumber = 0;
		for (Iterator it = this.getItems().iterator(); it.hasNext();)
		{
			ShipperItemAgent item = (ShipperItemAgent) it.next();
			// Null checks run before trim, so trim is never called on null; an item number of only
			// spaces counts as blank and is removed.
			if (item == null || item.getItemNumber() == null || "".equals(item.getItemNumber().trim()))
			{
				it.remove();// invalid record
			}
			else
			{
				// item.refresh runs before the item's totals are read, so the checks below see the
				// values that call leaves.
				item.refresh();
				// compareTo rather than equals, so a zero of any scale such as 0.00 counts as zero
				// and the item is removed.
				if (item.getTotalShippedQty().compareTo(BigDecimal.ZERO) == 0)
				{
					it.remove();// invalid record
				}
				else
				{
					// Keeps the largest box number seen. It is reset at the start of each call, so it
					// reflects only the current items. For example, item maxima of 2 and 5 give 5.
					totPackingBoxNumber = Math.max(totPackingBoxNumber, item.getMaxPackagingBoxNum());
				}
			}
		}
	}

}
