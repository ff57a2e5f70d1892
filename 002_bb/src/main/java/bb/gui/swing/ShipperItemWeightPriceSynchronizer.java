/*
 * Recomputes the money and weight fields of one shipper item line whenever a watched Swing text
 * field changes. The constructor stores twelve fields, sets which are editable, seeds zeros,
 * computes once, then attaches priceListener to quantity, discount, tax rate, price and weight per
 * unit, and listenerAllWeight to the total weight field. Edits to the first group run
 * updatePrices, which derives the totals and the total weight; edits to the total weight run
 * updatePricesForAllWeight, which derives the weight per unit instead. The price category decides
 * whether unit price or price per weight is the input, and setPriceCategory moves the listener
 * between those two fields. One shared adjusting flag stops the methods' own writes from starting
 * them again.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the quantity, price, weight and total fields of a shipper item in sync.
 * Editing one of the input fields recalculates the derived fields according to
 * the current price category.
 */
public class ShipperItemWeightPriceSynchronizer {

    private JTextField txtQty = null;
    private JTextField txtPrice = null;
    private JTextField txtDiscount = null;
    private JTextField txtDiscountTotal = null;
    private JTextField txtNetPrice = null;
    private JTextField txtExtPrice = null;
    private JTextField txtTaxRate = null;
    private JTextField txtTaxTotal = null;
    private JTextField txtItemGrandTotal = null;
    private JTextField txtWeightPrice = null;
    private JTextField txtAllWeight = null;
    private JTextField txtWeightPerUnit = null;
    /**
     * Compared case-insensitively with "PRICE" and "WEIGHTPRICE". Starting as PRICE makes the
     * constructor's first calculation treat the unit price as the input.
     */
    private String priceCategory = "PRICE";
    /**
     * Shared by the quantity, discount, tax rate and weight per unit fields, plus whichever of
     * price or weight price is the current input. Every kind of document change runs a full
     * recompute.
     */
    private DocumentListener priceListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            updatePrices();
        }

        public void removeUpdate(DocumentEvent e) {
            updatePrices();
        }

        public void changedUpdate(DocumentEvent e) {
            updatePrices();
        }
    };

    /**
     * Attached only to the total weight field, so typing a total weight derives the weight per
     * unit rather than the other way round.
     */
    private DocumentListener listenerAllWeight = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            updatePricesForAllWeight();
        }

        public void removeUpdate(DocumentEvent e) {
            updatePricesForAllWeight();
        }

        public void changedUpdate(DocumentEvent e) {
            updatePricesForAllWeight();
        }
    };


    // Guards against re-entrant updates caused by the fields this class writes.
    private boolean adjusting = false;

    /**
     * Constructs a <code>ShipperItemWeightPriceSynchronizer</code>.
     */
    public ShipperItemWeightPriceSynchronizer(JTextField txtQty,
                                              JTextField txtPrice,
                                              JTextField txtDiscount,
                                              JTextField txtDiscountTotal,
                                              JTextField txtNetPrice,
                                              JTextField txtExtPrice,
                                              JTextField txtTaxRate,
                                              JTextField txtTaxTotal,
                                              JTextField txtItemGrandTotal,
                                              JTextField txtWeightPrice,
                                              JTextField txtAllWeight,
                                              JTextField txtWeightPerUnit) {
        this.txtQty = txtQty;
        this.txtPrice = txtPrice;
        this.txtDiscount = txtDiscount;
        this.txtDiscountTotal = txtDiscountTotal;
        this.txtNetPrice = txtNetPrice;
        this.txtExtPrice = txtExtPrice;
        this.txtTaxRate = txtTaxRate;
        this.txtTaxTotal = txtTaxTotal;
        this.txtItemGrandTotal = txtItemGrandTotal;
        this.txtWeightPrice = txtWeightPrice;
        this.txtAllWeight = txtAllWeight;
        this.txtWeightPerUnit = txtWeightPerUnit;

        // This initial editability matches the PRICE category: the unit price is typed in and the
        // weight price is only shown.
        setEditable(txtQty, true);
        txtPrice.setEditable(true);
        txtWeightPrice.setEditable(false);
        setEditable(txtDiscount, true);
        setEditable(txtTaxRate, true);
        setEditable(txtDiscountTotal, false);
        setEditable(txtNetPrice, false);
        setEditable(txtExtPrice, false);
        setEditable(txtTaxTotal, false);
        setEditable(txtItemGrandTotal, false);
        setEditable(txtAllWeight, true);

        // Gives the weight price field the same background as the read-only tax total field.
        txtWeightPrice.setBackground(txtTaxTotal.getBackground());

        // Inputs are seeded with four decimals and money outputs with two. No listener is attached
        // yet, so these writes start no recalculation. The weight per unit and weight price fields
        // are not seeded here.
        this.txtQty.setText("0.0000");
        this.txtPrice.setText("0.0000");
        this.txtDiscount.setText("0.0000");
        this.txtDiscountTotal.setText("0.00");
        this.txtNetPrice.setText("0.00");
        this.txtExtPrice.setText("0.00");
        this.txtTaxRate.setText("0.0000");
        this.txtTaxTotal.setText("0.00");
        this.txtItemGrandTotal.setText("0.00");
        this.txtAllWeight.setText("0.0000");

        // Runs once before the listeners exist so the derived fields, including weight price and
        // total weight, match the seeded inputs.
        updatePrices();

        txtQty.getDocument().addDocumentListener(priceListener);
        txtDiscount.getDocument().addDocumentListener(priceListener);
        txtTaxRate.getDocument().addDocumentListener(priceListener);
        txtPrice.getDocument().addDocumentListener(priceListener);
        // Weight per unit edits go to updatePrices, which recomputes total weight as qty times
        // weight per unit. Total weight edits, attached below, go the opposite way.
        txtWeightPerUnit.getDocument().addDocumentListener(priceListener);

        txtAllWeight.getDocument().addDocumentListener(listenerAllWeight);
    }

    /**
     * Never returns null: parsable text gives its value, and text that fails to parse, such as
     * partial input like "-", gives zero, so later null tests on its results never fire.
     */
    private BigDecimal getBigDecimal(JTextField c) {
        // Strips grouping commas before parsing, e.g. "1,234.50" becomes 1234.50.
        String text = c.getText().trim().replaceAll(",", "");
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reads every input fresh from its field text on each call, so nothing is cached between
     * edits. Which field counts as input (price or weight price) depends on priceCategory. The
     * total weight field is always overwritten with qty times weight per unit.
     */
    private void updatePrices() {
        // Writing txtAllWeight, txtPrice or txtWeightPerUnit fires their listeners synchronously.
        // Without this early return, for example, writing txtAllWeight would start
        // updatePricesForAllWeight, which writes txtWeightPerUnit, which would start this method
        // again.
        if (adjusting) return;
        adjusting = true;
        // PRICE: the unit price is the input and the weight price is derived from it.
        if (priceCategory != null && priceCategory.equalsIgnoreCase("PRICE")) {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            // Percent to fraction, e.g. 10 becomes 0.10. Dividing by 100 always ends in an exact
            // decimal, so the unscaled divide cannot throw.
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit);

            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            // Worked case: qty 3, price 10.005, discount 10%, tax 8%. The subtotal 30.015 rounds
            // half up to 30.02, the discount total 3.002 rounds to 3.00, the extended price is
            // 27.02, the tax is 2.16 and the grand total is 29.18.
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            // Tax is taken from the unrounded qty times price, not from extPrice, so it can differ
            // by a cent. For example, qty 1, price 10.005, no discount and 50% tax give an
            // extended price of 10.01 but a tax of 5.0025, which rounds to 5.00 rather than 5.01.
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            BigDecimal weightPrice = BigDecimal.ZERO;
            // A zero weight per unit leaves the weight price at zero instead of dividing by zero.
            if (weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0) {
                weightPrice = price.divide(weightPerUnit, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal allWeight = qty.multiply(weightPerUnit);

            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));

            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            // This write would start listenerAllWeight, but the adjusting flag blocks it, so total
            // weight simply follows qty and weight per unit.
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        } else if (priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE")) {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal weightPrice = getBigDecimal(txtWeightPrice);
            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit);

            // For example, a weight price of 2.50 and a weight per unit of 4 give a unit price of
            // 10.00. A zero weight per unit makes the price and every total zero.
            BigDecimal price = weightPrice.multiply(weightPerUnit);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);

            BigDecimal allWeight = qty.multiply(weightPerUnit);

            // The derived unit price is shown at the company decimal length. In this category
            // txtPrice carries no listener once setPriceCategory has run.
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        } else {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);

            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));


            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit);
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            BigDecimal weightPrice = BigDecimal.ZERO;
            if (weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0) {
                weightPrice = price.divide(weightPerUnit, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal allWeight = qty.multiply(weightPerUnit);

            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));

            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        }
        // Listeners run synchronously inside setText, so every nested event has already returned
        // by the time the flag is cleared.
        adjusting = false;
    }

    /**
     * Runs when the total weight is the edited input. It derives weight per unit as total weight
     * divided by qty and never writes txtAllWeight back, so the typed text stays as entered. In
     * the PRICE and default branches the money totals do not depend on weight.
     */
    private void updatePricesForAllWeight() {
        if (adjusting) return;
        adjusting = true;
        if (priceCategory != null && priceCategory.equalsIgnoreCase("PRICE")) {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal allWeight = getBigDecimal(txtAllWeight);

            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            // A zero qty leaves weight per unit at zero, and the next check then leaves the weight
            // price at zero as well.
            if (qty != null && qty.compareTo(BigDecimal.ZERO) != 0) {
                // Only this branch divides at scale 7. For example, a total weight of 10 and a qty
                // of 3 give 3.3333333, and that rounded value is what the weight price is divided
                // by.
                weightPerUnit = allWeight.divide(qty, 7, BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal weightPrice = BigDecimal.ZERO;
            if (weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0) {
                weightPrice = price.divide(weightPerUnit, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }

            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));

            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            // Shown at 7 digits to match the scale of the division above.
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
        } else if (priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE")) {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal weightPrice = getBigDecimal(txtWeightPrice);
            BigDecimal allWeight = getBigDecimal(txtAllWeight);
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if (qty != null && qty.compareTo(BigDecimal.ZERO) != 0) {
                // The rounding here carries into the price. For example, with a decimal length of
                // 4, a total weight of 10 and a qty of 3 give 3.3333, and a weight price of 3 then
                // gives a price of 9.9999 rather than 10.
                weightPerUnit = allWeight.divide(qty, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }

            BigDecimal price = weightPrice.multiply(weightPerUnit);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);

            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, CompanySettingsUtil.getDecimalLength()));
        } else {
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal allWeight = getBigDecimal(txtAllWeight);

            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = (qty.multiply(price)).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);

            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if (qty != null && qty.compareTo(BigDecimal.ZERO) != 0) {
                weightPerUnit = allWeight.divide(qty, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal weightPrice = BigDecimal.ZERO;
            if (weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0) {
                weightPrice = price.divide(weightPerUnit, CompanySettingsUtil.getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }

            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));

            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, CompanySettingsUtil.getDecimalLength()));
        }
        adjusting = false;
    }


    /**
     * Only switches which field is the input and its editability; nothing is recalculated until
     * the next edit of a watched field. Null or unknown values behave like PRICE.
     */
    public void setPriceCategory(String priceCategory) {
        this.priceCategory = priceCategory;

        // Removing the listener from both fields first leaves it on exactly one of them
        // afterwards. Repeated calls therefore never stack duplicates, which would run
        // updatePrices twice per edit.
        txtWeightPrice.getDocument().removeDocumentListener(priceListener);
        txtPrice.getDocument().removeDocumentListener(priceListener);
        if (priceCategory != null && priceCategory.equalsIgnoreCase("PRICE")) {
            txtPrice.getDocument().addDocumentListener(priceListener);
            txtPrice.setEditable(true);
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setEditable(false);
        } else if (priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE")) {
            txtWeightPrice.getDocument().addDocumentListener(priceListener);
            txtWeightPrice.setEditable(true);
            // The unit price becomes output-only here. Its background now matches the read-only
            // tax total field.
            txtPrice.setBackground(txtTaxTotal.getBackground());
            txtPrice.setEditable(false);
        } else {
            txtPrice.getDocument().addDocumentListener(priceListener);
            txtPrice.setEditable(true);
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setEditable(false);
        }
    }

    /**
     * Skips null fields; only some of the constructor's editability calls go through this helper.
     */
    private void setEditable(JTextField c, boolean editable) {
        if (c != null) {
            c.setEditable(editable);
        }
    }

}
