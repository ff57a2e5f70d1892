/*
 * Models one line of a bill: part number, type and quantity, the layer number, a kit count, spare
 * and rounding flags, a scrap rate, and the set of replacement parts allowed for the line.
 * Identity, hash code and toString use the composite key alone, so two lines for the same part but
 * with different keys stay distinct.
 */
package bb.access.po;

import bb.common.BillItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillItem extends PO implements Serializable  {

    private BillItemPK pk;
    
    
    
  //层号
    private String asmSequenceNo = "";
    
    /**
     * Autoboxed from the literal 1, so a line built by either constructor counts one kit unless
     * setKitNumber changes it.
     */
    private Integer kitNumber = 1; //缺省是1
    
    private String bc = "";

    /**
     * No initializer: with the no-argument constructor, partQuantity, partNumber and partType are
     * null until set.
     */
    private BigDecimal partQuantity;
    
    private String partNumber;
    
    private String partType;
    
    private String sparePart = ""; //备件
    
    private String comments = ""; //说明
    
    /**
     * Primitive boolean, false by default, so it can never be null.
     */
    private boolean  roundToIntForSetup = false; //是否化为整数
    
    private BigDecimal scrapRate = BigDecimal.ZERO; //报废率
    
    /**
     * HashSet uses BillItemReplacement.equals and hashCode, which look at bill number, bill type,
     * layer number and replacement part number and type, so two replacements matching on those
     * five strings are stored once even if their ratio differs.
     */
    private Set<BillItemReplacement> billItemReplacements = new HashSet<BillItemReplacement>();
    
    public BillItem() {}

    /**
     * Sets only the key, bc and the three part fields; kitNumber stays 1, scrapRate zero and the
     * replacement set empty.
     */
    public BillItem(BillItemPK pk, String bc, BigDecimal partQuantity, String partNumber, String partType) {
    	super();
        this.pk = pk;
        this.bc = bc;
        this.partQuantity = partQuantity;
        this.partNumber = partNumber;
        this.partType = partType;
        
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
        return this.partNumber;
    }
    
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }
    
    
    public String getPartType() {
        return this.partType;
    }
    
    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String toString() {
            return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
        }
    
    /**
     * Compares pk only, so setting a different part number on an item does not change its
     * equality.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof BillItem) ) return false;
        BillItem castOther = (BillItem) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

	public String getAsmSequenceNo() {
		return asmSequenceNo;
	}

	public void setAsmSequenceNo(String asmSequenceNo) {
		this.asmSequenceNo = asmSequenceNo;
	}

	public Integer getKitNumber() {
		return kitNumber;
	}

	public void setKitNumber(Integer kitNumber) {
		this.kitNumber = kitNumber;
	}

	public String getSparePart() {
		return sparePart;
	}

	public void setSparePart(String sparePart) {
		this.sparePart = sparePart;
	}

	public void setBillItemReplacements(Set<BillItemReplacement> billItemReplacements) {
		this.billItemReplacements = billItemReplacements;
	}

	public Set<BillItemReplacement> getBillItemReplacements() {
		return billItemReplacements;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isRoundToIntForSetup() {
		return roundToIntForSetup;
	}

	public void setRoundToIntForSetup(boolean roundToIntForSetup) {
		this.roundToIntForSetup = roundToIntForSetup;
	}

	public BigDecimal getScrapRate() {
		return scrapRate;
	}

	public void setScrapRate(BigDecimal scrapRate) {
		this.scrapRate = scrapRate;
	}
}
