/*
 * Carries one row of an expense listing: a statement id, a from date and a to date, a user name
 * and a status, all null until set. The ORDER_BY constants name exps properties to sort that list
 * by. The class defines no equals or hashCode, so rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ExpenseListResult implements Serializable
{
    public static final String ORDER_BY_EXPENSESTATEMENT = "exps.expenseStatement";

    /**
     * The from and to dates sort on the properties date1 and date2 of exps. These names do not
     * match the fields dateFrom and dateTo.
     */
    public static final String ORDER_BY_DATEFROM = "exps.date1";

    public static final String ORDER_BY_DATETO = "exps.date2";

    public static final String ORDER_BY_USERNAME = "exps.userName";

    public static final String ORDER_BY_STATUS = "exps.status";

    private String expenseStatement;

    private Date dateFrom;

    private Date dateTo;

    private String userName;

    private String status;

 
    public String getStatus()
    {
        return status;
    }

    public String getUserName()
    {
        return userName;
    }

    public Date getDateTo()
    {
        return dateTo;
    }

    public Date getDateFrom()
    {
        return dateFrom;
    }

    public void setExpenseStatement(String expenseStatement)
    {
        this.expenseStatement = expenseStatement;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

 
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setDateTo(Date dateTo)
    {
        this.dateTo = dateTo;
    }

    public void setDateFrom(Date dateFrom)
    {
        this.dateFrom = dateFrom;
    }

 public String getExpenseStatement() {
		return expenseStatement;
	}


}
