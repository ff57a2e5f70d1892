package bb.common;

import java.io.Serializable;

/**
 * Value object of the nonproductive picking approval, copied to and from bb.access.po.NonproductivePickingApproval by PVFactory.
 */
public class NonproductivePickingApprovalVO extends VO implements Serializable {

    private String employeeId = "";
    private boolean canReviewOwnNonproPicking = false;
    private String userName = "";

    public NonproductivePickingApprovalVO() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean isCanReviewOwnNonproPicking() {
        return this.canReviewOwnNonproPicking;
    }

    public void setCanReviewOwnNonproPicking(boolean canReviewOwnNonproPicking) {
        this.canReviewOwnNonproPicking = canReviewOwnNonproPicking;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
