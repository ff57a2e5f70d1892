/*
 * Offers the fixed levels "1" to "9" as strings, filtered by prefix and paged in memory, so no
 * server is involved. The count and the pages come from the same filter, so they always agree.
 */
package bb.gui.swing.picker;

import bb.gui.i18n.BB2Translator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.ElementAttribute;

/**
 * Picker target for the security level of a part: the levels 1 to 9, those that start with the
 * typed text; picking gives the level.
 */
public class SecurityLevelTarget implements PickerTarget {

    /**
     * Highest level offered; levels always start at 1.
     */
    private static final int LEVELS = 9;

    private List<String> getLevels(String input) {
        List<String> levels = new ArrayList<String>();
        for (int i = 1; i <= LEVELS; i++) {
            String level = String.valueOf(i);
            // Null or empty input keeps all levels; otherwise prefix match, so "3" keeps only "3"
            // and "10" keeps none.
            if (input == null || input.length() == 0 || level.startsWith(input))
                levels.add(level);
        }
        return levels;
    }

    public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
        List<String> levels = getLevels(input);
        // Clamped like a page past the end; e.g. with 9 levels, page 1 of size 5 gives levels 6 to
        // 9.
        int from = Math.min(levels.size(), pageCount * pageSize);
        return new ArrayList<String>(levels.subList(from, Math.min(levels.size(), from + pageSize)));
    }

    public int getObjectsCount(String input) throws Exception {
        return getLevels(input).size();
    }

    public String getWindowTitle() {
        return BB2Translator.getString("SecurityLevelTarget.PickSecurityLevel");
    }

    public ArrayList<ElementAttribute> getColumns() {
        ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
        columns.add(PickerUI.createColumn("bb2.this", BB2Translator.getString("SecurityLevelTarget.SecurityLevel"), true));
        return columns;
    }

    public Object getResult(Object selectedObject) {
        // The level string itself is the result.
        return selectedObject;
    }

    public void setupComponent(PickerUI ui) {
        ui.getMap().get(this).updateData();
    }
}
