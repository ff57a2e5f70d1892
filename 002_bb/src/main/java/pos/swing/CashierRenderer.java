/*
 * Renders cashier values as hyperlinks; activating one opens that cashier's view by the value's
 * string form.
 */
package pos.swing;

import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;

import pos.setting.CashierActionManage;

public class CashierRenderer extends DefaultHyperRenderer implements ActionRenderer {

    public CashierRenderer() {
        super();
    }


    /**
     * value must be non-null, since its toString result is passed on.
     */
    public void actionPerformed(Component parent, Object value) {
        CashierActionManage.showCashier(parent, value.toString());
    }

}
