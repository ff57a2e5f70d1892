/*
 * Holds one inspection report as a serializable value object. It carries header fields for the
 * board, drawing, pick-list order and operating instructions, the inspected quantity split into
 * good and rejected amounts, the workers and inspector, and three sets of child item objects.
 * Every field starts from a non-null default (empty string, ZERO, false, empty HashSet, version 1)
 * except the three dates and the operating-instructions type id and object, so readers of those
 * must handle null. Identity rests only on inspectionReportNumber: equals, hashCode and toString
 * read that one field, so two reports with the same number compare equal whatever else they hold.
 */
package bb.common;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportVO extends VO implements java.io.Serializable
{

    // Fields
    private String inspectionReportNumber = "";

    private String printedBoardNumber = "";

    private String drawingNumber = "";

    private boolean operatingEnvironment = false;

    private String pickListOrderNumber = "";

    /**
     * Starts at ZERO; nothing in this class checks that goodQty plus rejectQty equals quantity,
     * and the setters store whatever they are given, null included.
     */
    private java.math.BigDecimal quantity = java.math.BigDecimal.ZERO;

    // 封口作业人员
    private String sealWorker = "";

    // 測量作业人员
    private String measureWorker = "";

    // 清洁作业人员
    private String cleanWorker = "";

    // 清洁,封口,測量無界定 (独立/互相核駁)
    private boolean checkEachOther = false;

    /**
     * Each of the three child sets starts as an empty HashSet, so its getter returns a non-null
     * set until a setter replaces it.
     */
    private Set<InspectionReportInspectStandardItemVO> inspectionReportInspectStandardItems =
            new HashSet<InspectionReportInspectStandardItemVO>();

    private Set<InspectionReportInspectMethodItemVO> inspectionReportInspectMethodItems =
            new HashSet<InspectionReportInspectMethodItemVO>();

    private Set<InspectionReportItemVO> inspectionReportItems =
            new HashSet<InspectionReportItemVO>();

    private java.math.BigDecimal goodQty = java.math.BigDecimal.ZERO;

    private java.math.BigDecimal rejectQty = java.math.BigDecimal.ZERO;

    private String rejectReason = "";

    private String inspectionResult = "";

    private String inspector = "";

    /**
     * Unlike most fields this date has no default and stays null until set; lastChangeDate and
     * adate below behave the same way.
     */
    private Date inspectionReportDate = null;

    private String operatingInstructionsNumber = "";

    // OP Type
    private Integer operatingInstructionsTypeId = null;

    // OP Type
    private OperatingInstructionsTypeVO operatingInstructionsType = null;

    private String lastChangeUser = "";

    private java.util.Date lastChangeDate;

    private java.util.Date adate;

    private String origin = "";

    /**
     * Starts at 1 for a new report; the class itself never increments it.
     */
    private Integer version = 1;

    public boolean isCheckEachOther()
    {
        return checkEachOther;
    }

    public void setCheckEachOther(boolean checkEachOther)
    {
        this.checkEachOther = checkEachOther;
    }

    public String getCleanWorker()
    {
        return cleanWorker;
    }

    public void setCleanWorker(String cleanWorker)
    {
        this.cleanWorker = cleanWorker;
    }

    public String getDrawingNumber()
    {
        return drawingNumber;
    }

    public void setDrawingNumber(String drawingNumber)
    {
        this.drawingNumber = drawingNumber;
    }

    public java.math.BigDecimal getGoodQty()
    {
        return goodQty;
    }

    public void setGoodQty(java.math.BigDecimal goodQty)
    {
        this.goodQty = goodQty;
    }

    public Date getInspectionReportDate()
    {
        return inspectionReportDate;
    }

    public void setInspectionReportDate(Date inspectionReportDate)
    {
        this.inspectionReportDate = inspectionReportDate;
    }

    /**
     * Returns the live set, not a copy, so adding or removing items through it changes this report
     * directly.
     */
    public Set<InspectionReportInspectMethodItemVO> getInspectionReportInspectMethodItems()
    {
        return inspectionReportInspectMethodItems;
    }

    /**
     * Replaces the whole set reference; passing null makes the getter return null and drops the
     * empty-set default.
     */
    public void setInspectionReportInspectMethodItems(
            Set<InspectionReportInspectMethodItemVO> inspectionReportInspectMethodItems)
    {
        this.inspectionReportInspectMethodItems = inspectionReportInspectMethodItems;
    }

    public Set<InspectionReportInspectStandardItemVO> getInspectionReportInspectStandardItems()
    {
        return inspectionReportInspectStandardItems;
    }

    public void setInspectionReportInspectStandardItems(
            Set<InspectionReportInspectStandardItemVO> inspectionReportInspectStandardItems)
    {
        this.inspectionReportInspectStandardItems = inspectionReportInspectStandardItems;
    }

    public Set<InspectionReportItemVO> getInspectionReportItems()
    {
        return inspectionReportItems;
    }

    public void setInspectionReportItems(
            Set<InspectionReportItemVO> inspectionReportItems)
    {
        this.inspectionReportItems = inspectionReportItems;
    }

    public String getInspectionReportNumber()
    {
        return inspectionReportNumber;
    }

    public void setInspectionReportNumber(String inspectionReportNumber)
    {
        this.inspectionReportNumber = inspectionReportNumber;
    }

    public String getInspectionResult()
    {
        return inspectionResult;
    }

    public void setInspectionResult(String inspectionResult)
    {
        this.inspectionResult = inspectionResult;
    }

    public String getInspector()
    {
        return inspector;
    }

    public void setInspector(String inspector)
    {
        this.inspector = inspector;
    }

    public String getMeasureWorker()
    {
        return measureWorker;
    }

    public void setMeasureWorker(String measureWorker)
    {
        this.measureWorker = measureWorker;
    }

    public boolean isOperatingEnvironment()
    {
        return operatingEnvironment;
    }

    public void setOperatingEnvironment(boolean operatingEnvironment)
    {
        this.operatingEnvironment = operatingEnvironment;
    }

    public String getOperatingInstructionsNumber()
    {
        return operatingInstructionsNumber;
    }

    public void setOperatingInstructionsNumber(
            String operatingInstructionsNumber)
    {
        this.operatingInstructionsNumber = operatingInstructionsNumber;
    }

    public Integer getOperatingInstructionsTypeId()
    {
        return operatingInstructionsTypeId;
    }

    public void setOperatingInstructionsTypeId(
            Integer operatingInstructionsTypeId)
    {
        this.operatingInstructionsTypeId = operatingInstructionsTypeId;
    }

    public String getPickListOrderNumber()
    {
        return pickListOrderNumber;
    }

    public void setPickListOrderNumber(String pickListOrderNumber)
    {
        this.pickListOrderNumber = pickListOrderNumber;
    }

    public String getPrintedBoardNumber()
    {
        return printedBoardNumber;
    }

    public void setPrintedBoardNumber(String printedBoardNumber)
    {
        this.printedBoardNumber = printedBoardNumber;
    }

    public java.math.BigDecimal getQuantity()
    {
        return quantity;
    }

    public void setQuantity(java.math.BigDecimal quantity)
    {
        this.quantity = quantity;
    }

    public java.math.BigDecimal getRejectQty()
    {
        return rejectQty;
    }

    public void setRejectQty(java.math.BigDecimal rejectQty)
    {
        this.rejectQty = rejectQty;
    }

    public String getRejectReason()
    {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason)
    {
        this.rejectReason = rejectReason;
    }

    public String getSealWorker()
    {
        return sealWorker;
    }

    public void setSealWorker(String sealWorker)
    {
        this.sealWorker = sealWorker;
    }

    public java.util.Date getAdate()
    {
        return this.adate;
    }

    public void setAdate(java.util.Date adate)
    {
        this.adate = adate;
    }

    public java.util.Date getLastChangeDate()
    {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser()
    {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public String getOrigin()
    {
        return this.origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public Integer getVersion()
    {
        return this.version;
    }

    public void setVersion(Integer version)
    {
        this.version = version;
    }

    public OperatingInstructionsTypeVO getOperatingInstructionsType()
    {
        return operatingInstructionsType;
    }

    public void setOperatingInstructionsType(
            OperatingInstructionsTypeVO operatingInstructionsType)
    {
        this.operatingInstructionsType = operatingInstructionsType;
    }

    /**
     * Prints only the report number, so two reports with different contents but the same number
     * print alike.
     */
    public String toString()
    {
        return new ToStringBuilder(this).append("inspectionReportNumber",
                getInspectionReportNumber()).toString();
    }

    /**
     * A null argument fails the instanceof test and gives false; EqualsBuilder treats two null
     * numbers as equal, so two reports whose numbers were both set to null compare equal. For
     * example, two reports numbered "A" with goodQty 5 and 9 are still equal.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof InspectionReportVO)) return false;
        InspectionReportVO castOther = (InspectionReportVO) other;
        return new EqualsBuilder().append(this.getInspectionReportNumber(),
                castOther.getInspectionReportNumber()).isEquals();
    }

    /**
     * Hashes the same single field that equals compares, so equal reports hash alike; changing the
     * report number while the object sits in a HashSet leaves it stored under the old hash, where
     * lookups no longer find it.
     */
    public int hashCode()
    {
        return new HashCodeBuilder().append(getInspectionReportNumber())
                .toHashCode();
    }

}
