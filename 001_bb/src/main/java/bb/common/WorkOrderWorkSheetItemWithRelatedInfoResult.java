/*
 * Bundles a work sheet item with the part and tool data looked up for it: basic info and inventory
 * for each, plus lists of the part's vendors and manufacturers. It only stores what callers set,
 * and every field starts null. The two lists are raw, so their element types are not checked.
 */
package bb.common;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but writing an instance succeeds only if every object it holds, including each
 * list element, is serializable. With no equals override, instances compare by identity.
 */
public class WorkOrderWorkSheetItemWithRelatedInfoResult implements Serializable {

	private PartBasicInfo partBasicInfo;
	
	private PartInventoryVO partInventoryVO;

	private List partVendors;

	private List partManufacturers;

	private ToolBasicInfo toolBasicInfo;

	private ToolInventoryVO toolInventoryVO;

	private WorkOrderWorkSheetItemVO workSheetItem;

	public PartBasicInfo getPartBasicInfo() {
		return partBasicInfo;
	}
	
	public void setPartBasicInfo(PartBasicInfo partBasicInfo) {
		this.partBasicInfo = partBasicInfo;
	}
	
	public PartInventoryVO getPartInventoryVO() {
		return partInventoryVO;
	}
	
	public void setPartInventoryVO(PartInventoryVO partInventoryVO) {
		this.partInventoryVO = partInventoryVO;
	}
	
	public List getPartVendors() {
		return partVendors;
	}

	public void setPartVendors(List partVendors) {
		this.partVendors = partVendors;
	}

	public List getPartManufacturers() {
		return partManufacturers;
	}

	public ToolBasicInfo getToolBasicInfo() {
		return toolBasicInfo;
	}

	public ToolInventoryVO getToolInventoryVO() {
		return toolInventoryVO;
	}

	public WorkOrderWorkSheetItemVO getWorkSheetItem() {
		return workSheetItem;
	}

	public void setPartManufacturers(List partManufacturers) {
		this.partManufacturers = partManufacturers;
	}

	public void setToolBasicInfo(ToolBasicInfo toolBasicInfo) {
		this.toolBasicInfo = toolBasicInfo;
	}

	public void setToolInventoryVO(ToolInventoryVO toolInventoryVO) {
		this.toolInventoryVO = toolInventoryVO;
	}

	public void setWorkSheetItem(WorkOrderWorkSheetItemVO workSheetItem) {
		this.workSheetItem = workSheetItem;
	}

}
