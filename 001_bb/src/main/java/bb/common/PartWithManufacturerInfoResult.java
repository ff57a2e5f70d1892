/*
 * Holds one row of a part-manufacturer listing, together with sort expressions for that listing.
 * The row has part number and type, a manufacturer item number, status and descriptive text, and
 * the manufacturer's id, name and part number. No field has a default, and the class keeps
 * Object's identity-based equals and hashCode.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is used to store the result of part manufacturer master query results.
 *
 */
public class PartWithManufacturerInfoResult implements Serializable {

    public static final String ORDER_BY_PARTNUMBER = "ps.pk.partNumber";

    public static final String ORDER_BY_PARTTYPE = "ps.pk.partType";

    /**
     * These three keys sort on the pm alias and the part keys on ps, so a query using them must
     * define both aliases.
     */
    public static final String ORDER_BY_MANUFACTURERID = "pm.manufacturerId";

    public static final String ORDER_BY_MANUFACTURERPARTNUMBER = "pm.manufacturerPartNumber";

    public static final String ORDER_BY_MANUFACTURERNAME = "pm.manufacturerName";

    /**
     * Sorts on ps.bill, not on any manufacturer column.
     */
    public static final String ORDER_BY_BILL= "ps.bill";

    private String partNumber;
    private String partType;
    /**
     * Boxed Short, null until set; together with part number and type it is the only field that
     * toString prints.
     */
    private Short manufacturerItem;
    private String hold;
    private String drawing;
    private String bill;
    private String traceable;
    private String description;
    private String manufacturerId;
    private String manufacturerName;
    private String manufacturerPartNumber;

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public Short getManufacturerItem() {
        return manufacturerItem;
    }

    /**
     * The parameter names here and in the manufacturer setters below (itemNumber, mfgId, mpn)
     * differ from the properties, but each setter just assigns its matching field.
     */
    public void setManufacturerItem(Short itemNumber) {
        this.manufacturerItem = itemNumber;
    }

    public String getTraceable() {
        return traceable;
    }

    public void setTraceable(String traceable) {
        this.traceable = traceable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getDrawing() {
        return drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String mfgId) {
        this.manufacturerId = mfgId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String mfgName) {
        this.manufacturerName = mfgName;
    }

    public String getManufacturerPartNumber() {
        return manufacturerPartNumber;
    }

    public void setManufacturerPartNumber(String mpn) {
        this.manufacturerPartNumber = mpn;
    }


    /**
     * Prints part number, part type and manufacturer item only; the label for the last is spelled
     * "manufactuerItem", so log searches must use that spelling.
     */
    public String toString() {
        return (new ToStringBuilder(this)
        .append("partNumber", this.partNumber)
        .append("partType", this.partType)
        .append("manufactuerItem", this.manufacturerItem)
        .toString());
    }
}
