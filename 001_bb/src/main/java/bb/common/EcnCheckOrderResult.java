/*
 * Serializable pairing of one BB2Part with two raw Sets, one for work order items and one for
 * purchase order items. Both sets start empty, and each setter replaces the whole set by
 * reference, so passing null makes the matching getter return null.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class EcnCheckOrderResult implements Serializable {

   private Set woOrderItems = new HashSet();
   private Set poOrderItems = new HashSet();
   private BB2Part part; 
   
   public void setWoOrderItems(Set woOrderItems)
   {
   	   this.woOrderItems = woOrderItems;
   }
   public void setPoOrderItems(Set poOrderItems)
   {
   	   this.poOrderItems = poOrderItems;
   }
   public Set getWoOrderItems()
   {
   	   return woOrderItems;
   }
   public Set getPoOrderItems()
   {
   	   return poOrderItems;
   }
   public BB2Part getPart()
   {
   	   return part; 
   }
   public void setPart(BB2Part part)
   {
   	   this.part = part; 
   }
   
	
   
}
