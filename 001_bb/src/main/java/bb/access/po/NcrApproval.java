/*
 * Holds one approval entry for ncr records: a composite NcrApprovalPK key, a user name, the
 * canApproveOwn flag and comments. Equality, hashing and the printed form depend only on that key,
 * so NcrApprovalPK's own equals and hashCode decide which entries count as the same.
 */
package bb.access.po;

import bb.common.NcrApprovalPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ncr approval; PVFactory copies it to and from NcrApprovalVO.
 */
public class NcrApproval extends PO implements Serializable {

    /**
     * pk starts null, and EqualsBuilder treats two null keys as equal, so two approvals with no
     * key yet compare equal.
     */
    private NcrApprovalPK pk = null;
    private String userName = "";
    private boolean canApproveOwn = false;
    /**
     * Unlike userName, comments has no default and stays null until it is set.
     */
    private String comments;

    public NcrApproval() {
    }

    public NcrApprovalPK getPk() {
        return this.pk;
    }

    public void setPk(NcrApprovalPK pk) {
        this.pk = pk;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCanApproveOwn() {
        return this.canApproveOwn;
    }

    public void setCanApproveOwn(boolean canApproveOwn) {
        this.canApproveOwn = canApproveOwn;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof NcrApproval)) return false;
        NcrApproval castOther = (NcrApproval) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes through pk.hashCode(), so pk must not change while this approval is held in a
     * hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
