/*
 * Describes one replacement part allowed for a bill line, with its ratio, scrap rate, description,
 * comments and on-hand figure. Identity rests on five key strings: bill number, bill type,
 * assembly sequence, replacement part number and replacement part type. Both equals and hashCode
 * compare them after trimming, so the replacement set held by BillItemVO keeps one entry per
 * trimmed key. Strings start empty and numbers start at ratio one and zero scrap rate and on-hand.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BillItemReplacementVO extends VO implements Serializable {

    /**
     * Not part of equals or hashCode, so two objects that differ only here count as the same
     * replacement.
     */
    private Long ii;

    private String billNumber = "";

    private String billType = "";

    private String asmSequenceNo = "";

    private String replacePartNumber = "";

    private String replacePartType = "";

    /**
     * Starts at one rather than zero. Ratio, scrap rate, description, comments and on-hand are all
     * left out of equals and hashCode, so changing them never moves an object within a hash set.
     */
    private BigDecimal ratio = BigDecimal.ONE;

    private BigDecimal scrapRate = BigDecimal.ZERO;

    private String replaceDesc = "";

    private String itemComments = "";

    private BigDecimal onHand = BigDecimal.ZERO;

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Long getIi() {
        return this.ii;
    }

    /**
     * Key setters also accept whitespace-only strings; these trim to empty and so equal the
     * default empty string in equals and hashCode.
     */
    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillNumber() {
        return this.billNumber;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillType() {
        return this.billType;
    }

    public void setAsmSequenceNo(String asmSequenceNo) {
        this.asmSequenceNo = asmSequenceNo;
    }

    public String getAsmSequenceNo() {
        return this.asmSequenceNo;
    }

    public void setReplacePartNumber(String replacePartNumber) {
        this.replacePartNumber = replacePartNumber;
    }

    public String getReplacePartNumber() {
        return this.replacePartNumber;
    }

    public void setReplacePartType(String replacePartType) {
        this.replacePartType = replacePartType;
    }

    public String getReplacePartType() {
        return this.replacePartType;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    public BigDecimal getRatio() {
        return this.ratio;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // An object of another type, or null, returns false before the cast.
        if (!(obj instanceof BillItemReplacementVO))
            return false;
        BillItemReplacementVO castVO = (BillItemReplacementVO) obj;
        // The identity check comes after the type test and cast, so it only shortcuts the field
        // comparison for the very same object; the result would be the same without it.
        if (castVO == this)
            return true;
        // Keys are trimmed before comparing, so "A1 " equals "A1"; a null field stays null, as in
        // hashCode.
        return new EqualsBuilder().append(StringUtils.trim(this.getBillNumber()),
                StringUtils.trim(castVO.getBillNumber())).append(
                StringUtils.trim(this.getBillType()), StringUtils.trim(castVO.getBillType())).append(
                StringUtils.trim(this.getAsmSequenceNo()),
                StringUtils.trim(castVO.getAsmSequenceNo())).append(
                StringUtils.trim(this.getReplacePartNumber()),
                StringUtils.trim(castVO.getReplacePartNumber())).append(
                StringUtils.trim(this.getReplacePartType()),
                StringUtils.trim(castVO.getReplacePartType())).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // 与equals一致，按去掉首尾空格后的值计算
        return new HashCodeBuilder().append(StringUtils.trim(getBillNumber())).append(
                StringUtils.trim(getBillType())).append(StringUtils.trim(getAsmSequenceNo())).append(
                StringUtils.trim(getReplacePartNumber())).append(StringUtils.trim(getReplacePartType()))
                .toHashCode();
    }


    public BigDecimal getScrapRate() {
        return this.scrapRate;
    }

    public void setScrapRate(BigDecimal scrapRate) {
        this.scrapRate = scrapRate;
    }

    public String getReplaceDesc() {
        return this.replaceDesc;
    }

    public void setReplaceDesc(String replaceDesc) {
        this.replaceDesc = replaceDesc;
    }

    public String getItemComments() {
        return this.itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public BigDecimal getOnHand() {
        return onHand;
    }

    public void setOnHand(BigDecimal onHand) {
        this.onHand = onHand;
    }
}
