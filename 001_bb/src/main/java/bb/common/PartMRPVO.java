/*
 * Holds a part's MRP settings: make or buy, floor stock and three do-not flags, all as strings
 * with no default, so each starts null until set. equals, hashCode and toString use only the
 * PartPK.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartMRPVO extends VO implements Serializable {
	/**
	 * The only field read by equals, hashCode and toString; it starts null.
	 */
	private PartPK pk;
	/**
	 * 自製/外購
	 */
	private String makeBuy;
	/**
	 * 線邊庫存
	 */
	private String floorStock;
	/**
	 * 是否不用於M.R.P
	 */
	private String doNotUseInMrp;
	/**
	 * 是否不可發料至工單
	 */
	private String doNotIssueToWo;
	/**
	 * 是否不保留於庫存
	 */
	private String doNotKeepInInventory;
	public PartPK getPk() {
		return pk;
	}
	public void setPk(PartPK pk) {
		this.pk = pk;
	}
	public String getMakeBuy() {
		return makeBuy;
	}
	public void setMakeBuy(String makeBuy) {
		this.makeBuy = makeBuy;
	}
	public String getFloorStock() {
		return floorStock;
	}
	public void setFloorStock(String floorStock) {
		this.floorStock = floorStock;
	}
	public String getDoNotUseInMrp() {
		return doNotUseInMrp;
	}
	public void setDoNotUseInMrp(String doNotUseInMrp) {
		this.doNotUseInMrp = doNotUseInMrp;
	}
	public String getDoNotIssueToWo() {
		return doNotIssueToWo;
	}
	public void setDoNotIssueToWo(String doNotIssueToWo) {
		this.doNotIssueToWo = doNotIssueToWo;
	}
	public String getDoNotKeepInInventory() {
		return doNotKeepInInventory;
	}
	public void setDoNotKeepInInventory(String doNotKeepInInventory) {
		this.doNotKeepInInventory = doNotKeepInInventory;
	}
	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk() )
            .toString();
    }

    /**
     * Returns true at once for the same instance, then compares pk. null fails the instanceof
     * test, and two records with null pk are equal.
     */
    public boolean equals(Object other) {
    	   if ( this == other ) return true;
		if ( !(other instanceof PartMRPVO) ) return false;
		PartMRPVO castOther = (PartMRPVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
    }

    /**
     * Uses pk alone, so it agrees with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
