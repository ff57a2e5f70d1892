/*
 * Holds one priced line of a vendor contract: list price, discount, comments and the contract
 * name, keyed by VendorContractPriceItemPK. Equality, hashing and toString depend on that key
 * only. The prices are stored as given, and no net price is worked out here.
 */
package bb.access.po;

import bb.common.VendorContractPriceItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent vendor contract price item; PVFactory copies it to and from VendorContractPriceItemVO.
 */
public class VendorContractPriceItem extends PO implements Serializable {

    /**
     * Both amounts start at BigDecimal.ZERO. The code makes no link between discount and
     * listPrice, and it does not check their ranges.
     */
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    /**
     * No default, so the key is null until setPk is called. All items with a null key compare
     * equal.
     */
    private VendorContractPriceItemPK pk;
    private String comments = "";
    /**
     * Kept as a plain string on the item, separate from any contract object. Changing the
     * contract's name elsewhere does not update it here.
     */
    private String contractName = "";

    public VendorContractPriceItem() {
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public VendorContractPriceItemPK getPk() {
        return this.pk;
    }

    public void setPk(VendorContractPriceItemPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Uses pk.equals when both keys are non-null. Two lines with equal keys are equal even when
     * their prices differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorContractPriceItem)) return false;
        VendorContractPriceItem castOther = (VendorContractPriceItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
