/*
 * Holds one payment received from a customer: payment number in string and int form, run number,
 * paid amount, currency and exchange, the date paid, the customer's name and address, the checking
 * account and its company unit, memo, status and remit id. Accessors store values unchecked. Only
 * the surrogate ii drives equals, hashCode and toString, so every other field can change without
 * affecting identity. Strings start empty and amounts start at zero, while ii, nnAr and datePaid
 * start null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent account receivable payment; PVFactory copies it to and from AccountReceivablePaymentVO.
 */
public class AccountReceivablePayment extends PO implements Serializable {

    /**
     * Sole identity field. Before it is set, every payment has a null ii, so all such payments
     * equal one another and share one hash code.
     */
    private Long ii;
    /**
     * paymentNumber and paymentNoInt are independent fields. Setting one never updates the other,
     * so both must be written to keep them in agreement.
     */
    private String paymentNumber = "";
    private String customerId = "";
    private String tn1 = "";
    private String paymentRunNumber = "";
    /**
     * A Byte wrapper with no default. Unlike the other fields it is null until setNnAr is called,
     * so reading it as a primitive without a null check would throw.
     */
    private Byte nnAr;
    /**
     * Zero by default, as is exchange. No code here converts paid by exchange or checks it against
     * currency.
     */
    private BigDecimal paid = BigDecimal.ZERO;
    private String currency = "";
    private String language = "";
    private String tn2 = "";
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String name = "";
    private String country = "";
    private String state = "";
    private String zip = "";
    /**
     * gaChecking and companyUnitOfGaChecking are stored as two separate strings. Nothing here
     * checks that the unit matches the account.
     */
    private String gaChecking = "";
    private String companyUnitOfGaChecking = "";
    /**
     * Null until set. The getter returns the stored Date itself, so changes made through it reach
     * this payment.
     */
    private Date datePaid;
    private BigDecimal exchange = BigDecimal.ZERO;
    private String memo = "";
    private int paymentNoInt = 0;
    /**
     * A free-form string, empty by default. This class neither limits its values nor changes it on
     * its own.
     */
    private String status = "";
    private String remitId = "";

    public AccountReceivablePayment() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPaymentNumber() {
        return this.paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTn1() {
        return this.tn1;
    }

    public void setTn1(String tn1) {
        this.tn1 = tn1;
    }

    public String getPaymentRunNumber() {
        return this.paymentRunNumber;
    }

    public void setPaymentRunNumber(String paymentRunNumber) {
        this.paymentRunNumber = paymentRunNumber;
    }

    public Byte getNnAr() {
        return this.nnAr;
    }

    public void setNnAr(Byte nnAr) {
        this.nnAr = nnAr;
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

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTn2() {
        return this.tn2;
    }

    public void setTn2(String tn2) {
        this.tn2 = tn2;
    }

    public String getAddr1() {
        return this.addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return this.addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getGaChecking() {
        return this.gaChecking;
    }

    public void setGaChecking(String gaChecking) {
        this.gaChecking = gaChecking;
    }

    public String getCompanyUnitOfGaChecking() {
        return this.companyUnitOfGaChecking;
    }

    public void setCompanyUnitOfGaChecking(String companyUnitOfGaChecking) {
        this.companyUnitOfGaChecking = companyUnitOfGaChecking;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getPaymentNoInt() {
        return this.paymentNoInt;
    }

    public void setPaymentNoInt(int paymentNoInt) {
        this.paymentNoInt = paymentNoInt;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemitId() {
        return this.remitId;
    }

    public void setRemitId(String remitId) {
        this.remitId = remitId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Compares ii only, so two payments with the same ii but different amounts or statuses are
     * equal. Null or another type gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountReceivablePayment)) return false;
        AccountReceivablePayment castOther = (AccountReceivablePayment) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes ii alone, matching equals. Assigning ii after the payment has been added to a hash
     * set strands it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
