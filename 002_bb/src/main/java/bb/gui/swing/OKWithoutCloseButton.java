package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * OK button that saves and leaves the window open.
 */
public class OKWithoutCloseButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public OKWithoutCloseButton() {
        // Only the label and icon are set here; the window adds the action.
        super(BB2Translator.getString("OKWithoutCloseButton.OK"), IconStore.OK_ICON);
    }
}
