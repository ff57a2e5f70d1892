/*
 * Records a part's quantity on one packing box item, with the delivery date and customer id.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BB2PartInSipItemResult implements Serializable {

    /**
     * No field has a default, so all four start null and getQtyInSip returns null until set.
     */
    private PackingBoxItemPK packBoxItemPk;
    private BigDecimal qtyInSip;
    /**
     * Held by reference; a change made through getDeliveryDate alters this object.
     */
    private Date deliveryDate;
    private String customerId;


    public void setPackBoxItemPk(PackingBoxItemPK packBoxItemPk) {
        this.packBoxItemPk = packBoxItemPk;
    }

    public void setQtyInSip(BigDecimal qtyInSip) {
        this.qtyInSip = qtyInSip;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public PackingBoxItemPK getPackBoxItemPk() {
        return packBoxItemPk;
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

}
