package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Read-only field for a language code such as "en" or "zh_CN": it shows the language's name and
 * getText gives the code back.
 */
public class LanguageTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    private String code = "";

    public LanguageTextField() {
        super();
    }

    public void setText(String code) {
        // Null is stored as empty. getText returns the code, not the name shown, so reading the
        // field gives the code.
        this.code = code == null ? "" : code;
        super.setText(ClientUtil.getLocaleDisplayNameByCode(this.code));
    }

    public String getText() {
        return code;
    }
}
