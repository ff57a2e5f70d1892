/*
 * Carries one row of a design control listing, pairing design control fields with a part key and a
 * part description. It also holds constants naming the properties such a list can be sorted by.
 * Every field starts null and is filled only through setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class DesignControlListResult implements Serializable {
	/**
	 * Each ORDER_BY value is a property path qualified by the alias dc or ps, so a query using one
	 * must define that alias. ORDER_BY_PARTPK reaches through the nested pk property to
	 * partNumber.
	 */
	public final static String ORDER_BY_PARTPK = "ps.pk.partNumber";
	public final static String ORDER_BY_DCNUMBER = "dc.designControlNumber";
	public final static String ORDER_BY_OPENDATE = "dc.openDate";
	public final static String ORDER_BY_DUEDATE = "dc.dueDate";
	public final static String ORDER_BY_PROJECTENGINEER = "dc.projectEngineer";
	public final static String ORDER_BY_STATUS = "dc.status";
	public final static String ORDER_BY_PROJECTDESCRIPTION = "dc.projectDescription";
	public final static String ORDER_BY_PARTDESCRIPTION = "ps.description";
	/**
	 * This holds a composite PartPK object rather than a plain part number string.
	 */
	private PartPK partPk;
	private String dcNumber;
	private String projectDescription;
	private String partDescription;
	private Date openDate;
	private Date dueDate;
	private String projectEngineer;
	private String status;

	public String getStatus() {
		return status;
	}

	public String getProjectEngineer() {
		return projectEngineer;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public String getPartDescription() {
		return partDescription;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public String getDcNumber() {
		return dcNumber;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setProjectEngineer(String projectEngineer) {
		this.projectEngineer = projectEngineer;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public void setDcNumber(String dcNumber) {
		this.dcNumber = dcNumber;
	}

	public PartPK getPartPk() {
		return partPk;
	}

}
