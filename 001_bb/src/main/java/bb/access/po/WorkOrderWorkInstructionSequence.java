/*
 * Holds a work-instruction sequence record identified by a WorkOrderWorkInstructionSequencePK. It
 * carries part identification, a revision, dates, a tool, a work center, up to three descriptions
 * with their language codes, progress state, and six BigDecimal durations for setup and hours
 * (est, avg and std). Each duration also has separate int hour, minute and second fields. Only the
 * est part getters compute their values from the BigDecimal, using the static helpers getHour,
 * getMinite and getSecond; the avg and std part getters return whatever was last set. Equality,
 * hashing and toString use pk alone.
 */
package bb.access.po;

import bb.common.WorkOrderWorkInstructionSequencePK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An object that represents a row in the WORK_ORDER_WORK_INSTRUCTION_SEQUENCE
 * table.
 * 
 */
public class WorkOrderWorkInstructionSequence extends PO implements Serializable {

	/**
	 * The only field that equals, hashCode and toString read, so it must be set before an instance
	 * is added to a hash set such as a parent instruction's sequences.
	 */
	private WorkOrderWorkInstructionSequencePK pk;

	private String partNumber;

	private String partType;

	private String partFrom;// 01_P02

	private String setId;// 00ZZ
	
	private String sequanceRev;

	private Date startDate;

	private Date endDate;
	
	private String specialProcess;
	
	private String toolNumber;
	
	private String workCenterId;
	
	private String description;
	
	private String language2;
	
	private String description2;
	
	private String language3;
	
	private String description3;
	
	/**
	 * The est hour, minute and second getters split estSetup and estHrs into their parts. The int
	 * fields under each of these durations are written by their setters, but no getter reads them.
	 */
	private BigDecimal estSetup;
	private int estSetupH=0;
	private int estSetupM=0;
	private int estSetupS=0;
	
	/**
	 * For the avg and std durations, nothing keeps the int hour, minute and second fields in step
	 * with the BigDecimal value. They read 0 until their setters are called.
	 */
	private BigDecimal avgSetup;
	private int avgSetupH=0;
	private int avgSetupM=0;
	private int avgSetupS=0;
	
	private BigDecimal stdSetup;
	private int stdSetupH=0;
	private int stdSetupM=0;
	private int stdSetupS=0;
	
	private BigDecimal estHrs;
	private int estHrsH=0;
	private int estHrsM=0;
	private int estHrsS=0;
	
	private BigDecimal avgHrs;
	private int avgHrsH=0;
	private int avgHrsM=0;
	private int avgHrsS=0;
	
	private BigDecimal stdHrs;
	private int stdHrsH=0;
	private int stdHrsM=0;
	private int stdHrsS=0;
	
	private String ref;
	
	private String status;
	
	/**
	 * finished starts false, finishPercent starts at zero, outSourcing at "NO" and calcLoad at
	 * "Y", and neither constructor changes these defaults.
	 */
	private boolean finished=false;
	
	private Date finishedDate;
	
	private Date beginDate;
	
	private BigDecimal finishPercent=BigDecimal.ZERO;
	
	private String outSourcing="NO";
	
	private String calcLoad = "Y";
	
	
	
	public String getCalcLoad() {
		return calcLoad;
	}

	public void setCalcLoad(String calcLoad) {
		this.calcLoad = calcLoad;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public Date getFinishedDate() {
		return finishedDate;
	}

	public void setFinishedDate(Date finishedDate) {
		this.finishedDate = finishedDate;
	}

	/**
	 * Sets all three language and description pairs. The dates, progress fields and every int
	 * duration part keep their field defaults.
	 */
	public WorkOrderWorkInstructionSequence(
			WorkOrderWorkInstructionSequencePK pk, String partNumber,
			String partType, String partFrom, String setId,
			String sequanceRev, String specialProcess, String toolNumber,
			String workCenterId, String description, String language2,
			String description2, String language3, String description3,
			BigDecimal estSetup, BigDecimal avgSetup, BigDecimal stdSetup,
			BigDecimal estHrs, BigDecimal avgHrs, BigDecimal stdHrs,
			String ref, String status) {
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.sequanceRev = sequanceRev;
		this.specialProcess = specialProcess;
		this.toolNumber = toolNumber;
		this.workCenterId = workCenterId;
		this.description = description;
		this.language2 = language2;
		this.description2 = description2;
		this.language3 = language3;
		this.description3 = description3;
		this.estSetup = estSetup;
		this.avgSetup = avgSetup;
		this.stdSetup = stdSetup;
		this.estHrs = estHrs;
		this.avgHrs = avgHrs;
		this.stdHrs = stdHrs;
		this.ref = ref;
		this.status = status;
	}

	public WorkOrderWorkInstructionSequence() {
	}

	/**
	 * Same as the full constructor but without the second and third language and description
	 * pairs, which stay null.
	 */
	public WorkOrderWorkInstructionSequence(
			WorkOrderWorkInstructionSequencePK pk, String partNumber,
			String partType, String partFrom, String setId,
			String sequanceRev, String specialProcess, String toolNumber,
			String workCenterId, String description, BigDecimal estSetup,
			BigDecimal avgSetup, BigDecimal stdSetup, BigDecimal estHrs,
			BigDecimal avgHrs, BigDecimal stdHrs, String ref, String status) {
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.sequanceRev = sequanceRev;
		this.specialProcess = specialProcess;
		this.toolNumber = toolNumber;
		this.workCenterId = workCenterId;
		this.description = description;
		this.estSetup = estSetup;
		this.avgSetup = avgSetup;
		this.stdSetup = stdSetup;
		this.estHrs = estHrs;
		this.avgHrs = avgHrs;
		this.stdHrs = stdHrs;
		this.ref = ref;
		this.status = status;
	}

	public WorkOrderWorkInstructionSequencePK getPk() {
		return this.pk;
	}

	public void setPk(WorkOrderWorkInstructionSequencePK pk) {
		this.pk = pk;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getSetId() {
		return this.setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	

	public String getSequanceRev() {
		return sequanceRev;
	}

	public void setSequanceRev(String sequanceRev) {
		this.sequanceRev = sequanceRev;
	}

	public String getSpecialProcess() {
		return specialProcess;
	}

	public void setSpecialProcess(String specialProcess) {
		this.specialProcess = specialProcess;
	}

	public String getToolNumber() {
		return toolNumber;
	}

	public void setToolNumber(String toolNumber) {
		this.toolNumber = toolNumber;
	}

	public String getWorkCenterId() {
		return workCenterId;
	}

	public void setWorkCenterId(String workCenterId) {
		this.workCenterId = workCenterId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLanguage2() {
		return language2;
	}

	public void setLanguage2(String language2) {
		this.language2 = language2;
	}

	public String getDescription2() {
		return description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public String getLanguage3() {
		return language3;
	}

	public void setLanguage3(String language3) {
		this.language3 = language3;
	}

	public String getDescription3() {
		return description3;
	}

	public void setDescription3(String description3) {
		this.description3 = description3;
	}

	public BigDecimal getEstSetup() {
		return estSetup;
	}

	public void setEstSetup(BigDecimal estSetup) {
		this.estSetup = estSetup;
	}

	public BigDecimal getAvgSetup() {
		return avgSetup;
	}

	public void setAvgSetup(BigDecimal avgSetup) {
		this.avgSetup = avgSetup;
	}

	public BigDecimal getStdSetup() {
		return stdSetup;
	}

	public void setStdSetup(BigDecimal stdSetup) {
		this.stdSetup = stdSetup;
	}

	public BigDecimal getEstHrs() {
		return estHrs;
	}

	public void setEstHrs(BigDecimal estHrs) {
		this.estHrs = estHrs;
	}

	public BigDecimal getAvgHrs() {
		return avgHrs;
	}

	public void setAvgHrs(BigDecimal avgHrs) {
		this.avgHrs = avgHrs;
	}

	public BigDecimal getStdHrs() {
		return stdHrs;
	}

	public void setStdHrs(BigDecimal stdHrs) {
		this.stdHrs = stdHrs;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Equal exactly when the pk values are equal, including when both are null.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WorkOrderWorkInstructionSequence)) {
			return false;
		}
		WorkOrderWorkInstructionSequence castOther = (WorkOrderWorkInstructionSequence) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	

	public BigDecimal getFinishPercent() {
		return finishPercent;
	}

	public void setFinishPercent(BigDecimal finishPercent) {
		this.finishPercent = finishPercent;
	}

	public String getOutSourcing() {
		return outSourcing;
	}

	public void setOutSourcing(String outSourcing) {
		this.outSourcing = outSourcing;
	}
	
	private int workCenterItem = 0;  //该sequence在工时管理限定的工作中心列选中明细中的位置

	public int getWorkCenterItem() {
		return workCenterItem;
	}

	public void setWorkCenterItem(int workCenterItem) {
		this.workCenterItem = workCenterItem;
	}

	public int getAvgHrsH() {
		return avgHrsH;
	}

	
	public int getAvgHrsS() {
		return avgHrsS;
	}

	public void setAvgHrsS(int avgHrsS) {
		this.avgHrsS = avgHrsS;
	}

	public int getAvgSetupS() {
		return avgSetupS;
	}

	public void setAvgSetupS(int avgSetupS) {
		this.avgSetupS = avgSetupS;
	}

	/**
	 * Computed from estHrs on every call rather than from the estHrsS field. A null estHrs throws
	 * NullPointerException, because getSecond calls doubleValue on it.
	 */
	public int getEstHrsS() {
		return getSecond(estHrs);
	}

	public void setEstHrsS(int estHrsS) {
		this.estHrsS = estHrsS;
	}

	/**
	 * Derived from estSetup in the same way, so estSetup must be non-null before this is called.
	 */
	public int getEstSetupS() {
		return getSecond(estSetup);
	}

	public void setEstSetupS(int estSetupS) {
		this.estSetupS = estSetupS;
	}

	public int getStdHrsS() {
		return stdHrsS;
	}

	public void setStdHrsS(int stdHrsS) {
		this.stdHrsS = stdHrsS;
	}

	public int getStdSetupS() {
		return stdSetupS;
	}

	public void setStdSetupS(int stdSetupS) {
		this.stdSetupS = stdSetupS;
	}

	public void setAvgHrsH(int avgHrsH) {
		this.avgHrsH = avgHrsH;
	}
	
	public int getAvgHrsM() {
		return avgHrsM;
	}

	public void setAvgHrsM(int avgHrsM) {
		this.avgHrsM = avgHrsM;
	}

	public int getAvgSetupH() {
		return avgSetupH;
	}

	public void setAvgSetupH(int avgSetupH) {
		this.avgSetupH = avgSetupH;
	}

	public int getAvgSetupM() {
		return avgSetupM;
	}

	public void setAvgSetupM(int avgSetupM) {
		this.avgSetupM = avgSetupM;
	}

	/**
	 * Whole hours of estHrs; for example, 2.26 gives 2.
	 */
	public int getEstHrsH() {
		return getHour(estHrs);
	}

	public void setEstHrsH(int estHrsH) {
		this.estHrsH = estHrsH;
	}

	/**
	 * Minutes of estHrs through getMinite; for example, 2.26 gives 15. The value passed to
	 * setEstHrsM is not used here.
	 */
	public int getEstHrsM() {
		
		return getMinite(estHrs);
	}

	public void setEstHrsM(int estHrsM) {
		this.estHrsM = estHrsM;
	}

	/**
	 * Derived from estSetup, like the minute and second getters; the stored estSetupH is ignored.
	 */
	public int getEstSetupH() {
		return getHour(estSetup);
	}

	public void setEstSetupH(int estSetupH) {
		this.estSetupH = estSetupH;
	}

	public int getEstSetupM() {
		return getMinite(estSetup);
	}

	public void setEstSetupM(int estSetupM) {
		this.estSetupM = estSetupM;
	}

	public int getStdHrsH() {
		return stdHrsH;
	}

	public void setStdHrsH(int stdHrsH) {
		this.stdHrsH = stdHrsH;
	}

	public int getStdHrsM() {
		return stdHrsM;
	}

	public void setStdHrsM(int stdHrsM) {
		this.stdHrsM = stdHrsM;
	}

	public int getStdSetupH() {
		return stdSetupH;
	}

	public void setStdSetupH(int stdSetupH) {
		this.stdSetupH = stdSetupH;
	}

	public int getStdSetupM() {
		return stdSetupM;
	}

	public void setStdSetupM(int stdSetupM) {
		this.stdSetupM = stdSetupM;
	}

	/**
	 * Converts to double, floors the value and casts it; the round only turns the already whole
	 * double into a long. For 2.26 the result is 2, and for -0.5 floor gives -1.
	 */
	public static int getHour(BigDecimal time){

		double hour=time.doubleValue();
		double hourd=Math.floor(hour);
		return  (int) Math.round(hourd);
	}
	
	/**
	 * Multiplies the fractional hour by 60 and mostly truncates, but rounds up when the value
	 * falls short of the next whole minute by one second or less. Example: 2.26 gives about 15.6
	 * minutes; the shortfall to 16 is 0.4 minute, or 24 seconds, which is more than 1, so the
	 * result is 15. For 14.99 minutes the shortfall is 0.6 seconds, so the result is 15. A
	 * positive fraction within a second of a whole hour therefore yields 60.
	 */
	public static int getMinite(BigDecimal time){

		double minite=time.doubleValue();
		double minited=(minite-Math.floor(minite))*60;
		// Only values below their rounded result need the check, because otherwise Math.round
		// already equals the floor or the exact whole minute.
		if(minited<Math.round(minited)){
			// The shortfall in minutes times 60 is the shortfall in seconds, compared against one
			// second.
			if((Math.round(minited)-minited)*60>1){
				return (int) Math.floor(minited);
			}
			
		}
		return (int) Math.round(minited);
		
	}
	/**
	 * Recomputes the fractional minutes as getMinite does, takes the distance from the minute
	 * getMinite chose, and turns that distance into rounded seconds. Example: 2.26 gives 15.6
	 * minutes, getMinite returns 15, and 0.6 × 60 gives 36. So the three helpers together split
	 * 2.26 hours into 2 h 15 m 36 s. The abs keeps the result non-negative when getMinite rounded
	 * up.
	 */
	public static int getSecond(BigDecimal time){

		double second=time.doubleValue();
		double secondd=(second-Math.floor(second))*60;
		double estSetupSd = Math.abs(secondd-getMinite(time))*60;
		return  (int) Math.round(estSetupSd);
	}

	
	/**
	 * Starts as an empty string rather than null, and since no constructor sets it, it changes
	 * only through setSpecific.
	 */
	private String specific = "";//被外发工序的特殊工作中心（该工作中心如有多个以';'分割，如'CLN000000037';'CLN000000037';'DTI000000103'）

	public String getSpecific() {
		return specific;
	}

	public void setSpecific(String specific) {
		this.specific = specific;
	}
	
	
	
}
