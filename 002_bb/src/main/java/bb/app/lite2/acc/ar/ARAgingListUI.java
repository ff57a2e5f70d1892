package bb.app.lite2.acc.ar;

import bb.gui.base.AbstractActionManager;

/**
 * The A/R aging list of this edition: the aging list with this edition's actions (its totals are
 * the aging list's own, which has the columns they sum).
 */
public abstract class ARAgingListUI extends bb.gui.acc.ar.ARAgingListUI {

	/**
	 * Each aging list gets its own ARAgingActionManager, built on that list.
	 */
	protected AbstractActionManager createActionManager() {
		return new ARAgingActionManager(this);
	}
}
