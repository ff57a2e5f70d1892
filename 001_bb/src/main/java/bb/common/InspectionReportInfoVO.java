/*
 * Holds the header data of one inspection report as a serializable value object that extends VO.
 * Most string fields start empty and the three quantities start at BigDecimal.ZERO, so their
 * getters return non-null values until a setter stores null. Identity rests only on
 * inspectionReportNumber: equals, hashCode and toString all read that one field. Two instances
 * with the same number but different quantities, workers or dates therefore compare equal and hash
 * alike. The ORDER_BY constants name fields for callers that sort by property name.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInfoVO extends VO implements java.io.Serializable {
	
	/**
	 * Each ORDER_BY string is spelled exactly like the field it names, so renaming a field without
	 * updating its constant breaks any sort that looks the property up by this name.
	 */
	public final static String ORDER_BY_INSPECTIONREPORTNUMBER = "inspectionReportNumber";
	public final static String ORDER_BY_PRINTEDBOARDNUMBER = "printedBoardNumber";
	public final static String ORDER_BY_DRAWINGNUMBER = "drawingNumber";
	public final static String ORDER_BY_OPERATINGENVIRONMENT = "operatingEnvironment";
	public final static String ORDER_BY_PICKLISTORDERNUMBER = "pickListOrderNumber";
	public final static String ORDER_BY_QUANTITY = "quantity";
	public final static String ORDER_BY_SEALWORKER = "sealWorker";
	public final static String ORDER_BY_MEASUREWORKER = "measureWorker";
	public final static String ORDER_BY_CLEANWORKER = "cleanWorker";
	public final static String ORDER_BY_CHECKEACHOTHER = "checkEachOther";
	public final static String ORDER_BY_GOODQTY = "goodQty";
	public final static String ORDER_BY_REJECTQTY = "rejectQty";
	public final static String ORDER_BY_REJECTREASON = "rejectReason";
	public final static String ORDER_BY_INSPECTIONRESULT = "inspectionResult";
	public final static String ORDER_BY_INSPECTOR = "inspector";
	public final static String ORDER_BY_INSPECTIONREPORTDATE = "inspectionReportDate";
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSNUMBER = "operatingInstructionsNumber";
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSTYPEID = "operatingInstructionsTypeId";
	
	/**
	 * Strings default to empty rather than null, so getters can be chained on a fresh instance
	 * without a null check, unless a setter has since stored null.
	 */
	private String inspectionReportNumber = "";
	private String printedBoardNumber = "";
	private String drawingNumber = "";
	/**
	 * operatingEnvironment and checkEachOther are primitive booleans, so they start false and can
	 * never be null, unlike the Integer and Date fields.
	 */
	private boolean operatingEnvironment = false;
	private String pickListOrderNumber = "";
	/**
	 * No setter here checks goodQty and rejectQty against quantity, so any sum between them
	 * depends on whoever fills the object.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private String sealWorker = "";
	private String measureWorker = "";
	private String cleanWorker = "";
	private boolean checkEachOther = false;
	private BigDecimal goodQty = BigDecimal.ZERO;
	private BigDecimal rejectQty = BigDecimal.ZERO;
	private String rejectReason = "";
	private String inspectionResult = "";
	private String inspector = "";
	/**
	 * inspectionReportDate starts null, unlike the string fields, so code that formats it must
	 * handle a missing date on a new instance.
	 */
	private Date inspectionReportDate = null;
	private String operatingInstructionsNumber = "";
	/**
	 * The type id and the OperatingInstructionsTypeVO reference below are stored separately, and
	 * setting one never updates the other.
	 */
	private Integer operatingInstructionsTypeId = null;
	private OperatingInstructionsTypeVO operatingInstructionsType = null;
	private String lastChangeUser = "";
	/**
	 * lastChangeDate and adate have no initializer and so start null.
	 */
	private Date lastChangeDate;
	private Date adate;
	private String origin = "";
	/**
	 * version starts at 1 rather than null.
	 */
	private Integer version = 1;

	public boolean isCheckEachOther() {
		return checkEachOther;
	}
	public void setCheckEachOther(boolean checkEachOther) {
		this.checkEachOther = checkEachOther;
	}
	public String getCleanWorker() {
		return cleanWorker;
	}
	public void setCleanWorker(String cleanWorker) {
		this.cleanWorker = cleanWorker;
	}
	public String getDrawingNumber() {
		return drawingNumber;
	}
	public void setDrawingNumber(String drawingNumber) {
		this.drawingNumber = drawingNumber;
	}
	public BigDecimal getGoodQty() {
		return goodQty;
	}
	public void setGoodQty(BigDecimal goodQty) {
		this.goodQty = goodQty;
	}
	public Date getInspectionReportDate() {
		return inspectionReportDate;
	}
	public void setInspectionReportDate(Date inspectionReportDate) {
		this.inspectionReportDate = inspectionReportDate;
	}
	public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}
	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}
	public String getInspectionResult() {
		return inspectionResult;
	}
	public void setInspectionResult(String inspectionResult) {
		this.inspectionResult = inspectionResult;
	}
	public String getInspector() {
		return inspector;
	}
	public void setInspector(String inspector) {
		this.inspector = inspector;
	}
	public String getMeasureWorker() {
		return measureWorker;
	}
	public void setMeasureWorker(String measureWorker) {
		this.measureWorker = measureWorker;
	}
	public boolean isOperatingEnvironment() {
		return operatingEnvironment;
	}
	public void setOperatingEnvironment(boolean operatingEnvironment) {
		this.operatingEnvironment = operatingEnvironment;
	}
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}
	public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}
	public Integer getOperatingInstructionsTypeId() {
		return operatingInstructionsTypeId;
	}
	public void setOperatingInstructionsTypeId(Integer operatingInstructionsTypeId) {
		this.operatingInstructionsTypeId = operatingInstructionsTypeId;
	}
	public String getPickListOrderNumber() {
		return pickListOrderNumber;
	}
	public void setPickListOrderNumber(String pickListOrderNumber) {
		this.pickListOrderNumber = pickListOrderNumber;
	}
	public String getPrintedBoardNumber() {
		return printedBoardNumber;
	}
	public void setPrintedBoardNumber(String printedBoardNumber) {
		this.printedBoardNumber = printedBoardNumber;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public BigDecimal getRejectQty() {
		return rejectQty;
	}
	public void setRejectQty(BigDecimal rejectQty) {
		this.rejectQty = rejectQty;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public String getSealWorker() {
		return sealWorker;
	}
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
		this.version = version;
	}
	public OperatingInstructionsTypeVO getOperatingInstructionsType() {
		return operatingInstructionsType;
	}
	/**
	 * The reference is stored as given, and operatingInstructionsTypeId is left unchanged.
	 */
	public void setOperatingInstructionsType(
			OperatingInstructionsTypeVO operatingInstructionsType) {
		this.operatingInstructionsType = operatingInstructionsType;
	}
	/**
	 * Only the report number is printed, giving output such as
	 * InspectionReportInfoVO@1a2b[inspectionReportNumber=R1].
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("inspectionReportNumber",
				getInspectionReportNumber()).toString();
	}
	/**
	 * The instanceof test returns false for null and for unrelated types, but a subclass instance
	 * with the same number still compares equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInfoVO)) {
			return false;
		}
		InspectionReportInfoVO castOther = (InspectionReportInfoVO) other;
		// EqualsBuilder compares the two numbers with equals and treats two null numbers as equal.
		return new EqualsBuilder().append(this.getInspectionReportNumber(),
				castOther.getInspectionReportNumber()).isEquals();
	}

	/**
	 * hashCode reads the same single field as equals, which keeps the two consistent. Changing
	 * inspectionReportNumber while the object sits in a hash-based set strands it under its old
	 * hash. With a null number, HashCodeBuilder yields 17 * 37 = 629.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getInspectionReportNumber())
				.toHashCode();
	}

	
}
