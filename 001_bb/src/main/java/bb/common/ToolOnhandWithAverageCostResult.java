package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Contains in addition to the ToolOnhandVO also the average cost
 * information.
 * 
 */
public class ToolOnhandWithAverageCostResult implements Serializable
{
    /**
     * This averageCost is separate from the averageCost inside toolOnhandVo; setting one does not
     * change the other.
     */
    private BigDecimal averageCost;
    
    private ToolOnhandVO toolOnhandVo;
    /**
     * Setter for the averageCost field
     * @param averageCost The averageCost to set.
     */
    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }
    /**
     * Getter for the averageCost field
     * @return Returns the averageCost.
     */
    public BigDecimal getAverageCost() {
        return averageCost;
    }
    /**
     * Getter for the toolOnhandVo field
     * @return Returns the toolOnhandVo.
     */
    public ToolOnhandVO getToolOnhandVo() {
        return toolOnhandVo;
    }
    /**
     * Setter for the toolOnhandVo field
     * @param toolOnhandVo The toolOnhandVo to set.
     */
    public void setToolOnhandVo(ToolOnhandVO toolOnhandVo) {
        this.toolOnhandVo = toolOnhandVo;
    }
   
    
    /**
     * generate a hascode based on only the toolOnhandVo and nothing else.
     */
    public int hashCode() {
        // The hash comes from the wrapped object, which hashes on its pk, so two results for the
        // same pk collide whatever their averageCost.
        return new HashCodeBuilder()
            .append(getToolOnhandVo())
            .toHashCode();
    }
    
    /**
     * Compare the objects based on only the toolOnhandVo and nothing else.
     */
    public boolean equals(Object other) {

        if ( !(other instanceof ToolOnhandWithAverageCostResult) ) return false;
        ToolOnhandWithAverageCostResult castOther = (ToolOnhandWithAverageCostResult) other;
        // Equality is delegated to ToolOnhandVO.equals, which compares pks only. A null wrapped
        // object on both sides counts as equal.
        return new EqualsBuilder()
            .append(this.getToolOnhandVo(), castOther.getToolOnhandVo())
            .isEquals();
    }    
}
