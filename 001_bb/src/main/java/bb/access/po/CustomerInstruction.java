package bb.access.po;

import java.io.Serializable;

/**
 * Persistent customer instruction; PVFactory copies it to and from CustomerInstructionVO.
 */
public class CustomerInstruction extends PO implements Serializable {

    private String describe = "";
    private String remark = "";
    private Integer instructid;

    public CustomerInstruction() {
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getInstructid() {
        return this.instructid;
    }

    public void setInstructid(Integer instructid) {
        this.instructid = instructid;
    }
}
