/*
 * Works out material-requirements figures for one part from a sorted set of MrpOrderAgent entries.
 * A negative quantity counts as demand and a positive one as supply. After the setters are called,
 * run() totals demand and supply ordered before a probe agent carrying the run date and derives
 * the balance at that date. It then walks the remaining entries to find the first short entry, the
 * first receipt after it, the final need and a need per date. Results go into thirteen
 * MrpByMonthResult buckets, built once in the constructor, each time by finding the first bucket
 * dated after a given date. The isShort flag, shortItemPk and lastItemPk are shared between the
 * passes, so their order in run() matters.
 */
package bb.common2;

import bb.common.BB2Util;
import bb.common.MrpByMonthResult;
import bb.common.OrderPK;
import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class MrpOrderAgentTreeSet extends TreeSet implements Serializable
{
    private static Logger logger = Logger.getLogger(MrpOrderAgentTreeSet.class);
    /**
     * One shared comparator orders every set through MrpOrderAgent.compareTo; as in any TreeSet,
     * an agent that compares equal to one already held is not added.
     */
    private static MrpOrderAgentCompartor comparator = new MrpOrderAgentCompartor();
    private int leadtime = 0;
    private PartPK part;
    /**
     * Run date; it defaults to the creation time and also bounds setBeforeDate, so set it before
     * calling setBeforeDate.
     */
    private Date date = new Date(System.currentTimeMillis());
    /**
     * Replaced in the constructor by the thirteen buckets from getMonthInfo; index 0 is the PAST
     * bucket.
     */
    private LinkedList mrpByMonths = new LinkedList();
    private boolean orphaned = false;
    private boolean minQty = false;
    private String custId = "";
    private boolean listPastDue = false;
    private boolean supressOrderLargerDemand = false;
    /**
     * Final deficit after processFuture, as a positive number; stays 0 when the ending balance is
     * not negative.
     */
    private float mustOrder = 0;
    private boolean isShort = false;
    /**
     * Order and item of the entry where the balance first went short; a value already set keeps
     * the passes from marking another one.
     */
    private OrderPK shortItemPk = null;
    /**
     * First receipt found after the short entry was recorded.
     */
    private OrderPK lastItemPk = null;
    /**
     * Starting quantity the balance is built from; pastDue and the due-out short check are
     * measured against it.
     */
    private float ptAvail = 0;
    /**
     * Demand before the run date beyond ptAvail, filled by processDueOut.
     */
    private float pastDue = 0;
    private float avgUsage = 0;
    /**
     * Sum of every positive quantity in the whole set, used by setMonthOrder.
     */
    private float totAvail = 0;

    private float dueOut = 0;
    private float dueIn = 0;
    /**
     * Set to the run-date balance in run and then advanced entry by entry in processFuture, so
     * after run it holds the final balance.
     */
    private float avail = 0;
    private boolean listAllPart;
    private boolean listAllDemand;
    /**
     * Optional cut-off for mustOrderBefore; null skips that check.
     */
    private Date beforeDate = null;
    private float mustOrderBefore = 0;
    /**
     * When false, a zero need by beforeDate clears isShort in processFuture, unless the closing
     * checks set it again.
     */
    private boolean listZeroNeedBefore = true;


    /**
     * Need per date, a positive deficit or zero, filled in processFuture in insertion order; a
     * date seen twice keeps its first position but takes the later value.
     */
    private LinkedHashMap<Date, BigDecimal> moMap = new LinkedHashMap<Date, BigDecimal>();

    public MrpOrderAgentTreeSet()
    {
        super(comparator);
        // Field initializers have already run, so the buckets are built from the construction
        // time, not from any later setDate.
        setMrpByMonths(getMonthInfo());
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setOrphaned(boolean orphaned)
    {
        this.orphaned = orphaned;
    }

    public void setMinQty(boolean minQty)
    {
        this.minQty = minQty;
    }

    public void setCustId(String custId)
    {
        this.custId = custId;
    }

    public void setListPastDue(boolean listPastDue)
    {
        this.listPastDue = listPastDue;
    }

    public void setPtAvail(float ptAvail)
    {
        this.ptAvail = ptAvail;
    }

    public void setAvgUsge(float avgUsge)
    {
        this.avgUsage = avgUsge;
    }

    public void setSupressOrderLargerDemand(boolean supressOrderLargerDemand)
    {
        this.supressOrderLargerDemand = supressOrderLargerDemand;
    }

    public void setMrpByMonths(LinkedList mrpByMonths)
    {
        this.mrpByMonths = mrpByMonths;
    }

    public void setLeadtime(int leadtime)
    {
        this.leadtime = leadtime;
    }

    public void setShortItemPk(OrderPK shortItemPk)
    {
        this.shortItemPk = shortItemPk;
    }

    public void setLastItemPk(OrderPK lastItemPk)
    {
        this.lastItemPk = lastItemPk;
    }

    public void setPart(PartPK part)
    {
        this.part = part;
    }

    public void setListAllPart(boolean listAllPart)
    {
        this.listAllPart = listAllPart;
    }

    public void setListAllDemand(boolean listAllDemand)
    {
        this.listAllDemand = listAllDemand;
    }

    public Date getDate()
    {
        return date;
    }

    public boolean isOrphaned()
    {
        return orphaned;
    }

    public boolean isMinQty()
    {
        return minQty;
    }

    public String getCustId()
    {
        return custId;
    }

    public boolean isListPastDue()
    {
        return listPastDue;
    }

    public float getPtAvail()
    {
        return ptAvail;
    }

    public boolean isSupressOrderLargerDemand()
    {
        return supressOrderLargerDemand;
    }

    public LinkedList getMrpByMonths()
    {
        return mrpByMonths;
    }

    public int getLeadtime()
    {
        return leadtime;
    }

    public OrderPK getShortItemPk()
    {
        return shortItemPk;
    }

    public OrderPK getLastItemPk()
    {
        return lastItemPk;
    }

    public boolean isIsShort()
    {
        return isShort;
    }

    public float getMustOrder()
    {
        return mustOrder;
    }

    public PartPK getPart()
    {
        return part;
    }

    public boolean isListAllPart()
    {
        return listAllPart;
    }

    public boolean isListAllDemand()
    {
        return listAllDemand;
    }

    public boolean isShow()
    {
        return listAllDemand || listAllPart || isShort;
    }

    public Date getBeforeDate()
    {
        return beforeDate;
    }

    public void setBeforeDate(Date beforeDate)
    {
        // Raises a cut-off earlier than the run date to the run date; null passes through.
        // Example: run date the 10th and cut-off the 5th give the 10th.
        this.beforeDate = beforeDate != null && beforeDate.before(date) ? date : beforeDate;
    }

    public float getMustOrderBefore()
    {
        return mustOrderBefore;
    }

    /**
     * Totals demand among entries ordered before a probe agent holding only the run date, and
     * notes where that demand first exceeds ptAvail. Example: ptAvail 10 with demands -4 and -8
     * gives totals 4 then 12, so the second entry becomes shortItemPk, pastDue is 2 and dueOut 12.
     */
    private void processDueOut()
    {
        MrpOrderAgent agent = new MrpOrderAgent();
        agent.setDate(date);
        SortedSet set = headSet(agent);
        Iterator iter = set.iterator();
        float total = 0;
        MrpOrderAgent item;
        while (iter.hasNext())
        {
            item = (MrpOrderAgent) iter.next();
            // Entries with both order and item numbers blank are skipped here and in the other
            // dated passes, but not in countTotalAvail or setMonthOrder.
            if (item.getOrderNumber().trim().equals("") && item.getItemNumber().trim().equals(""))
            {
                continue;
            }
            if (item.getQty() < 0)
            {
                // Demand is stored negative, so subtracting adds its size.
                total = total - item.getQty();
            }
            else if (shortItemPk != null && lastItemPk == null)
            {
                // A receipt seen after a short is already recorded becomes lastItemPk; only the
                // first such receipt is kept.
                lastItemPk = new OrderPK(item.getOrderNumber(), item.getItemNumber());
            }
            // Only the first entry that pushes the total past ptAvail is marked, and nothing is
            // marked if a short was recorded before this pass.
            if (!isShort && shortItemPk == null && total > ptAvail)
            {
                shortItemPk = new OrderPK(item.getOrderNumber(), item.getItemNumber());
                isShort = true;
            }
        }
        pastDue = total > ptAvail ? total - ptAvail : 0;
        dueOut = total;
    }

    /**
     * Sums receipts among the same entries processDueOut reads; together with dueOut this gives
     * the run-date balance ptAvail + dueIn - dueOut.
     */
    private void processDueIn()
    {
        MrpOrderAgent agent = new MrpOrderAgent();
        agent.setDate(date);
        SortedSet set = headSet(agent);
        Iterator iter = set.iterator();
        float total = 0;
        MrpOrderAgent item;
        while (iter.hasNext())
        {
            item = (MrpOrderAgent) iter.next();
            if (item.getOrderNumber().trim().equals("") && item.getItemNumber().trim().equals(""))
            {
                continue;
            }
            if (item.getQty() > 0)
            {
                total = total + item.getQty();
            }
        }
        dueIn = total;
    }

    private float getDateAvailQty()
    {
        return ptAvail + dueIn - dueOut;
    }

    /**
     * Unlike the dated passes, it reads the whole set and does not skip blank-numbered entries.
     */
    private void countTotalAvail()
    {
        Iterator iter = this.iterator();
        float total = 0;
        MrpOrderAgent item;
        while (iter.hasNext())
        {
            item = (MrpOrderAgent) iter.next();
            if (item.getQty() > 0)
            {
                total = total + item.getQty();
            }
         }
         totAvail = total;
    }

    /**
     * Walks entries from the probe onward, advancing avail from the run-date balance, and posts
     * each new low below zero as an extra shortage. Example: a lowest balance so far of -3 and a
     * new balance of -7 post 7 + (-3) = 4; a lowest of 2 and a new balance of -5 post 5.
     */
    private void processFuture()
    {
        float minAvail = avail;
        MrpOrderAgent agent = new MrpOrderAgent();
        agent.setDate(date);
        SortedSet set = tailSet(agent);
        Iterator iter = set.iterator();
        MrpOrderAgent item;
        // The run-date balance is recorded first, so a cut-off raised to the run date still finds
        // an entry in getMustOrder.
        addMOItem(date, avail);
        while (iter.hasNext())
        {
            item = (MrpOrderAgent) iter.next();
            if (item.getOrderNumber().trim().equals("") && item.getItemNumber().trim().equals(""))
            {
                continue;
            }
            avail += item.getQty();
            if (avail < minAvail)
            {
                if (avail < 0)
                {
                    BigDecimal sh = new BigDecimal(avail).negate();
                    if (minAvail < 0)
                    {
                        sh = sh.add(new BigDecimal(minAvail));
                    }

                    // The shortage lands in the bucket for the entry's date moved back by the lead
                    // time, while usage below stays on the entry's own date.
                    addShortQty(getLeadTimeDate(item.getDate()), sh);
                }

                minAvail = avail;
            }

            if (item.getQty() < 0)
            {
                addUsageQty(item.getDate(), new BigDecimal(item.getQty()).negate());
            }
            // Only the first negative balance is marked, and only if no earlier pass marked one.
            if (!isShort && shortItemPk == null && avail < 0)
            {
                shortItemPk = new OrderPK(item.getOrderNumber(), item.getItemNumber());
                isShort = true;
            }

            if (shortItemPk != null && lastItemPk == null && item.getQty() > 0)
            {
                lastItemPk = new OrderPK(item.getOrderNumber(), item.getItemNumber());
            }
            addMOItem(item.getDate(), avail);
        }
        if (avail < 0)
        {
            mustOrder = -avail;
        }  
        if (beforeDate != null)
        {
             mustOrderBefore = getMustOrder(beforeDate);
             // With listZeroNeedBefore false, a part needing nothing by the cut-off is not
             // reported short.
             if (!listZeroNeedBefore && mustOrderBefore <= 0)
             {
                 isShort  = false;
             } 
        }
        // A final balance down to -0.01357 counts as covered when supressOrderLargerDemand is set;
        // the else branch can set isShort again after the cut-off check cleared it.
        if (avail >= -0.01357 && supressOrderLargerDemand)
        {
             isShort  = false;
        }
        else if (!supressOrderLargerDemand && listPastDue && pastDue > 0) 
        {
             isShort  = true;
        }
    }

    /**
     * Replays all demand against totAvail, the sum of every receipt, without ptAvail or the run
     * date. Each new low below zero goes into the bucket order quantities at the lead-time date.
     * Example: totAvail 10 and demands -6, -7, -2 give 4, -3, -5, posting 3 and then 5 + (-3) = 2.
     */
    private void setMonthOrder()
    {
        countTotalAvail();
        // When the final balance is not negative it returns before the reset, leaving the bucket
        // order quantities as they were.
        if (avail >= 0)
        {
            return;
        }
        setOrderQty(BigDecimal.ZERO);
        float minAvail = totAvail;
        float tAvail = totAvail;
        Iterator iter = this.iterator();
        MrpOrderAgent item;
        while (iter.hasNext())
        {
            item = (MrpOrderAgent) iter.next();
            if (item.getQty() > 0)
             {
                continue;
            }
            tAvail += item.getQty();
            if (tAvail < minAvail)
            {
                if (tAvail < 0)
                {
                    BigDecimal sh = new BigDecimal(tAvail).negate();
                    if (minAvail < 0)
                    {
                        sh = sh.add(new BigDecimal(minAvail));
                    }

                    addOrderQty(getLeadTimeDate(item.getDate()), sh);
                }

                minAvail = tAvail;
            }
        }
    }

    /**
     * Clears bucket short quantities and sets every bucket's available quantity to ptAvail. It
     * then runs due-out, due-in, the past-due posting, the run-date balance, the future walk,
     * month orders and order usage, in that order. processFuture relies on avail and pastDue from
     * the earlier steps, and setOrderUsage on the short quantities posted before it.
     */
    public void run()
    {
        setShortQty(BigDecimal.ZERO);
        setAvailQty(new BigDecimal(ptAvail));
        processDueOut();
        processDueIn();
        // Overwrites, rather than adds to, the short quantity of the first bucket dated after
        // BB2Util.getDateAfter(date, -1), using pastDue.
        setShortQty(BB2Util.getDateAfter(date,-1), new BigDecimal(pastDue));
        avail = getDateAvailQty();
        // If past-due lines are not listed and the run-date balance is covered, any short marked
        // by processDueOut is dropped; a negative balance marks the set short without naming an
        // entry.
        if (!listPastDue && avail >= 0)
        {
            shortItemPk = null;
            lastItemPk = null;
            isShort = false;
        }
        else if (!isShort && avail < 0)
        {
            isShort = true;
        }
        processFuture();
        setMonthOrder();
        setOrderUsage();
    }

    /**
     * Bucket 0 is labelled PAST and dated at the start date; buckets 1 to 12 are dated at the last
     * day of the current month and of each following month, keeping the time of day. Example:
     * started 15 March, the dates are 15 March, 31 March, 30 April and so on.
     */
    private LinkedList getMonthInfo()
    {
        LinkedList mrpByMonthResultList = new LinkedList();
        MrpByMonthResult item;
        Calendar rightNow = Calendar.getInstance(Locale.US);
        rightNow.setTime(date);
        for (int i = 0; i <= 12; i++)
        {
            item = new MrpByMonthResult();
            item.setIi(i);
            item.setDate(rightNow.getTime());
            if (i == 0)
            {
                item.setMonthName("PAST");
            }
            else
            {
                // Date.toString has the form "EEE MMM dd ...", so characters 4 to 7 give the month
                // abbreviation.
                item.setMonthName(rightNow.getTime().toString().substring(4, 7));
            }
            mrpByMonthResultList.add(item);
            // From day 1 of the current month, moving one month ahead (two after the first bucket)
            // and stepping back one day lands on the last day of the month wanted.
            rightNow.set(Calendar.DATE, 1);
            rightNow.add(Calendar.MONTH, i == 0 ? 1 : 2);
            rightNow.add(Calendar.DATE, -1);
        }
        return mrpByMonthResultList;
    }

    private static class MrpOrderAgentCompartor implements Comparator, Serializable
    {
        public MrpOrderAgentCompartor()
        {
            super();
        }

        public int compare(Object o1, Object o2) throws ClassCastException
        {
            // Anything other than two MrpOrderAgent objects is refused, so the set can hold only
            // agents.
            if (o1 instanceof MrpOrderAgent && o2 instanceof MrpOrderAgent)
            {
                MrpOrderAgent first = (MrpOrderAgent) o1;
                MrpOrderAgent second = (MrpOrderAgent) o2;
                return first.compareTo(second);
            }
            else
            {
                throw new ClassCastException("Element is Not MrpOrderAgent object");
            }
        }
    }

    /**
     * Returns the need stored for the last entry, in insertion order, whose date is not after the
     * given one. Example: entries for the run date 0, the 5th 4 and the 20th 9, with a cut-off on
     * the 10th, give 4. A null date or no matching entry gives 0.
     */
    private float getMustOrder(Date date)
    {
        Iterator<Date> it = moMap.keySet().iterator();
        float value = 0;
        while (it.hasNext())
        {
            if (date == null)
            {
                break;
            }
            Date recordDate = it.next();
            if (!recordDate.after(date))
            {
                value = moMap.get(recordDate).floatValue();    
            }
        }
        return value;
    }

    private void addMOItem(Date date, float qty)
    {
        if (qty >= 0)
        {
           moMap.put(date, BigDecimal.ZERO);
        }
        else
        {
           moMap.put(date, new BigDecimal(qty).negate());
        }
        
    }
    /**
     * Adds to the first bucket whose date is after the given one, so dates before bucket 0's date
     * fall into PAST and dates past the last bucket are dropped. Example: buckets dated 15 March,
     * 31 March and 30 April put 20 March into bucket 1.
     */
    private void addShortQty(Date date, BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (date.compareTo(item.getDate()) < 0)
            {
                item.setShortQty(item.getShortQty().add(qty));
                break;
            }
        }
    }

    /**
     * Same lookup as addShortQty, but overwrites the bucket's short quantity.
     */
    private void setShortQty(Date date, BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (date.compareTo(item.getDate()) < 0)
            {
                item.setShortQty(qty);
                break;
            }
        }
    }

    private void setShortQty(BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            item.setShortQty(qty);
        }
    }

    /**
     * Same lookup as addShortQty, applied to the order quantity.
     */
    private void addOrderQty(Date date, BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (date.compareTo(item.getDate()) < 0)
            {
                item.setOrderQty(item.getOrderQty().add(qty));
                break;
            }
        }
    }

    private void setOrderQty(BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            item.setOrderQty(qty);
        }
    }

    private void addAvailQty(Date date, BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (date.compareTo(item.getDate()) < 0)
            {
                item.setAvailQty(item.getAvailQty().add(qty));
                break;
            }
        }
    }

    private void setAvailQty(BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            item.setAvailQty(qty);
        }
    }

    private void setUsageQty(BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            item.setUsageQty(qty);
        }
    }

    private void addUsageQty(Date date, BigDecimal qty)
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (date.compareTo(item.getDate()) < 0)
            {
                item.setUsageQty(item.getUsageQty().add(qty));
                break;
            }
        }
    }

    /**
     * For buckets 1 to 12, the order-usage quantity is the short quantity plus any amount by which
     * avgUsage exceeds that bucket's usage. Example: avgUsage 100, usage 60 and short 5 give 45;
     * usage 120 gives 5. The PAST bucket is left alone.
     */
    private void setOrderUsage()
    {
        Iterator iter = mrpByMonths.iterator();
        MrpByMonthResult item;
        BigDecimal avg = new BigDecimal(avgUsage);
        while (iter.hasNext())
        {
            item = (MrpByMonthResult) iter.next();
            if (item.getIi() > 0)
            {
                BigDecimal qty = BigDecimal.ZERO;
                if (avg.compareTo(item.getUsageQty()) > 0)
                {
                    qty =  avg.subtract(item.getUsageQty());
                }
                item.setOrderUsageQty(item.getShortQty().add(qty));
            }
        }
    }




    /**
     * Moves a date back by leadtime days in the default time zone; a negative lead time moves it
     * forward. Example: lead time 5 turns the 20th into the 15th.
     */
    private Date getLeadTimeDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -leadtime);
        return cal.getTime();
    }

    public void setListZeroNeedBefore(boolean listZeroNeedBefore)
    {
        this.listZeroNeedBefore = listZeroNeedBefore;
    }
}
