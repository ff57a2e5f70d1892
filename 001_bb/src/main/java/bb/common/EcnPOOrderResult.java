/*
 * Serializable row describing one purchase order item for a part: its key, required date,
 * description, vendor, ordered and received quantities, and the part's on-hand, on-order and
 * on-demand figures. Strings default to empty and amounts to BigDecimal.ZERO, so those getters
 * return non-null values unless a setter was given null; poItemPk and delivery start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EcnPOOrderResult implements Serializable {

   /**
    * Two comma-separated paths, so rows sort by purchase order number first and then by item
    * number within each order.
    */
   public static final String ORDER_BY_POITEMPK = "poi.pk.purchaseOrderNumber,poi.pk.purchaseOrderItemNumber";
   public static final String ORDER_BY_DELIVERY = "poi.dateRequired";
   public static final String ORDER_BY_VENDORID = "po.vendorId"; 
   
   private PurchaseOrderItemPK poItemPk; 
   private Date delivery;  //more like poi.date_required . . .
   private String description = ""; //poi
   /**
    * The zero defaults mean an unset quantity reads as 0, which cannot be told apart from a real
    * zero.
    */
   private BigDecimal qty = BigDecimal.ZERO; //poi
   private BigDecimal recQty = BigDecimal.ZERO; //poi
   private BigDecimal onhand = BigDecimal.ZERO; //ptl
   private BigDecimal onorder = BigDecimal.ZERO; //ptl
   private BigDecimal ondemand = BigDecimal.ZERO; //pt
   private String vendorId = "";
   
	
   public void setPoItemPk(PurchaseOrderItemPK pk)
   {
   	   poItemPk = pk;
   }
   public void setDelivery(Date deliv)
   {
   	   delivery = deliv; 
   }
   public void setDescription(String desc)
   {
   	   description = desc;
   }
   public void setQty(BigDecimal q)
   {
   	   qty = q; 
   }
   public void setRecQty(BigDecimal r)
   {
   	   recQty = r; 
   }
   public void setOnhand(BigDecimal oh)
   {
   	   onhand = oh; 
   }
   public void setOnorder(BigDecimal oOrder)
   {
   	   onorder = oOrder; 
   }
   public void setOndemand(BigDecimal oDemand)
   {
   	   ondemand = oDemand; 
   }
   public void setVendorId(String v)
   {
   	   vendorId = v; 
   }   
   
   public PurchaseOrderItemPK getPoItemPk()
   {
   	   return poItemPk; 
   }
   public Date getDelivery()
   {
   	   return delivery; 
   }   
   public String getDescription()
   {
   	   return description;
   }
   public BigDecimal getQty()
   {
   	   return qty; 
   }
   public BigDecimal getRecQty()
   {
   	   return recQty; 
   }
   public BigDecimal getOnhand()
   {
   	   return onhand; 
   }
   public BigDecimal getOnorder()
   {
   	   return onorder; 
   }
   public BigDecimal getOndemand()
   {
   	   return ondemand; 
   }
   public String getVendorId()
   {
   	   return vendorId;
   }
	
}
