/*
 * Links a job category to a goods item through CustomJobCategoryGoodsPK and stores an int
 * frequency for that pair. Equality and hashing delegate to the key, whose own equals compares
 * jobId and goodsId, so frequency never affects identity.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomJobCategoryGoodsVO extends VO implements Serializable {

	private CustomJobCategoryGoodsPK pk;

	/**
	 * Primitive, so it reads as 0 until setFrequency is called.
	 */
	private int frequency;

	/** default constructor */
	public CustomJobCategoryGoodsVO() {
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomJobCategoryGoodsVO)) {
			return false;
		}
		CustomJobCategoryGoodsVO castOther = (CustomJobCategoryGoodsVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public CustomJobCategoryGoodsPK getPk() {
		return pk;
	}

	public void setPk(CustomJobCategoryGoodsPK pk) {
		this.pk = pk;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
}
