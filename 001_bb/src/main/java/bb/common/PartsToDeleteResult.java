/*
 * Groups what a part deletion touches: items on sales, purchase and work orders, work order item
 * part details, and parts and bills of material marked as not used. Each category is its own list,
 * filled by callers through the getters or replaced through the setters; the class only holds
 * them.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartsToDeleteResult implements Serializable {
	/**
	 * These fields carry no access modifier, so other classes in bb.common can read and replace
	 * the lists directly as well as through the accessors.
	 */
	List<SalesOrderItemListResult>			partsToDeleteInSO					= new ArrayList<SalesOrderItemListResult>();
	List<PurchaseOrderItemListResult>		partsToDeleteInPO					= new ArrayList<PurchaseOrderItemListResult>();
	List<WorkOrderItemListResult> 			partsToDeleteInWO					= new ArrayList<WorkOrderItemListResult>();
	List<WorkOrderItemPartDetail>			partsToDeleteInWOItemDetail			= new ArrayList<WorkOrderItemPartDetail>();

	/**
	 * Every list starts empty rather than null, so callers can add to or iterate one at once; a
	 * setter that receives null makes its getter return null from then on.
	 */
	List<PartBasicInfo> 					partsToDeletedNotUsed				= new ArrayList<PartBasicInfo>();
	List<BillWithPartInfoResult>			bomToDeletedNotUsed					= new ArrayList<BillWithPartInfoResult>();

	
	//
	// GETTER/SETTERS
	//
	public List<PurchaseOrderItemListResult> getPartsToDeleteInPO() {
		return partsToDeleteInPO;
	}

	public void setPartsToDeleteInPO(List<PurchaseOrderItemListResult> partsToDeleteInPO) {
		this.partsToDeleteInPO = partsToDeleteInPO;
	}

	public List<SalesOrderItemListResult> getPartsToDeleteInSO() {
		return partsToDeleteInSO;
	}

	public void setPartsToDeleteInSO(List<SalesOrderItemListResult> partsToDeleteInSO) {
		this.partsToDeleteInSO = partsToDeleteInSO;
	}

	public List<WorkOrderItemListResult> getPartsToDeleteInWO() {
		return partsToDeleteInWO;
	}

	public void setPartsToDeleteInWO(List<WorkOrderItemListResult> partsToDeleteInWO) {
		this.partsToDeleteInWO = partsToDeleteInWO;
	}

	public List<WorkOrderItemPartDetail> getPartsToDeleteInWOItemDetail() {
		return partsToDeleteInWOItemDetail;
	}

	public void setPartsToDeleteInWOItemDetail(List<WorkOrderItemPartDetail> partsToDeleteInWOItemDetail) {
		this.partsToDeleteInWOItemDetail = partsToDeleteInWOItemDetail;
	}

	public List<PartBasicInfo> getPartsToDeletedNotUsed() {
		return partsToDeletedNotUsed;
	}

	public void setPartsToDeletedNotUsed(List<PartBasicInfo> partsToDeletedNotUsed) {
		this.partsToDeletedNotUsed = partsToDeletedNotUsed;
	}

	public List<BillWithPartInfoResult> getBomToDeletedNotUsed() {
		return bomToDeletedNotUsed;
	}

	public void setBomToDeletedNotUsed(List<BillWithPartInfoResult> bomToDeletedNotUsed) {
		this.bomToDeletedNotUsed = bomToDeletedNotUsed;
	}
	
}
