package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Flat result row for a list of issued nonproductive picking items. Most String and BigDecimal
 * fields start as "" or BigDecimal.ZERO, so an unset field reads as empty or zero rather than
 * null, but dateIssue, note, ii, orderNumber and itemNumber start null.
 */
public class NonproductivePickingItemIssuedListResult implements Serializable {
	   
   /**
    * The ORDER_BY_* values are query order-by fragments that name the aliases npi, npis and np, so
    * a query using them must declare those aliases. This one sorts by two key fields, picking
    * number and then item number.
    */
   public final static String ORDER_BY_WORKORDERNUMBER			= "npi.pk.pickingNumber,npi.pk.pickingItemNumber";
   /**
    * A two-field sort, part number first and then part type, so rows with the same part number
    * stay grouped by type.
    */
   public final static String ORDER_BY_PARTPK       = "npis.partNumber,npis.partType";	   
   public final static String ORDER_BY_PARTDESC     = "npis.description";
   public final static String ORDER_BY_AVGCOST      = "npis.cost";	 
   public final static String ORDER_BY_STDCOST      = "npis.stdCost";	
   public final static String ORDER_BY_DATEISSUE    = "npis.dateIssued";	    	   
   public final static String ORDER_BY_ORDERTYPE    = "np.orderType";	    	   
   public final static String ORDER_BY_PROJECT      = "np.project";	    

   /**
    * Unlike the String fields, the Integer and Short fields have no default and stay null until
    * set, so callers that unbox them must check for null first.
    */
   private Integer ii;
   private Integer orderNumber;
   private Short itemNumber;
   private String pickingNumber = "";
   private String pickingItemNumber = "";
   private String partNumber = "";
   private String partType = "";
   private String partFrom = "";
   private String partDesc = "";	
   private BigDecimal qty = BigDecimal.ZERO;
   private BigDecimal issuedQty = BigDecimal.ZERO;
   private String originator = "";
   private String mfgStatus = "";
   private BigDecimal avgCost = BigDecimal.ZERO;
   private BigDecimal stdCost = BigDecimal.ZERO;
   private BigDecimal issueAvgCost = BigDecimal.ZERO;
   /**
    * Stays null until set, unlike the other fields, so formatting or comparing it needs a null
    * check.
    */
   private Date dateIssue = null;   
   private BigDecimal avgTotalAmount = BigDecimal.ZERO;   
   private BigDecimal stdTotalAmount = BigDecimal.ZERO;  
   private BigDecimal issueAvgCostAmount = BigDecimal.ZERO;  
   private String orderType = "";   
   private String accountNumber = "";
   private String companyUnitId = "";
   private String itemComments = "";
   private String operator = "";
   private String picker = "";  
   private String unit = "";   
   private String locate = "";   
   /**
    * Starts null, not "", so callers that concatenate or trim it must allow for null.
    */
   private String note;
   private String transactionNumber = "";
   private String departmentId = "";
   /**
    * A LinkedHashMap keeps entries in insertion order, so anything that lists locations shows them
    * in the order they were added. The raw Map type means keys and values are not type-checked.
    */
   private Map locations = new LinkedHashMap();
   /**
    * Ordered the same way as locations, by insertion.
    */
   private Map trackings = new LinkedHashMap();
   private String project = "";
   private String revision = "";      
   /**
    * A separate field from issueAvgCost and issueAvgCostAmount; each has its own getter and setter
    * and none is derived from another here.
    */
   private BigDecimal issuedAvgCost = BigDecimal.ZERO;
   
	/**
	 * @return the issuedAvgCost
	 */
	public BigDecimal getIssuedAvgCost() {
		return issuedAvgCost;
	}
	/**
	 * @param issuedAvgCost the issuedAvgCost to set
	 */
	public void setIssuedAvgCost(BigDecimal issuedAvgCost) {
		this.issuedAvgCost = issuedAvgCost;
	}
	/**
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}
	/**
	 * @param revision the revision to set
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}
	/**
	 * @return the pickingNumber
	 */
	public String getPickingNumber() {
		return pickingNumber;
	}
	/**
	 * @param pickingNumber the pickingNumber to set
	 */
	public void setPickingNumber(String pickingNumber) {
		this.pickingNumber = pickingNumber;
	}	
	/**
	 * @return the pickingItemNumber
	 */
	public String getPickingItemNumber() {
		return pickingItemNumber;
	}
	/**
	 * @param pickingItemNumber the pickingItemNumber to set
	 */
	public void setPickingItemNumber(String pickingItemNumber) {
		this.pickingItemNumber = pickingItemNumber;
	}
	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType the partType to set
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return the partFrom
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom the partFrom to set
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return the partDesc
	 */
	public String getPartDesc() {
		return partDesc;
	}
	/**
	 * @param partDesc the partDesc to set
	 */
	public void setPartDesc(String partDesc) {
		this.partDesc = partDesc;
	}
	/**
	 * @return the qty
	 */
	public BigDecimal getQty() {
		return qty;
	}
	/**
	 * @param qty the qty to set
	 */
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	/**
	 * @return the issuedQty
	 */
	public BigDecimal getIssuedQty() {
		return issuedQty;
	}
	/**
	 * @param issuedQty the issuedQty to set
	 */
	public void setIssuedQty(BigDecimal issuedQty) {
		this.issuedQty = issuedQty;
	}
	/**
	 * @return the originator
	 */
	public String getOriginator() {
		return originator;
	}
	/**
	 * @param originator the originator to set
	 */
	public void setOriginator(String originator) {
		this.originator = originator;
	}
	/**
	 * @return the mfgStatus
	 */
	public String getMfgStatus() {
		return mfgStatus;
	}
	/**
	 * @param mfgStatus the mfgStatus to set
	 */
	public void setMfgStatus(String mfgStatus) {
		this.mfgStatus = mfgStatus;
	}
	/**
	 * @return the avgCost
	 */
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	/**
	 * @param avgCost the avgCost to set
	 */
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	/**
	 * @return the stdCost
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}
	/**
	 * @param stdCost the stdCost to set
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * @return the issueAvgCost
	 */
	public BigDecimal getIssueAvgCost() {
		return issueAvgCost;
	}
	/**
	 * @param issueAvgCost the issueAvgCost to set
	 */
	public void setIssueAvgCost(BigDecimal issueAvgCost) {
		this.issueAvgCost = issueAvgCost;
	}
	/**
	 * @return the dateIssue
	 */
	public Date getDateIssue() {
		return dateIssue;
	}
	/**
	 * @param dateIssue the dateIssue to set
	 */
	public void setDateIssue(Date dateIssue) {
		this.dateIssue = dateIssue;
	}
	/**
	 * @return the avgTotalAmount
	 */
	public BigDecimal getAvgTotalAmount() {
		return avgTotalAmount;
	}
	/**
	 * @param avgTotalAmount the avgTotalAmount to set
	 */
	public void setAvgTotalAmount(BigDecimal avgTotalAmount) {
		this.avgTotalAmount = avgTotalAmount;
	}
	/**
	 * @return the stdTotalAmount
	 */
	public BigDecimal getStdTotalAmount() {
		return stdTotalAmount;
	}
	/**
	 * @param stdTotalAmount the stdTotalAmount to set
	 */
	public void setStdTotalAmount(BigDecimal stdTotalAmount) {
		this.stdTotalAmount = stdTotalAmount;
	}
	/**
	 * @return the orderType
	 */
	public String getOrderType() {
		return orderType;
	}
	/**
	 * @param orderType the orderType to set
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}
	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	/**
	 * @return the companyUnitId
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	/**
	 * @param companyUnitId the companyUnitId to set
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	/**
	 * @return the itemComments
	 */
	public String getItemComments() {
		return itemComments;
	}
	/**
	 * @param itemComments the itemComments to set
	 */
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}
	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	public Integer getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}
	public Short getItemNumber() {
		return itemNumber;
	}
	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}
	/**
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}
	/**
	 * @param operator the operator to set
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}
	/**
	 * @return the picker
	 */
	public String getPicker() {
		return picker;
	}
	/**
	 * @param picker the picker to set
	 */
	public void setPicker(String picker) {
		this.picker = picker;
	}
	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return the locate
	 */
	public String getLocate() {
		return locate;
	}
	/**
	 * @param locate the locate to set
	 */
	public void setLocate(String locate) {
		this.locate = locate;
	}
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * @return the transactionNumber
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}
	/**
	 * @param transactionNumber the transactionNumber to set
	 */
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}
	/**
	 * @param departmentId the departmentId to set
	 */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	/**
	 * @return the locations
	 */
	public Map getLocations() {
		// Returns the live map, not a copy, so changes by the caller show up in this object.
		return locations;
	}
	/**
	 * @param locations the locations to set
	 */
	public void setLocations(Map locations) {
		// Stores the given map as is; passing null replaces the empty default, and later
		// getLocations calls then return null.
		this.locations = locations;
	}
	/**
	 * @return the trackings
	 */
	public Map getTrackings() {
		// Returns the live map, not a copy.
		return trackings;
	}
	/**
	 * @param trackings the trackings to set
	 */
	public void setTrackings(Map trackings) {
		// Passing null replaces the empty default map with null.
		this.trackings = trackings;
	}
	/**
	 * @return the project
	 */
	public String getProject() {
		return project;
	}
	/**
	 * @param project the project to set
	 */
	public void setProject(String project) {
		this.project = project;
	}
	/**
	 * @return the issueAvgCostAmount
	 */
	public BigDecimal getIssueAvgCostAmount() {
		return issueAvgCostAmount;
	}
	/**
	 * @param issueAvgCostAmount the issueAvgCostAmount to set
	 */
	public void setIssueAvgCostAmount(BigDecimal issueAvgCostAmount) {
		this.issueAvgCostAmount = issueAvgCostAmount;
	}   

}
