package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is used for representing a row of the <code>INSPECTIONITEM</code> table.
 */
public class InspectionItemVO extends VO implements Serializable {

	/**
	 * Sort expression for the item number reaches through the key, hence the "pk." prefix; the
	 * other two name plain properties.
	 */
	public static final String ORDER_BY_PK_ITEMNUMBER = "pk.itemNumber";
    public static final String ORDER_BY_INSPECTIONDESCRIPTION = "inspectionDescription";
    public static final String ORDER_BY_INSPECTIONREQUEST = "inspectionRequest";

    /**
     * Null until set. equals and hashCode use only this key, so all items without a key compare
     * equal.
     */
    private InspectionItemPK pk = null;
    private String inspectionDescription = "";//检验内容(质检通知单名称)
    private String inspectionRequest = "";//检验要求


    /** Default constructor - creates a new instance of InspectionItemVO */
    public InspectionItemVO() {
    }

    /**
     * Getter for INSPECTIONDESCRIPTION.
     * @return String
     */
    public String getInspectionDescription() {
        return inspectionDescription;
    }

    /**
     * Setter for INSPECTIONDESCRIPTION.
     * @param param
     */
    public void setInspectionDescription(String param) {
        this.inspectionDescription = param;
    }

    /**
     * Getter for INSPECTIONREQUEST.
     * @return String
     */
    public String getInspectionRequest() {
        return inspectionRequest;
    }

    /**
     * Setter for INSPECTIONREQUEST.
     * @param param
     */
    public void setInspectionRequest(String param) {
        this.inspectionRequest = param;
    }

	public InspectionItemPK getPk() {
		return pk;
	}
	
	public void setPk(InspectionItemPK pk) {
		this.pk = pk;
	}
	
	 public String toString() {
	        return new ToStringBuilder(this)
	                .append("pk", getPk())
	                .toString();
	    }

	    /**
	     * Items are equal when their keys are equal; description and request text do not count.
	     */
	    public boolean equals(Object other) {
	        if ( !(other instanceof InspectionItemVO) ) return false;
	        InspectionItemVO castOther = (InspectionItemVO) other;
	        return new EqualsBuilder()
	                .append(this.getPk(), castOther.getPk())
	                .isEquals();
	    }

	    /**
	     * Hashes only the key, matching equals.
	     */
	    public int hashCode() {
	        return new HashCodeBuilder()
	                .append(this.getPk())
	                .toHashCode();
	    }
	
}
