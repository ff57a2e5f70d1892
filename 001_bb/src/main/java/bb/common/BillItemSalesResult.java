/*
 * Holds a sales item's bill key, quantity and part fields, without cost or salesable data. Every
 * field starts null, unlike BillItemSalesXResult, which defaults to empty strings and zero, so
 * readers must expect null for anything not set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 销售物品基本信息(不包含成本信息、是否可销售信息）
 * 
 */
public class BillItemSalesResult implements Serializable {
    private BillItemPK billItemPk;

    /**
     * A null quantity throws if passed straight into BigDecimal arithmetic, so set it before
     * summing rows.
     */
    private BigDecimal qty;

    private String partNumber;

    private String partType;

    private String rev;

    private String unit;

    private String description;

    private String sparePart;
    
    
    public String getSparePart() {
        return sparePart;
    }

    public void setSparePart(String sparePart) {
        this.sparePart = sparePart;
    }

    /**
     * The key is stored by reference, so later changes to that BillItemPK show through this
     * object.
     */
    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BillItemPK getBillItemPk() {
        return this.billItemPk;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public String getRev() {
        return this.rev;
    }


    public String getUnit() {
        return this.unit;
    }

    public String getDescription() {
        return this.description;
    }
}
