/*
 * Holds one mutable record for a part: its number, type, partFrom, user, an effective date, a
 * month count, rev, dwg and bom labels, location, on-hand quantity, average cost and a lastUsed
 * value. The class implements only Serializable and extends no superclass. Its identity is the
 * combination of partNumber, partType, partFrom, username and months, not its id. equals and
 * hashCode use exactly those five fields, and toString prints them along with id.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 零件暂时库
 * 
 */
public class TempInventoryNotUsed implements Serializable {

	/**
	 * No constructor sets it and it is not part of equals or hashCode, so two records that differ
	 * only in id are equal.
	 */
	private Integer id;
	private String partNumber;
	private String partType;
	private String partFrom;
	private String username;
	private Date effective;
	/**
	 * A primitive int, so it is 0 when the no-argument constructor is used, and that 0 takes part
	 * in equality.
	 */
	private int months;
	private String rev;
	private String dwg;
	private String bom;
	private String description;
	private String locate;
	private BigDecimal onhand;
	private BigDecimal avgCost;
	private String lastUsed;

	/**
	 * Assigns every field except id straight from the arguments, with no checks.
	 */
	public TempInventoryNotUsed(String partNumber, String partType,
			String partFrom, String username, Date effective, int months,
			String rev, String dwg, String bom, String description,
			String locate, BigDecimal onhand, BigDecimal avgCost, String lastUsed) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.username = username;
		this.effective = effective;
		this.months = months;
		this.rev = rev;
		this.dwg = dwg;
		this.bom = bom;
		this.description = description;
		this.locate = locate;
		this.onhand = onhand;
		this.avgCost = avgCost;
		this.lastUsed = lastUsed;
	}

	public TempInventoryNotUsed() {
	}

	/**
	 * Fills the same fields as the fourteen-argument constructor but leaves effective null.
	 */
	public TempInventoryNotUsed(String partNumber, String partType,
			String partFrom, String username, int months, String rev,
			String dwg, String bom, String description, String locate,
			BigDecimal onhand, BigDecimal avgCost, String lastUsed) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.username = username;
		this.months = months;
		this.rev = rev;
		this.dwg = dwg;
		this.bom = bom;
		this.description = description;
		this.locate = locate;
		this.onhand = onhand;
		this.avgCost = avgCost;
		this.lastUsed = lastUsed;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Date getEffective() {
		return this.effective;
	}

	public void setEffective(Date effective) {
		this.effective = effective;
	}

	public int getMonths() {
		return this.months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public String getRev() {
		return this.rev;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public String getDwg() {
		return this.dwg;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public String getBom() {
		return this.bom;
	}

	public void setBom(String bom) {
		this.bom = bom;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocate() {
		return this.locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public BigDecimal getOnhand() {
		return this.onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public BigDecimal getAvgCost() {
		return this.avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public String getLastUsed() {
		return this.lastUsed;
	}

	public void setLastUsed(String lastUsed) {
		this.lastUsed = lastUsed;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("id", getId())
				.append("partNumber", getPartNumber())
				.append("partType", getPartType())
				.append("partFrom", getPartFrom())
				.append("username", getUsername())
				.append("months", getMonths())
				.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// The same-reference shortcut returns before any comparison is built.
		if ((this == other)) {
			return true;
		}
		if (!(other instanceof TempInventoryNotUsed)) {
			return false;
		}
		TempInventoryNotUsed castOther = (TempInventoryNotUsed) other;
		// Only the five key fields are compared. For example, two records with part number "P1",
		// the same type, partFrom, user and months 6, but on-hand 10 and 20 are equal, so a
		// HashSet keeps just one of them.
		return new EqualsBuilder().append(this.getPartNumber(),
				castOther.getPartNumber())
				.append(this.getPartType(), castOther.getPartType())
				.append(this.getPartFrom(), castOther.getPartFrom())
				.append(this.getUsername(), castOther.getUsername())
				.append(this.getMonths(), castOther.getMonths())
				.isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same five fields in the same order as equals, so equal records land in the
		// same bucket. Changing any of them after the record is inserted into a hashed collection
		// changes its hash.
		return new HashCodeBuilder().append(getPartNumber()).append(
				getPartType()).append(getPartFrom()).append(getUsername())
				.append(getMonths()).toHashCode();
	}

}
