/*
 * Immutable value wrapping one text. Two Reasons are equal when their texts are equal, and
 * toString returns that text.
 */
package bb.common;

import java.io.Serializable;

public final class Reason implements Serializable
{
	private final String reason;

	public Reason(String reason)
	{
		this.reason = reason;
	}

	public String getReason()
	{
		return this.reason;
	}

	public boolean equals(Object other)
	{
		if (other == null)
			return false;
		if (other instanceof Reason)
		{
			Reason otherReason = (Reason) other;
			return this.reason.equals(otherReason.getReason());
		}

		return false;
	}

	public String toString()
	{
		return this.reason;
	}

	/**
	 * Builds a new object on each call; nothing is cached or shared.
	 */
	public static Reason getInstance(String reason)
	{

		return new Reason(reason);
	}
}
