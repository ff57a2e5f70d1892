package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows a number as a percentage with two fraction digits, such as "12.50%".
 */
public class PercentRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    public PercentRenderer() {
        super();
    }

    /**
     * No scaling here: the sign is added to the two-digit text of the number as given.
     */
    protected String formatNumber(Number number) {
        return ClientUtil.getNumberStringWithTwoDigits(number) + "%";
    }
}
