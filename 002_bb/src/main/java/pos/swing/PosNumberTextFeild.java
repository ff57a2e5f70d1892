/*
 * Numeric text field whose document checks each insertion against the whole resulting text. It
 * restores the previous text when the result is not a number or has too many fraction digits. The
 * no-argument form allows two fraction digits and draws a thick border while focused.
 */
package pos.swing;

import bb.gui.ThemeManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.UnderlineBorder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pos.PosUtil;

public class PosNumberTextFeild extends NumberTextField {
	
	public PosNumberTextFeild() {
		this(2);
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				PosNumberTextFeild.this.setBorder(BorderFactory.createLineBorder(ThemeManager.getReviewBackground(), 5));
			}

			public void focusLost(FocusEvent e) {
				PosNumberTextFeild.this.setBorder(UnderlineBorder.INSTANCE_NORMAL);
			}
		});
	}

	public PosNumberTextFeild(final int maxFractionLength) {
		setDocument(new PlainDocument() {

			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				String oldValue = PosNumberTextFeild.this.getText();

				// Inserted first so the check sees the full new text. Only insertions are checked,
				// not deletions.
				super.insertString(offs, str, a);

				String newValue = PosNumberTextFeild.this.getText();

				// A lone "." or "-" would fail Float.valueOf, so these starting states are handled
				// before parsing.
				if ("".equals(oldValue) && ".".equals(newValue)) {
					PosNumberTextFeild.this.setText("0.");
				} else if ("".equals(oldValue) && "-".equals(newValue)) {
					// a lone minus sign is allowed as the start of a negative number
				} else {
					try {
						NumberFormat.getNumberInstance().parse(newValue);
						Float.valueOf(newValue);
						if (newValue.contains(".")) {
							int index = newValue.indexOf(".");
							int fractionLength = newValue.length() - index - 1;
							// With two digits allowed, typing 5 after "12.34" gives "12.345". Its
							// fraction length is 6 - 2 - 1 = 3, so the text goes back to "12.34".
							if (fractionLength > maxFractionLength) {
								throw new RuntimeException("too many fraction digits");
							}
						}
					} catch (Exception ex) {
						PosNumberTextFeild.this.setText(oldValue);
					}
				}
			}
		});
		
		addKeyListener(PosUtil.getTextFieldKeyAdapter(this));
	}
}
