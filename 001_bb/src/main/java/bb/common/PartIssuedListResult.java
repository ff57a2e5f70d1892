/*
 * Extends the issued-part record with fields for list rows: related document, currency, required
 * date, project, current on-hand and a total issued figure. Its extra order-by constants name
 * columns through the aliases woi and wo as well as pis, so a query that uses them must join under
 * those aliases.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PartIssuedListResult extends PartIssuedVO implements Serializable {
	/**
	 * These constants share names with PartIssuedVO's, so referencing them through this class
	 * hides the parent's. For every shared name the value here is the same, and ORDER_BY_PICKER is
	 * not redeclared, so it comes from the parent.
	 */
	public static final String ORDER_BY_ORDERNUMBER="pis.orderNumber,pis.itemNumber";
	public static final String ORDER_BY_VENDORID="pis.vendorId";
	public static final String ORDER_BY_WORKORDERNUMBER="pis.workOrderNumber,pis.workOrderItemNumber";
	public static final String ORDER_BY_PARTNUMBER="pis.partNumber";
	public static final String ORDER_BY_DATEISSUED="pis.dateIssued";
	public static final String ORDER_BY_RELATEDDOC="woi.relatedDoc";
	public static final String ORDER_BY_CURRENCY="wo.currency";
	public static final String ORDER_BY_DATEREQUIRED="woi.dateRequired";
	public static final String ORDER_BY_LOCATE="pis.locate";
	public static final String ORDER_BY_TRANSACTIONNUMBER="pis.transactionNumber";
	public static final String ORDER_BY_project="wo.project";
	
	/**
	 * 相關文件
	 */
	private String relatedDoc="";

    /**
     * 幣別
     */
	private String currency="";
	/**
	 * Starts null, unlike the string fields here, which default to empty.
	 */
	private Date dateRequired;
	private String project="";
	
	/**
	 * 現有量
	 */
	private BigDecimal currentOnhand=BigDecimal.ZERO;
	
	private BigDecimal totalIssued=BigDecimal.ZERO;
	
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public String getRelatedDoc() {
		return relatedDoc;
	}
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	public BigDecimal getCurrentOnhand() {
		return currentOnhand;
	}
	public void setCurrentOnhand(BigDecimal currentOnhand) {
		this.currentOnhand = currentOnhand;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public BigDecimal getTotalIssued() {
		return totalIssued;
	}
	public void setTotalIssued(BigDecimal totalIssued) {
		this.totalIssued = totalIssued;
	}
	/**
	 * Gives the same result as the parent's version: qtyIssued times stdCost, rounded half up to
	 * length decimals. For example, 3 × 1.255 = 3.765 becomes 3.77 with length 2, and a negative
	 * length rounds to tens or coarser.
	 */
	@Override
	public BigDecimal getStdCostSubTotal(int length){
		return 	getQtyIssued().multiply(getStdCost()).setScale(length,BigDecimal.ROUND_HALF_UP);
		
	}
	/**
	 * Fixes the scale at 10 places, so 3 × 1.255 returns 3.7650000000.
	 */
	public BigDecimal getStdCostSubTotal(){
		return 	getQtyIssued().multiply(getStdCost()).setScale(10,BigDecimal.ROUND_HALF_UP);
	
	}
}
