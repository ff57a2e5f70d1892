/*
 * Records one logged user action: who did it, when, what was acted on, and the network addresses
 * it came from. Identity rests only on the id, so equals, hashCode and toString read getId and
 * ignore every other field.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the operation log, copied to and from bb.access.po.OperationLog by PVFactory.
 */
public class OperationLogVO extends VO implements Serializable {

    /**
     * actionTime, id and type have no default and start null, unlike the String fields, which
     * start empty.
     */
    private Date actionTime;
    /**
     * A boxed Long, so it stays null until set. Two unsaved entries with null ids are equal under
     * equals and share one hash code.
     */
    private Long id;
    private String userName = "";
    private String trueName = "";
    private String action = "";
    private String target = "";
    private String lanIp = "";
    private String macAddress = "";
    private String wanIp = "";
    /**
     * The upper-case ID makes the JavaBeans property name employeeID, not the employeeId spelling
     * used by NonproductivePickingApprovalVO.
     */
    private String employeeID = "";
    /**
     * A boxed Byte that is null until set; the class gives no meaning to its values.
     */
    private Byte type;
    private String comment = "";

    public OperationLogVO() {
    }

    public Date getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(Date actionTime) {
        this.actionTime = actionTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTrueName() {
        return this.trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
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

    public String getWanIp() {
        return this.wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getEmployeeID() {
        return this.employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public Byte getType() {
        return this.type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Returns false for null or any other type. Otherwise EqualsBuilder compares just the two ids
     * by Long.equals, so entries that differ only in action or time count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OperationLogVO)) return false;
        OperationLogVO castOther = (OperationLogVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Hashes only the id to stay consistent with equals. For id 5, HashCodeBuilder gives 17 * 37 +
     * 5 = 634, and a null id gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
