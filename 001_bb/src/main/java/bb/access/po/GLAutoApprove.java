/*
 * Pairs a general ledger type and category with an auto-approve flag, an approver and a
 * description. The Long ii is the sole identity for equality, hashing and printing, so rules that
 * share a type and category are still distinct.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent automatic approval of a kind of general ledger entry; PVFactory copies it to and from GLAutoApproveVO.
 */
public class GLAutoApprove extends PO implements Serializable {

    /**
     * Boxed and null until assigned. Two new rules with a null ii compare equal and share a hash
     * code, so collect them only after ii is set.
     */
    private Long ii;
    private String glType = "";
    /**
     * Empty by default; this class does not tie it to autoApprove.
     */
    private String approvedBy = "";
    /**
     * Defaults to true, so a rule built without a call to setAutoApprove already approves
     * automatically.
     */
    private boolean autoApprove = true;
    private String glCat = "";
    private String description = "";

    public GLAutoApprove() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getGlType() {
        return this.glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public boolean isAutoApprove() {
        return this.autoApprove;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public String getGlCat() {
        return this.glCat;
    }

    public void setGlCat(String glCat) {
        this.glCat = glCat;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GLAutoApprove)) return false;
        GLAutoApprove castOther = (GLAutoApprove) other;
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
