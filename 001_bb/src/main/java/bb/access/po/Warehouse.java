package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class represents the basic "warehouses" property.
 * 
 */
public class Warehouse extends PO implements Serializable {
	
	/**
	 * warehousePrefix is the identity key used by equals, hashCode and toString.
	 */
	private String warehousePrefix = "";
	private String name = "";
	private String comments = "";
	private String lastChangeUser = "";
	/**
	 * Both dates stay null until set, unlike other classes in this package that default their
	 * dates to construction time.
	 */
	private Date lastChangeDate;
	private Date adate;
	private String origin = "";
	private int lastChangeTimes = 0;
	/**
	 * A typed set of transfers; its membership relies on how WarehouseTransfer defines equals and
	 * hashCode.
	 */
	private Set<WarehouseTransfer> items = new HashSet<WarehouseTransfer>();




	/**
	 * Default Constructor for warehouse.
	 */
	public Warehouse() {
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWarehousePrefix() {
		return this.warehousePrefix;
	}

	/**
	 * Set the WarehousePrefix property to the given value
	 * 
	 * @param newWarehousePrefix
	 *            The newWarehousePrefix to set
	 */
	public void setWarehousePrefix(String newWarehousePrefix) {
		this.warehousePrefix = newWarehousePrefix;
	}

	/**
	 * Returns the live set; callers that add or remove transfers modify this warehouse directly.
	 */
	public Set<WarehouseTransfer> getItems() {
		return items;
	}

	public void setItems(Set<WarehouseTransfer> items) {
		this.items = items;
	}

	/**
	 * @return the adate
	 */
	public Date getAdate() {
		return adate;
	}

	/**
	 * @param adate
	 *            the adate to set
	 */
	public void setAdate(Date adate) {
		this.adate = adate;
	}

	/**
	 * @return the lastChangeDate
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * @param lastChangeDate
	 *            the lastChangeDate to set
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * @return the lastChangeTimes
	 */
	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * @param lastChangeTimes
	 *            the lastChangeTimes to set
	 */
	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	

	/**
	 * @return the lastChangeUser
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}

	/**
	 * @param lastChangeUser
	 *            the lastChangeUser to set
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String toString() {
		return new ToStringBuilder(this).append("warehousePrefix", getWarehousePrefix()).toString();
	}

	/**
	 * Warehouses with the same prefix are equal whatever their other fields; null prefixes also
	 * match each other.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof Warehouse))
			return false;
		Warehouse castOther = (Warehouse) other;
		return new EqualsBuilder().append(this.getWarehousePrefix(), castOther.getWarehousePrefix()).isEquals();
	}

	/**
	 * Hashes only the prefix, matching equals; changing the prefix of a warehouse held in a hash
	 * set or used as a map key breaks lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getWarehousePrefix()).toHashCode();
	}

} // Warehouse
