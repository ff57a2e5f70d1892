package bb.gui.swing.rule;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks inputs rule by rule, in the order appended; check stops at the first rule broken.
 */
public class CheckerBuilder {

    private Component parent;

    private List<Checker> checkers = new ArrayList<Checker>();

    public CheckerBuilder(Component parent) {
        this.parent = parent;
    }

    /**
     * Returns this so calls chain; the order of appending is the order of checking.
     */
    public CheckerBuilder append(Checker checker) {
        checkers.add(checker);
        return this;
    }

    public boolean check() {
        for (int i = 0; i < checkers.size(); i++) {
            // Stops at the first broken rule, so the user gets one message at a time.
            if (!checkers.get(i).check(parent))
                return false;
        }
        return true;
    }
}
