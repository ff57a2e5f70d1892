/*
 * A BB2UIButton labelled from the translator key CloseButton.Close, with the same cancel icon that
 * CancelButton uses.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that closes the window.
 */
public class CloseButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public CloseButton() {
        super(BB2Translator.getString("CloseButton.Close"), IconStore.CANCEL_ICON);
    }
}
