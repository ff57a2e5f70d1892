/*
 * Adapts the shared RMA receiver print generator: it reports itself as R2, turns off CO printing,
 * supplies no incoterm list, and builds the head-table title from a localized label, two spaces
 * and the receiver number.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.rmareceiving.RMAReceiverPrintSettingPane;

import java.util.ArrayList;

public class RMAReceiverPrintGenerator extends bb.gui.ware.receiving.rmareceiving.RMAReceiverPrintGenerator {

    protected RMAReceiverPrintGenerator(RMAReceiverPrintSettingPane ui) {
        super(ui);
    }

	  protected ArrayList<String> getIncotermInfo() {
	  	return null;
	  }

    public boolean isFromR2() {
        return true;
    }

    protected boolean isPrintCO() {
        return false;
    }

    protected String getHeadTableTitle(){
      return WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMAReceiver") + "  " + getVo().getReceiverNumber();
    }
}
