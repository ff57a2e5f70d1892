/*
 * A serializable row of issue statistics for one part. It holds number, type, source, description,
 * project, total issued, two optional figures materialShare and subTotal, and a map for any
 * further values. Strings start empty, partType and partFrom both start as "INVENTORY", and
 * totalIssue starts at zero. materialShare and subTotal start null, so "not yet filled" can be
 * told apart from a real zero. Nothing here derives subTotal from the other figures; whoever fills
 * the row must set it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class WorkOrderIssueStatisticsResult implements Serializable {
	
	//标准物料
	private String partNumber = "";
	
	//采购物料/制造
	private String partType = "INVENTORY";
	
	//库存物料/客供
	private String partFrom = "INVENTORY";
	
	private String description="";
	
	private String project="";
	
	/**
	 * Starting at BigDecimal.ZERO lets callers accumulate issues with add() without a null check.
	 */
	private BigDecimal totalIssue = BigDecimal.ZERO;
	
	private BigDecimal materialShare = null;	//总量 +适用比例 = 适用总量.

	private BigDecimal subTotal = null; 	//总量*适用比例 = 真实的总量
	/**
	 * A raw HashMap with unchecked keys and values. getMap returns this same map, so callers edit
	 * it in place. Serializing the row requires every key and value to be Serializable.
	 */
	private HashMap map = new HashMap();
	
	public WorkOrderIssueStatisticsResult() {
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public BigDecimal getTotalIssue() {
		return totalIssue;
	}

	public void setTotalIssue(BigDecimal totalIssue) {
		this.totalIssue = totalIssue;
	}

	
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
	 * @return Returns the map.
	 */
	public HashMap getMap() {
		return map;
	}

	/**
	 * @param map The map to set.
	 */
	public void setMap(HashMap map) {
		this.map = map;
	}

	public BigDecimal getMaterialShare() {
		return materialShare;
	}

	public void setMaterialShare(BigDecimal materialShare) {
		this.materialShare = materialShare;
	}

	public BigDecimal getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	
}
