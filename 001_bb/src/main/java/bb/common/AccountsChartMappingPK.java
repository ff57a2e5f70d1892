package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A unique identification of an account mapping entry
 *
 */
public class AccountsChartMappingPK implements Serializable, Comparable
{
    /** The number of an account on the management server that should be mapped */
    private String serverAccountNumber = "";

    /** The number of the account on the accounting server to map the account to */
    private String subAccountNumber = "";

    /** The ID of the accounting server */
    private String subcompanyId = "";

    /**
     * @return the number of an account on the management server that should be mapped
     */
    public String getServerAccountNumber()
    {
        return serverAccountNumber;
    }

    /**
     * @param serverAccountNumber the number of an account on the management server that should be mapped
     */
    public void setServerAccountNumber(String serverAccountNumber)
    {
        this.serverAccountNumber = serverAccountNumber;
    }

    /**
     * @return the number of the account on the accounting server to map the account to
     */
    public String getSubAccountNumber()
    {
        return subAccountNumber;
    }

    /**
     * @param subAccountNumber the number of the account on the accounting server to map the account to
     */
    public void setSubAccountNumber(String subAccountNumber)
    {
        this.subAccountNumber = subAccountNumber;
    }

    /**
     * @return the ID of the accounting server
     */
    public String getSubcompanyId()
    {
        return subcompanyId;
    }

    /**
     * @param subcompanyId the ID of the accounting server
     */
    public void setSubcompanyId(String subcompanyId)
    {
        this.subcompanyId = subcompanyId;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString()
    {
        return getServerAccountNumber() + ", " + getSubAccountNumber() + ", " + getSubcompanyId();
    }

    /**
     * Compares the key parts trimmed and case-insensitively; null parts of the
     * other key are replaced by empty strings.
     *
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object other)
    {
        // Checked first so a key is equal to itself even when its own fields are null, which the
        // trim calls below would otherwise fail on.
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof AccountsChartMappingPK))
        {
            return false;
        }

        AccountsChartMappingPK castOther = (AccountsChartMappingPK) other;

        // This normalisation writes into the other key, so calling equals changes that object's
        // null fields to empty strings as a side effect.
        if (castOther.getServerAccountNumber() == null)
        {
            castOther.setServerAccountNumber("");
        }
        if (castOther.getSubAccountNumber() == null)
        {
            castOther.setSubAccountNumber("");
        }
        if (castOther.getSubcompanyId() == null)
        {
            castOther.setSubcompanyId("");
        }

        // A null field on this key is compared as an empty string. Equality ignores case and
        // surrounding blanks, so " ab" equals "AB".
        return new EqualsBuilder().append(normalise(getServerAccountNumber()), normalise(castOther.getServerAccountNumber()))
                                          .append(normalise(getSubAccountNumber()), normalise(castOther.getSubAccountNumber()))
                                          .append(normalise(getSubcompanyId()), normalise(castOther.getSubcompanyId()))
                                          .isEquals();
    }

    private static String normalise(String value)
    {
        return value == null ? "" : value.trim().toUpperCase();
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash uses the same trimmed, case folded values as equals.
        return new HashCodeBuilder().append(normalise(getServerAccountNumber())).append(normalise(getSubAccountNumber())).append(normalise(getSubcompanyId())).toHashCode();
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(Object o)
    {
        // Orders by the joined toString form, case sensitive and untrimmed, so the ordering can
        // disagree with equals. For example "1, 2, X" sorts before "1, 2, x" yet the two keys are
        // equal. A non key argument throws a ClassCastException.
        return toString().compareTo(((AccountsChartMappingPK) o).toString());
    }
}
