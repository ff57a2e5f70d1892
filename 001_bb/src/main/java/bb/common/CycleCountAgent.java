/*
 * Holds one count record: a key object, a location string and a physical count that starts at
 * BigDecimal.ZERO. It overrides neither equals nor hashCode, so two instances are equal only when
 * they are the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The count of one cycle count line: the quantity found at the location.
 */
public class CycleCountAgent implements Serializable {

	private CycleCountPK pk = null;
	private String location = "";
	private BigDecimal physicalCount = BigDecimal.ZERO;

	public CycleCountAgent() {
	}

	public CycleCountPK getPk() {
		return pk;
	}

	public void setPk(CycleCountPK pk) {
		this.pk = pk;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getPhysicalCount() {
		return physicalCount;
	}

	public void setPhysicalCount(BigDecimal physicalCount) {
		this.physicalCount = physicalCount;
	}
}
