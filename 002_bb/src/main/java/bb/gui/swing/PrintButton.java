/*
 * A button labelled with the translated "PrintButton.Print" text and the print icon; it adds no
 * action of its own.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that prints the record shown.
 */
public class PrintButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public PrintButton() {
        super(BB2Translator.getString("PrintButton.Print"), IconStore.PRINT_ICON);
    }
}
