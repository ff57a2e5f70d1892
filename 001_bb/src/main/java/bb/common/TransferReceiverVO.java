/*
 * Header of one transfer receiver, holding transfer, shipper and order numbers, shipping terms,
 * addresses, dates and notes, along with its line items in a HashSet of TransferReceiverItemVO.
 * Identity depends only on transferReceiverNumber, because equals, hashCode and toString read just
 * that field. Two receivers with the same number are therefore equal even when every other field
 * differs. Addresses appear twice, as id strings and as CustomerVendorAddressInfoVO objects, and
 * nothing here keeps the two in step, so each pair is set separately.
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

public class TransferReceiverVO extends VO implements Serializable
{
  /**
   * This is the sole equality key, and it defaults to empty, so two receivers never given a number
   * are equal to each other.
   */
  private String transferReceiverNumber ="";
  private String transferShipperNumber ="";
  private String transferOrderNumber ="";
  private Date adate = null;
  private String origin = null;
  private String lastUser;
  /**
   * The call runs once for each new instance as it is constructed, so each receiver holds its own
   * value from BB2TimeFactory.
   */
  private Date lastChangeDate = BB2TimeFactory.getBB2Time();
  /**
   * totalCost is a stored value: no method here derives it from the items, so it changes only
   * through setTotalCost.
   */
  private BigDecimal totalCost = BigDecimal.ZERO;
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
   * Address objects start null while the matching id strings start empty, so code reading the
   * objects must check for null.
   */
  private CustomerVendorAddressInfoVO fromAddressInfo;
  private CustomerVendorAddressInfoVO toAddressInfo;
  private Date receivedDate =null;
  /**
   * The set relies on TransferReceiverItemVO.equals and hashCode, which read only pk, so adding an
   * item whose key matches one already present leaves the set unchanged and add returns false.
   */
  private Set<TransferReceiverItemVO> transferReceiverItems = new HashSet<TransferReceiverItemVO>();
  private BigDecimal arFreight = BigDecimal.ZERO;
  private String coComments = "";
  private String tracking = "";
  private String terms = "";
  private int lastChangeTime = 0;
  private String relatedDocument = "";
  private String receiverComments = "";
  private String receiverPrivateNotes = "";
  private String receivedBy = "";

  public TransferReceiverVO()
  {
  }

  public Date getAdate()
  {
    return adate;
  }
  public void setAdate( Date adate )
  {
    this.adate = adate;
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
  public String getCurrency()
  {
    return currency;
  }
  public Date getReceivedDate()
  {
    return receivedDate;
  }
  public void setReceivedDate( Date receivedDate )
  {
    this.receivedDate = receivedDate;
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
  public CustomerVendorAddressInfoVO getFromAddressInfo()
  {
    return fromAddressInfo;
  }
  public void setFromAddressInfo( CustomerVendorAddressInfoVO fromAddressInfo )
  {
    this.fromAddressInfo = fromAddressInfo;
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
  public Date getLastChangeDate()
  {
    return lastChangeDate;
  }
  public void setLastChangeDate( Date lastChangeDate )
  {
    this.lastChangeDate = lastChangeDate;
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
  public String getToAddressId()
  {
    return toAddressId;
  }
  public void setToAddressId( String toAddressId )
  {
    this.toAddressId = toAddressId;
  }
  public CustomerVendorAddressInfoVO getToAddressInfo()
  {
    return toAddressInfo;
  }
  public void setToAddressInfo( CustomerVendorAddressInfoVO toAddressInfo )
  {
    this.toAddressInfo = toAddressInfo;
  }
  public BigDecimal getTotalCost()
  {
    return totalCost;
  }
  public void setTotalCost( BigDecimal totalCost )
  {
    this.totalCost = totalCost;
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
  public void setTransferReceiverNumber( String transferReceiverNumber )
  {
    this.transferReceiverNumber = transferReceiverNumber;
  }
  public String getTransferShipperNumber()
  {
    return transferShipperNumber;
  }
  public void setTransferShipperNumber( String transferShipperNumber )
  {
    this.transferShipperNumber = transferShipperNumber;
  }
  public Set<TransferReceiverItemVO> getTransferReceiverItems()
  {
    return transferReceiverItems;
  }
  /**
   * Stores the caller's set itself, replacing the initial empty HashSet; passing null makes
   * getTransferReceiverItems return null.
   */
  public void setTransferReceiverItems( Set<TransferReceiverItemVO> transferReceiverItems )
  {
    this.transferReceiverItems = transferReceiverItems;
  }
  public String getReceivedBy()
  {
    return receivedBy;
  }
  public void setReceivedBy( String receivedBy )
  {
    this.receivedBy = receivedBy;
  }
  public BigDecimal getArFreight()
  {
    return arFreight;
  }
  public void setArFreight( BigDecimal arFreight )
  {
    this.arFreight = arFreight;
  }
  public String getCoComments()
  {
    return coComments;
  }
  public void setCoComments( String coComments )
  {
    this.coComments = coComments;
  }
  public int getLastChangeTime()
  {
    return lastChangeTime;
  }
  public void setLastChangeTime( int lastChangeTime )
  {
    this.lastChangeTime = lastChangeTime;
  }
  public String getRelatedDocument()
  {
    return relatedDocument;
  }
  public void setRelatedDocument( String relatedDocument )
  {
    this.relatedDocument = relatedDocument;
  }
  public String getTerms()
  {
    return terms;
  }
  public void setTerms( String terms )
  {
    this.terms = terms;
  }
  public String getTracking()
  {
    return tracking;
  }
  public void setTracking( String tracking )
  {
    this.tracking = tracking;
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
  
  /**
   * instanceof also accepts subclasses, and a null argument fails the test, so the method returns
   * false for it.
   */
  public boolean equals( Object other )
  {
    if ( !( other instanceof TransferReceiverVO ) )
    {
      return false;
    }
    TransferReceiverVO castOther = (TransferReceiverVO)other;
    // EqualsBuilder compares the two numbers with String.equals, so "R100" and "r100" are
    // different receivers.
    return new EqualsBuilder().append(
      this.getTransferReceiverNumber(), castOther.getTransferReceiverNumber() ).isEquals();
  }

  /**
   * Uses the same single field as equals, so equal receivers share a hash; changing
   * transferReceiverNumber while the receiver sits in a hash-based collection leaves it unfindable
   * there.
   */
  public int hashCode()
  {
    return new HashCodeBuilder().append(
      getTransferReceiverNumber() ).toHashCode();
  }
  
  public String toString()
  {

    // Prints only the number, e.g. TransferReceiverVO@5e6f[transferReceiverNumber=R100].
    return new ToStringBuilder( this )
      .append( "transferReceiverNumber", getTransferReceiverNumber() )
      .toString();
  }
}
