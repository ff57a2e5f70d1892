package bb.gui.swing;

/**
 * Whether sales are taxable or tax exempt.
 */
public class TaxTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public TaxTypeComboBox() {
        // ALL is offered beside the two tax types and is listed first.
        super(new String[] { "ALL", "TAXABLE", "EXEMPT" });
    }
}
