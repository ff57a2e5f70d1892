/*
 * Holds a purchase worksheet header: its composite PurchaseWorkSheetPK, owner email, description,
 * due date, company unit, debit account, sharing flags and a Set of line items. As with the item
 * class, equals, hashCode, toString and uniqueStr depend only on pk. The ORDER_BY constants and
 * the orderBy field carry property names for ordering lists of worksheets.
 */
package bb.common;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseWorkSheetVO extends VO implements java.io.Serializable 
{
	
	/**
	 * Property paths, not column names; the first reaches into the composite key through "pk.".
	 */
	public static final String ORDER_BY_PK		= "pk.workSheetNumber";
	public static final String ORDER_BY_EMPLOYEEEMAIL		= "employeeEmail";
	public static final String ORDER_BY_DUEDATE		= "dueDate";
	public static final String ORDER_BY_COMPANYUNITID		= "companyUnitId"; 

	// Fields    

     private PurchaseWorkSheetPK pk;
     private String employeeEmail = "";
     private String description = "";
     // defaults to 30 days from now
     private java.util.Date dueDate = new java.util.Date(BB2TimeFactory.getBB2Time().getTime()+30l * 24l * 60l * 60l * 1000l);
     /**
      * Held as a String, so "0" and "00" are different values.
      */
     private String companyUnitId = "0";    
     private String debitAccount = "";    
    /**
     * Raw HashSet; line items added here deduplicate by their pk, because that is all
     * PurchaseWorkSheetItemVO.equals compares.
     */
    private Set purchaseWorkSheetItem = new HashSet();
    
    private boolean	publicWorkSheet	=	false;
    private boolean	publicToEvery = false;
    private String	publicToUser	=	"";
    
    /**
     * Empty by default; no code here checks that it names one of the ORDER_BY constants.
     */
    private String orderBy = "";
    
    public PurchaseWorkSheetPK getPk() {
        return this.pk;
    }
    
    public void setPk(PurchaseWorkSheetPK pk) {
        this.pk = pk;
    }
    public String getEmployeeEmail() {
        return this.employeeEmail;
    }
    
    public void setEmployeeEmail(String employeeEmail) {
        this.employeeEmail = employeeEmail;
    }   
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }   
    public java.util.Date getDueDate() {
        return this.dueDate;
    }
    
    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }   
    public Set getPurchaseWorkSheetItem() {
        return this.purchaseWorkSheetItem;
    }
    
    public void setPurchaseWorkSheetItem(Set purchaseWorkSheetItem) {
        this.purchaseWorkSheetItem = purchaseWorkSheetItem;
    }
    
    public String toString()
	{
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }
   /**
    * Equality is by key only, so two worksheets with the same employee, cart type and number are
    * equal even if descriptions or items differ.
    */
   public boolean equals(Object other) {
		if ( !(other instanceof PurchaseWorkSheetVO ) ) return false;
		PurchaseWorkSheetVO castOther = (PurchaseWorkSheetVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	public int hashCode() 
	{
		return new HashCodeBuilder()
			.append(this.getPk())
			.toHashCode();
	}	
	   /**
	    * For a key with employeeId E1, cartType C and workSheetNumber 7, the result is this class
	    * name, "#", then the key's ToStringBuilder output naming those three values.
	    */
	   public String uniqueStr()
	   {
	   	return getClass().getName()	+ "#"	+ getPk();
	   }
	public String getCompanyUnitId()
	{
		return companyUnitId;
	}
	
	public void setCompanyUnitId(String companyUnitId)
	{
		this.companyUnitId = companyUnitId;
	}

	public String getDebitAccount()
	{
	   return debitAccount;
	}
	
	
	public void setDebitAccount(String debitAccount)
	{
	   this.debitAccount = debitAccount;
	}
	public boolean isPublicToEvery()
	{
		return publicToEvery;
	}
	
	
	public void setPublicToEvery(boolean publicToEvery)
	{
		this.publicToEvery = publicToEvery;
	}
	
	
	public String getPublicToUser()
	{
		return publicToUser;
	}
	
	
	public void setPublicToUser(String publicToUser)
	{
		this.publicToUser = publicToUser;
	}
	
	
	public boolean isPublicWorkSheet()
	{
		return publicWorkSheet;
	}
	
	public void setPublicWorkSheet(boolean publicWorkSheet)
	{
		this.publicWorkSheet = publicWorkSheet;
	}
	
	public String getOrderBy() {
		return orderBy;
	}
	

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
}
