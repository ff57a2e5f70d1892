/*
 * Turns a price entered with tax into the price before tax, so the inherited calculations start
 * from a net figure. Whether the entered price includes tax comes from the combo box when its item
 * is a Boolean or it is a YesNoComboBox, and otherwise from the flag set by setPriceWithTax.
 * Changing the combo box and calling setPriceWithTax both rerun updatePrices.
 */
package bb.gui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * An ItemPriceSynchronizer whose price field holds the price with tax while the "includes tax"
 * combo box says yes.
 */
public class ItemPriceSynchronizerCbInclude extends ItemPriceSynchronizer {

    private JComboBox cbIncludeTax;

    private boolean includeTax = false;

    public ItemPriceSynchronizerCbInclude(JTextField txtQty, JTextField txtPrice, JTextField txtDiscount,
            JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate,
            JTextField txtTaxTotal, JTextField txtItemGrandTotal, JComboBox cbIncludeTax) {
        super(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,
                txtItemGrandTotal);
        this.cbIncludeTax = cbIncludeTax;
        // Each selection change reruns the inherited price update, so the figures follow the new
        // tax choice.
        cbIncludeTax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatePrices();
            }
        });
    }

    /**
     * Whether the price typed includes the tax.
     */
    public void setPriceWithTax(boolean priceWithTax) {
        this.includeTax = priceWithTax;
        updatePrices();
    }

    /**
     * The combo box comes before the flag: a Boolean item is used as it is, and a YesNoComboBox
     * with an item gives its own value. Any other case falls back to includeTax.
     */
    private boolean isIncludeTax() {
        Object item = cbIncludeTax.getSelectedItem();
        if (item instanceof Boolean)
            return ((Boolean) item).booleanValue();
        if (item != null && cbIncludeTax instanceof YesNoComboBox)
            return ((YesNoComboBox) cbIncludeTax).getValue();
        return includeTax;
    }

    protected java.math.BigDecimal getPrice() {
        java.math.BigDecimal price = super.getPrice();
        if (!isIncludeTax())
            return price;
        // Divides the tax out of the price. With a rate of 10 the factor is 1.1, so 110 becomes
        // 100, rounded half up to the company's decimal length.
        java.math.BigDecimal factor = java.math.BigDecimal.ONE.add(getBigDecimal(txtTaxRate).divide(HUNDRED));
        // A rate of -100 makes the factor zero, and the price is then returned unchanged rather
        // than divided by zero.
        if (factor.signum() == 0)
            return price;
        return price.divide(factor, bb.gui.company.CompanySettingsUtil.getDecimalLength(), java.math.BigDecimal.ROUND_HALF_UP);
    }
}
