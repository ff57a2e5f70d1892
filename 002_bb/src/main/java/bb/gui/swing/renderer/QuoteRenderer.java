/*
 * Makes the cell a link that opens the quote through the named action manager.
 */
package bb.gui.swing.renderer;

/**
 * Opens the quote it names.
 */
public class QuoteRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public QuoteRenderer() {
        super("sales.quote.QuoteActionManager", "showQuote");
    }
}
