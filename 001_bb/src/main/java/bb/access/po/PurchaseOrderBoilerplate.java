/*
 * Holds one reusable text block: an id, a description, the text itself and a flag marking it as a
 * default, each with a getter and setter. The id alone decides equals, hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent purchase order boilerplate; PVFactory copies it to and from PurchaseOrderBoilerplateVO.
 */
public class PurchaseOrderBoilerplate extends PO implements Serializable {

    private String boilerplateId = "";
    private String description = "";
    private String poBoilerplate = "";
    /**
     * Not a default unless set; as a primitive it is never null.
     */
    private boolean bpDefault = false;

    public PurchaseOrderBoilerplate() {
    }

    public String getBoilerplateId() {
        return this.boilerplateId;
    }

    public void setBoilerplateId(String boilerplateId) {
        this.boilerplateId = boilerplateId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPoBoilerplate() {
        return this.poBoilerplate;
    }

    public void setPoBoilerplate(String poBoilerplate) {
        this.poBoilerplate = poBoilerplate;
    }

    public boolean isBpDefault() {
        return this.bpDefault;
    }

    public void setBpDefault(boolean bpDefault) {
        this.bpDefault = bpDefault;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("boilerplateId", getBoilerplateId())
            .toString();
    }

    /**
     * Matching ids make two boilerplates equal even when their text differs, so a HashSet keeps
     * only the first of two blocks that share an id.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseOrderBoilerplate)) return false;
        PurchaseOrderBoilerplate castOther = (PurchaseOrderBoilerplate) other;
        return new EqualsBuilder()
            .append(this.getBoilerplateId(), castOther.getBoilerplateId())
            .isEquals();
    }

    /**
     * Hashes the id only; an unset empty id gives 17 × 37 + 0 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getBoilerplateId())
            .toHashCode();
    }
}
