package bb.access.po;

import bb.common.PartOnhandPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identity rests on the pk alone; quantity, cost and the other fields play no part in equals or
 * hashCode.
 */
public class ToolOnhand extends PO implements Serializable {
            
    private PartOnhandPK pk;
    private String modelNumber = "";
    private String active = "";
    /**
     * Numeric fields start at BigDecimal.ZERO rather than null, so arithmetic on a new instance
     * has a value to work with.
     */
    private BigDecimal onHandQuantity = BigDecimal.ZERO;
    private BigDecimal averageCost = BigDecimal.ZERO;
    /**
     * Not set by the four-argument constructor, so it keeps its "" default there.
     */
    private String warehouse = "";
    
    
    //~ Constructors ///////////////////////////////////////////////////////////////////////////////////////
    
    /** default constructor */
    public ToolOnhand() {
    }
    
    /** constructor with key, model number, active flag and on-hand quantity */
    public ToolOnhand(PartOnhandPK pk, String modelNumber, String active, BigDecimal onHandQuantity) {
        // Fields are assigned as given: passing null for any argument replaces the empty-string or
        // zero default with null.
        this.pk = pk;
        this.modelNumber = modelNumber;
        this.active = active;
        this.onHandQuantity = onHandQuantity;
                
    }
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @return Returns the pk.
     */
    public PartOnhandPK getPk() {
        return pk;
    }
    
    /**
     * @param pk The pk to set.
     */
    public void setPk(PartOnhandPK pk) {
        this.pk = pk;
    }
    
    /**
     * @return Returns the modelNumber.
     */
    public String getModelNumber() {
        return modelNumber;
    }
    
    /**
     * @param modelNumber The modelNumber to set.
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
    
    /**
     * @return Returns the active.
     */
    public String getActive() {
        return active;
    }
    
    /**
     * @param active The active to set.
     */
    public void setActive(String active) {
        this.active = active;
    }
        
    /**
     * @return Returns the onHandQuantity.
     */
    public BigDecimal getOnHandQuantity() {
        return onHandQuantity;
    }
    
    /**
     * @param onHandQuantity The onHandQuantity to set.
     */
    public void setOnHandQuantity(BigDecimal onHandQuantity) {
        this.onHandQuantity = onHandQuantity;
    }
               
    /**
     * @return Returns the averageCost.
     */
    public BigDecimal getAverageCost() {
        return averageCost;
    }
    
    /**
     * @param averageCost The averageCost to set.
     */
    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }
    /**
     * @return Returns the warehouse.
     */
    public String getWarehouse() {
        return warehouse;
    }
    
    /**
     * @param warehouse The warehouse to set.
     */
    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Prints only the pk.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // A null argument gives false. Subclass instances are compared by pk alone.
        if (!(other instanceof ToolOnhand)) return false;
        ToolOnhand castOther = (ToolOnhand) other;
        // Two instances whose pks are both null compare equal under EqualsBuilder.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Kept in step with equals: hashes only the pk. Changing the pk after insertion into a
        // hash-based collection hides the object from lookups.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
    
}
