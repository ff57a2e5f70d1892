/*
 * Carries one row of a where-used result: the bill item key, the part's description and on-hand
 * stock, the bill it appears in, and the quantity there. Amounts start at zero and strings at
 * empty, never null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillWhereUsedItemResult implements Serializable {
    private BillItemPK billItemPk;
    private java.math.BigDecimal onhand = BigDecimal.ZERO;
    private String description = "";
    /**
     * The bill is held as plain text rather than as a BillPK.
     */
    private String bill = "";
    private BigDecimal qty = BigDecimal.ZERO;

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setOnhand(java.math.BigDecimal onhand) {
        this.onhand = onhand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public BillItemPK getBillItemPk() {
        return billItemPk;
    }

    public java.math.BigDecimal getOnhand() {
        return onhand;
    }

    public String getDescription() {
        return description;
    }

    public String getBill() {
        return bill;
    }


}
