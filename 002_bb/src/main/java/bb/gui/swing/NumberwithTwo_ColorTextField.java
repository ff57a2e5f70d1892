/*
 * Recolours the typed text after each insert or removal: updateColor reads the typed number and
 * turns the foreground red when its sign matches colorSign, or back to the colour captured at
 * construction.
 */
package bb.gui.swing;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Number entry field; a typed value whose sign equals the given sign (1 positive, -1 negative,
 * 0 none) is shown in red.
 */
public class NumberwithTwo_ColorTextField extends NumberTextField {

    private static final long serialVersionUID = 1L;

    private int colorSign = 0;

    private Color normalColor = null;

    public NumberwithTwo_ColorTextField(int colorSign) {
        super();
        this.colorSign = colorSign;
        // Captured before any text is set; this is the colour restored for values that don't
        // match.
        normalColor = getForeground();
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateColor();
            }

            public void removeUpdate(DocumentEvent e) {
                updateColor();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    private void updateColor() {
        // Empty or partial text such as "-" or "." gives null and so the normal colour; with
        // colorSign -1, typing "-5" turns red once the 5 arrives.
        BigDecimal value = getTextNumberNull();
        setForeground(value != null && colorSign != 0 && value.signum() == colorSign ? Color.RED : normalColor);
    }
}
