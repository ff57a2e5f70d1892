/*
 * Pairs a BB2Part with its description, class, commodity and on-hand quantity for a part class
 * listing. The ORDER_BY strings are sort expressions over the aliases ps and pt.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartClassInfoResult implements Serializable {

    /**
     * Holds two sort columns in one string: part number first, then part type.
     */
    public static final String ORDER_BY_PART = "ps.pk.partNumber,ps.pk.partType";

    public static final String ORDER_BY_DESCRIPTION = "ps.description";

    public static final String ORDER_BY_PARTCLASS = "pt.partClass";

    public static final String ORDER_BY_ONHAND = "pt.onhand";

    private BB2Part part = null;

    private String description = ""; // part description

    private String partClass = "";

    /**
     * onhand starts at BigDecimal.ZERO, so an unset quantity reads as zero, while part stays null
     * until set.
     */
    private BigDecimal onhand = BigDecimal.ZERO;

    private String commodity = "";
    public PartClassInfoResult() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BB2Part getPart() {
        return this.part;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    public String getPartClass() {
        return partClass;
    }

    public void setPartClass(String partClass) {
        this.partClass = partClass;
    }

    public BigDecimal getOnhand() {
        return onhand;
    }

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }
}
