/*
 * Holds one engineering-sharing item under a composite key, with an operator string, an edit date
 * and a part description. Its string constants are sort expressions for a query that aliases the
 * item as esi and part data as pd. Equality, hashing and the string form use only the key, so two
 * items with the same key are equal whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>
 * 工程分享项目
 * </p>
 *
 */
public class EngineeringSharingItemVO extends VO implements Serializable {

    /**
     * Sorts on both key parts in turn: part number first, then part type.
     */
    public static final String ORDER_BY_PK = "esi.pk.partNumber,esi.pk.partType";

    public static final String ORDER_BY_OPTWHO = "esi.optWho";

    public static final String ORDER_BY_EDITDATE = "esi.editDate";
    
    public static final String ORDER_BY_PARTDESCRIPTION = "pd.description";

    private EngineeringSharingItemPK pk = null;
    private String optWho = "";
    private Date editDate = null;
    private String partDescription = "";

    public EngineeringSharingItemPK getPk() {
        return pk;
    }

    public void setPk(EngineeringSharingItemPK pk) {
        this.pk = pk;
    }

    public String getOptWho() {
        return optWho;
    }

    public void setOptWho(String optWho) {
        this.optWho = optWho;
    }

    public Date getEditDate() {
        return editDate;
    }

    public void setEditDate(Date editDate) {
        this.editDate = editDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Any other type, including null, gives false. EqualsBuilder treats two null keys as equal, so
     * two instances whose keys were never set compare equal.
     */
    public boolean equals(Object other) {
        if (! (other instanceof EngineeringSharingItemVO)) return false;
        EngineeringSharingItemVO castOther = (EngineeringSharingItemVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Hashes only the key to stay consistent with equals. If the key of an item already in a hash
     * set is changed, the item stays under its old hash and lookups miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}


}
