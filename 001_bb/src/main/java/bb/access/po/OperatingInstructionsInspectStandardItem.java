/*
 * Holds one inspection-standard entry of an operating-instructions record: a composite key object
 * and a reference to an OperatingInstructionsInspectStandard. The key is the whole identity, and
 * the referenced standard takes no part in toString, equals or hashCode. Replacing the standard on
 * an instance already stored in a hash-based collection therefore leaves that instance findable.
 */
package bb.access.po;

import bb.common.OperatingInstructionsInspectStandardItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  <p>
 *  作业文件-检验标准明细
 *  </p>
 **/

public class OperatingInstructionsInspectStandardItem  extends PO implements Serializable{

	/**pk */
	private OperatingInstructionsInspectStandardItemPK pk;
	
    /** 检验标准 */
    private OperatingInstructionsInspectStandard operatingInstructionsInspectStandard = null;

    /**
     * @return pk
     */
	public OperatingInstructionsInspectStandardItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk
	 */
	public void setPk(OperatingInstructionsInspectStandardItemPK pk) {
		this.pk = pk;
	}

    /**
     * @return operatingInstructionsInspectStandard
     */
    public OperatingInstructionsInspectStandard getOperatingInstructionsInspectStandard() {
        return operatingInstructionsInspectStandard;
    }

    /**
     * @param operatingInstructionsInspectStandard
     */
    public void setOperatingInstructionsInspectStandard(
			OperatingInstructionsInspectStandard operatingInstructionsInspectStandard) {
        this.operatingInstructionsInspectStandard = operatingInstructionsInspectStandard;
    }

    /**
     * @return toString()
     */
    @Override
    public String toString() {
        // ToStringBuilder renders a null key as <null> instead of throwing, so this works before
        // the key is assigned.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

	@Override
	public boolean equals(Object other) {
        if (!(other instanceof OperatingInstructionsInspectStandardItem)) {
			return false;
        }
        OperatingInstructionsInspectStandardItem castOther = (OperatingInstructionsInspectStandardItem) other;
        return new EqualsBuilder().append(getPk(), castOther.getPk())
                    .isEquals();
    }

	@Override
	public int hashCode() {
        // Equal keys give equal hashes; two items with null keys are equal and both hash to 629.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
