package bb.gui.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import bb.gui.i18n.BB2Translator;

/**
 * Labelled input fields and a Look Up button in one row, for the button bar of a window. The
 * button, and Enter in a text field, call lookup.
 */
public class GeneralLookUpPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JComponent[] components;

    private LookUpButton btnLookUp = new LookUpButton();

    /**
     * One text field without a label.
     */
    public GeneralLookUpPane() {
        // A single null label: the field is added without a label.
        this(new String[] { null }, new JComponent[] { new JTextField(10) });
    }

    public GeneralLookUpPane(String[] labels, JComponent[] components) {
        // Components sit 3 pixels apart with no vertical gap.
        super(new FlowLayout(FlowLayout.LEFT, 3, 0));
        setOpaque(false);
        this.components = components;
        // One listener serves the button and every text field, so Enter and a click both call
        // lookup.
        ActionListener action = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lookup();
            }
        };
        for (int i = 0; i < components.length; i++) {
            // Labels may be null or shorter than the components; a component without a label is
            // added alone.
            if (labels != null && i < labels.length && labels[i] != null)
                add(new JLabel(labels[i]));
            add(components[i]);
            // Only a JTextField gets Enter; other components are shown but do not start a look up.
            if (components[i] instanceof JTextField)
                ((JTextField) components[i]).addActionListener(action);
        }
        btnLookUp.setText(BB2Translator.getString("LookUpButton.LookUp"));
        btnLookUp.addActionListener(action);
        add(btnLookUp);
    }

    /**
     * Called by the Look Up button; windows that look records up override it.
     */
    protected void lookup() {
    }

    public LookUpButton getLookUpButton() {
        return btnLookUp;
    }

    /**
     * The first text field.
     */
    public JTextField getTextField() {
        // null when no component is a JTextField.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTextField)
                return (JTextField) components[i];
        }
        return null;
    }

    /**
     * The text of the first text field.
     */
    public String getLookupText() {
        // Any JTextComponent counts here, not only a JTextField, so this can read a different
        // component than getTextField returns. The text is trimmed; "" when there is none.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTextComponent)
                return ((JTextComponent) components[i]).getText().trim();
        }
        return "";
    }

    public void setLookupText(String text) {
        // Only the first text component is set, untrimmed; nothing happens when there is none.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTextComponent) {
                ((JTextComponent) components[i]).setText(text);
                return;
            }
        }
    }
}
