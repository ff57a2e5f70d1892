package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that leaves a window without saving.
 */
public class CancelButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public CancelButton() {
        // Shares the cancel icon with CloseButton.
        super(BB2Translator.getString("CancelButton.Cancel"), IconStore.CANCEL_ICON);
    }
}
