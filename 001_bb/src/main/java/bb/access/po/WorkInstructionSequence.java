package bb.access.po;

import bb.common.WorkInstructionSequencePK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work-instruction step keyed by pk. Each duration is held as a decimal number of
 * hours, and the M and S getters derive minutes and seconds from it on every call.
 */
public class WorkInstructionSequence extends PO implements Serializable {

	private WorkInstructionSequencePK pk;
	private String sequenceRev = "A";
	private String specialProcess = "NO";
	private String toolNumber = "";
	private String workCenter = "";
	private String description = "";
	private String language2 = "";
	private String description2 = "";
	private String language3 = "";
	private String description3 = "";
	private BigDecimal estSetup = BigDecimal.ZERO;
	private int estSetupH = 0;
	private int estSetupM = 0;
	private int estSetupS = 0;
	
	private BigDecimal avgSetup = BigDecimal.ZERO;
	private int avgSetupH = 0;
	private int avgSetupM = 0;
	private int avgSetupS = 0;
	private BigDecimal stdSetup = BigDecimal.ZERO;
	private int stdSetupH = 0;
	private int stdSetupM = 0;
	private int stdSetupS = 0;
	
	private BigDecimal estHours = BigDecimal.ZERO;
	private int estHoursH = 0;
	private int estHoursM = 0;
	private int estHoursS = 0;
	
	private BigDecimal avgHours = BigDecimal.ZERO;
	private int avgHoursH = 0;
	private int avgHoursM = 0;
	private int avgHoursS = 0;
	private BigDecimal stdHours = BigDecimal.ZERO;
	private int stdHoursH = 0;
	private int stdHoursM = 0;
	private int stdHoursS = 0;
	private String ref = "";
	private String status = "NOT APPROVED";
	private String outSourcing = "NO";
	/**
	 * Raw Set with no element type. The constructors store the caller's set directly, so later
	 * changes the caller makes to that set show up here.
	 */
	private Set workInstructionPictures = new HashSet();
	private String specific = "";
	/**
	 * Full constructor with the second and third language texts. Any argument passed as null
	 * replaces the field default, so the duration getters will throw if a null BigDecimal is
	 * passed.
	 */
	public WorkInstructionSequence(WorkInstructionSequencePK pk,
			String sequenceRev, String specialProcess, String toolNumber,
			String workCenter, String description, String language2,
			String description2, String language3, String description3,
			BigDecimal estSetup, BigDecimal avgSetup, BigDecimal stdSetup,
			BigDecimal estHours, BigDecimal avgHours, BigDecimal stdHours,
			String ref, String status, Set workInstructionPictures) {
		super();
		this.pk = pk;
		this.sequenceRev = sequenceRev;
		this.specialProcess = specialProcess;
		this.toolNumber = toolNumber;
		this.workCenter = workCenter;
		this.description = description;
		this.language2 = language2;
		this.description2 = description2;
		this.language3 = language3;
		this.description3 = description3;
		this.estSetup = estSetup;

		this.avgSetup = avgSetup;
		this.stdSetup = stdSetup;

		this.estHours = estHours;
		this.avgHours = avgHours;
		this.stdHours = stdHours;
		this.ref = ref;
		this.status = status;
		this.workInstructionPictures = workInstructionPictures;
		
	}
	public WorkInstructionSequence() {

		super();
	}
	
	/**
	 * Same as the full constructor but without the language fields, which keep their empty-string
	 * defaults.
	 */
	public WorkInstructionSequence(WorkInstructionSequencePK pk,
			String sequenceRev, String specialProcess, String toolNumber,
			String workCenter, String description, BigDecimal estSetup,
			BigDecimal avgSetup, BigDecimal stdSetup, BigDecimal estHours,
			BigDecimal avgHours, BigDecimal stdHours, String ref, String status,
			Set workInstructionPictures) {
		super();
		this.pk = pk;
		this.sequenceRev = sequenceRev;
		this.specialProcess = specialProcess;
		this.toolNumber = toolNumber;
		this.workCenter = workCenter;
		this.description = description;
		this.estSetup = estSetup;

		this.avgSetup = avgSetup;
		this.stdSetup = stdSetup;

		this.estHours = estHours;
		this.avgHours = avgHours;
		this.stdHours = stdHours;
		this.ref = ref;
		this.status = status;
		this.workInstructionPictures = workInstructionPictures;
	}
	/**
	 * @return the pk
	 */
	public WorkInstructionSequencePK getPk() {
		return pk;
	}
	/**
	 * @param pk the pk to set
	 */
	public void setPk(WorkInstructionSequencePK pk) {
		this.pk = pk;
	}
	/**
	 * @return the sequenceRev
	 */
	public String getSequenceRev() {
		return sequenceRev;
	}
	/**
	 * @param sequenceRev the sequenceRev to set
	 */
	public void setSequenceRev(String sequenceRev) {
		this.sequenceRev = sequenceRev;
	}
	/**
	 * @return the specialProcess
	 */
	public String getSpecialProcess() {
		return specialProcess;
	}
	/**
	 * @param specialProcess the specialProcess to set
	 */
	public void setSpecialProcess(String specialProcess) {
		this.specialProcess = specialProcess;
	}
	/**
	 * @return the toolNumber
	 */
	public String getToolNumber() {
		return toolNumber;
	}
	/**
	 * @param toolNumber the toolNumber to set
	 */
	public void setToolNumber(String toolNumber) {
		this.toolNumber = toolNumber;
	}
	/**
	 * @return the workCenter
	 */
	public String getWorkCenter() {
		return workCenter;
	}
	/**
	 * @param workCenter the workCenter to set
	 */
	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the language2
	 */
	public String getLanguage2() {
		return language2;
	}
	/**
	 * @param language2 the language2 to set
	 */
	public void setLanguage2(String language2) {
		this.language2 = language2;
	}
	/**
	 * @return the description2
	 */
	public String getDescription2() {
		return description2;
	}
	/**
	 * @param description2 the description2 to set
	 */
	public void setDescription2(String description2) {
		this.description2 = description2;
	}
	/**
	 * @return the language3
	 */
	public String getLanguage3() {
		return language3;
	}
	/**
	 * @param language3 the language3 to set
	 */
	public void setLanguage3(String language3) {
		this.language3 = language3;
	}
	/**
	 * @return the description3
	 */
	public String getDescription3() {
		return description3;
	}
	/**
	 * @param description3 the description3 to set
	 */
	public void setDescription3(String description3) {
		this.description3 = description3;
	}
	/**
	 * @return the estSetup
	 */
	
	public BigDecimal getEstSetup() {
		return estSetup;
	}
	/**
	 * @param estSetup the estSetup to set
	 */
	public void setEstSetup(BigDecimal estSetup) {
		this.estSetup = estSetup;
		
	}
	/**
	 * @return the avgSetup
	 */
	public BigDecimal getAvgSetup() {
		return avgSetup;
	}
	/**
	 * @param avgSetup the avgSetup to set
	 */
	public void setAvgSetup(BigDecimal avgSetup) {
		this.avgSetup = avgSetup;
		
	}
	/**
	 * @return the stdSetup
	 */
	public BigDecimal getStdSetup() {
		return stdSetup;
	}
	/**
	 * @param stdSetup the stdSetup to set
	 */
	public void setStdSetup(BigDecimal stdSetup) {
		this.stdSetup = stdSetup;
		
	}
	/**
	 * @return the estHours
	 */
	public BigDecimal getEstHours() {
		return estHours;
	}
	/**
	 * @param estHours the estHours to set
	 */
	public void setEstHours(BigDecimal estHours) {
		this.estHours = estHours;
		
	}
	/**
	 * @return the avgHours
	 */
	public BigDecimal getAvgHours() {
		return avgHours;
	}
	/**
	 * @param avgHours the avgHours to set
	 */
	public void setAvgHours(BigDecimal avgHours) {
		this.avgHours = avgHours;
		
	}
	/**
	 * @return the stdHours
	 */
	public BigDecimal getStdHours() {
		return stdHours;
	}
	/**
	 * @param stdHours the stdHours to set
	 */
	public void setStdHours(BigDecimal stdHours) {
		this.stdHours = stdHours;
		
	}
	/**
	 * @return the ref
	 */
	public String getRef() {
		return ref;
	}
	/**
	 * @param ref the ref to set
	 */
	public void setRef(String ref) {
		this.ref = ref;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the workInstructionPictures
	 */
	public Set getWorkInstructionPictures() {
		return workInstructionPictures;
	}
	/**
	 * @param workInstructionPictures the workInstructionPictures to set
	 */
	public void setWorkInstructionPictures(Set workInstructionPictures) {
		this.workInstructionPictures = workInstructionPictures;
	}

	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

	/**
	 * Identity is pk alone, so two sequences with different contents but equal keys compare equal.
	 * hashCode hashes the same single field, and the two must be changed together.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof WorkInstructionSequence) ) return false;
		WorkInstructionSequence castOther = (WorkInstructionSequence) other;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}
	/**
	 * @return the outSourcing
	 */
	public String getOutSourcing() {
		return outSourcing;
	}
	/**
	 * @param outSoucing the outSourcing to set
	 */
	public void setOutSourcing(String outSoucing) {
		this.outSourcing = outSoucing;
	}
	/**
	 * @return the avgHoursH
	 */
	public int getAvgHoursH() {
		return avgHoursH;
	}
	/**
	 * @param avgHoursH the avgHoursH to set
	 */
	public void setAvgHoursH(int avgHoursH) {
		this.avgHoursH = avgHoursH;
	}
	/**
	 * @return the avgHoursM
	 */
	public int getAvgHoursM() {
		double avgHoursd =  avgHours.doubleValue();
		double avgHoursMd = (avgHoursd - Math.floor(avgHoursd))*60.0;
		// Rounding is used only when the value sits less than one second below the next whole
		// minute. Otherwise the value is floored, so 29.9 gives 29 rather than 30.
		if(avgHoursMd  < Math.round(avgHoursMd)){
			if((Math.round(avgHoursMd)-avgHoursMd)*60.0>1.0)
			return (int) Math.floor(avgHoursMd);
		}
		return (int)(Math.round(avgHoursMd));
	}
	/**
	 * @param avgHoursM the avgHoursM to set
	 */
	public void setAvgHoursM(int avgHoursM) {
		this.avgHoursM = avgHoursM;
	}
	/**
	 * @return the avgSetupH
	 */
	public int getAvgSetupH() {
		return avgSetupH;
	}
	/**
	 * @param avgSetupH the avgSetupH to set
	 */
	public void setAvgSetupH(int avgSetupH) {
		this.avgSetupH = avgSetupH;
	}
	/**
	 * @return the avgSetupM
	 */
	
	public int getAvgSetupM() {
		double avgSetupd =  avgSetup.doubleValue();
		double avgSetupMd = (avgSetupd - Math.floor(avgSetupd))*60.0;
		if(avgSetupMd  < Math.round(avgSetupMd)){
			if((Math.round(avgSetupMd)-avgSetupMd)*60.0>1.0)
			return (int) Math.floor(avgSetupMd);
		}
		return (int)(Math.round(avgSetupMd));
	}
	
	
	
	/**
	 * @param avgSetupM the avgSetupM to set
	 */
	public void setAvgSetupM(int avgSetupM) {
		this.avgSetupM = avgSetupM;
	}
	/**
	 * @return the estHoursH
	 */
	public int getEstHoursH() {
		return estHoursH;
	}
	/**
	 * @param estHoursH the estHoursH to set
	 */
	public void setEstHoursH(int estHoursH) {
		this.estHoursH = estHoursH;
	}
	/**
	 * @return the estHoursM
	 */
	 
	public int getEstHoursM() {
		double estHoursd =  estHours.doubleValue();
		double estHoursMd = (estHoursd - Math.floor(estHoursd))*60.0;
		if(estHoursMd  < Math.round(estHoursMd)){
			if((Math.round(estHoursMd)-estHoursMd)*60.0>1.0)
			return (int) Math.floor(estHoursMd);
		}
		return (int)(Math.round(estHoursMd));
	}
	
	
	/**
	 * @param estHoursM the estHoursM to set
	 */
	public void setEstHoursM(int estHoursM) {
		this.estHoursM = estHoursM;
	}
	/**
	 * @return the estSetupH
	 */
	public int getEstSetupH() {
		return estSetupH;
	}
	/**
	 * @param estSetupH the estSetupH to set
	 */
	public void setEstSetupH(int estSetupH) {
		this.estSetupH = estSetupH;
	}
	/**
	 * @return the estSetupM
	 */
	
	public int getEstSetupM() {
		double estSetupd =  estSetup.doubleValue();
		double estSetupMd = (estSetupd - Math.floor(estSetupd))*60.0;
		if(estSetupMd  < Math.round(estSetupMd)){
			if((Math.round(estSetupMd)-estSetupMd)*60.0>1.0)
			return (int) Math.floor(estSetupMd);
		}
		return (int)(Math.round(estSetupMd));
	}
	
	/**
	 * @param estSetupM the estSetupM to set
	 */
	public void setEstSetupM(int estSetupM) {
		this.estSetupM = estSetupM;
	}
	/**
	 * @return the stdHoursH
	 */
	public int getStdHoursH() {
		return stdHoursH;
	}
	/**
	 * @param stdHoursH the stdHoursH to set
	 */
	public void setStdHoursH(int stdHoursH) {
		this.stdHoursH = stdHoursH;
	}
	/**
	 * @return the stdHoursM
	 */
	
	public int getStdHoursM() {
		double stdHoursd =  stdHours.doubleValue();
		double stdHoursMd = (stdHoursd - Math.floor(stdHoursd))*60.0;
		if(stdHoursMd  < Math.round(stdHoursMd)){
			if((Math.round(stdHoursMd)-stdHoursMd)*60.0>1.0)
			return (int) Math.floor(stdHoursMd);
		}
		return (int)(Math.round(stdHoursMd));
	}
	
	
	
	
	/**
	 * @param stdHoursM the stdHoursM to set
	 */
	public void setStdHoursM(int stdHoursM) {
		this.stdHoursM = stdHoursM;
	}
	/**
	 * @return the stdSetupH
	 */
	public int getStdSetupH() {
		return stdSetupH;
	}
	/**
	 * @param stdSetupH the stdSetupH to set
	 */
	public void setStdSetupH(int stdSetupH) {
		this.stdSetupH = stdSetupH;
	}
	/**
	 * @return the stdSetupM
	 */
	
	public int getStdSetupM() {
		double stdSetupd =  stdSetup.doubleValue();
		double stdSetupMd = (stdSetupd - Math.floor(stdSetupd))*60.0;
		if(stdSetupMd  < Math.round(stdSetupMd)){
			if((Math.round(stdSetupMd)-stdSetupMd)*60.0>1.0)
			return (int) Math.floor(stdSetupMd);
		}
		return (int)(Math.round(stdSetupMd));
	}
	
	
	
	
	/**
	 * @param stdSetupM the stdSetupM to set
	 */
	public void setStdSetupM(int stdSetupM) {
		this.stdSetupM = stdSetupM;
	}

	/**
	 * @return the avgHoursS
	 */
	public int getAvgHoursS() {
		double avgHoursd =  avgHours.doubleValue();
		double avgHoursMd = (avgHoursd - Math.floor(avgHoursd))*60.0;
		// This must use the same rounded minute value that getAvgHoursM returns, or the seconds
		// would not match the minutes shown.
		double avgHoursSd = Math.abs(avgHoursMd - getAvgHoursM())*60.0;
		return (int) Math.round(avgHoursSd);
	}
	/**
	 * @param avgHoursS the avgHoursS to set
	 */
	public void setAvgHoursS(int avgHoursS) {
		this.avgHoursS = avgHoursS;
	}
	/**
	 * @return the estHoursS
	 */
	public int getEstHoursS() {
		double estHoursd =  estHours.doubleValue();
		double estHoursMd = (estHoursd - Math.floor(estHoursd))*60.0;
			double estHoursSd = Math.abs(estHoursMd - getEstHoursM())*60.0;
			return (int) Math.round(estHoursSd);
	}
	/**
	 * @param estHoursS the estHoursS to set
	 */
	public void setEstHoursS(int estHoursS) {
		this.estHoursS = estHoursS;
	}
	/**
	 * @return the stdHoursS
	 */
	public int getStdHoursS() {
		double stdHoursd =  stdHours.doubleValue();
		double stdHoursMd = (stdHoursd - Math.floor(stdHoursd))*60.0;
		double stdHoursSd = Math.abs(stdHoursMd - getStdHoursM())*60.0;
		return (int) Math.round(stdHoursSd);
	}
	/**
	 * @param stdHoursS the stdHoursS to set
	 */
	public void setStdHoursS(int stdHoursS) {
		this.stdHoursS = stdHoursS;
	}
	/**
	 * @return the stdSetupS
	 */
	public int getStdSetupS() {
		double stdSetupd =  stdSetup.doubleValue();
		double stdSetupMd = (stdSetupd - Math.floor(stdSetupd))*60.0;
		double stdSetupSd = Math.abs(stdSetupMd - getStdSetupM())*60.0;
		return (int) Math.round(stdSetupSd);
	}
	/**
	 * @param stdSetupS the stdSetupS to set
	 */
	public void setStdSetupS(int stdSetupS) {
		this.stdSetupS = stdSetupS;
	}
	/**
	 * @return the avgSetupS
	 */
	public int getAvgSetupS() {
		double avgSetupd =  avgSetup.doubleValue();
		double avgSetupMd = (avgSetupd - Math.floor(avgSetupd))*60.0;
		double avgSetupSd = Math.abs(avgSetupMd - getAvgSetupM())*60.0;
		return (int) Math.round(avgSetupSd);
	}
	/**
	 * @param avgSetupS the avgSetupS to set
	 */
	public void setAvgSetupS(int avgSetupS) {
		this.avgSetupS = avgSetupS;
	}
	/**
	 * @return the estSetupS
	 */
	public int getEstSetupS() {
		double estSetupd =  estSetup.doubleValue();
		double estSetupMd = (estSetupd - Math.floor(estSetupd))*60.0;
			double estSetupSd = Math.abs(estSetupMd - getEstSetupM())*60.0;
			return (int) Math.round(estSetupSd);
	}
	/**
	 * @param estSetupS the estSetupS to set
	 */
	public void setEstSetupS(int estSetupS) {
		this.estSetupS = estSetupS;
	}
	public String getSpecific() {
		return specific;
	}
	public void setSpecific(String specific) {
		this.specific = specific;
	}
}
