package bb.gui.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Iterator;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.Element;

/**
 * Adds up the lines of an item table whenever a line is added, removed or changed, and hands the
 * totals to doSetTotal. A line counts quantity times unit price, less its discount percent, plus
 * its tax rate percent of that; the property names of these are given by the getters. The order
 * type ("SO", "PO", "RMA", "AR" ...) is kept for subclasses.
 */
public abstract class TotalCalculate {

    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    protected HyperElementTable table;

    protected String orderType;

    public TotalCalculate(HyperElementTable table, String orderType) {
        this.table = table;
        this.orderType = orderType;
        // Any property change on any line recomputes all lines, so the cost grows with the number
        // of rows.
        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                calculate();
            }
        });
        table.getDataBox().addDataBoxListener(new DataBoxListener() {
            public void elementAdded(DataBoxEvent e) {
                calculate();
            }

            public void elementRemoved(DataBoxEvent e) {
                calculate();
            }

            public void elementsCleared(DataBoxEvent e) {
                calculate();
            }
        });
    }

    public abstract void doSetTotal(ItemTotalObject total);

    /**
     * Subclasses override these getters to read other property names. A null name makes that value
     * zero.
     */
    public String getPricePerUnitProperty() {
        return "pricePerUnit";
    }

    public String getQuantityOrdered() {
        return "quantityOrdered";
    }

    public String getDiscount() {
        return "discount";
    }

    public String getTaxRate() {
        return "taxRate";
    }

    /**
     * A null property name, a missing value or unparseable text all count as zero. Thousands
     * commas are removed first, so "1,250.50" reads as 1250.50.
     */
    private static BigDecimal getNumber(Object record, String property) {
        if (property == null)
            return BigDecimal.ZERO;
        Object value = HyperElementTable.getPropertyValue(record, property);
        if (value == null)
            return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.toString().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Adds up the lines now and hands the totals on.
     */
    public void calculate() {
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal taxTotal = BigDecimal.ZERO;
        for (Iterator it = table.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            Object record = element.getUserObject();
            // Elements without a record add nothing.
            if (record == null)
                continue;
            BigDecimal qty = getNumber(record, getQuantityOrdered());
            BigDecimal price = getNumber(record, getPricePerUnitProperty());
            // Percent to fraction; dividing by 100 always terminates, so the exact divide cannot
            // throw.
            BigDecimal discount = getNumber(record, getDiscount()).divide(HUNDRED);
            // Extension rounded half up to cents, e.g. qty 3, price 19.99, discount 10: 59.97 ×
            // 0.90 = 53.973, giving 53.97.
            BigDecimal ext = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Tax is taken on the rounded extension and rounded per line before summing. With
            // 53.97 at 8.25: 4.452525 becomes 4.45.
            BigDecimal tax = ext.multiply(getNumber(record, getTaxRate())).divide(HUNDRED).setScale(2, BigDecimal.ROUND_HALF_UP);
            subTotal = subTotal.add(ext);
            taxTotal = taxTotal.add(tax);
        }
        doSetTotal(new ItemTotalObject(subTotal, taxTotal));
    }
}
