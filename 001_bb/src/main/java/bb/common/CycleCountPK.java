package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>盤點回報 - PK</p>
 *
 */
public class CycleCountPK implements Serializable {
    //盤點
    private Integer workSheetNumber;  
    /**
     * The key is the triple workSheetNumber, pageNumber and rowNumber. All three take part in
     * equals and hashCode, so changing any of them on a key stored in a hash collection makes it
     * unreachable.
     */
    private Integer pageNumber;   
    private Integer rowNumber;
    
    /** Creates new CycleCountPK */
    public CycleCountPK (Integer workSheetNumber,Integer pageNumber,Integer rowNumber) {
    	this.workSheetNumber = workSheetNumber;
    	this.pageNumber = pageNumber;
    	this.rowNumber = rowNumber;
    }
    
    /**
     * No-argument constructor leaves all three parts null. Two such keys compare equal.
     */
    public CycleCountPK() {
    }


	/** Return the value associated with the column: workSheetNumber */
    public Integer getWorkSheetNumber() {
		return workSheetNumber;
	}


	/** Set the value related to the column: workSheetNumber */
	public void setWorkSheetNumber(Integer workSheetNumber) {
		this.workSheetNumber = workSheetNumber;
	}


	/** Return the value associated with the column: pageNumber */
    public Integer getPageNumber() {
		return pageNumber;
	}


    /** Set the value related to the column: pageNumber */
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}


	/** Return the value associated with the column: rowNumber */
    public Integer getRowNumber() {
		return rowNumber;
	}
	
	
	/** Set the value related to the column: rowNumber */
	public void setRowNumber(Integer rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("workSheetNumber", getWorkSheetNumber())
			.append("pageNumber", getPageNumber())
			.append("rowNumber", getRowNumber())
			.toString();
	}

	public boolean equals(Object other) {
		// Returns early on identity; otherwise all three parts must match, with null equal only to
		// null.
		if ( this == other ) return true;
		if ( !(other instanceof CycleCountPK) ) return false;
		CycleCountPK castOther = (CycleCountPK) other;
		return new EqualsBuilder()
			.append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
			.append(this.getPageNumber(), castOther.getPageNumber())
			.append(this.getRowNumber(), castOther.getRowNumber())
			.isEquals();
	}

	public int hashCode() {
		// Hashes the same three parts in the same order as equals, which keeps equal keys on equal
		// hash codes.
		return new HashCodeBuilder()
			.append(getWorkSheetNumber())
			.append(getPageNumber())
			.append(getRowNumber())
			.toHashCode();
	}

}
