/*
 * Represents one row of a job process sheet listing, keyed by a work order item, with part,
 * quantities, due date, reference documents, status, vendor and set id. The ORDER_BY constants are
 * property paths on the alias woi that a query can use to sort such a list; the rest is plain
 * field storage. Serialization goes through private readObject and writeObject methods that do
 * only the default work.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JobProcessSheetListResult implements Serializable {
    /**
     * Two paths separated by a comma, so sorting on it orders by work order number first and by
     * item number within each order, for example 100/1, 100/2, 101/1.
     */
    public final static String ORDER_BY_WOITEMITEMPK = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
    /**
     * Each of these names a single woi property and adds no second key, so rows with equal values
     * get no order from the string itself.
     */
    public final static String ORDER_BY_PARTPK = "woi.partNumber";
    public final static String ORDER_BY_SETID = "woi.setId";
    public final static String ORDER_BY_STATUS = "woi.status";
    public final static String ORDER_BY_DESCRIPTION = "woi.description";
    public final static String ORDER_BY_DUEDATE = "woi.dateRequired";
    public final static String ORDER_BY_REFDOC1 = "woi.referenceDoc1";
    public final static String ORDER_BY_REFDOC2 = "woi.referenceDoc2";

    private WorkOrderItemPK woItemItemPk;
    private PartPK partPk;
    private String partFrom = "INVENTORY";
    private String description = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityAsm = BigDecimal.ZERO;
    /**
     * Set from BB2TimeFactory.getBB2Time() once per instance at construction, so an unset due date
     * holds that value.
     */
    private Date dueDate = BB2TimeFactory.getBB2Time();
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * New rows report "OPEN" until setStatus is called.
     */
    private String status = "OPEN";
    private String vendorId = "";
    private String setId = "";

    public JobProcessSheetListResult() {
    }


    /**
     * Calls only defaultReadObject, so every non-transient field is restored just as it would be
     * without a custom method; any extra restoring steps must come after this call.
     */
    private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * Mirrors readObject. Any field written here by hand would have to be read back in the same
     * order in readObject.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public void setWoItemItemPk(WorkOrderItemPK woItemItemPk) {
        this.woItemItemPk = woItemItemPk;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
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

    public void setQuantityAsm(BigDecimal quantityAsm) {
        this.quantityAsm = quantityAsm;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public WorkOrderItemPK getWoItemItemPk() {
        return woItemItemPk;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getQuantityAsm() {
        return quantityAsm;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getRefDoc1() {
        return refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public String getStatus() {
        return status;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getSetId() {
        return setId;
    }
}
