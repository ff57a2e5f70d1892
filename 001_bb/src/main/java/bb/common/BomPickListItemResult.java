/*
 * Describes one line of a pick list built from a bill: the item and part keys, where the part
 * comes from, revision, dwg, bom, description, unit and location. It also holds on-hand stock next
 * to the quantities requested and picked. An unfilled line reads as source INVENTORY, unit EA and
 * zero for every quantity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BomPickListItemResult implements Serializable {

    private BillItemPK billItemPk;
    private PartPK partPk;
    /**
     * Same INVENTORY default as the list-level field in BomPickListResult.
     */
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String dwg = "";
    private String bom = "";
    private String description = "";
    /**
     * Starts as EA rather than empty, so a line whose unit is never set reports EA.
     */
    private String partUnit = "EA";
    private String location = "";
    private java.math.BigDecimal onhand = BigDecimal.ZERO;
    /**
     * Requested and picked both start at zero and are set on their own. Nothing here bounds picked
     * by requested or by on-hand, so callers must check if they need that.
     */
    private java.math.BigDecimal qtyRequested = BigDecimal.ZERO;
    private java.math.BigDecimal qtyPicked = BigDecimal.ZERO;

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public void setBom(String bom) {
        this.bom = bom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOnhand(java.math.BigDecimal onhand) {
        this.onhand = onhand;
    }

    public void setQtyRequested(java.math.BigDecimal qtyRequested) {
        this.qtyRequested = qtyRequested;
    }

    public void setQtyPicked(java.math.BigDecimal qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    public BillItemPK getBillItemPk() {
        return billItemPk;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getRevision() {
        return revision;
    }

    public String getDwg() {
        return dwg;
    }

    public String getBom() {
        return bom;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public java.math.BigDecimal getOnhand() {
        return onhand;
    }

    public java.math.BigDecimal getQtyRequested() {
        return qtyRequested;
    }

    public java.math.BigDecimal getQtyPicked() {
        return qtyPicked;
    }

    public String getPartUnit() {
        return partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }
}
