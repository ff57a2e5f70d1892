package bb.gui.swing;

import bb.gui.IconStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A read-only field with a button that opens the record it shows. With makeNew set, an empty
 * field's button makes a new record instead (see addActionListener with two listeners).
 */
public class BrowserPane extends JPanel implements HomePageBrowsePane {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new DisplayTextField();

    private BrowserButton button;

    private boolean makeNew = false;

    public BrowserPane() {
        this(false);
    }

    public BrowserPane(boolean makeNew) {
        // The icon constructor builds the pane first; makeNew is set only after it.
        this(IconStore.BROWSE_ICON);
        this.makeNew = makeNew;
    }

    public BrowserPane(Icon icon) {
        super(new BorderLayout(1, 1));
        button = new BrowserButton(icon);
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public boolean isMakeNew() {
        return makeNew;
    }

    public void setText(String text) {
        textField.setText(text);
        // The button's tooltip repeats the field's text.
        button.setToolTipText(text);
    }

    /**
     * The button's tool tip is the text, or the hint when the field is empty.
     */
    public void setText(String text, String addTooltipText) {
        textField.setText(text);
        button.setToolTipText(text == null || text.length() == 0 ? addTooltipText : text);
    }

    public String getText() {
        return textField.getText();
    }

    public Object getValue() {
        return getText();
    }

    public void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }

    public JTextField getTextField() {
        return textField;
    }

    public JButton getButton() {
        return button;
    }

    public void addActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }

    /**
     * The button opens (browserAction), or with makeNew set and no text, makes a new record
     * (addAction). Call after setText.
     */
    public void addActionListener(ActionListener browserAction, ActionListener addAction) {
        // The choice is made once, when the listener is added; changing the text later does not
        // switch the button between the two actions.
        if (makeNew && (getText() == null || getText().length() == 0))
            button.addActionListener(addAction);
        else
            button.addActionListener(browserAction);
    }

    public void removeActionListener(ActionListener listener) {
        button.removeActionListener(listener);
    }

    public void setButtonEnable(boolean enable) {
        button.setEnabled(enable);
    }

    public void setTextFieldForeground(Color color) {
        textField.setForeground(color);
    }

    public void requestFocus() {
        // Focus goes to the text field, not to the panel.
        textField.requestFocus();
    }
}
