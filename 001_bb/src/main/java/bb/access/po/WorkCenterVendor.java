/*
 * Holds one work center vendor row as a mutable bean whose identity is its composite key alone:
 * equals, hashCode and toString read only pk, so vendorName and defaultVendor can change without
 * moving the object in a hash-based set or map.
 */
package bb.access.po;

import bb.common.WorkCenterVendorPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work center vendor; PVFactory copies it to and from WorkCenterVendorVO.
 */
public class WorkCenterVendor extends PO implements Serializable {

    /**
     * Sole identity of the object; it is null until setPk is called, and two instances that both
     * have a null key compare equal through EqualsBuilder.
     */
    private WorkCenterVendorPK pk;
    /**
     * Both text fields start empty rather than null.
     */
    private String vendorName = "";
    private String defaultVendor = "";

    public WorkCenterVendor() {
    }

    public WorkCenterVendorPK getPk() {
        return this.pk;
    }

    public void setPk(WorkCenterVendorPK pk) {
        this.pk = pk;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getDefaultVendor() {
        return this.defaultVendor;
    }

    public void setDefaultVendor(String defaultVendor) {
        this.defaultVendor = defaultVendor;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof WorkCenterVendor)) return false;
        WorkCenterVendor castOther = (WorkCenterVendor) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
