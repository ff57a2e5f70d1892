/*
 * Carries selection criteria for a run over AR prepayment items: vendor ids to include and
 * exclude, a date range, and the chosen items. Each item is identified by an ArPrepayItemPK pair
 * of prepayment number and item number, rather than a single string. Arrays and dates are stored
 * and returned by reference.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ArPrepaymentRunItemAgent implements Serializable {

    private String[] includeVendorId;
    private String[] excludeVendorId;
    private Date fromDate;
    private Date toDate;
    /**
     * Every field, including this array, is null until set. Each element needs both key parts to
     * identify one prepayment item.
     */
    private ArPrepayItemPK[] arpiNumber;

    public String[] getExcludeVendorId() {
        return excludeVendorId;
    }

    public void setExcludeVendorId(String[] excludeVendorId) {
        this.excludeVendorId = excludeVendorId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String[] getIncludeVendorId() {
        return includeVendorId;
    }

    public void setIncludeVendorId(String[] includeVendorId) {
        this.includeVendorId = includeVendorId;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public ArPrepayItemPK[] getArpiNumber() {
        return arpiNumber;
    }

    public void setArpiNumber(ArPrepayItemPK[] arpiNumber) {
        this.arpiNumber = arpiNumber;
    }
    
    

}
