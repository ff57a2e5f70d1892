package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Wrapper class for the ID of a QuoteItem entity. QuoteItems
 * has a primary key consisting of 2 fields.
 *
 */
public class QuoteItemPK implements Serializable {

	/**
	 * Both fields start null with the no-argument constructor.
	 */
	private String quoteNumber;
	private String quoteItemNumber;

	//constructor with both key fields
	public QuoteItemPK(String quoteNumber, String quoteItemNumber) {
		this.quoteNumber = quoteNumber;
		this.quoteItemNumber = quoteItemNumber;
	}

	public QuoteItemPK() {

	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getQuoteItemNumber() {
		return quoteItemNumber;
	}

	public void setQuoteItemNumber(String quoteItemNumber) {
		this.quoteItemNumber = quoteItemNumber;
	}

    public String toString() {
        
        // Prints "null.null" for an empty key. For example, quote "Q1" item "2" gives "Q1.2".
        // Because of the dot joiner, two different keys can print the same text when a part
        // contains a dot.
        return quoteNumber + "." + quoteItemNumber;
    }

    /**
     * Method equals
     *
     * @param   other
     *
     * @return  boolean
     *
     */
    public boolean equals(Object other) {
        // equals(null) returns false.
        if (!(other instanceof QuoteItemPK)) {
            return false;
        }

        QuoteItemPK castOther = (QuoteItemPK) other;   

        return new EqualsBuilder().append(this.getQuoteNumber(), castOther.getQuoteNumber()).append(this.getQuoteItemNumber(), castOther.getQuoteItemNumber()).isEquals();
    }

	/**
	 * Method hashCode.
	 * @return int
	 */
	public int hashCode() {
		// Uses the same two fields as equals, so equal keys always hash alike.
		return new HashCodeBuilder()
		.append(getQuoteNumber())
		.append(getQuoteItemNumber())
		.toHashCode();
	}

}
