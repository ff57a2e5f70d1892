/*
 * Holds one line of a running-account order as plain get/set properties. These cover part identity
 * and descriptions, quantity and unit figures, price, discount, tax and freight amounts, stored
 * totals, cost and profit figures, purchase-order price figures and a set of referenced documents.
 * Nothing here computes one field from another, so whoever changes quantity or price must also set
 * the matching totals and profits. Identity rests on pk alone: equals, hashCode and toString read
 * only it, and compareTo orders items by its string form. Numeric fields start at BigDecimal.ZERO
 * and text fields at empty strings, so a new item returns zeros rather than nulls; no setter
 * checks its argument.
 */
package bb.access.po;

import bb.common.RunningAccountOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RunningAccountOrderItem
    extends PO
    implements Serializable, Comparable
{

    /**
     * Sole identity of the item and null until setPk is called; while it is null, equals treats
     * any two keyless items as equal and compareTo throws NullPointerException.
     */
    private RunningAccountOrderItemPK pk;
    private String partNumber = "";
    private String partType = "";
    private String desc = "";
    /**
     * Like every BigDecimal field here, starts at zero so arithmetic on a new item does not meet a
     * null; passing null to a setter removes that guarantee.
     */
    private BigDecimal quantity = BigDecimal.ZERO;

    private BigDecimal price = BigDecimal.ZERO;

    private BigDecimal discount = BigDecimal.ZERO;

    private BigDecimal realTimeOnhand = BigDecimal.ZERO;

    /**
     * The totals and profit fields from here down are stored values only; changing quantity, price
     * or discount leaves them as they were.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal netTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal freight = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    private BigDecimal profit = BigDecimal.ZERO;
    private BigDecimal profitPercent = BigDecimal.ZERO;
    private BigDecimal profitByStdCost = BigDecimal.ZERO;
    private BigDecimal profitPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal boughtQty = BigDecimal.ZERO;
    private BigDecimal partOnhand = BigDecimal.ZERO;

    private boolean dutyFree = false;
    private String mfgPartNumber = "";

    private BigDecimal poPrice = BigDecimal.ZERO;
    private BigDecimal poPriceProfit = BigDecimal.ZERO;
    private BigDecimal poPriceProfitPercent = BigDecimal.ZERO;
    private BigDecimal salesPrice = BigDecimal.ZERO;
    /**
     * Raw, untyped set that starts empty and non-null; setRefDoc stores the reference it receives,
     * so the field can become null or be shared with the caller.
     */
    private Set refDoc = new HashSet();

    private String unit = "";
    private BigDecimal unitQty = BigDecimal.ZERO;
    private BigDecimal unitPrice = BigDecimal.ZERO;
    private BigDecimal tax = BigDecimal.ZERO;
    private String modelNumber = "";
    private String commodityCode = "";
    private String productCode = "";


    /**
     * Starts true, unlike the other flags, so isDiscountable returns true for a new item unless
     * setDiscountable(false) is called; dutyFree and partTaxExempt start false.
     */
    private boolean discountable = true;

    private boolean partTaxExempt = false;


    /**
     * Sale price when this item is just inserted into the order table
     */
    private BigDecimal priceWhenSold = BigDecimal.ZERO;

    /**
     * Sale unit price when this item is just inserted into the order table
     */
    private BigDecimal unitPriceWhenSold = BigDecimal.ZERO;


    /**
     * Leaves pk null and every other field at its declared default.
     */
    public RunningAccountOrderItem()
    {
    }

    public RunningAccountOrderItemPK getPk()
    {
        return pk;
    }

    public void setPk(RunningAccountOrderItemPK pk)
    {
        this.pk = pk;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getPartType()
    {
        return partType;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public BigDecimal getQuantity()
    {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity)
    {
        // Stores the new value only; subTotal, netTotal and the profit fields keep their old
        // values until set separately.
        this.quantity = quantity;
    }

    public BigDecimal getPrice()
    {
        return price;
    }

    public void setPrice(BigDecimal price)
    {
        this.price = price;
    }

    public BigDecimal getDiscount()
    {
        return discount;
    }

    public void setDiscount(BigDecimal discount)
    {
        this.discount = discount;
    }



    public BigDecimal getRealTimeOnhand()
    {
        return realTimeOnhand;
    }

    public void setRealTimeOnhand(BigDecimal realTimeOnhand)
    {
        this.realTimeOnhand = realTimeOnhand;
    }



    public BigDecimal getSubTotal()
    {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal)
    {
        this.subTotal = subTotal;
    }

    public BigDecimal getNetTotal()
    {
        return netTotal;
    }

    public void setNetTotal(BigDecimal netTotal)
    {
        this.netTotal = netTotal;
    }


    public BigDecimal getTaxTotal()
    {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal)
    {
        this.taxTotal = taxTotal;
    }




    public BigDecimal getAvgCost()
    {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost)
    {
        this.avgCost = avgCost;
    }

    public BigDecimal getProfit()
    {
        return profit;
    }

    public void setProfit(BigDecimal profit)
    {
        this.profit = profit;
    }

    public BigDecimal getProfitPercent()
    {
        return profitPercent;
    }

    public void setProfitPercent(BigDecimal profitPercent)
    {
        this.profitPercent = profitPercent;
    }

    /**
     * @return Returns the dutyFree.
     */
    public boolean isDutyFree()
    {
        return dutyFree;
    }

    /**
     * @param dutyFree The dutyFree to set.
     */
    public void setDutyFree(boolean dutyFree)
    {
        this.dutyFree = dutyFree;
    }

    /**
     * @return Returns the profitByStdCost.
     */
    public BigDecimal getProfitByStdCost()
    {
        return profitByStdCost;
    }

    /**
     * @param profitByStdCost The profitByStdCost to set.
     */
    public void setProfitByStdCost(BigDecimal profitByStdCost)
    {
        this.profitByStdCost = profitByStdCost;
    }

    /**
     * @return Returns the profitPercentByStdCost.
     */
    public BigDecimal getProfitPercentByStdCost()
    {
        return profitPercentByStdCost;
    }

    /**
     * @param profitPercentByStdCost The profitPercentByStdCost to set.
     */
    public void setProfitPercentByStdCost(BigDecimal profitPercentByStdCost)
    {
        this.profitPercentByStdCost = profitPercentByStdCost;
    }

    /**
     * @return Returns the stdCost.
     */
    public BigDecimal getStdCost()
    {
        return stdCost;
    }

    /**
     * @param stdCost The stdCost to set.
     */
    public void setStdCost(BigDecimal stdCost)
    {
        this.stdCost = stdCost;
    }

    public boolean equals(final Object obj)
    {
        // The instanceof test also returns false for null, and lets instances of subclasses
        // through.
        if (!(obj instanceof RunningAccountOrderItem))
        {
            return false;
        }
        RunningAccountOrderItem castOter = (RunningAccountOrderItem) obj;
        // EqualsBuilder counts both keys as equal when they are the same reference, including both
        // null, and otherwise calls equals on this item's key. No other field is compared, so two
        // items with the same key but different prices are equal.
        return new EqualsBuilder().append(getPk(), castOter.getPk()).isEquals();
    }

    public int hashCode()
    {
        // Hashes only pk to stay consistent with equals; changing pk while the item is held in a
        // hash-based set or map leaves it under its old hash, where lookups no longer find it.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    public String toString()
    {
        // Prints only the key, so output identifies the item but shows none of its amounts.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public Set getRefDoc()
    {
        // Returns the live set, not a copy, so adding to it changes this item's state.
        return refDoc;
    }

    public void setRefDoc(Set refDoc)
    {
        this.refDoc = refDoc;
    }

    public BigDecimal getFreight()
    {
        return freight;
    }

    public void setFreight(BigDecimal freight)
    {
        this.freight = freight;
    }
    public String getMfgPartNumber()
    {
        return mfgPartNumber;
    }

    public void setMfgPartNumber(String mfgPartNumber)
    {
        this.mfgPartNumber = mfgPartNumber;
    }

    public BigDecimal getBoughtQty()
    {
        return boughtQty;
    }

    public void setBoughtQty(BigDecimal boughtQty)
    {
        this.boughtQty = boughtQty;
    }

    public BigDecimal getPartOnhand()
    {
        return partOnhand;
    }

    public void setPartOnhand(BigDecimal partOnhand)
    {
        this.partOnhand = partOnhand;
    }


    public BigDecimal getPoPrice()
    {
        return poPrice;
    }
    public void setPoPrice(BigDecimal poPrice)
    {
        this.poPrice = poPrice;
    }
    public BigDecimal getPoPriceProfit()
    {
        return poPriceProfit;
    }
    public void setPoPriceProfit(BigDecimal poPriceProfit)
    {
        this.poPriceProfit = poPriceProfit;
    }
    public BigDecimal getPoPriceProfitPercent()
    {
        return poPriceProfitPercent;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public BigDecimal getUnitQty()
    {
        return unitQty;
    }

    public void setUnitQty(BigDecimal unitQty)
    {
        this.unitQty = unitQty;
    }

    public void setPoPriceProfitPercent(BigDecimal poPriceProfitPercent)
    {
        this.poPriceProfitPercent = poPriceProfitPercent;
    }
    public BigDecimal getSalesPrice()
    {
        return salesPrice;
    }
    public void setSalesPrice(BigDecimal salesPrice)
    {
        this.salesPrice = salesPrice;
    }

    public BigDecimal getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getTax()
    {
        return tax;
    }

    public void setTax(BigDecimal tax)
    {
        this.tax = tax;
    }

    public String getModelNumber()
    {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber)
    {
        this.modelNumber = modelNumber;
    }

    public String getCommodityCode()
    {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode)
    {
        this.commodityCode = commodityCode;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public boolean isDiscountable()
    {
        return discountable;
    }



    public void setDiscountable(boolean discountable)
    {
        this.discountable = discountable;
    }

    public int compareTo(Object o)
    {
        // Throws ClassCastException when given any object that is not this type.
        RunningAccountOrderItem item = (RunningAccountOrderItem) o;
        // Orders by the text of each key, compared character by character, so any numeric parts of
        // a key sort as text: "10" sorts before "9". A null key on either side throws
        // NullPointerException.
        return getPk().toString().compareTo(item.getPk().toString());
    }

    public boolean isPartTaxExempt()
    {
        return partTaxExempt;
    }

    public void setPartTaxExempt(boolean partTaxExempt)
    {
        this.partTaxExempt = partTaxExempt;
    }

    public BigDecimal getPriceWhenSold()
    {
        return priceWhenSold;
    }

    public void setPriceWhenSold(BigDecimal priceWhenSold)
    {
        // Stored exactly as given; nothing in this class copies price into it, so it stays zero
        // unless this setter is called.
        this.priceWhenSold = priceWhenSold;
    }

    public BigDecimal getUnitPriceWhenSold()
    {
        return unitPriceWhenSold;
    }

    public void setUnitPriceWhenSold(BigDecimal unitPriceWhenSold)
    {
        this.unitPriceWhenSold = unitPriceWhenSold;
    }
}
