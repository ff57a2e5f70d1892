/*
 * Describes one non-productive picking type by name, account number and company unit id, keyed by
 * the int ii, which alone decides equality, hashing and the string form.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePickingTypeVO extends VO implements Serializable {

	/**
	 * Each value is a property path under the npt prefix, one per text field; ii has no such
	 * constant.
	 */
	public static final String ORDER_BY_NAME = "npt.name";
	public static final String ORDER_BY_ACCOUNTNUMBER = "npt.accountNumber";
	public static final String ORDER_BY_COMPANYUNITID = "npt.companyUnitId";
	
	private int ii;
	private String name = "";
	private String accountNumber = "";
	private String companyUnitId = "";

	public int getIi() {
		return ii;
	}

	public void setIi(int ii) {
		this.ii = ii;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	/**
	 * Returns only the digits of ii, e.g. "7" for ii 7.
	 */
	public String toString() {
		return ii+"";
	}

	/**
	 * Hash and equals both use only ii, so two instances with the same ii but different names are
	 * equal; a new instance has ii 0, so all unset ones equal each other.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getIi()).toHashCode();
	}

	public boolean equals(Object other) {
		if (!(other instanceof NonproductivePickingTypeVO)) {
			return false;
		}
		NonproductivePickingTypeVO castother = (NonproductivePickingTypeVO) other;
		return new EqualsBuilder().append(this.getIi(), castother.getIi()).isEquals();
	}

}
