package bb.gui.swing;

/**
 * How an exchange rate is quoted: direct or indirect.
 */
public class ExchangeRateTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public ExchangeRateTypeComboBox(String[] types) {
        // Labels are looked up under this class name as the key prefix.
        super(types, "ExchangeRateTypeComboBox");
    }
}
