/*
 * On each setData call, rebuilds a right-aligned block with one line per totals record: an
 * optional currency label, then a label and value pair for each property. Records may come as a
 * collection, an array or one object, and each property is read as a Map key or through a bean
 * getter. Numbers show with two fraction digits, and properties marked "@c" or "@p" pass through
 * PermissionPanel's cost or price filter before display.
 */
package bb.gui.swing.homepage;

import bb.gui.ClientUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.PermissionPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The totals line under a list: one label and value for each property of the totals record
 * given to setData. A property may end with "@c" (a cost, shown only to users who may see costs)
 * or "@p" (a price, shown only to users who may see prices). With a currency property, the data
 * may hold one totals record for each currency, each shown on its own line.
 */
public class AbstractListUIInfoPane extends JPanel implements ListUIInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * labels[i] goes with properties[i]; a property beyond the end of labels gets an empty label.
     */
    private String[] labels;

    private String[] properties;

    private String currencyProperty;

    public AbstractListUIInfoPane(String[] labels, String[] properties, String currencyProperty) {
        super(new BorderLayout());
        this.labels = labels;
        this.properties = properties;
        this.currencyProperty = currencyProperty;
        setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
    }

    public String getLayoutLocation() {
        return BorderLayout.SOUTH;
    }

    public void setData(Object data) {
        // Old lines are removed first, so each call replaces the display; null data leaves the
        // pane empty.
        removeAll();
        List records = new ArrayList();
        // A collection is taken in its iteration order and an array element by element via
        // reflection, so primitive arrays work too; any other object counts as one record.
        if (data instanceof Collection)
            records.addAll((Collection) data);
        else if (data != null && data.getClass().isArray())
            for (int i = 0; i < Array.getLength(data); i++)
                records.add(Array.get(data, i));
        else if (data != null)
            records.add(data);
        // One column with a row per record, e.g. totals in three currencies give three stacked
        // lines.
        JPanel lines = new JPanel(new java.awt.GridLayout(0, 1));
        for (int r = 0; r < records.size(); r++) {
            lines.add(createLine(records.get(r)));
        }
        add(lines, BorderLayout.EAST);
        revalidate();
        repaint();
    }

    private JPanel createLine(Object record) {
        JPanel line = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        if (currencyProperty != null) {
            Object currency = getProperty(record, currencyProperty);
            if (currency != null)
                line.add(new JLabel(currency.toString()));
        }
        for (int i = 0; i < properties.length; i++) {
            String property = properties[i];
            String kind = "";
            // Splits at the first '@': "cost@c" reads property cost with kind c; a name without
            // '@' has no kind and its text is shown unfiltered.
            int at = property.indexOf('@');
            if (at >= 0) {
                kind = property.substring(at + 1);
                property = property.substring(0, at);
            }
            Object value = getProperty(record, property);
            // A Number is rebuilt as a BigDecimal from its text before two-digit formatting; null
            // becomes empty text.
            String text = value instanceof Number ? ClientUtil.getNumberStringWithTwoDigits(new BigDecimal(value.toString()))
                    : (value == null ? "" : value.toString());
            if ("c".equals(kind))
                text = PermissionPanel.getCost(text);
            else if ("p".equals(kind))
                text = PermissionPanel.getPrice(text);
            line.add(new JLabel(i < labels.length ? labels[i] : ""));
            line.add(new JLabel(text));
        }
        return line;
    }

    /**
     * A Map record is read by key; otherwise the public no-argument getter "get" plus the name
     * with a capitalised first letter is called, e.g. total gives getTotal. Any failure, such as
     * no such getter, yields null and so an empty value.
     */
    private static Object getProperty(Object bean, String property) {
        if (bean == null)
            return null;
        if (bean instanceof java.util.Map)
            return ((java.util.Map) bean).get(property);
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try {
            return bean.getClass().getMethod("get" + suffix, new Class[0]).invoke(bean, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
