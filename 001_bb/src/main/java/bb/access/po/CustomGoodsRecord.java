/*
 * Ties an employee id to a goods id and a put date, with a Long ii kept beside them. Equality and
 * the hash are built from employeeId, goodsId and putDate together; ii takes no part in them or in
 * toString, so two records that differ only in ii are equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom goods record; PVFactory copies it to and from CustomGoodsRecordVO.
 */
public class CustomGoodsRecord extends PO implements Serializable {

    private String employeeId = "";
    private String goodsId = "";
    private Long ii;
    /**
     * Null until set; EqualsBuilder and HashCodeBuilder both accept null, so two records with the
     * same two ids and no date compare equal and share a hash.
     */
    private Date putDate = null;

    public CustomGoodsRecord() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Date getPutDate() {
        return this.putDate;
    }

    public void setPutDate(Date putDate) {
        this.putDate = putDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .append("goodsId", getGoodsId())
            .append("putDate", getPutDate())
            .toString();
    }

    /**
     * Any other type, null included, fails the instanceof test and gives false before any field is
     * read.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomGoodsRecord)) return false;
        CustomGoodsRecord castOther = (CustomGoodsRecord) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .append(this.getGoodsId(), castOther.getGoodsId())
            .append(this.getPutDate(), castOther.getPutDate())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .append(getGoodsId())
            .append(getPutDate())
            .toHashCode();
    }
}
