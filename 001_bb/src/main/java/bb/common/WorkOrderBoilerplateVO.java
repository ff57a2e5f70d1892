/*
 * A value object for a work-order boilerplate record, holding an id, a description and the
 * boilerplate text. Identity rests on boilerplateId alone: equals, hashCode and toString each read
 * only that field. The three ORDER_BY constants are strings of the form alias.property with the
 * alias tt. Any query that sorts by them must refer to this entity under that alias.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderBoilerplateVO extends VO implements Serializable {
	
    private String boilerplateId;

    private String description;
    
    private String woBoilerplate;

    /**
     * Each constant names a property of this class under the alias tt. A new sortable field needs
     * a matching constant in the same form.
     */
    public static final String ORDER_BY_BOILERPLATEID = "tt.boilerplateId";

    public static final String ORDER_BY_DESCRIPTION = "tt.description";
    
    public static final String ORDER_BY_WOBOILERPLATE = "tt.woBoilerplate";
	
    public WorkOrderBoilerplateVO() {		
	}

    /**
	 * @return Returns the boilerplateId.
	 */
	public String getBoilerplateId() {
		return boilerplateId;
	}
	/**
	 * @param boilerplateId The boilerplateId to set.
	 */
	public void setBoilerplateId(String boilerplateId) {
		this.boilerplateId = boilerplateId;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return Returns the woBoilerplate.
	 */
	public String getWoBoilerplate() {
		return woBoilerplate;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param woBoilerplate The woBoilerplate to set.
	 */
	public void setWoBoilerplate(String woBoilerplate) {
		this.woBoilerplate = woBoilerplate;
	}

    public String toString() {
        return new ToStringBuilder(this)
            .append("boilerplateId", getBoilerplateId())
            .toString();
    }
    
    /**
     * Only boilerplateId is compared, so records with the same id but different text are equal.
     * Two records with null ids also count as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkOrderBoilerplateVO) ) return false;
        WorkOrderBoilerplateVO castOther = (WorkOrderBoilerplateVO) other;
        return new EqualsBuilder()
            .append(this.getBoilerplateId(), castOther.getBoilerplateId())
            .isEquals();
    }
    
    /**
     * This hashes the same single field that equals compares, keeping the two consistent.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getBoilerplateId())
            .toHashCode();
    }
}
