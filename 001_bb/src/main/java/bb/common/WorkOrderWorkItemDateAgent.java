/*
 * Carries a work order line item key with two dates, dateRequired and the actual startDate, both
 * null until set. Equality and hash code use only pk, so two agents for the same item are equal
 * whatever their dates. Unlike the VO classes beside it, it does not extend VO and has no toString
 * override.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkOrderWorkItemDateAgent implements Serializable {

	private WorkOrderItemPK pk =null;

	/**
	 * Required line item date(RUN Time Start date)
	 */
	private Date dateRequired = null;
	
	/**
	 * Real start
	 * 真實開始時間：開始-結束
	 */
	private Date startDate = null;
	
	public WorkOrderWorkItemDateAgent(){
	}
	

	public Date getDateRequired() {
		return dateRequired;
	}


	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}


	public WorkOrderItemPK getPk() {
		return pk;
	}

	public void setPk(WorkOrderItemPK pk) {
		this.pk = pk;
	}


  public boolean equals(Object other) {
    if ( !(other instanceof WorkOrderWorkItemDateAgent) ) return false;
    WorkOrderWorkItemDateAgent castOther = (WorkOrderWorkItemDateAgent) other;
    return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
  }

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}


}
