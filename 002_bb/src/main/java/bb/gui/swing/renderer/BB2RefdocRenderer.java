package bb.gui.swing.renderer;

import bb.common.RefdocVO;

/**
 * Shows the reference documents of a row separated by commas, each as the order line it links
 * to ("order.item"): a row's reference document two (refDocTwoes) by its "to" line; with the
 * argument "false", as the sales order items table gives it for refDocOnes, by its "from" line.
 */
public class BB2RefdocRenderer extends CollectionRenderer {

    private static final long serialVersionUID = 1L;

    private boolean refDocTwo = true;

    public BB2RefdocRenderer() {
        super();
    }

    public BB2RefdocRenderer(String refDocTwo) {
        super();
        // Only "false", in any case and with spaces trimmed, switches to the "from" line. Anything
        // else, null included, keeps reference document two.
        this.refDocTwo = !"false".equalsIgnoreCase(refDocTwo == null ? "" : refDocTwo.trim());
    }

    protected String getItemString(Object item) {
        // Items of other types are shown as the base class shows them.
        if (!(item instanceof RefdocVO))
            return super.getItemString(item);
        RefdocVO ref = (RefdocVO) item;
        // Order and item number are joined by a dot: order "SO1", item 3 gives "SO1.3".
        return refDocTwo ? ref.getTorderNumber() + "." + ref.getTitemNumber() : ref.getForderNumber() + "." + ref.getFitemNumber();
    }
}
