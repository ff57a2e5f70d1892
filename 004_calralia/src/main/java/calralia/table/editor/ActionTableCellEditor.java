package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A cell editor around a component, with an optional "..." button that calls actionPerformed
 * (to open a chooser) and an optional "x" button that clears the value.
 */
public abstract class ActionTableCellEditor extends AbstractCellEditor implements ActionListener {

    protected JComponent component;
    protected JButton actionButton;
    protected JButton clearButton;
    protected JPanel panel = new JPanel(new BorderLayout());
    protected JTable table;
    /** Set when the clear button was pressed: the editor then gives null. */
    protected boolean isClear = false;

    public ActionTableCellEditor(JComponent component, boolean isActionable, boolean isClearable) {
        this.component = component;
        panel.add(component, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new java.awt.GridLayout(1, 0));
        if (isActionable) {
            actionButton = createButton("...");
            actionButton.addActionListener(this);
            buttons.add(actionButton);
        }
        if (isClearable) {
            clearButton = createButton("x");
            clearButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clearPerformed();
                }
            });
            buttons.add(clearButton);
        }
        if (buttons.getComponentCount() > 0) {
            panel.add(buttons, BorderLayout.EAST);
        }
    }

    private static JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setMargin(new Insets(0, 2, 0, 2));
        button.setFocusable(false);
        button.setPreferredSize(new Dimension(20, 16));
        return button;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.value = value;
        this.isClear = false;
        setComponentValue();
        return panel;
    }

    /**
     * Shows the value (the value field) in the component.
     */
    public abstract void setComponentValue();

    /**
     * The clear button: the editor gives null and stops.
     */
    public void clearPerformed() {
        isClear = true;
        stopCellEditing();
    }

    public Object getCellEditorValue() {
        return isClear ? null : value;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * The window of the table, to own dialogs.
     */
    public Window getWindow() {
        return table == null ? null : SwingUtilities.getWindowAncestor(table);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
