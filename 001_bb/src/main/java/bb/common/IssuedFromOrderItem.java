/*
 * Describes the quantity available to issue from one order line, with its source, location and
 * unit cost. Fields start as empty strings and zero amounts, so an instance that was never filled
 * in reads as nothing available.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class IssuedFromOrderItem implements Serializable{
    private String orderNumber = "";
    private String itemNumber = "";
    /**
     * Starts as QUALITY, while IssueItemDetailAgent starts its source as WAREHOUSE.
     */
    private String issuedFrom = "QUALITY";
    private String issuedLocate = "";
    private BigDecimal availQty = BigDecimal.ZERO;
    private BigDecimal cost = BigDecimal.ZERO;


    /**
*  default -1
*/
    private int partInQAII = -1;

    public BigDecimal getCost() {
        return cost;
    }
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }
    public BigDecimal getAvailQty() {
        return availQty;
    }
    public void setAvailQty(BigDecimal availQty) {
        this.availQty = availQty;
    }
    public String getIssuedFrom() {
        return issuedFrom;
    }
    public void setIssuedFrom(String issuedFrom) {
        this.issuedFrom = issuedFrom;
    }
    public String getItemNumber() {
        return itemNumber;
    }
    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    public String getIssuedLocate() {
        return issuedLocate;
    }
    public void setIssuedLocate(String issuedLocate) {
        this.issuedLocate = issuedLocate;
    }
    /**
     * Stays -1, the field's documented default, until setPartInQAII is called.
     */
    public int getPartInQAII() {
        return partInQAII;
    }
    public void setPartInQAII(int partInQAII) {
        this.partInQAII = partInQAII;
    }
}
