/*
 * Models a receivable prepayment header tied to a sales order. It carries identifiers for the
 * order, the customer and the bill-to and ship-to parties, prepayment amounts with a currency and
 * exchange rate, a status, audit fields and a set of ArPrepayItem lines. Its identity is the
 * arPrepayNumber string alone: equals, hashCode and toString all read it and nothing else. The
 * collection, the amounts and the exchange rate start non-null (an empty set, zero, one), while
 * the three address-info references start null until they are set.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ArPrepay extends PO implements Serializable {

	/**
	 * This defaults to "", so every unnumbered header equals every other one. Assign the number
	 * before putting headers in a HashSet or using them as map keys, and don't change it while
	 * they are stored there, because hashCode would change with it.
	 */
	private String arPrepayNumber = "";

	private String salesOrderNumber = "";

	private String customerPO = "";

	private BigDecimal soTotal = BigDecimal.ZERO;

	private String customerId = "";

	private String billToId = "";

	private String shipToId = "";

	private String lastChangeUser = "";

	private Date lastChangeDate = new Date();

	private BigDecimal arPrepay = BigDecimal.ZERO;

	private BigDecimal arPrepayDue = BigDecimal.ZERO;

	private BigDecimal arPrepayGl = BigDecimal.ZERO;

	private BigDecimal arPrepayApply = BigDecimal.ZERO;

	private String status = "OPEN";

	private Date arpDate = new Date();

	private String currency = "";

	/**
	 * This starts at BigDecimal.ONE rather than zero, so a header built without an explicit rate
	 * still holds a nonzero rate.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	private String requester = "";

	private String check = "";

	/**
	 * This is stored as a string, with "0" as its default, not as a number.
	 */
	private String companyUnitId = "0";

	/**
	 * The address-info objects are separate from the id strings above: setting customerId,
	 * billToId or shipToId does not touch them, so callers must keep the pairs in step.
	 */
	private CustomerVendorAddressInfo customerAddressInfo;

	private CustomerVendorAddressInfo billToAddressInfo;

	private CustomerVendorAddressInfo shipToAddressInfo;

	/**
	 * Element equality comes from ArPrepayItem.equals, which compares pk, so adding a second line
	 * with the same key leaves the set holding only the first.
	 */
	private Set<ArPrepayItem> arPrepayItem = new HashSet<ArPrepayItem>();

	public BigDecimal getArPrepay() {
		return arPrepay;
	}

	public void setArPrepay(BigDecimal arPrepay) {
		this.arPrepay = arPrepay;
	}

	public BigDecimal getArPrepayDue() {
		return arPrepayDue;
	}

	public void setArPrepayDue(BigDecimal arPrepayDue) {
		this.arPrepayDue = arPrepayDue;
	}

	public BigDecimal getArPrepayGl() {
		return arPrepayGl;
	}

	public void setArPrepayGl(BigDecimal arPrepayGl) {
		this.arPrepayGl = arPrepayGl;
	}

	public String getArPrepayNumber() {
		return arPrepayNumber;
	}

	public void setArPrepayNumber(String arPrepayNumber) {
		this.arPrepayNumber = arPrepayNumber;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfo customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public BigDecimal getSoTotal() {
		return soTotal;
	}

	public void setSoTotal(BigDecimal soTotal) {
		this.soTotal = soTotal;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String toString() {
		return new ToStringBuilder(this).append("arPrepayNumber",
				getArPrepayNumber()).toString();
	}

	/**
	 * Compares only arPrepayNumber through EqualsBuilder; amounts, status and lines are ignored,
	 * and any argument that is not an ArPrepay, null included, gives false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ArPrepay))
			return false;
		ArPrepay castOther = (ArPrepay) other;
		return new EqualsBuilder().append(this.getArPrepayNumber(),
				castOther.getArPrepayNumber()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getArPrepayNumber()).toHashCode();
	}

	public Date getArpDate() {
		return arpDate;
	}

	public void setArpDate(Date arpDate) {
		this.arpDate = arpDate;
	}

	/**
	 * Returns the live set itself, so callers that add or remove lines through it change this
	 * header directly.
	 */
	public Set<ArPrepayItem> getArPrepayItem() {
		return arPrepayItem;
	}

	/**
	 * Keeps the reference passed in, including null; after a null argument, getArPrepayItem
	 * returns null instead of an empty set.
	 */
	public void setArPrepayItem(Set<ArPrepayItem> arPrepayItem) {
		this.arPrepayItem = arPrepayItem;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getCustomerPO() {
		return customerPO;
	}

	public void setCustomerPO(String customerPO) {
		this.customerPO = customerPO;
	}

	public BigDecimal getArPrepayApply() {
		return arPrepayApply;
	}

	public void setArPrepayApply(BigDecimal arPrepayApply) {
		this.arPrepayApply = arPrepayApply;
	}

	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	public CustomerVendorAddressInfo getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(
			CustomerVendorAddressInfo billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	public CustomerVendorAddressInfo getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(
			CustomerVendorAddressInfo shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

}
