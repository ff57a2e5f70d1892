package bb.gui.swing;

import java.awt.Color;
import java.math.BigDecimal;

import bb.gui.ClientUtil;

/**
 * Read-only number field with two fraction digits. A value whose sign equals the given sign (1
 * positive, -1 negative, 0 none) is shown in red.
 */
public class NumberwithTwo_ColorDisField extends NumberDisplayTextField {

    private static final long serialVersionUID = 1L;

    private int colorSign = 0;

    private Color normalColor = null;

    public NumberwithTwo_ColorDisField(int colorSign) {
        super();
        this.colorSign = colorSign;
        // Taken before any red is set, so it is the colour restored for other values.
        normalColor = getForeground();
    }

    public void setText(BigDecimal value) {
        setText(value == null ? "" : ClientUtil.getNumberStringWithTwoDigits(value));
        // A colorSign of 0 never colours; only this setter recolours, and text set as a String
        // keeps the current colour.
        setForeground(value != null && colorSign != 0 && value.signum() == colorSign ? Color.RED : normalColor);
    }
}
