/*
 * Holds a record keyed by InspectionReportItemPK that owns a set of InspectionReportItemQty
 * children. Identity, hashing and text form come from pk only, so adding or removing children
 * never changes how the record compares.
 */
package bb.access.po;

import bb.common.InspectionReportItemPK;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportItem extends PO implements Serializable {
	private InspectionReportItemPK pk = null;

	/**
	 * Starts as an empty HashSet, so getItems returns an empty set rather than null until setItems
	 * replaces it.
	 */
	private Set<InspectionReportItemQty> items = new HashSet<InspectionReportItemQty>();

	public InspectionReportItemPK getPk() {
		return this.pk;
	}

	public void setPk(InspectionReportItemPK pk) {
		this.pk = pk;
	}

	/**
	 * Returns the live set, so callers that add to it change this object's contents directly.
	 */
	public Set<InspectionReportItemQty> getItems() {
		return items;
	}

	public void setItems(Set<InspectionReportItemQty> items) {
		this.items = items;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportItem))
			return false;
		InspectionReportItem castOther = (InspectionReportItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

}
