/*
 * Holds one line of a transfer receiver: part details, three quantities, two costs, free-text
 * fields and two insertion-ordered maps. Identity rests on the pk object alone, because equals,
 * hashCode and toString read only pk. Two items with equal keys therefore count as one in a
 * HashSet, such as the item set of TransferReceiverVO, whatever their other fields hold. Each
 * setter just stores the reference it is given.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TransferReceiverItemVO extends VO implements Serializable
{
  /**
   * Starts null, and equals treats two items with null pk as equal, so items need distinct keys
   * before several are added to one set.
   */
  private TransferReceiverItemPK pk = null;
  private String partNumber = "";
  /**
   * These defaults hold until a setter overwrites them; the other strings start empty, the numbers
   * at BigDecimal.ZERO and receivedDate at null.
   */
  private String partType = "P/A";
  private String partFrom = "INVENTORY";
  private String description = "";
  /**
   * Quantities are BigDecimal, whose equals also checks scale: 1.0 and 1.00 are not equal, though
   * compareTo returns 0 for them.
   */
  private BigDecimal transferQty = BigDecimal.ZERO;
  private BigDecimal shippedQty = BigDecimal.ZERO;
  private BigDecimal receivedQty = BigDecimal.ZERO;
  private String status = "";
  private BigDecimal avgCost = BigDecimal.ZERO;
  private BigDecimal stdCost = BigDecimal.ZERO;
  private String itemComments = "";
  private String itemPrivateNotes = "";
  private String location = "";
  private String revision = "";
  private String dwg = "";
  private String mfg = "";
  private String mpn = "";
  private String unit = "";
  private String refDoc1 = "";
  private String refDoc2 = "";
  private Date receivedDate = null;
  private String shipVia = "";
  private BigDecimal hqa = BigDecimal.ZERO;
  private Map locations;
  private Map trackings;

  /**
   * Both maps are created as LinkedHashMap, so iterating them follows the order in which entries
   * were put.
   */
  public TransferReceiverItemVO()
  {
    locations = new LinkedHashMap();
    trackings = new LinkedHashMap();
  }

  public BigDecimal getAvgCost()
  {
    return avgCost;
  }

  public void setAvgCost( BigDecimal avgCost )
  {
    this.avgCost = avgCost;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription( String description )
  {
    this.description = description;
  }

  public String getItemComments()
  {
    return itemComments;
  }

  public void setItemComments( String itemComments )
  {
    this.itemComments = itemComments;
  }

  public String getItemPrivateNotes()
  {
    return itemPrivateNotes;
  }

  public void setItemPrivateNotes( String itemPrivateNotes )
  {
    this.itemPrivateNotes = itemPrivateNotes;
  }

  public String getLocation()
  {
    return location;
  }

  public void setLocation( String location )
  {
    this.location = location;
  }

  public String getPartFrom()
  {
    return partFrom;
  }

  public void setPartFrom( String partFrom )
  {
    this.partFrom = partFrom;
  }

  public String getPartNumber()
  {
    return partNumber;
  }

  public void setPartNumber( String partNumber )
  {
    this.partNumber = partNumber;
  }

  public String getPartType()
  {
    return partType;
  }

  public void setPartType( String partType )
  {
    this.partType = partType;
  }

  public TransferReceiverItemPK getPk()
  {
    return pk;
  }

  /**
   * Changing pk changes hashCode, so an item already held in a HashSet must be removed before its
   * key changes and added again after, or the set no longer finds it.
   */
  public void setPk( TransferReceiverItemPK pk )
  {
    this.pk = pk;
  }

  public BigDecimal getReceivedQty()
  {
    return receivedQty;
  }

  public void setReceivedQty( BigDecimal receivedQty )
  {
    this.receivedQty = receivedQty;
  }

  public BigDecimal getShippedQty()
  {
    return shippedQty;
  }

  public void setShippedQty( BigDecimal shippedQty )
  {
    this.shippedQty = shippedQty;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus( String status )
  {
    this.status = status;
  }

  public BigDecimal getStdCost()
  {
    return stdCost;
  }

  public void setStdCost( BigDecimal stdCost )
  {
    this.stdCost = stdCost;
  }

  public BigDecimal getTransferQty()
  {
    return transferQty;
  }

  public void setTransferQty( BigDecimal transferQty )
  {
    this.transferQty = transferQty;
  }

  public String getDwg()
  {
    return dwg;
  }

  public void setDwg( String dwg )
  {
    this.dwg = dwg;
  }

  public String getMfg()
  {
    return mfg;
  }

  public void setMfg( String mfg )
  {
    this.mfg = mfg;
  }

  public String getMpn()
  {
    return mpn;
  }

  public void setMpn( String mpn )
  {
    this.mpn = mpn;
  }

  public Date getReceivedDate()
  {
    return receivedDate;
  }

  public void setReceivedDate( Date receivedDate )
  {
    this.receivedDate = receivedDate;
  }

  public String getRefDoc1()
  {
    return refDoc1;
  }

  public void setRefDoc1( String refDoc1 )
  {
    this.refDoc1 = refDoc1;
  }

  public String getRefDoc2()
  {
    return refDoc2;
  }

  public void setRefDoc2( String refDoc2 )
  {
    this.refDoc2 = refDoc2;
  }

  public String getRevision()
  {
    return revision;
  }

  public void setRevision( String revision )
  {
    this.revision = revision;
  }

  public String getShipVia()
  {
    return shipVia;
  }

  public void setShipVia( String shipVia )
  {
    this.shipVia = shipVia;
  }

  public String getUnit()
  {
    return unit;
  }

  public void setUnit( String unit )
  {
    this.unit = unit;
  }

  public BigDecimal getHqa()
  {
    return hqa;
  }

  public void setHqa( BigDecimal hqa )
  {
    this.hqa = hqa;
  }

  /**
   * Prints only the key, e.g.
   * TransferReceiverItemVO@3c4d[pk=TransferReceiverItemPK@1f2e[transferReceiverNumber=R1,transferReceiverItemNumber=2]].
   */
  public String toString()
  {
    return new ToStringBuilder( this )
      .append( "pk", getPk() )
      .toString();
  }

  public boolean equals( Object other )
  {
    if ( !( other instanceof TransferReceiverItemVO ) )
    {
      return false;
    }
    TransferReceiverItemVO castOther = (TransferReceiverItemVO)other;
    // EqualsBuilder calls pk.equals, so two items match when both key parts match, e.g. ("R1","2")
    // against ("R1","2").
    return new EqualsBuilder().append(
      this.getPk(), castOther.getPk() ).isEquals();
  }

  public int hashCode()
  {
    return new HashCodeBuilder().append(
      getPk() ).toHashCode();
  }

  public Map getLocations()
  {
    return locations;
  }

  /**
   * Keeps the caller's map itself, so later changes the caller makes to that map show through
   * getLocations; passing null replaces the initial empty map with null.
   */
  public void setLocations( Map locations )
  {
    this.locations = locations;
  }

  public Map getTrackings()
  {
    return trackings;
  }

  public void setTrackings( Map trackings )
  {
    this.trackings = trackings;
  }
}
