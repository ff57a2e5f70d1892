/*
 * Records how to reach a subcompany: its address id, access user name and password, system name,
 * IP address and last change date. The address id is the only field that equality, hashing and the
 * string form read. It must be set before the object is stored in a hash-based collection and kept
 * fixed while it is there.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent subcompany; PVFactory copies it to and from SubcompanyVO.
 */
public class Subcompany extends PO implements Serializable {

    private String addressID = "";
    /**
     * Held as given and returned unchanged by its getter. The string form never includes it, since
     * only the address id is appended.
     */
    private String accessPassword = "";
    private String accessUserName = "";
    private String system = "";
    private String ipAddress = "";
    /**
     * Taken from the clock when the object is built. The setter stores the Date object it is
     * passed, not a copy.
     */
    private Date lastChangeDate = new Date();

    public Subcompany() {
    }

    public String getAddressID() {
        return this.addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getAccessPassword() {
        return this.accessPassword;
    }

    public void setAccessPassword(String accessPassword) {
        this.accessPassword = accessPassword;
    }

    public String getAccessUserName() {
        return this.accessUserName;
    }

    public void setAccessUserName(String accessUserName) {
        this.accessUserName = accessUserName;
    }

    public String getSystem() {
        return this.system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("addressID", getAddressID())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof Subcompany)) return false;
        Subcompany castOther = (Subcompany) other;
        return new EqualsBuilder()
            .append(this.getAddressID(), castOther.getAddressID())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAddressID())
            .toHashCode();
    }
}
