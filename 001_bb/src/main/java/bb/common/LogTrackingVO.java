/*
 * Holds one stock tracking log row: part, type, description, who changed it and when, in and out
 * quantities, a tracking number, two reference documents, a location, an operation type and an
 * address id and name. With no explicit constructor, the object starts from its field defaults and
 * is filled through setters. Equality, hashing and toString use ii alone. The ORDER_BY constants
 * are sort keys, most of them log. followed by a field name.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogTrackingVO extends VO implements Serializable {
	public static final String ORDER_BY_PARTNUMBER = "log.partNumber";
	public static final String ORDER_BY_PARTTYPE = "log.partType";
	/**
	 * Unlike the other keys, this sorts by an expression: pd.description when it is not null,
	 * otherwise ps.description, so a row lacking the first value still sorts by the second.
	 */
	public static final String ORDER_BY_DESCRIPTION = "(case when pd.description is null then ps.description else pd.description end)";
	public static final String ORDER_BY_LASTCHANGEUSER = "log.lastChangeUser";
	public static final String ORDER_BY_LASTCHANGEDATE = "log.lastChangeDate";
	public static final String ORDER_BY_INQTY = "log.inQty";
	public static final String ORDER_BY_OUTQTY = "log.outQty";
	public static final String ORDER_BY_TRACKINGNUMBER = "log.trackingNumber";
	public static final String ORDER_BY_REFDOC1 = "log.refDoc1";
	public static final String ORDER_BY_REFDOC2 = "log.refDoc2";
	public static final String ORDER_BY_LOCATION = "log.location";

	private Long ii;
	private String partNumber = "";
	private String partType = "";
	private String description = "";
	private String lastChangeUser = "";
	/**
	 * Set from BB2TimeFactory.getBB2Time() when each instance is created, not when it is stored.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * Both quantities start at zero rather than null, so a fresh object can be used in BigDecimal
	 * arithmetic straight away.
	 */
	private BigDecimal inQty = BigDecimal.ZERO;
	private BigDecimal outQty = BigDecimal.ZERO;
	private String trackingNumber = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	private String location = "";
	/**
	 * Primitive int, so 0 when never set.
	 */
	private int operationType = 0;
	private String addressId = "";
	private String addressName = "";
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public BigDecimal getInQty() {
		return inQty;
	}

	public void setInQty(BigDecimal inQty) {
		this.inQty = inQty;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getOutQty() {
		return outQty;
	}

	public void setOutQty(BigDecimal outQty) {
		this.outQty = outQty;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}
	/**
	 * @return the operationType
	 */
	public int getOperationType() {
		return operationType;
	}
	/**
	 * @param operationType the operationType to set
	 */
	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
	/**
	 * @return the addressId
	 */
	public String getAddressId() {
		return addressId;
	}
	/**
	 * @param addressId the addressId to set
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	/**
	 * @return the addressName
	 */
	public String getAddressName() {
		return addressName;
	}
	/**
	 * @param addressName the addressName to set
	 */
	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/**
	 * Matches on ii only, through EqualsBuilder; two instances with null ii are equal, and a null
	 * or non-LogTrackingVO argument gives false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof LogTrackingVO))
			return false;
		LogTrackingVO castOther = (LogTrackingVO) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	/**
	 * Hashes ii alone, consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}
}
