/*
 * Holds one swap order header as a mutable bean: vendor and contact data, approval fields, buyer
 * and project data, shipping terms, freight and comments, plus its vendor address and the set of
 * its SwapOrderItem lines. It extends PO and is Serializable, and is built only through the
 * implicit no-arg constructor and then filled through setters that store values without checks.
 * Identity rests on swapOrderNumber alone: toString, equals and hashCode all use it and nothing
 * else.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SwapOrder extends PO implements Serializable
{
	/**
	 * Identity key; it starts empty, so two fresh orders count as equal and share a hash until
	 * each is given a number.
	 */
	private String swapOrderNumber = "";
	private int version = 0;
	private String lastChangeUser = "";
	/**
	 * These dates start null, unlike swapDate.
	 */
	private Date lastChangeDate;
	private Date adate;
	private String origin = "";
	private String vendorId = "";
	private String contact = "";
	/**
	 * Initial status applies until setStatus replaces it; no code here moves it along.
	 */
	private String status = "NOT APPROVED";
	private Date approvedDate;
	private String approvedBy = "";
	private String language = "";
	/**
	 * Taken from BB2TimeFactory.getBB2Time() when the object is built, not when it is saved.
	 */
	private Date swapDate = BB2TimeFactory.getBB2Time();
	private String buyer = "";
	private String buyerGroup = "";
	private String projectName = "";
	private String relatedDoc = "";
	private String comments = "";
	private String notes = "";
	private BigDecimal freight = BigDecimal.ZERO;
	private String carrier = "";
	private String carrierAccount = "";
	private String incoterm = "";
	private String incotermPlacePort = "";
	private String shipVia = "";

	/**
	 * Starts null; getVendorAddressInfo returns null until a setter supplies it.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo;
	/**
	 * Line items of this order; the getter returns this same set, so callers add and remove items
	 * in place.
	 */
	private Set<SwapOrderItem> swapOrderItems = new HashSet<SwapOrderItem>();

	public String getSwapOrderNumber()
	{
		return swapOrderNumber;
	}
	public void setSwapOrderNumber(String swapOrderNumber)
	{
		this.swapOrderNumber = swapOrderNumber;
	}
	
	public String getLastChangeUser()
	{
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}
	public Date getLastChangeDate()
	{
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate)
	{
		this.lastChangeDate = lastChangeDate;
	}
	public Date getAdate()
	{
		return adate;
	}
	public void setAdate(Date adate)
	{
		this.adate = adate;
	}
	public String getOrigin()
	{
		return origin;
	}
	public void setOrigin(String origin)
	{
		this.origin = origin;
	}
	public String getVendorId()
	{
		return vendorId;
	}
	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}
	public String getContact()
	{
		return contact;
	}
	public void setContact(String contact)
	{
		this.contact = contact;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public Date getApprovedDate()
	{
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate)
	{
		this.approvedDate = approvedDate;
	}
	public String getApprovedBy()
	{
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy)
	{
		this.approvedBy = approvedBy;
	}
	public String getLanguage()
	{
		return language;
	}
	public void setLanguage(String language)
	{
		this.language = language;
	}
	public Date getSwapDate()
	{
		return swapDate;
	}
	public void setSwapDate(Date swapDate)
	{
		this.swapDate = swapDate;
	}
	public String getBuyer()
	{
		return buyer;
	}
	public void setBuyer(String buyer)
	{
		this.buyer = buyer;
	}
	public String getBuyerGroup()
	{
		return buyerGroup;
	}
	public void setBuyerGroup(String buyerGroup)
	{
		this.buyerGroup = buyerGroup;
	}
	public String getProjectName()
	{
		return projectName;
	}
	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}
	public String getRelatedDoc()
	{
		return relatedDoc;
	}
	public void setRelatedDoc(String relatedDoc)
	{
		this.relatedDoc = relatedDoc;
	}
	public String getComments()
	{
		return comments;
	}
	public void setComments(String comments)
	{
		this.comments = comments;
	}
	public String getNotes()
	{
		return notes;
	}
	public void setNotes(String notes)
	{
		this.notes = notes;
	}
	public CustomerVendorAddressInfo getVendorAddressInfo()
	{
		return vendorAddressInfo;
	}
	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo)
	{
		this.vendorAddressInfo = vendorAddressInfo;
	}
	
	public Set<SwapOrderItem> getSwapOrderItems()
	{
		return swapOrderItems;
	}
	/**
	 * Stores the given set by reference, replacing the initial empty HashSet.
	 */
	public void setSwapOrderItems(Set<SwapOrderItem> swapOrderItems)
	{
		this.swapOrderItems = swapOrderItems;
	}
	public String toString()
	{
		return new ToStringBuilder(this).append("swapOrderNumber", getSwapOrderNumber()).toString();
	}
	
	/**
	 * Compares only swapOrderNumber through EqualsBuilder, so orders with equal numbers match even
	 * when their items or status differ.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof SwapOrder) )
			return false;
		SwapOrder castOther = (SwapOrder) other;
		return new EqualsBuilder().append(getSwapOrderNumber(), castOther.getSwapOrderNumber()).isEquals();
	}
	
	/**
	 * Hashes only swapOrderNumber, consistent with equals; changing the number while the order
	 * sits in a hash-based set or map leaves it filed under the old hash.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getSwapOrderNumber()).toHashCode();
	}
	public BigDecimal getFreight()
	{
		return freight;
	}
	public void setFreight(BigDecimal freight)
	{
		this.freight = freight;
	}
	public int getVersion()
	{
		return version;
	}
	public void setVersion(int version)
	{
		this.version = version;
	}

	public String getCarrier()
	{
		return carrier;
	}

	public void setCarrier(String carrier)
	{
		this.carrier = carrier;
	}

	public String getCarrierAccount()
	{
		return carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount)
	{
		this.carrierAccount = carrierAccount;
	}

	public String getIncoterm()
	{
		return incoterm;
	}

	public void setIncoterm(String incoterm)
	{
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort()
	{
		return incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort)
	{
		this.incotermPlacePort = incotermPlacePort;
	}

	public String getShipVia()
	{
		return shipVia;
	}

	public void setShipVia(String shipVia)
	{
		this.shipVia = shipVia;
	}
}
