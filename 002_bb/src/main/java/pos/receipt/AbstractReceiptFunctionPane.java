/*
 * Arranges three panes supplied by the caller in a fixed layout and exposes them through getters.
 * The shortcuts pane sits on the left, and a center panel holds the data-info pane on its left
 * with the checkout pane filling the rest. Nothing here chooses panes, adds a border or sets gaps.
 */
package pos.receipt;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class AbstractReceiptFunctionPane extends JPanel {
    private AbstractShortcutsPane shortcutsPane = null;

    private AbstractDataInfoPane dataInfoPane = null;

    private AbstractCheckoutPane checkoutPane = null;

    /**
     * Constructor  ReceiptFunctionPane
     *
     * @param shortcutsPane
     *            ShortcutsPane
     * @param dataInfoPane
     *            DataInfoPane
     * @param checkoutPane
     *            CheckoutPane
     */
    public AbstractReceiptFunctionPane(final AbstractShortcutsPane shortcutsPane,
            final AbstractDataInfoPane dataInfoPane, final AbstractCheckoutPane checkoutPane) {
        // The fields must be set before init runs, because init adds these panes to the layout.
        this.shortcutsPane = shortcutsPane;
        this.dataInfoPane = dataInfoPane;
        this.checkoutPane = checkoutPane;
        init();
    }

    /**
     * Initial method
     */
    private void init() {
        this.setLayout(new BorderLayout());
        final JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.add(dataInfoPane, BorderLayout.WEST);
        centerPane.add(checkoutPane, BorderLayout.CENTER);
        this.add(shortcutsPane, BorderLayout.WEST);
        this.add(centerPane, BorderLayout.CENTER);
    }

    /**
     * Get current ShortcutsPane
     * @return shortcutsPane AbstractShortcutsPane
     */
    public AbstractShortcutsPane getShortcutsPane() {
        return this.shortcutsPane;
    }

    /**
     * Get currnet DataInfoPane
     * @return dataInfoPane AbstractDataInfoPane
     */
    public AbstractDataInfoPane getDataInfoPane() {
        return this.dataInfoPane;
    }

    /**
     * Get currnet CheckoutPane
     * @return checkoutPane AbstractCheckoutPane
     */
    public AbstractCheckoutPane getCheckoutPane() {
        return this.checkoutPane;
    }
}
