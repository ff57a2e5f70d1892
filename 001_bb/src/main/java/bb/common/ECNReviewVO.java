package bb.common;

import java.io.Serializable;

/**
 * Value object of the ecn review, copied to and from bb.access.po.ECNReview by PVFactory.
 */
public class ECNReviewVO extends VO implements Serializable {

    private String employeeId = "";
    private String userName = "";

    public ECNReviewVO() {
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
