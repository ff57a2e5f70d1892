/*
 * Holds one sequence step of a work instruction, keyed by a WorkInstructionSequencePK: revision,
 * special process and outsourcing flags, tool and work center, a description in up to three
 * languages, six time figures, a reference, a status and a set of pictures. Each time figure is
 * kept twice, as a BigDecimal and as separate hour, minute and second integers, and the two forms
 * are independent fields with no conversion between them in this class. Equality, hashing and
 * toString rest on pk alone.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionSequenceVO extends VO implements java.io.Serializable {

	/**
	 * The sole identity field, null until it is set; two instances whose keys are both null
	 * compare equal.
	 */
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
	/**
	 * Time figures for estimated, average and standard setup and run hours. Setting estSetup
	 * leaves estSetupH, estSetupM and estSetupS unchanged, and the reverse also holds, so code
	 * that needs both forms to agree must set both.
	 */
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
	/**
	 * Defaults for a new step are status NOT APPROVED and outSourcing NO; above these, sequenceRev
	 * defaults to A and specialProcess to NO.
	 */
	private String status = "NOT APPROVED";
	private String outSourcing = "NO";

	/**
	 * A raw Set with no element type that starts empty. Both full constructors replace it with the
	 * caller's set reference, so passing null leaves the field null.
	 */
	private Set workInstructionPictures = new HashSet();

	/**
	 * Only setSpecific changes this field; neither constructor touches it, outSourcing or any of
	 * the hour, minute and second integers.
	 */
	private String specific = "";

	/**
	 * Assigns each argument directly, so a null argument overrides the field's default; for
	 * example, a null status replaces NOT APPROVED. The integer hour, minute and second fields
	 * stay at 0.
	 */
	public WorkInstructionSequenceVO(WorkInstructionSequencePK pk, String sequenceRev, String specialProcess, String toolNumber, String workCenter, String description,
	        String language2, String description2, String language3, String description3, BigDecimal estSetup, BigDecimal avgSetup, BigDecimal stdSetup, BigDecimal estHours,
	        BigDecimal avgHours, BigDecimal stdHours, String ref, String status, Set workInstructionPictures) {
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

	/**
	 * Leaves every field at its initializer: pk is null, every BigDecimal figure is zero, strings
	 * keep their defaults, and the picture set is empty.
	 */
	public WorkInstructionSequenceVO() {
	}

	/**
	 * Same as the longer constructor without the language and description pairs, which stay as
	 * empty strings.
	 */
	public WorkInstructionSequenceVO(WorkInstructionSequencePK pk, String sequenceRev, String specialProcess, String toolNumber, String workCenter, String description,
	        BigDecimal estSetup, BigDecimal avgSetup, BigDecimal stdSetup, BigDecimal estHours, BigDecimal avgHours, BigDecimal stdHours, String ref, String status,
	        Set workInstructionPictures) {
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

	public WorkInstructionSequencePK getPk() {
		return this.pk;
	}

	public void setPk(WorkInstructionSequencePK pk) {
		this.pk = pk;
	}

	public String getSequenceRev() {
		return this.sequenceRev;
	}

	public void setSequenceRev(String sequenceRev) {
		this.sequenceRev = sequenceRev;
	}

	public String getSpecialProcess() {
		return this.specialProcess;
	}

	public void setSpecialProcess(String specialProcess) {
		this.specialProcess = specialProcess;
	}

	public String getToolNumber() {
		return this.toolNumber;
	}

	public void setToolNumber(String toolNumber) {
		this.toolNumber = toolNumber;
	}

	public String getWorkCenter() {
		return this.workCenter;
	}

	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLanguage2() {
		return this.language2;
	}

	public void setLanguage2(String language2) {
		this.language2 = language2;
	}

	public String getDescription2() {
		return this.description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public String getLanguage3() {
		return this.language3;
	}

	public void setLanguage3(String language3) {
		this.language3 = language3;
	}

	public String getDescription3() {
		return this.description3;
	}

	public void setDescription3(String description3) {
		this.description3 = description3;
	}

	public BigDecimal getEstSetup() {
		return this.estSetup;
	}

	public void setEstSetup(BigDecimal estSetup) {
		this.estSetup = estSetup;
	}

	public BigDecimal getAvgSetup() {
		return this.avgSetup;
	}

	public void setAvgSetup(BigDecimal avgSetup) {
		this.avgSetup = avgSetup;
	}

	public BigDecimal getStdSetup() {
		return this.stdSetup;
	}

	public void setStdSetup(BigDecimal stdSetup) {
		this.stdSetup = stdSetup;
	}

	public BigDecimal getEstHours() {
		return this.estHours;
	}

	public void setEstHours(BigDecimal estHours) {
		this.estHours = estHours;
	}

	public BigDecimal getAvgHours() {
		return this.avgHours;
	}

	public void setAvgHours(BigDecimal avgHours) {
		this.avgHours = avgHours;
	}

	public BigDecimal getStdHours() {
		return this.stdHours;
	}

	public void setStdHours(BigDecimal stdHours) {
		this.stdHours = stdHours;
	}

	public String getRef() {
		return this.ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored set itself, so a caller's additions or removals change this object.
	 */
	public Set getWorkInstructionPictures() {
		return this.workInstructionPictures;
	}

	public void setWorkInstructionPictures(Set workInstructionPictures) {
		this.workInstructionPictures = workInstructionPictures;
	}

	/**
	 * Shows only pk, which prints its five parts through its own toString.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Two steps with equal keys are equal even if every other field differs. Because of
	 * instanceof, a subclass instance with the same key also matches.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WorkInstructionSequenceVO))
			return false;
		WorkInstructionSequenceVO castOther = (WorkInstructionSequenceVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Uses the key's hashCode. Changing pk, or any field of the pk object, while this instance
	 * sits in a hash-based set leaves it under a stale hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public String getOutSourcing() {
		return outSourcing;
	}

	public void setOutSourcing(String outSourcing) {
		this.outSourcing = outSourcing;
	}

	/**
	 * The hour, minute and second accessors below only store and return integers; none of them
	 * reads or updates the matching BigDecimal figure.
	 */
	public int getAvgHoursH() {
		return avgHoursH;
	}

	public void setAvgHoursH(int avgHoursH) {
		this.avgHoursH = avgHoursH;
	}

	public int getAvgHoursM() {
		return avgHoursM;
	}

	public void setAvgHoursM(int avgHoursM) {
		this.avgHoursM = avgHoursM;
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

	public int getEstHoursH() {
		return estHoursH;
	}

	public void setEstHoursH(int estHoursH) {
		this.estHoursH = estHoursH;
	}

	public int getEstHoursM() {
		return estHoursM;
	}

	public void setEstHoursM(int estHoursM) {
		this.estHoursM = estHoursM;
	}

	public int getEstSetupH() {
		return estSetupH;
	}

	public void setEstSetupH(int estSetupH) {
		this.estSetupH = estSetupH;
	}

	public int getEstSetupM() {
		return estSetupM;
	}

	public void setEstSetupM(int estSetupM) {
		this.estSetupM = estSetupM;
	}

	public int getStdHoursH() {
		return stdHoursH;
	}

	public void setStdHoursH(int stdHoursH) {
		this.stdHoursH = stdHoursH;
	}

	public int getStdHoursM() {
		return stdHoursM;
	}

	public void setStdHoursM(int stdHoursM) {
		this.stdHoursM = stdHoursM;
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

	public int getAvgHoursS() {
		return avgHoursS;
	}

	public void setAvgHoursS(int avgHoursS) {
		this.avgHoursS = avgHoursS;
	}

	public int getEstHoursS() {
		return estHoursS;
	}

	public void setEstHoursS(int estHoursS) {
		this.estHoursS = estHoursS;
	}

	public int getStdHoursS() {
		return stdHoursS;
	}

	public void setStdHoursS(int stdHoursS) {
		this.stdHoursS = stdHoursS;
	}

	public int getStdSetupS() {
		return stdSetupS;
	}

	public void setStdSetupS(int stdSetupS) {
		this.stdSetupS = stdSetupS;
	}

	public int getAvgSetupS() {
		return avgSetupS;
	}

	public void setAvgSetupS(int avgSetupS) {
		this.avgSetupS = avgSetupS;
	}

	public int getEstSetupS() {
		return estSetupS;
	}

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
