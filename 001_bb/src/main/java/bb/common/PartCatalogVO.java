/*
 * Carries one part catalog entry, a key plus comments, catalog and name strings, as a mutable
 * bean. equals, hashCode and toString read only pk, which delegates to PartCatalogPK's
 * field-by-field comparison. Two entries for the same part number, type and part from are
 * therefore equal even if their name or comments differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part catalog, copied to and from bb.access.po.PartCatalog by PVFactory.
 */
public class PartCatalogVO extends VO implements Serializable {

    private PartCatalogPK pk;
    private String comments = "";
    private String catalog = "";
    private String name = "";

    public PartCatalogVO() {
    }

    public PartCatalogPK getPk() {
        return this.pk;
    }

    public void setPk(PartCatalogPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartCatalogVO)) return false;
        PartCatalogVO castOther = (PartCatalogVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Delegates to PartCatalogPK.hashCode. For a key whose three fields are null, the result is 17
     * * 37 + 861101 = 861730, while a null pk gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
