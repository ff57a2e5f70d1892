/*
 * Represents one piece of equipment with identity, power, cost, run-hour and maintenance-schedule
 * data, plus a typed set of documents and an untyped set of maintenance items. Equality, hashing
 * and the string form use only equipmentId, which acts as the key when instances go into
 * hash-based collections. Accessors store and return the given objects directly with no
 * validation. Both sets are returned as the live instances, so adding to a returned set changes
 * this object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EquipmentVO extends VO implements Serializable {


    /**
     * Unlike most of the strings, it has no default, so a fresh instance has a null id. Any two
     * such instances are equal under equals and share a hash.
     */
    private String equipmentId;
    private String ref = "";

    /**
     * Rate has no default and reads null until set, while hrs starts at zero.
     */
    private BigDecimal rate;
    private Integer hrs = new Integer(0);
    private String departmentId = "";
    private String description = "";
    private String manufacturerId = "";
    private String model = "";
    private BigDecimal totalPower = BigDecimal.ZERO;
    /**
     * Power is kept as a number plus a separate unit string that defaults to KW. Changing the unit
     * does not rescale totalPower.
     */
    private String powerUnit = "KW";
    private String maintenanceBy = "";
    private String assetNum = "";
    private String serial = "";

    private Date installedDate = null;
	private BigDecimal originalCost = BigDecimal.ZERO;
	private String costCurrency = "";

    /**
     * These run-hour fields have no default, so their getters return null until set, unlike the
     * zero defaults in EquipmentListResult.
     */
    private BigDecimal currentRunHours;
    private Integer runHoursLimit;

    /**
     * The period is a count whose unit comes from periodUnit, which defaults to MONTH. Nothing in
     * this class computes nextScheduledMaintenanceDate from it.
     */
    private Integer maintencePeriod;
    private String periodUnit = "MONTH";
    private Date lastMaintenanceDate = null;
    private Date nextScheduledMaintenanceDate = null;
    private String equipmentNotes = "";

    /**
     * Status defaults to OK and type to the empty string.
     */
    private String status = "OK";
    private String type = "";

    /**
     * useplaces and datescrap are declared further down with no initializer, so these accessors
     * return null until the setters run.
     */
    public String getUseplaces()
    {
        return useplaces;
    }

    public void setUseplaces(String useplaces)
    {
        this.useplaces = useplaces;
    }

    public Date getDatescrap()
    {
        return datescrap;
    }

    public void setDatescrap(Date datescrap)
    {
        this.datescrap = datescrap;
    }

    private String useplaces;
    private Date datescrap;

    private String workCenterId = "";

    /**
     * Membership in this HashSet depends on OrderDocumentVO's own equals and hashCode.
     */
    private Set<OrderDocumentVO> emDocuments = new HashSet<OrderDocumentVO>();

    public Set<OrderDocumentVO> getEmDocuments() {
        return emDocuments;
    }

    public void setEmDocuments(Set<OrderDocumentVO> emDocuments) {
        this.emDocuments = emDocuments;
    }

    /**
     * Raw Set with no element type, so the compiler checks nothing that goes in, and callers must
     * cast elements when reading them.
     */
    private Set maintenanceItems = new HashSet();

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public Integer getHrs() {
        return hrs;
    }

    public void setHrs(Integer hrs) {
        this.hrs = hrs;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BigDecimal getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(BigDecimal totalPower) {
        this.totalPower = totalPower;
    }

    public String getPowerUnit() {
        return powerUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }

    public String getMaintenanceBy() {
        return maintenanceBy;
    }

    public void setMaintenanceBy(String maintenanceBy) {
        this.maintenanceBy = maintenanceBy;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Date getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(Date installedDate) {
        this.installedDate = installedDate;
    }

    public BigDecimal getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(BigDecimal originalCost) {
        this.originalCost = originalCost;
    }

    public String getCostCurrency() {
        return costCurrency;
    }

    public void setCostCurrency(String costCurrency) {
        this.costCurrency = costCurrency;
    }

    public BigDecimal getCurrentRunHours() {
        return currentRunHours;
    }

    public void setCurrentRunHours(BigDecimal currentRunHours) {
        this.currentRunHours = currentRunHours;
    }

    public Integer getMaintencePeriod() {
        return maintencePeriod;
    }

    public void setMaintencePeriod(Integer maintencePeriod) {
        this.maintencePeriod = maintencePeriod;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Date getLastMaintenanceDate() {
        return lastMaintenanceDate;
    }

    public void setLastMaintenanceDate(Date lastMaintenanceDate) {
        this.lastMaintenanceDate = lastMaintenanceDate;
    }

    public Date getNextScheduledMaintenanceDate() {
        return nextScheduledMaintenanceDate;
    }

    public void setNextScheduledMaintenanceDate(Date nextScheduledMaintenanceDate) {
        this.nextScheduledMaintenanceDate = nextScheduledMaintenanceDate;
    }

    public String getEquipmentNotes() {
        return equipmentNotes;
    }

    public void setEquipmentNotes(String equipmentNotes) {
        this.equipmentNotes = equipmentNotes;
    }

    public Set getMaintenanceItems() {
        return maintenanceItems;
    }

    public String getStatus() {
        return status;
    }

    public void setMaintenanceItems(Set maintenanceItems) {
        this.maintenanceItems = maintenanceItems;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("equipmentId", getEquipmentId())
                .toString();
    }

    /**
     * Only equipmentId is compared, so two records that differ in every other field are still
     * equal. A null argument fails instanceof and gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EquipmentVO)) return false;
        EquipmentVO castOther = (EquipmentVO) other;
        return new EqualsBuilder()
                .append(this.getEquipmentId(), castOther.getEquipmentId())
                .isEquals();
    }

    /**
     * Hashes only equipmentId, matching equals. If the id of an instance already in a HashSet is
     * changed, the instance stays under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getEquipmentId())
                .toHashCode();
    }

    public Integer getRunHoursLimit() {
        return runHoursLimit;
    }

    public void setRunHoursLimit(Integer runHoursLimit) {
        this.runHoursLimit = runHoursLimit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

	public String getWorkCenterId() {
		return workCenterId;
	}

	public void setWorkCenterId(String workCenterId) {
		this.workCenterId = workCenterId;
	}

}
