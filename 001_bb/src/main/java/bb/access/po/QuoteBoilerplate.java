/*
 * Holds a quote boilerplate record as three string fields that start empty rather than null, and
 * treats boilerplateId as its only identity: equals, hashCode and toString read that field alone,
 * so the description and boilerplate text never affect comparison or set membership.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent quote boilerplate; PVFactory copies it to and from QuoteBoilerplateVO.
 */
public class QuoteBoilerplate extends PO implements Serializable {

    /**
     * Because this starts as the empty string, two freshly built instances already compare equal
     * and hash alike until an id is set.
     */
    private String boilerplateId = "";
    private String description = "";
    private String qtBoilerplate = "";

    public QuoteBoilerplate() {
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

    public String getQtBoilerplate() {
        return this.qtBoilerplate;
    }

    public void setQtBoilerplate(String qtBoilerplate) {
        this.qtBoilerplate = qtBoilerplate;
    }

    /**
     * Prints only the class name, identity hash and the id, so log output carries no boilerplate
     * text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("boilerplateId", getBoilerplateId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof QuoteBoilerplate)) return false;
        QuoteBoilerplate castOther = (QuoteBoilerplate) other;
        return new EqualsBuilder()
            .append(this.getBoilerplateId(), castOther.getBoilerplateId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getBoilerplateId())
            .toHashCode();
    }
}
