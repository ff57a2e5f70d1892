package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The count of one physical inventory line; a line with a part and no row yet is added as a new
 * line of the worksheet.
 */
public class UpdatePhysicalInventoryAgent implements Serializable {

	/**
	 * pk stays null for a line that has no row yet; partPk then names the part to add.
	 */
	private PhysicalInventoryPK pk = null;
	private PartPK partPk = null;
	private String location = "";
	private String tagNumber = "";
	/**
	 * The count starts at zero, not null.
	 */
	private BigDecimal physicalCount = BigDecimal.ZERO;

	public UpdatePhysicalInventoryAgent() {
	}

	public PhysicalInventoryPK getPk() {
		return pk;
	}

	public void setPk(PhysicalInventoryPK pk) {
		this.pk = pk;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTagNumber() {
		return tagNumber;
	}

	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}

	public BigDecimal getPhysicalCount() {
		return physicalCount;
	}

	public void setPhysicalCount(BigDecimal physicalCount) {
		this.physicalCount = physicalCount;
	}
}
