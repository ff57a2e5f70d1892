/*
 * Holds one check run as a value object: its number, approval status, check number, paid and
 * transaction dates, date1 and date2, the gaAp and gaChecking values with their company units,
 * include, exclude, checked and madeBy strings, and the set of items in the run. Identity rests on
 * checkRunNumber alone, which equals, hashCode and toString all read, so two objects with the same
 * number act as one in sets and maps whatever their other fields hold. The ORDER_BY constants
 * spell the property names of seven of the fields.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountPayableCheckRunVO extends VO implements Serializable {

	/**
	 * Each constant equals its field's name exactly; renaming a field without updating its
	 * constant would leave the two out of step.
	 */
	public final static String ORDER_BY_CHECKRUNNUMBER = "checkRunNumber";

	public final static String ORDER_BY_STATUS = "status";

	public final static String ORDER_BY_CHECKNUMBER = "checkNumber";

	public final static String ORDER_BY_DATEPAID = "datePaid";

	public final static String ORDER_BY_TRANSACTIONDATE = "transactionDate";

	public final static String ORDER_BY_DATE1 = "date1";

	public final static String ORDER_BY_DATE2 = "date2";

	private String checkRunNumber;

	/**
	 * A new run reads "NOT APPROVED" until setStatus changes it.
	 */
	private String status = "NOT APPROVED";

	private String checkNumber = "";

	/**
	 * Both this date and transactionDate are taken from BB2TimeFactory.getBB2Time() once per
	 * instance, when the object is built, not on each read.
	 */
	private Date datePaid = BB2TimeFactory.getBB2Time();

	private Date transactionDate = BB2TimeFactory.getBB2Time();

	private String gaAp = "";

	private String gaChecking = "";

	private String include = "";

	private String exclude = "";

	/**
	 * Unlike datePaid and transactionDate, date1 and date2 start null, so readers must check for
	 * null before using them.
	 */
	private Date date1 = null;

	private Date date2 = null;

	private String checked = "";

	private String madeBy = "";

	/**
	 * Both company unit fields default to the string "0" rather than to an empty string.
	 */
	private String companyUnitOfGaAp = "0";

	private String companyUnitOfGaChecking = "0";

	/**
	 * Raw, untyped set: getCheckRunItems returns this same set, so adding to the returned set
	 * changes this object, and setCheckRunItems swaps in the caller's set by reference.
	 */
	private Set checkRunItems = new HashSet();

	public String getCheckRunNumber() {
		return checkRunNumber;
	}

	public void setCheckRunNumber(String checkRunNumber) {
		this.checkRunNumber = checkRunNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getGaAp() {
		return gaAp;
	}

	public void setGaAp(String gaAp) {
		this.gaAp = gaAp;
	}

	public String getGaChecking() {
		return gaChecking;
	}

	public void setGaChecking(String gaChecking) {
		this.gaChecking = gaChecking;
	}

	public String getInclude() {
		return include;
	}

	public void setInclude(String include) {
		this.include = include;
	}

	public String getExclude() {
		return exclude;
	}

	public void setExclude(String exclude) {
		this.exclude = exclude;
	}

	public Date getDate1() {
		return date1;
	}

	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	public Date getDate2() {
		return date2;
	}

	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public Set getCheckRunItems() {
		return checkRunItems;
	}

	public Date getDatePaid() {
		return datePaid;
	}

	public void setCheckRunItems(Set checkRunItems) {
		this.checkRunItems = checkRunItems;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public String toString() {
		return new ToStringBuilder(this).append("checkRunNumber",
				getCheckRunNumber()).toString();
	}

	/**
	 * Any instance of this class or a subclass compares by checkRunNumber only; under
	 * EqualsBuilder, two objects whose numbers are both null also count as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AccountPayableCheckRunVO))
			return false;
		AccountPayableCheckRunVO castOther = (AccountPayableCheckRunVO) other;
		return new EqualsBuilder().append(getCheckRunNumber(),
				castOther.getCheckRunNumber()).isEquals();
	}

	/**
	 * Hashes the same single field that equals compares, so changing checkRunNumber while the
	 * object sits in a HashSet leaves it filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getCheckRunNumber()).toHashCode();
	}

	public String getCompanyUnitOfGaAp() {
		return companyUnitOfGaAp;
	}

	public void setCompanyUnitOfGaAp(String companyUnitOfGaAp) {
		this.companyUnitOfGaAp = companyUnitOfGaAp;
	}

	public String getCompanyUnitOfGaChecking() {
		return companyUnitOfGaChecking;
	}

	public void setCompanyUnitOfGaChecking(String companyUnitOfGaChecking) {
		this.companyUnitOfGaChecking = companyUnitOfGaChecking;
	}

	public String getMadeBy() {
		return madeBy;
	}

	public void setMadeBy(String madeBy) {
		this.madeBy = madeBy;
	}

}
