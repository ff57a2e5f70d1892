/*
 * Detail screen for one contract price that supplies its item list and its customer list as
 * anonymous subclasses. Their count and page queries go to the sales server action manager, each
 * keyed by the contract number of the VO this screen holds. The lists read that number on every
 * call, so the VO must be set before either list queries. A VO replaced later makes the next query
 * use the new contract number.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.ServerActionException;
import bb.gui.sales.ccp.ContractPriceUI;
import bb.gui.server.SalesServerActionManager;

import java.util.Collection;

public class ContractPriceDetailUI extends ContractPriceUI {

	@Override
	public bb.gui.sales.ccp.ContractPriceItemListUI getContractPriceItemListUI() {
		return new ContractPriceItemListUI(this) {
			@Override
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.getContractItemsCountByContractNumber(
								ContractPriceDetailUI.this.getContractPriceVO().getContractNumber());
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.findContractItemsByContractNumber(
								ContractPriceDetailUI.this.getContractPriceVO().getContractNumber(),
								firstIndex, length);
			}
		};
	}

	@Override
	public ContractPriceCustomerListUI getContractPriceCustomerListUI() {
		return new ContractPriceCustomerListUI(this) {
			@Override
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.getContractCustomersCountByContractNumber(
								ContractPriceDetailUI.this.getContractPriceVO().getContractNumber());
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.findContractCustomersByContractNumber(
								ContractPriceDetailUI.this.getContractPriceVO().getContractNumber(),
								firstIndex, length);
			}
		};
	}

}
