/*
 * Holds one inspect-method entry of an operating-instructions record: a composite key object and a
 * reference to an InspectionReportInspectMethod. Identity is the key alone, so equals and hashCode
 * agree with each other and ignore the referenced method. Two instances with the same key but
 * different methods therefore collapse into one entry in a hash-based set.
 */
package bb.access.po;

import bb.common.OperatingInstructionsInspectMethodItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 *  <p>
 *  作业文件-检验方法明细
 *  </p>
 **/

public class OperatingInstructionsInspectMethodItem extends PO implements Serializable{

	/** pk */
	private OperatingInstructionsInspectMethodItemPK pk;
	
    /** 检验方法 */
    private InspectionReportInspectMethod operatingInstructionsInspectMethod = null;
    
    /**
     * @return pk
     */
    public OperatingInstructionsInspectMethodItemPK getPk() {
    	return pk;
    }

    /**
     * @param pk
     */
    public void setPk(OperatingInstructionsInspectMethodItemPK pk) {
    	this.pk = pk;
    }
    /**
     * @return operatingInstructionsInspectMethod
     */
    public InspectionReportInspectMethod getOperatingInstructionsInspectMethod() {
        return operatingInstructionsInspectMethod;
    }

    /**
     * @param operatingInstructionsInspectMethod
     */
    public void setOperatingInstructionsInspectMethod(
			InspectionReportInspectMethod operatingInstructionsInspectMethod) {
        this.operatingInstructionsInspectMethod = operatingInstructionsInspectMethod;
    }

    /**
     * @return toString()
     */
    @Override
    public String toString() {
        // Calls toString on the key directly, so pk must be set first; a null pk throws
        // NullPointerException here.
        return pk.toString();
    }

	@Override
	public boolean equals(Object other) {
        if (!(other instanceof OperatingInstructionsInspectMethodItem)) {
			return false;
        }
        OperatingInstructionsInspectMethodItem castOther = (OperatingInstructionsInspectMethodItem) other;
        return new EqualsBuilder().append(getPk(), castOther.getPk())
                    .isEquals();
    }

	@Override
	public int hashCode() {
        // Only the key feeds the hash; with a null pk, HashCodeBuilder gives 17 × 37 = 629.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
