/*
 * Holds one sg customer catalog row: a composite key object plus two text fields that start empty.
 * Identity, hash and text form all come from pk alone, so two objects with the same key match in
 * sets and maps whatever their comments or conditionDes hold.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg customer catalog, copied to and from bb.access.po.SGCustomerCatalog by PVFactory.
 */
public class SGCustomerCatalogVO extends VO implements Serializable {

    /**
     * Composite key, left null by the constructor until setPk is called.
     */
    private SGCustomerCatalogPK pk;
    private String comments = "";
    private String conditionDes = "";

    public SGCustomerCatalogVO() {
    }

    public SGCustomerCatalogPK getPk() {
        return this.pk;
    }

    public void setPk(SGCustomerCatalogPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getConditionDes() {
        return this.conditionDes;
    }

    public void setConditionDes(String conditionDes) {
        this.conditionDes = conditionDes;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * instanceof lets subclasses match and rejects null; when both keys are null, EqualsBuilder
     * treats them as equal, so two fresh objects compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCustomerCatalogVO)) return false;
        SGCustomerCatalogVO castOther = (SGCustomerCatalogVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
