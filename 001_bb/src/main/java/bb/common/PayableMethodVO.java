/*
 * Describes a payable method: a numeric id, a name, a check account number and a company unit id.
 * Identity rests on the id alone, so equals, hashCode and toString ignore the three strings.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PayableMethodVO extends VO implements Serializable {
	/**
	 * Values match the field names below and serve as sort keys for listings of these objects.
	 */
	public static final String ORDER_BY_PAYABLEMETHODID		= "payableMethodID";		
	public static final String ORDER_BY_PAYABLEMETHODNAME	= "payableMethodName";		
	public static final String ORDER_BY_CHECKACCOUNTNUMBER	= "checkAccountNumber";		
	public static final String ORDER_BY_COMPANYUNITID		= "companyUnitId";		

	/**
	 * A primitive int that defaults to 0, so any two objects whose id was never set compare equal
	 * and share a hash code.
	 */
	private int payableMethodID;
	/**
	 * The three strings start empty rather than null.
	 */
	private String payableMethodName = "";
	private String checkAccountNumber = "";
	private String companyUnitId = "";

	public int getPayableMethodID() {
		return payableMethodID;
	}
	public void setPayableMethodID(int payableMethodID) {
		this.payableMethodID = payableMethodID;
	}
	public String getPayableMethodName() {
		return payableMethodName;
	}
	public void setPayableMethodName(String payableMethodName) {
		this.payableMethodName = payableMethodName;
	}
	public String getCheckAccountNumber() {
		return checkAccountNumber;
	}
	public void setCheckAccountNumber(String checkAccountNumber) {
		this.checkAccountNumber = checkAccountNumber;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}



	@Override
	public boolean equals(Object obj) {
		if ( !(obj instanceof PayableMethodVO) ) return false;
		PayableMethodVO castOter = (PayableMethodVO) obj;
		return new EqualsBuilder().append(this.getPayableMethodID(), castOter.getPayableMethodID()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPayableMethodID()).toHashCode();
	}


	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("payableMethodID", this.getPayableMethodID())
			.toString();
	}


}
