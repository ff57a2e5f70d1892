/*
 * Carries one transfer shipper as a flat row for list views, with an ORDER_BY constant for each
 * column that gives its sort path. Most paths sit under the prefix tosh, but the two address-name
 * columns point at fromAddressInfo.name and toAddressInfo.name. A sort on those works only in a
 * query that defines those prefixes, while the row itself stores the names in fromAddressName and
 * toAddressName beside the ids. Fields are plain get/set pairs with no checks. Defaults give a new
 * row its status, incoterm and last change date, and leave a few fields null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class TransferShipperListResult implements Serializable
{
	/**
	 * Each constant is the property path for its column, so if a property is renamed, its path
	 * here must change to match. ORDER_BY_SHIPACCOUT keeps the spelling shipAccout because that is
	 * the property name it must match.
	 */
	public static final String ORDER_BY_TRANSFERSHIPPERNUMBER    = "tosh.transferShipperNumber";
	public static final String ORDER_BY_TRANSFERORDERNUMBER      = "tosh.transferOrderNumber";
	public static final String ORDER_BY_ADATE                    = "tosh.adate";
	public static final String ORDER_BY_ORIGIN                   = "tosh.origin";
	public static final String ORDER_BY_LASTUSER                 = "tosh.lastUser";
	public static final String ORDER_BY_LASTCHANGEDATE = "tosh.lastChangeDate";
	public static final String ORDER_BY_TOTALCOST            = "tosh.totalCost";
	public static final String ORDER_BY_STATUS               = "tosh.status";
	public static final String ORDER_BY_CARRIER              = "tosh.carrier";
	public static final String ORDER_BY_CARRIERACCOUNT       = "tosh.carrierAccount";
	public static final String ORDER_BY_INCOTERM             = "tosh.incoterm";
	public static final String ORDER_BY_INCOTERMPLACEPORT    = "tosh.incotermPlacePort";
	public static final String ORDER_BY_SHIPACCOUT           = "tosh.shipAccout";
	public static final String ORDER_BY_LANGUAGE             = "tosh.language";
	public static final String ORDER_BY_CURRENCY             = "tosh.currency";
	public static final String ORDER_BY_SHIPVIA              = "tosh.shipVia";
	public static final String ORDER_BY_ARFREIGHT            = "tosh.arFreight";
	public static final String ORDER_BY_COCOMMENTS           = "tosh.coComments";
	public static final String ORDER_BY_FROMADDRESSID        = "tosh.fromAddressId";
	public static final String ORDER_BY_TOADDRESSID          = "tosh.toAddressId";
	/**
	 * Address columns sort two ways: by id under tosh with the two keys above, or by name with
	 * these two keys under their own prefixes.
	 */
	public static final String ORDER_BY_FROMADDRESSNAME      = "fromAddressInfo.name";
	public static final String ORDER_BY_TOADDRESSNAME        = "toAddressInfo.name";
	public static final String ORDER_BY_SHIPPEDDATE          = "tosh.shippedDate";
	public static final String ORDER_BY_SHIPPEDBY            = "tosh.shippedBy";
	public static final String ORDER_BY_TRACKING             = "tosh.tracking";
	public static final String ORDER_BY_FREIGHTRATECODE      = "tosh.freightRateCode";
	public static final String ORDER_BY_GROSSWEIGHT          = "tosh.grossWeight";
	public static final String ORDER_BY_TERMS                = "tosh.terms";
	public static final String ORDER_BY_LASTCHANGETIME       = "tosh.lastChangeTime";
	public static final String ORDER_BY_RELATEDDOCUMENT      = "tosh.relatedDocument";
	public static final String ORDER_BY_SHIPPERCOMMENTS      = "tosh.shipperComments";
	public static final String ORDER_BY_SHIPPERPRIVATENOTES  = "tosh.shipperPrivateNotes";

	private String transferShipperNumber = "";
	private String transferOrderNumber = "";
	/**
	 * adate, origin and lastUser start null, unlike most string fields here, which start empty;
	 * lastUser has no initializer at all, so it is null by default.
	 */
	private Date adate = null;
	private String origin = null;
	private String lastUser;
	/**
	 * BB2TimeFactory.getBB2Time() is called once per new instance, at construction, so each row
	 * starts with whatever that call returns at that moment.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private java.math.BigDecimal totalCost = java.math.BigDecimal.ZERO;
	/**
	 * A new row starts with status NOT APPROVED and incoterm EXW rather than empty, so a row
	 * filled only in part keeps these values for the fields it skips.
	 */
	private String status = "NOT APPROVED";
	private String carrier = "";
	private String carrierAccount = "";
	private String incoterm = "EXW";
	private String incotermPlacePort = "";
	private String shipAccout = "";
	private String language = "";
	private String currency = "";
	private String shipVia = "";
	/**
	 * arFreight, like totalCost, starts at BigDecimal.ZERO, so an unfilled row still holds a
	 * number; the setters can still store null.
	 */
	private java.math.BigDecimal arFreight = java.math.BigDecimal.ZERO;
	private String coComments = "";
	private String fromAddressId = "";
	private String toAddressId = "";
	private String fromAddressName = "";
	private String toAddressName = "";
	/**
	 * shippedDate starts null, so a shipper with no date set reads back as null, while shippedBy
	 * reads back as empty.
	 */
	private Date shippedDate = null;
	private String shippedBy = "";
	private String tracking = "";
	private String freightRateCode = "";
	/**
	 * grossWeight is held as a String, so any arithmetic on it needs parsing by the caller.
	 */
	private String grossWeight = "";
	private String terms = "";
	/**
	 * lastChangeTime is a primitive int and defaults to 0, so unlike lastChangeDate it has no null
	 * to mark an unset time.
	 */
	private int    lastChangeTime = 0;
	private String relatedDocument = "";
	private String shipperComments = "";
	private String shipperPrivateNotes = "";


	/**
	 * Returns the stored Date itself, not a copy; the same holds for lastChangeDate and
	 * shippedDate.
	 */
	public Date getAdate() {
		return adate;
	}
	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrierAccount() {
		return carrierAccount;
	}
	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getFromAddressId() {
		return fromAddressId;
	}
	public void setFromAddressId(String fromAddressId) {
		this.fromAddressId = fromAddressId;
	}

	public String getIncoterm() {
		return incoterm;
	}
	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort() {
		return incotermPlacePort;
	}
	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}

	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastUser() {
		return lastUser;
	}
	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getShipAccout() {
		return shipAccout;
	}
	public void setShipAccout(String shipAccout) {
		this.shipAccout = shipAccout;
	}

	public String getShipVia() {
		return shipVia;
	}
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getToAddressId() {
		return toAddressId;
	}
	public void setToAddressId(String toAddressId) {
		this.toAddressId = toAddressId;
	}

	public java.math.BigDecimal getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(java.math.BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

	public String getTransferOrderNumber() {
		return transferOrderNumber;
	}
	public void setTransferOrderNumber(String transferOrderNumber) {
		this.transferOrderNumber = transferOrderNumber;
	}

	public String getTransferShipperNumber() {
		return transferShipperNumber;
	}
	public void setTransferShipperNumber(String transferShipperNumber) {
		this.transferShipperNumber = transferShipperNumber;
	}

	public Date getShippedDate() {
		return shippedDate;
	}
	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}

	public String getFreightRateCode() {
		return freightRateCode;
	}
	public void setFreightRateCode(String freightRateCode) {
		this.freightRateCode = freightRateCode;
	}

	public String getGrossWeight() {
		return grossWeight;
	}
	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
	}

	public String getTracking() {
		return tracking;
	}
	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getTerms() {
		return terms;
	}
	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getShippedBy() {
		return shippedBy;
	}
	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}

	public int getLastChangeTime() {
		return lastChangeTime;
	}
	/**
	 * Accepts any int, negative included; nothing here ties it to lastChangeDate.
	 */
	public void setLastChangeTime(int lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}
	public String getRelatedDocument() {
		return relatedDocument;
	}
	public void setRelatedDocument(String relatedDocument) {
		this.relatedDocument = relatedDocument;
	}

	public String getShipperComments() {
		return shipperComments;
	}
	public void setShipperComments(String shipperComments) {
		this.shipperComments = shipperComments;
	}

	public String getShipperPrivateNotes() {
		return shipperPrivateNotes;
	}
	public void setShipperPrivateNotes(String shipperPrivateNotes) {
		this.shipperPrivateNotes = shipperPrivateNotes;
	}

	public String getCoComments() {
		return coComments;
	}
	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}
	public java.math.BigDecimal getArFreight() {
		return arFreight;
	}
	public void setArFreight(java.math.BigDecimal arFreight) {
		this.arFreight = arFreight;
	}
	public String getFromAddressName()
	{
		return fromAddressName;
	}
	public void setFromAddressName(String fromAddressName)
	{
		this.fromAddressName = fromAddressName;
	}
	public String getToAddressName()
	{
		return toAddressName;
	}
	/**
	 * Like every setter here, stores the argument unchanged with no null check.
	 */
	public void setToAddressName(String toAddressName)
	{
		this.toAddressName = toAddressName;
	}
}
