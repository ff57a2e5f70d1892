package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * This class represents a tool list item.
 */
public class ToolListItemVO extends VO implements Serializable {
	
	private BillItemPK pk;
    private String bc;
	private BigDecimal partQuantity;
	private String partNumber;
	private String partType;
	private ToolListVO toolListInfo;
	
	/**
	 * Creates a new ToolListItemVO.
	 *
	 */
	public ToolListItemVO() {
        
        // The string fields start empty and the quantity starts at zero, so getters return
        // non-null values until a setter passes null.
        bc = "";
		this.partQuantity = BigDecimal.ZERO;
		this.partNumber = "";
		this.partType = "";
		// toolListInfo has no default; an item belongs to no list until setToolListInfo is called.
		this.toolListInfo = null;
	}
	
	public BillItemPK getPk() {
		return this.pk;
	}
		
	public void setPk(BillItemPK pk) {
		this.pk = pk;
	}
	
	public String getBc() {
		return this.bc;
	}
	
	public void setBc(String bc) {
		this.bc = bc;
	}
	
	public BigDecimal getPartQuantity() {
		return this.partQuantity;
	}
	
	public void setPartQuantity(BigDecimal partQuantity) {
		this.partQuantity = partQuantity;
	}
	
	public String getPartNumber() {
		return partNumber;
	}
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	public String getPartType() {
		return partType;
	}
	
	/**
	 * Return the tool list this item belongs to.
	 */
	public ToolListVO getToolListInfo() {
		return this.toolListInfo;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}
	
	/**
	 * Set the tool list this item belongs to.
	 */
	public void setToolListInfo(ToolListVO aToolListInfo) {
		this.toolListInfo = aToolListInfo;
	}
	
	/** 
	 * Convenience toString
	 */
	public String toString() {
		return new ToStringBuilder(this).append(
			"pk",
			this.getPk()).toString();
	}
	
	/**
	 * Construct a unique string
	 * 
	 * @see bb.common.VO#uniqueStr()
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getPk(); 
	}

	/**
	 * generate a hascode based on only the pk and nothing else.
	 */
	public int hashCode() {
		// The hash depends on the pk alone, so changing the pk after the item is added to a
		// ToolListVO's item set makes the item hard to find in that set.
		return new HashCodeBuilder()
			.append(this.getPk())
			.toHashCode();
	}
	
	/**
	 * Compare the objects based on only the pk and nothing else.
	 */
	public boolean equals(Object other) {

		// A null argument fails the instanceof test and returns false.
		if ( !(other instanceof ToolListItemVO) ) return false;
		ToolListItemVO castOther = (ToolListItemVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
}
