/*
 * Extends the basic part record with export fields: owner, shipping weight and its unit, revision
 * date and creation date. Equality and hashing go through getPartPk only, and toString prints the
 * inherited partPk field.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartExportInfo extends PartBasicInfo implements Serializable  {

    /**
     * The text fields default to empty strings, while the two dates below default to null, so code
     * that reads the dates must handle their absence.
     */
    private String owner = "";
    private String shippingWeight = "";
    private String shippingWeightUnit = "";

    private Date revisionDate = null;
    
    private Date createdDate = null;
    
    public Date getCreatedDate () {
        return createdDate;
    }

    public void setCreatedDate (Date createdDate) {
        this.createdDate = createdDate;
    }
    
    public String getOwner () {
        return owner;
    }

    public void setOwner (String owner) {
        this.owner = owner;
    }

    public Date getRevisionDate () {
        return revisionDate;
    }

    public void setRevisionDate (Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getShippingWeight () {
        return shippingWeight;
    }

    public void setShippingWeight (String shippingWeight) {
        this.shippingWeight = shippingWeight;
    }

    public String getShippingWeightUnit () {
        return shippingWeightUnit;
    }

    public void setShippingWeightUnit (String shippingWeightUnit) {
        this.shippingWeightUnit = shippingWeightUnit;
    }
    
    public boolean equals (Object other) {
        // Accepts any PartBasicInfo, not only PartExportInfo, and compares just the part keys, so
        // the export fields have no effect on equality.
        if ( !(other instanceof PartBasicInfo) ) return false;
        PartBasicInfo castOther = (PartBasicInfo) other;
        return new EqualsBuilder()
                .append(this.getPartPk(), castOther.getPartPk())
                .isEquals();
    }

    public int hashCode () {
        return new HashCodeBuilder()
                .append(getPartPk())
                .toHashCode();
    }

    /**
     * Reads the inherited partPk field directly instead of going through getPartPk.
     */
    public String toString () {
        return new ToStringBuilder(this)
                .append("PartPK", partPk)
                .toString();
    }
}
