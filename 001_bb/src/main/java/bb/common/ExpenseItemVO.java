/*
 * Holds one line of an expense: an amount in a currency, a type, text fields and a date range,
 * keyed by an ExpenseItemPK. Only the key takes part in equals, hashCode and toString, so the
 * other fields can change freely without affecting membership in a set or map.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the expense item, copied to and from bb.access.po.ExpenseItem by PVFactory.
 */
public class ExpenseItemVO extends VO implements Serializable {

    /**
     * Starts at BigDecimal.ZERO, so an item with no amount set reads as zero rather than null.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private String type = "";
    private String comment = "";
    private String description = "";
    private String currency = "";
    /**
     * Both dates start null and are stored as given; the order between them is left to the
     * callers.
     */
    private Date dateTo;
    private Date dateFrom;
    /**
     * The key starts null; until it is set, any two items compare equal and all hash to 629, so in
     * a HashSet they collapse into a single entry.
     */
    private ExpenseItemPK pk;

    public ExpenseItemVO() {
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getDateTo() {
        return this.dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Date getDateFrom() {
        return this.dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public ExpenseItemPK getPk() {
        return this.pk;
    }

    public void setPk(ExpenseItemPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ExpenseItemVO)) return false;
        ExpenseItemVO castOther = (ExpenseItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
