/*
 * Opens windows for rows in an RFQ item list. For detail and edit, it reads the parent RFQ number
 * from the row's key and shows the whole RFQ, not the single item. For add, it uses the list's
 * mrfq flag to pick the window.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;

public class RfqItemActionManager extends AbstractActionManager {
	public RfqItemActionManager(AbstractListUI ui) {
		super(ui);
	}

	protected ClientUI getAddUI() {
		// Stays false when the list is not an RfqItemListUI.
		boolean mrfq = false;
		if (getListUI() instanceof RfqItemListUI) {
			mrfq = ((RfqItemListUI) getListUI()).isMrfq();
		}
		return RfqActionManager.getAddUI(mrfq);
	}

	protected ClientUI getDetailUI(Object o) throws ServerActionException {
		RequestForQuoteItemListResult itemInfoVO = (RequestForQuoteItemListResult) o;
		String rfqNumber = itemInfoVO.getRfqItemPk().getRequestForQuoteNumber();
		// Each open makes one server call, and a ServerActionException reaches the caller.
		RequestForQuoteVO vo = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
		RfqUI ui = new RfqUI();
		ui.setVO(vo);
		return ui;
	}

	@Override
	protected ClientUI getEditUI(Object vo) {
		return RfqActionManager.createUpdateUI(getListUI(),
			((RequestForQuoteItemListResult) vo).getRfqItemPk().getRequestForQuoteNumber());
	}
}
