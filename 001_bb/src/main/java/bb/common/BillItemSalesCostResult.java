/*
 * Holds a sales and cost row for a bill item, on top of the part fields inherited from
 * PartBasicInfo. It carries the item's key, quantity, salesable flag and spare-part mark, per-unit
 * list price and average and standard costs, matching totals, and the part's manufacturers.
 * Nothing here derives the totals from the quantity and unit values, so whoever fills the row must
 * set them. The hold, bill and description accessors read and write fields declared in the parent
 * class.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillItemSalesCostResult extends PartBasicInfo implements
        Serializable {
    private String salesable = "";

    /**
     * Unlike the figures below, this starts null, so readers must set it or check it before using
     * the key.
     */
    private BillItemPK billItemPk;

    private BigDecimal qty = BigDecimal.ZERO;

    /**
     * Starts null while salesable starts empty, so a blank check written for one does not carry
     * over to the other.
     */
    private String sparePart;

    private BigDecimal listPrice = BigDecimal.ZERO;

    private BigDecimal averageCost = BigDecimal.ZERO;

    private BigDecimal standardCost = BigDecimal.ZERO;

    private List<PartManufacturerVO> partManufacturer = new ArrayList<PartManufacturerVO>();
    /**
     * These start at zero independently of qty, listPrice and the costs; for example, a qty of 2
     * and a list price of 5 still leave totalListPrice at zero until it is set.
     */
    private BigDecimal totalListPrice = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
    private BigDecimal totalAvgCost = BigDecimal.ZERO;



    public String getSparePart() {
        return sparePart;
    }

    public void setSparePart(String sparePart) {
        this.sparePart = sparePart;
    }


    public void setSalesable(String salesable) {
        this.salesable = salesable;
    }

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    /**
     * Writes the hold field inherited from PartBasicInfo, so any code in the parent that reads it
     * sees this value.
     */
    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getSalesable() {
        return this.salesable;
    }


    public BillItemPK getBillItemPk() {
        return this.billItemPk;
    }


    public BigDecimal getQty() {
        return this.qty;
    }


    public String getHold() {
        return this.hold;
    }


    public String getBill() {
        return this.bill;
    }


    public String getDescription() {
        return this.description;
    }

    public BigDecimal getAverageCost() {
        return this.averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getStandardCost() {
        return this.standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public List<PartManufacturerVO> getPartManufacturer() {
        return partManufacturer;
    }

    public void setPartManufacturer(List<PartManufacturerVO> partManufacturer) {
        this.partManufacturer = partManufacturer;
    }

    

    public BigDecimal getTotalListPrice() {
        return totalListPrice;
    }

    public void setTotalListPrice(BigDecimal totalListPrice) {
        this.totalListPrice = totalListPrice;
    }

    public BigDecimal getTotalStdCost() {
        return totalStdCost;
    }

    public void setTotalStdCost(BigDecimal totalStdCost) {
        this.totalStdCost = totalStdCost;
    }

    public BigDecimal getTotalAvgCost() {
        return totalAvgCost;
    }

    public void setTotalAvgCost(BigDecimal totalAvgCost) {
        this.totalAvgCost = totalAvgCost;
    }
}
