/*
 * Carries the header fields of an inspection report as a flat serialisable bean, together with a
 * table of ORDER_BY names. It has the same scalar fields as InspectionReport but none of its three
 * item sets. Equality, hashing and toString use only inspectionReportNumber. The numeric type id
 * and the OperatingInstructionsType object are held side by side, and neither setter updates the
 * other. Every setter stores its argument unchecked, so a caller can replace a non-null default
 * with null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInfo  extends PO  implements Serializable {

	
	/**
	 * Each ORDER_BY value is spelled exactly like a field of this class, one constant per field
	 * from inspectionReportNumber through operatingInstructionsTypeId; renaming a field means
	 * renaming the matching string as well.
	 */
	public static final String	ORDER_BY_INSPECTIONREPORTNUMBER = "inspectionReportNumber";
	public static final String	ORDER_BY_PRINTEDBOARDNUMBER = "printedBoardNumber";
	public static final String	ORDER_BY_DRAWINGNUMBER = "drawingNumber";
	public static final String	ORDER_BY_OPERATINGENVIRONMENT = "operatingEnvironment";
	public static final String	ORDER_BY_PICKLISTORDERNUMBER = "pickListOrderNumber";
	public static final String	ORDER_BY_QUANTITY = "quantity";
	public static final String	ORDER_BY_SEALWORKER = "sealWorker";
	public static final String	ORDER_BY_MEASUREWORKER = "measureWorker";
	public static final String	ORDER_BY_CLEANWORKER = "cleanWorker";
	public static final String	ORDER_BY_CHECKEACHOTHER = "checkEachOther";
	public static final String	ORDER_BY_GOODQTY = "goodQty";
	public static final String	ORDER_BY_REJECTQTY = "rejectQty";
	public static final String	ORDER_BY_REJECTREASON = "rejectReason";
	public static final String	ORDER_BY_INSPECTIONRESULT = "inspectionResult";
	public static final String	ORDER_BY_INSPECTOR = "inspector";
	public static final String	ORDER_BY_INSPECTIONREPORTDATE = "inspectionReportDate";
	public static final String	ORDER_BY_OPERATINGINSTRUCTIONSNUMBER = "operatingInstructionsNumber";
	/**
	 * No constant exists for operatingInstructionsType, lastChangeUser, lastChangeDate, adate,
	 * origin or version.
	 */
	public static final String	ORDER_BY_OPERATINGINSTRUCTIONSTYPEID = "operatingInstructionsTypeId";
	
	
	/**
	 * Sole identity of the bean; freshly built instances share the same default number and so are
	 * equal until their numbers are set.
	 */
	private String inspectionReportNumber= "" ;
    private String printedBoardNumber = "" ;
    private String drawingNumber = "" ;
    /**
     * operatingEnvironment and checkEachOther are primitive booleans, so they default to false and
     * can never be null, unlike the boxed Integer fields.
     */
    private boolean operatingEnvironment = false ;
    private String pickListOrderNumber = "" ;
    /**
     * Quantities default to BigDecimal.ZERO rather than null; goodQty and rejectQty are kept apart
     * from quantity and are not derived from it.
     */
    private BigDecimal quantity = BigDecimal.ZERO ;
    private String sealWorker  = "" ;
    private String measureWorker = "" ;
    private String cleanWorker  = "" ;
    private boolean checkEachOther = false ;
    private BigDecimal goodQty = BigDecimal.ZERO ;
    private BigDecimal  rejectQty = BigDecimal.ZERO ;
    private String  rejectReason= "" ;
    private String  inspectionResult= "" ;
    private String inspector = "" ;
    /**
     * Stays null until a date is set; lastChangeDate and adate below have no initialiser and are
     * null as well.
     */
    private Date inspectionReportDate= null ;
    private String operatingInstructionsNumber= "" ;
    
    /**
     * Boxed so that the absence of a type can be null; the OperatingInstructionsType reference on
     * the next line is an independent field.
     */
    private Integer operatingInstructionsTypeId= null;
	private OperatingInstructionsType operatingInstructionsType = null;
	private String lastChangeUser= "" ;
	private Date lastChangeDate;
	private Date adate;
	private String origin = "" ;
	/**
	 * Starts at 1 for every new instance, and nothing in this class increments it.
	 */
	private Integer version=1;
	/**
	 * @return the checkEachOther
	 */
	public boolean isCheckEachOther() {
		// The is-prefixed getter makes this the bean property checkEachOther, the same name
		// ORDER_BY_CHECKEACHOTHER holds.
		return checkEachOther;
	}
	/**
	 * @param checkEachOther the checkEachOther to set
	 */
	public void setCheckEachOther(boolean checkEachOther) {
		this.checkEachOther = checkEachOther;
	}
	/**
	 * @return the cleanWorker
	 */
	public String getCleanWorker() {
		return cleanWorker;
	}
	/**
	 * @param cleanWorker the cleanWorker to set
	 */
	public void setCleanWorker(String cleanWorker) {
		this.cleanWorker = cleanWorker;
	}
	
	/**
	 * @return the drawingNumber
	 */
	public String getDrawingNumber() {
		return drawingNumber;
	}
	/**
	 * @param drawingNumber the drawingNumber to set
	 */
	public void setDrawingNumber(String drawingNumber) {
		this.drawingNumber = drawingNumber;
	}
	/**
	 * @return the goodQty
	 */
	public BigDecimal getGoodQty() {
		return goodQty;
	}
	/**
	 * @param goodQty the goodQty to set
	 */
	public void setGoodQty(BigDecimal goodQty) {
		this.goodQty = goodQty;
	}
	/**
	 * @return the inspectionReportDate
	 */
	public Date getInspectionReportDate() {
		return inspectionReportDate;
	}
	/**
	 * @param inspectionReportDate the inspectionReportDate to set
	 */
	public void setInspectionReportDate(Date inspectionReportDate) {
		this.inspectionReportDate = inspectionReportDate;
	}
 
	/**
	 * @return the inspectionReportNumber
	 */
	public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}
	/**
	 * @param inspectionReportNumber the inspectionReportNumber to set
	 */
	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}
	/**
	 * @return the inspectionResult
	 */
	public String getInspectionResult() {
		return inspectionResult;
	}
	/**
	 * @param inspectionResult the inspectionResult to set
	 */
	public void setInspectionResult(String inspectionResult) {
		this.inspectionResult = inspectionResult;
	}
	/**
	 * @return the inspector
	 */
	public String getInspector() {
		return inspector;
	}
	/**
	 * @param inspector the inspector to set
	 */
	public void setInspector(String inspector) {
		this.inspector = inspector;
	}
	/**
	 * @return the measureWorker
	 */
	public String getMeasureWorker() {
		return measureWorker;
	}
	/**
	 * @param measureWorker the measureWorker to set
	 */
	public void setMeasureWorker(String measureWorker) {
		this.measureWorker = measureWorker;
	}
	/**
	 * @return the operatingEnvironment
	 */
	public boolean isOperatingEnvironment() {
		return operatingEnvironment;
	}
	/**
	 * @param operatingEnvironment the operatingEnvironment to set
	 */
	public void setOperatingEnvironment(boolean operatingEnvironment) {
		this.operatingEnvironment = operatingEnvironment;
	}
	/**
	 * @return the operatingInstructionsNumber
	 */
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}
	/**
	 * @param operatingInstructionsNumber the operatingInstructionsNumber to set
	 */
	public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}
	/**
	 * @return the operatingInstructionsTypeId
	 */
	public Integer getOperatingInstructionsTypeId() {
		return operatingInstructionsTypeId;
	}
	/**
	 * @param operatingInstructionsTypeId the operatingInstructionsTypeId to set
	 */
	public void setOperatingInstructionsTypeId(Integer operatingInstructionsTypeId) {
		this.operatingInstructionsTypeId = operatingInstructionsTypeId;
	}
	/**
	 * @return the pickListOrderNumber
	 */
	public String getPickListOrderNumber() {
		return pickListOrderNumber;
	}
	/**
	 * @param pickListOrderNumber the pickListOrderNumber to set
	 */
	public void setPickListOrderNumber(String pickListOrderNumber) {
		this.pickListOrderNumber = pickListOrderNumber;
	}
	/**
	 * @return the printedBoardNumber
	 */
	public String getPrintedBoardNumber() {
		return printedBoardNumber;
	}
	/**
	 * @param printedBoardNumber the printedBoardNumber to set
	 */
	public void setPrintedBoardNumber(String printedBoardNumber) {
		this.printedBoardNumber = printedBoardNumber;
	}
	/**
	 * @return the quantity
	 */
	public BigDecimal getQuantity() {
		// Returns the stored reference, so after setQuantity(null) this yields null rather than
		// zero.
		return quantity;
	}
	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	/**
	 * @return the rejectQty
	 */
	public BigDecimal getRejectQty() {
		return rejectQty;
	}
	/**
	 * @param rejectQty the rejectQty to set
	 */
	public void setRejectQty(BigDecimal rejectQty) {
		this.rejectQty = rejectQty;
	}
	/**
	 * @return the rejectReason
	 */
	public String getRejectReason() {
		return rejectReason;
	}
	/**
	 * @param rejectReason the rejectReason to set
	 */
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	/**
	 * @return the sealWorker
	 */
	public String getSealWorker() {
		return sealWorker;
	}
	/**
	 * @param sealWorker the sealWorker to set
	 */
	public void setSealWorker(String sealWorker) {
		this.sealWorker = sealWorker;
	}
	
	
	public Date getAdate() {
		return adate;
	}
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		// Accepts any Integer including null; the initial 1 is only a default.
		this.version = version;
	}
	
	/**
	 * Returns whatever object was last set; it is not looked up from operatingInstructionsTypeId.
	 */
	public OperatingInstructionsType getOperatingInstructionsType() {
		return operatingInstructionsType;
	}
	public void setOperatingInstructionsType(
			OperatingInstructionsType operatingInstructionsType) {
		this.operatingInstructionsType = operatingInstructionsType;
	}
	public String toString() {
		// Prints only the report number, as class name, identity hash and
		// [inspectionReportNumber=...].
		return new ToStringBuilder(this)
			.append("inspectionReportNumber", getInspectionReportNumber())
			.toString();
	}

	public boolean equals(Object other) {
		// An InspectionReport with the same number is never equal here, since it is not an
		// InspectionReportInfo; null also fails this test.
		if ( !(other instanceof InspectionReportInfo) ) return false;
		InspectionReportInfo castOther = (InspectionReportInfo) other;
		return new EqualsBuilder()
			.append(this.getInspectionReportNumber(), castOther.getInspectionReportNumber())
			.isEquals();
	}

	public int hashCode() {
		// Reads only the report number to match equals; a null number yields 17 × 37 = 629.
		return new HashCodeBuilder()
			.append(getInspectionReportNumber())
			.toHashCode();
	}

}
