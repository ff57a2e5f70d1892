/*
 * Collects agent names for one work-center id, along with a group flag, an optional date range and
 * a work-order string. Agents go into a HashSet, so adding a name twice keeps one entry and
 * insertion order is lost. Equality, hashing and toString use only wcID, so two objects with the
 * same id but different agents count as equal and collapse into one entry of a hash-based
 * collection.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkCenterAgent  implements Serializable 
{
    /**
     * The "" default is always overwritten by the only constructor, which takes the id and the
     * group flag.
     */
    private String wcID = "";
    private boolean group = false;
    /**
     * Both ends of the range start null and are only stored; nothing here orders or checks them.
     */
    private Date minDate = null;
    private Date maxDate = null;
    private HashSet<String> agents = new HashSet<String>();
    private String workOrder = "";

    public WorkCenterAgent(String wcID, boolean group)
    {
    	this.wcID = wcID;
    	this.group = group;
    }
    
    /**
     * @return the wcID
     * 
     */
	public String getWcID() {
		return wcID;
	}
	/**
	 * @param wcID the wcID to set
	 */
	public void setWcID(String wcID)
	{
		this.wcID = wcID;
	}
	
	public boolean isGroup()
	{
		return group;
	}
	
	public void setGroup(boolean group) {
		this.group = group;
	}

	public void addAgent(String agent)
	{
		agents.add(agent);
	}
	
	public void clearAgent()
	{
		agents.clear();
	}
	public boolean contains(String agent)
	{
		return agents.contains(agent);
	}

	public boolean isEmpty()
	{
		return agents.isEmpty();
	}
	
	/**
	 * Builds a new array on each call, so changing the array does not touch the agent set; element
	 * order follows the set's iteration order.
	 */
	public String[] getAgentsArray()
	{
		return agents.toArray(new String[0]);
	}
	
    public String toString() 
    {
        return new ToStringBuilder(this)
            .append("wcID", getWcID())
            .toString();
    }

    public boolean equals(Object other)
    {
        if ( !(other instanceof WorkCenterAgent) ) return false;
        WorkCenterAgent castOther = (WorkCenterAgent) other;
        return new EqualsBuilder()
            .append(this.getWcID(), castOther.getWcID())
            .isEquals();
    }

    public int hashCode() 
    {
        return new HashCodeBuilder()
            .append(getWcID())
            .toHashCode();
    }

	public Date getMaxDate()
	{
		return maxDate;
	}
	
	public void setMaxDate(Date maxDate)
	{
		this.maxDate = maxDate;
	}
	public Date getMinDate()
	{
		return minDate;
	}
	
	public void setMinDate(Date minDate)
	{
		this.minDate = minDate;
	}

	public String getWorkOrder()
	{
		return workOrder;
	}
	
	public void setWorkOrder(String workOrder)
	{
		this.workOrder = workOrder;
	}
}
