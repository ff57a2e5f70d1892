/*
 * Changes the generic add-from-quote pane only by building its table with the flag false.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.sales.ccp.ContractPriceAddFromQuoteTable;

public class ContractPriceAddFromQuotePane extends bb.gui.sales.ccp.ContractPriceAddFromQuotePane{

    public ContractPriceAddFromQuotePane(ContractPriceItemListUI parent, String contractName) {
        super(parent, contractName);
    }

    public ContractPriceAddFromQuoteTable getContractPriceAddFromQuoteTable(){
        return new ContractPriceAddFromQuoteTable(false);
    }
}
