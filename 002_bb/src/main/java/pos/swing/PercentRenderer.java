/*
 * Right-aligned table text for rates with a percent sign: numbers go through
 * ClientUtil.getNumberString, other values keep their text, and null or empty values show nothing.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.swing.RightRenderer;

import java.math.BigDecimal;

/**
 * Shows a rate as a percentage: 8.25 shows as "8.25%".
 */
@SuppressWarnings("serial")
public class PercentRenderer extends RightRenderer {

	public String getText(Object value) {
		if (value == null || value.toString().length() == 0) {
			return "";
		}
		if (value instanceof Number) {
			return ClientUtil.getNumberString(new BigDecimal(value.toString())) + "%";
		}
		return value + "%";
	}
}
