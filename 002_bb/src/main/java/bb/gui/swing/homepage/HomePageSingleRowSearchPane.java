/*
 * Places one input in the centre, with a label to its west when one is given, beside the button
 * the superclass puts on the east. getValue reads that input through
 * HomePageMultiRowSearchPane.getComponentValue, so a text field gives trimmed text and a date
 * picker its selected date.
 */
package bb.gui.swing.homepage;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A search entry with one input component, and an optional label, before its button.
 */
public abstract class HomePageSingleRowSearchPane extends HomePageBaseSearchPane {

    private static final long serialVersionUID = 1L;

    private JComponent component = null;

    public HomePageSingleRowSearchPane(JComponent component, String buttonText) {
        this(null, component, buttonText);
    }

    public HomePageSingleRowSearchPane(String label, JComponent component, String buttonText) {
        super(buttonText);
        this.component = component;
        // A null label adds no label component at all, so the input takes the space to the
        // button's left.
        if (label != null)
            add(new JLabel(label), BorderLayout.WEST);
        add(component, BorderLayout.CENTER);
    }

    public JComponent getComponent() {
        return component;
    }

    public Object getValue() {
        return HomePageMultiRowSearchPane.getComponentValue(component);
    }
}
