/*
 * Records one sold or shipped item: part number, type, source and revision, customer and customer
 * PO, sales and work order references, ship date and quantity, catalog, serial and manufacturer
 * data. Its identity is the Long ii, used alone by equals, hashCode and toString. Strings start
 * empty, quantity starts at zero, and ii and dateShipped start null. Order references are held as
 * plain strings; nothing here checks that they match each other.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg sale item; PVFactory copies it to and from SGSaleItemVO.
 */
public class SGSaleItem extends PO implements Serializable {

    /**
     * A boxed Long with no initializer, so it is null until set; items that all have a null ii
     * compare equal and share one hash code.
     */
    private Long ii;
    private String description = "";
    private String revision = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String custID = "";
    private String custPONumber = "";
    /**
     * Null until set, so an item built without it has no ship date.
     */
    private Date dateShipped;
    /**
     * Defaults to BigDecimal.ZERO so arithmetic on a new item does not meet null; setQuantity
     * still accepts null.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private String catalog = "";
    private String serialNumber = "";
    private String workOrderItemNumber = "";
    /**
     * workOrderNumber and workOrderItemNumber, like the sales order pair below, are independent
     * strings.
     */
    private String workOrderNumber = "";
    private String salesOrderItemNumber = "";
    private String salesOrderNumber = "";
    private String mfg = "";
    private String mpn = "";
    private String modelNumber = "";
    private String unit = "";
    private String comments = "";

    public SGSaleItem() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getCustID() {
        return this.custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getCustPONumber() {
        return this.custPONumber;
    }

    public void setCustPONumber(String custPONumber) {
        this.custPONumber = custPONumber;
    }

    public Date getDateShipped() {
        return this.dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getWorkOrderItemNumber() {
        return this.workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        // Prints only ii, so logs of unsaved items show a null value.
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SGSaleItem)) return false;
        SGSaleItem castOther = (SGSaleItem) other;
        // EqualsBuilder compares boxed values with equals, not ==, so two separately boxed Long
        // values of 1000 are equal here.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes ii to match equals; changing ii while the item is in a hash-based collection leaves
     * it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
