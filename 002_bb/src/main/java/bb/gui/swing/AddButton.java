/*
 * A BB2UIButton preset with the translated Add caption and the new-record icon from IconStore.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that adds a new record.
 */
public class AddButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public AddButton() {
        super(BB2Translator.getString("AddButton.Add"), IconStore.NEW_ICON);
    }
}
