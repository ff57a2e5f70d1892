/*
 * Carries one asset's descriptive data (numbering, naming, maker, cost, dates, owner, department,
 * status and comments) together with a raw Set of its receive/return entries. The asset number is
 * the whole identity: equals, hashCode and toString read only assetNumber. Strings default to
 * empty, originalCost to zero and the descriptive dates to null. lastChangeDate is stamped from
 * BB2TimeFactory.getBB2Time() once, when the object is built. The ORDER_BY constants are sort-key
 * strings naming properties under an asset or records prefix, and nothing in this class reads
 * them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomAssetVO extends VO implements Serializable {
	/**
	 * Most constants pair the asset prefix with a property that exists on this class, such as
	 * asset.assetNumber for assetNumber. ORDER_BY_DEPARTMENT and ORDER_BY_RECEIVESIGN use the
	 * records prefix instead, with receiveDepartment and receiveSign, which are fields of
	 * CustomAssetRecordVO.
	 */
	public static final String ORDER_BY_ASSETNUMBER = "asset.assetNumber";
	public static final String ORDER_BY_ASSETNAME = "asset.assetName";
	public static final String ORDER_BY_MANUFACTURE = "asset.manufacture";
	public static final String ORDER_BY_MODELNUMBER = "asset.modelNumber";
	public static final String ORDER_BY_SERIALNUMBER = "asset.serialNumber";
	public static final String ORDER_BY_MANUFACTUREID = "asset.manufactureId";
	public static final String ORDER_BY_ORIGINALCOST = "asset.originalCost";
	public static final String ORDER_BY_ASSETORDER = "asset.assetOrder";
	public static final String ORDER_BY_MFGDATE = "asset.mfgDate";
	public static final String ORDER_BY_BUYDATE = "asset.buyDate";
	public static final String ORDER_BY_USINGDATE = "asset.usingDate";
	public static final String ORDER_BY_PRINCIPAL = "asset.principal";
	public static final String ORDER_BY_DEPARTMENT = "records.receiveDepartment";
	public static final String ORDER_BY_RECEIVESIGN = "records.receiveSign";
	public static final String ORDER_BY_COMMENTS = "asset.comments";

    /**
     * Raw, untyped Set that starts empty, so getAssetRecords returns null only if setAssetRecords
     * stored null. The getter hands back this same set, so adding to the returned set changes this
     * asset directly, and nothing checks the element type.
     */
    private Set assetRecords = new HashSet<>();

    private String assetNumber = "";
   
    /**
     * Kept apart from the receiveSign held by each entry in assetRecords, so setting one leaves
     * the others unchanged.
     */
    private String receiveSign = "";

    private String lastChangeUser = "";
    /**
     * Evaluated once per instance at construction. Later changes to other fields do not refresh
     * it, so callers must call setLastChangeDate themselves.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
   
    private String assetName = "";

    /**
     * Starts at BigDecimal.ZERO rather than null, so arithmetic on a freshly built asset needs no
     * null check.
     */
    private BigDecimal originalCost = BigDecimal.ZERO;
    private String serialNumber = "";
    private String project = "";
    private String manufacture = "";
    private String assetOrder = "";
    
    private String manufactureId = "";

    private String modelNumber = "";
    /**
     * The Date fields are stored and returned by reference, so mutating a Date passed in or
     * returned changes this asset's value as well.
     */
    private Date assetDate = null;

    private Date mfgDate = null;
    
    private String usingUnit = "";
    
    private Date tnDate = null;
    
    private Date buyDate = null;
    
    private Date usingDate = null;

    private String principal = "";
    private String department = "";

    
    private String assetStatus = "";
    
    private String certificateStatus = "";
    
    private String comments = "";

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialnumber) {
		this.serialNumber = serialnumber;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public String getAssetOrder() {
		return assetOrder;
	}

	public void setAssetOrder(String assetOrder) {
		this.assetOrder = assetOrder;
	}

	public String getManufactureId() {
		return manufactureId;
	}

	public void setManufactureId(String manufactureId) {
		this.manufactureId = manufactureId;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelnumber) {
		this.modelNumber = modelnumber;
	}

	public Date getAssetDate() {
		return assetDate;
	}

	public void setAssetDate(Date assetdate) {
		this.assetDate = assetdate;
	}

	public Date getMfgDate() {
		return mfgDate;
	}

	public void setMfgDate(Date mfgdate) {
		this.mfgDate = mfgdate;
	}

	public Date getTnDate() {
		return tnDate;
	}

	public void setTnDate(Date tndate) {
		this.tnDate = tndate;
	}

	public Date getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(Date buydate) {
		this.buyDate = buydate;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAssetStatus() {
		return assetStatus;
	}

	public void setAssetStatus(String assetstatus) {
		this.assetStatus = assetstatus;
	}

	public String getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(String certificatestatus) {
		this.certificateStatus = certificatestatus;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public BigDecimal getOriginalCost() {
		return originalCost;
	}

	public void setOriginalCost(BigDecimal originalCost) {
		this.originalCost = originalCost;
	}

	public Date getUsingDate() {
		return usingDate;
	}

	public void setUsingDate(Date usingDate) {
		this.usingDate = usingDate;
	}

	public String getUsingUnit() {
		return usingUnit;
	}

	public void setUsingUnit(String usingUnit) {
		this.usingUnit = usingUnit;
	}

	public String toString() {
        return new ToStringBuilder(this)
                .append("assetNumber", getAssetNumber())
                .toString();
    }

    /**
     * Two assets with the same assetNumber are equal whatever their other fields hold. Since
     * assetNumber starts as an empty string, two freshly built assets compare equal until one of
     * them is numbered.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof CustomAssetVO) ) return false;
        CustomAssetVO castOther = (CustomAssetVO) other;
        return new EqualsBuilder()
                .append(this.getAssetNumber(), castOther.getAssetNumber())
                .isEquals();
    }

    /**
     * Matches equals by hashing only assetNumber. Renumbering an asset while it sits in a HashSet,
     * or while it is a HashMap key, leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getAssetNumber())
                .toHashCode();
    }

	public Set getAssetRecords() {
		return assetRecords;
	}

	/**
	 * Replaces the whole set and drops the previous one. The argument is stored as given,
	 * including null.
	 */
	public void setAssetRecords(Set assetRecords) {
		this.assetRecords = assetRecords;
	}

	public String getReceiveSign() {
		return receiveSign;
	}

	public void setReceiveSign(String receiveSign) {
		this.receiveSign = receiveSign;
	}


}
