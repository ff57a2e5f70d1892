/*
 * One row of an inventory cycle result: a part, its description and unit, the total on hand, and a
 * raw set of items. The string fields and total start at empty or ZERO, while part stays null
 * until set. The private serialization hooks only call the default mechanism.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class InventoryCycleResult implements Serializable
{
    /**
     * ORDER BY fragment using alias pt and its composite pk path; the query must expose pt with a
     * pk holding partNumber and partType, and ps for the description order below.
     */
    public static final String ORDER_BY_PART = "pt.pk.partNumber,pt.pk.partType";

    public static final String ORDER_BY_DESCRIPTION = "ps.description";

    private BB2Part part;
    private String description = "";
    private String partUnit = "";
    private BigDecimal totOnhand = BigDecimal.ZERO;

    // ------------------------------------------------------------------------
    private Set items = new HashSet();

    /**
     * Calls only the default mechanism, so the serialized form is the same as without these hooks;
     * serialization still fails if part or any set element is not serializable.
     */
    private void readObject(java.io.ObjectInputStream ois)
            throws java.io.IOException, java.lang.ClassNotFoundException
    {
        ois.defaultReadObject();
    }

    private void writeObject(java.io.ObjectOutputStream oos)
            throws java.io.IOException
    {
        oos.defaultWriteObject();
    }

    // ------------------------------------------------------------------------

    public String getPartUnit()
    {
        return partUnit;
    }

    public void setPartUnit(String partUnit)
    {
        this.partUnit = partUnit;
    }

    public void setPart(BB2Part part)
    {
        this.part = part;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setTotOnhand(BigDecimal totOnhand)
    {
        this.totOnhand = totOnhand;
    }

    public void setItems(Set items)
    {
        this.items = items;
    }

    public BB2Part getPart()
    {
        return part;
    }

    public String getDescription()
    {
        return description;
    }

    public BigDecimal getTotOnhand()
    {
        return totOnhand;
    }

    public Set getItems()
    {
        return items;
    }

}
