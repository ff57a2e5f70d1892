package bb.app.lite2.acc.ar;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.ListUIInfoPane;

/**
 * The A/R aging list of this edition: the aging list with this edition's totals and actions.
 */
public abstract class ARAgingListUI extends bb.gui.acc.ar.ARAgingListUI {

	public ListUIInfoPane getInfoPane() {
		return new ARAgingTotalTablePane(this);
	}

	protected AbstractActionManager createActionManager() {
		return new ARAgingActionManager(this);
	}
}
