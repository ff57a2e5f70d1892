package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that picks a file to open or upload.
 */
public class OpenFileButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public OpenFileButton() {
        // Only the label and icon are set here; the window adds the action.
        super(BB2Translator.getString("OpenFileButton.Open"), IconStore.OPEN_ICON);
    }
}
