/*
 * Flattened row for a gate card item listing. It combines item-level data (numbers, comments,
 * quantities, units, status, part, reference documents) with card-level data (department, contact,
 * phone, originator, dates). There is no equals or hashCode override, so sets and maps of these
 * rows compare them by object identity. The ORDER_BY constants give sort expressions using gci for
 * item columns and gc for card columns.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GateCardItemResult implements Serializable {
    /**
     * The card and item numbers are sorted through gci.pk, matching the two fields of
     * GateCardItemPK, while the remaining constants name plain properties under gci or gc.
     */
    public static final String ORDER_BY_GATECARDNUMBER = "gci.pk.gateCardNumber";
    public static final String ORDER_BY_GATECARDITEMNUMBER = "gci.pk.gateCardItemNumber";
    public static final String ORDER_BY_PARTPK = "gci.partNumber";
    public static final String ORDER_BY_LASTCHANGEUSER = "gc.lastChangeUser";
    public static final String ORDER_BY_LASTCHANGEDATE = "gc.lastChangeDate";
    public static final String ORDER_BY_ORIGINAL = "gc.original";
    public static final String ORDER_BY_ORIGINATOR = "gc.originator";
    public static final String ORDER_BY_GATECARDITEMCOMMENTS = "gci.gateCardItemComments";
    public static final String ORDER_BY_STATUS = "gci.status";
    public static final String ORDER_BY_DEPARTMENTID = "gc.departmentID";
    public static final String ORDER_BY_CONTACT = "gc.contact";
    public static final String ORDER_BY_PHONE = "gc.phone";
    public static final String ORDER_BY_OUTEDQUANTITY = "gci.outedQuantity";

    /**
     * Card and item numbers are kept as two separate strings here rather than as a GateCardItemPK,
     * and both start empty.
     */
    private String gateCardNumber ="";
    private String gateCardItemNumber = "";
 	private String gateCardItemComments = "";

	/**
	 * The quantities start at BigDecimal.ZERO, so arithmetic on a fresh row does not hit null; the
	 * setters can still store null.
	 */
	private BigDecimal outQuantity = BigDecimal.ZERO;

	private BigDecimal outedQuantity = BigDecimal.ZERO;

	private String customerID = "";

	/**
	 * A typed set that starts empty; the getter returns it live, so callers can add RefdocVO
	 * entries in place.
	 */
	private Set<RefdocVO> refDocTwoes = new HashSet<RefdocVO>();

	/**
	 * Defaults to "OPEN", so a row reads as open until a status is set.
	 */
	private String status = "OPEN";

    /**
     * Both unit strings start empty and are independent; nothing here converts between them.
     */
    private String  originalUnit = "";

    private String outUnit = "";

	/**
	 * Starts at zero like the other quantities.
	 */
	private BigDecimal checkQuantity = BigDecimal.ZERO;

	private String departmentID = "";


	private String contact = "";


	/**
	 * Set to the current time when the object is built, so a row that is never given a value
	 * carries its creation time rather than null.
	 */
	private Date original = new Date();
	private String originator = "";
	/**
	 * The only reference field with no initializer, so it stays null until setPartPk is called.
	 */
	private BB2Part partPk;
    /**
     * Phone and contact are card-level values sorted through the gc alias.
     */
    private String phone = "";



     public String getGateCardItemComments() {
        return gateCardItemComments;
    }

    public void setGateCardItemComments(String gateCardItemComments) {
        this.gateCardItemComments = gateCardItemComments;
    }

    public BigDecimal getOutQuantity() {
		return this.outQuantity;
	}

	public void setOutQuantity(BigDecimal outQuantity) {
		this.outQuantity = outQuantity;
	}

	public BigDecimal getOutedQuantity() {
		return this.outedQuantity;
	}

	public void setOutedQuantity(BigDecimal outedQuantity) {
		this.outedQuantity = outedQuantity;
	}

	public String getCustomerID() {
		return this.customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}


	/**
	 * Returns the live set, not a copy.
	 */
	public Set<RefdocVO> getRefDocTwoes() {
		return refDocTwoes;
	}

    public void setRefDocTwoes(Set<RefdocVO> refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public String getOriginalUnit() {
        return originalUnit;
    }

    public void setOriginalUnit(String originalUnit) {
        this.originalUnit = originalUnit;
    }

    public String getOutUnit() {
        return outUnit;
    }

    public void setOutUnit(String outUnit) {
        this.outUnit = outUnit;
    }

    public BigDecimal getCheckQuantity() {
		return checkQuantity;
	}

	public void setCheckQuantity(BigDecimal checkQuantity) {
		this.checkQuantity = checkQuantity;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}


	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}


	/**
	 * Returns the stored Date itself, so changing it from outside alters this row.
	 */
	public java.util.Date getOriginal() {
		return this.original;
	}

	public void setOriginal(java.util.Date original) {
		this.original = original;
	}


	public java.lang.String getOriginator() {
		return this.originator;
	}

	public void setOriginator(java.lang.String originator) {
		this.originator = originator;
	}

     /**
      * Returns null for any row whose part was never set.
      */
     public BB2Part getPartPk() {
		return partPk;
	}

	public void setPartPk(BB2Part partPk) {
		this.partPk = partPk;
	}

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getGateCardNumber() {
        return gateCardNumber;
    }

    public void setGateCardNumber(String gateCardNumber) {
        this.gateCardNumber = gateCardNumber;
    }

    public String getGateCardItemNumber() {
        return gateCardItemNumber;
    }

    public void setGateCardItemNumber(String gateCardItemNumber) {
        this.gateCardItemNumber = gateCardItemNumber;
    }


}
