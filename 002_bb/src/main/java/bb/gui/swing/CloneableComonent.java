package bb.gui.swing;

import javax.swing.JComponent;

/**
 * An input component that can make a copy of itself with the same value, for forms that repeat
 * a row of inputs.
 */
public interface CloneableComonent {

    public JComponent cloneComponent() throws Exception;
}
