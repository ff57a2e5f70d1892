/*
 * Describes a scheduled task: a name and description, the schedule fields tmin, thrs, tdate,
 * tmonth and tday, a parameter string, email and notice receivers for success and failure, retry
 * settings, a logging flag and an active date range. The class only stores these values, and
 * callers parse or run them. Equality, hashing and the string form use the numeric id ii alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent task; PVFactory copies it to and from TaskVO.
 */
public class Task extends PO implements Serializable {

    /**
     * A boxed Long that stays null until assigned. Every task without one compares equal to every
     * other, so a hash set holds at most one unassigned task.
     */
    private Long ii;
    private String name = "";
    private String description = "";
    private String comments = "";
    /**
     * Schedule parts kept as strings, each empty by default. No method here parses or validates
     * them.
     */
    private String tmin = "";
    private String thrs = "";
    private String tdate = "";
    private String tmonth = "";
    private String tday = "";
    /**
     * Free-form text stored as given; its format is fixed by whatever reads it.
     */
    private String params = "";
    private String emailto = "";
    private String failEmailto = "";
    /**
     * Both counts start at 0 and are stored as given, with no range check here.
     */
    private int failRepeat = 0;
    private int repeatDelay = 0;
    /**
     * This flag and sendNotice both start false, and nothing in this class reads either of them.
     */
    private boolean needLog = false;
    /**
     * Both dates start null, unlike the date fields of the other classes here, which default to
     * the current time. Readers must handle an open range.
     */
    private Date endDate;
    private Date startDate;
    /**
     * The receiver fields form two pairs, emailto with failEmailto and noticeReceivers with
     * failNoticeReceivers. All four are empty by default and are not checked against each other
     * here.
     */
    private String failNoticeReceivers = "";
    private String noticeReceivers = "";
    private boolean sendNotice = false;

    public Task() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTmin() {
        return this.tmin;
    }

    public void setTmin(String tmin) {
        this.tmin = tmin;
    }

    public String getThrs() {
        return this.thrs;
    }

    public void setThrs(String thrs) {
        this.thrs = thrs;
    }

    public String getTdate() {
        return this.tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getTmonth() {
        return this.tmonth;
    }

    public void setTmonth(String tmonth) {
        this.tmonth = tmonth;
    }

    public String getTday() {
        return this.tday;
    }

    public void setTday(String tday) {
        this.tday = tday;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getEmailto() {
        return this.emailto;
    }

    public void setEmailto(String emailto) {
        this.emailto = emailto;
    }

    public String getFailEmailto() {
        return this.failEmailto;
    }

    public void setFailEmailto(String failEmailto) {
        this.failEmailto = failEmailto;
    }

    public int getFailRepeat() {
        return this.failRepeat;
    }

    public void setFailRepeat(int failRepeat) {
        this.failRepeat = failRepeat;
    }

    public int getRepeatDelay() {
        return this.repeatDelay;
    }

    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    public boolean isNeedLog() {
        return this.needLog;
    }

    public void setNeedLog(boolean needLog) {
        this.needLog = needLog;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getFailNoticeReceivers() {
        return this.failNoticeReceivers;
    }

    public void setFailNoticeReceivers(String failNoticeReceivers) {
        this.failNoticeReceivers = failNoticeReceivers;
    }

    public String getNoticeReceivers() {
        return this.noticeReceivers;
    }

    public void setNoticeReceivers(String noticeReceivers) {
        this.noticeReceivers = noticeReceivers;
    }

    public boolean isSendNotice() {
        return this.sendNotice;
    }

    public void setSendNotice(boolean sendNotice) {
        this.sendNotice = sendNotice;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * The builder compares the boxed ids with equals rather than ==, so two Long objects holding
     * the same value count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Task)) return false;
        Task castOther = (Task) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
