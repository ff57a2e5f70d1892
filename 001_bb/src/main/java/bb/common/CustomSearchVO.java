/*
 * Holds an id and a query text. Only the id decides equality and hash code, while toString prints
 * both fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the custom search, copied to and from bb.access.po.CustomSearch by PVFactory.
 */
public class CustomSearchVO extends VO implements Serializable {

    private String id = "";

    /**
     * Unlike the id, this starts null, so toString shows it as a null marker until the setter is
     * called.
     */
    private String searchSQL;

    public CustomSearchVO() {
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
     * Two searches with the same id but different query text count as equal, and hashCode follows
     * the same single field.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomSearchVO)) return false;
        CustomSearchVO castOther = (CustomSearchVO) other;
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
