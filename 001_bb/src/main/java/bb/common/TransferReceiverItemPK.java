/*
 * Composite key of a receiver item, made of two strings that are its only state. Equality, hashing
 * and text output are all built from both parts, so the key can sit in hash-based collections and
 * serve as the pk of TransferReceiverItemVO.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TransferReceiverItemPK implements Serializable
{
  /**
   * Both parts start as empty strings, so keys made with the no-arg constructor are equal to each
   * other and share a hash.
   */
  private String transferReceiverNumber = "";
  private String transferReceiverItemNumber = "";

  public TransferReceiverItemPK()
  {
  }

  /**
   * Stores the arguments as given; null is accepted, and EqualsBuilder treats two null parts as
   * equal.
   */
  public TransferReceiverItemPK( String transferReceiverNumber,
                                 String transferReceiverItemNumber )
  {
    this.transferReceiverNumber = transferReceiverNumber;
    this.transferReceiverItemNumber = transferReceiverItemNumber;
  }

  public String getTransferReceiverItemNumber()
  {
    return transferReceiverItemNumber;
  }

  public void setTransferReceiverItemNumber( String transferReceiverItemNumber )
  {
    this.transferReceiverItemNumber = transferReceiverItemNumber;
  }

  public String getTransferReceiverNumber()
  {
    return this.transferReceiverNumber;
  }

  public void setTransferReceiverNumber( String transferReceiverNumber )
  {
    this.transferReceiverNumber = transferReceiverNumber;
  }

  /**
   * Output reads like
   * TransferReceiverItemPK@1f2e[transferReceiverNumber=R1,transferReceiverItemNumber=2].
   */
  public String toString()
  {
    return new ToStringBuilder( this )
      .append( "transferReceiverNumber", getTransferReceiverNumber() )
      .append( "transferReceiverItemNumber", getTransferReceiverItemNumber() )
      .toString();
  }

  /**
   * Hashes the same two parts, in the same order, that equals compares, so equal keys always get
   * equal hash codes.
   */
  public int hashCode()
  {
    return new HashCodeBuilder().append(
      getTransferReceiverNumber() ).append(
      getTransferReceiverItemNumber() ).toHashCode();
  }

  public boolean equals( Object other )
  {
    if ( !( other instanceof TransferReceiverItemPK ) )
    {
      return false;
    }
    TransferReceiverItemPK castOther = (TransferReceiverItemPK)other;
    return new EqualsBuilder().append(
      this.getTransferReceiverNumber(), castOther.getTransferReceiverNumber() )
                              .append( this.getTransferReceiverItemNumber(), castOther.getTransferReceiverItemNumber() )
                              .isEquals();
  }
}
