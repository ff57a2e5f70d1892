/*
 * Two-part key made of an expense statement string and the Integer ii. equals, hashCode and
 * toString all use both parts in the same order, so equal keys hash alike and work as map or set
 * keys.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ExpenseItemPK implements Serializable {

    private String expenseStatement;
    private Integer ii;

    public ExpenseItemPK(String expenseStatement, Integer ii) {
        super();
        this.expenseStatement = expenseStatement;
        this.ii = ii;
    }

    /**
     * Leaves both parts null. EqualsBuilder treats a pair of nulls as equal, so all such blank
     * keys compare equal to each other.
     */
    public ExpenseItemPK() {
        super();
    }

    public String getExpenseStatement() {
        return expenseStatement;
    }

    public void setExpenseStatement(String expenseStatement) {
        this.expenseStatement = expenseStatement;
    }

    public Integer getIi() {
        return ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("expenseStatement", getExpenseStatement())
                .append("ii", getIi())
                .toString();
    }

    /**
     * Equal only when both the statement and ii match. ii is compared with Integer.equals, so two
     * separately boxed values of 5 still match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ExpenseItemPK)) return false;
        ExpenseItemPK castOther = (ExpenseItemPK) other;
        return new EqualsBuilder()
                .append(this.getExpenseStatement(), castOther.getExpenseStatement())
                .append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * Hashes the same two parts as equals, so equal keys share a hash. Changing a part while the
     * key sits in a HashMap leaves that entry unreachable by lookup.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        				.append(getExpenseStatement())
                		.append(getIi())
                		.toHashCode();
    }
    
    

}
