package bb.access.po;

import java.io.Serializable;

/**
 * Persistent ecr review; PVFactory copies it to and from ECRReviewVO.
 */
public class ECRReview extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";

    public ECRReview() {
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
