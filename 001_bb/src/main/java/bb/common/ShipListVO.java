/*
 * Value object for a ship list header: its identifier, owner, last user and change time, a version
 * number, two dates, description, comments, status, customer id and a set of its items. Every
 * field starts from a non-null default, with the three date fields each set from
 * BB2TimeFactory.getBB2Time() when the object is built and status beginning as OPEN. Identity
 * rests on the shipList string alone, which equals, hashCode, toString and uniqueStr all read, so
 * items and other fields never affect comparison.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipListVO extends VO implements Serializable
{

	private String shipList = "";

	private String ownerName = "";

	private String lastUser = "";

	/**
	 * Defaults to the factory time at construction, not at save; set it again if a later time is
	 * needed.
	 */
	private Date lastCahgeDate = BB2TimeFactory.getBB2Time();

	private Integer version = new Integer(0);

	private Date date1 = BB2TimeFactory.getBB2Time();

	private Date date2 = BB2TimeFactory.getBB2Time();

	private String description = "";

	private String comments = "";
	
	/**
	 * New lists start as OPEN; setStatus stores any string without checking it.
	 */
	private String status =  "OPEN";
	
	private String customerId = "";
		
	/**
	 * Raw set returned live by getShipListItems, so callers add and remove items through it; it is
	 * not part of equals or hashCode.
	 */
	private Set shipListItems = new HashSet();

	public String getShipList()
	{
		return shipList;
	}

	public void setShipList(String shipList)
	{
		this.shipList = shipList;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public String getLastUser()
	{
		return lastUser;
	}

	public void setLastUser(String lastUser)
	{
		this.lastUser = lastUser;
	}

	public Date getLastCahgeDate()
	{
		return lastCahgeDate;
	}

	public void setLastCahgeDate(Date lastCahgeDate)
	{
		this.lastCahgeDate = lastCahgeDate;
	}

	public Integer getVersion()
	{
		return version;
	}

	public void setVersion(Integer version)
	{
		this.version = version;
	}

	public Date getDate1()
	{
		return date1;
	}

	public void setDate1(Date date1)
	{
		this.date1 = date1;
	}

	public Date getDate2()
	{
		return date2;
	}

	public void setDate2(Date date2)
	{
		this.date2 = date2;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public Set getShipListItems()
	{
		return shipListItems;
	}

	public void setShipListItems(Set shipListItems)
	{
		this.shipListItems = shipListItems;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("shipList", getShipList()).toString();
	}

	/**
	 * Only shipList is compared, so two new lists that still hold the default empty identifier are
	 * equal; assign identifiers before placing lists in a hash-based set.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof ShipListVO))
		{
			return false;
		}
		ShipListVO castOther = (ShipListVO) other;
		return new EqualsBuilder().append(this.getShipList(), castOther.getShipList()).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getShipList()).toHashCode();
	}

	/**
	 * For example, a ShipListVO whose shipList is SL1 gives bb.common.ShipListVO#SL1.
	 */
	public String uniqueStr()
	{
		return this.getClass().getName() + "#" + this.getShipList();
	}

}
