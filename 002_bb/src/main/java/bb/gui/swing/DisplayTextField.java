package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.Font;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Read-only text field for showing a value: not editable, with the panel background so it reads
 * as display text. The key flag shows the text in bold, as for the number of the order on
 * screen. With a scale given, numeric text is shown with that many fraction digits.
 */
public class DisplayTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    /**
     * -1 means no scale, and text is shown as given.
     */
    private int scale = -1;

    public DisplayTextField() {
        this(false);
    }

    public DisplayTextField(boolean isKey) {
        super();
        init();
        if (isKey)
            setFont(getFont().deriveFont(Font.BOLD));
    }

    public DisplayTextField(String text) {
        super();
        init();
        setText(text);
    }

    public DisplayTextField(int columns) {
        super(columns);
        init();
    }

    public DisplayTextField(int scale, int columns) {
        super(columns);
        this.scale = scale;
        init();
    }

    private void init() {
        setEditable(false);
        setBackground(UIManager.getColor("Panel.background"));
    }

    public void setText(String text) {
        // Blank and null text skip the rounding.
        if (scale >= 0 && text != null && text.trim().length() > 0) {
            try {
                // Commas are dropped and not put back, so "1,234.5" at scale 2 shows "1234.50".
                // Rounding is half up: 2.345 becomes 2.35.
                text = new BigDecimal(text.trim().replaceAll(",", "")).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
            } catch (NumberFormatException e) {
                // not a number: shown as given
            }
        }
        super.setText(text);
        // Caret to the start so long text shows its beginning, not its end.
        setCaretPosition(0);
    }

    /**
     * Shows a whole number; null shows nothing.
     */
    public void setText(Integer value) {
        setText(value == null ? "" : value.toString());
    }

    /**
     * Shows an amount or quantity; null shows nothing.
     */
    public void setText(BigDecimal value) {
        // toPlainString keeps the value out of exponent form, so 1E+3 shows as 1000.
        setText(value == null ? "" : value.toPlainString());
    }

    /**
     * Shows a date as the client writes dates; null shows nothing.
     */
    public void setText(Date date) {
        setText(ClientUtil.getDateLocalString(date));
    }

    /**
     * Shows a length or count, such as the size of a file.
     */
    public void setText(long value) {
        setText(String.valueOf(value));
    }

    /**
     * Shows the text struck through when the record it names is deleted.
     */
    public void setText(String text, boolean deleted) {
        setText(text);
        java.util.Map<java.awt.font.TextAttribute, Object> attributes = new java.util.HashMap<java.awt.font.TextAttribute, Object>();
        attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, deleted ? java.awt.font.TextAttribute.STRIKETHROUGH_ON : Boolean.FALSE);
        // FALSE clears a strikethrough set before, so the same field can later show a record that
        // is not deleted.
        setFont(getFont().deriveFont(attributes));
    }

    /**
     * The shown number, grouping commas ignored; empty or non-numeric text gives zero.
     */
    public BigDecimal getTextNumberZero() {
        String text = getText();
        if (text == null || text.trim().length() == 0)
            return BigDecimal.ZERO;
        try {
            // Commas are ignored: "1,234.50" gives 1234.50.
            return new BigDecimal(text.trim().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
