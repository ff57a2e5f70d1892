/*
 * Abstract base for lists of RFQ item rows that fixes the row class, header text and action
 * manager. It keeps an mrfq flag that RfqItemActionManager reads to choose its add window.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;

public abstract class RfqItemListUI extends AbstractListUI {
	private boolean mrfq = false;

	public RfqItemListUI(boolean mfrq) {
		super(false);
		this.mrfq = mfrq;
	}

	public boolean isMrfq() {
		return mrfq;
	}

	protected AbstractActionManager createActionManager() {
		return new RfqItemActionManager(this);
	}

	public String getHeaderTitle() {
		return PurchasingUtil.getString("RfqItemListUI.ReturnText");
	}

	protected Class getVOClass() {
		return RequestForQuoteItemListResult.class;
	}
}
