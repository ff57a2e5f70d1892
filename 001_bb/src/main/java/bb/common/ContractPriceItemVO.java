/*
 * Carries one contract price line: a composite key, contract name, list price, discount and
 * comments, three bb2 money figures, a description and a manufacturer part number, each exposed
 * through a plain getter and setter. Identity rests on the key alone, because equals, hashCode,
 * toString and uniqueStr all read only pk. Two items with the same key therefore count as the same
 * item even when their prices differ. The ORDER_BY constants hold property paths, and two of them
 * reach into the key.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ContractPriceItemVO extends VO implements java.io.Serializable
{

   // Fields    

   private ContractPriceItemPK pk;
   private String contractName = "";
   /**
    * Money fields start at BigDecimal.ZERO and text fields at an empty string, so a new item
    * returns no nulls; a setter given null replaces that default.
    */
   private java.math.BigDecimal listPrice = java.math.BigDecimal.ZERO;
   private java.math.BigDecimal discount = java.math.BigDecimal.ZERO;
   private String comments = "";

	private java.math.BigDecimal bb2ListPrice = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal bb2AvgCost = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal bb2StdCost = java.math.BigDecimal.ZERO;

	private String description =""; 
	private String mfgPartNumber = ""; 

   /**
    * Paths into the composite key use the pk. prefix; for example pk.partNumber sorts by the key's
    * part number, not by mfgPartNumber.
    */
   public static final java.lang.String ORDER_BY_PK = "pk.contractNumber";
   public static final java.lang.String ORDER_BY_CONTRACTNAME = "contractName";
   public static final java.lang.String ORDER_BY_LISTPRICE = "listPrice";
   public static final java.lang.String ORDER_BY_DISCOUNT = "discount";
   public static final java.lang.String ORDER_BY_COMMENTS = "comments";
   public static final java.lang.String ORDER_BY_PARTNUMBER = "pk.partNumber";
   

   public ContractPriceItemPK getPk() {
   	return pk;
   }
   public void setPk(ContractPriceItemPK oid) {
   	this.pk = oid;
   }
   public String getContractName() {
   	return contractName;
   }
   public void setContractName(String contractname) {
   	this.contractName = contractname;
   }
   public java.math.BigDecimal getListPrice() {
   	return listPrice;
   }
   public void setListPrice(java.math.BigDecimal listprice) {
   	this.listPrice = listprice;
   }
   public java.math.BigDecimal getDiscount() {
   	return discount;
   }
   public void setDiscount(java.math.BigDecimal discounts) {
   	this.discount = discounts;
   }
   public String getComments() {
   	return comments;
   }
      
  
   public java.math.BigDecimal getBb2ListPrice() {
   	return bb2ListPrice;
   }
   public java.math.BigDecimal getBb2AvgCost() {
   	return bb2AvgCost;
   }
   
   public java.math.BigDecimal getBb2StdCost() {
   	return bb2StdCost;
   }

	
	
   public void setComments(String comments) {
   	this.comments = comments;
   }
   public void setBb2ListPrice(java.math.BigDecimal bb2listprice) {
   	this.bb2ListPrice = bb2listprice;
   }
   public void setBb2AvgCost(java.math.BigDecimal bb2avgcost) {
   	this.bb2AvgCost = bb2avgcost;
   }
   public void setBb2StdCost(java.math.BigDecimal bb2stdcost) {
   	this.bb2StdCost = bb2stdcost;
   }
   

   public String toString() {
      return new ToStringBuilder(this)
         .append("pk", getPk())
         .toString();
   }

   /**
    * EqualsBuilder treats two null keys as equal, so two items built without setPk compare equal.
    * A null or non-item argument fails the instanceof test and returns false.
    */
   public boolean equals(Object other) {
      if ( this == other ) return true;
      if ( !(other instanceof ContractPriceItemVO) ) return false;
      ContractPriceItemVO castOther = (ContractPriceItemVO) other;
      return new EqualsBuilder()
         .append(getPk(), castOther.getPk())
         .isEquals();
   }

   /**
    * Hashes only pk, which keeps it consistent with equals. If pk is changed after the item is
    * placed in a HashSet or HashMap, the item stays filed under its old hash.
    */
   public int hashCode() {
      return new HashCodeBuilder().append(getPk()).toHashCode();
   }


   
   /**
    * Builds classname#key, so the result is bb.common.ContractPriceItemVO# followed by the pk's
    * toString, or it ends in #null when no key is set.
    */
   public String uniqueStr() {
      return this.getClass().getName() + "#" + this.getPk();
   }
   
	public String getDescription() {
		return description;
	}
	public void setDescription(String string) {
		description = string;
	}
    public String getMfgPartNumber() {
		return mfgPartNumber;
	}
	public void setMfgPartNumber(String mfgpartnumber) {
		this.mfgPartNumber = mfgpartnumber;
	}
   
}
