package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The discount of an item line, a percentage from 0 to 100.
 */
public class DiscountTextField extends JTextField {

	public DiscountTextField() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * The entered discount, or null when the text is no discount from 0 to 100.
	 */
	public BigDecimal getDiscount() {
		String text = getText().trim();
		if (!ClientUtil.isDoubleDigit(text, false)) {
			return null;
		}
		BigDecimal discount = ClientUtil.getStringBigDeciaml(text);
		if (discount.compareTo(new BigDecimal(100)) > 0) {
			return null;
		}
		return discount;
	}
}
