package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows a language code by the language's name.
 */
public class LanguageRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public LanguageRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null shows as empty; anything else shows as its language name.
        return value == null ? "" : ClientUtil.getLocaleDisplayNameByCode(value.toString());
    }
}
