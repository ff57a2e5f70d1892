/*
 * Composite key for a work-center group item, made of the group id and the item number within that
 * group. equals and hashCode both use the two fields in the same order, so equal keys always have
 * equal hashes and the key works in hash maps and sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkCenterGroupItemPK implements Serializable
{
    /**
     * Both parts start null; toString prints them as they are.
     */
    private String workCenterGroupId;
    private String workCenterGroupItemNumber;

    public void setWorkCenterGroupId(String workCenterGroupId)
    {
        this.workCenterGroupId = workCenterGroupId;
    }
    public String getWorkCenterGroupId()
    {
        return workCenterGroupId;
    }

    public void setWorkCenterGroupItemNumber(String workCenterGroupItemNumber)
    {
        this.workCenterGroupItemNumber = workCenterGroupItemNumber;
    }
    public String getWorkCenterGroupItemNumber()
    {
        return workCenterGroupItemNumber;
    }


    public String toString()
    {
        return new ToStringBuilder(this)
            .append("workCenterGroupId", getWorkCenterGroupId())
            .append("workCenterGroupItemNumber", getWorkCenterGroupItemNumber())
            .toString();
    }


    /**
     * EqualsBuilder treats two nulls as equal, so two keys with both fields unset compare equal;
     * an argument that is not this type, null included, gives false.
     */
    public boolean equals(Object other)
    {
        if ( !(other instanceof WorkCenterGroupItemPK) ) return false;
        WorkCenterGroupItemPK castOther = (WorkCenterGroupItemPK) other;
        return new EqualsBuilder()
            .append(this.getWorkCenterGroupId(), castOther.getWorkCenterGroupId())
            .append(this.getWorkCenterGroupItemNumber(), castOther.getWorkCenterGroupItemNumber())
            .isEquals();
    }


    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(getWorkCenterGroupId())
            .append(getWorkCenterGroupItemNumber())
            .toHashCode();
    }
}
