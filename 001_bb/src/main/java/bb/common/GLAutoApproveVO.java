/*
 * Auto-approve rule record carrying a numeric ii, a GL type, an approver, a GL category, a
 * description and an autoApprove flag. Identity, hashing and toString use ii alone. The ORDER_BY
 * constants name the sortable properties.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GLAutoApproveVO extends VO implements Serializable {
    /**
     * Unlike the other sort keys in this package these are bare property names with no alias
     * prefix, e.g. "glType".
     */
    public static final String ORDER_BY_II = "ii";
    public static final String ORDER_BY_GLTYPE = "glType";
    public static final String ORDER_BY_APPROVEDBY = "approvedBy";
    public static final String ORDER_BY_GLCAT = "glCat";
    public static final String ORDER_BY_DESCRIPTION = "description";

    /**
     * Null until set, and EqualsBuilder treats two nulls as equal, so any two instances that have
     * not been given an ii compare equal and collapse to one entry in a HashSet.
     */
    private Long ii;
    private String glType = "";
    private String approvedBy = "";
    /**
     * Defaults to true, so a freshly built rule auto-approves unless setAutoApprove(false) is
     * called.
     */
    private boolean autoApprove = true;
    private String glCat = "";
    private String description = "";

    public GLAutoApproveVO() {
    }

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getGlCat() {
        return glCat;
    }

    public void setGlCat(String glCat) {
        this.glCat = glCat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAutoApprove() {
        return autoApprove;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores every field but ii, so two rules with different types or categories are
        // equal when they share an ii.
        if ( !(other instanceof GLAutoApproveVO) )
            return false;
        GLAutoApproveVO castOther = (GLAutoApproveVO) other;
        return new EqualsBuilder()
                .append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes ii alone, the same field equals uses.
        return new HashCodeBuilder()
                .append(getIi())
                .toHashCode();
    }
}
