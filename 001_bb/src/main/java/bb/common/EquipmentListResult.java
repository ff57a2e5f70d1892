/*
 * Carries one row of an equipment listing through plain getter and setter pairs that do no
 * checking. The row holds identifiers, a description, maintenance dates, run-hour figures, a
 * status string, a warning flag, scrap and install dates, and cost data. The ORDER_BY constants
 * hold sort expressions on the alias wc, so a caller can pass one of them to order the list query.
 * The class defines no equals or hashCode, so rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EquipmentListResult implements Serializable
{
    /**
     * Each of the eight sort constants names a wc property with the same name as a field of this
     * class, so a sort key and its column line up by name.
     */
    public static final String ORDER_BY_EQUIPMENTID = "wc.equipmentId";

    public static final String ORDER_BY_NEXTSCHEDULEDMAINTENANCEDATE = "wc.nextScheduledMaintenanceDate";

    public static final String ORDER_BY_DEPARTMENTID = "wc.departmentId";

    public static final String ORDER_BY_MANUFACTURERID = "wc.manufacturerId";

    public static final String ORDER_BY_ASSETNUM = "wc.assetNum";

    public static final String ORDER_BY_LASTMAINTENANCEDATE = "wc.lastMaintenanceDate";

    public static final String ORDER_BY_TYPE = "wc.type";

    public static final String ORDER_BY_WORKCENTERID = "wc.workCenterId";

    /**
     * String fields start as the empty string rather than null, so a row that was never filled in
     * still returns non-null text.
     */
    private String equipmentId = "";
    private String ref = "";
    private String departmentId = "";
    private String description = "";
    private String model = "";
    private String manufacturerId = "";
    private String maintenanceBy = "";
    private String assetNum = "";
    /**
     * Date fields start null and stay null until set, so code that formats them has to allow for
     * null.
     */
    private Date lastMaintenanceDate = null;
    private Date nextScheduledMaintenanceDate = null;
    private String equipmentNotes = "";
    /**
     * Run hours start at BigDecimal.ZERO and the limit at an autoboxed 0, so a fresh row reads as
     * zero hours against a zero limit. A caller can still set either one to null.
     */
    private BigDecimal currentRunHours = BigDecimal.ZERO;
    private Integer runHoursLimit = 0;
    /**
     * Status defaults to OK, so a row whose status is never set reports OK.
     */
    private String status = "OK";
    private String type = "";
    private String workCenterId = "";
    /**
     * Primitive boolean, so it is false until a setter turns it on. Nothing in this class derives
     * it from the run hours or dates.
     */
    private boolean warning = false;
    private String useplaces = "";
    private Date datescrap = null;
    private String serial = "";
	private Date installed = null;
	/**
	 * Cost starts at zero and its currency starts empty, so a zero cost with no currency means
	 * neither was set.
	 */
	private BigDecimal originalCost = BigDecimal.ZERO;
	private String costCurrency = "";
    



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

	public Date getInstalled() {
		return installed;
	}

	public void setInstalled(Date installed) {
		this.installed = installed;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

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

    public String getAssetNum()
    {
        return assetNum;
    }

    public void setAssetNum(String assetNum)
    {
        this.assetNum = assetNum;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }

    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getEquipmentId()
    {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId)
    {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentNotes()
    {
        return equipmentNotes;
    }

    public void setEquipmentNotes(String equipmentNotes)
    {
        this.equipmentNotes = equipmentNotes;
    }

    public Date getLastMaintenanceDate()
    {
        return lastMaintenanceDate;
    }

    public void setLastMaintenanceDate(Date lastMaintenanceDate)
    {
        this.lastMaintenanceDate = lastMaintenanceDate;
    }

    public String getMaintenanceBy()
    {
        return maintenanceBy;
    }

    public void setMaintenanceBy(String maintenanceBy)
    {
        this.maintenanceBy = maintenanceBy;
    }

    public String getManufacturerId()
    {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId)
    {
        this.manufacturerId = manufacturerId;
    }

    public Date getNextScheduledMaintenanceDate()
    {
        return nextScheduledMaintenanceDate;
    }

    public void setNextScheduledMaintenanceDate(Date nextScheduledMaintenanceDate)
    {
        this.nextScheduledMaintenanceDate = nextScheduledMaintenanceDate;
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

    public BigDecimal getCurrentRunHours()
    {
        return currentRunHours;
    }

    public void setCurrentRunHours(BigDecimal currentRunHours)
    {
        this.currentRunHours = currentRunHours;
    }

    /**
     * Returns an Integer, so if null was set, unboxing the result into an int throws
     * NullPointerException.
     */
    public Integer getRunHoursLimit()
    {
        return runHoursLimit;
    }

    public void setRunHoursLimit(Integer runHoursLimit)
    {
        this.runHoursLimit = runHoursLimit;
    }

    public boolean isWarning()
    {
        return warning;
    }

    public void setWarning(boolean warning)
    {
        this.warning = warning;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getWorkCenterId()
    {
        return workCenterId;
    }

    public void setWorkCenterId(String workCenterId)
    {
        this.workCenterId = workCenterId;
    }
}
