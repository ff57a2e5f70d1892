/*
 * Holds a work center: capacity figures for machines and workers, cost data, links to vendors and
 * equipment, and a parent-child tree of centers. Equality, hashing and toString use only
 * workCenterId. Because of this, the parentWorkCenter and workCenterItems links are never followed
 * in those methods, and a cycle in the tree causes no recursion. Every accessor reads or writes
 * its field directly. Nothing here derives one figure from another.
 */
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
 * Persistent work center; PVFactory copies it to and from WorkCenterVO.
 */
public class WorkCenter extends PO implements Serializable {

    /**
     * workLoad, qty and workCenterId have no defaults and stay null until set. By contrast, the
     * other BigDecimals start at a number.
     */
    private BigDecimal workLoad;
    private BigDecimal qty;
    private String workCenterId;
    private String lastChangeUser = "";
    private String origin = "";
    /**
     * new BigDecimal(0) has value 0 and scale 0, the same as BigDecimal.ZERO, which ratePerHour
     * uses.
     */
    private BigDecimal daysPerWeek = new BigDecimal(0);
    private String department = "";
    private String description = "";
    /**
     * Set to the moment of construction. Later edits leave it as is unless setLastChangeDate is
     * called.
     */
    private Date lastChangeDate = new Date();
    private Set workCenterVendors = new HashSet();
    private String costCenter = "";
    private BigDecimal machineHoursPerDay = new BigDecimal(0);
    private BigDecimal machinePay = new BigDecimal(0);
    /**
     * Performance defaults to 100, while the quantity fields below default to 1. This makes a new
     * center one machine and one worker at 100, with zero hours per day.
     */
    private BigDecimal machinePerformance = new BigDecimal(100);
    private BigDecimal machineQty = new BigDecimal(1);
    private String workCenterType = "";
    private BigDecimal workerPay = new BigDecimal(0);
    private BigDecimal workerPerformance = new BigDecimal(100);
    private BigDecimal workerQty = new BigDecimal(1);
    private BigDecimal workerHoursPerDay = new BigDecimal(0);
    private String workCenterGroupId = "";
    /**
     * Unlike most String fields here, this one has no "" default, so it is null until set.
     */
    private String workCenterGroupFlag;
    /**
     * Child centers are kept in a HashSet, which dedupes them by workCenterId. Two children that
     * both have a null id collapse into one entry.
     */
    private Set<WorkCenter> workCenterItems = new HashSet();
    /**
     * The parent link is held apart from the parent's workCenterItems. Setting one does not update
     * the other.
     */
    private WorkCenter parentWorkCenter = null;
    /**
     * The Equipment reference and the equipmentID string are stored separately, and neither setter
     * changes the other.
     */
    private Equipment equipment = null;
    private String equipmentID = "";
    private String specific = "";
    private BigDecimal ratePerHour = BigDecimal.ZERO;

    public WorkCenter() {
    }

    public BigDecimal getWorkLoad() {
        return this.workLoad;
    }

    public void setWorkLoad(BigDecimal workLoad) {
        this.workLoad = workLoad;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getWorkCenterId() {
        return this.workCenterId;
    }

    public void setWorkCenterId(String workCenterId) {
        this.workCenterId = workCenterId;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public BigDecimal getDaysPerWeek() {
        return this.daysPerWeek;
    }

    public void setDaysPerWeek(BigDecimal daysPerWeek) {
        this.daysPerWeek = daysPerWeek;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Set getWorkCenterVendors() {
        return this.workCenterVendors;
    }

    public void setWorkCenterVendors(Set workCenterVendors) {
        this.workCenterVendors = workCenterVendors;
    }

    public String getCostCenter() {
        return this.costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public BigDecimal getMachineHoursPerDay() {
        return this.machineHoursPerDay;
    }

    public void setMachineHoursPerDay(BigDecimal machineHoursPerDay) {
        this.machineHoursPerDay = machineHoursPerDay;
    }

    public BigDecimal getMachinePay() {
        return this.machinePay;
    }

    public void setMachinePay(BigDecimal machinePay) {
        this.machinePay = machinePay;
    }

    public BigDecimal getMachinePerformance() {
        return this.machinePerformance;
    }

    public void setMachinePerformance(BigDecimal machinePerformance) {
        this.machinePerformance = machinePerformance;
    }

    public BigDecimal getMachineQty() {
        return this.machineQty;
    }

    public void setMachineQty(BigDecimal machineQty) {
        this.machineQty = machineQty;
    }

    public String getWorkCenterType() {
        return this.workCenterType;
    }

    public void setWorkCenterType(String workCenterType) {
        this.workCenterType = workCenterType;
    }

    public BigDecimal getWorkerPay() {
        return this.workerPay;
    }

    public void setWorkerPay(BigDecimal workerPay) {
        this.workerPay = workerPay;
    }

    public BigDecimal getWorkerPerformance() {
        return this.workerPerformance;
    }

    public void setWorkerPerformance(BigDecimal workerPerformance) {
        this.workerPerformance = workerPerformance;
    }

    public BigDecimal getWorkerQty() {
        return this.workerQty;
    }

    public void setWorkerQty(BigDecimal workerQty) {
        this.workerQty = workerQty;
    }

    public BigDecimal getWorkerHoursPerDay() {
        return this.workerHoursPerDay;
    }

    public void setWorkerHoursPerDay(BigDecimal workerHoursPerDay) {
        this.workerHoursPerDay = workerHoursPerDay;
    }

    public String getWorkCenterGroupId() {
        return this.workCenterGroupId;
    }

    public void setWorkCenterGroupId(String workCenterGroupId) {
        this.workCenterGroupId = workCenterGroupId;
    }

    public String getWorkCenterGroupFlag() {
        return this.workCenterGroupFlag;
    }

    public void setWorkCenterGroupFlag(String workCenterGroupFlag) {
        this.workCenterGroupFlag = workCenterGroupFlag;
    }

    /**
     * Returns the live child set, so adding to it changes this center's tree in place.
     */
    public Set<WorkCenter> getWorkCenterItems() {
        return this.workCenterItems;
    }

    public void setWorkCenterItems(Set<WorkCenter> workCenterItems) {
        this.workCenterItems = workCenterItems;
    }

    public WorkCenter getParentWorkCenter() {
        return this.parentWorkCenter;
    }

    /**
     * Only stores the reference. It does not add this center to the parent's workCenterItems, so
     * callers keep both sides in step themselves.
     */
    public void setParentWorkCenter(WorkCenter parentWorkCenter) {
        this.parentWorkCenter = parentWorkCenter;
    }

    public Equipment getEquipment() {
        return this.equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    public String getEquipmentID() {
        return this.equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getSpecific() {
        return this.specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public BigDecimal getRatePerHour() {
        return this.ratePerHour;
    }

    public void setRatePerHour(BigDecimal ratePerHour) {
        this.ratePerHour = ratePerHour;
    }

    /**
     * Prints just workCenterId, so printing a center never walks its parent, children or
     * equipment.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("workCenterId", getWorkCenterId())
            .toString();
    }

    /**
     * Matches on workCenterId with String.equals. Centers with one id but different capacity
     * figures or parents are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkCenter)) return false;
        WorkCenter castOther = (WorkCenter) other;
        return new EqualsBuilder()
            .append(this.getWorkCenterId(), castOther.getWorkCenterId())
            .isEquals();
    }

    /**
     * Hashes only workCenterId, in line with equals. A null id hashes to 17 × 37 = 629. Change the
     * id only before the center is put in a hash set, such as a parent's workCenterItems.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkCenterId())
            .toHashCode();
    }
}
