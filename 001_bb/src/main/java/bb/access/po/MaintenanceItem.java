/*
 * Holds one maintenance entry identified by a MaintenanceItemPK, together with its date, a type,
 * who did it and notes. Equality, hashing and the string form rest on pk alone, so how these
 * behave depends on how MaintenanceItemPK defines equals, hashCode and toString.
 */
package bb.access.po;

import bb.common.MaintenanceItemPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MaintenanceItem extends PO implements Serializable{
    private MaintenanceItemPK pk;
    /**
     * Set to the construction time. Only the five-argument constructor or setMaintenanceDate
     * replaces it.
     */
    private Date maintenanceDate=new Date();
    private String type="";
    private String maintemanceBy="";
    private String maintemanceNotes="";


    public MaintenanceItem(MaintenanceItemPK pk, Date maintenanceDate, String type, String maintemanceBy, String maintemanceNotes) {
        super();
        this.pk = pk;
        this.maintenanceDate = maintenanceDate;
        this.type = type;
        this.maintemanceBy = maintemanceBy;
        this.maintemanceNotes = maintemanceNotes;
    }
    
    /**
     * Leaves pk null, so equals and hashCode work on null keys until setPk is called.
     */
    public MaintenanceItem() {
        super();
    }
    
    /**
     * Leaves maintenanceDate at the construction time and maintemanceNotes empty.
     */
    public MaintenanceItem(MaintenanceItemPK pk, String type, String maintemanceBy) {
        super();
        this.pk = pk;
        this.type = type;
        this.maintemanceBy = maintemanceBy;        
    }


    public MaintenanceItemPK getPk() {
        return pk;
    }


    public void setPk(MaintenanceItemPK pk) {
        this.pk = pk;
    }


    public Date getMaintenanceDate() {
        return maintenanceDate;
    }


    public void setMaintenanceDate(Date maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getMaintemanceBy() {
        return maintemanceBy;
    }


    public void setMaintemanceBy(String maintemanceBy) {
        this.maintemanceBy = maintemanceBy;
    }


    public String getMaintemanceNotes() {
        return maintemanceNotes;
    }


    public void setMaintemanceNotes(String maintemanceNotes) {
        this.maintemanceNotes = maintemanceNotes;
    }
    
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * EqualsBuilder defers to MaintenanceItemPK.equals for the two keys. Two items that both have
     * a null pk compare equal, and a null or non-MaintenanceItem argument returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof MaintenanceItem))
            return false;
        MaintenanceItem castOther = (MaintenanceItem) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Hashes pk through its own hashCode, so it agrees with equals as long as MaintenanceItemPK's
     * equals and hashCode agree.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }    

}
