package bb.access.po;

import java.io.Serializable;

/**
 * Persistent ecn review; PVFactory copies it to and from ECNReviewVO.
 */
public class ECNReview extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";

    public ECNReview() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
