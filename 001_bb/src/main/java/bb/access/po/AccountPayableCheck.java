/*
 * Holds one check paid to a vendor: check number in string and int form, run number, paid amount
 * and currency, pay and change dates, remit-to name and address, memo and a count of payables
 * covered. Accessors store values unchecked. Identity combines the surrogate ii with checkNumber,
 * and toString prints only ii. Strings start empty, paid starts at zero, lastChangeDate starts at
 * construction time, and ii, datePaid and numberOfAPs start null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent account payable check; PVFactory copies it to and from AccountPayableCheckVO.
 */
public class AccountPayableCheck extends PO implements Serializable {

    /**
     * Null until assigned. It is one of the two fields that equals and hashCode compare, alongside
     * checkNumber.
     */
    private Long ii;
    private String vendorId = "";
    /**
     * Together with ii, this forms the check's identity. It defaults to an empty string, so two
     * new checks start out sharing the same check number.
     */
    private String checkNumber = "";
    /**
     * Kept apart from checkNumber. Setting either one does not update the other, so a caller
     * changing the number must set both to keep them consistent, for example "1042" and 1042.
     */
    private int checkNumberInt = 0;
    private String accountNumber = "";
    private String companyUnitId = "";
    private String checkRunNumber = "";
    /**
     * Null until a payment date is recorded, unlike lastChangeDate, which is filled in at
     * construction.
     */
    private Date datePaid;
    /**
     * Stamped with the time of construction. It is not refreshed when other setters run, so a
     * caller that edits the check must call setLastChangeDate itself.
     */
    private Date lastChangeDate = new Date();
    /**
     * Zero by default. This class does not relate it to numberOfAPs or to any payable amounts.
     */
    private BigDecimal paid = BigDecimal.ZERO;
    private String currency = "";
    private String memo = "";
    private String remitId = "";
    private String address2 = "";
    private String city = "";
    private String state = "";
    private String zip = "";
    private String country = "";
    /**
     * tn1 and tn2 are plain strings stored as given, with no format check.
     */
    private String tn1 = "";
    private String tn2 = "";
    private String vendorInvoice = "";
    private String name = "";
    private String address1 = "";
    private String language = "";
    /** How many payables the check pays (the check run's summary of its items). */
    private Long numberOfAPs;

    public AccountPayableCheck() {
    }

    public Long getNumberOfAPs() {
        return this.numberOfAPs;
    }

    public void setNumberOfAPs(Long numberOfAPs) {
        this.numberOfAPs = numberOfAPs;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public int getCheckNumberInt() {
        return this.checkNumberInt;
    }

    public void setCheckNumberInt(int checkNumberInt) {
        this.checkNumberInt = checkNumberInt;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getCheckRunNumber() {
        return this.checkRunNumber;
    }

    public void setCheckRunNumber(String checkRunNumber) {
        this.checkRunNumber = checkRunNumber;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemitId() {
        return this.remitId;
    }

    public void setRemitId(String remitId) {
        this.remitId = remitId;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTn1() {
        return this.tn1;
    }

    public void setTn1(String tn1) {
        this.tn1 = tn1;
    }

    public String getTn2() {
        return this.tn2;
    }

    public void setTn2(String tn2) {
        this.tn2 = tn2;
    }

    public String getVendorInvoice() {
        return this.vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Prints only ii, so two checks with the same ii but different check numbers look identical in
     * logs even though equals tells them apart.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Both ii and checkNumber must match. For example, two unsaved checks with ii null and
     * checkNumber "100" compare equal, while the same ii with numbers "100" and "101" compare
     * unequal. Null or another type gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountPayableCheck)) return false;
        AccountPayableCheck castOther = (AccountPayableCheck) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .append(this.getCheckNumber(), castOther.getCheckNumber())
            .isEquals();
    }

    /**
     * Hashes the same two fields as equals, in the same order, so equal checks get equal hash
     * codes. Changing either field while the check is in a hash set misplaces it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .append(getCheckNumber())
            .toHashCode();
    }
}
