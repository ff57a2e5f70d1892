/*
 * Holds one row of a standard-cost change worksheet: a key object plus description, average cost,
 * current and new standard cost, variance percent, on-hand quantity and a make/buy flag. The
 * ORDER_BY constants are sort strings naming these properties. Identity rests on pk alone: equals,
 * hashCode and toString read nothing else, so two rows with the same key but different costs count
 * as the same row.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChangeStdCostWorkSheetItemVO extends VO implements Serializable {	

	/**
	 * Sorts on two key properties in turn, part number first and then part type, joined by a
	 * comma.
	 */
	public static final String ORDER_BY_PK = "pk.partNumber,pk.partType";
	public static final String ORDER_BY_DESCRIPTION = "description"; 
	public static final String ORDER_BY_AVGCOST = "avgCost";
	public static final String ORDER_BY_STDCOST = "stdCost";   
	public static final String ORDER_BY_NEWSTDCOST = "newStdCost";
	public static final String ORDER_BY_VARIANCEPERCENT = "variancePercent"; 
  public static final String ORDER_BY_ONHAND = "onHand";
  public static final String ORDER_BY_MAKEBUY = "makeBuy";
  /**
   * Starts null; two items whose pk is still null compare equal and share a hash code, because
   * EqualsBuilder treats two nulls as equal.
   */
  private ChangeStdCostWorkSheetItemPK pk;
  private String description = "";
  /**
   * Amounts start at BigDecimal.ZERO, so a fresh row reports zero rather than null; the setters
   * store whatever they are given, null included.
   */
  private BigDecimal avgCost = BigDecimal.ZERO;
  private BigDecimal stdCost = BigDecimal.ZERO;
  private BigDecimal newStdCost = BigDecimal.ZERO;
  private BigDecimal variancePercent = BigDecimal.ZERO;
  private BigDecimal onHand = BigDecimal.ZERO;
  /**
   * A new row is "MAKE" until setMakeBuy changes it.
   */
  private String makeBuy = "MAKE";
  
  public ChangeStdCostWorkSheetItemVO() {
	}


  public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public ChangeStdCostWorkSheetItemPK getPk() {
		return pk;
	}

	public void setPk(ChangeStdCostWorkSheetItemPK pk) {
		this.pk = pk;
	}

	

	public BigDecimal getNewStdCost() {
		return newStdCost;
	}

	public void setNewStdCost(BigDecimal newStdCost) {
		this.newStdCost = newStdCost;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	
  public String getMakeBuy() {
		return makeBuy;
	}

	public void setMakeBuy(String makeBuy) {
		this.makeBuy = makeBuy;
	}
	
	public BigDecimal getOnHand() {
		return onHand;
	}

	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}
	
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	
  public BigDecimal getVariancePercent() {
    return variancePercent;
  }

  public void setVariancePercent(BigDecimal variancePercent) {
    this.variancePercent = variancePercent;
  }
  


    @Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}
	
	/**
	 * The instanceof test rejects null and unrelated types; the costs play no part, so edited rows
	 * still match their originals.
	 */
	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof ChangeStdCostWorkSheetItemVO) ) return false;
		ChangeStdCostWorkSheetItemVO castOther = (ChangeStdCostWorkSheetItemVO) other;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes only pk, to agree with equals; changing pk after the row is put in a HashSet or
	 * HashMap leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}  

}
