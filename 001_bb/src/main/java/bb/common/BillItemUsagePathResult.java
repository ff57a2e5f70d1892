/*
 * Holds one part on a usage path: its key, item number, description, quantity per step, computed
 * usage quantity, spare-part mark and comments. BillItemUsageResult.addItem fills usageQty from
 * the itemQty values along the path and reads sparePart on the path's last element.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 使用路径上的一个物品，此类没有路径字段。 <br>
 * usageQty字段用于表示当前线路时，一共需要多少；对应于BillItemUsageResult中的totalQty ;
 */
public class BillItemUsagePathResult implements Serializable {
    private PartPK pk;

    private String itemNumber = "";

    private String descripiton = "";

    private BigDecimal itemQty = BigDecimal.ZERO;

    /**
     * Set by addItem to a running product: 1 for the first element, then the previous usageQty
     * times this element's itemQty; for example, itemQty 2 then 3 gives 2 then 6.
     */
    private BigDecimal usageQty = BigDecimal.ZERO;

    /**
     * Empty by default, which addItem counts as fixed rather than spare when this is the last
     * element.
     */
    private String sparePart = "";


    private String itemComments = "";

    
    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }


    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public BigDecimal getItemQty() {
        return itemQty;
    }

    public void setItemQty(BigDecimal itemQty) {
        this.itemQty = itemQty;
    }


    public BigDecimal getUsageQty() {
        return usageQty;
    }

    public void setUsageQty(BigDecimal usageQty) {
        this.usageQty = usageQty;
    }

    public String getSparePart() {
        return sparePart;
    }

    public void setSparePart(String sparePart) {
        this.sparePart = sparePart;
    }


    public String getDescripiton() {
        return descripiton;
    }

    public void setDescripiton(String descripiton) {
        this.descripiton = descripiton;
    }

    public String getItemComments() {
        return itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }
}
