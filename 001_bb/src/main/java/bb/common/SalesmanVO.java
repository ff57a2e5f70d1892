package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Value object of the salesman, copied to and from bb.access.po.Salesman by PVFactory.
 */
public class SalesmanVO extends VO implements Serializable {

    private int salesmanId = 0;
    private String firstName = "";
    private String lastName = "";
    private String userName = "";
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    public SalesmanVO() {
    }

    public int getSalesmanId() {
        return this.salesmanId;
    }

    public void setSalesmanId(int salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
}
