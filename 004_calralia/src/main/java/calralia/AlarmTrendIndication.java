/*
 * Defines a fixed set of three shared trend values, each identified by a name that is also its
 * string form.
 */
package calralia;

import java.io.Serializable;

/**
 * Whether an alarm got more severe, less severe or stayed the same.
 */
public class AlarmTrendIndication implements Serializable {

    public static final AlarmTrendIndication MORE_SEVERE = new AlarmTrendIndication("moreSevere");
    public static final AlarmTrendIndication LESS_SEVERE = new AlarmTrendIndication("lessSevere");
    public static final AlarmTrendIndication NO_CHANGE = new AlarmTrendIndication("noChange");

    private String name;

    private AlarmTrendIndication(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

    /**
     * Deserialization maps the read name back to the shared constant, so instances can still be
     * compared with ==. Any name other than the two checked here becomes NO_CHANGE.
     */
    private Object readResolve() {
        if (name.equals(MORE_SEVERE.name)) {
            return MORE_SEVERE;
        }
        return name.equals(LESS_SEVERE.name) ? LESS_SEVERE : NO_CHANGE;
    }
}
