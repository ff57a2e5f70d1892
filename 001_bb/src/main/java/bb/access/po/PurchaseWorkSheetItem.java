/*
 * Describes one line of a purchase worksheet: part number and type, quantity, vendor and
 * manufacturer ids, comment strings, a delivery date, monthly quantity figures and a raw map, plus
 * who changed it last and when. Only a no-argument constructor exists, so every value begins at
 * its field initializer and is later replaced through setters. equals, hashCode and toString read
 * only the key, which leaves all other fields outside identity.
 */
package bb.access.po;

import bb.common.PurchaseWorkSheetItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseWorkSheetItem extends PO implements Serializable {

    private PurchaseWorkSheetItemPK pk;
    private String makePo = "";
    private String makeRfq = "";
    private String rfqIds = "";
    /**
     * Both lastChangeDate and delivery take the time of construction. No other setter refreshes
     * lastChangeDate, so it stays as built until setLastChangeDate is called.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private String partNumber = "";
    /**
     * Starts as "P/A" rather than empty, unlike the other string fields.
     */
    private String partType = "P/A";
    /**
     * Defaults to one unit. setQuantity accepts zero, negative or null values without any check.
     */
    private BigDecimal quantity  = new BigDecimal(1);
    private String comments = "";
    private String itemNotes = "";
    /**
     * This is a boxed Byte, so a setter may store null, and values are limited to -128..127. Both
     * this field and mfgId start at -1.
     */
    private Byte vendId = new Byte((byte) -1);
    /**
     * This is a primitive short with a range of -32768..32767, so unlike vendId it can never be
     * null.
     */
    private short mfgId = -1;
    private String mfgIds = "";
    private String vendIdWritein = "";
    private String rfqIdWritein = "";
    private Date delivery = new Date();
    /**
     * monthQty and months both start at zero. The class never multiplies them or ties them to
     * quantity.
     */
    private BigDecimal monthQty = BigDecimal.ZERO;
    private Integer months = new Integer(0);
    /**
     * This is a raw map with no key or value types. It is held by reference, and getRefdoc returns
     * it for direct editing.
     */
    private Map refdoc = new HashMap();

    public PurchaseWorkSheetItem() {
    }

    public PurchaseWorkSheetItemPK getPk() {
        return this.pk;
    }

    public void setPk(PurchaseWorkSheetItemPK pk) {
        this.pk = pk;
    }

    public String getMakePo() {
        return this.makePo;
    }

    public void setMakePo(String makePo) {
        this.makePo = makePo;
    }

    public String getMakeRfq() {
        return this.makeRfq;
    }

    public void setMakeRfq(String makeRfq) {
        this.makeRfq = makeRfq;
    }

    public String getRfqIds() {
        return this.rfqIds;
    }

    public void setRfqIds(String rfqIds) {
        this.rfqIds = rfqIds;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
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

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getItemNotes() {
        return this.itemNotes;
    }

    public void setItemNotes(String itemNotes) {
        this.itemNotes = itemNotes;
    }

    public Byte getVendId() {
        return this.vendId;
    }

    public void setVendId(Byte vendId) {
        this.vendId = vendId;
    }

    public short getMfgId() {
        return this.mfgId;
    }

    public void setMfgId(short mfgId) {
        this.mfgId = mfgId;
    }

    public String getMfgIds() {
        return this.mfgIds;
    }

    public void setMfgIds(String mfgIds) {
        this.mfgIds = mfgIds;
    }

	public String getVendIdWritein() {
		return vendIdWritein;
	}

	public void setVendIdWritein(String vendIdWritein) {
		this.vendIdWritein = vendIdWritein;
	}

	public String getRfqIdWritein() {
		return rfqIdWritein;
	}

	public Date getDelivery() {
		return delivery;
	}

	public BigDecimal getMonthQty() {
		return monthQty;
	}
	public Integer getMonths() {
		return months;
	}

	public void setRfqIdWritein(String rfqIdWritein) {
		this.rfqIdWritein = rfqIdWritein;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public void setMonthQty(BigDecimal monthQty) {
		this.monthQty = monthQty;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}


	public Map getRefdoc() {
		return refdoc;
	}

	public void setRefdoc(Map refdoc) {
		this.refdoc = refdoc;
	}


    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two items with the same key are equal whatever their part, quantity or vendor. A HashSet
     * such as the worksheet's item set therefore keeps only the first item added for each key and
     * ignores later ones.
     */
    public boolean equals(final Object other) {
        if ( !(other instanceof PurchaseWorkSheetItem) ) return false;
        PurchaseWorkSheetItem castOther = (PurchaseWorkSheetItem) other;
        return new EqualsBuilder()
            .append(getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Gives 629 plus the key's hash code, or 629 when the key is null, using the same 17 and 37 as
     * the other beans.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
