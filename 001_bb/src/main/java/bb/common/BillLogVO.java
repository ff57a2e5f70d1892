/*
 * Holds one logged change to a bill item: the bill and item it belongs to, who changed it and
 * when, and the part number, type, quantity and spare-part value before the change beside the same
 * four values after it. Every field but the key starts non-null, so a record nobody filled in
 * reads as empty strings and zero quantities. Equality, hashing and the string form all rest on
 * the single key field ii, so two instances compare by key and not by content.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillLogVO extends VO implements Serializable {

	/**
	 * Each ORDER_BY constant is spelled exactly like the matching field name of this class, so it
	 * can be passed wherever a property name is expected for sorting; renaming a field without
	 * also changing its constant breaks that match.
	 */
	public final static String ORDER_BY_BILLNUMBER = "billNumber";
	public final static String ORDER_BY_BILLTYPE = "billType";
	public final static String ORDER_BY_BILLITEMNUMBER = "billItemNumber";
	public final static String ORDER_BY_LASTCHANGETIME = "lastChangeTime";
	public final static String ORDER_BY_LASTCHANGEUSER = "lastChangeUser";
	public final static String ORDER_BY_PARTNUMBER = "partNumber";
	public final static String ORDER_BY_PARTTYPE = "partType";
	public final static String ORDER_BY_PARTQUANTITY = "partQuantity";
	public final static String ORDER_BY_SPAREPART = "sparePart";
	public final static String ORDER_BY_NEWPARTNUMBER = "newPartNumber";
	public final static String ORDER_BY_NEWPARTTYPE = "newPartType";
	public final static String ORDER_BY_NEWPARTQUANTITY = "newPartQuantity";
	public final static String ORDER_BY_NEWSPAREPART = "newSparePart";

	/**
	 * Primary key, null until assigned; it is the only value that equals, hashCode and toString
	 * read.
	 */
	private Long ii; /* primary key */

	private String billNumber = "";

	private String billType = "";

	private String billItemNumber = "";

	/**
	 * Set from BB2TimeFactory.getBB2Time() each time an instance is built, so a new log entry
	 * carries the time it was created unless setLastChangeTime replaces it.
	 */
	private Date lastChangeTime = BB2TimeFactory.getBB2Time();

	private String lastChangeUser = "";

	private String partNumber = "";

	private String partType = "";

	/**
	 * Both partQuantity and newPartQuantity start at BigDecimal.ZERO and not null, so arithmetic
	 * on an unset quantity works on zero.
	 */
	private BigDecimal partQuantity = BigDecimal.ZERO;

	private String sparePart = "";

	private String newPartNumber = "";

	private String newPartType = "";

	private BigDecimal newPartQuantity = BigDecimal.ZERO;

	private String newSparePart = "";

	public String getBillItemNumber() {
		return billItemNumber;
	}

	public void setBillItemNumber(String billItemNumber) {
		this.billItemNumber = billItemNumber;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public Date getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(Date lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getNewPartNumber() {
		return newPartNumber;
	}

	public void setNewPartNumber(String newPartNumber) {
		this.newPartNumber = newPartNumber;
	}

	public BigDecimal getNewPartQuantity() {
		return newPartQuantity;
	}

	public void setNewPartQuantity(BigDecimal newPartQuantity) {
		this.newPartQuantity = newPartQuantity;
	}

	public String getNewPartType() {
		return newPartType;
	}

	public void setNewPartType(String newPartType) {
		this.newPartType = newPartType;
	}

	public String getNewSparePart() {
		return newSparePart;
	}

	public void setNewSparePart(String newSparePart) {
		this.newSparePart = newSparePart;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public BigDecimal getPartQuantity() {
		return partQuantity;
	}

	public void setPartQuantity(BigDecimal partQuantity) {
		this.partQuantity = partQuantity;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getSparePart() {
		return sparePart;
	}

	public void setSparePart(String sparePart) {
		this.sparePart = sparePart;
	}

	
	/**
	 * Prints only ii, so two logs for different parts show the same text when their keys match or
	 * are both null.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("ii", getIi())
		.toString();
	}

	/**
	 * Two logs are equal when their ii values are equal; EqualsBuilder treats two null keys as
	 * equal, so two records not yet given a key compare equal even if every other field differs.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof BillLogVO) ) return false;
		BillLogVO castOther = (BillLogVO) other;
		return new EqualsBuilder()
		.append(getIi(), castOther.getIi())
		.isEquals();
	}

	/**
	 * Built from ii alone to stay consistent with equals: equal keys, both null included, give
	 * equal hash codes.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(getIi())
		.toHashCode();
	}

	

}
