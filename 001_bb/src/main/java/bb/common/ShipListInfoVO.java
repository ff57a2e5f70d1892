/*
 * Carries one ship list record: owner, last user and change data, two dates, description,
 * comments, status and customer id. Identity rests on shipList alone, because equals, hashCode,
 * toString and uniqueStr read only that field. Other values can change without affecting how
 * instances compare or hash.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipListInfoVO extends VO implements Serializable{

	/**
	 * Eight sort keys whose text matches field names in this class. lastCahgeDate, lastChangeTimes
	 * and comments have no key.
	 */
	public final static String ORDER_BY_SHIPLIST = "shipList";
	public final static String ORDER_BY_OWNERNAME ="ownerName";
	public final static String ORDER_BY_LASTUSER = "lastUser";
	public final static String ORDER_BY_DESCRIPTION = "description";
	public final static String ORDER_BY_STATUS = "status";
	public final static String ORDER_BY_CUSTOMERID = "customerId";
	public final static String ORDER_BY_DATE1 = "date1";
	public final static String ORDER_BY_DATE2 = "date2";

	private String shipList;
	private String ownerName;
	private String lastUser;
	/**
	 * The field and its accessors are spelled lastCahgeDate, so callers must use that spelling.
	 */
	private Date lastCahgeDate;
	/**
	 * A primitive int, so it reads 0 until set and can never hold null.
	 */
	private int lastChangeTimes;
	private Date date1;
	private Date date2;
	private String description;
	private String comments;
	private String status;
	private String customerId;

	public String getShipList() {
		return shipList;
	}

	public void setShipList(String shipList) {
		this.shipList = shipList;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public Date getLastCahgeDate() {
		return lastCahgeDate;
	}

	public void setLastCahgeDate(Date lastCahgeDate) {
		this.lastCahgeDate = lastCahgeDate;
	}

	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public Date getDate1() {
		return date1;
	}

	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	public Date getDate2() {
		return date2;
	}

	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("shipList", getShipList()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ShipListInfoVO))
			return false;
		ShipListInfoVO castOther = (ShipListInfoVO) other;
		// For example, two records with shipList A but different statuses are equal. Two records
		// with a null shipList are also equal, since EqualsBuilder matches two nulls.
		return new EqualsBuilder().append(this.getShipList(), castOther.getShipList()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getShipList()).toHashCode();
	}

	public String uniqueStr() {
		// Prefixes the runtime class name, so a record with shipList A gives
		// bb.common.ShipListInfoVO#A. A null shipList gives the text null after the #.
		return this.getClass().getName() + "#" + getShipList();
	}
}
