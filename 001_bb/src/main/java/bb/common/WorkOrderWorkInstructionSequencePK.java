/*
 * Composite key that identifies one operation step by work-order number, item number and operation
 * sequence. equals and hashCode both use all three fields in the same order, so two keys match
 * only when every part matches and equal keys always hash alike. toString prints all three parts.
 * The no-argument constructor leaves every part null, and the setters fill the parts in afterward.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 员工工序的主键VO
 */
public class WorkOrderWorkInstructionSequencePK implements Serializable
{
	private String workOrderNumber;
	private String workOrderItemNumber;
	private String workInstructionSequence;

	/**
	 * Stores the three parts as given, with no null check or trimming, so "10" and " 10" make
	 * different keys.
	 */
	public WorkOrderWorkInstructionSequencePK(String workOrderNumber,
			String workOrderItemNumber, String workInstructionSequence)
	{
		this.workOrderNumber = workOrderNumber;
		this.workOrderItemNumber = workOrderItemNumber;
		this.workInstructionSequence = workInstructionSequence;
	}

	public WorkOrderWorkInstructionSequencePK()
	{}

	public String getWorkOrderNumber()
	{
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber)
	{
		this.workOrderNumber = workOrderNumber;
	}

	public String getWorkOrderItemNumber()
	{
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber)
	{
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public String getWorkInstructionSequence()
	{
		return workInstructionSequence;
	}

	public void setWorkInstructionSequence(String workInstructionSequence)
	{
		this.workInstructionSequence = workInstructionSequence;
	}

	public String toString()
	{
		return new ToStringBuilder(this)
				.append("workOrderNumber", getWorkOrderNumber())
				.append("workOrderItemNumber", getWorkOrderItemNumber())
				.append("workInstructionSequence", getWorkInstructionSequence())
				.toString();
	}

	public boolean equals(Object other)
	{
		if ( !(other instanceof WorkOrderWorkInstructionSequencePK) )
		{
			return false;
		}

		WorkOrderWorkInstructionSequencePK castOther = (WorkOrderWorkInstructionSequencePK) other;

		// EqualsBuilder compares each pair with equals and counts null against null as a match, so
		// two keys built with the no-argument constructor are equal. Example: ("W1","1","10")
		// against ("W1","1","20") differs on the third part and returns false.
		return new EqualsBuilder()
				.append(getWorkOrderNumber(), castOther.getWorkOrderNumber())
				.append(getWorkOrderItemNumber(), castOther.getWorkOrderItemNumber())
				.append(getWorkInstructionSequence(), castOther.getWorkInstructionSequence())
				.isEquals();

	}

	/**
	 * Changing a part after the key is stored in a hash-based map changes its hash, so it can no
	 * longer be found under its old hash.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(getWorkOrderNumber())
				.append(getWorkOrderItemNumber())
				.append(getWorkInstructionSequence())
				.toHashCode();
	}
}
