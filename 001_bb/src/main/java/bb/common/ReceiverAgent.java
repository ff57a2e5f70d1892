/*
 * Collects the header of a receipt against an order plus its set of ReceiverItemAgent items.
 * refresh cascades to each item, and setItems triggers it straight away. getIllegalSettingReason
 * normalizes each item's receiver number, refreshes the item, and reports a Reason when one
 * receiver number carries different getNaRecTo values.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ReceiverAgent implements Serializable
{
	private String orderNumber = "";

	private String wareHouse = "INVENTORY";

	/**
	 * Stamped from BB2TimeFactory when the object is built, not when goods arrive. receiverDate
	 * below is a separate field and stays null until set.
	 */
	private Date receivedDate = BB2TimeFactory.getBB2Time();

	/**
	 * Because this is a HashSet, duplicates are judged by ReceiverItemAgent's own equals and
	 * hashCode. getItems hands out this set itself, so changes callers make to it change the
	 * receipt.
	 */
	private Set<ReceiverItemAgent> items = new HashSet<ReceiverItemAgent>();
	private String vendorInvoice;

	private String vendorShipperNumber;

	private Date vendorInvoiceDate;

	/**
	 * Starts at zero so a receipt without freight needs no setter call.
	 */
	private BigDecimal freight = BigDecimal.ZERO;

	private Date vendorShipDate;

	private String glSummary = "";
	
	private String trackingNumber = "";
	
	private Date receiverDate;
	
	private String declarationNumber = "";

	public String getDeclarationNumber() {
		return declarationNumber;
	}

	public void setDeclarationNumber(String declarationNumber) {
		this.declarationNumber = declarationNumber;
	}

	public String getOrderNumber()
	{
		return this.orderNumber;
	}

	public String getWareHouse()
	{
		return this.wareHouse;
	}

	public Date getReceivedDate()
	{
		return this.receivedDate;
	}

	public Set<ReceiverItemAgent> getItems()
	{
		return this.items;
	}

	public String getVendorInvoice()
	{
		return this.vendorInvoice;
	}

	public Date getVendorInvoiceDate()
	{
		return this.vendorInvoiceDate;
	}

	public BigDecimal getFreight()
	{
		return this.freight;
	}

	public Date getVendorShipDate()
	{
		return this.vendorShipDate;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public void setWareHouse(String wareHouse)
	{
		this.wareHouse = wareHouse;
	}

	public void setReceivedDate(Date receivedDate)
	{
		this.receivedDate = receivedDate;
	}

	public void setItems(Set<ReceiverItemAgent> items)
	{
		// The set must not be null, because refresh iterates it at once. Null elements inside it
		// are allowed and are skipped.
		this.items = items;
		refresh();
	}

	public void setVendorInvoice(String vendorInvoice)
	{
		this.vendorInvoice = vendorInvoice;
	}

	public void setVendorInvoiceDate(Date vendorInvoiceDate)
	{
		this.vendorInvoiceDate = vendorInvoiceDate;
	}

	public void setFreight(BigDecimal freight)
	{
		this.freight = freight;
	}

	public void setVendorShipDate(Date vendorShipDate)
	{
		this.vendorShipDate = vendorShipDate;
	}

	public void refresh()
	{
		// Null entries are skipped so that one empty slot does not stop the refresh of the rest.
		Iterator it = getItems().iterator();
		while (it.hasNext())
		{
			ReceiverItemAgent agent = (ReceiverItemAgent) it.next();
			if (agent == null)
			{
				continue;
			}
			agent.refresh();
		}
	}

	/**
	 * A rule which does not allow a specific receiver number to appear on
	 * both item group and non item group items at one time
	 */
	public Reason getIllegalSettingReason()
	{
		// The message is fetched up front. Only this one constant is ever returned, whatever the
		// number of conflicts.
		String reason = BIZReason.CAN_NOT_RECEIVE_NA_AND_OTHER_PART_AT_SAME_TIME
				.getReason();

		int i = 0;

		// rnAsNaTo keeps, per receiver number, the getNaRecTo value of the first item seen with
		// it. Later items with the same number are compared against that value.
		HashMap<String, String> rnAsNaTo = new HashMap<String, String>();
		HashMap<String, String> rnAsitemNum = new HashMap<String, String>();
		Iterator<ReceiverItemAgent> it = getItems().iterator();
		while (it.hasNext())
		{
			ReceiverItemAgent agent = it.next();
			if (agent == null)
			{
				continue;
			}
			// Normalizing writes back into the item, so running this check changes receiver
			// numbers. Null becomes "" and " r1 " becomes "R1", and items that match after that
			// are grouped together.
			if (agent.getReceiverNumber() == null)
			{
				agent.setReceiverNumber("");
			}
			else
			{
				agent.setReceiverNumber(agent.getReceiverNumber().trim()
						.toUpperCase());
			}
			// In case item group status changed
			agent.refresh();
			// Example: items with receiver numbers "r1" and "R1 " both map to "R1". If their
			// getNaRecTo values differ, i becomes 1 and the check fails, while a third item with
			// "R2" starts a new entry.
			if (rnAsNaTo.containsKey(agent.getReceiverNumber()))
			{
				if (!rnAsNaTo.get(agent.getReceiverNumber()).equals(
						agent.getNaRecTo()))
				{
					i++;
				}

				continue;
			}
			rnAsNaTo.put(agent.getReceiverNumber(), agent.getNaRecTo());
			rnAsitemNum.put(agent.getReceiverNumber(), agent
					.getOrderItemNumber());
		}

		// i counts mismatches against the first item of each number only. Zero means no conflict
		// and null is returned, so callers treat null as a pass.
		if (i == 0)
		{
			return null;
		}

		return Reason.getInstance(reason);
	}
	
	public String getVendorShipperNumber() {
		return vendorShipperNumber;
	}

	public void setVendorShipperNumber(String vendorShipperNumber) {
		this.vendorShipperNumber = vendorShipperNumber;
	}

	public String getGlSummary() {
		return glSummary;
	}

	public void setGlSummary(String glSummary) {
		this.glSummary = glSummary;
	}

	/**
	 * @return the trackingNumber
	 */
	public String getTrackingNumber() {
		return trackingNumber;
	}

	/**
	 * @param trackingNumber the trackingNumber to set
	 */
	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	/**
	 * @return the receiverDate
	 */
	public Date getReceiverDate() {
		return receiverDate;
	}

	/**
	 * @param receiverDate the receiverDate to set
	 */
	public void setReceiverDate(Date receiverDate) {
		this.receiverDate = receiverDate;
	}
}
