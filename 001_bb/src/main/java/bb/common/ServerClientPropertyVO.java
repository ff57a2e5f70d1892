/*
 * Holds a server client property: its id-and-owner key, a string value, creation and
 * change-tracking data, and an origin. equals, hashCode and toString read only the key, so two
 * properties with the same key but different values count as equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the server client property, copied to and from bb.access.po.ServerClientProperty by PVFactory.
 */
public class ServerClientPropertyVO extends VO implements Serializable {

    private ServerClientPropertyPK pk;
    private String value = "";
    /**
     * Each date is filled by its own call to BB2TimeFactory.getBB2Time() when the object is built.
     * lastChangeDate is filled first, because field initializers run in declaration order.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private Date createDate = BB2TimeFactory.getBB2Time();
    private String origin = "";

    public ServerClientPropertyVO() {
    }

    public ServerClientPropertyPK getPk() {
        return this.pk;
    }

    public void setPk(ServerClientPropertyPK pk) {
        this.pk = pk;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * EqualsBuilder passes the comparison to ServerClientPropertyPK.equals, so two properties are
     * equal when id and owner both match. Two properties with null keys are also equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ServerClientPropertyVO)) return false;
        ServerClientPropertyVO castOther = (ServerClientPropertyVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
