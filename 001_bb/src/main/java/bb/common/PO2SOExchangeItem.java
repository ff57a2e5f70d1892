/*
 * Holds one purchase order line as a serializable value object: part key, quantity, unit cost,
 * discount, tax, shipping details, comments and a set of manufacturer entries. Fields are plain
 * storage with no defaults, checks or calculations, so BigDecimal and object fields stay null
 * until set and delayDays starts at zero.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class PO2SOExchangeItem implements Serializable {
    private String itemNumber;
    /**
     * Serializing an item whose partPK is not null succeeds only if PartPK is itself serializable.
     */
    private PartPK partPK;
    /**
     * Nothing in this class combines qtyOrdered, costUnit, discount or tax into a total; each
     * value is returned exactly as it was set.
     */
    private BigDecimal qtyOrdered ;
    private BigDecimal discount ;
    private BigDecimal costUnit;
    /**
     * A primitive int, so unlike the other fields it cannot be null and reads 0 when never set.
     */
    private int delayDays;
    private Date shipDate;
    private String shipVia;
    private String partDescription;
    private String itemComments;
    private BigDecimal tax;
    private String partFrom;
    /**
     * Raw Set like the header's items; every element must be serializable for the item to
     * serialize, and setItemManf keeps the caller's set rather than a copy.
     */
    private Set itemManf;

    public String getItemNumber() {
        return itemNumber;
    }

    public PartPK getPartPK() {
        return partPK;
    }

    public BigDecimal getQtyOrdered() {
        return qtyOrdered;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getCostUnit() {
        return costUnit;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public Date getShipDate() {
        return shipDate;
    }

    public String getShipVia() {
        return shipVia;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public String getItemComments() {
        return itemComments;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public Set getItemManf() {
        return itemManf;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setPartPK(PartPK partPK) {
        this.partPK = partPK;
    }

    public void setQtyOrdered(BigDecimal qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setCostUnit(BigDecimal costUnit) {
        this.costUnit = costUnit;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public void setShipDate(Date shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setItemManf(Set itemManf) {
        this.itemManf = itemManf;
    }
}
