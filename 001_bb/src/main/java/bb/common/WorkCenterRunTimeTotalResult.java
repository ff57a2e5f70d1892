/*
 * Holds totals for one work center over a date range: setup time, run time and overall time. The
 * constructor sets the work center to empty and the three sums to zero, so they can be read before
 * any setter runs, while both range dates stay null until set.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkCenterRunTimeTotalResult implements Serializable
{
    private String workCenter;
    private Date fromDate;
    private Date toDate;
    private BigDecimal sumSetupTime;
    private BigDecimal sumRunTime;
    /**
     * Not computed from the other two sums; setSumTime stores whatever it is given, so it equals
     * their total only when the caller passes that total.
     */
    private BigDecimal sumTime;

    public WorkCenterRunTimeTotalResult()
    {
        this.workCenter = "";
        this.sumSetupTime = BigDecimal.ZERO;
        this.sumRunTime = BigDecimal.ZERO;
        this.sumTime = BigDecimal.ZERO;
    }

    /**
     * Both hooks just call the default mechanism, so serialization behaves as if they were not
     * declared.
     */
    private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos)
    throws IOException
    {
        oos.defaultWriteObject();
    }

    public void setWorkCenter(String workCenter)
    {
        this.workCenter = workCenter;
    }

    public void setFromDate(Date fromDate)
    {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate)
    {
        this.toDate = toDate;
    }

    public void setSumSetupTime(BigDecimal sumSetupTime)
    {
        this.sumSetupTime = sumSetupTime;
    }

    public void setSumRunTime(BigDecimal sumRunTime)
    {
        this.sumRunTime = sumRunTime;
    }

    public void setSumTime(BigDecimal sumTime)
    {
        this.sumTime = sumTime;
    }

    public String getWorkCenter()
    {
        return workCenter;
    }

    public Date getFromDate()
    {
        return fromDate;
    }

    public Date getToDate()
    {
        return toDate;
    }

    public BigDecimal getSumSetupTime()
    {
        return sumSetupTime;
    }

    public BigDecimal getSumRunTime()
    {
        return sumRunTime;
    }

    public BigDecimal getSumTime()
    {
        return sumTime;
    }
}
