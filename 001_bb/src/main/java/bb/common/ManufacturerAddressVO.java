/*
 * Holds a manufacturer's address record: contact data, a deleted flag, change-tracking fields and
 * two child sets, contacts and multiDescription. Each instance builds its own empty HashSets, so
 * the getters return no null until a setter passes one. The sets hash their members by pk, since
 * ManufacturerContactVO and ManufacturerDescriptionVO define equals that way, so each set keeps at
 * most one member per key. The record itself compares, hashes and prints by id alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the manufacturer address, copied to and from bb.access.po.ManufacturerAddress by PVFactory.
 */
public class ManufacturerAddressVO extends VO implements Serializable {

    /**
     * Starts as an empty string, not null. Two records whose id was never set are therefore equal
     * and hash alike.
     */
    private String id = "";
    private String name = "";
    private String addressOne = "";
    private String addressTwo = "";
    private String city = "";
    private String state = "";
    private String zip = "";
    private String country = "";
    private String countryCode = "";
    private String phone = "";
    private String fax = "";
    private String phone2 = "";
    private String email = "";
    private String webSite = "";
    private String origin = "";
    private String comments = "";
    /**
     * Only a flag. Setting it removes nothing and leaves the record equal to any other with the
     * same id.
     */
    private boolean deleted = false;
    /**
     * getContacts returns this set itself, not a copy, so callers that add or remove members
     * change this record, and setContacts swaps the reference and may install null. A contact
     * whose pk changes after it is added stays under its old hash, and contains and remove can no
     * longer find it.
     */
    private Set<ManufacturerContactVO> contacts = new HashSet<ManufacturerContactVO>();
    /**
     * Follows the same rules as contacts: it is a live set holding one member per
     * ManufacturerDescriptionVO pk, and members must keep their pk while inside.
     */
    private Set<ManufacturerDescriptionVO> multiDescription = new HashSet<ManufacturerDescriptionVO>();
    /**
     * Filled from BB2TimeFactory.getBB2Time() when the object is built, so a record whose date is
     * never set carries its creation time.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Starts at zero. Nothing here increments it; the value changes only through
     * setLastChangeTimes.
     */
    private Integer lastChangeTimes = new Integer(0);
    private String lastChangeUser = "";

    public ManufacturerAddressVO() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressOne() {
        return this.addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getAddressTwo() {
        return this.addressTwo;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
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

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Set<ManufacturerContactVO> getContacts() {
        return this.contacts;
    }

    public void setContacts(Set<ManufacturerContactVO> contacts) {
        this.contacts = contacts;
    }

    public Set<ManufacturerDescriptionVO> getMultiDescription() {
        return this.multiDescription;
    }

    public void setMultiDescription(Set<ManufacturerDescriptionVO> multiDescription) {
        this.multiDescription = multiDescription;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Prints only the id, leaving out the name and both child sets.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Only id counts. Records with the same id but different names, addresses or child sets are
     * equal, so an older and a newer copy of one record match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ManufacturerAddressVO)) return false;
        ManufacturerAddressVO castOther = (ManufacturerAddressVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
