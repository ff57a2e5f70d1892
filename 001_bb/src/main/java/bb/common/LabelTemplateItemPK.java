/*
 * Composite key value that pairs an Integer ii with a String itemNumber; equality and hashing both
 * use exactly these two fields, so keys can be used in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class LabelTemplateItemPK implements Serializable {

    private Integer ii;

    private String itemNumber;

    public LabelTemplateItemPK() {
    }

    public LabelTemplateItemPK(Integer ii, String itemNumber) {
        this.ii = ii;
        this.itemNumber = itemNumber;
    }

    public Integer getIi() {
        return ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    //CHECKSTYLE OFF.
    @Override
    public String toString() {
        // Integer plus String concatenates, so ii 5 with itemNumber "A1" gives "5A1", and a null
        // part prints as "null".
        return getIi() + getItemNumber();
    }
    //CHECKSTYLE ON.

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof LabelTemplateItemPK)) return false;
        LabelTemplateItemPK castOther = (LabelTemplateItemPK) other;
        // EqualsBuilder compares each pair null-safely, so two keys with both fields null are
        // equal.
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
        .append(this.getItemNumber(), castOther.getItemNumber()).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals; changing either through a setter after the key is
        // placed in a hash set or map changes its hash.
        return new HashCodeBuilder().append(getIi()).append(getItemNumber()).toHashCode();
    }

}
