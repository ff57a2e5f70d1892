/*
 * Gathers the data for one inventory-adjustment detail view: the last adjustment, total on-hand
 * quantity, a list of average-cost results, and inventory plus basic info for either a part or a
 * tool. Every field starts null and is filled only through setters. Nothing here chooses between
 * the part fields and the tool fields, so a reader must check which pair was set. partFrom is
 * stored exactly as given.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class InventoryAdjustmentDetailResult implements Serializable {
	private InventoryAdjustmentVO lastAdjustment;
    /**
     * Null until set, unlike the totals in the other result classes, which default to ZERO; read
     * it with a null check.
     */
    private BigDecimal totalOnhand;
    /**
     * Raw List whose element type is not fixed here; it is null until setAverageCostResultList is
     * called.
     */
    private List averageCostResultList;
    private PartInventoryVO partInventoryInfo;
    private ToolInventoryVO toolInventoryInfo;
    private PartBasicInfo partInfo;
    private ToolBasicInfo toolInfo;
	private String partFrom;
	
    public void setLastAdjustment(InventoryAdjustmentVO lastAdjustment) {
		this.lastAdjustment = lastAdjustment;
	}

	public void setTotalOnhand(BigDecimal totalOnhand) {
		this.totalOnhand = totalOnhand;
	}

	public void setPartInventoryInfo(PartInventoryVO partInventoryInfo) {
		this.partInventoryInfo = partInventoryInfo;
	}

	public void setPartInfo(PartBasicInfo partInfo) {
		this.partInfo = partInfo;
	}

	public InventoryAdjustmentVO getLastAdjustment() {
        return lastAdjustment;
    }
    
    public BigDecimal getTotalOnhand() {
        return totalOnhand;
    }
    
    public PartInventoryVO getPartInventoryInfo() {
        return partInventoryInfo;
    }
    
    public PartBasicInfo getPartInfo() {
        return partInfo;
    }

	public List getAverageCostResultList() {
		return averageCostResultList;
	}

	public void setAverageCostResultList(List averageCostResultList) {
		this.averageCostResultList = averageCostResultList;
	}
	
	public ToolInventoryVO getToolInventoryInfo() {
		return toolInventoryInfo;
	}

	public void setToolInventoryInfo(ToolInventoryVO toolInventoryInfo) {
		this.toolInventoryInfo = toolInventoryInfo;
	}

	public ToolBasicInfo getToolInfo() {
		return toolInfo;
	}

	public void setToolInfo(ToolBasicInfo toolInfo) {
		this.toolInfo = toolInfo;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
}
