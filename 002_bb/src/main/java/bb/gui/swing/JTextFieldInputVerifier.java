package bb.gui.swing;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets the focus leave a text field only when every character of its text matches the pattern
 * (a one-character regular expression), or the text is empty where allowed; otherwise it beeps.
 * With upperCase set, the text is turned to upper case first.
 */
public class JTextFieldInputVerifier extends InputVerifier {

    private String pattern;

    private boolean allowEmpty;

    private boolean upperCase;

    public JTextFieldInputVerifier(String pattern, boolean allowEmpty, boolean upperCase) {
        this.pattern = pattern;
        this.allowEmpty = allowEmpty;
        this.upperCase = upperCase;
    }

    public boolean verify(JComponent input) {
        // Components that are not text components always let the focus go.
        if (!(input instanceof JTextComponent))
            return true;
        JTextComponent field = (JTextComponent) input;
        String text = field.getText();
        // Empty text passes only where allowed, and beeps otherwise.
        if (text == null || text.length() == 0) {
            if (!allowEmpty)
                Toolkit.getDefaultToolkit().beep();
            return allowEmpty;
        }
        // The upper-case text is written into the field before checking, so a pattern of capitals
        // also accepts letters typed in lower case.
        if (upperCase && !text.equals(text.toUpperCase())) {
            text = text.toUpperCase();
            field.setText(text);
        }
        for (int i = 0; i < text.length(); i++) {
            // Each character is matched on its own, e.g. "[0-9]" accepts "123" and rejects "12a".
            if (!String.valueOf(text.charAt(i)).matches(pattern)) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        return true;
    }
}
