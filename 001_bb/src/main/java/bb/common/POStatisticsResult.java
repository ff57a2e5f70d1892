/*
 * Holds one row of purchase-order statistics as a plain serializable bean, with a getter and
 * setter for each field and no logic of its own. The ORDER_BY constants are sort paths qualified
 * by an alias: po for most columns and ab for the vendor name. A caller can pick a sort column by
 * constant instead of spelling the path. Every field is a reference type that starts null, except
 * delayDays, an int that starts at 0.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class POStatisticsResult implements Serializable {
	/**
	 * Each ORDER_BY value is a dotted alias.property path, not a field of this class.
	 * ORDER_BY_PROJECT names po.projectName while the bean field is project, so renaming a field
	 * here does not change what a query sorts by.
	 */
	public static final String ORDER_BY_VENDORSALESORDER = "po.vendorSalesOrder";
	public static final String ORDER_BY_PROJECT = "po.projectName";
	public static final String ORDER_BY_PODATE = "po.poDate";
	public static final String ORDER_BY_RELATEDDOC = "po.relatedDoc";
	public static final String ORDER_BY_GRANTTOTAL = "po.grantTotal";
	/**
	 * The vendor name is the only sort path under the ab alias, so a query sorting by it needs ab
	 * defined alongside po.
	 */
	public static final String ORDER_BY_VENDORNAME = "ab.name";
	public static final String ORDER_BY_VENDORID = "po.vendorId";
	/**
	 * The path names purchaseOrderNumber while the bean field is poNumber, so the two names differ
	 * on purpose of mapping and must be changed separately.
	 */
	public static final String ORDER_BY_PONUMBER = "po.purchaseOrderNumber";
	public static final String ORDER_BY_TOTALFREIGHT = "po.totalFreight";
	public static final String ORDER_BY_TOTALTAX = "po.totalTax";
	
	private String comments;
	/**
	 * itemCounts is a nullable Long, while itemQty is a BigDecimal, so quantities can hold
	 * fractions and counts cannot.
	 */
	private Long itemCounts;
	private BigDecimal itemQty;
	private String requester;
	private String vendorSalesOrder;
	private String project;
	private Date poDate;
	private String relatedDoc;
	private String currency;
	/**
	 * The name grantTotal is shared by getGrantTotal, setGrantTotal and the po.grantTotal sort
	 * path, so a rename has to touch all three.
	 */
	private BigDecimal grantTotal;
	
	private Date latestShipDate;
	private String vendorId;
	private String vendorName;
	private String status;
	
	private Date latestReceiverDate;
	/**
	 * As a primitive int, delayDays can never be null; a row whose delay was never set reads 0,
	 * the same as a zero-day delay.
	 */
	private int delayDays;
	private String contact;
	private String poNumber;
	private BigDecimal totalFreight;
	private BigDecimal totalTax;

	public BigDecimal getTotalTax() {
		return this.totalTax;
	}
	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}
	public String getPoNumber() {
		return this.poNumber;
	}
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	
	public String getVendorId() {
		return this.vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getContact() {
		return this.contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getComments() {
		return this.comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCurrency() {
		return this.currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getDelayDays() {
		return this.delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public BigDecimal getGrantTotal() {
		return this.grantTotal;
	}

	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	public Long getItemCounts() {
		return this.itemCounts;
	}

	public void setItemCounts(Long itemCounts) {
		this.itemCounts = itemCounts;
	}

	public BigDecimal getItemQty() {
		return this.itemQty;
	}

	public void setItemQty(BigDecimal itemQty) {
		this.itemQty = itemQty;
	}

	public Date getLatestReceiverDate() {
		return this.latestReceiverDate;
	}

	public void setLatestReceiverDate(Date latestReceiverDate) {
		this.latestReceiverDate = latestReceiverDate;
	}

	public Date getLatestShipDate() {
		return this.latestShipDate;
	}

	public void setLatestShipDate(Date latestShipDate) {
		this.latestShipDate = latestShipDate;
	}

	public Date getPoDate() {
		return this.poDate;
	}

	public void setPoDate(Date poDate) {
		this.poDate = poDate;
	}

	public String getProject() {
		return this.project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getRelatedDoc() {
		return this.relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getRequester() {
		return this.requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVendorName() {
		return this.vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * @return the vendorSalesOrder
	 */
	public String getVendorSalesOrder() {
		return vendorSalesOrder;
	}

	/**
	 * @param vendorSalesOrder the vendorSalesOrder to set
	 */
	public void setVendorSalesOrder(String vendorSalesOrder) {
		this.vendorSalesOrder = vendorSalesOrder;
	}

	public BigDecimal getTotalFreight() {
		return this.totalFreight;
	}

	public void setTotalFreight(BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}
	
}
