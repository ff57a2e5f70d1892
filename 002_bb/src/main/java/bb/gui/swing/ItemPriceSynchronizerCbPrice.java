/*
 * Reads the unit price from a combo box instead of a text field. The parent gets null as its price
 * field, and reading and writing the price go through the getPrice and setPriceText overrides.
 * Picking an item, or typing where the editor is a text field, leads to a price update.
 */
package bb.gui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * An ItemPriceSynchronizer whose unit price is chosen or typed in a combo box of prices.
 */
public class ItemPriceSynchronizerCbPrice extends ItemPriceSynchronizer {

    private JComboBox cbPrice;

    public ItemPriceSynchronizerCbPrice(JTextField txtQty, JComboBox cbPrice, JTextField txtDiscount,
            JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate,
            JTextField txtTaxTotal, JTextField txtItemGrandTotal, JTextField txtPriceWithTax) {
        super(txtQty, null, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,
                txtItemGrandTotal, txtPriceWithTax);
        this.cbPrice = cbPrice;
        cbPrice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatePrices();
            }
        });
        // Only a JTextField editor can be handed to listen; other kinds of editor get no typing
        // hook.
        if (cbPrice.getEditor().getEditorComponent() instanceof JTextField)
            listen((JTextField) cbPrice.getEditor().getEditorComponent());
    }

    protected BigDecimal getPrice() {
        // An editable combo box is read from its editor, so text typed but not yet committed
        // counts. A null item is read as the empty string.
        Object item = cbPrice.isEditable() ? cbPrice.getEditor().getItem() : cbPrice.getSelectedItem();
        return getBigDecimal(item == null ? "" : item.toString());
    }

    protected void setPriceText(String text) {
        cbPrice.setSelectedItem(text);
    }
}
