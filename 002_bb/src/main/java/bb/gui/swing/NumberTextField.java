package bb.gui.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Right-aligned field that takes only a number: digits, one decimal point, grouping commas and,
 * where allowed, a leading minus sign. Typing anything else is refused while it is editable.
 */
public class NumberTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    private boolean allowNegative = true;

    public NumberTextField() {
        this(true);
    }

    public NumberTextField(int columns) {
        this(true);
        setColumns(columns);
    }

    public NumberTextField(boolean allowNegative) {
        super();
        this.allowNegative = allowNegative;
        setHorizontalAlignment(SwingConstants.RIGHT);
        setDocument(new NumberDocument());
        addFocusListener(new FocusAdapter() {
            // Selecting all on focus makes typing replace the value.
            public void focusGained(FocusEvent e) {
                selectAll();
            }
        });
    }

    class NumberDocument extends PlainDocument {
        private static final long serialVersionUID = 1L;

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null)
                return;
            // Checks the text as it would be after the insert; setText replaces by removing and
            // then inserting, so the whole new text is checked.
            String current = getText(0, getLength());
            String result = current.substring(0, offs) + str + current.substring(offs);
            // A field the user cannot edit shows whatever the program puts in it.
            if (!isEditable() || isAcceptable(result))
                super.insertString(offs, str, a);
        }
    }

    /**
     * A partial number such as "-", "." or "12." is accepted while typing.
     */
    protected boolean isAcceptable(String text) {
        // Commas are dropped wherever they are, so "1,2,3" is taken; only one leading minus is
        // allowed, and a second fails as a non-digit.
        String s = text.replaceAll(",", "");
        if (s.startsWith("-")) {
            if (!allowNegative)
                return false;
            s = s.substring(1);
        }
        boolean point = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '.') {
                if (point)
                    return false;
                point = true;
            } else if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public void setText(BigDecimal value) {
        // Amounts come with the database's six decimals: zeros past the second are not shown.
        if (value != null && value.scale() > 2) {
            // For example, 12.500000 shows as 12.50, 12.345600 as 12.3456, and 100.000000 as
            // 100.00 (stripping gives 1E+2, whose scale is below 2).
            BigDecimal plain = value.stripTrailingZeros();
            value = plain.scale() < 2 ? value.setScale(2, BigDecimal.ROUND_HALF_UP) : plain;
        }
        setText(value == null ? "" : value.toPlainString());
    }

    /**
     * Shows the number with the given count of fraction digits.
     */
    public void setText(BigDecimal value, int scale) {
        // Rounds half up, so 1.005 with scale 2 shows as 1.01.
        setText(value == null ? "" : value.setScale(scale, BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * The typed number, grouping commas ignored; empty or incomplete text gives null.
     */
    public BigDecimal getTextNumberNull() {
        String text = getText();
        if (text == null)
            return null;
        // For example, " 1,234.5 " gives 1234.5.
        text = text.trim().replaceAll(",", "");
        if (text.length() == 0)
            return null;
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * As getTextNumberNull, with zero in place of null.
     */
    public BigDecimal getTextNumberZero() {
        BigDecimal value = getTextNumberNull();
        return value == null ? BigDecimal.ZERO : value;
    }
}
