/*
 * Holds one operation step of a work order's work instruction. It keeps part and work-center
 * references, descriptions in up to three languages, scheduling and completion state, and setup
 * and run times stored as decimal hours in BigDecimal fields. The static helpers getHour,
 * getMinite and getSecond split a decimal-hour value into whole hours, minutes and seconds.
 * Several of the H, M and S getters are computed through these helpers from estSetup, avgSetup,
 * stdSetup, estHrs or avgHrs. The other H, M and S getters return int fields that only their
 * setters fill, so whether a setter's value comes back depends on which getter is called. equals,
 * hashCode and toString use only pk.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderWorkInstructionSequenceVO extends VO implements Serializable{

	/**
	 * Sole input to equals, hashCode and toString. It starts null, and two instances whose pk are
	 * both null compare equal and share a hash code.
	 */
	private WorkOrderWorkInstructionSequencePK pk;

  /**
   * Macro Part Number
   */
  private String partNumber = "";

  /**
   * Macro Part Type
   */
  private String partType = "";

  /**
   * Computer Part Number
   */
  private String partFrom = "";

  /**
   * Set number
   */
  private String setId = "";
  
  /** 
   * start date
   */
  private Date startDate = null;
  
  /** 
   * end date
   */
  private Date endDate = null;
  /** 
   * sequance revision
   */
  private String sequanceRev = "A";
  /**
   * special processing (OSP)
   */
  private String specialProcess = "NO";
  /**
   * Tooling Number
   */
  private String toolNumber = "";
  /**
   * Work Center 
   */
  private  String workCenterId = "";
  
  /**
   * Work Description (language one)
   */
  private String description = "";

  /**
   * Language two
   */
  private String language2 = "";

  /**
   * Work Description (language two)
   */
  private String description2 = "";

  /**
   * Language three
   */
  private String language3 = "";

  /**
   * Work Description (language three)
   */
  private String description3 = "";
  
  /**
   * Setup Estimated
   */
  private BigDecimal estSetup = BigDecimal.ZERO;
  
  /**
   * Hour
   */
  private int estSetupH = 0 ;

  /**
   * Minute
   */
  private int estSetupM = 0 ;
  /** 
   * Second
   */
  private int estSetupS = 0 ;
  /**
   * Setup Average
   */
  private BigDecimal avgSetup = BigDecimal.ZERO;
  /**
     * Hour
     */
  private int avgSetupH = 0 ;

  /**
   * Minute
   */
  private int avgSetupM = 0 ;

  /**
     * Second
     */
  private int avgSetupS = 0 ;
  
  /**
   * Setup Standard
   */
  private BigDecimal stdSetup = BigDecimal.ZERO;
  /**
   * Hour
   */
  private int stdSetupH = 0 ;

  /**
   * Minute
   */
  private int stdSetupM = 0 ;
  
  /**
   * RUN Time Est
   */
  private BigDecimal estHrs = BigDecimal.ZERO;
  
  /**
   * Hour
   */
  private int estHrsH = 0 ;

  /**
   * Minute
   */
  private int estHrsM = 0 ;
  
  /**
   * Seconds of estHrs. getEstHrsS computes its result from estHrs through getSecond instead of
   * returning this field.
   */
  private int estHrsS = 0 ;
  
  /**
   * RUN Time Average
   */
  private BigDecimal avgHrs = BigDecimal.ZERO;
  /**
   * Hour
   */
  private int avgHrsH = 0 ;

  /**
   * Minute
   */
  private int avgHrsM = 0 ;
  
  /**
   * Second
   */
  private int avgHrsS = 0 ;

  /**
   * RUN Time Standard
   */
  private BigDecimal stdHrs = BigDecimal.ZERO;
  
  /**
   * Hour
   */
  private int stdHrsH = 0 ;

  /**
   * Minute
   */
  private int stdHrsM = 0 ;
  /**
   * Second
   */
  private int stdHrsS = 0 ;
  
  /** 
   * Reference
   */
  private String ref = "";

  /**
   * Status
   */
  private String status = "";
  
  /**
   * Finished
   */
  private boolean finished = false;
  
  /**
   * Finished_Date
   */
  private Date finishedDate = null;
  /**
   * Schedule Start
   */
  private Date beginDate;
  /**
   * Progress (%)
   */
  private BigDecimal finishPercent = BigDecimal.ZERO;
  
  /**
   * OSP
   */
  private String outSourcing = "NO";
  /**
	 * Calc load
	 */
	private String calcLoad = "Y";

  /**
   * Tool Item 
   */
  private int workCenterItem = 0;
  
  /**
   * special
   */
  private String specific = "";
  
  public String getCalcLoad() {
		return calcLoad;
	}

	public void setCalcLoad(String calcLoad) {
		this.calcLoad = calcLoad;
	}

	/**
	 * finished and finishedDate are set independently: setFinished leaves finishedDate as it is,
	 * and setFinishedDate leaves the flag as it is.
	 */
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

  public WorkOrderWorkInstructionSequencePK getPk()
  {
    return pk;
  }

  public void setPk(WorkOrderWorkInstructionSequencePK pk)
  {
    this.pk = pk;
  }

  public String getPartNumber()
  {
    return partNumber;
  }

  public void setPartNumber(String partNumber)
  {
    this.partNumber = partNumber;
  }

  public String getPartType()
  {
    return partType;
  }

  public void setPartType(String partType)
  {
    this.partType = partType;
  }

  public String getPartFrom()
  {
    return partFrom;
  }

  public void setPartFrom(String partFrom)
  {
    this.partFrom = partFrom;
  }

  public String getSetId()
  {
    return setId;
  }

  public void setSetId(String setId)
  {
    this.setId = setId;
  }

  public Date getEndDate()
  {
    return endDate;
  }

  public void setEndDate(Date endDate)
  {
    this.endDate = endDate;
  }

  public Date getStartDate()
  {
    return startDate;
  }

  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  public String getSequanceRev()
  {
    return sequanceRev;
  }

  public void setSequanceRev(String sequanceRev)
  {
    this.sequanceRev = sequanceRev;
  }

  public String getSpecialProcess()
  {
    return specialProcess;
  }

  public void setSpecialProcess(String specialProcess)
  {
    this.specialProcess = specialProcess;
  }

  public String getToolNumber()
  {
    return toolNumber;
  }

  public void setToolNumber(String toolNumber)
  {
    this.toolNumber = toolNumber;
  }

  public String getWorkCenterId()
  {
    return workCenterId;
  }

  public void setWorkCenterId(String workCenterId)
  {
    this.workCenterId = workCenterId;
  }


  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getLanguage2()
  {
    return language2;
  }

  public void setLanguage2(String language2)
  {
    this.language2 = language2;
  }

  public String getDescription2()
  {
    return description2;
  }

  public void setDescription2(String description2)
  {
    this.description2 = description2;
  }

  public String getLanguage3()
  {
    return language3;
  }

  public void setLanguage3(String language3)
  {
    this.language3 = language3;
  }

  public String getDescription3()
  {
    return description3;
  }

  public void setDescription3(String description3)
  {
    this.description3 = description3;
  }

  public BigDecimal getEstSetup()
  {
    return estSetup;
  }

  public void setEstSetup(BigDecimal estSetup)
  {
    this.estSetup = estSetup;
  }

  public BigDecimal getAvgSetup()
  {
    return avgSetup;
  }

  public void setAvgSetup(BigDecimal avgSetup)
  {
    this.avgSetup = avgSetup;
  }

  public BigDecimal getStdSetup()
  {
    return stdSetup;
  }

  public void setStdSetup(BigDecimal stdSetup)
  {
    this.stdSetup = stdSetup;
  }

  public BigDecimal getEstHrs()
  {
    return estHrs;
  }

  public void setEstHrs(BigDecimal estHrs)
  {
    this.estHrs = estHrs;
  }

  public BigDecimal getAvgHrs()
  {
    return avgHrs;
  }

  public void setAvgHrs(BigDecimal avgHrs)
  {
    this.avgHrs = avgHrs;
  }

  public BigDecimal getStdHrs()
  {
    return stdHrs;
  }

  public void setStdHrs(BigDecimal stdHrs)
  {
    this.stdHrs = stdHrs;
  }

  public String getRef()
  {
    return ref;
  }

  public void setRef(String ref)
  {
    this.ref = ref;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * Appends only pk, so the output has the form class@hash[pk=...] and no times, dates or
   * descriptions appear.
   */
  public String toString() {
    return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
  }

  /**
   * The instanceof test returns false for a null argument and lets a subclass instance match when
   * its pk is equal.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof WorkOrderWorkInstructionSequenceVO) ) return false;
    WorkOrderWorkInstructionSequenceVO castOther = (WorkOrderWorkInstructionSequenceVO) other;
    return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
  }

  /**
   * Built from pk alone to match equals. Changing pk while the object sits in a hash-based set or
   * map leaves it filed under the old hash.
   */
  public int hashCode() {
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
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

  public int getWorkCenterItem() {
    return workCenterItem;
  }

  public void setWorkCenterItem(int workCenterItem) {
    this.workCenterItem = workCenterItem;
  }

  /**
   * Returns the stored avgHrsH field, whereas getAvgHrsM and getAvgHrsS compute from avgHrs. A
   * caller that sets only avgHrs gets 0 here unless setAvgHrsH is also called.
   */
  public int getAvgHrsH() {
    return avgHrsH;
  }

  public void setAvgHrsH(int avgHrsH) {
    this.avgHrsH = avgHrsH;
  }

  public void setAvgHrsM(int avgHrsM) {
    this.avgHrsM = avgHrsM;
  }

  /**
   * Returns the stored avgSetupH field, unlike getAvgSetupM and getAvgSetupS, which derive from
   * avgSetup.
   */
  public int getAvgSetupH() {
    return avgSetupH;
  }

  public void setAvgSetupH(int avgSetupH) {
    this.avgSetupH = avgSetupH;
  }

  /**
   * Computed from avgSetup through getMinite rather than from the avgSetupM field. It throws
   * NullPointerException if avgSetup was set to null.
   */
  public int getAvgSetupM()
  {
	  return getMinite(avgSetup);
   
  }

  public void setAvgSetupM(int avgSetupM) {
    this.avgSetupM = avgSetupM;
  }

  /**
   * Derived from estHrs. For 2.5 hours it returns 2, getEstHrsM gives 30 and getEstHrsS gives 0.
   */
  public int getEstHrsH() {
	  return getHour(estHrs);

  }

  public void setEstHrsH(int estHrsH) {
    this.estHrsH = estHrsH;
  }

  public int getEstHrsM() {
	  return getMinite(estHrs);
  }
  
  public int getEstHrsS() {
	  return getSecond(estHrs);
  }

  public void setEstHrsM(int estHrsM) {
    this.estHrsM = estHrsM;
  }

  /**
   * Derived from estSetup, like the minute and second getters; the estSetupH field is not read.
   */
  public int getEstSetupH() {
    return getHour(estSetup);
  }

  public void setEstSetupH(int estSetupH) {
    this.estSetupH = estSetupH;
  }

  public int getEstSetupM()
  {
	  return getMinite(estSetup);
  }
  
  public int getEstSetupS()
  {
	  return getSecond(estSetup);
  }
  
  /**
   * The H, M and S getters for stdHrs all return stored fields; none of them reads stdHrs itself.
   */
  public int getStdHrsH() {
    return stdHrsH;
  }

  public void setStdHrsH(int stdHrsH) {
    this.stdHrsH = stdHrsH;
  }

  public int getAvgSetupS() {
	  return getSecond(avgSetup);
  }

  public int getStdHrsM() {
    return stdHrsM;
  }

  /**
   * Returns the stored field, while getStdSetupS derives from stdSetup. The two stay consistent
   * only if callers keep stdSetupM in step with stdSetup.
   */
  public int getStdSetupM() {
	  return stdSetupM;
  }
  
  public int getAvgHrsM() {
	  return getMinite(avgHrs);

  }
 
  public int getStdHrsS() {
    return stdHrsS;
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

  public int getStdSetupS() {
	  return getSecond(stdSetup);
  }
 
  public void setStdSetupM(int stdSetupM) {
    this.stdSetupM = stdSetupM;
  }
  /**
   * Floors the decimal hours and converts the result to int: 1.75 gives 1, and -0.5 gives -1.
   * Math.round only turns the already floored value into a long. time must be non-null.
   */
  public static int getHour(BigDecimal time){
	  double hour = time.doubleValue();
	  double hourd = Math.floor(hour);
	  return (new Double(Math.round(hourd))).intValue();
  }
  
  /**
   * 返回時間的分鐘。
   */
  public static int getMinite(BigDecimal time){
	  // Treats time as decimal hours. The fractional part times 60 gives minutes with a fraction;
	  // for example, 1.76 gives 45.6. time must be non-null.
	  double minite = time.doubleValue();
	  double minited= ((minite-Math.floor(minite))*60);
	  // True only when the fraction is 0.5 or more. Otherwise Math.round equals the floor, or the
	  // value itself when it is whole, and the else branch returns that.
	  if(minited<Math.round(minited)){
		 // est is the gap to the next whole minute, in seconds. For 45.6 it is 0.4 × 60 = 24.
		 double est = ((Math.round(minited)-minited)*60);
		  // Rounds up only when the gap is at most one second. So 45.6 stays 45, 44.99 becomes 45,
		  // and 1.99999 hours (about 59.9994 minutes) yields 60 while getHour still returns 1.
		  if (est > 1){
			  return new Double(Math.floor(minited)).intValue();
		  }else 
			  return new Double(Math.round(minited)).intValue();
	  }
	  else
		  return new Double(Math.round(minited)).intValue();
  }
  
  /**
   * 返回時間的秒。
   */
  public static int getSecond(BigDecimal time){
	  // Subtracts the minute chosen by getMinite from the fractional minutes and turns the
	  // remainder into seconds, rounded to the nearest whole second. For 1.76 hours that is 45.6
	  // minutes, minute 45, and 0.6 × 60 = 36 seconds.
	  double second = time.doubleValue();
	  double secondd= ((second-Math.floor(second))*60);
	  // Math.abs matters when getMinite rounded up. For 44.99 minutes the minute is 45 and |44.99
	  // - 45| × 60 = 0.6, which rounds to 1, so the seconds then measure the gap below that
	  // minute.
	  double estSetupSd = Math.abs((secondd-getMinite(time)))*60;
	  return (new BigDecimal(Math.round(estSetupSd))).intValue();
  }
  
  
  public void setAvgHrsS(int avgHrsS) {
    this.avgHrsS = avgHrsS;
  }

  public void setAvgSetupS(int avgSetupS) {
    this.avgSetupS = avgSetupS;
  }

  public void setEstSetupS(int estSetupS) {
    this.estSetupS = estSetupS;
  }

  public void setStdHrsS(int stdHrsS) {
    this.stdHrsS = stdHrsS;
  }

 public void setEstHrsS(int estHrsS) {
    this.estHrsS = estHrsS;
  }

public int getAvgHrsS() {
	  return getSecond(avgHrs);
}
  
  public String getSpecific() {
		return specific;
	}

	public void setSpecific(String specific) {
		this.specific = specific;
	}
  
}
