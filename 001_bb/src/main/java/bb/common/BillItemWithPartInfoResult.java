package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This is an object that contains data related to the BillItem entity.
 */

public class BillItemWithPartInfoResult extends PartBasicInfo implements Serializable {

    /**
     * Identity field: equals, hashCode and toString read only this key, so two results with the
     * same key are equal whatever their quantities, prices or child lists hold.
     */
    private BillItemPK             billItemPk;
    private Byte                   traceableLevel;
    private BigDecimal             partQuantity;
    private String                 asmSequenceNo;
    private Integer                kitNumber;
    private String                 sparePart;
    /**
     * The list price and the scrap fields start at zero rather than null, so arithmetic on a fresh
     * instance needs no null check until a setter stores null.
     */
    private BigDecimal             listPrice      = BigDecimal.ZERO;
    private String                 comments;
    private BigDecimal             scrapRate      = BigDecimal.ZERO;
    private BigDecimal             scrapQty       = BigDecimal.ZERO;
    private boolean                backflushMaterial = false;
    /**
     * These collections start empty rather than null; their setters store the given reference as
     * is and can replace them with null.
     */
    private List<PartManufacturerVO>         partManufacturer = new ArrayList<PartManufacturerVO>();
    private Set<BillItemReplacementVO>       billItemReplacements = new HashSet<BillItemReplacementVO>();
    private List<EngineeringChangeListResult> ecnList = new ArrayList< EngineeringChangeListResult >();
    private BigDecimal 				multiQtyforApplying = BigDecimal.ZERO;
    private List<EngineeringChangeRequestListResult> ecrList = new ArrayList< EngineeringChangeRequestListResult >(); 
    /**
     * Nested results of the same type; each child keeps its own list, so a whole tree hangs off
     * one root.
     */
    private List<BillItemWithPartInfoResult> childResults = new ArrayList<BillItemWithPartInfoResult>();
	

   

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in this object.
	 */
	public List<BillItemWithPartInfoResult> getChildResults() {
		return childResults;
	}

	/**
	 * Stores the caller's list itself; later changes to that list are seen here.
	 */
	public void setChildResults(List<BillItemWithPartInfoResult> childResults) {
		this.childResults = childResults;
	}

	public List<EngineeringChangeRequestListResult> getEcrList() {
		return ecrList;
	}

	public void setEcrList(List<EngineeringChangeRequestListResult> ecrList) {
		this.ecrList = ecrList;
	}

	/**
     * Returns the value of the traceableLevel property.
     */
    public Byte getTraceableLevel() {
        return traceableLevel;
    }

    /**
     * Sets the value of the traceableLevel property.
     *
     * @param value the new value
     */
    public void setTraceableLevel(Byte value) {
        traceableLevel = value;
    }

    /**
     * Returns the value of the partQuantity property.
     */
    public BigDecimal getPartQuantity() {
        return partQuantity;
    }

    /**
     * Sets the value of the partQuantity property.
     *
     * @param value the new value
     */
    public void setPartQuantity(BigDecimal value) {
        partQuantity = value;
    }

    /**
     * Returns the value of the asmSequenceNo property.
     */
    public String getAsmSequenceNo() {
        return asmSequenceNo;
    }

    /**
     * Sets the value of the asmSequenceNo property.
     *
     * @param value the new value
     */
    public void setAsmSequenceNo(String value) {
        asmSequenceNo = value;
    }

    /**
     * Returns the value of the kitNumber property.
     */
    public Integer getKitNumber() {
        return kitNumber;
    }

    /**
     * Sets the value of the kitNumber property.
     *
     * @param value the new value
     */
    public void setKitNumber(Integer value) {
        kitNumber = value;
    }

    /**
     * Returns the value of the sparePart property.
     */
    public String getSparePart() {
        return sparePart;
    }

    /**
     * Sets the value of the sparePart property.
     *
     * @param value the new value
     */
    public void setSparePart(String value) {
        sparePart = value;
    }

    /**
     * Returns the value of the partManufacturer property.
     * 
     * @return the partManufacturer property.
     */
    public List<PartManufacturerVO> getPartManufacturer() {
        return partManufacturer;
    }

    /**
     * Sets the value of the partManufacturer property.
     * 
     * @param value the new value
     */
    public void setPartManufacturer(List<PartManufacturerVO> value) {
        partManufacturer = value;
    }

    /**
     * Replacements are kept in a HashSet, so the equals and hashCode of BillItemReplacementVO
     * decide which duplicates collapse.
     */
    public void setBillItemReplacements(Set<BillItemReplacementVO> billItemReplacements) {
		this.billItemReplacements = billItemReplacements;
	}

	public Set<BillItemReplacementVO> getBillItemReplacements() {
		return billItemReplacements;
	}

	/**
     * Returns the value of the billItemPk field.
     * 
     * @return the value of the BillItemPK.
     */
    public BillItemPK getBillItemPk() {
        return this.billItemPk;
    }


    /**
     * Set the value related to the billItemPk field.
     * 
     * @param  billItemPk the new value.
     */
    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    /**
     * Compares this object for equality against the passed object.  If the object is null or
     * of some other type then false is returned.  This object is equal to the passed object
     * if the BillItemPK objects returned by the getBillItemPk method are equal.
     *
     * @param other the object to compare for equality
     * 
     * @return true if the objects are equal otherwise false
     */
    public boolean equals(Object other) {
        // A null argument fails instanceof and gives false; a subclass instance can compare equal
        // when its key matches.
        if (!(other instanceof BillItemWithPartInfoResult)) return false;

        BillItemWithPartInfoResult castOther = (BillItemWithPartInfoResult) other;
        // Two results whose keys are both null compare equal, because EqualsBuilder treats a pair
        // of nulls as equal.
        return new EqualsBuilder()
            .append(this.getBillItemPk(), castOther.getBillItemPk())
            .isEquals();

    }


    /**
     * Returns a hash code based on the hash code of the BillItemPK fields.
     * @return the hash code
     */
    public int hashCode() {
        // Hashes only the key, matching equals; changing the key while the object sits in a
        // HashSet or HashMap leaves it unreachable there.
        return new HashCodeBuilder()
            .append(getBillItemPk())
            .toHashCode();
    }


    /**
     * Prints only the key, so the fields and child lists stay out of log lines.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("BillItemPk", this.billItemPk)
            .toString();
    }

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public BigDecimal getScrapRate() {
		return scrapRate;
	}

	public void setScrapRate(BigDecimal scrapRate) {
		this.scrapRate = scrapRate;
	}

	public boolean isBackflushMaterial() {
		return backflushMaterial;
	}

	public void setBackflushMaterial(boolean backflushMaterial) {
		this.backflushMaterial = backflushMaterial;
	}

	public BigDecimal getScrapQty() {
		return scrapQty;
	}

	public void setScrapQty(BigDecimal scrapQty) {
		this.scrapQty = scrapQty;
	}

	public List<EngineeringChangeListResult> getEcnList() {
		return ecnList;
	}

	public void setEcnList(List<EngineeringChangeListResult> ecnList) {
		this.ecnList = ecnList;
	}

	public BigDecimal getMultiQtyforApplying() {
		return multiQtyforApplying;
	}

	public void setMultiQtyforApplying(BigDecimal multiQtyforApplying) {
		this.multiQtyforApplying = multiQtyforApplying;
	}
}
