/*
 * Builds a button from the translated "DeleteButton.Delete" text and the shared delete icon, the
 * same icon as DeleteAllButton.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that deletes the selected record.
 */
public class DeleteButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public DeleteButton() {
        super(BB2Translator.getString("DeleteButton.Delete"), IconStore.DELETE_ICON);
    }
}
