/*
 * Abstract list of RTV shippers without a debit memo; it pairs the list with its action manager
 * and declares RtvShipperInfoVO as the row type that the manager casts to.
 */
package bb.app.lite2.acc.dm;

import bb.common.RtvShipperInfoVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

/**
 * List of RTV Shippers with Out DM.
 */
public abstract class RTVShipperWithOutDebitMemoListUI
    extends AbstractListUI {
  public RTVShipperWithOutDebitMemoListUI() {
    super(false);
  }

  public AbstractActionManager createActionManager() {
    return new RTVShipperWithOutDebitMemoActionManager(this);
  }

  public Class getVOClass() {
    return RtvShipperInfoVO.class;
  }
}
