package bb.access.po;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Lazily created singleton mapping month indexes 0 to 11 to three-letter codes, with index 12 as a
 * fallback for unknown names.
 */
public class MonthName implements Serializable{
    /**
     * Thirteen entries: twelve months plus the fallback at 12.
     */
    private Vector monthName = new Vector(13);
    private static MonthName instance;
       
    private MonthName(){
        this.monthName.add(0, "JAN");
        this.monthName.add(1, "FEB");
        this.monthName.add(2, "MAR");
        this.monthName.add(3, "APR");
        this.monthName.add(4, "MAY");
        this.monthName.add(5, "JUN");
        this.monthName.add(6, "JUL");
        this.monthName.add(7, "AUG");
        this.monthName.add(8, "SEP");
        this.monthName.add(9, "OCT");
        this.monthName.add(10, "NOV");
        this.monthName.add(11, "DEC");            
        this.monthName.add(12, "WRONG");    
    }
    
    /**
     * get the MonthName object
     */
    public static MonthName getInstance(){
        // Not synchronized; two threads may each build an instance, which is harmless because both
        // hold the same fixed table.
        if (MonthName.instance != null){
            return MonthName.instance;
        }else{
            MonthName.instance = new MonthName();
            return MonthName.instance;
        }   
    }
    
    /**
     * GET THE MONTH CODE 
     * FROM 0(JAN) to 11(DEC), 12 == WRONG
     */
    public String getMonthName(int month){
        // Index outside 0 to 12 throws ArrayIndexOutOfBoundsException; Calendar.MONTH values 0 to
        // 11 always fit.
        return (String) this.monthName.get(month);
    }
    
    /**
     *  get the integer of a month, 12 == WRONG
     */
    public int getMonth(String month){
        // Returned when no month matches; a null argument throws on trim.
        int result = 12;
        // Stops at 11 so the word WRONG itself never matches as a month.
        for (int i = 0; i <= 11 ; i ++){
            if (month.trim().toUpperCase().equalsIgnoreCase((String)this.monthName.get(i))){
                result = i;
                break;
            }    
        }
        return result;
    }
    
    /**
     * get the year code from a date
     */
    public String getYearCode(Date date){
        // Get Calendar instance
        Calendar rightNow = Calendar.getInstance();
        //set the date to calendar
        rightNow.setTime(date);   
        //get the year
        String year = String.valueOf(rightNow.get(Calendar.YEAR)).substring(2);
        // Example: a date in March 2007 gives "MAR" plus "07", i.e. "MAR07"; the year is cut to
        // its last two digits.
        String month = getMonthName(rightNow.get(Calendar.MONTH));
        return month+year;
    }
    
    /**
     * get monthName from a date
     */
    public String getMonthName(Date date){
        // Get Calendar instance
        Calendar rightNow = Calendar.getInstance();
        //set the date to calendar
        rightNow.setTime(date);   
        //get the month
        return getMonthName(rightNow.get(Calendar.MONTH));
    }
    
    /**
     * get the year Code based on today date
     */
    public String getCurrentYearCode(){
        // Create a Date object
        Date today = new Date();
       return getYearCode(today);        
    }
    
    /**
     * get the date from a month year expression i.e JAN07
     * @param monthYear
     */
    public Date getDateFromYearCode(String monthYear){
        //Get Calendar instance
        Calendar rightNow = Calendar.getInstance();
       
        // The day is set to 1 first so that changing the month later cannot roll over, e.g. from
        // the 31st into a 30-day month.
        rightNow.set(Calendar.DATE,1);
        
        // Expects three letters then a two-digit year, e.g. "JAN07" becomes year 2007; a shorter
        // string throws.
        String year = "20"+monthYear.substring(3);
        
        // An unknown month name yields 12, which Calendar, lenient by default, rolls to January of
        // the following year.
        int month = this.getMonth(monthYear.substring(0,3));
        
        // Hours, minutes and seconds keep the current time of day; only the date fields are set.
        rightNow.set(Calendar.YEAR, Integer.valueOf(year).intValue());
        rightNow.set(Calendar.MONTH, month);
        
        return rightNow.getTime();
    }  
    
    
    /**
     * Returns the month code preceding the given one, e.g. "JAN07" gives "DEC06".
     */
    public String getPreviousMonthYear(String monthYear){
        String result = "";
        //get the first date of the year+month
        java.util.Date firstDateOfMonth = getDateFromYearCode(monthYear);
        //Get Calendar instance
        Calendar rightNow = Calendar.getInstance();
        // Starting from the first day, stepping back one day always lands in the previous month,
        // even across a year boundary.
        rightNow.setTime(firstDateOfMonth);
        // go back one day
        rightNow.add(Calendar.DATE,-1);        
        // get the last day of previous month
        Date lastMonthLastDate = rightNow.getTime(); 
        
        // The year code comes from the stepped-back date, so the year falls back correctly in
        // January.
        result = getYearCode(lastMonthLastDate);
        
        return result;
    }
}
