/*
 * Holds one payment method record, extending PO, whose identity is the int payableMethodID alone:
 * equals, hashCode and toString use only that id.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 支付方式
 */
public class PayableMethod extends PO implements Serializable {
	
    /**
     * Primitive, so it is 0 until set; two fresh instances therefore compare equal.
     */
    private int payableMethodID;//支付方式id	
    /**
     * The string fields start empty rather than null.
     */
    private String payableMethodName="";//支付方式描述
    private String checkAccountNumber="";//支票账号
    private String companyUnitId="";//公司代码
    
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
	/**
	 * Compares the int ids only, so name, account and company code are ignored; null or another
	 * class gives false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PayableMethod)) return false;
		PayableMethod castOter = (PayableMethod) obj;
		return new EqualsBuilder().append(this.getPayableMethodID(), castOter.getPayableMethodID()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPayableMethodID()).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this).append("payableMethodID", this.getPayableMethodID()).toString();
	}
}
