/*
 * Summarizes where one part is used: its key, description, make/buy value, on-hand, on-order and
 * on-demand figures, and a total quantity, with detail rows in items. Every number starts at zero,
 * so a part that is never filled in reports zero rather than null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillWhereUsedResult implements Serializable {
    private PartPK partPk;
    private String description = "";
    private String makeBuy = "";
    private BigDecimal totalQty = BigDecimal.ZERO;
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal onorder = BigDecimal.ZERO;
    private BigDecimal ondemand = BigDecimal.ZERO;
    /**
     * Each element of the set is a whole list of item rows. List equality compares elements in
     * order, and the row class does not override equals. Two lists therefore merge into one entry
     * only when they hold the same row objects in the same order.
     */
    private java.util.Set<java.util.List<BillWhereUsedItemResult>> items = new java.util.HashSet<java.util.List<BillWhereUsedItemResult>>();

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(java.util.Set<java.util.List<BillWhereUsedItemResult>> items) {
        this.items = items;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getDescription() {
        return description;
    }

    public java.util.Set<java.util.List<BillWhereUsedItemResult>> getItems() {
        return items;
    }

    public java.math.BigDecimal getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(BigDecimal totalQty) {
        this.totalQty = totalQty;
    }

    public String getMakeBuy() {
        return makeBuy;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }

	public BigDecimal getOndemand() {
		return ondemand;
	}

	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public BigDecimal getOnorder() {
		return onorder;
	}

	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}
}
