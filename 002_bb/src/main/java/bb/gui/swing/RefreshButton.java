/*
 * A button labelled with the translated "RefreshButton.Refresh" text and the refresh icon; it adds
 * no action of its own.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that reloads the data shown.
 */
public class RefreshButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public RefreshButton() {
        super(BB2Translator.getString("RefreshButton.Refresh"), IconStore.REFRESH_ICON);
    }
}
