/*
 * Holds one manual entry of an operating-instructions record: a composite key object plus a
 * reference to an OperatingInstructionsManual. Callers set the key and the manual separately
 * through the setters. Only the key counts toward toString, equals and hashCode.
 */
package bb.access.po;

import bb.common.OperatingInstructionsManualItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  <p>
 *  作业文件-手册明细
 *  </p>
 **/

public class OperatingInstructionsManualItem extends PO implements Serializable{

	/**OperatingInstructionsManualItemPK 的pk */
	private OperatingInstructionsManualItemPK pk;
	
    /** 手册 */
    private OperatingInstructionsManual operatingInstructionsManual = null;
	/**
	 * @return pk
	 */
	public OperatingInstructionsManualItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk
	 */
	public void setPk(OperatingInstructionsManualItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return operatingInstructionsManual
	 */
	public OperatingInstructionsManual getOperatingInstructionsManual() {
		return operatingInstructionsManual;
	}
	/**
	 * @param operatingInstructionsManual
	 */
	public void setOperatingInstructionsManual(
			OperatingInstructionsManual operatingInstructionsManual) {
		this.operatingInstructionsManual = operatingInstructionsManual;
	}

	@Override
	public String toString() {
		// Prints just the key, and ToStringBuilder writes <null> for an unset key rather than
		// failing.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsManualItem)) {
			return false;
		}
		OperatingInstructionsManualItem castOther = (OperatingInstructionsManualItem) other;
		// Delegates to the key's own equals, so two items with the same key are equal even if they
		// point at different manuals.
		return new EqualsBuilder().append(getPk(), castOther.getPk())
				.isEquals();
	}

	@Override
	public int hashCode() {
		// A null key hashes to 629, the same as any other item with no key.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}//end of hashCode()
}//end of class OperatingInstructionsManualItem
