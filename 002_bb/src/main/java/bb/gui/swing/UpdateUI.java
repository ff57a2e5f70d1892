package bb.gui.swing;

import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainTabCloseAdapter;

/**
 * A screen that edits a record. Closing its tab asks the user first, unless the screen is
 * closing normally (after saving or cancelling).
 */
public class UpdateUI extends ClientUI {

    private static final long serialVersionUID = 1L;

    /**
     * Stays false until the screen closes after saving or cancelling; this class never resets it.
     */
    private boolean normalClose = false;

    public UpdateUI() {
        super();
        addTabCloseListener(new MainTabCloseAdapter() {
            public boolean tabClosing() {
                // A normal close skips the question; otherwise closing needs the user's yes.
                return normalClose || CommonUI.showYesNoConfirm(UpdateUI.this, BB2Translator.getString("UpdateUI.CloseWithoutSaving"));
            }
        });
    }

    public boolean isNormalClose() {
        return normalClose;
    }

    public void setNormalClose(boolean normalClose) {
        this.normalClose = normalClose;
    }
}
