/*
 * Carries one row of a where-used listing: the BillItemPK of the bill line that uses the part, a
 * quantity, descriptive and status text, and on-hand, on-order and on-demand figures. It is a
 * plain holder with no defaults, so any field never set stays null. It keeps Object's
 * identity-based equals and hashCode.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PartWhereUsedItemResult implements Serializable {

	private BillItemPK pk;

	/**
	 * Stored as given; the class does no arithmetic on this or on the stock figures.
	 */
	private BigDecimal partQuantity;

    private String description;

	private String bill;

	private String wi;

	private String hold;

	private String drawing;

    private String traceable;

	/**
	 * Boxed Byte, so callers must allow for null when no level was set.
	 */
	private java.lang.Byte traceableLevel;

	private BigDecimal onhand;

	private BigDecimal onOrder;

	private BigDecimal onDemand;

	public BillItemPK getPk() {
		return pk;
	}

	public void setPk(BillItemPK pk) {
		this.pk = pk;
	}

	public BigDecimal getPartQuantity() {
		return partQuantity;
	}

	public void setPartQuantity(BigDecimal partQuantity) {
		this.partQuantity = partQuantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHold() {
		return hold;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public String getDrawing() {
		return drawing;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getWi() {
		return wi;
	}

	public void setWi(String wi) {
		this.wi = wi;
	}

	public java.lang.Byte getTraceableLevel() {
		return traceableLevel;
	}

	public void setTraceableLevel(java.lang.Byte traceableLevel) {
		this.traceableLevel = traceableLevel;
	}

	public String getTraceable() {
		return traceable;
	}

	public void setTraceable(String traceable) {
		this.traceable = traceable;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the key under the label "BillItem PK"; quantities and text are left out.
		return (new ToStringBuilder(this)
				.append("BillItem PK", pk)
				.toString());

	}

    public BigDecimal getOnOrder() {
        return onOrder;
    }

    public void setOnOrder(BigDecimal onOrder) {
        this.onOrder = onOrder;
    }

    public BigDecimal getOnDemand() {
        return onDemand;
    }

    public void setOnDemand(BigDecimal onDemand) {
        this.onDemand = onDemand;
    }
}
