/*
 * Holds a full user account record (credentials, permission flags, company unit, login addresses
 * and timestamps) as a mutable serializable value object. Identity rests on refId alone: equals,
 * hashCode and toString read nothing else, so userName, password and every other field play no
 * part in comparing or printing users.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the bizbox user, copied to and from bb.access.po.BizboxUser by PVFactory.
 */
public class BizboxUserVO extends VO implements Serializable {

    /**
     * userName is not part of identity, so two objects with different user names but the same
     * refId are equal.
     */
    private String userName = "";
    private String password = "";
    /**
     * Date fields have no initializer and start null, while strings start empty and numbers at 0.
     */
    private Date lastChangePassword;
    /**
     * canUpdateAPP and canUpdateSoTerm are plain ints defaulting to 0; nothing here limits them to
     * 0 and 1.
     */
    private int canUpdateAPP = 0;
    private String refId = "";
    private int canUpdateSoTerm = 0;
    private Date createTime;
    private Date expireDate;
    private Date lastLogin;
    /**
     * A boxed Short set to 0 by autoboxing, so it is non-null by default, yet the setter accepts
     * null and the getter then returns null; unboxing that result into a short would throw
     * NullPointerException.
     */
    private Short canUpdateAnything = 0;
    private String comment = "";
    /**
     * Defaults to false, so a new record reads as unlocked.
     */
    private boolean locked = false;
    private int type = 0;
    private String companyUnitId = "";
    /**
     * status and type are bare ints defaulting to 0, with no range checks.
     */
    private int status = 0;
    private String ip = "";
    private String lanIp = "";
    private String macAddress = "";
    private Date lastLogout;
    private String systemUserName = "";
    /**
     * multiCompanyUnit is held as one string beside companyUnitId, with no parsing or checks here.
     */
    private String multiCompanyUnit = "";

    public BizboxUserVO() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getLastChangePassword() {
        return this.lastChangePassword;
    }

    public void setLastChangePassword(Date lastChangePassword) {
        this.lastChangePassword = lastChangePassword;
    }

    public int getCanUpdateAPP() {
        return this.canUpdateAPP;
    }

    public void setCanUpdateAPP(int canUpdateAPP) {
        this.canUpdateAPP = canUpdateAPP;
    }

    public String getRefId() {
        return this.refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getCanUpdateSoTerm() {
        return this.canUpdateSoTerm;
    }

    public void setCanUpdateSoTerm(int canUpdateSoTerm) {
        this.canUpdateSoTerm = canUpdateSoTerm;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Date getLastLogin() {
        return this.lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Short getCanUpdateAnything() {
        return this.canUpdateAnything;
    }

    public void setCanUpdateAnything(Short canUpdateAnything) {
        this.canUpdateAnything = canUpdateAnything;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    public Date getLastLogout() {
        return this.lastLogout;
    }

    public void setLastLogout(Date lastLogout) {
        this.lastLogout = lastLogout;
    }

    public String getSystemUserName() {
        return this.systemUserName;
    }

    public void setSystemUserName(String systemUserName) {
        this.systemUserName = systemUserName;
    }

    public String getMultiCompanyUnit() {
        return this.multiCompanyUnit;
    }

    public void setMultiCompanyUnit(String multiCompanyUnit) {
        this.multiCompanyUnit = multiCompanyUnit;
    }

    /**
     * Only refId is printed, so the output shows no user name or password.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("refId", getRefId())
            .toString();
    }

    /**
     * With refId at its empty default, any two fresh instances are equal; set refId before putting
     * users in a set or map, since changing it afterwards changes hashCode and lookups then miss.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BizboxUserVO)) return false;
        BizboxUserVO castOther = (BizboxUserVO) other;
        return new EqualsBuilder()
            .append(this.getRefId(), castOther.getRefId())
            .isEquals();
    }

    /**
     * Follows equals: the same refId always gives the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRefId())
            .toHashCode();
    }
}
