/*
 * Pairs a transaction type code with a description, and treats two instances as equal when their
 * transactionType values match, whatever their descriptions.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountingTransactionTypeVO extends VO implements
		Serializable {
	private String transactionType;
	private String description;

	public String getDescription() {
		return description;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTransactionType() {
		return this.transactionType;
	}

	/**
	 * Prints only transactionType, never the description.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("transactionType",
				getTransactionType()).toString();
	}

	/**
	 * Description is ignored, so two objects with the same code but different text are equal and
	 * hash alike; null codes on both sides also compare equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AccountingTransactionTypeVO))
			return false;
		AccountingTransactionTypeVO castOther = (AccountingTransactionTypeVO) other;
		return new EqualsBuilder().append(this.getTransactionType(),
				castOther.getTransactionType()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getTransactionType()).toHashCode();
	}
}
