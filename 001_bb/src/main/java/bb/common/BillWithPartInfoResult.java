/*
 * Joins part data inherited from PartBasicInfo with one bill's key, change, creation and approval
 * fields, and with lists of manufacturers and of linked engineering change notices and requests.
 * The ORDER_BY constants are property paths under the aliases bm and ps, meant for the order-by
 * clause of a query that defines those aliases.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillWithPartInfoResult extends PartBasicInfo implements Serializable {

    public static final String ORDER_BY_LASTCHANGEUSER = "bm.lastChangeUser";
    public static final String ORDER_BY_LASTCHANGEDATE = "bm.lastChangeDate";
    /**
     * Holds two comma-separated paths, so the sort runs on number first and type second. A
     * direction such as DESC appended after the constant applies only to the last path.
     */
    public static final String ORDER_BY_BILLPK = "bm.pk.billNumber,bm.pk.billType";
    public static final String ORDER_BY_DESCRIPTION = "ps.description";
    public static final String ORDER_BY_DRAWING = "ps.drawing";
    public static final String ORDER_BY_CREATEDDATE = "bm.createdDate";
    public static final String ORDER_BY_ORIGIN = "bm.origin";
    public static final String ORDER_BY_STATUS = "bm.status";
    
    /**
     * Boxed, so it reads null until set.
     */
    private Byte traceableLevel;
    private BillPK billPk;
    /**
     * Unlike the fields of BillVO, these have no defaults and stay null until their setters run.
     */
    private java.lang.String lastChangeUser;
    private java.util.Date lastChangeDate;
    private java.util.Date createdDate;
    private String status;//bom status
    private String approvedBy;//bom审批人
    private java.util.Date approvedDate;//BOM审批时间
    /**
     * All three lists start empty, so callers can read or add entries without a null check. The
     * setters replace the list reference outright.
     */
    private List<PartManufacturerVO> partManufacturer = new ArrayList<PartManufacturerVO>();
    private List<EngineeringChangeListResult> ecnList = new ArrayList<EngineeringChangeListResult>();
    private List<EngineeringChangeRequestListResult> ecrList = new ArrayList<EngineeringChangeRequestListResult>();//加入ECR的显示
    
    
    public List<EngineeringChangeRequestListResult> getEcrList() {
		return ecrList;
	}

	public void setEcrList(List<EngineeringChangeRequestListResult> ecrList) {
		this.ecrList = ecrList;
	}

	public BillPK getBillPk() {
        return billPk;
    }

    public void setBillPk(BillPK billPk) {
        this.billPk = billPk;
    }

    public java.lang.String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(java.lang.String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }


    public java.util.Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }


    public Byte getTraceableLevel() {
        return traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel) {
        this.traceableLevel = traceableLevel;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public List<PartManufacturerVO> getPartManufacturer() {
        return partManufacturer;
    }

    public void setPartManufacturer(List<PartManufacturerVO> partManufacturer) {
        this.partManufacturer = partManufacturer;
    }
    
    public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public java.util.Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(java.util.Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<EngineeringChangeListResult> getEcnList() {
		return ecnList;
	}

	public void setEcnList(List<EngineeringChangeListResult> ecnList) {
		this.ecnList = ecnList;
	}
}
