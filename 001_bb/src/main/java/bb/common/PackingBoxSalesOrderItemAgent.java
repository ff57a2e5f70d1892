/*
 * Keeps quantities of one sales-order item per location, keyed by the location text after trimming
 * and upper-casing, plus a separate trackings map of string to quantity. getQty() totals every
 * location, while put(BigDecimal) replaces all locations with one entry under the blank key.
 * Equality and hashing use only soItemPk, so agents for the same item in different boxes, or with
 * different quantities, compare equal and collide in hash-based collections.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PackingBoxSalesOrderItemAgent implements Serializable {
    private SalesOrderItemPK soItemPk;
    private PackingBoxPK packingBoxPk;
    /**
     * Every put, remove and getQty(String) trims and upper-cases the location first, so " a1 " and
     * "A1" reach the same entry; a null location throws NullPointerException from trim.
     */
    private HashMap<String, BigDecimal> qtyByLocation = new HashMap<String, BigDecimal>();
    private HashMap<String, BigDecimal> trackings = new HashMap<String, BigDecimal>();

    public PackingBoxSalesOrderItemAgent() {
    }

    /**
     * @param soItemPk
     *            the soItemPk to set
     */
    public void setSoItemPk(SalesOrderItemPK soItemPk) {
        this.soItemPk = soItemPk;
    }

    /**
     * @param packingBoxPk
     *            the packingBoxPk to set
     */
    public void setPackingBoxPk(PackingBoxPK packingBoxPk) {
        this.packingBoxPk = packingBoxPk;
    }

    public SalesOrderItemPK getSoItemPk() {
        return soItemPk;
    }

    public PackingBoxPK getPackingBoxPk() {
        return packingBoxPk;
    }

    /**
     * Adds every stored value starting from zero, so an empty map yields zero; with A1=2 and B3=5
     * the result is 7. A null value in the map would throw on add.
     */
    public BigDecimal getQty() {
        BigDecimal total = BigDecimal.ZERO;
        for (Iterator it = qtyByLocation.values().iterator(); it.hasNext();)
            total = total.add((BigDecimal) it.next());
        return total;
    }

    /**
     * Clearing first means the total afterwards equals qty alone, with earlier locations
     * discarded.
     */
    public void put(BigDecimal qty) {
        qtyByLocation.clear();
        put("", qty);
    }

    public void clear() {
        qtyByLocation.clear();
    }

    public void put(String location, BigDecimal qty) {
        qtyByLocation.put(location.trim().toUpperCase(), qty);
    }

    public void remove(String location) {
        qtyByLocation.remove(location.trim().toUpperCase());
    }

    /**
     * Returns null, not zero, for a location with no entry.
     */
    public BigDecimal getQty(String location) {
        return qtyByLocation.get(location.trim().toUpperCase());
    }

    public Iterator getLocations() {
        return qtyByLocation.keySet().iterator();
    }

    /**
     * Returns the map itself, so entries added through it skip the key normalization that put
     * applies.
     */
    public Map getLocationsMap() {
        return qtyByLocation;
    }

    public String toString() {
        return new ToStringBuilder(this).append("soItemPk", this.getSoItemPk()).toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PackingBoxSalesOrderItemAgent))
            return false;
        PackingBoxSalesOrderItemAgent castOther = (PackingBoxSalesOrderItemAgent) other;
        return new EqualsBuilder().append(this.getSoItemPk(), castOther.getSoItemPk()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getSoItemPk()).toHashCode();
    }

    /**
     * Keeps the given map reference rather than copying it.
     */
    public void setTrackings(HashMap<String, BigDecimal> trackings) {
        this.trackings = trackings;
    }

    public HashMap<String, BigDecimal> getTrackings() {
        return trackings;
    }

}
