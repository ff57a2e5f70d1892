/*
 * Builds the key for a part's stock in one location, either from a part or from a part key plus a
 * partFrom value. Both public constructors create a new PartOnhandPK and pass it to the private
 * constructor. The private constructor normalizes partFrom and the part type, so the setters are
 * the only way to store values that are not normalized.
 */
package bb.common;

import java.io.Serializable;

/* ================================================================
 * 功能描述：存货对象主键
 * ================================================================ */
public final class BB2PartOnhandPK implements Serializable {
    /**
     * Every constructor overwrites this initializer, because all of them go through the private
     * constructor.
     */
    private String partFrom = "INVENTORY";
    private PartOnhandPK pk;

    public BB2PartOnhandPK(BB2Part part, String location) {
        this(part.getPartFrom(), new PartOnhandPK(part.getPartNumber(), part.getPartType(), location));
    }

    public BB2PartOnhandPK(PartPK pk, String partFrom, String location) {
        this(partFrom, new PartOnhandPK(pk.getPartNumber(), pk.getPartType(), location));
    }

    private BB2PartOnhandPK(String partFrom, PartOnhandPK pk) {
        // Null becomes INVENTORY; otherwise the value is trimmed and uppercased, so " store "
        // becomes "STORE".
        this.partFrom = partFrom == null ? "INVENTORY" : partFrom.trim().toUpperCase();
        // A null or blank part type becomes P/A; for example, "  " trims to "" and is replaced.
        // This mutates the key it is given, which in both callers is newly created.
        if (pk.getPartType() == null || "".equals(pk.getPartType().trim()))
            pk.setPartType("P/A");
        this.pk = pk;
    }

    /**
     * @return the partFrom
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * @param partFrom the partFrom to set
     */
    public void setPartFrom(String partFrom) {
        // Stores the value as given, without the trim, uppercasing or null default that the
        // constructor applies.
        this.partFrom = partFrom;
    }

    /**
     * @return the pk
     */
    public PartOnhandPK getPk() {
        return pk;
    }

    /**
     * @param pk the pk to set
     */
    public void setPk(PartOnhandPK pk) {
        this.pk = pk;
    }

    public String getPartNumber() {
        return pk.getPartNumber();
    }

    public String getPartType() {
        return pk.getPartType();
    }
}
