/*
 * Holds one employee's card: name parts, contacts, department, position, job, manager, status and
 * show flags, dates, a picture and change-tracking fields. Every accessor is a direct get or set
 * with no validation or derived values. Equality, hashing and toString use only id, so two cards
 * with the same id are equal even if every other field differs. Mutable values such as Date and
 * byte[] are held by reference: the setters store what they are given, and the getters return that
 * same object.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the employee card, copied to and from bb.access.po.EmployeeCard by PVFactory.
 */
public class EmployeeCardVO extends VO implements Serializable {

    /**
     * String fields start as empty strings, so getters return non-null text unless null is set
     * explicitly.
     */
    private String id = "";
    private String userName = "";
    private String department = "";
    private String workAddress = "";
    /**
     * ADate, startDate, terminatedDate and birthDate have no initialiser and stay null until set.
     */
    private Date ADate;
    private String companyAddressBookName = "";
    private String email = "";
    private String extension = "";
    private String extent = "";
    private String fax = "";
    private String firstName = "";
    private String homePhone = "";
    private String idCard = "";
    private String jobId = "";
    /**
     * Filled in once, when the object is built, from BB2TimeFactory.getBB2Time(). The value is not
     * refreshed later, and the setters do not update it; a caller has to set it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String lastName = "";
    private String listInAddressBook = "";
    private String manager = "";
    private String middleName = "";
    private String mobile = "";
    private String phone = "";
    private String position = "";
    private String securityLevel = "";
    private String showFax = "";
    private String showHomePhone = "";
    private String showMobile = "";
    private Date startDate;
    private String status = "";
    /**
     * Both booleans, this one and gender, default to false.
     */
    private boolean tempWorker = false;
    /**
     * Left null until set, unlike lastChangeTimes, which starts at 0.
     */
    private Integer version;
    private Date terminatedDate;
    private Date birthDate;
    private boolean gender = false;
    /**
     * No default, so getPicture returns null until a picture is set.
     */
    private byte[] picture;
    private String workingTeam = "";
    /**
     * Starts as Integer 0 rather than null. No method here increments it; it changes only through
     * setLastChangeTimes.
     */
    private Integer lastChangeTimes = new Integer(0);

    public EmployeeCardVO() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getWorkAddress() {
        return this.workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public Date getADate() {
        return this.ADate;
    }

    public void setADate(Date ADate) {
        this.ADate = ADate;
    }

    public String getCompanyAddressBookName() {
        return this.companyAddressBookName;
    }

    public void setCompanyAddressBookName(String companyAddressBookName) {
        this.companyAddressBookName = companyAddressBookName;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtent() {
        return this.extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getJobId() {
        return this.jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes made to that Date through another
     * reference show up here.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getListInAddressBook() {
        return this.listInAddressBook;
    }

    public void setListInAddressBook(String listInAddressBook) {
        this.listInAddressBook = listInAddressBook;
    }

    public String getManager() {
        return this.manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSecurityLevel() {
        return this.securityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getShowFax() {
        return this.showFax;
    }

    public void setShowFax(String showFax) {
        this.showFax = showFax;
    }

    public String getShowHomePhone() {
        return this.showHomePhone;
    }

    public void setShowHomePhone(String showHomePhone) {
        this.showHomePhone = showHomePhone;
    }

    public String getShowMobile() {
        return this.showMobile;
    }

    public void setShowMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTempWorker() {
        return this.tempWorker;
    }

    public void setTempWorker(boolean tempWorker) {
        this.tempWorker = tempWorker;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getTerminatedDate() {
        return this.terminatedDate;
    }

    public void setTerminatedDate(Date terminatedDate) {
        this.terminatedDate = terminatedDate;
    }

    public Date getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public boolean isGender() {
        return this.gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public byte[] getPicture() {
        return this.picture;
    }

    /**
     * Keeps the caller's array itself, not a copy, so changes to that array after the call change
     * this card's picture.
     */
    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public String getWorkingTeam() {
        return this.workingTeam;
    }

    public void setWorkingTeam(String workingTeam) {
        this.workingTeam = workingTeam;
    }

    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    /**
     * Shows only id, so personal fields such as phones and idCard stay out of the printed form.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Only id is compared, so cards that differ in every other field are still equal. A null
     * argument fails instanceof and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EmployeeCardVO)) return false;
        EmployeeCardVO castOther = (EmployeeCardVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Uses id alone, matching equals, so a card's hash stays the same when other fields change. It
     * changes only if id is reassigned while the card sits in a hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
