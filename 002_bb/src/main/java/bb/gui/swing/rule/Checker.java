package bb.gui.swing.rule;

import java.awt.Component;

/**
 * One rule an input must keep; check tells the user when it does not.
 */
public interface Checker {

    /**
     * False means the rule is broken and the user has been told why.
     */
    public boolean check(Component parent);
}
