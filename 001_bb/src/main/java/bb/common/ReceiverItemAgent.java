/*
 * Models one received line item together with the set of detail rows that record where its
 * quantity went. refresh walks the detail set, fills in defaults, pushes the item's cost into
 * every detail and stores the summed quantity as totalReceivedQty. setCost triggers refresh, so
 * the details should be in place before the cost is set, or refresh must be called again after
 * they change. getOneLocations, getLocatoins and getTrackingLog each read the same set to build a
 * text summary, a quantity-per-destination map and a quantity-per-tracking-number map.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReceiverItemAgent implements Serializable {
	/**
	 * Text and quantity fields start as empty strings or zero rather than null. cost and part
	 * start null, and naRecTo starts as REFDOC.
	 */
	private String orderItemNumber = "";
	private BigDecimal freight = BigDecimal.ZERO;
	private String condition = "";
	private String comments = "";
	private String serial = "";
	private String lot = "";
	private BigDecimal totalReceivedQty = BigDecimal.ZERO;
	private BigDecimal cost;

	// NA receivedTo
	private String naRecTo = "REFDOC";
	/**
	 * After setReceivedToDetails, the stored set is the caller's own object, and the getter
	 * returns it live. Changes made through either side are seen by refresh and by the summary
	 * methods.
	 */
	private Set<ReceiverItemDetailAgent> receivedToDetails = new HashSet<ReceiverItemDetailAgent>();
	private String receiverNumber = "";
	private String mfgPartNumber = "";
	private String irNumber = "";
	private String orderNumber = "";
	private Short itemNumber = 0;
	private BB2Part part = null;
	private String description = "";

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setLot(String lot) {
		this.lot = lot;
	}

	public void setReceivedToDetails(Set<ReceiverItemDetailAgent> receivedToDetails) {
		this.receivedToDetails = receivedToDetails;
	}

	/**
	 * The setter is private so that only refresh writes totalReceivedQty, which keeps it equal to
	 * the detail quantities summed at the last refresh.
	 */
	private void setTotalReceivedQty(BigDecimal totalReceivedQty) {
		this.totalReceivedQty = totalReceivedQty;
	}

	public String getOrderItemNumber() {
		return orderItemNumber;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public String getCondition() {
		return condition;
	}

	public String getComments() {
		return comments;
	}

	public String getSerial() {
		return serial;
	}

	public String getLot() {
		return lot;
	}

	public Set<ReceiverItemDetailAgent> getReceivedToDetails() {
		return receivedToDetails;
	}

	public BigDecimal getTotalReceivedQty() {
		return totalReceivedQty;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public String getNaRecTo() {
		return naRecTo;
	}

	public void setNaRecTo(String naRecTo) {
		this.naRecTo = naRecTo;
	}

	public ReceiverItemAgent() {

	}

	public Short getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	/**
	 * Setting the cost immediately re-runs refresh, which copies this value, even null, onto every
	 * non-null detail.
	 */
	public void setCost(BigDecimal cost) {
		this.cost = cost;
		refresh();
	}

	public void refresh() {
		Iterator it = getReceivedToDetails().iterator();
		BigDecimal totalQty = BigDecimal.ZERO;
		while (it.hasNext()) {
			ReceiverItemDetailAgent detail = (ReceiverItemDetailAgent) it.next();
			if (detail == null) {
				continue;
			}
			// A missing group flag defaults to true; an existing false is kept.
			if (detail.getIsGroup() == null) {
				detail.setIsGroup(new Boolean(true));
			}
			// An empty receivedTo becomes WAREHOUSE, which matters because getOneLocations lists
			// only WAREHOUSE rows.
			if (detail.getReceivedTo().equalsIgnoreCase("")) {
				detail.setReceivedTo("WAREHOUSE");
			}
			detail.setCost(getCost());
			// For example, details with quantities 2 and 3 give 5, and an empty set gives zero.
			totalQty = totalQty.add(detail.getReceivedQty());
		}
		if (getNaRecTo() == null || "".equals(getNaRecTo().trim())) {
			setNaRecTo("REFDOC");
		}
		setTotalReceivedQty(totalQty);
	}

	public String getOneLocations() {
		// Joins location:qty pairs with " / ", for example "A1:2 / B4:3". It includes only rows
		// with a non-zero quantity whose receivedTo is WAREHOUSE in any letter case. The order
		// follows the HashSet's iteration, which is not fixed, and a null or empty set gives "".
		String locations = "";
		int ii = 0;
		if (receivedToDetails == null || receivedToDetails.isEmpty()) {
			return locations;
		}
		Iterator<ReceiverItemDetailAgent> iterator = receivedToDetails.iterator();
		while (iterator.hasNext()) {
			ReceiverItemDetailAgent detail = iterator.next();
			if (detail.getReceivedQty().compareTo(BigDecimal.ZERO) != 0 && "WAREHOUSE".equalsIgnoreCase(detail.getReceivedTo())
					&& (detail.getReceivedTo() == null || !"QUALITY".equalsIgnoreCase(detail.getReceivedTo()))) {
				if ("".equalsIgnoreCase(locations)) {
					locations = locations + detail.getLocation() + ":"
							+ detail.getReceivedQty();
				} else {
					locations = locations + " / " + detail.getLocation() + ":"
							+ detail.getReceivedQty();
				}
				ii++;
			}
		}
		return locations;
	}

	public Map getLocatoins() {
		// LinkedHashMap keeps keys in the order they are first met while iterating the detail set.
		Map map = new LinkedHashMap();
		if (receivedToDetails == null || receivedToDetails.isEmpty()) {
			return map;
		}
		Iterator<ReceiverItemDetailAgent> iterator = receivedToDetails.iterator();
		while (iterator.hasNext()) {
			ReceiverItemDetailAgent detail = iterator.next();
			if (detail.getReceivedTo() != null
					&& "QUALITY".equalsIgnoreCase(detail.getReceivedTo())) {
				continue;
			}
			// The key is toOrderNumber.toItemNumber when an order number is present, for example
			// SO9.2. Otherwise it is the location, and a null location becomes the empty-string
			// key.
			String location = BB2Util.isNotEmptyString(detail
					.getToOrderNumber()) ? detail.getToOrderNumber() + "."
					+ detail.getToItemNumber() : detail.getLocation();
			if (location == null) {
				location = "";
			}
			BigDecimal qty = detail.getReceivedQty();
			BigDecimal orgQty = (BigDecimal) map.get(location);
			if (orgQty == null) {
				orgQty = BigDecimal.ZERO;
			}
			// Quantities for the same key add up, so two rows at A1 with 2 and 3 give A1 mapped to
			// 5.
			qty = qty.add(orgQty);
			map.put(location, qty);
		}
		return map;
	}

	/**
	 * 
	 * @return map<String,BigDecimal>,tracking number - qty
	 */
	public Map getTrackingLog() {
		// Sums log quantities by tracking number across all details, so T1:2 in one detail and
		// T1:1 in another give T1 mapped to 3. Null details and null logs are skipped.
		Map<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		for (ReceiverItemDetailAgent item : receivedToDetails) {
			if (item == null || item.getTrackingLog() == null) {
				continue;
			}
			for (ReceiverItemTrackingLogAgent log : item.getTrackingLog()) {
				BigDecimal qty = result.get(log.getTrackingNumber());
				qty = (qty == null) ? BigDecimal.ZERO : qty;
				result.put(log.getTrackingNumber(), qty.add(log.getQty()));
			}
		}
		return result;
	}

	/**
	 * A null or NA part number, trimmed and in any case such as " na ", leaves naRecTo as it is.
	 * Any other part number resets it to REFDOC.
	 */
	public void adjustNaRecTobyPartNumber(String partNumber) {
		// default must be REFDOC
		if (partNumber == null || "NA".equals(partNumber.trim().toUpperCase())) {
			return;
		}
		setNaRecTo("REFDOC");
	}

	public String toString() {
		return new ToStringBuilder(this).append("OrderItemNumber",
				getOrderItemNumber()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ReceiverItemAgent)) {
			return false;
		}
		ReceiverItemAgent castOther = (ReceiverItemAgent) other;
		// When neither has an orderNumber, only orderItemNumber decides equality. Otherwise orderNumber and
		// itemNumber must also match. hashCode below follows the same split and must stay in step
		// with it.
		if (orderNumber == null || "".equals(orderNumber)) {
			return (castOther.getOrderNumber() == null || "".equals(castOther.getOrderNumber()))
					&& new EqualsBuilder().append(this.getOrderItemNumber(),
					castOther.getOrderItemNumber()).isEquals();
		} else {
			return new EqualsBuilder().append(this.getOrderItemNumber(),
					castOther.getOrderItemNumber()).append(
					this.getOrderNumber(), castOther.getOrderNumber()).append(
					this.getItemNumber(), castOther.getItemNumber()).isEquals();
		}
	}

	/**
	 * The hash depends on orderItemNumber, orderNumber and itemNumber. Changing any of them while
	 * the item is in a hash-based collection leaves it under its old hash.
	 */
	public int hashCode() {
		if (orderNumber == null || "".equals(orderNumber)) {
			return new HashCodeBuilder().append(getOrderItemNumber())
					.toHashCode();
		} else {
			return new HashCodeBuilder().append(getOrderItemNumber()).append(
					getOrderNumber()).append(getItemNumber()).toHashCode();
		}
	}

	public String getIrNumber() {
		return irNumber;
	}

	public void setIrNumber(String irNumber) {
		this.irNumber = irNumber;
	}

	public String getMfgPartNumber() {
		return mfgPartNumber;
	}

	public void setMfgPartNumber(String mfgPartNumber) {
		this.mfgPartNumber = mfgPartNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
