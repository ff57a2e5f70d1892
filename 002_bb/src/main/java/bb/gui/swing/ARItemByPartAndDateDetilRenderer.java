/*
 * Renders an always-linkable centered cell. Clicking it reads the row record's invoice number and
 * passes it as text to DocumentHyperRenderer.show, naming the AR invoice action manager and its
 * showARInvoice action.
 */
package bb.gui.swing;

import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * The "Detail" link of an AR item row; it opens the row's invoice.
 */
public class ARItemByPartAndDateDetilRenderer extends CenteredHyperRenderer implements CustomRenderer {

    private static final long serialVersionUID = 1L;

    public ARItemByPartAndDateDetilRenderer() {
        super();
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        return true;
    }

    public void actionPerformed(Component parent, Object value) {
        Object number = HyperElementTable.getPropertyValue(value, "invoiceNumber");
        // When the record has no top-level invoiceNumber, this falls back to the nested key
        // property. When both are null, the click does nothing.
        if (number == null)
            number = HyperElementTable.getPropertyValue(value, "pk.invoiceNumber");
        if (number != null)
            DocumentHyperRenderer.show(parent, "acc.ar.ARInvoiceActionManager", "showARInvoice", number.toString());
    }
}
