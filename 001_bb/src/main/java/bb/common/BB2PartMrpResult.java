/*
 * Carries the result of an MRP run for one part: the part information inherited from the parent
 * class plus five lists of order records. The records are grouped by order kind (purchase, work,
 * sales) and by whether they are on order, on demand or orphaned. Each list starts empty, so a
 * getter returns a non-null list until a setter replaces it.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;

/* ================================================================
 * 功能描述：跑mrp结果信息
 * ================================================================ */
public class BB2PartMrpResult extends BB2PartInfo implements Serializable
{
	/**
	 * Raw lists: the compiler checks nothing about what is added, so readers must cast elements to
	 * whatever type the filling code stored.
	 */
	private ArrayList purchaseOrderOnOrderResult = new ArrayList();
	private ArrayList workOrderOnOrderResult = new ArrayList();
	private ArrayList workOrderOnDemandResult = new ArrayList();
	private ArrayList salesOrderOnDemandResult = new ArrayList();
	private ArrayList salesOrderOrphanedResult = new ArrayList();
	
	/**
	 * Returns the live list rather than a copy, so adding to it changes this result directly.
	 */
	public ArrayList getPurchaseOrderOnOrderResult()
	{
		return purchaseOrderOnOrderResult;
	}
	public void setPurchaseOrderOnOrderResult(ArrayList purchaseOrderOnOrderResult)
	{
		this.purchaseOrderOnOrderResult = purchaseOrderOnOrderResult;
	}
	public ArrayList getWorkOrderOnOrderResult()
	{
		return workOrderOnOrderResult;
	}
	public void setWorkOrderOnOrderResult(ArrayList workOrderOnOrderResult)
	{
		this.workOrderOnOrderResult = workOrderOnOrderResult;
	}
	public ArrayList getWorkOrderOnDemandResult()
	{
		return workOrderOnDemandResult;
	}
	public void setWorkOrderOnDemandResult(ArrayList workOrderOnDemandResult)
	{
		this.workOrderOnDemandResult = workOrderOnDemandResult;
	}
	public ArrayList getSalesOrderOnDemandResult()
	{
		return salesOrderOnDemandResult;
	}
	public void setSalesOrderOnDemandResult(ArrayList salesOrderOnDemandResult)
	{
		this.salesOrderOnDemandResult = salesOrderOnDemandResult;
	}

	public ArrayList getSalesOrderOrphanedResult()
	{
		return salesOrderOrphanedResult;
	}
	/**
	 * Stores the reference it is given, so later changes by the caller show up here, and passing
	 * null makes the getter return null.
	 */
	public void setSalesOrderOrphanedResult(ArrayList salesOrderOrphanedResult)
	{
		this.salesOrderOrphanedResult = salesOrderOrphanedResult;
	}
}
