package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One issued-material order row linking an order to a work order item. Fields stay null until set.
 */
public class WorkOrderIssuedOrderListResult implements Serializable {

	private String orderNumber;
	
	private String workOrderNumber;
	
	private String workOrderItemNumber;
	
	private Date dateIssued;	
	private String operator;
	
	/**
	 * Left null rather than zero when no cost is set, so sum it only after a null check.
	 */
	private BigDecimal totalIssuedCost;
	
	public WorkOrderIssuedOrderListResult() {
		
	}
	public Date getDateIssued() {
		return dateIssued;
	}
	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	/**
	 * @return Returns the orderNumber.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}
	/**
	 * @param orderNumber The orderNumber to set.
	 */
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	/**
	 * @return Returns the totalIssuedCost.
	 */
	public BigDecimal getTotalIssuedCost() {
		return totalIssuedCost;
	}
	/**
	 * @param totalIssuedCost The totalIssuedCost to set.
	 */
	public void setTotalIssuedCost(BigDecimal totalIssuedCost) {
		this.totalIssuedCost = totalIssuedCost;
	}
	/**
	 * @return Returns the workOrderItemNumber.
	 */
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	/**
	 * @param workOrderItemNumber The workOrderItemNumber to set.
	 */
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	/**
	 * @return Returns the workOrderNumber.
	 */
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	/**
	 * @param workOrderNumber The workOrderNumber to set.
	 */
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	
	
}
