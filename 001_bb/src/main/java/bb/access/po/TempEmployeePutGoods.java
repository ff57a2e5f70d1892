/*
 * Holds one row linking an employee and a goods item, with their names, a job, a put date, a puted
 * flag and last-change data. It is a mutable bean whose getters and setters read and write the
 * fields directly. Identity rests on employeeId alone: equals, hashCode and toString all look only
 * at that field, so two records for the same employee with different goods count as the same
 * element in sets and maps.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent temp employee put goods; PVFactory copies it to and from TempEmployeePutGoodsVO.
 */
public class TempEmployeePutGoods extends PO implements Serializable {

    /**
     * String fields start as empty strings, so their getters return non-null values until a setter
     * is passed null.
     */
    private String employeeId = "";
    private String goodsId = "";
    /**
     * putDate has no initial value and stays null until setPutDate is called, unlike
     * lastChangeDate below.
     */
    private Date putDate;
    private String employeeName = "";
    private String goodsName = "";
    private String jobId = "";
    private String jobName = "";
    /**
     * Stamped with the time the instance is constructed, not when it is stored, and it stays at
     * that time until setLastChangeDate replaces it.
     */
    private Date lastChangeDate = new Date();
    private String mothedParm = "";
    private String user = "";
    /**
     * puted starts false and only changes through setPuted.
     */
    private boolean puted = false;

    public TempEmployeePutGoods() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Date getPutDate() {
        return this.putDate;
    }

    public void setPutDate(Date putDate) {
        this.putDate = putDate;
    }

    public String getEmployeeName() {
        return this.employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getJobId() {
        return this.jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return this.jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getMothedParm() {
        return this.mothedParm;
    }

    public void setMothedParm(String mothedParm) {
        this.mothedParm = mothedParm;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean isPuted() {
        return this.puted;
    }

    public void setPuted(boolean puted) {
        this.puted = puted;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * The instanceof test also rejects null, so equals(null) returns false without a separate
     * check; EqualsBuilder then compares the two employeeId values with equals, treating two nulls
     * as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TempEmployeePutGoods)) return false;
        TempEmployeePutGoods castOther = (TempEmployeePutGoods) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * Builds the hash from employeeId only, matching equals; with the builder's defaults 17 and
     * 37, a null id gives 17*37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
