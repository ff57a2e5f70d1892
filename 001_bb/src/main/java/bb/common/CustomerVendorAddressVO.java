/*
 * Carries the full record of one customer, vendor or combined address: contact details,
 * customer-side and vendor-side terms, carriers, incoterms, tax settings, discounts and credit
 * limits, plus two child collections, contacts and multiDescription. Every field is a plain
 * property; no method computes, validates or links one field to another, so pairs such as
 * useVTaxRate and vendorTaxRate stay in step only through callers. Strings start empty, booleans
 * false, numbers zero and both sets empty, while validDate alone starts null. Identity rests on id
 * only: equals, hashCode and toString read nothing else, so neither child set takes part in
 * equality.
 */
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
 * Value object of the customer vendor address, copied to and from bb.access.po.CustomerVendorAddress by PVFactory.
 */
public class CustomerVendorAddressVO extends VO implements Serializable {

    /**
     * String fields start empty, not null, so reads on a new object need no null check; any setter
     * may still store null.
     */
    private String vendorCarrier = "";
    private String vendorCarrierAccount = "";
    private String currency = "";
    private String vendorIncoterm = "";
    private String vendorIncotermPlacePort = "";
    /**
     * Stored as given; nothing here checks it against the language of any entry in
     * multiDescription.
     */
    private String language = "";
    private String vendorShipVia = "";
    private String vendorTerms = "";
    /**
     * BigDecimal.ZERO is an immutable shared constant, so every new instance can start from it
     * without one object affecting another; setters replace the reference rather than changing a
     * value.
     */
    private BigDecimal customerDiscount = BigDecimal.ZERO;
    private String customerFlag = "";
    private boolean useBackflush = false;
    /**
     * Independent of vendorTaxRate: getVendorTaxRate returns the stored rate whatever this flag
     * holds, so applying the flag is up to callers.
     */
    private boolean useVTaxRate = false;
    private BigDecimal vendorTaxRate = BigDecimal.ZERO;
    private String zip = "";
    private BigDecimal vendorDiscount = BigDecimal.ZERO;
    private BigDecimal customerTaxRate = BigDecimal.ZERO;
    private String customerShipVia = "";
    private String customerCarrier = "";
    private String customerCarrierAccount = "";
    private String customerIncoterm = "";
    private String customerIncotermPlacePort = "";
    private String customerTerms = "";
    /**
     * Like useVTaxRate, this flag does not gate getCustomerTaxRate; both values are returned
     * exactly as stored.
     */
    private boolean useCTaxRate = false;
    /**
     * Primitive int, so never null; it starts at 0 and the setter accepts any int, negatives
     * included, with no range check.
     */
    private int customerShippingDays = 0;
    /**
     * Raw Set, so the compiler does not restrict its element type; when it holds
     * CustomerVendorContactVO objects, duplicates are judged by their pk, so adding two contacts
     * whose separately built pks both hold id "C1" and item 1 leaves one element.
     */
    private Set contacts = new HashSet();
    private String name = "";
    private String qualityStatus = "";
    private String vendorCategory = "";
    private String criticalLevel = "";
    private int vendorShippingDays = 0;
    /**
     * The only field that equals, hashCode and toString read.
     */
    private String id = "";
    private String address = "";
    private String address2 = "";
    private String city = "";
    private String state = "";
    private String country = "";
    private String countryCode = "";
    private String phone = "";
    private String fax = "";
    private String phone2 = "";
    private String email = "";
    private String webSite = "";
    private String taxId = "";
    private String weightUnit = "";
    private String type = "";
    /**
     * Starts false and is stored apart from type; no method here reads one to check the other.
     */
    private boolean sgTypeIsManual = false;
    private String remitId = "";
    private String comments = "";
    /**
     * Typed set of descriptions that starts empty; its members play no part in this object's
     * equals or hashCode.
     */
    private Set<CustomerVendorDescriptionVO> multiDescription = new HashSet<CustomerVendorDescriptionVO>();
    private String vendorFlag = "";
    private String vendorComments = "";
    private String territory = "";
    private String salesman = "";
    private String region = "";
    private String origin = "";
    private String customerTaxCode = "";
    private String customerComments = "";
    private String customerAccount = "";
    private boolean deleted = false;
    /**
     * Held as plain text; no link to, or lookup of, another address object happens in this class.
     */
    private String parent = "";
    private String vendorId = "";
    private String vendorDepositBank = "";
    /**
     * Taken from BB2TimeFactory.getBB2Time() once per instance at construction, as is createDate;
     * nothing here refreshes it when other setters run.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastUser = "";
    private Date createDate = BB2TimeFactory.getBB2Time();
    /**
     * Starts empty; it never shows in toString because only id is printed.
     */
    private String password = "";
    private boolean dutyFree = false;
    private String taxType = "";
    private String salesTaxNumber = "";
    private String defaultAccount = "";
    private boolean byInvoice = false;
    /**
     * The only Date without an initializer, so getValidDate returns null until setValidDate is
     * called and callers must check before using it.
     */
    private Date validDate;
    private BigDecimal customerCreditLimit = BigDecimal.ZERO;
    private String shipTo = "";
    private String billTo = "";
    private String specialCustomerCode = "";
    private String customerDepositBank = "";
    /**
     * Held as text starting empty, not as a number like customerCreditLimit, so any numeric
     * comparison needs the caller to parse it first.
     */
    private String vendorCreditLimit = "";
    private String specialVendorCode = "";
    private boolean salesAddress = false;
    /**
     * A boxed Integer starting at 0; new Integer(0) gives each instance its own object, so compare
     * values with equals, not ==. Nothing in this class increments it.
     */
    private Integer lastChangeTimes = new Integer(0);

    public CustomerVendorAddressVO() {
    }

    public String getVendorCarrier() {
        return this.vendorCarrier;
    }

    public void setVendorCarrier(String vendorCarrier) {
        this.vendorCarrier = vendorCarrier;
    }

    public String getVendorCarrierAccount() {
        return this.vendorCarrierAccount;
    }

    public void setVendorCarrierAccount(String vendorCarrierAccount) {
        this.vendorCarrierAccount = vendorCarrierAccount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVendorIncoterm() {
        return this.vendorIncoterm;
    }

    public void setVendorIncoterm(String vendorIncoterm) {
        this.vendorIncoterm = vendorIncoterm;
    }

    public String getVendorIncotermPlacePort() {
        return this.vendorIncotermPlacePort;
    }

    public void setVendorIncotermPlacePort(String vendorIncotermPlacePort) {
        this.vendorIncotermPlacePort = vendorIncotermPlacePort;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVendorShipVia() {
        return this.vendorShipVia;
    }

    public void setVendorShipVia(String vendorShipVia) {
        this.vendorShipVia = vendorShipVia;
    }

    public String getVendorTerms() {
        return this.vendorTerms;
    }

    public void setVendorTerms(String vendorTerms) {
        this.vendorTerms = vendorTerms;
    }

    public BigDecimal getCustomerDiscount() {
        return this.customerDiscount;
    }

    /**
     * Accepts null, replacing the ZERO default, after which getCustomerDiscount returns null; the
     * same holds for the other BigDecimal setters.
     */
    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public String getCustomerFlag() {
        return this.customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public boolean isUseBackflush() {
        return this.useBackflush;
    }

    public void setUseBackflush(boolean useBackflush) {
        this.useBackflush = useBackflush;
    }

    public boolean isUseVTaxRate() {
        return this.useVTaxRate;
    }

    public void setUseVTaxRate(boolean useVTaxRate) {
        this.useVTaxRate = useVTaxRate;
    }

    public BigDecimal getVendorTaxRate() {
        return this.vendorTaxRate;
    }

    public void setVendorTaxRate(BigDecimal vendorTaxRate) {
        this.vendorTaxRate = vendorTaxRate;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public BigDecimal getVendorDiscount() {
        return this.vendorDiscount;
    }

    public void setVendorDiscount(BigDecimal vendorDiscount) {
        this.vendorDiscount = vendorDiscount;
    }

    public BigDecimal getCustomerTaxRate() {
        return this.customerTaxRate;
    }

    public void setCustomerTaxRate(BigDecimal customerTaxRate) {
        this.customerTaxRate = customerTaxRate;
    }

    public String getCustomerShipVia() {
        return this.customerShipVia;
    }

    public void setCustomerShipVia(String customerShipVia) {
        this.customerShipVia = customerShipVia;
    }

    public String getCustomerCarrier() {
        return this.customerCarrier;
    }

    public void setCustomerCarrier(String customerCarrier) {
        this.customerCarrier = customerCarrier;
    }

    public String getCustomerCarrierAccount() {
        return this.customerCarrierAccount;
    }

    public void setCustomerCarrierAccount(String customerCarrierAccount) {
        this.customerCarrierAccount = customerCarrierAccount;
    }

    public String getCustomerIncoterm() {
        return this.customerIncoterm;
    }

    public void setCustomerIncoterm(String customerIncoterm) {
        this.customerIncoterm = customerIncoterm;
    }

    public String getCustomerIncotermPlacePort() {
        return this.customerIncotermPlacePort;
    }

    public void setCustomerIncotermPlacePort(String customerIncotermPlacePort) {
        this.customerIncotermPlacePort = customerIncotermPlacePort;
    }

    public String getCustomerTerms() {
        return this.customerTerms;
    }

    public void setCustomerTerms(String customerTerms) {
        this.customerTerms = customerTerms;
    }

    public boolean isUseCTaxRate() {
        return this.useCTaxRate;
    }

    public void setUseCTaxRate(boolean useCTaxRate) {
        this.useCTaxRate = useCTaxRate;
    }

    public int getCustomerShippingDays() {
        return this.customerShippingDays;
    }

    public void setCustomerShippingDays(int customerShippingDays) {
        this.customerShippingDays = customerShippingDays;
    }

    /**
     * Returns the live set, not a copy; adding or removing through the result changes this
     * object's contacts directly.
     */
    public Set getContacts() {
        return this.contacts;
    }

    /**
     * Stores the given set by reference, so caller and object then share it; null is accepted and
     * makes later getContacts calls return null.
     */
    public void setContacts(Set contacts) {
        this.contacts = contacts;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQualityStatus() {
        return this.qualityStatus;
    }

    public void setQualityStatus(String qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public String getVendorCategory() {
        return this.vendorCategory;
    }

    public void setVendorCategory(String vendorCategory) {
        this.vendorCategory = vendorCategory;
    }

    public String getCriticalLevel() {
        return this.criticalLevel;
    }

    public void setCriticalLevel(String criticalLevel) {
        this.criticalLevel = criticalLevel;
    }

    public int getVendorShippingDays() {
        return this.vendorShippingDays;
    }

    public void setVendorShippingDays(int vendorShippingDays) {
        this.vendorShippingDays = vendorShippingDays;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Changing id changes equals and hashCode; remove the object from any HashSet, or from a
     * HashMap key position, before the change and add it back after, or lookups miss it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPhone2() {
        return this.phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return this.webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getTaxId() {
        return this.taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSgTypeIsManual() {
        return this.sgTypeIsManual;
    }

    public void setSgTypeIsManual(boolean sgTypeIsManual) {
        this.sgTypeIsManual = sgTypeIsManual;
    }

    public String getRemitId() {
        return this.remitId;
    }

    public void setRemitId(String remitId) {
        this.remitId = remitId;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the live set, as getContacts does, so changes through it reach this object.
     */
    public Set<CustomerVendorDescriptionVO> getMultiDescription() {
        return this.multiDescription;
    }

    public void setMultiDescription(Set<CustomerVendorDescriptionVO> multiDescription) {
        this.multiDescription = multiDescription;
    }

    public String getVendorFlag() {
        return this.vendorFlag;
    }

    public void setVendorFlag(String vendorFlag) {
        this.vendorFlag = vendorFlag;
    }

    public String getVendorComments() {
        return this.vendorComments;
    }

    public void setVendorComments(String vendorComments) {
        this.vendorComments = vendorComments;
    }

    public String getTerritory() {
        return this.territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCustomerTaxCode() {
        return this.customerTaxCode;
    }

    public void setCustomerTaxCode(String customerTaxCode) {
        this.customerTaxCode = customerTaxCode;
    }

    public String getCustomerComments() {
        return this.customerComments;
    }

    public void setCustomerComments(String customerComments) {
        this.customerComments = customerComments;
    }

    public String getCustomerAccount() {
        return this.customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorDepositBank() {
        return this.vendorDepositBank;
    }

    public void setVendorDepositBank(String vendorDepositBank) {
        this.vendorDepositBank = vendorDepositBank;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    /**
     * Returns the stored Date itself; mutating it changes this object's create date, and the same
     * holds for lastChangeDate and validDate.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isDutyFree() {
        return this.dutyFree;
    }

    public void setDutyFree(boolean dutyFree) {
        this.dutyFree = dutyFree;
    }

    public String getTaxType() {
        return this.taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getSalesTaxNumber() {
        return this.salesTaxNumber;
    }

    public void setSalesTaxNumber(String salesTaxNumber) {
        this.salesTaxNumber = salesTaxNumber;
    }

    public String getDefaultAccount() {
        return this.defaultAccount;
    }

    public void setDefaultAccount(String defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public boolean isByInvoice() {
        return this.byInvoice;
    }

    public void setByInvoice(boolean byInvoice) {
        this.byInvoice = byInvoice;
    }

    public Date getValidDate() {
        return this.validDate;
    }

    /**
     * Passing null returns the field to its initial unset state.
     */
    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public BigDecimal getCustomerCreditLimit() {
        return this.customerCreditLimit;
    }

    public void setCustomerCreditLimit(BigDecimal customerCreditLimit) {
        this.customerCreditLimit = customerCreditLimit;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getBillTo() {
        return this.billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getSpecialCustomerCode() {
        return this.specialCustomerCode;
    }

    public void setSpecialCustomerCode(String specialCustomerCode) {
        this.specialCustomerCode = specialCustomerCode;
    }

    public String getCustomerDepositBank() {
        return this.customerDepositBank;
    }

    public void setCustomerDepositBank(String customerDepositBank) {
        this.customerDepositBank = customerDepositBank;
    }

    public String getVendorCreditLimit() {
        return this.vendorCreditLimit;
    }

    public void setVendorCreditLimit(String vendorCreditLimit) {
        this.vendorCreditLimit = vendorCreditLimit;
    }

    public String getSpecialVendorCode() {
        return this.specialVendorCode;
    }

    public void setSpecialVendorCode(String specialVendorCode) {
        this.specialVendorCode = specialVendorCode;
    }

    public boolean isSalesAddress() {
        return this.salesAddress;
    }

    public void setSalesAddress(boolean salesAddress) {
        this.salesAddress = salesAddress;
    }

    /**
     * May return null, since the setter accepts null and nothing here restores the 0 default.
     */
    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    /**
     * Only the id appears in ToStringBuilder's default form, so no other field, password included,
     * shows in the text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof rejects null and other types, so equals(null) is false; a subclass instance
        // with the same id still counts as equal.
        if (!(other instanceof CustomerVendorAddressVO)) return false;
        CustomerVendorAddressVO castOther = (CustomerVendorAddressVO) other;
        // EqualsBuilder treats two null ids as equal and one null as unequal; two instances whose
        // ids were never set share the same default and compare equal, so a HashSet keeps only one
        // of them.
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        // With HashCodeBuilder's start of 17 and multiplier of 37, a null id hashes to 629 and an
        // id "A" (hash 65) to 694; equal ids always hash alike, as HashMap and HashSet need.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
