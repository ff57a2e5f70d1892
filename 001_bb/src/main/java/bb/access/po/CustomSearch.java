/*
 * Pairs an id with a stored SQL text, comparing and hashing on the id alone while toString prints
 * both values.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom search; PVFactory copies it to and from CustomSearchVO.
 */
public class CustomSearch extends PO implements Serializable {

    private String id = "";

    /**
     * Unlike id it has no default and stays null until set; it plays no part in equals or
     * hashCode, so changing it never moves the object within a hash set.
     */
    private String searchSQL;

    public CustomSearch() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearchSQL() {
        return this.searchSQL;
    }

    public void setSearchSQL(String searchSQL) {
        this.searchSQL = searchSQL;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .append("searchSQL", getSearchSQL())
            .toString();
    }

    /**
     * Null arguments and other types give false through the instanceof check.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomSearch)) return false;
        CustomSearch castOther = (CustomSearch) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
