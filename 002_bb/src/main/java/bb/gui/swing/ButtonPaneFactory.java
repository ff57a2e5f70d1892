package bb.gui.swing;

import java.awt.Component;

/**
 * Builds the button bars of the windows; see ButtonPane for the specification.
 */
public class ButtonPaneFactory {

    /**
     * Only static factory methods, so instances are never made.
     */
    private ButtonPaneFactory() {
    }

    /**
     * For a bar none of the standard ones below fits; the specification goes to ButtonPane
     * unchanged.
     */
    public static ButtonPane createButtonPane(String specification) {
        return new ButtonPane(specification);
    }

    /**
     * Detail window: help, print, refresh, edit, add and look up on the left, close on the
     * right; refresh and look up act on the given window.
     */
    public static ButtonPane createStandardDetailUIButtonPane(Component detailUI) {
        ButtonPane pane = new ButtonPane("help,print,refresh,edit,add,lookup|close");
        pane.setDetailUI(detailUI);
        return pane;
    }

    public static ButtonPane createStandardDetailUIButtonPaneWithNotice(Component detailUI) {
        // Same bar as the standard detail pane, with notice placed between add and look up.
        ButtonPane pane = new ButtonPane("help,print,refresh,edit,add,notice,lookup|close");
        pane.setDetailUI(detailUI);
        return pane;
    }

    public static ButtonPane createStandardDetailUIButtonPaneWithoutAddEditButton(Component detailUI) {
        // For detail windows whose record may not be changed here; only the edit and add buttons
        // are dropped.
        ButtonPane pane = new ButtonPane("help,print,refresh,lookup|close");
        pane.setDetailUI(detailUI);
        return pane;
    }

    /**
     * Add window: the add button saves, cancel closes.
     */
    public static ButtonPane createStandardAddUIButtonPane() {
        return new ButtonPane("help|add,addCancel");
    }

    /**
     * Edit window: the window closes itself once OK has saved.
     */
    public static ButtonPane createStandardEditUIButtonPane() {
        return new ButtonPane("help|okWithoutClose,cancel");
    }

    public static ButtonPane createStandardEditWithoutCloseUIButtonPane() {
        return new ButtonPane("help|okWithoutClose,cancel");
    }
}
