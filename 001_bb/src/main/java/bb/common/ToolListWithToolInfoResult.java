package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Contains basic information about the ToolList as well as
 * additional information about the ToolInfo.
 * 
 */
public class ToolListWithToolInfoResult extends ToolBasicInfo implements Serializable
{
    /**
     * These strings are sort expressions that use the alias "bm" and pk paths, so they only work
     * in a query that gives the list entity that alias.
     */
    public static final String ORDER_BY_BILLPK = "bm.pk.billNumber,bm.pk.billType";
    public static final String ORDER_BY_LASTCHANGEUSER = "bm.lastChangeUser";
    public static final String ORDER_BY_LASTCHANGEDATE = "bm.lastChangeDate";
	
	/**
	 * This class overrides neither equals nor hashCode, so it inherits them from ToolBasicInfo or
	 * Object.
	 */
	private BillPK billPk;
    
    private String lastChangeUser;
    
    private Date lastChangeDate;

    
    /**
     * Getter for the billPk field
     * @return Returns the billPk.
     */
    public BillPK getBillPk() {
        return billPk;
    }
    /**
     * Setter for the billPk field
     * @param billPk The billPk to set.
     */
    public void setBillPk(BillPK billPk) {
        this.billPk = billPk;
    }
    /**
     * Getter for the lastChangeUser field
     * @return Returns the lastChangeUser.
     */
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    /**
     * Setter for the lastChangeUser field
     * @param lastChangeUser The lastChangeUser to set.
     */
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    
    /**
     * Getter for the lastChangeDate field
     * @return Returns the lastChangeDate.
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }
    /**
     * Setter for the lastChangeDate field
     * @param lastChangeDate The lastChangeDate to set.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
	
}
