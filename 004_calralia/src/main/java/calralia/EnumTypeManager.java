/*
 * Keeps lists of enumeration entries by name in one shared instance. The constructor fills the
 * direction list, registerEnumType appends to the list of a name, and getEnumTypes reads it,
 * except for the severity name, whose entries are built fresh from AlarmSeverity on every call.
 * getEnumType searches the same arrays by value, so it sees the same entries as getEnumTypes.
 */
package calralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The named enumerations of the library: "calralia.alarm.severity" lists the registered alarm
 * severities, "calralia.direction" the eight compass directions; others can be registered.
 */
public class EnumTypeManager {

    private static final EnumTypeManager instance = new EnumTypeManager();

    /**
     * Maps each enumeration name to a list of its entries in registration order; it is touched
     * only in the constructor and in synchronized methods.
     */
    private Map enumTypes = new HashMap();

    private EnumTypeManager() {
        String[] directions = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        for (int i = 0; i < directions.length; i++) {
            // Values start at 1 and follow the compass clockwise: north gets 1, northeast 2, east
            // 3, and so on up to northwest with 8.
            registerEnumType("calralia.direction", new EnumType(CalraLiaUtil.valueOf(i + 1),
                    CalraLiaUtil.getString("direction." + directions[i]), null, null, null));
        }
    }

    public static EnumTypeManager getInstance() {
        return instance;
    }

    public synchronized void registerEnumType(String name, EnumType enumType) {
        List list = (List) enumTypes.get(name);
        // The first registration under a name creates its list; registering the same entry again
        // adds it a second time, and it is then returned twice.
        if (list == null) {
            list = new ArrayList();
            enumTypes.put(name, list);
        }
        list.add(enumType);
    }

    /**
     * The values of the enumeration; none for an unknown name.
     */
    public synchronized Object[] getEnumTypes(String name) {
        // Severities are read on each call, so ones registered later show up at once; entries
        // registered under this name are never returned, because this branch returns before the
        // map is read.
        if ("calralia.alarm.severity".equals(name)) {
            List list = new ArrayList();
            for (Iterator it = AlarmSeverity.iterator(); it.hasNext();) {
                AlarmSeverity severity = (AlarmSeverity) it.next();
                list.add(new EnumType(severity, severity.getDisplayName(), null, severity.getColor(), null));
            }
            return list.toArray();
        }
        List list = (List) enumTypes.get(name);
        // An unknown name gives an empty array, not null, so a loop over the result simply does
        // nothing.
        return list == null ? new Object[0] : list.toArray();
    }

    /**
     * The entry of the value; null when the enumeration has none.
     */
    public EnumType getEnumType(String name, Object value) {
        Object[] types = getEnumTypes(name);
        for (int i = 0; i < types.length; i++) {
            EnumType type = (EnumType) types[i];
            // Compares with equals, and a null value matches only an entry whose value is null;
            // when values repeat, the first entry in list order wins.
            if (type.getValue() == null ? value == null : type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
