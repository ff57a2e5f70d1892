/*
 * Describes one inspect method, identified by the Integer ii with a text description. equals,
 * hashCode and toString use only ii, so two methods with the same ii but different descriptions
 * are equal. The ORDER_BY constants match the field names for sorting by property.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectMethodVO extends VO implements java.io.Serializable {
	
	public static final String ORDER_BY_II = "ii";
	public static final String ORDER_BY_DESCRIPTION = "description";
	
	private Integer ii;
	private String description;

	public Integer getIi() {
		return ii;
	}

	public void setIi(Integer ii) {
		this.ii = ii;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The description is left out of the printed form.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectMethodVO)) {
			return false;
		}
		InspectionReportInspectMethodVO castOther = (InspectionReportInspectMethodVO) other;

		// A null ii on both sides counts as equal.
		return new EqualsBuilder().append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

	
		
}
