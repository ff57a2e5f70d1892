/*
 * Holds mutable settings made of three boolean flags, a month count and two day offsets, each with
 * a plain getter and setter and no checks between them.
 */
package bb.common;

import java.io.Serializable;

public class OnTimeAgent implements Serializable {
    /**
     * All three list flags default to true, so a new instance has every one switched on.
     */
    private boolean listFiscalYear    = true;
    private boolean listYearToDate    = true;
    private boolean list12MonthAvg    = true;
    private int months = 2;  // list the last 'months' number; if 0, list the current month;
    /**
     * The defaults of -5 and 5 sit on either side of zero. The setters accept any int, so nothing
     * here keeps day1 at or below day2 or keeps months non-negative.
     */
    private int day1 = -5;
    private int day2 = 5;
    
    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public boolean isList12MonthAvg() {
        return list12MonthAvg;
    }

    public void setList12MonthAvg(boolean list12MonthAvg) {
        this.list12MonthAvg = list12MonthAvg;
    }

    public boolean isListFiscalYear() {
        return listFiscalYear;
    }

    public void setListFiscalYear(boolean listFiscalYear) {
        this.listFiscalYear = listFiscalYear;
    }

    public boolean isListYearToDate() {
        return listYearToDate;
    }

    public void setListYearToDate(boolean listYearToDate) {
        this.listYearToDate = listYearToDate;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }
}
