/*
 * A BB2UIButton whose label comes from the translator key CopyButton.Copy and whose icon is
 * IconStore.COPY_ICON.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;

/**
 * Button that copies the record shown.
 */
public class CopyButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public CopyButton() {
        super(BB2Translator.getString("CopyButton.Copy"), IconStore.COPY_ICON);
    }
}
