package bb.gui.swing;

import bb.common.BB2Part;
import bb.common.PartPK;

import java.util.Comparator;

/**
 * Orders parts (BB2Part or PartPK) by part number, then by part type; other values by their
 * text.
 */
public class PartTypeComparator implements Comparator {

    private static String getKey(Object o) {
        PartPK pk = null;
        if (o instanceof BB2Part)
            pk = ((BB2Part) o).getPartPk();
        else if (o instanceof PartPK)
            pk = (PartPK) o;
        if (pk != null)
            return (pk.getPartNumber() == null ? "" : pk.getPartNumber()) + "\u0000" + (pk.getPartType() == null ? "" : pk.getPartType());
        return o == null ? "" : o.toString();
    }

    public int compare(Object o1, Object o2) {
        return getKey(o1).compareTo(getKey(o2));
    }
}
