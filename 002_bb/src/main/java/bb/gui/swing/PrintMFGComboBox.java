package bb.gui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Whether the manufacturers print: yes or no. The "and MPN" check box beside it is enabled only
 * while they do.
 */
public class PrintMFGComboBox extends YesNoComboBox {

    private static final long serialVersionUID = 1L;

    public PrintMFGComboBox(boolean value, final AbstractButton printMPN) {
        super(value);
        if (printMPN != null) {
            // Matches the check box to the starting value before any change fires.
            printMPN.setEnabled(value);
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    printMPN.setEnabled(getValue());
                    // Turning manufacturers off also clears MPN, so it does not stay checked while
                    // disabled.
                    if (!getValue())
                        printMPN.setSelected(false);
                }
            });
        }
    }
}
