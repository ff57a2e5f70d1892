/*
 * Groups the work instruction sequence keys of one work order item by vendor, with a required date
 * and a price per key. Four maps stay in step: items maps a vendor to its keys, and the other
 * three are indexed by key. addItem and removeItem update all four for one key, and clearItems
 * empties them together.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class POForWISeqAgent implements Serializable {
  /**
   * Fixed at construction; addItem ignores any key whose work order number or work order item
   * number differs from this one after trimming, ignoring case.
   */
  private WorkOrderItemPK pk = null;
  /**
   * Keyed by normalized vendor ID; removeItem drops a vendor's set once it empties, so every set
   * present holds at least one key.
   */
  private HashMap<String, HashSet<WorkOrderWorkInstructionSequencePK>> items = new HashMap<String, HashSet<WorkOrderWorkInstructionSequencePK>>();
  private HashMap<WorkOrderWorkInstructionSequencePK, String> vendorByItem = new HashMap<WorkOrderWorkInstructionSequencePK, String>();
  private HashMap<WorkOrderWorkInstructionSequencePK, java.util.Date> requireDateByItem = new HashMap<WorkOrderWorkInstructionSequencePK, java.util.Date>();
  private HashMap<WorkOrderWorkInstructionSequencePK, java.math.BigDecimal> priceByItem = new HashMap<WorkOrderWorkInstructionSequencePK, java.math.BigDecimal>();

  public POForWISeqAgent(WorkOrderItemPK pk) {
    super();
    this.pk = pk;
  }

  public void addItem(String vendorID, WorkOrderWorkInstructionSequencePK item) {
    addItem(vendorID, item, new java.util.Date(), null);
  }

  public void addItem(String vendorID, WorkOrderWorkInstructionSequencePK item, java.util.Date requireDate, java.math.BigDecimal price) {
    if (vendorID == null || "".equals(vendorID.trim()) || item == null) return;
    if (!item.getWorkOrderNumber().trim().equalsIgnoreCase(pk.getWorkOrderNumber().trim()) || !item.getWorkOrderItemNumber().trim().equalsIgnoreCase(pk.getWorkOrderItemNumber().trim()))
    {
      return;
    }

    // Re-adding a known key moves it: it leaves its old vendor's set, and its old date and price
    // are replaced.
    if (vendorByItem.containsKey(item)) {
      removeItem(item);
    }

    // For example " abc " becomes "ABC", the same form getSeqPKs and isEmpty(String) look up.
    vendorID = vendorID.trim().toUpperCase();
    if (!items.containsKey(vendorID)) {
      items.put(vendorID, new HashSet<WorkOrderWorkInstructionSequencePK>());
    }
    items.get(vendorID).add(item);
    vendorByItem.put(item, vendorID);

    // A null date becomes the time of this call and a null price becomes zero, so the date and
    // price lookups never return null for a stored key.
    requireDate = (requireDate != null) ? requireDate : new java.util.Date();
    requireDateByItem.put(item, requireDate);

    price = (price == null) ? BigDecimal.ZERO : price;
    priceByItem.put(item, price);
  }

  public Iterator<String> getVendors() {
    return items.keySet().iterator();
  }

  public Iterator<WorkOrderWorkInstructionSequencePK> getSeqPKs(String vendorID) {
    // Sorts a fresh copy by work instruction sequence only, so two keys with equal sequence values
    // yield just one of them. Later changes to the agent do not affect the returned iterator.
    TreeSet<WorkOrderWorkInstructionSequencePK> t = new TreeSet<WorkOrderWorkInstructionSequencePK>(new Comparator<WorkOrderWorkInstructionSequencePK>() {

      @Override
      public int compare(WorkOrderWorkInstructionSequencePK o1, WorkOrderWorkInstructionSequencePK o2) {
        return o1.getWorkInstructionSequence().compareTo(o2.getWorkInstructionSequence());
      }
    });

    // A null vendor becomes the empty string, which addItem never stores, so the result is an
    // empty iterator.
    vendorID = (vendorID == null) ? "" : vendorID.trim().toUpperCase();
    if (items.containsKey(vendorID)) {
      HashSet<WorkOrderWorkInstructionSequencePK> z= items.get(vendorID);
      t.addAll(z);
    }

    return t.iterator();
  }

  public Iterator<WorkOrderWorkInstructionSequencePK> getSeqPKs() {
    return vendorByItem.keySet().iterator();
  }

  /**
   * An unknown key gets the current time rather than null, matching the default addItem uses.
   */
  public java.util.Date getRequireDate(WorkOrderWorkInstructionSequencePK pk) {
    if (requireDateByItem.containsKey(pk)) {
      return requireDateByItem.get(pk);
    }
    else {
      return new java.util.Date();
    }
  }

  public java.math.BigDecimal getPrice(WorkOrderWorkInstructionSequencePK pk) {
    if (priceByItem.containsKey(pk)) {
      return priceByItem.get(pk);
    }
    else {
      return BigDecimal.ZERO;
    }
  }

  public void removeItem(WorkOrderWorkInstructionSequencePK item) {
    if (vendorByItem.containsKey(item)) {
      // The vendor's set is removed once it becomes empty, so isEmpty() is true after every item
      // is removed.
      items.get(vendorByItem.get(item)).remove(item);
      if (items.get(vendorByItem.get(item)).isEmpty()) {
        items.remove(vendorByItem.get(item));
      }
      // Removed last because the lines above look the vendor up through this map.
      vendorByItem.remove(item);
    }

    if (requireDateByItem.containsKey(item)) {
      requireDateByItem.remove(item);
    }

    if (priceByItem.containsKey(item)) {
      priceByItem.remove(item);
    }
  }

  public void clearItems() {
    items.clear();
    vendorByItem.clear();
    requireDateByItem.clear();
    priceByItem.clear();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public boolean isEmpty(String vendorID) {
    vendorID = (vendorID == null) ? "" : vendorID.trim().toUpperCase();
    // Scans the map values, so the cost grows with the number of keys; the answer matches whether
    // items still holds that vendor.
    return !vendorByItem.containsValue(vendorID);
  }

  public WorkOrderItemPK getPk() {
    return pk;
  }
}
