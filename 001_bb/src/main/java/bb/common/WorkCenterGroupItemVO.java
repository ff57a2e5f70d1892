/*
 * Pairs a group-item key with a work-center id and an optional WorkCenterVO reference. Identity
 * rests on the key alone: equals and hashCode delegate to WorkCenterGroupItemPK, so workCenterId
 * and workCenter play no part in them.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkCenterGroupItemVO extends VO implements Serializable
{
	/**
	 * Comma-separated property names that sort first by group id and then by item number;
	 * ORDER_BY_WORKCENTERID sorts by the single workCenterId property.
	 */
	public static final String ORDER_BY_PK = "pk.workCenterGroupId,pk.workCenterGroupItemNumber";
	public static final String ORDER_BY_WORKCENTERID = "workCenterId";

    private WorkCenterGroupItemPK pk;
    private String workCenterId;

    private WorkCenterVO workCenter;

    public WorkCenterGroupItemPK getPk()
    {
        return pk;
    }
    public void setPk(WorkCenterGroupItemPK pk)
    {
        this.pk = pk;
    }

	public String getWorkCenterId() {
		return workCenterId;
	}
	public void setWorkCenterId(String workCenterId) {
		this.workCenterId = workCenterId;
	}

	public WorkCenterVO getWorkCenter() {
		return workCenter;
	}
	public void setWorkCenter(WorkCenterVO workCenter) {
		this.workCenter = workCenter;
	}

    public String toString()
    {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }


    /**
     * Two items whose keys are both null compare equal, because EqualsBuilder counts a pair of
     * nulls as a match.
     */
    public boolean equals(Object other)
    {
        if ( !(other instanceof WorkCenterGroupItemVO) ) return false;
        WorkCenterGroupItemVO castOther = (WorkCenterGroupItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }


    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
