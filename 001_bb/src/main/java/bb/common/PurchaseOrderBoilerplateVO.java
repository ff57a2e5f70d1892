/*
 * Holds one reusable block of purchase-order text: an id, a short description, the text itself and
 * a flag marking the default block. Equality and hashing use boilerplateId only, so entries that
 * differ in text or flag still count as the same. The ORDER_BY constants give sort keys for the
 * three text fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseOrderBoilerplateVO extends VO implements Serializable {
	
	/**
	 * Each value carries a "tt." prefix, unlike the bare field names used in
	 * PurchaseOrderApprovalVO.
	 */
	public static final String ORDER_BY_BOILERPLATEID = "tt.boilerplateId";
	public static final String ORDER_BY_DESCRIPTION = "tt.description";
	public static final String ORDER_BY_POBOILERPLATE = "tt.poBoilerplate";

	private String boilerplateId = "";
	private String description = "";
	private String poBoilerplate = "";
	private boolean bpDefault = false;

	public PurchaseOrderBoilerplateVO() {
	}

	public PurchaseOrderBoilerplateVO(String boilerplateId, String description, String poBoilerplate) {
		this.boilerplateId = boilerplateId;
		this.description = description;
		this.poBoilerplate = poBoilerplate;
	}
	
	/**
	 * poBoilerplate keeps its "" default here, and bpDefault stays false in every constructor.
	 */
	public PurchaseOrderBoilerplateVO(String boilerplateId, String description) {
		this.boilerplateId = boilerplateId;
		this.description = description;
	}

	public String getBoilerplateId() {
		return boilerplateId;
	}

	public void setBoilerplateId(String boilerplateId) {
		this.boilerplateId = boilerplateId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPoBoilerplate() {
		return poBoilerplate;
	}

	public void setPoBoilerplate(String poBoilerplate) {
		this.poBoilerplate = poBoilerplate;
	}

	public boolean isBpDefault() {
		return bpDefault;
	}

	public void setBpDefault(boolean bpDefault) {
		this.bpDefault = bpDefault;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("boilerplateId", getBoilerplateId()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PurchaseOrderBoilerplateVO)) {
			return false;
		}
		PurchaseOrderBoilerplateVO castOther = (PurchaseOrderBoilerplateVO) other;
		// A null argument fails the instanceof test above, so the method returns false for it.
		return new EqualsBuilder().append(this.getBoilerplateId(), castOther.getBoilerplateId()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getBoilerplateId()).toHashCode();
	}

}
