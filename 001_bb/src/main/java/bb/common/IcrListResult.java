/*
 * One ICR row for a list: number, date, purchase and work orders, vendor id and name, status,
 * close-out date and comments, with an ORDER_BY_ path for each column. It holds the ICR-level
 * fields of IcrItemListResult but no item fields, and it does not extend VO. Strings start empty
 * and both dates start null, so callers must test the dates for null before formatting them.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class IcrListResult implements Serializable {

    //order by
    public static final String ORDER_BY_ICRNUMBER = "icr.icrNumber";
    /**
     * Every path uses the icr prefix except vendor name, which uses ab. The strings are the same
     * as the ICR-level constants in IcrItemListResult.
     */
    public static final String ORDER_BY_ICRDATE = "icr.icrDate";
    public static final String ORDER_BY_PURCHASEORDER = "icr.purchaseOrder";
    public static final String ORDER_BY_WORKORDER = "icr.workOrder";
    public static final String ORDER_BY_VENDORID = "icr.vendorId";
    public static final String ORDER_BY_VENDORNAME = "ab.name";
    public static final String ORDER_BY_STATUS = "icr.status";
    public static final String ORDER_BY_CLOSEDOUTDATE = "icr.closedOutDate";
    public static final String ORDER_BY_COMMENTS = "icr.comments";

    private String icrNumber = "";
    private Date icrDate = null;
    private String purchaseOrder = "";  
    private String workOrder = "";    
    private String vendorId = "";
    private String vendorName = "";   
    private String status = "";
    private Date closedOutDate = null;
    private String comments = "";

    public IcrListResult() { }

    public Date getClosedOutDate() {
        return closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getIcrNumber() {
        return icrNumber;
    }

    public void setIcrNumber(String icrNumber) {
        this.icrNumber = icrNumber;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public Date getIcrDate() {
        return icrDate;
    }

    public void setIcrDate(Date icrDate) {
        this.icrDate = icrDate;
    }

}
