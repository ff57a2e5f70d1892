/*
 * Flat, serializable row for a list of transfer receivers. It carries the header fields of
 * TransferReceiverVO but not its item set, total cost or address objects. It also offers one
 * ORDER_BY constant per field, each being "tr." followed by that field's name. Unlike the VO
 * types, it neither extends VO nor overrides equals or hashCode, so two results compare by
 * identity. Values enter only through field defaults or setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TransferReceiverListResult implements Serializable{

  /**
   * Calls Object's constructor only; every field takes the default from its declaration.
   */
  public TransferReceiverListResult() {
    super();
  }
  /**
   * Each value is "tr." plus the exact field name it matches, e.g. ORDER_BY_ADATE is "tr.adate"
   * for adate. Renaming a field therefore means changing its constant's text to keep the pair
   * aligned.
   */
  public static final String ORDER_BY_TRANSFERRECEIVERNUMBER = "tr.transferReceiverNumber";
  public static final String ORDER_BY_TRANSFERSHIPPERNUMBER = "tr.transferShipperNumber";
  public static final String ORDER_BY_TRANSFERORDERNUMBER = "tr.transferOrderNumber";
  public static final String ORDER_BY_ADATE = "tr.adate";
  public static final String ORDER_BY_ORIGIN = "tr.origin";
  public static final String ORDER_BY_LASTUSER = "tr.lastUser";
  public static final String ORDER_BY_LASTCHANGEDATE = "tr.lastChangeDate";
  public static final String ORDER_BY_STATUS = "tr.status";
  public static final String ORDER_BY_CARRIER = "tr.carrier";
  public static final String ORDER_BY_CARRIERACCOUNT = "tr.carrierAccount";
  public static final String ORDER_BY_INCOTERM = "tr.incoterm";
  public static final String ORDER_BY_INCOTERMPLACEPORT = "tr.incotermPlacePort";
  public static final String ORDER_BY_LOCATE = "tr.locate";
  public static final String ORDER_BY_LANGUAGE = "tr.language";
  public static final String ORDER_BY_CURRENCY = "tr.currency";
  public static final String ORDER_BY_SHIPVIA = "tr.shipVia";
  public static final String ORDER_BY_FROMADDRESSID = "tr.fromAddressId";
  public static final String ORDER_BY_TOADDRESSID = "tr.toAddressId";
  public static final String ORDER_BY_RECEIVEDDATE = "tr.receivedDate";
  public static final String ORDER_BY_ARFREIGHT = "tr.arFreight";
  public static final String ORDER_BY_COCOMMENTS = "tr.coComments";
  public static final String ORDER_BY_TRACKING = "tr.tracking";
  public static final String ORDER_BY_TERMS = "tr.terms";
  public static final String ORDER_BY_LASTCHANGETIME = "tr.lastChangeTime";
  public static final String ORDER_BY_RELATEDDOCUMENT = "tr.relatedDocument";
  public static final String ORDER_BY_RECEIVERCOMMENTS = "tr.receiverComments";
  public static final String ORDER_BY_RECEIVERPRIVATENOTES = "tr.receiverPrivateNotes";
  public static final String ORDER_BY_RECEIVEDBY = "tr.receivedBy";
  


/**
 * String fields mostly start as empty strings rather than null, so they can be read and compared
 * without a null check.
 */
private String transferReceiverNumber ="";
  private String transferShipperNumber ="";
  private String transferOrderNumber ="";
  private java.util.Date adate = null;
  /**
   * origin and lastUser start null, unlike most strings here, so code reading them must allow for
   * null.
   */
  private String origin = null;
  private String lastUser;
  /**
   * The call runs once for each instance as it is constructed, so every new row gets its own value
   * from BB2TimeFactory rather than one shared value.
   */
  private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
  /**
   * status starts as "NOT APPROVED" and incoterm as "EXW", the same defaults TransferReceiverVO
   * uses, until a setter replaces them.
   */
  private String status = "NOT APPROVED";
  private String carrier ="";
  private String carrierAccount ="";
  private String incoterm = "EXW";
  private String incotermPlacePort ="";
  private String locate ="";
  private String language ="";
  private String currency ="";
  private String shipVia ="";
  private String fromAddressId ="";
  private String toAddressId ="";
  /**
   * receivedDate starts null, unlike lastChangeDate, so a row never given a date reports none.
   */
  private java.util.Date receivedDate =null;
  /**
   * Starts at BigDecimal.ZERO rather than null, so sums over arFreight need no null check for rows
   * never set.
   */
  private BigDecimal arFreight = BigDecimal.ZERO;
  private String coComments = "";
  private String tracking = "";
  private String terms = "";
  /**
   * An int, so it defaults to 0 and can never be null, unlike the date fields beside it.
   */
  private int lastChangeTime = 0;
  private String relatedDocument = "";
  private String receiverComments = "";
  private String receiverPrivateNotes = "";
  private String receivedBy = "";
  
  
  

  //
  // Bean Accessors
  //

  public java.util.Date getAdate()
  {
    return adate;
  }

  public void setAdate( java.util.Date adate )
  {
    this.adate = adate;
  }

  public BigDecimal getArFreight()
  {
    return arFreight;
  }

  public void setArFreight( BigDecimal arFreight )
  {
    this.arFreight = arFreight;
  }

  public String getCarrier()
  {
    return carrier;
  }

  public void setCarrier( String carrier )
  {
    this.carrier = carrier;
  }

  public String getCarrierAccount()
  {
    return carrierAccount;
  }

  public void setCarrierAccount( String carrierAccount )
  {
    this.carrierAccount = carrierAccount;
  }

  public String getCoComments()
  {
    return coComments;
  }

  public void setCoComments( String coComments )
  {
    this.coComments = coComments;
  }

  public String getCurrency()
  {
    return currency;
  }

  public void setCurrency( String currency )
  {
    this.currency = currency;
  }

  public String getFromAddressId()
  {
    return fromAddressId;
  }

  public void setFromAddressId( String fromAddressId )
  {
    this.fromAddressId = fromAddressId;
  }

  public String getIncoterm()
  {
    return incoterm;
  }

  public void setIncoterm( String incoterm )
  {
    this.incoterm = incoterm;
  }

  public String getIncotermPlacePort()
  {
    return incotermPlacePort;
  }

  public void setIncotermPlacePort( String incotermPlacePort )
  {
    this.incotermPlacePort = incotermPlacePort;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage( String language )
  {
    this.language = language;
  }

  public java.util.Date getLastChangeDate()
  {
    return lastChangeDate;
  }

  /**
   * Date is mutable and the reference is stored as given, so if the caller later changes that same
   * Date object, this row reflects the change.
   */
  public void setLastChangeDate( java.util.Date lastChangeDate )
  {
    this.lastChangeDate = lastChangeDate;
  }

  public int getLastChangeTime()
  {
    return lastChangeTime;
  }

  public void setLastChangeTime( int lastChangeTime )
  {
    this.lastChangeTime = lastChangeTime;
  }

  public String getLastUser()
  {
    return lastUser;
  }

  public void setLastUser( String lastUser )
  {
    this.lastUser = lastUser;
  }

  public String getLocate()
  {
    return locate;
  }

  public void setLocate( String locate )
  {
    this.locate = locate;
  }

  public String getOrigin()
  {
    return origin;
  }

  public void setOrigin( String origin )
  {
    this.origin = origin;
  }

  public String getReceivedBy()
  {
    return receivedBy;
  }

  public void setReceivedBy( String receivedBy )
  {
    this.receivedBy = receivedBy;
  }

  public java.util.Date getReceivedDate()
  {
    return receivedDate;
  }

  public void setReceivedDate( java.util.Date receivedDate )
  {
    this.receivedDate = receivedDate;
  }

  public String getReceiverComments()
  {
    return receiverComments;
  }

  public void setReceiverComments( String receiverComments )
  {
    this.receiverComments = receiverComments;
  }

  public String getReceiverPrivateNotes()
  {
    return receiverPrivateNotes;
  }

  public void setReceiverPrivateNotes( String receiverPrivateNotes )
  {
    this.receiverPrivateNotes = receiverPrivateNotes;
  }

  public String getRelatedDocument()
  {
    return relatedDocument;
  }

  public void setRelatedDocument( String relatedDocument )
  {
    this.relatedDocument = relatedDocument;
  }

  public String getShipVia()
  {
    return shipVia;
  }

  public void setShipVia( String shipVia )
  {
    this.shipVia = shipVia;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus( String status )
  {
    this.status = status;
  }

  public String getTerms()
  {
    return terms;
  }

  public void setTerms( String terms )
  {
    this.terms = terms;
  }

  public String getToAddressId()
  {
    return toAddressId;
  }

  public void setToAddressId( String toAddressId )
  {
    this.toAddressId = toAddressId;
  }

  public String getTracking()
  {
    return tracking;
  }

  public void setTracking( String tracking )
  {
    this.tracking = tracking;
  }

  public String getTransferOrderNumber()
  {
    return transferOrderNumber;
  }

  public void setTransferOrderNumber( String transferOrderNumber )
  {
    this.transferOrderNumber = transferOrderNumber;
  }

  public String getTransferReceiverNumber()
  {
    return transferReceiverNumber;
  }

  /**
   * Plain assignment with no trimming or validation; null and empty values are stored as they
   * come.
   */
  public void setTransferReceiverNumber( String transferRecieverNumber )
  {
    this.transferReceiverNumber = transferRecieverNumber;
  }

  public String getTransferShipperNumber()
  {
    return transferShipperNumber;
  }

  public void setTransferShipperNumber( String transferShipperNumber )
  {
    this.transferShipperNumber = transferShipperNumber;
  }
}
