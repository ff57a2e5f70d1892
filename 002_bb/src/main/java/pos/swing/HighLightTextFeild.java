/*
 * Text field that shows a 5-pixel line border in the theme's review colour while it has focus.
 * When focus leaves, it switches back to the normal underline border.
 */
package pos.swing;

import bb.gui.ThemeManager;
import bb.gui.swing.UnderlineBorder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class HighLightTextFeild extends JTextField {

    public HighLightTextFeild() {
        super();
        this.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                setBorder(BorderFactory.createLineBorder(ThemeManager.getReviewBackground(), 5));
            }

            public void focusLost(FocusEvent e) {
                setBorder(UnderlineBorder.INSTANCE_NORMAL);
            }
        });

    }
}
