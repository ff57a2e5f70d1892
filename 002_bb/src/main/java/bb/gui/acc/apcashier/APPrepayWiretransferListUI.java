package bb.gui.acc.apcashier;

import bb.common.PrepaymentWireTransferAgent;
import bb.gui.base.ClientUI;

import java.util.Collection;

/**
 * A wire transfer of payable prepayments: the open prepayments of the vendors and due dates
 * searched for, of which the ticked ones are set up as paid by the transfer. The variant builds
 * the screen.
 */
public abstract class APPrepayWiretransferListUI extends ClientUI {

	/**
	 * Searches the prepayments with the criteria of the screen.
	 */
	protected abstract void doSearch();

	/**
	 * Ticks or unticks every listed prepayment; the transfer is set up only from the ticked ones.
	 */
	protected abstract void selectAllAction();

	protected abstract void selectNoneAction();

	/**
	 * Shows the prepayments found with the criteria they were found by.
	 */
	public abstract void setVO(Collection data, PrepaymentWireTransferAgent agent, String companyUnitId);

	/**
	 * Sets up the transfer of the ticked prepayments.
	 */
	protected abstract void addAction();
}
