package bb.common;

import java.io.Serializable;

/**
 * Holds the options for taking a cycle count on a worksheet.
 */
public class TakeCycleCountAgent implements Serializable {
	
	int workSheetNumber = 0;
	String partClass = "";
	/**
	 * Defaults to the literal "LOCATION"; any other value must be one the consumer of this object
	 * recognises.
	 */
	String orderBy = "LOCATION";
	String description = "";
	/**
	 * Off by default.
	 */
	boolean zerolocation = false;
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the orderBy.
	 */
	public String getOrderBy() {
		return orderBy;
	}
	/**
	 * @param orderBy The orderBy to set.
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	/**
	 * @return Returns the partClass.
	 */
	public String getPartClass() {
		return partClass;
	}
	/**
	 * @param partClass The partClass to set.
	 */
	public void setPartClass(String partClass) {
		this.partClass = partClass;
	}
	/**
	 * @return Returns the workSheetNumber.
	 */
	public int getWorkSheetNumber() {
		return workSheetNumber;
	}
	/**
	 * @param workSheetNumber The workSheetNumber to set.
	 */
	public void setWorkSheetNumber(int workSheetNumber) {
		this.workSheetNumber = workSheetNumber;
	}
	/**
	 * @return Returns the zerolocation.
	 */
	public boolean isZerolocation() {
		return zerolocation;
	}
	/**
	 * @param zerolocation The zerolocation to set.
	 */
	public void setZerolocation(boolean zerolocation) {
		this.zerolocation = zerolocation;
	}
}
