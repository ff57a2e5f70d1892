package bb.gui.swing;

/**
 * A paging button of PagingNavigatorPane: first, prior, next, last page or go to a page.
 */
public class NavigateButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    /** Indexed by the PagingNavigatorPane constants FIRST, LAST, NEXT, PRIOR, GOTO. */
    private static final String[] TEXTS = { "|<", ">|", ">", "<", "Go" };

    private int function;

    public NavigateButton(int function) {
        // A function outside the table gives a button without text; getFunction still returns it
        // unchanged.
        super(function >= 0 && function < TEXTS.length ? TEXTS[function] : "");
        this.function = function;
    }

    public int getFunction() {
        return function;
    }
}
