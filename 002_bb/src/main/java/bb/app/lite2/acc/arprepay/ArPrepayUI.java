/*
 * Prepayment detail screen that hides the bill-to part and sends updates to the sales-order prepay
 * update screen for its prepayment number.
 */
package bb.app.lite2.acc.arprepay;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.gui.base.ClientUI;

public class ArPrepayUI extends bb.gui.acc.arprepay.ArPrepayUI {

    public boolean hiddenBillTo() {
        return true;
    }


    public ClientUI getUpdateUI() {
        return SalesOrderActionManager.showPrepayUpdateUI(this, this.getVo().getArPrepayNumber());
    }
}
