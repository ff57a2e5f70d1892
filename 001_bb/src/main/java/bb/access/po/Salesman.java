package bb.access.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent salesman; PVFactory copies it to and from SalesmanVO.
 */
public class Salesman extends PO implements Serializable {

    private int salesmanId = 0;
    private String firstName = "";
    private String lastName = "";
    private String userName = "";
    private Date lastChangeDate = new Date();

    public Salesman() {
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
