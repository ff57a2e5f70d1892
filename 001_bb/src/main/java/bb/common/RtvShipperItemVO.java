package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Rtv Shipper Item Value Object
 * 
 */ 
public class RtvShipperItemVO extends VO implements Serializable {
	
	/**
	 * This is the object's identity. equals, hashCode and toString read only this field.
	 */
	private RtvShipperItemPK pk;
	
	private String rtvNumber = "";
    private String apNumber = ""; 	
	private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apShip = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDisc = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
	private Date datePaid;
	private String checkNo = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	/**
	 * Defaults to the factory time at construction. dateInvoiced and datePaid have no default and
	 * start null.
	 */
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private Date dateInvoiced;
	private String shipvia = "";
	private String shipto = "";
	private String status = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String moldNumber = "";
	private String revision = "";
	private String locate = "";
	private BigDecimal qty  = BigDecimal.ZERO;
	private BigDecimal qtyShip = BigDecimal.ZERO;
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String unit = "";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	/**
	 * This is the only String field here with no default, so it starts null.
	 */
	private String description;
	private String mfg = "";
	private String mpn = "";
	private String serial = "";
	private String comments = "";
	private String notes = "";    
	private BigDecimal itemGrandTotal = BigDecimal.ZERO;
	/**
	 * Raw sets created empty per instance. The setters below swap in the caller's set instead of
	 * copying it.
	 */
	private Set refDocTwoes=new HashSet();
	private Set refDocOnes=new HashSet();
	
	/**
	 * LinkedHashMap keeps entries in insertion order, so iteration follows the order they were
	 * added.
	 */
	private Map locations = new LinkedHashMap();
	private Map trackings = new LinkedHashMap();
	
	/**
	 * Returns the live map, so changes through it alter this object.
	 */
	public Map getLocations() {
		return locations;
	}

	/**
	 * Keeps the given reference. A null argument replaces the empty default.
	 */
	public void setLocations(Map locations) {
		this.locations = locations;
	}

	public Map getTrackings() {
		return trackings;
	}

	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	

	/**
	 * @return Returns the pk.
	 */
	public RtvShipperItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(RtvShipperItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return Returns the rtvNumber.
	 */
	public String getRtvNumber() {
		return rtvNumber;
	}
	/**
	 * @param rtvNumber The rtvNumber to set.
	 */
	public void setRtvNumber(String rtvNumber) {
		this.rtvNumber = rtvNumber;
	}
	/**
	 * @return Returns the apSub.
	 */
	public BigDecimal getApSub() {
		return apSub;
	}
	/**
	 * @param apSub The apSub to set.
	 */
	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}
	/**
	 * @return Returns the apShip.
	 */
	public BigDecimal getApShip() {
		return apShip;
	}
	/**
	 * @param apShip The apShip to set.
	 */
	public void setApShip(BigDecimal apShip) {
		this.apShip = apShip;
	}
	/**
	 * @return Returns the apOpen.
	 */
	public BigDecimal getApOpen() {
		return apOpen;
	}
	/**
	 * @param apOpen The apOpen to set.
	 */
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}
	/**
	 * @return Returns the apDisc.
	 */
	public BigDecimal getApDisc() {
		return apDisc;
	}
	/**
	 * @param apDisc The apDisc to set.
	 */
	public void setApDisc(BigDecimal apDisc) {
		this.apDisc = apDisc;
	}
	/**
	 * @return Returns the apNet.
	 */
	public BigDecimal getApNet() {
		return apNet;
	}
	/**
	 * @param apNet The apNet to set.
	 */
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}
	/**
	 * @return Returns the apTax.
	 */
	public BigDecimal getApTax() {
		return apTax;
	}
	/**
	 * @param apTax The apTax to set.
	 */
	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}
	/**
	 * @return Returns the apTotal.
	 */
	public BigDecimal getApTotal() {
		return apTotal;
	}
	/**
	 * @param apTotal The apTotal to set.
	 */
	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}
	/**
	 * @return Returns the due.
	 */
	public BigDecimal getDue() {
		return due;
	}
	/**
	 * @param due The due to set.
	 */
	public void setDue(BigDecimal due) {
		this.due = due;
	}
	/**
	 * @return Returns the paid.
	 */
	public BigDecimal getPaid() {
		return paid;
	}
	/**
	 * @param paid The paid to set.
	 */
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	/**
	 * @return Returns the datePaid.
	 */
	public Date getDatePaid() {
		return datePaid;
	}
	/**
	 * @param datePaid The datePaid to set.
	 */
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	/**
	 * @return Returns the checkNo.
	 */
	public String getCheckNo() {
		return checkNo;
	}
	/**
	 * @param checkNo The checkNo to set.
	 */
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
	/**
	 * @return Returns the refDoc1.
	 */
	public String getRefDoc1() {
		return refDoc1;
	}
	/**
	 * @param refDoc1 The refDoc1 to set.
	 */
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	/**
	 * @return Returns the refDoc2.
	 */
	public String getRefDoc2() {
		return refDoc2;
	}
	/**
	 * @param refDoc2 The refDoc2 to set.
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	/**
	 * @return Returns the dateShipped.
	 */
	public Date getDateShipped() {
		return dateShipped;
	}
	/**
	 * @param dateShipped The dateShipped to set.
	 */
	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}
	/**
	 * @return Returns the dateInvoiced.
	 */
	public Date getDateInvoiced() {
		return dateInvoiced;
	}
	/**
	 * @param dateInvoiced The dateInvoiced to set.
	 */
	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}
	/**
	 * @return Returns the shipvia.
	 */
	public String getShipvia() {
		return shipvia;
	}
	/**
	 * @param shipvia The shipvia to set.
	 */
	public void setShipvia(String shipvia) {
		this.shipvia = shipvia;
	}
	/**
	 * @return Returns the shipto.
	 */
	public String getShipto() {
		return shipto;
	}
	/**
	 * @param shipto The shipto to set.
	 */
	public void setShipto(String shipto) {
		this.shipto = shipto;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return Returns the moldNumber.
	 */
	public String getMoldNumber() {
		return moldNumber;
	}
	/**
	 * @param moldNumber The moldNumber to set.
	 */
	public void setMoldNumber(String moldNumber) {
		this.moldNumber = moldNumber;
	}
	/**
	 * @return Returns the revision.
	 */
	public String getRevision() {
		return revision;
	}
	/**
	 * @param revision The revision to set.
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}
	/**
	 * @return Returns the locate.
	 */
	public String getLocate() {
		return locate;
	}
	/**
	 * @param locate The locate to set.
	 */
	public void setLocate(String locate) {
		this.locate = locate;
	}
	/**
	 * @return Returns the qty.
	 */
	public BigDecimal getQty() {
		return qty;
	}
	/**
	 * @param qty The qty to set.
	 */
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	/**
	 * @return Returns the qtyShip.
	 */
	public BigDecimal getQtyShip() {
		return qtyShip;
	}
	/**
	 * @param qtyShip The qtyShip to set.
	 */
	public void setQtyShip(BigDecimal qtyShip) {
		this.qtyShip = qtyShip;
	}
	/**
	 * @return Returns the listPrice.
	 */
	public BigDecimal getListPrice() {
		return listPrice;
	}
	/**
	 * @param listPrice The listPrice to set.
	 */
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	/**
	 * @return Returns the avgCost.
	 */
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	/**
	 * @param avgCost The avgCost to set.
	 */
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	/**
	 * @return Returns the unit.
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit The unit to set.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return Returns the discount.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	/**
	 * @param discount The discount to set.
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	/**
	 * @return Returns the taxRate.
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	/**
	 * @param taxRate The taxRate to set.
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the mfg.
	 */
	public String getMfg() {
		return mfg;
	}
	/**
	 * @param mfg The mfg to set.
	 */
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}
	/**
	 * @return Returns the mpn.
	 */
	public String getMpn() {
		return mpn;
	}
	/**
	 * @param mpn The mpn to set.
	 */
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}
	/**
	 * @return Returns the serial.
	 */
	public String getSerial() {
		return serial;
	}
	/**
	 * @param serial The serial to set.
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * @param comments The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @return Returns the itemGrandTotal.
	 */
	public BigDecimal getItemGrandTotal() {
		return itemGrandTotal;
	}
	/**
	 * @param itemGrandTotal The itemGrandTotal to set.
	 */
	public void setItemGrandTotal(BigDecimal itemGrandTotal) {
		this.itemGrandTotal = itemGrandTotal;
	}
	/**
	 * @return Returns the refDocTwoes.
	 */
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}
	/**
	 * @param refDocTwoes The refDocTwoes to set.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	/**
	 * @return Returns the refDocOnes.
	 */
	public Set getRefDocOnes() {
		return refDocOnes;
	}
	/**
	 * @param refDocOnes The refDocOnes to set.
	 */
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	
	/**
	 * Overriding toString method to implement ToStringBuilder on RtvShipperItemVO.
	 */
	public String toString() {
		// Prints only the key, not the amounts or text fields.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}
	
	 public boolean equals(Object other) {
        // Equality ignores every field but pk. Two items with different quantities or prices are
        // equal when their keys match.
        if ( !(other instanceof RtvShipperItemVO) ) return false;
        RtvShipperItemVO castOther = (RtvShipperItemVO) other;
        // When both pk values are null, EqualsBuilder treats the objects as equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }
	 
	 public int hashCode() {
	        // Hashes only pk, so it agrees with equals. Set or replace pk before putting the
	        // object in a hash collection, or it cannot be found again.
	        return new HashCodeBuilder().append(getPk()).toHashCode();
	    }

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}



}
