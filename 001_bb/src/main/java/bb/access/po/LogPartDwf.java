/*
 * Captures one action taken on a part's dwf file: which part and revision, who acted and when, the
 * wan and lan ip and mac address, plus file extension, size, count and language. Identity rests on
 * ii alone, so every other field can differ between equal objects.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent log part dwf; PVFactory copies it to and from LogPartDwfVO.
 */
public class LogPartDwf extends PO implements Serializable {

    /**
     * Null until assigned; while null, any two instances compare equal and hash alike, to 629 with
     * the builder's defaults.
     */
    private Long ii;
    private String partNumber;
    private String partType;
    private String revision;
    private String action;
    private String lastChangeUser;
    private Date lastChangeDate;
    private String wanIp;
    private String lanIp;
    private String macAddress;
    private String description;
    private String dwfExtension;
    /**
     * Only reference field with a non-null default; every other reference field starts null and
     * needs a null check if read before it is set.
     */
    private String partFrom = "INVENTORY";
    /**
     * Boxed, so it reads null when unset, unlike dwfLength, a primitive long that reads 0 when
     * never set.
     */
    private Integer count;
    private long dwfLength;
    private String language;

    public LogPartDwf() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getWanIp() {
        return this.wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getLanIp() {
        return this.lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDwfExtension() {
        return this.dwfExtension;
    }

    public void setDwfExtension(String dwfExtension) {
        this.dwfExtension = dwfExtension;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public long getDwfLength() {
        return this.dwfLength;
    }

    public void setDwfLength(long dwfLength) {
        this.dwfLength = dwfLength;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Because the test is instanceof, a subclass instance with the same ii also compares equal;
     * null never does.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogPartDwf)) return false;
        LogPartDwf castOther = (LogPartDwf) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
