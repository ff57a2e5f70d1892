/*
 * Pairs a PartListPricePK with a description and bases hashCode, equals and toString on the key
 * alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartInventoryListPriceVO extends VO
        implements Serializable {

    private PartListPricePK pk;
    private String description = "";

    // constructor methods

    public PartInventoryListPriceVO () {
    }

    // get-set methods

    public String getDescription () {
        return description;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    public PartListPricePK getPk() {
        return pk;
    }

    public void setPk (PartListPricePK pk) {
        this.pk = pk;
    }

    public int hashCode () {
        return new HashCodeBuilder()
                .append(this.getPk())
                .toHashCode();
    }

    public boolean equals (Object other) {
        // Accepts subclasses as well and compares only the keys, so two objects with the same key
        // are equal even if their descriptions differ.
        if ( !(other instanceof PartInventoryListPriceVO) ) return false;
        PartInventoryListPriceVO castOther = (PartInventoryListPriceVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public String toString () {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Builds an identifying string from the runtime class name and the key's toString, joined by
     * #, as in bb.common.PartInventoryListPriceVO# followed by the pk text. With a null pk, the
     * text after # is null. A subclass yields its own class name, so equal keys in different
     * classes give different strings.
     */
    public String uniqueStr () {
        return this.getClass().getName() + "#" + this.getPk();
    }
}
