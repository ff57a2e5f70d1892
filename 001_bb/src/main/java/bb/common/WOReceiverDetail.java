/*
 * Holds one work order receiver line as a serializable bean: work order and item numbers, part
 * data, quantities and costs as BigDecimal, two dates, weight fields and free text. Callers fill
 * it through setters and read it back through getters. The only method that converts anything is
 * setTotalWeight, which turns a double into a BigDecimal. String fields start as literals, while
 * the BigDecimal fields and both dates start null, so any reader of a number or date field must
 * handle null. The ORDER_BY constants are sort keys that name properties under the rec and wo
 * prefixes.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;

public class  WOReceiverDetail  implements java.io.Serializable {
	/**
	 * Each sort key joins a prefix with a property name. Six keys use rec and three use wo, so a
	 * query sorted by any of them must define both prefixes.
	 */
	public static final String ORDER_BY_WORKORDERNUMBER = "rec.workOrderNumber";
	public static final String ORDER_BY_WORKORDERITEMNUMBER = "rec.workOrderItemNumber";
	public static final String ORDER_BY_PARTNUMBER = "rec.partNumber";
	/**
	 * The vendor id key uses the wo prefix, not rec, although vendorId is also a field of this
	 * bean.
	 */
	public static final String ORDER_BY_VENDORID = "wo.vendorId";
	public static final String ORDER_BY_COMPANYUNITID = "rec.companyUnitId";
	/**
	 * This key sorts by wo.debitAccount, while the bean's own field is accountNumber, which only
	 * setAccountNumber writes; changing one name does not follow the other.
	 */
	public static final String ORDER_BY_ACCOUNTNUMBER = "wo.debitAccount";
	public static final String ORDER_BY_LOCATION = "rec.location";
	public static final String ORDER_BY_LASTCHANGEUSER = "rec.lastChangeUser";
	/**
	 * The project key also goes through wo, like vendor id and account.
	 */
	public static final String ORDER_BY_PROJECT = "wo.project";
	
	
	/**
	 * quantity, quantityAsm, costPerUnit, qtyAssy, standardCost, currentStandardCost and
	 * totalWeight have no initializer and stay null until set, so arithmetic on any of them needs
	 * a null check first.
	 */
	private BigDecimal quantity;
    private BigDecimal quantityAsm;
    /**
     * Both dates start null, so getDateRequired and getDateMade return null until their setters
     * run.
     */
    private Date      dateRequired = null;
    private BigDecimal costPerUnit;
    /**
     * Most String fields start as empty strings, so their getters return "" rather than null
     * unless a setter is given null.
     */
    private String  workOrderNumber = "";
    private String  workOrderItemNumber = "";
    private String  partNumber = "";
    /**
     * Unlike the other strings, partType and partFrom have non-empty defaults: a new detail reads
     * partType as P/A and partFrom as INVENTORY until they are overwritten.
     */
    private String  partType = "P/A";
    private String  partFrom = "INVENTORY";
    private BigDecimal qtyAssy;
    private Date      dateMade = null;
    private String  vendorId = "";
    private BigDecimal standardCost;
    private BigDecimal currentStandardCost;
    private String  description = "";
    private String  companyUnitId = "";
    private String  accountNumber = "";
    private String  location = "";
    private String  lastChangeUser = "";
    private String project = "";
    private String weightUnit = "";
    /**
     * weight is a primitive float that starts at 0, so an unset weight can't be told apart from a
     * real zero. totalWeight, in contrast, is a separate BigDecimal that stays null until
     * setTotalWeight runs; neither is computed from the other.
     */
    private float weight = 0;
    private BigDecimal totalWeight;
    private String comments = "";
    private String serial = "";
    
    /* ===================================================================================================== */
    /* =============== dateRequired ========================================================================   */
    /* ===================================================================================================== */
    public void setDateRequired(java.util.Date dateRequired) {
     // Keeps the caller's Date reference. Date is mutable, so a later change to that object by the
     // caller also changes what getDateRequired returns.
     this.dateRequired = dateRequired;
    }
    
    /* ===================================================================================================== */
    /* =============== workOrderNumber ========================================================================   */
    /* ===================================================================================================== */
    public void    setWorkOrderNumber(String workOrderNumber) {
     // Stores the value as given, null included; nothing trims or checks it.
     this.workOrderNumber = workOrderNumber;
    }
    public String getWorkOrderNumber() {
     return workOrderNumber;
    }
    /* ===================================================================================================== */
    /* =============== partNumber ========================================================================   */
    /* ===================================================================================================== */
    public void    setPartNumber(String partNumber) {
     this.partNumber = partNumber;
    }
    
    /* ===================================================================================================== */
    /* =============== vendorId ========================================================================   */
    /* ===================================================================================================== */
    public String getVendorId() {
     // Returns the vendor id held in this bean; sorting by vendor uses ORDER_BY_VENDORID, which
     // points at wo.vendorId.
     return vendorId;
    }
    
    public void    setVendorId(String vendorId) {
     this.vendorId = vendorId;
    }
    /* ===================================================================================================== */
    /* =============== partNumber ========================================================================   */
    /* ===================================================================================================== */
    public String getPartNumber() {
     return partNumber;
    }


    /* ===================================================================================================== */
    /* =============== workOrderItemNumber ========================================================================   */
    /* ===================================================================================================== */
    public void    setWorkOrderItemNumber(String workOrderItemNumber) {
     this.workOrderItemNumber = workOrderItemNumber;
    }
    public String getWorkOrderItemNumber() {
     return workOrderItemNumber;
    }

    /* ===================================================================================================== */
    /* =============== dateRequired ========================================================================   */
    /* ===================================================================================================== */
    public java.util.Date getDateRequired() {
    // Returns the stored Date object itself, not a copy, so changes made to it by a caller are
    // seen here.
    return dateRequired;
   }

    /* ===================================================================================================== */
    /* =============== dateMade ========================================================================   */
    /* ===================================================================================================== */
    public void    setDateMade(java.util.Date dateMade) {
     // Also keeps the caller's mutable Date reference, as setDateRequired does.
     this.dateMade = dateMade;
    }
    public java.util.Date getDateMade() {
     return dateMade;
    }
    
   /* ===================================================================================================== */
    /* =============== quantity ========================================================================   */
    /* ===================================================================================================== */
    public void    setQuantity(BigDecimal quantity) {
     // BigDecimal keeps the scale it was built with, so a quantity of 5 and one of 5.00 are not
     // equal under equals but give 0 under compareTo. Compare quantities with compareTo.
     this.quantity = quantity;
    }
    public BigDecimal getQuantity() {
      return quantity;
   }
    /* ===================================================================================================== */
    /* =============== standardCost ========================================================================   */
    /* ===================================================================================================== */
    public void    setStandardCost(BigDecimal standardCost) {
     // standardCost and currentStandardCost are separate fields with separate setters; setting one
     // never updates the other.
     this.standardCost = standardCost;
    }
    public BigDecimal  getStandardCost() {
      return standardCost;
   }

    /* ===================================================================================================== */
    /* =============== qtyAssy ========================================================================   */
    /* ===================================================================================================== */
    public void    setQtyAssy(BigDecimal qtyAssy) {
     // qtyAssy and quantityAsm are two distinct fields with their own accessors; neither is
     // derived from quantity.
     this.qtyAssy = qtyAssy;
    }
    public BigDecimal  getQtyAssy() {
      return qtyAssy;
   }

    /* ===================================================================================================== */
    /* =============== quantityAsm ========================================================================   */
    /* ===================================================================================================== */
    public void    setQuantityAsm(BigDecimal quantityAsm) {
     this.quantityAsm = quantityAsm;
    }
    public BigDecimal  getQuantityAsm() {
      return quantityAsm;
   }
   
    /* ===================================================================================================== */
    /* =============== costPerUnit ========================================================================   */
    /* ===================================================================================================== */
    public void    setCostPerUnit(BigDecimal costPerUnit) {
     // Stored as given; no total is computed here from costPerUnit and quantity.
     this.costPerUnit = costPerUnit;
    }
    public BigDecimal getCostPerUnit() {
     return costPerUnit;
    }

    /* ===================================================================================================== */
    /* =============== description ========================================================================   */
    /* ===================================================================================================== */
     public void    setDescription(String description) {
     this.description = description;
    }
    public String getDescription() {
     return description;
    }

    /* ===================================================================================================== */
    /* =============== companyUnitId ========================================================================   */
    /* ===================================================================================================== */
    public String getCompanyUnitId() {
     return companyUnitId;
    }
    
    public void setCompanyUnitId(String companyUnitId) {
     this.companyUnitId = companyUnitId;
    }

    /* ===================================================================================================== */
    /* =============== accountNumber ========================================================================   */
    /* ===================================================================================================== */
    public String getAccountNumber() {
     return accountNumber;
    }
    
    /**
     * This is the only writer of accountNumber. Sorting by account number goes through
     * wo.debitAccount instead.
     */
    public void setAccountNumber(String accountNumber) {
     this.accountNumber = accountNumber;
    }

    /* ===================================================================================================== */
    /* =============== location ========================================================================   */
    /* ===================================================================================================== */
    public String getLocation() {
     return location;
    }
    
    public void setLocation(String location) {
     this.location = location;
    }
    
    /* ===================================================================================================== */
    /* =============== partFrom ========================================================================   */
    /* ===================================================================================================== */
    public String getPartFrom() {
     return partFrom;
    }
    
    /**
     * Overwrites the INVENTORY default. Passing null leaves getPartFrom returning null.
     */
    public void setPartFrom(String partFrom) {
     this.partFrom = partFrom;
    }

    /* ===================================================================================================== */
    /* =============== partType ========================================================================   */
    /* ===================================================================================================== */
    public String getPartType() {
     return partType;
    }
    
    /**
     * Overwrites the P/A default in the same way.
     */
    public void setPartType(String partType) {
     this.partType = partType;
    }

    /* ===================================================================================================== */
    /* =============== lastChangeUser ========================================================================   */
    /* ===================================================================================================== */
    public String getLastChangeUser() {
     return lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
     this.lastChangeUser = lastChangeUser;
    }
	/**
	 * Sorting by project uses ORDER_BY_PROJECT, which points at wo.project.
	 */
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getWeightUnit() {
		return weightUnit;
	}
	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public float getWeight() {
		return weight;
	}
	/**
	 * Sets only the float weight; totalWeight is left unchanged.
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public BigDecimal getTotalWeight() {
		return totalWeight;
	}
	/**
	 * Takes a double and wraps it with new BigDecimal(double), which keeps the exact binary value
	 * of the double. setTotalWeight(2.5) stores exactly 2.5, but setTotalWeight(0.1) stores the
	 * long binary expansion of the nearest double, so the result is not equal to new
	 * BigDecimal("0.1"). No setter takes a BigDecimal, so this method is the only way to make
	 * totalWeight non-null.
	 */
	public void setTotalWeight(double totalWeight) {
		this.totalWeight = new BigDecimal(totalWeight);
	}
	public BigDecimal getCurrentStandardCost() {
		return currentStandardCost;
	}
	/**
	 * Stores the argument, named currentStandardCst, as currentStandardCost; standardCost is not
	 * touched.
	 */
	public void setCurrentStandardCost(BigDecimal currentStandardCst) {
		this.currentStandardCost = currentStandardCst;
	}
	public String getSerial() {
		return serial;
	}
	/**
	 * serial starts empty and holds whatever text is set here.
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
}
