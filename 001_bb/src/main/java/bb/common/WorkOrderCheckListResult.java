/*
 * A serializable row for a work-order checklist. It holds the order number, vendor id and name,
 * originator, order and due dates, status, an amount with its currency, project, comments and
 * priority. No field has a default, so all start null, and the accessors pass values through
 * unchanged. It neither extends VO nor overrides equals or hashCode, so two instances are equal
 * only if they are the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderCheckListResult implements Serializable {

    private String woNumber;

    private String vendorId;
    
    private String originator;
    
    private Date woDate;
    
    private Date dueDate;
    
    private String status;
    
    /**
     * The amount is kept apart from its currency string and carries no currency of its own. Totals
     * across rows are only meaningful when the currency values match.
     */
    private BigDecimal apTotal;
    
    private String currency;
    
    private String vendorName;
    
    private String project;
    
    private String comments;
    
    private String priority;

    /**
     * These sort keys name properties under the alias wo. ORDER_BY_WODATE maps to wo.entered, not
     * to a property named woDate, so sorting by the row's date sorts by that entered property.
     */
    public static final String ORDER_BY_WONUMBER = "wo.workOrderNumber";
    
    public static final String ORDER_BY_VENDORID = "wo.vendorId";
    
    public static final String ORDER_BY_WODATE = "wo.entered";
    
	
    public String getWoNumber() {
		return woNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getOriginator() {
		return originator;
	}

	public Date getWoDate() {
		return woDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getApTotal() {
		return apTotal;
	}

	public String getCurrency() {
		return currency;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getProject() {
		return project;
	}

	public String getComments() {
		return comments;
	}

	public String getPriority() {
		return priority;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public void setWoDate(Date woDate) {
		this.woDate = woDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public WorkOrderCheckListResult() {		
	}
}
