/*
 * Records a part's quantities on one sales order item, the ordered, in-process and shipped
 * amounts, plus the delivery date and customer id, as a serializable value.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BB2PartInSipOfSoItemResult implements Serializable {

    /**
     * The key and delivery date start null; the three quantities start at zero and the customer id
     * empty.
     */
    private SalesOrderItemPK pk = null;
    /**
     * No relation among the quantities is checked; ordered 10, shipped 4 and in process 3 are
     * simply stored as given.
     */
    private BigDecimal qtyOrdered = BigDecimal.ZERO;
    private BigDecimal qtyInSip = BigDecimal.ZERO;
    private BigDecimal qtyShipped = BigDecimal.ZERO;
    private Date deliveryDate = null;
    private String customerId = "";

    public void setQtyInSip(BigDecimal qtyInSip) {
        this.qtyInSip = qtyInSip;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public BigDecimal getQtyInSip() {
        return qtyInSip;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public SalesOrderItemPK getPk() {
        return pk;
    }

    public void setPk(SalesOrderItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(BigDecimal qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public BigDecimal getQtyShipped() {
        return qtyShipped;
    }

    public void setQtyShipped(BigDecimal qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

}
