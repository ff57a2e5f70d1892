/*
 * Text field whose getText masks a 16- or 19-character entry down to asterisks plus the last four
 * characters. Other lengths are returned as typed.
 */
package pos.swing;

import java.awt.Graphics;

import javax.swing.JTextField;

public class CreditCardTextField extends JTextField {

    private String value = "";

    public CreditCardTextField() {
        super();
    }

    public String getText() {
        this.value = super.getText();
        // Each call also stores the raw text in value. For example, "1234567812345678" returns 13
        // asterisks followed by "5678".
        if (this.value.length() == 19) {
            return "***************" + this.value.substring(this.value.length() - 4);
        }
        if (this.value.length() == 16) {
            return "*************" + this.value.substring(this.value.length() - 4);
        }
        return super.getText();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    /**
     * Raw text as of the last getText call. It is "" before any call.
     */
    public String getValue() {
        return this.value;
    }

}
