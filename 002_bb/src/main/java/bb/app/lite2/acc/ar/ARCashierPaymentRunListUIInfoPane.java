/*
 * Shows per-currency subtotals as a two-column grid of currency label and two-decimal amount,
 * under a heading row. The constructor builds a fixed title area in the north and an empty totals
 * panel in the centre. setData later clears and rebuilds only the totals panel from a collection
 * of ARPaymentRunListResult items. getLayoutLocation reports SOUTH as the pane's place.
 */
package bb.app.lite2.acc.ar;

import bb.common.ARPaymentRunListResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ARCashierPaymentRunListUIInfoPane extends JPanel implements ListUIInfoPane {

    private JPanel totalPane = new JPanel();
    private JPanel titlePane = new JPanel();

    // preferred width for the currency column, remaining width for the totals
    private double[] cols = { -2.0, -1.0 };


    public ARCashierPaymentRunListUIInfoPane() {
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        titlePane.setLayout(new BorderLayout());
        JPanel rightPane = new JPanel(new GridLayout(1, 1));
        JPanel leftPane = new JPanel();

        titlePane.add(leftPane, BorderLayout.WEST);
        titlePane.add(rightPane, BorderLayout.CENTER);
        add(titlePane, BorderLayout.NORTH);
        add(totalPane, BorderLayout.CENTER);
    }

    public String getLayoutLocation() {
        return BorderLayout.SOUTH;
    }

    public void setData(Object data) throws Exception {
        // Input that is not a collection, or is empty, returns early, so whatever totals were
        // shown before stay on screen.
        if (!(data instanceof Collection) || ((Collection) data).isEmpty())
            return;

        Collection items = (Collection)data;
        Iterator it = items.iterator();

        // One extra row is added for the heading; for example, three currencies give four rows,
        // with row 0 as the heading and rows 1 to 3 as data.
        int count = items.size() + 1;

        // Clearing first stops repeated setData calls from stacking old rows under new ones.
        totalPane.removeAll();

        double[] rows = new double[count];
        for (int i = 0; i < count; i++) {
            // Every row uses -2.0, the same preferred-size value the currency column uses in cols.
            rows[i] = -2.0;
        }

        totalPane.setLayout(new TableLayoutEx(cols, rows, 5, 5));

        JLabel label = new JLabel();
        // An empty label fills the heading cell above the currency column, so the subtotal caption
        // sits over the amounts.
        totalPane.add(label, "0,0");
        JLabel labSubTotal = new JLabel(AccountingUtil.getString("ARCashierPaymentRunListUIInfoPane.SubTotal"));
        labSubTotal.setHorizontalAlignment(JLabel.CENTER);
        totalPane.add(labSubTotal, "1,0");

        // Data rows start at 1 because row 0 holds the heading; the cell strings are "column,row".
        int i = 1;
        while (it.hasNext()) {
            // Any element that is not an ARPaymentRunListResult throws ClassCastException partway
            // through, leaving the panel half built.
            ARPaymentRunListResult item = (ARPaymentRunListResult) it.next();
            JLabel lbCurrency = new JLabel(item.getCurrency());
            DisplayTextField txtUnitTotal = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(item.getAmount()));
            txtUnitTotal.setHorizontalAlignment(SwingConstants.RIGHT);

            totalPane.add(lbCurrency, "0," + i);
            totalPane.add(txtUnitTotal, "1," + i);
            i++;
        }
    }

}
