/*
 * Holds one line of a part listing: a bill item key, the part key it points to, and the quantity,
 * revision, unit and description shown for it. It is a plain serializable holder filled through
 * setters, and nothing here computes or checks values.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesPartListItemResult implements Serializable {

    /**
     * Both key objects start null, so they must be set before anything reads them. The remaining
     * fields start with values: quantity at zero, unit at EA, and revision and description empty.
     */
    private BillItemPK billItemPk;
    /**
     * billPartFrom and partFrom both default to INVENTORY but are independent fields, so changing
     * one leaves the other as it was.
     */
    private String billPartFrom = "INVENTORY";
    private BigDecimal quantity = BigDecimal.ZERO;
    private PartPK partPk;
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String unit = "EA";
    private String description = "";

    public BillItemPK getBillItemPk() {
        return billItemPk;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getBillPartFrom() {
        return billPartFrom;
    }

    public String getRevision() {
        return revision;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setBillPartFrom(String billPartFrom) {
        this.billPartFrom = billPartFrom;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
