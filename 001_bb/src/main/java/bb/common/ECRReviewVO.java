package bb.common;

import java.io.Serializable;

/**
 * Value object of the ecr review, copied to and from bb.access.po.ECRReview by PVFactory.
 */
public class ECRReviewVO extends VO implements Serializable {

    private String employeeId = "";
    private String userName = "";

    public ECRReviewVO() {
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
