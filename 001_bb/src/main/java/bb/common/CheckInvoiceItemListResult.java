/*
 * Extends InvoiceItemListResult with a signature byte array and a raoNumber string, and adds sort
 * strings whose properties carry the prefixes ar and ari.
 */
package bb.common;

public class CheckInvoiceItemListResult extends InvoiceItemListResult {	
    public static final String ORDER_BY_INVOICENUMBER = "ar.invoiceNumber";
   public static final String ORDER_BY_PARTNUMBER = "ari.partNumber";
   public static final String ORDER_BY_DATEINVOICED = "ar.dateInvoiced";
   public static final String ORDER_BY_CUSTOMERID = "ar.customerId";
  
   /**
    * Null until set; getSignature hands back this same array, so a caller writing into it changes
    * this object's data.
    */
   private byte [] signature = null;
   /**
    * Starts as an empty string, not null.
    */
   private String raoNumber = "";

  public byte[] getSignature() {
    return signature;
  }

  public void setSignature(byte[] signature) {
    this.signature = signature;
  }

  public String getRaoNumber() {
    return raoNumber;
  }

  public void setRaoNumber(String raoNumber) {
    this.raoNumber = raoNumber;
  }
}
