/*
 * Composite key pairing an rrmaNumber with an rrmaItemNumber; equals, hashCode and toString all
 * use both values, so two keys match only when both parts match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RequestForRMAItemPK implements Serializable
{

    private String rrmaNumber;

    private String rrmaItemNumber;

    public RequestForRMAItemPK(String rrmaNumber, String rrmaItemNumber)
    {
        this.rrmaNumber = rrmaNumber;
        this.rrmaItemNumber = rrmaItemNumber;
    }

    /**
     * Leaves both parts null until the setters run; toString then yields "null.null", and two such
     * keys are equal.
     */
    public RequestForRMAItemPK()
    {
        super();
    }

    @Override
    public String toString()
    {
        // Joins the parts with a dot; for example, "R100" and "3" give "R100.3".
        return rrmaNumber + "." + rrmaItemNumber;
    }

    public String getRrmaNumber()
    {
        return rrmaNumber;
    }

    public void setRrmaNumber(String rrmaNumber)
    {
        this.rrmaNumber = rrmaNumber;
    }

    public String getRrmaItemNumber()
    {
        return rrmaItemNumber;
    }

    public void setRrmaItemNumber(String rrmaItemNumber)
    {
        this.rrmaItemNumber = rrmaItemNumber;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof RequestForRMAItemPK))
            return false;
        RequestForRMAItemPK castOther = (RequestForRMAItemPK) other;
        return new EqualsBuilder().append(getRrmaNumber(), castOther.getRrmaNumber()).append(getRrmaItemNumber(), castOther.getRrmaItemNumber())
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two parts, in the same order, that equals compares.
        return new HashCodeBuilder().append(getRrmaNumber()).append(getRrmaItemNumber()).toHashCode();
    }

}
