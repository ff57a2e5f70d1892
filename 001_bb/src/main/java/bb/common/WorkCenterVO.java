/*
 * Holds one work center record: identity, grouping, department and cost data, separate machine and
 * labor capacity figures, a parent with ordered child work centers, vendors and linked equipment.
 * getWorkLoad turns one of the two capacity sets into a daily figure, choosing between them by the
 * type string. equals, hashCode, uniqueStr and toString rest on workCenterId alone, while
 * compareTo orders by the same id with case ignored. The numeric fields start at neutral values,
 * so a new instance reports a workload of zero until hours per day are set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkCenterVO
    extends VO
    implements Serializable, Comparable {

  public WorkCenterVO() {

  }

  // Daily capacity: quantity * hours per day * performance (in percent)
  public BigDecimal getWorkLoad() {
    // The type must be exactly "Machine" or "Labor", case included; any other value, the empty
    // default among them, falls through to zero. For example, 2 machines at 8 hours and 90 percent
    // give 2*8*90 = 1440, and 1440 / 100 = 14.4.
    if (getWorkCenterType().equals("Machine")) {
      // Dividing by 100 always gives a finite decimal, so divide needs no scale or rounding mode
      // here, and the result takes whatever extra scale the quotient needs.
      return machineQty.multiply(machineHoursPerDay).multiply(machinePerformance)
          .divide(BigDecimal.valueOf(100));
    }
    else if (workCenterType.equals("Labor")) {
      return workerQty.multiply(workerHoursPerDay).multiply(workerPerformance)
          .divide(BigDecimal.valueOf(100));
    }
    else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Returns the machine quantity whatever the work center type, so a labor center still reports
   * machineQty here and not workerQty.
   */
  public BigDecimal getQty() {
    return machineQty;
  }

  /**
   * Sort keys written as property paths under the alias wc; they are plain text and nothing checks
   * them against the fields below.
   */
  public static final String ORDER_BY_WORKCENTERID = "wc.workCenterId";
  public static final String ORDER_BY_LASTCHANGEUSER = "wc.lastChangeUser";
  public static final String ORDER_BY_DEPARTMENT = "wc.department";
  public static final String ORDER_BY_DESCRIPTION = "wc.description";

  private String workCenterId;
  private String lastChangeUser = "";
  /**
   * Taken once when the instance is built, so an object kept and saved later still carries its
   * construction time unless setLastChangeDate replaces it.
   */
  private Date lastChangeDate = BB2TimeFactory.getBB2Time();
  private String origin = "";
  private String workCenterGroupId = "";
  /**
   * Unlike the other string fields, this one starts as null.
   */
  private String workCenterGroupFlag;
  private BigDecimal daysPerWeek = new BigDecimal(0);
  private String department = "";
  private String description = "";
  private String costCenter = "";
  private String workCenterType = "";
  /**
   * With quantity 1 and performance 100 as defaults, the workload equals hours per day, and since
   * hours start at 0 a new center reports zero.
   */
  private BigDecimal machineQty = new BigDecimal(1);
  private BigDecimal machineHoursPerDay = new BigDecimal(0);
  private BigDecimal machinePerformance = new BigDecimal(100);
  private BigDecimal machinePay = new BigDecimal(0);
  private BigDecimal workerQty = new BigDecimal(1);
  private BigDecimal workerHoursPerDay = new BigDecimal(0);
  private BigDecimal workerPerformance = new BigDecimal(100);
  private BigDecimal workerPay = new BigDecimal(0);

  /**
   * Parent and children form a tree, and the setters do not keep the two sides in step, so a
   * caller linking a child must set both sides.
   */
  private WorkCenterVO parentWorkCenter = null;
  /**
   * Keeps insertion order; because equality rests only on the id, children with the same id, or
   * with null ids, collapse into one entry.
   */
  private Set<WorkCenterVO> workCenterItems = new LinkedHashSet<WorkCenterVO> ();
  private Set workCenterVendors = new HashSet();
  private String equipmentID = "";
  private EquipmentVO equipment = null;
  private String specific = "";

  public String getWorkCenterId() {
    return workCenterId;
  }

  public void setWorkCenterId(String workCenterId) {
    this.workCenterId = workCenterId;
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

  public BigDecimal getDaysPerWeek() {
    return daysPerWeek;
  }

  public void setDaysPerWeek(BigDecimal daysPerWeek) {
    this.daysPerWeek = daysPerWeek;
  }

  public String getDepartment() {
    return department;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public String toString() {
    return new ToStringBuilder(this)
        .append("workCenterId", getWorkCenterId())
        .toString();
  }

  /**
   * Compares only workCenterId, case-sensitively; two instances with null ids count as equal, and
   * every other field is ignored.
   */
  public boolean equals(Object other) {
    if (! (other instanceof WorkCenterVO)) {
      return false;
    }
    WorkCenterVO castOther = (WorkCenterVO) other;
    return new EqualsBuilder()
        .append(this.getWorkCenterId(), castOther.getWorkCenterId())
        .isEquals();
  }

  /**
   * Built from the same single field as equals, so equal instances always share a hash code.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append(this.getWorkCenterId())
        .toHashCode();
  }

  /**
   * Joins the runtime class name and the id with '#', e.g. bb.common.WorkCenterVO#WC01; a subclass
   * would put its own class name first.
   */
  public String uniqueStr() {
    return this.getClass().getName() + "#" + this.getWorkCenterId();
  }

  public Set getWorkCenterVendors() {
    return workCenterVendors;
  }

  public void setWorkCenterVendors(Set workCenterVendors) {
    this.workCenterVendors = workCenterVendors;
  }

  public String getCostCenter() {
    return costCenter;
  }

  public void setCostCenter(String costCenter) {
    this.costCenter = costCenter;
  }

  public BigDecimal getMachineHoursPerDay() {
    return machineHoursPerDay;
  }

  public void setMachineHoursPerDay(BigDecimal machineHoursPerDay) {
    this.machineHoursPerDay = machineHoursPerDay;
  }

  public BigDecimal getMachinePay() {
    return machinePay;
  }

  public void setMachinePay(BigDecimal machinePay) {
    this.machinePay = machinePay;
  }

  public BigDecimal getMachinePerformance() {
    return machinePerformance;
  }

  public void setMachinePerformance(BigDecimal machinePerformance) {
    this.machinePerformance = machinePerformance;
  }

  public BigDecimal getMachineQty() {
    return machineQty;
  }

  public void setMachineQty(BigDecimal machineQty) {
    this.machineQty = machineQty;
  }

  public String getWorkCenterType() {
    return workCenterType;
  }

  public void setWorkCenterType(String workCenterType) {
    this.workCenterType = workCenterType;
  }

  public BigDecimal getWorkerPay() {
    return workerPay;
  }

  public void setWorkerPay(BigDecimal workerPay) {
    this.workerPay = workerPay;
  }

  public BigDecimal getWorkerPerformance() {
    return workerPerformance;
  }

  public void setWorkerPerformance(BigDecimal workerPerformance) {
    this.workerPerformance = workerPerformance;
  }

  public BigDecimal getWorkerQty() {
    return workerQty;
  }

  public void setWorkerQty(BigDecimal workerQty) {
    this.workerQty = workerQty;
  }

  public BigDecimal getWorkerHoursPerDay() {
    return workerHoursPerDay;
  }

  public void setWorkerHoursPerDay(BigDecimal workerHoursPerDay) {
    this.workerHoursPerDay = workerHoursPerDay;
  }

  public String getWorkCenterGroupId() {
    return workCenterGroupId;
  }

  public void setWorkCenterGroupId(String workCenterGroupId) {
    this.workCenterGroupId = workCenterGroupId;
  }

  public String getWorkCenterGroupFlag() {
    return workCenterGroupFlag;
  }

  public void setWorkCenterGroupFlag(String workCenterGroupFlag) {
    this.workCenterGroupFlag = workCenterGroupFlag;
  }

  public Set<WorkCenterVO> getWorkCenterItems() {
    return workCenterItems;
  }

  public void setWorkCenterItems(Set<WorkCenterVO> workCenterItems) {
    this.workCenterItems = workCenterItems;
  }

  public WorkCenterVO getParentWorkCenter() {
    return parentWorkCenter;
  }

  public void setParentWorkCenter(WorkCenterVO parentWorkCenter) {
    this.parentWorkCenter = parentWorkCenter;
  }

  public EquipmentVO getEquipment() {
    return equipment;
  }

  public void setEquipment(EquipmentVO equipment) {
    this.equipment = equipment;
  }

  public String getEquipmentID() {
    return equipmentID;
  }

  public void setEquipmentID(String equipmentID) {
    this.equipmentID = equipmentID;
  }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

/**
 * Orders by id ignoring case, so "wc01" and "WC01" compare as 0 even though equals tells them
 * apart; any object of another type also compares as 0. The id of this instance must not be null.
 */
public int compareTo(Object o){
    if (o instanceof WorkCenterVO)
      return workCenterId.compareToIgnoreCase(((WorkCenterVO) o).getWorkCenterId());
    return 0;
  }
}
