/*
 * Keeps an order line's amount fields consistent by listening to the fields a user types in.
 * Quantity, unit price, discount, tax rate and price with tax each carry one shared document
 * listener. Any edit to one of them runs updatePrices, which writes the derived amounts back into
 * their fields. Writing into a listened field fires the listener again, so the adjusting flag
 * turns that nested round into a no-op. The document being edited is remembered so its own field
 * is never rewritten during its notification.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Keeps the amount fields of an order line in step: from quantity, unit price (or unit price
 * with tax), discount percent and tax rate percent it computes discount total, net price,
 * extended price, tax total, line grand total and, where there is one, the price with tax.
 * Amounts are rounded to two digits, unit prices to the company's decimal length.
 */
public class ItemPriceSynchronizer {

    protected static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    protected JTextField txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,
            txtItemGrandTotal, txtPriceWithTax;

    /**
     * Only true when a price-with-tax field exists; otherwise the unit price is the typed input.
     */
    private boolean priceWithTax = false;

    /**
     * Set for the whole of updatePrices, so the listener calls caused by its own setText calls
     * return at once.
     */
    private boolean adjusting = false;

    /** The document whose change is being handled: its field keeps the text set into it. */
    private Document changing = null;

    /**
     * Insert and remove both recompute; a replace via setText arrives as a remove and then an
     * insert, so one edit can compute twice.
     */
    protected DocumentListener listener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            changed(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changed(e);
        }

        // Reports attribute changes only, which leave the text and so the amounts unchanged.
        public void changedUpdate(DocumentEvent e) {
        }
    };

    public ItemPriceSynchronizer(JTextField txtQty, JTextField txtPrice, JTextField txtDiscount, JTextField txtDiscountTotal,
            JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate, JTextField txtTaxTotal,
            JTextField txtItemGrandTotal) {
        this(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,
                txtItemGrandTotal, null);
    }

    public ItemPriceSynchronizer(JTextField txtQty, JTextField txtPrice, JTextField txtDiscount, JTextField txtDiscountTotal,
            JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate, JTextField txtTaxTotal,
            JTextField txtItemGrandTotal, JTextField txtPriceWithTax) {
        this.txtQty = txtQty;
        this.txtPrice = txtPrice;
        this.txtDiscount = txtDiscount;
        this.txtDiscountTotal = txtDiscountTotal;
        this.txtNetPrice = txtNetPrice;
        this.txtExtPrice = txtExtPrice;
        this.txtTaxRate = txtTaxRate;
        this.txtTaxTotal = txtTaxTotal;
        this.txtItemGrandTotal = txtItemGrandTotal;
        this.txtPriceWithTax = txtPriceWithTax;
        listen(txtQty);
        listen(txtPrice);
        listen(txtDiscount);
        listen(txtTaxRate);
        listen(txtPriceWithTax);
        // The constructor sets only which price field is editable; no amounts are computed until a
        // field changes or updatePrices is called.
        updateEditable();
    }

    private void changed(DocumentEvent e) {
        // Swing refuses to mutate a document from inside its own notification, so setText and
        // setPriceText skip this one.
        changing = e.getDocument();
        try {
            updatePrices();
        } finally {
            changing = null;
        }
    }

    protected void listen(JTextField field) {
        if (field != null)
            field.getDocument().addDocumentListener(listener);
    }

    /**
     * Whether the price with tax is typed and the plain price follows from it, or the other way
     * round.
     */
    public void setPriceWithTax(boolean priceWithTax) {
        // Asking for price-with-tax mode without that field keeps the plain price mode.
        this.priceWithTax = priceWithTax && txtPriceWithTax != null;
        updateEditable();
        updatePrices();
    }

    public boolean isPriceWithTax() {
        return priceWithTax;
    }

    private void updateEditable() {
        if (txtPriceWithTax != null)
            txtPriceWithTax.setEditable(priceWithTax);
        if (txtPrice != null)
            txtPrice.setEditable(!priceWithTax);
    }

    protected static BigDecimal getBigDecimal(String text) {
        try {
            // Commas are dropped as grouping marks, so "1,234.5" reads as 1234.5; blank or
            // unparsable text reads as zero.
            return new BigDecimal(text == null ? "" : text.trim().replaceAll(",", ""));
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    protected static BigDecimal getBigDecimal(JTextField field) {
        return field == null ? BigDecimal.ZERO : getBigDecimal(field.getText());
    }

    /**
     * The unit price typed; subclasses that take it elsewhere override this.
     */
    protected BigDecimal getPrice() {
        return getBigDecimal(txtPrice);
    }

    protected void setPriceText(String text) {
        // In price-with-tax mode this is where the derived unit price lands, unless the user is
        // typing in the price field itself.
        if (txtPrice != null && txtPrice.getDocument() != changing)
            txtPrice.setText(text);
    }

    /**
     * Recomputes the derived amounts; a change made here does not start another round.
     */
    public void updatePrices() {
        if (adjusting)
            return;
        adjusting = true;
        try {
            int decimals = CompanySettingsUtil.getDecimalLength();
            BigDecimal qty = getBigDecimal(txtQty);
            // Percent to fraction; dividing by 100 always terminates, so the unscaled divide
            // cannot throw.
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price;
            if (priceWithTax) {
                BigDecimal withTax = getBigDecimal(txtPriceWithTax);
                BigDecimal factor = BigDecimal.ONE.add(taxRate).multiply(BigDecimal.ONE.subtract(discount));
                // A 100% discount gives a zero factor; the round is abandoned, leaving the other
                // fields as they were, and finally still clears adjusting.
                if (factor.signum() == 0)
                    return;
                // Example: 10.80 with tax, tax 20%, discount 10%: factor 1.2 × 0.9 = 1.08, so
                // price 10.00.
                price = withTax.divide(factor, decimals, BigDecimal.ROUND_HALF_UP);
                setPriceText(ClientUtil.getNumberString(price, decimals));
            } else {
                price = getPrice();
            }
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            // Example: qty 3, price 10.00, discount 10%, tax 20%: subtotal 30.00, discount total
            // 3.00, extended price 27.00.
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            // Tax comes from the unrounded net price, not from the rounded extended price: 3 ×
            // 9.00 × 0.2 = 5.40, giving a grand total of 32.40.
            BigDecimal taxTotal = qty.multiply(netPrice).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal grandTotal = extPrice.add(taxTotal);
            setText(txtDiscountTotal, ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            setText(txtNetPrice, ClientUtil.getNumberString(netPrice, decimals));
            setText(txtExtPrice, ClientUtil.getNumberStringWithTwoDigits(extPrice));
            setText(txtTaxTotal, ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            setText(txtItemGrandTotal, ClientUtil.getNumberStringWithTwoDigits(grandTotal));
            // In plain price mode the price with tax follows: 9.00 × 1.2 = 10.80.
            if (!priceWithTax)
                setText(txtPriceWithTax, ClientUtil.getNumberString(netPrice.multiply(BigDecimal.ONE.add(taxRate)), decimals));
        } finally {
            adjusting = false;
        }
    }

    private void setText(JTextField field, String text) {
        if (field != null && field.getDocument() != changing)
            field.setText(text);
    }
}
