/*
 * Drives the list of RTV shippers without a debit memo: adding and updating are switched off, and
 * opening a row passes its shipper number to the shipper code that builds the make-debit-memo UI.
 */
package bb.app.lite2.acc.dm;

import bb.app.lite2.ware.shipping.ShipperActionManager;
import bb.common.RtvShipperInfoVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;

public class RTVShipperWithOutDebitMemoActionManager extends AbstractActionManager {
   protected boolean isAddable() {
      return false;
   }

   protected boolean isUpdateable() {
      return false;
   }

   RTVShipperWithOutDebitMemoActionManager(RTVShipperWithOutDebitMemoListUI ui) {
      super(ui);
   }

   public ClientUI getDetailUI(Object p_obj) {
      // Rows are RtvShipperInfoVO, matching the list's VO class.
      RtvShipperInfoVO info = (RtvShipperInfoVO) p_obj;
      return ShipperActionManager.createMakeDMUpdateUI(this.getListUI(), info.getRtvShipperNumber());
   }

   public ClientUI getAddUI() {
      return null;
   }

   protected ClientUI getEditUI(Object p_object) {
      return null;
   }
}
