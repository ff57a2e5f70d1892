/*
 * Holds one customer service incident as a mutable bean: the reporting customer, reference
 * documents, the affected part, original invoice, shipper, work order and sales order numbers,
 * email contacts, status text and free-text descriptions, plus a customer address object and an
 * untyped set of incident items. Most string fields start empty, but origin, lastChangeDate,
 * dueDate, closedDate, the address and the item set start null, and openDate is filled from
 * BB2TimeFactory when the object is built. Setters store arguments unchecked. equals, hashCode and
 * toString depend on incidentNumber alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerServiceIncidentVO extends VO implements Serializable
{
	private java.lang.String incidentNumber = "";
	private java.lang.String customerId = "";
	private java.lang.String refDoc1 = "";
	private java.lang.String refDoc2 = "";
	private java.lang.String location = "";
	private java.lang.String reportBy = "";
	private java.lang.String incidentType = "";
	/**
	 * Filled once per instance from BB2TimeFactory.getBB2Time() at construction, unlike the other
	 * Date fields here, which start null.
	 */
	private java.util.Date openDate = BB2TimeFactory.getBB2Time();
	/**
	 * dueDate and closedDate stay null until set, so code comparing or formatting them must check
	 * for null first.
	 */
	private java.util.Date dueDate = null;
	private java.util.Date closedDate = null;
	private java.lang.String product = "";
	private java.lang.String partNumber = "";
	private java.lang.String partType = "";
	private java.lang.String partFrom = "";
	private java.lang.String revision = "";
	private java.lang.String originalInvoice = "";
	private java.lang.String originalShipperNumber = "";
	private java.lang.String originalWorkOrderNumber = "";
	private java.lang.String originalSalesOrderNumber = "";
	private java.lang.String serialNumber = "";
	private java.lang.String lastChangeUser = "";
	/**
	 * No initializer, so this is null on a new incident, whereas CustomerReturnToVendorVO starts
	 * its lastChangeDate at the construction time.
	 */
	private java.util.Date lastChangeDate;
	private java.lang.String customerEmail = "";
	private java.lang.String csEmail = "";
	private java.lang.String status = "";
	private java.lang.String priority = "";
	private java.lang.String description = "";
	private java.lang.String detailDescription = "";
	private java.lang.String stepsToReproduce = "";
	/**
	 * Starts at 0, while CustomerReturnToVendorVO starts its version at 1.
	 */
	private java.lang.Integer version = new Integer(0);
	private CustomerVendorAddressInfoVO customerAddressInfo;
//	customer service incident items
	private Set incidentItems;
	/**
	 * The only String field with no initializer, so getOrigin returns null, not an empty string,
	 * until setOrigin is called.
	 */
	private String origin;
	

	public java.lang.String getIncidentNumber()
	{
		return incidentNumber;
	}

	public void setIncidentNumber(java.lang.String incidentNumber)
	{
		this.incidentNumber = incidentNumber;
	}

	public java.lang.String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(java.lang.String customerId)
	{
		this.customerId = customerId;
	}

	public java.lang.String getRefDoc1()
	{
		return refDoc1;
	}

	public void setRefDoc1(java.lang.String refDoc1)
	{
		this.refDoc1 = refDoc1;
	}

	public java.lang.String getRefDoc2()
	{
		return refDoc2;
	}

	public void setRefDoc2(java.lang.String refDoc2)
	{
		this.refDoc2 = refDoc2;
	}

	public java.lang.String getLocation()
	{
		return location;
	}

	public void setLocation(java.lang.String location)
	{
		this.location = location;
	}

	public java.lang.String getReportBy()
	{
		return reportBy;
	}

	public void setReportBy(java.lang.String reportBy)
	{
		this.reportBy = reportBy;
	}

	public java.lang.String getIncidentType()
	{
		return incidentType;
	}

	public void setIncidentType(java.lang.String incidentType)
	{
		this.incidentType = incidentType;
	}

	public java.util.Date getOpenDate()
	{
		return openDate;
	}

	public void setOpenDate(java.util.Date openDate)
	{
		this.openDate = openDate;
	}

	public java.util.Date getDueDate()
	{
		return dueDate;
	}

	public void setDueDate(java.util.Date dueDate)
	{
		this.dueDate = dueDate;
	}

	public java.util.Date getClosedDate()
	{
		return closedDate;
	}

	public void setClosedDate(java.util.Date closedDate)
	{
		this.closedDate = closedDate;
	}

	public java.lang.String getProduct()
	{
		return product;
	}

	public void setProduct(java.lang.String product)
	{
		this.product = product;
	}

	public java.lang.String getPartNumber()
	{
		return partNumber;
	}

	public void setPartNumber(java.lang.String partNumber)
	{
		this.partNumber = partNumber;
	}

	public java.lang.String getPartType()
	{
		return partType;
	}

	public void setPartType(java.lang.String partType)
	{
		this.partType = partType;
	}

	public java.lang.String getRevision()
	{
		return revision;
	}

	public void setRevision(java.lang.String revision)
	{
		this.revision = revision;
	}

	public java.lang.String getOriginalInvoice()
	{
		return originalInvoice;
	}

	public void setOriginalInvoice(java.lang.String originalInvoice)
	{
		this.originalInvoice = originalInvoice;
	}

	public java.lang.String getOriginalShipperNumber()
	{
		return originalShipperNumber;
	}

	public void setOriginalShipperNumber(java.lang.String originalShipperNumber)
	{
		this.originalShipperNumber = originalShipperNumber;
	}

	public java.lang.String getOriginalWorkOrderNumber()
	{
		return originalWorkOrderNumber;
	}

	public void setOriginalWorkOrderNumber(
		java.lang.String originalWorkOrderNumber)
	{
		this.originalWorkOrderNumber = originalWorkOrderNumber;
	}

	public java.lang.String getOriginalSalesOrderNumber()
	{
		return originalSalesOrderNumber;
	}

	public void setOriginalSalesOrderNumber(
		java.lang.String originalSalesOrderNumber)
	{
		this.originalSalesOrderNumber = originalSalesOrderNumber;
	}

	public java.lang.String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(java.lang.String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public java.lang.String getLastChangeUser()
	{
		return lastChangeUser;
	}

	public void setLastChangeUser(java.lang.String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}

	public java.util.Date getLastChangeDate()
	{
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate)
	{
		this.lastChangeDate = lastChangeDate;
	}

	public java.lang.String getCustomerEmail()
	{
		return customerEmail;
	}

	public void setCustomerEmail(java.lang.String customerEmail)
	{
		this.customerEmail = customerEmail;
	}

	public java.lang.String getCsEmail()
	{
		return csEmail;
	}

	public void setCsEmail(java.lang.String csEmail)
	{
		this.csEmail = csEmail;
	}

	public java.lang.String getStatus()
	{
		return status;
	}

	public void setStatus(java.lang.String status)
	{
		this.status = status;
	}

	public java.lang.String getPriority()
	{
		return priority;
	}

	public void setPriority(java.lang.String priority)
	{
		this.priority = priority;
	}

	public java.lang.String getDescription()
	{
		return description;
	}

	public void setDescription(java.lang.String description)
	{
		this.description = description;
	}

	public java.lang.String getDetailDescription()
	{
		return detailDescription;
	}

	public void setDetailDescription(java.lang.String detailDescription)
	{
		this.detailDescription = detailDescription;
	}

	public java.lang.String getStepsToReproduce()
	{
		return stepsToReproduce;
	}

	public void setStepsToReproduce(java.lang.String stepsToReproduce)
	{
		this.stepsToReproduce = stepsToReproduce;
	}

	public CustomerVendorAddressInfoVO getCustomerAddressInfo()
	{
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
		CustomerVendorAddressInfoVO customerAddressInfo)
	{
		this.customerAddressInfo = customerAddressInfo;
	}

	/**
	 * Returns the stored Set reference, which is null until setIncidentItems runs; the set is raw,
	 * so elements come out as Object and callers must cast them.
	 */
	public Set getIncidentItems()
	{
		return incidentItems;
	}

	public java.lang.Integer getVersion()
	{
		return version;
	}

	public java.lang.String getPartFrom()
	{
		return partFrom;
	}

	/**
	 * Keeps the caller's set without copying, so later changes to that set show up here, and null
	 * is accepted.
	 */
	public void setIncidentItems(Set set)
	{
		incidentItems = set;
	}

	public void setVersion(java.lang.Integer version)
	{
		this.version = version;
	}

	public void setPartFrom(java.lang.String partFrom)
	{
		this.partFrom = partFrom;
	}
	
	/**
	 * The printed label is csiNumber while the value is incidentNumber, e.g.
	 * bb.common.CustomerServiceIncidentVO@1b6d3586[csiNumber=I42]; no other field appears.
	 */
	public String toString()
	{
		return new ToStringBuilder(this)
			.append("csiNumber", getIncidentNumber())
			.toString();
	}
	/**
	 * Returns false for null or any non-matching type, and otherwise compares only incidentNumber,
	 * with two nulls counting as equal; two incidents with the same number but different status or
	 * dates are equal.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof CustomerServiceIncidentVO))
			return false;
		CustomerServiceIncidentVO castOther = (CustomerServiceIncidentVO) other;
		return new EqualsBuilder()
			.append(this.getIncidentNumber(), castOther.getIncidentNumber())
			.isEquals();
	}
	/**
	 * Uses the same single field as equals, so equal incidents hash alike; changing incidentNumber
	 * while the object is held in a hash-based collection breaks lookups for it.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getIncidentNumber()).toHashCode();
	}
	/**
	 * May return null, since origin has no default.
	 */
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
