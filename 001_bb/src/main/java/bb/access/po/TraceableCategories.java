/*
 * Holds one category record, a category id paired with a criticality category, as a PO subclass.
 * Object identity rests on the category id alone: equals, hashCode and toString all read only
 * categoryId, so criticalityCategory never affects comparison or lookup. The no-argument
 * constructor leaves both fields null until the setters run.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TraceableCategories extends PO implements Serializable {
    
    /**
     * Sole identity field; changing it while the object sits in a HashSet or HashMap leaves it
     * filed under its old hash.
     */
    private String categoryId;
    private String criticalityCategory; 
    
    
    //~ Constructors ///////////////////////////////////////////////////////////////////////////////////////
    
    /** full constructor */
    public TraceableCategories(String categoryId, String criticalityCategory) {
        this.categoryId = categoryId;
        this.criticalityCategory = criticalityCategory;        
        
    }
    
    /** default constructor */
    public TraceableCategories() {
    }
    
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @return Returns the category id.
     */
    public String getCategoryId() {
        return categoryId;
    }
    
    /**
     * @param categoryId The category id to set.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }    
      
    /**
     * @return Returns the criticality category.
     */
    public String getCriticalityCategory() {
        return criticalityCategory;
    }
    
    /**
     * @param criticalityCategory The criticality category to set.
     */
    public void setCriticalityCategory(String criticalityCategory) {
        this.criticalityCategory = criticalityCategory;
    }

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("categoryId", getCategoryId())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // The instanceof test also rejects null, so equals(null) returns false without reaching
        // the builder.
        if ( !(other instanceof TraceableCategories) ) return false;
        TraceableCategories castOther = (TraceableCategories) other;
        // EqualsBuilder compares the ids with String.equals and treats two null ids as equal, so
        // two default-constructed instances compare equal.
        return new EqualsBuilder()
            .append(this.getCategoryId(), castOther.getCategoryId())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Matches equals by hashing only categoryId, so instances that compare equal always share
        // a hash code.
        return new HashCodeBuilder()
            .append(getCategoryId())
            .toHashCode();
    }
       
}
