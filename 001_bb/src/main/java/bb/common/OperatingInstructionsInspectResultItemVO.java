package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * value object for OperatingInstructionsInspectResultItem table
 * 
 */
public class OperatingInstructionsInspectResultItemVO extends VO implements Serializable {
	/**
	 * Starts null, and equals and hashCode call getPk() without a null check, so a pk must be set
	 * before this object is compared or put in a hash-based collection.
	 */
	private OperatingInstructionsInspectResultItemPK pk = null;
	/**
	 * Text fields default to an empty string rather than null, while inspectionDate stays null
	 * until set.
	 */
	private String inspectionResultSign = "";
	private String inspectionResult = "";
	private String inspectionReportNumber = "";
	private Date inspectionDate = null;
	
	/**
	* This method is the getter for the 'pk' variable
	* @return OperatingInstructionsInspectResultItemPK
	*/
	public OperatingInstructionsInspectResultItemPK getPk() {
		return pk;
	}
	
	/**
	* This method is the setter for the 'pk' variable
	* @param OperatingInstructionsInspectResultItemPK
	*/
	public void setPk(OperatingInstructionsInspectResultItemPK pk) {
		this.pk = pk;
	}
	
	/**
	* This method is the getter for the 'inspectionResultSign' variable
	* @return String
	*/
	public String getInspectionResultSign() {
		return inspectionResultSign;
	}
	
	/**
	* This method is the setter for the 'inspectionResultSign' variable
	* @param String
	*/
	public void setInspectionResultSign(String inspectionResultSign) {
		this.inspectionResultSign = inspectionResultSign;
	}
	
	/**
	* This method is the getter for the 'inspectionResult' variable
	* @return String
	*/
	public String getInspectionResult() {
		return inspectionResult;
	}
	
	/**
	* This method is the setter for the 'inspectionResult' variable
	* @param String
	*/
	public void setInspectionResult(String inspectionResult) {
		this.inspectionResult = inspectionResult;
	}

	/**
	* This method is the getter for the 'inspectionReportNumber' variable
	* @return String
	*/
	public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}

	/**
	* This method is the setter for the 'inspectionReportNumber' variable
	* @param String
	*/
	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}
	
	/**
	* This method is the getter for the 'inspectionDate' variable
	* @return Date
	*/
	public Date getInspectionDate() {
		return inspectionDate;
	}

	/**
	* This method is the setter for the 'inspectionDate' variable
	* @param Date
	*/
	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	/**
	* This method determines whether other object is an instance of
	* OperatingInstructionsInspectResultItemVO
	* @return boolean
	*/
	public boolean equals(Object obj) {
		// Only the key decides equality; two objects with the same pk but different inspection
		// results are equal.
		if (!(obj instanceof OperatingInstructionsInspectResultItemVO)) return false;
			OperatingInstructionsInspectResultItemVO castOther = (OperatingInstructionsInspectResultItemVO) obj;
			// Throws NullPointerException when this object's pk is null; a null pk on the other
			// object just gives false.
			return (this.getPk().equals(castOther.getPk()));
	}
	
	/**
	* This method is the hashCode method for The 
	* OperatingInstructionsInspectResultItemVO
	* @return int
	*/
	public int hashCode() {
		// Throws NullPointerException while pk is null, matching the requirement in equals.
		return getPk().hashCode();
	}

}
