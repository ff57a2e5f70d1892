/*
 * Holds one piece of equipment's master data as a bean: identity and location, power rating, asset
 * and cost details, run-hour and maintenance-period settings, maintenance dates, status, scrap
 * date, and two attached sets. equipmentId alone decides equality, hashing and the printed form.
 * No method computes anything from the stored values. For example, nextScheduledMaintenanceDate is
 * not derived from lastMaintenanceDate and maintencePeriod, and currentRunHours is never compared
 * with runHoursLimit. Both constructors copy their arguments unchecked and leave every field they
 * omit at its declared default.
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

public class Equipment extends PO implements Serializable {

    /**
     * Identity field that starts empty rather than null. Two beans from the no-argument
     * constructor therefore compare equal and hash alike until one is given an id.
     */
    private String equipmentId = "";
    private String ref = "";
    /**
     * rate, currentRunHours, runHoursLimit, maintencePeriod, installedDate, useplaces and
     * datescrap have no default and read as null until set. totalPower and originalCost start at
     * BigDecimal.ZERO instead.
     */
    private BigDecimal rate;
    /**
     * Starts at a boxed 0; the long constructor overwrites it, and the short one keeps it.
     */
    private Integer hrs = new Integer(0);
    private String departmentId = "";
    private String description = "";
    private String manufacturerId = "";
    private String model = "";
    private BigDecimal totalPower = BigDecimal.ZERO;
    /**
     * Unit label paired with totalPower, starting as "KW". Nothing here converts between units, so
     * changing the label does not rescale totalPower.
     */
    private String powerUnit = "KW";
    private String maintenanceBy = "";
    private String assetNum = "";
    private String serial = "";
    private Date installedDate;
    private BigDecimal originalCost = BigDecimal.ZERO;
    private String costCurrency = "";
    private BigDecimal currentRunHours;
    private Integer runHoursLimit;
    /**
     * Length of the maintenance interval, counted in whatever periodUnit names. With the default
     * "MONTH", a value of 6 reads as six months, but no code here does that arithmetic.
     */
    private Integer maintencePeriod;
    private String periodUnit = "MONTH";
    /**
     * Both maintenance dates start null, so a new bean has neither a maintenance history nor a
     * schedule.
     */
    private Date lastMaintenanceDate = null;
    private Date nextScheduledMaintenanceDate = null;
    private String equipmentNotes = "";
    /**
     * Starts as "OK". Neither constructor takes a status, so only setStatus changes it.
     */
    private String status = "OK";
    private String type = "";
    private String useplaces;
    private Date datescrap;
    private String workCenterId = "";
    /**
     * Raw Set with no element type, starting empty. Either constructor replaces it with whatever
     * set it is handed, including null.
     */
    private Set maintenanceItems = new HashSet();
    /**
     * Typed to OrderDocument and starting as an empty HashSet. The getter returns this same set,
     * so changes made through it act on the equipment's documents directly.
     */
    private Set<OrderDocument> emDocuments = new HashSet<OrderDocument>();

    public Set<OrderDocument> getEmDocuments() {
        return emDocuments;
    }

    public void setEmDocuments(Set<OrderDocument> emDocuments) {
        this.emDocuments = emDocuments;
    }


    /**
     * Copies every argument as given. There is no parameter for status or runHoursLimit, so status
     * stays "OK" and runHoursLimit stays null. The parameter order differs from the field order,
     * with type and workCenterId second and third, so positional calls need care.
     */
    public Equipment(String equipmentId, String type, String workCenterId, String ref, BigDecimal rate, Integer hrs, String departmentId, String description, String manufacturerId, String model, BigDecimal totalPower, String powerUnit, String maintenanceBy, String assetNum, String serial, Date installedDate, BigDecimal originalCost, String costCurrency, BigDecimal currentRunHours, Integer maintencePeriod, String periodUnit, Date lastMaintenanceDate, Date nextScheduledMaintenanceDate, String equipmentNotes, String useplaces, Date datescrap, Set maintenanceItems, Set<OrderDocument> emDocuments) {
        this.equipmentId = equipmentId;
        this.ref = ref;
        this.rate = rate;
        this.hrs = hrs;
        this.departmentId = departmentId;
        this.description = description;
        this.manufacturerId = manufacturerId;
        this.model = model;
        this.totalPower = totalPower;
        this.powerUnit = powerUnit;
        this.maintenanceBy = maintenanceBy;
        this.assetNum = assetNum;
        this.serial = serial;
        this.installedDate = installedDate;
        this.originalCost = originalCost;
        this.costCurrency = costCurrency;
        this.currentRunHours = currentRunHours;
        this.maintencePeriod = maintencePeriod;
        this.periodUnit = periodUnit;
        this.lastMaintenanceDate = lastMaintenanceDate;
        this.nextScheduledMaintenanceDate = nextScheduledMaintenanceDate;
        this.equipmentNotes = equipmentNotes;
        this.maintenanceItems = maintenanceItems;
        this.type = type;
        this.useplaces = useplaces;
        this.datescrap = datescrap;
        this.workCenterId = workCenterId;
        this.emDocuments = emDocuments;
    }

    public Equipment() {
    }

    /**
     * Sets identity, power, asset, cost, unit, use-place, scrap date and the two sets. All other
     * fields keep their declared defaults, so description and workCenterId stay empty, hrs stays
     * 0, and rate, currentRunHours and maintencePeriod stay null.
     */
    public Equipment(String equipmentId, String type, String ref, BigDecimal totalPower, String powerUnit, String maintenanceBy, String assetNum, BigDecimal originalCost, String costCurrency, String periodUnit, String useplaces, Date datescrap, Set maintenanceItems, Set<OrderDocument> emDocuments) {
        this.equipmentId = equipmentId;
        this.ref = ref;
        this.totalPower = totalPower;
        this.powerUnit = powerUnit;
        this.maintenanceBy = maintenanceBy;
        this.assetNum = assetNum;
        this.originalCost = originalCost;
        this.costCurrency = costCurrency;
        this.periodUnit = periodUnit;
        this.maintenanceItems = maintenanceItems;
        this.type = type;
        this.useplaces = useplaces;
        this.datescrap = datescrap;
        this.emDocuments = emDocuments;
    }

    public String getEquipmentId() {
        return this.equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getRef() {
        return this.ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public BigDecimal getRate() {
        return this.rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public Integer getHrs() {
        return this.hrs;
    }

    public void setHrs(Integer hrs) {
        this.hrs = hrs;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManufacturerId() {
        return this.manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BigDecimal getTotalPower() {
        return this.totalPower;
    }

    public void setTotalPower(BigDecimal totalPower) {
        this.totalPower = totalPower;
    }

    public String getPowerUnit() {
        return this.powerUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }

    public String getMaintenanceBy() {
        return this.maintenanceBy;
    }

    public void setMaintenanceBy(String maintenanceBy) {
        this.maintenanceBy = maintenanceBy;
    }

    public String getAssetNum() {
        return this.assetNum;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Date getInstalledDate() {
        return this.installedDate;
    }

    public void setInstalledDate(Date installedDate) {
        this.installedDate = installedDate;
    }

    public BigDecimal getOriginalCost() {
        return this.originalCost;
    }

    public void setOriginalCost(BigDecimal originalCost) {
        this.originalCost = originalCost;
    }

    public String getCostCurrency() {
        return this.costCurrency;
    }

    public void setCostCurrency(String costCurrency) {
        this.costCurrency = costCurrency;
    }

    public BigDecimal getCurrentRunHours() {
        return this.currentRunHours;
    }

    public void setCurrentRunHours(BigDecimal currentRunHours) {
        this.currentRunHours = currentRunHours;
    }

    public Integer getMaintencePeriod() {
        return this.maintencePeriod;
    }

    public void setMaintencePeriod(Integer maintencePeriod) {
        this.maintencePeriod = maintencePeriod;
    }

    public String getPeriodUnit() {
        return this.periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Date getLastMaintenanceDate() {
        return this.lastMaintenanceDate;
    }

    public void setLastMaintenanceDate(Date lastMaintenanceDate) {
        this.lastMaintenanceDate = lastMaintenanceDate;
    }

    public Date getNextScheduledMaintenanceDate() {
        return this.nextScheduledMaintenanceDate;
    }

    public void setNextScheduledMaintenanceDate(Date nextScheduledMaintenanceDate) {
        this.nextScheduledMaintenanceDate = nextScheduledMaintenanceDate;
    }

    public String getEquipmentNotes() {
        return this.equipmentNotes;
    }

    public void setEquipmentNotes(String equipmentNotes) {
        this.equipmentNotes = equipmentNotes;
    }

    public Set getMaintenanceItems() {
        return this.maintenanceItems;
    }

    public String getStatus() {
        return this.status;
    }

    public void setMaintenanceItems(Set maintenanceItems) {
        this.maintenanceItems = maintenanceItems;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints only equipmentId, so records that differ in every other field print the same.
     */
    public String toString() {
        return new ToStringBuilder(this).append("equipmentId", getEquipmentId()).toString();
    }

    /**
     * Equality rests on equipmentId alone, so two records with the same id but different details
     * count as the same equipment in sets and maps.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Equipment)) {
            return false;
        }
        Equipment castOther = (Equipment) other;
	return new EqualsBuilder().append(getEquipmentId(), castOther.getEquipmentId()).isEquals();
    }

    /**
     * Hashes the same single field so equal beans share a hash code. Changing equipmentId while
     * the bean sits in a HashSet leaves it filed under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getEquipmentId()).toHashCode();
    }

    public Integer getRunHoursLimit() {
        return this.runHoursLimit;
    }

    public void setRunHoursLimit(Integer runHoursLimit) {
        this.runHoursLimit = runHoursLimit;
    }


    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseplaces() {
        return this.useplaces;
    }

    public void setUseplaces(String useplaces) {
        this.useplaces = useplaces;
    }

    public Date getDatescrap() {
        return this.datescrap;
    }

    public void setDatescrap(Date datescrap) {
        this.datescrap = datescrap;
    }

    public String getWorkCenterId() {
        return this.workCenterId;
    }

    public void setWorkCenterId(String workCenterId) {
        this.workCenterId = workCenterId;
    }


}
