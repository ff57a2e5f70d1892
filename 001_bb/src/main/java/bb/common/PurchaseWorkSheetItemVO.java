/*
 * Holds one purchase worksheet line: a key of type PurchaseWorkSheetItemPK plus part, quantity,
 * vendor, manufacturer, RFQ, delivery and two reference-document maps. Every field but pk gets an
 * initial value, so a new instance can be read before any setter runs. Identity rests on the key
 * alone: equals, hashCode, toString and uniqueStr all read getPk() and ignore every other field.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseWorkSheetItemVO extends VO implements java.io.Serializable 
{
	
	// Fields    

    private PurchaseWorkSheetItemPK pk;
     
     private String makePo = "";
     private String makeRfq = "";
     private String rfqIds = "";
     /**
      * Stamped once from BB2TimeFactory.getBB2Time() when the object is built; nothing here
      * refreshes it on later changes, so callers must set it themselves.
      */
     private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
     private String lastChangeUser = "";
     private String partNumber = "";    
     private String partType = "P/A";
     /**
      * Starts at 1 with scale 0; compare quantities with compareTo, since BigDecimal.equals treats
      * 1 and 1.00 as different.
      */
     private java.math.BigDecimal quantity = new BigDecimal(1);
     private String comments = "";
     private String itemNotes = "";
     /**
      * A Byte holds only -128 to 127, so vendor ids outside that range cannot be stored; -1 is the
      * value until a setter replaces it.
      */
     private Byte vendId = new Byte("-1");
     /**
      * A primitive short, so unlike vendId it can never be null; it also starts at -1.
      */
     private short mfgId = -1;    
     
     private String mfgIds = "";    
     private String vendIdWritein = "";    
     private String rfqIdWritein = "";   
     
     /**
      * Initialised the same way as lastChangeDate, at construction time.
      */
     private java.util.Date delivery = BB2TimeFactory.getBB2Time(); 
     private java.math.BigDecimal monthQty = BigDecimal.ZERO;
     private Integer months = new Integer(0);
    
     /**
      * Raw maps; the getters return these same instances, so a caller's put changes this object
      * directly, and the setters may replace them with null.
      */
     private Map	refdoc	= new HashMap();
     private	Map	purchaseRefdoc	=	new	HashMap();
     public PurchaseWorkSheetItemPK getPk() {
        return pk;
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
     public java.util.Date getLastChangeDate() {
        return this.lastChangeDate;
    }
    
    public void setLastChangeDate(java.util.Date lastChangeDate) {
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
     public java.math.BigDecimal getQuantity() {
        return this.quantity;
    }
    
    public void setQuantity(java.math.BigDecimal quantity) {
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
        return this.vendIdWritein;
    }
    
   public void setVendIdWritein(String vendIdWritein) {
        this.vendIdWritein = vendIdWritein;
    }   
   public String getRfqIdWritein() {
       return this.rfqIdWritein;
   }

   
	public java.util.Date getDelivery() {
	   return delivery;
	}
	
	public java.math.BigDecimal getMonthQty() {
       return monthQty;
	}
	
	public Integer getMonths() {
      return months;
	}
	
	
    public void setRfqIdWritein(String rfqIdWritein) {
        this.rfqIdWritein = rfqIdWritein;
    }   
    

	public void setDelivery(java.util.Date delivery) {
	   this.delivery = delivery;
	}
	public void setMonthQty(java.math.BigDecimal monthQty) {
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

	public Map getPurchaseRefdoc() {
	    return purchaseRefdoc;
	}
	
	public void setPurchaseRefdoc(Map purchaseRefdoc) {
	    this.purchaseRefdoc = purchaseRefdoc;
	}
	
	
    /**
     * Prints only the key, so two items with different contents but the same pk look identical in
     * logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }
   /**
    * The instanceof test makes null give false and lets subclass instances match; only pk is
    * compared, and two null keys count as equal.
    */
   public boolean equals(Object other) {
		if ( !(other instanceof PurchaseWorkSheetItemVO ) ) return false;
		PurchaseWorkSheetItemVO castOther = (PurchaseWorkSheetItemVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * Built from pk alone to stay consistent with equals; changing pk after the item sits in a
	 * HashSet leaves it in the wrong bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getPk())
			.toHashCode();
	}	
	   /**
	    * Class name, "#", then the key's string form; a null pk yields a string ending in "#null".
	    */
	   public String uniqueStr()
	   {
	   	return getClass().getName()	+ "#"	+ getPk();
	   }
}
