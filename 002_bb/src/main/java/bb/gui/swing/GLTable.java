/*
 * Sets up a hyper element table of general ledger transactions. It registers six client
 * properties, each a column with a translated header and its own renderer, and then builds the
 * extension column. The order type passed in is only stored and handed back by getOrderType.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The general ledger transactions of an order (GeneralLedgerVO rows); the transaction number is
 * a link to the transaction. The order type ("SO", "AR", "APP" ...) is kept for the caller.
 */
public class GLTable extends HyperElementTable {

    private static final long serialVersionUID = 1L;

    private String orderType;

    public GLTable(String orderType) {
        super();
        this.orderType = orderType;
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createClientProperty("bb2.transactionNumber", BB2Translator.getString("GLTable.TransactionNumber"), false,
                new GeneralLedgerRenderer()));
        attributes.add(createClientProperty("bb2.transactionDate", BB2Translator.getString("GLTable.Date"), false, new bb.gui.swing.DateRenderer()));
        attributes.add(createClientProperty("bb2.transactionType", BB2Translator.getString("GLTable.Type"), false, new GLTypeRenderer()));
        // Description is the one column registered with a boolean instead of a renderer.
        attributes.add(createClientProperty("bb2.description", BB2Translator.getString("GLTable.Description"), false, true));
        attributes.add(createClientProperty("bb2.currency", BB2Translator.getString("GLTable.Currency"), false, new CenteredRenderer()));
        attributes.add(createClientProperty("bb2.lastChangeUser", BB2Translator.getString("GLTable.User"), false, new CenteredRenderer()));
        // All six attributes are passed together, in the order they were added.
        registerElementClassAttributes(attributes);
        initExtendColumn();
    }

    public String getOrderType() {
        return orderType;
    }
}
