/*
 * Holds one non-conformance code with its per-language descriptions, a local description, an
 * origin and who last changed it and when. Identity is the code alone, so edits to descriptions or
 * change fields never affect equals or hashCode. The code defaults to an empty string, so two new
 * instances are equal and both hash to 629.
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
 * Value object of the non conformance code, copied to and from bb.access.po.NonConformanceCode by PVFactory.
 */
public class NonConformanceCodeVO extends VO implements Serializable {

    private String code = "";
    /**
     * Being a HashSet, it treats descriptions as duplicates according to
     * NonConformanceCodeDescriptionVO's own equals and hashCode. setDescriptions replaces the
     * whole set rather than merging, and stores null as given.
     */
    private Set<NonConformanceCodeDescriptionVO> descriptions = new HashSet<NonConformanceCodeDescriptionVO>();
    private String localDescription = "";
    /**
     * Set from BB2TimeFactory.getBB2Time() when the object is constructed, not when any setter
     * runs.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String origin = "";

    public NonConformanceCodeVO() {
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Changing the code of an instance already in a HashSet or used as a map key alters its hash
     * and strands it there.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public Set<NonConformanceCodeDescriptionVO> getDescriptions() {
        return this.descriptions;
    }

    public void setDescriptions(Set<NonConformanceCodeDescriptionVO> descriptions) {
        this.descriptions = descriptions;
    }

    public String getLocalDescription() {
        return this.localDescription;
    }

    public void setLocalDescription(String localDescription) {
        this.localDescription = localDescription;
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

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("code", getCode())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceCodeVO)) return false;
        NonConformanceCodeVO castOther = (NonConformanceCodeVO) other;
        return new EqualsBuilder()
            .append(this.getCode(), castOther.getCode())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCode())
            .toHashCode();
    }
}
