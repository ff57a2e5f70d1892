/*
 * Holds one inspection-result line of an operating-instructions record: a composite key plus a
 * result sign, result text, report number and inspection date. The string fields start as empty
 * strings and the date as null, so a fresh instance returns "" rather than null for the text
 * fields until a setter stores null. Equality and hashing rest only on the key.
 */
package bb.access.po;

import bb.common.OperatingInstructionsInspectResultItemPK;

import java.io.Serializable;
import java.util.Date;

/**
 * 作业文件-检验结果明细
 */
public class OperatingInstructionsInspectResultItem extends PO implements Serializable{

	/** pk */
	private OperatingInstructionsInspectResultItemPK pk = null;
	
    /** 检验结果标志 */
    private String inspectionResultSign = "";
    
    /** 检验结果 */
    private String inspectionResult = "";

    /** 检验报告编号 */
    private String inspectionReportNumber = "";

    /** 检验日期 */
    private Date inspectionDate = null;

    /**
     * @return pk
     */
	public OperatingInstructionsInspectResultItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk
	 */
	public void setPk(OperatingInstructionsInspectResultItemPK pk) {
		this.pk = pk;
	}

	/**
     * @return inspectionResultSign
     */
    public String getInspectionResultSign() {
		return inspectionResultSign;
	}

	/**
	 * @param inspectionResultSign
	 */
	public void setInspectionResultSign(String inspectionResultSign) {
		this.inspectionResultSign = inspectionResultSign;
	}

	/**
     * @return inspectionResult
     */
    public String getInspectionResult() {
		return inspectionResult;
	}

	/**
	 * @param inspectionResult
	 */
	public void setInspectionResult(String inspectionResult) {
		this.inspectionResult = inspectionResult;
	}

	/**
     * @return inspectionReportNumber
     */
    public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}

	/**
	 * @param inspectionReportNumber
	 */
	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}

	/**
     * @return inspectionDate
     */
    public Date getInspectionDate() {
		return inspectionDate;
	}

	/**
	 * @param inspectionDate
	 */
	public void setInspectionDate(Date inspectionDate) {
		// Stores the caller's Date object itself, so changing that Date afterwards also changes
		// this item's date.
		this.inspectionDate = inspectionDate;
	}

    /**
     * @return boolean
     * @param obj
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OperatingInstructionsInspectResultItem))
            return false;
        OperatingInstructionsInspectResultItem castOther = (OperatingInstructionsInspectResultItem) obj;
        // Uses the key without a null check, so pk, which starts as null, must be set before
        // equals or hashCode is called; an argument of another type, including null, has already
        // returned false above.
        return this.getPk().equals(castOther.getPk());
    }

    /**
     * @return int
     */
    @Override
    public int hashCode() {
        return this.getPk().hashCode();
    }
}
