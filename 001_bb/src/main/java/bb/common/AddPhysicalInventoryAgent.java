/*
 * Serializable holder for one physical count entry: worksheet and page numbers, a PartPK key, a
 * location, a tag number and a newOnhand quantity. Every field starts null and is only stored and
 * returned, so consumers must check for null on any value a caller did not set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddPhysicalInventoryAgent implements Serializable {

	private Integer workSheetNumber;
	private Integer pageNumber;
	private PartPK partPk;
	private String location;
	/**
	 * BigDecimal keeps fractional counts exactly, with no rounding.
	 */
	private BigDecimal newOnhand;
	private String tagNumber;

	public void setWorkSheetNumber(Integer workSheetNumber) {
		this.workSheetNumber = workSheetNumber;
	}
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}
	public Integer getWorkSheetNumber() {
		return workSheetNumber;
	}
	public Integer getPageNumber() {
		return pageNumber;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public String getLocation() {
		return location;
	}
	public BigDecimal getNewOnhand() {
		return newOnhand;
	}
	public String getTagNumber() {
		return tagNumber;
	}
	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}

}
