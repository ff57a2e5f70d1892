/*
 * Records a part's quantity on one PrPackingBoxItemPK-keyed packing box item, with vendor, ship-to
 * id, and delivery and arrival dates, as a serializable value.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BB2PartInSitItemResult implements Serializable {

    /**
     * Only arrivalDate has an explicit default, and it is null too, so every field, the quantity
     * included, starts null.
     */
    private PrPackingBoxItemPK packBoxItemPk;
    private BigDecimal qtyInSit;
    private Date deliveryDate;
    private String vendorId;
    /**
     * Kept apart from deliveryDate; no order between the two dates is checked.
     */
    private Date arrivalDate = null;
    private String shipToId;

    public void setPackBoxItemPk(PrPackingBoxItemPK packBoxItemPk) {
        this.packBoxItemPk = packBoxItemPk;
    }

    public void setQtyInSit(BigDecimal qtyInSit) {
        this.qtyInSit = qtyInSit;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public PrPackingBoxItemPK getPackBoxItemPk() {
        return packBoxItemPk;
    }

    public BigDecimal getQtyInSit() {
        return qtyInSit;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getVendorId() {
        return vendorId;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getShipToId() {
        return shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

}
