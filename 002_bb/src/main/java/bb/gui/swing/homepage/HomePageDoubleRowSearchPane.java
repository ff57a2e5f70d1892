/*
 * Lays out two label and input pairs in a TableLayout above the search button, which it moves from
 * the superclass's east slot into its own panel at the bottom right. The two inputs are kept in
 * fields so subclasses can read them through HomePageMultiRowSearchPane.getComponentValue, e.g.
 * trimmed text from a text field or a Boolean from a check box.
 */
package bb.gui.swing.homepage;

import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A search entry with two labelled input rows above its button.
 */
public abstract class HomePageDoubleRowSearchPane extends HomePageBaseSearchPane {

    private static final long serialVersionUID = 1L;

    private JComponent componentOne = null;

    private JComponent componentTwo = null;

    public HomePageDoubleRowSearchPane(String labelOne, String labelTwo, JComponent componentOne,
            JComponent componentTwo, String buttonText) {
        super(buttonText);
        this.componentOne = componentOne;
        this.componentTwo = componentTwo;
        JPanel inputPane = new JPanel(new TableLayout(5, 2));
        inputPane.setOpaque(false);
        inputPane.add(new JLabel(labelOne));
        inputPane.add(componentOne);
        inputPane.add(new JLabel(labelTwo));
        inputPane.add(componentTwo);
        add(inputPane, BorderLayout.NORTH);
        // The superclass put the button in EAST; removing it before adding it to buttonPane keeps
        // it in one place, below the inputs.
        remove(getSearchButton());
        JPanel buttonPane = new JPanel(new BorderLayout());
        buttonPane.setOpaque(false);
        buttonPane.add(getSearchButton(), BorderLayout.EAST);
        add(buttonPane, BorderLayout.SOUTH);
    }

    public JComponent getComponentOne() {
        return componentOne;
    }

    public JComponent getComponentTwo() {
        return componentTwo;
    }

    /**
     * Read when called, so a search gets whatever is in the field at that moment.
     */
    public Object getValueOne() {
        return HomePageMultiRowSearchPane.getComponentValue(componentOne);
    }

    public Object getValueTwo() {
        return HomePageMultiRowSearchPane.getComponentValue(componentTwo);
    }
}
