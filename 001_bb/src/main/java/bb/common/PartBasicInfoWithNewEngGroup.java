/*
 * Extends the part master data with one extra text value, newEngGroup, which starts empty. It also
 * declares its own ORDER_BY constants, which hide the inherited ones of the same name and add a
 * combined key sort and paths under the alias pt. equals and hashCode are inherited, so
 * newEngGroup plays no part in equality.
 */
package bb.common;

import java.io.Serializable;

public class PartBasicInfoWithNewEngGroup extends PartBasicInfo implements Serializable {
    /**
     * Two comma-separated paths, sorting by part number and then by part type.
     */
    public static final String ORDER_BY_PARTPK = "ps.pk.partNumber,ps.pk.partType";
    public static final String ORDER_BY_DESCRIPTION = "ps.description";
    public static final String ORDER_BY_WEIGHT = "ps.shippingWeight";
    public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
    public static final String ORDER_BY_HOLD = "ps.hold";
    public static final String ORDER_BY_DRAWING = "ps.drawing";
    public static final String ORDER_BY_MODELNUMBER = "ps.modelNumber";
    public static final String ORDER_BY_COMMODITYCODE = "ps.commodityCode";
    public static final String ORDER_BY_PARTUNIT = "ps.partUnit";
    public static final String ORDER_BY_ORGANIZATION = "ps.engGroup";
    public static final String ORDER_BY_SECURITYLEVEL = "ps.securityLevel";
    /**
     * These three paths use the alias pt instead of ps.
     */
    public static final String ORDER_BY_LISTPRICE = "pt.listPrice";
    public static final String ORDER_BY_AVGCOST = "pt.averageCost";
    public static final String ORDER_BY_STDCOST = "pt.standardCost";
    
    

    private String newEngGroup = "";

    public String getNewEngGroup() {
        return newEngGroup;
    }

    public void setNewEngGroup(String newEngGroup) {
        this.newEngGroup = newEngGroup;
    } 
}
