package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identity is inspectionReportNumber alone; the other fields, the child sets and version are left
 * out of equals and hashCode.
 */
public class InspectionReport  extends PO implements Serializable {

    /**
     * Starts empty rather than null, so every new report is equal to every other unnumbered report
     * until a number is set.
     */
    private String inspectionReportNumber= "" ;
    private String printedBoardNumber = "" ;
    private String drawingNumber = "" ;
    private boolean operatingEnvironment = false ;
    private String pickListOrderNumber = "" ;
    private BigDecimal quantity = BigDecimal.ZERO ;
    private String sealWorker  = "" ;
    private String measureWorker = "" ;
    private String cleanWorker  = "" ;
    private boolean checkEachOther = false ;
    /**
     * The three child sets are typed and start empty; their setters keep the passed reference,
     * null included, with no copying.
     */
    private Set<InspectionReportInspectStandardItem>  inspectionReportInspectStandardItems = new HashSet<InspectionReportInspectStandardItem>();
    private Set<InspectionReportInspectMethodItem>   inspectionReportInspectMethodItems = new HashSet<InspectionReportInspectMethodItem> ();
    private Set<InspectionReportItem> inspectionReportItems = new HashSet<InspectionReportItem>() ;
    private BigDecimal goodQty = BigDecimal.ZERO ;
    private BigDecimal  rejectQty = BigDecimal.ZERO ;
    private String  rejectReason= "" ;
    private String  inspectionResult= "" ;
    private String inspector = "" ;
    private Date inspectionReportDate= null ;
    private String operatingInstructionsNumber= "" ;
    
    /**
     * Holds the type id next to the related object; the setters do not keep the two in step, so
     * the caller must set both alike.
     */
    private Integer operatingInstructionsTypeId= null;
	private OperatingInstructionsType operatingInstructionsType = null;
	private String lastChangeUser= "" ;
	/**
	 * These audit dates start as null, unlike inspectionReportDate, which is set to null outright;
	 * either may be read as null.
	 */
	private Date lastChangeDate;
	private Date adate;
	private String origin = "" ;
	/**
	 * Starts at 1 for a new object; the setter takes any Integer, null included.
	 */
	private Integer version=1;
	/**
	 * @return the checkEachOther
	 */
	public boolean isCheckEachOther() {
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
	 * @return the inspectionReportInspectMethodItems
	 */
	public Set<InspectionReportInspectMethodItem> getInspectionReportInspectMethodItems() {
		return inspectionReportInspectMethodItems;
	}
	/**
	 * @param inspectionReportInspectMethodItems the inspectionReportInspectMethodItems to set
	 */
	public void setInspectionReportInspectMethodItems(
			Set<InspectionReportInspectMethodItem> inspectionReportInspectMethodItems) {
		this.inspectionReportInspectMethodItems = inspectionReportInspectMethodItems;
	}
	/**
	 * @return the inspectionReportInspectStandardItems
	 */
	public Set<InspectionReportInspectStandardItem> getInspectionReportInspectStandardItems() {
		return inspectionReportInspectStandardItems;
	}
	/**
	 * @param inspectionReportInspectStandardItems the inspectionReportInspectStandardItems to set
	 */
	public void setInspectionReportInspectStandardItems(
			Set<InspectionReportInspectStandardItem> inspectionReportInspectStandardItems) {
		this.inspectionReportInspectStandardItems = inspectionReportInspectStandardItems;
	}
	/**
	 * @return the inspectionReportItems
	 */
	public Set<InspectionReportItem> getInspectionReportItems() {
		return inspectionReportItems;
	}
	/**
	 * @param inspectionReportItems the inspectionReportItems to set
	 */
	public void setInspectionReportItems(
			Set<InspectionReportItem> inspectionReportItems) {
		this.inspectionReportItems = inspectionReportItems;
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
		this.version = version;
	}
	
	public OperatingInstructionsType getOperatingInstructionsType() {
		return operatingInstructionsType;
	}
	public void setOperatingInstructionsType(
			OperatingInstructionsType operatingInstructionsType) {
		this.operatingInstructionsType = operatingInstructionsType;
	}
	public String toString() {
		return new ToStringBuilder(this)
			.append("inspectionReportNumber", getInspectionReportNumber())
			.toString();
	}

	/**
	 * Compares the report number only, so a copy with changed quantities or results still counts
	 * as equal to the original.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionReport) ) return false;
		InspectionReport castOther = (InspectionReport) other;
		return new EqualsBuilder()
			.append(this.getInspectionReportNumber(), castOther.getInspectionReportNumber())
			.isEquals();
	}

	/**
	 * Hashes the same single field as equals; a report placed in a HashSet must not have its
	 * number changed while it is there.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getInspectionReportNumber())
			.toHashCode();
	}

}
