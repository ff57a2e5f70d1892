/*
 * Contract price list whose actions are handled by a ContractPriceActionManager built for this
 * list; subclasses supply the queries.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.base.AbstractActionManager;

public abstract class ContractPriceListUI extends bb.gui.sales.ccp.ContractPriceListUI {
    @Override
    protected AbstractActionManager createActionManager() {
        return new ContractPriceActionManager(this);
    }
}
