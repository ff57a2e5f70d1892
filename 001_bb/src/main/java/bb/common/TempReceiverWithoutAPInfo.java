/*
 * Bean that holds two kinds of data side by side: search criteria (a saved date, a date range, an
 * id, a buyer and a currency) and the fields of one receiver row (numbers, vendor, totals,
 * currency, received date and by whom, status). Every String field starts empty and every Date and
 * BigDecimal field starts null, and no setter checks or converts its input. The ORDER_BY constants
 * name snake_case columns of the temp_por_without_ap table, not the camelCase field names, so the
 * column for a field has to be read from its constant.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TempReceiverWithoutAPInfo extends VO implements Serializable {
	/**
	 * The three search dates start null and are stored as given; nothing here checks that
	 * searchDateFrom comes before searchDateTo.
	 */
	private Date dateSave = null;
	private Date searchDateFrom = null;
	private Date searchDateTo = null;
	/**
	 * Search text fields start as empty strings, so their getters never return null unless null is
	 * set explicitly.
	 */
	private String searchId = "";
	private String searchBuyer = "";
	private String searchCurrency = "";
	
	/**
	 * Fields from here down describe the row itself and are filled independently of the search
	 * fields above.
	 */
	private String receiverNumber = "";
	private String purchaseOrderNumber = "";
	private String vendorId = "";
	private String vendorName = "";
	/**
	 * Both totals are null until set, and grantTotal is not computed from subTotal; each is stored
	 * as given.
	 */
	private BigDecimal subTotal = null;
	private BigDecimal grantTotal = null;
	private String currency = "";
	private Date dateReceived = null;
	private String receivedBy = "";
	private String status = "";

	/**
	 * Each constant is a table-qualified column name, with the table name repeated as the prefix.
	 */
	public final static String ORDER_BY_DATESAVE 			= "temp_por_without_ap.date_save";
	public final static String ORDER_BY_SEARCHDATEFROM 		= "temp_por_without_ap.search_date_from";
	public final static String ORDER_BY_SEARCHDATETO 		= "temp_por_without_ap.search_date_to";
	public final static String ORDER_BY_SEARCHID 			= "temp_por_without_ap.search_id";
	public final static String ORDER_BY_SEARCHBUYER 		= "temp_por_without_ap.search_buyer";
	public final static String ORDER_BY_SEARCHCURRENCY 		= "temp_por_without_ap.search_curreny";
	
    /**
     * Column names do not follow field names: receiverNumber sorts on rn, purchaseOrderNumber on
     * po, vendorId on id and vendorName on name.
     */
    public final static String ORDER_BY_RECEIVERNUMBER 		= "temp_por_without_ap.rn";
    public final static String ORDER_BY_PURCHASEORDERNUMBER = "temp_por_without_ap.po";
    public final static String ORDER_BY_VENDORID 			= "temp_por_without_ap.id";
    public final static String ORDER_BY_VENDORNAME 			= "temp_por_without_ap.name";
    /**
     * subTotal sorts on the ap_net column and grantTotal on ap_total.
     */
    public final static String ORDER_BY_SUBTOTAL 			= "temp_por_without_ap.ap_net";
    public final static String ORDER_BY_GRANTTOTAL 			= "temp_por_without_ap.ap_total";
    public final static String ORDER_BY_CURRENCY 			= "temp_por_without_ap.currency";
    public final static String ORDER_BY_DATERECEIVED 		= "temp_por_without_ap.date_received";
    public final static String ORDER_BY_RECEIVEDBY 			= "temp_por_without_ap.received_by";
    public final static String ORDER_BY_STATUS 				= "temp_por_without_ap.status";
    
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public Date getDateReceived() {
		return dateReceived;
	}
	/**
	 * The Date passed in is kept by reference, so changing that object afterwards also changes
	 * this bean's value.
	 */
	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
	public Date getDateSave() {
		return dateSave;
	}
	public void setDateSave(Date dateSave) {
		this.dateSave = dateSave;
	}
	public BigDecimal getGrantTotal() {
		return grantTotal;
	}
	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}
	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}
	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}
	public String getReceivedBy() {
		return receivedBy;
	}
	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}
	public String getReceiverNumber() {
		return receiverNumber;
	}
	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}
	public String getSearchBuyer() {
		return searchBuyer;
	}
	public void setSearchBuyer(String searchBuyer) {
		this.searchBuyer = searchBuyer;
	}
	public String getSearchCurrency() {
		return searchCurrency;
	}
	public void setSearchCurrency(String searchCurrency) {
		this.searchCurrency = searchCurrency;
	}
	public Date getSearchDateFrom() {
		return searchDateFrom;
	}
	public void setSearchDateFrom(Date searchDateFrom) {
		this.searchDateFrom = searchDateFrom;
	}
	public Date getSearchDateTo() {
		return searchDateTo;
	}
	public void setSearchDateTo(Date searchDateTo) {
		this.searchDateTo = searchDateTo;
	}
	public String getSearchId() {
		return searchId;
	}
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	
}
