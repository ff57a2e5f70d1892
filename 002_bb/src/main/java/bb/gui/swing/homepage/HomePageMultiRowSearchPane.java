package bb.gui.swing.homepage;

import bb.gui.swing.HomePageBrowsePane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.BorderLayout;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * A search entry with several labelled input rows above its button. getValue(i) reads the i-th
 * input: a date from a date picker or spinner, the trimmed text of a text field, a Boolean of a
 * yes/no box, the selected item of another combo box, the state of a check box, or the value of a
 * browse pane.
 */
public abstract class HomePageMultiRowSearchPane extends HomePageBaseSearchPane {

    private static final long serialVersionUID = 1L;

    private JComponent[] inputComponents = new JComponent[0];

    private JPanel buttonPane = new JPanel(new BorderLayout());

    public HomePageMultiRowSearchPane() {
        this("");
    }

    public HomePageMultiRowSearchPane(String buttonText) {
        super(buttonText);
        setLayout(new TableLayout(5, 2));
        // The base constructor has already added the search button. It is moved into buttonPane so
        // it sits at the right of the last table row, after an empty label cell.
        remove(getSearchButton());
        buttonPane.setOpaque(false);
        buttonPane.add(getSearchButton(), BorderLayout.EAST);
        add(new JLabel());
        add(buttonPane);
    }

    public HomePageMultiRowSearchPane(String[] labels, JComponent[] inputComponents, String buttonText) {
        this(buttonText);
        initComponent(labels, inputComponents);
    }

    /**
     * Lays out the rows, one label and its input a row (so the i-th input is component 2i+1), an
     * input without a label gets an empty one, then the button.
     */
    public void initComponent(String[] labels, JComponent[] inputComponents) {
        // The array is kept as given, not copied, and getInputComponents hands out this same
        // array.
        this.inputComponents = inputComponents;
        // This also drops the button row from the constructor. It is added again last, so the
        // button always closes the table.
        removeAll();
        for (int i = 0; i < inputComponents.length; i++) {
            // Labels may be null or shorter than the inputs; the missing ones become empty labels.
            add(new JLabel(labels != null && i < labels.length ? labels[i] : ""));
            add(inputComponents[i]);
        }
        add(new JLabel());
        add(buttonPane);
        revalidate();
    }

    public JComponent getInputComponent(int index) {
        return inputComponents[index];
    }

    public JComponent[] getInputComponents() {
        return inputComponents;
    }

    public int getInputCount() {
        return inputComponents.length;
    }

    public Object getValue(int index) {
        return getComponentValue(inputComponents[index]);
    }

    /**
     * The checks run in this order, so a component of several of these types is read by the first
     * one that matches.
     */
    static Object getComponentValue(JComponent component) {
        if (component instanceof JDatePicker)
            return ((JDatePicker) component).getSelectedDate();
        if (component instanceof JSpinner)
            return ((JSpinner) component).getValue();
        if (component instanceof HomePageBrowsePane)
            return ((HomePageBrowsePane) component).getValue();
        if (component instanceof JTextComponent)
            return ((JTextComponent) component).getText().trim();
        if (component instanceof YesNoComboBox)
            return Boolean.valueOf(((YesNoComboBox) component).getValue());
        if (component instanceof JComboBox) {
            Object item = ((JComboBox) component).getSelectedItem();
            // No selection gives null; otherwise the item's toString().
            return item == null ? null : item.toString();
        }
        if (component instanceof AbstractButton)
            return Boolean.valueOf(((AbstractButton) component).isSelected());
        // Any other component is read through a public no-argument getText() method, and the
        // result is trimmed. If it has none, or the call fails, the value is null.
        try {
            Method getText = component.getClass().getMethod("getText", new Class[0]);
            Object text = getText.invoke(component, new Object[0]);
            return text == null ? null : text.toString().trim();
        } catch (Exception e) {
            return null;
        }
    }
}
