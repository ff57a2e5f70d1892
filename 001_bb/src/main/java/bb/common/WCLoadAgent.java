/*
 * Holds WorkCenterAgent objects keyed by their work center id, together with a from and to date
 * range, and counts the days in that range. Items go in through addItem or addItems and come out
 * by id or through getItems. copyWith builds a new agent for a single item that keeps this agent's
 * range.
 */
package bb.common;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class WCLoadAgent implements Serializable{
    /**
     * Keyed by getWcID(), so adding an agent whose id is already present replaces the earlier one.
     */
    private HashMap<String, WorkCenterAgent> items = new HashMap<String, WorkCenterAgent>();
    /**
     * The defaults come straight from BB2Util.getDateAfter(0) and (7). They do not pass through
     * setFDate and setTDate, so the min and max time those setters apply is not applied to them.
     */
    private Date fDate = BB2Util.getDateAfter(0);
    private Date tDate = BB2Util.getDateAfter(7);

    public WCLoadAgent() {
    }

    public WCLoadAgent(WorkCenterAgent agent) {
        this();
        addItem(agent);
    }

    public Date getFDate() {
        return fDate;
    }

    public Date getTDate() {
        return tDate;
    }

    public void setFDate(final Date date) {
        // A null date is stored as null, and getNdays then counts from the current time instead.
        this.fDate = date != null ? BB2Util.getDateWithMinTime(date) : date;
    }

    public void setTDate(final Date date) {
        this.tDate = date != null ? BB2Util.getDateWithMaxTime(date) : date;
    }

    /**
     * Inclusive calendar day count, for example day 10 to day 16 gives 7, also across year ends. A null
     * date counts as the current time.
     */
    public int getNdays() {
        final Calendar toCal = Calendar.getInstance();
        if (tDate != null)
            toCal.setTime(tDate);
        final Calendar fromCal = Calendar.getInstance();
        if (fDate != null)
            fromCal.setTime(fDate);
        // Across a year end, from day 364 of a 365-day year to day 2 of the next, this gives 2 -
        // 364 + 1 = -361, and the loop adds 365 for a total of 4. If fDate is later than tDate in
        // the same year, say day 20 to day 10, the result is -9.
        int n = toCal.get(Calendar.DAY_OF_YEAR) - fromCal.get(Calendar.DAY_OF_YEAR) + 1;
        while (fromCal.get(Calendar.YEAR) < toCal.get(Calendar.YEAR)) {
            // Reads the length of the from year, 365 or 366, before stepping forward, so each year
            // that is crossed adds its own length.
            n += fromCal.getActualMaximum(Calendar.DAY_OF_YEAR);
            fromCal.add(Calendar.YEAR, 1);
        }
        return n;
    }

    public void addItem(WorkCenterAgent agent) {
        // agent must not be null, because its id is read before it is stored.
        items.put(agent.getWcID(), agent);
    }

    public void addItems(final Collection<WorkCenterAgent> items) {
        // The parameter shadows the field, so the loop walks the argument while addItem writes to
        // the field; a null or empty collection adds nothing.
        if (items!=null && !items.isEmpty()) {
            for (WorkCenterAgent agent : items) {
                addItem(agent);
            }
        }
    }

    public Iterator<WorkCenterAgent> getItems() {
        // Iterates the live map values in HashMap order, not insertion order; removing through the
        // iterator removes the entry from this agent.
        return items.values().iterator();
    }

    public WorkCenterAgent getWorkCenterAgent(){
        // Returns whichever entry the map yields first. With one item that is that item; with
        // none, next() throws NoSuchElementException.
        return getItems().next();
    }

    public boolean isEmpty(){
        return items.isEmpty();
    }

    public void clearItems(){
        items.clear();
    }

    public void removeItem(String wcID){
        items.remove(wcID);
    }

    public WorkCenterAgent getWorkCenterAgent(String wcID){
        return items.get(wcID);
    }

    public WCLoadAgent copyWith(WorkCenterAgent item){
        WCLoadAgent res = new WCLoadAgent(item);
        // The dates go through the setters, so the copy's from date gets the min time and its to
        // date the max time, even when this agent still holds its unnormalized defaults.
        res.setFDate(fDate);
        res.setTDate(tDate);
        return res;
    }
}
