/*
 * Extends InventoryAdjustmentVO with a description for list rows and supplies ordering strings for
 * a list query.
 */
package bb.common;

import java.io.Serializable;

public class InventoryAdjustmentListResult extends InventoryAdjustmentVO implements Serializable {
	/**
	 * ORDER BY fragments that refer to aliases pti and ps, so any query using them must define
	 * those aliases; the part-number order sorts by two columns.
	 */
	public static final String ORDER_BY_PARTNUMBER = "pti.partNumber,pti.partType";
	public static final String ORDER_BY_COUNTEDDATE = "pti.countedDate";
	public static final String ORDER_BY_COUNTEDBY = "pti.countedBy";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";
	
	private String description;
	
    public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
