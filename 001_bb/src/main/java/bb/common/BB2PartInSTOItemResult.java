/*
 * Records how much of a part sits on one transfer shipper item, together with that item's status,
 * destination address and ship date, as a serializable value.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BB2PartInSTOItemResult implements Serializable {

    /**
     * The key starts null, while the quantity starts at zero and the strings empty.
     */
    private TransferShipperItemPK pk = null;
    private BigDecimal qty = BigDecimal.ZERO;
    private String status = "";

    private String toAddressId = "";

    /**
     * Defaults to the moment the object is created, not null; the Date is stored and returned by
     * reference, so changing it through getShipDate alters this object.
     */
    private Date shipDate = new Date();

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public String getStatus() {
        return status;
    }

    public Date getShipDate() {
        return shipDate;
    }

    public void setShipDate(Date shipDate) {
        this.shipDate = shipDate;
    }

    public TransferShipperItemPK getPk() {
        return pk;
    }

    public void setPk(TransferShipperItemPK pk) {
        this.pk = pk;
    }

    public String getToAddressId() {
        return toAddressId;
    }

    public void setToAddressId(String toAddressId) {
        this.toAddressId = toAddressId;
    }

}
