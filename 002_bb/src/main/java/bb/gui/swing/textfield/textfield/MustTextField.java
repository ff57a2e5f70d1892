/*
 * A text field that shows a highlight colour while its trimmed text is empty, watching its
 * document for inserts and removals; the colour is package-visible so the number field uses the
 * same one.
 */
package bb.gui.swing.textfield.textfield;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that must be filled: it is highlighted while empty.
 */
public class MustTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    static final Color REQUIRED_BACKGROUND = new Color(255, 255, 200);

    private Color normalBackground;

    public MustTextField() {
        super();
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
        // Applied at once, since a new field is empty and no document event has fired yet.
        updateBackground();
    }

    private void updateBackground() {
        setBackground(getText().trim().length() == 0 ? REQUIRED_BACKGROUND : normalBackground);
    }
}
