package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that opens the record for editing.
 */
public class EditButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public EditButton() {
        // Label and icon only; the editing is done by a listener added elsewhere.
        super(BB2Translator.getString("EditButton.Edit"), IconStore.UPDATE_ICON);
    }
}
