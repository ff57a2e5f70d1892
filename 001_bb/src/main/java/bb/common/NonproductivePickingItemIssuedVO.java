package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value object for one issue of a nonproductive picking item. Equality, hashing and toString all
 * use only ii, so two objects with the same ii count as equal whatever their other fields hold.
 */
public class NonproductivePickingItemIssuedVO extends VO implements Serializable {
   /**
    * Sort fragments that use the npis alias; they must match the alias the query declares.
    */
   public final static String ORDER_BY_PICKINGNUMBER = "npis.pickingNumber";
   public final static String ORDER_BY_PICKINGITEMNUMBER = "npis.pickingItemNumber";
   public final static String ORDER_BY_PARTNUMBER = "npis.partNumber";
   public final static String ORDER_BY_PARTTYPE = "npis.partType";
   public final static String ORDER_BY_QTYISSUED = "npis.qtyIssued";
   public final static String ORDER_BY_DATEISSUED = "npis.dateIssued";
   public final static String ORDER_BY_OPERATOR = "npis.operator";
   public final static String ORDER_BY_PICKER = "npis.picker";
   public final static String ORDER_BY_UNIT = "npis.unit";
   public final static String ORDER_BY_LOCATE = "npis.locate";
   public final static String ORDER_BY_TRANSACTIONNUMBER = "npis.transactionNumber";
   
   /**
    * This is the identity field used by equals and hashCode. Changing it while the object sits in
    * a HashSet or is a HashMap key leaves it unfindable there.
    */
   private Integer ii;
   private Integer orderNumber;
   private Short itemNumber;
   private String pickingNumber = "";
   private String pickingItemNumber = "";
   private String partNumber = "";
   private String partType = "";
   private String partFrom = "";
   /**
    * Starts null, unlike the other String fields.
    */
   private String description;
   private BigDecimal qtyIssued = BigDecimal.ZERO;
   /**
    * Defaults to the moment this object is created, so an issue whose date is never set records
    * its creation time.
    */
   private Date dateIssued = new Date();
   private String operator = "";
   private String picker = "";
   private String unit = ""; 
   private String note;
   private String transactionNumber = "";
   private BigDecimal cost = BigDecimal.ZERO;
   private BigDecimal stdCost = BigDecimal.ZERO;
   private BigDecimal issuedAvgCost = BigDecimal.ZERO;
   private String departmentId = "";
   /**
    * Kept in insertion order; the raw Map holds untyped entries.
    */
   private Map locations = new LinkedHashMap();
   private Map trackings = new LinkedHashMap();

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

   public Integer getIi() {
      return ii;
   }
   
   public void setIi(Integer ii) {
      this.ii = ii;
   }

   /**
    * @return the pickingNumber
    */
   public String getPickingNumber() {
      return pickingNumber;
   }

   /**
    * @param pickingNumber the pickingNumber to set
    */
   public void setPickingNumber(String pickingNumber) {
      this.pickingNumber = pickingNumber;
   }

   /**
    * @return the pickingItemNumber
    */
   public String getPickingItemNumber() {
      return pickingItemNumber;
   }

   /**
    * @param pickingItemNumber the pickingItemNumber to set
    */
   public void setPickingItemNumber(String pickingItemNumber) {
      this.pickingItemNumber = pickingItemNumber;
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
    * @return the qtyIssued
    */
   public BigDecimal getQtyIssued() {
      return qtyIssued;
   }

   /**
    * @param qtyIssued the qtyIssued to set
    */
   public void setQtyIssued(BigDecimal qtyIssued) {
      this.qtyIssued = qtyIssued;
   }

   /**
    * @return the dateIssued
    */
   public Date getDateIssued() {
      return dateIssued;
   }

   /**
    * @param dateIssued the dateIssued to set
    */
   public void setDateIssued(Date dateIssued) {
      this.dateIssued = dateIssued;
   }

   /**
    * @return the operator
    */
   public String getOperator() {
      return operator;
   }
   /**
    * @param operator the operator to set
    */
   public void setOperator(String operator) {
      this.operator = operator;
   }
   /**
    * @return the picker
    */
   public String getPicker() {
      return picker;
   }
   /**
    * @param picker the picker to set
    */
   public void setPicker(String picker) {
      this.picker = picker;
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
    * @return the note
    */
   public String getNote() {
      return note;
   }
   /**
    * @param note the note to set
    */
   public void setNote(String note) {
      this.note = note;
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
    * Prints only ii, so an unsaved object with a null ii prints "null".
    */
   public String toString() {
        return this.ii + "";
   
   }

   /**
    * Hashes only ii, which matches equals. Every object whose ii is null gets the same hash.
    */
   public int hashCode() {
       return new HashCodeBuilder()
           .append(getIi())
           .toHashCode();
   }

   /**
    * Objects compare only on ii, and two objects whose ii are both null count as equal. The
    * instanceof test makes a null argument return false, and it lets subclasses compare equal too.
    */
   public boolean equals(Object other) {
       if ( !(other instanceof NonproductivePickingItemIssuedVO) ) return false;
       NonproductivePickingItemIssuedVO castother = (NonproductivePickingItemIssuedVO) other;
       return new EqualsBuilder()
        .append(this.getIi(), castother.getIi())
        .isEquals();
   }

   /**
    * @return the orderNumber
    */
   public Integer getOrderNumber() {
      return orderNumber;
   }

   /**
    * @param orderNumber the orderNumber to set
    */
   public void setOrderNumber(Integer orderNumber) {
      this.orderNumber = orderNumber;
   }

   /**
    * @return the itemNumber
    */
   public Short getItemNumber() {
      return itemNumber;
   }

   /**
    * @param itemNumber the itemNumber to set
    */
   public void setItemNumber(Short itemNumber) {
      this.itemNumber = itemNumber;
   }

	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * @param departmentId the departmentId to set
	 */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * @return the locations
	 */
	public Map getLocations() {
		// Returns the live map, not a copy.
		return locations;
	}

	/**
	 * @param locations the locations to set
	 */
	public void setLocations(Map locations) {
		// Passing null replaces the empty default map with null.
		this.locations = locations;
	}

	/**
	 * @return the trackings
	 */
	public Map getTrackings() {
		return trackings;
	}

	/**
	 * @param trackings the trackings to set
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}
}
