/*
 * Heads a pick list for one bill: the bill key, the source it is drawn from (INVENTORY by
 * default), a description, a quantity starting at one, and the set of line items.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BomPickListResult implements Serializable{
    private BillPK billPk;
    private String partFrom="INVENTORY";
    private String description="";
    private java.math.BigDecimal quantity=new BigDecimal(1);
    /**
     * A LinkedHashSet returns lines in the order they were added. The raw Set type accepts objects
     * of any class.
     */
    private java.util.Set items=new java.util.LinkedHashSet();

    public BillPK getBillPk() {
        return billPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getDescription() {
        return description;
    }

    public java.math.BigDecimal getQuantity() {
        return quantity;
    }

    public java.util.Set getItems() {
        return items;
    }

    public void setBillPk(BillPK billPk) {
        this.billPk = billPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setItems(java.util.Set items) {
        this.items = items;
    }
}
