/*
 * Carries the four figures for one statement line: month-to-date, year-to-date, previous-month
 * total and change percent. ClosingStatementResult holds one of these per income-statement line.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClosingStatementTotalResult implements Serializable
{
    /**
     * All four start at zero rather than null, so an unset line reads as zero. The fields are
     * package-private, so other bb.common classes can change them without the setters.
     * changePercent is stored as given, not computed from monthToDate and previousMonthTotal.
     */
    BigDecimal monthToDate = BigDecimal.ZERO;
    BigDecimal yearToDate = BigDecimal.ZERO;
    BigDecimal previousMonthTotal = BigDecimal.ZERO; 
    BigDecimal changePercent = BigDecimal.ZERO; 
    
    
    public BigDecimal getChangePercent()
    {
        return changePercent;
    }

    
    public void setChangePercent(BigDecimal changePercent)
    {
        this.changePercent = changePercent;
    }

    public BigDecimal getMonthToDate()
    {
        return monthToDate;
    }

    
    public void setMonthToDate(BigDecimal monthToDate)
    {
        this.monthToDate = monthToDate;
    }

    
    public BigDecimal getPreviousMonthTotal()
    {
        return previousMonthTotal;
    }

    
    public void setPreviousMonthTotal(BigDecimal previousMonthTotal)
    {
        this.previousMonthTotal = previousMonthTotal;
    }

    
    public BigDecimal getYearToDate()
    {
        return yearToDate;
    }

    
    public void setYearToDate(BigDecimal yearToDate)
    {
        this.yearToDate = yearToDate;
    } 
    
    
    

}
