package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value Object for a QuoteBoilerplate entity.  It consists of just properties from the entity
 * but could live between the lifecycle of the entity bean and is sometimes easier to work 
 * with as it is not managed by the container.  
 *   
 */
public class QuoteBoilerplateVO extends VO implements Serializable {
    
    /**
     * The ORDER_BY values are query property paths under the alias tt. They must stay in step with
     * the query that uses that alias.
     */
    public static final String ORDER_BY_BOILERPLATEID= "tt.boilerplateId";
    public static final String ORDER_BY_DESCRIPTION= "tt.description";
    public static final String ORDER_BY_QTBOILERPLATE= "tt.qtBoilerplate";
    /**
     * Fields start as empty strings, not null, for the no-argument constructor.
     */
    private String boilerplateId = "";
    private String description = "";
    private String qtBoilerplate = "";


    public QuoteBoilerplateVO(String boilerplateId, String description, String qtBoilerplate) {
        this.boilerplateId = boilerplateId;
        this.description = description;
        this.qtBoilerplate = qtBoilerplate;
    }


    public QuoteBoilerplateVO() {

    }
    
    /**
     * Leaves qtBoilerplate at its empty-string default.
     */
    public QuoteBoilerplateVO(String boilerplateId, String description) {
        this.boilerplateId = boilerplateId;
        this.description = description;
    }

    public String getBoilerplateId() {
        return this.boilerplateId;
    }

    public void setBoilerplateId(String boilerplateId) {
        this.boilerplateId = boilerplateId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQtBoilerplate() {
        return qtBoilerplate;
    }

    public void setQtBoilerplate(String qtBoilerplate) {
        this.qtBoilerplate = qtBoilerplate;
    }

    /**
     * Method toString.
     * @return String
     */
    public String toString() {
        // Only boilerplateId is printed, so two objects with different descriptions can print the
        // same.
        return new ToStringBuilder(this)
                .append("boilerplateId", this.getBoilerplateId())
                .toString();
    }

    /**
     * @param other
     * @return boolean
     */
    public boolean equals(Object other) {
        // equals(null) returns false through the instanceof test.
        if (!(other instanceof QuoteBoilerplateVO)) {
            return false;
        }
        QuoteBoilerplateVO castOther = (QuoteBoilerplateVO) other;
        // Identity rests on boilerplateId alone; description and text are ignored. Changing the id
        // of an object held in a HashSet or used as a HashMap key makes it unreachable there.
        return new EqualsBuilder().append(this.getBoilerplateId(), castOther.getBoilerplateId()).isEquals();
    }

    /**
     * @return int
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getBoilerplateId()).toHashCode();
    }



}
