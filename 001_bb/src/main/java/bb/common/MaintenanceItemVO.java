/*
 * Holds one maintenance record for a piece of equipment, identified by a MaintenanceItemPK, with a
 * date, a type, who did the work and notes. Equality and hashing go through the key alone, so two
 * records with the same key compare equal whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MaintenanceItemVO extends VO implements Serializable {
	private MaintenanceItemPK pk;
	/**
	 * Set from BB2TimeFactory.getBB2Time() at creation; pk has no default and stays null until
	 * setPk is called.
	 */
	private Date maintenanceDate =  BB2TimeFactory.getBB2Time();
	private String type = "";
	private String maintemanceBy = "";
	private String maintemanceNotes = "";
	
	public MaintenanceItemPK getPk() {
		return pk;
	}
	public void setPk(MaintenanceItemPK pk) {
		this.pk = pk;
	}
	public Date getMaintenanceDate() {
		return maintenanceDate;
	}
	public void setMaintenanceDate(Date maintenanceDate) {
		this.maintenanceDate = maintenanceDate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMaintemanceBy() {
		return maintemanceBy;
	}
	public void setMaintemanceBy(String maintemanceBy) {
		this.maintemanceBy = maintemanceBy;
	}
	public String getMaintemanceNotes() {
		return maintemanceNotes;
	}
	public void setMaintemanceNotes(String maintemanceNotes) {
		this.maintemanceNotes = maintemanceNotes;
	}
	
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof MaintenanceItemVO))
			return false;
		MaintenanceItemVO castOther = (MaintenanceItemVO) other;
		// EqualsBuilder calls MaintenanceItemPK.equals here, so the comparison covers both
		// equimentId and ii; two records with null keys are equal.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}
}
