package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A prepayment header with its items. New headers start as OPEN with zero amounts, an exchange
 * rate of one, company unit "0", and appDate and lastChangeDate set to the creation time.
 */
public class ApPrepayVO extends VO implements Serializable {

	/**
	 * These are HQL-style sort paths under the alias "app". They are kept identical to the
	 * constants in ApPrepayItemVOResult, so both can sort with the same query text.
	 */
	public static final String ORDER_BY_APPREPAYNUMBER = "app.apPrepayNumber";
	
	public static final String ORDER_BY_PONUMBER = "app.purchaseOrderNumber";
	
	public static final String ORDER_BY_REQUESTER = "app.requester";
	
	public static final String ORDER_BY_VENDORID = "app.vendorId";
	
	public static final String ORDER_BY_APPDATE = "app.appDate";
	
	public static final String ORDER_BY_COMPANYUNITID = "app.companyUnitId";
	
	
	private String apPrepayNumber = ""; // PK

	private String purchaseOrderNumber = "";
	
	private String vendorSO = "";
	
	private BigDecimal poTotal = BigDecimal.ZERO;
	
	private String vendorId = "";
	
	private String lastChangeUser = "";
	
	private Date lastChangeDate = new Date();
	
	
	/**
	 * apPrepay, apPrepayDue, apPrepayGl and apPrepayApply all start at BigDecimal.ZERO and are
	 * never null unless a setter passes null.
	 */
	private BigDecimal apPrepay = BigDecimal.ZERO;
	
	private BigDecimal apPrepayDue = BigDecimal.ZERO;
	
	private BigDecimal apPrepayGl = BigDecimal.ZERO;
	
	private BigDecimal apPrepayApply = BigDecimal.ZERO;
	
	private String status = "OPEN";
	
	private Date appDate = new Date();
	
	private String currency = "";
	
	private BigDecimal exchange = BigDecimal.ONE;
	
	private String requester = "";
	
	private String vendorInvoice = "";
	
	private String check = "";
	
	private BigDecimal vendorInvoiceTotal = BigDecimal.ZERO;
	
	private String companyUnitId = "0";
	
	private CustomerVendorAddressInfoVO vendorAddressInfo;
	
	//ApPrepayItemVO	
	private Set<ApPrepayItemVO> apPrepayItem = new HashSet<ApPrepayItemVO>();
	
	

	/**
	 * @return 返回 appDate。
	 */
	public Date getAppDate() {
		return appDate;
	}
	/**
	 * @param appDate 要设置的 appDate。
	 */
	public void setAppDate(Date appDate) {
		this.appDate = appDate;
	}	
	
	
	/**
	 * @return 返回 apPrepay。
	 */
	public BigDecimal getApPrepay() {
		return apPrepay;
	}
	/**
	 * @param apPrepay 要设置的 apPrepay。
	 */
	public void setApPrepay(BigDecimal apPrepay) {
		this.apPrepay = apPrepay;
	}
	/**
	 * @return 返回 apPrepayDue。
	 */
	public BigDecimal getApPrepayDue() {
		return apPrepayDue;
	}
	/**
	 * @param apPrepayDue 要设置的 apPrepayDue。
	 */
	public void setApPrepayDue(BigDecimal apPrepayDue) {
		this.apPrepayDue = apPrepayDue;
	}
	/**
	 * @return 返回 apPrepayGl。
	 */
	public BigDecimal getApPrepayGl() {
		return apPrepayGl;
	}
	/**
	 * @param apPrepayGl 要设置的 apPrepayGl。
	 */
	public void setApPrepayGl(BigDecimal apPrepayGl) {
		this.apPrepayGl = apPrepayGl;
	}
	/**
	 * @return 返回 apPrepayNumber。
	 */
	public String getApPrepayNumber() {
		return apPrepayNumber;
	}
	/**
	 * @param apPrepayNumber 要设置的 apPrepayNumber。
	 */
	public void setApPrepayNumber(String apPrepayNumber) {
		this.apPrepayNumber = apPrepayNumber;
	}
	/**
	 * @return 返回 check。
	 */
	public String getCheck() {
		return check;
	}
	/**
	 * @param check 要设置的 check。
	 */
	public void setCheck(String check) {
		this.check = check;
	}
	/**
	 * @return 返回 currency。
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency 要设置的 currency。
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @return 返回 exchange。
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	/**
	 * @param exchange 要设置的 exchange。
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * @return 返回 lastChangeDate。
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	/**
	 * @param lastChangeDate 要设置的 lastChangeDate。
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	/**
	 * @return 返回 lastChangeUser。
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	/**
	 * @param lastChangeUser 要设置的 lastChangeUser。
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	/**
	 * @return 返回 poTotal。
	 */
	public BigDecimal getPoTotal() {
		return poTotal;
	}
	/**
	 * @param poTotal 要设置的 poTotal。
	 */
	public void setPoTotal(BigDecimal poTotal) {
		this.poTotal = poTotal;
	}
	/**
	 * @return 返回 purchaseOrderNumber。
	 */
	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}
	/**
	 * @param purchaseOrderNumber 要设置的 purchaseOrderNumber。
	 */
	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}
	/**
	 * @return 返回 requester。
	 */
	public String getRequester() {
		return requester;
	}
	/**
	 * @param requester 要设置的 requester。
	 */
	public void setRequester(String requester) {
		this.requester = requester;
	}
	/**
	 * @return 返回 status。
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status 要设置的 status。
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return 返回 vendorAddressInfo。
	 */
	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}
	/**
	 * @param vendorAddressInfo 要设置的 vendorAddressInfo。
	 */
	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}
	/**
	 * @return 返回 vendorId。
	 */
	public String getVendorId() {
		return vendorId;
	}
	/**
	 * @param vendorId 要设置的 vendorId。
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	/**
	 * @return 返回 vendorInvoice。
	 */
	public String getVendorInvoice() {
		return vendorInvoice;
	}
	/**
	 * @param vendorInvoice 要设置的 vendorInvoice。
	 */
	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}
	/**
	 * @return 返回 vendorInvoiceTotal。
	 */
	public BigDecimal getVendorInvoiceTotal() {
		return vendorInvoiceTotal;
	}
	/**
	 * @param vendorInvoiceTotal 要设置的 vendorInvoiceTotal。
	 */
	public void setVendorInvoiceTotal(BigDecimal vendorInvoiceTotal) {
		this.vendorInvoiceTotal = vendorInvoiceTotal;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("apPrepayNumber", getApPrepayNumber())
			.toString();
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// Only apPrepayNumber decides equality. Two unsaved headers that both have the default
		// empty number count as equal.
		if ( !(other instanceof ApPrepayVO) ) {
			return false;
		}
		ApPrepayVO castOther = (ApPrepayVO) other;
		return new EqualsBuilder()
			.append(this.getApPrepayNumber(), castOther.getApPrepayNumber())
			.isEquals();
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Changing apPrepayNumber after the header is put in a hashed collection leaves it
		// unreachable there.
		return new HashCodeBuilder()
			.append(getApPrepayNumber())
			.toHashCode();
	}
	/**
	 * @return 返回 apPrepayItem。
	 */
	public Set<ApPrepayItemVO> getApPrepayItem() {
		return apPrepayItem;
	}
	/**
	 * @param apPrepayItem 要设置的 apPrepayItem。
	 */
	public void setApPrepayItem(Set<ApPrepayItemVO> apPrepayItem) {
		// The caller's set is kept as it is, so changes the caller makes afterwards show up here.
		this.apPrepayItem = apPrepayItem;
	}
	/**
	 * @return 返回 companyUnitId。
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	/**
	 * @param companyUnitId 要设置的 companyUnitId。
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	/**
	 * @return 返回 vendorSO。
	 */
	public String getVendorSO() {
		return vendorSO;
	}
	/**
	 * @param vendorSO 要设置的 vendorSO。
	 */
	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}
	/**
	 * @return 返回 apPrepayApply。
	 */
	public BigDecimal getApPrepayApply() {
		return apPrepayApply;
	}
	/**
	 * @param apPrepayApply 要设置的 apPrepayApply。
	 */
	public void setApPrepayApply(BigDecimal apPrepayApply) {
		this.apPrepayApply = apPrepayApply;
	}
}
