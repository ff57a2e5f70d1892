/*
 * Holds one log record about a part drawing: part number and type, revision, where the part comes
 * from, the action, who changed it and when, the client's network addresses, a description, and
 * the drawing's extension and length. It is filled through one of three constructors or the
 * setters and does nothing beyond storing and returning values. It declares no equals, hashCode or
 * toString of its own, so comparison and printing are whatever it inherits.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

public class LogPartDwg extends PO implements Serializable{
    /**
     * Has no initializer and is set only through setIi, so it is null after every constructor.
     */
    private Long ii;
    private String partNumber= "";
    private String partType= "";
    private String revision= "";
    /**
     * Both argument constructors overwrite this default. INVENTORY therefore survives only the
     * no-argument constructor, or until setPartFrom is called.
     */
    private String partFrom = "INVENTORY";
    private String action= "";
    private String lastChangeUser= "";
    /**
     * Has no initializer, unlike the other fields. It stays null unless the thirteen-argument
     * constructor or setLastChangeDate supplies a date.
     */
    private Date lastChangeDate;
    private String wanIp= "";
    private String lanIp = "";
    private String macAddress = "";
    private String description = "";
    private String dwgExtension = "";
    /**
     * Primitive long, so it can never be null and starts at 0 even when no constructor sets it.
     */
    private long dwgLength = 0L;
    

    public LogPartDwg(String partNumber, String partType,String revision,String partFrom, String action, String lastChangeUser, Date lastChangeDate, String wanIp, String lanIp, String macAddress, String description, String dwgExtension,long dwgLength) {
        super();
        this.partNumber = partNumber;
        this.partType = partType;
        this.revision= revision;
        this.partFrom = partFrom;
        this.action = action;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate= lastChangeDate;
        this.wanIp = wanIp;
        this.lanIp = lanIp;
        this.macAddress = macAddress;
        this.description = description;
        this.dwgExtension = dwgExtension;
        this.dwgLength = dwgLength;
    }
    
    /**
     * Leaves every field at its initializer, with ii and lastChangeDate null and partFrom at
     * INVENTORY.
     */
    public LogPartDwg() {
        super();
    }
    
    /**
     * Same as the thirteen-argument constructor without lastChangeDate, so a drawing log built
     * this way has a null change date until setLastChangeDate is called.
     */
    public LogPartDwg(String partNumber, String partType,String revision,String partFrom, String action, String lastChangeUser, String wanIp, String lanIp, String macAddress, String description, String dwgExtension , long dwgLength) {
        super();
        this.partNumber = partNumber;
        this.partType = partType;
        this.revision= revision;
        this.partFrom = partFrom;
        this.action = action;        
        this.lastChangeUser = lastChangeUser;
        this.wanIp = wanIp;
        this.lanIp = lanIp;
        this.macAddress = macAddress;
        this.description = description;
        this.dwgExtension = dwgExtension;
        this.dwgLength = dwgLength;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }
    
    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }        

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }
    
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    
    public String getLastChangeUser() {
        return lastChangeUser;
    }


    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    
    public Date getLastChangeDate() {
        return lastChangeDate;
    }


    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
    public String getWanIp() {
        return wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }    

    public String getDwgExtension() {
        return dwgExtension;
    }

    public void setDwgExtension(String dwgExtension) {
        this.dwgExtension = dwgExtension;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Returns the primitive as is, so a drawing whose length was never set reports 0.
     */
    public long getDwgLength() {
        return dwgLength;
    }

    public void setDwgLength(long dwgLength) {
        this.dwgLength = dwgLength;
    }
}
