/*
 * Holds one receive-and-return entry for an asset: who holds it, the dates, signatures, department
 * codes and comments for each side, plus optional department objects for both sides. Identity
 * rests only on the composite key in pk, since equals, hashCode and toString all read it and
 * ignore every other field. A record can therefore change any other field while it sits in a hash
 * set, as long as pk stays the same. String fields start as empty strings, and the dates and
 * department objects start as null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomAssetRecordVO extends VO implements Serializable {

    /**
     * Composite key and the only input to equals and hashCode. While it is null on both sides, two
     * instances compare equal, because EqualsBuilder treats two nulls as a match.
     */
    private CustomAssetRecordPK pk;
    private String user = "";
    private Date receiveDate = null;

    private Date returnDate = null;
    private String receiveSign = "";
    
    private String returnSign = "";
   
    private String receiveDepartment = "";
    private String returnDepartment = "";
    private String receiveComment = "";
    private String returnComment = "";
    /**
     * Department objects are kept alongside the plain receiveDepartment and returnDepartment
     * strings. Nothing in this class keeps each pair in step, so callers must set both values
     * themselves.
     */
    private CustomDepartmentVO customReceiveDepartment;
    private CustomDepartmentVO customReturnDepartment;

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof CustomAssetRecordVO) ) return false;
        CustomAssetRecordVO castOther = (CustomAssetRecordVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

	public String getReceiveComment() {
		return receiveComment;
	}

	public void setReceiveComment(String receiveComment) {
		this.receiveComment = receiveComment;
	}

	public String getReceiveDepartment() {
		return receiveDepartment;
	}

	public void setReceiveDepartment(String receiveDepartment) {
		this.receiveDepartment = receiveDepartment;
	}

	public String getReceiveSign() {
		return receiveSign;
	}

	public void setReceiveSign(String receiveSign) {
		this.receiveSign = receiveSign;
	}

	public String getReturnComment() {
		return returnComment;
	}

	public void setReturnComment(String returnComment) {
		this.returnComment = returnComment;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	public String getReturnDepartment() {
		return returnDepartment;
	}

	public void setReturnDepartment(String returnDepartment) {
		this.returnDepartment = returnDepartment;
	}

	public String getReturnSign() {
		return returnSign;
	}

	public void setReturnSign(String returnSign) {
		this.returnSign = returnSign;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public CustomAssetRecordPK getPk() {
		return pk;
	}

	/**
	 * Changing pk after the record has been added to a hash-based collection changes its hash
	 * code, and the collection can then no longer find it.
	 */
	public void setPk(CustomAssetRecordPK pk) {
		this.pk = pk;
	}

	public CustomDepartmentVO getCustomReceiveDepartment() {
		return customReceiveDepartment;
	}

	public void setCustomReceiveDepartment(
			CustomDepartmentVO customReceiveDepartment) {
		this.customReceiveDepartment = customReceiveDepartment;
	}

	public CustomDepartmentVO getCustomReturnDepartment() {
		return customReturnDepartment;
	}

	public void setCustomReturnDepartment(
			CustomDepartmentVO customReturnDepartment) {
		this.customReturnDepartment = customReturnDepartment;
	}
}
