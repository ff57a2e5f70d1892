/*
 * Carries one row of a customer aging summary: a total balance, a current amount, past-due amounts
 * split by age in days, plus terms, parent, credit limit, hold flag, average days to pay and an
 * as-of date. It keeps two bucket sets side by side, 1-30/31-60/61-90/91+ and a finer
 * 91-120/121-180/181-365/366+ split of the oldest range, and never sums either set into
 * totalBalance. The ORDER_BY constants are sort keys handed out to callers; only ORDER_BY_TERMS
 * differs from a field name of this class.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerStatementTotalResult implements Serializable {
	public static final String ORDER_BY_CUSTOMERID = "customerId";
	public static final String ORDER_BY_CUSTOMERNAME = "customerName";
	public static final String ORDER_BY_CURRENCY = "currency";
	/**
	 * The only key with a prefix; every other key here equals a field name of this class, so code
	 * that matches keys against those names treats this one differently.
	 */
	public static final String ORDER_BY_TERMS = "ab.terms";
	
	/**
	 * Each aging key's value equals the name of the matching BigDecimal field below, e.g.
	 * ORDER_BY_DUE31TO60TOTAL names due31To60Total.
	 */
	public static final String ORDER_BY_CURRENT="current";
	public static final String ORDER_BY_DUE1TO30TOTAL="due1To30Total";
	public static final String ORDER_BY_DUE31TO60TOTAL="due31To60Total";
	public static final String ORDER_BY_DUE61TO90TOTAL="due61To90Total";
	public static final String ORDER_BY_DUE91TOTAL="due91Total";
	public static final String ORDER_BY_DUE91TO120TOTAL="due91To120Total";
	public static final String ORDER_BY_DUE121TO180TOTAL="due121To180Total";
	public static final String ORDER_BY_DUE181TO365TOTAL="due181To365Total";
	public static final String ORDER_BY_DUE366TOTAL="due366Total";
	public static final String ORDER_BY_TOTALBALANCE="totalBalance";
	
	private String customerId="";
	private String customerName="";
	private String currency="";
	/**
	 * All amounts start at zero and the strings start empty, so a new row can be summed or
	 * compared without null checks; only asOf and country start null.
	 */
	private BigDecimal totalBalance=BigDecimal.ZERO;
	private BigDecimal current=BigDecimal.ZERO;
	private BigDecimal due1To30Total=BigDecimal.ZERO;
	private BigDecimal due31To60Total=BigDecimal.ZERO;
	private BigDecimal due61To90Total=BigDecimal.ZERO;
	/**
	 * Covers every amount past 90 days in one figure; the four fields that follow divide that same
	 * range more finely, and nothing here keeps them in step, so a caller filling one set fills
	 * the other itself if both are read.
	 */
	private BigDecimal due91Total=BigDecimal.ZERO;
	private BigDecimal due91To120Total=BigDecimal.ZERO;
	private BigDecimal due121To180Total=BigDecimal.ZERO;
	private BigDecimal due181To365Total=BigDecimal.ZERO;
	private BigDecimal due366Total=BigDecimal.ZERO;
	private String terms="";
	private String parent="";
	/**
	 * A primitive that defaults to 0, so an unset value cannot be told apart from a real average
	 * of zero days.
	 */
	private int avgDaysToPay=0;
	/**
	 * Null until set; getAsOf returns the same mutable Date, so changing it through the getter
	 * changes this row.
	 */
	private Date asOf=null;
	private String billTo="";
	private boolean customerHold=false;
	/**
	 * Stored beside customerHold with no check here against totalBalance or any bucket.
	 */
	private BigDecimal customerCreditLimit=BigDecimal.ZERO;
	/**
	 * Has no initializer, so unlike the other strings it reads null until setCountry is called.
	 */
	private String country;
	public BigDecimal getDue91Total() {
		return due91Total;
	}
	public BigDecimal getDue61To90Total() {
		return due61To90Total;
	}
	public BigDecimal getDue31To60Total() {
		return due31To60Total;
	}
	public BigDecimal getDue1To30Total() {
		return due1To30Total;
	}
	public BigDecimal getCurrent() {
		return current;
	}
	public BigDecimal getTotalBalance() {
		return totalBalance;
	}
	public String getCurrency() {
		return currency;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDue91Total(BigDecimal due91Total) {
		this.due91Total = due91Total;
	}
	public void setDue61To90Total(BigDecimal due61To90Total) {
		this.due61To90Total = due61To90Total;
	}
	public void setDue31To60Total(BigDecimal due31To60Total) {
		this.due31To60Total = due31To60Total;
	}
	public void setDue1To30Total(BigDecimal due1To30Total) {
		this.due1To30Total = due1To30Total;
	}
	public void setCurrent(BigDecimal current) {
		this.current = current;
	}
	public void setTotalBalance(BigDecimal totalBalance) {
		this.totalBalance = totalBalance;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getTerms() {
		return terms;
	}
	public void setTerms(String terms) {
		this.terms = terms;
	}
	public int getAvgDaysToPay() {
		return avgDaysToPay;
	}
	public void setAvgDaysToPay(int avgDaysToPay) {
		this.avgDaysToPay = avgDaysToPay;
	}
	public Date getAsOf() {
		return asOf;
	}
	public void setAsOf(Date asOf) {
		this.asOf = asOf;
	}
	public String getBillTo() {
		return billTo;
	}
	public void setBillTo(String billTo) {
		this.billTo = billTo;
	}
	public boolean isCustomerHold() {
		return customerHold;
	}
	public void setCustomerHold(boolean customerHold) {
		this.customerHold = customerHold;
	}
	public BigDecimal getCustomerCreditLimit() {
		return customerCreditLimit;
	}
	public void setCustomerCreditLimit(BigDecimal customerCreditLimit) {
		this.customerCreditLimit = customerCreditLimit;
	}
	public BigDecimal getDue91To120Total() {
		return due91To120Total;
	}
	public void setDue91To120Total(BigDecimal due91To120Total) {
		this.due91To120Total = due91To120Total;
	}
	public BigDecimal getDue121To180Total() {
		return due121To180Total;
	}
	public void setDue121To180Total(BigDecimal due121To180Total) {
		this.due121To180Total = due121To180Total;
	}
	public BigDecimal getDue181To365Total() {
		return due181To365Total;
	}
	public void setDue181To365Total(BigDecimal due181To365Total) {
		this.due181To365Total = due181To365Total;
	}
	public BigDecimal getDue366Total() {
		return due366Total;
	}
	public void setDue366Total(BigDecimal due366Total) {
		this.due366Total = due366Total;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	
}
