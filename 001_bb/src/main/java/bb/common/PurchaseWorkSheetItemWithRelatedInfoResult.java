package bb.common;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a worksheet item with the part or tool details loaded for it; every field starts null
 * until a setter fills it.
 */
public class PurchaseWorkSheetItemWithRelatedInfoResult implements Serializable 
{
	
	private PartBasicInfo partBasicInfo;
	private PartInventoryVO partInventoryVO;
	/**
	 * Raw list with no element type; callers decide what it holds.
	 */
	private List partVendors;
	/**
	 * Raw list like partVendors; null until set, so readers must check before iterating.
	 */
	private List partManufacturers;
	private ToolBasicInfo toolBasicInfo;
	private ToolInventoryVO toolInventoryVO;
	private PurchaseWorkSheetItemVO workSheetItem;
	/**
	 * @return the partBasicInfo
	 */
	public PartBasicInfo getPartBasicInfo()
	{
		return partBasicInfo;
	}
	/**
	 * @param partBasicInfo the partBasicInfo to set
	 */
	public void setPartBasicInfo(PartBasicInfo partBasicInfo)
	{
		this.partBasicInfo = partBasicInfo;
	}
	/**
	 * @return the partInventoryVO
	 */
	public PartInventoryVO getPartInventoryVO()
	{
		return partInventoryVO;
	}
	/**
	 * @param partInventoryVO the partInventoryVO to set
	 */
	public void setPartInventoryVO(PartInventoryVO partInventoryVO)
	{
		this.partInventoryVO = partInventoryVO;
	}
	/**
	 * @return the partVendors
	 */
	public List getPartVendors()
	{
		return partVendors;
	}
	/**
	 * @param partVendors the partVendors to set
	 */
	public void setPartVendors(List partVendors)
	{
		this.partVendors = partVendors;
	}
	/**
	 * @return the partManufacturers
	 */
	public List getPartManufacturers()
	{
		return partManufacturers;
	}
	/**
	 * @return the toolBasicInfo
	 */
	public ToolBasicInfo getToolBasicInfo()
	{
		return toolBasicInfo;
	}
	/**
	 * @return the toolInventoryVO
	 */
	public ToolInventoryVO getToolInventoryVO()
	{
		return toolInventoryVO;
	}
	/**
	 * @return the workSheetItem
	 */
	public PurchaseWorkSheetItemVO getWorkSheetItem()
	{
		return workSheetItem;
	}
	/**
	 * @param partManufacturers the partManufacturers to set
	 */
	public void setPartManufacturers(List partManufacturers)
	{
		this.partManufacturers = partManufacturers;
	}
	/**
	 * @param toolBasicInfo the toolBasicInfo to set
	 */
	public void setToolBasicInfo(ToolBasicInfo toolBasicInfo)
	{
		this.toolBasicInfo = toolBasicInfo;
	}
	/**
	 * @param toolInventoryVO the toolInventoryVO to set
	 */
	public void setToolInventoryVO(ToolInventoryVO toolInventoryVO)
	{
		this.toolInventoryVO = toolInventoryVO;
	}
	/**
	 * @param workSheetItem the workSheetItem to set
	 */
	public void setWorkSheetItem(PurchaseWorkSheetItemVO workSheetItem)
	{
		this.workSheetItem = workSheetItem;
	}
}
