/*
 * Serialisable bean holding an Integer ii and a description, where ii alone drives equals,
 * hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectMethod extends PO   implements Serializable {

	/**
	 * Both fields start null, unlike the empty-string defaults of the neighbouring beans.
	 */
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

	public String toString() {
		return new ToStringBuilder(this)
			.append("ii", getIi())
			.toString();
	}

	public boolean equals(Object other) {
		if ( !(other instanceof InspectionReportInspectMethod) ) return false;
		InspectionReportInspectMethod castOther = (InspectionReportInspectMethod) other;
		return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}

	/**
	 * The builder starts at 17 and multiplies by 37 before adding ii's hash, so ii = 5 gives 629 +
	 * 5 = 634.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getIi())
			.toHashCode();
	}

}
