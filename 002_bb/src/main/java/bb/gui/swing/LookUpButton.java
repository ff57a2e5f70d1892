package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that looks a record up by its number.
 */
public class LookUpButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public LookUpButton() {
        // Label and icon only; the lookup action is added by whoever uses the button.
        super(BB2Translator.getString("LookUpButton.LookUp"), IconStore.SEARCH_ICON);
    }
}
