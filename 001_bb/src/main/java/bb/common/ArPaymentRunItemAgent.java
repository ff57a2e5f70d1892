/*
 * Carries selection criteria for a run over AR items: vendor ids to include, vendor ids to
 * exclude, a from/to date range and a list of AR numbers. The setters store the caller's arrays
 * and dates by reference, so later changes to those objects show through the getters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ArPaymentRunItemAgent implements Serializable {

    /**
     * Every field starts as null until its setter is called. Code that reads these criteria has to
     * allow for null arrays and dates.
     */
    private String[] includeVendorId;
    private String[] excludeVendorId;
    private Date fromDate;
    private Date toDate;
    private String[] arNumber;

    public Date getToDate() {
        return toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public String[] getExcludeVendorId() {
        return excludeVendorId;
    }

    public void setIncludeVendorId(String[] includeVendorId) {
        this.includeVendorId = includeVendorId;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setExcludeVendorId(String[] excludeVendorId) {
        this.excludeVendorId = excludeVendorId;
    }

    public void setArNumber(String[] arNumber) {
        this.arNumber = arNumber;
    }

    public String[] getIncludeVendorId() {
        return includeVendorId;
    }

    public String[] getArNumber() {
        return arNumber;
    }

}
