package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Holds one report item, keyed by InspectionReportItemPK, together with its set of
 * InspectionReportItemQtyVO entries. equals and hashCode use only the key, so the contents of the
 * set never affect identity.
 */
public class InspectionReportItemVO extends VO implements Serializable {

	private InspectionReportItemPK pk = null;
	/**
	 * Starts as an empty HashSet, so getItems is non-null until setItems stores null.
	 */
	private Set<InspectionReportItemQtyVO> items = new HashSet<InspectionReportItemQtyVO>();

	public InspectionReportItemPK getPk() {
		return pk;
	}

	public void setPk(InspectionReportItemPK pk) {
		this.pk = pk;
	}

	/**
	 * Returns the live set, not a copy, so a caller's add or remove changes this object directly.
	 */
	public Set<InspectionReportItemQtyVO> getItems() {
		return items;
	}

	/**
	 * Replaces the whole set reference rather than merging into it.
	 */
	public void setItems(Set<InspectionReportItemQtyVO> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionReportItemVO) ) return false;
		InspectionReportItemVO castOther = (InspectionReportItemVO) other; 
		// Two items with the same key but different quantity sets compare equal.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	
}
