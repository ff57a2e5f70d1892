/*
 * Carries one transfer shipper item as a flat row for list views, pairing each column with an
 * ORDER_BY constant that names its sort path. All paths start with tois, and the two key columns
 * go through pk, as in TransferShipperItemVO, where those two numbers sit inside a
 * TransferShipperItemPK; here they are plain strings instead. The other fields are plain get/set
 * pairs with no checks, so a row can be filled by calling setters in any order and is read back
 * unchanged. Defaults keep a new row usable: empty strings, zero quantities and costs, and a null
 * shipped date.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class TransferShipperItemListResult implements Serializable
{
	/**
	 * Each value is a dotted path under the prefix tois, and the two key columns add pk because in
	 * TransferShipperItemVO they live in the TransferShipperItemPK held by its pk field; if a VO
	 * property is renamed, its path here must change to match.
	 */
	public static final String ORDER_BY_TRANSFERSHIPPERNUMBER       = "tois.pk.transferShipperNumber";
	public static final String ORDER_BY_TRANSFERSHIPPERITEMNUMBER   = "tois.pk.transferShipperItemNumber";
	public static final String ORDER_BY_PARTNUMBER                  = "tois.partNumber";
	public static final String ORDER_BY_PARTTYPE                    = "tois.partType";
	public static final String ORDER_BY_PARTFROM                    = "tois.partFrom";
	public static final String ORDER_BY_DESCRIPTION                 = "tois.description";
	public static final String ORDER_BY_TRANSFERQTY                 = "tois.transferQty";
	public static final String ORDER_BY_SHIPPEDQTY                  = "tois.shippedQty";
	public static final String ORDER_BY_RECEIVEDQTY                 = "tois.receivedQty";
	public static final String ORDER_BY_STATUS                      = "tois.status";
	public static final String ORDER_BY_AVGCOST                     = "tois.avgCost";
	public static final String ORDER_BY_STDCOST                     = "tois.stdCost";
	public static final String ORDER_BY_ITEMCOMMENTS                = "tois.itemComments";
	public static final String ORDER_BY_ITEMPRIVATENOTES            = "tois.itemPrivateNotes";
	public static final String ORDER_BY_REVISION                    = "tois.revision";
	public static final String ORDER_BY_DWG                         = "tois.dwg";
	public static final String ORDER_BY_MFG                         = "tois.mfg";
	public static final String ORDER_BY_MPN                         = "tois.mpn";
	public static final String ORDER_BY_UNIT                        = "tois.unit";
	public static final String ORDER_BY_REFDOC1                     = "tois.refDoc1";
	public static final String ORDER_BY_REFDOC2                     = "tois.refDoc2";
	public static final String ORDER_BY_SHIPPEDDATE                 = "tois.shippedDate";
	public static final String ORDER_BY_SHIPVIA                     = "tois.shipVia";

	/**
	 * The key fields are two separate strings, not a TransferShipperItemPK, and this class defines
	 * no equals or hashCode, so rows compare by identity as inherited from Object.
	 */
	private String              transferShipperNumber = "";
	private String              transferShipperItemNumber = "";
	private String              partNumber = "";
	/**
	 * partType and partFrom start at P/A and INVENTORY, the same defaults TransferShipperItemVO
	 * uses, so a row built without copying them still shows those values.
	 */
	private String              partType = "P/A";
	private String              partFrom = "INVENTORY";
	private String              description = "";
	/**
	 * Quantities and costs start at BigDecimal.ZERO rather than null, so sums and comparisons on
	 * an unfilled row do not meet a null; the setters do not stop a null from being stored later.
	 */
	private java.math.BigDecimal transferQty = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal shippedQty = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal receivedQty = java.math.BigDecimal.ZERO;
	private String              status = "";
	private java.math.BigDecimal avgCost = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal stdCost = java.math.BigDecimal.ZERO;
	private String              itemComments = "";
	private String              itemPrivateNotes = "";
	private String				revision = "";
	private String				dwg = "";
	private String				mfg = "";
	private String				mpn = "";
	private String				unit = "";
	private String				refDoc1 = "";
	private String				refDoc2 = "";
	/**
	 * shippedDate is the only field that starts null, so readers must handle a row whose item has
	 * no date set.
	 */
	private Date				shippedDate = null;
	private String				shipVia = "";

	public java.math.BigDecimal getAvgCost()
	{
		return avgCost;
	}
	/**
	 * Like every setter here, stores the argument as given with no null or range check.
	 */
	public void setAvgCost(java.math.BigDecimal avgCost)
	{
		this.avgCost = avgCost;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getDwg()
	{
		return dwg;
	}
	public void setDwg(String dwg)
	{
		this.dwg = dwg;
	}
	public String getItemComments()
	{
		return itemComments;
	}
	public void setItemComments(String itemComments)
	{
		this.itemComments = itemComments;
	}
	public String getItemPrivateNotes()
	{
		return itemPrivateNotes;
	}
	public void setItemPrivateNotes(String itemPrivateNotes)
	{
		this.itemPrivateNotes = itemPrivateNotes;
	}
	public String getMfg()
	{
		return mfg;
	}
	public void setMfg(String mfg)
	{
		this.mfg = mfg;
	}
	public String getMpn()
	{
		return mpn;
	}
	public void setMpn(String mpn)
	{
		this.mpn = mpn;
	}
	public String getPartFrom()
	{
		return partFrom;
	}
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	public String getPartNumber()
	{
		return partNumber;
	}
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	public String getPartType()
	{
		return partType;
	}
	public void setPartType(String partType)
	{
		this.partType = partType;
	}
	/**
	 * receivedQty is stored apart from shippedQty and transferQty; nothing here keeps the three in
	 * any order relative to each other.
	 */
	public java.math.BigDecimal getReceivedQty()
	{
		return receivedQty;
	}
	public void setReceivedQty(java.math.BigDecimal receivedQty)
	{
		this.receivedQty = receivedQty;
	}
	public String getRefDoc1()
	{
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1)
	{
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2()
	{
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2)
	{
		this.refDoc2 = refDoc2;
	}
	public String getRevision()
	{
		return revision;
	}
	public void setRevision(String revision)
	{
		this.revision = revision;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing it through the returned reference
	 * changes this row.
	 */
	public Date getShippedDate()
	{
		return shippedDate;
	}
	public void setShippedDate(Date shippedDate)
	{
		this.shippedDate = shippedDate;
	}
	public java.math.BigDecimal getShippedQty()
	{
		return shippedQty;
	}
	public void setShippedQty(java.math.BigDecimal shippedQty)
	{
		this.shippedQty = shippedQty;
	}
	public String getShipVia()
	{
		return shipVia;
	}
	public void setShipVia(String shipVia)
	{
		this.shipVia = shipVia;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public java.math.BigDecimal getStdCost()
	{
		return stdCost;
	}
	public void setStdCost(java.math.BigDecimal stdCost)
	{
		this.stdCost = stdCost;
	}
	public java.math.BigDecimal getTransferQty()
	{
		return transferQty;
	}
	public void setTransferQty(java.math.BigDecimal transferQty)
	{
		this.transferQty = transferQty;
	}
	public String getTransferShipperItemNumber()
	{
		return transferShipperItemNumber;
	}
	public void setTransferShipperItemNumber(String transferShipperItemNumber)
	{
		this.transferShipperItemNumber = transferShipperItemNumber;
	}
	public String getTransferShipperNumber()
	{
		return transferShipperNumber;
	}
	public void setTransferShipperNumber(String transferShipperNumber)
	{
		this.transferShipperNumber = transferShipperNumber;
	}
	public String getUnit()
	{
		return unit;
	}
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
}
