/*
 * Holds an expense statement header: the employee and user, department, status, two dates, a total
 * and a set of items, along with who last changed it and when. Identity is the pair of employeeId
 * and expenseStatement, which equals and hashCode both use, while toString shows only the employee
 * id.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the expense, copied to and from bb.access.po.Expense by PVFactory.
 */
public class ExpenseVO extends VO implements Serializable {

    private String expenseStatement = "";
    private Date date2;
    /**
     * Stamped from BB2TimeFactory.getBB2Time() when the object is built, unlike date1 and date2,
     * which start null.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String department = "";
    private String lastChangeUser = "";
    private String userName = "";
    private String employeeId = "";
    /**
     * A raw Set whose element type is not checked. The getter returns this same set, so callers
     * add items to it directly, and total is a separate field that this class never recomputes
     * from them.
     */
    private Set expensesItems = new HashSet();
    /**
     * Starts at zero and changes only through setTotal.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private Date date1;
    private String status = "";

    public ExpenseVO() {
    }

    public String getExpenseStatement() {
        return this.expenseStatement;
    }

    public void setExpenseStatement(String expenseStatement) {
        this.expenseStatement = expenseStatement;
    }

    public Date getDate2() {
        return this.date2;
    }

    public void setDate2(Date date2) {
        this.date2 = date2;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public Set getExpensesItems() {
        return this.expensesItems;
    }

    public void setExpensesItems(Set expensesItems) {
        this.expensesItems = expensesItems;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Date getDate1() {
        return this.date1;
    }

    public void setDate1(Date date1) {
        this.date1 = date1;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ExpenseVO)) return false;
        ExpenseVO castOther = (ExpenseVO) other;
        // The fields are appended as employeeId, then expenseStatement; both start empty, so two
        // new statements are equal until either field differs.
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .append(this.getExpenseStatement(), castOther.getExpenseStatement())
            .isEquals();
    }

    /**
     * Combines the same two fields as equals: with hashes a and b the result is (17 * 37 + a) * 37
     * + b, so equal objects always give equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .append(getExpenseStatement())
            .toHashCode();
    }
}
