package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for a scheduled task. Identity is ii only.
 */
public class TaskVO extends VO implements Serializable
{
    /**
     * Null until assigned, which means every TaskVO with a null ii equals every other one and
     * shares its hash, so unsaved tasks collapse into one entry in a Set.
     */
    private Long ii;

    private String name = "";

    private String description = "";

    private String comments = "";

    /**
     * The schedule parts tmin, thrs, tdate, tmonth and tday are free-form strings that start
     * empty. This class neither parses nor validates them.
     */
    private String tmin = "";

    private String thrs = "";

    private String tdate = "";

    private String tmonth = "";

    private String tday = "";

    private String params = "";

    private String emailto = "";

    private String failEmailto = "";

    /**
     * Zero by default. No limit or sign check applies here, so negative values pass through
     * unchanged.
     */
    private int failRepeat = 0;

    private int repeatDelay = 0;

    private boolean needLog = false;
    
    /**
     * Start and end dates are null by default, and nothing here checks that the end comes after
     * the start.
     */
    private Date startDate;
    
    private Date endDate;

    private boolean sendNotice = false;
    
    /**
     * Stored as raw text; any splitting into separate receivers happens elsewhere.
     */
    private String noticeReceivers = ""; 

    private String failNoticeReceivers = "";

    /**
     * @return Returns the ii.
     */
    public Long getIi() {
        return ii;
    }

    /**
     * @param ii The ii to set.
     */
    public void setIi(Long ii) {
        this.ii = ii;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Returns the comments.
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments The comments to set.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return Returns the tmin.
     */
    public String getTmin() {
        return tmin;
    }

    /**
     * @param tmin The tmin to set.
     */
    public void setTmin(String tmin) {
        this.tmin = tmin;
    }

    /**
     * @return Returns the thrs.
     */
    public String getThrs() {
        return thrs;
    }

    /**
     * @param thrs The thrs to set.
     */
    public void setThrs(String thrs) {
        this.thrs = thrs;
    }

    /**
     * @return Returns the tdate.
     */
    public String getTdate() {
        return tdate;
    }

    /**
     * @param tdate The tdate to set.
     */
    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    /**
     * @return Returns the tmonth.
     */
    public String getTmonth() {
        return tmonth;
    }

    /**
     * @param tmonth The tmonth to set.
     */
    public void setTmonth(String tmonth) {
        this.tmonth = tmonth;
    }

    /**
     * @return Returns the tday.
     */
    public String getTday() {
        return tday;
    }

    /**
     * @param tday The tday to set.
     */
    public void setTday(String tday) {
        this.tday = tday;
    }

    /**
     * @return Returns the params.
     */
    public String getParams() {
        return params;
    }

    /**
     * @param params The params to set.
     */
    public void setParams(String params) {
        this.params = params;
    }

    /**
     * @return Returns the emailto.
     */
    public String getEmailto() {
        return emailto;
    }

    /**
     * @param emailto The emailto to set.
     */
    public void setEmailto(String emailto) {
        this.emailto = emailto;
    }

    /**
     * @return Returns the failEmailto.
     */
    public String getFailEmailto() {
        return failEmailto;
    }

    /**
     * @param failEmailto The failEmailto to set.
     */
    public void setFailEmailto(String failEmailto) {
        this.failEmailto = failEmailto;
    }

    /**
     * @return Returns the failRepeat.
     */
    public int getFailRepeat() {
        return failRepeat;
    }

    /**
     * @param failRepeat The failRepeat to set.
     */
    public void setFailRepeat(int failRepeat) {
        this.failRepeat = failRepeat;
    }

    /**
     * @return Returns the repeatDelay.
     */
    public int getRepeatDelay() {
        return repeatDelay;
    }

    /**
     * @param repeatDelay The repeatDelay to set.
     */
    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    /**
     * @return Returns the needLog.
     */
    public boolean isNeedLog() {
        return needLog;
    }

    /**
     * @param needLog The needLog to set.
     */
    public void setNeedLog(boolean needLog) {
        this.needLog = needLog;
    }

    /**
     * Prints only ii, which matches the single field that equals uses.
     */
    public String toString()
    {
        return new ToStringBuilder(this)
            .append("ii", this.getIi())
            .toString();
    }

    /*
     * @see Object#equals(Object)
     */
    public boolean equals(Object other)
    {
        // A fast path for comparing an object with itself. The result is the same as the
        // comparison of ii below.
        if ( this == other )
        {
            return true;
        }
        if (!(other instanceof TaskVO))
        {
            return false;
        }
        TaskVO castOther = (TaskVO) other;
        // EqualsBuilder treats two null ii values as equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /*
     * @see Object#hashCode()
     */
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }
    /**
     * @return Returns the endDate.
     */
    public Date getEndDate() {
        return endDate;
    }
    /**
     * @param endDate The endDate to set.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    /**
     * @return Returns the startDate.
     */
    public Date getStartDate() {
        return startDate;
    }
    /**
     * @param startDate The startDate to set.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getFailNoticeReceivers() {
        return failNoticeReceivers;
    }
    public void setFailNoticeReceivers(String failNoticeReceivers) {
        this.failNoticeReceivers = failNoticeReceivers;
    }
    public String getNoticeReceivers() {
        return noticeReceivers;
    }
    public void setNoticeReceivers(String noticeReceivers) {
        this.noticeReceivers = noticeReceivers;
    }
    /**
     * @return Returns the sendNotice.
     */
    public boolean isSendNotice() {
        return sendNotice;
    }
    /**
     * @param sendNotice The sendNotice to set.
     */
    public void setSendNotice(boolean sendNotice) {
        this.sendNotice = sendNotice;
    }
}
