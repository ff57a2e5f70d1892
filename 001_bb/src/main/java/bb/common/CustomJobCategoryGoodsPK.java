/*
 * Composite key pairing a job identifier with a goods identifier. equals and hashCode both combine
 * jobId and goodsId, and toString prints the two.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomJobCategoryGoodsPK implements Serializable {

	/**
	 * Starts as null, while goodsId starts as an empty string. EqualsBuilder treats two null
	 * jobIds as equal, so two freshly built keys match each other.
	 */
	private String jobId = null;

	private String goodsId = "";

	public CustomJobCategoryGoodsPK() {
	}

	public String toString() {
		return new ToStringBuilder(this).append("jobId", getJobId()).append("goodsId", getGoodsId()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomJobCategoryGoodsPK)) {
			return false;
		}
		CustomJobCategoryGoodsPK castOther = (CustomJobCategoryGoodsPK) other;
		return new EqualsBuilder().append(this.getJobId(), castOther.getJobId()).append(this.getGoodsId(), castOther.getGoodsId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getJobId()).append(getGoodsId()).toHashCode();
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
}
