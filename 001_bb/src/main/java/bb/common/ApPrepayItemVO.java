package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One line of a prepayment, identified only by its composite key. New items start with status
 * OPEN, zero amounts and the current time as the required date.
 */
public class ApPrepayItemVO extends VO implements Serializable {
	
	/**
	 * The key starts as null and nothing here creates it. Until setPk is called, equals and
	 * hashCode work on a null key, so every key-less item is equal to every other.
	 */
	private ApPrepayItemPK pk; // PK

	private String poNumber = "";
	
	private BigDecimal appiPrepay = BigDecimal.ZERO;
	
	private BigDecimal appiPrepayDue = BigDecimal.ZERO;
	
	private BigDecimal appiPrepayGl = BigDecimal.ZERO;
	
	private Date dateRequired = new Date();
	
	private String status = "OPEN";
	
	private String comments = "";
	
	public ApPrepayItemVO(){}
	
	


	/**
	 * @return 返回 appiPrepay。
	 */
	public BigDecimal getAppiPrepay() {
		return appiPrepay;
	}
	/**
	 * @param appiPrepay 要设置的 appiPrepay。
	 */
	public void setAppiPrepay(BigDecimal appiPrepay) {
		this.appiPrepay = appiPrepay;
	}
	/**
	 * @return 返回 appiPrepayDue。
	 */
	public BigDecimal getAppiPrepayDue() {
		return appiPrepayDue;
	}
	/**
	 * @param appiPrepayDue 要设置的 appiPrepayDue。
	 */
	public void setAppiPrepayDue(BigDecimal appiPrepayDue) {
		this.appiPrepayDue = appiPrepayDue;
	}
	/**
	 * @return 返回 appiPrepayGl。
	 */
	public BigDecimal getAppiPrepayGl() {
		return appiPrepayGl;
	}
	/**
	 * @param appiPrepayGl 要设置的 appiPrepayGl。
	 */
	public void setAppiPrepayGl(BigDecimal appiPrepayGl) {
		this.appiPrepayGl = appiPrepayGl;
	}
	/**
	 * @return 返回 comments。
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * @param comments 要设置的 comments。
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * @return 返回 dateRequired。
	 */
	public Date getDateRequired() {
		return dateRequired;
	}
	/**
	 * @param dateRequired 要设置的 dateRequired。
	 */
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	/**
	 * @return 返回 pk。
	 */
	public ApPrepayItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk 要设置的 pk。
	 */
	public void setPk(ApPrepayItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return 返回 poNumber。
	 */
	public String getPoNumber() {
		return poNumber;
	}
	/**
	 * @param poNumber 要设置的 poNumber。
	 */
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// The same object is not checked first. It needs no special case because it has the same
		// key as itself.
		if ( !(other instanceof ApPrepayItemVO) ) {
			return false;
		}
		ApPrepayItemVO castOther = (ApPrepayItemVO) other;
		// Only the key takes part in equality. Two items with different amounts but the same key
		// are duplicates in the parent's HashSet, and only the first one added is kept.
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash must stay consistent with equals. Changing the key while the item is in a
		// HashSet means the set can no longer find that item.
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}




	/**
	 * @return 返回 status。
	 */
	public String getStatus() {
		return status;
	}




	/**
	 * @param status 要设置的 status。
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
	
}
