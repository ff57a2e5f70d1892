/*
 * Builds a button from the translated "DeleteAllButton.DeleteAll" text and the shared delete icon,
 * the same icon as DeleteButton.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that removes all rows.
 */
public class DeleteAllButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public DeleteAllButton() {
        super(BB2Translator.getString("DeleteAllButton.DeleteAll"), IconStore.DELETE_ICON);
    }
}
