/*
 * Stacks one label above one component with a two-pixel gap; each setter removes the label or
 * component it added before, adds the new one, and revalidates so the layout updates.
 */
package bb.gui.swing.homepage;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A label with its input component below it.
 */
public class ColumnPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JComponent label = null;

    private JComponent component = null;

    public ColumnPane() {
        super(new BorderLayout(0, 2));
    }

    public void setLabel(JComponent label) {
        // Removing the old label first keeps only one label as a child; re-adding to NORTH alone
        // would leave the old one in the container.
        if (this.label != null)
            remove(this.label);
        this.label = label;
        add(label, BorderLayout.NORTH);
        revalidate();
    }

    public void setComponent(JComponent component) {
        if (this.component != null)
            remove(this.component);
        this.component = component;
        add(component, BorderLayout.CENTER);
        revalidate();
    }

    public JComponent getComponent() {
        return component;
    }
}
