/*
 * Holds the full editable state of one return-to-vendor item: its key, amounts, dates, part data,
 * notes and a set of manufacturer entries. The constructor gives every field except pk a non-null
 * starting value, so code reading a fresh object gets zeros, empty strings and current times
 * instead of nulls; setters then overwrite fields one by one without checks. Identity rests on pk
 * alone: equals, hashCode, toString and uniqueStr read only the key, so two items with the same
 * key compare equal whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReturnToVendorItemVO  extends VO implements Serializable
{
 /**
  * The only field the constructor leaves null; equals and hashCode read it, so objects that have
  * no key yet all compare equal to one another.
  */
 private ReturnToVendorItemPK pk;
 private String pi;
 /**
  * The ap amounts start at zero and are stored independently; nothing in this class derives net,
  * open or total from the others, so a caller changing one must update the related ones itself.
  */
 private BigDecimal apSub;
 private BigDecimal apDisc;
 private BigDecimal apNet;
 private BigDecimal apRcvd;
 private BigDecimal apOpen;
 private BigDecimal apTax;
 private BigDecimal apTotal;
 private String refDoc1;
 private String refDoc2;
 private String ncrNumber;
 private String changeOrder;
 private String qr;
 private String status;
 private Date accepted;
 private String acceptedBy;
 private Date delivery;
 private int delay;
 private String priority;
 private Date original;
 private Date actual;
 private String locate;
 private String shipVia;
 private String partNumber;
 private String partType;
 private String partFrom;
 private String modelNumber;
 private String revision;
 private String dwg;
 private BigDecimal quantity;
 private BigDecimal ship;
 private BigDecimal receivedQty;
 private BigDecimal hqa;
 private BigDecimal costPerUnit;
 private String unit;
 private BigDecimal discount;
 private BigDecimal taxRate;
 private String description;
 private String changeMfg;
 private String mfg;
 private String mpn;
 private String itemComments;
 private String itemPrivateNotes;
 private BigDecimal itemGrandTotal;
 private String poUnit;
 private BigDecimal poUnitQty;
 /**
  * Raw Set of manufacturer entries, so its element type is not checked at compile time; the getter
  * hands out this same instance.
  */
 private Set returnToVendorItemManufacturer; 
 private int usePoUnit;
 

	public ReturnToVendorItemVO()
	{
	     // Strings start as empty text and BigDecimal amounts as BigDecimal.ZERO, so callers can
	     // append to, add to or compare them on a new item without a null check.
	     pi = "";
	     apSub = BigDecimal.ZERO;
	     apDisc = BigDecimal.ZERO;
	     apNet = BigDecimal.ZERO;
	     apRcvd = BigDecimal.ZERO;
	     apOpen = BigDecimal.ZERO;
	     apTax = BigDecimal.ZERO;
	     apTotal = BigDecimal.ZERO;
	     refDoc1 = "";
	     refDoc2 = "";
	     ncrNumber = "";
	     // changeOrder starts as the two-character string 00 instead of empty, unlike the other
	     // text fields.
	     changeOrder = "00";
	     qr = "";
	     // A new item starts with status NOT APPROVED; setStatus replaces it with any string,
	     // since no transition is checked here.
	     status = "NOT APPROVED";
	     // Each of the four dates is filled by its own call to BB2TimeFactory.getBB2Time() rather
	     // than sharing one result.
	     accepted = BB2TimeFactory.getBB2Time();
	     acceptedBy = "";
	     delivery = BB2TimeFactory.getBB2Time();
	     // delay is a primitive int, so it starts at 0 and can never be null, unlike the boxed
	     // fields.
	     delay = 0;
	     priority = "";
	     original = BB2TimeFactory.getBB2Time();
	     actual = BB2TimeFactory.getBB2Time();
	     locate = "";
	     shipVia = "";
	     partNumber = "";
	     partType = "";
	     partFrom = "";
	     modelNumber = "";
	     revision = "";
	     dwg = "";
	     quantity = BigDecimal.ZERO;
	     ship = BigDecimal.ZERO;
	     receivedQty = BigDecimal.ZERO;
	     hqa = BigDecimal.ZERO;
	     costPerUnit = BigDecimal.ZERO;
	     unit = "";
	     discount = BigDecimal.ZERO;
	     taxRate = BigDecimal.ZERO;
	     description = "";
	     changeMfg = "";
	     mfg = "";
	     mpn = "";
	     itemComments = "";
	     itemPrivateNotes = "";
	     itemGrandTotal = BigDecimal.ZERO;
	     poUnit = "";
	     poUnitQty = BigDecimal.ZERO;
	     // The manufacturer set starts empty rather than null, so iterating it on a new item
	     // yields nothing instead of failing.
	     returnToVendorItemManufacturer = new HashSet();
	     usePoUnit = 0;

		
	}

	public ReturnToVendorItemPK getPk(){
		return pk;
	}
	/**
	 * Replacing the key changes both equals and hashCode, so an item already held in a hash-based
	 * collection should not have its key changed while stored there.
	 */
	public void setPk(ReturnToVendorItemPK returntovenditempk)
	{
		this.pk = returntovenditempk;
	}

	public String getPi(){
		return pi;
	}

	public void setPi(String pi){
		this.pi = pi;
	}


	public BigDecimal getApSub(){
		return apSub;
	}

	public void setApSub(BigDecimal apsub){
		this.apSub = apsub;
	}

	public BigDecimal getApDisc(){
		return apDisc;
	}

	public void setApDisc(BigDecimal apdisc){
		this.apDisc = apdisc;
	}

	public BigDecimal getApNet(){
		return apNet;
	}

	public void setApNet(BigDecimal apnet){
		this.apNet = apnet;
	}

	public BigDecimal getApRcvd(){
		return apRcvd;
	}

	public void setApRcvd(BigDecimal aprcvd){
		this.apRcvd = aprcvd;
	}

	public BigDecimal getApOpen(){
		return apOpen;
	}

	public void setApOpen(BigDecimal apopen){
		this.apOpen = apopen;
	}

	public BigDecimal getApTax(){
		return apTax;
	}

	public void setApTax(BigDecimal aptax){
		this.apTax = aptax;
	}

	public BigDecimal getApTotal(){
		return apTotal;
	}

	public void setApTotal(BigDecimal aptotal){
		this.apTotal = aptotal;
	}

	public String getRefDoc1(){
		return refDoc1;
	}

	public void setRefDoc1(String refdoc1){
		this.refDoc1 = refdoc1;
	}

	public String getRefDoc2(){
		return refDoc2;
	}

	public void setRefDoc2(String refdoc2){
		this.refDoc2 = refdoc2;
	}

	public String getChangeOrder(){
		return changeOrder;
	}

	public void setChangeOrder(String changeorder){
		this.changeOrder = changeorder;
	}

	public String getQr(){
		return qr;
	}

	public void setQr(String qr){
		this.qr = qr;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public Date getAccepted(){
		return accepted;
	}

	public void setAccepted(Date accepted){
		this.accepted = accepted;
	}

	public String getAcceptedBy(){
		return acceptedBy;
	}

	public void setAcceptedBy(String acceptedby){
		this.acceptedBy = acceptedby;
	}

	public Date getDelivery(){
		return delivery;
	}

	public void setDelivery(Date delivery){
		this.delivery = delivery;
	}

	public int getDelay(){
		return delay;
	}

	public void setDelay(int delay){
		this.delay = delay;
	}

	public String getPriority(){
		return priority;
	}

	public void setPriority(String priority){
		this.priority = priority;
	}

	public Date getOriginal(){
		return original;
	}

	public void setOriginal(Date original){
		this.original = original;
	}

	public Date getActual(){
		return actual;
	}

	public void setActual(Date actual){
		this.actual = actual;
	}

	public String getLocate(){
		return locate;
	}

	public void setLocate(String locate){
		this.locate = locate;
	}

	public String getShipVia(){
		return shipVia;
	}

	public void setShipVia(String shipvia){
		this.shipVia = shipvia;
	}

	public String getPartNumber(){
		return partNumber;
	}

	public void setPartNumber(String partnumber){
		this.partNumber = partnumber;
	}

	public String getPartType(){
		return partType;
	}

	public void setPartType(String parttype){
		this.partType = parttype;
	}

	public String getPartFrom(){
		return partFrom;
	}

	public void setPartFrom(String partfrom){
		this.partFrom = partfrom;
	}

	public String getModelNumber(){
		return modelNumber;
	}

	public void setModelNumber(String modelnumber){
		this.modelNumber = modelnumber;
	}

	public String getRevision(){
		return revision;
	}

	public void setRevision(String revision){
		this.revision = revision;
	}

	public String getDwg(){
		return dwg;
	}

	public void setDwg(String dwg){
		this.dwg = dwg;
	}

	public BigDecimal getQuantity(){
		return quantity;
	}

	public void setQuantity(BigDecimal quantity){
		this.quantity = quantity;
	}

	public BigDecimal getShip(){
		return ship;
	}

	public void setShip(BigDecimal ship){
		this.ship = ship;
	}

	public BigDecimal getReceivedQty(){
		return receivedQty;
	}

	public void setReceivedQty(BigDecimal receivedqty){
		this.receivedQty = receivedqty;
	}

	public BigDecimal getHqa(){
		return hqa;
	}

	public void setHqa(BigDecimal hqa){
		this.hqa = hqa;
	}

	public BigDecimal getCostPerUnit(){
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costperunit){
		this.costPerUnit = costperunit;
	}

	public String getUnit(){
		return unit;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}

	public BigDecimal getDiscount(){
		return discount;
	}

	public void setDiscount(BigDecimal discount){
		this.discount = discount;
	}

	public BigDecimal getTaxRate(){
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxrate){
		this.taxRate = taxrate;
	}

	public String getDescription(){
		return description;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getChangeMfg(){
		return changeMfg;
	}

	public void setChangeMfg(String changemfg){
		this.changeMfg = changemfg;
	}

	public String getMfg(){
		return mfg;
	}

	public void setMfg(String mfg){
		this.mfg = mfg;
	}

	public String getMpn(){
		return mpn;
	}

	public void setMpn(String mpn){
		this.mpn = mpn;
	}

	public String getItemComments(){
		return itemComments;
	}

	public void setItemComments(String itemcomments){
		this.itemComments = itemcomments;
	}

	public String getItemPrivateNotes(){
		return itemPrivateNotes;
	}

	public void setItemPrivateNotes(String itemprivatenotes){
		this.itemPrivateNotes = itemprivatenotes;
	}

	public String getNcrNumber(){
                return ncrNumber;
        }

        public void setNcrNumber(String ncrnumber){
                this.ncrNumber = ncrnumber;
        }

	/**
	 * Prints only the class and pk, so two items with different amounts or parts print alike when
	 * their keys match.
	 */
	public String toString()
	{
		return new ToStringBuilder(this)
			.append("pk", this.getPk())
			.toString();
	}
	
	public boolean equals(Object other)
	{
		// instanceof rejects null and unrelated types; subclasses pass it and are compared by pk
		// as well.
		if ( !(other instanceof ReturnToVendorItemVO) ) return false;
		ReturnToVendorItemVO castOther = (ReturnToVendorItemVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}	
	
	/**
	 * Uses only pk, matching equals, so equal items always hash alike; with a null pk every item
	 * yields the same hash value.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder()
			.append(this.getPk())
			.toHashCode();
	}

	/**
	 * Joins the runtime class name and the key's toString with #, e.g.
	 * bb.common.ReturnToVendorItemVO#R100.2 for return R100 item 2, or a string ending in #null
	 * when no key is set.
	 */
	public String uniqueStr()
	{
			return ( this.getClass().getName()+"#"+this.getPk());
	}
	
	public String getPoUnit()
	{
		return poUnit;
	}
	public void setPoUnit(String poUnit)
	{
		this.poUnit = poUnit;
	}
	public BigDecimal getPoUnitQty()
	{
		return poUnitQty;
	}
	public void setPoUnitQty(BigDecimal poUnitQty)
	{
		this.poUnitQty = poUnitQty;
	}
	
	/**
	 * Returns the live set, not a copy, so callers adding or removing entries change this item
	 * directly.
	 */
	public Set getReturnToVendorItemManufacturer() 
	{
		return returnToVendorItemManufacturer;
	}	
    /**
     * Replaces the set wholesale; passing null undoes the constructor's empty default and makes
     * the getter return null.
     */
    public void setReturnToVendorItemManufacturer(Set returnToVendorItemManufacturer) 
    {
        this.returnToVendorItemManufacturer = returnToVendorItemManufacturer;
    }

	/**
	 * Stored as given and starts at zero; no method here sums the other amounts into it.
	 */
	public BigDecimal getItemGrandTotal()
	{
		return itemGrandTotal;
	}
	
	public void setItemGrandTotal(BigDecimal itemGrandTotal)
	{
		this.itemGrandTotal = itemGrandTotal;
	}
	
    public int getUsePoUnit()
    {
    	return usePoUnit;
    }
    public void setUsePoUnit(int usePoUnit)
    {
    	this.usePoUnit = usePoUnit;
    }
}
