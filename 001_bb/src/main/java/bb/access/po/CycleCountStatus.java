package bb.access.po;

import java.io.Serializable;

/**
 * Persistent cycle count status; PVFactory copies it to and from CycleCountStatusVO.
 */
public class CycleCountStatus extends PO implements Serializable {

    private String status = "";
    private Integer workSheetNumber;
    private String partClass = "";

    public CycleCountStatus() {
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getWorkSheetNumber() {
        return this.workSheetNumber;
    }

    public void setWorkSheetNumber(Integer workSheetNumber) {
        this.workSheetNumber = workSheetNumber;
    }

    public String getPartClass() {
        return this.partClass;
    }

    public void setPartClass(String partClass) {
        this.partClass = partClass;
    }
}
