/*
 * Holds one bill line: its composite key, assembly sequence, kit number, bc value, quantity, part
 * number and type, spare mark, comments, the roundToIntForSetup flag, scrap rate, and the set of
 * replacement parts for it. Identity rests on the key alone, since equals, hashCode, toString and
 * uniqueStr read only pk. Lines that share a key therefore count as one in sets and maps even if
 * their part or quantity differ. Replacements are kept in a HashSet, so duplicates collapse by
 * BillItemReplacementVO's own equality.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillItemVO extends VO implements Serializable {
    private BillItemPK pk;

    private String asmSequenceNo = "";

    /**
     * Starts at 1; partQuantity starts at zero, while partNumber and partType start null.
     */
    private Integer kitNumber = 1;

    private String bc = "";

    private BigDecimal partQuantity = BigDecimal.ZERO;

    private String partNumber;

    private String partType;

    private String sparePart = "";

    private String comments = "";

    private boolean roundToIntForSetup = false;

    private BigDecimal scrapRate = BigDecimal.ZERO;

    /**
     * A HashSet, so a replacement that equals one already held, by BillItemReplacementVO's trimmed
     * keys, is not added, and the earlier one's ratio and other data stay.
     */
    private Set<BillItemReplacementVO> billItemReplacements = new HashSet<BillItemReplacementVO>();

    public BillItemPK getPk() {
        return pk;
    }

    public void setPk(BillItemPK pk) {
        this.pk = pk;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public BigDecimal getPartQuantity() {
        return partQuantity;
    }

    public void setPartQuantity(BigDecimal partQuantity) {
        this.partQuantity = partQuantity;
    }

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

    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if (!(other instanceof BillItemVO))
            return false;
        BillItemVO castOther = (BillItemVO) other;
        // Items with the same key are equal whatever their part, quantity or replacements; two
        // items with null keys are also equal, since the builder treats two nulls as equal.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }


    @Override
    public String uniqueStr() {
        // Joins the class name and the key's toString with "#", so two items with the same key
        // give the same string; a null key yields the class name followed by "#null".
        return this.getClass().getName() + "#" + getPk();
    }


    public String getAsmSequenceNo() {
        return asmSequenceNo;
    }

    public void setAsmSequenceNo(String asmSequenceNo) {
        this.asmSequenceNo = asmSequenceNo;
    }

    public Integer getKitNumber() {
        return this.kitNumber;
    }

    public void setKitNumber(Integer kitNumber) {
        this.kitNumber = kitNumber;
    }


    public String getSparePart() {
        return this.sparePart;
    }

    public void setSparePart(String sparePart) {
        this.sparePart = sparePart;
    }

    /**
     * Replaces the set reference rather than copying it, so later changes to the passed set show
     * here.
     */
    public void setBillItemReplacements(Set<BillItemReplacementVO> billItemReplacements) {
        this.billItemReplacements = billItemReplacements;
    }

    public Set<BillItemReplacementVO> getBillItemReplacements() {
        return billItemReplacements;
    }

    /** @return the comments */
    public String getComments() {
        return comments;
    }

    /** @param comments the comments to set */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /** @return the roundToIntForSetup */
    public boolean isRoundToIntForSetup() {
        return roundToIntForSetup;
    }

    /** @param roundToIntForSetup the roundToIntForSetup to set */
    public void setRoundToIntForSetup(boolean roundToIntForSetup) {
        this.roundToIntForSetup = roundToIntForSetup;
    }

    /** @return the scrapRate */
    public BigDecimal getScrapRate() {
        return scrapRate;
    }

    /** @param scrapRate the scrapRate to set */
    public void setScrapRate(BigDecimal scrapRate) {
        this.scrapRate = scrapRate;
    }
}
