package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Edit button that leaves the window open.
 */
public class EditWithoutCloseButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public EditWithoutCloseButton() {
        // Shares EditButton's icon; only the label tells them apart.
        super(BB2Translator.getString("EditWithoutCloseButton.Edit"), IconStore.UPDATE_ICON);
    }
}
