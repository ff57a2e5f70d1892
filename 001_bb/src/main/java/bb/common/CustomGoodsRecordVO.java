/*
 * Records that a goods item was handed to an employee on a given date, with a Long ii kept
 * alongside. Identity here is the triple of employeeId, goodsId and putDate rather than ii. equals
 * and hashCode use that triple, while toString prints only ii.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomGoodsRecordVO extends VO implements Serializable {
	public static final String ORDER_BY_GOODSID = "csgoods_record.goodsId";
	public static final String ORDER_BY_EMPLOYEEID = "csgoods_record.employeeId";




	/**
	 * Not part of equals or hashCode. Two records that differ only in ii are therefore equal, and
	 * a HashSet keeps just one of them.
	 */
	private  Long ii;
    private String employeeId = "";
    private String goodsId = "";

    private Date putDate = null;

    public CustomGoodsRecordVO() {
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }




   public  Long getIi() {
		return ii;
	}

	public void setIi( Long ii) {
		this.ii = ii;
	}

	public Date getPutDate() {
        return putDate;
    }

    public void setPutDate(Date putDate) {
        this.putDate = putDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof CustomGoodsRecordVO) ) return false;
        CustomGoodsRecordVO castOther = (CustomGoodsRecordVO) other;
        return new EqualsBuilder()
                .append(this.employeeId, castOther.employeeId)
                .append(this.goodsId, castOther.goodsId)
                .append(this.putDate, castOther.putDate)
                .isEquals();
    }

    /**
     * Hashes the same three fields that equals compares, so equal records share a hash. putDate is
     * compared with Date.equals, which means the two dates must match to the millisecond.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getEmployeeId())
                .append(getGoodsId())
                .append(getPutDate())
                .toHashCode();
    }
}
