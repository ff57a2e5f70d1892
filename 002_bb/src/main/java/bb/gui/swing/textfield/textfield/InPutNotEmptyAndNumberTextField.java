/*
 * A NumberTextField that takes MustTextField's shared highlight while its trimmed text is empty
 * and its construction-time colour otherwise. A document listener reruns the test on every insert
 * and remove.
 */
package bb.gui.swing.textfield.textfield;

import bb.gui.swing.NumberTextField;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A number field that must be filled: it is highlighted while empty.
 */
public class InPutNotEmptyAndNumberTextField extends NumberTextField {

    private static final long serialVersionUID = 1L;

    private Color normalBackground;

    public InPutNotEmptyAndNumberTextField() {
        super();
        // Captured before the first update, so the colour it returns to is the field's own default
        // and not the highlight.
        normalBackground = getBackground();
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateBackground();
            }

            public void removeUpdate(DocumentEvent e) {
                updateBackground();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        updateBackground();
    }

    private void updateBackground() {
        setBackground(getText().trim().length() == 0 ? MustTextField.REQUIRED_BACKGROUND : normalBackground);
    }
}
