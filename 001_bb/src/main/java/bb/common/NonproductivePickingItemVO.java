package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for one nonproductive picking item. Its identity is pk alone: equals, hashCode and
 * toString ignore every other field.
 */
public class NonproductivePickingItemVO extends VO implements Serializable {
	   
   /**
    * This field has no default and stays null until set. Two items that both have a null pk
    * compare equal.
    */
   private NonproductivePickingItemPK pk;
   private String status = "";
   private String partNumber = "";
   private String partType = "";   
   private String partFrom = "";
   private BigDecimal quantity = BigDecimal.ZERO;
   private BigDecimal issuedQuantity = BigDecimal.ZERO;   
   private String description;
   private String unit = "";
   private String comments;
   private String notes;
   private String transactionNumber = "";
   /**
    * Each of these date defaults is set to the time the object is created. Only actual starts
    * null, so callers can test it for null to tell whether it has been set.
    */
   private Date deliveryDate = new Date(); 
   private Date desiredDate = new Date();
   private int delayDays = 0;
   private Date arriveDate = new Date();
   private Date original = new Date();
   /**
    * Unlike the other dates, this one is null until it is set.
    */
   private Date actual = null;
   private BigDecimal cost = BigDecimal.ZERO;
   private BigDecimal stdCost = BigDecimal.ZERO;
   private String revision = "";
   private String dwg = "";   
   private BigDecimal avgTotal = BigDecimal.ZERO;
   private BigDecimal stdTotal = BigDecimal.ZERO;
   private BigDecimal issuedAvgCost = BigDecimal.ZERO;
   private BigDecimal onHand = BigDecimal.ZERO;
   private BigDecimal onDemand = BigDecimal.ZERO;
   private BigDecimal onOrder = BigDecimal.ZERO;
   private String location = "";

   
	/**
	 * @return the onHand
	 */
	public BigDecimal getOnHand() {
		return onHand;
	}

	/**
	 * @param onHand the onHand to set
	 */
	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}

	/**
	 * @return the onDemand
	 */
	public BigDecimal getOnDemand() {
		return onDemand;
	}

	/**
	 * @param onDemand the onDemand to set
	 */
	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}

	/**
	 * @return the onOrder
	 */
	public BigDecimal getOnOrder() {
		return onOrder;
	}

	/**
	 * @param onOrder the onOrder to set
	 */
	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}

	/**
	 * @return the issuedAvgCost
	 */
	public BigDecimal getIssuedAvgCost() {
		return issuedAvgCost;
	}

	/**
	 * @param issuedAvgCost the issuedAvgCost to set
	 */
	public void setIssuedAvgCost(BigDecimal issuedAvgCost) {
		this.issuedAvgCost = issuedAvgCost;
	}

	/**
    * @return the pk
    */
   public NonproductivePickingItemPK getPk() {
      return pk;
   }

   /**
    * @param pk the pk to set
    */
   public void setPk(NonproductivePickingItemPK pk) {
      // Changing pk changes the object's hash, so do not change it while the object is stored in a
      // hash-based collection.
      this.pk = pk;
   }

   /**
    * @return the status
    */
   public String getStatus() {
      return status;
   }

   /**
    * @param status the status to set
    */
   public void setStatus(String status) {
      this.status = status;
   }

   /**
    * @return the partNumber
    */
   public String getPartNumber() {
      return partNumber;
   }

   /**
    * @param partNumber the partNumber to set
    */
   public void setPartNumber(String partNumber) {
      this.partNumber = partNumber;
   }

   /**
    * @return the partType
    */
   public String getPartType() {
      return partType;
   }

   /**
    * @param partType the partType to set
    */
   public void setPartType(String partType) {
      this.partType = partType;
   }

   /**
    * @return the partFrom
    */
   public String getPartFrom() {
      return partFrom;
   }

   /**
    * @param partFrom the partFrom to set
    */
   public void setPartFrom(String partFrom) {
      this.partFrom = partFrom;
   }
   
   /**
    * @return the quantity
    */
   public BigDecimal getQuantity() {
      return quantity;
   }

   /**
    * @param quantity the quantity to set
    */
   public void setQuantity(BigDecimal quantity) {
      this.quantity = quantity;
   }

   /**
    * @return the issuedQuantity
    */
   public BigDecimal getIssuedQuantity() {
      return issuedQuantity;
   }

   /**
    * @param issuedQuantity the issuedQuantity to set
    */
   public void setIssuedQuantity(BigDecimal issuedQuantity) {
      this.issuedQuantity = issuedQuantity;
   }   
   
   /**
    * @return the description
    */
   public String getDescription() {
      return description;
   }

   /**
    * @param description the description to set
    */
   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * @return the unit
    */
   public String getUnit() {
      return unit;
   }

   /**
    * @param unit the unit to set
    */
   public void setUnit(String unit) {
      this.unit = unit;
   }

   /**
    * @return the comments
    */
   public String getComments() {
      return comments;
   }

   /**
    * @param comments the comments to set
    */
   public void setComments(String comments) {
      this.comments = comments;
   }

   /**
    * @return the notes
    */
   public String getNotes() {
      return notes;
   }

   /**
    * @param notes the notes to set
    */
   public void setNotes(String notes) {
      this.notes = notes;
   }

   /**
    * Output shows only pk, which prints through the key's own toString as number.item.
    */
   public String toString() {
       return new ToStringBuilder(this)
           .append("pk", getPk())
           .toString();
   }

   /**
    * Delegates to the key's hashCode, so it stays consistent with equals.
    */
   public int hashCode() {
       return new HashCodeBuilder()
           .append(getPk())
           .toHashCode();
   }

   /**
    * Compares only the keys, using the key's own equals; a null argument returns false.
    */
   public boolean equals(Object other) {
       if ( !(other instanceof NonproductivePickingItemVO) ) return false;
       NonproductivePickingItemVO castother = (NonproductivePickingItemVO) other;
       return new EqualsBuilder()
        .append(this.getPk(), castother.getPk())
        .isEquals();
   }

	/**
	 * @return the transactionNumber
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}

	/**
	 * @param transactionNumber the transactionNumber to set
	 */
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	/**
	 * @return the deliveryDate
	 */
	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * @param deliveryDate the deliveryDate to set
	 */
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	/**
	 * @return the desiredDate
	 */
	public Date getDesiredDate() {
		return desiredDate;
	}

	/**
	 * @param desiredDate the desiredDate to set
	 */
	public void setDesiredDate(Date desiredDate) {
		this.desiredDate = desiredDate;
	}

	/**
	 * @return the delayDays
	 */
	public int getDelayDays() {
		return delayDays;
	}

	/**
	 * @param delayDays the delayDays to set
	 */
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	/**
	 * @return the arriveDate
	 */
	public Date getArriveDate() {
		return arriveDate;
	}

	/**
	 * @param arriveDate the arriveDate to set
	 */
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	/**
	 * @return the original
	 */
	public Date getOriginal() {
		return original;
	}

	/**
	 * @param original the original to set
	 */
	public void setOriginal(Date original) {
		this.original = original;
	}

	/**
	 * @return the actual
	 */
	public Date getActual() {
		return actual;
	}

	/**
	 * @param actual the actual to set
	 */
	public void setActual(Date actual) {
		this.actual = actual;
	}

	/**
	 * @return the cost
	 */
	public BigDecimal getCost() {
		return cost;
	}

	/**
	 * @param cost the cost to set
	 */
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	/**
	 * @return the stdCost
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}

	/**
	 * @param stdCost the stdCost to set
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	/**
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * @param revision the revision to set
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * @return the dwg
	 */
	public String getDwg() {
		return dwg;
	}

	/**
	 * @param dwg the dwg to set
	 */
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	/**
	 * @return the avgTotal
	 */
	public BigDecimal getAvgTotal() {
		return avgTotal;
	}

	/**
	 * @param avgTotal the avgTotal to set
	 */
	public void setAvgTotal(BigDecimal avgTotal) {
		this.avgTotal = avgTotal;
	}

	/**
	 * @return the stdTotal
	 */
	public BigDecimal getStdTotal() {
		return stdTotal;
	}

	/**
	 * @param stdTotal the stdTotal to set
	 */
	public void setStdTotal(BigDecimal stdTotal) {
		this.stdTotal = stdTotal;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	} 
}
