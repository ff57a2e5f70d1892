/*
 * Holds one translation entry made of an id, an original text and a custom text, each starting as
 * an empty string rather than null. Equality looks only at the id, so two entries with the same id
 * but different texts count as one element in a set or one map key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CustomTranslationVO extends VO implements Serializable {

	private String id = "";
	private String originalTranslation = "";
	private String customTranslation = "";
	public String getCustomTranslation() {
		return customTranslation;
	}
	public void setCustomTranslation(String customTranslation) {
		this.customTranslation = customTranslation;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	

	public String getOriginalTranslation() {
		return originalTranslation;
	}
	public void setOriginalTranslation(String originalTranslation) {
		this.originalTranslation = originalTranslation;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CustomTranslationVO))
			return false;
		CustomTranslationVO castOther = (CustomTranslationVO) obj;
		return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
	}
	
	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, which keeps the two consistent;
		// changing the id while the object sits in a hash-based collection leaves it under its old
		// hash.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}		

}
