package bb.access.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent engineering sharing; PVFactory copies it to and from EngineeringSharingVO.
 */
public class EngineeringSharing extends PO implements Serializable {

    private String companyId = "";
    private String engineeringSharingRule = "";
    private Date lastChangeDate = new Date();
    private String companyName = "";
    private String lastChangeUser = "";

    public EngineeringSharing() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEngineeringSharingRule() {
        return this.engineeringSharingRule;
    }

    public void setEngineeringSharingRule(String engineeringSharingRule) {
        this.engineeringSharingRule = engineeringSharingRule;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
}
